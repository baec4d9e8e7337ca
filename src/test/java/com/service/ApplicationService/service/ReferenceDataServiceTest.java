/*
 * Runs the category, country and campaign services on the ErpStandInTest base and pins what their
 * list and lookup calls return: exact codes, names and descriptions in a fixed order, and an empty
 * list when a parent has no children or a code matches nothing.
 */
package com.service.ApplicationService.service;

import static org.assertj.core.api.Assertions.assertThat;

import com.service.ApplicationService.ErpStandInTest;
import com.service.ApplicationService.model.Attribut;
import com.service.ApplicationService.model.Category;
import com.service.ApplicationService.model.Compaign;
import com.service.ApplicationService.model.Country;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class ReferenceDataServiceTest extends ErpStandInTest {

    @Autowired
    CategoryService categoryService;

    @Autowired
    CountryService countryService;

    @Autowired
    CompaignService compaignService;

    @Test
    void listsCategoriesAndTheChildNodesOfOne() {
        // Only the size is checked, so the call with 0 and 5 must fill a page of five; which
        // categories they are is left open.
        assertThat(categoryService.getCategoriesService(0, 5)).hasSize(5);
        // containsExactly checks order too, so the children of FURNITURE must come back as CHAIRS
        // then DESKS and nothing else.
        assertThat(categoryService.getCategoryChild("FURNITURE", 0, 5)).extracting(Category::getCode).containsExactly("CHAIRS", "DESKS");
        // AssertJ's isEmpty fails on null, so a leaf node must give an empty list rather than
        // null.
        assertThat(categoryService.getCategoryChild("CHAIRS", 0, 5)).isEmpty();
    }

    @Test
    void listsAttributesAndTheChildNodesOfOne() {
        assertThat(categoryService.getAttributsService(1, 2)).extracting(Attribut::getCode).containsExactly("BLACK", "WHITE");
        // Children are checked by description here, so the child lookup must fill descriptions as
        // well as codes.
        assertThat(categoryService.getAttributChild("COLOUR", 0, 5)).extracting(Attribut::getDescription).containsExactly("Black", "White");
    }

    @Test
    void listsCountriesAndFindsOneByCode() {
        assertThat(countryService.getCountriesService(0, 10)).extracting(Country::getCode).containsExactly("DE", "FR", "NL");
        assertThat(countryService.getCountriesByCode("FR", 0, 10)).extracting(Country::getName).containsExactly("France");
        // An unknown code must give an empty list, not null or an exception.
        assertThat(countryService.getCountriesByCode("XX", 0, 10)).isEmpty();
    }

    @Test
    void listsCampaigns() {
        // The third argument is null, and the call must still answer exactly the three campaigns
        // in number order.
        assertThat(compaignService.getCompaignService(0, 50, null)).extracting(Compaign::getNo).containsExactly("CP1001", "CP1002", "CP1003");
    }
}
