package com.service.ApplicationService.service;

import com.example.soap.client.ConvertOfferToOrder;
import com.example.soap.client.ReleaseOrder;

import org.springframework.ws.client.core.support.WebServiceGatewaySupport;

/**
 * Client of the ERP's SOAP operations; SoapConfiguration sets its address, marshaller and
 * credentials.
 */
public class SoapClient extends WebServiceGatewaySupport {

    /**
     * Converts an offer to an order: the result carries the new order's number.
     */
    public Object sendOrderRequest(final ConvertOfferToOrder request) {
        // Sends to the template's default URI set by configuration. The reply is whatever the
        // unmarshaller yields, so callers cast it.
        return getWebServiceTemplate().marshalSendAndReceive(request);
    }

    /**
     * Releases an order: the result tells whether it was released.
     */
    public Object sendReleaseOrderRequest(final ReleaseOrder request) {
        return getWebServiceTemplate().marshalSendAndReceive(request);
    }
}
