/*
 * Base for full-screen ad activities that report their lifecycle to a listener living outside the
 * activity. start registers the caller's listener, passes the returned id in the launch intent,
 * and onCreate reads it back. Subclasses then call the notify methods, each of which sends a
 * broadcast through BroadcastHelper tagged with that id. If the activity cannot be launched, a
 * failed broadcast is sent for the same id instead.
 */
package net.pridedor.sdk.internal.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import net.pridedor.sdk.common.ads.interstitial.activity.IPropellerActivityListener;
import net.pridedor.sdk.common.ads.interstitial.activity.PropellerActivityBroadcastListener;
import net.pridedor.sdk.internal.utils.BroadcastHelper;
import net.pridedor.sdk.internal.utils.PropellerLog;

public abstract class BaseActivity extends Activity {
    /**
     * Prefixing extras with the class name keeps them from clashing with other extras in the
     * intent.
     */
    private static final String EXTRA_PREFIX = BaseActivity.class.getName();
    public static final String EXTRA_LISTENER_ID = EXTRA_PREFIX + ".listener_id";

    /**
     * Id obtained in start and read from the intent; -1 when the intent carries none.
     */
    private int mListenerId;


    protected static void start(final Context context, final Intent intent,
                                final IPropellerActivityListener propellerActivityListener) {
        // Must happen before the launch so that a failure or any later event can be reported to
        // this listener by id.
        final int listenerId =
                PropellerActivityBroadcastListener.getInstance(context)
                                                  .addListener(propellerActivityListener);

        intent.putExtra(EXTRA_LISTENER_ID, listenerId);

        // Android requires this flag when startActivity is called from a context that is not an
        // Activity, such as an application or service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Sends the failed event so the registered listener still hears an outcome when the
            // activity class is not declared in the manifest.
            notifyFailed(context, listenerId);
            PropellerLog.log(String.format("%s: Activity is not declared in AndroidManifest.xml",
                             intent.getComponent().getClassName()), true);
        }
    }

    protected static void notifyFailed(final Context context, final int listenerId) {
        final Intent intent =
                BroadcastHelper.obtainBroadcastIntent(context,
                        "net.pridedor.sdk.common.ads.interstitial.activity.failed");
        intent.putExtra(PropellerActivityBroadcastListener.EXTRA_ID, listenerId);
        BroadcastHelper.sendBroadcast(context, intent);
    }


    // lifecycle ----------------------------------------------------------------------------------

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mListenerId = intent.getIntExtra(EXTRA_LISTENER_ID, -1);

        // Android requires window features to be requested before content is set, so subclasses
        // should set their layout after calling super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Hardware acceleration is set explicitly only from API 14 upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

    /**
     * Because back presses are swallowed, the activity closes only through its own code or the
     * system.
     */
    @Override
    public void onBackPressed() {
		// pressing the back button is not allowed
    }


    // internal: notify ---------------------------------------------------------------------------

    protected void notifyShown() {
        // Each notify method sends a broadcast with its own action string and mListenerId as
        // EXTRA_ID, so a receiver can match it to the listener registered in start.
        final Intent intent =
                BroadcastHelper.obtainBroadcastIntent(this,
                        "net.pridedor.sdk.common.ads.interstitial.activity.shown");
        intent.putExtra(PropellerActivityBroadcastListener.EXTRA_ID, mListenerId);
        BroadcastHelper.sendBroadcast(this, intent);
    }

    protected void notifyClosed() {
        final Intent intent =
                BroadcastHelper.obtainBroadcastIntent(this,
                        "net.pridedor.sdk.common.ads.interstitial.activity.closed");
        intent.putExtra(PropellerActivityBroadcastListener.EXTRA_ID, mListenerId);
        BroadcastHelper.sendBroadcast(this, intent);
    }

    protected void notifyClicked() {
        final Intent intent =
                BroadcastHelper.obtainBroadcastIntent(this,
                        "net.pridedor.sdk.common.ads.interstitial.activity.clicked");
        intent.putExtra(PropellerActivityBroadcastListener.EXTRA_ID, mListenerId);
        BroadcastHelper.sendBroadcast(this, intent);
    }

    /**
     * Sends the same failed broadcast as the static variant, using the id this activity was
     * launched with.
     */
    protected void notifyFailed() {
        notifyFailed(this, mListenerId);
    }
}
