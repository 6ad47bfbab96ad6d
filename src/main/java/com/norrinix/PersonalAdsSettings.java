package com.norrinix;

import android.content.Context;

public class PersonalAdsSettings {
    public static final String KEY_LIMIT_PERSONAL_ADS = "limit_personal_ads";

    /**
     * Whether personalised ads are limited, as stored in the loader's preferences; limited until
     * stored otherwise, like ISDKWrapper.limitPersonalAds.
     */
    public static boolean isLimitPersonalAds(Context context) {
        return context.getSharedPreferences(PreferenceUtils.NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_LIMIT_PERSONAL_ADS, true);
    }
}
