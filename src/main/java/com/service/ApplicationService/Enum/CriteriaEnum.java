package com.service.ApplicationService.Enum;

/**
 * The customer fields that customers are searched by, under the names the ERP gives them.
 */
public enum CriteriaEnum {
    /**
     * Each value is the ERP's field name, so changing it changes which field is searched.
     */
    EMAIL("WebShop_Email"),
    CUSTOM_DISC_GROUP("Customer_Disc_Group"),
    CUSTOMER_PRICE_GROUP("Customer_Price_Group"),
    CUSTOMER_CLASS("Customer_Class"),
    CUSTOM_WEB_ORDER("Web_order_type");

    private final String value;

    CriteriaEnum(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
