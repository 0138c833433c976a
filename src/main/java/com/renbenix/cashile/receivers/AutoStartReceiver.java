package com.renbenix.cashile.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renbenix.cashile.services.CashileWidgetService;
import com.renbenix.cashile.services.LockScreenService;

/*
   Receives:  "android.intent.action.BOOT_COMPLETED"
*/

public class AutoStartReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = "AutoStartReceiver";

    public AutoStartReceiver() {
    }

    /*
       Starts the widget and lock screen services after boot
    */

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(LOG_TAG, "AutoStartReceiver - onReceive");

        // Only BOOT_COMPLETED starts the services, compared case-insensitively. Every other action
        // is ignored.
        if (intent.getAction().equalsIgnoreCase("android.intent.action.BOOT_COMPLETED")) {

            // Both services are started independently. A failure to start one does not skip the
            // call for the other.
            Intent startIntent = new Intent(context, CashileWidgetService.class);
            context.startService(startIntent);

            Intent lockScreenIntent = new Intent(context, LockScreenService.class);
            context.startService(lockScreenIntent);
        }

    }
}
