/*
 * Uploads the pending error log and then trims it: doInBackground reads the whole file, collects
 * every error_id in it, POSTs the raw JSON array to the track/error endpoint, and on HTTP 200
 * rewrites the file without those ids. Entries appended by other threads between the read and the
 * rewrite survive, because only the ids that were sent are removed. Nothing is sent when the file
 * is empty or missing.
 */
package com.dorvinor.android.sdk.logger;

import android.content.Context;
import android.os.AsyncTask;

import com.dorvinor.android.sdk.DorvinorSdkHelper;
import com.dorvinor.android.sdk.models.ErrorType;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SdkErrorAsyncSend
        extends AsyncTask<Context, Void, Void> {

    private static final String urlString = DorvinorSdkHelper.baseApi() + "track/error";
    private Context context;

    @Override
    protected Void doInBackground(Context... params) {
        // Stored in a field because refreshErrorDoc reads the file again with it.
        context = params[0];

        String dataStringFromFile = DiskSdkErrorStorage.readFromFile(context);
        if (!dataStringFromFile.equals("")) {
            // Ids are taken before sending, so the later cleanup removes exactly what went out.
            List<String> ids = getIds(dataStringFromFile);
            // On a failed send the file is left as it is, and the errors go out again on the next
            // upload.
            if (send(dataStringFromFile)) {
                String dataStringToFile = refreshErrorDoc(ids);
                DiskSdkErrorStorage.saveInFile(context, dataStringToFile);
            }
        }
        return null;
    }

    private boolean send(String jsonData) {
        boolean responseCode = false;
        HttpURLConnection connection = null;
        try {
            SdkErrorLogger.logD("Sending error_log on server started.");

            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestMethod("POST");

            OutputStream writer = connection.getOutputStream();
            try {
                writer.write(jsonData.getBytes("UTF-8"));
            } finally {
                writer.close();
            }

            // Only status 200 counts as delivered; any other code, including other 2xx codes,
            // keeps the log.
            if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
                responseCode = true;
                SdkErrorLogger.logD("Error_log sent on server.");
            } else {
                SdkErrorLogger.logE("Error_log didn't sent on server.");
            }

        } catch (IOException e) {
            SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, e);
            SdkErrorLogger.logE("Error_log didn't send on server.");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return responseCode;
    }

    private List<String> getIds(String dataStringFromFile) {
        List<String> ids = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(dataStringFromFile);

            // If an entry lacks error_id, the JSONException stops the loop and only the ids
            // gathered so far are returned.
            for (int i = 0; i < jsonArray.length(); i++) {
                String id = jsonArray.getJSONObject(i).getString("error_id");
                ids.add(id);
            }
        } catch (JSONException e) {
            SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, e);
        }

        return ids;
    }

    private String refreshErrorDoc(List<String> ids) {
        // Rereads the file rather than reusing the sent text, so errors saved during the upload
        // are kept.
        String dataStringFromFile = DiskSdkErrorStorage.readFromFile(context);
        String dataStringToFile = "";

        try {
            JSONArray jsonOldArray = new JSONArray(dataStringFromFile);

            JSONArray jsonNewArray = new JSONArray();
            for (int i = 0; i < jsonOldArray.length(); i++) {
                JSONObject jsonObject = jsonOldArray.getJSONObject(i);
                if (!ids.contains(jsonObject.getString("error_id"))) {
                    jsonNewArray.put(jsonObject);
                }
            }

            // When every entry was sent the result stays "", so saveInFile leaves an empty file.
            if (jsonNewArray.length() > 0) {
                dataStringToFile = jsonNewArray.toString();
            }
        } catch (JSONException e) {
            SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, e);
            dataStringToFile = "";
        }
        return dataStringToFile;
    }
}
