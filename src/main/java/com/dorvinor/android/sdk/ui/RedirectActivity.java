/*
 * Opens a redirect URL passed in the intent inside a full-screen WebView held in a FrameLayout.
 * getInstance puts the URL in an extra and starts the activity with the new-task flag. onCreate
 * builds the WebView with a DorvinorWebViewClient that has no store listener, then hands the URL
 * to its own RedirectLinkHandler. Later navigations in the page go through the client's handler
 * instead.
 */
package com.dorvinor.android.sdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.dorvinor.android.sdk.DorvinorSdkHelper;
import com.dorvinor.android.sdk.logger.SdkErrorLogger;
import com.dorvinor.android.sdk.utils.RedirectLinkHandler;

import java.lang.ref.WeakReference;

public class RedirectActivity extends Activity {
    private static final String REDIRECT_URL = "redirect_url";
    private RedirectLinkHandler redirectLinkHandler;

    /**
     * Builds the intent, starts the activity from the SDK context and returns the intent.
     */
    public static Intent getInstance(String url) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(REDIRECT_URL, url);
        intent.setClass(DorvinorSdkHelper.getContext(), RedirectActivity.class);
        intent.setAction(RedirectActivity.class.getName());
        DorvinorSdkHelper.getContext().startActivity(intent);
        return intent;
    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout layout = new FrameLayout(this);
        layout.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        setContentView(layout, frameLayoutParams);
        FrameLayout.LayoutParams webViewlayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        WebView webView =  new WebView(this);

        // JavaScript is not enabled here, so the WebView keeps its default of scripts turned off.
        WebSettings webSetting = webView.getSettings();
        webSetting.setAllowContentAccess(true);

        DorvinorWebViewClient webViewClient = new DorvinorWebViewClient(this, webView, null);

        webView.setWebViewClient(webViewClient);

        webView.setLayoutParams(webViewlayoutParams);
        layout.addView(webView);

        String url = (String) getIntent().getStringExtra(REDIRECT_URL);
        SdkErrorLogger.logD("first url = %s", url);
        redirectLinkHandler = new RedirectLinkHandler(webView, new WeakReference<Activity>(this));
        // The first URL goes through the handler rather than straight to loadUrl, so it follows
        // the same redirect rules as later navigations.
        redirectLinkHandler.redirectLink(url);
    }
}
