package com.ap.android.trunk.sdk.ad.nativ;

import com.ap.android.trunk.sdk.core.utils.CoreUtils;

/**
 * Whether an ad has what the end-card templates show: a title, an icon and an action.
 */
public class TemplateChecker {
    private final NativeAdParams params;

    public TemplateChecker(NativeAdParams params) {
        this.params = params;
    }

    public boolean isTemplateSupported() {
        return CoreUtils.isNotEmpty(params.title) && CoreUtils.isNotEmpty(params.actionText)
                && (params.icon != null || CoreUtils.isNotEmpty(params.iconUrl));
    }
}
