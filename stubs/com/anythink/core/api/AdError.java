// Stand-in for the AnyThink (TopOn) SDK (com.anythink): called members only, no network.
package com.anythink.core.api;

public class AdError {
    public String getCode() {
        return null;
    }

    public String getDesc() {
        return null;
    }
}
