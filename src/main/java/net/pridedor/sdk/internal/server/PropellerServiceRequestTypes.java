/*
 * Kinds of load the service can start, one per RequestManager call.
 */
package net.pridedor.sdk.internal.server;

public enum PropellerServiceRequestTypes {
    LOAD_INTERSTITIAL,
    LOAD_NATIVE_AD,
    LOAD_BEACON,
    LOAD_FILE
}
