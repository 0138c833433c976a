package com.renbenix.cashile.model;

/**
 * A contact as the contacts screen lists it, from the server or the phone. Equal name, phone,
 * e-mail and status make equal contacts, so sets drop copies.
 */
public class ContactCashile {
    private String userName;
    private String userPhone;
    private String userEmail;
    private String status;

    public ContactCashile(String userName, String userPhone, String userEmail, String status) {
        this.userName = userName;
        this.userPhone = userPhone;
        this.userEmail = userEmail;
        this.status = status;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ContactCashile)) {
            return false;
        }
        ContactCashile that = (ContactCashile) o;
        return java.util.Objects.equals(userName, that.userName)
                && java.util.Objects.equals(userPhone, that.userPhone)
                && java.util.Objects.equals(userEmail, that.userEmail)
                && java.util.Objects.equals(status, that.status);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(userName, userPhone, userEmail, status);
    }
}
