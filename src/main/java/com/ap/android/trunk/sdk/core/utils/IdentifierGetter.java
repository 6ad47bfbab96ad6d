package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;

/** Resource ids looked up by name in the app's package; 0 when there is none. */
public class IdentifierGetter {

    public static int getIDIdentifier(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getLayoutIdentifier(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getStringIdentifier(Context context, String name) {
        return get(context, name, "string");
    }

    public static int getDrawableIdentifier(Context context, String name) {
        return get(context, name, "drawable");
    }

    private static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
