/*
 * Activity whose creation, view setup and listener binding each consist of a single call to
 * JniLib1741142431 that passes the activity, any arguments and a fixed integer. The Java code
 * keeps public view fields, a list of strings reachable through the static getItems, and a routine
 * that saves a bitmap as a JPEG under the app's external files directory. Errors in that routine
 * are logged and handed to CoreUtils instead of being thrown.
 */
package com.zalnorex.sdk.debug.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalnorex.sdk.core.utils.CoreUtils;
import com.zalnorex.sdk.core.utils.LogUtils;
import com.zalnorex.sdk.others.strings.StringDecoder;
import com.fort.andJni.JniLib1741142431;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class APCoreDebugActivity extends Activity {

    private static final String logTagUnused = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static String lastValue = "";

    public ImageView imageView;
    public Button button;
    public TextView textView1;
    public TextView textView2;
    public TextView textView3;
    public TextView textView4;
    public TextView textView5;
    public TextView textView6;
    public TextView textView7;
    public TextView textView8;

    /**
     * Exposed through the static getItems rather than an instance getter; getItems returns a raw
     * List, so callers get no element type.
     */
    private List<String> items = new ArrayList<>();

    /**
     * Name of the JPEG written by saveBitmap; it is set once when the activity is constructed, so
     * every save targets the same file.
     */
    private String fileName = StringDecoder.decode(new byte[]{}, new byte[]{});

    // Writes the bitmap as a JPEG into the app's external files directory, replacing any earlier file
    private void saveBitmap(Bitmap bitmap) {
        try {
            // getExternalFilesDir returns null when external storage is unavailable; the
            // NullPointerException on the next line is then caught below.
            File dir = getExternalFilesDir(StringDecoder.decode(new byte[]{}, new byte[]{}));
            File file = new File(dir.getAbsolutePath() + File.separator + fileName);
            // If delete fails, the file still exists and createNewFile is skipped;
            // FileOutputStream then truncates the file, so the result is the same.
            if (file.exists()) {
                file.delete();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream outputStream = new FileOutputStream(file);
            // Quality 100 is the top of the 0 to 100 JPEG range; flush and close then write the
            // bytes out to the file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            // Any failure, such as a null directory or an I/O error, is logged and passed to
            // CoreUtils.handleExceptions, and the method returns normally.
            LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}), "", e);
            CoreUtils.handleExceptions(e);
        }

    }

    public static List getItems(APCoreDebugActivity activity) {
        return activity.items;
    }

    // Implemented in native code
    private void initViews() {
        JniLib1741142431.cV(this, 3714);
    }

    // Implemented in native code
    private void bindListeners() {
        JniLib1741142431.cV(this, 3715);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The whole body of onCreate is this call, which passes the activity, the saved state and
        // a fixed integer.
        JniLib1741142431.cV(this, savedInstanceState, 3713);
    }
}
