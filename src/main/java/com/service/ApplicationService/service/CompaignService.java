/*
 * Fetches one page of campaigns from the ERP campaign resource and returns them mapped to
 * Compaign, with no filter applied.
 */
package com.service.ApplicationService.service;

import com.service.ApplicationService.component.ErpComponent;
import com.service.ApplicationService.config.AuthConfiguration;
import com.service.ApplicationService.model.Compaign;

import jakarta.servlet.http.HttpServletRequest;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class CompaignService {

    private final ErpComponent erpComponent;

    private final AuthConfiguration authConfiguration;

    @Value("${api.base_url}")
    private String baseUrl;

    @Value("${api.resource.campaignPath}")
    private String pathCampaign;

    public CompaignService(final ErpComponent erpComponent, final AuthConfiguration authConfiguration) {
        this.erpComponent = erpComponent;
        this.authConfiguration = authConfiguration;
    }

    public List<Compaign> getCompaignService(final int offset, final int size, final HttpServletRequest request) {
        // $top takes size and $skip takes offset, which counts records. So offset 10 with size 5
        // returns records 11 to 15 in the ERP's order.
        return erpComponent.fetchList(baseUrl + pathCampaign + "?$top=" + size + "&$skip=" + offset, authConfiguration, Compaign.class);
    }
}
