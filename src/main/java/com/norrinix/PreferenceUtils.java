package com.norrinix;

import android.content.Context;

/**
 * The loader's own preferences file.
 */
public class PreferenceUtils {
    public static final String NAME = "reaper_preferences";

    public static int getInt(Context context, String key, int defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(key, defValue);
    }
}
