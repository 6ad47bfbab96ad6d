/*
 * Gathers string constants under ADX_PLUGIN_ names. They cover method names for init, load, show,
 * get-next and dispose calls; error codes in the 6001–6003 and 7001–7003 ranges; ad type codes
 * 2001–2006; paired channel and register names under com.talvitix.plugins/; and event names
 * beginning with onAD. The constructor is private, and INSTANCE is the only object.
 */
package com.talvitix.ads;

import kotlin.Metadata;

@Metadata
public final class AdsConfig {
    public static final String ADX_PLUGIN_ACC_DISPOSE_ADS = "disposeAd";
    public static final String ADX_PLUGIN_ACC_GET_NEXT = "getNextAd";
    public static final String ADX_PLUGIN_ACC_INIT_ADS = "initAd";
    public static final String ADX_PLUGIN_ACC_LOAD_ADS = "loadAd";
    public static final String ADX_PLUGIN_ACC_SHOW_ADS = "showAd";
    /**
     * The last digit of each 700x error code matches its ad type code: CSJ 7003 with 2003, NJGD
     * 7002 with 2002 and YLH 7001 with 2001.
     */
    public static final String ADX_PLUGIN_AD_CSJ_ERROR = "7003";
    public static final String ADX_PLUGIN_AD_NJGD_ERROR = "7002";
    public static final String ADX_PLUGIN_AD_PARAMS_ERROR = "6002";
    /**
     * The 600x codes carry no ad type and cover request, parameter and system errors by name.
     */
    public static final String ADX_PLUGIN_AD_REQUEST_ERROR = "6001";
    public static final String ADX_PLUGIN_AD_SYSTEM_ERROR = "6003";
    /**
     * Ad type codes run from 2001 to 2006, one for each named type.
     */
    public static final String ADX_PLUGIN_AD_TYPE_APPIC = "2006";
    public static final String ADX_PLUGIN_AD_TYPE_BZ = "2004";
    public static final String ADX_PLUGIN_AD_TYPE_CSJ = "2003";
    public static final String ADX_PLUGIN_AD_TYPE_CSJGROMORE = "2005";
    public static final String ADX_PLUGIN_AD_TYPE_NJGD = "2002";
    public static final String ADX_PLUGIN_AD_TYPE_YLH = "2001";
    public static final String ADX_PLUGIN_AD_YLH_ERROR = "7001";
    /**
     * Each ad form (banner, dialog, flow, reward and splash) has a CHANNEL name ending in Channel
     * and a REGISTER name ending in Util.
     */
    public static final String ADX_PLUGIN_BANNER_CHANNEL = "com.talvitix.plugins/adsBannerChannel";
    public static final String ADX_PLUGIN_BANNER_REGISTER = "com.talvitix.plugins/adsBannerUtil";
    public static final String ADX_PLUGIN_DIALOG_CHANNEL = "com.talvitix.plugins/adsDialogChannel";
    public static final String ADX_PLUGIN_DIALOG_REGISTER = "com.talvitix.plugins/adsDialogUtil";
    public static final String ADX_PLUGIN_FLOW_CHANNEL = "com.talvitix.plugins/adsFlowChannel";
    public static final String ADX_PLUGIN_FLOW_REGISTER = "com.talvitix.plugins/adsFlowUtil";
    public static final String ADX_PLUGIN_REWARD_CHANNEL = "com.talvitix.plugins/adsRewardChannel";
    public static final String ADX_PLUGIN_REWARD_REGISTER = "com.talvitix.plugins/adsRewardUtil";
    public static final String ADX_PLUGIN_SEND_AD_CLICK = "onADClicked";
    public static final String ADX_PLUGIN_SEND_AD_CLOSE = "";
    public static final String ADX_PLUGIN_SEND_AD_CURRENT = "onADCurrent";
    public static final String ADX_PLUGIN_SEND_AD_DISMISS = "onADDismissed";
    public static final String ADX_PLUGIN_SEND_AD_EMPTY = "";
    public static final String ADX_PLUGIN_SEND_AD_ERROR = "";
    /**
     * EXP and EXPOSURE hold the same value "onADExposure", so both names refer to one event.
     */
    public static final String ADX_PLUGIN_SEND_AD_EXP = "onADExposure";
    public static final String ADX_PLUGIN_SEND_AD_EXPOSURE = "onADExposure";
    public static final String ADX_PLUGIN_SEND_AD_INIT = "";
    public static final String ADX_PLUGIN_SEND_AD_LOAD = "onADLoaded";
    public static final String ADX_PLUGIN_SEND_AD_NODATA = "";
    public static final String ADX_PLUGIN_SEND_AD_READY = "";
    public static final String ADX_PLUGIN_SEND_AD_SHOW = "";
    public static final String ADX_PLUGIN_SEND_AD_SHOW_NJGD = "";
    /**
     * The value embeds 2002, the NJGD ad type code.
     */
    public static final String ADX_PLUGIN_SEND_AD_SHOW_NJGD_FINISH = "onADShow2002Finish";
    public static final String ADX_PLUGIN_SEND_AD_SKIP = "";
    public static final String ADX_PLUGIN_SEND_AD_VERIFY = "onADVerify";
    public static final String ADX_PLUGIN_SEND_AD_VERIFY_NO_CALLBACK = "onADVerifyCallBack";
    public static final String ADX_PLUGIN_SPLASH_CHANNEL = "com.talvitix.plugins/adsSplashChannel";
    public static final String ADX_PLUGIN_SPLASH_REGISTER = "com.talvitix.plugins/adsSplashUtil";
    public static final AdsConfig INSTANCE = new AdsConfig();

    private AdsConfig() {
    }
}
