/*
 * Runs the main screen for a logged-in user: a navigation drawer plus one fragment container whose
 * content is swapped by drawer clicks, toolbar taps and the outcome of the user-info request.
 * onCreate applies the stored language, starts a background loop that requests a native banner
 * every 20 seconds, and fires RxJava requests for country, balance and user info. Their results go
 * into the shared application object and are pushed to visible fragments. Currency lists fetched
 * by getCurrency feed setUserCurrency and setAvailableUserCurrency, which index into those lists.
 * Lifecycle callbacks toggle the static isRunning flag and hand the widget service on and off, and
 * reward and offerwall completions report counters to the server.
 */
package com.renbenix.cashile.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.privinex.sdk.rest.AdscendAPI;
import com.privinex.sdk.rest.video.RewardVideoListener;
import com.privinex.sdk.ui.MarketResearchActivity;
import com.privinex.sdk.ui.OffersActivity;
import com.privinex.sdk.ui.RewardedVideoActivity;
import com.apptracker.android.track.AppTracker;
import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.fragments.AppsListFragment;
import com.renbenix.cashile.fragments.CashilePayFragment;
import com.renbenix.cashile.fragments.EarningsFragment;
import com.renbenix.cashile.fragments.MyAccountFragment;
import com.renbenix.cashile.fragments.MyContactsFragment;
import com.renbenix.cashile.fragments.MyProfileFragment;
import com.renbenix.cashile.fragments.PromoteListFragment;
import com.renbenix.cashile.fragments.SupportFragment;
import com.renbenix.cashile.fragments.VideosFragmentNew;
import com.renbenix.cashile.fragments.WidgetSleepFragment;
import com.renbenix.cashile.fragments.dialogs.VerifyDialogFragment;
import com.renbenix.cashile.interfaces.CashileAPI;
import com.renbenix.cashile.model.BalanceData;
import com.renbenix.cashile.model.CashileConfigResponse;
import com.renbenix.cashile.model.CountersData;
import com.renbenix.cashile.model.CountersResponse;
import com.renbenix.cashile.model.CurrencyData;
import com.renbenix.cashile.model.Data;
import com.renbenix.cashile.model.IpApiResponse;
import com.renbenix.cashile.model.PaymentUpdateModel;
import com.renbenix.cashile.model.UserInfoData;
import com.renbenix.cashile.model.promote.TrackRequest;
import com.renbenix.cashile.services.CashileWidgetService;
import com.renbenix.cashile.services.LockScreenService;
import com.renbenix.cashile.services.UpdateService;
import com.renbenix.cashile.utils.CheckNull;
import com.renbenix.cashile.utils.CropCircleTransformation;
import com.renbenix.cashile.utils.MainServiceGenerator;
import com.renbenix.cashile.utils.PromoteServiceGenerator;
import com.renbenix.cashile.utils.RXIpApiServiceGenerator;
import com.renbenix.cashile.utils.RuntimePermissionUtils;
import com.renbenix.cashile.utils.Utils;
import com.renbenix.cashile.views.ARTextView;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.digits.sdk.android.Digits;
import com.github.pwittchen.reactivenetwork.library.ReactiveNetwork;
import com.google.android.gms.analytics.HitBuilders;
import com.dorvinor.android.sdk.DorvinorSdk;
import com.dorvinor.android.sdk.configs.DorvinorNativeAdConfig;
import com.dorvinor.android.sdk.listeners.BaseNativeAdListener;
import com.dorvinor.android.sdk.models.NativeAd;
import com.mobpartner.android.publisher.views.MobPartnerAdInterstitial;
import com.mobpartner.android.publisher.views.MobPartnerAdListener;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import ly.persona.sdk.PersonaSdk;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Start activity for logged in user.
 */
public class CashileActivity extends AppCompatActivity {

    /**
     * Static so other classes can read it without an instance. It is set true in onStart and
     * onResume and false in onPause, onStop and onDestroy, so it is true from start or resume
     * until the next pause.
     */
    public static boolean isRunning = false;

    /**
     * Request code passed to startActivityForResult when the video wall is opened in
     * startVideoActivity.
     */
    private static final int PLAY_REWARDED_VIDEO = 200;

    /**
     * Static manager taken again in every onStart. onBackPressed, replaceFragmentSecondary and the
     * network callbacks read it, so it is null until the first onStart has run.
     */
    private static FragmentManager mFragmentManager;
    /**
     * Held for fragments. The setter copies the caller's list into a new ArrayList, so later
     * changes to the caller's list do not reach this field, while the getter hands out the held
     * list itself.
     */
    private List<PaymentUpdateModel> paymentMethods = new ArrayList<>();
    private List<Data> contacts = new ArrayList<>();
    /**
     * Last BalanceData delivered by getUserBalance or getAvailableBalance. It stays null until one
     * of those requests succeeds.
     */
    private BalanceData defaultAvailableBalance;
    /**
     * Built once in initProgressDialog and shared by showProgressDialog and dismissProgressDialog,
     * so at most one loading dialog is on screen for this activity.
     */
    private ProgressDialog mProgressDialog;
    private SharedPreferences mSharedPreferences;
    /**
     * Editor replaced on each lock screen start or stop, which write the screen mode before
     * starting or stopping the service.
     */
    private SharedPreferences.Editor mLockPreferences;
    /**
     * First header view of the navigation drawer. It holds the user name and avatar views found in
     * initNavigationView.
     */
    private View mHeaderLayout;

    private TextView mMenuHeaderName;
    private ImageView mMenuHeaderAvatar;
    /**
     * Thread running the banner loop. The loop keeps going only while this field still points at
     * that same thread, so onDestroy stops it by clearing the field. It is volatile so the loop
     * thread sees the cleared value.
     */
    private volatile Thread blinker;
    /**
     * Builder for the dialog shown when no update is pending. It is kept in a field so getProgress
     * can hand it out.
     */
    private AlertDialog.Builder progress;
    /**
     * Currency codes in the same order as mCurrencyDataList. A position chosen from this array is
     * the index that setUserCurrency reads.
     */
    private String[] mCurrencyArray;
    /**
     * Currency codes in the same order as mAvailableCurrencyDataList, rebuilt whenever
     * setAvailableUserCurrency reorders that list.
     */
    private String[] mAvailableCurrencyArray;
    private List<CurrencyData> mCurrencyDataList;
    private List<CurrencyData> mAvailableCurrencyDataList;
    /**
     * Stays true until the user picks a currency in setUserCurrency, and it is persisted under
     * "is_default_currency". While it is true, getMyCountry derives the user currency from the
     * detected country.
     */
    private boolean isDefaultCurrency = true;
    private Locale myLocale;

    /**
     * Each Subscription keeps its request reachable for cancelling. The location subscription is
     * cancelled in onStop, the user info and promote ones in onDestroy, and the others from inside
     * their own callbacks.
     */
    private Subscription promoteSub;
    private Subscription locationSub;
    private Subscription userInfoSub;
    private Subscription userBalanceSub;
    private Subscription currencyListSub;
    private Subscription availableBalanceSub;
    private Subscription videoUpdateSub;

    /**
     * Configuration passed in through the "NEW_CONFIG" intent extra. It is null when the extra is
     * absent, until setConfig replaces it.
     */
    private CashileConfigResponse config;

    /**
     * Full-screen ad object created in initMobPartnerAdInterstitial. Its listener toggles the
     * widget-disabled flag around the ad's display.
     */
    private MobPartnerAdInterstitial mMobPartnerAdInterstitial;

    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy. Unbinding clears the
     * bound view fields.
     */
    private Unbinder mUnbinder;

    /**
     * Replaced by a new instance on every loadStartApp call. nativeAdListener reads the ad list
     * from whichever instance this field holds when its callback runs.
     */
    private StartAppNativeAd startAppNativeAd;
    /**
     * First ad taken from the most recent successful native ad load.
     */
    private NativeAdDetails nativeAd;

    private static final String LOG_TAG = "CashileActivity";
    private CashileApplication mApp;

    /**
     * The one runtime permission that checkPermission and onRequestPermissionsResult check,
     * request and explain.
     */
    private String sPermission = android.Manifest.permission.READ_PHONE_STATE;
    /**
     * Handler bound to the main looper, so runnables posted to it run on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Views below are filled by ButterKnife.bind in onCreate from the activity_cashile layout.
     * They are null before that call and after unbind in onDestroy.
     */
    @BindView(R.id.fetching_layout)
    RelativeLayout mFetchingLabel;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.toolbar_back)
    ImageView mBackButton;

    @BindView(R.id.toolbar_title)
    ARTextView mHomeButton;

    @BindView(R.id.title_label)
    TextView mToolbarTitle;

    @BindView(R.id.toolbar_notification)
    ImageView mNotificationBtn;

    /**
     * Banner container. It becomes visible once a native ad has filled headline and nativeIcon.
     */
    @BindView(R.id.banner_full_layout)
    RelativeLayout mBannerReadyLayout;

    @BindView(R.id.banner_full_headline)
    TextView headline;

    /**
     * Also acts as the filled-or-not test in nativeAdListener: only while it has no drawable is a
     * newly received ad shown.
     */
    @BindView(R.id.banner_full_icon)
    ImageView nativeIcon;

    /**
     * Update markers in the drawer and the toolbar. Both are handed to UpdateService, and
     * initNavigationView also shows the drawer marker when the update status is 1.
     */
    @BindView(R.id.update_marker)
    ImageView mUpdateMarker;

    @BindView(R.id.update_marker_toolbar)
    ImageView mUpdateToolbarMarker;

    @BindView(R.id.nav_view)
    NavigationView mNavigationView;

    /**
     * Rows of the drawer menu, bound together as one list in the order of the ids given.
     */
    @BindViews({R.id.menu_home_layout, R.id.menu_earn_more_layout, R.id.menu_earnings_layout,
            R.id.menu_contacts_layout, R.id.menu_sleep_layout, R.id.menu_settings_layout,
            R.id.menu_support_layout, R.id.menu_update_layout, R.id.menu_promote_layout})
    List<LinearLayout> mMenuTabsList;

    @Override
    protected void onStart() {
        super.onStart();
        isRunning = true;
        // Taken again on every start so the static field always belongs to the instance now in
        // front, not to an earlier instance of this activity.
        mFragmentManager = getSupportFragmentManager();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(LOG_TAG, "onCreate");
        setContentView(R.layout.activity_cashile);

        // Must follow setContentView, because binding looks the ids up in the inflated layout, and
        // must come before initBanner and initNavigationView, which use bound views.
        mUnbinder = ButterKnife.bind(this);

        mApp = CashileApplication.getInstance();

        // config is replaced only when the extra is present, so it otherwise stays null.
        if (getIntent().hasExtra("NEW_CONFIG")) {
            config = getIntent().getParcelableExtra("NEW_CONFIG");
        }

        // Applies the stored language to this activity's resources and writes it back to the
        // application object.
        setLocale(mApp.getAppLanguage());

        // Starts the banner loop thread. It keeps running, with a 20 second pause between loads,
        // until onDestroy clears blinker.
        initBanner();

        //start updates service
        new UpdateService(this, new Handler(), mUpdateMarker, mUpdateToolbarMarker).start();

        mApp.setNotificationTopic("ALL");

        //init progress dialog
        initProgressDialog();

        //init navigation view
        initNavigationView();

        //start tracking leadbolt session
        AppTracker.startSession(getApplicationContext(), getString(R.string.leadbolt_api_key));

        //get version name for installed app
        try {
            // The version name is read here and kept only as a local inside this try block.
            PackageManager manager = this.getPackageManager();
            PackageInfo info = null;
            info = manager.getPackageInfo(this.getPackageName(), 0);
            String versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //read whether the default currency is used
        isDefaultCurrency();

        //get geography location country code
        getMyCountry();

        //get user balance in default currency
        getUserBalance(mApp.getUserCurrency());

        //get current user data
        getUserInfo();

        //start lockscreen service manually if enabled
        if (mApp.isLockscreenEnabled()) {

            // The lock screen service is started here only when the lock screen setting is
            // enabled. startLockscreenService and stopLockscreenService handle later changes.
            Intent intent = new Intent();
            intent.setClass(this, LockScreenService.class);
            startService(intent);
        }
    }

    public TextView getToolbarTitle() {
        return mToolbarTitle;
    }

    public CashileConfigResponse getConfig() {
        return config;
    }

    /**
     * Replaces the configuration read from the intent in onCreate. getConfig returns the latest
     * value.
     */
    public void setConfig(CashileConfigResponse config) {
        this.config = config;
    }

    @Override
    public void onBackPressed() {

        // Reads the static manager, so back presses depend on onStart having run.
        List<Fragment> fragments = mFragmentManager.getFragments();

        if (fragments != null) {
            for (Fragment f : fragments) {

                // The size test does not depend on the loop, so this applies only when exactly one
                // fragment is registered and it is the sleep screen. Back then goes to the account
                // screen instead of leaving the activity.
                if (f instanceof WidgetSleepFragment && fragments.size() == 1) {
                    replaceFragment(new MyAccountFragment());
                    return;
                }
            }
        }

        // Pops to and including the first back stack entry, so every screen pushed by
        // replaceFragmentSecondary is removed at once. For example, with three screens pushed, one
        // back press returns to the screen that was showing before the first of them.
        if (mFragmentManager.getBackStackEntryCount() > 0) {

            int id = mFragmentManager.getBackStackEntryAt(0).getId();
            mFragmentManager.popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            // With nothing on the back stack, the default behaviour finishes the activity.
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        Log.d(LOG_TAG, "onStop");
        isRunning = false;

        //unsubscribe from location updates
        CheckNull.check(locationSub, sub -> sub.unsubscribe());

        //start receiver for manual start
        mApp.sendBroadcast(new Intent("StartupReceiver_Manual_Start"));

        super.onStop();
    }

    @OnClick(R.id.toolbar_back)
    public void actionBack() {
        Log.d(LOG_TAG, "actionBack");
        // The toolbar back icon toggles the drawer instead of navigating back.
        openDrawer();
    }

    @OnClick(R.id.toolbar_title)
    public void actionHome() {
        Log.d(LOG_TAG, "actionBack");
        // The toolbar title returns to the account screen without adding a back stack entry.
        initMyAccountFragmentNew();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(LOG_TAG, "onResume");
        // Initialises a third-party SDK on every resume with the app hash resource and an
        // identifier made of the user id and device id joined by ";".
        PersonaSdk.init(mApp, getString(R.string.persona_apphash), mApp.getUserId_2() + ";" + mApp.getDeviceId2());

        isRunning = true;

        // Checks for a pending promoted install on every resume, so a tracking request that failed
        // earlier is tried again on the next resume.
        trackInstalledPromote();

        // Clears the widget-disabled flag that startOffersActivity, startVideoActivity,
        // startImagePickActivity and a loaded interstitial set before taking the user elsewhere.
        mApp.setIsWidgetDisabled(false);

        //stop widget
        if (CashileWidgetService.isRunning) {
            Log.d(LOG_TAG, "stopping widget service");
            // The widget service is stopped while this screen is in front. onPause starts it again
            // when the screen goes to the background.
            stopService(new Intent(this, CashileWidgetService.class));
        }
    }

    private void trackInstalledPromote() {
        Log.d(LOG_TAG, "trackInstalledPromote");
        SharedPreferences sp = getSharedPreferences("PROMOTE_PREF", MODE_PRIVATE);

        // A campaign counts as pending only when both values are set. The defaults 0 and "" mean
        // nothing is pending.
        long campaignId = sp.getLong("PROMO_ID", 0);
        String campaignPackage = sp.getString("PROMO_NAME", "");

        if (campaignId != 0 && !campaignPackage.equals("")) {
            PackageManager pm = this.getPackageManager();
            List<ApplicationInfo> packages = pm.getInstalledApplications(0);
            // Scans all installed applications for the campaign's package. Package names are
            // unique on a device, so at most one match can start tracking. For example, PROMO_ID
            // 42 with an installed "com.example.game" sends one tracking request.
            for (ApplicationInfo packageInfo : packages) {
                if (packageInfo.packageName.equals(campaignPackage)) {
                    startTracking(campaignPackage, campaignId);
                }
            }
        }
    }

    private void startTracking(String campaignPackage, long campaignId) {
        Log.d(LOG_TAG, "startTracking");
        // Builds the promotion API client, a separate service from the main one used by the user
        // info calls.
        CashileAPI.Promote promoteAPI = PromoteServiceGenerator.createService(CashileAPI.Promote.class, this);

        // The request carries the advertising id, the device id, the fixed value 0.1F and the
        // campaign id read from preferences.
        Observable<ResponseBody> observable = promoteAPI.trackPromotion(new TrackRequest(mApp.getGaid(), mApp.getDeviceId_2(), 0.1F, campaignId));

        promoteSub = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                            Log.d(LOG_TAG, "startTracking - onNext: " + campaignPackage);
                            // Clears the pending campaign only after the server accepted the
                            // request, so later resumes skip trackInstalledPromote's scan.
                            SharedPreferences.Editor prefEdit = getSharedPreferences("PROMOTE_PREF", MODE_PRIVATE).edit();
                            prefEdit.putString("PROMO_NAME", "");
                            prefEdit.putLong("PROMO_ID", 0);
                            prefEdit.apply();
                        },
                        throwable -> {
                            // On error the campaign stays stored, so the next onResume retries it.
                            Log.d(LOG_TAG, "startTracking - onError: " + throwable.getMessage());
                        });
    }

    @Override
    protected void onPause() {
        Log.d(LOG_TAG, "onPause - starting widget service");
        // Closes any showing loading dialog before the screen goes to the background.
        dismissProgressDialog();

        isRunning = false;

        //start widget
        if (!CashileWidgetService.isRunning) {
            Log.d(LOG_TAG, "stopping widget service");
            startService(new Intent(this, CashileWidgetService.class));
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Log.d(LOG_TAG, "onDestroy");
        //save the list of apps to install
        mApp.saveAppToInstall();

        //unsubscribe from user info and promote updates
        CheckNull.check(userInfoSub, sub -> sub.unsubscribe());
        CheckNull.check(promoteSub, sub -> sub.unsubscribe());

        //stop the banner loader thread
        Thread bannerThread = blinker;
        blinker = null;
        if (bannerThread != null) {
            bannerThread.interrupt();
        }

        isRunning = false;

        // After unbinding, the ButterKnife-bound view fields are cleared.
        mUnbinder.unbind();

        super.onDestroy();
    }

    /**
     * Initialize ProgressDialog for CashileActivity;
     */
    private void initProgressDialog() {

        Log.d(LOG_TAG, "initProgressDialog");

        mProgressDialog = new ProgressDialog(this);

        mProgressDialog.setMessage("Loading...");

        // Not cancelable by the user, so only dismissProgressDialog closes it.
        mProgressDialog.setCancelable(false);

        mProgressDialog.setIndeterminate(true);
    }

    /**
     * Dismiss ProgressDialog instance.
     */
    public void dismissProgressDialog() {

        // Does nothing when no dialog exists or it is already hidden. Exceptions from dismiss are
        // logged instead of thrown.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {

            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
                Log.d(LOG_TAG, e.getMessage());
            }
        }
    }

    /**
     * Show ProgressDialog for CashileActivity.
     */
    public void showProgressDialog() {

        // Shows only when not already showing, so overlapping requests such as getCurrency and
        // getAvailableBalance share one dialog, and the first dismiss closes it for both.
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {

            try {
                mProgressDialog.show();
            } catch (Exception e) {
                Log.d(LOG_TAG, e.getMessage());
            }
        }
    }

    @OnClick(R.id.menu_home_layout)
    public void openMenu() {
        Log.d(LOG_TAG, "openMenu");
        // Each drawer entry replaces the container without a back stack entry, then closes the
        // drawer.
        replaceFragment(new MyAccountFragment());
        mDrawerLayout.closeDrawers();
    }

    @OnClick(R.id.menu_promote_layout)
    public void openPromote() {
        Log.d(LOG_TAG, "openPromote");
        replaceFragment(new PromoteListFragment());
        mDrawerLayout.closeDrawers();
    }

    @OnClick(R.id.menu_earn_more_layout)
    public void openEarnMore() {
        Log.d(LOG_TAG, "openEarnMore");
        // Unlike replaceFragment, this uses commitAllowingStateLoss, which does not throw when
        // state has already been saved. That matters when getUserInfo's callback reopens this
        // screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                new VideosFragmentNew()).commitAllowingStateLoss();
        mDrawerLayout.closeDrawers();
    }

    @OnClick(R.id.menu_earnings_layout)
    public void openStatistic() {
        Log.d(LOG_TAG, "openStatistic");
        replaceFragment(new EarningsFragment());
        mDrawerLayout.closeDrawers();
    }

    @OnClick(R.id.menu_contacts_layout)
    public void openContacts() {
        Log.d(LOG_TAG, "openContacts");
        replaceFragment(new MyContactsFragment());
        mDrawerLayout.closeDrawers();
    }

    @OnClick(R.id.menu_sleep_layout)
    public void openHibernation() {
        Log.d(LOG_TAG, "openHibernation");
        replaceFragment(new WidgetSleepFragment());
        mDrawerLayout.closeDrawers();
    }

    @OnClick(R.id.menu_settings_layout)
    public void openSettings() {
        Log.d(LOG_TAG, "openHibernation");
        replaceFragment(new AppsListFragment());
        mDrawerLayout.closeDrawers();
    }

    @OnClick(R.id.menu_support_layout)
    public void openSupport() {
        Log.d(LOG_TAG, "openSupport");
        replaceFragment(new SupportFragment());
        mDrawerLayout.closeDrawers();
    }

    @OnClick(R.id.menu_update_layout)
    public void openUpdate() {
        Log.d(LOG_TAG, "openUpdate");

        // Status 1 opens the app's store page through an ACTION_VIEW intent. Any other value shows
        // a dialog saying the app is up to date.
        if (mApp.getUpdateStatus() == 1) {
            Intent updateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.renbenix.cashile"));
            startActivity(updateIntent);
        } else {
            progress = new AlertDialog.Builder(this, R.style.CashileDialogue);
            progress.setIcon(R.drawable.cashile_icon)
                    .setTitle(getResources().getText(R.string.update_test))
                    .setCancelable(true)
                    .setMessage(getResources().getText(R.string.you_are_updated_message))
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();

                            progress.setCancelable(true);
                        }
                    });
            progress.show();
        }

        mDrawerLayout.closeDrawers();
    }

    /**
     * Initialize Navigation drawer view and add header listener.
     */
    private void initNavigationView() {

        Log.d(LOG_TAG, "initNavigationView");

        if (mNavigationView != null) {

            // Header at index 0 of the navigation view. It holds the name and avatar views found
            // below.
            mHeaderLayout = mNavigationView.getHeaderView(0);
        }

        // Status 1 shows the update marker at start. UpdateService can change it later, since it
        // holds the same view.
        if (mApp.getUpdateStatus() == 1) {
            mUpdateMarker.setVisibility(View.VISIBLE);
        }


        mMenuHeaderName = (TextView) mHeaderLayout.findViewById(R.id.menu_user_name);
        mMenuHeaderAvatar = (ImageView) mHeaderLayout.findViewById(R.id.menu_user_avatar);
        // Tapping the avatar in the header opens the profile screen and closes the drawer.
        mMenuHeaderAvatar.setOnClickListener(v -> {

            replaceFragment(new MyProfileFragment());
            mDrawerLayout.closeDrawers();
        });
    }

    public ImageView getmMenuHeaderAvatar() {
        return mMenuHeaderAvatar;
    }

    /**
     * Show verification dialog.
     */
    public void showValidateDialog() {

        // The dialog is not shown while the activity is finishing.
        if (!isFinishing()) {
            Log.d(LOG_TAG, "showValidateDialog");
            DialogFragment messageFragment = new VerifyDialogFragment();
            messageFragment.show(getSupportFragmentManager(), "fragment_message");
        }

    }

    public AlertDialog.Builder getProgress() {
        return this.progress;
    }

    /**
     * Open or close navigation drawer.
     */
    public void openDrawer() {

        Log.d(LOG_TAG, "openDrawer");
        // Hides the soft keyboard of the focused view before the drawer moves, so the keyboard
        // does not stay over the drawer.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    currentFocus.getWindowToken(), 0);
        }

        // Toggles the drawer on the start edge: it closes when open and opens otherwise.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }

    /**
     * Replace fragment to fragment_container.
     *
     * @param fragment instance of Fragment
     */
    public void replaceFragment(Fragment fragment) {
        Log.d(LOG_TAG, "replaceFragment");
        // Uses a plain commit with no back stack, so back presses follow onBackPressed's rules and
        // do not return to the replaced screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                fragment).commit();
    }

    /**
     * Replace fragment to fragment_container.
     */
    public void initMyAccountFragmentNew() {

        Log.d(LOG_TAG, "initMyAccountFragmentNew");
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                new MyAccountFragment()).commit();
    }

    /**
     * Replace fragment to fragment_container.
     */
    private void initSettingsFragment() {

        Log.d(LOG_TAG, "initSettingsFragment");
        // Records "settings" in the application object. getUserInfo's switch reads that value and
        // reopens this screen.
        mApp.setFragmentOpen("settings");
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                new AppsListFragment()).commit();
    }

    /**
     * Replace fragment in fragment_container and add it to the back stack.
     *
     * @param fragment instance of Fragment
     */
    public void replaceFragmentSecondary(Fragment fragment) {

        Log.d(LOG_TAG, "replaceFragmentSecondary - " + fragment.toString());
        // Adds the replacement to the back stack with no name. onBackPressed pops all such entries
        // at once.
        mFragmentManager.beginTransaction().replace(R.id.
                fragment_container, fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).
                addToBackStack(null).commit();
    }

    private void isDefaultCurrency() {

        // Must run before getMyCountry's callback reads isDefaultCurrency, which is why onCreate
        // calls it first. A missing key counts as true.
        mSharedPreferences = getSharedPreferences("cashile_prefs", Context.MODE_PRIVATE);
        isDefaultCurrency = mSharedPreferences.getBoolean("is_default_currency", true);
    }

    public void getUserInfo() {
        Log.d(LOG_TAG, "getUserInfo");

        CashileAPI.UserInfo userInfo = MainServiceGenerator.createService(CashileAPI.UserInfo.class, this);

        // Uses the token stored in the application object. The reply is treated as valid only if
        // it carries a phone number.
        Observable<UserInfoData> userInfoObservable = userInfo.getUserInfo(mApp.getToken());

        userInfoSub = userInfoObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfoData -> {
                            Log.d(LOG_TAG, "getUserInfo - onNext");
                            if (userInfoData.getPhone() != null) {
                                // set Preferences for application
                                setPreferences(mApp.getToken());
                                mApp.setNotificationTopicByPhone(userInfoData.getPhone());
                                mApp.setUserInfo(new UserInfoData(userInfoData));
                                mApp.setUserBalance(userInfoData.getBalance());
                                // Joins first and last name with one space, for example "Ana" and
                                // "Lee" give "Ana Lee" in the drawer header.
                                mMenuHeaderName.setText(String.format("%s %s", mApp.getUserInfo().getFirstName(), mApp.getUserInfo().getLastName()));
                                mApp.setEmail(userInfoData.getEmail());

                                if (userInfoData.getImageUrl() != null) {

                                    // Bypasses both Picasso's memory cache and its HTTP cache, so
                                    // a changed profile image shows on the next load.
                                    // CropCircleTransformation turns it into a round avatar.
                                    Picasso.with(this)
                                            .load(userInfoData.getImageUrl())
                                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                            .networkPolicy(NetworkPolicy.NO_CACHE)
                                            .transform(new CropCircleTransformation())
                                            .into(mMenuHeaderAvatar);
                                } else {

                                    Picasso.with(this)
                                            .load(R.drawable.ic_my_account_white)
                                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                            .networkPolicy(NetworkPolicy.NO_CACHE)
                                            .transform(new CropCircleTransformation())
                                            .into(mMenuHeaderAvatar);
                                }

                                mApp.setIsWidgetSleeping(false);

                                // Pushes the new user info into any MyAccountFragment already
                                // shown, since it was created before this reply arrived.
                                List<Fragment> fragments = mFragmentManager.getFragments();

                                if (fragments != null) {
                                    for (Fragment f : fragments) {
                                        if (f instanceof MyAccountFragment) {
                                            ((MyAccountFragment) f).refreshUserInfo();
                                        }
                                    }
                                }
                                dismissProgressDialog();

                                // Reopens the screen recorded by setFragmentOpen. Any value other
                                // than "home", "settings", "profile" or "earn_more_videos" leaves
                                // the current fragment in place.
                                switch (mApp.getFragmentOpen()) {

                                    case "home":
                                        initMyAccountFragmentNew();
                                        break;

                                    case "settings":
                                        initSettingsFragment();
                                        break;

                                    case "profile":
                                        replaceFragment(new MyProfileFragment());
                                        break;

                                    case "earn_more_videos":
                                        openEarnMore();
                                        break;
                                }
                            } else {

                                // A reply without a phone number sends the user back to the login
                                // screen with the re-login message.
                                logOut(getString(R.string.re_login_message));
                            }
                        },
                        throwable -> {
                            // Errors are only logged, and the subscription stays until onDestroy
                            // cancels it.
                            Log.d(LOG_TAG, "getUserInfo - onError " + throwable.getMessage());
                        });
    }

    private void getUserBalance(String userCurrency) {

        CashileAPI.UserInfo userInfo = MainServiceGenerator.createService(CashileAPI.UserInfo.class, this);

        // The currency argument is a pair code starting with "USD". For example, "EUR" becomes
        // "USDEUR".
        Observable<BalanceData> balanceDataObservable = userInfo.getUserBalance(mApp.getToken(), "USD" + userCurrency);

        userBalanceSub = balanceDataObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(balanceData -> {
                            Log.d(LOG_TAG, "getUserBalance - onNext");
                            // Callbacks arrive through the main looper after this method has
                            // returned, so userBalanceSub is already assigned when it is cancelled
                            // here.
                            userBalanceSub.unsubscribe();
                            mApp.setBalanceData(balanceData);

                            setDefaultAvailableBalance(balanceData);
                        },
                        throwable -> {
                            userBalanceSub.unsubscribe();
                            Log.d(LOG_TAG, "getUserBalance - onError " + throwable.getMessage());
                        });
    }

    /**
     * Execute a request to get currency list for country.
     */
    public void getCurrency() {

        Log.d(LOG_TAG, "getCurrency");
        showProgressDialog();

        CashileAPI.Currency currency = MainServiceGenerator.createService(CashileAPI.Currency.class, this);

        Observable<List<CurrencyData>> currencyListObservable = currency.getCurrencyList(mApp.getToken());

        currencyListSub = currencyListObservable.
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(currencyDatas -> {
                            // An empty list shows the request error message in a Snackbar instead
                            // of changing any currency data.
                            if (!currencyDatas.isEmpty()) {

                                List<CurrencyData> currencyDataList = new ArrayList<>();

                                // add first element of array - device currency
                                currencyDataList.add(new CurrencyData());
                                // add second element of array - default currency (USD)
                                if (!mApp.getUserCurrency().equals("USD")) {
                                    currencyDataList.add(new CurrencyData());
                                }

                                // For example, user currency EUR with server list [USD, GBP, EUR]:
                                // the list starts as two empty slots, USD fills slot 1, GBP is
                                // appended and EUR fills slot 0, giving [EUR, USD, GBP]. If the
                                // user's currency is not in the reply, slot 0 stays an empty
                                // CurrencyData.
                                for (int i = 0; i < currencyDatas.size(); i++) {

                                    if (currencyDatas.get(i).getCurrency().equals(mApp.getUserCurrency())) { // check for user currency

                                        currencyDataList.set(0, new CurrencyData(currencyDatas.get(i)));
                                    } else if (currencyDatas.get(i).getCurrency().equals("USD")) {// check for default currency

                                        currencyDataList.set(1, new CurrencyData(currencyDatas.get(i)));
                                    } else {

                                        currencyDataList.add(new CurrencyData(currencyDatas.get(i)));
                                    }
                                }
                                // Two views of one ordered list are kept: the "available" list and
                                // array, and the accumulated list and array ordered for the user's
                                // currency. Each is built by Utils.
                                List<CurrencyData> currencyAccumulatedDataList = new ArrayList<>(currencyDataList);
                                currencyDataList = Utils.generateAvailableCurrencyArray(currencyDataList);
                                currencyAccumulatedDataList = Utils.generateCurrencyArray(currencyAccumulatedDataList, mApp.getUserCurrency());

                                mAvailableCurrencyDataList = new ArrayList<>(currencyDataList);
                                mAvailableCurrencyArray = Utils.generateCurrencyArray(currencyDataList);

                                mCurrencyDataList = new ArrayList<>(currencyAccumulatedDataList);
                                mCurrencyArray = Utils.generateCurrencyArray(currencyAccumulatedDataList);

                                // Element 0 of the accumulated list becomes the user currency and
                                // rate, so the selected currency is the one listed first.
                                mApp.setUserCurrency(mCurrencyDataList.get(0).getCurrency());
                                mApp.setUserCurrencyRate(mCurrencyDataList.get(0).getRate());

                                dismissProgressDialog();
                            } else {

                                dismissProgressDialog();

                                Snackbar snackbar =
                                        Snackbar.make(mDrawerLayout,
                                                getString(R.string.request_error_message),
                                                Snackbar.LENGTH_LONG);
                                snackbar.show();
                            }
                            // Each request is cancelled as soon as it has delivered its single
                            // reply.
                            currencyListSub.unsubscribe();
                        },
                        throwable -> {
                            currencyListSub.unsubscribe();
                        },
                        () -> {
                            Log.d(LOG_TAG, "getCurrency - onCompleted");
                        });
    }

    /**
     * Execute a request to get user balance in the given currency.
     *
     * @param currency User currency
     */
    public void getAvailableBalance(String currency) {

        Log.d(LOG_TAG, "getAvailableBalance");
        showProgressDialog();

        CashileAPI.UserInfo userInfo =
                MainServiceGenerator.createService(CashileAPI.UserInfo.class, this);

        // Same pair code form as getUserBalance, for example "GBP" becomes "USDGBP".
        Observable<BalanceData> balanceDataObservable =
                userInfo.getUserBalance(mApp.getToken(), "USD" + currency);

        availableBalanceSub = balanceDataObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(balanceData -> {
                            Log.d(LOG_TAG, "getAvailableBalance - onNext");
                            availableBalanceSub.unsubscribe();

                            mApp.setBalanceData(balanceData);
                            setDefaultAvailableBalance(balanceData);

                            // Refreshes both the account and pay screens if present, since both
                            // show the balance just stored.
                            List<Fragment> fragments = mFragmentManager.getFragments();

                            if (fragments != null) {
                                for (Fragment f : fragments) {
                                    if (f instanceof MyAccountFragment) {
                                        ((MyAccountFragment) f).refreshUserInfo();
                                    } else if (f instanceof CashilePayFragment) {
                                        ((CashilePayFragment) f).refreshUserInfo();
                                    }
                                }
                            }

                            dismissProgressDialog();
                        },
                        throwable -> {
                            Log.d(LOG_TAG, "getAvailableBalance - onError "
                                    + throwable.getMessage());
                            availableBalanceSub.unsubscribe();
                            // The dialog is dismissed on error as well, so a failed request does
                            // not leave the loading dialog up.
                            dismissProgressDialog();
                        },
                        () -> {
                            Log.d(LOG_TAG, "getAvailableBalance - onCompleted");
                        });
    }

    //get user location country
    public void getMyCountry() {
        Log.d(LOG_TAG, "getMyCountry");
        CashileAPI.IpApi ipApi = RXIpApiServiceGenerator.createService(CashileAPI.IpApi.class);

        // The connectivity stream emits on every change, so each reconnection starts a new lookup.
        // While offline the country is set to "US" and the value is filtered out, so no lookup
        // runs.
        locationSub = ReactiveNetwork.observeInternetConnectivity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(isConnectedToInternet -> {

                    if (!isConnectedToInternet) {
                        mApp.setCountry("US");
                    }

                    return isConnectedToInternet;
                })
                .flatMap(new Func1<Boolean, Observable<IpApiResponse>>() {
                    @Override
                    public Observable<IpApiResponse> call(Boolean isConnectedToInternet) {
                        // flatMap turns each connected emission into an IP location request.
                        return ipApi.getLocationDataMain();
                    }
                })
                .subscribe(ipApiResponse -> {
                            Log.d(LOG_TAG, "getMyCountry - onNext");
                            // A reply without a country code also falls back to "US".
                            if (ipApiResponse.getCountryCode() != null) {
                                mApp.setCountry(ipApiResponse.getCountryCode());
                            } else {
                                mApp.setCountry("US");
                            }

                            // The currency follows the detected country only until the user
                            // chooses one in setUserCurrency.
                            if (isDefaultCurrency) {
                                mApp.setUserCurrency(Utils.getUserCurrency(mApp.getCountry(),
                                        mApp.getCountryDataList()));
                            }
                        },
                        throwable -> {
                            Log.d(LOG_TAG, "getMyCountry - onError");
                            // An error ends the whole stream, so after it the country stays "US"
                            // and reconnections trigger no further lookups.
                            mApp.setCountry("US");
                        });
    }

    /**
     * Start MainActivity with the given message and finish this one.
     */
    public void startMainActivity(String message) {

        Log.d(LOG_TAG, "starting CashileActivity");
        Intent intent = new Intent(CashileApplication.getInstance(), MainActivity.class);
        // FLAG_ACTIVITY_NO_HISTORY keeps the started screen out of the history stack. The message
        // reaches it through the "message_key" extra.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("message_key", message);
        startActivity(intent);
        // Finishes this screen so back does not return to the logged-in area.
        finish();
    }

    /**
     * Set Shared Preferences with valid token.
     *
     * @param token String user token.
     */
    public void setPreferences(String token) {

        Log.d(LOG_TAG, "setting preferences");
        mSharedPreferences = getSharedPreferences("cashile_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("token_key", token);
        // apply writes to disk in the background while the in-memory preferences update at once.
        editor.apply();
    }

    /**
     * Set Preferences and logout from application.
     */
    public void logOut(String message) {

        Log.d(LOG_TAG, "logOut");
        mSharedPreferences = getSharedPreferences("cashile_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Marks the user as logged out in "cashile_prefs" before the phone-login session is ended
        // and the login screen opens.
        editor.putBoolean("is_logged", false);
        editor.apply();
        Digits.logout();

        startMainActivity(message);
        // Runs after finish() has been requested, since finish does not stop this method.
        mApp.setLogout(true);
    }

    /**
     * Change user currency and update currency array.
     *
     * @param position selected position of list
     */
    public void setUserCurrency(int position) {

        // Choosing a currency turns off the country-based default for good, and getMyCountry stops
        // overriding it.
        isDefaultCurrency = false;
        mSharedPreferences = getSharedPreferences("cashile_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean("is_default_currency", isDefaultCurrency);
        editor.apply();

        // The position indexes mCurrencyDataList, so getCurrency must have succeeded before this
        // is called, or the list is null.
        mApp.setUserCurrency(mCurrencyDataList.get(position).getCurrency());
        mApp.setUserCurrencyRate(mCurrencyDataList.get(position).getRate());

        List<CurrencyData> currencyAccumulatedDataList = new ArrayList<>(mCurrencyDataList);
        // Rebuilds the list and the display array for the newly chosen currency, keeping both in
        // the same order for the next selection.
        currencyAccumulatedDataList = Utils.generateCurrencyArray(currencyAccumulatedDataList, mApp.getUserCurrency());
        mCurrencyDataList = new ArrayList<>(currencyAccumulatedDataList);
        mCurrencyArray = Utils.generateCurrencyArray(currencyAccumulatedDataList);
    }

    /**
     * Change user currency and update currency array.
     *
     * @param position selected position of list
     */
    public void setAvailableUserCurrency(int position) {

        // With no list loaded yet, the selection is dropped and getCurrency is started instead.
        if (mAvailableCurrencyDataList != null) {

            mApp.setAvailableUserCurrency(mAvailableCurrencyDataList.get(position).getCurrency());
            mApp.setAvailableUserCurrencyRate(mAvailableCurrencyDataList.get(position).getRate());

            List<CurrencyData> currencyDataList = new ArrayList<>();

            // add first element of array - device currency
            currencyDataList.add(new CurrencyData());

            // add second element of array - default currency (USD)
            if (!mApp.getAvailableUserCurrency().equals("USD")) {
                currencyDataList.add(new CurrencyData());
            }

            // For example, list [EUR, USD, GBP] with position 2 chosen: the list starts as two
            // empty slots, EUR is appended, USD fills slot 1 and GBP fills slot 0, giving [GBP,
            // USD, EUR].
            for (int i = 0; i < mAvailableCurrencyDataList.size(); i++) {

                if (mAvailableCurrencyDataList.get(i).getCurrency().equals(mApp.getAvailableUserCurrency())) { // check for user currency

                    currencyDataList.set(0, new CurrencyData(mAvailableCurrencyDataList.get(i)));
                } else if (mAvailableCurrencyDataList.get(i).getCurrency().equals("USD")) {// check for default currency

                    currencyDataList.set(1, new CurrencyData(mAvailableCurrencyDataList.get(i)));
                } else {

                    currencyDataList.add(new CurrencyData(mAvailableCurrencyDataList.get(i)));
                }
            }

            mAvailableCurrencyDataList = new ArrayList<>(currencyDataList);

            // The code array is rebuilt to match the reordered list, so the next selected position
            // lines up again.
            mAvailableCurrencyArray = new String[currencyDataList.size()];

            for (int i = 0; i < mAvailableCurrencyArray.length; i++) {

                mAvailableCurrencyArray[i] = currencyDataList.get(i).getCurrency();
            }
        } else {
            getCurrency();
        }
    }

    public DrawerLayout getDrawerLayout() {
        return mDrawerLayout;
    }

    public String[] getCurrencyArray() {
        return mCurrencyArray;
    }

    public String[] getAvailableCurrencyArray() {
        return mAvailableCurrencyArray;
    }

    /**
     * Start image pick activity.
     */
    public void startImagePickActivity() {

        Log.d(LOG_TAG, "starting ImagePickActivity");
        Intent intent = new Intent(mApp, ImagePickActivity.class);
        startActivity(intent);
        // Finishes this screen and marks the widget as disabled while the picker is in front.
        finish();

        mApp.setIsWidgetDisabled(true);
    }

    /**
     * Start Adscend offer wall activity.
     */
    public void startOffersActivity() {

        Log.d(LOG_TAG, "startOffersActivity");
        // Disables the widget before leaving. onResume enables it again when the user comes back.
        mApp.setIsWidgetDisabled(true);
        // The offer wall is keyed to this user by passing the user id as the last argument.
        Intent intentAdscend = OffersActivity.getIntentForOfferWall(this, "YOUR_ADSCEND_PUBLISHER_ID", "YOUR_ADSCEND_OFFERWALL_ID", String.valueOf(mApp.getUserId_2()));
        intentAdscend.setFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        startActivity(intentAdscend);
    }

    public void onRewardedVideoClick() {
        Intent rewardedVideoIntent = RewardedVideoActivity.getIntentForRewardedVideo(this, "YOUR_ADSCEND_PUBLISHER_ID", "YOUR_ADSCEND_OFFERWALL_ID", String.valueOf(mApp.getUserId_2()));

        CashileActivity activity = this;
        RewardVideoListener listener = new RewardVideoListener() {

            @Override
            public void onSuccess(Intent intent) {

                dismissProgressDialog();
                // The video is shown and one video is reported through updateVideo(1) when display
                // starts, not from the onRerwarded callback.
                RewardedVideoActivity.showVideo(intent, activity, this);
                updateVideo(1);
            }

            @Override
            public void onFailure(int errorCode, String reason) {

                dismissProgressDialog();

                // A 10000 ms Snackbar. Touching it dismisses it at once. onError below shows the
                // same message.
                final Snackbar snackbar =
                        Snackbar.make(mDrawerLayout,
                                "We apologize but this video is currently not available/serving in your country. Please try again to see another video instead.",
                                10000);
                final View view = snackbar.getView();
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        snackbar.dismiss();
                        return true;
                    }
                });
                snackbar.show();

                Log.d(LOG_TAG, errorCode + " " + reason);
            }

            @Override
            public void onError(int errorCode, int extra) {

                dismissProgressDialog();

                final Snackbar snackbar =
                        Snackbar.make(mDrawerLayout,
                                "We apologize but this video is currently not available/serving in your country. Please try again to see another video instead.",
                                10000);
                final View view = snackbar.getView();
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        snackbar.dismiss();
                        return true;
                    }
                });
                snackbar.show();

                Log.d(LOG_TAG, "OnError : " + errorCode + " extra: " + extra);
            }

            @Override
            public void onRerwarded() {

                Log.d(LOG_TAG, "User was successfully credited");
            }

            @Override
            public void onClosed() {
                Log.d(LOG_TAG, "Video closed");
            }
        };

        // Starts loading the video. The listener above handles success, failure, error, reward and
        // close.
        RewardedVideoActivity.loadVideoData(listener, rewardedVideoIntent, this);
    }

    public void onMarketResearchClick() {

        Hashtable<String, String> options = new Hashtable<>();
        options.put(MarketResearchActivity.SUB_ID2, "subid two");
        options.put(MarketResearchActivity.SUB_ID3, "subid three");
        options.put(MarketResearchActivity.SUB_ID4, "subid four");

        // Builds the survey screen intent with the library's subId1 and starts it.
        Intent intent = MarketResearchActivity.getIntentForMarketResearch(this, "YOUR_ADSCEND_PUBLISHER_ID", "YOUR_ADSCEND_PROFILE_ID", AdscendAPI.subId1);
        startActivity(intent);
    }

    /**
     * Start Adscend video offer wall for result.
     */
    public void startVideoActivity() {

        Log.d(LOG_TAG, "startVIdeoActivity");
        mApp.setIsWidgetDisabled(true);
        Intent intentAdscend = OffersActivity.getIntentForOfferWall(this, "YOUR_ADSCEND_PUBLISHER_ID", "YOUR_ADSCEND_VIDEO_WALL_ID", String.valueOf(mApp.getUserId_2()));
        intentAdscend.setFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        // Started for a result with PLAY_REWARDED_VIDEO as the request code.
        startActivityForResult(intentAdscend, PLAY_REWARDED_VIDEO);
    }

    /**
     * Initialize MobPartner Ad Interstitial object.
     */
    public void initMobPartnerAdInterstitial() {

        // Only creates the ad and its listener here. Loading and display happen elsewhere.
        mMobPartnerAdInterstitial = new MobPartnerAdInterstitial(this,
                getString(R.string.mobpartner_pool_id));

        mMobPartnerAdInterstitial.setMobPartnerAdListener(new MobPartnerAdListener() {
            @Override
            public void onReady() {
                Log.d(LOG_TAG, "MobPartnerInterstitialAdListener - onReady");
            }

            @Override
            public void onStartDownloadAds() {
                Log.d(LOG_TAG, "MobPartnerInterstitialAdListener - onStartDownloadAds");
            }

            @Override
            public void onLoadAdSucceeded() {

                Log.d(LOG_TAG, "MobPartnerInterstitialAdListener - onLoadAdSucceeded");
                // A loaded full-screen ad disables the widget and records one big view.
                // onAdDisappeared enables the widget again.
                mApp.setIsWidgetDisabled(true);
                mApp.addBigView(false);
            }

            @Override
            public void onLoadAdFailed(String message) {
                Log.d(LOG_TAG, "MobPartnerInterstitialAdListener - onLoadAdFailed");
                // On failure the interstitial service number is reset to 0 and the user is told to
                // try again later.
                mApp.setIntersitialAdServiceNumber(0);

                final Snackbar snackbar =
                        Snackbar.make(mDrawerLayout,
                                "Sorry, there is no available fullscreen banner at this moment. Please try in 30 seconds",
                                Snackbar.LENGTH_LONG);
                snackbar.show();
            }

            @Override
            public void onAdDisappeared() {
                Log.d(LOG_TAG, "MobPartnerInterstitialAdListener - onAdDisappeared");
                mApp.setIsWidgetDisabled(false);
            }
        });
    }

    public void updateVideo(long todayVideo) {
        Log.d(LOG_TAG, "updateVideo");
        CashileAPI.UserInfo userInfo = MainServiceGenerator.createService(CashileAPI.UserInfo.class, mApp);

        // Sends today's banner and big-view counts with todayVideo in the fourth slot, zeros in
        // the other numeric slots, a null and two device ids.
        Observable<CountersResponse> updateVideoObservable =
                userInfo.updateCounters(mApp.getToken(),
                        new CountersData(mApp.getTodayViews(),
                                mApp.getTodayBigViews(),
                                0,
                                todayVideo,
                                0,
                                0,
                                0,
                                0,
                                null, mApp.getDeviceId_2(), mApp.getDeviceId2()
                        ));

        videoUpdateSub = updateVideoObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(countersResponse -> {

                            Log.d(LOG_TAG, "updateVideo - onNext");
                            videoUpdateSub.unsubscribe();

                            // Totals come back as strings and are parsed with Long.parseLong
                            // before being stored.
                            mApp.setTotalViews(Long.parseLong(countersResponse.getViewsCountTotal()));
                            mApp.setTotalBigViews(Long.parseLong(countersResponse.getBigViewsCountTotal()));
                            mApp.setTotalInstalls(Long.parseLong(countersResponse.getInstallsCountTotal()));
                            mApp.setTotalVideos(Long.parseLong(countersResponse.getVideosCountTotal()));
                            mApp.setTotalSurveys(Long.parseLong(countersResponse.getSurveysCountTotal()));
                            // Today's counters go back to zero because the server has now counted
                            // them, so the next report starts from nothing.
                            mApp.setTodayViews(0);
                            mApp.setTodayBigViews(0);

                            // Records the same update as a custom analytics event and as a tracker
                            // event, both carrying the video count.
                            Answers.getInstance().logCustom(new CustomEvent("Counters updated")
                                    .putCustomAttribute("todayVideo", todayVideo));

                            mApp.getDefaultTracker().send(new HitBuilders.EventBuilder()
                                    .setCategory("Action")
                                    .setAction("Counters updated")
                                    .set("todayVideo", String.valueOf(todayVideo))
                                    .build());
                        },
                        throwable -> {
                            Log.d(LOG_TAG, "updateVideo - onError " + throwable.getMessage());
                        });
    }

    /**
     * Same flow as updateVideo, with offerwall added to today's big views in the slot updateVideo
     * fills with today's big views.
     */
    public void updateOfferwall(long offerwall) {
        Log.d(LOG_TAG, "updateOfferwall");
        CashileAPI.UserInfo userInfo = MainServiceGenerator.createService(CashileAPI.UserInfo.class, mApp);

        Observable<CountersResponse> updateVideoObservable =
                userInfo.updateCounters(mApp.getToken(),
                        new CountersData(mApp.getTodayViews(),
                                mApp.getTodayBigViews() + offerwall,
                                0,
                                0,
                                0,
                                0,
                                0,
                                0,
                                null, mApp.getDeviceId_2(), mApp.getDeviceId2()
                        ));

        videoUpdateSub = updateVideoObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(countersResponse -> {

                            Log.d(LOG_TAG, "updateOfferwall - onNext");
                            videoUpdateSub.unsubscribe();

                            // Stores the server totals and resets today's counters exactly as
                            // updateVideo does.
                            mApp.setTotalViews(Long.parseLong(countersResponse.getViewsCountTotal()));
                            mApp.setTotalBigViews(Long.parseLong(countersResponse.getBigViewsCountTotal()));
                            mApp.setTotalInstalls(Long.parseLong(countersResponse.getInstallsCountTotal()));
                            mApp.setTotalVideos(Long.parseLong(countersResponse.getVideosCountTotal()));
                            mApp.setTotalSurveys(Long.parseLong(countersResponse.getSurveysCountTotal()));
                            mApp.setTodayViews(0);
                            mApp.setTodayBigViews(0);

                            // The analytics events carry the offerwall amount under the
                            // "interstitial" attribute.
                            Answers.getInstance().logCustom(new CustomEvent("Counters updated")
                                    .putCustomAttribute("interstitial", offerwall));

                            mApp.getDefaultTracker().send(new HitBuilders.EventBuilder()
                                    .setCategory("Action")
                                    .setAction("Counters updated")
                                    .set("interstitial", String.valueOf(offerwall))
                                    .build());
                        },
                        throwable -> {
                            Log.d(LOG_TAG, "updateOfferwall - onError " + throwable.getMessage());
                        });
    }

    public List<PaymentUpdateModel> getPaymentMethodsList() {
        return paymentMethods;
    }

    public void setPaymentMethodsList(List<PaymentUpdateModel> paymentMethods) {
        this.paymentMethods = new ArrayList<>(paymentMethods);
    }

    public List<Data> getContactsList() {
        return contacts;
    }

    public void setContactsList(List<Data> contacts) {
        this.contacts = new ArrayList<>(contacts);
    }

    public BalanceData getDefaultAvailableBalance() {
        return defaultAvailableBalance;
    }

    public void setDefaultAvailableBalance(BalanceData defaultAvailableBalance) {
        this.defaultAvailableBalance = defaultAvailableBalance;
    }

    public void startLockscreenService() {
        Log.d(LOG_TAG, "starting lockscreen service");
        // Writes ACTION_SCREEN_ON under "SCREEN_MODE" before starting the service. In-process
        // preference reads see the value at once even though apply saves it later.
        mLockPreferences = getSharedPreferences("LOCK_PREFS", MODE_PRIVATE).edit();
        mLockPreferences.putString("SCREEN_MODE", Intent.ACTION_SCREEN_ON);
        mLockPreferences.apply();

        startService(new Intent(this, LockScreenService.class));
    }

    public void stopLockscreenService() {
        Log.d(LOG_TAG, "stopping lockscreen service");
        mLockPreferences = getSharedPreferences("LOCK_PREFS", MODE_PRIVATE).edit();
        // Writes ACTION_SCREEN_OFF before stopping, the opposite of startLockscreenService.
        mLockPreferences.putString("SCREEN_MODE", Intent.ACTION_SCREEN_OFF);
        mLockPreferences.apply();

        stopService(new Intent(this, LockScreenService.class));
    }

    public List<CurrencyData> getmCurrencyDataList() {
        return mCurrencyDataList;
    }

    public void setLocale(String lang) {

        // Builds the locale from the language code alone, for example "es" gives Spanish with no
        // country.
        myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // API 17 and above use setLocale. Older versions assign the public locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            conf.setLocale(myLocale);
        } else {
            conf.locale = myLocale;
        }
        // Applies the changed configuration to this activity's resources and stores the language
        // back in the application object.
        res.updateConfiguration(conf, dm);
        mApp.setAppLanguage(lang);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Log.d(LOG_TAG, "onRequestPermissionsResult");
        switch (requestCode) {

            case 13:
                // Request code 13 matches the one used by checkPermission. On a grant,
                // checkPermission is called again and finds nothing left to request.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Log.d(LOG_TAG, "PERMISSION_GRANTED");
                    // Permission has been granted
                    checkPermission();

                } else {
                    Log.d(LOG_TAG, "PERMISSION_DENIED");
                    boolean showRationale =
                            ActivityCompat.shouldShowRequestPermissionRationale(this, sPermission);

                    // When no rationale is offered the user has blocked further prompts, so the
                    // message points to the app settings.
                    if (!showRationale) {
                        RuntimePermissionUtils.showRationale(this, sPermission,
                                13,
                                "You need to allow access to Phone State Permission to watch banners manually from app settings",
                                true, cancelListener);
                    } else if (sPermission.equals(permissions[0])) {
                        RuntimePermissionUtils.showRationale(this, sPermission,
                                13,
                                "You need to allow access to Phone State Permission to watch banners",
                                cancelListener);
                    }
                }

                break;
            default:
                // Any other request code goes to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * cancelListener - OnClickListener for no pressed.
     */
    private DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int id) {

            Log.d(LOG_TAG, "cancelListener - onClick");
            // Declining a rationale finishes the activity, so the screen cannot stay open without
            // the permission.
            finish();
        }
    };

    private void checkPermission() {

        Log.d(LOG_TAG, "checkPermission");

        // Below API 23 the permission is granted at install, so nothing is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasPermission = ContextCompat.checkSelfPermission(this, sPermission);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) { // state not authorised

                // Shows the rationale first when the system suggests one, and requests the
                // permission directly otherwise.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, sPermission)) {

                    RuntimePermissionUtils.showRationale(this, sPermission,
                            13,
                            "You need to allow access to Phone State Permission to watch banners",
                            cancelListener);
                } else {

                    ActivityCompat.requestPermissions(this, new String[]{sPermission},
                            13);
                }
            }
        }
    }

    private void initBanner() {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {

                Thread thisThread = Thread.currentThread();

                // Checks the identity before every load, so clearing blinker stops the loop before
                // any further banner request.
                while (blinker == thisThread) {
                    //load a new banner
                    loadStartApp();

                    try {
                        // Waits 20 seconds between loads. An interrupt from onDestroy ends the
                        // wait early, and the next check then exits the loop.
                        Thread.sleep(20000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        blinker = new Thread(runnable);
        blinker.start();
    }

    private void loadStartApp() {
        // A new native ad object is made for each load and requests a single ad with its bitmap
        // downloaded automatically.
        startAppNativeAd = new StartAppNativeAd(mApp);
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1)
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(2), nativeAdListener);
    }

    private AdEventListener nativeAdListener = new AdEventListener() {
        @Override
        public void onReceiveAd(Ad ad) {
            // fill in the screen Ad icon and texts

            ArrayList<NativeAdDetails> nativeAdsList = startAppNativeAd.getNativeAds();    // get NativeAds list
            // Takes only the first ad. It is shown, and its impression sent, only while the icon
            // has no drawable, so later ads leave an already filled banner unchanged.
            if (nativeAdsList.size() > 0) {
                nativeAd = nativeAdsList.get(0);

                if (nativeIcon != null && nativeIcon.getDrawable() == null) {
                    showStartApNative(nativeAd);
                    nativeAd.sendImpression(mApp);
                }
            }
        }

        // Failures are ignored. The loop in initBanner tries again after its next 20 second wait.
        @Override
        public void onFailedToReceiveAd(Ad ad) {
        }
    };

    private void loadNative() {
        // Initialises the other native ad SDK and requests one ad for the placement. A loaded list
        // goes to showDorviNorNative.
        DorvinorSdk.getInstance().init(mApp);
        DorvinorSdk.getInstance().loadNativeAd(
                new DorvinorNativeAdConfig.Builder()
                        .setPlacementId("YOUR_DORVINOR_PLACEMENT_ID")
                        .setListener(new BaseNativeAdListener() {
                            @Override
                            public void onAdLoaded(List<NativeAd> nativeAds) {
                                showDorviNorNative(nativeAds);
                            }

                            @Override
                            public void onAdFailedToLoad() {
                            }
                        })
                        .build()
        );
    }

    private void showStartApNative(NativeAdDetails nativeAd) {
        headline.setText(nativeAd.getTitle());
        // The image is resized to fit the icon. Once the banner is filled, one banner view is
        // recorded in the application object.
        Picasso.with(mApp).load(nativeAd.getImageUrl()).fit().into(nativeIcon);
        mBannerReadyLayout.setVisibility(View.VISIBLE);

        mApp.addView(false);
    }

    final void showDorviNorNative(List<NativeAd> nativeAds) {
        // Expects at least one ad in the list, because it reads index 0 without checking. It then
        // fills and records the banner the same way as showStartApNative.
        NativeAd nativeAd = nativeAds.get(0);

        headline.setText(nativeAd.getTitle());
        Picasso.with(mApp).load(nativeAd.getIcon()).fit().into(nativeIcon);

        mBannerReadyLayout.setVisibility(View.VISIBLE);

        mApp.addView(false);
    }
}
