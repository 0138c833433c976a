/*
 * Static methods that let other SDK packages reach the singleton. Request data is handed over once
 * between threads: setData stores it and opens the latch, and getData waits for that. Headers are
 * persisted in the SDK's private preferences, and a single shared start time serves debug timing
 * logs.
 */
package com.dorvinor.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dorvinor.android.sdk.configs.DorvinorPlacementConfig;
import com.dorvinor.android.sdk.logger.SdkErrorLogger;
import com.dorvinor.android.sdk.models.BaseAdRequestData;
import com.dorvinor.android.sdk.models.ErrorType;

import java.util.concurrent.TimeUnit;

/**
 * Static access to the DorvinorSdk singleton, whose package-private members it exposes.
 */
public class DorvinorSdkHelper {

    /**
     * One global timer, so overlapping start/end pairs overwrite each other's start time.
     */
    private static long startTime;

    public static DorvinorPlacementConfig getConfig(String configId) {
        return DorvinorSdk.getInstance().getConfig(configId);
    }


    /**
     * Blocks for up to 10 seconds. After a timeout it returns whatever data holds, which is null
     * if setData never ran. An interrupt is logged and null is returned.
     */
    public static BaseAdRequestData getData() {
        BaseAdRequestData data = null;

        try {
            DorvinorSdk.getInstance().dataLatch.await(10, TimeUnit.SECONDS);
            data = DorvinorSdk.getInstance().data;
        } catch (InterruptedException e) {
            SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, e);
        }

        return data;
    }

    public static String getHost() {
        return DorvinorSdk.HOST_URL;
    }

    /**
     * The data is assigned before countDown, so a thread released from await is guaranteed to see
     * it.
     */
    public static void setData(BaseAdRequestData data) {

        DorvinorSdk.getInstance().data = data;
        DorvinorSdk.getInstance().dataLatch.countDown();

    }

    public static synchronized void setHeader(String header) {
        DorvinorSdk.getInstance().saveHeader(header);
    }

    /**
     * Returns "" when no header has been saved. Because apply updates the in-memory preferences at
     * once, a read right after setHeader in this process sees the new value.
     */
    public static synchronized String getHeader(){
        return getContext().getSharedPreferences("com.dorvinor.android.sdk",Context.MODE_PRIVATE).getString("header","");
    }

    public static Context getContext() {
        return DorvinorSdk.getInstance().context;
    }


    public static void deleteConfig(String configId) {
        DorvinorSdk.getInstance().deleteConfig(configId);
    }

    public static Activity getLastActivity() {
        return DorvinorSdk.getInstance().getLastActivity();
    }

    public static String getLastPlacementId() {
        return DorvinorSdk.getInstance().getLastPlacementId();
    }


    public static void clearVideoAdInfo() {
        DorvinorSdk.getInstance().clearVideoAdProcessing();
    }


    public static boolean isDebugMode() {
        return DorvinorSdk.getInstance().isDebugMode;
    }


    public static String baseApi() {
        return DorvinorSdk.BASE_API;
    }



    public static void timeLoggerStart() {
        startTime = System.nanoTime();
    }

    /**
     * Logs the nanoseconds elapsed since the most recent timeLoggerStart.
     */
    public static void timeLoggerEnd() {
        long endTime = System.nanoTime();

        Log.d("DorvinorSdk", "duration call is " + String.valueOf(endTime - startTime));
    }




}
