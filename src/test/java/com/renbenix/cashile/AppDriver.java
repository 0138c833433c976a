package com.renbenix.cashile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plays the host's part for the app under Robolectric, as Android and a user would: starts the
 * manifest's launcher, runs the main looper while the app's background work comes back, starts
 * the activities the app starts (and hands their results back), shows Android's permission
 * questions as a screen with Allow and Deny, and lets a user type, click and go back.
 */
public class AppDriver {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> outside = new ArrayList<>();
    private ShadowActivity.PermissionsRequest answered;
    private boolean overlayAsked;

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
        app.click("acccount_exist");
        app.click("sign_up_button");
        app.type("first_name_edit", "Ann");
        app.type("last_name_edit", "Lee");
        app.type("email_edit", "ann@example.com");
        app.type("email_confirm_edit", "ann@example.com");
        app.type("phone_edit", phoneWithoutCode);
        app.type("password_edit", password);
        app.type("password_confirm_edit", password);
        app.click("sign_up_button");
        app.click("OK");
        app.click("next_button");
        app.click("negative_btn_dialog");
        return app;
    }

    public Activity current() {
        return stack.get(stack.size() - 1).get();
    }

    /** Intents the app started that no activity of its own answers (store pages, settings...). */
    public List<Intent> outside() {
        return outside;
    }

    /** Runs the main looper until the app is quiet: no task left and no answer due for a while. */
    public void settle() throws Exception {
        int quiet = 0;
        for (int round = 0; round < 200 && quiet < 4; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = followActivities();
            quiet = changed || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
            Thread.sleep(25);
        }
    }

    private boolean followActivities() throws Exception {
        boolean changed = false;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            changed |= start(next);
        }
        while (!stack.isEmpty() && current().isFinishing()) {
            ActivityController<? extends Activity> top = stack.remove(stack.size() - 1);
            top.pause().stop().destroy();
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
            stack.get(stack.size() - 1).pause();
        }
        stack.add(Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup());
        if (stack.size() > 1) {
            stack.get(stack.size() - 2).stop();
        }
        return true;
    }

    /** The windows on screen, bottom first: the activity's, then dialogs and popups over it. */
    public List<View> windows() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        List<Object> behind = new ArrayList<>();
        for (int i = 0; i < stack.size() - 1; i++) {
            behind.add(stack.get(i).get().getWindow().getAttributes().token);
        }
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root != null && root.isShown() && !behind.contains(((WindowManager.LayoutParams) root.getLayoutParams()).token)) {
                roots.add(root);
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
            stack.get(stack.size() - 1).pause().resume();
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
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        String id = view.getId() > 0 ? idName(view) : "";
        if (view instanceof EditText) {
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
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), idOrText);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("nothing shows '" + idOrText + "' on\n" + screen());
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

    /** Clicks what shows this id name or text (or its clickable parent); Allow/Deny answer Android. */
    public void click(String idOrText) throws Exception {
        if (systemQuestion() != null && (idOrText.equals("Allow") || idOrText.equals("Deny"))) {
            answer(idOrText.equals("Allow"));
            return;
        }
        View view = find(idOrText);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    public void type(String id, String text) throws Exception {
        ((EditText) find(id)).setText(text);
        settle();
    }

    /** The back key, to the top window. */
    public void back() throws Exception {
        List<View> roots = windows();
        View top = roots.get(roots.size() - 1);
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    public void waitFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            followActivities();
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

    /** The home key: the app's screen goes to the background (paused, then stopped). */
    public void home() throws Exception {
        stack.get(stack.size() - 1).pause().stop();
        settle();
    }

    /**
     * Lets time pass while the screen draws its frames, so what moves as it is drawn (the drawer
     * sliding open) gets where it goes.
     */
    public void frames(long millis) throws Exception {
        Bitmap frame = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        for (long passed = 0; passed < millis; passed += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            for (View root : windows()) {
                root.draw(new Canvas(frame));
            }
        }
        settle();
    }
}
