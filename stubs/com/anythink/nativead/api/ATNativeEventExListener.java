// Stand-in for the AnyThink (TopOn) SDK (com.anythink): called members only, no network.
package com.anythink.nativead.api;

public interface ATNativeEventExListener {
}
