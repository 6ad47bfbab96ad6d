/*
 * Receives the result of an InitCallback for one WrapADBase and its AdLoadParams. The constructor,
 * onSuccess and onFailure each pass this object to JniLib1741142431.cV, and onFailure also passes
 * the error code.
 */
package com.zalnorex.sdk.ad.base;

import com.fort.andJni.JniLib1741142431;

final class InitCallbackImpl implements InitCallback {
    public AdLoadParams loadParams;
    public WrapADBase base;

    public InitCallbackImpl(WrapADBase base, AdLoadParams loadParams) {
        JniLib1741142431.cV(this, base, loadParams, 487);
    }

    @Override
    public final void onSuccess() {
        JniLib1741142431.cV(this, 485);
    }

    @Override
    public final void onFailure(String errorCode) {
        JniLib1741142431.cV(this, errorCode, 486);
    }
}
