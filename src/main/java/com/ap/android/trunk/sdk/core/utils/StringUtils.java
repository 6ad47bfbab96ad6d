package com.ap.android.trunk.sdk.core.utils;

import android.database.DatabaseUtils;

public class StringUtils {

    /** The values as a comma-separated list of quoted SQL literals, for an IN (...) clause. */
    public static String toSqlInList(String[] values) {
        StringBuilder sb = new StringBuilder();
        for (String value : values) {
            if (sb.length() > 0) sb.append(',');
            sb.append(DatabaseUtils.sqlEscapeString(value));
        }
        return sb.toString();
    }
}
