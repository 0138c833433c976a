/*
 * Runs a draggable overlay that sits at the bottom of the screen above other apps and holds a
 * native ad, a menu, and close, move and open-app buttons. onStartCommand decides whether to build
 * the overlay by calling mainTask. mainTask inflates the layout, adds it with the shared params,
 * requests one native ad and wires the touch listeners. onDestroy records the foreground package,
 * stops the worker thread and removes the view. The static isRunning flag is set in mainTask and
 * cleared in onDestroy, which stops a second start command from adding a second overlay. The
 * window position is saved to and read back from the application object, so a drag survives a
 * restart.
 */
package com.renbenix.cashile.services;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;
import com.renbenix.cashile.activities.MainActivity;
import com.renbenix.cashile.interfaces.CashileAPI;
import com.renbenix.cashile.model.CountersData;
import com.renbenix.cashile.model.CountersResponse;
import com.renbenix.cashile.utils.MainServiceGenerator;
import com.renbenix.cashile.utils.Utils;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.analytics.HitBuilders;
import com.dorvinor.android.sdk.models.NativeAd;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CashileWidgetService extends Service {

    private static final String LOG_TAG = "CashileWidgetService";
    /**
     * True from mainTask until onDestroy. Because it is static, every start command sees it, so
     * repeated starts neither add a second overlay nor stop the one already showing.
     */
    public static boolean isRunning = false;

    private SharedPreferences mSharedPreferences;

    private CashileApplication mApp;

    private WindowManager mWindowManager;
    private RelativeLayout mWidget;
    private ImageView mClose;
    private ImageView mMenu;
    private ImageView mHomeOpenApp;
    private ImageView mSettingsOpenApp;
    private ImageView mMenuClose;
    private ImageView mMoveHolder;
    private RelativeLayout mBannersLayout;
    private RelativeLayout mFetchingLabel;
    private TextView headline;
    private ImageView nativeIcon;
    private ImageView nativeMainImg;
    private RelativeLayout layout;

    /**
     * One params object is shared by showWidget, every touch listener and updateViewLayout, and
     * its x and y are the window offsets. TYPE_PHONE places the view above other apps,
     * FLAG_NOT_FOCUSABLE leaves key input to the app underneath, and TRANSLUCENT lets the layout
     * have transparent pixels.
     */
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_PHONE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT);

    /**
     * Reloaded from preferences by getPreferences just before an open-app button chooses which
     * activity to start.
     */
    private boolean isLogged;
    private boolean isMenuVisible = false;

    /**
     * The worker loop runs only while this field still points at its own thread, and stopRefresh
     * clears it. It is volatile so the worker sees a write made on the main thread.
     */
    private volatile Thread blinker;
    private volatile boolean stopThread = false;

    private StartAppNativeAd startAppNativeAd;
    /**
     * The first ad from the latest successful load. It stays null until an ad arrives.
     */
    private NativeAdDetails nativeAd = null;

    private Subscription countersUpdateSub;

    @Override
    public IBinder onBind(@NonNull Intent intent) {
        // The service is only started, never bound, so returning null refuses any bind request.
        return null;
    }

    @Override
    public void onCreate() {
        Log.d(LOG_TAG, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(LOG_TAG, "onStartCommand");

        mApp = CashileApplication.getInstance();

        // The overlay is added only when the widget is awake and enabled, the app's own activity
        // is not open, no overlay is already up, and a token exists. Otherwise, unless an overlay
        // is already up, the service ends at once.
        if (!mApp.isWidgetSleeping() && !CashileActivity.isRunning && !mApp.isWidgetDisabled() && !isRunning &&
                mApp.getToken() != null) {
            Log.d(LOG_TAG, "mainTask calls");
            mainTask();
        } else if (!isRunning) {
            Log.d(LOG_TAG, "stopSelf");
            stopSelf();
        }

        // Asks the system to recreate the service if it is killed. The checks above then run again
        // on that restart.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.d(LOG_TAG, "onDestroy");
        isRunning = false;
        // Records which package is in front as the overlay goes away, using the method the API
        // level offers. Below Lollipop it takes the top activity of the newest task; on Lollipop
        // it takes the first running process. Later versions use the helper's foreground-app
        // lookup and skip the update when that returns null.
        ActivityManager am = (ActivityManager) mApp.getSystemService(Context.ACTIVITY_SERVICE);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            mApp.setCurrentProcess(taskInfo.get(0).topActivity.getPackageName());

        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1){
            List<ActivityManager.RunningAppProcessInfo> taskInfo = am.getRunningAppProcesses();
            mApp.setCurrentProcess(taskInfo.get(0).processName);

        } else {
            String topPackageName = Utils.getForegroundApp();
            if (topPackageName != null) {
                mApp.setCurrentProcess(topPackageName.trim());
            }
        }

        // The worker is stopped before the view is removed. If the service stopped in
        // onStartCommand without running mainTask, mWidget is null and closeWidget does nothing.
        stopRefresh();
        closeWidget();
        super.onDestroy();
    }

    /**
     * mWindowManager must be assigned before showWidget, which uses it to add the view. isRunning
     * is set here, before the view is attached, so that any later start command is ignored.
     */
    public void mainTask() {
        Log.d(LOG_TAG, "mainTask starts");

        mApp = CashileApplication.getInstance();
        isRunning = true;

        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        final LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

        mWidget = (RelativeLayout) inflater.inflate(R.layout.widget, null);
        mClose = (ImageView) mWidget.findViewById(R.id.widget_close);
        mMenu = (ImageView) mWidget.findViewById(R.id.widget_menu);
        mHomeOpenApp = (ImageView) mWidget.findViewById(R.id.widget_open_app);
        mMenuClose = (ImageView) mWidget.findViewById(R.id.widget_close_menu);
        mSettingsOpenApp = (ImageView) mWidget.findViewById(R.id.widget_settings_app);
        mMoveHolder = (ImageView) mWidget.findViewById(R.id.move_widget);
        mFetchingLabel = (RelativeLayout) mWidget.findViewById(R.id.fetching_layout);
        mBannersLayout = (RelativeLayout) mWidget.findViewById(R.id.banners_layout);

        headline = (TextView) mWidget.findViewById(R.id.mobfox_native_headline);
        nativeIcon = (ImageView) mWidget.findViewById(R.id.mobfox_native_icon);
        nativeMainImg = (ImageView) mWidget.findViewById(R.id.mobfox_native_main_img);
        layout = (RelativeLayout) mWidget.findViewById(R.id.mobfox_native_layout);

        // All child views are looked up before the tree is added. The ad is requested afterwards,
        // so its listener fills views that are already on screen.
        showWidget();

        startAppNativeAd = new StartAppNativeAd(mApp);
        // Requests a single native ad with automatic bitmap download. The result arrives in
        // nativeAdListener.
        startAppNativeAd.loadAd(new NativeAdPreferences().setAdsNumber(1).setAutoBitmapDownload(true).setPrimaryImageSize(2), nativeAdListener);

        // Background thread that runs until stopRefresh() clears blinker
        blinker = new Thread(runnable);
        blinker.start();

        try {
            // This is the drag handle. ACTION_DOWN saves the window offset and the raw touch
            // point, and ACTION_MOVE sets the offset to the start plus the finger's travel. For
            // example, a window at x=100, y=50 with the touch moving from (400, 900) to (430, 860)
            // ends at x=130, y=90. The vertical travel is subtracted because gravity is BOTTOM, so
            // a larger y raises the window.
            mMoveHolder.setOnTouchListener(new View.OnTouchListener() {
                private int initialX;
                private int initialY;
                private float initialTouchX;
                private float initialTouchY;
                private WindowManager.LayoutParams paramsF = params;

                @Override
                public boolean onTouch(View v, @NonNull MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            initialX = paramsF.x;
                            initialY = paramsF.y;
                            initialTouchX = event.getRawX();
                            initialTouchY = event.getRawY();
                            return true;
                        case MotionEvent.ACTION_UP:
                            return true;
                        case MotionEvent.ACTION_MOVE:
                            params.x = initialX + (int) (event.getRawX() - initialTouchX);
                            params.y = initialY - (int) (event.getRawY() - initialTouchY);

                            // Each move stores the position in the application, and showWidget
                            // restores it the next time the overlay is created.
                            mApp.setWidgetPositionX(params.x);
                            mApp.setWidgetPositionY(params.y);
                            try {
                                mWindowManager.updateViewLayout(mWidget, params);
                            } catch (Exception e) {
                                // If the view can no longer be updated, the service stops itself.
                                CashileWidgetService.this.stopSelf();
                            }
                            return true;
                    }
                    return false;
                }
            });


            // Close button. Lifting the finger starts the counter upload with today's counts, then
            // stops the service, and onDestroy removes the overlay.
            mClose.setOnTouchListener(new View.OnTouchListener() {
                private int initialX;
                private int initialY;
                private float initialTouchX;
                private float initialTouchY;
                private WindowManager.LayoutParams paramsF = params;

                @Override
                public boolean onTouch(View v, @NonNull MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            initialX = paramsF.x;
                            initialY = paramsF.y;
                            initialTouchX = event.getRawX();
                            initialTouchY = event.getRawY();
                            return true;
                        case MotionEvent.ACTION_UP:
                            sendStatistics(mApp.getTodayViews(), mApp.getTodayBigViews());
                            CashileWidgetService.this.stopSelf();
                            return true;
                    }
                    return false;
                }
            });


            // Shows the close-menu, home and settings buttons when the finger lifts. isMenuVisible
            // makes a repeat tap do nothing while they are already shown.
            mMenu.setOnTouchListener(new View.OnTouchListener() {
                private int initialX;
                private int initialY;
                private float initialTouchX;
                private float initialTouchY;
                private WindowManager.LayoutParams paramsF = params;

                @Override
                public boolean onTouch(View v, @NonNull MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            initialX = paramsF.x;
                            initialY = paramsF.y;
                            initialTouchX = event.getRawX();
                            initialTouchY = event.getRawY();
                            return true;
                        case MotionEvent.ACTION_UP:
                            if (!isMenuVisible) {
                                mMenuClose.setVisibility(View.VISIBLE);
                                mHomeOpenApp.setVisibility(View.VISIBLE);
                                mSettingsOpenApp.setVisibility(View.VISIBLE);
                                isMenuVisible = true;
                            }
                            return true;
                    }
                    return false;
                }
            });


            // Hides the three menu buttons again. INVISIBLE keeps the space they take in the
            // layout.
            mMenuClose.setOnTouchListener(new View.OnTouchListener() {
                private int initialX;
                private int initialY;
                private float initialTouchX;
                private float initialTouchY;
                private WindowManager.LayoutParams paramsF = params;

                @Override
                public boolean onTouch(View v, @NonNull MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            initialX = paramsF.x;
                            initialY = paramsF.y;
                            initialTouchX = event.getRawX();
                            initialTouchY = event.getRawY();
                            return true;
                        case MotionEvent.ACTION_UP:
                            if (isMenuVisible) {
                                mMenuClose.setVisibility(View.INVISIBLE);
                                mHomeOpenApp.setVisibility(View.INVISIBLE);
                                mSettingsOpenApp.setVisibility(View.INVISIBLE);
                                isMenuVisible = false;
                            }
                            return true;
                    }
                    return false;
                }
            });


            // Reads the login flag fresh and hides the menu buttons. When logged in, it marks the
            // home fragment and opens the main screen; otherwise it opens the entry activity.
            mHomeOpenApp.setOnTouchListener(new View.OnTouchListener() {
                private int initialX;
                private int initialY;
                private float initialTouchX;
                private float initialTouchY;
                private WindowManager.LayoutParams paramsF = params;

                @Override
                public boolean onTouch(View v, @NonNull MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            initialX = paramsF.x;
                            initialY = paramsF.y;
                            initialTouchX = event.getRawX();
                            initialTouchY = event.getRawY();
                            return true;
                        case MotionEvent.ACTION_UP:
                            getPreferences();
                            mMenuClose.setVisibility(View.INVISIBLE);
                            mHomeOpenApp.setVisibility(View.INVISIBLE);
                            mSettingsOpenApp.setVisibility(View.INVISIBLE);
                            if (isLogged) {
                                mApp.setFragmentOpen("home");
                                startCashileActivity();
                            } else if (!isLogged) {
                                startMainActivity();
                            }
                            return true;
                    }
                    return false;
                }
            });


            // Same steps as the home button, except it marks the settings fragment before opening
            // the main screen.
            mSettingsOpenApp.setOnTouchListener(new View.OnTouchListener() {
                private int initialX;
                private int initialY;
                private float initialTouchX;
                private float initialTouchY;
                private WindowManager.LayoutParams paramsF = params;

                @Override
                public boolean onTouch(View v, @NonNull MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            initialX = paramsF.x;
                            initialY = paramsF.y;
                            initialTouchX = event.getRawX();
                            initialTouchY = event.getRawY();
                            return true;
                        case MotionEvent.ACTION_UP:
                            getPreferences();
                            mMenuClose.setVisibility(View.INVISIBLE);
                            mHomeOpenApp.setVisibility(View.INVISIBLE);
                            mSettingsOpenApp.setVisibility(View.INVISIBLE);
                            if (isLogged) {
                                mApp.setFragmentOpen("settings");
                                startCashileActivity();
                            } else if (!isLogged) {
                                startMainActivity();
                            }
                            return true;
                    }
                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the login flag from the app's private preferences file. It is false when the key is
     * missing.
     */
    private void getPreferences() {
        mSharedPreferences = getSharedPreferences("cashile_prefs", Context.MODE_PRIVATE);
        isLogged = mSharedPreferences.getBoolean("is_logged", false);
    }

    /**
     * Clearing blinker ends the worker loop after at most its current 20-second sleep. The thread
     * is not interrupted.
     */
    public void stopRefresh() {
        blinker = null;
        stopThread = true;
    }

    private void showWidget() {
        Log.d(LOG_TAG, "showWidget");
        // BOTTOM gravity makes y count upward from the bottom edge. This is why the drag handler
        // subtracts vertical finger movement.
        params.gravity = Gravity.BOTTOM;
        params.x = mApp.getWidgetPositionX();
        params.y = mApp.getWidgetPositionY();
        mWindowManager.addView(mWidget, params);
    }

    /**
     * Removes the overlay only when it was inflated, so a service that never ran mainTask can
     * still be destroyed.
     */
    private void closeWidget() {
        Log.d(LOG_TAG, "closeWidget");
        if (mWidget != null) {
            mWindowManager.removeView(mWidget);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service rather than
     * from an activity context.
     */
    private void startCashileActivity() {
        Log.d(LOG_TAG, "startImagePickActivity");
        Intent stockIntent = new Intent(getApplicationContext(), CashileActivity.class);
        stockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(stockIntent);
    }

    private void startMainActivity() {
        Intent stockIntent = new Intent(getApplicationContext(), MainActivity.class);
        stockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(stockIntent);
    }

    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Sleeps in 20-second steps for as long as blinker refers to the running thread. An interrupt
     * is printed and the loop carries on.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            Thread thisThread = Thread.currentThread();
            while (blinker == thisThread) {
                try {
                    Thread.sleep(20000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Shows the ad's title, loads its image into the icon view scaled with fit(), and makes the ad
     * layout visible. It then calls addView(false) on the application and sends an analytics
     * impression event tagged with the user token.
     */
    private void showStartApNative(NativeAdDetails ad) {
        headline.setText(ad.getTitle());
        Picasso.with(mApp).load(ad.getImageUrl()).fit().into(nativeIcon);
        layout.setVisibility(View.VISIBLE);
        mApp.addView(false);
        mApp.getDefaultTracker().send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("StartApp Native widget impression")
                .set("token", mApp.getToken())
                .build());
    }

    /**
     * On success it takes the first returned ad. The ad is displayed only when the icon has no
     * drawable yet, so a later callback never replaces an ad already on screen. An impression is
     * sent whenever an ad has been stored, including an earlier one if this load returned none.
     * Failures are ignored, and the ad layout keeps its previous state.
     */
    private AdEventListener nativeAdListener = new AdEventListener() {
        @Override
        public void onReceiveAd(Ad ad) {

            ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();
            if (ads.size() > 0) {
                nativeAd = ads.get(0);
                if (nativeIcon.getDrawable() == null) {
                    showStartApNative(nativeAd);
                }
            }
            if (nativeAd != null) {
                nativeAd.sendImpression(mApp);
            }
        }

        @Override
        public void onFailedToReceiveAd(Ad ad) {
        }
    };

    /**
     * Same display and tracking steps as showStartApNative, applied to the first ad of a list from
     * the other ad network. An empty list throws IndexOutOfBoundsException.
     */
    private void showDorviNorNative(List<NativeAd> adList) {
        NativeAd dorvinorNativeAd = adList.get(0);
        headline.setText(dorvinorNativeAd.getTitle());
        Picasso.with(mApp).load(dorvinorNativeAd.getIcon()).fit().into(nativeIcon);
        layout.setVisibility(View.VISIBLE);
        mApp.addView(false);
        mApp.getDefaultTracker().send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("DorviNor widget impression")
                .set("token", mApp.getToken())
                .build());

    }

    /**
     * Sends today's view and big-view counts with the two device identifiers; the other counters
     * are zero and one field is null. On success, the server totals replace the local totals and
     * today's two counts are reset to zero. The update is then logged to both analytics services.
     * On error it only unsubscribes, so today's counts are kept for a later send.
     */
    private void sendStatistics(final long todayViews, final long todayBigViews) {
        Log.d(LOG_TAG, "sendStatistics");

        final CashileAPI.UserInfo service1 = MainServiceGenerator.createService(CashileAPI.UserInfo.class, mApp);

        Observable<CountersResponse> obs2 = service1.updateCounters(mApp.getToken(), new CountersData(
                todayViews,
                todayBigViews,
                0,
                0,
                0,
                0,
                0,
                0,
                null,
                mApp.getDeviceId_2(),
                mApp.getDeviceId2()));

        // The request runs on the IO scheduler and the results are handled on the main thread,
        // where the application setters are called. sendStatistics runs from a touch handler on
        // the main thread, so countersUpdateSub is assigned before either callback runs.
        countersUpdateSub = obs2.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    countersUpdateSub.unsubscribe();
                    // Totals arrive as strings. A value that Long.parseLong cannot read throws
                    // NumberFormatException before today's counts are reset.
                    mApp.setTotalViews(Long.parseLong(response.getViewsCountTotal()));
                    mApp.setTotalBigViews(Long.parseLong(response.getBigViewsCountTotal()));
                    mApp.setTotalInstalls(Long.parseLong(response.getInstallsCountTotal()));
                    mApp.setTotalVideos(Long.parseLong(response.getVideosCountTotal()));
                    mApp.setTotalSurveys(Long.parseLong(response.getSurveysCountTotal()));

                    mApp.setTodayViews(0);
                    mApp.setTodayBigViews(0);

                    Answers.getInstance().logCustom(new CustomEvent("Counters updated")
                            .putCustomAttribute("token", mApp.getToken())
                            .putCustomAttribute("todayViews", todayViews)
                            .putCustomAttribute("todayBigViews", todayBigViews));

                    mApp.getDefaultTracker().send(new HitBuilders.EventBuilder()
                            .setCategory("Action")
                            .setAction("Counters updated")
                            .set("token", mApp.getToken())
                            .set("todayViews", String.valueOf(todayViews))
                            .set("todayBigViews", String.valueOf(todayBigViews))
                            .build());

                }, throwable -> {
                    countersUpdateSub.unsubscribe();
                });
    }

}
