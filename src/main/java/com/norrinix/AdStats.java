package com.norrinix;

import android.os.Build;

/**
 * A network's init statistics.
 */
public class AdStats {
    public String sdkName;
    public String sdkVersion;
    public long costTime;
    public String errorMsg;
    public String osVersion;

    public void fillCommonInfo() {
        osVersion = Build.VERSION.RELEASE;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "AdStats{sdkName=" + sdkName + ", sdkVersion=" + sdkVersion + ", costTime=" + costTime
                + ", errorMsg=" + errorMsg + ", osVersion=" + osVersion + "}";
    }
}
