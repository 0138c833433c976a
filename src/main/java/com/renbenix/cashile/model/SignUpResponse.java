package com.renbenix.cashile.model;

/**
 * Answer of the sign-up requests: a token on success, else only the server's message.
 */
public class SignUpResponse {
    private String token;
    private String phone;
    private String email;
    private String firstName;
    private String lastName;
    private String message;

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMessage() {
        return message;
    }
}
