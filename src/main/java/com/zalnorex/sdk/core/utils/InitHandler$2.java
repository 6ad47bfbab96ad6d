/*
 * A pool result callback that turns the String key into an HTTP request. onResult builds two
 * parameters with InitHandler.buildKeyParam and buildExtraParam and converts each with
 * JsonConverter. It combines them through ParamFormatter and sends them with the
 * StringDecoder.decode result as the first argument. The listener is an InitHandler$2$1 bound to
 * this callback.
 */
package com.zalnorex.sdk.core.utils;

import androidx.annotation.Nullable;

import com.zalnorex.sdk.core.utils.pool.APThreadPool;
import com.zalnorex.sdk.others.codec.StringDecoder;
import com.zalnorex.sdk.others.http.HttpClient;
import com.fort.andJni.JniLib1741142431;

final class InitHandler$2 implements APThreadPool.ResultCallback {
    public InitHandler handler;

    public InitHandler$2(InitHandler handler) {
        JniLib1741142431.cV(this, handler, 2843);
    }

    private void process(@Nullable String key) {
        JniLib1741142431.cV(this, key, 2844);
    }

    @Override // com.zalnorex.sdk.core.utils.pool.APThreadPool.ResultCallback
    public final void onResult(@Nullable Object result) {
        // A null result passes this cast and reaches buildKeyParam as null, while a non-String
        // result throws ClassCastException here.
        String key = (String) result;
        HttpClient.request(StringDecoder.decode(new byte[]{}, new byte[]{}),
                ParamFormatter.format(new String[]{},
                        new Object[]{JsonConverter.convert(InitHandler.buildKeyParam(key)),
                                JsonConverter.convert(InitHandler.buildExtraParam())}),
                new InitHandler$2$1(this));
    }
}
