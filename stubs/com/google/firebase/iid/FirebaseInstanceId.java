package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase instance ids, which need Google's push servers: this app instance's push
 * token is a random id made once per process.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
