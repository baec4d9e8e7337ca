/*
 * Tests OrderService against the in-process ERP: listing headers and lines by page and filter,
 * finding a header, creating headers and lines, and updating headers. Created orders stay in the
 * ERP data shared by the whole run, so the sizes for all headers and for C20000 are checked only
 * as lower bounds. The last test shows that numbers and document types containing spaces are
 * encoded and matched whole.
 */
package com.service.ApplicationService.service;

import static org.assertj.core.api.Assertions.assertThat;

import com.service.ApplicationService.ErpStandInTest;
import com.service.ApplicationService.model.OrderHeader;
import com.service.ApplicationService.model.OrderLine;
import com.service.ApplicationService.model.dto.OrderHeaderDto;
import com.service.ApplicationService.model.dto.OrderHeaderUpdateDto;
import com.service.ApplicationService.model.dto.OrderLineDto;
import com.service.ApplicationService.model.http.HttpOrderHeaderResponse;
import com.service.ApplicationService.model.http.HttpResponse;
import com.service.ApplicationService.model.http.OrderLineRes;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

class OrderServiceTest extends ErpStandInTest {

    @Autowired
    OrderService orderService;

    @Test
    void listsOrderHeadersByPageCustomerAndExternalDocument() {
        assertThat(orderService.getListOrderHeaderService(0, 50)).hasSizeGreaterThan(2);
        // offset 1 counts records, so with size 2 it skips the first header and returns SO1002 and
        // SO1003.
        assertThat(orderService.getListOrderHeaderService(1, 2)).extracting(OrderHeader::getNo).containsExactly("SO1002", "SO1003");
        // Every returned header belongs to C20000. The count is a lower bound because
        // createsAnOrderHeader adds one for the same customer.
        assertThat(orderService.fetchListOrderHeaderByCustomerId("C20000", 0, 50)).hasSizeGreaterThan(1)
                .extracting(OrderHeader::getCustomerId).containsOnly("C20000");
        assertThat(orderService.fetchListOrderHeaderByExternalDocument("WEB-501", 0, 50))
                .extracting(OrderHeader::getNo).containsExactly("SO1001", "SO1003");
        assertThat(orderService.fetchListOrderHeaderByCustomerId("NOBODY", 0, 50)).isEmpty();
    }

    @Test
    void findsAnOrderHeaderByNumberAndNullForAnUnknownOne() {
        assertThat(orderService.getOrderHeaderServiceByNo("SO1004").getDocumentType()).isEqualTo("Quote");
        // An unknown number gives null, not an exception.
        assertThat(orderService.getOrderHeaderServiceByNo("SO9999")).isNull();
    }

    @Test
    void createsAnOrderHeaderUnderTheNumberTheErpGives() {
        OrderHeaderDto dto = new OrderHeaderDto();
        dto.setCustomerId("C20000");
        dto.setDocumentType("Order");
        dto.setExternalDocumentNumber("WEB-900");
        ResponseEntity<?> response = orderService.createOrderHeader(dto);

        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.CREATED);
        // The number is assigned by the ERP and read from the response body, so the header is
        // looked up by it rather than by a fixed value.
        String no = ((HttpOrderHeaderResponse) response.getBody()).no();
        assertThat(orderService.getOrderHeaderServiceByNo(no).getExternalDocumentNumber()).isEqualTo("WEB-900");
    }

    @Test
    void updatesAnOrderHeaderAndPassesOnTheErpsNotFound() {
        OrderHeaderUpdateDto dto = new OrderHeaderUpdateDto();
        dto.setReference("Changed by the shop");
        // The number and the document type together name the header to update.
        HttpResponse updated = orderService.updateOrderHeader(dto, "SO1002", "Order");

        assertThat(updated.getStatus()).isEqualTo(HttpStatus.OK);
        assertThat(updated.getMessage()).isEqualTo("Order header SO1002 updated");
        assertThat(orderService.getOrderHeaderServiceByNo("SO1002").getReference()).isEqualTo("Changed by the shop");
        // Only the reference changes and the customer stays C10000, so unset dto fields leave the
        // ERP's values alone.
        assertThat(orderService.getOrderHeaderServiceByNo("SO1002").getCustomerId()).isEqualTo("C10000");

        HttpResponse unknown = orderService.updateOrderHeader(dto, "SO9999", "Order");
        assertThat(unknown.getStatus()).isEqualTo(HttpStatus.NOT_FOUND);
        // An unknown header gives NOT_FOUND and a message that names the number.
        assertThat(unknown.getMessage()).contains("SO9999");
    }

    @Test
    void createsOrderLinesSendingZeroQuantityAndPriceAsNone() {
        // Sends three lines in one call: a normal one, one with zero quantity and price, and one
        // for an order that does not exist. The responses come back in the same order.
        List<ResponseEntity<?>> responses = orderService.createOrderLinesService(List.of(
                line("SO1003", 2.0, 19.5), line("SO1003", 0.0, 0.0), line("SO9999", 1.0, 1.0)));

        OrderLineRes created = (OrderLineRes) responses.get(0).getBody();
        assertThat(responses.get(0).getStatusCode()).isEqualTo(HttpStatus.CREATED);
        assertThat(created.orderId()).isEqualTo("SO1003");
        assertThat(created.line().getQuantity()).isEqualTo(2.0);
        OrderLine zero = ((OrderLineRes) responses.get(1).getBody()).line();
        // Zero quantity and zero price come back as null in the created line, not as 0.0.
        assertThat(zero.getQuantity()).isNull();
        assertThat(zero.getUnitPrice()).isNull();
        // The failed line is reported with BAD_REQUEST and a plain String body rather than an
        // OrderLineRes.
        assertThat(responses.get(2).getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
        assertThat((String) responses.get(2).getBody()).contains("does not exist");
        // The order now has three lines: the two created here plus the one SO1003 already had.
        assertThat(orderService.getLineOrdersByIdOrder(0, 50, "SO1003")).hasSize(3);
    }

    @Test
    void listsOrderLinesByPageOrderAndDocumentType() {
        assertThat(orderService.getLineOrders(0, 50)).hasSizeGreaterThan(5);
        assertThat(orderService.getLineOrders(0, 2)).hasSize(2);
        // Line numbers step by 10000 in the ERP data.
        assertThat(orderService.getLineOrdersByIdOrder(0, 50, "SO1001")).extracting(OrderLine::getLineNo).containsExactly(10000, 20000);
        assertThat(orderService.getLineOrdersByDocument(0, 50, "Quote")).hasSizeGreaterThan(2)
                .extracting(OrderLine::getDocumentType).containsOnly("Quote");
        assertThat(orderService.getLineOrdersByIdOrder(0, 50, "SO9999")).isEmpty();
    }

    @Test
    void sendsNumbersAndDocumentTypesWithSpacesEncoded() {
        // Both the customer id and the document type contain a space.
        OrderHeaderDto dto = new OrderHeaderDto();
        dto.setCustomerId("WALK IN");
        dto.setDocumentType("Blanket Order");
        String no = ((HttpOrderHeaderResponse) orderService.createOrderHeader(dto).getBody()).no();
        OrderLineDto blanketLine = line(no, 1.0, 5.0);
        blanketLine.setDocumentType("Blanket Order");
        orderService.createOrderLinesService(List.of(blanketLine));

        // Each lookup returns exactly the new order, so the filter matched the spaced value whole.
        assertThat(orderService.fetchListOrderHeaderByCustomerId("WALK IN", 0, 50)).extracting(OrderHeader::getNo).containsExactly(no);
        assertThat(orderService.getLineOrdersByDocument(0, 50, "Blanket Order")).extracting(OrderLine::getOrderId).containsExactly(no);
        assertThat(orderService.updateOrderHeader(new OrderHeaderUpdateDto(), no, "Blanket Order").getStatus()).isEqualTo(HttpStatus.OK);
        // SO 1001 does not match SO1001, because the space is sent encoded and kept rather than
        // dropped.
        assertThat(orderService.getOrderHeaderServiceByNo("SO 1001")).isNull();
        assertThat(orderService.getLineOrdersByIdOrder(0, 50, "SO 1001")).isEmpty();
    }

    /**
     * Builds an Item line for article 1000 on an Order document; only the order and the two
     * amounts vary.
     */
    private static OrderLineDto line(final String orderId, final Double quantity, final Double unitPrice) {
        OrderLineDto dto = new OrderLineDto();
        dto.setDocumentType("Order");
        dto.setOrderId(orderId);
        dto.setType("Item");
        dto.setNo("1000");
        dto.setQuantity(quantity);
        dto.setUnitPrice(unitPrice);
        return dto;
    }
}
