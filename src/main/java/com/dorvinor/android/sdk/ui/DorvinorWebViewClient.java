/*
 * Web view client that hands every URL the page tries to open to a RedirectLinkHandler, whose
 * return value decides whether the WebView loads it. Load and HTTP errors are only logged. The
 * handler gets the WebView, the weakly held activity and an optional store-redirect listener,
 * which may be null.
 */
package com.dorvinor.android.sdk.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvinor.android.sdk.logger.SdkErrorLogger;
import com.dorvinor.android.sdk.utils.RedirectLinkHandler;
import com.dorvinor.android.sdk.utils.TargetLink;

import java.lang.ref.WeakReference;

public class DorvinorWebViewClient extends WebViewClient {
    private RedirectLinkHandler redirectLinkHandler;

    /**
     * Weak reference, so neither the client nor its handler keeps the activity alive after it is
     * destroyed.
     */
    private WeakReference<Activity> activityWr;

    public DorvinorWebViewClient(Activity activity, WebView webView, TargetLink.OnStoreRedirectListener listener) {
        activityWr = new WeakReference<>(activity);

        redirectLinkHandler = new RedirectLinkHandler(webView, activityWr);
        redirectLinkHandler.setOnStoreRedirectListener(listener);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        SdkErrorLogger.logD("url - %s", url);

        // Returning true stops the WebView from loading the URL; returning false lets it load
        // normally.
        return redirectLinkHandler.redirectLink(url);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        SdkErrorLogger.logE("onReceivedError");
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        SdkErrorLogger.logE("onReceivedHttpError");
    }
}
