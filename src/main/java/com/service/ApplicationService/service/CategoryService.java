/*
 * Reads pages of categories and attributes from the ERP's OData resources, either all of them or
 * only the children of one parent code. Every public method goes through fetch, which appends the
 * paging options and an optional, already encoded $filter. ErpComponent then maps the returned
 * list to the given type.
 */
package com.service.ApplicationService.service;

import com.service.ApplicationService.component.ErpComponent;
import com.service.ApplicationService.config.AuthConfiguration;
import com.service.ApplicationService.model.Attribut;
import com.service.ApplicationService.model.Category;
import com.service.ApplicationService.utils.HttpRequest;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class CategoryService {

    private final ErpComponent erpComponent;

    private final AuthConfiguration authConfiguration;

    @Value("${api.base_url}")
    private String baseUrl;

    @Value("${api.resource.categoryPath}")
    private String pathCategory;

    @Value("${api.resource.attributPath}")
    private String pathAttribut;

    public CategoryService(final ErpComponent erpComponent, final AuthConfiguration authConfiguration) {
        this.erpComponent = erpComponent;
        this.authConfiguration = authConfiguration;
    }

    public List<Category> getCategoriesService(final int offset, final int size) {
        return fetch(pathCategory, offset, size, null, Category.class);
    }

    public List<Category> getCategoryChild(final String code, final int offset, final int size) {
        // The filter text is already URL-encoded (%20 for a space). Only the code passes through
        // encodeLiteral, which doubles quotes before encoding, so a code O'K lands inside the
        // quotes as O%27%27K.
        return fetch(pathCategory, offset, size, "Parent_Category%20eq%20'" + HttpRequest.encodeLiteral(code) + "'", Category.class);
    }

    public List<Attribut> getAttributsService(final int offset, final int size) {
        return fetch(pathAttribut, offset, size, null, Attribut.class);
    }

    public List<Attribut> getAttributChild(final String code, final int offset, final int size) {
        return fetch(pathAttribut, offset, size, "Parent_Code%20eq%20'" + HttpRequest.encodeLiteral(code) + "'", Attribut.class);
    }

    /**
     * offset feeds $skip as a record count, not a page number. For example, offset 20, size 10 and
     * no filter give path?$top=10&$skip=20, and a filter adds &$filter=... after that.
     */
    private <T> List<T> fetch(final String path, final int offset, final int size, final String filter, final Class<T> type) {
        return erpComponent.fetchList(baseUrl + path + "?$top=" + size + "&$skip=" + offset
                + (filter == null ? "" : "&$filter=" + filter), authConfiguration, type);
    }
}
