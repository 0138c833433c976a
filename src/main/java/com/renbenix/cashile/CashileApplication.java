/*
 * Holds process-wide state for the app in a single Application object that other code reaches
 * through getInstance(). This state covers the user profile, balances and currency rates, daily ad
 * counters, widget settings, device identifiers and the bundled country list. onCreate sets the
 * static instance, starts the analytics and social SDKs, loads saved values from the private
 * "cashile_prefs" preferences, rolls the daily counters over to today, reads device identifiers
 * and parses the country asset. Many setters write through to the same preferences at once, so
 * those fields survive restarts; the rest live only in memory. Setters that write through need
 * mSharedPreferences, which getPreferences assigns during onCreate.
 */
package com.renbenix.cashile;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import com.renbenix.cashile.model.BalanceData;
import com.renbenix.cashile.model.CountryData;
import com.renbenix.cashile.model.CountryDataItem;
import com.renbenix.cashile.model.EarningsResponseModel;
import com.renbenix.cashile.model.UserInfoData;
import com.renbenix.cashile.model.WidgetAppState;
import com.renbenix.cashile.model.WidgetAppStates;
import com.renbenix.cashile.services.CashileWidgetService;
import com.renbenix.cashile.utils.CheckNull;
import com.digits.sdk.android.AuthConfig;
import com.digits.sdk.android.Digits;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.dorvinor.android.sdk.DorvinorSdk;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Fabric;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Extending MultiDexApplication, together with the MultiDex.install call in attachBaseContext,
 * lets classes load from more than one dex file.
 */
public class CashileApplication extends MultiDexApplication {
    private static final String LOG_TAG = "CashileApplication";

    private String mToken;
    private String mEmail;
    private String mPassword;
    private String mName;
    private String mPhone;
    private Uri mAvatarUri;
    private String mMemberSince;
    private String firebaseKey;
    /**
     * Starts at 0 and changes only through setTotalBalance; it is never saved.
     */
    private double mTotalBalance = 0;
    private long mUserId;
    /**
     * Defaults to the neutral rate 1.0 until setUserCurrencyRate is called, and lives only in
     * memory even though the currency code beside it is saved.
     */
    private double mUserCurrencyRate = 1.0;
    private String mUserCurrency;
    /**
     * The available currency and its rate default to "USD" and 1.0 and are never written to
     * preferences, unlike mUserCurrency.
     */
    private String mAvailableUserCurrency = "USD";
    private double mAvailableUserCurrencyRate = 1.0;
    private String mCountry;
    private boolean isFromCamera;
    private boolean isFinishSignUp;
    private boolean isPermissionGained;
    private boolean isLockscreenEnabled;
    private boolean editableFlag;
    private boolean screenWidget;
    private String safetyTokenResponse;
    private int updateStatus = 0;
    TwitterAuthConfig authConfig;
    private String compatibitlityToken;
    /**
     * Starts as true, so isAvatarUploaded() reports true until setAvatarUploaded(false) is called.
     */
    private boolean isAvatarUploaded = true;

    public boolean isPermissionGained() {
        return isPermissionGained;
    }

    public void setPermissionGained(boolean permissionGained) {
        isPermissionGained = permissionGained;
    }

    public Uri getAvatarUri() {
        return mAvatarUri;
    }

    public void setAvatarUri(Uri mAvatarUri) {
        this.mAvatarUri = mAvatarUri;
    }

    public boolean isAvatarUploaded() {
        return isAvatarUploaded;
    }

    public void setAvatarUploaded(boolean uploaded) {
        isAvatarUploaded = uploaded;
    }

    /**
     * Assigned at the start of onCreate; getInstance() returns null before that point.
     */
    private static CashileApplication sInstance;

    public static CashileApplication getInstance() {
        return sInstance;
    }

    /**
     * phoneNumber and topic persist between calls of setNotificationTopicByPhone, so a later call
     * that finds no country match keeps the topic found earlier.
     */
    private String phoneNumber;
    private String topic;
    private String firebaseDeviceToken;

    /**
     * Parsed from assets/countries_data.json in onCreate; stays null if reading or parsing throws.
     */
    private CountryData mCountryDataList;

    /**
     * The total counters are only held in memory and set from outside, while the today counters
     * below are saved and reloaded from preferences.
     */
    private long mTotalViews;
    private long mTotalBigViews;

    private long mTodayViews;
    private long mTodayBigViews;

    private long mTotalVideos;
    private long mTodayVideos;

    private long mTotalInstalls;
    private long mTodayInstalls;

    private long mTotalSurveys;
    private long mTotalReferals;

    /**
     * Epoch milliseconds of the last recorded event of each kind, loaded from preferences; the
     * add* methods compare their calendar day with the current day to decide whether to reset a
     * today counter.
     */
    private long mClickMilliseconds;
    private long mViewMilliseconds;
    private long mBigViewMilliseconds;
    private long mVideoMilliseconds;
    private long mInstallsMilliseconds;

    /**
     * Ad service numbers default to 0 and are held only in memory.
     */
    private int smallBannerAdServiceNumber;
    private int intersitialAdServiceNumber;
    private int videoAdServiceNumber;

    /**
     * Set in onCreate to the ANDROID_ID, the telephony device id and a fresh random UUID, or each
     * to "0" when READ_PHONE_STATE is not granted.
     */
    private String mDeviceId;
    private String mDeviceId2;
    private String mDeviceId3;
    private String gaid;

    /**
     * Saved under position_x_key and position_y_key; the Y value gets a density-based offset added
     * when loaded.
     */
    private int mWidgetPositionX;
    private int mWidgetPositionY;

    /**
     * Stays null when no list has been saved yet.
     */
    private List<WidgetAppState> mWidgetAppStateList;

    private String mAppToInstall;
    private String mFragmentOpen;
    private boolean isWidgetSleeping;
    private boolean isWidgetDisabled;

    private String mCurrentProcess;
    private boolean isVerified;

    private BalanceData mBalanceData;
    private boolean isLogout;
    private boolean socialSignIn;

    private UserInfoData mUserInfo;
    private double mUserBalance;

    private Tracker mTracker;

    /**
     * The private "cashile_prefs" file; every write-through setter dereferences it, so they must
     * run after onCreate has called getPreferences.
     */
    private SharedPreferences mSharedPreferences;

    private AuthConfig digitsAuthConfig;
    private String signMethod;

    private EarningsResponseModel earningsResponse;

    /**
     * Drawable resource id chosen by setAppLanguage; 0 until a recognised language key is set in
     * this process, because it is not restored from preferences.
     */
    private int flag;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Gets the default {@link Tracker} for this application.
     *
     * @return tracker
     */
    synchronized public Tracker getDefaultTracker() {
        // Created lazily on first use from the global_tracker XML config; the synchronized method
        // makes concurrent first callers share one tracker instead of creating two.
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }

        return mTracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the rest of startup so that code run later can already reach this object
        // through getInstance().
        sInstance = this;
        mFragmentOpen = "home";


        // Logs a digest of each signing certificate; it has no effect on the state below.
        printHashKey();

        // The Facebook SDK is initialised with this context first, then app activation is reported
        // through its event logger.
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // A third-party SDK is initialised with this context and then switched to debug mode.
        DorvinorSdk.getInstance().init(this);
        DorvinorSdk.getInstance().setDebugMode(true);

        // The Twitter key and secret come from string resources; the resulting config is kept in
        // authConfig for getAutConfig(), and Fabric starts with the Twitter kit and a Digits kit
        // using a custom theme.
        if (getResources() != null) {
            authConfig =  new TwitterAuthConfig(getResources().getString(R.string.twitter_key), getResources().getString(R.string.twitter_secret));
            Fabric.with(this, new Twitter(authConfig),
                    new Digits.Builder().withTheme(R.style.CustomDigitsTheme).build());
        }

        // Must run before the add* calls below, because they compare against the timestamps it
        // loads and write back through mSharedPreferences.
        getPreferences();

        // Passing true only checks the date: if the saved timestamp falls on an earlier day the
        // count drops to 0, and in every case the timestamp is moved to now. Videos are not
        // checked here, so mTodayVideos keeps its saved value until addVideo runs.
        addView(true);
        addBigView(true);
        addInstall(true);

        // Device identifiers are read only when READ_PHONE_STATE is granted; otherwise all three
        // become the string "0".
        if(checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            this.mDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // TelephonyManager.getDeviceId() can return null, which the null check below allows
            // for.
            this.mDeviceId2 = tm.getDeviceId();

            if (this.mDeviceId2 != null) {
                Base64.decode(this.mDeviceId2, Base64.DEFAULT);
            }
            // A new random UUID for every process start; it is not saved.
            mDeviceId3 = UUID.randomUUID().toString();

        } else {
            mDeviceId = "0";
            mDeviceId2 = "0";
            mDeviceId3 = "0";
        }

        // Any failure here is only printed, leaving mCountryDataList null.
        try {
            /* Reading country data from the bundled JSON asset */
            AssetManager assetManager = getAssets();
            InputStream is = assetManager.open("countries_data.json");

            // The buffer is sized from available() and filled by a single read call before the
            // stream is closed.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            // Bytes are turned into text with the platform default charset before Gson parses
            // them.
            String bufferString = new String(buffer);

            Gson gson = new Gson();
            // Gson maps the whole JSON document onto CountryData, whose item list
            // setNotificationTopicByPhone scans.
            mCountryDataList = gson.fromJson(bufferString, CountryData.class);

        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(LOG_TAG, "Device ID: "+ mDeviceId + "     IMEI: " + mDeviceId2);
        Log.d(LOG_TAG, "Device IP: "+ getDeviceIP());
    }

    /**
     * Returns mDeviceId, the ANDROID_ID value or "0", not the telephony id.
     */
    public String getDeviceId_2() {
        return mDeviceId;
    }

    public String getDeviceId2() {
        return mDeviceId2;
    }

    public String getDeviceId3() {
        return mDeviceId3;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files are loadable by the time
        // onCreate starts the SDKs.
        MultiDex.install(this);
    }

    /**
     * Saves the code with commit(), which writes synchronously, then picks a flag drawable for
     * "en", "my" or "ru"; any other code is saved but leaves flag unchanged. A null key would
     * throw, since switching on a null String throws NullPointerException.
     */
    public void setAppLanguage(String key) {
        SharedPreferences.Editor ed = mSharedPreferences.edit();
        ed.putString("language", key);
        ed.commit();

        switch (key) {
            case "en":
                flag = R.drawable.en_uk_flag_new;
                break;
            case "my":
                flag = R.drawable.malaya_flag_new;
                break;
            case "ru":
                flag = R.drawable.ru_flag_new;
                break;
            default:break;
        }
    }

    /**
     * Re-fetches the preferences itself, so it works even before getPreferences has run; returns
     * "en" when no language was saved.
     */
    public String getAppLanguage() {
        mSharedPreferences = getSharedPreferences("cashile_prefs", MODE_PRIVATE);
        final String LANG_KEY = "language";

        String currentLang = mSharedPreferences.getString(LANG_KEY, "en");
        return currentLang;
    }

    /**
     * Copies saved values into fields at startup; its key strings must stay identical to those
     * used by the write-through setters and the set*Preferences helpers, or values will not
     * round-trip.
     */
    private void getPreferences() {
        Log.d(LOG_TAG, "Getting preferences");
        mSharedPreferences = getSharedPreferences("cashile_prefs", MODE_PRIVATE);
        final String TODAY_VIEWS_KEY = "today_views";
        final String TODAY_BIG_VIEWS_KEY = "today_big_views";
        final String TODAY_VIDEOS_KEY = "today_videos";
        final String TODAY_INSTALLS_KEY = "today_installs";

        final String LAST_CLICK_MILLIS_KEY = "last_click";
        final String LAST_VIEW_MILLIS_KEY = "last_view";
        final String LAST_BIG_VIEW_MILLIS_KEY = "last_big_view";
        final String LAST_VIDEO_MILLIS_KEY = "last_video";
        final String LAST_INSTALL_MILLIS_KEY = "last_install";

        final String USER_CURRENCY_KEY = "user_currency_key";
        final String POSITION_X_KEY = "position_x_key";
        final String POSITION_Y_KEY = "position_y_key";
        final String LOCKSCREEN_ENABLED_KEY = "lockscreen_enabled_key";
        final String PASSWORD_KEY = "password_key";
        final String APP_TO_INSTALL_KEY = "app_to_install_key";
        final String APP_LIST_KEY = "app_list_key";
        final String PHONE_KEY = "phone_key";

        mTodayViews = mSharedPreferences.getLong(TODAY_VIEWS_KEY, 0);
        mTodayBigViews = mSharedPreferences.getLong(TODAY_BIG_VIEWS_KEY, 0);
        mTodayVideos = mSharedPreferences.getLong(TODAY_VIDEOS_KEY, 0);
        mTodayInstalls = mSharedPreferences.getLong(TODAY_INSTALLS_KEY, 0);

        mClickMilliseconds = mSharedPreferences.getLong(LAST_CLICK_MILLIS_KEY, 0);
        mViewMilliseconds = mSharedPreferences.getLong(LAST_VIEW_MILLIS_KEY, 0);
        mBigViewMilliseconds = mSharedPreferences.getLong(LAST_BIG_VIEW_MILLIS_KEY, 0);
        mVideoMilliseconds = mSharedPreferences.getLong(LAST_VIDEO_MILLIS_KEY, 0);
        mInstallsMilliseconds = mSharedPreferences.getLong(LAST_INSTALL_MILLIS_KEY, 0);
        // Missing keys fall back to null for the app to install, password, phone and token, "USD"
        // for the currency and false for the lock screen.
        mAppToInstall = mSharedPreferences.getString(APP_TO_INSTALL_KEY, null);
        mUserCurrency = mSharedPreferences.getString(USER_CURRENCY_KEY, "USD");
        mWidgetPositionX = mSharedPreferences.getInt(POSITION_X_KEY, 0);
        // The saved Y defaults to 100 pixels.
        mWidgetPositionY = mSharedPreferences.getInt(POSITION_Y_KEY, 100);

        // Adds 80 dp converted to pixels on every load, truncated to int; for example, with
        // density 2.0 a saved 100 becomes 260. The saved value itself carries no offset.
        mWidgetPositionY += (80 * getResources().getDisplayMetrics().density);
        isLockscreenEnabled = mSharedPreferences.getBoolean(LOCKSCREEN_ENABLED_KEY, false);
        mPassword = mSharedPreferences.getString(PASSWORD_KEY, null);
        mPhone = mSharedPreferences.getString(PHONE_KEY, null);
        mToken = mSharedPreferences.getString("token_key", null);

        Gson gson = new Gson();

        // With nothing saved the string is empty, and Gson returns null for empty input, so the
        // list field stays null.
        String appsList = mSharedPreferences.getString(APP_LIST_KEY, "");
        WidgetAppStates widgetAppStates = gson.fromJson(appsList, WidgetAppStates.class);
        if (widgetAppStates != null) {
            mWidgetAppStateList = widgetAppStates.getWidgetAppStates();
        }
    }

    public String getPassword() {
        return mPassword;
    }

    /**
     * Updates memory at once; apply() writes to disk in the background.
     */
    public void setPassword(String password) {
        mPassword = password;
        SharedPreferences.Editor editor = mSharedPreferences.edit();

        final String PASSWORD_KEY = "password_key";
        editor.putString(PASSWORD_KEY, mPassword);

        editor.apply();
    }

    /**
     * Saves the current mAppToInstall without changing it, for code that has modified the field
     * value elsewhere.
     */
    public void saveAppToInstall() {
        Log.d(LOG_TAG, "saveAppToInstall");
        SharedPreferences.Editor editor = mSharedPreferences.edit();

        final String APP_TO_INSTALL_KEY = "app_to_install_key";
        editor.putString(APP_TO_INSTALL_KEY, mAppToInstall);

        editor.apply();
    }

    /**
     * Count and timestamp are written in one editor so they are saved together as a pair.
     */
    private void setViewPreferences(long views, long milliseconds) {
        Log.d(LOG_TAG, "Setting views preferences");
        SharedPreferences.Editor editor = mSharedPreferences.edit();

        final String TODAY_VIEWS_KEY = "today_views";
        final String LAST_VIEW_MILLIS_KEY = "last_view";

        editor.putLong(TODAY_VIEWS_KEY, views);
        editor.putLong(LAST_VIEW_MILLIS_KEY, milliseconds);

        editor.apply();
    }

    private void setBigViewPreferences(long views, long milliseconds) {
        Log.d(LOG_TAG, "Setting views preferences");
        SharedPreferences.Editor editor = mSharedPreferences.edit();

        final String TODAY_BIG_VIEWS_KEY = "today_big_views";
        final String LAST_BIG_VIEW_MILLIS_KEY = "last_big_view";

        editor.putLong(TODAY_BIG_VIEWS_KEY, views);
        editor.putLong(LAST_BIG_VIEW_MILLIS_KEY, milliseconds);

        editor.apply();
    }

    private void setInstallsPreferences(long installs, long mMilliseconds) {
        Log.d(LOG_TAG, "Setting views preferences");
        SharedPreferences.Editor editor = mSharedPreferences.edit();

        final String TODAY_INSTALLS_KEY = "today_installs";
        final String LAST_INSTALL_MILLIS_KEY = "last_install";

        editor.putLong(TODAY_INSTALLS_KEY, installs);
        editor.putLong(LAST_INSTALL_MILLIS_KEY, mMilliseconds);

        editor.apply();
    }

    private void setVideoPreferences(long videos, long milliseconds) {
        Log.d(LOG_TAG, "Setting videos preferences");
        SharedPreferences.Editor editor = mSharedPreferences.edit();

        final String TODAY_VIDEOS_KEY = "today_videos";
        final String LAST_VIDEO_MILLIS_KEY = "last_video";

        editor.putLong(TODAY_VIDEOS_KEY, videos);
        editor.putLong(LAST_VIDEO_MILLIS_KEY, milliseconds);

        editor.apply();
    }

    /**
     * For each signature of this package, takes a "SHA" (SHA-1 in the standard Java provider)
     * digest of the certificate bytes, Base64-encodes it with flag 0 (DEFAULT) and logs it; lookup
     * or algorithm failures are only printed.
     */
    public void printHashKey() {
        PackageInfo info;
        try {
            info = getPackageManager().getPackageInfo("com.renbenix.cashile", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md;
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String something = new String(Base64.encode(md.digest(), 0));
                Log.d(LOG_TAG, something);
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * The local variable shadows the field, so this.mViewMilliseconds is the stored timestamp and
     * the unqualified name is now. Both are formatted as month-day-year in the default time zone.
     * Same day: a real view adds one, and a check changes nothing. Different day: a check resets
     * to 0, and a real view starts at 1. For example, a stored count of 5 from yesterday becomes 0
     * on a check and 1 on a view.
     */
    public void addView(boolean justCheck) {
        long mViewMilliseconds = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        // A stored timestamp of 0 on first run formats as the epoch day, which never matches
        // today, so the count starts fresh.
        Date csDate = new Date(this.mViewMilliseconds);
        Date sDate = new Date(mViewMilliseconds);

        String cs = sdf.format(csDate);
        String s = sdf.format(sDate);

        if(cs.equals(s)) {
            if (!justCheck) {
                mTodayViews++;
            }
        } else {
            if (justCheck) {
                mTodayViews = 0;
            } else {
                mTodayViews = 1;
            }
        }

        // The timestamp moves to now even on a check, so later calls the same day see a matching
        // date and keep the count.
        this.mViewMilliseconds = mViewMilliseconds;
        setViewPreferences(mTodayViews, this.mViewMilliseconds);
    }

    /**
     * Same day-rollover rule as addView, applied to the video count and timestamp; it is not
     * called from onCreate, so the video count is only rolled over when this runs.
     */
    public void addVideo(boolean justCheck) {
        long mVideoViewMilliseconds = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        Date csDate = new Date(this.mVideoMilliseconds);
        Date sDate = new Date(mVideoViewMilliseconds);

        String cs = sdf.format(csDate);
        String s = sdf.format(sDate);

        if(cs.equals(s)) {
            if (!justCheck) {
                mTodayVideos++;
            }
        } else {
            if (justCheck) {
                mTodayVideos = 0;
            } else {
                mTodayVideos = 1;
            }
        }

        this.mVideoMilliseconds = mVideoViewMilliseconds;
        setVideoPreferences(mTodayVideos, this.mVideoMilliseconds);
    }

    /**
     * Same day-rollover rule as addView, applied to the big-view count and its timestamp.
     */
    public void addBigView(boolean justCheck) {
        long mBigViewMilliseconds = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        Date csDate = new Date(this.mBigViewMilliseconds);
        Date sDate = new Date(mBigViewMilliseconds);

        String cs = sdf.format(csDate);
        String s = sdf.format(sDate);

        if(cs.equals(s)) {
            if (!justCheck) {
                mTodayBigViews++;
            }
        } else {
            if (justCheck) {
                mTodayBigViews = 0;
            } else {
                mTodayBigViews = 1;
            }
        }

        this.mBigViewMilliseconds = mBigViewMilliseconds;
        setBigViewPreferences(mTodayBigViews, this.mBigViewMilliseconds);
    }

    /**
     * Same day-rollover rule as addView, applied to the install count and its timestamp.
     */
    public void addInstall(boolean justCheck) {
        long mInstallsMilliseconds = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        Date csDate = new Date(this.mInstallsMilliseconds);
        Date sDate = new Date(mInstallsMilliseconds);

        String cs = sdf.format(csDate);
        String s = sdf.format(sDate);

        if(cs.equals(s)) {
            if (!justCheck) {
                mTodayInstalls++;
            }
        } else {
            if (justCheck) {
                mTodayInstalls = 0;
            } else {
                mTodayInstalls = 1;
            }
        }

        this.mInstallsMilliseconds = mInstallsMilliseconds;
        setInstallsPreferences(mTodayInstalls, this.mInstallsMilliseconds);
    }

    /**
     * Starts the widget service only when the service's static isRunning flag is false; that flag
     * is maintained by the service itself.
     */
    public void openWidget() {
        if (!CashileWidgetService.isRunning) {
            Log.d(LOG_TAG, "stopping widget service");
            Intent intent = new Intent(this, CashileWidgetService.class);
            startService(intent);
        }
    }

    /**
     * Stops the service only when its static isRunning flag is true.
     */
    public void closeWidget() {
        if (CashileWidgetService.isRunning) {
            Log.d(LOG_TAG, "stopping widget service");
            Intent intent = new Intent(this, CashileWidgetService.class);
            stopService(intent);
        }
    }

    public long getTotalViews() {
        return mTotalViews;
    }

    public long getTodayViews() {
        return mTodayViews;
    }

    /**
     * Saves only the count; the stored timestamp is left as is, so the next add or check still
     * compares against the earlier timestamp.
     */
    public void setTodayViews(long mTodayViews) {
        this.mTodayViews = mTodayViews;
        SharedPreferences.Editor editor = mSharedPreferences.edit();

        final String TODAY_VIEWS_KEY = "today_views";
        editor.putLong(TODAY_VIEWS_KEY, mTodayViews);

        editor.apply();
    }

    public long getTodayBigViews() {
        return mTodayBigViews;
    }

    public long getTodayVideos() {
        return mTodayVideos;
    }

    public void setTodayVideos(long mTodayVideos) {
        this.mTodayVideos = mTodayVideos;
        SharedPreferences.Editor editor = mSharedPreferences.edit();

        final String TODAY_VIDEOS_KEY = "today_videos";
        editor.putLong(TODAY_VIDEOS_KEY, mTodayVideos);

        editor.apply();
    }

    public void setTodayBigViews(long mTodayBigViews) {
        this.mTodayBigViews = mTodayBigViews;
        SharedPreferences.Editor editor = mSharedPreferences.edit();

        final String TODAY_BIG_VIEWS_KEY = "today_big_views";
        editor.putLong(TODAY_BIG_VIEWS_KEY, mTodayBigViews);

        editor.apply();
    }

    public long getTotalBigViews() {
        return mTotalBigViews;
    }

    /**
     * Totals are kept in memory only and are not saved to preferences.
     */
    public void setTotalBigViews(long mbigViewsTotal) {
        this.mTotalBigViews = mbigViewsTotal;
    }

    public long getTodayInstalls() {
        return mTodayInstalls;
    }

    public void setTodayInstalls(long mTodayInstalls) {
        this.mTodayInstalls = mTodayInstalls;
        SharedPreferences.Editor editor = mSharedPreferences.edit();

        final String TODAY_INSTALLS_KEY = "today_installs";
        editor.putLong(TODAY_INSTALLS_KEY, mTodayInstalls);

        editor.apply();
    }

    public void setTotalViews(long mTotalViews) {
        this.mTotalViews = mTotalViews;
    }

    public void setTotalInstalls(long mInstallsTotal) {
        this.mTotalInstalls = mInstallsTotal;
    }

    public long getTotalInstalls() {
        return mTotalInstalls;
    }

    public long getTotalVideos() {
        return mTotalVideos;
    }

    public void setTotalVideos(long mVideosTotal) {
        this.mTotalVideos = mVideosTotal;
    }

    public long getTotalSurveys() {
        return mTotalSurveys;
    }

    public void setTotalSurveys(long mSurveysTotal) {
        this.mTotalSurveys = mSurveysTotal;
    }

    public long getTotalReferals() {
        return mTotalReferals;
    }

    public void setTotalReferals(long mReferalsTotal) {
        this.mTotalReferals = mReferalsTotal;
    }

    public long getUserId_2() {
        return mUserId;
    }

    public void setUserId(long mUserId) {
        this.mUserId = mUserId;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String mToken) {
        this.mToken = mToken;
    }

    /**
     * A null email is replaced by "" on first read, so this never returns null.
     */
    public String getEmail() {
        if (mEmail == null) {
            setEmail("");
        }
        return mEmail;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getPhone() {
        return mPhone;
    }

    /**
     * Saved under "phone_key", which getPreferences reads back into mPhone on the next start.
     */
    public void setPhone(String phone) {
        this.mPhone = phone;
        SharedPreferences.Editor editor = mSharedPreferences.edit();

        final String PASSWORD_KEY = "phone_key";
        editor.putString(PASSWORD_KEY, mPhone);

        editor.apply();
    }

    public String getMemberSince() {
        return mMemberSince;
    }

    public void setMemberSince(String mMemberSince) {
        this.mMemberSince = mMemberSince;
    }

    public UserInfoData getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UserInfoData userInfo) {
        mUserInfo = userInfo;
    }

    public double getUserBalance() {
        return mUserBalance;
    }

    public void setUserBalance(double userBalance) {
        mUserBalance = userBalance;
    }

    /**
     * A null or empty value is replaced by "home" before returning, so this never returns null or
     * empty.
     */
    public String getFragmentOpen() {
        if(mFragmentOpen == null || mFragmentOpen.equals("")) {
            setFragmentOpen("home");
        }
        return mFragmentOpen;
    }

    public void setFragmentOpen(String fragmentOpen) {
        this.mFragmentOpen = fragmentOpen;
    }

    public boolean isWidgetSleeping() {
        return isWidgetSleeping;
    }

    public void setIsWidgetSleeping(boolean widgetSleeping) {
        isWidgetSleeping = widgetSleeping;
    }

    public boolean isWidgetDisabled() {
        return isWidgetDisabled;
    }

    public void setIsWidgetDisabled(boolean widgetDisabled) {
        isWidgetDisabled = widgetDisabled;
    }

    public List<WidgetAppState> getWidgetAppStateList() {
        return mWidgetAppStateList;
    }

    /**
     * Saves immediately through saveWidgetAppStateList, so memory and preferences stay in step.
     */
    public void setWidgetAppStateList(List<WidgetAppState> widgetAppStateList) {
        this.mWidgetAppStateList = widgetAppStateList;

        saveWidgetAppStateList();
    }

    /**
     * Wraps the current list in WidgetAppStates, serialises it with Gson and stores the JSON under
     * app_list_key, the key getPreferences parses at startup.
     */
    public void saveWidgetAppStateList() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        final String APP_LIST_KEY = "app_list_key";

        Gson gson = new Gson();

        WidgetAppStates widgetAppStates = new WidgetAppStates(mWidgetAppStateList);

        String appsList = gson.toJson(widgetAppStates);

        editor.putString(APP_LIST_KEY, appsList);
        editor.apply();
    }

    public int getWidgetPositionX() {
        return mWidgetPositionX;
    }

    /**
     * Saved as given; X has no load-time offset.
     */
    public void setWidgetPositionX(int mWidgetPositionX) {
        this.mWidgetPositionX = mWidgetPositionX;
        SharedPreferences.Editor editor = mSharedPreferences.edit();

        final String POSITION_X_KEY = "position_x_key";
        editor.putInt(POSITION_X_KEY, mWidgetPositionX);

        editor.apply();
    }

    public int getWidgetPositionY() {
        return mWidgetPositionY;
    }

    /**
     * Saved as given, but getPreferences adds the 80 dp offset when it loads the value again on
     * the next start.
     */
    public void setWidgetPositionY(int mWidgetPositionY) {
        this.mWidgetPositionY = mWidgetPositionY;
        SharedPreferences.Editor editor = mSharedPreferences.edit();

        final String POSITION_Y_KEY = "position_y_key";
        editor.putInt(POSITION_Y_KEY, mWidgetPositionY);

        editor.apply();
    }

    public String getUserCurrency() {
        return mUserCurrency;
    }

    /**
     * The currency code is saved, while its rate in setUserCurrencyRate is memory only.
     */
    public void setUserCurrency(String mUserCurrency) {
        this.mUserCurrency = mUserCurrency;

        SharedPreferences.Editor editor = mSharedPreferences.edit();

        final String USER_CURRENCY_KEY = "user_currency_key";

        editor.putString(USER_CURRENCY_KEY, mUserCurrency);

        editor.apply();
    }

    public double getUserCurrencyRate() {
        return mUserCurrencyRate;
    }

    public void setUserCurrencyRate(double mUserCurrencyRate) {
        this.mUserCurrencyRate = mUserCurrencyRate;
    }

    public String getAvailableUserCurrency() {
        return mAvailableUserCurrency;
    }

    public void setAvailableUserCurrency(String mAvailableUserCurrency) {
        this.mAvailableUserCurrency = mAvailableUserCurrency;
    }

    public double getAvailableUserCurrencyRate() {
        return mAvailableUserCurrencyRate;
    }

    public void setAvailableUserCurrencyRate(double mAvailableUserCurrencyRate) {
        this.mAvailableUserCurrencyRate = mAvailableUserCurrencyRate;
    }

    public BalanceData getBalanceData() {
        return mBalanceData;
    }

    public void setBalanceData(BalanceData mBalanceData) {
        this.mBalanceData = mBalanceData;
    }

    public double getTotalBalance() {
        return mTotalBalance;
    }

    public void setTotalBalance(double mTotalBalance) {
        this.mTotalBalance = mTotalBalance;
    }

    public String getCurrentProcess() {
        return mCurrentProcess;
    }

    public void setCurrentProcess(String mCurrentProcess) {
        this.mCurrentProcess = mCurrentProcess;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        this.mCountry = country;
    }

    public CountryData getCountryDataList() {
        return mCountryDataList;
    }

    public void setCountryDataList(CountryData countryDataList) {
        this.mCountryDataList = countryDataList;
    }

    public int getSmallBannerAdServiceNumber() {
        return smallBannerAdServiceNumber;
    }

    public void setSmallBannerAdServiceNumber(int smallBannerAdServiceNumber) {
        this.smallBannerAdServiceNumber = smallBannerAdServiceNumber;
    }

    public int getIntersitialAdServiceNumber() {
        return intersitialAdServiceNumber;
    }

    public void setIntersitialAdServiceNumber(int intersitialAdServiceNumber) {
        this.intersitialAdServiceNumber = intersitialAdServiceNumber;
    }

    public int getVideoAdServiceNumber() {
        return videoAdServiceNumber;
    }

    public void setVideoAdServiceNumber(int videoAdServiceNumber) {
        this.videoAdServiceNumber = videoAdServiceNumber;
    }

    public boolean isLogout() {
        return isLogout;
    }

    public void setLogout(boolean logout) {
        isLogout = logout;
    }

    public String getAppToInstall() {
        return mAppToInstall;
    }

    public void setAppToInstall(String appToInstall) {
        mAppToInstall = appToInstall;
        SharedPreferences.Editor editor = mSharedPreferences.edit();

        final String APP_TO_INSTALL_KEY = "app_to_install_key";
        editor.putString(APP_TO_INSTALL_KEY, mAppToInstall);

        editor.apply();
    }

    /**
     * Walks every network interface in enumeration order and returns the first address that is not
     * loopback, which may be IPv4 or IPv6. Returns null when there is none or when enumeration
     * throws.
     */
    public String getDeviceIP() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public boolean isFinishSignUp() {
        return isFinishSignUp;
    }

    public boolean isSocialSign() {
        return socialSignIn;
    }

    public void setSocialSign(boolean socialSign) {

    }

    public void setFinishSignUp(boolean finishSignUp) {
        isFinishSignUp = finishSignUp;
    }

    public boolean isFromCamera() {
        return isFromCamera;
    }

    public void setFromCamera(boolean fromCamera) {
        isFromCamera = fromCamera;
    }

    public boolean isLockscreenEnabled() {
        return isLockscreenEnabled;
    }

    /**
     * Saved under lockscreen_enabled_key, which getPreferences restores on start with false as the
     * default.
     */
    public void setLockscreenEnabled(boolean lockscreenEnabled) {
        isLockscreenEnabled = lockscreenEnabled;
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        final String LOCKSCREEN_ENABLED_KEY = "lockscreen_enabled_key";
        editor.putBoolean(LOCKSCREEN_ENABLED_KEY, isLockscreenEnabled);

        editor.apply();
    }

    public void setEditableFlag(boolean flag) {
        editableFlag = flag;
    }

    public boolean getEditableFlag() {
        return editableFlag;
    }

    /**
     * Returns 0 unless setAppLanguage set a recognised code earlier in this process.
     */
    public int getFlag() {
        return flag;
    }

    public boolean getScreenWidget() {
        return screenWidget;
    }

    public void setScreenWidget(boolean screenWidget) {
        this.screenWidget = screenWidget;
    }

    public void setDeviceToken(String deviceToken) {
        firebaseDeviceToken = deviceToken;
    }

    public String getFirebaseDeviceToken() {
        return firebaseDeviceToken;
    }

    public void setSignMethod(String signMethod) {
        this.signMethod = signMethod;
    }

    public String getSignMethod() {
        return this.signMethod;
    }

    public TwitterAuthConfig getAutConfig() {
        return this.authConfig;
    }

    public void setEarningsResponse(EarningsResponseModel response) {
        this.earningsResponse = response;
    }

    public EarningsResponseModel getEarningsResponse() {
        return earningsResponse;
    }

    /**
     * Asks FirebaseInstanceId for the token on every call and caches it in firebaseKey; getToken()
     * can return null before a token has been generated.
     */
    public String getFirebaseKey() {
        firebaseKey = FirebaseInstanceId.getInstance().getToken();
        return firebaseKey;
    }

    /**
     * A non-null phone is stored with a leading "+". A null phone keeps the number from an earlier
     * call.
     */
    public void setNotificationTopicByPhone(String phone) {
        if (phone != null) {
            phoneNumber = "+" + phone;
        }

        // Every country is checked with no break, and dial codes are matched as substrings
        // anywhere in the number, so the last matching item in list order wins. For example, if
        // two items whose dial codes both occur in the number appear in the list, the later one
        // sets topic.
        for (CountryDataItem dataItem : mCountryDataList.getCountriesData()) {
            if (phoneNumber != null && phoneNumber.contains(dataItem.getDialCode())) {
                topic = dataItem.getCode();
            }
        }

        // "ALL" is used only when no call so far has found a match.
        if (topic == null) {
            topic = "ALL";
        }

        FirebaseMessaging.getInstance().subscribeToTopic(topic);
        Log.d(LOG_TAG, "FCM Subscribed on topic: " + topic);
    }

    /**
     * Subscribes to the given topic directly and leaves the stored topic field untouched.
     */
    public void setNotificationTopic(String topic) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic);
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    /**
     * Stores the value that getSafetyTokenResponse returns.
     */
    public void setJWS(String safetyTokenResponse) {
        this.safetyTokenResponse = safetyTokenResponse;
    }

    public String getSafetyTokenResponse() {
        return safetyTokenResponse;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    /**
     * Hands gaid to CheckNull.check with two callbacks: one stores the value it receives and the
     * other stores an empty string. Which one runs is decided by CheckNull, and the field is
     * returned afterwards.
     */
    public String getGaid() {
        CheckNull.check(this.gaid, new CheckNull.OnAction() {
            @Override
            public void onAction(Object type) {
                setGaid((String) type);
            }
        }, new CheckNull.OnNull() {
            @Override
            public void onNull() {
                setGaid("");
            }
        });
        return this.gaid;
    }

    public String getCompatibitlityToken() {
        return this.compatibitlityToken;
    }

    public void setCompatibitlityToken(String token) {
        this.compatibitlityToken = token;
    }
}
