/*
 * Runs a screen of reward offer walls and native ad slots inside CashileActivity. onCreateView
 * binds the layout and shows or hides wall buttons from the activity's config. It also wires the
 * native ad listeners and starts a background thread that reloads two native ad slots every 20
 * seconds. The blinker field controls that thread: onPause and onDestroy clear it, and onResume
 * starts a new one. Each wall button shows a snackbar and then opens or loads its provider's wall.
 * Bound views are nulled by unbinding in onDestroyView, so late ad callbacks check a view for null
 * before touching the layout.
 */
package com.renbenix.cashile.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.adcash.mobileads.ads.AdcashInterstitial;
import com.adcash.mobileads.listeners.AdcashListener;
import com.adcash.mobileads.models.AdcashError;
import com.apptracker.android.nativead.ATNativeAd;
import com.apptracker.android.nativead.ATNativeAdCollection;
import com.apptracker.android.nativead.ATNativeAdOptions;
import com.apptracker.android.nativead.ATNativeListener;
import com.apptracker.android.track.AppTracker;
import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;
import com.renbenix.cashile.model.OfferWall;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorvinor.android.sdk.DorvinorSdk;
import com.dorvinor.android.sdk.configs.DorvinorOfferwallConfig;
import com.dorvinor.android.sdk.listeners.BaseWebAdListener;
import com.nativex.monetization.MonetizationManager;
import com.nativex.monetization.enums.NativeXAdPlacement;
import com.nativex.monetization.listeners.SessionListener;
import com.offertoro.sdk.OTOfferWallSettings;
import com.offertoro.sdk.interfaces.OfferWallListener;
import com.offertoro.sdk.sdk.OffersInit;
import com.playerize.superrewards.SuperRewards;
import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.ads.banner.RevMobBanner;
import com.revmob.ads.interstitial.RevMobFullscreen;
import com.smaato.soma.interstitial.Interstitial;
import com.squareup.picasso.Picasso;

import net.adxmi.android.AdManager;
import net.adxmi.android.os.OffersManager;
import net.pridedor.sdk.common.ads.native_ad.IPropellerNativeAdListener;
import net.pridedor.sdk.common.ads.native_ad.PropellerNativeAd;
import net.pridedor.sdk.internal.server.response.impl.ErrorResponse;

public class MoreOffersFragment extends Fragment {

    private static final String LOG_TAG = "MoreOffersFragment";

    /**
     * Set in onAttach from getActivity(); used as the context for the ad libraries and for config,
     * toolbar, snackbar and navigation calls.
     */
    CashileActivity mActivity;
    private CashileApplication mApp;

    private Unbinder mUnbinder;

    private View mFragmentView;

    /**
     * Static, so one value is shared by every instance of this fragment: true between onResume and
     * onPause, false after onPause or onDestroy.
     */
    private static boolean isRunning;

    /**
     * State of the info text toggle: 0 means the text is hidden, 1 means it is shown.
     */
    private int clicks = 0;

    private AdcashInterstitial adcashInterstitial;
    SuperRewards superRewards;

    private PropellerNativeAd mPropellerNativeAd;

    private FirebaseAnalytics mFirebaseAnalytics;

    private RevMob           revmob;
    private RevMobFullscreen fullscreen;
    private RevMobBanner     banner;
    /**
     * Reset to false at the start of initRevmob and set to true once a fullscreen ad arrives.
     */
    private boolean          fullscreenIsLoaded;

    /**
     * Zone passed to PropellerNativeAd when it is built and again before each load.
     */
    private static final int ZONE_ID = 645579;

    /**
     * Built by initNativeX; holds the callback that shows a ready ad once a session succeeds.
     */
    private SessionListener  sessionListener;

    private Interstitial interstitial;
    private String clickUrl;

    @BindView(R.id.dorvinor_offers_button)
    ImageView buttonDorviNor;

    @BindView(R.id.adscend_offers_button)
    ImageView buttonAdscend;

    @BindView(R.id.native_offers_button)
    ImageView buttonNativeX;

    @BindView(R.id.offertoro_offers_button)
    ImageView buttonOfferToro;

    @BindView(R.id.revmob_offers_button)
    ImageView buttonRevmob;

    @BindView(R.id.smaato_offers_button)
    ImageView buttonSmaato;

    @BindView(R.id.adcash_offers_button)
    ImageView buttonAdcash;

    @BindView(R.id.adxmi_offers_button)
    ImageView buttonAdxmi;

    @BindView(R.id.banner_webview_one)
    WebView mBannerWebViewOne;

    @BindView(R.id.more_offers_text)
    TextView mMoreOffersText;

    @BindView(R.id.open_walls_info)
    ImageView mShoHideText;

    @BindView(R.id.banner_layout_one)
    RelativeLayout mBannerLayoutOne;

    @BindView(R.id.banner_layout_two)
    RelativeLayout mBannerLayoutTwo;

    @BindView(R.id.banner_layout_three)
    RelativeLayout mBannerLayoutThree;

    @BindView(R.id.banner_layout_four)
    RelativeLayout mBannerLayoutFour;

    @BindView(R.id.installs_icon)
    ImageView mInstallsTab;

    @BindView(R.id.videos_icon)
    ImageView mVideosTab;

    @BindView(R.id.surveys_icon)
    ImageView mSurveysTab;

    @BindView(R.id.share_icon)
    ImageView mShareTab;

    @BindView(R.id.superrewards_button)
    Button mShowIntersitial;

    @BindView(R.id.native_layout_two)
    RelativeLayout layoutNativeTwo;

    @BindView(R.id.native_layout_three)
    RelativeLayout layoutNativeThree;

    @BindView(R.id.native_layout_four)
    RelativeLayout layoutNativeFour;

    @BindView(R.id.native_main_img_two)
    ImageView nativeMainImgTwo;

    @BindView(R.id.native_main_img_three)
    ImageView nativeMainImgThree;

    @BindView(R.id.native_main_img_four)
    ImageView nativeMainImgFour;

    @BindView(R.id.native_icon_two)
    ImageView nativeIconTwo;

    @BindView(R.id.native_icon_three)
    ImageView nativeIconThree;

    @BindView(R.id.native_icon_four)
    ImageView nativeIconFour;

    @BindView(R.id.native_headline_two)
    TextView headlineTwo;

    @BindView(R.id.native_headline_three)
    TextView headlineThree;

    @BindView(R.id.native_headline_four)
    TextView headlineFour;

    /**
     * Builds the native ad for slot four and registers its callbacks; loadPropellerNativeAd must
     * not run before this, because it uses mPropellerNativeAd.
     */
    private void initPropellerNativeAd(){
        mPropellerNativeAd = new PropellerNativeAd(mApp, ZONE_ID);
        mPropellerNativeAd.addListener(new IPropellerNativeAdListener() {
            @Override
            public void loaded(final PropellerNativeAd nativeAd) {
                Log.d(LOG_TAG, "IPropellerNativeAdListener - loaded");
                // Views are null once onDestroyView has unbound them, so a load that finishes
                // after that point is dropped here.
                if (headlineFour == null) {
                    return;
                }
                headlineFour.setText(nativeAd.getTitle());
                // fit() scales the icon to the ImageView's measured size.
                Picasso.with(mApp).load(nativeAd.getIconUrl()).fit().into(nativeIconFour);
                layoutNativeFour.setVisibility(View.VISIBLE);
                // Registers the slot-four layout with the ad; the separate icon and main image
                // listeners below open the click URL themselves.
                nativeAd.registerView(layoutNativeFour);
                nativeIconFour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nativeAd.openClickUrl();
                    }
                });
                nativeMainImgFour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nativeAd.openClickUrl();
                    }
                });
            }

            @Override
            public void failed(PropellerNativeAd nativeAd, ErrorResponse errorResponse) {
                Log.d(LOG_TAG, "IPropellerNativeAdListener - failed");
                // A failed load collapses slot four so that no empty frame is left on screen.
                if (layoutNativeFour != null) {
                    layoutNativeFour.setVisibility(View.GONE);
                }
            }

            @Override
            public void shown(PropellerNativeAd nativeAd) {
                Log.d(LOG_TAG, "IPropellerNativeAdListener - shown");
                // Each shown impression is counted through the application with addView(false),
                // the same call used for slot three.
                mApp.addView(false);

            }

            @Override
            public void clickUrlOpened(PropellerNativeAd nativeAd) {
                Log.d(LOG_TAG, "IPropellerNativeAdListener - clickUrlOpened");
            }

            @Override
            public void expired(PropellerNativeAd nativeAd) {
                Log.d(LOG_TAG, "IPropellerNativeAdListener - expired");
                // While refreshing, an expired ad is reloaded at once rather than waiting for the
                // next 20 s round.
                if (blinker != null) {
                    loadPropellerNativeAd();
                }
            }
        });
    }

    private void loadPropellerNativeAd(){
        Log.d(LOG_TAG, "loadPropellerNativeAd");
        // The zone is set again before every load, so repeated loads from the refresh thread all
        // use the same zone.
        mPropellerNativeAd.setZoneId(ZONE_ID);
        mPropellerNativeAd.load();
    }

    /**
     * Installs one static listener on AppTracker for slot three; onDestroy sets it back to null so
     * that later results no longer reach this fragment.
     */
    private void initLeadboltNative() {
        AppTracker.setNativeListener(new ATNativeListener() {
            @Override
            public void onAdsLoaded(ATNativeAdCollection atNativeAdCollection) {
                Log.d(LOG_TAG, "mLeadboltNativeListener - onAdsLoaded");
                // Uses only the first ad of the collection, so the collection must hold at least
                // one ad.
                final ATNativeAd nativeAd = (ATNativeAd) atNativeAdCollection.getAds().get(0);
                // The callback's thread is not assumed to be the UI thread, so the view work is
                // posted to it; the null check inside skips it once the views are unbound.
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        if(layoutNativeThree != null){
                            showLeadboltNative(nativeAd);
                        }
                    }
                });
            }

            @Override
            public void onAdClicked(ATNativeAd atNativeAd) {
                Log.d(LOG_TAG, "mLeadboltNativeListener - onAdClicked");
            }

            @Override
            public void onAdsFailed(String s) {
                Log.d(LOG_TAG, "mLeadboltNativeListener - onAdsFailed");

                // Hides slot three on the UI thread after a failed load, as long as the view is
                // still bound.
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        if(layoutNativeThree != null){
                            layoutNativeThree.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Asks for ads sized 320 by 50; the result arrives through the listener set in
     * initLeadboltNative.
     */
    private void loadLeadboltNative() {
        ATNativeAdOptions anAdOptions = new ATNativeAdOptions();
        anAdOptions.setWidth(320);
        anAdOptions.setHeight(50);

        AppTracker.loadNativeAds(anAdOptions);
    }

    /**
     * Fills slot three with the ad's title and icon and routes clicks on the icon and main image
     * to doClick. It counts the view, logs the impression to Answers and the default tracker with
     * the user token, and only then reports the impression to the ad.
     */
    private void showLeadboltNative(final ATNativeAd nativeAd) {
        headlineThree.setText(nativeAd.getTitle());
        Picasso.with(mApp).load(nativeAd.getIconUrl()).fit().into(nativeIconThree);
        layoutNativeThree.setVisibility(View.VISIBLE);
        nativeIconThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeAd.doClick(mApp);
            }
        });
        nativeMainImgThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeAd.doClick(mApp);
            }
        });
        mApp.addView(false);
        Answers.getInstance().logCustom(new CustomEvent("LeadboltNative impression").putCustomAttribute("token", mApp.getToken()));
        mApp.getDefaultTracker().send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("LeadboltNative impression")
                .set("token", mApp.getToken())
                .build());
        // getTodayViews() is read after addView, so the logged total already includes this
        // impression.
        Log.d(LOG_TAG, "*************** LeadboltBanner View Added! Total Views now: " + String.valueOf(mApp.getTodayViews()) + " ***************");
        nativeAd.doImpression();
    }

    /**
     * Only sets up the interstitial: loading starts when the wall button is tapped, and the ad is
     * shown as soon as onAdLoaded fires.
     */
    private void initAdcash(){
        adcashInterstitial = new AdcashInterstitial("YOUR_ADCASH_ZONE_ID");
        adcashInterstitial.setAdListener(new AdcashListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLoaded() {
                adcashInterstitial.show(mActivity);
            }

            @Override
            public void onAdFailedToLoad(AdcashError adcashError) {
                // A failed load is shown to the user as having no campaigns in their country,
                // whatever the AdcashError says.
                showSnackbar("We regret there are currently no campaigns running in your country.");
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }
        });
    }

    /**
     * Starts AdManager with the app id and secret, then tells OffersManager that the app has
     * launched.
     */
    private void initAdxmi(){
        AdManager.getInstance(mActivity).init("YOUR_ADXMI_APP_ID", "YOUR_ADXMI_APP_SECRET");
        OffersManager.getInstance(mActivity).onAppLaunch();
    }

    private void  initOfferToro() {
        OTOfferWallSettings offerWallSettings = OTOfferWallSettings.getInstance();
        // The user key is the user id and the device id joined by ';', so user 42 on device abc
        // gives "42;abc"; the same key format is used for the analytics calls and SuperRewards.
        offerWallSettings.configInit("YOUR_OFFERTORO_APP_ID","YOUR_OFFERTORO_SECRET_KEY",String.valueOf(mApp.getUserId_2())+";"+mApp.getDeviceId2());
    }

    /**
     * Runs on each tap of the wall button. It starts two sessions, each with its own listener: the
     * first loads the fullscreen ad when its session starts, and the second loads the banner or
     * shows the snackbar if its session fails.
     */
    private void  initRevmob(){
        fullscreenIsLoaded = false;
        revmob = RevMob.startWithListener(mActivity, new RevMobAdsListener() {
            public void onRevMobSessionStarted() {
                loadFullscreen();
            }
        }, "YOUR_REVMOB_APP_ID");
        // revmob is reassigned here, so loadBanner and loadFullscreen both use the object returned
        // by this second call.
        revmob = RevMob.startWithListener(mActivity, new RevMobAdsListener() {
            public void onRevMobSessionStarted() {
                loadBanner();
                Log.i("RevMob", "Session Started");
            }

            public void onRevMobSessionNotStarted(String message) {
                Log.i("RevMob", "Session Failed to Start");
                showSnackbar("We regret there are currently no campaigns running in your country.");
            }
        }, "YOUR_REVMOB_APP_ID");
    }

    private void loadBanner(){
        // The banner is stored in a field so that showBanner can add it to the layout once
        // onRevMobAdReceived fires.
        banner = revmob.preLoadBanner(mActivity, new RevMobAdsListener(){
            public void onRevMobAdReceived(){
                showBanner();
                Log.i("RevMob","Banner Ready to be Displayed");
            }
            public void onRevMobAdNotReceived(String raw){
                Log.i("RevMob","Banner Not Failed to Load");
            }
            public void onRevMobAdDisplayed(){
                Log.i("RevMob","Banner Displayed");
            }
        });
    }

    private void showBanner(){
        // Adding a view must happen on the UI thread, so the insertion is posted there.
        // mFragmentView must still hold the layout that has the revmob_banner container.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup view = (ViewGroup) mFragmentView.findViewById(R.id.revmob_banner);
                view.addView(banner);
                banner.show();
            }
        });

    }

    private void loadFullscreen(){
        // The fullscreen ad shows itself as soon as it is received, and displaying it reports one
        // offer-wall use to the activity through updateOfferwall(1).
        fullscreen = revmob.createFullscreen(mActivity, new RevMobAdsListener(){
            public void onRevMobAdReceived(){
                Log.i("RevMob","Fullscreen loaded.");
                fullscreenIsLoaded = true;
                fullscreen.show();
            }
            public void onRevMobAdNotReceived(String raw){
                Log.i("RevMob","Fullscreen not received.");
            }
            public void onRevMobAdDismissed(){
                Log.i("RevMob","Fullscreen dismissed.");
            }
            public void onRevMobAdClicked(){
                Log.i("RevMob","Fullscreen clicked.");
            }
            public void onRevMobAdDisplayed(){
                Log.i("RevMob","Fullscreen displayed.");
                mActivity.updateOfferwall(1);
            }
        });
    }

    private void initNativeX(){
        // Only builds the listener and keeps it in sessionListener; on a successful session it
        // shows the Game_Launch placement ad if one is ready.
        sessionListener = new SessionListener() {
            @Override
            public void createSessionCompleted(final boolean success, final boolean isOfferWallEnabled, final String errorMsg) {
                if (success) {
                    if (MonetizationManager.isAdReady(NativeXAdPlacement.Game_Launch)) {
                        MonetizationManager.showReadyAd(mActivity, NativeXAdPlacement.Game_Launch, null);
                    }
                }
            }
        };
    }

    private void initSomatoAd(){
        // Called only from setUpConfig when the config's flag for this wall is 1, so interstitial
        // stays null otherwise; actionSmaato checks for that.
        interstitial = new Interstitial(getContext());
        interstitial.getAdSettings().setPublisherId(1100021175L);
        interstitial.getAdSettings().setAdspaceId(130126846L);
    }

    // Reloads the native ads every 20 seconds until stopRefresh() clears blinker
    Runnable runnable = new Runnable() {
        public void run() {
            Thread thisThread = Thread.currentThread();
            // Each pass checks that blinker still points to this thread. Clearing blinker, or
            // replacing it with a new thread, makes this thread stop at its next check.
            while (blinker == thisThread){
                loadLeadboltNative();
                loadPropellerNativeAd();
                try {
                    // Because the check runs only after the sleep, a thread can keep sleeping for
                    // up to 20 s after stopRefresh before it exits.
                    Thread.sleep(20000);
                } catch (InterruptedException e) {
                    // An interrupt does not end the loop; only the blinker check does.
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * volatile so that the refresh thread sees blinker being cleared or replaced by the UI thread.
     */
    private volatile Thread blinker;
    /**
     * Set to true by stopRefresh; the refresh loop checks only blinker.
     */
    private volatile boolean stopThread;

    /**
     * Called from onPause and onDestroy. onCreateView starts a refresh thread, and onResume starts
     * one again if it was stopped.
     */
    public void stopRefresh(){
        // Clearing blinker is what stops the loop, since each refresh thread runs only while
        // blinker equals that thread.
        blinker = null;
        stopThread = true;
    }

    /**
     * Stores the application singleton and the host activity, which must be a CashileActivity
     * because of the cast; every later step depends on these two fields.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(LOG_TAG, "onAttach");
        mApp = CashileApplication.getInstance();
        mActivity = (CashileActivity) getActivity();
    }

    /**
     * Order matters here: views must be bound before setUpConfig and the ad listeners touch them,
     * and the native listeners must be set before any load starts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreateView");

        mFragmentView = inflater.inflate(R.layout.fragment_more_offers, container, false);
        // Keeps the Unbinder so that onDestroyView can release the bound views.
        mUnbinder = ButterKnife.bind(this, mFragmentView);
        mActivity.getToolbarTitle().setText(getString(R.string.more_offers_title));

        mFirebaseAnalytics =  FirebaseAnalytics.getInstance(getContext());

        // Tells the application which screen is open by passing the string "home".
        mApp.setFragmentOpen("home");

        setUpConfig();

        initLeadboltNative();

        initPropellerNativeAd();
        // Starts a slot-four load at once; the refresh thread started below loads both slots again
        // in its first pass.
        loadPropellerNativeAd();
        initOfferToro();
        initAdcash();
        superRewards = new SuperRewards(getResources(), "com.playerize.awesomeapp");

        // Starting the thread sets blinker, so the first onResume after this sees a non-null
        // blinker and does not start a second loop.
        blinker = new Thread(runnable);
        blinker.start();
        mActivity.initMobPartnerAdInterstitial();

        Log.d(LOG_TAG, "onCreateView ends");
        return mFragmentView;
    }

    /**
     * If there is no config or no offer wall section, each button keeps the visibility set in the
     * layout. For each flag, 0 hides the button, 1 shows it, and any other value leaves it
     * unchanged.
     */
    private void setUpConfig(){
        Log.d(LOG_TAG, "setUpConfig");
        if(mActivity.getConfig() != null && mActivity.getConfig().getOfferWall() != null) {
            OfferWall offerWall = mActivity.getConfig().getOfferWall();
            switch (offerWall.getAdscend()) {
                case 0:
                    buttonAdscend.setVisibility(View.GONE);
                    break;
                case 1:
                    buttonAdscend.setVisibility(View.VISIBLE);
                    break;
            }

            switch (offerWall.getDorvinor()) {
                case 0:
                    buttonDorviNor.setVisibility(View.GONE);
                    break;
                case 1:
                    buttonDorviNor.setVisibility(View.VISIBLE);
                    break;
            }

            switch (offerWall.getRevmob()) {
                case 0:
                    buttonRevmob.setVisibility(View.GONE);
                    break;
                case 1:
                    buttonRevmob.setVisibility(View.VISIBLE);
                    break;
            }
            switch (offerWall.getSmaato()) {
                case 0:
                    buttonSmaato.setVisibility(View.GONE);
                    break;
                case 1:
                    // The interstitial is created only here, when the flag is 1.
                    initSomatoAd();
                    buttonSmaato.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        Log.d(LOG_TAG, "onPause");
        // Stops the refresh loop so that no ad loads run while the fragment is paused.
        stopRefresh();
        this.isRunning = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d(LOG_TAG, "onResume");
        // Restarts the refresh thread stopped in onPause.
        super.onResume();
        this.isRunning = true;
        // blinker is null only after onPause or onDestroy has cleared it, so a resume restarts the
        // loop but never starts a second one.
        if (blinker == null) {
            blinker = new Thread(runnable);
            blinker.start();
        }
    }

    @Override
    public void onDestroy() {
        Log.d(LOG_TAG, "onDestroy");
        stopRefresh();
        isRunning = false;
        // Removes the static AppTracker listener, which would otherwise keep calling back into
        // this fragment.
        AppTracker.setNativeListener(null);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // After unbind, the bound view fields are null; the null checks in the ad callbacks rely
        // on this.
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.adscend_offers_button)
    public void actionAdscend(){
        showSnackbar("Please wait , fetching Adscend Offer Wall");
        // The snackbar appears on the activity's drawer layout while the activity opens its offers
        // screen.
        mActivity.startOffersActivity();
    }

    @OnClick(R.id.adcash_offers_button)
    public void actionAdcash(){
        showSnackbar("Please wait , fetching Adcash Offer Wall");
        // Loading goes through the listener from initAdcash, which shows the ad on success or the
        // snackbar on failure.
        adcashInterstitial.loadAd();
    }

    @OnClick(R.id.revmob_offers_button)
    public void actionRevmob(){
        showSnackbar("Please wait , fetching Revmob Offer Wall");
        // A new pair of sessions is started on every tap, each time resetting fullscreenIsLoaded.
        initRevmob();
    }

    @OnClick(R.id.smaato_offers_button)
    public void actionSmaato(){
        // Does nothing when the config did not turn this wall on, because interstitial was never
        // created then.
        if(interstitial != null){
            showSnackbar("Please wait , fetching Smaato Offer Wall");
            // The listener is set again on each tap, before the load starts, so the ready callback
            // can show the ad.
            interstitial.setInterstitialAdListener(new com.smaato.soma.interstitial.InterstitialAdListener(){

                @Override
                public void onReadyToShow() {
                    interstitial.show();
                }

                @Override
                public void onWillOpenLandingPage() {

                }

                @Override
                public void onWillShow() {

                }

                @Override
                public void onWillClose() {
                    // Closing the interstitial reports one offer-wall use to the activity.
                    mActivity.updateOfferwall(1);
                }

                @Override
                public void onFailedToLoadAd() {
                    showSnackbar("We regret there are currently no campaigns running in your country.");
                }
            });
            interstitial.asyncLoadNewBanner();
        }
    }

    @OnClick(R.id.offertoro_offers_button)
    public void actionOfferToro(){
        showSnackbar("Please wait , fetching Offer Toro Offer Wall");
        //Show OfferWall
        OffersInit offers = OffersInit.getInstance();
        // The wall is opened first and the listener is set after that. Credits reported by the
        // listener add one offer-wall use to the activity.
        offers.showOfferWall(mActivity);
        OffersInit.getInstance().setOfferWallListener(new OfferWallListener() {
            @Override
            public void onOTOfferWallInitSuccess() {}
            @Override
            public void onOTOfferWallInitFail(String errorMessage) {
                showSnackbar("We regret there are currently no campaigns running in your country.");
            }
            @Override
            public void onOTOfferWallOpened() {}
            @Override
            public void onOTOfferWallCredited(double credits, double totalCredits) {
                mActivity.updateOfferwall(1);
            }
            @Override
            public void onOTOfferWallClosed() {}
        });
    }

    @OnClick(R.id.native_icon_two)
    public void actionShowNativeIconTwo(){
        // Does nothing for a null or empty target.
        if (clickUrl != null && !clickUrl.isEmpty()) {
            // The prefix is written back into clickUrl, so a later tap sees the scheme and does
            // not add it again.
            if(!clickUrl.startsWith("http://") && !clickUrl.startsWith("https://")){
                clickUrl = "http://" + clickUrl;
            }

            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
                startActivity(browserIntent);
            }
            catch (ActivityNotFoundException e) {
                // When no installed app can open the target, the tap is only logged.
                Log.v(LOG_TAG,"No application can handle this request.");
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.native_layout_two)
    public void actionShowNativeTwo(){
        // Same steps as actionShowNativeIconTwo, for taps on the slot-two layout itself.
        if (clickUrl != null && !clickUrl.isEmpty()) {
            if(!clickUrl.startsWith("http://") && !clickUrl.startsWith("https://")){
                clickUrl = "http://" + clickUrl;
            }

            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
                startActivity(browserIntent);
            }
            catch (ActivityNotFoundException e) {
                Log.v(LOG_TAG,"No application can handle this request.");
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.open_walls_info)
    public void actionShowInfoText(){
        // Switches between the two states: 0 shows the text and the hide icon, 1 hides the text
        // and shows the show icon.
        switch (clicks){
            case 0:
                mShoHideText.setBackgroundResource(R.drawable.hide_text);
                mMoreOffersText.setVisibility(View.VISIBLE);
                clicks = 1;
                break;
            case 1:
                mShoHideText.setBackgroundResource(R.drawable.show_text);
                mMoreOffersText.setVisibility(View.GONE);
                clicks = 0;
                break;
        }
    }

    @OnClick(R.id.dorvinor_offers_button)
    public void actionDorviNor(){
        showSnackbar("Please wait , fetching DorviNor Offer Wall");
        // The wall is built with its placement and listener and then shown; only a load failure
        // gives feedback to the user, through the snackbar.
        DorvinorSdk.getInstance().showOfferWall(new DorvinorOfferwallConfig.Builder()
                .setPlacementId("YOUR_DORVINOR_PLACEMENT_ID")
                .setListener(new BaseWebAdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad() {
                        showSnackbar("We regret there are currently no campaigns running in your country.");
                    }

                    @Override
                    public void onAdShown() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdClosed() {

                    }
                })
                .build(mActivity));
    }

    @OnClick(R.id.superrewards_button)
    public void actionInterstitial(){
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "More offers Super");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Super Rewards");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

        mApp.getDefaultTracker().send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("More Offers: Super Rewards")
                .set("User ID", String.valueOf(mApp.getUserId_2()) + ";"+mApp.getDeviceId2())
                .build());
        superRewards.showOffers(mActivity, "YOUR_SUPERREWARDS_APP_HASH", String.valueOf(mApp.getUserId_2()) + ";"+mApp.getDeviceId2());
    }

    @OnClick(R.id.videos_icon)
    public void actionVideos(){

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "More offers Video");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Video Offers");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

        mApp.getDefaultTracker().send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("Video Offers")
                .set("User ID", String.valueOf(mApp.getUserId_2()) + ";"+mApp.getDeviceId2())
                .build());
        mActivity.replaceFragment(new VideosFragmentNew());
    }

    @OnClick(R.id.surveys_icon)
    public void actionSurveys(){
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "More offers Surveys");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Surveys");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

        mApp.getDefaultTracker().send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("Surveys")
                .set("User ID", String.valueOf(mApp.getUserId_2()) + ";"+mApp.getDeviceId2())
                .build());
        mActivity.replaceFragment(new SurveysFragment());
    }

    @OnClick(R.id.installs_icon)
    public void actionInstalls(){
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "More offers App Installs");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "App Installs");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

        mApp.getDefaultTracker().send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("App Installs")
                .set("User ID", String.valueOf(mApp.getUserId_2()) + ";"+mApp.getDeviceId2())
                .build());
        mActivity.replaceFragment(new InstallsFragment());
    }

    @OnClick(R.id.share_icon)
    public void actionShare(){
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Share");
        // The share tap is logged under Firebase's SIGN_UP event rather than SELECT_CONTENT, and
        // it has only an item name, with no item id.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, params);

        mApp.getDefaultTracker().send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("Share")
                .set("User ID", String.valueOf(mApp.getUserId_2()) + ";"+mApp.getDeviceId2())
                .build());
        mActivity.replaceFragment(new ShareFragment());
    }

    final void showSnackbar(String message) {
        // The duration is given in milliseconds, so the snackbar stays for 10 seconds unless it is
        // touched.
        final Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(), message, 10000);
        View v = snackbar.getView();
        // Any touch on the snackbar dismisses it; returning true consumes the touch so it does not
        // reach the views below.
        v.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent e) {
                snackbar.dismiss();
                return true;
            }
        });
        snackbar.show();
    }
}
