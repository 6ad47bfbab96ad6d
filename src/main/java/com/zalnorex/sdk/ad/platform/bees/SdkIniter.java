/*
 * Starts the Bees SDK. initialize hands its context, media id and InitCallback to a
 * JniLib1741142431 call. GAMInitListener implements OnSdkInitializationListener and is the base
 * that SdkIniter$1 extends.
 */
package com.zalnorex.sdk.ad.platform.bees;

import android.content.Context;

import androidx.annotation.Keep;

import com.zalnorex.sdk.ad.base.InitCallback;
import com.beesads.sdk.error.SdkError;
import com.beesads.sdk.listener.OnSdkInitializationListener;
import com.fort.andJni.JniLib1741142431;

public final class SdkIniter {
    
    public SdkIniter() {
        JniLib1741142431.cV(this, 1371);
    }
    
    public static void initialize(Context context, String mediaId, InitCallback callback) {
        JniLib1741142431.cV(context, mediaId, callback,1372);
    }
    
    @Keep
    public static class GAMInitListener implements OnSdkInitializationListener {
        
        public GAMInitListener() {
            JniLib1741142431.cV(this, 1368);
        }
        
        /**
         * Does nothing here; SdkIniter$1 overrides it.
         */
        public void onInitializeFailed(SdkError sdkError) {}
        
        public void onInitializeSuccess() {
            JniLib1741142431.cV(this, 1367);
        }
        
    }
}
