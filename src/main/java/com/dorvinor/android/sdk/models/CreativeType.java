/*
 * Closed set of five creative kinds, from INTERSTITIAL to NOT_CREATIVE.
 */
package com.dorvinor.android.sdk.models;

public enum  CreativeType {
    INTERSTITIAL,
    OFFERWALL,
    NATIVE,
    VIDEO,
    NOT_CREATIVE;
}
