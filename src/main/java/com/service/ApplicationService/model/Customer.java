/*
 * Carries one customer record in JSON through Gson, where each @SerializedName gives the external
 * key for its field. Every value, flags and codes included, is kept as a raw String, and the
 * delivery addresses come along as a list of DeliveryAddress. The class holds no logic: the
 * getters and setters only read and write the fields.
 */
package com.service.ApplicationService.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Customer Model.
 */
public class Customer {

    /**
     * Gson reads and writes this field under the key "No". The Java name idCustomer plays no part
     * in the JSON, so renaming the field leaves the wire format alone, but changing the annotation
     * changes it.
     */
    @SerializedName("No")
    private String idCustomer;
    @SerializedName("Name")
    private String name;
    @SerializedName("WebShop_Email")
    private String email;
    @SerializedName("Phone_No")
    private String phone;
    @SerializedName("Customer_Class")
    private String customerClass;
    @SerializedName("Customer_Disc_Group")
    private String customerDiscGroup;
    @SerializedName("Customer_Price_Group")
    private String customerPriceGroup;
    /**
     * Kept as the raw text from the payload. Nothing here parses it into a boolean, so callers
     * must compare the string themselves.
     */
    @SerializedName("WebShop_Allowed")
    private String webShopAllowed;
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
    @SerializedName("Web_order_type")
    private String webOrderType;
    /**
     * Like WebShop_Allowed, this is left as unparsed text.
     */
    @SerializedName("Blocked")
    private String blocked;
    private List<DeliveryAddress> deliveryAddress;

    public String getIdCustomer() {
        return idCustomer;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getCustomerClass() {
        return customerClass;
    }

    public String getCustomerDiscGroup() {
        return customerDiscGroup;
    }

    public String getCustomerPriceGroup() {
        return customerPriceGroup;
    }

    public String getWebShopAllowed() {
        return webShopAllowed;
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

    public String getWebOrderType() {
        return webOrderType;
    }

    public String getBlocked() {
        return blocked;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it show in this
     * Customer. It may be null.
     */
    public List<DeliveryAddress> getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setIdCustomer(final String idCustomer) {
        this.idCustomer = idCustomer;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

    public void setCustomerClass(final String customerClass) {
        this.customerClass = customerClass;
    }

    public void setCustomerDiscGroup(final String customerDiscGroup) {
        this.customerDiscGroup = customerDiscGroup;
    }

    public void setCustomerPriceGroup(final String customerPriceGroup) {
        this.customerPriceGroup = customerPriceGroup;
    }

    public void setWebShopAllowed(final String webShopAllowed) {
        this.webShopAllowed = webShopAllowed;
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

    public void setWebOrderType(final String webOrderType) {
        this.webOrderType = webOrderType;
    }

    public void setBlocked(final String blocked) {
        this.blocked = blocked;
    }

    /**
     * Stores the given list reference as it is, null included.
     */
    public void setDeliveryAddress(final List<DeliveryAddress> deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }
}
