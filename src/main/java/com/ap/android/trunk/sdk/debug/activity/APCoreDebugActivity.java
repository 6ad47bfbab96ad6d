/*
 * An Android screen that shows SDK diagnostics: a grid of links to the other debug screens present
 * in the build, plus app details and device identifiers. onCreate sets full-screen status,
 * inflates the layout, hands APCore the application context, then calls addDebugItems before
 * initViews so the grid adapter is bound to a list that is already filled. Tapping an entry builds
 * an explicit Intent and starts it only once the SDK's init-success flag is set. initViews also
 * writes the app icon to a file and hides each identifier row whose value is empty.
 */
package com.ap.android.trunk.sdk.debug.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.AppInfoUtils;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.IdentifierGetter;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.OaidHelper;
import com.ap.android.trunk.sdk.core.utils.SpHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class APCoreDebugActivity extends Activity {
    private static final String logTag = StringFog.a(new byte[]{}, new byte[]{});
    /**
     * Labels shown in the grid. They are filled once in onCreate and never changed, and
     * onItemClick compares them by equality to choose which activity to open.
     */
    List<String> debugItems = new ArrayList<>();
    ImageView appIconView;
    Button urlButton;
    TextView sdkVersionText;
    TextView appIdText;
    TextView appNameText;
    TextView packageNameText;
    TextView imeiText;
    TextView deviceIdText;
    TextView altIdText;
    TextView idText;
    /**
     * Name of the file under the app-specific external files directory that saveIconToFile
     * replaces each time the screen is built.
     */
    private String iconFileName = StringFog.a(new byte[]{}, new byte[]{});
    /**
     * Static, so the value is shared by every instance of this screen and is reassigned on each
     * initViews call.
     */
    private static String apiUrl = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever it applies is in place before
        // the layout is inflated.
        CoreUtils.setFullScreenUseStatus(this);
        super.onCreate(savedInstanceState);
        setContentView(IdentifierGetter.getLayoutIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));
        // Passes the application context rather than this activity, so APCore is handed a context
        // that does not end with this screen.
        APCore.setContext(this.getApplicationContext());

        // Must come before initViews: the adapter reads debugItems directly, and nothing adds to
        // the list later.
        addDebugItems();
        initViews();
    }

    // Lists only the debug screens whose activity classes are present in the build
    private void addDebugItems() {
        // Each check adds its label only if the class name built by CoreUtils.splicing exists. The
        // order of these checks is the order of the grid, so there are at most three entries.
        if(CoreUtils.isClassExist(CoreUtils.splicing(StringFog.a(new byte[]{}, new byte[]{})))) {
            debugItems.add(StringFog.a(new byte[]{}, new byte[]{}));
        }
        if(CoreUtils.isClassExist(CoreUtils.splicing(StringFog.a(new byte[]{}, new byte[]{})))) {
            debugItems.add(StringFog.a(new byte[]{}, new byte[]{}));
        }
        if(CoreUtils.isClassExist(CoreUtils.splicing(StringFog.a(new byte[]{}, new byte[]{})))) {
            debugItems.add(StringFog.a(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Views are looked up by resource name through IdentifierGetter at run time. Results are used
     * without null checks, so any name missing from the layout throws when first used.
     */
    private void initViews() {
        GridView gridView = findViewById(IdentifierGetter.getIDIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return debugItems.size();
            }

            @Override
            public Object getItem(int position) {
                return debugItems.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The id equals the position, matching the position that onItemClick uses to index
                // debugItems.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Inflates a new cell on every call instead of reusing convertView; with at most
                // three entries this costs little.
                View view = getLayoutInflater().inflate(IdentifierGetter.getLayoutIdentifier(APCoreDebugActivity.this, StringFog.a(new byte[]{}, new byte[]{})), parent, false);
                ((TextView) view.findViewById(IdentifierGetter.getIDIdentifier(APCoreDebugActivity.this, StringFog.a(new byte[]{}, new byte[]{})))).setText(getItem(position).toString());
                return view;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i(StringFog.a(new byte[]{}, new byte[]{}), StringFog.a(new byte[]{}, new byte[]{}) + debugItems.get(position));
                Intent toDebugPage = new Intent();
                // Map the tapped entry to the debug activity it opens
                String item = debugItems.get(position);
                // Each label that matches sets the Intent's component to this package plus the
                // class name built by CoreUtils.splicing.
                if (item.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                    toDebugPage.setComponent(new ComponentName(APCoreDebugActivity.this.getPackageName(), CoreUtils.splicing(StringFog.a(new byte[]{}, new byte[]{}))));
                } else if (item.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                    toDebugPage.setComponent(new ComponentName(APCoreDebugActivity.this.getPackageName(), CoreUtils.splicing(StringFog.a(new byte[]{}, new byte[]{}))));
                }
                // Launching waits for the SDK to report a successful init; before that, only a
                // short toast is shown.
                if (APCore.isSDKInitSuccessCalled().get()) {
                    try {
                        APCoreDebugActivity.this.startActivity(toDebugPage);
                    } catch (Exception e){
                        LogUtils.w(StringFog.a(new byte[]{}, new byte[]{}), e.toString());
                        Toast.makeText(APCoreDebugActivity.this, StringFog.a(new byte[]{}, new byte[]{}) + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(APCoreDebugActivity.this, StringFog.a(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                }
            }
        });

        appIconView = (ImageView) findViewById(IdentifierGetter.getIDIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));
        urlButton = findViewById(IdentifierGetter.getIDIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));
        sdkVersionText = findViewById(IdentifierGetter.getIDIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));
        appIdText = findViewById(IdentifierGetter.getIDIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));
        appNameText = findViewById(IdentifierGetter.getIDIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));
        packageNameText = findViewById(IdentifierGetter.getIDIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));
        imeiText = findViewById(IdentifierGetter.getIDIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));
        deviceIdText = findViewById(IdentifierGetter.getIDIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));
        altIdText = findViewById(IdentifierGetter.getIDIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));
        idText = findViewById(IdentifierGetter.getIDIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));
        LinearLayout imeiLine = findViewById(IdentifierGetter.getIDIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));
        LinearLayout deviceIdLine = findViewById(IdentifierGetter.getIDIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));
        LinearLayout altIdLine = findViewById(IdentifierGetter.getIDIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));
        LinearLayout idLine = findViewById(IdentifierGetter.getIDIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));

        // The icon is fetched once, saved to a file, and then displayed. saveIconToFile catches
        // its own errors, so the icon still appears if the write fails.
        Bitmap appIcon = CoreUtils.getAppIcon(this);
        saveIconToFile(appIcon);
        appIconView.setImageBitmap(appIcon);
        apiUrl = CoreUtils.getUrlByAPIKey(StringFog.a(new byte[]{}, new byte[]{}));
        // The button is enabled only when the looked-up URL is non-empty and differs from the
        // compared string. Otherwise it gets other text and stays disabled; when enabled, a click
        // only shows a toast.
        if ((!TextUtils.isEmpty(apiUrl)) && !apiUrl.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
            urlButton.setText(StringFog.a(new byte[]{}, new byte[]{}));
            urlButton.setEnabled(true);
            urlButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(APCoreDebugActivity.this, StringFog.a(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            urlButton.setText(StringFog.a(new byte[]{}, new byte[]{}));
            urlButton.setEnabled(false);
        }

        sdkVersionText.setText(APCore.getSDKVersion());
        appIdText.setText(APCore.getAppID());
        appNameText.setText(AppInfoUtils.getAppName(this, getPackageName()));
        packageNameText.setText(getPackageName());
        // The IMEI row is shown only when getIMEI returns a non-empty value; the value is fetched
        // again to set the text.
        if(CoreUtils.isNotEmpty(CoreUtils.getIMEI(this))) {
            imeiText.setText(CoreUtils.getIMEI(this));
        } else {
            imeiLine.setVisibility(View.GONE);
        }
        // Same rule for the identifier from OaidHelper: an empty value hides the whole row instead
        // of showing a blank field.
        if(CoreUtils.isNotEmpty(OaidHelper.getDeviceId(this))) {
            deviceIdText.setText(OaidHelper.getDeviceId(this));
        } else {
            deviceIdLine.setVisibility(View.GONE);
        }

        SpHelper spHelper = new SpHelper(this);
        // Stored strings are read with an empty default, so a missing key and an empty value both
        // hide the row.
        String idSpData = spHelper.getString(StringFog.a(new byte[]{}, new byte[]{}), "", false);
        if (CoreUtils.isNotEmpty(idSpData)) {
            idText.setText(idSpData);
        } else {
            idLine.setVisibility(View.GONE);
        }
        // The check reads through the local spHelper while the shown value comes from
        // SpHelper.getInstance; both read the same key with the same default and flag.
        if (CoreUtils.isNotEmpty(spHelper.getString(StringFog.a(new byte[]{}, new byte[]{}), "", false))) {
            altIdText.setText(SpHelper.getInstance(this).getString(StringFog.a(new byte[]{}, new byte[]{}), "", false));
        } else {
            altIdLine.setVisibility(View.GONE);
        }

    }


    /**
     * Replaces the icon file with a JPEG of the bitmap each time the screen is built. Every
     * failure, including a null directory from getExternalFilesDir or a null bitmap, ends in the
     * catch.
     */
    private void saveIconToFile(Bitmap bitmap) {
        try {
            File file = getExternalFilesDir(StringFog.a(new byte[]{}, new byte[]{}));
            File iconFile = new File(file.getAbsolutePath() + File.separator + iconFileName);
            // The old file is deleted and a new one created, so the stream always writes into an
            // empty file.
            if (iconFile.exists()) {
                iconFile.delete();
            }
            if (!iconFile.exists()) {
                iconFile.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(iconFile);
            // Quality 100 is the top of JPEG's 0–100 scale. JPEG has no alpha channel, so
            // transparent parts of the icon are not kept.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e){
            // Errors are logged and passed to CoreUtils.handleExceptions; nothing is rethrown, so
            // initViews carries on.
            LogUtils.e(StringFog.a(new byte[]{}, new byte[]{}), "", e);
            CoreUtils.handleExceptions(e);
        }
    }
}
