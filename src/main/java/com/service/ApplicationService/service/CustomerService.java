/*
 * Reads, creates and updates ERP customers and their delivery addresses over OData, using
 * ErpComponent for every call with one shared AuthConfiguration. Reads build a query string here
 * and go through fetchCustomers or fetchList. Writes go to create and update, which return an
 * HttpResponse whose status comes from the outcome of the ERP call. Looking up one customer takes
 * two calls: the customer first, then its addresses keyed by that customer's number.
 */
package com.service.ApplicationService.service;

import com.service.ApplicationService.component.ErpComponent;
import com.service.ApplicationService.config.AuthConfiguration;
import com.service.ApplicationService.model.Customer;
import com.service.ApplicationService.model.CustomerDto;
import com.service.ApplicationService.model.DeliveryAddress;
import com.service.ApplicationService.model.http.HttpResponse;
import com.service.ApplicationService.utils.HttpRequest;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class CustomerService {

    private final ErpComponent erpComponent;

    private final AuthConfiguration authConfiguration;

    @Value("${api.base_url}")
    private String baseUrl;

    @Value("${api.resource.customerPath}")
    private String pathCustomer;

    @Value("${api.resource.deliveryAddressPath}")
    private String pathDeliveryAddress;

    public CustomerService(final ErpComponent erpComponent, final AuthConfiguration authConfiguration) {
        this.erpComponent = erpComponent;
        this.authConfiguration = authConfiguration;
    }

    public List<Customer> getCustomers(final int offset, final int size) {
        return fetchCustomers("?$top=" + size + "&$skip=" + offset);
    }

    /**
     * The customer whose field holds the code, with its delivery addresses; null when there is none.
     */
    public Customer getCustomerService(final String code, final String field) {
        // field is placed in the filter as given, so it has to be an ERP field name such as No;
        // only the value is encoded. No $top is sent, so the page size is left to the ERP.
        List<Customer> customers = fetchCustomers("?$filter=" + field + "%20eq%20'" + HttpRequest.encodeLiteral(code) + "'");
        if (customers.isEmpty()) {
            return null;
        }
        // With several matches only the first is kept. Its own number, not the searched value,
        // keys the address query, so a search by e-mail still finds the addresses.
        Customer customer = customers.get(0);
        customer.setDeliveryAddress(erpComponent.fetchList(baseUrl + pathDeliveryAddress + "?$filter=Customer_No%20eq%20'"
                + HttpRequest.encodeLiteral(customer.getIdCustomer()) + "'", authConfiguration, DeliveryAddress.class));
        return customer;
    }

    public List<Customer> findCustomersByCriteria(final String value, final String field, final int offset, final int size) {
        return fetchCustomers("?$top=" + size + "&$skip=" + offset + "&$filter=" + field + "%20eq%20'" + HttpRequest.encodeLiteral(value) + "'");
    }

    public ResponseEntity<?> createCustomerService(final CustomerDto customerDto) {
        // The message is built from the entity the ERP returns, so it shows the number the ERP
        // assigned, as in "New customer C30001 created". The HttpResponse status becomes the HTTP
        // status, and the HttpResponse itself becomes the body.
        HttpResponse response = erpComponent.create(baseUrl + pathCustomer, authConfiguration, customerDto, Customer.class,
                customer -> "New customer " + customer.getIdCustomer() + " created");
        return ResponseEntity.status(response.getStatus()).body(response);
    }

    public HttpResponse updateCustomer(final CustomerDto customerDto, final String idCustomer) {
        // The key uses OData key syntax, so C10000 gives pathCustomer(No='C10000'), while the
        // message uses the raw id. An unknown id comes back with NOT_FOUND.
        return erpComponent.update(baseUrl + pathCustomer + "(No='" + HttpRequest.encodeLiteral(idCustomer) + "')", authConfiguration,
                customerDto, "Customer " + idCustomer + " updated");
    }

    public HttpResponse createAddressService(final DeliveryAddress deliveryAddress) {
        return erpComponent.create(baseUrl + pathDeliveryAddress, authConfiguration, deliveryAddress, DeliveryAddress.class,
                address -> "New delivery address " + address.getCode() + " created for customer " + address.getCustomerId());
    }

    public HttpResponse updateAddressService(final DeliveryAddress deliveryAddress, final String idCustomer, final String id) {
        // Addresses have a compound key of customer number and code, both encoded, as in
        // (Customer_No='C10000',Code='WORK'). The key comes from these arguments, not from the
        // body's fields.
        return erpComponent.update(baseUrl + pathDeliveryAddress + "(Customer_No='" + HttpRequest.encodeLiteral(idCustomer) + "',Code='"
                + HttpRequest.encodeLiteral(id) + "')", authConfiguration, deliveryAddress, "Delivery address " + id + " of customer " + idCustomer + " updated");
    }

    private List<Customer> fetchCustomers(final String query) {
        return erpComponent.fetchList(baseUrl + pathCustomer + query, authConfiguration, Customer.class);
    }
}
