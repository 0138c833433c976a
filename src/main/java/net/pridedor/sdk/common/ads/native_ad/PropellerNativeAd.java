/*
 * Loads one native ad for a zone, exposes its text, rating and images, and tracks impressions and
 * clicks through a status field. load moves IDLE or SHOWING to LOADING and asks the service for an
 * ad. InnerRequestListener stores the response, can preload the icon and image, and reports LOADED
 * once every requested bitmap is present. registerView adds a shadow view to the caller's layout;
 * its first one-second impression moves LOADED to SHOWING, queues the ad's beacon and stops the
 * expiration timer. Each notify method checks the status before changing it, so late or repeated
 * callbacks are ignored.
 */
package net.pridedor.sdk.common.ads.native_ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import net.pridedor.sdk.common.ads.AdStatus;
import net.pridedor.sdk.common.ads.PropellerBaseAd;
import net.pridedor.sdk.internal.server.PropellerService;
import net.pridedor.sdk.internal.server.listeners.RequestListener;
import net.pridedor.sdk.internal.server.request.impl.data.LoadAdData;
import net.pridedor.sdk.internal.server.response.BaseResponse;
import net.pridedor.sdk.internal.server.response.impl.ErrorResponse;
import net.pridedor.sdk.internal.server.response.impl.LoadNativeSuccessResponse;
import net.pridedor.sdk.internal.utils.IntentHelper;
import net.pridedor.sdk.internal.utils.PropellerLog;
import net.pridedor.sdk.internal.utils.beacon_queue.BeaconQueue;
import net.pridedor.sdk.internal.utils.bitmap_loader.BitmapLoader;
import net.pridedor.sdk.internal.utils.bitmap_loader.IBitmapLoaderListener;

public class PropellerNativeAd extends PropellerBaseAd {

    private LoadNativeSuccessResponse mResponse;

    private Bitmap mIcon = null;
    private Bitmap mImage = null;

    /**
     * Shadow views made by registerView for the current load; load clears it, so impressions from
     * views registered for an earlier ad are ignored.
     */
    private Set<View> mImpressionShadowViews = new HashSet<>();

    /**
     * Both default to true, so by default LOADED waits for both the icon and the image to
     * download.
     */
    private boolean mPreloadIcon = true;
    private boolean mPreloadImage = true;

    /**
     * Keeps insertion order, so listeners are called in the order they were added; adding the same
     * listener twice keeps one entry.
     */
    private Set<IPropellerNativeAdListener> mListeners = new LinkedHashSet<>();

    public PropellerNativeAd(Context context, int zoneId) {
        super(context, zoneId);
    }

    public void preloadIcon(boolean load) {
        mPreloadIcon = load;
    }

    public void preloadImage(boolean load) {
        mPreloadImage = load;
    }

    @Override
    public void expired() {
        notifyExpired();
    }

    public void addListener(IPropellerNativeAdListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(IPropellerNativeAdListener listener) {
        mListeners.remove(listener);
    }

    public void load() {
        // Calling load while LOADED does not reload; it reports the current ad again, restarting
        // the expiration timer and calling every listener's loaded. While LOADING the call is only
        // logged.
        if (mStatus != AdStatus.IDLE && mStatus != AdStatus.SHOWING) {
            logErrorStatus("load");
            if (mStatus == AdStatus.LOADED) {
                notifyLoaded();
            }
            return;
        }

        mStatus = AdStatus.LOADING;

        // Cached bitmaps and shadow views belong to the previous ad and must not carry over to the
        // new one.
        mIcon = null;
        mImage = null;
        mImpressionShadowViews.clear();

        LoadAdData loadData = new LoadAdData(mZoneId);

        PropellerService.loadNativeAd(mContext, loadData, new InnerRequestListener());
    }

    public Bitmap getImage() {
        return mImage;
    }

    public Bitmap getIcon() {
        return mIcon;
    }

    public void registerView(ViewGroup view) {
        // The callback checks membership in mImpressionShadowViews, so a shadow view left in a
        // layout after a new load cannot mark the new ad as shown.
        ImpressionShadowView impressionShadowView = new ImpressionShadowView(view.getContext(), new IImpressionShadowViewListener() {
            @Override
            public void impressed(View view) {
                synchronized (PropellerNativeAd.this) {
                    if (mImpressionShadowViews.contains(view)) {
                        notifyShown();
                    }
                }
            }
        });
        view.addView(impressionShadowView);
        mImpressionShadowViews.add(impressionShadowView);
    }

    public void displayImage(final ImageView imageView) {
        if (imageView == null) {
            PropellerLog.log("displayImage: imageView is null!", true);
            return;
        }

        if (mStatus != AdStatus.LOADED && mStatus != AdStatus.SHOWING) {
            logErrorStatus("displayImage");
            return;
        }

        if (mImage != null) {
            imageView.setImageBitmap(mImage);
        } else {
            // Captures the response so that a download finishing after a reload is not cached as
            // the new ad's image; the view still gets the bitmap it asked for.
            final LoadNativeSuccessResponse response = mResponse;
            BitmapLoader.getInstance(mContext).loadImage(mResponse.mNativeAdData.mImage, new IBitmapLoaderListener() {
                @Override
                public void loaded(Bitmap bitmap) {
                    if (response == mResponse && (mStatus == AdStatus.LOADED || mStatus == AdStatus.SHOWING)) {
                        mImage = bitmap;
                    }
                    imageView.setImageBitmap(bitmap);
                }

                @Override
                public void failed(String url) {
                }
            });
        }
    }

    public void displayIcon(final ImageView imageView) {
        if (imageView == null) {
            PropellerLog.log("displayIcon: imageView is null!", true);
            return;
        }

        if (mStatus != AdStatus.LOADED && mStatus != AdStatus.SHOWING) {
            logErrorStatus("displayIcon");
            return;
        }

        if (mIcon != null) {
            imageView.setImageBitmap(mIcon);
        } else {
            // The downloaded icon is stored in mIcon whatever the status is when the download
            // completes.
            BitmapLoader.getInstance(mContext).loadImage(mResponse.mNativeAdData.mIcon, new IBitmapLoaderListener() {
                @Override
                public void loaded(Bitmap bitmap) {
                    mIcon = bitmap;
                    imageView.setImageBitmap(mIcon);
                }

                @Override
                public void failed(String url) {
                }
            });
        }
    }

    private void notifyLoaded() {
        // Accepts LOADED as well, so that load can report an ad that is already loaded again.
        if (isDestroyed() || mStatus != AdStatus.LOADING && mStatus != AdStatus.LOADED) return;

        mStatus = AdStatus.LOADED;

        runExpirationTimer();

        for (IPropellerNativeAdListener listener : mListeners) {
            listener.loaded(this);
        }
    }

    private void notifyFailed(ErrorResponse errorResponse) {
        // Only a load in progress can fail; if both preloads fail, the first moves the status to
        // IDLE and the second is dropped.
        if (isDestroyed() || mStatus != AdStatus.LOADING) return;

        mStatus = AdStatus.IDLE;
        for (IPropellerNativeAdListener listener : mListeners) {
            listener.failed(this, errorResponse);
        }
    }

    private void notifyShown() {
        // Only the first impression after a load counts; later impressions find SHOWING and
        // return.
        if (isDestroyed() || mStatus != AdStatus.LOADED) return;

        mStatus = AdStatus.SHOWING;
        BeaconQueue.getInstance(mContext).addBeacon(mResponse.mNativeAdData.mBeacon);

        stopExpirationTimer();

        for (IPropellerNativeAdListener listener : mListeners) {
            listener.shown(this);
        }
    }

    private void notifyClickUrlOpened() {
        // Fires only when SHOWING, so a link opened while LOADED, before any impression, still
        // opens but notifies no one.
        if (isDestroyed() || mStatus != AdStatus.SHOWING) return;

        for (IPropellerNativeAdListener listener : mListeners) {
            listener.clickUrlOpened(this);
        }
    }

    private void notifyExpired() {
        // A shown ad is never expired, since SHOWING fails this check.
        if (isDestroyed() || mStatus != AdStatus.LOADED) return;

        mStatus = AdStatus.IDLE;
        for (IPropellerNativeAdListener listener : mListeners) {
            listener.expired(this);
        }
    }

    public String getTitle() {
        return mResponse != null ? mResponse.mNativeAdData.mTitle : null;
    }

    public String getText() {
        return mResponse != null ? mResponse.mNativeAdData.mText : null;
    }

    public String getCta() {
        return mResponse != null ? mResponse.mNativeAdData.mCta : null;
    }

    public String getIconUrl() {
        return mResponse != null ? mResponse.mNativeAdData.mIcon : null;
    }

    public String getImageUrl() {
        return mResponse != null ? mResponse.mNativeAdData.mImage : null;
    }

    public float getRating() {
        // Returns 0 when no ad has been loaded.
        return mResponse != null ? mResponse.mNativeAdData.mRating : 0;
    }

    public boolean canOpenClickUrl() {
        // Depends only on status; openClickUrl also needs a stored response before it opens
        // anything.
        return mStatus == AdStatus.LOADED || mStatus == AdStatus.SHOWING;
    }

    public void openClickUrl() {
        if (canOpenClickUrl()) {
            if (mResponse != null) {
                IntentHelper.openLink(mResponse.mNativeAdData.mClickUrl, mContext, mResponse.mBrowser);
                notifyClickUrlOpened();
            }
        } else {
            logErrorStatus("openClickUrl");
        }

    }

    private class InnerRequestListener extends RequestListener<LoadNativeSuccessResponse, BaseResponse> {

        @Override
        public void success(LoadNativeSuccessResponse response) {
            // A destroyed ad keeps no response and sends no callbacks.
            if (isDestroyed()) return;

            mResponse = response;

            // Stays false only when both preloads are off, and then the ad is reported loaded at
            // once.
            boolean needToPreload = false;
            if (mPreloadIcon) {
                needToPreload = true;
                BitmapLoader.getInstance(mContext).loadImage(mResponse.mNativeAdData.mIcon, new IBitmapLoaderListener() {
                    @Override
                    public void loaded(Bitmap bitmap) {
                        mIcon = bitmap;
                        checkLoaded();
                    }

                    // A failed preload fails the ad, with the loader's message and this
                    // response's request id.
                    @Override
                    public void failed(String url) {
                        notifyFailed(new ErrorResponse(url, mResponse.mRequestId));
                    }
                });
            }

            if (mPreloadImage) {
                needToPreload = true;
                BitmapLoader.getInstance(mContext).loadImage(mResponse.mNativeAdData.mImage, new IBitmapLoaderListener() {
                    @Override
                    public void loaded(Bitmap bitmap) {
                        mImage = bitmap;
                        checkLoaded();
                    }

                    @Override
                    public void failed(String url) {
                        notifyFailed(new ErrorResponse(url, mResponse.mRequestId));
                    }
                });
            }

            if (!needToPreload) {
                notifyLoaded();
            }
        }

        /**
         * Called after each bitmap arrives, and reports loaded only when every enabled preload has
         * its bitmap. With both preloads on, the first arrival returns and the second calls
         * notifyLoaded.
         */
        private void checkLoaded() {
            boolean loaded = true;
            if (mPreloadIcon && mIcon == null) loaded = false;
            if (mPreloadImage && mImage == null) loaded = false;

            if (loaded) notifyLoaded();
        }

        @Override
        public void progress(BaseResponse response) {
            // nothing
        }

        @Override
        public void error(ErrorResponse response) {
            notifyFailed(response);
        }

        @Override
        public void canceled() {
            // A canceled request puts the ad back to IDLE without telling listeners, so load can
            // be called again.
            mStatus = AdStatus.IDLE;
        }
    }
}
