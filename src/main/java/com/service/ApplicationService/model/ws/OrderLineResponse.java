/*
 * Page of order lines for clients: status, the offset and size requested, a count and a next-page
 * link.
 */
package com.service.ApplicationService.model.ws;

import com.service.ApplicationService.model.OrderLine;

import java.util.List;

import org.springframework.http.HttpStatus;

public record OrderLineResponse(HttpStatus status, int offset, int size, int count, String nextLink, List<OrderLine> orderLines) {
}
