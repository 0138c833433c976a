/*
 * Appends one SdkError to the JSON array in the disk log by reading the whole file, adding the
 * error's JSON object and writing the array back.
 */
package com.dorvinor.android.sdk.logger;

import com.dorvinor.android.sdk.DorvinorSdkHelper;
import com.dorvinor.android.sdk.models.SdkError;

import org.json.JSONArray;
import org.json.JSONException;

class SdkErrorLogToFile {

    private SdkError sdkError;

    SdkErrorLogToFile(SdkError sdkError) {
        this.sdkError = sdkError;
    }

    void save() {
        // One writer at a time: each save reads the whole log and writes it back.
        synchronized (SdkErrorLogToFile.class) {
            write();
        }
    }

    private void write() {
        SdkErrorLogger.logD("Start log to file");

        String dataStringFromFile = DiskSdkErrorStorage.readFromFile(DorvinorSdkHelper.getContext());
        String dataStringToFile = "";

        if (dataStringFromFile.equals("")) {
            JSONArray jsonArray = new JSONArray();
            // A missing or empty log starts a new one-element array.
            jsonArray.put(sdkError.toJSONObject());
            dataStringToFile = jsonArray.toString();
        } else {
            try {
                JSONArray jsonArray = new JSONArray(dataStringFromFile);
                jsonArray.put(sdkError.toJSONObject());
                dataStringToFile = jsonArray.toString();
            } catch (JSONException e) {
                // An unparsable log is wiped and this error is dropped, since dataStringToFile
                // stays empty.
                DiskSdkErrorStorage.saveInFile(DorvinorSdkHelper.getContext(), "");
            }
        }

        // Empty only after a parse failure, since the other branch always fills it with an array
        // string.
        if (!dataStringToFile.equals("")) {
            DiskSdkErrorStorage.saveInFile(DorvinorSdkHelper.getContext(), dataStringToFile);
            SdkErrorLogger.logD("Done log to file");
        } else {
            SdkErrorLogger.logD("Stop log to file, nothing to save");
        }

    }
}
