/*
 * Callback that receives a detected lag duration in milliseconds.
 */
package com.zalnorex.sdk.core.utils;

import androidx.annotation.Keep;

@Keep
public interface AppLagListener {

    /**
     * 应用卡顿回调
     */
    void lag(long lagMillis);

}
