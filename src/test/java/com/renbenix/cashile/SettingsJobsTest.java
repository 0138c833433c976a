package com.renbenix.cashile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.renbenix.cashile.activities.CashileActivity;
import com.renbenix.cashile.interfaces.CashileAPI;
import com.renbenix.cashile.model.Data;
import com.renbenix.cashile.model.PaymentUpdateModel;
import com.renbenix.cashile.receivers.WakeUpReceiver;
import com.renbenix.cashile.services.CashileWidgetService;
import com.renbenix.cashile.utils.MainServiceGenerator;

import localserver.LocalServer;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * J23-J27, J29 and J30 as a user runs them from the home screen after signing up, against the
 * local server: contacts, profile, payout methods, the widget's app list and sleep, support and
 * the update check.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    @Test
    public void contactsMergeThePhoneWithTheServerAndInviteBySmsOrEmail() throws Exception {
        phoneContacts();
        AppDriver app = AppDriver.signedUp("7700901401", "secret14");
        menu(app, "menu_contacts_layout");
        assertTrue(app.screen().contains("Bob Ray") && app.screen().contains("Cy Dee"));

        app.click("contact_add");
        app.click("sms_dialog");
        app.click("Allow");
        Intent sms = last(app.outside());
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:07700900111", sms.getData().toString());

        app.type("search_edit_text", "Cy");
        assertFalse(app.screen().contains("Bob Ray"));
        app.click("contact_add");
        app.click("email_dialog");
        Intent mail = last(app.outside());
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("cy@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        app.back();

        List<Data> friends = api(CashileAPI.Contacts.class).getContactsListRX(token()).toBlocking().first().getData();
        assertEquals(2, friends.size());
        assertEquals("pending", friends.get(0).getStatus());
        assertEquals("cy@example.com", friends.get(1).getEmail());

        // opened again: each invited contact once, the server's copy with its status
        menu(app, "menu_contacts_layout");
        View bob = row(app.find("Bob Ray"));
        assertEquals(View.GONE, bob.findViewById(R.id.contact_add).getVisibility());
        assertEquals(View.VISIBLE, bob.findViewById(R.id.contact_status).getVisibility());
        assertEquals(3, ((RecyclerView) app.find("contacts_recycler")).getAdapter().getItemCount());
    }

    @Test
    public void aContactWithATooShortNumberIsNotAdded() throws Exception {
        phoneContacts();
        AppDriver app = AppDriver.signedUp("7700901402", "secret14");
        menu(app, "menu_contacts_layout");
        app.type("search_edit_text", "Zed");
        app.click("contact_add");

        assertTrue(app.screen().contains("Invalid phone number. Wrong number length"));
        app.click("positive_btn_dialog");
        assertTrue(api(CashileAPI.Contacts.class).getContactsListRX(token()).toBlocking().first().getData().isEmpty());
    }

    @Test
    public void profileSavesDemographicsAvatarAndEmailAndDeletesTheAccount() throws Exception {
        AppDriver app = AppDriver.signedUp("7700901403", "secret14");
        menu(app, "menu_user_avatar");
        assertTrue(app.screen().contains("+447700901403"));

        app.click("gender_spinner");
        choose(app, "Female");
        app.click("save_button");
        assertTrue(app.screen().contains("Your profile has been saved."));
        app.click("age_group_spinner");
        choose(app, "25 to 34");
        app.click("save_button");
        assertTrue(app.screen().contains("Profile updated"));
        assertEquals(1, api(CashileAPI.UserInfo.class).getProfileInfo(token()).toBlocking().first().getGender());
        assertEquals(2, api(CashileAPI.UserInfo.class).getProfileInfo(token()).toBlocking().first().getAgeGroup());

        // the avatar, picked from the gallery through the app's picker; without the storage
        // permission the picker waits, and once it is granted the next pick opens it
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        app.click("user_avatar");
        app.click("Gallery");
        assertTrue(app.current() instanceof CashileActivity);
        app.answer(true);
        app.click("user_avatar");
        app.click("Gallery");
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0};
        Uri uri = Uri.parse("content://media/external/images/media/14");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(picture));
        shadowOf(app.current()).receiveResult(last(app.outside()), Activity.RESULT_OK, new Intent().setData(uri));
        app.settle();
        assertTrue(app.current() instanceof CashileActivity);
        assertTrue(app.screen().contains("Avatar uploaded"));
        String imageUrl = api(CashileAPI.UserInfo.class).getUserInfo(token()).toBlocking().first().getImageUrl();
        byte[] stored = new OkHttpClient().newCall(new Request.Builder().url(imageUrl).build()).execute().body().bytes();
        assertTrue(Arrays.equals(picture, stored));

        app.click("update_email_button");
        app.type("update_email", "ann.lee@example.com");
        app.click("update_email_button");
        assertTrue(app.screen().contains("Your e-mail address has been updated."));
        app.click("ok_button");
        assertEquals("ann.lee@example.com", api(CashileAPI.UserInfo.class).getUserInfo(token()).toBlocking().first().getEmail());

        String token = token();
        app.click("delete_button");
        app.click("delete_yes_button");
        assertFalse(app.current() instanceof CashileActivity);
        assertNull(api(CashileAPI.UserInfo.class).getUserInfo(token).toBlocking().first().getPhone());
    }

    @Test
    public void payoutMethodsAreAddedUpdatedAndDeleted() throws Exception {
        AppDriver app = AppDriver.signedUp("7700901404", "secret14");
        menu(app, "menu_user_avatar");
        app.click("payment_icon");
        assertTrue(app.screen().contains("No bank accounts yet."));

        app.click("add_method_button");
        app.click("bank_radio");
        app.click("add_vendor_button");
        app.type("account_name", "Ann Lee");
        app.type("account_number", "12345678");
        app.type("bank_name", "Barclays");
        app.type("sort_code", "20-00-00");
        app.type("iban_swift", "GB29NWBK60161331926819");
        app.type("branch_name", "Leeds");
        app.click("add_bank_button");
        app.click("ok_button");

        app.click("add_method_button");
        app.click("paypal_radio");
        app.click("add_vendor_button");
        app.type("account_name", "Ann Lee");
        app.type("email_edit", "ann@pay.example");
        app.click("add_bank_button");
        assertTrue(app.screen().contains("Your payment method has been added."));
        assertFalse(app.screen().contains("Loading..."));
        app.click("ok_button");
        assertTrue(app.screen().contains("Barclays") && app.screen().contains("12345678"));
        app.click("add_method_button");
        assertFalse(app.screen().contains("PayPal  #paypal_radio"));
        app.back();

        app.click("paypal_layout");
        app.click("update_method_button");
        app.type("email_edit", "ann.lee@pay.example");
        app.click("update_account_button");
        assertTrue(app.screen().contains("Your payment method has been updated."));
        app.click("ok_button");

        app.click("Barclays");
        app.click("delete_method_button");
        app.click("delete_button");
        assertTrue(app.screen().contains("No bank accounts yet."));

        List<PaymentUpdateModel> methods = api(CashileAPI.Payment.class).getPaymentMethodsList(token()).toBlocking().first();
        assertEquals(1, methods.size());
        assertEquals("paypal", methods.get(0).getPaymentType());
        assertEquals("ann.lee@pay.example", methods.get(0).getEmail());
    }

    @Test
    public void theLocalAgentChoiceOpensTheLocalAgentForm() throws Exception {
        AppDriver app = AppDriver.signedUp("7700901405", "secret14");
        menu(app, "menu_user_avatar");
        app.click("payment_icon");
        app.click("add_method_button");
        app.click("local_radio");
        app.click("add_vendor_button");
        // the spinners are filled when the form opens, and a form sent with an empty field keeps them
        app.select("country_spinner_local", "Singapore");
        app.click("add_local_button");
        assertEquals("Singapore", ((Spinner) app.find("country_spinner_local")).getSelectedItem());
        app.type("account_local_number", "55501");
        app.type("account_local_bank", "Leeds Cash Point");
        app.click("add_local_button");

        assertTrue(app.screen().contains("Your payment method has been added."));
        app.click("ok_button");
        assertTrue(app.screen().contains("No bank accounts yet."));
    }

    @Test
    public void widgetAppListKeepsEachAppsHideFlag() throws Exception {
        install("com.example.maps");
        install("com.example.chat");
        AppDriver app = AppDriver.signedUp("7700901406", "secret14");
        menu(app, "menu_settings_layout");
        assertTrue(app.screen().contains("maps") && app.screen().contains("chat"));

        app.click("app_state_checkbox");
        assertEquals("{\"widgetAppStates\":[{\"packageMain\":\"com.example.maps\",\"state\":true},"
                        + "{\"packageMain\":\"com.example.chat\",\"state\":false}]}",
                RuntimeEnvironment.getApplication().getSharedPreferences("cashile_prefs", Context.MODE_PRIVATE)
                        .getString("app_list_key", null));

        menu(app, "menu_home_layout");
        menu(app, "menu_settings_layout");
        assertTrue(app.screen().contains("[x] Hide widget  #app_state_checkbox\nchat  #app_name\n[ ] Hide widget"));
    }

    @Test
    public void widgetSleepsAndTheAlarmWakesItUp() throws Exception {
        AppDriver app = AppDriver.signedUp("7700901407", "secret14");
        menu(app, "menu_sleep_layout");
        app.type("hours", "1");
        app.type("minutes", "30");
        app.click("sleep_button");
        Activity home = app.current();
        long asked = System.currentTimeMillis();
        app.click("sleep_yes_button");

        assertTrue(home.isFinishing());
        assertTrue(CashileApplication.getInstance().isWidgetSleeping());
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(asked + 90 * 60 * 1000, alarm.triggerAtTime, 5000);
        assertEquals(WakeUpReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // what was started before the alarm
        }
        shadowOf(alarms).fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CashileApplication.getInstance().isWidgetSleeping());
        assertEquals(CashileWidgetService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void supportSendsTheContactFormShowsTheFaqVideoAndTheTerms() throws Exception {
        AppDriver app = AppDriver.signedUp("7700901408", "secret14");
        menu(app, "menu_support_layout");
        int sent = LocalServer.received("crm").size();
        app.click("contact_send_button");
        assertTrue(app.screen().contains("Please fill in the required fields."));
        assertEquals(sent, LocalServer.received("crm").size());

        app.type("contact_subject", "Payout");
        app.type("contact_message", "Where is my payout?");
        app.click("contact_send_button");
        assertTrue(app.screen().contains("Your message has been sent to support."));
        String ticket = last(LocalServer.received("crm")).bodyText();
        assertTrue(ticket.contains("Where is my payout?") && ticket.contains("447700901408") && ticket.contains("ann@example.com"));

        app.click("action_faq");
        app.click("play_video");
        assertTrue(app.screen().contains("playing video NY_9NsPBRMg"));
        app.click("action_terms_conditions");
        assertTrue(app.screen().contains("Terms and conditions  #title_label"));
    }

    @Test
    public void updateCheckSaysTheAppIsUpToDate() throws Exception {
        AppDriver app = AppDriver.signedUp("7700901409", "secret14");
        assertFalse(app.current().findViewById(R.id.update_marker_toolbar).isShown());
        menu(app, "menu_update_layout");
        assertTrue(app.screen().contains("You have the latest version."));
        app.click("Ok");
        assertFalse(app.screen().contains("You have the latest version."));
    }

    @Test
    public void aNewerPlatformVersionMarksTheUpdateAndOpensTheStorePage() throws Exception {
        System.setProperty("localserver.platform.version", "14");
        try {
            AppDriver app = AppDriver.signedUp("7700901410", "secret14");
            assertTrue(app.current().findViewById(R.id.update_marker_toolbar).isShown());
            menu(app, "menu_update_layout");
            Intent store = last(app.outside());
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=com.renbenix.cashile", store.getDataString());
        } finally {
            System.clearProperty("localserver.platform.version");
        }
    }

    /** The phone's address book: Bob with a number, Cy with a number and an e-mail, Zed with "12". */
    private static void phoneContacts() {
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        contact(1, "Bob Ray", Phone.CONTENT_ITEM_TYPE, "07700900111");
        contact(2, "Cy Dee", Phone.CONTENT_ITEM_TYPE, "07700900222");
        contact(2, "Cy Dee", Email.CONTENT_ITEM_TYPE, "cy@example.com");
        contact(3, "Zed", Phone.CONTENT_ITEM_TYPE, "12");
    }

    private static void contact(long id, String name, String kind, String value) {
        ContentValues row = new ContentValues();
        row.put(ContactsContract.Data.CONTACT_ID, id);
        row.put(ContactsContract.Data.DISPLAY_NAME, name);
        row.put(ContactsContract.Data.MIMETYPE, kind);
        row.put(ContactsContract.Data.DATA1, value);
        RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, row);
    }

    /** The contacts provider's data rows, one a phone number or an e-mail of a contact. */
    public static class PhoneContacts extends ContentProvider {
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                if (args == null || Arrays.asList(args).contains(row.getAsString(ContactsContract.Data.MIMETYPE))) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        values[i] = row.get(projection[i]);
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /** An app installed on the phone, as the package manager holds it. */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = packageName.substring(packageName.lastIndexOf('.') + 1);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Opens the drawer with the toolbar's menu button and picks an entry, as a user does. */
    private static void menu(AppDriver app, String entry) throws Exception {
        app.click("toolbar_back");
        app.animate();
        app.click(entry);
        app.animate();
    }


    /** Picks the entry with this text from an open drop-down list. */
    private static void choose(AppDriver app, String text) throws Exception {
        View item = app.find(text);
        while (!(item.getParent() instanceof AdapterView)) {
            item = (View) item.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) item.getParent();
        int position = list.getPositionForView(item);
        list.performItemClick(item, position, list.getItemIdAtPosition(position));
        app.settle();
    }

    /** The list row a view is in. */
    private static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    private static <S> S api(Class<S> service) {
        return MainServiceGenerator.createService(service, RuntimeEnvironment.getApplication());
    }

    private static String token() {
        return CashileApplication.getInstance().getToken();
    }
}
