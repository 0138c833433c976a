package com.lantano.adsmobusi;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.VideoView;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/** L1: a Lantano video ad, loaded and shown as VideosFragmentNew drives it, against the local ad server. */
@RunWith(RobolectricTestRunner.class)
public class LantanoAdTest {

    private static final String ZONE = "YOUR_LANTANO_ZONE_ID";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    @Test
    public void videoAdIsLoadedShownAndTracked() throws Exception {
        int before = LocalServer.received("lantano").size();
        ActivityController<LantanoAdActivity> screen = loadAndShow();
        ViewGroup root = (ViewGroup) screen.get().findViewById(android.R.id.content);
        root = (ViewGroup) root.getChildAt(0);
        VideoView video = (VideoView) root.getChildAt(0);
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/lantano/media/dorvinor-ad.mp4"));

        root.getChildAt(2).performClick(); // Learn more
        Intent landing = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals("https://lantano.example.invalid/landing/lantano-video-1", landing.getDataString());
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        root.getChildAt(1).performClick(); // Close
        screen.pause().stop().destroy();

        assertEquals(asList("loaded VIDEO " + ZONE, "opened VIDEO", "clicked VIDEO", "closed VIDEO"), calls);
        List<String> expected = asList("GET ads", "POST events impression", "GET track/impression",
                "POST events click", "GET track/click", "POST events complete", "GET track/complete",
                "POST events close");
        List<LocalServer.Request> received = awaitRequests(before, expected.size());
        assertEquals(expected, describe(received));
        LocalServer.Request adRequest = received.get(0);
        assertEquals(ZONE, adRequest.param("app_key"));
        assertEquals(String.valueOf(app.getResources().getDisplayMetrics().widthPixels), adRequest.param("screen_width"));
        assertEquals("lantano-video-1", new JSONObject(received.get(1).bodyText()).getString("data"));
        // the video file the ad names is served, an unknown one is not
        assertArrayEquals(LocalServer.class.getResourceAsStream("dorvinor-ad.mp4").readAllBytes(),
                new URL(shadowOf(video).getVideoURIString()).openStream().readAllBytes());
        assertEquals(404, ((HttpURLConnection) new URL(LocalServer.base() + "/lantano/media/other.mp4").openConnection()).getResponseCode());
    }

    @Test
    public void zoneTheServerRefusesFailsTheLoadWithoutAScreen() throws Exception {
        LantanoAd ad = new LantanoAd(app);
        ad.setListener(recorder());
        ad.load("unknown-zone");
        await(() -> !calls.isEmpty());
        assertEquals(asList("failed"), calls);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void videoThatCannotPlayReportsAnErrorAndClosesTheScreen() throws Exception {
        int before = LocalServer.received("lantano").size();
        ActivityController<LantanoAdActivity> screen = loadAndShow();
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0);
        shadowOf((VideoView) root.getChildAt(0)).getOnErrorListener().onError(null, 1, -1004);
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();

        assertEquals(asList("loaded VIDEO " + ZONE, "opened VIDEO", "error VIDEO", "closed VIDEO"), calls);
        assertEquals(asList("GET ads", "POST events impression", "GET track/impression", "POST events error",
                "POST events close"), describe(awaitRequests(before, 5)));
    }

    /** As VideosFragmentNew: initLantanoVideo, then actionLantano; the screen the SDK starts is built. */
    private ActivityController<LantanoAdActivity> loadAndShow() throws Exception {
        LantanoAdLog.setLoggable(true);
        LantanoAd ad = new LantanoAd(app);
        ad.setZoneId(ZONE);
        ad.setListener(recorder());
        ad.load(ZONE);
        await(() -> !calls.isEmpty());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LantanoAdActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(LantanoAdActivity.class, started).setup();
    }

    private List<LocalServer.Request> awaitRequests(int before, int count) throws Exception {
        await(() -> LocalServer.received("lantano").size() >= before + count);
        List<LocalServer.Request> all = LocalServer.received("lantano");
        return all.subList(before, all.size());
    }

    private static List<String> describe(List<LocalServer.Request> requests) throws Exception {
        List<String> lines = new ArrayList<>();
        for (LocalServer.Request request : requests) {
            String event = request.path.equals("events") ? " " + new JSONObject(request.bodyText()).getString("name") : "";
            lines.add(request.method + " " + request.path + event);
        }
        return lines;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    private LantanoAdListener recorder() {
        return new LantanoAdListener() {
            @Override
            public void onAdsLoaded(@NonNull LantanoAdType type, @NonNull String zoneId) {
                calls.add("loaded " + type + " " + zoneId);
            }

            @Override
            public void onAdReceiveFailed(@NonNull String reason) {
                calls.add("failed");
            }

            @Override
            public void onAdBannerShowed() {
                calls.add("banner showed");
            }

            @Override
            public void onAdBannerClosed() {
                calls.add("banner closed");
            }

            @Override
            public void onAdBannerClicked() {
                calls.add("banner clicked");
            }

            @Override
            public void onAdScreenClicked(@NonNull LantanoAdType type) {
                calls.add("clicked " + type);
            }

            @Override
            public void onAdScreenClosed(@NonNull LantanoAdType type) {
                calls.add("closed " + type);
            }

            @Override
            public void onAdScreenOpened(@NonNull LantanoAdType type) {
                calls.add("opened " + type);
            }

            @Override
            public void onAdError(@NonNull LantanoAdType type, @NonNull String reason) {
                calls.add("error " + type);
            }
        };
    }
}
