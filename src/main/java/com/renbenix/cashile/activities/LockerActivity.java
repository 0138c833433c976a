/*
 * Runs a lock screen that appears over the keyguard, unlocks when a finger is lifted to the right
 * of where it went down, and hosts two ad sources. onCreate sets the window flags, binds views,
 * shows the time, installs the swipe handler and starts LockScreenService. The AppLovin path goes
 * init, then load, then the listener posts the result to the UI thread to show the image, and
 * trackImpression reports it when the user swipes to unlock. The Propeller interstitial path goes
 * init, then load; closing the interstitial ends the lock just as a swipe does, and expiry reloads
 * it. The static isLocked flag records whether the lock screen is up.
 */
package com.renbenix.cashile.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.nativeAds.AppLovinNativeAdService;
import com.applovin.sdk.AppLovinPostbackListener;
import com.applovin.sdk.AppLovinSdk;
import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.services.LockScreenService;
import com.renbenix.cashile.utils.Utils;
import com.renbenix.cashile.views.AutoResizeTextViewNew;
import com.squareup.picasso.Picasso;

import java.util.List;

import net.pridedor.sdk.common.ads.interstitial.IPropellerInterstitialListener;
import net.pridedor.sdk.common.ads.interstitial.PropellerInterstitial;
import net.pridedor.sdk.internal.server.response.impl.ErrorResponse;

public class LockerActivity extends Activity {
    private static final String LOG_TAG = "LockerActivity";
    /**
     * Zone identifier passed to the interstitial both at construction and before every load.
     */
    private static final int ZONE_ID = 645579;

    CashileApplication mApp;

    /**
     * Layout for a non-focusable, translucent, wrap-content window of type TYPE_PHONE; in this
     * file it is only copied into the touch listener.
     */
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_PHONE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT);

    /**
     * Static and shared: true from onCreate until an unlock, whether by swipe or by a closed
     * interstitial, sets it false.
     */
    public static boolean isLocked = false;

    private AppLovinSdk mAppLovinSdk;
    private AppLovinNativeAdService mAppLovinNativeAdService;
    private AppLovinNativeAd mNativeAd;

    private PropellerInterstitial mPropellerInterstitial;

    private ServiceConnection connection;

    private TextView timeTextView;

    private TextView dateText;

    private TextView locationText;

    private ImageView cashileLogo;

    private ImageView interstitialsView;

    private AutoResizeTextViewNew balance;

    private ImageView natveImage;

    private RelativeLayout cashileWidget;
    private EditText pass;

    private RelativeLayout unlockingLayout;

    /**
     * Receives the result of loadApplovinNative; a failed load is only logged, so the native image
     * stays as the layout left it.
     */
    private AppLovinNativeAdLoadListener mAppLovinNativeAdLoadListener = new AppLovinNativeAdLoadListener() {

        @Override
        public void onNativeAdsLoaded(final List nativeAds) {
            Log.d(LOG_TAG, "mAppLovinNativeAdLoadListener - onNativeAdsLoaded");
            // The callback is not assumed to run on the main thread, while Picasso's into and any
            // view updates must, so the display step is posted there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showApplovinNative(nativeAds);
                }
            });
        }

        @Override
        public void onNativeAdsFailedToLoad(int errorCode) {
            Log.d(LOG_TAG, "mAppLovinNativeAdLoadListener - onNativeAdsFailedToLoad");
        }
    };

    /**
     * Only logs the outcome of the impression postback; a failure is not retried.
     */
    private AppLovinPostbackListener mAppLovinPostbackListener = new AppLovinPostbackListener() {

        @Override
        public void onPostbackSuccess(String postbackUrl) {
            Log.d(LOG_TAG, "mAppLovinPostbackListener - onPostbackSuccess");
        }

        @Override
        public void onPostbackFailure(String postbackUrl, int errorCode) {
            Log.d(LOG_TAG, "mAppLovinPostbackListener - onPostbackFailure");
        }
    };

    /*
    Applovin Native APIs
     */
    private void initApplovinNative() {
        Log.d(LOG_TAG, "initApplovinNative");

        mAppLovinSdk = AppLovinSdk.getInstance(CashileApplication.getInstance());
        mAppLovinNativeAdService = mAppLovinSdk.getNativeAdService();
    }

    private void loadApplovinNative() {
        Log.d(LOG_TAG, "loadApplovinNative");

        // Does nothing unless initApplovinNative has run. Exactly one ad is requested, which
        // showApplovinNative relies on.
        if (mAppLovinNativeAdService != null)
            mAppLovinNativeAdService.loadNativeAds(1, mAppLovinNativeAdLoadListener);
    }

    private void showApplovinNative(final List<AppLovinNativeAd> nativeAds) {
        // Takes the first ad only; an empty list would throw here. Once set, mNativeAd is what
        // makes trackImpression report anything.
        mNativeAd = nativeAds.get(0);
        String videoUrl = mNativeAd.getVideoUrl();
        Picasso.with(CashileApplication.getInstance()).load(mNativeAd.getImageUrl()).into(natveImage);
    }

    private void trackImpression() {
        // mNativeAd is set only after a load, which needs the service from mAppLovinSdk, so
        // mAppLovinSdk is non-null inside this branch.
        if (mNativeAd != null) {
            String impressionUrl = mNativeAd.getImpressionTrackingUrl();
            // Fires the ad's impression URL asynchronously; the unlock does not wait for it.
            mAppLovinSdk.getPostbackService().dispatchPostbackAsync(impressionUrl, mAppLovinPostbackListener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both flags go on before setContentView, so the window shows above the keyguard and asks
        // for it to be dismissed.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_locker);

        isLocked = true;

        unlockingLayout = (RelativeLayout) findViewById(R.id.unlocking_layout);
        timeTextView = (TextView) findViewById(R.id.locker_time);

        natveImage = (ImageView) findViewById(R.id.native_image);
        pass = (EditText) findViewById(R.id.pass);

        interstitialsView = (ImageView) findViewById(R.id.interstitial_image);

        timeTextView.setText(Utils.getTime());
        // A left-to-right swipe unlocks the screen
        unlockingLayout.setOnTouchListener(new View.OnTouchListener() {
            // Copy of params kept by the listener; only the start coordinates are read in onTouch.
            private WindowManager.LayoutParams paramsF = params;
            private float initialX;
            private float initialY;

            @Override
            public boolean onTouch(View v, @NonNull MotionEvent event) {
                // The masked action ignores pointer indices, so extra fingers do not change the
                // DOWN/UP pairing.
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        initialX = event.getX();
                        initialY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float finalX = event.getX();
                        float finalY = event.getY();

                        // Only horizontal direction counts: any rightward movement unlocks,
                        // however small, and the vertical position is ignored. Down at x=100, up
                        // at x=101 unlocks; up at x=90 does nothing.
                        if (initialX < finalX) {
                            vibrate();
                            isLocked = false;
                            trackImpression();

                            finish();
                        }
                        break;
                }
                // Every event is consumed, including ACTION_DOWN; without that the view would not
                // receive the matching ACTION_UP.
                return true;
            }
        });

        // Any exception from starting the service is printed and swallowed, so the lock screen
        // still shows.
        try {
            startService(new Intent(this, LockScreenService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If a HOME key event reaches the activity it is consumed; all other keys go to the
        // default handling.
        if(keyCode == KeyEvent.KEYCODE_HOME)
            return true;

        return super.onKeyDown(keyCode, event);
    }

    private void vibrate() {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // A 200-millisecond pulse confirms an unlock.
        v.vibrate(200);
    }

    /*
    Interstitials
     */
    private void initPropellerInterstitial() {
        Log.d(LOG_TAG, "initPropellerInterstitial");

        // The interstitial is built with the application context. The listener must be registered
        // before loadPropellerInterstitial runs, since that method uses mPropellerInterstitial
        // directly.
        mPropellerInterstitial = new PropellerInterstitial(CashileApplication.getInstance(), ZONE_ID);
        mPropellerInterstitial.addListener(new IPropellerInterstitialListener() {
            @Override
            public void loaded(PropellerInterstitial propellerInterstitial) {
                Log.d(LOG_TAG, "IPropellerInterstitialListener native - loaded");
            }

            @Override
            public void failed(PropellerInterstitial propellerInterstitial, ErrorResponse errorResponse) {
                Log.d(LOG_TAG, "IPropellerInterstitialListener native - failed");
                // When the ad cannot load, the logo is shown in its place.
                cashileLogo.setVisibility(View.VISIBLE);
            }

            @Override
            public void shown(PropellerInterstitial propellerInterstitial) {
                Log.d(LOG_TAG, "IPropellerInterstitialListener native - shown");
                // Reports the display to the application through addBigView(false).
                CashileApplication.getInstance().addBigView(false);
            }

            @Override
            public void clicked(PropellerInterstitial propellerInterstitial) {
                Log.d(LOG_TAG, "IPropellerInterstitialListener native - clicked");
            }

            @Override
            public void closed(PropellerInterstitial propellerInterstitial) {
                // Closing the interstitial unlocks the same way as a swipe, but no AppLovin
                // impression is tracked on this path.
                Log.d(LOG_TAG, "IPropellerInterstitialListener native - closed");
                vibrate();
                isLocked = false;
                finish();
            }

            @Override
            public void expired(PropellerInterstitial propellerInterstitial) {
                Log.d(LOG_TAG, "IPropellerInterstitialListener native - expired");
                // An expired ad is replaced by loading a new one, with the same zone set again.
                loadPropellerInterstitial();
            }
        });
    }

    private void loadPropellerInterstitial() {
        Log.d(LOG_TAG, "loadPropellerInterstitial");

        // The zone is set again before each load, including reloads after expiry.
        mPropellerInterstitial.setZoneId(ZONE_ID);
        mPropellerInterstitial.load();
    }
}
