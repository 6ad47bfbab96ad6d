/*
 * The listener that InitHandler$2.onResult passes to HttpClient.request, with a field for the
 * owning InitHandler$2. The constructor and each method, including before, after, cancel, fail,
 * success and the private reset, hand this and their arguments to JniLib1741142431.cV along with a
 * fixed integer. No response handling logic appears in this class itself.
 */
package com.zalnorex.sdk.core.utils;

import com.zalnorex.sdk.others.http.CallbackListener;
import com.fort.andJni.JniLib1741142431;

import java.util.Map;

final class InitHandler$2$1 implements CallbackListener {
    public InitHandler$2 callback;

    public InitHandler$2$1(InitHandler$2 callback) {
        JniLib1741142431.cV(this, callback, 2841);
    }

    private void reset() {
        JniLib1741142431.cV(this, 2842);
    }

    @Override // com.zalnorex.sdk.others.http.CallbackListener
    public final void after() {
        JniLib1741142431.cV(this, 2836);
    }

    @Override // com.zalnorex.sdk.others.http.CallbackListener
    public final void before() {
        JniLib1741142431.cV(this, 2837);
    }

    @Override // com.zalnorex.sdk.others.http.CallbackListener
    public final void cancel() {
        JniLib1741142431.cV(this, 2838);
    }

    @Override // com.zalnorex.sdk.others.http.CallbackListener
    public final void fail(int status, String message) {
        JniLib1741142431.cV(this, status, message, 2839);
    }

    @Override // com.zalnorex.sdk.others.http.CallbackListener
    public final void success(Map<String, Object> map) {
        JniLib1741142431.cV(this, map, 2840);
    }
}
