// Stand-in for the Tanx ad SDK (com.alimm.tanx): plain behaviour for the loader's code and tests, no network.
package com.alimm.tanx.core.config;

/** The app's init settings, kept as given. */
public class TanxConfig {
    final String appName;
    final String appId;
    final String appKey;
    final String oaid;
    final String imei;
    final boolean oaidSwitch;
    final boolean imeiSwitch;
    final boolean debug;
    final boolean netDebug;

    TanxConfig(Builder builder) {
        appName = builder.appName;
        appId = builder.appId;
        appKey = builder.appKey;
        oaid = builder.oaid;
        imei = builder.imei;
        oaidSwitch = builder.oaidSwitch;
        imeiSwitch = builder.imeiSwitch;
        debug = builder.debug;
        netDebug = builder.netDebug;
    }

    public static class Builder {
        private String appName;
        private String appId;
        private String appKey;
        private String oaid;
        private String imei;
        private boolean oaidSwitch;
        private boolean imeiSwitch;
        private boolean debug;
        private boolean netDebug;

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder oaid(String oaid) {
            this.oaid = oaid;
            return this;
        }

        public Builder imei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder oaidSwitch(boolean oaidSwitch) {
            this.oaidSwitch = oaidSwitch;
            return this;
        }

        public Builder imeiSwitch(boolean imeiSwitch) {
            this.imeiSwitch = imeiSwitch;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder netDebug(boolean netDebug) {
            this.netDebug = netDebug;
            return this;
        }

        public TanxConfig build() {
            return new TanxConfig(this);
        }
    }
}
