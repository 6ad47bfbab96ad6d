package com.zalnorex.sdk.ad;

import com.zalnorex.sdk.others.request.CallbackListener;
import com.fort.andJni.JniLib1741142431;

import java.util.Map;

final class APBaseAD$3 implements CallbackListener {
    public APBaseAD ad;

    @Override
    public final void after() {
        JniLib1741142431.cV(this, 83);
    }

    @Override
    public final void before() {
        JniLib1741142431.cV(this, 84);
    }

    @Override
    public final void cancel() {
        JniLib1741142431.cV(this, 85);
    }

    @Override
    public final void fail(int i, String str) {
        JniLib1741142431.cV(this, i, str, 86);
    }

    @Override
    public final void success(Map<String, Object> map) {
        JniLib1741142431.cV(this, map, 87);
    }

    public APBaseAD$3(APBaseAD ad) {
        JniLib1741142431.cV(this, ad, 88);
    }
}
