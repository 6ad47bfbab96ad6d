/*
 * A supplier for APThreadPool whose get returns the String cast from JniLib1741142431.cL through
 * loadKey. The String type matches the cast that InitHandler$2.onResult applies to its result.
 */
package com.zalnorex.sdk.core.utils;

import com.zalnorex.sdk.core.utils.pool.APThreadPool;
import com.fort.andJni.JniLib1741142431;

final class InitHandler$1 implements APThreadPool.ResultSupplier {
    public InitHandler handler;

    private static String loadKey() {
        return (String) JniLib1741142431.cL(2835);
    }

    public InitHandler$1(InitHandler handler) {
        JniLib1741142431.cV(this, handler, 2834);
    }

    @Override // com.zalnorex.sdk.core.utils.pool.APThreadPool.ResultSupplier
    public final Object get() {
        String key = loadKey();
        return key;
    }
}
