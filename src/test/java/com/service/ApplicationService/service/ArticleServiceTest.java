/*
 * Exercises ArticleService, AvailabilityService and DateUtils against the in-process ERP the base
 * class starts. The tests cover listing and finding articles, filtering by category, manufacturer
 * and date, pictures, price and stock records, link updates and the ERP status check. Expected
 * numbers and values are the ERP's data.
 */
package com.service.ApplicationService.service;

import static org.assertj.core.api.Assertions.assertThat;

import com.service.ApplicationService.ErpStandInTest;
import com.service.ApplicationService.model.EcomItem;
import com.service.ApplicationService.model.Invariant;
import com.service.ApplicationService.model.ItemAttribut;
import com.service.ApplicationService.model.PatchArticle;
import com.service.ApplicationService.model.http.HttpResponse;
import com.service.ApplicationService.utils.DateUtils;

import java.util.Base64;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.util.ReflectionTestUtils;

class ArticleServiceTest extends ErpStandInTest {

    private final MockHttpServletRequest request = new MockHttpServletRequest("GET", "/articles");

    @Autowired
    ArticleService articleService;

    @Autowired
    AvailabilityService availabilityService;

    @Test
    void listsArticlesByPageWithTheirPicturesAndAttributes() {
        // A size of 50 exceeds the five articles the ERP holds, so all of them come back in one
        // page.
        assertThat(articleService.getArticles(0, 50, request)).hasSize(5);
        EcomItem first = articleService.getArticles(0, 2, request).get(0);
        assertThat(first.getNo()).isEqualTo("1000");
        assertThat(first.getPicture().getLinkUrl()).isEqualTo("http://localhost/article/picture/1000");
        assertThat(first.getAttributes()).extracting(ItemAttribut::getAttribute).containsExactly("Colour", "Power");
        // offset 1 skips one record, not one page. With size 2 it returns 1001 and 1002, and
        // neither of these has a picture.
        assertThat(articleService.getArticles(1, 2, request)).extracting(EcomItem::getNo).containsExactly("1001", "1002")
                .allSatisfy(no -> assertThat(articleService.findArticleByNo(no, request).getPicture()).isNull());
    }

    @Test
    void findsAnArticleByNumberAndNullForAnUnknownOne() {
        EcomItem article = articleService.findArticleByNo("2000", request);
        assertThat(article.getDescription()).isEqualTo("Office chair");
        assertThat(article.getPicture().getContentType()).isEqualTo("image/jpeg");
        assertThat(article.getAttributes()).extracting(ItemAttribut::getValue).containsExactly("Black");
        assertThat(articleService.findArticleByNo("9999", request)).isNull();
    }

    @Test
    void listsArticlesByCategoryManufacturerAndModificationDate() {
        assertThat(articleService.findArticleByCategorie(0, 50, "FURNITURE", request)).extracting(EcomItem::getNo).containsExactly("2000", "2001");
        assertThat(articleService.findArticleByManufacture(0, 50, "LUMO", request)).extracting(EcomItem::getNo).containsExactly("1000", "1001");
        // The two dates bound the last modification. With no category three articles fall in the
        // range, and adding FURNITURE narrows it to 2000.
        assertThat(articleService.findArticleByLastDateTimeModfied(0, 50, "2024-06-18", "2024-10-02", null, request))
                .extracting(EcomItem::getNo).containsExactly("1001", "1002", "2000");
        assertThat(articleService.findArticleByLastDateTimeModfied(0, 50, "2024-06-18", "2024-10-02", "FURNITURE", request))
                .extracting(EcomItem::getNo).containsExactly("2000");
        assertThat(articleService.findArticleByCategorie(0, 50, "NONE", request)).isEmpty();
    }

    @Test
    void servesPictureBytesAndNullForAnUnknownPicture() throws Exception {
        // getPicture returns raw bytes, so the expected value is the Base64 text decoded. An
        // unknown article gives null, not an empty array.
        assertThat(articleService.getPicture("2000")).isEqualTo(Base64.getDecoder().decode("/9j/4P/Z"));
        assertThat(articleService.getPicture("9999")).isNull();
    }

    @Test
    void listsPriceAndStockRecordsByPageArticleAndDateRange() {
        assertThat(articleService.getListInvariant(0, 50)).hasSize(6);
        // offset 4 of six records leaves the last two, and the last one has an empty variant code
        // rather than null.
        assertThat(articleService.getListInvariant(4, 50)).extracting(Invariant::getVariantCode).containsExactly("GREY", "");
        assertThat(articleService.getListInvariantByNo(0, 50, "2000")).extracting(Invariant::getInventory).containsExactly("8", "2");
        assertThat(articleService.getListInvariantByStartAndEndDate(0, 50, "2024-06-01", "2024-09-30", null))
                .extracting(Invariant::getItemNo).containsExactly("1001", "1002", "2000");
        // Prices arrive as text exactly as the ERP formats them, with two decimals.
        assertThat(articleService.getListInvariantByStartAndEndDate(0, 50, "2024-06-01", "2024-12-31", "FURNITURE"))
                .extracting(Invariant::getUnitPrice).containsExactly("245.00", "255.00", "500.00");
        assertThat(articleService.getListInvariantByNo(0, 50, "9999")).isEmpty();
    }

    @Test
    void updatesTheLinkOfAnArticle() {
        PatchArticle patchArticle = new PatchArticle();
        patchArticle.setLink("https://shop.example/desk");
        // This update changes ERP data shared by every test in the run, so later reads of 2001 see
        // the new link.
        HttpResponse response = articleService.updateLinkArticle(patchArticle, "2001");

        assertThat(response.getStatus()).isEqualTo(HttpStatus.OK);
        assertThat(response.getMessage()).isEqualTo("Link for article 2001 updated");
        assertThat(articleService.findArticleByNo("2001", request).getLink()).isEqualTo("https://shop.example/desk");
        // An unknown article number yields NOT_FOUND in the HttpResponse rather than an exception.
        assertThat(articleService.updateLinkArticle(patchArticle, "9999").getStatus()).isEqualTo(HttpStatus.NOT_FOUND);
    }

    @Test
    void acceptsOnlyRealDatesWrittenYearMonthDay() {
        assertThat(DateUtils.isValidDate("2024-02-29")).isTrue();
        assertThat(DateUtils.isValidDate("2023-02-29")).isFalse();
        assertThat(DateUtils.isValidDate("29/02/2024")).isFalse();
    }

    @Test
    void reportsTheErpAvailableAndUnavailable() {
        assertThat(availabilityService.checkApiStatus().getStatus()).isEqualTo(HttpStatus.OK);
        // baseUrl is swapped on the shared singleton service. Nothing is expected to listen on
        // port 1, so the count call fails and the status turns to 503.
        String baseUrl = (String) ReflectionTestUtils.getField(availabilityService, "baseUrl");
        try {
            ReflectionTestUtils.setField(availabilityService, "baseUrl", "http://localhost:1/ODataV4/");
            assertThat(availabilityService.checkApiStatus().getStatus()).isEqualTo(HttpStatus.SERVICE_UNAVAILABLE);
        } finally {
            ReflectionTestUtils.setField(availabilityService, "baseUrl", baseUrl);
        }
    }
}
