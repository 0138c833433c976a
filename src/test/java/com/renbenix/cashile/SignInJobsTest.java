package com.renbenix.cashile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.renbenix.cashile.activities.CashileActivity;
import com.renbenix.cashile.interfaces.CashileAPI;
import com.renbenix.cashile.model.SignInAppRequest;
import com.renbenix.cashile.model.SignUpFinishRequest;
import com.renbenix.cashile.model.TransactionResponseModel;
import com.renbenix.cashile.model.UserInfoData;
import com.renbenix.cashile.utils.AuthServiceGenerator;
import com.renbenix.cashile.utils.MainServiceGenerator;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.Jws;

/**
 * Jobs J1-J9, before sign-in: the tutorial, the chooser, automatic, social and phone sign-in,
 * sign-up, "phone already registered", the referrer and the rate dialog, driven from the launcher
 * against the local server. Phones 447700901101 to 447700901199 are this class's own.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    private static CashileApplication app() {
        return CashileApplication.getInstance();
    }

    /** The chooser, after the tutorial is skipped and Android's questions are allowed. */
    private static AppDriver chooser() throws Exception {
        AppDriver app = AppDriver.launch();
        app.click("tutorial_skip");
        app.click("Allow");
        app.click("Allow");
        // the nonce, then the country
        for (int i = 0; i < 50 && app().getCountry() == null; i++) {
            Thread.sleep(100);
            app.settle();
        }
        return app;
    }

    /** Taps a social button and enters the account in the stand-in's sign-in screen (its field is empty). */
    private static void socialSignIn(AppDriver app, String button, String account) throws Exception {
        app.click(button);
        app.type("", account);
        app.click("OK");
    }

    /** Runs the app until its screen shows text (some answers come later than settle() waits), then checks it does. */
    private static void shows(AppDriver app, String text) throws Exception {
        for (int i = 0; i < 50 && !app.screen().contains(text); i++) {
            Thread.sleep(100);
            app.settle();
        }
        assertTrue(app.screen(), app.screen().contains(text));
    }

    /** An account made and finished on another device, through the API the app calls; its token. */
    private static String account(String phone, String password) {
        CashileAPI.Authentication auth = AuthServiceGenerator.createService(CashileAPI.Authentication.class, null);
        String nonce = auth.getNonce().toBlocking().first().getToken();
        String token = auth.signUpApp(null, new SignInAppRequest(phone, password, Jws.unsigned("nonce", nonce)))
                .toBlocking().first().getToken();
        auth.signUpFinish(token, new SignUpFinishRequest("bo@example.com", "Bo", "Ray", phone)).toBlocking().first();
        return token;
    }

    /** What the server tells the holder of this token about its account. */
    private static UserInfoData user(String token) {
        return MainServiceGenerator.createService(CashileAPI.UserInfo.class, null).getUserInfo(token).toBlocking().first();
    }

    /** The paths the API received since the given count of requests. */
    private static List<String> received(int since) {
        List<String> paths = new ArrayList<>();
        List<LocalServer.Request> all = LocalServer.received("api");
        for (LocalServer.Request request : all.subList(since, all.size())) {
            paths.add(request.path);
        }
        return paths;
    }

    // J1

    @Test
    public void firstStartWalksTheFourTutorialPagesToTheChooser() throws Exception {
        AppDriver app = AppDriver.launch();
        shows(app, "Watch videos and ads to earn cash.");
        ViewPager pages = (ViewPager) app.find("tutorial_pager");
        app.click("tutorial_next");
        assertEquals(1, pages.getCurrentItem());
        app.click("tutorial_next");
        app.click("tutorial_next");
        assertEquals(3, pages.getCurrentItem());
        assertEquals(4, pages.getAdapter().getCount());
        app.click("tutorial_next");

        assertFalse(app.screen(), app.screen().contains("Invite friends"));
        shows(app, "#acccount_exist");
        shows(app, "display over other apps");
    }

    @Test
    public void aStoredSessionGoesStraightHomeOnTheNextStart() throws Exception {
        AppDriver.signedUp("7700901101", "secret01");
        String token = app().getToken();
        // the next start is a new process: only what the app stored is left
        app().setToken(null);

        AppDriver next = AppDriver.launch();

        shows(next, "== CashileActivity");
        assertEquals(token, app().getToken());
        assertEquals("447700901101", user(token).getPhone());
    }

    // J2

    @Test
    public void chooserAsksPermissionsThenFetchesNonceAndCountrySwitchesLanguageAndMode() throws Exception {
        int since = LocalServer.received("api").size();
        AppDriver app = chooser();
        shows(app, "#facebook_button");
        assertTrue(received(since).contains("auth/compatibility-token"));
        assertTrue(app().getCompatibitlityToken().length() > 0);
        assertEquals("GB", app().getCountry());

        app.click("country_flag");
        app.click("Русский");
        assertEquals("ru", app.current().getResources().getConfiguration().locale.getLanguage());
        assertEquals("ru", app().getAppLanguage());
        assertEquals(R.drawable.ru_flag_new, shadowOf(app.find("country_flag").getBackground()).getCreatedFromResId());

        assertEquals("Нет аккаунта? Зарегистрируйтесь", ((TextView) app.find("acccount_exist")).getText().toString());
        app.click("country_flag");
        app.click("Bahasa Melayu");
        assertEquals("Belum ada akaun? Daftar", ((TextView) app.find("acccount_exist")).getText().toString());
        app.click("country_flag");
        app.click("English");
        assertEquals("Don't have an account? Sign up", ((TextView) app.find("acccount_exist")).getText().toString());
        app.click("acccount_exist");
        assertEquals("Already have an account? Sign in", ((TextView) app.find("acccount_exist")).getText().toString());
        app.click("sign_up_button");
        shows(app, "field email_confirm_edit");
    }

    @Test
    public void deniedPermissionsHideTheSignInOptionsAndPointToTheSettings() throws Exception {
        AppDriver app = AppDriver.launch();
        app.click("tutorial_skip");
        app.click("Allow");
        app.click("Deny");

        shows(app, "Permissions needed");
        app.click("Cancel");
        assertFalse(app.screen(), app.screen().contains("#facebook_button"));
        assertNull(app().getCompatibitlityToken());
        app.click("permissions_required_text");
        Intent settings = app.outside().get(app.outside().size() - 1);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.renbenix.cashile", settings.getDataString());
    }

    // J3

    @Test
    public void storedPhoneAndPasswordSignInAutomaticallyAfterTheAdCloses() throws Exception {
        AppDriver app = AppDriver.signedUp("7700901103", "secret03");
        String first = app().getToken();
        ((CashileActivity) app.current()).logOut("Your session has ended. Please sign in again.");
        shows(app, "Adcash stand-in interstitial");
        int since = LocalServer.received("api").size();

        app.back();

        // the home screen opens; the chooser, which fetched again as it resumed, may open its next
        // ad over it before it is gone, as in the refused case below
        app.until(() -> received(since).contains("user/info"));
        assertTrue(app.screen(), app.screen().matches("(?s)== (CashileActivity|StandInActivity\\n\\[Adcash).*"));
        assertTrue(received(since).contains("auth/signin/app"));
        assertNotEquals(first, app().getToken());
        assertEquals("447700901103", user(app().getToken()).getPhone());
    }

    @Test
    public void automaticSignInOfADeletedAccountIsRefusedAndTheNextAdShows() throws Exception {
        AppDriver app = AppDriver.signedUp("7700901104", "secret04");
        String token = app().getToken();
        AuthServiceGenerator.createService(CashileAPI.Authentication.class, null)
                .deleteUser(null, "447700901104").toBlocking().first();
        ((CashileActivity) app.current()).logOut("Your session has ended. Please sign in again.");
        shows(app, "Adcash stand-in interstitial");
        int since = LocalServer.received("api").size();

        app.back();

        shows(app, "Adcash stand-in interstitial");
        assertTrue(received(since).contains("auth/signin/app"));
        assertEquals(token, app().getToken());
        assertFalse(app.current() instanceof CashileActivity);
    }

    // J4

    @Test
    public void socialSignInFallsBackToSignUpThenFindsTheNewAccount() throws Exception {
        AppDriver app = chooser();
        int since = LocalServer.received("api").size();
        for (String[] network : new String[][]{{"facebook", "facebook"}, {"google", "gplus"}, {"twitter", "twitter"}}) {
            socialSignIn(app, network[0] + "_button", "dee." + network[0]);
            shows(app, "No Cashile account is linked to this " + network[1] + " login");
            shows(app, "Complete your profile");
            assertEquals("", user(app().getToken()).getPhone());
            app.click("toolbar_back");
        }
        assertEquals(3, Collections.frequency(received(since), "auth/signup/network"));

        // the same Facebook account again: found, its profile still to complete
        socialSignIn(app, "facebook_button", "dee.facebook");
        shows(app, "Complete your profile");
        assertEquals(4, Collections.frequency(received(since), "auth/signin/network"));
        assertEquals(3, Collections.frequency(received(since), "auth/signup/network"));
    }

    // J5

    @Test
    public void phoneAndPasswordSignInGoesHome() throws Exception {
        String elsewhere = account("447700901105", "secret05");
        AppDriver app = chooser();
        app.click("sign_up_button");
        app.type("phone_edit", "7700901105");
        app.type("password_edit", "secret05");
        app.click("sign_in_button");

        shows(app, "== CashileActivity");
        assertNotEquals(elsewhere, app().getToken());
        assertEquals("447700901105", user(app().getToken()).getPhone());
        assertEquals("447700901105", app().getPhone());
        assertEquals("secret05", app().getPassword());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        account("447700901106", "secret06");
        AppDriver app = chooser();
        app.click("sign_up_button");
        app.type("phone_edit", "7700901106");
        app.type("password_edit", "wrong");
        app.click("sign_in_button");

        shows(app, "Wrong phone number or password");
        shows(app, "field phone_edit");
    }

    @Test
    public void forgotPasswordTakesTheNumberWithTheChosenCodeThenShowsTheServersAnswer() throws Exception {
        account("447700901107", "secret07");
        AppDriver app = chooser();
        app.click("sign_up_button");
        app.type("phone_edit", "77");
        app.click("forgot_password");
        shows(app, "Please enter a valid phone number.");

        app.type("phone_edit", "7700901107");
        app.click("forgot_password");
        shows(app, "Instructions to reset your password were sent to bo@example.com");
        app.click("OK");
        shows(app, "#acccount_exist");
    }

    // J6

    @Test
    public void phoneSignUpMakesAVerifiedAccountAndGoesHome() throws Exception {
        AppDriver app = AppDriver.signedUp("7700901108", "secret08");

        shows(app, "== CashileActivity");
        String token = app().getToken();
        UserInfoData user = user(token);
        assertEquals("447700901108", user.getPhone());
        assertEquals("Ann Lee", user.getUserName());
        assertEquals("ann@example.com", user.getEmail());
        assertEquals(Integer.valueOf(1), AuthServiceGenerator.createService(CashileAPI.VerifyApi.class, null)
                .isVerifiedDigits(token).toBlocking().first());
    }

    @Test
    public void digitsConfirmingAnotherNumberLeavesThePhoneUnverified() throws Exception {
        AppDriver app = chooser();
        app.signUpForm("7700901116", "secret16", "secret16");
        app.type("edit", "+447000000999");
        app.click("OK");
        app.click("next_button");
        app.click("negative_btn_dialog");

        shows(app, "== CashileActivity");
        assertEquals(Integer.valueOf(0), AuthServiceGenerator.createService(CashileAPI.VerifyApi.class, null)
                .isVerifiedDigits(app().getToken()).toBlocking().first());
    }

    @Test
    public void signUpNeedsEveryFieldThenMatchingPasswords() throws Exception {
        AppDriver app = chooser();
        int since = LocalServer.received("api").size();
        app.signUpForm("7700901109", "secret09", "");
        app.find("first_name_edit");
        assertFalse(app.screen(), app.screen().contains("Digits"));

        app.type("password_confirm_edit", "secret99");
        app.click("sign_up_button");
        app.click("OK");
        shows(app, "Passwords don't match");
        assertFalse(received(since).contains("auth/signup/app"));
    }

    // J7

    @Test
    public void socialSignUpCompletesTheProfileThenSignsInStraightHome() throws Exception {
        AppDriver app = chooser();
        socialSignIn(app, "google_button", "eve@gmail.com");
        shows(app, "Complete your profile");
        app.type("first_name_edit", "Eve");
        app.type("last_name_edit", "Ng");
        app.type("email_edit", "eve@gmail.com");
        app.type("phone_edit", "7700901110");
        app.click("sign_up_button");
        app.click("OK");
        shows(app, "#next_button");
        app.click("next_button");
        app.click("negative_btn_dialog");

        shows(app, "== CashileActivity");
        UserInfoData user = user(app().getToken());
        assertEquals("447700901110", user.getPhone());
        assertEquals("Eve Ng", user.getUserName());

        // signed out (the chooser tells why), the same Google account goes straight home
        ((CashileActivity) app.current()).logOut("Your session has ended. Please sign in again.");
        shows(app, "Your session has ended. Please sign in again.");
        socialSignIn(app, "google_button", "eve@gmail.com");
        shows(app, "== CashileActivity");
        assertEquals("447700901110", user(app().getToken()).getPhone());
    }

    // J8

    @Test
    public void registeredPhoneSignsInInstead() throws Exception {
        account("447700901111", "secret11");
        AppDriver app = chooser();
        app.signUpForm("7700901111", "secret11", "secret11");
        app.click("OK");
        shows(app, "User with phone is already exists");
        app.click("Ok");
        shows(app, "+447700901111");

        app.click("yes_my_phone_radio");
        app.click("exist_next_btn");
        app.type("phone_edit", "7700901111");
        app.type("password_edit", "secret11");
        app.click("sign_in_button");

        shows(app, "== CashileActivity");
        assertEquals("447700901111", user(app().getToken()).getPhone());
    }

    @Test
    public void registeredPhoneOfSomeoneElseIsDeletedForANewSignUp() throws Exception {
        String other = account("447700901112", "secret12");
        AppDriver app = chooser();
        app.signUpForm("7700901112", "mine12", "mine12");
        app.click("OK");
        shows(app, "User with phone is already exists");
        app.click("Ok");
        app.click("not_my_phone_radio");
        app.click("exist_next_btn");

        shows(app, "field first_name_edit: (First name)");
        assertNull(user(other).getPhone());
    }

    // J9

    @Test
    public void referrerIsCreditedThenTheRateDialogLeadsHome() throws Exception {
        String referrer = account("447700901113", "secret13");
        AppDriver app = chooser();
        app.signUpForm("7700901114", "secret14", "secret14");
        app.click("OK");
        shows(app, "#credit_button");
        app.click("credit_button");
        shows(app, "Enter your friend's phone number.");

        app.type("referral_phone_edit", "7700901113");
        app.click("credit_button");
        shows(app, "Thank you for joining us!");
        List<TransactionResponseModel> log = MainServiceGenerator.createService(CashileAPI.Transactions.class, null)
                .getTransactionsLog(referrer).toBlocking().first();
        assertEquals("Referral of +447700901114", log.get(log.size() - 1).getTransactionAppointment());

        app.click("Rate");
        assertEquals("market://details?id=com.renbenix.cashile", app.outside().get(app.outside().size() - 1).getDataString());
        app.click("next_button");
        app.click("No, thanks");
        shows(app, "== CashileActivity");
    }

    @Test
    public void referrerWhoIsNoUserIsRefused() throws Exception {
        AppDriver app = chooser();
        app.signUpForm("7700901115", "secret15", "secret15");
        app.click("OK");
        shows(app, "#credit_button");
        app.type("referral_phone_edit", "7700901199");
        app.click("credit_button");

        shows(app, "The server cannot be reached. Please check your connection.");
        assertFalse(app.screen(), app.screen().contains("dialog_message"));
    }
}
