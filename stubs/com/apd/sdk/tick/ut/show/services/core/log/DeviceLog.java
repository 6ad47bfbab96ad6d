// Stand-in for the APD UT tick SDK (com.apd.sdk.tick.ut, Unity Ads style): called members only, no network.
package com.apd.sdk.tick.ut.show.services.core.log;

public class DeviceLog {
    public static void setLogLevel(int level) {
    }
}
