/*
 * Holds the fixed string values the plugin shares: tags naming each ad kind, error codes, key
 * names for results and reward fields, and method names with their parameter keys for SDK init,
 * splash, interaction and reward video requests, plus the notifications sent when a view-based ad
 * page closes. Each value is a distinct string, so code on either side can tell ad kinds, errors
 * and calls apart by plain string equality.
 */
package com.mivira.flutter.reaper_flutter_plugin.utils;

public class Constants {

    /**
     * One tag per ad kind, from full-screen splash and reward video to view-based banner, feed and
     * stream ads.
     */
    public static final String AD_TYPE_SPLASH = "type_splash";
    public static final String AD_TYPE_INTERACTION = "type_interaction";
    public static final String AD_TYPE_REWARD_VIDEO = "type_reward_video";
    public static  final  String AD_TYPE_BANNER = "type_banner";
    public static final String AD_TYPE_NATIVE = "type_native";
    public static final String AD_TYPE_NATIVE_DRAW_FEED_VIDEO = "type_native_draw_feed_video";
    public static final String AD_TYPE_EXPRESS_FEED = "type_express_feed";
    public static final String AD_TYPE_DRAW_NATIVE_EXPRESS_VIDEO = "type_draw_native_express_video";
    public static final String AD_TYPE_STREAM = "type_stream";

    /**
     * Error codes are decimal strings, not ints: one for a failed init and one for each parse
     * failure of interaction, splash and reward video input.
     */
    public static final String KEY_ERROR_INIT_FAIL = "1000";
    public static final String KEY_ERROR_INTERACTION_PARSE = "1001";
    public static final String KEY_ERROR_SPLASH_PARSE = "1002";
    public static final String KEY_ERROR_REWARD_VIDEO_PARSE = "1003";
    public static final String KEY_AD_TYPE = "ad_type";
    public static final String KEY_RESULT = "result";
    public static final String KEY_ERROR = "error";
    public static final String KEY_METHOD = "method";
    public static final String KEY_REWARD_VERIFY = "reward_verify";
    public static final String KEY_REWARD_AMOUNT = "reward_amount";
    public static final String KEY_REWARD_NAME = "reward_name";

    public static final String KEY_VIEW_ID = "view_id";


    /**
     * Method names are followed by the parameter key names listed with them, so each group reads
     * as one call and the keys it carries.
     */
    public static String KEY_METHOD_INIT_REAPER_SDK = "initReaperSdk";
    public static String KEY_INIT_SDK_PARAMETERS = "init_sdk_parameters";

    public static String KEY_METHOD_SPLASH_AD = "requestSplashAd";
    public static String KEY_SPLASH_ACTIVITY_CLASS_PATH = "splash_activity_class_path";
    public static String KEY_POSITION_ID = "position_id";
    public static String KEY_DEST_ACTIVITY_FULL_PATH = "dest_activity_full_path";


    public static String KEY_METHOD_REQUEST_INTERACTION_AD = "requestInteractionAd";
    public static String KEY_METHOD_REQUEST_REWARD_VIDEO_AD = "requestRewardVideoAd";

    /**
     * Page-closed notifications, one per view-based ad kind; the height and cached-view keys sit
     * next to the express feed and draw express video entries they are listed with.
     */
    public static String KEY_METHOD_BANNER_PAGE_CLOSED = "notifyBannerPageClosed";
    public static String KEY_METHOD_NATIVE_AD_PAGE_CLOSED = "notifyNativeAdPageClosed";
    public static String KEY_METHOD_NATIVE_DRAW_FEED_VIDEO_AD_PAGE_CLOSED = "notifyNativeDrawFeedVideoAdPageClosed";
    public static String KEY_METHOD_EXPRESS_FEED_AD_PAGE_CLOSED = "notifyExpressFeedAdPageClosed";
    public static final String KEY_EXPRESS_FEED_VIEW_HEIGHT = "container_height";
    public static String KEY_METHOD_DRAW_NATIVE_EXPRESS_VIDEO_AD_PAGE_CLOSED = "notifyDrawNativeExpressVideoAdPageClosed";
    public static final String KEY_DRAW_NATIVE_EXPRESS_VIDEO_VIEW_CACHED = "view_cached";

    public static String KEY_METHOD_STREAM_AD_PAGE_CLOSED = "notifyStreamAdPageClosed";
}
