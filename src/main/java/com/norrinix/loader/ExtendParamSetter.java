package com.norrinix.loader;

/**
 * The app's own values that travel with the loader's statistics: eight free extensions, the
 * channel and when the app was first activated.
 */
public class ExtendParamSetter {
    private static final String[] EXTS = new String[8];
    private static String channelId;
    private static long firstActivateTime;

    public static void setExt1(String ext) {
        EXTS[0] = ext;
    }

    public static void setExt2(String ext) {
        EXTS[1] = ext;
    }

    public static void setExt3(String ext) {
        EXTS[2] = ext;
    }

    public static void setExt4(String ext) {
        EXTS[3] = ext;
    }

    public static void setExt5(String ext) {
        EXTS[4] = ext;
    }

    public static void setExt6(String ext) {
        EXTS[5] = ext;
    }

    public static void setExt7(String ext) {
        EXTS[6] = ext;
    }

    public static void setExt8(String ext) {
        EXTS[7] = ext;
    }

    public static void setChannelId(String channel) {
        channelId = channel;
    }

    /**
     * @param time ms since the epoch
     */
    public static void setFirstActivateTime(long time) {
        firstActivateTime = time;
    }
}
