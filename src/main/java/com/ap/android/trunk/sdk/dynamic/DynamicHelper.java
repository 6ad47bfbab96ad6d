/*
 * Gives out one shared helper that loads dynamic modules described by DynamicConfig and keeps one
 * cached ModuleLoader per module name, so repeated requests for a module that is still loading
 * share that loader. A static key-to-version map, filled from remote config, can replace a
 * config's version before loading starts. The map is filled when the instance is first created and
 * again each time the remote config finishes loading. Each loader removes its own cache entry when
 * it succeeds or fails.
 */
package com.ap.android.trunk.sdk.dynamic;

import android.os.Build;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.core.dynamic.DynamicConfig;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.config.APConfigManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

@Keep
public class DynamicHelper {

    private static final String TAG = StringFog.decrypt(new byte[]{}, new byte[]{});

    /**
     * Filled only by setupExtraModuleKeyVersionMap. Entries are only ever put, never removed, so a
     * key missing from a later remote config keeps its last parsed version.
     */
    private static final Map<String, Integer> extraModuleKeyVersionMap = new HashMap<>();
    private static DynamicHelper sInstance;
    /**
     * Maps a module name to its loader. doLoad adds entries, and each loader's own completion
     * listener removes its entry.
     */
    private        Map<String, ModuleLoader> mCachedModuleLoaders = new HashMap<>();

    /**
     * Creates the singleton lazily. On first creation it registers a config listener that rebuilds
     * the version map on every onLoaded.
     */
    public static DynamicHelper getInstance() {
        if (sInstance == null) {
            synchronized (DynamicHelper.class) {
                if (sInstance == null) {
                    sInstance = new DynamicHelper();
                    APConfigManager.getInstance().addListener(new APConfigManager.ConfigListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onLoaded() {
                            setupExtraModuleKeyVersionMap();
                        }

                        @Override
                        public void onFailed() {
                        }
                    });
                    // Fills the map right away as well, which covers a remote config that was
                    // already loaded before the listener was added.
                    setupExtraModuleKeyVersionMap();
                }
            }
        }
        return sInstance;
    }

    /**
     * 从远程配置中读取额外模块的key与版本号
     */
    private static final void setupExtraModuleKeyVersionMap() {
        // Reads an array of module objects from the dynamic module config and parses each entry's
        // version string to an int under its key. For example "3" is stored as 3, while "3a"
        // throws inside the inner try and only that entry is skipped. Any other error stops the
        // scan with a warning.
        try {
            JSONObject config = APConfigManager.getInstance().getRemoteConfig().getDynamicModuleConfig();
            if (config != null) {
                JSONArray modules = config.optJSONArray(StringFog.decrypt(new byte[]{}, new byte[]{}));
                LogUtils.i(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + modules);
                if (modules != null) {
                    for (int i = 0; i < modules.length(); i++) {
                        JSONObject json = modules.optJSONObject(i);
                        if (json != null) {
                            String key = json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                            String versionString = json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                            try {
                                extraModuleKeyVersionMap.put(key, Integer.parseInt(versionString));
                            } catch (Throwable e) {
                                LogUtils.w(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}), e);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            LogUtils.w(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}), e);
        }
    }

    @Keep
    public synchronized void doLoad(final DynamicConfig config, IModuleLoaderListener callback) {
        if (config == null) {
            callback.onFailure(StringFog.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        // Devices at API 22 or below get a failure callback before any cache lookup or load.
        boolean isApiLevelLessOrEqual22 = Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1;
        if (isApiLevelLessOrEqual22) {
            LogUtils.d(String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), new Object[]{config.getName()}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            callback.onFailure(StringFog.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        ModuleLoader cacheLoader = this.mCachedModuleLoaders.get(config.getName());
        LogUtils.i(String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), new Object[]{config.getName()}), StringFog.decrypt(new byte[]{}, new byte[]{}) + (cacheLoader != null));
        // A new loader is built when nothing is cached for this name or the cached loader has
        // reached FINISHED. Otherwise the caller joins the running loader.
        if (cacheLoader == null || cacheLoader.state == State.FINISHED) {
            // Acts as an effectively-final holder, so the anonymous listener below reads whichever
            // config was chosen: the original or the version-overriding wrapper.
            final AtomicReference<DynamicConfig> reference = new AtomicReference<>(config);
            if (config.getKey() != null) {
                if (extraModuleKeyVersionMap.containsKey(config.getKey())) {
                    LogUtils.i(String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), new Object[]{config.getName()}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                    // 使用远程配置中的版本号替换原有版本号
                    reference.set(new DynamicConfig() {
                        @Override
                        public String getName() {
                            return config.getName();
                        }

                        @Override
                        public int getVersion() {
                            // Looks the map up on every call, so a remote config reload changes
                            // the version this wrapper reports. For example, a local version 2
                            // with the key mapped to 5 reports 5.
                            return DynamicHelper.extraModuleKeyVersionMap.get(config.getKey()).intValue();
                        }

                        @Override
                        public String getUrl() {
                            return config.getUrl();
                        }

                        @Override
                        public String getMd5() {
                            return config.getMd5();
                        }

                        @Override
                        public String getKey() {
                            return config.getKey();
                        }
                    });
                }
            }
            ModuleLoader loader = new ModuleLoader(reference.get());
            loader.addListener(callback);
            // Clears the cache entry by name when the load ends either way, so the next doLoad for
            // that name starts a new loader.
            loader.addListener(new IModuleLoaderListener() {
                private void removeCachedLoader() {
                    DynamicHelper.this.mCachedModuleLoaders.remove(reference.get().getName());
                }

                @Override
                public void onSuccess() {
                    removeCachedLoader();
                }

                @Override
                public void onFailure(String loaderError) {
                    removeCachedLoader();
                }
            });
            // The entry is inserted before load() runs, so a load that finishes inside load()
            // still finds its entry and removes it. Swapping these two steps would leave a stale
            // loader in the cache.
            this.mCachedModuleLoaders.put(reference.get().getName(), loader);
            loader.load();
        } else {
            // The callback receives the result of the load already in progress, and no second load
            // is started.
            cacheLoader.addListener(callback);
        }
    }
}
