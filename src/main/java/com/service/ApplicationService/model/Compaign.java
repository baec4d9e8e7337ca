/*
 * Gson model of a sales campaign from the ERP, with its number, description and date range. The
 * starting and ending dates stay as the strings the ERP sends, unparsed.
 */
package com.service.ApplicationService.model;

import com.google.gson.annotations.SerializedName;

/**
 * Compaign Model: a sales campaign.
 */
public class Compaign {

    @SerializedName("No")
    private String no;

    @SerializedName("Description")
    private String description;

    @SerializedName("Starting_Date")
    private String startingDate;

    @SerializedName("Ending_Date")
    private String endingDate;

    public String getNo() {
        return no;
    }

    public String getDescription() {
        return description;
    }

    public String getStartingDate() {
        return startingDate;
    }

    public String getEndingDate() {
        return endingDate;
    }
}
