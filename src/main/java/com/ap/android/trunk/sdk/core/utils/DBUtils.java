package com.ap.android.trunk.sdk.core.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

public class DBUtils {

    /** Pairs keys with values; values past the last key have no column and are left out. */
    public static ContentValues buildContentValues(String[] keys, String[] values) {
        ContentValues contentValues = new ContentValues();
        for (int i = 0; i < Math.min(keys.length, values.length); i++) {
            contentValues.put(keys[i], values[i]);
        }
        return contentValues;
    }

    public static long doInsert(Context context, SQLiteOpenHelper helper, String table, ContentValues values) {
        return helper.getWritableDatabase().insert(table, null, values);
    }
}
