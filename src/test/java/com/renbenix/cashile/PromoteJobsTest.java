package com.renbenix.cashile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.paypal.android.sdk.payments.PaymentActivity;
import com.renbenix.cashile.interfaces.CashileAPI;
import com.renbenix.cashile.model.promote.AvailablePromote;
import com.renbenix.cashile.utils.PromoteServiceGenerator;

import localserver.LocalServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

/**
 * J28, promote my app: a signed-up user's campaigns (drawer "promote"), created with a banner from
 * the gallery, paid through the PayPal stand-in, paused and resumed, edited and deleted, against
 * the local promote service.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoteJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    @After
    public void unpaid() {
        PaymentActivity.setPaymentsApprovedForTests(false);
    }

    @Test
    public void campaignIsCreatedPaidPausedResumedEditedAndDeleted() throws Exception {
        AppDriver app = AppDriver.signedUp("7700901501", "secret15");
        openPromote(app);
        shows(app, "You have no campaigns yet.");

        createCampaign(app, "Spring", Color.RED);
        shows(app, "Thank you! Your campaign will be reviewed");
        AvailablePromote created = myCampaigns().get(0);
        assertEquals("Spring", created.getName());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.notes", created.getUrl());
        assertEquals(100, created.getTotalInstalls());
        assertEquals(LocalDate.now().toString(), created.getStartDate());
        assertEquals("Validated", created.getStatus());
        byte[] banner = download(created.getImageUrl());
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(banner, 2));

        app.click("cashile_close");
        shows(app, "Spring  #card_title\n100 installs");
        PaymentActivity.setPaymentsApprovedForTests(true);
        app.click("buy_btn");
        app.click("PayPal stand-in: pay 10.00 USD for Campaign Spring\n(no real payment can be made here)");
        for (int i = 0; i < 100 && !myCampaigns().get(0).getStatus().equals("Live"); i++) {
            app.settle();
        }
        assertEquals("Live", myCampaigns().get(0).getStatus());

        assertTrue(app.screen().contains("[Pay]"));
        pull(app, "promote_swipe_refresh");
        shows(app, "[#edit_btn_active]");
        assertFalse(app.screen().contains("[Pay]"));
        app.click("card_title");
        shows(app, "This Campaign is Live");
        assertTrue(app.screen().contains("[x] ON  #status_update") && app.screen().contains("0%  #percent_complete"));
        Canvas chart = new Canvas(Bitmap.createBitmap(300, 220, Bitmap.Config.ARGB_8888));
        app.find("pie_chart_promo").draw(chart);
        ShadowCanvas drawn = shadowOf(chart);
        assertEquals("0 %", drawn.getDrawnTextEvent(0).text);
        assertEquals("100 %", drawn.getDrawnTextEvent(1).text);
        assertEquals(app.current().getResources().getColor(R.color.installsColor), drawn.getDrawnPathPaint(1).getColor());

        app.click("status_update");
        shows(app, "Campaign is Paused");
        assertEquals("Paused", myCampaigns().get(0).getStatus());
        app.click("status_update");
        shows(app, "Campaign is Live");
        assertEquals("Live", myCampaigns().get(0).getStatus());

        openPromote(app);
        app.click("edit_btn_active");
        app.waitFor(1000);
        assertTrue(app.find("banner_preview_update").isShown());
        app.type("campaign_name_update", "Summer");
        app.click("promote_add_banner_update");
        pickFromGallery(app, Color.BLUE);
        app.click("transaction_agree_checkbox");
        app.click("promote_btn_update");
        shows(app, "Campaign updated");
        shows(app, "Summer  #card_title");
        AvailablePromote edited = myCampaigns().get(0);
        assertEquals("Summer", edited.getName());
        assertFalse(Arrays.equals(banner, download(edited.getImageUrl())));

        app.click("delete_btn_active");
        shows(app, "Campaign deleted");
        assertFalse(app.screen().contains("#card_title"));
        assertTrue(myCampaigns().isEmpty());
    }

    @Test
    public void unpaidCampaignStaysUnpaidAndCannotBePaused() throws Exception {
        AppDriver app = AppDriver.signedUp("7700901502", "secret15");
        openPromote(app);
        createCampaign(app, "Autumn", Color.GREEN);
        app.click("cashile_close");
        app.click("buy_btn");
        app.click("PayPal stand-in: pay 10.00 USD for Campaign Autumn\n(no real payment can be made here)");
        shows(app, "[Pay]  #buy_btn");
        assertEquals("Validated", myCampaigns().get(0).getStatus());

        // only a paid (Live or Paused) campaign opens its detail, where the pause switch is
        app.click("card_title");
        assertFalse(app.screen().contains("#status_update"));
        assertTrue(app.screen().contains("Autumn  #card_title"));
    }

    @Test
    public void newCampaignIsNotSentWithoutTheTermsOrWithAnEmptyName() throws Exception {
        AppDriver app = AppDriver.signedUp("7700901503", "secret15");
        openPromote(app);
        createCampaign(app, "", Color.YELLOW);
        shows(app, "Please fill all the fields");
        app.click("transaction_agree_checkbox");
        app.type("campaign_name", "Winter");
        app.click("promote_next_btn");
        shows(app, "You need to agree to Cashile terms & conditions");
        assertTrue(myCampaigns().isEmpty());
    }

    /** Drawer "promote": the user's campaigns. */
    private static void openPromote(AppDriver app) throws Exception {
        app.click("toolbar_back");
        app.animate(600);
        app.click("menu_promote_layout");
        app.animate(600);
    }

    /** Fills the new-campaign form (banner from the gallery, today's date, terms agreed) and sends it. */
    private static void createCampaign(AppDriver app, String name, int bannerColor) throws Exception {
        app.click("add_promote");
        app.type("campaign_name", name);
        app.type("select_app_name", "Notes");
        app.type("campaign_google", "com.example.notes");
        app.click("promote_add_banner");
        pickFromGallery(app, bannerColor);
        app.click("calendar_button");
        app.click("OK");
        app.click("transaction_agree_checkbox");
        app.click("promote_next_btn");
    }

    private static List<AvailablePromote> myCampaigns() {
        return PromoteServiceGenerator.createService(CashileAPI.Promote.class, RuntimeEnvironment.getApplication())
                .getMyPromotes().toBlocking().first();
    }

    private static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Waits for the app's answer to show this text, and fails if it doesn't. */
    private static void shows(AppDriver app, String text) throws Exception {
        for (int i = 0; i < 100 && !app.screen().contains(text); i++) {
            app.settle();
        }
        assertTrue(app.screen(), app.screen().contains(text));
    }

    /**
     * The host's gallery: a picture on the phone's storage, handed back for the app's ACTION_PICK
     * as a MediaStore content address that the media provider resolves to the file.
     */
    private static void pickFromGallery(AppDriver app, int color) throws Exception {
        Intent pick = app.outside().remove(app.outside().size() - 1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Bitmap picture = Bitmap.createBitmap(400, 240, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(new File(pictures, color + ".png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        shadowOf(app.current()).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(color))));
        app.settle();
    }

    /** The host's media provider: an image's row gives its file under Pictures. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), uri.getLastPathSegment() + ".png").getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A finger pulling the view down from its top. */
    private static void pull(AppDriver app, String id) throws Exception {
        View view = app.find(id);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 400; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
        app.animate(1000);
    }
}
