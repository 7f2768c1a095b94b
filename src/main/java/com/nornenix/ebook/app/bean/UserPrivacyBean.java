package com.nornenix.ebook.app.bean;

/**
 * The company details shown in the privacy and contact pages.
 */
public class UserPrivacyBean {
    private String company;
    private String address;
    private String phone;
    private String email;

    public String getCompany() {
        return company;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
