package com.digits.sdk.android;

/** Stand-in for Digits' error. */
public class DigitsException extends RuntimeException {
    public DigitsException(String message) {
        super(message);
    }
}
