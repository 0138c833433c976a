/*
 * Collects email, password, first and last name, user name, network, network token and phone for
 * sign-up, all set in one constructor call.
 */
package com.renbenix.cashile.model;

public class SignUpData
{
    private String email;
    private String password;
    private String firstName;
    private String lastName;
    private String userName;
    private String network;
    private String networkToken;
    private String phone;

    /**
     * All eight arguments are Strings passed by position, so swapping two, such as email and
     * userName, still compiles; check each call site against this order.
     */
    public SignUpData(String email, String password, String firstName, String lastName, String userName, String network, String networkToken, String phone) {
        this.email = email;
        this.password = password;
        this.firstName = firstName;
        this.lastName = lastName;
        this.userName = userName;
        this.network = network;
        this.networkToken = networkToken;
        this.phone = phone;
    }
}
