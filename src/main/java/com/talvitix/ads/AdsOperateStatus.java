/*
 * Declares integer operation states in numeric order: INIT 0, PROGRESS 1, SUCCESS 2 and FAIL 3.
 * The Companion singleton repeats them with identical values.
 */
package com.talvitix.ads;

import kotlin.Metadata;

@Metadata
public interface AdsOperateStatus {
    public static final int FAIL = 3;
    public static final int INIT = 0;
    public static final int PROGRESS = 1;
    public static final int SUCCESS = 2;
    /**
     * Single Companion instance whose constants equal the interface's.
     */
    public static final Companion companion = Companion.INSTANCE;

    @Metadata
    public static final class Companion {
        static final Companion INSTANCE = new Companion();
        public static final int FAIL = 3;
        public static final int INIT = 0;
        public static final int PROGRESS = 1;
        public static final int SUCCESS = 2;

        private Companion() {
        }
    }
}
