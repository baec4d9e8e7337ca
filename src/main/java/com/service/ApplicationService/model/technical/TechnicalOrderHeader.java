package com.service.ApplicationService.model.technical;

import com.google.gson.annotations.SerializedName;

/**
 * The ETag and number of an order header, read before it is updated.
 */
public class TechnicalOrderHeader {

    /**
     * The ERP's ETag, read before an update to guard it against concurrent changes.
     */
    @SerializedName("@odata.etag")
    private String etagData;

    @SerializedName("No")
    private String no;

    public String getEtagData() {
        return etagData;
    }

    public String getNo() {
        return no;
    }
}
