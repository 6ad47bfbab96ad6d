/*
 * Reflection InvocationHandler that ties an SdkHelper to an InitCallback. Both construction and
 * every proxied method call are forwarded to JniLib1741142431. invoke returns whatever cL yields
 * for the given proxy, method and args.
 */
package com.zalnorex.sdk.ad.platform.pangle.helper;

import com.zalnorex.sdk.ad.base.InitCallback;
import com.fort.andJni.JniLib1741142431;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

final class SdkHelper$1 implements InvocationHandler {
    public SdkHelper helper;
    public InitCallback callback;
    // Fields are set by native code.
    public SdkHelper$1(SdkHelper instance,InitCallback callback){
        JniLib1741142431.cV(this, instance, callback, 2059);
    }
    @Override
    public final Object invoke(Object proxy,Method method,Object[] args) throws Throwable {
        return JniLib1741142431.cL(this, proxy, method, args, 2058);
    }
}
