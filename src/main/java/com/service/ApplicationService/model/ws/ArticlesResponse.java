/*
 * Page of articles for clients: status, the offset and size requested, a count and a next-page
 * link.
 */
package com.service.ApplicationService.model.ws;

import com.service.ApplicationService.model.EcomItem;

import java.util.List;

import org.springframework.http.HttpStatus;

public record ArticlesResponse(HttpStatus status, int offset, int size, int count, String nextLink, List<EcomItem> articles) {
}
