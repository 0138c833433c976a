/*
 * WebView that hosts an MRAID ad's HTML and connects it to native code in both directions. The
 * public constructor, or create, stores the browser flag and placement type, registers one
 * listener, configures settings, clients and touch handling in init, and then loads the HTML.
 * Events from the page, the web clients and the view itself fan out through notify methods to
 * every listener in registration order. Native state goes the other way as JavaScript strings run
 * through injectJavaScript against a propellerSdkMraid object that the page must define. A gesture
 * detector maintains the mIsClicked flag that isClicked reports.
 */
package net.pridedor.sdk.common.ads.mraid.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.net.URI;
import java.util.LinkedHashSet;
import java.util.Set;

import net.pridedor.sdk.common.ads.mraid.MraidScreenMetrics;
import net.pridedor.sdk.common.ads.mraid.common.Reflection;
import net.pridedor.sdk.common.ads.mraid.enums.MraidJavascriptCommand;
import net.pridedor.sdk.common.ads.mraid.enums.MraidOrientation;
import net.pridedor.sdk.common.ads.mraid.enums.MraidState;
import net.pridedor.sdk.common.ads.mraid.enums.MraidType;
import net.pridedor.sdk.common.ads.mraid.exception.MraidCommandException;
import net.pridedor.sdk.common.ads.mraid.webview.gesture.ViewGestureDetector;
import net.pridedor.sdk.internal.utils.PropellerLog;

import org.json.JSONObject;

@SuppressWarnings("UnusedDeclaration")
public class PropellerWebView extends WebView {
    /**
     * Set only by the public constructor and read back through isBrowser; nothing in this class
     * acts on it.
     */
    boolean mBrowser;
    /**
     * Must be assigned before init runs, because init reads it to decide interstitial autoplay;
     * the private constructors leave it null.
     */
    MraidType mMraidtype;


    /**
     * Changed only through setLoaded; this class never sets it itself.
     */
    private boolean mLoaded = false;
    /**
     * The last visibility reported to listeners, seeded in init so that onVisibilityChanged can
     * detect real transitions.
     */
    private boolean mVisible;
    /**
     * Written only by the gesture detector's click callbacks in init.
     */
    private boolean mIsClicked;

    /**
     * A LinkedHashSet makes notification order follow registration order and ignores a listener
     * that is added twice.
     */
    private Set<IPropellerWebViewListener> mPropellerWebViewListeners =
            new LinkedHashSet<IPropellerWebViewListener>();

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        mVisible = getVisibility() == View.VISIBLE;

        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);

        // setMediaPlaybackRequiresUserGesture exists from API 17; interstitials get it turned off
        // so page media can start without a tap, while other types keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (mMraidtype == MraidType.INTERSTITIAL) {
                getSettings().setMediaPlaybackRequiresUserGesture(false);
            }
        }

        // Scrollbars, zoom and scroll-container behaviour are switched off so the creative stays
        // fixed in its frame; the black background shows until content paints.
        PropellerWebView.this.setVerticalScrollbarOverlay(false);
        PropellerWebView.this.setHorizontalScrollbarOverlay(false);
        PropellerWebView.this.setHorizontalScrollBarEnabled(false);
        PropellerWebView.this.setVerticalScrollBarEnabled(false);
        PropellerWebView.this.getSettings().setSupportZoom(false);
        PropellerWebView.this.setScrollContainer(false);

        PropellerWebView.this.setBackgroundColor(Color.BLACK);

        // Both clients receive this view so they can call back into the notify methods.
        setWebViewClient(new PropellerWebViewClient(this));
        setWebChromeClient(new PropellerWebChromeClient(this));

        // The detector gets the application context, and the callbacks below read and write the
        // mIsClicked flag that isClicked exposes.
        final ViewGestureDetector gestureDetector =
                new ViewGestureDetector(getContext().getApplicationContext(), this);
        gestureDetector.setUserClickListener(new ViewGestureDetector.UserClickListener() {
            @Override
            public void onUserClick() {
                mIsClicked = true;
            }

            @Override
            public void onResetUserClick() {
                mIsClicked = false;
            }

            @Override
            public boolean wasClicked() {
                return mIsClicked;
            }
        });

        // Every touch goes to the detector first, and DOWN and UP also request focus when the view
        // lacks it. Returning true only for ACTION_MOVE consumes moves, so WebView's own touch
        // handling never receives drags, while taps still reach the page.
        PropellerWebView.this.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(final View v, final MotionEvent event) {
                        gestureDetector.sendTouchEvent(event);
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                            case MotionEvent.ACTION_UP:
                                if (!v.hasFocus()) {
                                    v.requestFocus();
                                }
                                break;
                            default:
                                break;
                        }

                        return event.getAction() == MotionEvent.ACTION_MOVE;
                    }
                });
    }

    public MraidType getMraidtype() {
        return mMraidtype;
    }

    public boolean isBrowser() {
        return mBrowser;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void setLoaded(boolean loaded) {
        mLoaded = loaded;
    }

    public boolean isClicked() {
        return mIsClicked;
    }

    /**
     * Adding the same listener again has no effect.
     */
    public void addListener(IPropellerWebViewListener listener) {
        mPropellerWebViewListeners.add(listener);
    }

    public void removeListener(IPropellerWebViewListener listener) {
        mPropellerWebViewListeners.remove(listener);
    }

    /**
     * Each notify method below calls the matching callback on every registered listener, in
     * registration order.
     */
    public void notifyLoaded() {
        for (IPropellerWebViewListener propellerWebViewListener : mPropellerWebViewListeners) {
            propellerWebViewListener.loaded(this);
        }
    }

    public void notifyFailed(final String string) {
        for (IPropellerWebViewListener propellerWebViewListener : mPropellerWebViewListeners) {
            propellerWebViewListener.failed(string);
        }
    }

    public void notifyShown() {
        for (IPropellerWebViewListener propellerWebViewListener : mPropellerWebViewListeners) {
            propellerWebViewListener.shown();
        }
    }

    public void notifyClicked() {
        for (IPropellerWebViewListener propellerWebViewListener : mPropellerWebViewListeners) {
            propellerWebViewListener.clicked();
        }
    }

    public void notifyClosed() {
        for (IPropellerWebViewListener propellerWebViewListener : mPropellerWebViewListeners) {
            propellerWebViewListener.closed();
        }
    }

    public void notifyVisibilityChanged(boolean isWebViewVisible) {
        for (IPropellerWebViewListener propellerWebViewListener : mPropellerWebViewListeners) {
            propellerWebViewListener.visibilityChanged(isWebViewVisible);
        }
    }

    /**
     * Return values from jsAlert are discarded, so no listener decides how the alert is handled.
     */
    public void notifyJsAlert(final String message, final JsResult result) {
        for (IPropellerWebViewListener propellerWebViewListener : mPropellerWebViewListeners) {
            propellerWebViewListener.jsAlert(message, result);
        }
    }

    public void notifyConsoleMessage(final ConsoleMessage consoleMessage) {
        for (IPropellerWebViewListener propellerWebViewListener : mPropellerWebViewListeners) {
            propellerWebViewListener.consoleMessage(consoleMessage);
        }
    }

    /**
     * An MraidCommandException from one listener is printed and the loop moves on, so later
     * listeners still receive the resize; expand and setOrientationProperties follow the same
     * pattern.
     */
    public void notifyResize(final int width, final int height, final int offsetX,
            final int offsetY, final int closeGravity, final boolean allowOffscreen) {
        for (IPropellerWebViewListener propellerWebViewListener : mPropellerWebViewListeners) {
            try {
                propellerWebViewListener
                        .resize(width, height, offsetX, offsetY, closeGravity, allowOffscreen);
            } catch (MraidCommandException e) {
                e.printStackTrace();
            }
        }
    }

    public void notifyExpand(final URI uri, final boolean shouldUseCustomClose) {
        for (IPropellerWebViewListener propellerWebViewListener : mPropellerWebViewListeners) {
            try {
                propellerWebViewListener.expand(uri, shouldUseCustomClose);
            } catch (MraidCommandException e) {
                e.printStackTrace();
            }
        }
    }

    public void notifyUseCustomClose(boolean shouldUseCustomClose) {
        for (IPropellerWebViewListener propellerWebViewListener : mPropellerWebViewListeners) {
            propellerWebViewListener.useCustomClose(shouldUseCustomClose);
        }
    }

    public void notifySetOrientationProperties(final boolean allowOrientationChange,
            final MraidOrientation forceOrientation) {
        for (IPropellerWebViewListener propellerWebViewListener : mPropellerWebViewListeners) {
            try {
                propellerWebViewListener.setOrientationProperties(allowOrientationChange, forceOrientation);
            } catch (MraidCommandException e) {
                e.printStackTrace();
            }
        }
    }

    public void notifyOpen(final String url) {
        for (IPropellerWebViewListener propellerWebViewListener : mPropellerWebViewListeners) {
            propellerWebViewListener.open(url);
        }
    }

    public void notifyPlayVideo(final String url) {
        for (IPropellerWebViewListener propellerWebViewListener : mPropellerWebViewListeners) {
            propellerWebViewListener.playVideo(url);
        }
    }

    public void notifyStorePicture(final String url) {
        for (IPropellerWebViewListener propellerWebViewListener : mPropellerWebViewListeners) {
            propellerWebViewListener.storePicture(url);
        }
    }


    /**
     * Static wrapper over the public constructor, which registers the listener and starts loading
     * html before returning.
     */
    public static PropellerWebView create(
            Context context, String html, boolean isBrowser, MraidType mraidType,
            IPropellerWebViewListener listener) {
        PropellerWebView propellerWebView =
                new PropellerWebView(context, html, isBrowser, mraidType, listener);
        return propellerWebView;
    }

    /**
     * These constructors only run init: there is no listener, no HTML and a null placement type,
     * so the interstitial autoplay branch is skipped.
     */
    private PropellerWebView(Context context) {
        super(context);
        init();
    }

    private PropellerWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private PropellerWebView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init();
    }

    public PropellerWebView(Context context, String html,
            boolean isBrowser, MraidType mraidType, IPropellerWebViewListener listener) {
        // Fields are set and the listener is added before init and loading, so init sees the
        // placement type and callbacks raised by the load reach the listener.
        super(context);
        mBrowser = isBrowser;
        mMraidtype = mraidType;
        addListener(listener);
        init();
        // With a null base URL, the page loads under about:blank, and html is treated as UTF-8
        // text/html.
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }


    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Listeners hear only real transitions: VISIBLE to GONE reports false once, while
        // INVISIBLE to GONE reports nothing because neither value is VISIBLE. The visibility
        // passed in belongs to changedView, which may be an ancestor.
        final boolean isVisibleNow = visibility == VISIBLE;
        if (isVisibleNow != mVisible) {
            mVisible = isVisibleNow;
            notifyVisibilityChanged(mVisible);
        }
    }

    public boolean isVisible() {
        return mVisible;
    }

    /**
     * Example: a Rect from (10,20) to (330,270) gives "320,250" here and "10,20,320,250" from
     * stringifyRect, which lists x, y, width and height.
     */
    private String stringifySize(Rect rect) {
        return String.format("%d,%d", rect.width(), rect.height());
    }

    private String stringifyRect(Rect rect) {
        return String.format("%d,%d,%d,%d", rect.left, rect.top, rect.width(), rect.height());
    }

    /* INITIAL MRAID STATE */

    public void notifyViewability(boolean isViewable) {
        // %b writes true or false, e.g. propellerSdkMraid.setIsViewable(true);
        injectJavaScript(String.format("propellerSdkMraid.setIsViewable(%b);", isViewable));
    }

    public void notifyPlacementType(MraidType placementType) {
        // JSONObject.quote adds quotes and escapes, so INLINE becomes
        // propellerSdkMraid.setPlacementType("inline");
        injectJavaScript(String
                .format("propellerSdkMraid.setPlacementType(%s);", JSONObject.quote(placementType.toString())));
    }

    public void notifyViewState(MraidState state) {
        injectJavaScript(String.format("propellerSdkMraid.setState(%s);", JSONObject.quote(state.getJSCommand())));
    }

    public void notifySupports(boolean sms, boolean telephone, boolean calendar,
            boolean storePicture, boolean inlineVideo) {
        // Arguments are positional in the order sms, telephone, calendar, storePicture,
        // inlineVideo, and each is rendered as true or false.
        injectJavaScript(String.format("propellerSdkMraid.setSupports(%b,%b,%b,%b,%b);", sms, telephone,
                calendar, storePicture, inlineVideo));
    }

    public void notifyReady() {
        injectJavaScript("propellerSdkMraid.notifyReadyEvent();");
    }

    public void notifyScreenMetrics(final MraidScreenMetrics screenMetrics) {
        // All four setters go in one injection before the size-change event, so the page already
        // holds the new metrics when it handles the event. Example: a 320x50 ad at (0,100) sets
        // the current position to "0,100,320,50" and then notifies size "320,50".
        injectJavaScript(
                String.format("propellerSdkMraid.setScreenSize(%s);" +
                                "propellerSdkMraid.setMaxSize(%s);" +
                                "propellerSdkMraid.setCurrentPosition(%s);" +
                                "propellerSdkMraid.setDefaultPosition(%s);",
                        stringifySize(screenMetrics.getScreenRectDips()),
                        stringifySize(screenMetrics.getRootViewRectDips()),
                        stringifyRect(screenMetrics.getCurrentAdRectDips()),
                        stringifyRect(screenMetrics.getDefaultAdRectDips())
                )
        );

        injectJavaScript(String.format("propellerSdkMraid.notifySizeChangeEvent(%s);",
                stringifySize(screenMetrics.getCurrentAdRectDips())));
    }

    /**
     * Each snippet runs in the currently loaded page through a javascript: URL, so the page must
     * already define propellerSdkMraid for the call to do anything; every injection is logged.
     */
    public void injectJavaScript(final String javascript) {
        PropellerLog.log("Injecting Javascript into MRAID WebView: " + javascript);
        loadUrl("javascript:" + javascript);
    }

    /**
     * Example: RESIZE with the message bad size injects
     * window.propellerSdkMraid.notifyErrorEvent("resize", "bad size");
     */
    public void fireErrorEvent(MraidJavascriptCommand action, String message) {
        injectJavaScript(String.format("window.propellerSdkMraid.notifyErrorEvent(%s, %s);",
                JSONObject.quote(action.toJavascriptString()), JSONObject.quote(message)));
    }

    /* PLATFORM FUNCTIONS */

    public void onResumeVideo(){
        // WebView.onResume became public in API 11; older versions reach it through reflection,
        // and any failure there is swallowed, which leaves the view unresumed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            onResume();
        }
        else { // Pre-honeycomb
            try {
                final Reflection.MethodBuilder methodBuilder =
                        new Reflection.MethodBuilder(this, "onResume").setAccessible();
                methodBuilder.execute();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public void onPauseVideo(final boolean isFinishing){
        // When the host is finishing, loading is stopped before the pause.
        if (isFinishing) {
            stopLoading();
            loadUrl("");
        }
        // Same API split as onResumeVideo, applied to the pause call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            onPause();
        }
        else { // Pre-honeycomb
            try {
                final Reflection.MethodBuilder methodBuilder =
                        new Reflection.MethodBuilder(this, "onPause").setAccessible();
                methodBuilder.execute();
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
