package com.norrinix.loader.listener;

/**
 * Listener of a normal ad load.
 */
public interface NormalAdListener extends AdListener {
}
