/*
 * Wraps one friend phone string, set at construction; the class has no getter for it.
 */
package com.renbenix.cashile.model;

public class ApproveRequest {
    private String friendPhone;

    public ApproveRequest(String friendPhone) {
        this.friendPhone = friendPhone;
    }
}
