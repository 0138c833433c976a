package com.renbenix.cashile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.renbenix.cashile.activities.CashileActivity;
import com.renbenix.cashile.activities.LockerActivity;
import com.renbenix.cashile.services.LockScreenService;
import com.renbenix.cashile.interfaces.CashileAPI;
import com.renbenix.cashile.model.TodayCountersResponse;
import com.renbenix.cashile.utils.MainServiceGenerator;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

/**
 * The app in the background (B1-B8), each part triggered as Android triggers it: the broadcasts
 * the app and the system send, the alarm the app sets, the services the app starts and stops
 * (run here by {@link #runServices()}, Android's part), push messages through the push stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    private static final String LAUNCHER = "com.android.launcher3";
    private static final String GAME = "com.example.game";

    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    // B1: the widget over other apps shows an ad, moves, opens the app from its menu, and its close
    // button uploads today's counters.
    @Test
    public void floatingWidgetShowsAnAdMovesOpensTheAppAndUploadsCountersOnClose() throws Exception {
        AppDriver app = AppDriver.signedUp("7700901601", "secret12");
        app.home();
        runServices();
        View widget = widget(app);
        assertEquals("StartApp stand-in native ad 1",
                ((TextView) widget.findViewById(R.id.mobfox_native_headline)).getText().toString());

        int x = ((WindowManager.LayoutParams) widget.getLayoutParams()).x;
        int y = ((WindowManager.LayoutParams) widget.getLayoutParams()).y;
        View handle = widget.findViewById(R.id.move_widget);
        touch(handle, MotionEvent.ACTION_DOWN, 100, 500);
        touch(handle, MotionEvent.ACTION_MOVE, 160, 440);
        assertEquals(x + 60, ((WindowManager.LayoutParams) widget.getLayoutParams()).x);
        assertEquals(y + 60, ((WindowManager.LayoutParams) widget.getLayoutParams()).y);
        assertEquals(x + 60, prefs().getInt("position_x_key", -1));

        tap(widget.findViewById(R.id.widget_menu));
        assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_settings_app).getVisibility());
        Activity left = app.current();
        tap(widget.findViewById(R.id.widget_open_app));
        app.settle();
        runServices();
        assertTrue(app.current() instanceof CashileActivity);
        assertNotSame(left, app.current());
        assertNull(widget(app));

        app.home();
        runServices();
        long views = CashileApplication.getInstance().getTodayViews();
        long before = todayOnServer().getViewsCountTotal();
        tap(widget(app).findViewById(R.id.widget_close));
        runServices();
        app.settle();
        assertNull(widget(app));
        assertTrue(views > 0);
        assertEquals(before + views, todayOnServer().getViewsCountTotal());
    }

    // B2: leaving the app starts the foreground-app polling; it stops the widget over an app the
    // user hid it for in the app list, and starts it again over the launcher.
    @Test
    public void pollingStopsTheWidgetOverAHiddenAppAndStartsItOverTheLauncher() throws Exception {
        ShadowPackageManager device = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName home = new ComponentName(LAUNCHER, LAUNCHER + ".Launcher");
        device.addActivityIfNotPresent(home);
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_MAIN);
        homeFilter.addCategory(Intent.CATEGORY_HOME);
        homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
        device.addIntentFilterForActivity(home, homeFilter);
        PackageInfo game = new PackageInfo();
        game.packageName = GAME;
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = GAME;
        game.applicationInfo.nonLocalizedLabel = "Game";
        device.installPackage(game);
        ForegroundApp.packageName = RuntimeEnvironment.getApplication().getPackageName();

        AppDriver app = AppDriver.signedUp("7700901602", "secret12");
        app.click("toolbar_back");
        app.animate(500);
        app.click("menu_settings_layout");
        app.animate(500);
        ((View) app.find("Game").getParent()).findViewById(R.id.app_state_checkbox).performClick();
        app.settle();

        // the home key brings the launcher to the front
        ForegroundApp.packageName = LAUNCHER;
        app.home();
        assertTrue(runServicesUntil(() -> widget(app) != null));

        ForegroundApp.packageName = GAME;
        assertTrue(runServicesUntil(() -> widget(app) == null));
        ForegroundApp.packageName = LAUNCHER;
        assertTrue(runServicesUntil(() -> widget(app) != null));
    }

    // B3 and B7's stored session: after the phone restarts, the boot broadcast brings the widget
    // back for the user signed in before.
    @Test
    public void bootStartsTheWidgetForTheStoredSession() throws Exception {
        AppDriver app = AppDriver.signedUp("7700901603", "secret12");
        app.home();
        restart();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        runServices();
        View widget = widget(app);
        assertEquals("StartApp stand-in native ad 1",
                ((TextView) widget.findViewById(R.id.mobfox_native_headline)).getText().toString());
    }

    // B3's rules: on a phone where nobody signed in, and with the lock screen off, boot starts the
    // widget and the lock screen service, and both end at once.
    @Test
    public void bootWithoutASessionShowsNoWidgetAndNoLockScreen() throws Exception {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        runServices();
        assertTrue(AppDriver.runningServices().isEmpty());
        AppDriver app = new AppDriver();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.settle();
        assertNull(widget(app));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // B4 (and the sleeping rule): the widget sleeps for the time chosen; the alarm it set wakes it.
    @Test
    public void wakeUpAlarmBringsTheSleepingWidgetBack() throws Exception {
        AppDriver app = AppDriver.signedUp("7700901604", "secret12");
        app.click("toolbar_back");
        app.animate(500);
        app.click("menu_sleep_layout");
        app.animate(500);
        app.type("hours", "1");
        app.type("minutes", "30");
        app.click("sleep_button");
        long asked = System.currentTimeMillis();
        app.click("sleep_yes_button");
        runServices();
        assertNull(widget(app));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(asked + 90 * 60 * 1000, alarm.getTriggerAtMs(), 5000);
        alarm.operation.send();
        app.settle();
        runServices();
        assertNotNull(widget(app));
    }

    // B5: with the lock screen on, turning the screen off shows LockerActivity with the time; a
    // swipe to the left does nothing, one to the right vibrates and unlocks.
    @Test
    public void lockScreenShowsOnScreenOffAndASwipeRightUnlocks() throws Exception {
        // the setting as stored; the app's own checkbox for it is held off
        CashileApplication.getInstance().setLockscreenEnabled(true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        runServices();
        assertTrue(AppDriver.runningServices().containsKey(LockScreenService.class.getName()));

        AppDriver app = new AppDriver();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.settle();
        assertTrue(app.current() instanceof LockerActivity);
        assertTrue(((TextView) app.find("locker_time")).getText().toString().matches("\\d\\d:\\d\\d"));

        View lock = app.find("unlocking_layout");
        touch(lock, MotionEvent.ACTION_DOWN, 300, 440);
        touch(lock, MotionEvent.ACTION_UP, 100, 440);
        assertFalse(app.current().isFinishing());
        touch(lock, MotionEvent.ACTION_DOWN, 100, 440);
        touch(lock, MotionEvent.ACTION_UP, 300, 440);
        assertTrue(app.current().isFinishing());
        assertFalse(LockerActivity.isLocked);
        assertEquals(200, shadowOf((android.os.Vibrator) RuntimeEnvironment.getApplication()
                .getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    // B6: a push message shows as a notification that opens the app; a token refresh stores the
    // new push token.
    @Test
    public void pushMessageShowsANotificationAndATokenRefreshStoresTheToken() throws Exception {
        Bundle message = new Bundle();
        message.putString("notification.title", "Cashile");
        message.putString("notification.body", "You earned a bonus");
        push("com.google.firebase.MESSAGING_EVENT", message);
        List<Notification> shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Cashile", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("You earned a bonus", shadowOf(shown.get(0)).getContentText().toString());
        assertEquals(CashileActivity.class.getName(),
                shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());

        push("com.google.firebase.INSTANCE_ID_EVENT", null);
        runServicesUntil(() -> CashileApplication.getInstance().getFirebaseDeviceToken() != null);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), CashileApplication.getInstance().getFirebaseDeviceToken());
    }

    // B6's data-only messages: the "title" and "message" data make the notification.
    @Test
    public void dataOnlyPushMessageShowsItsTitleAndMessage() throws Exception {
        Bundle message = new Bundle();
        message.putString("title", "Top-up done");
        message.putString("message", "Your top-up went through");
        push("com.google.firebase.MESSAGING_EVENT", message);
        Notification shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Top-up done", shadowOf(shown).getContentTitle().toString());
        assertEquals("Your top-up went through", shadowOf(shown).getContentText().toString());
    }

    // B7: the application's start after a restart on a later day: SDKs set up, the stored session
    // back (the launcher goes straight to the home screen), yesterday's counters reset, the
    // countries file read.
    @Test
    public void applicationStartSetsUpSdksRestoresTheSessionAndResetsYesterdaysCounters() throws Exception {
        AppDriver.signedUp("7700901607", "secret12").home();
        long yesterday = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
        prefs().edit().putLong("today_views", 5).putLong("last_view", yesterday)
                .putLong("today_big_views", 3).putLong("last_big_view", yesterday).commit();
        ShadowLog.clear();

        CashileApplication started = restart();
        assertEquals(0, prefs().getLong("today_views", -1));
        assertEquals(0, prefs().getLong("today_big_views", -1));
        assertEquals(42, started.getCountryDataList().getCountriesData().size());
        assertTrue(logged("FacebookSdk", "initialized for com.renbenix.cashile"));

        int asked = LocalServer.received("api").size();
        AppDriver app = AppDriver.launch();
        assertTrue(app.current() instanceof CashileActivity);
        assertTrue(LocalServer.received("api").subList(asked, LocalServer.received("api").size()).stream()
                .anyMatch(r -> r.path.endsWith("user/info") && started.getToken().equals(r.header("auth-token"))));
    }

    // B8: analytics from the start, the sign-up, and a rewarded video reach their stand-ins.
    @Test
    public void analyticsEventsReachTheirStandIns() throws Exception {
        AppDriver app = AppDriver.signedUp("7700901608", "secret12");
        app.click("toolbar_back");
        app.animate(500);
        app.click("menu_earn_more_layout");
        app.animate(500);
        app.click("adscend_video_button");
        app.settle();
        assertTrue(logged("AppEventsLogger", "activateApp com.renbenix.cashile"));
        assertTrue(logged("FirebaseAnalytics", "select_content item_name=Sign as Regular user item_id=Regular"));
        assertTrue(logged("Answers", "Counters updated {todayVideo=1}"));
        assertTrue(logged("GoogleAnalytics", "action=Counters updated"));
        assertEquals(1, todayOnServer().getVideosCountTotal());
    }

    /** Android's part for services: runs each service started, and ends each one stopped. */
    private static void runServices() throws Exception {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (AppDriver.runServices());
    }

    /**
     * Runs the services as the app starts and stops them, while the main looper runs, until the
     * condition holds (true) or 8 seconds pass (false).
     */
    private boolean runServicesUntil(java.util.function.BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            runServices();
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Google's push servers deliver: the service the manifest names for the action gets it. */
    private void push(String action, Bundle extras) throws Exception {
        Intent intent = new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        android.content.pm.ServiceInfo service = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveService(intent, 0).serviceInfo;
        intent.setComponent(new ComponentName(service.packageName, service.name));
        RuntimeEnvironment.getApplication().startService(intent);
        runServices();
    }

    /**
     * The phone restarts: what ran is gone, and Android starts the app's process anew, the
     * manifest's application created and started.
     */
    private static CashileApplication restart() throws Exception {
        Application android = RuntimeEnvironment.getApplication();
        AppDriver.endServices();
        shadowOf(android).clearStartedServices();
        String name = android.getPackageManager().getApplicationInfo(android.getPackageName(), 0).className;
        Application started = Instrumentation.newApplication(Class.forName(name), android.getBaseContext());
        started.onCreate();
        return (CashileApplication) started;
    }

    /** The floating widget's window, or null when none shows. */
    private static View widget(AppDriver app) {
        for (View root : app.windows()) {
            if (root.findViewById(R.id.widget_close) != null) {
                return root;
            }
        }
        return null;
    }

    private static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_UP, 10, 10);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("cashile_prefs", Context.MODE_PRIVATE);
    }

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    /** Today's counters the server holds for the signed-in user. */
    private static TodayCountersResponse todayOnServer() {
        CashileApplication app = CashileApplication.getInstance();
        return MainServiceGenerator.createService(CashileAPI.UserInfo.class, app)
                .getTodayCounters(app.getToken()).toBlocking().first();
    }
}
