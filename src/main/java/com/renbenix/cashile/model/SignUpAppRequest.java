/*
 * Holds a phone and a password for sign-up, fixed by the constructor, with no accessors.
 */
package com.renbenix.cashile.model;

public class SignUpAppRequest {
    private String phone;
    private String password;

    public SignUpAppRequest(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }
}
