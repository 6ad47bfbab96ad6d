/*
 * An InvocationHandler with fields for an interface class and an inner handler. Its constructor
 * and invoke hand their arguments to JniLib1741142431 along with a fixed integer, so each proxied
 * call passes proxy, method and args there.
 */
package com.zalnorex.sdk.core.utils;

import com.fort.andJni.JniLib1741142431;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

final class RefUtils$1 implements InvocationHandler {
    public Class interfaceClass;
    public InvocationHandler handler;

    public RefUtils$1(Class cls, InvocationHandler invocationHandler) {
        JniLib1741142431.cV(this, cls, invocationHandler, 2879);
    }

    @Override // java.lang.reflect.InvocationHandler
    public final Object invoke(Object proxy, Method method, Object[] args)
            throws Throwable {
        return JniLib1741142431.cL(this, proxy, method, args, 2878);
    }
}
