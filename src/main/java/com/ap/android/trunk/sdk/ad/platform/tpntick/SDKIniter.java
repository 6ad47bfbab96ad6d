package com.ap.android.trunk.sdk.ad.platform.tpntick;

/**
 * tpntick's init helper is not in the tree; it takes apltick's, which has the same call shape (encoded config, callback).
 */
public class SDKIniter extends com.ap.android.trunk.sdk.ad.platform.apltick.SDKIniter {
}
