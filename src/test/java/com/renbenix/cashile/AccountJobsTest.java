package com.renbenix.cashile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieDataSet;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.renbenix.cashile.services.CashileWidgetService;

import localserver.LocalServer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import standin.Jws;

/**
 * The signed-in user's home, account and money jobs (J10-J14, J20-J22, J31), each from the home
 * screen after a sign-up through the app, against the local Cashile API.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static final String PASSWORD = "secret12";

    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    /**
     * J10: a banner shows; the home screen's IP lookup sets the currency; the drawer names the user
     * and opens each screen.
     */
    @Test
    public void homeShellOpensEachDrawerEntry() throws Exception {
        AppDriver app = AppDriver.signedUp("7700901201", PASSWORD);

        assertFalse(text(app, R.id.banner_full_headline).isEmpty());
        // the home screen's own IP lookup found GB, so its amounts are in pounds
        assertEquals("USDGBP", last("user/info/today/balance").param("currency"));
        assertTrue(text(app, R.id.today_stats).startsWith("GBP "));

        app.click("toolbar_back");
        app.animate();
        assertEquals("Ann Lee", text(app, R.id.menu_user_name));
        app.click("toolbar_back");
        app.animate();
        String[][] entries = {{"menu_earn_more_layout", "Videos"}, {"menu_earnings_layout", "Earnings"},
                {"menu_contacts_layout", "My contacts"}, {"menu_sleep_layout", "Widget sleep"},
                {"menu_settings_layout", "My apps"}, {"menu_support_layout", "Support"},
                {"menu_promote_layout", "My campaigns"}, {"menu_user_avatar", "My profile"},
                {"menu_home_layout", "My account"}};
        for (String[] entry : entries) {
            open(app, entry[0]);
            assertEquals(entry[0], entry[1], text(app, R.id.title_label));
        }
        open(app, "menu_update_layout");
        app.find("You have the latest version.");
        app.click("Ok");
    }

    /**
     * J10: leaving for a promoted app's store page starts the widget; coming back with the app
     * installed stops it and counts the install for the campaign.
     */
    @Test
    public void returningStopsTheWidgetAndTracksThePromotedInstall() throws Exception {
        String advertiser = member("447700901202");
        liveCampaign(advertiser, "com.example.promoted", "Promoted app");
        AppDriver app = AppDriver.signedUp("7700901203", PASSWORD);
        open(app, "menu_earn_more_layout");
        app.click("installs_dialog_btn");
        app.click("installs_icon");
        app.click("Promoted app");
        assertEquals("https://play.google.com/store/apps/details?id=com.example.promoted",
                app.outside().get(app.outside().size() - 1).getDataString());

        app.home();
        assertTrue(CashileWidgetService.isRunning);
        PackageInfo promoted = new PackageInfo();
        promoted.packageName = "com.example.promoted";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(promoted);
        app.reopen();

        assertFalse(CashileWidgetService.isRunning);
        JSONObject campaign = new JSONArray(call("promote/my", advertiser, null)).getJSONObject(0);
        assertEquals(1, campaign.getInt("currentInstalls"));
    }

    /** J11: balances, today's counters and their pie chart, and a change of currency. */
    @Test
    public void dashboardShowsBalancesTodaysCountersAndChangesCurrency() throws Exception {
        AppDriver app = AppDriver.signedUp("7700901204", PASSWORD);
        earn(token(), 4);
        app.restart();

        assertEquals("Ann Lee", text(app, R.id.name));
        assertEquals("+447700901204", text(app, R.id.account_number));
        assertEquals("Verified", text(app, R.id.verify_link));
        assertEquals("GBP 1.58", text(app, R.id.credits));
        assertEquals("1.58", text(app, R.id.accumulated));
        assertEquals("4", text(app, R.id.installs));
        assertEquals("GBP 1.58", text(app, R.id.today_stats));
        PieDataSet slices = ((PieChart) app.find("pie_chart")).getData().getDataSet();
        float whole = 0;
        for (int i = 0; i < slices.getEntryCount(); i++) {
            whole += slices.getEntryForIndex(i).getVal();
        }
        // the surveys' slice (installs and surveys) takes all but the banner view's sliver
        assertEquals(1f, slices.getEntryForIndex(2).getVal() / whole, 0.01f);

        app.select("currency_spinner", "EUR");
        assertEquals("USDEUR", last("user/info/balance").param("currency"));
        assertEquals("EUR 1.84", text(app, R.id.today_stats));
        assertEquals("EUR 1.84", text(app, R.id.credits));
    }

    /** J11: a phone that is not verified any more is verified again through Digits from the dashboard. */
    @Test
    public void dashboardVerifiesAnUnverifiedPhone() throws Exception {
        AppDriver app = AppDriver.signedUp("7700901205", PASSWORD);
        // the number was changed elsewhere, so the server no longer counts it as verified
        call("api/auth/update/phone?phone=447700901206", token(), null);
        app.restart();
        assertEquals(app.current().getString(R.string.status_not_verified), text(app, R.id.verify_link));

        app.click("verify_link");
        app.find("+447700901206");
        app.click("OK");

        assertEquals("Verified", text(app, R.id.verify_link));
        assertEquals("1", call("api/digits/authorization/is", token(), null));
    }

    /** J12: a claim to the user's bank account, then a transfer to a contact who is a Cashile member. */
    @Test
    public void claimAndTransferSendCash() throws Exception {
        String friend = member("447700901207");
        AppDriver app = AppDriver.signedUp("7700901208", PASSWORD);
        earn(token(), 4);
        call("api/friend/add", token(), json(new JSONObject().put("name", "Bob").put("phone", "447700901207")));
        call("api/friend/add", token(), json(new JSONObject().put("name", "Cy").put("phone", "447700901290")));
        call("api/payment/add", token(), json(new JSONObject().put("paymentType", "bank").put("accountName", "Ann Lee").put("accountNumber", "12345678")));
        app.restart();

        app.click("claim_cash_icon");
        app.type("cash_amount", "0.5");
        app.click("alert_checkbox");
        app.click("pay_button");
        app.find("Claim of USD 0.50 to bank account Ann Lee was successful");
        app.click("transfer_radio");
        // only the contact who is a member can be paid
        Spinner contacts = (Spinner) app.find("action_spinner");
        assertEquals(1, contacts.getCount());
        assertEquals("Bob 447700901207", contacts.getSelectedItem());
        app.type("cash_amount", "1");
        app.click("pay_button");

        app.find("Transfer of USD 1.00 to +447700901207 was successful");
        JSONObject received = new JSONObject(call("api/user/info/balance?currency=USDUSD", friend, null));
        assertEquals(1.0, received.getDouble("userAvailableBalance"), 0.001);
        // what is left: 2.00 earned (and a few banner views), less 0.50 claimed and 1.00 sent
        assertEquals(0.5, new JSONObject(call("api/user/info/balance?currency=USDUSD", token(), null)).getDouble("userAvailableBalance"), 0.01);
        open(app, "menu_earnings_layout");
        app.click("transaction_icon");
        app.find("Claim to bank account Ann Lee");
    }

    /** J13: a mobile top-up of the user's own phone. */
    @Test
    public void topUpRechargesTheUsersPhone() throws Exception {
        AppDriver app = AppDriver.signedUp("7700901209", PASSWORD);
        earn(token(), 20);
        app.restart();

        app.click("top_up_icon");
        app.select("contacts_mobile", "Vodafone UK");
        // the balance, AUD 15.20 (10 USD), is weighed in pounds: GBP 10.00 is too much
        app.select("currency_spinner", "AUD");
        app.until(() -> "AUD".equals(CashileApplication.getInstance().getBalanceData().getCurrency()));
        app.select("amount_spinner", "GBP 10.00");
        app.click("alert_checkbox");
        app.click("pay_button");
        app.find(app.current().getString(R.string.action_insufficient_message));
        app.click("OK");
        app.select("amount_spinner", "GBP 5.00");
        app.click("pay_button");

        app.find("Top-up of GBP 5 to +447700901209 was successful");
        JSONObject topUp = new JSONArray(call("api/transaction/log", token(), null)).getJSONObject(0);
        assertEquals("Mobile top-up to +447700901209", topUp.getString("transactionAppointment"));
        assertEquals(-6.33, topUp.getDouble("transactionAmount"), 0.001);

        // the same choice again asks for the same product again
        LocalServer.Request first = last("transfer/mobileTopUp");
        app.click("pay_button");
        app.until(() -> last("transfer/mobileTopUp") != first);
        assertEquals(first.bodyText(), last("transfer/mobileTopUp").bodyText());
    }

    /**
     * J14: the credits follow the currency picked; adding a vendor only leaves its form; paying a
     * vendor always reports that the payment failed and sends nothing.
     */
    @Test
    public void cashilePayAndAddingAVendorSendNothing() throws Exception {
        AppDriver app = AppDriver.signedUp("7700901210", PASSWORD);
        earn(token(), 2);
        app.restart();
        app.click("wallet_icon");
        // the credits follow the currency picked, the first one again too
        app.select("currency_spinner", "EUR");
        app.until(() -> text(app, R.id.credits).equals("0.92"));
        app.select("currency_spinner", "USD");
        app.until(() -> text(app, R.id.credits).equals("1.00"));

        app.click("add_transfer_to_button");
        app.type("account_number", "12345678");
        app.type("vendor_email", "shop@example.com");
        app.click("add_vendor_button");
        assertEquals("Cashile Pay", text(app, R.id.title_label));

        int sent = sentWith(token()).size();
        app.type("cash_amount", "1");
        app.click("alert_checkbox");
        app.click("pay_button");
        app.find(app.current().getString(R.string.action_failed_message));
        assertEquals(sent, sentWith(token()).size());
    }

    /** J20-J22: the earnings statement, the transaction log and the summary chart, tab by tab. */
    @Test
    public void earningsTransactionsAndSummaryTabs() throws Exception {
        AppDriver app = AppDriver.signedUp("7700901211", PASSWORD);
        earn(token(), 2);
        // a friend names the user as referrer: the user gets the referral bonus
        call("api/referral/approveReferral", member("447700901212"), json(new JSONObject().put("friendPhone", "447700901211")));

        open(app, "menu_earnings_layout");
        app.select("currency_spinner", "USD");
        app.settle();
        assertEquals("USD 1.00", text(app, R.id.earnings_available));
        assertEquals("USD 0.50", text(app, R.id.activity_bonus_available));

        app.click("transaction_icon");
        app.find("Referral of +447700901212");

        app.click("summary_icon");
        LineChart chart = (LineChart) app.find("line_chart");
        assertEquals(3, chart.getData().getDataSets().size());
        assertEquals(3, ((LineDataSet) chart.getData().getDataSets().get(0)).getEntryCount());
    }

    /**
     * J31: on the next start, user info without a phone (the account was deleted meanwhile) ends
     * the session and goes back to the sign-in start, which tells why.
     */
    @Test
    public void userInfoWithoutAPhoneLogsOut() throws Exception {
        AppDriver app = AppDriver.signedUp("7700901213", PASSWORD);
        call("api/auth/deleteUserByPhone?phone=447700901213", null, null);
        app.restart();

        assertFalse(app.current().getSharedPreferences("cashile_prefs", Context.MODE_PRIVATE).getBoolean("is_logged", true));
        // the sign-in start shows the message under the ad its automatic sign-in opens
        assertTrue(anyWindowShows(app.current().getString(R.string.re_login_message)));
    }

    /**
     * The money forms' own checks, before anything is sent: an empty amount, terms not accepted,
     * more than the balance (claim, top-up, pay).
     */
    @Test
    public void moneyFormsRefuseEmptyAmountsUnacceptedTermsAndTooLittleBalance() throws Exception {
        AppDriver app = AppDriver.signedUp("7700901214", PASSWORD);

        app.click("wallet_icon");
        app.click("pay_button");
        app.find(app.current().getString(R.string.contact_empty_field_message));

        app.click("claim_cash_icon");
        app.type("cash_amount", "1");
        app.click("pay_button");
        app.find(app.current().getString(R.string.action_terms_not_checked_message));
        app.click("OK");
        app.click("alert_checkbox");
        app.click("pay_button");
        app.find(app.current().getString(R.string.action_insufficient_message));
        app.click("OK");

        app.click("top_up_icon");
        app.click("alert_checkbox");
        app.click("pay_button");
        app.find(app.current().getString(R.string.action_insufficient_message));
        for (LocalServer.Request request : sentWith(token())) {
            assertFalse(request.path, request.path.matches("transfer/(cashile|mobileTopUp|payment/.*)"));
        }
    }

    /** A top-up refused because the account is blocked leads to the contact form. */
    @Test
    public void blockedAccountIsSentToSupport() throws Exception {
        AppDriver app = AppDriver.signedUp("7700901215", PASSWORD);
        earn(token(), 20);
        // more counted events in a day than the server allows block the account
        call("api/user/updateCounter", token(), json(new JSONObject().put("viewsCount", 5000)));
        app.restart();

        app.click("top_up_icon");
        app.select("contacts_mobile", "Vodafone UK");
        app.select("amount_spinner", "GBP 5.00");
        app.click("alert_checkbox");
        app.click("pay_button");
        app.find(app.current().getString(R.string.account_blocked));
        app.click("Ok");
        app.find("contact_send_button");
    }

    /** Opens a drawer entry as a user does: the menu button, then the entry. */
    private static void open(AppDriver app, String entry) throws Exception {
        app.click("toolbar_back");
        app.animate();
        app.click(entry);
        app.animate();
    }

    /** The text of the app's view with this id. */
    private static String text(AppDriver app, int id) {
        return ((TextView) app.current().findViewById(id)).getText().toString();
    }

    private static String token() {
        return CashileApplication.getInstance().getToken();
    }

    /** Whether a window of the app, the ones behind the top screen too, shows a view with this text. */
    private static boolean anyWindowShows(String text) {
        ArrayList<View> found = new ArrayList<>();
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            WindowManagerGlobal.getInstance().getRootView(name).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        return !found.isEmpty();
    }

    /** The requests the API got with this session token. */
    private static List<LocalServer.Request> sentWith(String token) {
        List<LocalServer.Request> sent = new ArrayList<>();
        for (LocalServer.Request request : LocalServer.received("api")) {
            if (token.equals(request.header("auth-token"))) {
                sent.add(request);
            }
        }
        return sent;
    }

    /** The last request the API got for this path with the signed-in user's token. */
    private static LocalServer.Request last(String path) {
        List<LocalServer.Request> sent = sentWith(token());
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).path.equals(path)) {
                return sent.get(i);
            }
        }
        throw new AssertionError("no request for " + path);
    }

    /** The local server's answer to a request with this session token: a GET, or a POST of the body. */
    static String call(String path, String token, RequestBody body) throws IOException {
        Request.Builder request = new Request.Builder().url(LocalServer.base() + "/" + path);
        if (token != null) {
            request.header("auth-token", token);
        }
        if (body != null) {
            request.post(body);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    private static RequestBody json(JSONObject body) {
        return RequestBody.create(MediaType.parse("application/json"), body.toString());
    }

    /** Another Cashile member, signed up with the requests the app makes; returns the session token. */
    static String member(String phone) throws Exception {
        String nonce = new JSONObject(call("api/auth/compatibility-token", null, null)).getString("token");
        String token = new JSONObject(call("api/auth/signup/app", null, json(new JSONObject().put("phone", phone)
                .put("password", PASSWORD).put("compatibilityResponse", Jws.unsigned("nonce", nonce))))).getString("token");
        call("api/auth/signup/finish", token, json(new JSONObject().put("phone", phone).put("firstName", "Bob")));
        return token;
    }

    /** Surveys the user finished, as their counters reach the server (0.50 USD each). */
    private static void earn(String token, int surveys) throws Exception {
        call("api/user/updateCounter", token, json(new JSONObject().put("surveysCount", surveys)));
    }

    /**
     * A running campaign of this advertiser for the app with this package and name, paid through the
     * PayPal stand-in; returns its id.
     */
    static long liveCampaign(String advertiser, String packageName, String appName) throws Exception {
        String created = call("promote/process", advertiser, new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "avatar.png", RequestBody.create(MediaType.parse("image/png"), new byte[] {1, 2, 3}))
                .addFormDataPart("name", "Promoted").addFormDataPart("nameApp", appName)
                .addFormDataPart("url", "https://play.google.com/store/apps/details?id=" + packageName)
                .addFormDataPart("totalInstalls", "10").addFormDataPart("startDate", "0")
                .addFormDataPart("country", "all").build());
        PaymentActivity.setPaymentsApprovedForTests(true);
        Activity pay = Robolectric.buildActivity(PaymentActivity.class, new Intent().putExtra(PaymentActivity.EXTRA_PAYMENT,
                new PayPalPayment(new BigDecimal("1.00"), "USD", "Promoted", PayPalPayment.PAYMENT_INTENT_SALE))).setup().get();
        ((ViewGroup) pay.findViewById(android.R.id.content)).getChildAt(0).performClick();
        PaymentActivity.setPaymentsApprovedForTests(false);
        PaymentConfirmation paid = shadowOf(pay).getResultIntent().getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
        call("promote/process/transaction", advertiser, json(new JSONObject().put("campaignId", created.split(" ")[1])
                .put("payPallId", paid.getProofOfPayment().getPaymentId()).put("price", "1.00")));
        return Long.parseLong(created.split(" ")[1]);
    }
}
