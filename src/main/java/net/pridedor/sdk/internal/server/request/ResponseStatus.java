/*
 * Request outcomes; listeners stay registered only after REQUEST_PROGRESS.
 */
package net.pridedor.sdk.internal.server.request;

public enum ResponseStatus {
    REQUEST_ERROR,
    REQUEST_PROGRESS,
    REQUEST_SUCCESS,
    REQUEST_CANCELED
}
