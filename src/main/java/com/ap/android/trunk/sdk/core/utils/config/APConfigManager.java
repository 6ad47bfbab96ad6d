package com.ap.android.trunk.sdk.core.utils.config;

import com.ap.android.trunk.sdk.core.config.Config;
import com.ap.android.trunk.sdk.core.utils.APConfig;
import com.ap.android.trunk.sdk.core.utils.RemoteConfig;
import com.ap.android.trunk.sdk.core.utils.concurrent.handler.HandlerUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's config: the built-in default (Config.DEFAULT_CONFIG) parsed into an APConfig, with its listeners.
 * No address to fetch a config from exists in the SDK, so the load parses the default alone.
 */
public class APConfigManager {
    private static final APConfigManager instance = new APConfigManager();
    private final List<ConfigListener> listeners = new CopyOnWriteArrayList<>();
    private APConfig config = new APConfig(new JSONObject());
    private RemoteConfig remoteConfig = new RemoteConfig(config.getConfigObject());

    public static APConfigManager getInstance() {
        return instance;
    }

    public APConfig getConfig() {
        return config;
    }

    public RemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    public CoreConfig getCoreConfig() {
        return new CoreConfig(config.getConfigObject());
    }

    public AdConfig getAdConfig() {
        return new AdConfig(config.getConfigObject());
    }

    public void addListener(ConfigListener listener) {
        listeners.add(listener);
    }

    /** Loads on the main thread, after the caller's start has registered its listeners. */
    public void load() {
        HandlerUtils.post(() -> load(Config.DEFAULT_CONFIG));
    }

    void load(String text) {
        for (ConfigListener l : listeners) l.onStart();
        try {
            APConfig loaded = new APConfig(new JSONObject(text));
            loaded.parse();
            config = loaded;
            remoteConfig = new RemoteConfig(loaded.getConfigObject());
        } catch (JSONException e) {
            for (ConfigListener l : listeners) l.onFailed();
            return;
        }
        for (ConfigListener l : listeners) l.onLoaded();
    }

    public interface ConfigListener {
        void onStart();

        void onLoaded();

        void onFailed();
    }

    public static class CoreConfig {
        private final JSONObject config;

        CoreConfig(JSONObject config) {
            this.config = config;
        }

        public boolean isDynamicLoadRestricted() {
            return config.optBoolean("dynamicLoadRestricted");
        }
    }

    public static class AdConfig {
        private final JSONObject config;

        AdConfig(JSONObject config) {
            this.config = config;
        }

        public boolean isFileDownloaderEnabled() {
            return config.optBoolean("fileDownloaderEnabled");
        }
    }
}
