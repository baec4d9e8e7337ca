/*
 * Result of an order line call: status and message, plus the order number and the line.
 */
package com.service.ApplicationService.model.http;

import com.service.ApplicationService.model.OrderLine;

import org.springframework.http.HttpStatus;

public record OrderLineRes(HttpStatus status, String message, String orderId, OrderLine line) {
}
