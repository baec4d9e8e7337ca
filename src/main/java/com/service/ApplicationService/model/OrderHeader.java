/*
 * Holds one order header as exchanged in JSON through Gson, with each @SerializedName naming the
 * external key of its field. Every value, amounts and dates included, is kept as a String.
 * OrderService fills it from an OrderHeaderDto or an OrderHeaderUpdateDto and hands it to
 * OrderComponent, and lists of it come back from that same component.
 */
package com.service.ApplicationService.model;

import com.google.gson.annotations.SerializedName;

/**
 * OrderHeader Model.
 */
public class OrderHeader {

    /**
     * This is the key of the header under the external name "No". OrderService.createOrderHeader
     * never sets it, so a newly built header is sent with it null.
     */
    @SerializedName("No")
    private String no;

    /**
     * Mapped to Sell_to_Customer_No, which is the same name OrderService uses in its filter when
     * listing headers for one customer.
     */
    @SerializedName("Sell_to_Customer_No")
    private String customerId;

    @SerializedName("Document_Type")
    private String documentType;

    @SerializedName("External_Document_No")
    private String externalDocumentNumber;

    @SerializedName("Your_Reference")
    private String reference;

    /**
     * The Java name is spelled compaign while the JSON key is Campaign_No. Only the annotation
     * decides the wire name, and OrderService calls the accessors with this same spelling, so a
     * rename has to follow through to those calls.
     */
    @SerializedName("Campaign_No")
    private String compaignNumber;

    /**
     * Dates are carried as plain strings, and no format is checked or parsed here.
     */
    @SerializedName("Shipment_Date")
    private String shipmentDate;

    @SerializedName("Requested_Delivery_Date")
    private String requestedDeliveryDate;

    @SerializedName("Delivery_Advice")
    private String deliveryAdvice;

    @SerializedName("Delivery_Notice")
    private String deliveryNotice;

    @SerializedName("Web_order")
    private String webOrder;

    @SerializedName("Web_order_type")
    private String webOrderType;

    /**
     * Amount and Amount_Including_VAT are text, not numbers. They have no counterpart in
     * OrderHeaderDto, so OrderService never sets them when it builds a header to send.
     */
    @SerializedName("Amount")
    private String amount;

    @SerializedName("Amount_Including_VAT")
    private String amountVAT;

    @SerializedName("Web_Payment_status")
    private String webPaymentStatus;

    /**
     * The field name starts with a capital W, unlike the others. The annotation fixes the JSON key
     * and the accessors are named getWebPaymentId and setWebPaymentId, so Gson's key does not
     * depend on that casing.
     */
    @SerializedName("Web_Payment_ID")
    private String WebPaymentId;

    @SerializedName("Delivery_Advice_Phone_No")
    private String deliveryAdvicePhoneNo;

    @SerializedName("Ship_to_Code")
    private String shipToCode;

    @SerializedName("Shipment_Method_Code")
    private String shipmentMethodCode;

    public String getNo() {
        return no;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getDocumentType() {
        return documentType;
    }

    public String getExternalDocumentNumber() {
        return externalDocumentNumber;
    }

    public String getReference() {
        return reference;
    }

    public String getCompaignNumber() {
        return compaignNumber;
    }

    public String getShipmentDate() {
        return shipmentDate;
    }

    public String getRequestedDeliveryDate() {
        return requestedDeliveryDate;
    }

    public String getDeliveryAdvice() {
        return deliveryAdvice;
    }

    public String getDeliveryNotice() {
        return deliveryNotice;
    }

    public String getWebOrder() {
        return webOrder;
    }

    public String getWebOrderType() {
        return webOrderType;
    }

    public String getAmount() {
        return amount;
    }

    public String getAmountVAT() {
        return amountVAT;
    }

    public String getWebPaymentStatus() {
        return webPaymentStatus;
    }

    public String getWebPaymentId() {
        return WebPaymentId;
    }

    public String getDeliveryAdvicePhoneNo() {
        return deliveryAdvicePhoneNo;
    }

    public String getShipToCode() {
        return shipToCode;
    }

    public String getShipmentMethodCode() {
        return shipmentMethodCode;
    }

    public void setNo(final String no) {
        this.no = no;
    }

    public void setCustomerId(final String customerId) {
        this.customerId = customerId;
    }

    public void setDocumentType(final String documentType) {
        this.documentType = documentType;
    }

    public void setExternalDocumentNumber(final String externalDocumentNumber) {
        this.externalDocumentNumber = externalDocumentNumber;
    }

    public void setReference(final String reference) {
        this.reference = reference;
    }

    public void setCompaignNumber(final String compaignNumber) {
        this.compaignNumber = compaignNumber;
    }

    public void setShipmentDate(final String shipmentDate) {
        this.shipmentDate = shipmentDate;
    }

    public void setRequestedDeliveryDate(final String requestedDeliveryDate) {
        this.requestedDeliveryDate = requestedDeliveryDate;
    }

    public void setDeliveryAdvice(final String deliveryAdvice) {
        this.deliveryAdvice = deliveryAdvice;
    }

    public void setDeliveryNotice(final String deliveryNotice) {
        this.deliveryNotice = deliveryNotice;
    }

    public void setWebOrder(final String webOrder) {
        this.webOrder = webOrder;
    }

    public void setWebOrderType(final String webOrderType) {
        this.webOrderType = webOrderType;
    }

    public void setAmount(final String amount) {
        this.amount = amount;
    }

    public void setAmountVAT(final String amountVAT) {
        this.amountVAT = amountVAT;
    }

    public void setWebPaymentStatus(final String webPaymentStatus) {
        this.webPaymentStatus = webPaymentStatus;
    }

    /**
     * The parameter shadows the field of the same capitalised name, which is why the assignment
     * needs this.
     */
    public void setWebPaymentId(final String WebPaymentId) {
        this.WebPaymentId = WebPaymentId;
    }

    public void setDeliveryAdvicePhoneNo(final String deliveryAdvicePhoneNo) {
        this.deliveryAdvicePhoneNo = deliveryAdvicePhoneNo;
    }

    public void setShipToCode(final String shipToCode) {
        this.shipToCode = shipToCode;
    }

    public void setShipmentMethodCode(final String shipmentMethodCode) {
        this.shipmentMethodCode = shipmentMethodCode;
    }
}
