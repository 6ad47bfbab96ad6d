package com.ap.android.trunk.sdk.ad;

import java.util.HashMap;

/**
 * One slot's ad config as the landing page reads it. The key of the close delay in that config is
 * not in the code (every config key is hidden), so no CloseDelayConfig is read: the close button shows at once.
 */
public class APADLoader {
    public CloseDelayConfig closeDelayConfig;

    public APADLoader(HashMap<String, Object> slotConfig) {
    }

    public interface CloseDelayConfig {
        int getDelay();
    }
}
