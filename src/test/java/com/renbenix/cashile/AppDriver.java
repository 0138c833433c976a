package com.renbenix.cashile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import localserver.LocalServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the host's part for the app under Robolectric, as Android and a user would: starts the
 * manifest's launcher, runs the main looper while the app's background work comes back, starts
 * the activities the app starts (and hands their results back) and runs the services it starts,
 * shows Android's permission questions as a screen with Allow and Deny, and lets a user type, click
 * and go back.
 */
public class AppDriver {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> outside = new ArrayList<>();
    private ShadowActivity.PermissionsRequest answered;
    private boolean overlayAsked;

    /**
     * The app's services running, by class, and the application they run in: those of an earlier
     * test's application ended with its process.
     */
    private static final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private static Application servicesOf;

    public AppDriver() {
        runningServices();
    }

    /** Starts the local server and the activity the manifest's MAIN/LAUNCHER filter names. */
    public static AppDriver launch() throws Exception {
        LocalServer.start();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        AppDriver driver = new AppDriver();
        driver.start(pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        driver.settle();
        return driver;
    }

    /**
     * A new user signed up through the app's own screens (J6: tutorial, permissions, sign-up form,
     * Digits, referral skipped, rating declined), ending on the home screen.
     */
    public static AppDriver signedUp(String phoneWithoutCode, String password) throws Exception {
        AppDriver app = launch();
        app.click("tutorial_skip");
        app.click("Allow");
        app.click("Allow");
        app.signUpForm(phoneWithoutCode, password, password);
        app.click("OK");
        app.click("next_button");
        app.click("negative_btn_dialog");
        return app;
    }

    /** Fills the chooser's sign-up form (Ann Lee) and taps sign-up, which opens Digits. */
    public void signUpForm(String phoneWithoutCode, String password, String confirm) throws Exception {
        click("acccount_exist");
        click("sign_up_button");
        type("first_name_edit", "Ann");
        type("last_name_edit", "Lee");
        type("email_edit", "ann@example.com");
        type("email_confirm_edit", "ann@example.com");
        type("phone_edit", phoneWithoutCode);
        type("password_edit", password);
        type("password_confirm_edit", confirm);
        click("sign_up_button");
    }

    /** Whether a screen of the app is left. */
    public boolean hasScreen() {
        return !stack.isEmpty();
    }

    public Activity current() {
        return stack.get(stack.size() - 1).get();
    }

    /** Intents the app started that no activity of its own answers (store pages, settings...). */
    public List<Intent> outside() {
        return outside;
    }

    /**
     * Runs the main looper until the app is quiet: no task left, no background request running,
     * for a while. An animation's frames run on for up to a second of the app's time: one that
     * runs longer (a spinner) runs without end, and the app is quiet apart from it.
     */
    public void settle() throws Exception {
        long start = android.os.SystemClock.uptimeMillis();
        int quiet = 0;
        for (int round = 0; round < 400 && quiet < 4; round++) {
            boolean changed = run(0) | loadPages();
            boolean animating = !shadowOf(Looper.getMainLooper()).isIdle()
                    && android.os.SystemClock.uptimeMillis() - start < 1000;
            quiet = changed || animating || working() || serverCallsGoingOn() ? 0 : quiet + 1;
            if (!animating) {
                Thread.sleep(25);
            }
        }
    }

    /**
     * Runs the main looper for this much of its time, one message at a time, its clock moved on to
     * each message as it falls due (a frame moves it on to the frame's time); the run ends once that
     * time has passed, as time passes during a frame on Android. Screens the app opened or closed
     * are taken over, and services it started or stopped are run or ended, between its messages,
     * as Android does. Whether any screen or service changed.
     */
    private boolean run(long millis) throws Exception {
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = android.os.SystemClock.uptimeMillis() + millis;
        boolean changed = followActivities() | runServices();
        while (true) {
            if (!looper.isIdle()) {
                looper.runOneTask();
                changed |= followActivities() | runServices();
                if (android.os.SystemClock.uptimeMillis() > end) {
                    return changed;
                }
                continue;
            }
            long next = looper.getNextScheduledTaskTime().toMillis();
            long to = next == 0 ? end : Math.min(next, end);
            long now = android.os.SystemClock.uptimeMillis();
            if (to <= now) {
                return changed;
            }
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(to - now));
        }
    }

    /** The page each web view last reported loaded. */
    private final Map<View, String> pagesLoaded = new java.util.WeakHashMap<>();

    /**
     * The web engine's part: a web view on screen that was given a page tells its WebChromeClient
     * the page has loaded, as Android's engine does as it loads. Whether any did.
     */
    private boolean loadPages() {
        boolean changed = false;
        for (View root : windows()) {
            changed |= loadPages(root);
        }
        return changed;
    }

    private boolean loadPages(View view) {
        boolean changed = false;
        if (view instanceof android.webkit.WebView) {
            String page = page((android.webkit.WebView) view);
            android.webkit.WebChromeClient chrome = shadowOf((android.webkit.WebView) view).getWebChromeClient();
            if (page != null && chrome != null && !page.equals(pagesLoaded.put(view, page))) {
                chrome.onProgressChanged((android.webkit.WebView) view, 100);
                changed = true;
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                changed |= loadPages(((ViewGroup) view).getChildAt(i));
            }
        }
        return changed;
    }

    /** The page a web view was given last: its data, or its address. */
    private static String page(android.webkit.WebView view) {
        org.robolectric.shadows.ShadowWebView web = shadowOf(view);
        return web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data : web.getLastLoadedUrl();
    }

    /** Whether a thread of the app's background work (Rx, AsyncTask, OkHttp) is running. */
    private static boolean working() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            if (thread.getState() == Thread.State.RUNNABLE && (name.startsWith("Rx") || name.startsWith("AsyncTask")
                    || name.startsWith("OkHttp"))) {
                return true;
            }
        }
        return false;
    }

    /** The app's services now running, by class name. */
    static Map<String, ServiceController<? extends Service>> runningServices() {
        if (servicesOf != RuntimeEnvironment.getApplication()) {
            endServices();
            servicesOf = RuntimeEnvironment.getApplication();
        }
        return services;
    }

    /** The app's process ends: its services go. */
    static void endServices() {
        for (ServiceController<? extends Service> ended : services.values()) {
            try {
                ended.destroy();
            } catch (RuntimeException goneWithItsProcess) {
                // its windows went with an earlier test's application
            }
        }
        services.clear();
    }

    /**
     * Android's part for services: creates each service of the app that the app started and hands
     * it the start command, and ends each one stopped, by the app or by itself. Whether any did.
     */
    static boolean runServices() throws Exception {
        ShadowApplication android = shadowOf(RuntimeEnvironment.getApplication());
        Map<String, ServiceController<? extends Service>> running = runningServices();
        boolean changed = false;
        for (Intent intent; (intent = android.getNextStartedService()) != null; changed = true) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = running.get(name);
            if (service == null) {
                // created and started in one step of the main thread: no message runs in between
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent);
                service.get().onCreate();
                running.put(name, service);
            }
            service.withIntent(intent).startCommand(0, 1);
        }
        for (Intent intent; (intent = android.getNextStoppedService()) != null; changed = true) {
            ServiceController<? extends Service> service = running.remove(intent.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        }
        for (String name : new ArrayList<>(running.keySet())) {
            if (shadowOf(running.get(name).get()).isStoppedBySelf()) {
                running.remove(name).destroy();
                changed = true;
            }
        }
        return changed;
    }

    private boolean followActivities() throws Exception {
        boolean changed = false;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            changed |= start(next);
        }
        while (!stack.isEmpty() && current().isFinishing()) {
            ActivityController<? extends Activity> top = stack.remove(stack.size() - 1);
            stopped(paused(top)).destroy();
            if (!stack.isEmpty()) {
                ShadowActivity child = shadowOf(top.get());
                if (child.getResultIntent() != null || child.getResultCode() != Activity.RESULT_CANCELED
                        || isForResult(top.getIntent())) {
                    try {
                        shadowOf(current()).receiveResult(top.getIntent(), child.getResultCode(), child.getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // started without a result wanted
                    }
                }
                stack.get(stack.size() - 1).restart().start().resume().visible();
            }
            changed = true;
        }
        return changed;
    }

    /** Pauses the screen: the services its pause started run before it goes on, as on Android. */
    private static <A extends Activity> ActivityController<A> paused(ActivityController<A> screen) throws Exception {
        screen.pause();
        runServices();
        return screen;
    }

    /**
     * Stops the screen, its window hidden first, as Android hides a stopped activity's window: what
     * it animates is no longer drawn.
     */
    private static <A extends Activity> ActivityController<A> stopped(ActivityController<A> screen) {
        screen.get().getWindow().getDecorView().setVisibility(View.INVISIBLE);
        return screen.stop();
    }

    private boolean isForResult(Intent intent) {
        ShadowActivity.IntentForResult pending = stack.isEmpty() ? null : shadowOf(current()).peekNextStartedActivityForResult();
        return pending != null && pending.intent.filterEquals(intent);
    }

    private boolean start(Intent intent) throws Exception {
        if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(intent.getAction())) {
            overlayAsked = true;
            return true;
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            android.content.pm.ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            component = info == null ? null : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<?> type = null;
        try {
            type = component == null ? null : Class.forName(component.getClassName());
        } catch (ClassNotFoundException notHere) {
            // an activity of another app
        }
        if (type == null || !Activity.class.isAssignableFrom(type)) {
            outside.add(intent);
            return false;
        }
        if (!stack.isEmpty()) {
            paused(stack.get(stack.size() - 1));
        }
        stack.add(Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup());
        if (stack.size() > 1) {
            stopped(stack.get(stack.size() - 2));
        }
        return true;
    }

    /** The windows on screen, bottom first: the activity's, then dialogs and popups over it. */
    public List<View> windows() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        // the top activity's windows, the popups over them, and those of no activity (overlays)
        List<Object> tokens = new ArrayList<>();
        tokens.add(null);
        if (!stack.isEmpty()) {
            tokens.add(current().getWindow().getAttributes().token);
        }
        List<View> all = new ArrayList<>();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root != null && root.isShown()) {
                all.add(root);
            }
        }
        for (boolean more = true; more; ) {
            more = false;
            for (View root : all) {
                if (!roots.contains(root) && tokens.contains(((WindowManager.LayoutParams) root.getLayoutParams()).token)) {
                    roots.add(root);
                    tokens.add(root.getWindowToken());
                    more = true;
                }
            }
        }
        // stacked as Android stacks them: the activity's window under its dialogs and overlays
        roots.sort(java.util.Comparator.comparingInt(root -> ((WindowManager.LayoutParams) root.getLayoutParams()).type));
        return roots;
    }

    /** Android's own question the app is waiting for, or null. */
    private String systemQuestion() {
        if (overlayAsked) {
            return "Allow Cashile to display over other apps?";
        }
        ShadowActivity.PermissionsRequest request = stack.isEmpty() ? null : shadowOf(current()).getLastRequestedPermission();
        return request == null || request == answered ? null
                : "Allow Cashile to use " + Arrays.toString(request.requestedPermissions) + "?";
    }

    /** Answers Android's pending question as the user would. */
    public void answer(boolean allow) throws Exception {
        if (overlayAsked) {
            overlayAsked = false;
            ShadowSettings.setCanDrawOverlays(allow);
            // the settings screen returns nothing; the app looks again when it resumes
            paused(stack.get(stack.size() - 1)).resume();
        } else {
            ShadowActivity.PermissionsRequest request = shadowOf(current()).getLastRequestedPermission();
            answered = request;
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (allow) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            }
            current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        settle();
    }

    /** What the screen shows, top window last: texts, buttons (in brackets) and fields. */
    public String screen() {
        StringBuilder out = new StringBuilder("== " + current().getClass().getSimpleName() + "\n");
        for (View root : windows()) {
            describe(root, out);
        }
        String question = systemQuestion();
        if (question != null) {
            out.append("[Android] ").append(question).append("  [Allow] [Deny]\n");
        }
        return out.toString();
    }

    private void describe(View view, StringBuilder out) {
        // a web view has no size under Robolectric
        if (view.getVisibility() != View.VISIBLE || !(view.getGlobalVisibleRect(new android.graphics.Rect())
                || view instanceof android.webkit.WebView)) {
            return;
        }
        String id = view.getId() > 0 ? idName(view) : "";
        if (view instanceof android.webkit.WebView) {
            // a web page as its text
            String page = page((android.webkit.WebView) view);
            if (page != null) {
                out.append("web: ").append(page.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim()).append('\n');
            }
        } else if (view instanceof EditText) {
            EditText field = (EditText) view;
            out.append("field ").append(id).append(": ").append(field.getText())
                    .append(field.getText().length() == 0 && field.getHint() != null ? "(" + field.getHint() + ")" : "").append('\n');
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            boolean checkable = view instanceof CompoundButton;
            if (text.length() > 0 || checkable) {
                String mark = checkable ? (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") : "";
                out.append(view.isClickable() && !checkable ? "[" + text + "]" : mark + text)
                        .append(id.isEmpty() ? "" : "  #" + id).append('\n');
            }
        } else if (view.isClickable() && !id.isEmpty()) {
            out.append("[#").append(id).append("]\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException noName) {
            return "";
        }
    }

    /** The shown view with this id name, or else with this text, top window first. */
    public View find(String idOrText) {
        View found = findShown(idOrText);
        if (found == null) {
            found = scrollTo(idOrText);
        }
        if (found == null) {
            throw new AssertionError("nothing shows '" + idOrText + "' on\n" + screen());
        }
        return found;
    }

    private View findShown(String idOrText) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), idOrText);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Scrolls the shown lists row by row, as a user looking for it, until it shows. */
    private View scrollTo(String idOrText) {
        for (View root : windows()) {
            for (android.support.v7.widget.RecyclerView list : lists(root, new ArrayList<>())) {
                for (int row = 0; list.getAdapter() != null && row < list.getAdapter().getItemCount(); row++) {
                    list.scrollToPosition(row);
                    shadowOf(Looper.getMainLooper()).idle();
                    View found = findShown(idOrText);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    private static List<android.support.v7.widget.RecyclerView> lists(View view, List<android.support.v7.widget.RecyclerView> found) {
        if (view instanceof android.support.v7.widget.RecyclerView && view.isShown()) {
            found.add((android.support.v7.widget.RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static View find(View view, String idOrText) {
        if (!view.isShown()) {
            return null;
        }
        if ((view.getId() > 0 && idOrText.equals(idName(view)))
                || (view instanceof TextView && idOrText.equalsIgnoreCase(((TextView) view).getText().toString().trim()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), idOrText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps what shows this id name or text as a finger does, a touch down and up at its centre,
     * once it is scrolled into its window; Allow/Deny answer Android.
     */
    public void click(String idOrText) throws Exception {
        if (systemQuestion() != null && (idOrText.equals("Allow") || idOrText.equals("Deny"))) {
            answer(idOrText.equals("Allow"));
            return;
        }
        View view = find(idOrText);
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        run(0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        if (x < 0 || y < 0 || x >= window.getWidth() || y >= window.getHeight()) {
            throw new AssertionError("'" + idOrText + "' lies off the screen on\n" + screen());
        }
        // what covers it for a while (a snackbar) is waited out, as a user does
        for (int wait = 0; wait < 48 && covers(touched(window, (int) x, (int) y), view); wait++) {
            run(250);
        }
        long time = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The clickable view that a touch at this point of the window reaches first, or null. */
    private static View touched(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth()
                || y >= at[1] + view.getHeight()) {
            return null;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View child = touched(((ViewGroup) view).getChildAt(i), x, y);
            if (child != null) {
                return child;
            }
        }
        return view.isClickable() ? view : null;
    }

    /** Whether the view touched is another than the target, neither inside nor around it. */
    private static boolean covers(View touched, View target) {
        return touched != null && !within(touched, target) && !within(target, touched);
    }

    /** Whether the view is the group or one of its descendants. */
    private static boolean within(View view, View group) {
        for (View up = view; up != null; up = up.getParent() instanceof View ? (View) up.getParent() : null) {
            if (up == group) {
                return true;
            }
        }
        return false;
    }

    public void type(String id, String text) throws Exception {
        ((EditText) find(id)).setText(text);
        settle();
    }

    /** The back key, to the top window that takes keys. */
    public void back() throws Exception {
        List<View> roots = windows();
        roots.removeIf(root -> (((WindowManager.LayoutParams) root.getLayoutParams()).flags
                & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0);
        View top = roots.get(roots.size() - 1);
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    public void waitFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            run(100);
            Thread.sleep(100);
        }
        settle();
    }

    /** Draws the windows as they show on screen into a PNG. */
    public void screenshot(File file) throws Exception {
        View base = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : windows()) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Lets the screen's animations run (the drawer sliding open or shut) as Android's frames would:
     * the windows are drawn while time passes.
     */
    public void animate() throws Exception {
        animate(480);
    }

    public void animate(long millis) throws Exception {
        java.util.Map<View, Canvas> screens = new java.util.HashMap<>();
        for (long t = 0; t < millis; t += 16) {
            for (View root : windows()) {
                Canvas canvas = screens.computeIfAbsent(root, window -> new Canvas(Bitmap.createBitmap(
                        Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888)));
                // drawn at the frame's time, as Android's renderer draws
                org.robolectric.util.ReflectionHelpers.setField(org.robolectric.util.ReflectionHelpers.getField(root, "mAttachInfo"),
                        "mDrawingTime", android.os.SystemClock.uptimeMillis());
                root.draw(canvas);
            }
            run(16);
        }
        settle();
    }

    /** Picks the entry with this text in the shown spinner with this id, as a tap on it would. */
    public void select(String id, String entry) throws Exception {
        android.widget.AbsSpinner list = (android.widget.AbsSpinner) find(id);
        for (int i = 0; i < list.getCount(); i++) {
            if (entry.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.setSelection(i, false);
                // the spinner tells its listener at the next layout: a frame passes
                animate(16);
                return;
            }
        }
        throw new AssertionError(id + " offers no '" + entry + "' on\n" + screen());
    }

    /** The home key: the app's screen goes to the background, as when the user opens another app. */
    public void home() throws Exception {
        stopped(paused(stack.get(stack.size() - 1)));
        settle();
    }

    /** Back to the app from the recent apps: its top screen comes to the front again. */
    public void reopen() throws Exception {
        stack.get(stack.size() - 1).restart().start().resume().visible();
        settle();
    }

    /** The user closes the app, its screens gone, and starts it again from the launcher. */
    public void restart() throws Exception {
        stopped(paused(stack.get(stack.size() - 1)));
        while (!stack.isEmpty()) {
            stack.remove(stack.size() - 1).destroy();
        }
        start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        settle();
    }

    /** Runs the app until done holds (10 s at most). */
    public void until(java.util.function.BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waited in vain on\n" + screen());
            }
            waitFor(100);
        }
    }

    /**
     * The user comes back from the other app an outside intent opened (a store page, a social
     * network): the top activity, which that app covered, stops and resumes.
     */
    public void returnFromOutside() throws Exception {
        stopped(paused(stack.get(stack.size() - 1))).restart().start().resume().visible();
        settle();
    }

    /**
     * Server calls the app has going on RxJava's schedulers, started from the main thread, each
     * with the time it started: settling waits for those started in the last 5 s (a call cancelled
     * before it ran never ends).
     */
    private static final java.util.Map<Object, Long> serverCalls = new java.util.concurrent.ConcurrentHashMap<>();

    static {
        rx.plugins.RxJavaHooks.setOnScheduleAction(action -> {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                return action;
            }
            Object call = new Object();
            serverCalls.put(call, System.currentTimeMillis());
            return () -> {
                try {
                    action.call();
                } finally {
                    serverCalls.remove(call);
                }
            };
        });
    }

    private static boolean serverCallsGoingOn() {
        serverCalls.values().removeIf(started -> System.currentTimeMillis() - started > 5000);
        return !serverCalls.isEmpty();
    }
}
