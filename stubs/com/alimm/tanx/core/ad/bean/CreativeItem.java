// Stand-in for the Tanx ad SDK (com.alimm.tanx): plain behaviour for the loader's code and tests, no network.
package com.alimm.tanx.core.ad.bean;

/** The texts and the main image of a native ad; image sizes are given as strings. */
public class CreativeItem {
    private final String title;
    private final String description;
    private final String advName;
    private final String imageUrl;
    private final String imageWidth;
    private final String imageHeight;

    public CreativeItem(String title, String description, String advName, String imageUrl,
                        String imageWidth, String imageHeight) {
        this.title = title;
        this.description = description;
        this.advName = advName;
        this.imageUrl = imageUrl;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAdvName() {
        return advName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageWidth() {
        return imageWidth;
    }

    public String getImageHeight() {
        return imageHeight;
    }
}
