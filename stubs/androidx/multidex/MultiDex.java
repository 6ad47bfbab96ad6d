// Stand-in for androidx.multidex.MultiDex (androidx.multidex): install does nothing, as on API 21+ the runtime loads all dex files natively.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {

    public static void install(Context context) {
    }
}
