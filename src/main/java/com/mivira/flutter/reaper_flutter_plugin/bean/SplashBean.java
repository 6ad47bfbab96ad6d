/*
 * Holds a splash position id plus two class path strings, all plain strings stored and returned as
 * given.
 */
package com.mivira.flutter.reaper_flutter_plugin.bean;

public class SplashBean {

    String positionId;
    /**
     * Neither path is checked here for format or for whether the named class exists; unset paths
     * stay null.
     */
    String splashClassPath; // java类路径
    String destActivityFullPath; // java路径

    public String getDestActivityFullPath() {
        return destActivityFullPath;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getSplashClassPath() {
        return splashClassPath;
    }

    public void setDestActivityFullPath(String destActivityFullPath) {
        this.destActivityFullPath = destActivityFullPath;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setSplashClassPath(String splashClassPath) {
        this.splashClassPath = splashClassPath;
    }

}
