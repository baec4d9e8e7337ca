/*
 * Gson model of a customer's ship-to address, read from and written to the ERP. Each
 * @SerializedName value is the ERP field name, so renaming a Java field leaves the JSON unchanged,
 * while editing an annotation changes what the ERP receives. Getters and setters cover every
 * field, so an address can be read in full or filled before it is sent.
 */
package com.service.ApplicationService.model;

import com.google.gson.annotations.SerializedName;

/**
 * DeliveryAddress Model: a ship-to address of a customer.
 */
public class DeliveryAddress {

    /**
     * Customer_No ties the address to its customer; here it is named customerId.
     */
    @SerializedName("Customer_No")
    private String customerId;

    @SerializedName("Code")
    private String code;

    @SerializedName("Name")
    private String name;

    @SerializedName("Address")
    private String address;

    @SerializedName("Address_2")
    private String address2;

    @SerializedName("City")
    private String city;

    @SerializedName("Post_Code")
    private String postCode;

    @SerializedName("Country_Region_Code")
    private String countryCode;

    @SerializedName("Phone_No")
    private String phone;

    public String getCustomerId() {
        return customerId;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Each setter only stores its value, so codes, lengths and nulls are not checked before the
     * address is serialized.
     */
    public void setCustomerId(final String customerId) {
        this.customerId = customerId;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setAddress(final String address) {
        this.address = address;
    }

    public void setAddress2(final String address2) {
        this.address2 = address2;
    }

    public void setCity(final String city) {
        this.city = city;
    }

    public void setPostCode(final String postCode) {
        this.postCode = postCode;
    }

    public void setCountryCode(final String countryCode) {
        this.countryCode = countryCode;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }
}
