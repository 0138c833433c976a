package net.pridedor.sdk.internal.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

/**
 * Opens ad links outside the SDK.
 */
public class IntentHelper {

    /**
     * The hidden web view that follows a link's redirects. OpenMarketLinkWebViewClient holds it
     * only weakly, so it is kept here until the next link replaces it.
     */
    private static WebView sRedirectWebView;

    /**
     * With browser, the link goes to the app that handles it, such as the browser. Otherwise it
     * is followed in a hidden web view until it reaches a market link, or for 3 seconds, after
     * which the last URL reached is opened (OpenMarketLinkWebViewClient). NEW_TASK lets any
     * context, the application's too, open it.
     */
    public static void openLink(String url, Context context, boolean browser) {
        if (browser) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                PropellerLog.log("No activity opens " + url, true);
            }
        } else {
            sRedirectWebView = new WebView(context);
            sRedirectWebView.getSettings().setJavaScriptEnabled(true);
            sRedirectWebView.setWebViewClient(new OpenMarketLinkWebViewClient(url, sRedirectWebView));
            sRedirectWebView.loadUrl(url);
        }
    }

    /**
     * market: links and Google Play store pages.
     */
    public static boolean isMarketLink(String url) {
        Uri uri = Uri.parse(url);
        return "market".equals(uri.getScheme()) || "play.google.com".equals(uri.getHost());
    }

    public static void openLinkInMarket(String url, Context context) {
        openLink(url, context, true);
    }
}
