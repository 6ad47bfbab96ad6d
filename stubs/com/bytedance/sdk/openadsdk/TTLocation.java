// Stand-in for the CSJ ad SDK's TTLocation (com.bytedance.sdk.openadsdk): a location the app hands the SDK, no network.
package com.bytedance.sdk.openadsdk;

public class TTLocation {
    final double latitude;
    final double longitude;

    public TTLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
