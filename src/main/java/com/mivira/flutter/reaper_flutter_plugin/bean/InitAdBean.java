/*
 * Collects the start-up settings in one mutable object: app id and key, eight free-form extension
 * strings, a channel id, permission flags, a location, device identifiers and a first-active time.
 * Every field has a plain getter and setter with no checks, so unset strings stay null, flags stay
 * false and numbers stay zero. toString joins all fields into one line, printing the location
 * array through Arrays.toString.
 */
package com.mivira.flutter.reaper_flutter_plugin.bean;

import java.util.Arrays;

public class InitAdBean {

    /**
     * Held as given; nothing checks that it is non-null or non-empty.
     */
    String appId;
    String appKey;
    /**
     * ext1 through ext8 are opaque strings, stored and returned untouched; nothing here gives them
     * meaning or requires them to be set.
     */
    String ext1;
    String ext2;
    String ext3;
    String ext4;
    String ext5;
    String ext6;
    String ext7;
    String ext8;
    String channelId;
    /**
     * Only a flag; the coordinates live separately in location, and neither setter checks that the
     * two agree.
     */
    boolean permissionLocation;
    /**
     * No fixed length is enforced; null is allowed and prints as null in toString.
     */
    float[] location;
    /**
     * Each permission flag defaults to false, so any flag left unset reads back as false.
     */
    boolean permissionPhoneState;    // 是否开启读取手机状态权限
    boolean permissionWifiState;     // 是否开启读取wifi state的权限
    boolean permissionWriteExternal; // 是否开启读取存储的权限。
    boolean permissionOaid;          // 是否开启读取oaid的权限
    /**
     * A boolean flag; unlike imei and oaid, no id string is stored for this one.
     */
    boolean permissionAndroidId;     // 设置androidid
    /**
     * imei and oaid are free strings, independent of the matching permission flags; setting one
     * does not change the other.
     */
    String imei;                     // 设置imei
    String oaid;                     // 设置oaid
    boolean permissionAppList;       // 权限已安装应用列表
    /**
     * Stored as a raw long with no unit or range check; 0 when never set.
     */
    long firstActiveTime;

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getExt1() {
        return ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public String getExt4() {
        return ext4;
    }

    public String getExt5() {
        return ext5;
    }

    public String getExt6() {
        return ext6;
    }

    public String getExt7() {
        return ext7;
    }

    public String getExt8() {
        return ext8;
    }

    public long getFirstActiveTime() {
        return firstActiveTime;
    }

    public String getImei() {
        return imei;
    }

    /**
     * Returns the same array the setter received, so changes to its elements by either side show
     * up in this object.
     */
    public float[] getLocation() {
        return location;
    }

    public String getOaid() {
        return oaid;
    }

    public boolean isPermissionAndroidId() {
        return permissionAndroidId;
    }

    public boolean isPermissionAppList() {
        return permissionAppList;
    }

    public boolean isPermissionLocation() {
        return permissionLocation;
    }

    public boolean isPermissionOaid() {
        return permissionOaid;
    }

    public boolean isPermissionPhoneState() {
        return permissionPhoneState;
    }

    public boolean isPermissionWifiState() {
        return permissionWifiState;
    }

    public boolean isPermissionWriteExternal() {
        return permissionWriteExternal;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public void setExt4(String ext4) {
        this.ext4 = ext4;
    }

    public void setExt5(String ext5) {
        this.ext5 = ext5;
    }

    public void setExt6(String ext6) {
        this.ext6 = ext6;
    }

    public void setExt7(String ext7) {
        this.ext7 = ext7;
    }

    public void setExt8(String ext8) {
        this.ext8 = ext8;
    }

    public void setFirstActiveTime(long firstActiveTime) {
        this.firstActiveTime = firstActiveTime;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * Keeps the caller's array reference rather than a copy; passing null clears the location.
     */
    public void setLocation(float[] location) {
        this.location = location;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setPermissionAndroidId(boolean permissionAndroidId) {
        this.permissionAndroidId = permissionAndroidId;
    }

    public void setPermissionAppList(boolean permissionAppList) {
        this.permissionAppList = permissionAppList;
    }

    public void setPermissionLocation(boolean permissionLocation) {
        this.permissionLocation = permissionLocation;
    }

    public void setPermissionOaid(boolean permissionOaid) {
        this.permissionOaid = permissionOaid;
    }

    public void setPermissionPhoneState(boolean permissionPhoneState) {
        this.permissionPhoneState = permissionPhoneState;
    }

    public void setPermissionWifiState(boolean permissionWifiState) {
        this.permissionWifiState = permissionWifiState;
    }

    public void setPermissionWriteExternal(boolean permissionWriteExternal) {
        this.permissionWriteExternal = permissionWriteExternal;
    }

    /**
     * Builds one line listing every field. Strings are wrapped in single quotes even when null, so
     * an unset appId prints as appId='null', and location goes through Arrays.toString, giving
     * location=[1.5, 2.0] or location=null.
     */
    @Override
    public String toString() {
        return "InitAdBean{" +
                "appId='" + appId + '\'' +
                ", appKey='" + appKey + '\'' +
                ", ext1='" + ext1 + '\'' +
                ", ext2='" + ext2 + '\'' +
                ", ext3='" + ext3 + '\'' +
                ", ext4='" + ext4 + '\'' +
                ", ext5='" + ext5 + '\'' +
                ", ext6='" + ext6 + '\'' +
                ", ext7='" + ext7 + '\'' +
                ", ext8='" + ext8 + '\'' +
                ", channelId='" + channelId + '\'' +
                ", permissionLocation=" + permissionLocation +
                ", location=" + Arrays.toString(location) +
                ", permissionPhoneState=" + permissionPhoneState +
                ", permissionWifiState=" + permissionWifiState +
                ", permissionWriteExternal=" + permissionWriteExternal +
                ", permissionOaid=" + permissionOaid +
                ", permissionAndroidId=" + permissionAndroidId +
                ", imei='" + imei + '\'' +
                ", oaid='" + oaid + '\'' +
                ", permissionAppList=" + permissionAppList +
                ", firstActiveTime=" + firstActiveTime +
                '}';
    }
}
