// Stand-in for the GDT ad SDK's ADSize (com.qq.e): plain behaviour for the plug-in's code and tests, no network.
package com.qq.e.ads.nativ;

public class ADSize {
    final int width;
    final int height;

    /** Sizes in dp; a negative value (-1 full width, -2 auto height) is kept as a layout constant. */
    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
