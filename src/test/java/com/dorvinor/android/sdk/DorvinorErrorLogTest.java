package com.dorvinor.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dorvinor.android.sdk.logger.SdkErrorLogger;
import com.dorvinor.android.sdk.models.ErrorType;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** D8: an error the SDK tracks lands in its error log file. */
@RunWith(RobolectricTestRunner.class)
public class DorvinorErrorLogTest {

    @Test
    public void trackedErrorIsWrittenToTheErrorLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DorvinorSdk.getInstance().init(app);
        SdkErrorLogger.trackError(ErrorType.CONNECTION_ERROR, new IllegalStateException("no route"));

        File log = new File(app.getFilesDir(), "errors_log_file.txt");
        for (int i = 0; i < 200 && (!log.exists() || !new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("no route")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // init's own device-data lookup may log an error beside it (no Play services here)
        JSONArray errors = new JSONArray(new String(Files.readAllBytes(log.toPath()), "UTF-8"));
        JSONObject error = errors.getJSONObject(errors.length() - 1);
        for (int i = 0; i < errors.length(); i++) {
            if (errors.getJSONObject(i).getString("error_code").equals("CONNECTION_ERROR")) {
                error = errors.getJSONObject(i);
            }
        }
        assertEquals("CONNECTION_ERROR", error.getString("error_code"));
        assertTrue(error.getString("stack_trace").contains("no route"));
        assertEquals(app.getPackageName(), error.getString("bundle_id"));
    }
}
