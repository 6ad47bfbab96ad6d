/*
 * Declares integer eCPM types, TARGET 1 and BIDDING 2. The Companion singleton repeats the same
 * values.
 */
package com.talvitix.ads;

import kotlin.Metadata;

@Metadata
public interface AdsEcpmType {
    public static final int BIDDING = 2;
    /**
     * Single Companion instance holding copies of the two constants.
     */
    public static final Companion companion = Companion.INSTANCE;
    public static final int TARGET = 1;

    @Metadata
    public static final class Companion {
        static final Companion INSTANCE = new Companion();
        public static final int BIDDING = 2;
        public static final int TARGET = 1;

        private Companion() {
        }
    }
}
