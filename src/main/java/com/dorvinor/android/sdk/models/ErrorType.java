/*
 * Error categories carried by SdkError; the shown code logs INTERNAL_ERROR.
 */
package com.dorvinor.android.sdk.models;

public enum ErrorType {
    CONNECTION_ERROR,
    INTERNAL_ERROR,
    TIMEOUT;
}
