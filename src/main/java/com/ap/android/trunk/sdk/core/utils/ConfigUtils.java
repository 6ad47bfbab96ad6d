package com.ap.android.trunk.sdk.core.utils;

import com.ap.android.trunk.sdk.core.config.Config;

public class ConfigUtils {
    /** @return whether the SDK is built to block this (risky) device */
    public static boolean isDisabled() {
        return Config.BLOCK_SPECIFIC_DEVICE && (DeviceInfo.isRiskySystem() || DeviceInfo.isRiskyDevice());
    }
}
