/*
 * Builds the relative query string for an ad request from a placement id, a creative type and an
 * optional screen orientation, combined with device data from DorvinorSdkHelper.getData().
 * getParamsString emits the parameters in a fixed order and URL-encodes the free-text device
 * fields through encodeParam. When no device data is available it logs the problem and returns
 * null.
 */
package com.dorvinor.android.sdk.utils;

import android.content.pm.ActivityInfo;

import com.dorvinor.android.sdk.DorvinorSdkHelper;
import com.dorvinor.android.sdk.logger.SdkErrorLogger;
import com.dorvinor.android.sdk.models.BaseAdRequestData;
import com.dorvinor.android.sdk.models.CreativeType;
import com.dorvinor.android.sdk.models.ErrorType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringParamsFormatter {

    private String placementId;
    /**
     * Null means the orientation parameter is left out entirely.
     */
    private Integer orientation = null;
    private CreativeType creativeType;

    public StringParamsFormatter(String placementId, CreativeType creativeType) {
        this(placementId, creativeType, null);
    }

    public StringParamsFormatter(String placementId, CreativeType creativeType, Integer orientation) {
        this.placementId = placementId;
        this.creativeType = creativeType;
        this.orientation = orientation;
    }

    public String getParamsString() {
        BaseAdRequestData data = DorvinorSdkHelper.getData();

        if (data != null) {
            StringBuilder builder = new StringBuilder();
            // The result starts with the path segment; e.g. placement 7 gives
            // get?c=7&device_brand=...&...&type=...
            builder.append("get");
            builder.append("?");
            builder.append("c=").append(placementId).append("&");
            // Only brand, model, OS version, carrier, language and bundle id go through
            // encodeParam; the other values, including the placement id, are appended as they are.
            builder.append("device_brand=").append(encodeParam(data.deviceCompany)).append("&");
            builder.append("device_model=").append(encodeParam(data.deviceModel)).append("&");
            builder.append("gaid=").append(data.advertisingId).append("&");
            builder.append("os=").append(data.os).append("&");
            builder.append("osv=").append(encodeParam(data.osVersion)).append("&");
            builder.append("osvc=").append(data.osVersionCode).append("&");
            builder.append("carrier=").append(encodeParam(data.carrier)).append("&");
            builder.append("connection_type=").append(ConnectionType.get()).append("&");
            builder.append("lang=").append(encodeParam(data.deviceLanguage)).append("&");
            builder.append("screen_w=").append(data.screenWidth).append("&");
            builder.append("screen_h=").append(data.screenHeight).append("&");
            builder.append("session_id=").append(data.sessionId).append("&");
            builder.append("bundle_id=").append(encodeParam(data.bundleId));

            // Orientation codes map to three words: any portrait variant gives portrait, any
            // landscape variant gives landscape, and anything else, such as sensor or unspecified,
            // gives none; e.g. SCREEN_ORIENTATION_SENSOR_LANDSCAPE yields orientation=landscape.
            if (orientation != null) {
                builder.append("&");
                builder.append("orientation=");
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ||
                        orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT ||
                        orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT ||
                        orientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT) {
                    builder.append("portrait");
                } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                        orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE ||
                        orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE ||
                        orientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE) {
                    builder.append("landscape");
                } else {
                    builder.append("none");
                }
            }

            // The separator comes here rather than after bundle_id, so the optional orientation
            // parameter fits in between without a doubled ampersand.
            builder.append("&");
            builder.append("sdk_v=").append(data.sdkVersion);
            builder.append("&");
            builder.append("gmt_minute_offset=").append(data.gmtMinutesOffset);
            builder.append("&");
            // The sent value is whatever the enum's toString() returns.
            builder.append("type=").append(creativeType.toString());

            return builder.toString();
        }

        // Logged as an internal error instead of thrown, so callers get null and must handle it.
        SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, new NullPointerException("BaseAdRequestData is null"));
        return null;
    }

    /**
     * If encoding fails, the parameter becomes an empty string and its key is still sent with no
     * value; e.g. a carrier of "A B" normally encodes to A+B.
     */
    private String encodeParam(String param) {
        String e = "";
        try {
            e = URLEncoder.encode(param, "utf-8");
        } catch (UnsupportedEncodingException ex) {
            SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, ex);
        }
        return e;
    }
}
