package com.ap.android.trunk.sdk.ad.api;

import android.content.Context;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.core.utils.ChecksumVerifier;
import com.ap.android.trunk.sdk.core.utils.HttpCallbacks;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

public final class APIBaseAD$4 implements HttpCallbacks.BytesCallback {
    final APIBaseAD ad;
    final Context context;
    
    public APIBaseAD$4(final APIBaseAD ad, final Context context) {
        this.ad = ad;
        this.context = context;
    }
    
    public final void before() {
    }
    
    public final void cancel() {
    }
    
    public final void after() {
    }
    
    public final void success(final byte[] array) {
        boolean verified;
        try {
            verified = ChecksumVerifier.verify(this.ad.getDownloadPath(this.context), array);
        }
        catch (Throwable t) {
            LogUtils.w(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), t);
            verified = false;
        }
        if (verified) {
            APIBaseAD.access$11000(this.ad, this.context);
            return;
        }
        APIBaseAD.access$15200(this.ad);
    }
    
    public final void fail(final int errorCode, final String message) {
        APIBaseAD.access$15200(this.ad);
    }
}
