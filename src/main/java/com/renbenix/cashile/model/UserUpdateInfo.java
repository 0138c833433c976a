package com.renbenix.cashile.model;

/**
 * Body of POST user/update.
 */
public class UserUpdateInfo {
    private String email;
    private String firstName;
    private String lastName;
    private String userName;
    private String phone;

    public UserUpdateInfo(String email, String firstName, String lastName, String userName, String phone) {
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.userName = userName;
        this.phone = phone;
    }
}
