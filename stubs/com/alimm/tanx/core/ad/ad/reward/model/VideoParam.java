// Stand-in for the Tanx ad SDK (com.alimm.tanx): plain behaviour for the loader's code and tests, no network.
package com.alimm.tanx.core.ad.ad.reward.model;

public class VideoParam {
    final boolean mute;

    public VideoParam(boolean mute) {
        this.mute = mute;
    }
}
