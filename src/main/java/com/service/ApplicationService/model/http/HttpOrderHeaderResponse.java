package com.service.ApplicationService.model.http;

import org.springframework.http.HttpStatus;

/**
 * Status and message of an order header call, with the header number in no.
 */
public record HttpOrderHeaderResponse(HttpStatus status, String no, String message) {
}
