package com.service.ApplicationService.model;

import com.google.gson.annotations.SerializedName;
import com.service.ApplicationService.model.dto.OrderLineDto;

/**
 * OrderLine Model: an order line as the ERP holds it, with the line number it gave.
 */
public class OrderLine extends OrderLineDto {

    /**
     * Filled from the ERP's reply; the number identifies the line within its order.
     */
    @SerializedName("Line_No")
    private Integer lineNo;

    @SerializedName("Description")
    private String description;

    public Integer getLineNo() {
        return lineNo;
    }

    public String getDescription() {
        return description;
    }
}
