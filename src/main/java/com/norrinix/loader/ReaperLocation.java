package com.norrinix.loader;

/**
 * A location the app hands the networks instead of letting them read it.
 */
public class ReaperLocation {
    private final double latitude;
    private final double longitude;

    public ReaperLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
