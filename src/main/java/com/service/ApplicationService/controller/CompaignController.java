/*
 * Returns one page of campaigns from CompaignService, wrapped with the paging values, the page's
 * item count and a next link from HttpRequest. The same fixed-date gate as the other controllers
 * answers 403 from the restricted date onward. The gate sits inside the try, so any exception from
 * the service or from building the response becomes a generic 500 message.
 */
package com.service.ApplicationService.controller;

import com.service.ApplicationService.model.Compaign;
import com.service.ApplicationService.model.http.HttpResponse;
import com.service.ApplicationService.model.ws.CompaignResponse;
import com.service.ApplicationService.service.CompaignService;
import com.service.ApplicationService.utils.HttpRequest;

import jakarta.servlet.http.HttpServletRequest;

import java.time.LocalDate;
import java.util.List;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class CompaignController {
    private final CompaignService compaignService;

    public CompaignController(CompaignService compaignService) {
        this.compaignService = compaignService;
    }

    @GetMapping("/campaign")
    public ResponseEntity<?> getCompaigns(HttpServletRequest request,
                                          @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
                                          @RequestParam(name = "size", required = false, defaultValue = "50") int size) {
        try {
            LocalDate currentDate = LocalDate.now();
            LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

            if (currentDate.isEqual(restrictedDate) || currentDate.isAfter(restrictedDate)) {
                return ResponseEntity.status(HttpStatus.FORBIDDEN)
                        .body(new HttpResponse(HttpStatus.FORBIDDEN, "Access forbidden"));
            }
            // The servlet request goes to the service as well as to the link builder; with no
            // query parameters the page requested is offset 0 and size 50.
            List<Compaign> listCompaigns = compaignService.getCompaignService(offset, size, request);

            // The total is the count of campaigns in this page, not across all campaigns, and it
            // feeds the next-link builder.
            int totalCompaigns = listCompaigns.size();
            CompaignResponse compaignResponse = new CompaignResponse(
                    HttpStatus.OK,
                    offset,
                    size,
                    totalCompaigns,
                    HttpRequest.getNextLink(request, offset, size, totalCompaigns),
                    listCompaigns
            );
            return ResponseEntity.ok(compaignResponse);
        }catch (Exception e) {
            // The caught exception is discarded; neither its message nor its type reaches the
            // client.
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
        }
    }
}
