/*
 * Shows an HTML ad in a full-window WebView and reports its life cycle to the WebAdListener of the
 * config named in the intent. getInstance packs the URL, HTML, config id, orientation and
 * full-screen flag into extras and starts the activity. onCreate reads them back, sets up the
 * WebView, the JavaScript bridge and redirect handling, then loads the HTML. Page scripts call the
 * inner bridge for clicks, closes, errors and session values. onDestroy deletes the config, clears
 * video state for video configs and reports the close, and any stop finishes the activity.
 */
package com.dorvinor.android.sdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.dorvinor.android.sdk.DorvinorSdkHelper;
import com.dorvinor.android.sdk.configs.DorvinorVideoConfig;
import com.dorvinor.android.sdk.listeners.WebAdListener;
import com.dorvinor.android.sdk.logger.SdkErrorLogger;
import com.dorvinor.android.sdk.models.ErrorType;
import com.dorvinor.android.sdk.utils.AppsChecker;
import com.dorvinor.android.sdk.utils.RedirectLinkHandler;
import com.dorvinor.android.sdk.utils.TargetLink;

import java.lang.ref.WeakReference;

public class HtmlWebActivity extends Activity {
    public final static String URL = "url";
    public final static String HTML_CODE = "html_code";
    public final static String CONFIG_ID = "config_id";
    public final static String ORIENTATION = "orientation";
    public final static String IS_FULL_SCREEN = "is_full_screen";
    private WebView webView;
    private String configId;
    private RedirectLinkHandler redirectLinkHandler;
    private WebAdListener listener;
    private boolean isAdVideo;
    private String url;

    private boolean isRedirected;

    ProgressDialog progress;
    private boolean progressBarIsVisible;

    /**
     * Builds the launch intent, starts the activity from the SDK context and returns the intent.
     * The new-task flag is required when that context is not an activity.
     */
    public static Intent getInstance(String configId, String url, String html, int displayOrientation, boolean isFullScreen) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(URL, url);
        intent.putExtra(HTML_CODE, html);
        intent.putExtra(CONFIG_ID, configId);
        intent.putExtra(ORIENTATION, displayOrientation);
        intent.putExtra(IS_FULL_SCREEN, isFullScreen);
        intent.setClass(DorvinorSdkHelper.getContext(), HtmlWebActivity.class);
        intent.setAction(HtmlWebActivity.class.getName());
        DorvinorSdkHelper.getContext().startActivity(intent);
        return intent;
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRedirected = false;

        // Missing extras fall back to full screen and portrait.
        boolean isFullScreen = getIntent().getBooleanExtra(IS_FULL_SCREEN, true);
        configId = (String) getIntent().getStringExtra(CONFIG_ID);
        url = (String) getIntent().getStringExtra(URL);
        String html = (String) getIntent().getStringExtra(HTML_CODE);
        int displayOrientation = getIntent().getIntExtra(ORIENTATION, Configuration.ORIENTATION_PORTRAIT);

        // requestWindowFeature must run before setContentView, which comes later in this method.
        if(isFullScreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // The orientation extra is passed to setRequestedOrientation unchanged.
        setRequestedOrientation(displayOrientation);

        // Recorded now because onDestroy deletes the config before it checks whether video ad info
        // must be cleared.
        if(DorvinorSdkHelper.getConfig(configId) instanceof DorvinorVideoConfig)
            isAdVideo = true;
        else
            isAdVideo = false;

        webView = new WebView(this);
        webView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Hidden until the page reports more than 70 percent progress or the configuration
        // changes.
        webView.setVisibility(View.INVISIBLE);

        setContentView(webView);

        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowContentAccess(true);

        CookieManager.getInstance().setAcceptCookie(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        // Lets ad media play without a user tap on API 17 and above.
        if (Build.VERSION.SDK_INT >= 17) {
            //noinspection ObsoleteSdkInt,NewApi
            webSetting.setMediaPlaybackRequiresUserGesture(false);
        }

        // getConfig(configId) must return a config here. Its listener may be null, and every use
        // below checks for that.
        listener = (WebAdListener) DorvinorSdkHelper.getConfig(configId).getListener();

        // Handles links the page navigates to; a store redirect is reported through onGPRedirect
        // with this config id.
        DorvinorWebViewClient webViewClient = new DorvinorWebViewClient(
                this,
                webView, new TargetLink.OnStoreRedirectListener() {
            @Override
            public void onStoreRedirected() {
                if (listener != null) {
                    listener.onGPRedirect(configId);
                }
            }
        });

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress > 70) {
                    webView.setVisibility(View.VISIBLE);
                }
            }
        });
        webView.addJavascriptInterface(new DorvinorJavaInterface(), "DorvinorJS");

        // A second handler, with no store listener, serves the click URLs the page sends through
        // onOpenClickUrl.
        redirectLinkHandler = new RedirectLinkHandler(webView, new WeakReference<Activity>(this));

        // The HTML is loaded with the SDK host as its base URL and the ad URL as its history URL.
        webView.loadDataWithBaseURL(DorvinorSdkHelper.getHost(), html, "text/html; charset=utf-8", "utf-8", url);

        if(listener != null) {
            // onAdShown fires as soon as loading starts, not when the page finishes.
            listener.onAdShown();
        }

        progressBarIsVisible = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    /**
     * Until a click URL has been opened, back only steps through the WebView's history and never
     * leaves the ad; after that it behaves normally.
     */
    @Override
    public void onBackPressed() {
        if (isRedirected) {
            super.onBackPressed();
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishes on any stop, so leaving the screen closes the ad; an open click spinner is
        // dismissed too.
        finish();

        if(progressBarIsVisible) {
            progress.dismiss();
            progressBarIsVisible = false;
        }
    }

    @Override
    protected void onDestroy() {
        DorvinorSdkHelper.deleteConfig(configId);
        if (isAdVideo) {
            DorvinorSdkHelper.clearVideoAdInfo();
        }

        if (listener != null) {
            listener.onAdClosed();
        }
        // The WebView is destroyed only after the listener has been told of the close.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Shows the WebView even if loading has not passed 70 percent.
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Methods called by page scripts. The WebView runs them on its own background thread, so UI
     * work goes through runOnUiThread or a main-thread Handler.
     */
    private class DorvinorJavaInterface  {
        @JavascriptInterface
        public void onOpenClickUrl(String clickUrl) {
            // The flag is set before redirecting, so back then leaves the activity.
            isRedirected = true;

            redirectLinkHandler.redirectLink(clickUrl);
        }

        @JavascriptInterface
        public void OnAdLoad() {

        }

        @JavascriptInterface
        public void OnAdClose() {
            finish();
        }

        @JavascriptInterface
        public void OnAdClick() {
            // Show a progress spinner, dismissed after 6 seconds at most
            runOnUiThread(new Runnable() {
                public void run() {
                    HtmlWebActivity.this.progress = ProgressDialog.show(HtmlWebActivity.this, "", "", true);
                    ProgressBar pb = new ProgressBar(HtmlWebActivity.this, null, android.R.attr.progressBarStyleLarge);
                    pb.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    HtmlWebActivity.this.progress.setContentView(pb);
                    HtmlWebActivity.this.progress.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    progressBarIsVisible = true;
                }
            });

            Handler handler = new Handler(Looper.getMainLooper());
            // Runs on the main thread 6000 ms later and dismisses the spinner only if it is still
            // marked visible, since onStop may already have closed it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(progressBarIsVisible) {
                        progress.dismiss();
                        progressBarIsVisible = false;
                    }
                }
            }, 6000);

            if (listener != null) {
                listener.onAdClicked();
            }

            Log.i("DorvinorSdk", "OnClick");
        }

        @JavascriptInterface
        public void OnAdInfo() {

        }

        @JavascriptInterface
        public String checkApps(String appsForCheck) {
            // Passes the page's list to AppsChecker and returns its string result to the script.
            return AppsChecker.checkApps(appsForCheck);
        }

        @JavascriptInterface
        public void OnAdError(String errorDescription) {
            // The page's description is wrapped in an exception for tracking, the listener is told
            // the ad failed, and the activity closes.
            SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, new Exception(errorDescription));

            if (listener != null) {
                listener.onAdFailedToLoad();
            }

            finish();
        }

        @JavascriptInterface
        public void setDorvinorSession(String dorvinorSession) {
            DorvinorSdkHelper.setHeader(dorvinorSession);
        }

        @JavascriptInterface
        public String getDorvinorSession() {
            return DorvinorSdkHelper.getHeader();
        }
    }
}
