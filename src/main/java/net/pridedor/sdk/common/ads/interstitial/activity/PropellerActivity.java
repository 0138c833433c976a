/*
 * Full-screen activity that shows an interstitial response: start() packs the response into the
 * launch Intent, and onCreate unpacks it, builds an MraidController for its HTML inside a
 * ClosableLayout, and reports shown. Close-button presses and the ad's own close both report
 * closed and finish the activity, and the controller is paused, resumed and destroyed along with
 * the activity lifecycle. preLoadHtml lets the interstitial load the same HTML in a web view
 * before the activity exists.
 */
package net.pridedor.sdk.common.ads.interstitial.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;

import java.net.URI;

import net.pridedor.sdk.common.ads.mraid.MraidController;
import net.pridedor.sdk.common.ads.mraid.enums.MraidOrientation;
import net.pridedor.sdk.common.ads.mraid.enums.MraidType;
import net.pridedor.sdk.common.ads.mraid.exception.MraidCommandException;
import net.pridedor.sdk.common.ads.mraid.webview.IPropellerWebViewListener;
import net.pridedor.sdk.common.ads.mraid.webview.PropellerWebView;
import net.pridedor.sdk.common.ads.views.ClosableLayout;
import net.pridedor.sdk.common.ads.views.IClosableLayoutListener;
import net.pridedor.sdk.internal.common.BaseActivity;
import net.pridedor.sdk.internal.server.response.impl.LoadInterstitialSuccessResponse;

public class PropellerActivity extends BaseActivity {

    /**
     * Extra keys are prefixed with this class's full name to keep them apart from other extras.
     */
    private static final String EXTRA_PREFIX = PropellerActivity.class.getName();
    public static final String EXTRA_RESPONSE = EXTRA_PREFIX + ".response";

    private MraidController mMraidController;
    private ClosableLayout mClosableLayout;
    private LoadInterstitialSuccessResponse mResponse;

    /**
     * The response goes into a Bundle stored under EXTRA_RESPONSE, and that Bundle is itself the
     * Intent extra under the same key; onCreate reads it back in the same two steps. The listener
     * is handed to the inherited start overload.
     */
    public static void start(final Context context, final LoadInterstitialSuccessResponse response,
                             final IPropellerActivityListener propellerActivityListener) {
        final Intent intent = new Intent(context, PropellerActivity.class);
        final Bundle b = new Bundle();
        b.putParcelable(EXTRA_RESPONSE, response);
        intent.putExtra(EXTRA_RESPONSE, b);
        start(context, intent, propellerActivityListener);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        final Bundle b = intent.getBundleExtra(EXTRA_RESPONSE);
        mResponse = b.getParcelable(EXTRA_RESPONSE);

        // Pressing the layout's close button reports closed before the activity finishes.
        mClosableLayout = new ClosableLayout(this, new IClosableLayoutListener() {
            @Override
            public void closeClicked() {
                notifyClosed();
                finish();
            }
        });

        // The controller renders the response HTML and reports ad events to the inner listener
        // below; its container becomes the child of the closable layout.
        mMraidController = new MraidController(this, mResponse.mHtml, mResponse.mBrowser, new InnerPropellerWebViewListener());
        mClosableLayout.addView(mMraidController.getAdContainer());
        setContentView(mClosableLayout);
        // Shown is reported only after the content view is set.
        notifyShown();
    }

    @Override
    protected void onPause() {
        if (mMraidController != null) {
            // Tells the controller whether this pause is part of the activity finishing.
            mMraidController.pause(isFinishing());
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMraidController != null) {
            mMraidController.resume();
        }
    }

    @Override
    protected void onDestroy() {
        if (mMraidController != null) {
            mMraidController.destroy();
        }
        super.onDestroy();
    }


    /**
     * Creates a PropellerWebView for the HTML with MraidType.NONE, so the interstitial can preload
     * it and learn through the listener when loading ends.
     */
    public static PropellerWebView preLoadHtml(final Context context, final String html, final boolean browser, final IPropellerWebViewListener propellerWebViewListener) {
        return PropellerWebView.create(context, html, browser, MraidType.NONE, propellerWebViewListener);
    }

    /**
     * JavaScript calls sent to the ad page; getUrl adds the javascript: scheme, while
     * getJavascript gives the bare call.
     */
    enum JavaScriptWebViewCallbacks {
        MRAID_WEB_VIEW_SHOWN("webviewDidAppear();"),
        MRAID_WEB_VIEW_CLOSED("webviewDidClose();");

        private final String mJavascript;

        JavaScriptWebViewCallbacks(final String javascript) {
            this.mJavascript = javascript;
        }

        protected String getJavascript() {
            return mJavascript;
        }

        protected String getUrl() {
            return "javascript:" + mJavascript;
        }
    }

    private class InnerPropellerWebViewListener implements IPropellerWebViewListener {

        @Override
        public void loaded(final View view) {
        }

        @Override
        public void failed(final String error) {
        }

        @Override
        public void shown() {

        }

        @Override
        public void clicked() {
            notifyClicked();
        }

        @Override
        public void closed() {
            // The page is told webviewDidClose() before closed is reported and the activity
            // finishes.
            mMraidController.loadJavascript(JavaScriptWebViewCallbacks.MRAID_WEB_VIEW_CLOSED.getJavascript());
            notifyClosed();
            finish();
        }

        @Override
        public void visibilityChanged(final boolean show) {
        }

        @Override
        public boolean jsAlert(final String message, final JsResult result) {
            return false;
        }

        @Override
        public boolean consoleMessage(final ConsoleMessage consoleMessage) {
            return false;
        }

        @Override
        public void resize(final int width, final int height, final int offsetX, final int offsetY, final int closeGravity, final boolean allowOffscreen) throws MraidCommandException {
            // Of the resize arguments, only closeGravity is used, to move the close button.
            mClosableLayout.setCloseGravity(closeGravity);
        }

        @Override
        public void expand(final URI uri, final boolean useCustomClose) throws MraidCommandException {
        }

        @Override
        public void useCustomClose(final boolean shouldUseCustomClose) {
            // The built-in close button is hidden while the ad asks to draw its own close control.
            mClosableLayout.showCloseButton(!shouldUseCustomClose);
        }

        @Override
        public void setOrientationProperties(final boolean allowOrientationChange, final MraidOrientation forceOrientation) throws MraidCommandException {
        }

        @Override
        public void open(final String url) {

        }

        @Override
        public void playVideo(final String url) {

        }

        @Override
        public void storePicture(final String url) {

        }
    }
}
