/*
 * Declares four string codes under YLH_ names: TARGET "1", OTHER "2", OWN "3" and BIDDING "4". The
 * Companion singleton repeats the same values, so they can be read from either the interface or
 * the Companion.
 */
package com.talvitix.ads;

import kotlin.Metadata;

@Metadata
public interface AdsBiddingLossADN {
    /**
     * Refers to the single Companion instance, whose constants equal the interface's.
     */
    public static final Companion companion = Companion.INSTANCE;
    public static final String YLH_BIDDING = "4";
    public static final String YLH_OTHER = "2";
    public static final String YLH_OWN = "3";
    public static final String YLH_TARGET = "1";

    @Metadata
    public static final class Companion {
        static final Companion INSTANCE = new Companion();
        public static final String YLH_BIDDING = "4";
        public static final String YLH_OTHER = "2";
        public static final String YLH_OWN = "3";
        public static final String YLH_TARGET = "1";

        private Companion() {
        }
    }
}
