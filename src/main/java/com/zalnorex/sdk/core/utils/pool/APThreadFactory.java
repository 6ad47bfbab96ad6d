/*
 * Supplies the ThreadFactory that APThreadPool hands to its fixed pool. Both the constructor and
 * newThread pass this, plus the runnable in the case of newThread, to JniLib1741142431 with their
 * own integer, and newThread casts that result to Thread.
 */
package com.zalnorex.sdk.core.utils.pool;

import androidx.annotation.Keep;

import com.zalnorex.sdk.others.strings.StringDecoder;
import com.fort.andJni.JniLib1741142431;

import java.util.concurrent.ThreadFactory;

@Keep
public class APThreadFactory implements ThreadFactory {

    public static final String THREAD_NAME_TIMER = StringDecoder.decode(new byte[]{}, new byte[]{});

    private ThreadGroup group;
    private String namePrefix;

    public APThreadFactory() {
        JniLib1741142431.cV(this, 3362);
    }

    @Override
    public Thread newThread(Runnable r) {
        return (Thread) JniLib1741142431.cL(this, r, 3361);
    }
}
