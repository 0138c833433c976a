package com.nativex.monetization.enums;

/** Stand-in for NativeX's ad events: an ad fetched, or none to fetch. */
public enum AdEvent {
    FETCHED,
    NO_AD
}
