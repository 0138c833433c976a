/*
 * Holds an invite phone, an email and a name, set once by the constructor with no accessors or
 * checks.
 */
package com.renbenix.cashile.model;

public class ReferralRequest {
    private String invitePhone;
    private String email;
    private String name;

    public ReferralRequest(String invitePhone, String email, String name) {
        this.invitePhone = invitePhone;
        this.email = email;
        this.name = name;
    }
}
