/*
 * Holds reward video request settings: position id, user id, an orientation code and an extra
 * string, all stored as given with no checks.
 */
package com.mivira.flutter.reaper_flutter_plugin.bean;

public class RewardVideoBean {

    String positionId;
    String userId; // 用户id
    /**
     * Any int is accepted; 0 when never set.
     */
    int orientation; // 广告期望方向
    /**
     * May stay null; stored untouched.
     */
    String extra; // 用户的附加信息

    public String getExtra() {
        return extra;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
