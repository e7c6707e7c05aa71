/*
 * Each getter passes a resource type ("layout", "id", "style", "drawable" or "string") to one
 * lookup by name in the app's own package. getIdentifier resolves the name at runtime, so this
 * works without a compile-time reference to a generated R class.
 */
package com.elteria.utils;

import android.content.Context;

/**
 * Resource ids looked up by name in the app's package; 0 when there is none.
 */
public class ResourceUtils {

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static int getStringId(Context context, String name) {
        return getId(context, name, "string");
    }

    private static int getId(Context context, String name, String type) {
        // getPackageName returns the app's package, not the library's, so names are resolved among
        // the app's merged resources.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
