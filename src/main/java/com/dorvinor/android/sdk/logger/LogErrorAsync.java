/*
 * Records one error on a fresh background thread: the constructor stores the code and throwable
 * and starts the thread itself, and run turns them into an SdkError and appends it to the disk
 * log.
 */
package com.dorvinor.android.sdk.logger;

import com.dorvinor.android.sdk.models.SdkError;

class LogErrorAsync<T extends Throwable>
        implements
        Runnable {

    private String codeError;
    private T error;

    LogErrorAsync(String codeError,
                  T error) {
        this.codeError = codeError;
        this.error = error;
        new Thread(this).start();
    }

    @Override
    public void run() {
        SdkErrorLogger.logD("Log error async start");
        // With a null throwable, as from trackError(String), the report carries an empty stack
        // trace.
        String stackTrace = "";

        if (error != null) {
            stackTrace = SdkErrorLogger.getLogger().getExceptionInfo(error);
            // The stack trace may contain '%', so it is passed as an argument, not as the format
            SdkErrorLogger.logE("%s", stackTrace);
        }

        SdkError sdkError = new ConstraintError(codeError, stackTrace).get();

        if (sdkError != null) {
            new SdkErrorLogToFile(sdkError).save();
            SdkErrorLogger.logD("Log error async done");
        } else {
            SdkErrorLogger.logE("Log error async failed");
        }
    }
}
