// Stand-in for the KS ad SDK (com.kwad.sdk): plain behaviour for the loader's code and tests, no network.
package com.kwad.sdk.api;

/** Init settings; KsAdSDK.init records them. */
public class SdkConfig {
    final String appId;
    final String appName;
    final boolean showNotification;
    final boolean debug;
    final KsCustomController customController;
    final boolean canReadNearbyWifiList;

    SdkConfig(Builder builder) {
        this.appId = builder.appId;
        this.appName = builder.appName;
        this.showNotification = builder.showNotification;
        this.debug = builder.debug;
        this.customController = builder.customController;
        this.canReadNearbyWifiList = builder.canReadNearbyWifiList;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private boolean showNotification;
        private boolean debug;
        private KsCustomController customController;
        private boolean canReadNearbyWifiList;

        public Builder() {
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder customController(KsCustomController customController) {
            this.customController = customController;
            return this;
        }

        public Builder canReadNearbyWifiList(boolean canReadNearbyWifiList) {
            this.canReadNearbyWifiList = canReadNearbyWifiList;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
