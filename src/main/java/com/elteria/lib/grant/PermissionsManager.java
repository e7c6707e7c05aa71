/*
 * A singleton that holds permission requests until their results arrive. When every permission is
 * already granted, the action runs at once and no request is made. Otherwise the action is queued
 * and only the ungranted permissions are requested. The queue empties only when
 * notifyPermissionsChange is called with the system's results, so the activity's permission
 * callback must forward them.
 */
package com.elteria.lib.grant;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions that are not yet granted and tells the waiting actions the result.
 */
public class PermissionsManager {

    /**
     * Sent with each request; notifyPermissionsChange does not check it.
     */
    public static final int REQUEST_CODE = 1001;

    private static final PermissionsManager INSTANCE = new PermissionsManager();

    /**
     * Actions queued by several requests before a result arrives all receive the one outcome of
     * the next notification.
     */
    private final List<PermissionsResultAction> mPendingActions = new ArrayList<>();

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                       PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Example: if both permissions are already held, onGranted runs right away and no system
        // dialog appears.
        if (missing.isEmpty()) {
            if (action != null) {
                action.onGranted();
            }
            return;
        }
        if (action != null) {
            mPendingActions.add(action);
        }
        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        String denied = null;
        // The first refusal decides the outcome: permissions [A, B] with results [granted, denied]
        // make denied = B. The loop stops at the shorter array.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied = permissions[i];
                break;
            }
        }
        // The queue is copied and cleared before callbacks run, so a request made from inside
        // onGranted waits for the next result instead of changing the list during iteration.
        List<PermissionsResultAction> actions = new ArrayList<>(mPendingActions);
        mPendingActions.clear();
        for (PermissionsResultAction action : actions) {
            if (denied == null) {
                action.onGranted();
            } else {
                action.onDenied(denied);
            }
        }
    }
}
