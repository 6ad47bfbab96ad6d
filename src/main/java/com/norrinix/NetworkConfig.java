package com.norrinix;

/**
 * The loader's network settings.
 */
public class NetworkConfig {
    public static long connectTimeoutMillis = 10_000;
}
