package net.pridedor.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import net.pridedor.sdk.common.ads.interstitial.IPropellerInterstitialListener;
import net.pridedor.sdk.common.ads.interstitial.PropellerInterstitial;
import net.pridedor.sdk.common.ads.interstitial.activity.PropellerActivity;
import net.pridedor.sdk.common.ads.interstitial.activity.PropellerActivityBroadcastListener;
import net.pridedor.sdk.internal.server.PropellerService;
import net.pridedor.sdk.internal.server.listeners.PropellerServiceListener;
import net.pridedor.sdk.internal.server.request.RequestManager;
import net.pridedor.sdk.internal.server.response.impl.ErrorResponse;
import net.pridedor.sdk.internal.utils.beacon_queue.BeaconQueue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/**
 * Plays Android's part for the Pridedor tests: it runs the services the SDK starts and its looper.
 * Each test runs against the local server with the SDK started anew.
 */
@RunWith(RobolectricTestRunner.class)
abstract class PridedorTestSupport {

    static final int ZONE = 645579;

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    @Before
    public void startSdkAnew() throws Exception {
        resetSdk();
    }

    /**
     * Runs started PropellerService requests and the main looper, once and then until done, 20 s
     * at most.
     */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + 20000;
        do {
            assertTrue("timed out", System.currentTimeMillis() < end);
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                Robolectric.buildService(PropellerService.class, service).create().startCommand(0, 1);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (!done.getAsBoolean());
    }

    /**
     * The SDK's singletons keep the application of the test that made them, and Robolectric makes
     * a new one for each test: each test starts them anew.
     */
    static void resetSdk() throws Exception {
        for (Class<?> type : new Class<?>[]{PropellerServiceListener.class, PropellerActivityBroadcastListener.class,
                RequestManager.class, BeaconQueue.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** How many requests the ad server got for the path. */
    static long hits(String path) {
        return LocalServer.received("pridedor").stream().filter(request -> request.path.equals(path)).count();
    }

    static String serverUrl() {
        return System.getProperty("pridedor.server.url");
    }

    static PropellerInterstitial interstitial(int zone, final List<String> events) {
        PropellerInterstitial ad = new PropellerInterstitial(RuntimeEnvironment.getApplication(), zone);
        ad.addListener(new IPropellerInterstitialListener() {
            public void expired(PropellerInterstitial ad) { events.add("expired"); }
            public void loaded(PropellerInterstitial ad) { events.add("loaded"); }
            public void failed(PropellerInterstitial ad, ErrorResponse response) { events.add("failed " + response.mResponseString); }
            public void shown(PropellerInterstitial ad) { events.add("shown"); }
            public void clicked(PropellerInterstitial ad) { events.add("clicked"); }
            public void closed(PropellerInterstitial ad) { events.add("closed"); }
        });
        return ad;
    }

    /** Loads an interstitial of the zone and shows it; its events land in events. */
    static ActivityController<PropellerActivity> showInterstitial(List<String> events) throws InterruptedException {
        PropellerInterstitial ad = interstitial(ZONE, events);
        ad.load();
        runUntil(() -> events.contains("loaded"));
        ad.show();
        ActivityController<PropellerActivity> activity = Robolectric.buildActivity(PropellerActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        runUntil(() -> events.contains("shown"));
        return activity;
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger down at (x0, y0) and up at (x1, y1). */
    static void touch(View view, float x0, float y0, float x1, float y1) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** A web view whose HTML finishes loading, as a device's does once the page has rendered. */
    @Implements(WebView.class)
    public static class LoadingWebView extends ShadowWebView {
        @Implementation
        @Override
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            performSuccessfulPageLoadClientCallbacks();
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }
}
