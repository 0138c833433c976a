package com.renbenix.cashile.receivers;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.model.WidgetAppState;
import com.renbenix.cashile.services.CashileWidgetService;
import com.renbenix.cashile.utils.Utils;

import java.util.List;

/**
 * Runs on every check broadcast. It decides from the foreground package whether the widget service
 * should run.
 */
public class CheckRunningApplicationReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = "CRAR";

    private CashileApplication mApp;
    private List<WidgetAppState> mStates;

    /*
     * Checks the foreground application and starts or stops the widget service accordingly
     */

    @Override
    public void onReceive(Context aContext, Intent anIntent) {
        Log.d(LOG_TAG, "CheckRunningApplicationReceiver - onReceive");

        // The state list is fetched again on each broadcast, so changes to it apply at the next
        // check.
        mApp = CashileApplication.getInstance();
        mStates = mApp.getWidgetAppStateList();

        try {

            ActivityManager localActivityManager = ((ActivityManager) aContext.getSystemService ("activity"));

            String runningAppProcessName;

            // Below API 21 the top task's package is used. On API 21 the first running process is
            // used. From 22 on, Utils.getForegroundApp is used, trimmed.
            if(Build.VERSION.SDK_INT < 21){
                // get(0) throws on an empty list. The outer catch logs it and this check is
                // skipped.
                runningAppProcessName = (localActivityManager.getRunningTasks(1).get(0)).topActivity.getPackageName();

            }else if (Build.VERSION.SDK_INT < 22){
                List<ActivityManager.RunningAppProcessInfo> appProcesses = localActivityManager.getRunningAppProcesses();
                final ActivityManager.RunningAppProcessInfo currentProcess = appProcesses.get(0);
                runningAppProcessName = currentProcess.processName;

            }else{
                runningAppProcessName = Utils.getForegroundApp();
                if (runningAppProcessName != null){
                    runningAppProcessName = runningAppProcessName.trim();
                }
            }


            PackageManager localPackageManager = mApp.getPackageManager();
            Intent localIntent = new Intent("android.intent.action.MAIN");
            localIntent.addCategory("android.intent.category.HOME");
            String strHomeLauncherPackageName = localPackageManager.resolveActivity(localIntent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName;
            Log.d(LOG_TAG, "Top process: "+runningAppProcessName);

            Log.d(LOG_TAG, "mApp.getCurrentProcess(): "+mApp.getCurrentProcess());

            // An unknown foreground app leaves the service as it is.
            if (runningAppProcessName == null) {
                return;

            } else if (runningAppProcessName != null
                    && runningAppProcessName.equals("com.renbenix.cashile")
                    && CashileWidgetService.isRunning) {
                Log.d(LOG_TAG, "stopping widget service");
                Log.d(LOG_TAG, runningAppProcessName + " = com.renbenix.cashile = mApp.getPackageName()");
                mApp.stopService(new Intent(mApp, CashileWidgetService.class));
            } else if (runningAppProcessName != null
                    && (runningAppProcessName.contains("launcher")
                        || runningAppProcessName.equals(strHomeLauncherPackageName))
                    && (!CashileWidgetService.isRunning)
                    && !runningAppProcessName.equals(mApp.getCurrentProcess())) {

                Log.d(LOG_TAG, "starting widget service");
                Log.d(LOG_TAG, runningAppProcessName + " = launcher");
                // The disabled flag is cleared before starting, so the new service starts in the
                // enabled state.
                mApp.setIsWidgetDisabled(false);

                mApp.startService(new Intent(mApp, CashileWidgetService.class));
                return;
            }else {


                // The first matching entry that causes a change returns. A true state stops the
                // service and marks the widget disabled. A false state starts it. Matching entries
                // that need no change let the loop continue.
                if (mStates != null) {
                    for (WidgetAppState state : mStates) {
                        if (runningAppProcessName.equals(state.getPackageMain())) {
                            if (state.isState()) {
                                if (CashileWidgetService.isRunning) {
                                    Log.d(LOG_TAG, "stopping widget service");
                                    Log.d(LOG_TAG, runningAppProcessName + " = " + state.getPackageMain() + " = has selected state");
                                    mApp.setIsWidgetDisabled(true);
                                    mApp.stopService(new Intent(mApp, CashileWidgetService.class));
                                    return;
                                }
                            } else if ((!CashileWidgetService.isRunning)
                                    && !runningAppProcessName.equals(mApp.getCurrentProcess())) {

                                Log.d(LOG_TAG, "starting widget service");
                                Log.d(LOG_TAG, runningAppProcessName + " = " + state.getPackageMain() + " = hasn't selected state");
                                mApp.setIsWidgetDisabled(false);
                                mApp.startService(new Intent(mApp, CashileWidgetService.class));
                                return;
                            }
                        }
                    }
                } else {
                    if (runningAppProcessName != null
                            && runningAppProcessName.contains("launcher")
                            && (!CashileWidgetService.isRunning)
                            && !runningAppProcessName.equals(mApp.getCurrentProcess())) {

                        Log.d(LOG_TAG, "starting widget service");
                        Log.d(LOG_TAG, runningAppProcessName + " = launcher");
                        mApp.setIsWidgetDisabled(false);
                        mApp.startService(new Intent(mApp, CashileWidgetService.class));
                    }
                }
            }

        } catch (Throwable t) {
            // Any failure, including empty process lists, is logged at info level and the check is
            // skipped. Nothing is rethrown.
            Log.i(LOG_TAG, "Throwable caught: " + t.getMessage(), t);
        }
    }
}
