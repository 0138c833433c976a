package com.renbenix.cashile.model;

/**
 * Answer of the social sign-in: as TokenResponse, plus the names and e-mail the network gave.
 * finishedSignUp is 0 while the profile is still to be completed.
 */
public class SignInNetworkResponse {
    private String token;
    private long id;
    private long finishedSignUp;
    private String email;
    private String firstName;
    private String lastName;
    private String message;

    public String getToken() {
        return token;
    }

    public long getId() {
        return id;
    }

    public long getFinishedSignUp() {
        return finishedSignUp;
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
