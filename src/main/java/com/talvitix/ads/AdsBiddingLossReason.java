/*
 * Declares integer bidding-loss reason codes: LOW_PRICE 1, NO_AD 2, NOT_COMPETITION 101 and OTHER
 * 10001. The Companion singleton repeats them with identical values.
 */
package com.talvitix.ads;

import kotlin.Metadata;

@Metadata
public interface AdsBiddingLossReason {
    public static final int LOW_PRICE = 1;
    public static final int NOT_COMPETITION = 101;
    public static final int NO_AD = 2;
    public static final Companion companion = Companion.INSTANCE;
    /**
     * 10001 lies well outside the small codes 1, 2 and 101, so it cannot collide with them.
     */
    public static final int OTHER = 10001;

    @Metadata
    public static final class Companion {
        static final Companion INSTANCE = new Companion();
        public static final int LOW_PRICE = 1;
        public static final int NOT_COMPETITION = 101;
        public static final int NO_AD = 2;
        public static final int OTHER = 10001;

        private Companion() {
        }
    }
}
