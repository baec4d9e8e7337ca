/*
 * Tests CustomerService against the in-process ERP: paging, lookup by code with delivery
 * addresses, filtering by each CriteriaEnum field, and creating and updating customers and
 * addresses. Creates and updates change the ERP data that every test in the run shares, so some
 * checks use lower bounds.
 */
package com.service.ApplicationService.service;

import static org.assertj.core.api.Assertions.assertThat;

import com.service.ApplicationService.Enum.CriteriaEnum;
import com.service.ApplicationService.ErpStandInTest;
import com.service.ApplicationService.model.Customer;
import com.service.ApplicationService.model.CustomerDto;
import com.service.ApplicationService.model.DeliveryAddress;
import com.service.ApplicationService.model.http.HttpResponse;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

class CustomerServiceTest extends ErpStandInTest {

    @Autowired
    CustomerService customerService;

    @Test
    void listsCustomersByPage() {
        // This is a lower bound because createsACustomer adds a customer, and the code does not
        // fix the order in which the tests run.
        assertThat(customerService.getCustomers(0, 50)).hasSizeGreaterThan(2);
        // offset 1 with size 1 skips the first customer record and returns only C20000.
        assertThat(customerService.getCustomers(1, 1)).extracting(Customer::getIdCustomer).containsExactly("C20000");
    }

    @Test
    void findsACustomerByCodeWithItsDeliveryAddressesAndNullForAnUnknownOne() {
        // Looks the customer up by the No field. The addresses come from the second ERP call, in
        // the ERP's order.
        Customer customer = customerService.getCustomerService("C10000", "No");
        assertThat(customer.getName()).isEqualTo("Anna Berg");
        assertThat(customer.getDeliveryAddress()).extracting(DeliveryAddress::getCode).containsExactly("HOME", "WORK");
        assertThat(customerService.getCustomerService("C99999", "No")).isNull();
    }

    @Test
    void findsOnlyTheCustomersThatMatchEachCriterion() {
        // Each CriteriaEnum value supplies the ERP field name. A criterion may match several
        // customers, as RETAIL matches two.
        assertThat(customerService.findCustomersByCriteria("ben@example.com", CriteriaEnum.EMAIL.getValue(), 0, 50))
                .extracting(Customer::getIdCustomer).containsExactly("C30000");
        assertThat(customerService.findCustomersByCriteria("RETAIL", CriteriaEnum.CUSTOM_DISC_GROUP.getValue(), 0, 50))
                .extracting(Customer::getIdCustomer).containsExactly("C10000", "C30000");
        assertThat(customerService.findCustomersByCriteria("VIP", CriteriaEnum.CUSTOMER_PRICE_GROUP.getValue(), 0, 50))
                .extracting(Customer::getIdCustomer).containsExactly("C30000");
        assertThat(customerService.findCustomersByCriteria("BUSINESS", CriteriaEnum.CUSTOMER_CLASS.getValue(), 0, 50))
                .extracting(Customer::getIdCustomer).containsExactly("C20000");
        assertThat(customerService.findCustomersByCriteria("B2B", CriteriaEnum.CUSTOM_WEB_ORDER.getValue(), 0, 50))
                .extracting(Customer::getIdCustomer).containsExactly("C20000");
    }

    @Test
    void createsACustomer() {
        CustomerDto customerDto = new CustomerDto();
        customerDto.setName("Carla Nuevo");
        customerDto.setEmail("carla@shop.example");
        // The ERP assigns the number C30001 and the status is CREATED. Reading the customer back
        // shows the e-mail was stored.
        ResponseEntity<?> response = customerService.createCustomerService(customerDto);

        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.CREATED);
        assertThat(((HttpResponse) response.getBody()).getMessage()).isEqualTo("New customer C30001 created");
        assertThat(customerService.getCustomerService("C30001", "No").getEmail()).isEqualTo("carla@shop.example");
    }

    @Test
    void updatesACustomerAndPassesOnTheErpsNotFound() {
        CustomerDto customerDto = new CustomerDto();
        customerDto.setCity("Utrecht");
        HttpResponse response = customerService.updateCustomer(customerDto, "C30000");

        assertThat(response.getStatus()).isEqualTo(HttpStatus.OK);
        Customer customer = customerService.getCustomerService("C30000", "No");
        assertThat(customer.getCity()).isEqualTo("Utrecht");
        // After a city-only update the name is unchanged, so fields left null in the dto do not
        // overwrite the ERP's values.
        assertThat(customer.getName()).isEqualTo("Ben de Vries");
        // The NOT_FOUND for an unknown customer is passed on as the status.
        assertThat(customerService.updateCustomer(customerDto, "C99999").getStatus()).isEqualTo(HttpStatus.NOT_FOUND);
    }

    @Test
    void createsADeliveryAddressOnlyForAKnownCustomer() {
        HttpResponse created = customerService.createAddressService(address("C20000", "DEPOT", "Lille"));

        assertThat(created.getStatus()).isEqualTo(HttpStatus.CREATED);
        // The new address is appended after the existing one in Lyon.
        assertThat(customerService.getCustomerService("C20000", "No").getDeliveryAddress())
                .extracting(DeliveryAddress::getCity).containsExactly("Lyon", "Lille");
        HttpResponse unknown = customerService.createAddressService(address("C99999", "DEPOT", "Lille"));
        // An address for an unknown customer gives BAD_REQUEST with a message containing "does not
        // exist".
        assertThat(unknown.getStatus()).isEqualTo(HttpStatus.BAD_REQUEST);
        assertThat(unknown.getMessage()).contains("does not exist");
    }

    @Test
    void updatesADeliveryAddress() {
        // The body has no customer or code, so the address is named only by the two arguments.
        // WORK becomes Bremen while HOME stays in Berlin.
        HttpResponse response = customerService.updateAddressService(address(null, null, "Bremen"), "C10000", "WORK");

        assertThat(response.getStatus()).isEqualTo(HttpStatus.OK);
        assertThat(customerService.getCustomerService("C10000", "No").getDeliveryAddress())
                .extracting(DeliveryAddress::getCity).containsExactly("Berlin", "Bremen");
    }

    /**
     * Builds a DeliveryAddress with only customer, code and city set; null arguments leave those
     * fields null.
     */
    private static DeliveryAddress address(final String customerId, final String code, final String city) {
        DeliveryAddress deliveryAddress = new DeliveryAddress();
        deliveryAddress.setCustomerId(customerId);
        deliveryAddress.setCode(code);
        deliveryAddress.setCity(city);
        return deliveryAddress;
    }
}
