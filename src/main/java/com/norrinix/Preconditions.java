package com.norrinix;

/**
 * Argument checks of the public API; a failed check throws with the given message.
 */
public class Preconditions {

    /**
     * Rejects null, and the empty string as well, since ids are passed as strings.
     */
    public static void checkNotNull(Object reference, String errorMessage) {
        if (reference == null || "".equals(reference)) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    public static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }
}
