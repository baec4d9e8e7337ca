/*
 * Gson model of one item category read from the ERP. Parent_Category is mapped to parentCode and
 * holds the code of the parent category.
 */
package com.service.ApplicationService.model;

import com.google.gson.annotations.SerializedName;

/**
 * Category Model: an item category, under its parent category.
 */
public class Category {

    @SerializedName("Code")
    private String code;

    @SerializedName("Description")
    private String description;

    @SerializedName("Parent_Category")
    private String parentCode;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getParentCode() {
        return parentCode;
    }
}
