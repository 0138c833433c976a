/*
 * Central entry point for SDK error reporting: a lazily created singleton whose init sets up disk
 * storage and at once starts uploading any saved log. Errors are either handed to a background
 * thread by trackError or written synchronously by trackErrorInMainThread, and both build an
 * SdkError and append it to the same file. logE and logD print only in debug mode.
 */
package com.dorvinor.android.sdk.logger;

import android.content.Context;
import android.util.Log;

import com.dorvinor.android.sdk.DorvinorSdkHelper;
import com.dorvinor.android.sdk.models.ErrorType;
import com.dorvinor.android.sdk.models.SdkError;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

public class SdkErrorLogger {

    /**
     * volatile makes the double-checked creation in getLogger publish a fully built instance to
     * other threads.
     */
    private static volatile SdkErrorLogger instance;
    private DiskSdkErrorStorage diskSdkErrorStorage;

    private SdkErrorLogger() {
    }

    public static SdkErrorLogger getLogger() {
        SdkErrorLogger localInstance = instance;
        if (localInstance == null) {
            synchronized (SdkErrorLogger.class) {
                localInstance = instance;
                if (localInstance == null) {
                    localInstance = new SdkErrorLogger();
                    instance = localInstance;
                }
            }
        }
        return localInstance;
    }

    public void init(Context context) {
        diskSdkErrorStorage = new DiskSdkErrorStorage(context);
        // Each init triggers an upload, so errors saved earlier are sent as soon as storage
        // exists.
        sendLogReport();
    }

    public void trackError(String codeError) {
        new LogErrorAsync<RuntimeException>(codeError, null);
    }

    public <T extends Throwable> void trackErrorInMainThread(ErrorType type,
                                                             T error) {
        String stackTrace = getExceptionInfo(error);
        // Only traces that pass through SDK classes are saved; a crash wholly inside the host app
        // is not recorded here.
        if (stackTrace.contains("com.dorvinor.android.sdk")) {
            SdkErrorLogger.logD("Log error to file start");
            SdkError sdkError = new ConstraintError(type.toString(), stackTrace).get();

            if (sdkError != null) {
                new SdkErrorLogToFile(sdkError).save();
                SdkErrorLogger.logD("Log error to file done");
            } else {
                SdkErrorLogger.logE("Log error to file failed");
            }
        }
    }

    public static <T extends Throwable> void trackError(ErrorType type,
                                                        T error) {
        new LogErrorAsync<>(type.toString(), error);
    }

    public static void logE(String text,
                            Object... params) {
        if (DorvinorSdkHelper.isDebugMode()) {
            // text is used as a format pattern, so a literal '%' in it must be doubled or passed
            // as a parameter.
            Log.e("DorvinorSdk", String.format(Locale.US, text, params));
        }
    }

    public static void logD(String text,
                            Object... params) {
        if (DorvinorSdkHelper.isDebugMode()) {
            Log.d("DorvinorSdk", String.format(Locale.US, text, params));
        }
    }

    public void sendLogReport() {
        // Requires init first; before that diskSdkErrorStorage is null.
        diskSdkErrorStorage.sendLogToServer();
    }

    <T extends Throwable> String getExceptionInfo(T error) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        error.printStackTrace(pw);

        return sw.toString();
    }
}
