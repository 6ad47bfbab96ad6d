package com.zalnorex.sdk.ad;

import com.zalnorex.sdk.core.utils.AdCallbackUtils;
import com.fort.andJni.JniLib1741142431;

final class APBaseAD$1 implements AdCallbackUtils.AdCloseListener {
    public APBaseAD ad;

    @Override
    public final void onClose() {
        JniLib1741142431.cV(this, 77);
    }

    public APBaseAD$1(APBaseAD ad) {
        JniLib1741142431.cV(this, ad, 78);
    }
}
