/*
 * Single process-wide broadcast receiver that routes activity events to listeners by id.
 * getInstance creates it once and registers it for the four actions; addListener stores a listener
 * and returns its id, and an incoming broadcast whose extras carry that id under EXTRA_ID is
 * matched against the actions and forwarded. Closed and failed end a listener's entry, while shown
 * and clicked leave it in place.
 */
package net.pridedor.sdk.common.ads.interstitial.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.pridedor.sdk.internal.utils.BroadcastHelper;

public class PropellerActivityBroadcastListener extends BroadcastReceiver {

    public static final String ACTION_SHOWN = "net.pridedor.sdk.common.ads.interstitial.activity.shown";
    public static final String ACTION_CLICKED =
            "net.pridedor.sdk.common.ads.interstitial.activity.clicked";
    public static final String ACTION_CLOSED =
            "net.pridedor.sdk.common.ads.interstitial.activity.closed";
    public static final String ACTION_FAILED =
            "net.pridedor.sdk.common.ads.interstitial.activity.failed";
    private static final String EXTRA_PREFIX = PropellerActivityBroadcastListener.class.getName();
    public static final String EXTRA_ID = EXTRA_PREFIX + ".id";
    /**
     * Filled with the four actions in the static block and used when registering the receiver.
     */
    public static Set<String> allActions = new HashSet<String>();
    /**
     * Maps each id to its listener; every access is synchronized on the map itself.
     */
    private final Map<Integer, IPropellerActivityListener> mListenerMap = new HashMap<Integer,
            IPropellerActivityListener>();
    /**
     * Next id to hand out, starting at 0.
     */
    private Integer mId = 0;
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile PropellerActivityBroadcastListener instance = null;

    static {
        allActions.add(ACTION_SHOWN);
        allActions.add(ACTION_CLICKED);
        allActions.add(ACTION_CLOSED);
        allActions.add(ACTION_FAILED);
    }

    /**
     * Only the first caller creates and registers the receiver; its context is the one passed to
     * BroadcastHelper, and later contexts are ignored.
     */
    public static PropellerActivityBroadcastListener getInstance(final Context context) {
        PropellerActivityBroadcastListener localInstance = instance;
        if (localInstance == null) {
            synchronized (PropellerActivityBroadcastListener.class) {
                localInstance = instance;
                if (localInstance == null) {
                    localInstance = new PropellerActivityBroadcastListener();
                    instance = localInstance;
                    BroadcastHelper.addBroadcastReceiver(context, localInstance, allActions);
                }
            }
        }
        return localInstance;
    }

    public int addListener(final IPropellerActivityListener propellerActivityListener) {
        synchronized (mListenerMap) {
            mListenerMap.put(mId, propellerActivityListener);
            // Returns the current id and then advances it: the first call returns 0, the second
            // returns 1.
            return mId++;
        }
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (BroadcastHelper.isValidBroadCast(context, intent)) {
            final Bundle bundle = intent.getExtras();

            // Broadcasts without an id cannot be routed and are ignored.
            if (bundle == null || !bundle.containsKey(EXTRA_ID)) {
                return;
            }

            final int id = bundle.getInt(EXTRA_ID, -1);

            final String action = intent.getAction();
            synchronized (mListenerMap) {
                final IPropellerActivityListener listener = mListenerMap.get(id);
                if (listener != null) {
                    boolean remove = false;
                    // Actions are compared after getRealActionName, not against the raw constants;
                    // an action that matches none of the four calls nothing.
                    if (BroadcastHelper.getRealActionName(context, ACTION_SHOWN).equals(action)) {
                        listener.shown();
                    } else if (BroadcastHelper.getRealActionName(context, ACTION_CLICKED)
                            .equals(action)) {
                        listener.clicked();
                    } else if (BroadcastHelper.getRealActionName(context, ACTION_CLOSED)
                            .equals(action)) {
                        // Closed and failed end the show, so the entry is removed after the
                        // callback; listener calls run while the map lock is held.
                        remove = true;
                        listener.closed();
                    } else if (BroadcastHelper.getRealActionName(context, ACTION_FAILED)
                            .equals(action)) {
                        remove = true;
                        listener.failed();
                    }
                    if (remove) {
                        mListenerMap.remove(id);
                    }
                }
            }
        }
    }

}
