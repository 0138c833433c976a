package com.digits.sdk.android;

/** Stand-in for what a Digits confirmation is given: its callback and the number to offer. */
public class AuthConfig {

    final AuthCallback callback;
    final String phoneNumber;

    AuthConfig(AuthCallback callback, String phoneNumber) {
        this.callback = callback;
        this.phoneNumber = phoneNumber;
    }

    public static class Builder {
        private AuthCallback callback;
        private String phoneNumber = "";

        public Builder withAuthCallBack(AuthCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder withPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public AuthConfig build() {
            return new AuthConfig(callback, phoneNumber);
        }
    }
}
