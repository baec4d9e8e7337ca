/*
 * Reports whether the ERP answers by asking its item resource for a record count. The
 * constructor-injected ArticleComponent makes the call with the shared AuthConfiguration, and the
 * two @Value properties form the URL.
 */
package com.service.ApplicationService.service;

import com.service.ApplicationService.component.ArticleComponent;
import com.service.ApplicationService.config.AuthConfiguration;
import com.service.ApplicationService.model.http.HttpResponse;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class AvailabilityService {

    private final ArticleComponent articleComponent;

    private final AuthConfiguration authConfiguration;

    @Value("${api.base_url}")
    private String baseUrl;

    @Value("${api.resource.itemPath}")
    private String pathItem;

    public AvailabilityService(final ArticleComponent articleComponent, final AuthConfiguration authConfiguration) {
        this.articleComponent = articleComponent;
        this.authConfiguration = authConfiguration;
    }

    /**
     * 200 when the ERP counts its articles, 503 when it does not answer.
     */
    public HttpResponse checkApiStatus() {
        try {
            // The URL is a plain concatenation, so the base URL has to supply any separating
            // slash. The count is used only in the message.
            int count = articleComponent.getCountArticle(baseUrl + pathItem + "/$count", authConfiguration);
            return new HttpResponse(HttpStatus.OK, "The ERP is available with " + count + " articles");
        } catch (RuntimeException e) {
            return new HttpResponse(HttpStatus.SERVICE_UNAVAILABLE, "The ERP is not available");
        }
    }
}
