/*
 * Mutable holder for native ad settings: position id, container size, a key, a layout resource id
 * and a corner size, each behind an unchecked getter and setter.
 */
package com.mivira.flutter.reaper_flutter_plugin.bean;

public class NativeAdBean {

    String positionId;
    /**
     * Container width and height are plain ints with no unit or sign check; both are 0 until set.
     */
    int containerWidth;
    int containerHeight;
    int uniqueKey;
    /**
     * 0 when unset; nothing here checks that it names a real layout.
     */
    int resourceLayoutId; // 广告展示的layout ID
    int cornerSize; // 圆角大小

    public int getContainerHeight() {
        return containerHeight;
    }

    public int getContainerWidth() {
        return containerWidth;
    }

    public int getCornerSize() {
        return cornerSize;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getResourceLayoutId() {
        return resourceLayoutId;
    }

    public int getUniqueKey() {
        return uniqueKey;
    }

    public void setContainerHeight(int containerHeight) {
        this.containerHeight = containerHeight;
    }

    public void setContainerWidth(int containerWidth) {
        this.containerWidth = containerWidth;
    }

    public void setCornerSize(int cornerSize) {
        this.cornerSize = cornerSize;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setResourceLayoutId(int resourceLayoutId) {
        this.resourceLayoutId = resourceLayoutId;
    }

    public void setUniqueKey(int uniqueKey) {
        this.uniqueKey = uniqueKey;
    }
}
