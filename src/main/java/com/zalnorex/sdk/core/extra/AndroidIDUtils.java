package com.zalnorex.sdk.core.extra;

import android.content.Context;

import androidx.annotation.Keep;

import com.fort.andJni.JniLib1741142431;

@Keep
public class AndroidIDUtils {
    public AndroidIDUtils() {
        JniLib1741142431.cV(this, 2697);
    }

    public static String getAndroidID(final Context context) {
        return (String) JniLib1741142431.cL(context, 2698);
    }
}
