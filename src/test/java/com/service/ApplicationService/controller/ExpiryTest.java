/*
 * Checks against the full Spring context that every listed endpoint, reads and writes alike,
 * answers 403 with a JSON body whose status is FORBIDDEN and whose message is Access forbidden.
 * POST /order/line is the one exception: it still answers 200 with an empty body. The requests use
 * ERP keys such as C10000 and SO1001, but the expectations do not depend on that data.
 */
package com.service.ApplicationService.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.patch;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.service.ApplicationService.ErpStandInTest;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;

/**
 * Since 2025-01-18 every endpoint answers 403 "Access forbidden".
 */
class ExpiryTest extends ErpStandInTest {

    /**
     * MockMvc drives the controllers in-process, with no real HTTP connection.
     */
    @Autowired
    MockMvc mockMvc;

    @Test
    void everyEndpointAnswersAccessForbidden() throws Exception {
        // Write requests carry a JSON body and content type, and the parameterized ones carry
        // their query parameters, so each request is complete apart from being refused.
        List<RequestBuilder> requests = List.of(
                get("/order/header"), get("/order/header/SO1001"), get("/order/header/C10000/customer"),
                get("/order/header/WEB-501/document"), get("/order/line"), get("/order/line/SO1001"),
                get("/order/line/document/Order"), get("/articles"), get("/articles/1000"),
                get("/articles/category/LIGHTING/list"), get("/articles/manufacture/LUMO/list"), get("/article/picture/1000"),
                get("/articles/UpdatePriceInventory"), get("/articles/1000/UpdatePriceInventory"),
                get("/articles/UpdatePriceInventory/date?startDate=2024-01-01&endDate=2024-12-31"),
                get("/articles/dateModified?startDate=2024-01-01&endDate=2024-12-31"), get("/availability"),
                get("/customers"), get("/customer/C10000"), get("/customer/email/anna@example.com"),
                get("/customers/customerDiscGroup/RETAIL"), get("/customers/customerPriceGroup/VIP"),
                get("/customers/customerClass/PRIVATE"), get("/customers/webOrder/B2C"),
                post("/customer").contentType(MediaType.APPLICATION_JSON).content("{\"name\":\"x\"}"),
                patch("/customer/C10000").contentType(MediaType.APPLICATION_JSON).content("{\"city\":\"x\"}"),
                post("/deliveryAddress").contentType(MediaType.APPLICATION_JSON).content("{\"customerId\":\"C10000\"}"),
                patch("/deliveryAddress?idCustomer=C10000&id=HOME").contentType(MediaType.APPLICATION_JSON).content("{\"city\":\"x\"}"),
                get("/category"), get("/category/FURNITURE/nodes"), get("/attribut"), get("/attribut/COLOUR/nodes"),
                get("/country"), get("/country/DE"), get("/campaign"),
                post("/convertOffer?offerNo=SO1005"), post("/releaseOrder?orderNo=SO1001"),
                patch("/updateLink/1000").contentType(MediaType.APPLICATION_JSON).content("{\"link\":\"x\"}"),
                post("/order/header").contentType(MediaType.APPLICATION_JSON).content("{\"customerId\":\"C10000\"}"),
                patch("/order/header/SO1001/Order").contentType(MediaType.APPLICATION_JSON).content("{\"reference\":\"x\"}"));
        // The loop stops at the first request that breaks an expectation, so a failure reports
        // only that endpoint.
        for (RequestBuilder request : requests) {
            mockMvc.perform(request).andExpect(status().isForbidden())
                    .andExpect(jsonPath("$.status").value("FORBIDDEN"))
                    .andExpect(jsonPath("$.message").value("Access forbidden"));
        }
        // POST /order/line is checked outside the loop because it is not refused, and its body is
        // the empty string.
        mockMvc.perform(post("/order/line").contentType(MediaType.APPLICATION_JSON).content("[{\"orderId\":\"SO1001\"}]"))
                .andExpect(status().isOk()).andExpect(content().string(""));
    }
}
