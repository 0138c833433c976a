package com.dorvinor.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvinor.android.sdk.logger.SdkErrorLogger;
import com.dorvinor.android.sdk.models.ErrorType;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.io.File;

/** D8: an error the SDK tracks lands in its error log file, with the device and session data. */
public class DorvinorErrorLogTest extends DorvinorTestBase {

    @Test
    public void trackedErrorIsWrittenToTheErrorLog() throws Exception {
        DorvinorSdk.getInstance().init(app);
        SdkErrorLogger.trackError(ErrorType.CONNECTION_ERROR, new IllegalStateException("no route"));

        File log = new File(app.getFilesDir(), "errors_log_file.txt");
        waitFor(() -> read(log).contains("no route"));
        JSONArray errors = new JSONArray(read(log));
        JSONObject error = null;
        for (int i = 0; i < errors.length(); i++) {
            if (errors.getJSONObject(i).getString("stack_trace").contains("no route")) {
                error = errors.getJSONObject(i);
            }
        }
        assertEquals("CONNECTION_ERROR", error.getString("error_code"));
        assertEquals(app.getPackageName(), error.getString("bundle_id"));
        assertEquals(DorvinorSdk.getInstance().data.sessionId, error.getString("session_id"));
        assertTrue(error.has("error_id"));
    }
}
