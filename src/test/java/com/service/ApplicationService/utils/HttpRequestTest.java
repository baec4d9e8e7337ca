/*
 * Checks how HttpRequest builds the next-page link from the request URL and the paging numbers,
 * with and without date and category parameters.
 */
package com.service.ApplicationService.utils;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class HttpRequestTest {

    @Test
    void nextLinkMovesTheOffsetOnAFullPageAndEndsOnAShortOne() {
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/order/header");
        request.setQueryString("offset=10&size=5");

        // Offset 10 plus size 5 gives 15 when all 5 of 5 came back; with only 4 the page was the
        // last, so no link. The mock request defaults to localhost on port 80, hence no port.
        assertThat(HttpRequest.getNextLink(request, 10, 5, 5)).isEqualTo("http://localhost/order/header?offset=15&size=5");
        assertThat(HttpRequest.getNextLink(request, 10, 5, 4)).isNull();
        // The dates follow offset and size, and the null category adds no parameter.
        assertThat(HttpRequest.getNextLinkWithDateAndCategory(request, 10, 5, 5, "2024-01-01", "2024-12-31", null))
                .isEqualTo("http://localhost/order/header?offset=15&size=5&startDate=2024-01-01&endDate=2024-12-31");
    }
}
