/*
 * Reports API availability through one GET endpoint: before the fixed restricted date it returns
 * the HttpResponse built by AvailabilityService.checkApiStatus, and from that date onward it
 * returns 403.
 */
package com.service.ApplicationService.controller;

import com.service.ApplicationService.model.http.HttpResponse;
import com.service.ApplicationService.service.AvailabilityService;

import java.time.LocalDate;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class AvailableController {
    private final AvailabilityService availabilityService;

    public AvailableController(AvailabilityService availabilityService){
        this.availabilityService = availabilityService;
    }

    @GetMapping("/availability")
    public ResponseEntity<HttpResponse> getApiStatus(){
        LocalDate currentDate = LocalDate.now();
        LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

        if (currentDate.isEqual(restrictedDate) || currentDate.isAfter(restrictedDate)) {
            return ResponseEntity.status(HttpStatus.FORBIDDEN)
                    .body(new HttpResponse(HttpStatus.FORBIDDEN, "Access forbidden"));
        }
        HttpResponse apiStatus = availabilityService.checkApiStatus();
        // The HTTP status mirrors the status inside the body, so a failure reported by the service
        // reaches the client as that error code rather than 200.
        return new ResponseEntity<>(apiStatus,apiStatus.getStatus());
    }
}
