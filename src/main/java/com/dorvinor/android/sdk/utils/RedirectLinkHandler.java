/*
 * Connects TargetLink to a WebView so that a clicked link is routed by its destination. Links on
 * the SDK host are fetched by OpenClickUrl without following redirects. A redirect's target is fed
 * back into TargetLink.checking, so chains of SDK-host redirects are walked one hop at a time
 * until they leave the host. A returned page is rendered in the WebView with the SDK host as its
 * base URL, and links to other hosts are loaded in the WebView directly.
 */
package com.dorvinor.android.sdk.utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.webkit.WebView;

import com.dorvinor.android.sdk.DorvinorSdkHelper;

import java.lang.ref.WeakReference;

public class RedirectLinkHandler {

    private OpenClickUrl.OnRedirectLincResponseListener redirectListener;
    private TargetLink targetLink;
    private WebView mWebView;

    public void setOnStoreRedirectListener(TargetLink.OnStoreRedirectListener listener) {
        // A null listener is ignored, so this method cannot clear one already set.
        if (listener != null) {
            targetLink.serStoreRedirectListener(listener);
        }
    }

    public RedirectLinkHandler(final WebView webView, WeakReference<Activity> activityWr) {
        this.mWebView = webView;
        redirectListener = new OpenClickUrl.OnRedirectLincResponseListener() {
            @Override
            public void onRedirect(String url) {
                // Reads the targetLink field at call time, so the assignment below is in place
                // before any request can finish.
                targetLink.checking(url);
            }

            @Override
            public void onHtmlPage(final String html) {
                // Posting queues the load on the WebView's thread, whatever thread this callback
                // runs on.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadDataWithBaseURL(DorvinorSdkHelper.getHost(), html, "text/html; charset=utf-8", "utf-8", null);
                    }
                });
            }
        };

        targetLink = new TargetLink(new TargetLink.CheckLinkListener() {
            @Override
            public boolean targetLink(String link) {
                new OpenClickUrl(link, redirectListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return true;
            }

            @Override
            public boolean redirectLink(final String link) {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(link);
                    }
                });
                return true;
            }
        }, activityWr);
    }

    public boolean redirectLink(String link) {
        return targetLink.checking(link);
    }

}
