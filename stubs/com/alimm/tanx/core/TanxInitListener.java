// Stand-in for the Tanx ad SDK (com.alimm.tanx): plain behaviour for the loader's code and tests, no network.
package com.alimm.tanx.core;

public interface TanxInitListener {
    void succ();

    void error(int code, String message);
}
