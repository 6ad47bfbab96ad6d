package com.norrinix;

/**
 * Listener type of the wrappers' synchronous load entry, which no wrapper implements.
 */
public interface AdLoadListener2 {
}
