/*
 * Shows an ad's landing page in a full-screen WebView activity. The activity is started through
 * launch, which stores a static callback and passes the URL, title, ad id, package name and header
 * string as intent extras. onCreate reads those extras, builds the loading animations, wires the
 * WebView clients, schedules the close button from the ad's config, then loads the URL. Page loads
 * drive a spinning loading image and a progress bar. Links outside the three checked prefixes
 * become intents, opened behind a confirm dialog when a package name is set, and downloads go to
 * DownloadService after confirmation. Closing reports the URL and visited URLs to the callback.
 */
package com.ap.android.trunk.sdk.ad.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.APAdUIHelper;
import com.ap.android.trunk.sdk.ad.APADLoader;
import com.ap.android.trunk.sdk.ad.api.ADLoadCallback;
import com.ap.android.trunk.sdk.ad.service.DownloadService;
import com.ap.android.trunk.sdk.ad.utils.AdConfigUtils;
import com.ap.android.trunk.sdk.ad.utils.ConfirmDialog;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.IdentifierGetter;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.ResourceInterceptor;
import com.ap.android.trunk.sdk.core.utils.WebInitUtils;
import com.ap.android.trunk.sdk.core.utils.WebViewUtils;
import com.ap.android.trunk.sdk.core.utils.concurrent.handler.HandlerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * callback, visitedUrls and cachedBitmap are static, so every instance of the activity shares them
 * and they outlive a single page; this class only appends to visitedUrls and never empties it.
 */
public class APADViewActivity extends Activity {

    /**
     * Log tag used by the close-delay message; the extra keys below are written by launch and read
     * back by readIntentExtras, so both sides depend on these same constants.
     */
    private static final String TAG = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String EXTRA_URL = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String EXTRA_TITLE = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String EXTRA_AD_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String EXTRA_USER_AGENT = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String EXTRA_PACKAGE_NAME = StringFog.decrypt(new byte[]{}, new byte[]{});

    private static final String EXTRA_TYPE = StringFog.decrypt(new byte[]{}, new byte[]{});
    /**
     * Static so that launch can hand it to the instance the Intent starts; a later launch
     * overwrites it, and onDestroy of any instance sets it to null.
     */
    static ADLoadCallback callback;
    ImageView closeButton;
    /**
     * Landing URL from the intent; loaded in onCreate and also sent with close reports and
     * download requests.
     */
    String url;
    /**
     * Holds the value passed to launch as extraHeaders; forwarded to ResourceInterceptor with
     * every intercepted request.
     */
    String userAgent;
    private WebView webView;
    private ProgressBar progressBar;
    private TextView titleView;
    private String title;
    private String adId;
    private String pendingUrl;
    /**
     * Set in onDestroy; the WebView callbacks check it so that no dialog or progress update
     * reaches a finished activity.
     */
    boolean destroyed;
    /**
     * A non-empty value makes openIntent ask for confirmation before leaving for another app;
     * readIntentExtras replaces this empty default, with null when the extra is absent.
     */
    String packageName = "";
    /**
     * Becomes true once the user confirms a download in the download dialog.
     */
    boolean clicked = false;
    ImageView loadingView;

    /**
     * Loading bitmap kept across instances, so APAdUIHelper is asked for it only while nothing is
     * cached yet.
     */
    private static Bitmap cachedBitmap;


    /**
     * Both are built by createAnimations before initViews, because the WebView client starts them
     * on page events.
     */
    Animation fadeOutAnimation;
    AnimationSet loadingAnimation;
    static List<String> visitedUrls = new ArrayList<String>();

    /**
     * Registers the callback and reports the open before the activity exists, so callback must not
     * be null: it is used at once. The extraHeaders argument travels under EXTRA_USER_AGENT and
     * ends up in userAgent.
     */
    public static void launch(
            final Context context, final String url, final String title,
            final String adId, final String packageName, final String extraHeaders,
            ADLoadCallback callback) {
        Intent intent = new Intent(context, APADViewActivity.class);
        APADViewActivity.callback = callback;

        // The list passed here still holds URLs from pages opened earlier, because it is static
        // and not cleared in this class.
        callback.onOpen(url, visitedUrls);

        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_AD_ID, adId);
        intent.putExtra(EXTRA_USER_AGENT, extraHeaders);
        intent.putExtra(EXTRA_PACKAGE_NAME, packageName);
        CoreUtils.startActivity(context, intent);
    }

    /**
     * Reads this ad's close delay from the ad config, so adId must already be read from the
     * intent. With no config or a delay of zero or less the button shows at once. With a delay of
     * 3000, for example, the button appears only when HandlerUtils runs the posted task after
     * 3000.
     */
    private void scheduleCloseButton() {
        // 判断是否延时
        AdConfigUtils.init();
        final HashMap<String, Object> adConfig =
                AdConfigUtils.getAdConfig(this.adId);
        APADLoader.CloseDelayConfig conf = new APADLoader(adConfig).closeDelayConfig;
        if (conf != null && conf.getDelay() > 0) {
            int delay = conf.getDelay();
            LogUtils.i(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + delay);
            HandlerUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeButton.setVisibility(View.VISIBLE);
                }
            }, delay);
        } else {
            // 无延时，关闭按钮立即展示
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Narrows a parsed intent so that it can only reach activities that accept browsable links.
     * The category is added, any explicit component and selector taken from the URI are cleared,
     * and the URI grant flags are masked out. It changes and returns the same Intent object.
     */
    private static Intent restrictToBrowsable(Intent intent) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        // AND with the complement clears just the four grant bits and keeps every other flag the
        // URI set.
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        return intent;
    }

    /**
     * Treats null, empty or whitespace-only URLs as missing. finish does not return from onCreate,
     * so the steps after this call still run.
     */
    private void finishIfNoUrl() {
        if (this.url == null || this.url.trim().equals("")) {
            this.finish();
        }
    }

    /**
     * Missing extras come back as null, including packageName, which then replaces its empty
     * default.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        this.url = intent.getStringExtra(EXTRA_URL);
        this.title = intent.getStringExtra(EXTRA_TITLE);
        this.adId = intent.getStringExtra(EXTRA_AD_ID);
        this.packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME);
        this.userAgent = intent.getStringExtra(EXTRA_USER_AGENT);
    }

    /**
     * The loading set plays an endless 2500 ms spin about the view centre together with a 1000 ms
     * fade-in. fadeOutAnimation takes the image from opaque to clear in 500 ms. fillAfter keeps
     * the final alpha, so after a fade-out the image stays hidden until the loading set starts
     * again.
     */
    private void createAnimations() {
        Animation loopAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        loopAnimation.setDuration(2500);
        loopAnimation.setFillAfter(true);
        loopAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        loopAnimation.setRepeatMode(Animation.RESTART);
        loopAnimation.setRepeatCount(Animation.INFINITE);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setFillAfter(true);

        Animation fadeOutAnimation = new AlphaAnimation(1f, 0f);
        fadeOutAnimation.setDuration(500);
        fadeOutAnimation.setFillAfter(true);


        // false lets each child keep its own interpolator, so the spin keeps its
        // accelerate-decelerate curve while the fade-in keeps its own.
        AnimationSet loadingAnimation = new AnimationSet(false);
        loadingAnimation.addAnimation(loopAnimation);
        loadingAnimation.addAnimation(alphaAnimation);


        this.loadingAnimation = loadingAnimation;
        this.fadeOutAnimation = fadeOutAnimation;
    }

    private void loadLoadingImage() {
        Bitmap cache = APADViewActivity.cachedBitmap;
        if (cache == null) {
            APADViewActivity.cachedBitmap = APAdUIHelper.getLoadingBitmap();
        } else {
            this.loadingView.setImageBitmap(cache);
        }
    }

    /**
     * Finds views by resource name through IdentifierGetter, so the layout set in onCreate must
     * define every one of them. It then attaches the page, progress and download handlers to the
     * WebView.
     */
    private void initViews() {
        this.titleView = (TextView) this.findViewById(IdentifierGetter.getIDIdentifier(APADViewActivity.this,
                StringFog.decrypt(new byte[]{}, new byte[]{})));
        this.closeButton = (ImageView) this.findViewById(IdentifierGetter.getIDIdentifier(APADViewActivity.this,
                StringFog.decrypt(new byte[]{}, new byte[]{})));
        this.closeButton.setImageBitmap(APAdUIHelper.getCloseBitmap() );
        this.webView = (WebView) this.findViewById(
                IdentifierGetter.getIDIdentifier(APADViewActivity.this, StringFog.decrypt(new byte[]{}, new byte[]{})));
        this.progressBar = (ProgressBar) this.findViewById(
                IdentifierGetter.getIDIdentifier(APADViewActivity.this, StringFog.decrypt(new byte[]{}, new byte[]{})));
        this.loadingView = (ImageView) APADViewActivity.this.findViewById(IdentifierGetter.getIDIdentifier(APADViewActivity.this,
                StringFog.decrypt(new byte[]{}, new byte[]{})));
        this.loadingView.setImageResource(IdentifierGetter.getDrawableIdentifier(APADViewActivity.this,
                StringFog.decrypt(new byte[]{}, new byte[]{})));
        // A cached bitmap replaces the drawable set just above. When none is cached, the drawable
        // stays and the fetched bitmap is only stored for later instances.
        Bitmap cache = APADViewActivity.cachedBitmap;
        if (cache == null) {
            APADViewActivity.cachedBitmap = APAdUIHelper.getLoadingBitmap();
        } else {
            APADViewActivity.this.loadingView.setImageBitmap(cache);
        }
        WebViewUtils.setup(this.webView);
        this.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Page events drive the loading image: a page start restarts the spin from the beginning,
        // and a finished page or an error fades the image out.
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                WebResourceError error) {
                // The platform calls this overload only from API 23. An error fades the image out
                // the same way a finished page does.
                this.startFadeOutAnimation();
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                this.startFadeOutAnimation();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Cancels whatever animation the image is running, including a fade-out, and reset
                // restarts the loading set from its first frame.
                this.stopLoadingAnimation();
                try {
                    APADViewActivity.this.loadingAnimation.reset();
                    loadingView.startAnimation(loadingAnimation);
                } catch (final Exception ex) {
                    CoreUtils.handleExceptions(ex);
                }
                // Each started page URL is appended, building the list handed to the callback on
                // open and close.
                APADViewActivity.visitedUrls.add(url);
            }


            private void startFadeOutAnimation() {
                this.stopLoadingAnimation();
                try {
                    APADViewActivity.this.fadeOutAnimation.reset();
                    loadingView.startAnimation(APADViewActivity.this.fadeOutAnimation);
                } catch (final Exception ex) {
                    CoreUtils.handleExceptions(ex);
                }
            }

            private void startLoopAnimation() {
                this.stopLoadingAnimation();
                try {
                    APADViewActivity.this.loadingAnimation.reset();
                    loadingView.startAnimation(APADViewActivity.this.loadingAnimation);
                } catch (final Exception ex) {
                    CoreUtils.handleExceptions(ex);
                }
            }


            // Exceptions go to CoreUtils.handleExceptions instead of escaping into the WebView
            // callback.
            private void stopLoadingAnimation() {
                try {
                    Animation anim = APADViewActivity.this.loadingView.getAnimation();
                    if (anim != null) {
                        anim.cancel();
                    }
                } catch (final Exception ex) {
                    CoreUtils.handleExceptions(ex);
                }
            }

            // From API 21 each request is passed to ResourceInterceptor with userAgent; a null
            // result lets the WebView load the resource itself.
            @Nullable
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                WebResourceRequest request) {
                return ResourceInterceptor.intercept(request, APADViewActivity.this.userAgent);
            }

            // scope: intercept scheme
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL that matches none of the three prefixes below is handled here and kept out
                // of the WebView. A matching URL falls through to the default handling.
                boolean isIntercept = false;
                if ((url != null) && (!url.equals(""))) {
                    if (!(
                        url.startsWith(StringFog.decrypt(new byte[]{}, new byte[]{}))
                            || url.startsWith(StringFog.decrypt(new byte[]{}, new byte[]{}))
                            || url.toLowerCase().startsWith(StringFog.decrypt(new byte[]{},
                            new byte[]{}))
                    )
                    ) {
                        isIntercept = true;
                        String fallbackUrl = "";

                        // URLs with the first prefix are parsed with URI_INTENT_SCHEME and may
                        // carry a fallback URL extra. URLs with the second prefix are parsed with
                        // URI_ANDROID_APP_SCHEME. Any other URL becomes a plain data intent for
                        // the resolver.
                        Intent intent= new Intent();
                        if (url.startsWith(StringFog.decrypt(new byte[]{},
                            new byte[]{}))) {
                            try {
                                // If parsing throws, the empty Intent created above and an empty
                                // fallbackUrl are what reach the resolve check.
                                intent = restrictToBrowsable(Intent.parseUri(url,
                                    Intent.URI_INTENT_SCHEME));
                                fallbackUrl = intent.getStringExtra(
                                    StringFog.decrypt(new byte[]{}, new byte[]{}));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (url.startsWith(StringFog.decrypt(new byte[]{},
                            new byte[]{})) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            // Below API 22 this branch is skipped, and such URLs fall into the
                            // else branch as a plain data intent.
                            try {
                                intent = restrictToBrowsable(Intent.parseUri(url,
                                    Intent.URI_ANDROID_APP_SCHEME));
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            intent.setData(Uri.parse(url));
                        }

                        PackageManager pm = getPackageManager();
                        // Checking that an activity can take the intent before starting it sends
                        // unresolvable links to the fallback path instead of throwing
                        // ActivityNotFoundException.
                        boolean resolvable = intent.resolveActivity(pm) != null;
                        if (resolvable) {
                            // The loading image fades out after opening only for URLs with this
                            // prefix.
                            this.openIntent(intent, url.startsWith(StringFog.decrypt(new byte[]{}, new byte[]{})));
                        } else { //防止有scheme 无法打开的情况  取上层info自带的scheme
                            // Only the first parse branch can set fallbackUrl. A fallback with one
                            // of the two prefixes loads in this WebView. Any other fallback is
                            // parsed, restricted and opened only when it resolves; nothing happens
                            // if it does not.
                            if (!TextUtils.isEmpty(fallbackUrl)) {
                                if (fallbackUrl.startsWith(StringFog.decrypt(new byte[]{}, new byte[]{}))
                                    || fallbackUrl.startsWith(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                                    view.loadUrl(fallbackUrl);
                                    return true;
                                }
                                try {
                                    Intent fallbackIntent = restrictToBrowsable(Intent.parseUri(fallbackUrl,
                                        0));
                                    boolean fallbackResolvable =
                                        fallbackIntent.resolveActivity(pm) != null;
                                    if (fallbackResolvable) {
                                        this.openIntent(fallbackIntent, true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                // Returns true for every URL handled above, even when nothing could be opened, so
                // the WebView never tries to load those links itself.
                return isIntercept || super.shouldOverrideUrlLoading(view, url);
            }

            // With a package name set, asks through ConfirmDialog before starting the intent, and
            // cancelling only logs. With none, starts it directly. In both paths a failed start is
            // logged and passed to CoreUtils.handleExceptions. When hideLoading is true, the
            // loading image fades out once HandlerUtils runs a task posted with a 1000 delay.
            private void openIntent(final Intent intent, final boolean hideLoading) {
                if (APADViewActivity.this.packageName != null
                    && APADViewActivity.this.packageName != ""
                    && APADViewActivity.this.packageName.length() > 0) {
                    LogUtils.i(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{},
                            new byte[]{}));
                    // 如果已销毁，则不弹窗
                    if (APADViewActivity.this.destroyed) {
                        return;
                    }
                    try {
                        ConfirmDialog.show(APADViewActivity.this, APADViewActivity.this.packageName,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LogUtils.i(
                                        StringFog.decrypt(new byte[]{}, new byte[]{}),
                                        StringFog.decrypt(new byte[]{}, new byte[]{}));
                                    try {
                                        APADViewActivity.this.startActivity(intent);
                                    } catch (Exception e) {
                                        LogUtils.w(
                                            StringFog.decrypt(new byte[]{}, new byte[]{}),
                                            e.toString());
                                        CoreUtils.handleExceptions(e);
                                    }
                                    // Runs after the start attempt even when that attempt failed.
                                    if (hideLoading) {
                                        hideLoadingDelayed();
                                    }
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LogUtils.i(
                                        StringFog.decrypt(new byte[]{}, new byte[]{}),
                                        StringFog.decrypt(new byte[]{},
                                            new byte[]{}));
                                }
                            });

                    } catch (Exception e) {
                        LogUtils.w(
                            StringFog.decrypt(new byte[]{}, new byte[]{}),
                            e.toString());
                        CoreUtils.handleExceptions(e);
                    }
                } else {
                    LogUtils.i(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{}));
                    try {
                        APADViewActivity.this.startActivity(intent);
                    } catch (Exception ex) {
                        LogUtils.w(
                            StringFog.decrypt(new byte[]{}, new byte[]{}),
                            ex.toString());
                        CoreUtils.handleExceptions(ex);
                    }
                    if (hideLoading) {
                        this.hideLoadingDelayed();
                    }
                }

            }

            final void hideLoadingDelayed() {
                HandlerUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startFadeOutAnimation();
                    }
                }, 1000L);
            }
        });
        // end of override methods for web view
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (APADViewActivity.this.destroyed) {
                    return;
                }
                // Progress 100 hides the bar. Any lower value shows it and sets it, so 40 shows
                // the bar at 40.
                if (newProgress == 100) {
                    APADViewActivity.this.progressBar.setVisibility(View.GONE);
                } else {
                    APADViewActivity.this.progressBar.setVisibility(View.VISIBLE);
                    APADViewActivity.this.progressBar.setProgress(newProgress);
                }
            }
        });
        // end of override methods for web chrome client
        // 支持下载，将下载动作交由Service进行
        this.webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition,
                String mimetype, long contentLength) {
                // 判断如果已销毁则不继续弹窗
                if (APADViewActivity.this.destroyed) {
                    return;
                }
                // The dialog text comes from a string resource. Confirming marks clicked and hands
                // the landing URL and the file URL to DownloadService. Cancelling does nothing.
                try {
                    ConfirmDialog.show(APADViewActivity.this, CoreUtils.getResString(APCore.getContext(),
                        StringFog.decrypt(new byte[]{}, new byte[]{})), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                APADViewActivity.this.clicked = true;
                                // A failure here only logs a warning; the dialog has already
                                // closed by then.
                                DownloadService.sendResumeDownload(APCore.getContext(),
                                        APADViewActivity.this.url, url);
                            } catch (Exception e) {
                                LogUtils.w(
                                    StringFog.decrypt(new byte[]{}, new byte[]{}),
                                    e.toString());
                            }
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } catch (Exception e) {
                    LogUtils.w(StringFog.decrypt(new byte[]{}, new byte[]{}),
                        e.toString());
                }
            }
            // end of override methods for download listener
        });
    }

    /**
     * Reports the landing URL and visited list to the callback, if one is still set, before
     * finishing.
     */
    private void setCloseClickListener() {
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (APADViewActivity.callback != null) {
                    APADViewActivity.callback.onClose(APADViewActivity.this.url, APADViewActivity
                            .visitedUrls);
                }
                APADViewActivity.this.finish();
            }
        });
    }

    /**
     * Back first walks the WebView history one page at a time. Only when no page is left does it
     * report the close and leave the activity.
     */
    @Override
    public void onBackPressed() {
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            if (APADViewActivity.callback != null) {
                APADViewActivity.callback.onClose(this.url, APADViewActivity.visitedUrls);
            }
            super.onBackPressed();
        }
    }

    /**
     * Order matters: extras are read before scheduleCloseButton uses adId, animations exist before
     * the WebView client can start them, and views are found before the listeners and the close
     * schedule touch them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        CoreUtils.setFullScreenUseStatus(this);
        super.onCreate(savedInstanceState);
        setContentView(
            IdentifierGetter.getLayoutIdentifier(APADViewActivity.this,
                StringFog.decrypt(new byte[]{}, new byte[]{})));

        this.readIntentExtras();
        this.createAnimations();
        this.initViews();
        this.setCloseClickListener();
        this.scheduleCloseButton();
        this.finishIfNoUrl();

        WebInitUtils.init();

        this.webView.loadUrl(this.url);
        // 设置标题栏
        this.titleView.setText(this.title);
    }

    /**
     * Sets destroyed first so that late WebView callbacks return early. It detaches the WebView
     * from its parent before destroying it. Clearing the static callback also drops one that a
     * newer launch may have set.
     */
    @Override
    protected void onDestroy() {
        this.destroyed = true;
        ViewParent parent = this.webView.getParent();
        // The cast assumes the WebView's parent in the layout is a ViewGroup.
        if (parent != null) {
            ((ViewGroup) parent).removeView(this.webView);
        }
        this.webView.getSettings().setJavaScriptEnabled(false);
        this.webView.clearHistory();
        this.webView.clearView();
        this.webView.removeAllViews();
        this.webView.destroy();

        APADViewActivity.callback = null;
        super.onDestroy();
    }
}
