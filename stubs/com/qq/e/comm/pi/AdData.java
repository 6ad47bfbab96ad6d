// Stand-in for the GDT ad SDK's bound ad data (com.qq.e), returned by NativeExpressADView.getBoundData(): no network.
package com.qq.e.comm.pi;

public interface AdData {
    int getAdPatternType();
}
