// Stand-in for Flutter's FlutterActivity (io.flutter): a plain Activity that hosts the plug-ins.
package io.flutter.embedding.android;

import android.app.Activity;

public class FlutterActivity extends Activity {
}
