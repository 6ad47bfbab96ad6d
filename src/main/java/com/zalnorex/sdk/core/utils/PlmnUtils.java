/*
 * getPLMN returns, cast to String, whatever JniLib1741142431.cL yields for the given Context.
 */
package com.zalnorex.sdk.core.utils;

import android.content.Context;

import androidx.annotation.Keep;

import com.fort.andJni.JniLib1741142431;

@Keep
public class PlmnUtils {
    public PlmnUtils() {
        JniLib1741142431.cV(this, 2876);
    }

    public static String getPLMN(Context context) {
        return (String) JniLib1741142431.cL(context, 2877);
    }
}
