package com.norrinix;

/**
 * The readable form of a network's error code, for the log.
 */
public class ErrorMessages {

    public static String format(String sdkName, String code) {
        return sdkName + " error, code: " + code;
    }
}
