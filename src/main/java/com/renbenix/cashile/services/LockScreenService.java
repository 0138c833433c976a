package com.renbenix.cashile.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.activities.LockerActivity;

/**
 * While the lock screen is enabled, shows LockerActivity each time the screen turns on or off,
 * unless it is already showing. LOCK_PREFS/SCREEN_MODE, when set to ACTION_SCREEN_OFF, stops it.
 */
public class LockScreenService extends Service {

    private static final String LOG_TAG = "LockScreenService";

    private final BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(LOG_TAG, "onReceive " + intent.getAction());
            if (!LockerActivity.isLocked) {
                Intent lockIntent = new Intent(context, LockerActivity.class);
                lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(lockIntent);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String mode = getSharedPreferences("LOCK_PREFS", MODE_PRIVATE).getString("SCREEN_MODE", Intent.ACTION_SCREEN_ON);
        if (!CashileApplication.getInstance().isLockscreenEnabled() || Intent.ACTION_SCREEN_OFF.equals(mode)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mScreenReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
