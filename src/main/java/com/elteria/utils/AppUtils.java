/*
 * Package-manager lookups that return empty results instead of throwing: one meta-data value as
 * text and the manifest's requested permissions. Also holds an immediate process exit.
 */
package com.elteria.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AppUtils {

    private static final String TAG = "AppUtils";

    /**
     * Reads an application meta-data value as text; a missing entry gives "".
     */
    public static String getApplicationMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // The Bundle keeps meta-data typed; a manifest value of 5 comes back as an Integer,
            // and String.valueOf turns it into "5", so numeric values must be parsed back.
            Object value = metaData == null ? null : metaData.get(name);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "getApplicationMetaData---" + name, e);
            return "";
        }
    }

    /**
     * The permissions that the manifest requests.
     */
    public static String[] getPermissionArray(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest declares none; the empty array lets
            // callers loop without a null check.
            return info.requestedPermissions == null ? new String[0] : info.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "getPermissionArray", e);
            return new String[0];
        }
    }

    /**
     * The activity appears only in the log line.
     */
    public static void exitGameProcess(Activity activity) {
        LogUtils.e(TAG, "exitGameProcess:" + activity);
        // Killing the process's own pid ends it at once, so no further lifecycle callbacks such as
        // onDestroy run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
