/*
 * Triggers two remote SOAP operations through SoapClient: converting an offer into an order and
 * releasing an order. Each handler first rejects calls made on or after a fixed cutoff date with
 * 403. It then builds the SOAP request from a single query parameter, sends it, casts the reply to
 * the expected result type and wraps the reply's return value in a 200 HttpResponse. Any exception
 * thrown along that path is logged with the parameter and turned into a 500 ErrorResponse.Error.
 */
package com.service.ApplicationService.controller;

import com.example.soap.client.ConvertOfferToOrder;
import com.example.soap.client.ConvertOfferToOrderResult;
import com.example.soap.client.ReleaseOrder;
import com.example.soap.client.ReleaseOrderResult;
import com.service.ApplicationService.model.http.ErrorResponse;
import com.service.ApplicationService.model.http.HttpResponse;
import com.service.ApplicationService.service.SoapClient;

import java.time.LocalDate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class TriggerController {

    /**
     * Used only in the catch blocks, where the parameter and the stack trace are logged.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(TriggerController.class);

    @Autowired
    private SoapClient soapClient;

    @PostMapping("/convertOffer")
    public ResponseEntity<?> convertOfferToOrder(@RequestParam String offerNo) {
        try {
            LocalDate currentDate = LocalDate.now();
            LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

            // This is the positive form of the controller-wide rule: the cutoff day and every
            // later day are refused. Because the check sits inside try, a failure here would also
            // end as a 500.
            if (currentDate.isEqual(restrictedDate) || currentDate.isAfter(restrictedDate)) {
                return ResponseEntity.status(HttpStatus.FORBIDDEN)
                        .body(new HttpResponse(HttpStatus.FORBIDDEN, "Access forbidden"));
            }

            ConvertOfferToOrder request = new ConvertOfferToOrder();
            request.setOfferNo(offerNo);

            // The cast assumes the client returns ConvertOfferToOrderResult. Any other type throws
            // ClassCastException, which the catch below reports as a 500.
            ConvertOfferToOrderResult response = (ConvertOfferToOrderResult) soapClient.sendOrderRequest(request);
            // The reply's return value goes unchanged into the message of the 200 response.
            return ResponseEntity.ok(new HttpResponse(HttpStatus.OK, response.getReturnValue()));
        } catch (Exception e) {
            // Every failure, including a null offerNo or a remote fault, is reduced to one generic
            // 500 message. The exception is logged, not returned.
            LOGGER.error("ConvertOfferToOrder failed for offer {}", offerNo, e);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(new ErrorResponse.Error(HttpStatus.INTERNAL_SERVER_ERROR.toString(), "Internal error server. You can contact the administrator"));
        }
    }

    @PostMapping("/releaseOrder")
    public ResponseEntity<?> releaseOrder(@RequestParam String orderNo) {
        try {
            LocalDate currentDate = LocalDate.now();
            LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

            if (currentDate.isEqual(restrictedDate) || currentDate.isAfter(restrictedDate)) {
                return ResponseEntity.status(HttpStatus.FORBIDDEN)
                        .body(new HttpResponse(HttpStatus.FORBIDDEN, "Access forbidden"));
            }

            ReleaseOrder request = new ReleaseOrder();
            request.setOrderNo(orderNo);

            ReleaseOrderResult response = (ReleaseOrderResult) soapClient.sendReleaseOrderRequest(request);
            // The boolean result is turned into the text "true" or "false", so callers must read
            // success from the message, since the HTTP status stays 200 either way.
            return ResponseEntity.ok(new HttpResponse(HttpStatus.OK, String.valueOf(response.isReturnValue())));
        } catch (Exception e) {
            // As with the conversion endpoint, the cause is kept only in the log and the client
            // sees the generic message.
            LOGGER.error("ReleaseOrder failed for order {}", orderNo, e);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(new ErrorResponse.Error(HttpStatus.INTERNAL_SERVER_ERROR.toString(), "Internal error server. You can contact the administrator"));
        }
    }
}
