/*
 * Defines the integer status codes reported for ad-level and SDK-level failures, and maps all but
 * one of them to message text. A static initializer fills a private map once, when the class is
 * first initialized, with each entry built by a StringFog.a call. getErrorMsg then reads that map
 * by code. No setup call is needed before a lookup, because Java runs the static block before any
 * static method of the class can execute.
 */
package com.ap.android.trunk.sdk.core.others;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringFog;

import java.util.HashMap;
import java.util.Map;

/**
 * The androidx Keep annotation tells code shrinkers not to remove or rename this class, so callers
 * that reach it by its public name still find it in release builds.
 */
@Keep
public class ErrorCodes {

    /**
     * Codes fall into bands: 51xxx and 56xxx for ad-request or ad-display problems, 598xx for
     * initialization problems and 5999x for general SDK or network state. The declaration order
     * does not follow numeric order; for example, 51014 is declared before 51013.
     */
    public static final int AD_ERROR_NATIVE_VIDEO_TYPE_MISMATCH_CODE = 56001;

    public static final int AP_AD_STATUS_CODE_NO_FILL = 51002;//请求无返回
    public static final int AP_AD_STATUS_CODE_DUPLICATE_REQUEST = 51003;//重复请求
    public static final int AP_AD_STATUS_CODE_MISSING_SLOT_CONFIG = 51005;//广告位配置缺失
    public static final int AP_AD_STATUS_CODE_AD_NOT_LOADED = 51006;
    public static final int AP_AD_STATUS_CODE_DUPLICATE_PRESENT = 51007;//重复展示
    public static final int AP_AD_STATUS_CODE_SLOT_NOT_AVAILABLE = 51008;//广告位不可用
    public static final int AP_AD_STATUS_CODE_SCREEN_ORIENTATION_INCOMPATIBLE = 51009;//广告位屏幕方向不一致
    public static final int AP_AD_STATUS_CODE_SPLASH_CONTAINER_ILLEGAL = 51011;//开屏容器不合法

    public static final int AP_AD_STATUS_CODE_NO_AVALIABLE_AD_PLATFORM = 56002;//无可用广告平台

    public static final int AP_AD_STATUS_CODE_MATERIAL_DATA_ERROR = 51012;
    public static final int AP_AD_STATUS_CODE_ASSEMBLE_VIEW_ERROR = 51014;
    public static final int AP_AD_STATUS_CODE_THREAD_ERROR = 51013;

    /**
     * The 59991 to 59999 run is contiguous, so adding a code in this band means choosing a value
     * outside it or reusing one.
     */
    public static final int APSDK_STATUS_CODE_SDK_NOT_INITIALIZED = 59991;
    public static final int APSDK_STATUS_CODE_SDK_NOT_SUCCESSFULLY_INIT_YET = 59992;
    public static final int APSDK_STATUS_CODE_CONFIG_UNAVAILABLE = 59993;
    public static final int APSDK_STATUS_CODE_INVALID_REQUEST_PATH = 59994;
    public static final int APSDK_STATUS_CODE_NETWORK_UNAVAILABLE = 59995;
    public static final int APSDK_STATUS_CODE_NETWORK_TIMEOUT = 59996;
    public static final int APSDK_STATUS_CODE_INTERNAL_ERROR = 59997;
    public static final int APSDK_STATUS_CODE_SERVER_ERROR = 59998;
    public static final int APSDK_STATUS_CODE_UNKNOWN = 59999;

    public static final int APSDK_STATUS_CODE_INIT_PARAMS_ERROR = 59804;
    public static final int APSDK_STATUS_CODE_REPEAT_INIT = 59802;
    public static final int APSDK_STATUS_CODE_APP_ID_ERROR = 59803;
    public static final int APSDK_STATUS_CODE_SDK_BLOCKED_FOR_THIS_DEVICE = 59805;
    public static final int AP_AD_STATUS_CODE_TOO_FREQUENT = 51015;//广告频控
    public static final int AP_AD_STATUS_CODE_EXPOSURE_FAILURE = 51016;
    /**
     * This constant has no entry in the static block below, so getErrorMsg(59806) returns the
     * empty fallback rather than a message.
     */
    public static final int APSDK_STATUS_CODE_SDK_INIT_ON_SEPERATE_PROCESS_NOT_ALLOWED = 59806;
    /**
     * The map is written only inside the static initializer and read afterwards. That ordering,
     * guaranteed by class initialization, is what lets concurrent getErrorMsg calls read a plain
     * HashMap.
     */
    private static final Map<Integer, String> errorMap = new HashMap<>();

    // 错误码对应的提示文本（加密存储，运行时解密）
    static {
        // Each key is the constant itself rather than a literal number, so a renumbered constant
        // keeps its message. If two constants ever shared a value, the later put would silently
        // replace the earlier text.
        errorMap.put(AP_AD_STATUS_CODE_NO_FILL,
                StringFog.a(new byte[]{}, new byte[]{}));
        errorMap.put(AP_AD_STATUS_CODE_DUPLICATE_REQUEST,
                StringFog.a(new byte[]{}, new byte[]{}));
        errorMap.put(AP_AD_STATUS_CODE_MISSING_SLOT_CONFIG,
                StringFog.a(new byte[]{}, new byte[]{}));

        errorMap.put(AP_AD_STATUS_CODE_AD_NOT_LOADED,
                StringFog.a(new byte[]{}, new byte[]{}));

        errorMap.put(AP_AD_STATUS_CODE_DUPLICATE_PRESENT,
                StringFog.a(new byte[]{}, new byte[]{}));

        errorMap.put(AP_AD_STATUS_CODE_SLOT_NOT_AVAILABLE,
                StringFog.a(new byte[]{}, new byte[]{}));

        errorMap.put(AP_AD_STATUS_CODE_SCREEN_ORIENTATION_INCOMPATIBLE,
                StringFog.a(new byte[]{}, new byte[]{}));

        errorMap.put(AD_ERROR_NATIVE_VIDEO_TYPE_MISMATCH_CODE,
                StringFog.a(new byte[]{}, new byte[]{}));

        errorMap.put(AP_AD_STATUS_CODE_SPLASH_CONTAINER_ILLEGAL,
                StringFog.a(new byte[]{}, new byte[]{}));

        errorMap.put(AP_AD_STATUS_CODE_MATERIAL_DATA_ERROR,
                StringFog.a(new byte[]{}, new byte[]{}));

        errorMap.put(AP_AD_STATUS_CODE_THREAD_ERROR,
                StringFog.a(new byte[]{}, new byte[]{}));

        errorMap.put(AP_AD_STATUS_CODE_NO_AVALIABLE_AD_PLATFORM,
                StringFog.a(new byte[]{}, new byte[]{}));

        errorMap.put(AP_AD_STATUS_CODE_ASSEMBLE_VIEW_ERROR,
                StringFog.a(new byte[]{}, new byte[]{}));

        errorMap.put(APSDK_STATUS_CODE_SDK_NOT_INITIALIZED,
                StringFog.a(new byte[]{}, new byte[]{}));
        errorMap.put(APSDK_STATUS_CODE_SDK_NOT_SUCCESSFULLY_INIT_YET,
                StringFog.a(new byte[]{}, new byte[]{}));
        errorMap.put(APSDK_STATUS_CODE_CONFIG_UNAVAILABLE,
                StringFog.a(new byte[]{}, new byte[]{}));
        errorMap.put(APSDK_STATUS_CODE_INVALID_REQUEST_PATH,
                StringFog.a(new byte[]{}, new byte[]{}));
        errorMap.put(APSDK_STATUS_CODE_NETWORK_UNAVAILABLE,
                StringFog.a(new byte[]{}, new byte[]{}));
        errorMap.put(APSDK_STATUS_CODE_NETWORK_TIMEOUT,
                StringFog.a(new byte[]{}, new byte[]{}));
        errorMap.put(APSDK_STATUS_CODE_INTERNAL_ERROR,
                StringFog.a(new byte[]{}, new byte[]{}));
        errorMap.put(APSDK_STATUS_CODE_SERVER_ERROR,
                StringFog.a(new byte[]{}, new byte[]{}));
        errorMap.put(APSDK_STATUS_CODE_UNKNOWN,
                StringFog.a(new byte[]{}, new byte[]{}));
        errorMap.put(APSDK_STATUS_CODE_INIT_PARAMS_ERROR,
                StringFog.a(new byte[]{}, new byte[]{}));
        errorMap.put(APSDK_STATUS_CODE_REPEAT_INIT,
                StringFog.a(new byte[]{}, new byte[]{}));
        errorMap.put(APSDK_STATUS_CODE_APP_ID_ERROR,
                StringFog.a(new byte[]{}, new byte[]{}));
        errorMap.put(APSDK_STATUS_CODE_SDK_BLOCKED_FOR_THIS_DEVICE,
                StringFog.a(new byte[]{}, new byte[]{}));
        errorMap.put(AP_AD_STATUS_CODE_TOO_FREQUENT,
                StringFog.a(new byte[]{}, new byte[]{}));
        errorMap.put(AP_AD_STATUS_CODE_EXPOSURE_FAILURE,
                StringFog.a(new byte[]{}, new byte[]{}));
    }

    /**
     * The int argument is autoboxed to Integer for the lookup, so any value, including negative
     * numbers or zero, is a valid query.
     */
    public static String getErrorMsg(int code) {
        String msg = errorMap.get(code);
        // A null result means the code has no entry. For example, getErrorMsg(59806) or
        // getErrorMsg(12345) returns an empty string, so callers never need a null check.
        return msg == null ? "" : msg;
    }
}
