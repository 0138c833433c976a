package com.renbenix.cashile.model;

/**
 * Body of POST auth/signup/finish.
 */
public class SignUpFinishRequest {
    private String email;
    private String firstName;
    private String lastName;
    private String phone;

    public SignUpFinishRequest(String email, String firstName, String lastName, String phone) {
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phone = phone;
    }
}
