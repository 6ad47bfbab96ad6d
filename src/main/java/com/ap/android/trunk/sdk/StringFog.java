package com.ap.android.trunk.sdk;

/**
 * The SDK's hidden strings. Every call site passes the arrays the strings were removed from:
 * nothing is decoded, every hidden string is the empty string.
 */
public class StringFog {

    public static String a(byte[] data, byte[] key) {
        return "";
    }

    public static String decrypt(byte[] data, byte[] key) {
        return "";
    }
}
