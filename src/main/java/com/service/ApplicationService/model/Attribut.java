package com.service.ApplicationService.model;

import com.google.gson.annotations.SerializedName;

/**
 * Attribut Model: a node of the attribute tree, under its parent node.
 */
public class Attribut {

    @SerializedName("Code")
    private String code;

    @SerializedName("Description")
    private String description;

    /**
     * Holds the Code of the parent node; the JSON name is the ERP's, so it must stay as it is.
     */
    @SerializedName("Parent_Code")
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
