package com.norrinix.loader.listener;

/**
 * Listener of a banner ad load.
 */
public interface BannerAdListener extends AdListener {
}
