/*
 * Page of attributes for clients: status, the offset and size requested, a count and a next-page
 * link.
 */
package com.service.ApplicationService.model.ws;

import com.service.ApplicationService.model.Attribut;

import java.util.List;

import org.springframework.http.HttpStatus;

public record AttributResponse(HttpStatus status, int offset, int size, int count, String nextLink, List<Attribut> attributes) {
}
