package com.norrinix.loader;

/**
 * What the app lets the networks read of the device; the wrappers hand these on to each network.
 */
public class ReaperCustomController {
    private static boolean canUseLocation;
    private static ReaperLocation reaperLocation;
    private static boolean canUsePhoneState;
    private static String devImei;
    private static String devOaid;
    private static boolean canUseWifiState;
    private static boolean canUseWriteExternal;
    private static boolean canUseAndroidId;
    private static boolean canUseOaid;
    private static boolean canUseAppList;

    public static boolean isCanUseLocation() {
        return canUseLocation;
    }

    public static void setCanUseLocation(boolean canUse) {
        canUseLocation = canUse;
    }

    public static ReaperLocation getReaperLocation() {
        return reaperLocation;
    }

    public static void setReaperLocation(ReaperLocation location) {
        reaperLocation = location;
    }

    public static boolean isCanUsePhoneState() {
        return canUsePhoneState;
    }

    public static void setCanUsePhoneState(boolean canUse) {
        canUsePhoneState = canUse;
    }

    public static String getDevImei() {
        return devImei;
    }

    public static void setDevImei(String imei) {
        devImei = imei;
    }

    public static String getDevOaid() {
        return devOaid;
    }

    public static void setDevOaid(String oaid) {
        devOaid = oaid;
    }

    public static boolean isCanUseWifiState() {
        return canUseWifiState;
    }

    public static void setCanUseWifiState(boolean canUse) {
        canUseWifiState = canUse;
    }

    public static boolean isCanUseWriteExternal() {
        return canUseWriteExternal;
    }

    public static void setCanUseWriteExternal(boolean canUse) {
        canUseWriteExternal = canUse;
    }

    public static boolean isCanUseAndroidId() {
        return canUseAndroidId;
    }

    public static void setCanUseAndroidId(boolean canUse) {
        canUseAndroidId = canUse;
    }

    public static boolean isCanUseOaid() {
        return canUseOaid;
    }

    public static void setCanUseOaid(boolean canUse) {
        canUseOaid = canUse;
    }

    public static boolean isCanUseAppList() {
        return canUseAppList;
    }

    public static void setCanUseAppList(boolean canUse) {
        canUseAppList = canUse;
    }
}
