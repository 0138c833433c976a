package com.renbenix.cashile.model;

/**
 * The user as GET user/info returns it. The phone has no leading "+"; memberSince is in epoch
 * milliseconds.
 */
public class UserInfoData {
    private String phone;
    private String firstName;
    private String lastName;
    private String userName;
    private String email;
    private String imageUrl;
    private double balance;
    private long memberSince;

    public UserInfoData(UserInfoData userInfoData) {
        phone = userInfoData.phone;
        firstName = userInfoData.firstName;
        lastName = userInfoData.lastName;
        userName = userInfoData.userName;
        email = userInfoData.email;
        imageUrl = userInfoData.imageUrl;
        balance = userInfoData.balance;
        memberSince = userInfoData.memberSince;
    }

    public String getPhone() {
        return phone;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getBalance() {
        return balance;
    }

    public long getMemberSince() {
        return memberSince;
    }
}
