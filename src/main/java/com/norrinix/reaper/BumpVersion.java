package com.norrinix.reaper;

/**
 * The loader's version, put into the plug-in's log tag.
 */
public class BumpVersion {

    private static final String VERSION = "1.0.0";

    public static String value() {
        return VERSION;
    }
}
