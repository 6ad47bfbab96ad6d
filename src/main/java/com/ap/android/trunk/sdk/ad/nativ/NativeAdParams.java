package com.ap.android.trunk.sdk.ad.nativ;

import android.graphics.Bitmap;

/**
 * The material of one native ad, handed to the views that render it.
 */
public class NativeAdParams {
    public final String title;
    public final String desc;
    public final String iconUrl;
    public final String imageUrl;
    public Bitmap icon;
    public Bitmap image;
    public String actionText;
    public int imageWidth;
    public int imageHeight;
    public String appName;
    public String landingUrl;
    public String deeplink;
    public String extraInfo;

    public NativeAdParams(String title, String desc, String iconUrl, String imageUrl, Bitmap icon, Bitmap image,
                          float rating, long downloads, boolean video, String actionText) {
        this(title, desc, iconUrl, imageUrl, 0, 0, actionText, null, null, null);
        this.icon = icon;
        this.image = image;
    }

    public NativeAdParams(String title, String desc, String iconUrl, String imageUrl, int imageWidth, int imageHeight,
                          String actionText, String appName, String landingUrl, String deeplink) {
        this.title = title;
        this.desc = desc;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.actionText = actionText;
        this.appName = appName;
        this.landingUrl = landingUrl;
        this.deeplink = deeplink;
    }
}
