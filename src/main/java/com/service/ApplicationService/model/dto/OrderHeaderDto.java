/*
 * Carries the values a caller supplies to create an order header, with no JSON key mapping.
 * OrderService.createOrderHeader copies each of its sixteen fields one by one into an OrderHeader
 * with the matching name. A field added here is therefore not sent unless that copy step is
 * extended as well.
 */
package com.service.ApplicationService.model.dto;

/**
 * Unlike OrderHeader, it has no No, Amount or Amount_Including_VAT field, so a created header
 * cannot carry a number or amounts from the caller.
 */
public class OrderHeaderDto {
    /**
     * Becomes Sell_to_Customer_No on the OrderHeader built from this object.
     */
    private String customerId;
    private String documentType;
    private String externalDocumentNumber;
    private String reference;
    /**
     * Spelled compaign to match the OrderHeader accessors that OrderService pairs it with.
     */
    private String compaignNumber;
    private String shipmentDate;
    private String requestedDeliveryDate;
    private String deliveryAdvice;
    private String deliveryNotice;
    private String webOrder;
    private String webOrderType;
    private String webPaymentStatus;
    /**
     * Starts with a capital W like the matching OrderHeader field. The setter's parameter shadows
     * it, hence the use of this in the assignment.
     */
    private String WebPaymentId;
    private String deliveryAdvicePhoneNo;
    private String shipToCode;
    private String shipmentMethodCode;

    /**
     * Leaves every field null. Nothing here checks that any field is set, so a header can be built
     * with all values null.
     */
    public OrderHeaderDto() {
    }

    public String getCustomerId() {
        return customerId;
    }

    /**
     * Here the document type comes from the object, whereas an update takes it as a separate
     * argument in OrderService.updateOrderHeader to address the record.
     */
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

    public void setWebPaymentStatus(final String webPaymentStatus) {
        this.webPaymentStatus = webPaymentStatus;
    }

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
