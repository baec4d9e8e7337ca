/*
 * Builds ERP query URLs for articles, pictures, attributes and price and stock records, then hands
 * each URL to ArticleComponent with the shared credentials. Lists are paged with $top=size and
 * $skip=offset and may be filtered. Each article returned is then completed with its picture and
 * attributes through two more component calls. User values that go inside quoted OData literals
 * pass through HttpRequest.encodeLiteral, and a null list from the component is replaced by an
 * empty one.
 */
package com.service.ApplicationService.service;

import com.service.ApplicationService.component.ArticleComponent;
import com.service.ApplicationService.config.AuthConfiguration;
import com.service.ApplicationService.model.EcomItem;
import com.service.ApplicationService.model.Invariant;
import com.service.ApplicationService.model.PatchArticle;
import com.service.ApplicationService.model.http.HttpResponse;
import com.service.ApplicationService.utils.HttpRequest;

import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class ArticleService {

    private final ArticleComponent articleComponent;

    private final AuthConfiguration authConfiguration;

    /**
     * Base URL of the ERP's web services; each resource path below is appended to it.
     */
    @Value("${api.base_url}")
    private String baseUrl;

    @Value("${api.resource.itemPath}")
    private String pathItem;

    @Value("${api.resource.itemVariantPath}")
    private String pathItemVariant;

    @Value("${api.resource.itemAttributePath}")
    private String pathItemAttribute;

    @Value("${api.resource.picturePath}")
    private String pathPicture;

    public ArticleService(final ArticleComponent articleComponent, final AuthConfiguration authConfiguration) {
        this.articleComponent = articleComponent;
        this.authConfiguration = authConfiguration;
    }

    /**
     * No filter, only paging: for example, offset 20 and size 10 give $top=10&$skip=20, which are
     * records 21 to 30.
     */
    public List<EcomItem> getArticles(final int offset, final int size, final HttpServletRequest request) {
        return fetchArticles(offset, size, null, request);
    }

    public EcomItem findArticleByNo(final String num, final HttpServletRequest request) {
        // The article is looked up with a filter query on No. If the component returns null, null
        // is returned and no picture or attribute call is made.
        EcomItem article = articleComponent.fetchItemByNum(baseUrl + pathItem + "?$filter=No%20eq%20'" + HttpRequest.encodeLiteral(num) + "'", authConfiguration);
        return article == null ? null : completeArticle(article, request);
    }

    public List<EcomItem> findArticleByCategorie(final int offset, final int size, final String codeCategory, final HttpServletRequest request) {
        // For example, offset 0 and size 10 give
        // ?$top=10&$skip=0&$filter=Item_Category_Code%20eq%20'<encoded code>'.
        return fetchArticles(offset, size, "Item_Category_Code%20eq%20'" + HttpRequest.encodeLiteral(codeCategory) + "'", request);
    }

    public List<EcomItem> findArticleByManufacture(final int offset, final int size, final String codeManufacture, final HttpServletRequest request) {
        return fetchArticles(offset, size, "Manufacturer_Code%20eq%20'" + HttpRequest.encodeLiteral(codeManufacture) + "'", request);
    }

    public List<EcomItem> findArticleByLastDateTimeModfied(final int offset, final int size, final String startDate, final String endDate,
                                                           final String category, final HttpServletRequest request) {
        // The date range and the optional category are joined into one filter by dateFilter.
        return fetchArticles(offset, size, dateFilter(startDate, endDate, category), request);
    }

    public byte[] getPicture(final String idPicture) throws IOException {
        // The bytes come from the $value media stream of the picture keyed by Item_No, so
        // idPicture is an item number.
        return articleComponent.fetchImage(baseUrl + pathPicture + "(Item_No='" + HttpRequest.encodeLiteral(idPicture) + "')/$value", authConfiguration);
    }

    /**
     * Price and stock records are paged like articles, but they are not completed, so no picture
     * or attribute calls are made.
     */
    public List<Invariant> getListInvariant(final int offset, final int size) {
        return fetchInvariants("?$top=" + size + "&$skip=" + offset);
    }

    public List<Invariant> getListInvariantByNo(final int offset, final int size, final String num) {
        return fetchInvariants("?$top=" + size + "&$skip=" + offset + "&$filter=Item_No%20eq%20'" + HttpRequest.encodeLiteral(num) + "'");
    }

    public List<Invariant> getListInvariantByStartAndEndDate(final int offset, final int size, final String startDate, final String endDate, final String category) {
        return fetchInvariants("?$top=" + size + "&$skip=" + offset + "&$filter=" + dateFilter(startDate, endDate, category));
    }

    /**
     * The article is addressed by its key in the URL, (No='code'), so the URL names exactly one
     * record rather than filtering.
     */
    public HttpResponse updateLinkArticle(final PatchArticle patchArticle, final String code) {
        return articleComponent.updateLinkArticle(baseUrl + pathItem + "(No='" + HttpRequest.encodeLiteral(code) + "')", authConfiguration, patchArticle);
    }

    private List<EcomItem> fetchArticles(final int offset, final int size, final String filter, final HttpServletRequest request) {
        // On the ERP side $top and $skip apply to the filtered set, whatever order they take in
        // the query.
        List<EcomItem> articles = articleComponent.fetchItems(baseUrl + pathItem + "?$top=" + size + "&$skip=" + offset
                + (filter == null ? "" : "&$filter=" + filter), authConfiguration);
        // A null from the component becomes an empty list, so neither forEach nor the caller sees
        // null.
        articles = Optional.ofNullable(articles).orElse(Collections.emptyList());
        // completeArticle changes each article in place, so its return value is not needed here.
        articles.forEach(article -> completeArticle(article, request));
        return articles;
    }

    /**
     * Adds the article's picture and attributes.
     */
    private EcomItem completeArticle(final EcomItem article, final HttpServletRequest request) {
        // Both follow-up calls use this same filter on the article's number, against the picture
        // resource and the attribute resource.
        String byItem = "?$filter=Item_No%20eq%20'" + HttpRequest.encodeLiteral(article.getNo()) + "'";
        article.setPicture(articleComponent.getPicture(baseUrl + pathPicture + byItem, article.getNo(), authConfiguration, request));
        // Null attributes become an empty list, so attributes is never null after completion,
        // unlike picture.
        article.setAttributes(Optional.ofNullable(articleComponent.fetchVariantItemAttributes(baseUrl + pathItemAttribute + byItem, authConfiguration))
                .orElse(Collections.emptyList()));
        return article;
    }

    private List<Invariant> fetchInvariants(final String query) {
        // The result is copied into a new ArrayList, so the caller gets a list it may change even
        // when the component returns null or an immutable list.
        return new ArrayList<>(Optional.ofNullable(articleComponent.fetchVariantItems(baseUrl + pathItemVariant + query, authConfiguration))
                .orElse(Collections.emptyList()));
    }

    /**
     * The records last modified from startDate to endDate, both yyyy-MM-dd, in the category when one is given.
     */
    private static String dateFilter(final String startDate, final String endDate, final String category) {
        // Both bounds are inclusive and the dates go unquoted. For example, start S and end E with
        // no category give Last_Date_Modified%20ge%20S%20and%20Last_Date_Modified%20le%20E; a
        // category appends a third clause with eq and the quoted, encoded code.
        return "Last_Date_Modified%20ge%20" + startDate + "%20and%20Last_Date_Modified%20le%20" + endDate
                + (category == null ? "" : "%20and%20Item_Category_Code%20eq%20'" + HttpRequest.encodeLiteral(category) + "'");
    }
}
