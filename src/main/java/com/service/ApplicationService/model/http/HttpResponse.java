/*
 * Immutable pair of status and message that ErpComponent returns to services. The status is
 * CREATED or OK on success, and the ERP's own status on failure.
 */
package com.service.ApplicationService.model.http;

import org.springframework.http.HttpStatus;

/**
 * Status and message returned to the clients.
 */
public class HttpResponse {

    private final HttpStatus status;
    private final String message;

    public HttpResponse(final HttpStatus status, final String message) {
        this.status = status;
        this.message = message;
    }

    public HttpStatus getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
