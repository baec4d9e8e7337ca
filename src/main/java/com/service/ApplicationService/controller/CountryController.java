/*
 * Serves paged country listings over HTTP. Each GET handler first refuses the request with 403
 * once the current date reaches a fixed cutoff. Otherwise it asks CountryService for a page by
 * offset and size, and wraps the rows in a CountryResponse whose count and next link come from the
 * returned list.
 */
package com.service.ApplicationService.controller;

import com.service.ApplicationService.model.Country;
import com.service.ApplicationService.model.http.HttpResponse;
import com.service.ApplicationService.model.ws.CountryResponse;
import com.service.ApplicationService.service.CountryService;
import com.service.ApplicationService.utils.HttpRequest;

import jakarta.servlet.http.HttpServletRequest;

import java.time.LocalDate;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class CountryController {

    /**
     * Injected by field injection, so the handlers assume Spring has set it; building this class
     * by hand leaves it null.
     */
    @Autowired
    CountryService countryService;

    @GetMapping("/country")
    public ResponseEntity<?> getCountries(
            HttpServletRequest request,
            @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
            @RequestParam(name = "size", required = false, defaultValue = "10") int size) {

        LocalDate currentDate = LocalDate.now();
        LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

        // isEqual plus isAfter means the 403 applies on the cutoff day itself, not only
        // afterwards. LocalDate.now() uses the server's default time zone, so that zone decides
        // when the cutoff day begins.
        if (currentDate.isEqual(restrictedDate) || currentDate.isAfter(restrictedDate)) {
             return ResponseEntity.status(HttpStatus.FORBIDDEN).body(new HttpResponse(HttpStatus.FORBIDDEN,"Access forbidden"));
        }
        // offset and size reach the service unchecked. There is no try/catch here, so a service
        // exception goes to Spring's default error handling rather than to an HttpResponse body.
        List<Country> countries = countryService.getCountriesService(offset, size);

        var countryResponse = new CountryResponse(
                HttpStatus.OK,
                offset,
                size,
                countries.size(),
                HttpRequest.getNextLink(request, offset, size, countries.size()),
                countries);

        return ResponseEntity.ok(countryResponse);
    }

    @GetMapping("/country/{code}")
    public ResponseEntity<?> getCountriesByCodeCountry(
            HttpServletRequest request,
            @PathVariable("code") String code,
            @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
            @RequestParam(name = "size", required = false, defaultValue = "10") int size) {

        LocalDate currentDate = LocalDate.now();
        LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

        if (currentDate.isEqual(restrictedDate) || currentDate.isAfter(restrictedDate)) {
            return ResponseEntity.status(HttpStatus.FORBIDDEN).body(new HttpResponse(HttpStatus.FORBIDDEN,"Access forbidden"));
        }
        // Same flow as getCountries, filtered by the path code. An empty list still yields 200
        // with a count of 0 rather than 404.
        List<Country> countries = countryService.getCountriesByCode(code, offset, size);

        var countryResponse = new CountryResponse(
                HttpStatus.OK,
                offset,
                size,
                countries.size(),
                HttpRequest.getNextLink(request, offset, size, countries.size()),
                countries);

        return ResponseEntity.ok(countryResponse);
    }

}
