/*
 * Gson model of a web-shop article as the ERP lists it, plus two fields filled after reading.
 * picture and attributes carry no @SerializedName; ArticleService sets them from separate requests
 * filtered on the article's number.
 */
package com.service.ApplicationService.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * EcomItem Model: an article of the web shop, with its picture and attributes.
 */
public class EcomItem {

    @SerializedName("No")
    private String no;

    @SerializedName("Description")
    private String description;

    @SerializedName("Item_Category_Code")
    private String categoryCode;

    @SerializedName("Manufacturer_Code")
    private String manufacturerCode;

    /**
     * Unit_Price stays the string the ERP sends; no number parsing happens here.
     */
    @SerializedName("Unit_Price")
    private String unitPrice;

    @SerializedName("Last_Date_Modified")
    private String lastDateModified;

    @SerializedName("WebShop_Link")
    private String link;

    /**
     * Set by ArticleService from the picture resource, and left null when the component returns
     * none.
     */
    private Picture picture;

    /**
     * Set by ArticleService from the attribute resource; an article with no attributes gets an
     * empty list, not null.
     */
    private List<ItemAttribut> attributes;

    public String getNo() {
        return no;
    }

    public String getDescription() {
        return description;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getManufacturerCode() {
        return manufacturerCode;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getLastDateModified() {
        return lastDateModified;
    }

    public String getLink() {
        return link;
    }

    public Picture getPicture() {
        return picture;
    }

    public List<ItemAttribut> getAttributes() {
        return attributes;
    }

    public void setPicture(final Picture picture) {
        this.picture = picture;
    }

    public void setAttributes(final List<ItemAttribut> attributes) {
        this.attributes = attributes;
    }
}
