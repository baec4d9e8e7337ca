/*
 * Sends the two SOAP operations through SoapClient and reads their effect back through
 * OrderService: converting a quote must leave an order holding the quote's lines under a new
 * number, an unknown offer must fault, and release answers a boolean instead of faulting.
 */
package com.service.ApplicationService.service;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.example.soap.client.ConvertOfferToOrder;
import com.example.soap.client.ConvertOfferToOrderResult;
import com.example.soap.client.ReleaseOrder;
import com.example.soap.client.ReleaseOrderResult;
import com.service.ApplicationService.ErpStandInTest;
import com.service.ApplicationService.model.OrderHeader;
import com.service.ApplicationService.model.OrderLine;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.ws.soap.client.SoapFaultClientException;

class SoapClientTest extends ErpStandInTest {

    @Autowired
    SoapClient soapClient;

    @Autowired
    OrderService orderService;

    @Test
    void convertsAnOfferIntoAnOrderWithItsLines() {
        ConvertOfferToOrder request = new ConvertOfferToOrder();
        request.setOfferNo("SO1006");
        // The result is cast to the type of its operation; its return value is the new order
        // number, which every later lookup in this test uses.
        String orderNo = ((ConvertOfferToOrderResult) soapClient.sendOrderRequest(request)).getReturnValue();

        OrderHeader order = orderService.getOrderHeaderServiceByNo(orderNo);
        assertThat(order.getDocumentType()).isEqualTo("Order");
        assertThat(order.getExternalDocumentNumber()).isEqualTo("WEB-505");
        assertThat(orderService.getLineOrdersByIdOrder(0, 50, orderNo)).extracting(OrderLine::getDescription).containsExactly("Floor lamp");
        // The old quote number must now find nothing, and null rather than an exception, so the
        // conversion is expected to renumber the quote instead of copying it.
        assertThat(orderService.getOrderHeaderServiceByNo("SO1006")).isNull();
    }

    @Test
    void refusesToConvertAnUnknownOffer() {
        ConvertOfferToOrder request = new ConvertOfferToOrder();
        request.setOfferNo("SO9999");
        // An unknown offer surfaces as a SoapFaultClientException, whose message must carry the
        // fault text sent back by the server.
        assertThatThrownBy(() -> soapClient.sendOrderRequest(request))
                .isInstanceOf(SoapFaultClientException.class).hasMessageContaining("does not exist");
    }

    @Test
    void releasesAnOrderAndAnswersFalseForAnUnknownOne() {
        ReleaseOrder request = new ReleaseOrder();
        request.setOrderNo("SO1001");
        assertThat(((ReleaseOrderResult) soapClient.sendReleaseOrderRequest(request)).isReturnValue()).isTrue();
        // The same request object is reused with an unknown number; unlike conversion above, the
        // answer must be false rather than a fault.
        request.setOrderNo("SO9999");
        assertThat(((ReleaseOrderResult) soapClient.sendReleaseOrderRequest(request)).isReturnValue()).isFalse();
    }
}
