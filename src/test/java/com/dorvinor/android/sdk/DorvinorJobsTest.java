package com.dorvinor.android.sdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvinor.android.sdk.configs.DorvinorInterstitialConfig;
import com.dorvinor.android.sdk.configs.DorvinorOfferwallConfig;
import com.dorvinor.android.sdk.configs.DorvinorVideoConfig;
import com.dorvinor.android.sdk.models.NativeAd;
import com.dorvinor.android.sdk.nativead.NativeRedirectLink;
import com.dorvinor.android.sdk.nativead.templates.NativeAdView;
import com.dorvinor.android.sdk.nativead.templates.NativeTemplateFactory;
import com.dorvinor.android.sdk.ui.HtmlWebActivity;
import com.dorvinor.android.sdk.ui.RedirectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import localserver.LocalServer;

/** D1-D7 and D9: each Dorvinor job through the SDK's public calls, against the local ad server. */
public class DorvinorJobsTest extends DorvinorTestBase {

    @Test
    public void d1_initCollectsDeviceDataUploadsTheStoredLogAndCapturesCrashes() throws Exception {
        List<Throwable> chained = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> chained.add(e));
        File log = new File(app.getFilesDir(), "errors_log_file.txt");
        Files.write(log.toPath(), "[{\"error_id\":\"left-over\",\"error_code\":\"TIMEOUT\"}]".getBytes("UTF-8"));

        DorvinorSdk.getInstance().init(app);

        waitFor(() -> DorvinorSdk.getInstance().data != null);
        assertEquals(app.getPackageName(), DorvinorSdk.getInstance().data.bundleId);
        waitFor(() -> !received("sdk/ads/v1/track/error").isEmpty());
        assertTrue(received("sdk/ads/v1/track/error").get(0).bodyText().contains("\"left-over\""));
        waitFor(() -> !read(log).contains("left-over"));

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("crash in the SDK"));
        assertTrue(read(log).contains("crash in the SDK"));
        assertEquals(1, chained.size());
    }

    @Test
    public void d2_loadNativeAdDeliversThePlacementsOffers() throws Exception {
        DorvinorSdk.getInstance().init(app);

        List<NativeAd> ads = loadNativeAds("native-feed");

        assertEquals(asList("Coin Rush", "Quiz Land"), asList(ads.get(0).getTitle(), ads.get(1).getTitle()));
        assertEquals(DorvinorSdk.HOST_URL + "/icon/coinrush.png", ads.get(0).getIcon());
        LocalServer.Request request = received("sdk/ads/v1/get").get(0);
        assertEquals("NATIVE", request.param("type"));
        assertEquals(app.getPackageName(), request.param("bundle_id"));
        assertNull(request.param("orientation"));
    }

    @Test
    public void d3_nativeTemplateShowsTheAdCountsOneImpressionAndOpensTheStoreOnClick() throws Exception {
        DorvinorSdk.getInstance().init(app);
        List<NativeAd> ads = loadNativeAds("native-feed");
        NativeAd ad = ads.get(0);
        Activity activity = Robolectric.setupActivity(Activity.class);
        NativeAdView view = new NativeTemplateFactory()
                .getTemplate(NativeTemplateFactory.TemplateType.HORIZONTAL_NARROW_NATIVE_AD, activity);
        activity.setContentView(view);

        view.onBind(ad);
        waitFor(() -> ((ImageView) view.getChildAt(0)).getDrawable() != null && !received("impression/").isEmpty());
        view.onBind(ad);
        view.performClick();

        assertTrue(texts(view).containsAll(asList("Coin Rush", "Collect coins, beat the clock", "(123,456)", "install")));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("market://details?id=com.example.coinrush", shadowOf(app).getNextStartedActivity().getDataString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, received("impression/coinrush").size());
        assertEquals("native-feed", received("impression/coinrush").get(0).param("c"));

        // the download count is grouped in thousands from the right
        view.onBind(ads.get(1));
        assertTrue(texts(view).contains("(48,210)"));
    }

    @Test
    public void d4_interstitialShowsTheAdPageAndReportsItsLifecycle() throws Exception {
        DorvinorSdk.getInstance().init(app);
        Events events = new Events();
        Activity activity = Robolectric.setupActivity(Activity.class);

        DorvinorSdk.getInstance().showInterstitial(new DorvinorInterstitialConfig.Builder()
                .setPlacementId("interstitial-main").setListener(events).build(activity));
        ActivityController<HtmlWebActivity> page = openAdPage();

        String html = shownHtml(page.get());
        assertTrue(html.contains("Quiz Land") && !html.contains("Coin Rush"));
        assertEquals(DorvinorSdk.HOST_URL, shadowOf(webView(page.get())).getLastLoadDataWithBaseURL().baseUrl);
        assertEquals("INTERSTITIAL", received("sdk/ads/v1/get").get(0).param("type"));
        page.pause().stop().destroy();
        assertEquals(asList("loaded", "shown", "closed"), events.seen);
    }

    @Test
    public void d5_offerwallListsEveryOfferInTheCallersOrientation() throws Exception {
        DorvinorSdk.getInstance().init(app);
        Events events = new Events();
        Activity activity = Robolectric.setupActivity(Activity.class);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        DorvinorSdk.getInstance().showOfferWall(new DorvinorOfferwallConfig.Builder()
                .setPlacementId("offerwall-main").setListener(events).build(activity));
        HtmlWebActivity page = openAdPage().get();

        String html = shownHtml(page);
        assertTrue(html.contains("Coin Rush") && html.contains("Quiz Land") && html.contains("Step Count"));
        LocalServer.Request request = received("sdk/ads/v1/get").get(0);
        assertEquals("OFFERWALL", request.param("type"));
        assertEquals("landscape", request.param("orientation"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        assertEquals(asList("loaded", "shown"), events.seen);
    }

    @Test
    public void d6_videoIsCachedThenShownFromTheFileWhichGoesWhenClosed() throws Exception {
        DorvinorSdk.getInstance().init(app);
        Events events = new Events();
        Activity activity = Robolectric.setupActivity(Activity.class);

        DorvinorSdk.getInstance().loadVideoAd(new DorvinorVideoConfig.Builder().setPlacementId("video-main")
                .setListener(events).setAutoplayMode(false).build(activity));
        waitFor(() -> events.seen.contains("loaded"));
        File video = new File(app.getFilesDir(), "stepcount.mp4");
        assertEquals(Files.size(Paths.get("stubs/localserver/dorvinor-ad.mp4")), video.length());
        assertNull(shadowOf(app).peekNextStartedActivity());

        DorvinorSdk.getInstance().showVideoAd();
        ActivityController<HtmlWebActivity> page = openAdPage();

        assertTrue(shownHtml(page.get()).contains("<video src=\"file://" + video.getPath() + "\""));
        page.pause().stop().destroy();
        waitFor(() -> !video.exists());
        assertEquals(asList("loaded", "shown", "closed"), events.seen);
    }

    @Test
    public void d7_clickUrlIsFollowedThroughTheRedirectChainToTheStore() throws Exception {
        DorvinorSdk.getInstance().init(app);
        NativeAd ad = loadNativeAds("native-feed").get(1);

        NativeRedirectLink.open(ad.getClickUrl());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RedirectActivity.class.getName(), started.getComponent().getClassName());
        RedirectActivity redirect = Robolectric.buildActivity(RedirectActivity.class, started).setup().get();

        waitFor(() -> shadowOf(redirect).peekNextStartedActivity() != null);
        Intent store = shadowOf(redirect).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.quizland", store.getDataString());
        assertEquals(1, received("click/quizland").size());
        assertEquals(1, received("store/quizland").size());
        assertEquals("session-" + DorvinorSdk.getInstance().data.sessionId,
                received("click/quizland").get(0).header("Dorvinor-Session-Token"));
    }

    @Test
    public void d9_adPageScriptClicksChecksAppsKeepsTheSessionAndClosesOnce() throws Exception {
        DorvinorSdk.getInstance().init(app);
        Events events = new Events();
        Activity activity = Robolectric.setupActivity(Activity.class);
        DorvinorSdk.getInstance().showInterstitial(new DorvinorInterstitialConfig.Builder()
                .setPlacementId("interstitial-main").setListener(events).build(activity));
        ActivityController<HtmlWebActivity> page = openAdPage();

        js(page.get(), "OnAdClick");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("[{\"appId\":\"com.renbenix.cashile\",\"installed\":true},"
                        + "{\"appId\":\"com.example.quizland\",\"installed\":false}]",
                js(page.get(), "checkApps", "[\"com.renbenix.cashile\",\"com.example.quizland\"]"));
        js(page.get(), "setDorvinorSession", "from-page");
        assertEquals("from-page", js(page.get(), "getDorvinorSession"));
        Matcher click = Pattern.compile("onOpenClickUrl\\('([^']+)'\\)").matcher(shownHtml(page.get()));
        assertTrue(click.find());
        js(page.get(), "onOpenClickUrl", click.group(1));

        waitFor(() -> shadowOf(page.get()).peekNextStartedActivity() != null);
        assertEquals("market://details?id=com.example.quizland",
                shadowOf(page.get()).getNextStartedActivity().getDataString());
        assertEquals("from-page", received("click/quizland").get(0).header("Dorvinor-Session-Token"));
        page.get().onBackPressed();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        assertEquals(asList("loaded", "shown", "clicked", "closed"), events.seen);
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
