/*
 * Page of price and stock records for clients: status, offset, size, count and a next-page link.
 */
package com.service.ApplicationService.model.ws;

import com.service.ApplicationService.model.Invariant;

import java.util.List;

import org.springframework.http.HttpStatus;

public record InvariantResponse(HttpStatus status, int offset, int size, int count, String nextLink, List<Invariant> invariants) {
}
