/*
 * Shows a screen of rewarded video buttons, one per ad SDK, whose visibility and SDK setup follow
 * integer flags in the hosting activity's video config. onAttach caches the application and
 * activity, and onCreateView then binds the views, applies the config and shows a one-time
 * instructions dialog whose dismissal is stored in shared preferences. Each button click follows
 * the same pattern: show the activity's progress dialog when Utils.dialogCheck allows it, ask the
 * SDK for an ad, dismiss the dialog when the ad loads or fails, show an apology snackbar on
 * failure, and call mActivity.updateVideo(1) when a reward event arrives. Footer icons swap in
 * other fragments through the activity.
 */
package com.renbenix.cashile.fragments;

import android.app.Presentation;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.appnext.ads.fullscreen.RewardedVideo;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnVideoEnded;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;
import com.renbenix.cashile.model.Video;
import com.renbenix.cashile.utils.Utils;
import com.lantano.adsmobusi.LantanoAd;
import com.lantano.adsmobusi.LantanoAdListener;
import com.lantano.adsmobusi.LantanoAdLog;
import com.lantano.adsmobusi.LantanoAdType;
import com.nativex.monetization.MonetizationManager;
import com.nativex.monetization.business.reward.Reward;
import com.nativex.monetization.communication.RedeemRewardData;
import com.nativex.monetization.enums.AdEvent;
import com.nativex.monetization.enums.NativeXAdPlacement;
import com.nativex.monetization.listeners.OnAdEventV2;
import com.nativex.monetization.listeners.RewardListener;
import com.nativex.monetization.listeners.SessionListener;
import com.nativex.monetization.mraid.AdInfo;
import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.ads.interstitial.RevMobFullscreen;
import com.smaato.soma.video.RewardedVideoListener;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.VideoListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.Orientation;
import com.vungle.publisher.VunglePub;

import net.adxmi.android.AdManager;
import net.adxmi.android.video.VideoAdListener;
import net.adxmi.android.video.VideoAdManager;
import net.adxmi.android.video.VideoAdRequestListener;

/**
 * Implements the Smaato RewardedVideoListener and the NativeX RewardListener so the fragment
 * itself can receive those callbacks; the Smaato button handler registers its own anonymous
 * listener, whose completion handling differs from the fragment-level methods at the bottom.
 */
public class VideosFragmentNew extends Fragment implements RewardedVideoListener, RewardListener {
    private static final String LOG_TAG = "VideosFragmentNew";

    /**
     * Toggle icon for the explanatory text; its background and mVideoText's visibility are
     * switched together by actionShowTextInfo, driven by the clicks counter.
     */
    @BindView(R.id.open_video_info)
    ImageView mShoHideText;

    @BindView(R.id.video_text)
    TextView mVideoText;

    private View mFragmentView;

    private Unbinder mUnbinder;

    /**
     * Application singleton, cached in onAttach, that holds user and device ids, the open-fragment
     * marker and the widget-disabled flag.
     */
    private CashileApplication mApp;

    /**
     * Host activity, cast in onAttach; it supplies the config, toolbar, drawer layout for
     * snackbars, the progress dialog, updateVideo and replaceFragment.
     */
    private CashileActivity mActivity;

    /**
     * Two-state counter for actionShowTextInfo: 0 means the text is hidden, 1 means it is shown;
     * no other value is ever written.
     */
    private int clicks = 0;

    @BindView(R.id.smaato_video_button)
    ImageView buttonSmaato;

    @BindView(R.id.lantano_video_button)
    ImageView buttonLantano;

    @BindView(R.id.revmob_video_button)
    ImageView buttonRevmob;

    @BindView(R.id.startapp_videos_button)
    RelativeLayout buttonStartApp;

    @BindView(R.id.adxmi_videos_button)
    ImageView buttonAdxmi;

    @BindView(R.id.adscend_video_button)
    ImageView buttonAdscend;

    @BindView(R.id.vungle_videos_button)
    ImageView buttonVungle;

    @BindView(R.id.appnext_video_button)
    ImageView buttonAppnext;

    @BindView(R.id.appnext_rewarded_button)
    Button buttonAppnextR;

    private Presentation mProgressDialog;

    @BindView(R.id.appodeal_video_button)
    ImageView buttonAppodeal;

    @BindView(R.id.native_video_button)
    ImageView buttonNativeX;

    @BindView(R.id.applovin_video_button)
    ImageView buttonApplovin;

    private SessionListener sessionListener;


    private LantanoAd lantanoAd;

    /**
     * Created by initVungleVideo; actionVungle checks it for null before registering listeners and
     * playing.
     */
    private VunglePub vunglePub;
    /**
     * Obtained from vunglePub after init and tuned there, then passed to every playAd call so
     * orientation and sound settings apply.
     */
    private AdConfig globalAdConfig;

    private RevMob revmob;
    /**
     * Assigned by loadRevmobVideo; its own load callback calls showRewardedVideo on this field, so
     * the field must hold the instance before that callback fires.
     */
    private RevMobFullscreen revmobVideo;
    private AppLovinIncentivizedInterstitial myIncent;
    /**
     * Rewarded video Smaato
     */
    private com.smaato.soma.video.RewardedVideo rewardedVideo;
    /**
     * Written only by the RevMob flow: reset to false when a session starts, set to true when the
     * rewarded video loads, and back to false when it fails or starts playing.
     */
    private boolean rewardedVideoIsLodaded;

    private boolean canShowAds = false;

    /**
     * Footer icons; each click replaces this fragment with another one through
     * mActivity.replaceFragment.
     */
    @BindView(R.id.installs_icon)
    ImageView mInstallsTab;
    @BindView(R.id.more_offers_icon)
    ImageView mMoreOffersTab;
    @BindView(R.id.surveys_icon)
    ImageView mSurveysTab;
    @BindView(R.id.share_icon)
    ImageView mShareTab;



    /**
     * Views looked up inside installsDialogView by installFirstTimeDialog; the button is the only
     * way to close the non-cancelable dialog.
     */
    LinearLayout installsLayer;
    Button installsDialogGotItBtn;
    /**
     * Editor and preferences both use the "INSTALLS_FIRST_TIME_DIALOG" file; the key
     * "INSTALL_DIALOG_CLOSED" records whether the user has pressed the dialog's button.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;
    private AlertDialog.Builder installsBuilder;
    private AlertDialog installsDialog;
    /**
     * Cached result of checkIfFirstTimeDialogClosed, read right after it in onCreateView to decide
     * whether to show the dialog.
     */
    private boolean isClosedDialog;
    private View installsDialogView;

    // Appnext
    private RewardedVideo mAppnextVideo;


    /**
     * Runs before onCreateView, so mApp and mActivity are ready there; the cast throws
     * ClassCastException if the host is not a CashileActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(LOG_TAG, "onAttach");
        mApp = CashileApplication.getInstance();
        mActivity = (CashileActivity)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreateView");
        // Inflated without attaching to the container; the fragment framework adds the returned
        // view itself.
        mFragmentView = inflater.inflate(R.layout.fragment_videos_new, container, false);
        // Binding must happen before setUpConfig, which changes the visibility of the bound
        // buttons; the Unbinder is released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, mFragmentView);
        // The dialog layout is inflated up front so installFirstTimeDialog can find its button and
        // set it as the builder's view.
        installsDialogView = inflater.inflate(R.layout.dialog_installs, container, false);

        mActivity.getToolbarTitle().setText(getString(R.string.videos_title));
        // Marks "home" as the open fragment in the application; the Appnext close handler later
        // overwrites this with "earn_more_videos".
        mApp.setFragmentOpen("home");

        setUpConfig();

        /*
            Install first time DIALOG & check if first time dialog is closed
         */
        installFirstTimeDialog();
        // installFirstTimeDialog must run first because it creates installsDialog; this call then
        // fills isClosedDialog from preferences, false if the key was never written.
        checkIfFirstTimeDialogClosed();
        // if is not closed, show dialog
        if(!isClosedDialog) {
            installsDialog.show();
        }


        Log.d(LOG_TAG, "onCreateView ends");
        return mFragmentView;
    }

    /**
     * Applies the config's per-network integer flags: 0 hides the button, 1 runs that SDK's init
     * (where one exists) and shows the button. Any other value matches no case and leaves the
     * layout's default visibility. If the config or its video section is null, nothing changes at
     * all. Example: getVungle() returning 1 calls initVungleVideo and makes buttonVungle VISIBLE,
     * while 2 leaves it as inflated.
     */
    private void setUpConfig() {
        Log.d(LOG_TAG, "setUpConfig");

        if (mActivity.getConfig() != null && mActivity.getConfig().getVideo() != null) {

            Video video = mActivity.getConfig().getVideo();

            // The Adscend button needs no SDK setup here because its click is handed to the
            // activity.
            switch (video.getAdscend()) {
                case 0:
                    buttonAdscend.setVisibility(View.GONE);
                    break;
                case 1:
                    buttonAdscend.setVisibility(View.VISIBLE);
                    break;
            }

            switch (video.getAdxmi()) {
                case 0:
                    buttonAdxmi.setVisibility(View.GONE);
                    break;
                case 1:
                    initAdxmiVideo();
                    buttonAdxmi.setVisibility(View.VISIBLE);
                    break;
            }

            switch (video.getAppnext()) {
                case 0:
                    buttonAppnext.setVisibility(View.GONE);
                    break;
                case 1:
                    initAppnextRewardedVideo();
                    buttonAppnext.setVisibility(View.VISIBLE);
                    break;
            }

            switch (video.getLantano()) {
                case 0:
                    buttonLantano.setVisibility(View.GONE);
                    break;
                case 1:
                    initLantanoVideo();
                    buttonLantano.setVisibility(View.VISIBLE);
                    break;
            }

            // RevMob has no init step here; its session is started on each click by
            // startRevmobSession.
            switch (video.getRevmob()) {
                case 0:
                    buttonRevmob.setVisibility(View.GONE);
                    break;
                case 1:
                    buttonRevmob.setVisibility(View.VISIBLE);
                    break;
            }

            switch (video.getSmaato()) {
                case 0:
                    buttonSmaato.setVisibility(View.GONE);
                    break;
                case 1:
                    initSmaatoRewardedVideo();
                    buttonSmaato.setVisibility(View.VISIBLE);
                    break;
            }

            switch (video.getStartapp()) {
                case 0:
                    buttonStartApp.setVisibility(View.GONE);
                    break;
                case 1:
                    initStartAppVideo();
                    buttonStartApp.setVisibility(View.VISIBLE);
                    break;
            }

            switch (video.getVungle()) {
                case 0:
                    buttonVungle.setVisibility(View.GONE);
                    break;
                case 1:
                    initVungleVideo();
                    buttonVungle.setVisibility(View.VISIBLE);
                    break;
            }


        }
    }

    private void initAdxmiVideo() {
        // Registers this Adxmi app with its id and secret; actionAdxmi then reaches the SDK
        // through VideoAdManager.getInstance.
        AdManager.getInstance(mActivity).init("YOUR_ADXMI_APP_ID", "YOUR_ADXMI_APP_SECRET");

    }

    /**
     * Initializes the Vungle singleton with the app id and adjusts its global config once, so each
     * later playAd call reuses the same orientation and sound settings.
     */
    private void initVungleVideo() {
        final String app_id = "YOUR_VUNGLE_APP_ID";
        vunglePub = VunglePub.getInstance();
        vunglePub.init(mActivity, app_id);

        globalAdConfig = vunglePub.getGlobalAdConfig();
        globalAdConfig.setOrientation(Orientation.autoRotate);
        globalAdConfig.setSoundEnabled(true);
    }

    private void initStartAppVideo() {
        // Passed as the SDK's return-ads switch, set to true here.
        boolean isReturnAds = true;
        StartAppSDK.init(mActivity, "YOUR_STARTAPP_APP_ID", isReturnAds);
    }


    /**
     * Starts a new RevMob session on every click and clears the loaded flag; the listener chains
     * into loadRevmobVideo once the session starts, so a video is requested only after the session
     * is up, and an apology snackbar appears if it does not start.
     */
    private void startRevmobSession() {
        rewardedVideoIsLodaded = false;
        final String AppID = "YOUR_REVMOB_APP_ID";

        // The returned session object is kept in revmob, which loadRevmobVideo uses to create the
        // rewarded video.
        revmob = RevMob.startWithListener(mActivity, new RevMobAdsListener() {
            @Override
            public void onRevMobSessionStarted() {

                loadRevmobVideo();

            }

            @Override
            public void onRevMobSessionNotStarted(String message) {
                showSnackbar("We apologize but this video is currently not available/serving in your country. Please try again to see another video instead.");

            }
        }, AppID);
    }


    /**
     * Creates the Lantano ad object with logging enabled and sets its zone; the listener is
     * attached later in actionLantano, just before load.
     */
    private void initLantanoVideo() {
        LantanoAdLog.setLoggable(true);
        lantanoAd = new LantanoAd(getContext());
        lantanoAd.setZoneId("YOUR_LANTANO_ZONE_ID");


    }

    /**
     * Sets up Appodeal for rewarded video after disabling one named network and the location
     * permission check. Loaded, failed and shown all dismiss the progress dialog; only failure
     * also shows a snackbar. The finished callback credits one video whatever amount and name it
     * receives, and closing does nothing.
     */
    private void initAppoDealRewardedVideo() {
        String appKey = "YOUR_APPODEAL_APP_KEY";
        Appodeal.disableNetwork(mActivity, "cheetah");
        Appodeal.disableLocationPermissionCheck();
        // 128: rewarded video ad type
        Appodeal.initialize(mActivity, appKey, 128);

        Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
            @Override
            public void onRewardedVideoLoaded() {


                if(Utils.dialogCheck(mActivity, VideosFragmentNew.this)) {
                    mActivity.dismissProgressDialog();
                }

            }

            @Override
            public void onRewardedVideoFailedToLoad() {
                if(Utils.dialogCheck(mActivity, VideosFragmentNew.this)) {
                    mActivity.dismissProgressDialog();
                }

                // Uses the standard LENGTH_LONG snackbar, which, unlike showSnackbar, is not
                // dismissed on touch.
                Snackbar snackbar = Snackbar.make( mActivity.getDrawerLayout() , "We apologize but this video is currently not available/serving in your country. Please try again to see another video instead.", Snackbar.LENGTH_LONG );
                snackbar.show();

            }

            @Override
            public void onRewardedVideoShown() {
                if(Utils.dialogCheck(mActivity, VideosFragmentNew.this)) {
                    mActivity.dismissProgressDialog();
                }

            }

            @Override
            public void onRewardedVideoFinished(int amount, String name) {
                    mActivity.updateVideo(1);
            }


            @Override
            public void onRewardedVideoClosed(boolean b) {

            }
        });
    }



    /**
     * Builds the NativeX session listener: a successful session dismisses the progress dialog and
     * fetches an ad for the Level_Failed placement, and a NO_AD event shows the apology snackbar.
     * Every ad event dismisses the dialog first, whatever its type.
     */
    private void initNativeXRewardedVideo() {

        // Registers the fragment's own onRedeem; the setRewardListener call further down registers
        // an anonymous listener that credits one video instead.
        MonetizationManager.setRewardListener(this);


         sessionListener = new SessionListener() {
            @Override
            public void createSessionCompleted(boolean success, boolean hasAd, String recommendedMessage) {
                if (success)
                {
                    //Success. Now we can fetch ads.
                    if(Utils.dialogCheck(mActivity, VideosFragmentNew.this)) {
                        mActivity.dismissProgressDialog();
                    }
                    MonetizationManager.fetchAd(mActivity, NativeXAdPlacement.Level_Failed, new OnAdEventV2() {
                        @Override
                        public void onEvent(AdEvent adEvent, AdInfo info, String s) {
                            if(Utils.dialogCheck(mActivity, VideosFragmentNew.this)) {
                                mActivity.dismissProgressDialog();
                            }
                            // Only NO_AD has a case here; every other event just dismisses the
                            // dialog.
                            switch (adEvent)
                            {

                                case NO_AD:
                                    Snackbar snackbar = Snackbar.make( mActivity.getDrawerLayout() , "We apologize but this video is currently not available/serving in your country. Please try again to see another video instead.", Snackbar.LENGTH_LONG );
                                    snackbar.show();
                                    break;
                            }
                        }
                    });
                }
                MonetizationManager.createSession(mActivity, "YOUR_NATIVEX_APP_ID", sessionListener);
            }
        };


            MonetizationManager.setRewardListener(new RewardListener()
            {
                @Override
                public void onRedeem(RedeemRewardData redeemRewardData)
                {
                    mActivity.updateVideo(1);

                }
            });
    }


    /**
     * Creates the Smaato rewarded video and sets its ad settings; the auto-close duration is set
     * to 5 and auto-close is then disabled.
     */
    private void initSmaatoRewardedVideo() {
        rewardedVideo = new com.smaato.soma.video.RewardedVideo(getContext());
        rewardedVideo.setAutoCloseDuration(5);
        rewardedVideo.disableAutoClose(true);
        rewardedVideo.getAdSettings().setPublisherId(0L);
        rewardedVideo.getAdSettings().setAdspaceId(0L);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a NativeX session on every resume with the stored sessionListener.
        MonetizationManager.createSession(getContext(), "YOUR_NATIVEX_APP_ID",sessionListener);

    }


    /**
     * Builds the one-time instructions dialog from the pre-inflated view. It is non-cancelable, so
     * back or outside touches cannot close it; only the button does, and that button also saves
     * the closed flag so later onCreateView calls skip the dialog.
     */
    private void installFirstTimeDialog() {

        installsBuilder = new AlertDialog.Builder(getContext());
        installsBuilder.setView(installsDialogView);
        installsBuilder.setCancelable(false);


        // set initializations
        installsLayer = (LinearLayout) installsDialogView.findViewById(R.id.installs_dialog_layer);
        installsDialogGotItBtn = (Button) installsDialogView.findViewById(R.id.installs_dialog_btn);


        installsDialogGotItBtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View V ) {
                // Mode 0 is Context.MODE_PRIVATE; apply writes asynchronously, so the dialog is
                // dismissed without waiting for the disk write.
                editor = getActivity().getSharedPreferences("INSTALLS_FIRST_TIME_DIALOG", 0).edit();
                editor.putBoolean("INSTALL_DIALOG_CLOSED", true );
                editor.apply();
                installsDialog.dismiss();
            }

        } );


        // Created last so it picks up the view and the cancelable setting; onCreateView shows it,
        // and onDestroyView dismisses it if it is still showing.
        installsDialog = installsBuilder.create();
    }


    /**
     * Reads the closed flag, defaulting to false so a first launch shows the dialog, caches it in
     * isClosedDialog and also returns it.
     */
    private boolean checkIfFirstTimeDialogClosed() {
        sharedPreferences = getActivity().getSharedPreferences("INSTALLS_FIRST_TIME_DIALOG", 0);
        isClosedDialog = sharedPreferences.getBoolean("INSTALL_DIALOG_CLOSED", false);
        return isClosedDialog;
    }



    /**
     * Flips between the two states tracked by clicks: from 0 it shows the text with the hide icon
     * and sets 1, from 1 it hides the text with the show icon and sets 0.
     */
    @OnClick(R.id.open_video_info)
    public void actionShowTextInfo() {
        switch (clicks) {
            case 0:
                mShoHideText.setBackgroundResource(R.drawable.hide_text);
                mVideoText.setVisibility(View.VISIBLE);
                clicks = 1;
                break;
            case 1:
                mShoHideText.setBackgroundResource(R.drawable.show_text);
                mVideoText.setVisibility(View.GONE);
                clicks = 0;
                break;
        }
    }

    /**
     * Adscend has no SDK code in this fragment; the activity's onRewardedVideoClick handles the
     * request after the wait snackbar.
     */
    @OnClick(R.id.adscend_video_button)
    public void actionAdscend() {
        showSnackbar("Please wait , fetching Adscend video");
        mActivity.onRewardedVideoClick();

    }

    /**
     * Registers a fresh listener on each click, then loads asynchronously. onReadyToShow dismisses
     * the dialog and shows the video, onFailedToLoadAd dismisses it and apologizes, and
     * onRewardedVideoCompleted credits one video. The quartile and page callbacks do nothing.
     */
    @OnClick(R.id.smaato_video_button)
    public void actionSmaato() {

        if (rewardedVideo != null) {
            if(Utils.dialogCheck(mActivity, VideosFragmentNew.this)) {
                mActivity.showProgressDialog();
            }
            rewardedVideo.setRewardedVideoListener(new RewardedVideoListener() {
                @Override
                public void onRewardedVideoStarted() {
                    if(Utils.dialogCheck(mActivity, VideosFragmentNew.this)) {
                        mActivity.dismissProgressDialog();
                    }
                }

                @Override
                public void onFirstQuartileCompleted() {

                }

                @Override
                public void onSecondQuartileCompleted() {

                }

                @Override
                public void onThirdQuartileCompleted() {

                }

                @Override
                public void onRewardedVideoCompleted() {
                    mActivity.updateVideo(1);

                }

                @Override
                public void onReadyToShow() {
                    if(Utils.dialogCheck(mActivity, VideosFragmentNew.this)) {
                        mActivity.dismissProgressDialog();
                    }
                    showSnackbar("Please wait , fetching Smaato video");
                    rewardedVideo.show();
                }

                @Override
                public void onWillShow() {

                }

                @Override
                public void onWillOpenLandingPage() {

                }

                @Override
                public void onWillClose() {

                }

                @Override
                public void onFailedToLoadAd() {
                    if(Utils.dialogCheck(mActivity, VideosFragmentNew.this)) {
                        mActivity.dismissProgressDialog();
                    }
                    showSnackbar("We apologize but this video is currently not available/serving in your country. Please try again to see another video instead.");
                }
            });
            rewardedVideo.asyncLoadNewBanner();
        }
    }

    /**
     * Attaches a new listener on each click before loading the configured zone. Load success or
     * failure dismisses the progress dialog, and only failure shows a snackbar. A video is
     * credited when a VIDEO-type ad screen opens, not when it finishes.
     */
    @OnClick(R.id.lantano_video_button)
    public void actionLantano() {
        if (lantanoAd != null) {
            if(Utils.dialogCheck(mActivity, VideosFragmentNew.this)) {
                mActivity.showProgressDialog();
            }
            lantanoAd.setListener(new LantanoAdListener() {
                @Override
                public void onAdsLoaded(@NonNull LantanoAdType lantanoAdType, @NonNull String s) {
                    if(Utils.dialogCheck(mActivity, VideosFragmentNew.this)) {
                        mActivity.dismissProgressDialog();
                    }
                }

                @Override
                public void onAdReceiveFailed(@NonNull String s) {
                    if(Utils.dialogCheck(mActivity, VideosFragmentNew.this)) {
                        mActivity.dismissProgressDialog();
                    }
                    showSnackbar("We apologize but this video is currently not available/serving in your country. Please try again to see another video instead.");
                }

                @Override
                public void onAdBannerShowed() {

                }

                @Override
                public void onAdBannerClosed() {

                }

                @Override
                public void onAdBannerClicked() {

                }

                @Override
                public void onAdScreenClicked(@NonNull LantanoAdType lantanoAdType) {

                }

                @Override
                public void onAdScreenClosed(@NonNull LantanoAdType lantanoAdType) {

                }

                @Override
                public void onAdScreenOpened(@NonNull LantanoAdType lantanoAdType) {
                    // Only the VIDEO type credits; other ad screen types opening give no reward.
                    if(lantanoAdType == LantanoAdType.VIDEO) {
                        mActivity.updateVideo(1);

                    }

                }

                @Override
                public void onAdError(@NonNull LantanoAdType lantanoAdType, @NonNull String s) {
                    Snackbar snackbar = Snackbar.make( mActivity.getDrawerLayout() , "We apologize but this video is currently not available/serving in your country. Please try again to see another video instead.", Snackbar.LENGTH_LONG );
                    snackbar.show();

                }
            });
            showSnackbar("Please wait , fetching Lantano video");
            lantanoAd.load("YOUR_LANTANO_ZONE_ID");
        }
    }

    /**
     * Shows the dialog and starts a new session; the dialog is dismissed later by the rewarded
     * video load or failure callbacks in loadRevmobVideo.
     */
    @OnClick(R.id.revmob_video_button)
    public void actionRevmob() {
        if(Utils.dialogCheck(mActivity, VideosFragmentNew.this)) {
            mActivity.showProgressDialog();
        }
        showSnackbar("Please wait , fetching Revmob video");
        startRevmobSession();

    }

    /**
     * Builds a new StartAppAd for each click and attaches the completion listener before loading,
     * so a video that plays right after load is still credited.
     */
    @OnClick(R.id.startapp_videos_button)
    public void actionStartApp() {
        if(Utils.dialogCheck(mActivity, VideosFragmentNew.this)) {
            mActivity.showProgressDialog();
        }
        showSnackbar("Please wait , fetching Start App video");

        // This local rewardedVideo shadows the Smaato field of the same name; the callbacks below
        // use this StartAppAd.
        StartAppAd rewardedVideo = new StartAppAd(mActivity);
        rewardedVideo.setVideoListener(new VideoListener() {
            @Override
            public void onVideoCompleted() {
                mActivity.updateVideo(1);
            }
        });
        rewardedVideo.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                if(Utils.dialogCheck(mActivity, VideosFragmentNew.this)) {
                    mActivity.dismissProgressDialog();
                }
                rewardedVideo.showAd(); // Call this method to show loaded Ad on the screen
            }
            @Override
            public void onFailedToReceiveAd(Ad ad) {
                if(Utils.dialogCheck(mActivity, VideosFragmentNew.this)) {
                    mActivity.dismissProgressDialog();
                }
                showSnackbar("We apologize but this video is currently not available/serving in your country. Please try again to see another video instead.");
            }
        });


    }

    /**
     * Two-step Adxmi flow: request an ad, and on success dismiss the dialog and show it. Only
     * onVideoPlayComplete credits a video; play failure, interrupt and the completeEffect callback
     * are only logged. A failed request logs its failCode and shows the apology snackbar.
     */
    @OnClick(R.id.adxmi_videos_button)
    public void actionAdxmi() {
        if(Utils.dialogCheck(mActivity, VideosFragmentNew.this)) {
            mActivity.showProgressDialog();
        }
        showSnackbar("Please wait , fetching Adxmi video");
        VideoAdManager.getInstance(mActivity).requestVideoAd(new VideoAdRequestListener() {
            @Override
            public void onRequestSucceed() {
                Log.d("videoPlay", "request success");
                if(Utils.dialogCheck(mActivity, VideosFragmentNew.this)) {
                    mActivity.dismissProgressDialog();
                }
                VideoAdManager.getInstance(mActivity).showVideo(mActivity, new VideoAdListener() {
                    @Override
                    public void onVideoPlayFail() {
                        // video play fail callback method
                        Log.d("videoPlay", "failed");
                    }

                    @Override
                    public void onVideoPlayComplete() {


                        // the user view the video completely,callback method

                        Log.d("videoPlay", "complete");
                        mActivity.updateVideo(1);

                    }

                    @Override
                    public void onVideoCallback(boolean completeEffect) {
                        Log.d("videoPlay", "completeEffect:" + completeEffect);
                    }

                    @Override
                    public void onVideoPlayInterrupt() {
                        // video play interrupt
                        Log.d("videoPlay", "interrupt");
                    }
                });
            }

            @Override
            public void onRequestFail(int failCode) {
                Log.d("videoPlay", "request fail,fail code:" + failCode);
                if(Utils.dialogCheck(mActivity, VideosFragmentNew.this)) {
                    mActivity.dismissProgressDialog();
                }
                showSnackbar("We apologize but this video is currently not available/serving in your country. Please try again to see another video instead.");
            }
        });

    }


    /**
     * Shows the dialog and, when Vungle was initialized, attaches listeners and plays with
     * globalAdConfig. onAdEnd credits a video on every end, whatever wasSuccessfulView is, while
     * onVideoView dismisses the dialog and credits again only when isCompletedView is true.
     * onAdUnavailable dismisses the dialog and apologizes.
     */
    @OnClick(R.id.vungle_videos_button)
    public void actionVungle() {
        if(Utils.dialogCheck(mActivity, VideosFragmentNew.this)) {
            mActivity.showProgressDialog();
        }

        showSnackbar("Please wait , fetching Vungle video");
        // add this listener before attempting to play any ads.

        if (vunglePub != null) {
            vunglePub.setEventListeners(new EventListener() {
                @Override
                public void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked) {
                    mActivity.updateVideo(1);

                }

                @Override
                public void onAdStart() {

                }

                @Override
                public void onAdUnavailable(String reason) {
                    if(Utils.dialogCheck(mActivity, VideosFragmentNew.this)) {
                        mActivity.dismissProgressDialog();
                    }
                    showSnackbar("We apologize but this video is currently not available/serving in your country. Please try again to see another video instead.");
                }


                @Override
                public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
                    if(Utils.dialogCheck(mActivity, VideosFragmentNew.this)) {
                        mActivity.dismissProgressDialog();
                    }
                   if (isCompletedView) {
                       mActivity.updateVideo(1);
                    }

                }

                @Override
                public void onAdPlayableChanged(boolean isAdPlayable) {

                }
            });
            vunglePub.playAd(globalAdConfig);
        }
    }

    /**
     * The load result arrives through the callbacks set in initAppnextRewardedVideo, which dismiss
     * the dialog and show the ad.
     */
    @OnClick(R.id.appnext_video_button)
    public void actionAppnext() {
        if(Utils.dialogCheck(mActivity, VideosFragmentNew.this)) {
            mActivity.showProgressDialog();
        }
        showSnackbar("Please wait , fetching Appnext video");
        loadAppnextRewardedVideo();
    }

    @OnClick(R.id.more_offers_icon)
    public void actionMoreOffers() {
       // The footer handlers each hand a new fragment instance to the activity, which replaces
       // this one.
       mActivity.replaceFragment(new MoreOffersFragment());
    }

    @OnClick(R.id.surveys_icon)
    public void actionSurveys() {
        mActivity.replaceFragment(new SurveysFragment());
    }

    @OnClick(R.id.installs_icon)
    public void actionInstalls() {
        mActivity.replaceFragment(new InstallsFragment());
    }

    @OnClick(R.id.share_icon)
    public void actionShare() {
        mActivity.replaceFragment(new ShareFragment());

    }

    /**
     * Creates a RevMob rewarded video whose load callback sets the loaded flag and shows it at
     * once, so no separate show step is needed. A failed load clears the flag, dismisses the
     * dialog and apologizes, and completion credits one video.
     */
    private void loadRevmobVideo() {
        revmobVideo = revmob.createRewardedVideo(mActivity, new RevMobAdsListener() {
            // Make the listener receive video callbacks
            @Override
            public void onRevMobRewardedVideoLoaded() {
                if(Utils.dialogCheck(mActivity, VideosFragmentNew.this)) {
                    mActivity.dismissProgressDialog();
                }
                rewardedVideoIsLodaded = true;
                revmobVideo.showRewardedVideo();
                Log.i("RevMob", "Rewarded Video ready to be displayed");
            }

            @Override
            public void onRevMobAdNotReceived(String message) {
                rewardedVideoIsLodaded = false;
                if(Utils.dialogCheck(mActivity, VideosFragmentNew.this)) {
                    mActivity.dismissProgressDialog();
                }
                Log.i("RevMob", "Rewarded Video failed to load");
                showSnackbar("We apologize but this video is currently not available/serving in your country. Please try again to see another video instead.");
            }

            @Override
            public void onRevMobRewardedVideoStarted() {
                rewardedVideoIsLodaded = false;
            }

            @Override
            public void onRevMobRewardedVideoCompleted() {
                Log.i("RevMob", "Rewarded Video completed. You earned a coin!");
                mActivity.updateVideo(1);
            }

            @Override
            public void onRevMobAdClicked() {
                Log.i("RevMob", "Rewarded Video clicked. You earned a coin!");
            }
        });
    }




    /**
     * Builds the Appnext rewarded video and all its callbacks, but does not load it;
     * loadAppnextRewardedVideo does that on click. After a load it disables the widget, attaches
     * reward ids and shows the ad. A close or an ended video sets mAppnextVideo to null and
     * restarts CashileActivity, which rebuilds this fragment and so runs setUpConfig again.
     */
    public void initAppnextRewardedVideo ()
    {
        Log.d(LOG_TAG, "initAppnextRewardedVideo");
        mAppnextVideo = new RewardedVideo( getContext(), "YOUR_APPNEXT_PLACEMENT_ID");

        //pass the string postback parameter
        mAppnextVideo.setPostback(String.valueOf(mApp.getUserId_2()) + ";" + mApp.getDeviceId2());


        mAppnextVideo.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded() {
                Log.d(LOG_TAG, "initAppnextRewardedVideo - adLoaded");
                if(Utils.dialogCheck(mActivity, VideosFragmentNew.this)) {
                    mActivity.dismissProgressDialog();
                }
                // Kept disabled while the ad is on screen; the close callback sets it back to
                // false.
                mApp.setIsWidgetDisabled(true);
                //set the strings userId and customparam of reward callback (optional)
                mAppnextVideo.setRewardsUserId(String.valueOf(mApp.getUserId_2()));
                mAppnextVideo.setRewardsCustomParameter(String.valueOf(mApp.getDeviceId2()));

                //show the ad when the video is loaded.
                mAppnextVideo.showAd();
            }
        });
        mAppnextVideo.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {
                Log.d(LOG_TAG, "initAppnextRewardedVideo - adClicked");
            }
        });


        mAppnextVideo.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                Log.d(LOG_TAG, "initAppnextRewardedVideo - onAdClosed");
                // Before restarting the activity, the open-fragment marker is set to
                // "earn_more_videos" so the restarted activity can tell where the user came from.
                mApp.setIsWidgetDisabled(false);
                mApp.setFragmentOpen("earn_more_videos");
                mAppnextVideo = null;
                Intent i = new Intent(CashileApplication.getInstance(), CashileActivity.class);
                startActivity(i);
            }
        });
        mAppnextVideo.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
                if(Utils.dialogCheck(mActivity, VideosFragmentNew.this)) {
                    mActivity.dismissProgressDialog();
                }
                Log.d(LOG_TAG, "initAppnextRewardedVideo - adError " + error);
                // On error the application's video ad service number is set to 1, and a
                // tap-to-dismiss snackbar like showSnackbar's is shown for 10000 ms.
                mApp.setVideoAdServiceNumber(1);
                final Snackbar snackbar = Snackbar.make( mActivity.getDrawerLayout(), "We apologize but this video is currently not available/serving in your country. Please try again to see another video instead.", 10000 );
                View view = snackbar.getView();
                view.setOnTouchListener( new View.OnTouchListener() {
                    @Override
                    public boolean onTouch( View v, MotionEvent event) {
                        snackbar.dismiss();
                        return true;
                    }
                });
                snackbar.show();

            }
        });
        mAppnextVideo.setOnVideoEndedCallback(new OnVideoEnded() {
            @Override
            public void videoEnded() {
                Log.d(LOG_TAG, "initAppnextRewardedVideo - videoEnded");
                // Ending the video credits one video, then clears the instance and restarts the
                // activity just as the close callback does.
                mActivity.updateVideo(1);
                mAppnextVideo = null;
                Intent i = new Intent( CashileApplication.getInstance(), CashileActivity.class);
                startActivity(i);
            }
        });
    }

    /**
     * Does nothing while mAppnextVideo is null, which is the case when the Appnext flag was not 1
     * or after the previous ad closed or ended.
     */
    public void loadAppnextRewardedVideo ()
    {
        Log.d(LOG_TAG, "loadAppnextRewardedVideo");
        if (mAppnextVideo != null) {
            mAppnextVideo.loadAd();
        }
    }



    @Override
    public void onDestroy() {
        // Releases the Adxmi video manager's resources before the fragment is destroyed.
        VideoAdManager.getInstance(mActivity).onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Log.d(LOG_TAG, "onDestroyView");

        // Dismissing a still-showing dialog here keeps it from outliving the fragment's view and
        // leaking its window.
        if (installsDialog != null && installsDialog.isShowing()) {
            installsDialog.dismiss();
        }
        // Clears the ButterKnife bindings so the destroyed view's widgets are no longer
        // referenced.
        mUnbinder.unbind();
        super.onDestroyView();
    }

    /**
     * The fragment-level Smaato callbacks: this one credits a video as soon as playback starts,
     * while completion does nothing.
     */
    @Override
    public void onRewardedVideoStarted() {
        mActivity.updateVideo(1);

    }

    @Override
    public void onFirstQuartileCompleted() {

    }

    @Override
    public void onSecondQuartileCompleted() {

    }

    @Override
    public void onThirdQuartileCompleted() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    /**
     * Dismisses the dialog and shows the Smaato video field as soon as it reports ready.
     */
    @Override
    public void onReadyToShow() {
        if(Utils.dialogCheck(mActivity, VideosFragmentNew.this)) {
            mActivity.dismissProgressDialog();
        }
        rewardedVideo.show();
    }

    @Override
    public void onWillShow() {

    }

    @Override
    public void onWillOpenLandingPage() {

    }

    @Override
    public void onWillClose() {

    }

    @Override
    public void onFailedToLoadAd() {
        if(Utils.dialogCheck(mActivity, VideosFragmentNew.this)) {
            mActivity.dismissProgressDialog();
        }
        showSnackbar("We apologize but this video is currently not available/serving in your country. Please try again to see another video instead.");
        Log.d(LOG_TAG, "Video  is temporary unavailable");

    }

    /**
     * Sums the NativeX reward amounts and shows the SDK's reward dialog; this path does not call
     * updateVideo.
     */
    @Override
    public void onRedeem(RedeemRewardData redeemRewardData) {

        int totalRewardAmount = 0;
        for (Reward reward: redeemRewardData.getRewards()) {
            Log.d("SampleApp", "Reward: rewardName:" + reward.getRewardName() + " rewardId:" + reward.getRewardId() + " amount:" + Double.toString(reward.getAmount()));
            // getAmount is a double, so the compound += casts each sum back to int: amounts 2.5
            // and 1.7 give (int)2.5 = 2, then (int)(2 + 1.7) = 3.
            totalRewardAmount += reward.getAmount();
            Log.d(LOG_TAG, "NativeX reward amount: "+String.valueOf(totalRewardAmount));
        }
        //This call will show a default AlertDialog with the reward info.
        redeemRewardData.showAlert(mActivity);

    }

    /**
     * Shows a message on the activity's drawer layout for 10000 ms; any touch on the snackbar
     * dismisses it, and returning true consumes that touch.
     */
    private void showSnackbar(String s) {
        final Snackbar snackbar = Snackbar.make( mActivity.getDrawerLayout() , s, 10000 );
        View view = snackbar.getView();
        view.setOnTouchListener( new View.OnTouchListener() {
            @Override
            public boolean onTouch( View v, MotionEvent event ) {
                snackbar.dismiss();
                return true;
            }
        } );
        snackbar.show();
    }
}
