package com.ap.android.trunk.sdk.ad;

import com.ap.android.trunk.sdk.ad.api.APIBaseAD;
import com.ap.android.trunk.sdk.ad.api.AdViewInfo;
import com.ap.android.trunk.sdk.ad.base.WrapADBase;
import com.ap.android.trunk.sdk.core.analytics.EventManager;
import com.ap.android.trunk.sdk.core.analytics.EventType;
import com.ap.android.trunk.sdk.core.utils.MapBuilder;

import org.json.JSONObject;

import java.util.Map;

/**
 * One network integration of an ad slot: its config, its wrap, its load state and times.
 * Every event of the wrap is reported through it.
 */
public class APADIntegrationHandler {
    public static final String TAG = APADIntegrationHandler.class.getSimpleName();

    public enum APIntegrationLoadState {REQUESTING, FILLED, LOAD_SUCCESS, LOAD_FAILED, CONSTRUCT_FAILED, CANCELED}

    /** The integration as the slot config lists it. */
    public static class IntegrationConfig {
        public String platform, params, adType, placementId, appId, appKey, styleType;
        public int width, height;
        public boolean extraEnabled;
    }

    /** The slot and platform an integration belongs to. */
    public static class Slot {
        public final String slotId, name, placementId;

        Slot(String slotId, String name, String placementId) {
            this.slotId = slotId;
            this.name = name;
            this.placementId = placementId;
        }

        public String getName() {
            return name;
        }

        public String getPlacementId() {
            return placementId;
        }
    }

    /** The platform's init data; the adapters read it under several names. */
    public static class PlatformConfig {
        public final String appId, initParams, initConfig, params, mappingData, content, context, encodedConfig;

        PlatformConfig(String value) {
            appId = initParams = initConfig = params = mappingData = content = context = encodedConfig = value;
        }
    }

    public final String slotId, source;
    public final IntegrationConfig integrationConfig;
    public final Slot adSlot, slot, platform;
    public final PlatformConfig platformConfig, config, integration, sdkParams, sdkConfig;
    public WrapADBase ad, wrapAd;
    public volatile APIntegrationLoadState loadState;
    public volatile boolean loadSuccessBlocked;
    public long clickTime, exposureTime, endTime, requestStartTime, availableTime, downloadStartTime;

    public APADIntegrationHandler(String slotId, IntegrationConfig integrationConfig) {
        this.slotId = slotId;
        this.integrationConfig = integrationConfig;
        this.source = integrationConfig.platform;
        adSlot = slot = platform = new Slot(slotId, integrationConfig.platform, integrationConfig.placementId);
        platformConfig = config = integration = sdkParams = sdkConfig = new PlatformConfig(integrationConfig.params);
    }

    public static long durationSince(long time) {
        return time > 0 ? System.currentTimeMillis() - time : 0;
    }

    public void reportEvent(EventType type, Map<String, Object> params) {
        EventManager.getInstance().onEvent(slotId, type.value, params == null ? null : new JSONObject(params).toString(), System.currentTimeMillis(), false);
    }

    public void reportAdEvent(APIBaseAD ad, long duration, EventType type) {
        reportEvent(type, MapBuilder.build(new String[]{}, new Object[]{duration, source, integrationConfig.placementId}));
    }

    public void reportViewEvent(AdViewInfo info, long duration, EventType type) {
        reportEvent(type, info == null ? MapBuilder.build(new String[]{}, new Object[]{duration, 0, 0, 0, 0})
                : MapBuilder.build(new String[]{}, new Object[]{duration, info.width, info.height, info.x, info.y}));
    }
}
