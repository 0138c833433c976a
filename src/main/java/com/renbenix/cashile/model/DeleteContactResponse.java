/*
 * Holds four read-only values: an action string, an int result that reads 0 when unset, a phone
 * string and a message string.
 */
package com.renbenix.cashile.model;

public class DeleteContactResponse {
    private String action;
    private int result;
    private String phone;
    private String message;

    public String getAction() {
        return action;
    }

    public int getResult() {
        return result;
    }

    public String getPhone() {
        return phone;
    }

    public String getMessage() {
        return message;
    }
}
