package com.service.ApplicationService.utils;

import jakarta.servlet.http.HttpServletRequest;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.springframework.web.servlet.support.ServletUriComponentsBuilder;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * Links back to this service, built from the current request.
 */
public final class HttpRequest {

    private HttpRequest() {
    }

    /**
     * The base URL of this service: scheme, host, port and context path.
     */
    public static String getLink(final HttpServletRequest request) {
        // Keeps only the context path; the servlet path and query are dropped.
        return ServletUriComponentsBuilder.fromContextPath(request).toUriString();
    }

    /**
     * The link to the next page, or null once the page is short (count below size).
     */
    public static String getNextLink(final HttpServletRequest request, final int offset, final int size, final int count) {
        return getNextLinkWithDateAndCategory(request, offset, size, count, null, null, null);
    }

    /**
     * As getNextLink, also carrying the start date, end date and category when given.
     */
    public static String getNextLinkWithDateAndCategory(final HttpServletRequest request, final int offset, final int size, final int count,
                                                        final String startDate, final String endDate, final String category) {
        // A full page, with count equal to size, still gets a link even when nothing follows, so
        // the last page fetched may be empty.
        if (count < size) {
            return null;
        }
        // Starts from the whole current URL, so other query parameters are kept. Offset 0 and size
        // 50 give offset=50&size=50.
        UriComponentsBuilder builder = ServletUriComponentsBuilder.fromRequest(request)
                .replaceQueryParam("offset", offset + size)
                .replaceQueryParam("size", size);
        if (startDate != null) {
            builder.replaceQueryParam("startDate", startDate);
        }
        if (endDate != null) {
            builder.replaceQueryParam("endDate", endDate);
        }
        if (category != null) {
            builder.replaceQueryParam("category", category);
        }
        return builder.toUriString();
    }

    public static String encodeURL(final String value) {
        // URLEncoder uses form encoding, so a space becomes + rather than %20. A null value
        // throws.
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    /**
     * A value for a quoted OData literal in a URL: quotes doubled, then URL-encoded.
     */
    public static String encodeLiteral(final String value) {
        // Quotes are doubled before encoding, because once encoded they are %27 and replace would
        // miss them: O'Hara gives O%27%27Hara.
        return encodeURL(value.replace("'", "''"));
    }
}
