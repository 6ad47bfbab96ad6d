/*
 * Carries only the position id for an interaction ad, stored and returned unchanged.
 */
package com.mivira.flutter.reaper_flutter_plugin.bean;

public class InteractionBean {

    String positionId;

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }
}
