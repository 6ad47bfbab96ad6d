// Stand-in for me.weishu.reflection.Reflection (FreeReflection): unsealing hidden APIs is not needed under the test runtime, so unseal(Context) does nothing and returns 0.
package me.weishu.reflection;

import android.content.Context;

public class Reflection {

    public static int unseal(Context context) {
        return 0;
    }
}
