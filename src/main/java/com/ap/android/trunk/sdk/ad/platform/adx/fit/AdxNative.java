/*
 * Native ad adapter that passes every constructor argument unchanged to APINativeCommon and only
 * adds the ADX API type, so its loading and callbacks come from that base class.
 */
package com.ap.android.trunk.sdk.ad.platform.adx.fit;

import com.ap.android.trunk.sdk.ad.APAdType;
import com.ap.android.trunk.sdk.ad.api.APIADLoader;
import com.ap.android.trunk.sdk.ad.nativ.fit.APINativeCommon;
import com.ap.android.trunk.sdk.ad.nativ.fit.APNativeFitListener;

public class AdxNative extends APINativeCommon {
    public AdxNative(APAdType adType, String codeId, String appId, String appKey, APNativeFitListener callback) {
        super(adType, codeId, appId, appKey, callback);
    }

    /**
     * Final, so no subclass can change which API type this adapter reports.
     */
    @Override
    public final APIADLoader.APIType getApiType() {
        return APIADLoader.APIType.ADX;
    }
}
