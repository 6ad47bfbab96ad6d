// Stand-in for the FoxAd SDK (com.foxad.ads): called members only, no network.
package com.foxad.ads;

public interface InterstitialListener {
}
