/*
 * Mutable holder for stream ad settings: position id, width, height and a key, each with an
 * unchecked getter and setter; unset values stay null or 0.
 */
package com.mivira.flutter.reaper_flutter_plugin.bean;

public class StreamAdBean {

    String positionId;
    int width;
    int height;
    /**
     * Just an int; nothing here ensures it differs between instances.
     */
    int uniqueKey;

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
