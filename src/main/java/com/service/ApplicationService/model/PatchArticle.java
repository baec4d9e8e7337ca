package com.service.ApplicationService.model;

import com.google.gson.annotations.SerializedName;

/**
 * The web shop's link of an article, sent to the ERP.
 */
public class PatchArticle {

    /**
     * The only field in the patch body, so the ERP is asked to change nothing else.
     */
    @SerializedName("WebShop_Link")
    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(final String link) {
        this.link = link;
    }
}
