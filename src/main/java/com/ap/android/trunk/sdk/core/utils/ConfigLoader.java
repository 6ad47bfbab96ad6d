package com.ap.android.trunk.sdk.core.utils;

import com.ap.android.trunk.sdk.core.dynamic.DynamicConfig;
import com.ap.android.trunk.sdk.dynamic.DynamicHelper;
import com.ap.android.trunk.sdk.dynamic.IModuleLoaderListener;

/** Loads a network SDK that is not on the class path as a dynamic module. */
public class ConfigLoader {
    public interface ConfigLoadCallback {
        void onSuccess();

        void onFailed(String msg);
    }

    public static void load(DynamicConfig config, final ConfigLoadCallback callback) {
        DynamicHelper.getInstance().doLoad(config, new IModuleLoaderListener() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailure(String msg) {
                callback.onFailed(msg);
            }
        });
    }
}
