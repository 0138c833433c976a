/*
 * Checked exception carrying a message, used here for HTTP status codes.
 */
package com.dorvinor.android.sdk.utils;

public class ApiException extends Exception {

    public ApiException(String detailMessage) {
        super(detailMessage);
    }
}
