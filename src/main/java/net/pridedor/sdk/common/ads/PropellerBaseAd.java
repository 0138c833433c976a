/*
 * Base for ads that keeps an AdStatus, a context and a zone id, and expires a loaded ad after a
 * fixed delay. runExpirationTimer schedules a Timer task that posts an EXPIRED message from the
 * timer's thread to an Android Handler, which hands it back to the ad to call the subclass's
 * expired(). stopExpirationTimer cancels the timer and drops a pending message, and onDestroy
 * stops the timer and marks the ad DESTROYED.
 */
package net.pridedor.sdk.common.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import net.pridedor.sdk.internal.utils.PropellerLog;

public abstract class PropellerBaseAd {
    
    public static final int EXPIRED    = 0;
    // 15 minutes
    private static final int EXPIRATION_TIMER_INTERVAL = 900000;

    /**
     * Created with the no-argument Handler constructor, so messages run on the Looper of the
     * thread that constructed the ad.
     */
    InnerHandler mHandler = new InnerHandler(this);

    protected AdStatus mStatus = AdStatus.IDLE;
    protected Context mContext;
    protected int mZoneId;
    private Timer mExpirationTimer;

    public PropellerBaseAd(final Context context, final int zoneId) {
        mContext = context;
        mZoneId = zoneId;
    }

    public abstract void expired();

    public void setZoneId(final int zoneId) {
        mZoneId = zoneId;
    }

    public boolean isDestroyed() {
        return mStatus == AdStatus.DESTROYED;
    }

    protected void logErrorStatus(final String action) {
        PropellerLog.log(
                String.format(action + ": An interstitial status is %s, ignoring.", mStatus.name()), true);
    }

    private void handleMessage(final Message msg) {
        switch (msg.what) {
            case EXPIRED:
                expired();
                break;
        }
    }

    /**
     * Any earlier timer is stopped first, so only one expiration is pending at a time; 900000 ms
     * is 15 minutes.
     */
    protected void runExpirationTimer() {
        stopExpirationTimer();
        mExpirationTimer = new Timer();
        mExpirationTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(EXPIRED);
            }
        }, EXPIRATION_TIMER_INTERVAL);
    }

    protected void stopExpirationTimer() {
        if (mExpirationTimer != null) {
            mExpirationTimer.cancel();
            mExpirationTimer.purge();
            mExpirationTimer = null;
            // Removes an EXPIRED message the timer may already have posted but the handler has not
            // yet run, so expired() does not fire after stopping.
            mHandler.removeMessages(EXPIRED);
        }
    }

    public void onDestroy() {
        stopExpirationTimer();
        mStatus = AdStatus.DESTROYED;
        mContext = null;
        PropellerLog.log("onDestroy");
    }

    /**
     * Holds the ad weakly, so a queued message does not keep it alive; if the ad has been
     * collected, the message is dropped.
     */
    private static class InnerHandler extends Handler {

        private final WeakReference<PropellerBaseAd> weakTarget;

        public InnerHandler(final PropellerBaseAd target) {
            weakTarget = new WeakReference<PropellerBaseAd>(target);
        }

        @Override
        public void handleMessage(final Message msg) {
            final PropellerBaseAd target = weakTarget.get();
            if (target != null) {
                target.handleMessage(msg);
            }
        }
    }

}
