/*
 * Holds only a position id and a key for loading feed ads; both accessors store and return values
 * unchanged, defaulting to null and 0.
 */
package com.mivira.flutter.reaper_flutter_plugin.bean;

/**
 * 用来加载信息流
 */
public class ExpressFeedAdBean {

    String positionId;
    int uniqueKey;

    public String getPositionId() {
        return positionId;
    }

    public int getUniqueKey() {
        return uniqueKey;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setUniqueKey(int uniqueKey) {
        this.uniqueKey = uniqueKey;
    }
}
