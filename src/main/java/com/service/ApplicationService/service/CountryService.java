/*
 * Reads pages of countries from the ERP, either all of them or only those whose Code equals a
 * given value. Both public methods build the OData query and pass it to fetchCountries, which
 * prefixes the base URL and the resource path.
 */
package com.service.ApplicationService.service;

import com.service.ApplicationService.component.ErpComponent;
import com.service.ApplicationService.config.AuthConfiguration;
import com.service.ApplicationService.model.Country;
import com.service.ApplicationService.utils.HttpRequest;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class CountryService {

    private final ErpComponent erpComponent;

    private final AuthConfiguration authConfiguration;

    @Value("${api.base_url}")
    private String baseUrl;

    @Value("${api.resource.countryPath}")
    private String pathCountry;

    public CountryService(final ErpComponent erpComponent, final AuthConfiguration authConfiguration) {
        this.erpComponent = erpComponent;
        this.authConfiguration = authConfiguration;
    }

    public List<Country> getCountriesService(final int offset, final int size) {
        return fetchCountries("?$top=" + size + "&$skip=" + offset);
    }

    public List<Country> getCountriesByCode(final String code, final int offset, final int size) {
        // The query already starts with '?', so fetchCountries only appends it. The code is
        // quote-doubled and URL-encoded by encodeLiteral before it goes between the single quotes.
        return fetchCountries("?$top=" + size + "&$skip=" + offset + "&$filter=Code%20eq%20'" + HttpRequest.encodeLiteral(code) + "'");
    }

    private List<Country> fetchCountries(final String query) {
        return erpComponent.fetchList(baseUrl + pathCountry + query, authConfiguration, Country.class);
    }
}
