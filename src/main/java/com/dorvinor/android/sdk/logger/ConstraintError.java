/*
 * Turns an error code and stack trace into an SdkError snapshot, adding the last placement, the
 * connection type, the screen orientation and the session and device fields from
 * DorvinorSdkHelper.getData(). LogErrorAsync and SdkErrorLogger call get() and save the result
 * only when it is not null.
 */
package com.dorvinor.android.sdk.logger;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;

import com.dorvinor.android.sdk.DorvinorSdkHelper;
import com.dorvinor.android.sdk.models.BaseAdRequestData;
import com.dorvinor.android.sdk.models.ErrorType;
import com.dorvinor.android.sdk.models.SdkError;
import com.dorvinor.android.sdk.utils.ConnectionType;

/**
 * Builds an SdkError from an error code and stack trace, plus device and session data taken from
 * DorvinorSdkHelper.
 */
class ConstraintError {

    private String codeError;
    private String stackTrace;

    ConstraintError(String codeError,
                    String stackTrace) {
        this.codeError = codeError;
        this.stackTrace = stackTrace;
    }

    public SdkError get() {
        SdkErrorLogger.logE(codeError);

        // valueOf throws IllegalArgumentException if codeError names no ErrorType constant, and
        // nothing here catches it.
        ErrorType errorType = ErrorType.valueOf(codeError);

        String orientation;
        Activity currentActivity = DorvinorSdkHelper.getLastActivity();
        if (currentActivity == null) {
            orientation = "none";
        } else {
            Display windowManager = currentActivity.getWindowManager().getDefaultDisplay();
            Point point = new Point();
            windowManager.getSize(point);

            // Orientation is judged from the display size of the last activity: 1080x1920 gives
            // portrait, while a square or wider size such as 1920x1080 gives landscape.
            if (point.x < point.y) { //Portrait
                orientation = "portrait";
            } else {
                orientation = "landscape";
            }
        }

        BaseAdRequestData baseData = DorvinorSdkHelper.getData();

        // Without base data no report is built; callers treat null as a failed log and skip
        // saving.
        if (baseData == null) {
            return null;
        }

        return new SdkError(DorvinorSdkHelper.getLastPlacementId(), errorType, stackTrace,
                baseData.sessionId, baseData.appStartTime, baseData.bundleId, baseData.os, baseData.osVersion, baseData.sdkVersion,
                baseData.advertisingId, ConnectionType.get(), baseData.deviceCompany, baseData.deviceModel, baseData.deviceLanguage,
                baseData.carrier, baseData.screenWidth, baseData.screenHeight, orientation, baseData.gmtMinutesOffset, baseData.totalRAMSize,
                baseData.availableRAMSize);
    }
}
