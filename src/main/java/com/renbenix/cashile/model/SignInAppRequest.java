/*
 * Bundles a phone, a password and a compatibility response for app sign-in. The constructor stores
 * all three unchecked, and no accessor exposes them.
 */
package com.renbenix.cashile.model;

public class SignInAppRequest {
    private String phone;
    private String password;
    private String compatibilityResponse;

    public SignInAppRequest(String phone, String password, String compatibilityResponse) {
        this.phone = phone;
        this.password = password;
        this.compatibilityResponse = compatibilityResponse;
    }
}
