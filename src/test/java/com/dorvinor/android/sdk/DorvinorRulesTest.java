package com.dorvinor.android.sdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorvinor.android.sdk.configs.DorvinorInterstitialConfig;
import com.dorvinor.android.sdk.configs.DorvinorNativeAdConfig;
import com.dorvinor.android.sdk.configs.DorvinorOfferwallConfig;
import com.dorvinor.android.sdk.configs.DorvinorVideoConfig;
import com.dorvinor.android.sdk.nativead.NativeRedirectLink;
import com.dorvinor.android.sdk.ui.HtmlWebActivity;
import com.dorvinor.android.sdk.ui.RedirectActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The rules and error paths the Dorvinor jobs rest on. */
public class DorvinorRulesTest extends DorvinorTestBase {

    @Test
    public void offlineEveryAdFailsAtOnceWithoutARequest() throws Exception {
        DorvinorSdk.getInstance().init(app);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Events events = new Events();
        Activity activity = Robolectric.setupActivity(Activity.class);

        DorvinorSdk.getInstance().loadNativeAd(new DorvinorNativeAdConfig.Builder()
                .setPlacementId("native-feed").setListener(events).build());
        DorvinorSdk.getInstance().showInterstitial(new DorvinorInterstitialConfig.Builder()
                .setPlacementId("interstitial-main").setListener(events).build(activity));
        DorvinorSdk.getInstance().showOfferWall(new DorvinorOfferwallConfig.Builder()
                .setPlacementId("offerwall-main").setListener(events).build(activity));
        DorvinorSdk.getInstance().loadVideoAd(new DorvinorVideoConfig.Builder()
                .setPlacementId("video-main").setListener(events).build(activity));

        assertEquals(asList("failed", "failed", "failed", "failed"), events.seen);
        assertTrue(received("sdk/ads/v1/get").isEmpty());
    }

    @Test
    public void placementWithoutOffersFailsOpensNothingAndLetsTheNextVideoLoad() throws Exception {
        DorvinorSdk.getInstance().init(app);
        Events events = new Events();
        Activity activity = Robolectric.setupActivity(Activity.class);

        DorvinorSdk.getInstance().loadNativeAd(new DorvinorNativeAdConfig.Builder()
                .setPlacementId("no-such-placement").setListener(events).build());
        DorvinorSdk.getInstance().showInterstitial(new DorvinorInterstitialConfig.Builder()
                .setPlacementId("no-such-placement").setListener(events).build(activity));
        DorvinorSdk.getInstance().loadVideoAd(new DorvinorVideoConfig.Builder()
                .setPlacementId("no-such-placement").setListener(events).build(activity));
        waitFor(() -> events.seen.size() == 3);
        assertEquals(asList("failed", "failed", "failed"), events.seen);
        assertEquals(3, received("sdk/ads/v1/get").size());
        assertNull(shadowOf(app).peekNextStartedActivity());

        DorvinorSdk.getInstance().loadVideoAd(new DorvinorVideoConfig.Builder()
                .setPlacementId("video-main").setListener(events).build(activity));
        waitFor(() -> events.seen.size() == 4);
        assertEquals("loaded", events.seen.get(3));
    }

    @Test
    public void adPageErrorTextIsLoggedAsAnInternalErrorAndClosesThePage() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        DorvinorSdk.getInstance().init(app);
        Events events = new Events();
        DorvinorSdk.getInstance().showInterstitial(new DorvinorInterstitialConfig.Builder()
                .setPlacementId("interstitial-main").setListener(events).build(Robolectric.setupActivity(Activity.class)));
        HtmlWebActivity page = openAdPage().get();

        js(page, "OnAdError", "player stalled at 100%");

        assertTrue(page.isFinishing());
        assertEquals(asList("loaded", "shown", "failed"), events.seen);
        File log = new File(app.getFilesDir(), "errors_log_file.txt");
        waitFor(() -> read(log).contains("player stalled at 100%"));
        JSONArray errors = new JSONArray(read(log));
        for (int i = 0; i < errors.length(); i++) {
            JSONObject error = errors.getJSONObject(i);
            if (error.getString("stack_trace").contains("player stalled")) {
                assertEquals("INTERNAL_ERROR", error.getString("error_code"));
            }
        }
        assertTrue(crashes.isEmpty());
    }

    @Test
    public void linksOffTheSdkHostOpenInPlaceAndMailLinksGoToAMailApp() throws Exception {
        DorvinorSdk.getInstance().init(app);

        NativeRedirectLink.open("https://example.org/promo");
        RedirectActivity web = Robolectric.buildActivity(RedirectActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        NativeRedirectLink.open("mailto:support@example.org");
        RedirectActivity mail = Robolectric.buildActivity(RedirectActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        ViewGroup layout = (ViewGroup) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        WebView webView = (WebView) layout.getChildAt(0);
        assertEquals("https://example.org/promo", shadowOf(webView).getLastLoadedUrl());
        Intent sendTo = shadowOf(mail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sendTo.getAction());
        assertEquals("mailto:support@example.org", sendTo.getDataString());
    }
}
