package com.ap.android.trunk.sdk.ad.utils;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ap.android.trunk.sdk.ad.APADIntegrationHandler;
import com.ap.android.trunk.sdk.core.utils.APConfig;
import com.ap.android.trunk.sdk.core.utils.config.APConfigManager;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Access to the ad part of the SDK config: its slots, their integrations and the platforms' init data.
 * The config's key names are not in the code; the config binds to the fields below by their names.
 */
public class AdConfigUtils {
    private static final AdConfigUtils INSTANCE = new AdConfigUtils();

    /** The ad config as a whole. */
    public static class AdData {
        public List<HashMap<String, Object>> slots;
        public List<Map<String, Object>> summary;
    }

    /** One ad slot. */
    public static class SlotConfig {
        public String slotId;
        public Map<String, Object> extras;
        public List<Integer> supportedTypes;
        public List<APADIntegrationHandler.IntegrationConfig> integrations;
    }

    public static AdConfigUtils getInstance() {
        return INSTANCE;
    }

    public static APConfig getAdConfig() {
        return APConfigManager.getInstance().getConfig();
    }

    public static void init() {
        APConfig config = getAdConfig();
        if (config != null && config.getMap() == null) {
            config.parse();
        }
    }

    public static void prepare() {
        init();
    }

    public static String decode(String encoded) {
        return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    public static String readConfig(String encoded) {
        return decode(encoded);
    }

    private static AdData getAdData() {
        try {
            return JSON.parseObject(getAdConfig().getConfigObject().toString(), AdData.class);
        } catch (Exception e) {
            return new AdData();
        }
    }

    public static List<HashMap<String, Object>> getSlotList() {
        return getAdData().slots;
    }

    public static List<Map<String, Object>> getSummaryList() {
        return getAdData().summary;
    }

    public static SlotConfig toSlotConfig(Map<String, Object> slot) {
        return new JSONObject(slot).toJavaObject(SlotConfig.class);
    }

    public static HashMap<String, Object> getAdConfig(String adId) {
        List<HashMap<String, Object>> slots = getSlotList();
        if (slots != null && adId != null) {
            for (HashMap<String, Object> slot : slots) {
                if (adId.equals(toSlotConfig(slot).slotId)) {
                    return slot;
                }
            }
        }
        return null;
    }

    public static List<Integer> getSupportedTypes(String slotId) {
        HashMap<String, Object> slot = getAdConfig(slotId);
        return slot == null ? null : toSlotConfig(slot).supportedTypes;
    }
}
