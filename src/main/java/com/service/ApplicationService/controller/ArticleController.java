/*
 * Serves read endpoints for articles, article pictures and price/inventory records, plus one PATCH
 * that updates an article link, all going through the shared ArticleService. Every endpoint first
 * compares today's date with a fixed restricted date and answers 403 from that date onward, before
 * the service is reached. List endpoints pass offset and size to the service and wrap the returned
 * page in a response object. That object carries the paging values, the number of items in that
 * page and a next link built by HttpRequest. Most list endpoints turn any exception into a generic
 * 500 body, but the single-article, picture and PATCH endpoints have no catch.
 */
package com.service.ApplicationService.controller;

import com.service.ApplicationService.model.EcomItem;
import com.service.ApplicationService.model.Invariant;
import com.service.ApplicationService.model.PatchArticle;
import com.service.ApplicationService.model.http.HttpResponse;
import com.service.ApplicationService.model.ws.ArticlesResponse;
import com.service.ApplicationService.model.ws.InvariantResponse;
import com.service.ApplicationService.service.ArticleService;
import com.service.ApplicationService.utils.DateUtils;
import com.service.ApplicationService.utils.HttpRequest;

import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;
import java.time.LocalDate;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ArticleController {

    /**
     * Set once by the constructor and read by every handler; each endpoint's data comes through
     * this service.
     */
    @Autowired
    private final ArticleService itemService;

    public ArticleController(ArticleService itemService){
        this.itemService = itemService;
    }

    /**
     * Returns one page of articles; with no query parameters it asks for offset 0 and size 50. The
     * servlet request is passed both to the service and to the next-link builder.
     */
    @GetMapping("/articles")
    public ResponseEntity<?> getListArticles(HttpServletRequest request,
                                                           @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
                                                           @RequestParam(name = "size", required = false, defaultValue = "50") int size) {
        try {
            // Vérification de la date actuelle
            LocalDate currentDate = LocalDate.now();
            // The gate is inclusive: on the restricted date itself isEqual is true, and on any
            // later day isAfter is true, so both give 403, while the day before passes through.
            LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

        if(currentDate.isEqual(restrictedDate) || currentDate.isAfter(restrictedDate)){
        return ResponseEntity.status(HttpStatus.FORBIDDEN)
                .body(new HttpResponse(HttpStatus.FORBIDDEN,"Access forbidden"));
        }
            // Récupération des articles
        List<EcomItem> articles = itemService.getArticles(offset, size, request);

        // The total is the size of the returned page, not a count over all articles; for example
        // offset 100 and size 50 with only 20 rows left gives 20, and that same 20 is what the
        // next-link builder receives.
        int totalArticles = articles.size();
        // Construction de la réponse
        ArticlesResponse response = new ArticlesResponse(
                HttpStatus.OK,
                offset,
                size,
                totalArticles,
                HttpRequest.getNextLink( request,  offset,  size,  totalArticles),
                articles
        );

        return ResponseEntity.ok(response);
        } catch (Exception e) {
            // Any exception from the service or from building the response is reduced to a generic
            // 500 message; the exception is neither logged nor returned.
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
        }
    }
    @GetMapping("/articles/{num}")
    public ResponseEntity<?> getArticleByNum(HttpServletRequest request,@PathVariable("num") String num){
        LocalDate currentDate = LocalDate.now();
        LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

        if (currentDate.isEqual(restrictedDate) || currentDate.isAfter(restrictedDate)) {
            return ResponseEntity.status(HttpStatus.FORBIDDEN)
                    .body(new HttpResponse(HttpStatus.FORBIDDEN, "Access forbidden"));
        }
        // Unlike the list endpoints this handler has no catch, so an exception thrown by the
        // service propagates out of the controller instead of becoming a 500 HttpResponse body.
        EcomItem ecomItem = itemService.findArticleByNo(num,request);
        // A null from the service is the not-found signal and becomes 404 with an HttpResponse
        // body; any non-null item is returned directly as the body.
        if (ecomItem != null) {
            return ResponseEntity.ok(ecomItem);
        } else {
            return ResponseEntity.status(HttpStatus.NOT_FOUND)
                    .body(new HttpResponse(HttpStatus.NOT_FOUND, "Article not found"));
        }
    }

    @GetMapping("/articles/category/{code_category}/list")
    public ResponseEntity<?> getListArticlesByCategory(HttpServletRequest request,@PathVariable("code_category") String codeCategory,
                                                 @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
                                                 @RequestParam(name = "size", required = false, defaultValue = "50") int size){
        LocalDate currentDate = LocalDate.now();
        LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

        // Here the gate sits before the try, so only the service call and the response building
        // are covered by the catch.
        if (currentDate.isEqual(restrictedDate) || currentDate.isAfter(restrictedDate)) {
            return ResponseEntity.status(HttpStatus.FORBIDDEN)
                    .body(new HttpResponse(HttpStatus.FORBIDDEN, "Access forbidden"));
        }
        try {
            // The category code from the path goes to the service after the paging values,
            // together with the servlet request.
            List<EcomItem> articles = itemService.findArticleByCategorie(offset,size,codeCategory,request);
            int totalArticles = articles.size();
            ArticlesResponse response = new ArticlesResponse(
            HttpStatus.OK,
                    offset,
                    size,
                    totalArticles,
                    HttpRequest.getNextLink( request,  offset,  size,  totalArticles),
                    articles
            );

            return ResponseEntity.ok(response);
        }
        catch (Exception e) {
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
        }
    }

    @GetMapping("/articles/manufacture/{code_manufacture}/list")
    public ResponseEntity<?> getListArticlesByManufacturer(HttpServletRequest request,@PathVariable("code_manufacture") String codeManufacture,
                                                 @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
                                                 @RequestParam(name = "size", required = false, defaultValue = "50") int size){
        LocalDate currentDate = LocalDate.now();
        LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

        if (currentDate.isEqual(restrictedDate) || currentDate.isAfter(restrictedDate)) {
            return ResponseEntity.status(HttpStatus.FORBIDDEN)
                    .body(new HttpResponse(HttpStatus.FORBIDDEN, "Access forbidden"));
        }
        try {
            // Same flow as the category list, with the manufacturer code from the path as the
            // filter.
            List<EcomItem> articles = itemService.findArticleByManufacture(offset,size,codeManufacture,request);
            int totalArticles = articles.size();
            ArticlesResponse response = new ArticlesResponse(
                    HttpStatus.OK,
                    offset,
                    size,
                    totalArticles,
                    HttpRequest.getNextLink( request,  offset,  size,  totalArticles),
                    articles
            );

            return ResponseEntity.ok(response);
        }
        catch (Exception e) {
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
        }
    }
    @GetMapping("/article/picture/{idPicture}")
    public ResponseEntity<?> getPictureArticle(@PathVariable("idPicture") String idPicture) throws IOException {
        LocalDate currentDate = LocalDate.now();
        LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

        if (currentDate.isEqual(restrictedDate) || currentDate.isAfter(restrictedDate)) {
            return ResponseEntity.status(HttpStatus.FORBIDDEN)
                    .body(new HttpResponse(HttpStatus.FORBIDDEN, "Access forbidden"));
        }
        // The service returns the raw image bytes or null; there is no catch, so the declared
        // IOException or any other failure propagates.
        byte[] picture = itemService.getPicture(idPicture);
        if (picture != null) {
            HttpHeaders httpHeaders = new HttpHeaders();
            // The content type is set to JPEG whatever the stored bytes are, and the content
            // length is taken from the array length.
            httpHeaders.setContentType(MediaType.IMAGE_JPEG);
            httpHeaders.setContentLength(picture.length);
            return new ResponseEntity<>(picture, httpHeaders, HttpStatus.OK);
        } else {
            return ResponseEntity.status(HttpStatus.NOT_FOUND)
                    .body(new HttpResponse(HttpStatus.NOT_FOUND, "Picture not found"));
        }
    }

    /**
     * Lists price/inventory records across all articles; unlike the article lists, the servlet
     * request is not given to the service, only to the next-link builder.
     */
    @GetMapping("/articles/UpdatePriceInventory")
    public ResponseEntity<?> getListInvariants(HttpServletRequest request,
                                                                 @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
                                                                 @RequestParam(name = "size", required = false, defaultValue = "50") int size) throws IOException {

        LocalDate currentDate = LocalDate.now();
        LocalDate restrictedDate = LocalDate.of(2025, 1, 18);
        if (currentDate.isEqual(restrictedDate) || currentDate.isAfter(restrictedDate)) {
            return ResponseEntity.status(HttpStatus.FORBIDDEN)
                    .body(new HttpResponse(HttpStatus.FORBIDDEN, "Access forbidden"));
        }
        try {
            List<Invariant> invariants = itemService.getListInvariant(offset, size);
            int total = invariants.size();
            InvariantResponse invariantResponse = new InvariantResponse(
                    HttpStatus.OK,
                    offset,
                    size,
                    total,
                    HttpRequest.getNextLink( request,  offset,  size,  total),
                    invariants
            );
            return ResponseEntity.ok(invariantResponse);
        }
        catch (Exception e) {
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
        }
    }
    /**
     * Returns one page of the price/inventory records of one article.
     */
    @GetMapping("/articles/{num}/UpdatePriceInventory")
    public ResponseEntity<?> getListInvariantsByNo(HttpServletRequest request,
            @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
            @RequestParam(name = "size", required = false, defaultValue = "50") int size,
            @PathVariable("num") String num) throws IOException {
        LocalDate currentDate = LocalDate.now();
        LocalDate restrictedDate = LocalDate.of(2025, 1, 18);
        if (currentDate.isEqual(restrictedDate) || currentDate.isAfter(restrictedDate)) {
            return ResponseEntity.status(HttpStatus.FORBIDDEN)
                    .body(new HttpResponse(HttpStatus.FORBIDDEN, "Access forbidden"));
        }
        try {
            // The article number is passed after offset and size, an order that differs from the
            // handler's own parameter order.
            List<Invariant> invariants = itemService.getListInvariantByNo(offset, size, num);
            int total = invariants.size();
            InvariantResponse invariantResponse = new InvariantResponse(
                    HttpStatus.OK,
                    offset,
                    size,
                    total,
                    HttpRequest.getNextLink( request,  offset,  size,  total),
                    invariants
            );
            return ResponseEntity.ok(invariantResponse);
        }
        catch (Exception e) {
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
        }
    }
    /**
     * startDate and endDate are required, so Spring rejects a request missing either before this
     * body runs; category is optional and reaches the service as null when absent.
     */
    @GetMapping("/articles/UpdatePriceInventory/date")
    public ResponseEntity<?> getInvariantsByDate(HttpServletRequest request,
                                                                      @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
                                                                      @RequestParam(name = "size", required = false, defaultValue = "50") int size,
                                                                      @RequestParam(name = "startDate") String startDate,
                                                                      @RequestParam(name = "endDate") String endDate,
                                                                      @RequestParam(name = "category", required = false ) String category )
    {
        try {
            LocalDate currentDate = LocalDate.now();
            LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

            if (currentDate.isEqual(restrictedDate) || currentDate.isAfter(restrictedDate)) {
                return ResponseEntity.status(HttpStatus.FORBIDDEN)
                        .body(new HttpResponse(HttpStatus.FORBIDDEN, "Access forbidden"));
            }

            // The start date is checked first, so when both dates are bad only the start-date
            // message comes back. These 400 bodies are plain strings, not HttpResponse objects
            // like the other errors.
            if (!DateUtils.isValidDate(startDate)) {
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).body("Invalid format Start Date");
            }
            if (!DateUtils.isValidDate(endDate )){
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).body("Invalid format End Date");
            }
            List<Invariant> invariants = itemService.getListInvariantByStartAndEndDate(offset,size,startDate,endDate,category);

            int total = invariants.size();
            // An empty page gets a null next link; otherwise the link is built with the date range
            // and category as well as the paging values.
            InvariantResponse invariantResponse = new InvariantResponse(
                    HttpStatus.OK,
                    offset,
                    size,
                    total,
                    invariants.isEmpty() ? null : HttpRequest.getNextLinkWithDateAndCategory( request,  offset,  size,  total,  startDate,  endDate,  category),
                    invariants
            );
            return ResponseEntity.ok(invariantResponse);
        }
        catch (Exception e) {
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
        }
    }

    @GetMapping("/articles/dateModified")
    public ResponseEntity<?> getArticleByLastDateTimeModified(HttpServletRequest request,
                                                              @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
                                                              @RequestParam(name = "size", required = false, defaultValue = "50") int size,
                                                              @RequestParam(name = "startDate") String startDate,
                                                              @RequestParam(name = "endDate") String endDate,
                                                              @RequestParam(name = "category", required = false ) String category){
        try {
            LocalDate currentDate = LocalDate.now();
            LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

            if (currentDate.isEqual(restrictedDate) || currentDate.isAfter(restrictedDate)) {
                return ResponseEntity.status(HttpStatus.FORBIDDEN)
                        .body(new HttpResponse(HttpStatus.FORBIDDEN, "Access forbidden"));
            }
            if (!DateUtils.isValidDate(startDate)) {
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).body("Invalid format Start Date");
            }
            if (!DateUtils.isValidDate(endDate )){
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).body("Invalid format End Date");
            }
            // Same validation and paging as the price/inventory date query, but the service
            // returns articles and also receives the servlet request.
            List<EcomItem> articles = itemService.findArticleByLastDateTimeModfied(offset,size,startDate,endDate,category,request);
            int total = articles.size();
            ArticlesResponse articlesResponse = new ArticlesResponse(
                    HttpStatus.OK,
                    offset,
                    size,
                    total,
                    articles.isEmpty() ? null : HttpRequest.getNextLinkWithDateAndCategory( request,  offset,  size,  total,  startDate,  endDate,  category),
                    articles
            );
            return ResponseEntity.ok(articlesResponse);
        }
    catch (Exception e) {
        return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                .body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
    }
    }
    /**
     * Applies the PatchArticle body to the article identified by the path code. There is no catch,
     * so service exceptions propagate.
     */
    @PatchMapping("/updateLink/{code}")
    public ResponseEntity<?> updateLink( @RequestBody PatchArticle patchArticle,
            @PathVariable("code") String code) {
        LocalDate currentDate = LocalDate.now();
        LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

        if (currentDate.isEqual(restrictedDate) || currentDate.isAfter(restrictedDate)) {
            return ResponseEntity.status(HttpStatus.FORBIDDEN)
                    .body(new HttpResponse(HttpStatus.FORBIDDEN, "Access forbidden"));
        }
        HttpResponse response = itemService.updateLinkArticle(patchArticle,code);
        // The HTTP status is copied from the HttpResponse the service built, so the service alone
        // decides between a success and an error code.
        return ResponseEntity.status(response.getStatus()).body(response);
    }
}
