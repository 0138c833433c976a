/*
 * Captures one SDK error report with its device, app and session context, and turns it into a JSON
 * object under the fixed keys declared below. The constructor stamps each instance with its own
 * time and random ID, so two reports built from the same arguments still differ. Nothing changes
 * after construction, so toJSONObject gives the same content on every call.
 */
package com.dorvinor.android.sdk.models;

import com.dorvinor.android.sdk.logger.SdkErrorLogger;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkError {

    /**
     * Wire keys used by toJSONObject. The placement ID goes under the single-letter key "c", so
     * anything reading this JSON must look for "c" rather than a descriptive name.
     */
    public static final String JSON_FIELD_ERROR_ID = "error_id";
    public static final String JSON_FIELD_PLACEMENT_ID = "c";
    public static final String JSON_FIELD_CODE_ERROR = "error_code";
    public static final String JSON_FIELD_STACK_TRACE = "stack_trace";
    public static final String JSON_FIELD_ERROR_TIME = "error_date";
    public static final String JSON_FIELD_SESSION_ID = "session_id";
    public static final String JSON_FIELD_APP_START_TIME = "app_start_time";
    public static final String JSON_FIELD_BUNDLE_ID = "bundle_id";
    public static final String JSON_FIELD_OS = "os";
    public static final String JSON_FIELD_OS_VERSION = "os_version";
    public static final String JSON_FIELD_SDK_VERSION = "sdk_version";
    public static final String JSON_FIELD_GAID = "gaid";
    public static final String JSON_FIELD_CONNECTION_TYPE = "connection_type";
    public static final String JSON_FIELD_DEVICE_COMPANY = "device_brand";
    public static final String JSON_FIELD_DEVICE_MODEL = "device_model";
    public static final String JSON_FIELD_DEVICE_LANGUAGE = "device_language";
    public static final String JSON_FIELD_CARRIER = "carrier";
    public static final String JSON_FIELD_SCREEN_WIDTH = "screen_width";
    public static final String JSON_FIELD_SCREEN_HEIGHT = "screen_height";
    public static final String JSON_FIELD_ORIENTATION = "orientation";
    public static final String JSON_FIELD_GMT_MINUTE_OFFSET = "gmt_minute_offset";
    public static final String JSON_FIELD_TOTAL_RAM_SIZE = "total_ram_size";
    public static final String JSON_FIELD_AVAILABLE_RAM_SIZE = "available_ram_size";

    /**
     * Seconds since the Unix epoch as a decimal string, set once in the constructor.
     */
    private String errorTime;
    private String errorId;
    private String placementId;
    private ErrorType codeError;
    private String stackTrace;
    private String sessionId;
    private String appStartTime;
    private String bundleId;
    private String os;
    private String osVersion;
    private String sdkVersion;
    private String gaid;
    private String connectionType;
    private String deviceCompany;
    private String deviceModel;
    private String deviceLanguage;
    private String carrier;
    private String screenWidth;
    private String screenHeight;
    private String orientation;
    private String gmtMinuteOffset;
    private String totalRamSize;
    private String availableRamSize;

    public SdkError(String placementId, ErrorType codeError, String stackTrace, String sessionId, String appStartTime, String bundleId,
                    String os, String osVersion, String sdkVersion, String gaid, String connectionType,
                    String deviceCompany, String deviceModel, String deviceLanguage, String carrier,
                    String screenWidth, String screenHeight, String orientation, String gmtMinuteOffset,
                    String totalRamSize, String availableRamSize) {
        // Integer division drops the milliseconds, so a clock reading of 12,345 ms becomes "12".
        // Two errors in the same second share a time and are told apart only by errorId.
        this.errorTime = String.valueOf(System.currentTimeMillis() / 1000);
        // A fresh random UUID for each instance, so each report has its own identifier whatever
        // its other fields hold.
        this.errorId = UUID.randomUUID().toString();
        // The remaining arguments are stored as given, with no null or empty checks.
        this.placementId = placementId;
        this.codeError = codeError;
        this.stackTrace = stackTrace;
        this.sessionId = sessionId;
        this.appStartTime = appStartTime;
        this.bundleId = bundleId;
        this.os = os;
        this.osVersion = osVersion;
        this.sdkVersion = sdkVersion;
        this.gaid = gaid;
        this.connectionType = connectionType;
        this.deviceCompany = deviceCompany;
        this.deviceModel = deviceModel;
        this.deviceLanguage = deviceLanguage;
        this.carrier = carrier;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.orientation = orientation;
        this.gmtMinuteOffset = gmtMinuteOffset;
        this.totalRamSize = totalRamSize;
        this.availableRamSize = availableRamSize;
    }

    /**
     * Builds a new JSONObject on each call from the stored fields. A null field leaves its key
     * out, because JSONObject.put with a null value removes the name. If a JSONException is
     * thrown, the keys added before it stay and the partly filled object is still returned.
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(JSON_FIELD_PLACEMENT_ID, placementId);
            jsonObject.put(JSON_FIELD_ERROR_ID, errorId);
            // The enum is put as an object and is written as its name when the JSON is serialized.
            jsonObject.put(JSON_FIELD_CODE_ERROR, codeError);
            jsonObject.put(JSON_FIELD_STACK_TRACE, stackTrace);
            jsonObject.put(JSON_FIELD_ERROR_TIME, errorTime);
            jsonObject.put(JSON_FIELD_SESSION_ID, sessionId);
            jsonObject.put(JSON_FIELD_APP_START_TIME, appStartTime);
            jsonObject.put(JSON_FIELD_BUNDLE_ID, bundleId);
            jsonObject.put(JSON_FIELD_OS, os);
            jsonObject.put(JSON_FIELD_OS_VERSION, osVersion);
            jsonObject.put(JSON_FIELD_SDK_VERSION, sdkVersion);
            jsonObject.put(JSON_FIELD_GAID, gaid);
            jsonObject.put(JSON_FIELD_CONNECTION_TYPE, connectionType);
            jsonObject.put(JSON_FIELD_DEVICE_COMPANY, deviceCompany);
            jsonObject.put(JSON_FIELD_DEVICE_MODEL, deviceModel);
            jsonObject.put(JSON_FIELD_DEVICE_LANGUAGE, deviceLanguage);
            jsonObject.put(JSON_FIELD_CARRIER, carrier);
            jsonObject.put(JSON_FIELD_SCREEN_WIDTH, screenWidth);
            jsonObject.put(JSON_FIELD_SCREEN_HEIGHT, screenHeight);
            jsonObject.put(JSON_FIELD_ORIENTATION, orientation);
            jsonObject.put(JSON_FIELD_GMT_MINUTE_OFFSET, gmtMinuteOffset);
            jsonObject.put(JSON_FIELD_TOTAL_RAM_SIZE, totalRamSize);
            jsonObject.put(JSON_FIELD_AVAILABLE_RAM_SIZE, availableRamSize);

        } catch (JSONException e) {
            // A JSONException is logged as INTERNAL_ERROR and swallowed here, so it never reaches
            // the caller.
            SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, e);
        }

        return jsonObject;
    }
}
