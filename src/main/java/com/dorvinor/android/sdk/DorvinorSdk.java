/*
 * Keeps the SDK's process-wide state in one lazily created singleton: the app context, the
 * collected request data, a debug flag and an insertion-ordered map of placement configs keyed by
 * config id. Each public load/show method drops a null config, reports offline as a failure,
 * registers the config and then starts a background AsyncTask on the shared thread pool. Those
 * tasks and other SDK classes reach back into this state through DorvinorSdkHelper. init must run
 * first, because saving headers and launching ad activities use the context it stores. Video ads
 * go into a single precache slot, guarded by precacheProcessing, that is shown at once (autoplay)
 * or later through showVideoAd and is released by clearVideoAdProcessing.
 */
package com.dorvinor.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.dorvinor.android.sdk.collector.CollectBaseAdDataAsync;
import com.dorvinor.android.sdk.configs.DorvinorInterstitialConfig;
import com.dorvinor.android.sdk.configs.DorvinorNativeAdConfig;
import com.dorvinor.android.sdk.configs.DorvinorOfferwallConfig;
import com.dorvinor.android.sdk.configs.DorvinorPlacementConfig;
import com.dorvinor.android.sdk.configs.DorvinorVideoConfig;
import com.dorvinor.android.sdk.internal.DorvinorSdkUncaughtExceptionHandler;
import com.dorvinor.android.sdk.listeners.WebAdListener;
import com.dorvinor.android.sdk.logger.SdkErrorLogger;
import com.dorvinor.android.sdk.models.BaseAdRequestData;
import com.dorvinor.android.sdk.models.ErrorType;
import com.dorvinor.android.sdk.models.VideoAd;
import com.dorvinor.android.sdk.nativead.GetNativeAdAsync;
import com.dorvinor.android.sdk.ui.HtmlWebActivity;
import com.dorvinor.android.sdk.utils.ConnectionType;
import com.dorvinor.android.sdk.video.DeleteVideoFile;
import com.dorvinor.android.sdk.video.GetVideo;
import com.dorvinor.android.sdk.webad.LoadWebAdAsync;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class DorvinorSdk {

    /**
     * Read once, when the class loads, from the JVM system property with a built-in fallback, and
     * BASE_API is built from it at the same moment. Setting the property after the class has
     * loaded changes neither value.
     */
    final static String HOST_URL = System.getProperty("dorvinor.host", "https://ads.example");
    public final static String BASE_API = HOST_URL + "/sdk/ads/v1/";

    /**
     * One-shot gate that DorvinorSdkHelper.setData opens and getData waits on. With a count of 1,
     * later setData calls never close it again.
     */
    final CountDownLatch dataLatch = new CountDownLatch(1);

    boolean isDebugMode = false;
    /**
     * volatile is what makes the double-checked locking in getInstance sound: no thread can see a
     * reference to a partly constructed instance.
     */
    private static volatile DorvinorSdk instance = null;
    private DorvinorSdkUncaughtExceptionHandler uncaughtExceptionHandler;
    /**
     * Written by DorvinorSdkHelper.setData and read through getData, which waits on dataLatch
     * first.
     */
    BaseAdRequestData data;
    Context context;

    /**
     * Insertion order matters here, because getLastActivity and getLastPlacementId take the last
     * value. Re-putting an existing id replaces the value but keeps its old position: after
     * putting A, B, then A again, B is still last.
     */
    private LinkedHashMap<String, DorvinorPlacementConfig> mapConfigs = new LinkedHashMap<>();

    private VideoAd preCachedVideoAd;
    /**
     * Set when a video load starts. It is cleared only by a failed load or by
     * clearVideoAdProcessing, so a successful load blocks further loads until that is called.
     */
    private boolean precacheProcessing = false;
    private String precachedVideoConfigId;
    private boolean isInit = false;

    /**
     * Private so the only instance is the one getInstance creates.
     */
    private DorvinorSdk() {

    }

    /**
     * Double-checked locking. The local copy means the fast path reads the volatile field once,
     * and the second check inside the lock stops two racing threads from each creating an
     * instance.
     */
    public static DorvinorSdk getInstance() {

        DorvinorSdk localInstance = instance;
        if (localInstance == null) {
            synchronized (DorvinorSdk.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new DorvinorSdk();
                }
            }
        }

        return localInstance;
    }


    /**
     * Only the first call does anything, and a later call with a different context is ignored. The
     * application context is stored rather than the caller's, so no Activity is held by the
     * singleton.
     */
    public void init(Context context) {
        if (!isInit) {
            isInit = true;
            this.context = context.getApplicationContext();
            new CollectBaseAdDataAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context);
            SdkErrorLogger.getLogger().init(context);
            uncaughtExceptionHandler = new DorvinorSdkUncaughtExceptionHandler();
        }
    }

    public void setDebugMode(boolean isDebugMode) {
        this.isDebugMode = isDebugMode;
    }


    /**
     * A null config is logged and dropped without any callback, since there is no listener to
     * call. When offline, onAdFailedToLoad runs synchronously on the caller's thread and the
     * config is never stored.
     */
    public void showInterstitial(DorvinorInterstitialConfig dorvinorInterstitialConfig) {
        if (dorvinorInterstitialConfig == null) {
            SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, new Exception("config == null"));
            return;
        }

        // An empty connection type and "none" are both treated as having no network.
        String connectionType = ConnectionType.get();
        if ("".equals(connectionType) || "none".equals(connectionType)) {
            if (dorvinorInterstitialConfig.getListener() != null) {
                dorvinorInterstitialConfig.getListener().onAdFailedToLoad();
            }

            return;
        }

        // The config is stored before the task starts so the task can find it by id. A second
        // config with the same id replaces the first.
        mapConfigs.put(dorvinorInterstitialConfig.getConfigId(), dorvinorInterstitialConfig);
        new LoadWebAdAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dorvinorInterstitialConfig);
    }

    /**
     * Same checks and flow as showInterstitial; only the config type differs.
     */
    public void showOfferWall(DorvinorOfferwallConfig dorvinorOfferwallConfig) {
        if (dorvinorOfferwallConfig == null) {
            SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, new Exception("config == null"));
            return;
        }

        String connectionType = ConnectionType.get();
        if ("".equals(connectionType) || "none".equals(connectionType)) {
            if (dorvinorOfferwallConfig.getListener() != null) {
                dorvinorOfferwallConfig.getListener().onAdFailedToLoad();
            }
            return;
        }

        mapConfigs.put(dorvinorOfferwallConfig.getConfigId(), dorvinorOfferwallConfig);
        new LoadWebAdAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dorvinorOfferwallConfig);

    }


    /**
     * Same checks and flow as showInterstitial, except that the work goes to GetNativeAdAsync.
     */
    public void loadNativeAd(DorvinorNativeAdConfig dorvinorNativeAdConfig) {
        if (dorvinorNativeAdConfig == null) {
            SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, new Exception("config == null"));
            return;
        }

        String connectionType = ConnectionType.get();
        if ("".equals(connectionType) || "none".equals(connectionType)) {
            if (dorvinorNativeAdConfig.getListener() != null) {
                dorvinorNativeAdConfig.getListener().onAdFailedToLoad();
            }
            return;
        }

        mapConfigs.put(dorvinorNativeAdConfig.getConfigId(), dorvinorNativeAdConfig);
        new GetNativeAdAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dorvinorNativeAdConfig);

    }


    public void loadVideoAd(final DorvinorVideoConfig dorvinorVideoConfig) {
        if (dorvinorVideoConfig == null) {
            SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, new Exception("config == null"));
            return;
        }

        String connectionType = ConnectionType.get();
        if ("".equals(connectionType) || "none".equals(connectionType)) {
            if (dorvinorVideoConfig.getListener() != null) {
                dorvinorVideoConfig.getListener().onAdFailedToLoad();
            }
            return;
        }
        // While a video load is in flight or a loaded video is still held, extra calls return
        // silently with no listener callback.
        if (precacheProcessing) {
            return;
        }

        precacheProcessing = true;
        mapConfigs.put(dorvinorVideoConfig.getConfigId(), dorvinorVideoConfig);

        GetVideo getVideo = new GetVideo(dorvinorVideoConfig.getConfigId(), new GetVideo.GetVideoListener() {
            @Override
            public void onLoad(VideoAd videoAd, String configId) {

                DorvinorVideoConfig videoConfig = (DorvinorVideoConfig) DorvinorSdkHelper.getConfig(configId);
                // When the load fails, the listener is told, the config is removed and the flag is
                // cleared, so a new loadVideoAd can start.
                if (videoAd == null) {
                    if (videoConfig.getListener() != null) {
                        DorvinorSdkHelper.getConfig(configId).getListener().onAdFailedToLoad();
                    }
                    DorvinorSdkHelper.deleteConfig(configId);
                    precacheProcessing = false;

                    return;
                }

                WebAdListener webAdListener = (WebAdListener) videoConfig.getListener();
                preCachedVideoAd = videoAd;

                // Without autoplay, the ad waits in the slot, and only this path records
                // precachedVideoConfigId, which showVideoAd needs.
                if (!videoConfig.isAutoplay()) {
                    precachedVideoConfigId = configId;

                    if (webAdListener != null) {
                        webAdListener.onAdLoaded();
                    }
                    return;
                }

                if (webAdListener != null) {
                    webAdListener.onAdLoaded();
                }

                // These are the defaults when the weak reference has been cleared. Otherwise the
                // host's requested orientation is copied, and full screen is turned off unless
                // every bit of FLAG_FULLSCREEN is set in the window flags.
                int needOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                boolean isFullScreen = true;

                Activity activity = videoConfig.getActivity().get();
                if (activity != null) {
                    needOrientation = activity.getRequestedOrientation();
                    int flg = activity.getWindow().getAttributes().flags;
                    if ((flg & WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                        isFullScreen = false;
                    }
                }

                Intent intent = new Intent();
                // NEW_TASK is required because the activity is started from the application
                // context, not from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("html_code", videoAd.getHtmlCode());
                intent.putExtra("config_id", configId);
                intent.putExtra("orientation", needOrientation);
                intent.putExtra("is_full_screen", isFullScreen);

                intent.setClass(DorvinorSdkHelper.getContext(), HtmlWebActivity.class);
                intent.setAction(HtmlWebActivity.class.getName());
                DorvinorSdkHelper.getContext().startActivity(intent);

            }
        });
        getVideo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


    }


    /**
     * Does nothing unless a non-autoplay video has loaded and has not been cleared. It sends no
     * is_full_screen extra, unlike the autoplay launch.
     */
    public void showVideoAd() {
        if (preCachedVideoAd != null && precachedVideoConfigId != null) {

            Activity activity = (Activity) DorvinorSdkHelper.getConfig(precachedVideoConfigId)
                    .getActivity()
                    .get();
            int needOrientation = activity != null
                    ? activity.getRequestedOrientation()
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("html_code", preCachedVideoAd.getHtmlCode());
            intent.putExtra("config_id", precachedVideoConfigId);
            intent.putExtra("orientation", needOrientation);

            intent.setClass(DorvinorSdkHelper.getContext(), HtmlWebActivity.class);
            intent.setAction(HtmlWebActivity.class.getName());
            DorvinorSdkHelper.getContext().startActivity(intent);
        }
    }


    DorvinorPlacementConfig getConfig(String configId) {
        return mapConfigs.get(configId);
    }

    void deleteConfig(String configId) {
        mapConfigs.remove(configId);
    }


    /**
     * A LinkedHashMap gives no direct access to its last entry, so the values are copied to a list
     * to read it. The result is null when the map is empty, when the last config has no reference,
     * or when its Activity has been collected.
     */
    Activity getLastActivity() {
        Activity activity = null;

        if (!mapConfigs.isEmpty()) {
            List<DorvinorPlacementConfig> listPlacementConfig = new ArrayList<>(mapConfigs.values()); //copy map config values to list
            if (listPlacementConfig.size() > 0) {
                DorvinorPlacementConfig lastConfig = listPlacementConfig.get(listPlacementConfig.size() - 1); //get last added config
                WeakReference<Activity> reference = lastConfig.getActivity();
                if (reference != null) {
                    activity = reference.get();
                }
            }
        }

        return activity;
    }

    /**
     * Returns "" when no config is registered; otherwise the placement id of the last inserted
     * config.
     */
    String getLastPlacementId() {
        String id = "";

        if (mapConfigs != null && !mapConfigs.isEmpty()) {
            List<DorvinorPlacementConfig> listPlacementConfig = new ArrayList<>(mapConfigs.values()); //copy map config values to list
            DorvinorPlacementConfig lastConfig = listPlacementConfig.get(listPlacementConfig.size() - 1); //get last added config
            id = lastConfig.getPlacementId();
        }

        return id;
    }


    /**
     * Writes to the private preferences file and key that DorvinorSdkHelper.getHeader reads. apply()
     * persists the value asynchronously.
     */
    void saveHeader(String header) {
        SharedPreferences prefs = context.getSharedPreferences("com.dorvinor.android.sdk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("header", header);
        editor.apply();
    }

    void clearVideoAdProcessing() {
        precacheProcessing = false;

        String fileName = Uri.parse(preCachedVideoAd.getVideoUrl()).getLastPathSegment();
        DeleteVideoFile.delete(fileName);

        preCachedVideoAd = null;
        precachedVideoConfigId = null;
    }

}
