/*
 * Gson model of an order line as clients send it and as it is posted to the ERP, with every field
 * written under the ERP's name. Document_Type and Document_No place the line in its document; here
 * Document_No is named orderId.
 */
package com.service.ApplicationService.model.dto;

import com.google.gson.annotations.SerializedName;

/**
 * An order line as the clients send it and as it is posted to the ERP.
 */
public class OrderLineDto {

    @SerializedName("Document_Type")
    private String documentType;

    @SerializedName("Document_No")
    private String orderId;

    @SerializedName("Type")
    private String type;

    @SerializedName("No")
    private String no;

    /**
     * Quantity and Unit_Price are boxed Doubles, so a value the client leaves out stays null
     * instead of becoming 0.
     */
    @SerializedName("Quantity")
    private Double quantity;

    @SerializedName("Unit_Price")
    private Double unitPrice;

    public String getDocumentType() {
        return documentType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getType() {
        return type;
    }

    public String getNo() {
        return no;
    }

    public Double getQuantity() {
        return quantity;
    }

    public Double getUnitPrice() {
        return unitPrice;
    }

    public void setDocumentType(final String documentType) {
        this.documentType = documentType;
    }

    public void setOrderId(final String orderId) {
        this.orderId = orderId;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setNo(final String no) {
        this.no = no;
    }

    public void setQuantity(final Double quantity) {
        this.quantity = quantity;
    }

    public void setUnitPrice(final Double unitPrice) {
        this.unitPrice = unitPrice;
    }
}
