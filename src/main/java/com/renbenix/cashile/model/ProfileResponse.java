package com.renbenix.cashile.model;

/**
 * Answer of POST user/personal/update: a result text on success, else a message.
 */
public class ProfileResponse {
    private String result;
    private String message;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
