package com.renbenix.cashile.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.renbenix.cashile.CashileApplication;

/**
 * Starts a loop that asks for a foreground-app check every 5 seconds.
 */
public class StartupReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = "StartupReceiver";


    /**
     * Request code for the PendingIntent. Another PendingIntent with the same code and intent
     * would be treated as the same one.
     */
    final int startupID = 1111111;
    private PendingIntent ServiceManagementIntent;
    private AlarmManager alarmManager;
    /**
     * stopThread belongs to this instance, so stopRepeating ends only loops started by this same
     * instance.
     */
    private volatile boolean stopThread = false;


    /**
     * Bound to the looper of the thread that creates the receiver, so the broadcasts are sent from
     * that thread.
     */
    private Handler mHandler = new Handler();;

    public StartupReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(LOG_TAG, "StartupReceiver - onReceive");
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);


        try {
            Intent ServiceManagementIntentObject = new Intent(context, CheckRunningApplicationReceiver.class);
            ServiceManagementIntent = PendingIntent.getBroadcast(context, startupID, ServiceManagementIntentObject, 0);

            // Each onReceive starts another thread. Repeated broadcasts give parallel loops
            // sending duplicate checks.
            new Thread(new Task()).start();

        } catch (Exception e) {
            Log.i(LOG_TAG, "Exception : " + e);
        }

    }

    /*
       Stops the periodic running-application check
    */

    public void stopRepeating() {
        stopThread = true;
    }

    class Task implements Runnable {
        @Override
        public void run() {

            while (!stopThread) {
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        CashileApplication.getInstance().sendBroadcast(new Intent("CheckRunningApplicationReceiver_Start"));
                    }
                });
                try{
                    // An interrupt is only printed and the loop goes on. Only stopThread ends it.
                    Thread.sleep(5000);
                }catch(InterruptedException e){
                    e.printStackTrace();
                }


            }


        }
    }

}
