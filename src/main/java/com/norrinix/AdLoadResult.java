package com.norrinix;

/**
 * Result type of the wrappers' createAdLoader2 entry, which no wrapper implements.
 */
public class AdLoadResult {
}
