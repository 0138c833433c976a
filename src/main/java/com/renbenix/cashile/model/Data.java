package com.renbenix.cashile.model;

/**
 * A contact as the server keeps it, and the body of POST friend/add. status is "member" for a
 * Cashile user and "pending" for an invited one.
 */
public class Data {
    private Long id;
    private String name;
    private String firstName;
    private String lastName;
    private String userName;
    private String phone;
    private String email;
    private String status;
    private String imageUrl;
    private Long created;

    public Data(Long id, String name, String firstName, String lastName, String userName,
                String phone, String email, String status, String imageUrl, Long created) {
        this.id = id;
        this.name = name;
        this.firstName = firstName;
        this.lastName = lastName;
        this.userName = userName;
        this.phone = phone;
        this.email = email;
        this.status = status;
        this.imageUrl = imageUrl;
        this.created = created;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getStatus() {
        return status;
    }
}
