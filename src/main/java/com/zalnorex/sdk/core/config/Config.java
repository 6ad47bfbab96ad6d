/*
 * Holds SDK settings in public static fields that are not final, so any caller can reassign them.
 * StringDecoder produces the string values when the class loads, and both methods pass their work
 * to JniLib1741142431.
 */
package com.zalnorex.sdk.core.config;

import androidx.annotation.Keep;

import com.zalnorex.sdk.others.codec.StringDecoder;
import com.fort.andJni.JniLib1741142431;

@Keep
public class Config {
    @Keep
    public static String DEFAULT_CONFIG = StringDecoder.decode(new byte[]{}, new byte[]{});

    // 执行网络请求的线程池线程数目
    @Keep
    public static int OKHTTP_THREAD_POOL_SIZE = 2;

    //版本号
    @Keep
    public static String SDK_VERSION = StringDecoder.decode(new byte[]{}, new byte[]{});

    //版本编号
    @Keep
    public static String RELEASE_ID = StringDecoder.decode(new byte[]{}, new byte[]{});

    //渠道号
    @Keep
    public static String SDK_CHANNEL = StringDecoder.decode(new byte[]{}, new byte[]{});

    //屏蔽指定设备
    @Keep
    public static boolean BLOCK_SPECIFIC_DEVICE = true;

    // 宿主包名
    @Keep
    public static String SDK_MAIN_PKG = StringDecoder.decode(new byte[]{},
            new byte[]{});

    // 构造逻辑在本地库中实现
    public Config() {
        JniLib1741142431.cV(this, 2695);
    }

    @Keep
    public static String splicing(String param) {
        // The result of cL is cast to String, so a non-String return throws ClassCastException.
        return (String) JniLib1741142431.cL(param, 2696);
    }
}
