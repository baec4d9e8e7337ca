package com.service.ApplicationService.model;

import com.google.gson.annotations.SerializedName;

/**
 * Picture Model: an article's picture, with the link that serves its bytes from this service.
 */
public class Picture {

    @SerializedName("Content_Type")
    private String contentType;

    /**
     * Has no ERP field name; it is set after the record is read.
     */
    private String linkUrl;

    public String getContentType() {
        return contentType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(final String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
