/*
 * Serves REST endpoints that list, fetch, create and update order headers and order lines by
 * delegating each request to OrderService. Each handler first checks today's date against a fixed
 * cutoff date and proceeds only while today is strictly before it. Otherwise it answers 403 with
 * an "Access forbidden" HttpResponse, except createOrderLines, which returns null. List endpoints
 * take offset and size, which default to 0 and 50. They pass these to the service and wrap the
 * returned list in an OrderHeaderResponse or OrderLineResponse together with its size and a next
 * link built from the incoming request.
 */
package com.service.ApplicationService.controller;

import com.service.ApplicationService.model.OrderHeader;
import com.service.ApplicationService.model.OrderLine;
import com.service.ApplicationService.model.dto.OrderHeaderDto;
import com.service.ApplicationService.model.dto.OrderHeaderUpdateDto;
import com.service.ApplicationService.model.dto.OrderLineDto;
import com.service.ApplicationService.model.http.HttpResponse;
import com.service.ApplicationService.model.ws.OrderHeaderResponse;
import com.service.ApplicationService.model.ws.OrderLineResponse;
import com.service.ApplicationService.service.OrderService;
import com.service.ApplicationService.utils.HttpRequest;

import jakarta.servlet.http.HttpServletRequest;

import java.time.LocalDate;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stateless apart from the injected service, so one instance can serve concurrent requests.
 */
@RestController
public class OrderController {

    /**
     * Field injection leaves this null if the controller is built with new outside Spring, and
     * every handler would then fail on its service call.
     */
    @Autowired
    OrderService orderService;

    /**
     * Lists order headers one page at a time; the page window comes from the offset and size query
     * parameters.
     */
    @GetMapping("/order/header")
    public ResponseEntity<?> getListOrderHeader(HttpServletRequest request,
                                                @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
                                                @RequestParam(name = "size", required = false, defaultValue = "50") int size) {
        // LocalDate.now() reads the JVM default time zone, so the gate switches at local midnight
        // on the server, not at a fixed UTC instant.
        LocalDate currentDate = LocalDate.now();
        LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

        // Both negations together mean "strictly before the cutoff". On the day before the cutoff,
        // isEqual and isAfter are both false, so the request proceeds. On the cutoff day itself,
        // isEqual is true, so the request gets 403.
        if (!currentDate.isEqual(restrictedDate) && !currentDate.isAfter(restrictedDate)) {
            // Offset and size go to the service unchecked, so negative or zero values reach the
            // query layer as given.
            List<OrderHeader> orderHeaderList = orderService.getListOrderHeaderService(offset, size);
            // The count passed is the number of rows in this page, not a total across pages. For
            // example, a last page with 12 of the requested 50 rows reports 12, and getNextLink
            // receives that same 12 along with offset and size.
            OrderHeaderResponse orderHeaderResponse = new OrderHeaderResponse(HttpStatus.OK,
                    offset, size, orderHeaderList.size(),
                    HttpRequest.getNextLink(request, offset, size, orderHeaderList.size()), orderHeaderList );
            return ResponseEntity.ok(orderHeaderResponse);
        } else {
            return ResponseEntity.status(HttpStatus.FORBIDDEN)
                    .body(new HttpResponse(HttpStatus.FORBIDDEN, "Access forbidden"));
        }
    }

    /**
     * Has one path segment after /order/header, so it never overlaps the two-segment customer and
     * document routes below.
     */
    @GetMapping("/order/header/{no}")
    public ResponseEntity<?> getListOrderHeaderByNo(HttpServletRequest request,
                                                @PathVariable(name = "no") String no) {
        LocalDate currentDate = LocalDate.now();
        LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

        if (!currentDate.isEqual(restrictedDate) && !currentDate.isAfter(restrictedDate)) {
            // A null from the service is the only signal for "no such header" here, and it becomes
            // a 404 with a message body.
            OrderHeader orderHeader = orderService.getOrderHeaderServiceByNo(no);
            if (orderHeader != null) {
                // On success the bare OrderHeader is returned, not the paged OrderHeaderResponse
                // wrapper used by the list endpoints.
                return ResponseEntity.ok(orderHeader);
            } else {
                return ResponseEntity.status(HttpStatus.NOT_FOUND)
                        .body(new HttpResponse(HttpStatus.NOT_FOUND, "Order header not found"));
            }
        } else {
            return ResponseEntity.status(HttpStatus.FORBIDDEN)
                    .body(new HttpResponse(HttpStatus.FORBIDDEN, "Access forbidden"));
        }
    }

    /**
     * The trailing literal segment "customer" separates this route from the document search, which
     * has the same shape.
     */
    @GetMapping("/order/header/{customerId}/customer")
    public ResponseEntity<?> getListOrderHeaderByCustomer(HttpServletRequest request,
                                                          @PathVariable(name = "customerId") String customerId,
                                                          @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
                                                          @RequestParam(name = "size", required = false, defaultValue = "50") int size) {
        LocalDate currentDate = LocalDate.now();
        LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

        if (!currentDate.isEqual(restrictedDate) && !currentDate.isAfter(restrictedDate)) {
            // Arguments go in the order (customerId, offset, size), unlike the line queries below,
            // which take the filter last.
            List<OrderHeader> orderHeaderList = orderService.fetchListOrderHeaderByCustomerId(customerId, offset, size);
            OrderHeaderResponse orderHeaderResponse = new OrderHeaderResponse(HttpStatus.OK,
                    offset, size, orderHeaderList.size(),
                    HttpRequest.getNextLink(request, offset, size, orderHeaderList.size()), orderHeaderList);
            return ResponseEntity.ok(orderHeaderResponse);
        } else {
            return ResponseEntity.status(HttpStatus.FORBIDDEN)
                    .body(new HttpResponse(HttpStatus.FORBIDDEN, "Access forbidden"));
        }
    }

    /**
     * Filters headers by external document number, with the same paging and response wrapping as
     * the customer search.
     */
    @GetMapping("/order/header/{externalDocument}/document")
    public ResponseEntity<?> getListOrderHeaderByDocument(HttpServletRequest request,
                                                          @PathVariable(name = "externalDocument") String externalDocument,
                                                          @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
                                                          @RequestParam(name = "size", required = false, defaultValue = "50") int size) {
        LocalDate currentDate = LocalDate.now();
        LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

        if (!currentDate.isEqual(restrictedDate) && !currentDate.isAfter(restrictedDate)) {
            List<OrderHeader> orderHeaderList = orderService.fetchListOrderHeaderByExternalDocument(externalDocument, offset, size);
            OrderHeaderResponse orderHeaderResponse = new OrderHeaderResponse(HttpStatus.OK,
                    offset, size, orderHeaderList.size(),
                    HttpRequest.getNextLink(request, offset, size, orderHeaderList.size()), orderHeaderList);
            return ResponseEntity.ok(orderHeaderResponse);
        } else {
            return ResponseEntity.status(HttpStatus.FORBIDDEN)
                    .body(new HttpResponse(HttpStatus.FORBIDDEN, "Access forbidden"));
        }
    }

    /**
     * Takes the header fields as a JSON body; this route has no paging or request object.
     */
    @PostMapping("/order/header")
    public ResponseEntity<?> createOrderHeader(@RequestBody OrderHeaderDto orderHeaderDto) {
        LocalDate currentDate = LocalDate.now();
        LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

        if (!currentDate.isEqual(restrictedDate) && !currentDate.isAfter(restrictedDate)) {
            // The service builds the whole ResponseEntity, so it alone decides the status and body
            // of a successful create.
            return orderService.createOrderHeader(orderHeaderDto);
        } else {
            return ResponseEntity.status(HttpStatus.FORBIDDEN)
                    .body(new HttpResponse(HttpStatus.FORBIDDEN, "Access forbidden"));
        }
    }

    /**
     * The path variable "typeDocument" is bound to the parameter documentType, so renaming either
     * side must keep the annotation name in step.
     */
    @PatchMapping("/order/header/{id}/{typeDocument}")
    public ResponseEntity<?> updateOrderHeader(@PathVariable(name = "id") String id,
                                               @PathVariable(name = "typeDocument") String documentType,
                                               @RequestBody OrderHeaderUpdateDto orderHeaderUpdateDto) {
        LocalDate currentDate = LocalDate.now();
        LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

        if (!currentDate.isEqual(restrictedDate) && !currentDate.isAfter(restrictedDate)) {
            // The service call takes (dto, id, documentType), in a different order from the URL's
            // id and typeDocument.
            HttpResponse httpResponse = orderService.updateOrderHeader(orderHeaderUpdateDto, id, documentType);
            // The HTTP status is copied from the HttpResponse the service returned, so the status
            // line always matches the status inside the body.
            return ResponseEntity.status(httpResponse.getStatus()).body(httpResponse);
        } else {
            return ResponseEntity.status(HttpStatus.FORBIDDEN)
                    .body(new HttpResponse(HttpStatus.FORBIDDEN, "Access forbidden"));
        }
    }

    /**
     * Accepts a JSON array of line DTOs and creates them in one call.
     */
    @PostMapping("/order/line")
    public List<ResponseEntity<?>> createOrderLines(@RequestBody List<OrderLineDto> orderLineDtoList) {
        LocalDate currentDate = LocalDate.now();
        LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

        if (!currentDate.isEqual(restrictedDate) && !currentDate.isAfter(restrictedDate)) {
            // The method does not return a ResponseEntity, so Spring serializes the service's list
            // of ResponseEntity objects as the body of a single 200 response. Any per-item status
            // appears only inside that body.
            return orderService.createOrderLinesService(orderLineDtoList);
        } else {
            return null;
        }
    }

    /**
     * Lists order lines across all orders with the same paging scheme as the header list.
     */
    @GetMapping("/order/line")
    public ResponseEntity<?> getListOrderLine(HttpServletRequest request,
                                                @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
                                                @RequestParam(name = "size", required = false, defaultValue = "50") int size) {
        LocalDate currentDate = LocalDate.now();
        LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

        if (!currentDate.isEqual(restrictedDate) && !currentDate.isAfter(restrictedDate)) {
            List<OrderLine> orderLineList = orderService.getLineOrders(offset, size);
            OrderLineResponse orderLineResponse = new OrderLineResponse(HttpStatus.OK,
                    offset, size, orderLineList.size(),
                    HttpRequest.getNextLink(request, offset, size, orderLineList.size()), orderLineList );
            return ResponseEntity.ok(orderLineResponse);
        } else {
            return ResponseEntity.status(HttpStatus.FORBIDDEN)
                    .body(new HttpResponse(HttpStatus.FORBIDDEN, "Access forbidden"));
        }
    }

    /**
     * A request to /order/line/document with no further segment matches this route with id
     * "document", because the document route needs one more segment.
     */
    @GetMapping("/order/line/{id}")
    public ResponseEntity<?> getListOrderLineById(HttpServletRequest request,
                                                  @PathVariable(name = "id") String id,
                                                  @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
                                                  @RequestParam(name = "size", required = false, defaultValue = "50") int size) {
        LocalDate currentDate = LocalDate.now();
        LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

        if (!currentDate.isEqual(restrictedDate) && !currentDate.isAfter(restrictedDate)) {
            // Arguments go in the order (offset, size, id), with the order identifier last.
            List<OrderLine> orderLineList = orderService.getLineOrdersByIdOrder(offset, size, id);
            OrderLineResponse orderLineResponse = new OrderLineResponse(HttpStatus.OK,
                    offset, size, orderLineList.size(),
                    HttpRequest.getNextLink(request, offset, size, orderLineList.size()), orderLineList );
            return ResponseEntity.ok(orderLineResponse);
        } else {
            return ResponseEntity.status(HttpStatus.FORBIDDEN)
                    .body(new HttpResponse(HttpStatus.FORBIDDEN, "Access forbidden"));
        }
    }

    /**
     * Filters lines by document, with paging and a response wrapper identical to the other line
     * lists.
     */
    @GetMapping("/order/line/document/{document}")
    public ResponseEntity<?> getListOrderLineByDocument(HttpServletRequest request,
                                                  @PathVariable(name = "document") String document,
                                                  @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
                                                  @RequestParam(name = "size", required = false, defaultValue = "50") int size) {
        LocalDate currentDate = LocalDate.now();
        LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

        if (!currentDate.isEqual(restrictedDate) && !currentDate.isAfter(restrictedDate)) {
            // The document filter is passed last, after offset and size, matching
            // getLineOrdersByIdOrder.
            List<OrderLine> orderLineList = orderService.getLineOrdersByDocument(offset, size, document);
            OrderLineResponse orderLineResponse = new OrderLineResponse(HttpStatus.OK,
                    offset, size, orderLineList.size(),
                    HttpRequest.getNextLink(request, offset, size, orderLineList.size()), orderLineList );
            return ResponseEntity.ok(orderLineResponse);
        } else {
            return ResponseEntity.status(HttpStatus.FORBIDDEN)
                    .body(new HttpResponse(HttpStatus.FORBIDDEN, "Access forbidden"));
        }
    }
}
