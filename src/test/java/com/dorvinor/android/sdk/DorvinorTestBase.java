package com.dorvinor.android.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorvinor.android.sdk.configs.DorvinorNativeAdConfig;
import com.dorvinor.android.sdk.listeners.BaseNativeAdListener;
import com.dorvinor.android.sdk.listeners.BaseWebAdListener;
import com.dorvinor.android.sdk.listeners.NativeAdListener;
import com.dorvinor.android.sdk.models.NativeAd;
import com.dorvinor.android.sdk.ui.HtmlWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import localserver.LocalServer;

/**
 * Set-up shared by the Dorvinor tests: the local ad server, and a new DorvinorSdk singleton for
 * each test, as in a new process (the singleton outlives a test, and only its first init counts).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DorvinorTestBase {

    protected Application app;
    private Thread.UncaughtExceptionHandler handlerBefore;
    private int seen;

    @BeforeClass
    public static void startServer() throws IOException {
        LocalServer.start();
    }

    @Before
    public void newProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DorvinorSdk started = DorvinorSdk.getInstance();
        if (started.context == app) { // the application's own start ends first
            waitFor(() -> started.dataLatch.getCount() == 0);
        } // else an earlier test's SDK kept it from starting, and that test's end may have dropped its data
        handlerBefore = Thread.getDefaultUncaughtExceptionHandler();
        Field instance = DorvinorSdk.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        seen = LocalServer.received("dorvinor").size();
    }

    @After
    public void restoreCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(handlerBefore);
    }

    /** Records what an ad listener is told, in order. */
    protected static class Events extends BaseWebAdListener implements NativeAdListener {
        final List<String> seen = new ArrayList<>();

        @Override public void onAdLoaded(List<NativeAd> ads) { seen.add("loaded " + ads.size()); }
        @Override public void onAdLoaded() { seen.add("loaded"); }
        @Override public void onAdShown() { seen.add("shown"); }
        @Override public void onAdClicked() { seen.add("clicked"); }
        @Override public void onAdClosed() { seen.add("closed"); }
        @Override public void onAdFailedToLoad() { seen.add("failed"); }
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    /** The requests the ad server got in this test whose path starts with the prefix. */
    protected List<LocalServer.Request> received(String pathPrefix) {
        List<LocalServer.Request> all = LocalServer.received("dorvinor");
        List<LocalServer.Request> found = new ArrayList<>();
        for (LocalServer.Request request : all.subList(seen, all.size())) {
            if (request.path.startsWith(pathPrefix)) {
                found.add(request);
            }
        }
        return found;
    }

    /** Loads the native ads of a placement as an app does. */
    protected List<NativeAd> loadNativeAds(String placementId) throws Exception {
        final List<NativeAd> loaded = new ArrayList<>();
        DorvinorSdk.getInstance().loadNativeAd(new DorvinorNativeAdConfig.Builder()
                .setPlacementId(placementId)
                .setListener(new BaseNativeAdListener() {
                    @Override
                    public void onAdLoaded(List<NativeAd> ads) {
                        loaded.addAll(ads);
                    }
                }).build());
        waitFor(() -> !loaded.isEmpty());
        return loaded;
    }

    /** Waits for the SDK to start its ad page, then creates and shows it. */
    protected ActivityController<HtmlWebActivity> openAdPage() throws Exception {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(HtmlWebActivity.class, intent).setup();
    }

    protected static String shownHtml(HtmlWebActivity page) {
        return shadowOf(webView(page)).getLastLoadDataWithBaseURL().data;
    }

    protected static String read(File file) throws IOException {
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "";
    }

    protected static WebView webView(HtmlWebActivity page) {
        return (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Calls the page's DorvinorJS object as the ad's script does. */
    protected static Object js(HtmlWebActivity page, String name, String... args) throws Exception {
        Object bridge = shadowOf(webView(page)).getJavascriptInterface("DorvinorJS");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method method = bridge.getClass().getMethod(name, types);
        method.setAccessible(true);
        return method.invoke(bridge, (Object[]) args);
    }
}
