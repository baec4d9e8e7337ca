package com.service.ApplicationService.model;

/**
 * A customer as the web shop creates or updates it: the fields it sends are sent on to the ERP.
 */
public class CustomerDto extends Customer {
}
