package com.digits.sdk.android;

/** Stand-in for Digits' callback of a phone number confirmation. */
public interface AuthCallback {
    void success(DigitsSession session, String phoneNumber);

    void failure(DigitsException exception);
}
