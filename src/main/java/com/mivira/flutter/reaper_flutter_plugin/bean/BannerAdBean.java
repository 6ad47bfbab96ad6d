/*
 * Mutable holder of banner settings: a position id, width and height, a size index, a key, a
 * corner size and a dislike flag. Each is read and written through a plain getter and setter pair
 * with no validation, so fields never set stay null, 0 or false.
 */
package com.mivira.flutter.reaper_flutter_plugin.bean;

public class BannerAdBean {

    /**
     * Package-private like the other fields, so classes in this package can read it without the
     * getter.
     */
    String positionId;
    int width;
    int height;
    int adSizeIndex;
    int uniqueKey;  // 唯一标识
    int cornerSize; // 圆角大小
    boolean showDislike; // 是否显示不喜欢按钮

    public int getAdSizeIndex() {
        return adSizeIndex;
    }

    public int getCornerSize() {
        return cornerSize;
    }

    public int getHeight() {
        return height;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getUniqueKey() {
        return uniqueKey;
    }

    public int getWidth() {
        return width;
    }

    public boolean isShowDislike() {
        return showDislike;
    }

    public void setAdSizeIndex(int adSizeIndex) {
        this.adSizeIndex = adSizeIndex;
    }

    public void setCornerSize(int cornerSize) {
        this.cornerSize = cornerSize;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setShowDislike(boolean showDislike) {
        this.showDislike = showDislike;
    }

    public void setUniqueKey(int uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
