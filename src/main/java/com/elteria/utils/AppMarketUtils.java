package com.elteria.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppMarketUtils {

    public static final String XIAOMI_MARKET = "com.xiaomi.market";

    /**
     * Opens the app's details page in the Xiaomi app market.
     */
    public static void toXiaoMiMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // Binding the package limits resolution to that store, so no chooser appears; if it is not
        // installed, startActivity throws ActivityNotFoundException.
        intent.setPackage(XIAOMI_MARKET);
        // Needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.e("AppMarketUtils", "小米应用商店未安装", e);
        }
    }
}
