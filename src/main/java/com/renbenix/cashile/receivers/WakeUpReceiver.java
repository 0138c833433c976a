package com.renbenix.cashile.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.activities.CashileActivity;
import com.renbenix.cashile.activities.MainActivity;

/**
 * Clears the sleeping state and shows the widget again.
 */
public class WakeUpReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = "WakeUpReceiver";

    /*
       Wakes the widget and opens it unless one of the app's activities is running
    */

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(LOG_TAG, "WakeUpReceiver - onReceive");
        // The sleeping flag is cleared on every wake, even when the widget is not opened.
        CashileApplication.getInstance().setIsWidgetSleeping(false);
        // The widget is opened only when neither MainActivity nor CashileActivity is running.
        if(!MainActivity.isRunning && !CashileActivity.isRunning)
            CashileApplication.getInstance().openWidget();
    }
}
