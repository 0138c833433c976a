/*
 * Interstitial ad that moves through AdStatus states: load() sends a server request, the returned
 * HTML is preloaded in a web view, and only when that web view reports loaded does the ad become
 * LOADED and start its expiration timer. show() launches PropellerActivity with the response, and
 * the activity's shown, clicked, closed and failed events come back through an inner listener.
 * Each notify method checks the current status before changing it and calling the listeners, so
 * events that arrive in the wrong state or after onDestroy are dropped.
 */
package net.pridedor.sdk.common.ads.interstitial;

import android.content.Context;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;

import java.net.URI;
import java.util.LinkedHashSet;
import java.util.Set;

import net.pridedor.sdk.common.ads.AdStatus;
import net.pridedor.sdk.common.ads.PropellerBaseAd;
import net.pridedor.sdk.common.ads.interstitial.activity.IPropellerActivityListener;
import net.pridedor.sdk.common.ads.interstitial.activity.PropellerActivity;
import net.pridedor.sdk.common.ads.mraid.enums.MraidOrientation;
import net.pridedor.sdk.common.ads.mraid.exception.MraidCommandException;
import net.pridedor.sdk.common.ads.mraid.webview.IPropellerWebViewListener;
import net.pridedor.sdk.common.ads.mraid.webview.PropellerWebView;
import net.pridedor.sdk.internal.server.PropellerService;
import net.pridedor.sdk.internal.server.listeners.RequestListener;
import net.pridedor.sdk.internal.server.request.impl.data.LoadAdData;
import net.pridedor.sdk.internal.server.response.BaseResponse;
import net.pridedor.sdk.internal.server.response.impl.ErrorResponse;
import net.pridedor.sdk.internal.server.response.impl.LoadInterstitialSuccessResponse;
import net.pridedor.sdk.internal.utils.beacon_queue.BeaconQueue;

public class PropellerInterstitial extends PropellerBaseAd {

    private LoadInterstitialSuccessResponse mResponse;
    /**
     * Insertion-ordered set: listeners are called in the order they were added, and adding the
     * same listener twice keeps one entry.
     */
    private Set<IPropellerInterstitialListener> mListeners = new LinkedHashSet<IPropellerInterstitialListener>();
    /**
     * Holds the preloading web view while it loads; it is set back to null once it reports loaded
     * or failed.
     */
    private PropellerWebView mPropellerWebView;

    public PropellerInterstitial(final Context context, final int zoneId) {
        super(context, zoneId);
    }

    @Override
    public void expired() {
        notifyExpired();
    }

    public void addListener(final IPropellerInterstitialListener propellerInterstitialListener) {
        mListeners.add(propellerInterstitialListener);
    }

    public void removeListener(final IPropellerInterstitialListener propellerInterstitialListener) {
        mListeners.remove(propellerInterstitialListener);
    }

    /**
     * Only IDLE sends a request. From LOADED the listeners are told loaded again, which also
     * restarts the expiration timer; LOADING, SHOWING and DESTROYED just log.
     */
    public void load() {
        if (mStatus == AdStatus.IDLE) {
            mStatus = AdStatus.LOADING;
            PropellerService.loadInterstitial(mContext, new LoadAdData(mZoneId),
                    new InnerRequestListener());
        } else {
            logErrorStatus("load");
            if (mStatus == AdStatus.LOADED) {
                notifyLoaded();
            }
        }
    }
    public boolean isLoaded() {
        return mStatus == AdStatus.LOADED;
    }

    /**
     * The timer is stopped before the activity starts so the ad cannot expire while the activity
     * opens; the status stays LOADED until the activity reports shown.
     */
    public void show() {
        if (isLoaded()) {
            stopExpirationTimer();
            PropellerActivity
                    .start(mContext, mResponse, new InnerPropellerActivityListener());
        } else {
            logErrorStatus("show");
        }
    }

    private void notifyLoaded() {
        // Accepts LOADED as well as LOADING so that a repeat load() on an already loaded ad can
        // reuse this path.
        if (!isDestroyed() && (mStatus == AdStatus.LOADING || mStatus == AdStatus.LOADED)) {
            mStatus = AdStatus.LOADED;
            runExpirationTimer();
            for (IPropellerInterstitialListener listener : mListeners) {
                listener.loaded(this);
            }
        }
    }

    /**
     * Only a LOADING ad can fail; it returns to IDLE so load() can be retried.
     */
    private void notifyFailed(final ErrorResponse response) {
        if (!isDestroyed() && mStatus == AdStatus.LOADING) {
            mStatus = AdStatus.IDLE;
            for (IPropellerInterstitialListener listener : mListeners) {
                listener.failed(this, response);
            }
        }
    }

    private void notifyShown() {
        if (!isDestroyed() && mStatus == AdStatus.LOADED) {
            mStatus = AdStatus.SHOWING;
            // Queues the response's beacon through BeaconQueue when the ad is shown.
            BeaconQueue.getInstance(mContext).addBeacon(mResponse.mBeacon);
            stopExpirationTimer();
            for (IPropellerInterstitialListener listener : mListeners) {
                listener.shown(this);
            }
        }
    }

    private void notifyClicked() {
        // Clicks change no state and count only while SHOWING.
        if (!isDestroyed() && mStatus == AdStatus.SHOWING) {
            for (IPropellerInterstitialListener listener : mListeners) {
                listener.clicked(this);
            }
        }
    }

    private void notifyClosed() {
        if (!isDestroyed() && mStatus == AdStatus.SHOWING) {
            // Back to IDLE, so the same object can load() a new ad after closing.
            mStatus = AdStatus.IDLE;
            for (IPropellerInterstitialListener listener : mListeners) {
                listener.closed(this);
            }
        }
    }

    private void notifyExpired() {
        // Only a LOADED ad expires; once it is showing, the timer has been stopped and a late
        // message is ignored here.
        if (!isDestroyed() && mStatus == AdStatus.LOADED) {
            mStatus = AdStatus.IDLE;
            for (IPropellerInterstitialListener listener : mListeners) {
                listener.expired(this);
            }
        }
    }

    /**
     * Forwards activity events to the notify methods, which apply the status checks.
     */
    private class InnerPropellerActivityListener implements IPropellerActivityListener {
        @Override
        public void shown() {
            notifyShown();
        }

        @Override
        public void clicked() {
            notifyClicked();
        }

        @Override
        public void closed() {
            notifyClosed();
        }

        @Override
        public void failed() {
            // A show failure arrives while LOADED, but notifyFailed only acts on LOADING; moving
            // to LOADING first lets it fire and leave the ad IDLE. The error carries an empty
            // message and the response's request id.
            if (!isDestroyed() && mStatus == AdStatus.LOADED) {
                mStatus = AdStatus.LOADING;
            }
            notifyFailed(new ErrorResponse("", mResponse.mRequestId));
        }
    }

    private class InnerRequestListener
            extends RequestListener<LoadInterstitialSuccessResponse, BaseResponse> {
        @Override
        public void success(final LoadInterstitialSuccessResponse response) {
            // A response arriving after onDestroy is dropped and nothing is preloaded.
            if (!isDestroyed()) {
                mResponse = response;
                // Listeners are not told loaded yet; that waits for the preloading web view's
                // loaded or failed callback.
                mPropellerWebView = PropellerActivity.preLoadHtml(mContext, mResponse.mHtml, mResponse.mBrowser, new IPropellerWebViewListener() {
                    @Override
                    public void loaded(final View view) {
                        notifyLoaded();
                        mPropellerWebView = null;
                    }

                    @Override
                    public void failed(final String error) {
                        // Fails with the web view's error and the request id from the server
                        // response.
                        notifyFailed(new ErrorResponse(error, mResponse.mRequestId));
                        mPropellerWebView = null;
                    }

                    // The other web view events are not used during preloading.
                    @Override
                    public void shown() {
                    }

                    @Override
                    public void clicked() {
                    }

                    @Override
                    public void closed() {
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
                    public void resize(final int width, final int height, final int offsetX,
                            final int offsetY, final int closeGravity,
                            final boolean allowOffscreen) throws MraidCommandException {
                    }

                    @Override
                    public void expand(final URI uri, final boolean useCustomClose) throws
                            MraidCommandException {
                    }

                    @Override
                    public void useCustomClose(final boolean shouldUseCustomClose) {
                    }

                    @Override
                    public void setOrientationProperties(final boolean allowOrientationChange,
                            final MraidOrientation forceOrientation) throws
                            MraidCommandException {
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
                });
            }
        }

        @Override
        public void progress(final BaseResponse response) {
        }

        @Override
        public void error(final ErrorResponse response) {
            // This reaches listeners only if the ad is still LOADING.
            notifyFailed(response);

        }

        @Override
        public void canceled() {
            // Returns to IDLE with no listener call, so a later load() sends a fresh request.
            mStatus = AdStatus.IDLE;
        }
    }

}
