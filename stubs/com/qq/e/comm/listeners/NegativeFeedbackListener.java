// Stand-in for the GDT ad SDK's NegativeFeedbackListener (com.qq.e): plain behaviour for the plug-in's code and tests, no network.
package com.qq.e.comm.listeners;

public interface NegativeFeedbackListener {
    void onComplainSuccess();
}
