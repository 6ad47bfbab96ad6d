package com.norrinix;

/**
 * The loss reason a network is told when its ad loses: the loader's reasons (101 = the ad expired
 * before it could be used) are passed on as they are.
 */
public class ExposureUtils {

    public static int toLossCode(String sdkName, int lossReason) {
        Logger.d("ExposureUtils", "toLossCode sdk: " + sdkName + ", reason: " + lossReason);
        return lossReason;
    }
}
