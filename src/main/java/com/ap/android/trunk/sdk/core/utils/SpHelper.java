package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** The SDK's SharedPreferences; {@code encode} stores a string Base64-encoded. */
public class SpHelper {

    private static SpHelper instance;
    private final SharedPreferences sp;

    public SpHelper(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(SpHelper.class.getName(), Context.MODE_PRIVATE);
    }

    public static synchronized SpHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SpHelper(context);
        }
        return instance;
    }

    public String getString(String key, String def, boolean encode) {
        String value = sp.getString(key, null);
        if (value == null) {
            return def;
        }
        return encode ? new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8) : value;
    }

    public void putString(String key, String value, boolean encode) {
        sp.edit().putString(key, encode && value != null
                ? Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) : value).apply();
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void putFloat(String key, float value) {
        sp.edit().putFloat(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
