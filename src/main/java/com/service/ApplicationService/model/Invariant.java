/*
 * Gson model of a price and stock record, read from the ERP's item variant resource by
 * ArticleService. Each record carries its item number, variant code and category. Price, inventory
 * and modification date are all kept as the strings the ERP sends.
 */
package com.service.ApplicationService.model;

import com.google.gson.annotations.SerializedName;

/**
 * Invariant Model: the price and stock of an article (or of one of its variants).
 */
public class Invariant {

    @SerializedName("Item_No")
    private String itemNo;

    @SerializedName("Variant_Code")
    private String variantCode;

    @SerializedName("Item_Category_Code")
    private String categoryCode;

    @SerializedName("Unit_Price")
    private String unitPrice;

    @SerializedName("Inventory")
    private String inventory;

    @SerializedName("Last_Date_Modified")
    private String lastDateModified;

    public String getItemNo() {
        return itemNo;
    }

    public String getVariantCode() {
        return variantCode;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getInventory() {
        return inventory;
    }

    public String getLastDateModified() {
        return lastDateModified;
    }
}
