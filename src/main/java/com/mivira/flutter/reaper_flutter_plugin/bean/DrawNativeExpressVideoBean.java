/*
 * Mutable settings holder for draw express video ads: a position id, width, height, a cache flag
 * and a key, set and read through unchecked accessors. NativeDrawFeedVideoBean extends it and can
 * reach these package-private fields directly.
 */
package com.mivira.flutter.reaper_flutter_plugin.bean;

public class DrawNativeExpressVideoBean {

    String positionId;
    int width;
    int height;
    /**
     * Defaults to false when setCache is never called.
     */
    boolean cache; // 是否缓存
    int uniqueKey; // 唯一标识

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

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setUniqueKey(int uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
