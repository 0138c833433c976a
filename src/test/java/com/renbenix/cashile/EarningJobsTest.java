package com.renbenix.cashile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvinor.android.sdk.DorvinorSdk;
import com.dorvinor.android.sdk.ui.HtmlWebActivity;
import com.lantano.adsmobusi.LantanoAdActivity;
import com.privinex.sdk.ui.MarketResearchActivity;
import com.privinex.sdk.ui.OffersActivity;
import com.renbenix.cashile.activities.CashileActivity;
import com.renbenix.cashile.interfaces.CashileAPI;
import com.renbenix.cashile.model.TodayCountersResponse;
import com.renbenix.cashile.utils.MainServiceGenerator;

import localserver.LocalServer;

import net.pridedor.sdk.internal.server.listeners.PropellerServiceListener;
import net.pridedor.sdk.internal.server.request.RequestManager;
import net.pridedor.sdk.internal.utils.beacon_queue.BeaconQueue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The earning jobs (J15-J19) as a signed-up user runs them from the home screen: the drawer's
 * "earn more", then the tabs of the earning screens, against the local servers.
 */
@RunWith(RobolectricTestRunner.class)
public class EarningJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    /**
     * Each test is a new start of the app (a new process): the ad SDKs' singletons, which outlive a
     * test, start anew with its application, as CashileApplication starts them.
     */
    @Before
    public void newProcess() throws Exception {
        for (Class<?> type : new Class<?>[]{DorvinorSdk.class, PropellerServiceListener.class, RequestManager.class, BeaconQueue.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        DorvinorSdk.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void eachVideoNetworkCountsAFinishedVideo() throws Exception {
        AppDriver app = earnMore("7700901301");
        String[] networks = {"adscend_video_button", "smaato_video_button", "lantano_video_button", "revmob_video_button",
                "startapp_videos_button", "adxmi_videos_button", "vungle_videos_button", "appnext_video_button"};
        for (String network : networks) {
            long before = today(app).getVideosCountTotal();
            app.click(network);
            assertFalse(network, app.current() instanceof CashileActivity);
            if (app.current() instanceof LantanoAdActivity) {
                app.click("Close");
            } else {
                app.back();
            }
            app.until(() -> today(app).getVideosCountTotal() > before);
        }
        // Vungle hears of a finished video twice, and each may count
        assertTrue(today(app).getVideosCountTotal() >= networks.length);
        // Appnext's video (the last) starts the home screen anew at its end and at its close; the
        // one that loads the user first opens the videos screen the close recorded, the other home
        if (!text(app, "title_label").equals("Videos")) {
            app.back();
        }
        assertEquals("Videos", text(app, "title_label"));
        // one more video, then the account screen's Refresh shows the balance it earned
        long videos = today(app).getVideosCountTotal();
        app.click("adscend_video_button");
        app.back();
        app.until(() -> today(app).getVideosCountTotal() > videos);
        drawer(app, "menu_home_layout");
        app.click("refresh_button");
        assertEquals(String.format("GBP %.2f", MainServiceGenerator.createService(CashileAPI.UserInfo.class, app.current())
                .getUserBalance(CashileApplication.getInstance().getToken(), "USDGBP").toBlocking().first().getUserAvailableBalance()), text(app, "credits"));
    }

    @Test
    public void offerWallsAndNativeAdsCountTheirCredits() throws Exception {
        AppDriver app = earnMore("7700901302");
        long beacons = beacons();
        app.click("more_offers_icon");
        app.until(() -> text(app, "native_headline_four").equals("Coin Rush") && beacons() > beacons);
        assertTrue(text(app, "native_headline_three").startsWith("Leadbolt"));

        app.click("adscend_offers_button");
        assertTrue(app.current() instanceof OffersActivity);
        app.back();
        app.click("offertoro_offers_button");
        tapTheAd(app);
        app.back();
        app.click("revmob_offers_button");
        app.back();
        app.click("smaato_offers_button");
        app.back();
        app.click("adcash_offers_button");
        assertTrue(app.screen().contains("Adcash stand-in interstitial"));
        app.back();
        app.click("superrewards_button");
        assertTrue(app.screen().contains("SuperRewards stand-in offer wall"));
        app.back();
        app.until(() -> today(app).getBigViewsCountTotal() == 3);
        // the native ads' views went up with the credits: StartApp's banner, Leadbolt's and Pridedor's
        assertTrue(today(app).getViewsCountTotal() >= 3);

        app.click("dorvinor_offers_button");
        app.until(() -> app.current() instanceof HtmlWebActivity);
        assertTrue(LocalServer.received("dorvinor").stream().anyMatch(r -> "YOUR_DORVINOR_PLACEMENT_ID".equals(r.param("c"))));
    }

    @Test
    public void promotedInstallIsTrackedOnTheNextResume() throws Exception {
        String advertiser = AccountJobsTest.member("447700901310");
        long campaign = AccountJobsTest.liveCampaign(advertiser, "com.example.coinrush13", "Coin Rush 13");
        AppDriver app = earnMore("7700901303");
        app.click("installs_icon");
        assertFalse(app.screen().contains("No campaigns right now."));
        app.click("Coin Rush 13");
        Intent store = app.outside().get(app.outside().size() - 1);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.coinrush13", store.getDataString());
        app.returnFromOutside();
        assertEquals(0, installs(advertiser, campaign));

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.coinrush13";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        app.returnFromOutside();
        app.returnFromOutside();
        assertEquals(1, installs(advertiser, campaign));
    }

    @Test
    public void surveysOpenTheMarketResearch() throws Exception {
        AppDriver app = earnMore("7700901304");
        app.click("surveys_icon");
        app.click("adscend_survey_button");
        assertTrue(app.current() instanceof MarketResearchActivity);
        assertTrue(app.screen().contains("Privinex market research, profile YOUR_ADSCEND_PROFILE_ID"));
        app.back();
        assertTrue(app.find("adscend_survey_button").isShown());
    }

    @Test
    public void theLikeRewardIsPaidOnce() throws Exception {
        AppDriver app = earnMore("7700901305");
        app.click("share_icon");
        app.click("facebook_btn");
        app.type("edit", "ann.lee");
        app.click("OK");
        assertEquals("fb://page/1000000000000000", app.outside().get(app.outside().size() - 1).getDataString());
        app.returnFromOutside();
        app.click("facebook_toggle");
        app.click("facebook_confirm_btn");
        assertTrue(app.screen().contains("Thank you! Your reward has been added."));
        app.click("positive_btn_dialog");
        assertEquals(0.25, MainServiceGenerator.createService(CashileAPI.UserInfo.class, app.current())
                .getUserBalance(CashileApplication.getInstance().getToken(), "USDUSD").toBlocking().first().getUserAvailableBonus(), 1e-9);

        app.click("videos_icon");
        app.click("share_icon");
        assertTrue(app.screen().contains("Invite a friend"));
        assertFalse(app.screen().contains("facebook"));
    }

    @Test
    public void invitingAFriend() throws Exception {
        AppDriver app = earnMore("7700901306");
        app.click("share_icon");
        app.type("friend_name", "Bob");
        app.type("friend_phone", "7700901399");
        long invites = LocalServer.received("api").stream().filter(r -> r.path.equals("referral/requestReferral")).count();
        app.click("invite_button");
        assertTrue(app.screen().contains("Please fill in all the fields."));
        assertEquals(invites, LocalServer.received("api").stream().filter(r -> r.path.equals("referral/requestReferral")).count());

        app.type("friend_email", "bob@example.com");
        app.click("invite_button");
        assertTrue(app.screen().contains("Your invitation has been sent."));
        LocalServer.Request invite = LocalServer.received("api").stream()
                .filter(r -> r.path.equals("referral/requestReferral")).reduce((first, last) -> last).get();
        JSONObject friend = new JSONObject(invite.bodyText());
        assertEquals("Bob", friend.getString("name"));
        assertTrue(friend.getString("invitePhone").endsWith("7700901399"));

        // the server refuses a second invite of the friend, and the screen says why
        app.click("ok_button");
        drawer(app, "menu_earn_more_layout");
        app.click("share_icon");
        app.type("friend_name", "Bob");
        app.type("friend_email", "bob@example.com");
        app.type("friend_phone", "7700901399");
        app.click("invite_button");
        assertTrue(app.screen().contains("You have already invited +"));
    }

    /** A new user signed up through the app, on the first earning screen (videos) the drawer opens. */
    private static AppDriver earnMore(String phone) throws Exception {
        AppDriver app = AppDriver.signedUp(phone, "secret12");
        app.until(() -> ((CashileActivity) app.current()).getConfig() != null);
        drawer(app, "menu_earn_more_layout");
        app.click("installs_dialog_btn");
        return app;
    }

    private static void drawer(AppDriver app, String entry) throws Exception {
        app.click("toolbar_back");
        app.animate(500);
        app.click(entry);
        app.animate(500);
    }

    /** The user's counters of today on the server. */
    private static TodayCountersResponse today(AppDriver app) {
        return MainServiceGenerator.createService(CashileAPI.UserInfo.class, app.current())
                .getTodayCounters(CashileApplication.getInstance().getToken()).toBlocking().first();
    }

    /** A tap on the ad a stand-in screen shows (its one text). */
    private static void tapTheAd(AppDriver app) throws Exception {
        ((ViewGroup) ((ViewGroup) app.current().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        app.settle();
    }

    /** The impression beacons of Pridedor native ads that the ad server got. */
    private static long beacons() {
        return LocalServer.received("pridedor").stream().filter(r -> r.path.startsWith("beacon/native/")).count();
    }

    private static String text(AppDriver app, String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    /** The installs the advertiser's campaign counted, as the advertiser's list of campaigns says. */
    private static int installs(String advertiser, long campaign) throws Exception {
        JSONArray mine = new JSONArray(AccountJobsTest.call("promote/my", advertiser, null));
        for (int i = 0; i < mine.length(); i++) {
            if (mine.getJSONObject(i).getLong("campaignId") == campaign) {
                return mine.getJSONObject(i).getInt("currentInstalls");
            }
        }
        throw new AssertionError("no campaign " + campaign);
    }
}
