/**
 * JAXB classes of the ERP's SOAP operations that convert an offer to an order and release an order.
 */
@XmlSchema(namespace = "urn:erp/codeunit/WebShopTrigger", elementFormDefault = XmlNsForm.QUALIFIED)
package com.example.soap.client;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
