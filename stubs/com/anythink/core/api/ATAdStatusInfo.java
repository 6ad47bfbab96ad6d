// Stand-in for the AnyThink (TopOn) SDK (com.anythink): called members only, no network.
package com.anythink.core.api;

public class ATAdStatusInfo {
    public boolean isReady() {
        return false;
    }
}
