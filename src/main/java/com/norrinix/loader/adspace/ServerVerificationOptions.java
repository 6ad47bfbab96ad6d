package com.norrinix.loader.adspace;

/**
 * What the network passes to the app's server when it verifies a reward: the user id and the
 * app's custom data, in which the macros __CODE_ID__ and __NETWORK__ stand for the network's code
 * id and name.
 */
public class ServerVerificationOptions {
    public static final String MACRO_CODE_ID = "__CODE_ID__";
    public static final String MACRO_NETWORK = "__NETWORK__";

    private String userId;
    private String customData;

    public ServerVerificationOptions setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public ServerVerificationOptions setCustomData(String customData) {
        this.customData = customData;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public String getCustomData() {
        return customData;
    }

    public String getReplaceMacroCustomData(String codeId, String networkName) {
        if (customData == null) {
            return null;
        }
        return customData.replace(MACRO_CODE_ID, String.valueOf(codeId)).replace(MACRO_NETWORK, String.valueOf(networkName));
    }
}
