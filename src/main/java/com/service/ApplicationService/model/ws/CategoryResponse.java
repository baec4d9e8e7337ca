/*
 * Page of categories for clients: status, the offset and size requested, a count and a next-page
 * link.
 */
package com.service.ApplicationService.model.ws;

import com.service.ApplicationService.model.Category;

import java.util.List;

import org.springframework.http.HttpStatus;

public record CategoryResponse(HttpStatus status, int offset, int size, int count, String nextLink, List<Category> categories) {
}
