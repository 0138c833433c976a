/*
 * Chains into default uncaught-exception handling: construction saves the current default handler
 * and installs this one, so each uncaught throwable is logged, then passed on.
 */
package com.dorvinor.android.sdk.internal;

import com.dorvinor.android.sdk.logger.SdkErrorLogger;
import com.dorvinor.android.sdk.models.ErrorType;

public class DorvinorSdkUncaughtExceptionHandler
        implements
        Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler oldHandler;

    public DorvinorSdkUncaughtExceptionHandler() {
        oldHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread,
                                  Throwable exception) {
        SdkErrorLogger.logE("uncaughtException");
        // Runs synchronously on the failing thread, so the record is written to disk before the
        // earlier handler runs.
        SdkErrorLogger.getLogger().
                trackErrorInMainThread(ErrorType.INTERNAL_ERROR, exception);

        if (oldHandler != null) {
            SdkErrorLogger.logE("return to old handler");
            oldHandler.uncaughtException(thread, exception);
        }
    }
}
