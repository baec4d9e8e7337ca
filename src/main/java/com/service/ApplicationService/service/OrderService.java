/*
 * Builds request URLs for order headers and order lines from the configured base URL and resource
 * paths. Each call is handed, together with the injected AuthConfiguration, to OrderComponent,
 * which does the actual exchange. Paging uses $top for the page size and $skip for the offset, and
 * filters compare one field with a quoted literal that escapeLiteral prepares before encoding.
 * Creates and updates copy DTO values into fresh OrderHeader objects, and list reads replace a
 * null result with an empty list.
 */
package com.service.ApplicationService.service;

import com.service.ApplicationService.component.OrderComponent;
import com.service.ApplicationService.config.AuthConfiguration;
import com.service.ApplicationService.model.OrderHeader;
import com.service.ApplicationService.model.OrderLine;
import com.service.ApplicationService.model.dto.OrderHeaderDto;
import com.service.ApplicationService.model.dto.OrderHeaderUpdateDto;
import com.service.ApplicationService.model.dto.OrderLineDto;
import com.service.ApplicationService.model.http.HttpResponse;
import com.service.ApplicationService.utils.HttpRequest;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.util.UriUtils;

@Service
public class OrderService {

    @Autowired
    private final OrderComponent orderComponent;

    @Autowired
    private final AuthConfiguration authConfiguration;

    /**
     * This is the prefix of every URL built here. It is joined to the paths by plain
     * concatenation, so any slash between them must come from the configured values.
     */
    @Value("${api.base_url}")
    private String baseUrl;

    @Value("${api.resource.orderHeaderPath}")
    private String pathListOrderHeader;

    @Value("${api.resource.orderLinePath}")
    private String pathListOrderLine;

    public OrderService(final OrderComponent orderComponent, final AuthConfiguration authConfiguration) {
        this.orderComponent = orderComponent;
        this.authConfiguration = authConfiguration;
    }

    /**
     * With offset 40 and size 20, the query is ?$top=20&$skip=40, which asks for up to 20 headers
     * after the first 40. A null list from the component becomes an immutable empty list.
     */
    public List<OrderHeader> getListOrderHeaderService(final int offset, final int size) {
        List<OrderHeader> orderHeaderList = orderComponent.getListOrdersHeader(baseUrl +
                pathListOrderHeader + "?$top=" + size + "&$skip=" + offset, authConfiguration);
        return Optional.ofNullable(orderHeaderList).orElse(Collections.emptyList());
    }

    /**
     * The No value is matched inside quotes, so it is escaped first and then encoded. Whatever the
     * component returns, null included, is passed on unchanged.
     */
    public OrderHeader getOrderHeaderServiceByNo(final String no) {
        return orderComponent.findOrderHeaderByNo(baseUrl +
                pathListOrderHeader + "?$filter=No%20eq%20'" + HttpRequest.encodeURL(escapeLiteral(no)) + "'", authConfiguration);
    }

    /**
     * Doubles each single quote so the value stays inside its quoted literal; for example, O'Brien
     * becomes O''Brien. Null stays null.
     */
    private static String escapeLiteral(final String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public List<OrderHeader> fetchListOrderHeaderByCustomerId(final String customerId, final int offset, final int size) {
        List<OrderHeader> orderHeaderList = orderComponent.getListOrdersHeader(baseUrl +
                pathListOrderHeader + "?$top=" + size + "&$skip=" + offset + "&$filter=Sell_to_Customer_No%20eq%20'" + HttpRequest.encodeURL(escapeLiteral(customerId)) + "'", authConfiguration);
        return Optional.ofNullable(orderHeaderList).orElse(Collections.emptyList());
    }

    public List<OrderHeader> fetchListOrderHeaderByExternalDocument(final String externalDocument, final int offset, final int size) {
        List<OrderHeader> orderHeaderList = orderComponent.getListOrdersHeader(baseUrl +
                pathListOrderHeader + "?$top=" + size + "&$skip=" + offset + "&$filter=External_Document_No%20eq%20'" + HttpRequest.encodeURL(escapeLiteral(externalDocument)) + "'", authConfiguration);
        return Optional.ofNullable(orderHeaderList).orElse(Collections.emptyList());
    }

    /**
     * Copies sixteen DTO values into a new OrderHeader and posts it to the header resource. No,
     * Amount and Amount_Including_VAT stay null because the DTO has no such fields. A null DTO
     * throws NullPointerException at the first getter.
     */
    public ResponseEntity<?> createOrderHeader(final OrderHeaderDto orderHeaderDto) {
        OrderHeader orderHeader = new OrderHeader();
        orderHeader.setCustomerId(orderHeaderDto.getCustomerId());
        orderHeader.setDocumentType(orderHeaderDto.getDocumentType());
        orderHeader.setExternalDocumentNumber(orderHeaderDto.getExternalDocumentNumber());
        orderHeader.setReference(orderHeaderDto.getReference());
        orderHeader.setCompaignNumber(orderHeaderDto.getCompaignNumber());
        orderHeader.setShipmentDate(orderHeaderDto.getShipmentDate());
        orderHeader.setRequestedDeliveryDate(orderHeaderDto.getRequestedDeliveryDate());
        orderHeader.setDeliveryAdvice(orderHeaderDto.getDeliveryAdvice());
        orderHeader.setDeliveryNotice(orderHeaderDto.getDeliveryNotice());
        orderHeader.setWebOrder(orderHeaderDto.getWebOrder());
        orderHeader.setWebOrderType(orderHeaderDto.getWebOrderType());
        orderHeader.setWebPaymentStatus(orderHeaderDto.getWebPaymentStatus());
        orderHeader.setWebPaymentId(orderHeaderDto.getWebPaymentId());
        orderHeader.setDeliveryAdvicePhoneNo(orderHeaderDto.getDeliveryAdvicePhoneNo());
        orderHeader.setShipToCode(orderHeaderDto.getShipToCode());
        orderHeader.setShipmentMethodCode(orderHeaderDto.getShipmentMethodCode());
        return orderComponent.createOrderHeader(
                baseUrl +
                        pathListOrderHeader, authConfiguration, orderHeader);
    }

    /**
     * Only eleven fields are copied, so the customer, document type, campaign and web order fields
     * stay null in the body. The record to change is named by its key in the URL instead.
     */
    public HttpResponse updateOrderHeader(final OrderHeaderUpdateDto orderHeaderUpdateDto, final String idOrderHeader, final String documentType) {
        OrderHeader orderHeader = new OrderHeader();
        orderHeader.setShipmentDate(orderHeaderUpdateDto.getShipmentDate());
        orderHeader.setExternalDocumentNumber(orderHeaderUpdateDto.getExternalDocumentNumber());
        orderHeader.setReference(orderHeaderUpdateDto.getReference());
        orderHeader.setRequestedDeliveryDate(orderHeaderUpdateDto.getRequestedDeliveryDate());
        orderHeader.setDeliveryAdvice(orderHeaderUpdateDto.getDeliveryAdvice());
        orderHeader.setDeliveryNotice(orderHeaderUpdateDto.getDeliveryNotice());
        orderHeader.setWebPaymentStatus(orderHeaderUpdateDto.getWebPaymentStatus());
        orderHeader.setWebPaymentId(orderHeaderUpdateDto.getWebPaymentId());
        orderHeader.setDeliveryAdvicePhoneNo(orderHeaderUpdateDto.getDeliveryAdvicePhoneNo());
        orderHeader.setShipToCode(orderHeaderUpdateDto.getShipToCode());
        orderHeader.setShipmentMethodCode(orderHeaderUpdateDto.getShipmentMethodCode());
        // The key has the form (No='...',Document_Type='...'). For id SO'1 and type Order, the
        // literals become 'SO''1' and 'Order', and each is then encoded as a path segment because
        // this text sits in the path, not the query.
        return orderComponent.updateOrderHeader(baseUrl +
                pathListOrderHeader + "(No='" + UriUtils.encodePathSegment(escapeLiteral(idOrderHeader), StandardCharsets.UTF_8) + "',Document_Type='" + UriUtils.encodePathSegment(escapeLiteral(documentType), StandardCharsets.UTF_8) + "')", authConfiguration,
                orderHeader);
    }

    /**
     * Sends one create request per line, in list order, and returns the responses in that same
     * order. An empty list gives an empty result, a null list throws, and the DTOs passed in are
     * changed in place.
     */
    public List<ResponseEntity<?>> createOrderLinesService(final List<OrderLineDto> orderLineDto) {
        List<ResponseEntity<?>> responseEntities = new ArrayList<>();
        orderLineDto.forEach(orderLine -> {
            // A quantity equal to zero after floatValue() is replaced by null before sending.
            // Because the test goes through float, any value too small to survive as a float is
            // cleared as well.
            if (orderLine.getQuantity() != null && orderLine.getQuantity().floatValue() == 0F) {
                orderLine.setQuantity(null);
            }
            // The same rule applies to the unit price: zero becomes null.
            if (orderLine.getUnitPrice() != null && orderLine.getUnitPrice().floatValue() == 0F) {
                orderLine.setUnitPrice(null);
            }
            ResponseEntity<?> response = orderComponent.createOrderLines(
                    baseUrl +
                            pathListOrderLine, authConfiguration, orderLine);
            responseEntities.add(response);
        });
        return responseEntities;
    }

    public List<OrderLine> getLineOrders(final int offset, final int size) {
        List<OrderLine> lineOrders = orderComponent.fetchOrderLine(baseUrl +
                pathListOrderLine + "?$top=" + size + "&$skip=" + offset, authConfiguration);
        return lineOrders == null ? Collections.emptyList() : lineOrders;
    }

    /**
     * Returns lines whose Document_No equals the given order id, paged like getLineOrders. A null
     * result from the component becomes an empty list.
     */
    public List<OrderLine> getLineOrdersByIdOrder(final int offset, final int size, final String idOrder) {
        List<OrderLine> lineOrders = orderComponent.fetchOrderLine(baseUrl +
                pathListOrderLine + "?$filter=Document_No%20eq%20'" + HttpRequest.encodeURL(escapeLiteral(idOrder)) + "'&$top=" + size + "&$skip=" + offset, authConfiguration);
        return lineOrders == null ? Collections.emptyList() : lineOrders;
    }

    /**
     * Same shape, but it filters on Document_Type, so it returns lines from every order of that
     * type rather than from one document.
     */
    public List<OrderLine> getLineOrdersByDocument(final int offset, final int size, final String document) {
        List<OrderLine> lineOrders = orderComponent.fetchOrderLine(baseUrl +
                pathListOrderLine + "?$filter=Document_Type%20eq%20'" + HttpRequest.encodeURL(escapeLiteral(document)) + "'&$top=" + size + "&$skip=" + offset, authConfiguration);
        return lineOrders == null ? Collections.emptyList() : lineOrders;
    }
}
