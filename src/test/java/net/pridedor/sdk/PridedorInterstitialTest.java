package net.pridedor.sdk;

import static net.pridedor.sdk.PridedorTestSupport.ZONE;
import static net.pridedor.sdk.PridedorTestSupport.find;
import static net.pridedor.sdk.PridedorTestSupport.hits;
import static net.pridedor.sdk.PridedorTestSupport.runUntil;
import static net.pridedor.sdk.PridedorTestSupport.showInterstitial;
import static net.pridedor.sdk.PridedorTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import net.pridedor.sdk.common.ads.interstitial.PropellerInterstitial;
import net.pridedor.sdk.common.ads.interstitial.activity.PropellerActivity;
import net.pridedor.sdk.common.ads.mraid.webview.PropellerWebView;
import net.pridedor.sdk.common.ads.views.CircleView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import localserver.LocalServer;

/** P1: the interstitial loads from the ad server, shows, is clicked, closes and expires. */
@Config(shadows = PridedorTestSupport.LoadingWebView.class)
public class PridedorInterstitialTest extends PridedorTestSupport {

    @Test
    public void interstitialLoadsShowsIsClickedAndClosed() throws Exception {
        List<String> events = new ArrayList<>();
        ActivityController<PropellerActivity> activity = showInterstitial(events);
        JSONObject request = new JSONObject(LocalServer.received("pridedor").stream()
                .filter(r -> r.path.equals("interstitial")).reduce((earlier, later) -> later).get().bodyText());
        assertEquals(ZONE, request.getInt("zone_id"));
        assertEquals(2, request.getInt("api_version"));
        runUntil(() -> hits("beacon/interstitial/coinrush") == 1);

        // The ad page's button: the user's tap, then its mraid.open(click URL)
        PropellerWebView webView = find(activity.get().getWindow().getDecorView(), PropellerWebView.class);
        Matcher open = Pattern.compile("mraid.open\\('([^']+)'\\)").matcher(shadowOf(webView).getLastLoadDataWithBaseURL().data);
        assertTrue(open.find());
        touch(webView, 10, 10, 10, 10);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mraid://open?url=" + Uri.encode(open.group(1)));
        runUntil(() -> events.contains("clicked"));
        assertEquals(open.group(1), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // The close button counts down before it takes a click
        CircleView close = find(activity.get().getWindow().getDecorView(), CircleView.class);
        close.performClick();
        runUntil(() -> true);
        assertEquals(Arrays.asList("loaded", "shown", "clicked"), events);
        runUntil(() -> close.performClick() && events.contains("closed"));
        assertTrue(activity.get().isFinishing());
    }

    @Test
    public void loadedInterstitialExpiresAndLoadsAnew() throws Exception {
        List<String> events = new ArrayList<>();
        PropellerInterstitial ad = PridedorTestSupport.interstitial(ZONE, events);
        ad.load();
        runUntil(() -> events.contains("loaded"));
        long asked = hits("interstitial");

        ad.expired(); // what the 15-minute expiry timer calls
        assertFalse(ad.isLoaded());
        ad.load();
        runUntil(() -> events.size() == 3);
        assertEquals(Arrays.asList("loaded", "expired", "loaded"), events);
        assertEquals(asked + 1, hits("interstitial"));
    }

    @Test
    public void unknownZoneFailsWithTheServersErrorAndMayLoadAgain() throws Exception {
        List<String> events = new ArrayList<>();
        PropellerInterstitial ad = PridedorTestSupport.interstitial(1, events);
        ad.load();
        runUntil(() -> !events.isEmpty());
        assertEquals(Arrays.asList("failed {\"error\":\"no ad for zone 1\"}"), events);

        ad.setZoneId(ZONE);
        ad.load();
        runUntil(() -> events.contains("loaded"));
    }
}
