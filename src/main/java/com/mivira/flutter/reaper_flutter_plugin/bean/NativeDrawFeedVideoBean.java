/*
 * Extends the draw express video settings with pause-icon, placement and custom layout options, so
 * one object carries the inherited position id, size, cache flag and key plus these fields. The
 * additions are plain ints, a boolean and a string behind unchecked accessors, defaulting to 0,
 * false and null.
 */
package com.mivira.flutter.reaper_flutter_plugin.bean;

public class NativeDrawFeedVideoBean extends DrawNativeExpressVideoBean {

    boolean interruptVideoPlay; // 是否打断视频播放
    int pauseIconSize; // icon的大小
    /**
     * An icon can be given both as a resource id and as pauseIconPath; the two are stored
     * independently and nothing here picks between them.
     */
    int pauseIconResource; // resId
    /**
     * A raw int with no check against any set of allowed values.
     */
    int gravity;
    /**
     * The four margins are independent ints; none is validated or tied to gravity.
     */
    int leftMargin;
    int rightMargin;
    int topMargin;
    int bottomMargin;
    String pauseIconPath;

    // 自定义UI
    int drawFeedPageLayoutId;
    /**
     * Both custom layout ids default to 0 when not set; nothing here checks that they refer to
     * real layouts.
     */
    int drawFeedItemLayoutId;

    public int getBottomMargin() {
        return bottomMargin;
    }

    public int getDrawFeedItemLayoutId() {
        return drawFeedItemLayoutId;
    }

    public int getDrawFeedPageLayoutId() {
        return drawFeedPageLayoutId;
    }

    public int getGravity() {
        return gravity;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public String getPauseIconPath() {
        return pauseIconPath;
    }

    public int getPauseIconResource() {
        return pauseIconResource;
    }

    public int getPauseIconSize() {
        return pauseIconSize;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public boolean isInterruptVideoPlay() {
        return interruptVideoPlay;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public void setDrawFeedItemLayoutId(int drawFeedItemLayoutId) {
        this.drawFeedItemLayoutId = drawFeedItemLayoutId;
    }

    public void setDrawFeedPageLayoutId(int drawFeedPageLayoutId) {
        this.drawFeedPageLayoutId = drawFeedPageLayoutId;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setInterruptVideoPlay(boolean interruptVideoPlay) {
        this.interruptVideoPlay = interruptVideoPlay;
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    public void setPauseIconPath(String pauseIconPath) {
        this.pauseIconPath = pauseIconPath;
    }

    public void setPauseIconResource(int pauseIconResource) {
        this.pauseIconResource = pauseIconResource;
    }

    public void setPauseIconSize(int pauseIconSize) {
        this.pauseIconSize = pauseIconSize;
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }
}
