/*
 * Maps each HookStatus constant's ordinal to a fixed case number, NOT_HOOKED to 1, HOOKED to 2 and
 * HOOK_FAILED to 3. The array is filled once in the static initializer, so a switch can pick its
 * branch by indexing it with an ordinal.
 */
package com.ap.android.trunk.sdk.tick.utils;

final class ActivityManagerHookHelper$1 {
    /**
     * Sized to the enum's current constant count; slots that are not assigned stay 0.
     */
    static final int[] $SwitchMap$com$ap$android$trunk$sdk$tick$utils$ActivityManagerHookHelper$HookStatus = new int[ActivityManagerHookHelper.HookStatus.values().length];

    static {
        // Each assignment catches NoSuchFieldError on its own, so a missing constant leaves only
        // its slot at 0 and the remaining slots are still filled.
        try {
            $SwitchMap$com$ap$android$trunk$sdk$tick$utils$ActivityManagerHookHelper$HookStatus[ActivityManagerHookHelper.HookStatus.NOT_HOOKED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$ap$android$trunk$sdk$tick$utils$ActivityManagerHookHelper$HookStatus[ActivityManagerHookHelper.HookStatus.HOOKED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$ap$android$trunk$sdk$tick$utils$ActivityManagerHookHelper$HookStatus[ActivityManagerHookHelper.HookStatus.HOOK_FAILED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
