package net.pridedor.sdk;

import static net.pridedor.sdk.PridedorTestSupport.ZONE;
import static net.pridedor.sdk.PridedorTestSupport.hits;
import static net.pridedor.sdk.PridedorTestSupport.runUntil;
import static net.pridedor.sdk.PridedorTestSupport.serverUrl;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import net.pridedor.sdk.common.ads.native_ad.IPropellerNativeAdListener;
import net.pridedor.sdk.common.ads.native_ad.PropellerNativeAd;
import net.pridedor.sdk.internal.server.response.impl.ErrorResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** P2: the native ad loads with its images, counts its impression and opens its click URL; without its image it fails. */
public class PridedorNativeAdTest extends PridedorTestSupport {

    @Test
    public void nativeAdLoadsCountsItsImpressionAndOpensItsClickUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> events = new ArrayList<>();
        PropellerNativeAd ad = listened(new PropellerNativeAd(app, ZONE), events);
        ad.load();
        runUntil(() -> events.contains("loaded"));
        assertEquals("Coin Rush", ad.getTitle());
        assertEquals(4.5f, ad.getRating(), 0);
        assertEquals(64, ad.getIcon().getWidth());
        assertEquals(320, ad.getImage().getWidth());
        assertEquals(serverUrl() + "icon/coinrush", ad.getIconUrl());

        // Shown after a second on screen, which queues the impression beacon
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout adView = new FrameLayout(activity);
        activity.setContentView(adView);
        ad.registerView(adView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        runUntil(() -> hits("beacon/native/coinrush") == 1);

        ad.openClickUrl();
        assertEquals(Arrays.asList("loaded", "shown", "clickUrlOpened"), events);
        assertEquals(serverUrl() + "click/coinrush", shadowOf(app).getNextStartedActivity().getDataString());
    }

    /** An ad whose image does not arrive fails, and its next load is taken. */
    @Test
    public void nativeAdWhoseImageFailsReportsItAndLoadsAgain() throws Exception {
        final List<String> events = new ArrayList<>();
        PropellerNativeAd ad = listened(new PropellerNativeAd(RuntimeEnvironment.getApplication(), ZONE + 1), events);
        ad.load();
        runUntil(() -> events.contains("failed"));
        ad.load();
        runUntil(() -> events.size() == 2);
        assertEquals(Arrays.asList("failed", "failed"), events);
    }

    private static PropellerNativeAd listened(PropellerNativeAd ad, final List<String> events) {
        ad.addListener(new IPropellerNativeAdListener() {
            public void loaded(PropellerNativeAd ad) { events.add("loaded"); }
            public void failed(PropellerNativeAd ad, ErrorResponse errorResponse) { events.add("failed"); }
            public void shown(PropellerNativeAd ad) { events.add("shown"); }
            public void clickUrlOpened(PropellerNativeAd ad) { events.add("clickUrlOpened"); }
            public void expired(PropellerNativeAd ad) { events.add("expired"); }
        });
        return ad;
    }
}
