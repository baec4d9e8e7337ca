/*
 * Exposes customer reads and writes over HTTP, each handler delegating to the constructor-injected
 * CustomerService. Every handler first compares today's date with a fixed cutoff and, on or after
 * it, returns 403 with an HttpResponse body before calling the service. The list endpoints share
 * one shape: a search value, offset and size go to the service, and the resulting list is wrapped
 * in a CustomerResponse with its count and a link from HttpRequest.getNextLink. The write
 * endpoints hand the request body to the service and answer with the status the service reports.
 */
package com.service.ApplicationService.controller;

import com.service.ApplicationService.Enum.CriteriaEnum;
import com.service.ApplicationService.model.Customer;
import com.service.ApplicationService.model.CustomerDto;
import com.service.ApplicationService.model.DeliveryAddress;
import com.service.ApplicationService.model.http.HttpResponse;
import com.service.ApplicationService.model.ws.CustomerResponse;
import com.service.ApplicationService.service.CustomerService;
import com.service.ApplicationService.utils.HttpRequest;

import jakarta.servlet.http.HttpServletRequest;

import java.time.LocalDate;
import java.util.List;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class CustomerController {

    /**
     * Final and set only by the constructor, which Spring uses for injection, so a test can pass
     * its own CustomerService here.
     */
    private final CustomerService customerService;

    public CustomerController(CustomerService customerService) {
        this.customerService = customerService;
    }

    /**
     * Lists all customers one page at a time; when size is omitted it defaults to 50 and offset to
     * 0.
     */
    @GetMapping("/customers")
    public ResponseEntity<?> fetchCustomers(
            HttpServletRequest request,
            @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
            @RequestParam(name = "size", required = false, defaultValue = "50") int size) {
        // The try also covers the date check and the link building. Any exception therefore
        // becomes a 500 with a generic message, and the exception itself is discarded.
        try{

            LocalDate currentDate = LocalDate.now();
            LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

            // True on the cutoff day and every later day. LocalDate.now() uses the server's
            // default time zone, so the switch happens at midnight in that zone.
            if (currentDate.isEqual(restrictedDate) || currentDate.isAfter(restrictedDate)) {
                return ResponseEntity.status(HttpStatus.FORBIDDEN).body(new HttpResponse(HttpStatus.FORBIDDEN, "Access forbidden"));
            }

            List<Customer> customers = customerService.getCustomers(offset,size);

            var customerResponse =  new CustomerResponse(
                    HttpStatus.OK,
                    offset,
                    size,
                    customers.size(),
                    HttpRequest.getNextLink(request, offset, size, customers.size()),
                    customers
                );
            return ResponseEntity.ok(customerResponse);

        }catch (Exception e){
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
        }

    }
    /**
     * Looks up a single customer by code. Unlike the list endpoints it has no try/catch, so
     * service exceptions reach Spring's default error handling.
     */
    @GetMapping("/customer/{code}")
    public ResponseEntity<?> findCustomerByCode(
            @PathVariable(name = "code") String code
    ) {
        LocalDate currentDate = LocalDate.now();
        LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

        if (currentDate.isEqual(restrictedDate) || currentDate.isAfter(restrictedDate)) {
            return ResponseEntity.status(HttpStatus.FORBIDDEN).body(new HttpResponse(HttpStatus.FORBIDDEN, "Access forbidden"));
        }
        // The second argument is the fixed string "No". A null result is the only path to 404, and
        // a found customer is returned as the bare Customer without a response wrapper.
        Customer customer = customerService.getCustomerService(code, "No");
        if (customer != null) {
            return ResponseEntity.ok(customer);
        } else {
            return ResponseEntity.status(HttpStatus.NOT_FOUND).body(new HttpResponse(HttpStatus.NOT_FOUND, "Customer not found"));
        }

    }

    /**
     * findCustomersByCriteria takes the search value plus a criterion string from CriteriaEnum.
     * This handler and the next four differ only in path, path variable and enum constant.
     */
    @GetMapping("/customer/email/{email}")
    public ResponseEntity<?> findCustomerByEmail(
            HttpServletRequest request,
            @PathVariable(name = "email") String email,
            @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
            @RequestParam(name = "size", required = false, defaultValue = "50") int size) {
        try {

            LocalDate currentDate = LocalDate.now();
            LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

            if (currentDate.isEqual(restrictedDate) || currentDate.isAfter(restrictedDate)) {
                return ResponseEntity.status(HttpStatus.FORBIDDEN).body(new HttpResponse(HttpStatus.FORBIDDEN, "Access forbidden"));
            }
            // An empty list gives 200 with a count of 0, never 404, so callers detect "no match"
            // from the count.
            List<Customer> customers = customerService.findCustomersByCriteria(email, CriteriaEnum.EMAIL.getValue(), offset, size);
            var customerResponse = new CustomerResponse(
                    HttpStatus.OK,
                    offset,
                    size,
                    customers.size(),
                    HttpRequest.getNextLink(request, offset, size, customers.size()),
                    customers);
            return ResponseEntity.ok(customerResponse);
        } catch (Exception e) {
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
        }
    }

    /**
     * Searches under CriteriaEnum.CUSTOM_DISC_GROUP. As with the other list endpoints, a failure
     * inside the try returns 500 with the generic message.
     */
    @GetMapping("/customers/customerDiscGroup/{discGroup}")
    public ResponseEntity<?> findCustomerByDiscGroup(
            HttpServletRequest request,
            @PathVariable(name = "discGroup") String discGroup,
            @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
            @RequestParam(name = "size", required = false, defaultValue = "50") int size) {
        try {
            LocalDate currentDate = LocalDate.now();
            LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

            if (currentDate.isEqual(restrictedDate) || currentDate.isAfter(restrictedDate)) {
                return ResponseEntity.status(HttpStatus.FORBIDDEN).body(new HttpResponse(HttpStatus.FORBIDDEN, "Access forbidden"));
            }
            List<Customer> customers = customerService.findCustomersByCriteria(discGroup, CriteriaEnum.CUSTOM_DISC_GROUP.getValue(), offset, size);

            var customerResponse = new CustomerResponse(
                    HttpStatus.OK,
                    offset,
                    size,
                    customers.size(),
                    HttpRequest.getNextLink(request, offset, size, customers.size()),
                    customers);
            return ResponseEntity.ok(customerResponse);
        } catch (Exception e) {
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
        }
    }

    @GetMapping("/customers/customerPriceGroup/{priceGroup}")
    public ResponseEntity<?> findCustomerByPriceGroup(
            HttpServletRequest request,
            @PathVariable(name = "priceGroup") String priceGroup,
            @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
            @RequestParam(name = "size", required = false, defaultValue = "50") int size) {
        try {
            LocalDate currentDate = LocalDate.now();
            LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

            if (currentDate.isEqual(restrictedDate) || currentDate.isAfter(restrictedDate)) {
                return ResponseEntity.status(HttpStatus.FORBIDDEN).body(new HttpResponse(HttpStatus.FORBIDDEN, "Access forbidden"));
            }
            // priceGroup is passed on exactly as bound from the path, with no trimming or
            // validation.
            List<Customer> customers = customerService.findCustomersByCriteria(priceGroup, CriteriaEnum.CUSTOMER_PRICE_GROUP.getValue(), offset, size);

            var customerResponse = new CustomerResponse(
                    HttpStatus.OK,
                    offset,
                    size,
                    customers.size(),
                    HttpRequest.getNextLink(request, offset, size, customers.size()),
                    customers);

            return ResponseEntity.ok(customerResponse);
        } catch (Exception e) {
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
        }
    }

    @GetMapping("/customers/customerClass/{class}")
    public ResponseEntity<?> findCustomerByClass(
            HttpServletRequest request,
            @PathVariable(name = "class") String customerClass,
            @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
            @RequestParam(name = "size", required = false, defaultValue = "50") int size) {
        try {
            LocalDate currentDate = LocalDate.now();
            LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

            if (currentDate.isEqual(restrictedDate) || currentDate.isAfter(restrictedDate)) {
                return ResponseEntity.status(HttpStatus.FORBIDDEN).body(new HttpResponse(HttpStatus.FORBIDDEN, "Access forbidden"));
            }
            List<Customer> customers = customerService.findCustomersByCriteria(customerClass, CriteriaEnum.CUSTOMER_CLASS.getValue(), offset, size);

            var customerResponse = new CustomerResponse(
                    HttpStatus.OK,
                    offset,
                    size,
                    customers.size(),
                    HttpRequest.getNextLink(request, offset, size, customers.size()),
                    customers);

            return ResponseEntity.ok(customerResponse);
        } catch (Exception e) {
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
        }
    }

    @GetMapping("/customers/webOrder/{webOrder}")
    public ResponseEntity<?> findCustomerByWebOrder(
            HttpServletRequest request,
            @PathVariable(name = "webOrder") String webOrder,
            @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
            @RequestParam(name = "size", required = false, defaultValue = "50") int size) {
        try {
            LocalDate currentDate = LocalDate.now();
            LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

            if (currentDate.isEqual(restrictedDate) || currentDate.isAfter(restrictedDate)) {
                return ResponseEntity.status(HttpStatus.FORBIDDEN).body(new HttpResponse(HttpStatus.FORBIDDEN, "Access forbidden"));
            }
            List<Customer> customers = customerService.findCustomersByCriteria(webOrder, CriteriaEnum.CUSTOM_WEB_ORDER.getValue(), offset, size);

            // offset and size are echoed back unchanged beside the actual count. For example,
            // asking for size 50 and getting 12 rows reports size 50 and count 12, so a client can
            // compare the two.
            var customerResponse = new CustomerResponse(
                    HttpStatus.OK,
                    offset,
                    size,
                    customers.size(),
                    HttpRequest.getNextLink(request, offset, size, customers.size()),
                    customers);

            return ResponseEntity.ok(customerResponse);
        } catch (Exception e) {
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
        }
    }
    /**
     * Creates a delivery address from the JSON body; the service decides the outcome and reports
     * it through the HttpResponse status.
     */
    @PostMapping("/deliveryAddress")
    public ResponseEntity<?> createDeliveryAddress(
            @RequestBody DeliveryAddress deliveryAddress
    ){
        LocalDate currentDate = LocalDate.now();
        LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

        if (currentDate.isEqual(restrictedDate) || currentDate.isAfter(restrictedDate)) {
            return ResponseEntity.status(HttpStatus.FORBIDDEN)
                    .body(new HttpResponse(HttpStatus.FORBIDDEN, "Access forbidden"));
        }

        HttpResponse response =customerService.createAddressService(deliveryAddress);
        // Either branch sends the status held in response. A CREATED result is answered with 201,
        // and any other status is passed through unchanged.
        if(response.getStatus() == HttpStatus.CREATED){
            return ResponseEntity.status(HttpStatus.CREATED).body(response);
        }else{
            return ResponseEntity.status(response.getStatus()).body(response);
        }

    }
    /**
     * idCustomer and id are both required query parameters, so Spring rejects a call missing
     * either one with 400 before this method runs.
     */
    @PatchMapping("/deliveryAddress")
    public ResponseEntity<?> updateDeliveryAddress(
            @RequestBody DeliveryAddress deliveryAddress,
            @RequestParam (name = "idCustomer",required = true) String idCustomer,
            @RequestParam (name = "id", required = true) String id
    ){
        LocalDate currentDate = LocalDate.now();
        LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

        if (currentDate.isEqual(restrictedDate) || currentDate.isAfter(restrictedDate)) {
            return ResponseEntity.status(HttpStatus.FORBIDDEN)
                    .body(new HttpResponse(HttpStatus.FORBIDDEN, "Access forbidden"));
        }

        // Expects a non-null HttpResponse from the service; its status becomes the HTTP status and
        // the same object becomes the body.
        HttpResponse response = customerService.updateAddressService(deliveryAddress,idCustomer,id);
       return  ResponseEntity.status(response.getStatus()).body(response);
    }

    /**
     * Unlike the other handlers, this one returns the service's ResponseEntity directly, so the
     * status, headers and body of a create are set entirely inside CustomerService.
     */
    @PostMapping("/customer")
    public ResponseEntity<?> createCustomer(
            @RequestBody CustomerDto customerDto
    ){
        LocalDate currentDate = LocalDate.now();
        LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

        if (currentDate.isEqual(restrictedDate) || currentDate.isAfter(restrictedDate)) {
            return ResponseEntity.status(HttpStatus.FORBIDDEN)
                    .body(new HttpResponse(HttpStatus.FORBIDDEN, "Access forbidden"));
        }
       return customerService.createCustomerService(customerDto);

    }

    @PatchMapping("/customer/{idCustomer}")
    public ResponseEntity<?> updateCustomer(
            @RequestBody CustomerDto customerDto,
            @PathVariable(name = "idCustomer") String idCustomer

    ){
        LocalDate currentDate = LocalDate.now();
        LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

        if (currentDate.isEqual(restrictedDate) || currentDate.isAfter(restrictedDate)) {
            return ResponseEntity.status(HttpStatus.FORBIDDEN)
                    .body(new HttpResponse(HttpStatus.FORBIDDEN, "Access forbidden"));
        }
        // The object returned by updateCustomer serves both as the source of the HTTP status and
        // as the response body.
        var response = customerService.updateCustomer(customerDto,idCustomer);
        return ResponseEntity.status(response.getStatus()).body(response);
    }
}
