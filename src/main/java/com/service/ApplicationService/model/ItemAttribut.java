package com.service.ApplicationService.model;

import com.google.gson.annotations.SerializedName;

/**
 * ItemAttribut Model: one attribute value of an article.
 */
public class ItemAttribut {

    /**
     * One name and value pair; an article holds a list of them.
     */
    @SerializedName("Attribute")
    private String attribute;

    @SerializedName("Value")
    private String value;

    public String getAttribute() {
        return attribute;
    }

    public String getValue() {
        return value;
    }
}
