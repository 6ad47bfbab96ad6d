// Stand-in for the Tanx ad SDK (com.alimm.tanx): plain behaviour for the loader's code and tests, no network.
package com.alimm.tanx.ui;

import android.app.Application;
import android.content.Context;

import com.alimm.tanx.core.TanxInitListener;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.config.TanxConfig;

/** Entry point: records the init config, answers succ() (posted) and hands out ad loaders. */
public class TanxSdk {
    private static final SdkManager MANAGER = new SdkManager();
    private static volatile TanxConfig config;

    private TanxSdk() {
    }

    public static class SdkManager {
        SdkManager() {
        }

        public ITanxAdLoader createAdLoader(Context context) {
            return new TanxAdLoader(context);
        }
    }

    public static void init(Application application, TanxConfig tanxConfig, final TanxInitListener listener) {
        config = tanxConfig;
        if (listener != null) {
            TanxUi.post(listener::succ);
        }
    }

    public static SdkManager getSDKManager() {
        return MANAGER;
    }
}
