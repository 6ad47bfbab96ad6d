// Stand-in for androidx.fragment.app.FragmentActivity (androidx.fragment): a plain Activity, no fragment support.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
