/*
 * Forwards JavaScript alerts and console messages from the WebView to a PropellerWebView's
 * listeners, then leaves the handling to WebChromeClient's defaults.
 */
package net.pridedor.sdk.common.ads.mraid.webview;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

@SuppressWarnings("UnusedDeclaration")
public class PropellerWebChromeClient extends WebChromeClient {
    /**
     * Held weakly so that this client does not keep the view alive; once the view has been
     * collected, events are no longer forwarded.
     */
    protected WeakReference<PropellerWebView> mWeakPropellerWebView;

    public PropellerWebChromeClient(final PropellerWebView propellerWebView) {
        mWeakPropellerWebView = new WeakReference<PropellerWebView>(propellerWebView);
    }

    @Override
    public boolean onJsAlert(final WebView view, final String url, final String message,
            final JsResult result) {
        PropellerWebView propellerWebView = mWeakPropellerWebView.get();
        if (propellerWebView != null) {
            propellerWebView.notifyJsAlert(message, result);
        }

        // The super result is returned whatever the listeners do, so a listener cannot mark the
        // alert as handled through this path.
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
        PropellerWebView propellerWebView = mWeakPropellerWebView.get();
        if (propellerWebView != null) {
            propellerWebView.notifyConsoleMessage(consoleMessage);
        }

        return super.onConsoleMessage(consoleMessage);
    }
}
