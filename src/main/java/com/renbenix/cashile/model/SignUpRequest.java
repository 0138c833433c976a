/*
 * Carries a phone, a password and a compatibility response, set only through the constructor and
 * never read back by this class.
 */
package com.renbenix.cashile.model;

public class SignUpRequest {
    private String phone;
    private String password;
    private String compatibilityResponse;

    public SignUpRequest(String phone, String password, String compatibilityResponse) {
        this.phone = phone;
        this.password = password;
        this.compatibilityResponse = compatibilityResponse;
    }
}
