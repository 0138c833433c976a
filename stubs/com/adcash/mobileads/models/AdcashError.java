package com.adcash.mobileads.models;

/** Stand-in for Adcash's reasons why an ad failed. */
public enum AdcashError {
    NO_NETWORK,
    REQUEST_FAILED,
    NETWORK_FAILURE,
    NO_AD,
    NOT_READY,
    ALREADY_DISPLAYED
}
