/*
 * Keeps the pending error log as one private file in the app's files directory, holding a JSON
 * array that SdkErrorLogToFile appends to and SdkErrorAsyncSend trims after upload. Reads and
 * writes are static synchronized on this class, so a read and a write never interleave, and
 * sendLogToServer only launches the upload task.
 */
package com.dorvinor.android.sdk.logger;

import android.content.Context;
import android.os.AsyncTask;

import com.dorvinor.android.sdk.models.ErrorType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

class DiskSdkErrorStorage {

    private static final String FILE_NAME = "errors_log_file.txt";
    private static final int READ_BLOCK_SIZE = 512;
    private Context context;

    DiskSdkErrorStorage(Context context) {
        this.context = context;
    }

    void sendLogToServer() {
        // THREAD_POOL_EXECUTOR lets the upload run alongside other AsyncTasks instead of queuing
        // behind them on the serial executor.
        new SdkErrorAsyncSend().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context);
    }

    static synchronized void saveInFile(Context context, String dataStringToFile) {
        try {
            createFileIfDoesNotExist(context);

            // MODE_PRIVATE truncates the file, so each call replaces the whole log; an empty
            // string leaves an empty file, which readers treat as no log.
            FileOutputStream fOut = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            OutputStreamWriter outputWriter = new OutputStreamWriter(fOut);
            outputWriter.write(dataStringToFile);
            outputWriter.close();
        } catch (Exception e) {
            SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, e);
        }
    }

    private static void createFileIfDoesNotExist(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, e);
            }
        }
    }

    static synchronized String readFromFile(Context context) {
        // Returns "" when the file is missing or reading fails, and callers use that empty string
        // as the no-log marker.
        String errorLog = "";
        try {
            File file = new File(context.getFilesDir(), FILE_NAME);
            if (file.exists()) {
                FileInputStream fIn = context.openFileInput(FILE_NAME);
                InputStreamReader inputReader = new InputStreamReader(fIn);
                char[] inputBuffer = new char[READ_BLOCK_SIZE];
                int charRead;

                // Reads in 512-char blocks; a 1300-char log takes three reads of 512, 512 and 276
                // before read returns -1.
                while ((charRead = inputReader.read(inputBuffer)) > 0) {
                    String readString = String.copyValueOf(inputBuffer, 0, charRead);
                    errorLog += readString;
                }
                inputReader.close();
            }
        } catch (Exception e) {
            SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, e);
            errorLog = "";
        }
        return errorLog;
    }
}
