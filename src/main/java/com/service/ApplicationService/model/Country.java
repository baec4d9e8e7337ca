/*
 * Gson model of a country or region from the ERP, pairing its code with its name.
 */
package com.service.ApplicationService.model;

import com.google.gson.annotations.SerializedName;

/**
 * Country Model.
 */
public class Country {

    @SerializedName("Code")
    private String code;

    @SerializedName("Name")
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
