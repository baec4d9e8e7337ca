/*
 * Serves paged lists of categories and attributes, and of the child nodes under a given category
 * or attribute code, all read through CategoryService. Each of the four handlers applies the same
 * date gate as the other controllers, returning 403 from the fixed restricted date onward. It then
 * wraps the service's list with offset, size, the page's item count and a next link from
 * HttpRequest. The default page size here is 5, not 50 as in the article and campaign lists. None
 * of the handlers catches exceptions, so service failures propagate to Spring's default error
 * handling.
 */
package com.service.ApplicationService.controller;

import com.service.ApplicationService.model.Attribut;
import com.service.ApplicationService.model.Category;
import com.service.ApplicationService.model.http.HttpResponse;
import com.service.ApplicationService.model.ws.AttributResponse;
import com.service.ApplicationService.model.ws.CategoryResponse;
import com.service.ApplicationService.service.CategoryService;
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
public class CategoryController {

    /**
     * Field-injected by Spring, unlike the constructor injection in the other controllers; if the
     * class is built outside the container the field stays null and every handler would throw
     * NullPointerException.
     */
    @Autowired
    CategoryService categoryService;

    @GetMapping("/category")
    public ResponseEntity<?> getCategories(HttpServletRequest request,
                                              @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
                                              @RequestParam(name = "size", required = false, defaultValue = "5") int size){
        LocalDate currentDate = LocalDate.now();
        LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

        if (currentDate.isEqual(restrictedDate) || currentDate.isAfter(restrictedDate)) {
            return ResponseEntity.status(HttpStatus.FORBIDDEN)
                    .body(new HttpResponse(HttpStatus.FORBIDDEN, "Access forbidden"));
        }
        // The total reported is the size of this page; it is computed from the same list for both
        // the total field and the next link.
        List<Category>categories = categoryService.getCategoriesService(offset,size);
        CategoryResponse categoryResponse = new CategoryResponse(
                HttpStatus.OK,
                offset,
                size,
                categories.size(),
                HttpRequest.getNextLink( request,  offset,  size,  categories.size()),
                categories
        );
        return  ResponseEntity.ok(categoryResponse);
    }
    @GetMapping("/attribut")
    public ResponseEntity<?> getAttributes(HttpServletRequest request,
            @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
            @RequestParam(name = "size", required = false, defaultValue = "5") int size){
        LocalDate currentDate = LocalDate.now();
        LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

        if (currentDate.isEqual(restrictedDate) || currentDate.isAfter(restrictedDate)) {
            return ResponseEntity.status(HttpStatus.FORBIDDEN)
                    .body(new HttpResponse(HttpStatus.FORBIDDEN, "Access forbidden"));
        }
        // Attributes follow the same paging and response shape as categories, with the same
        // default size of 5.
        List<Attribut> attributes = categoryService.getAttributsService(offset,size);
        AttributResponse attributResponse = new AttributResponse(
            HttpStatus.OK,
                offset,
                size,
                attributes.size(),
                HttpRequest.getNextLink( request,  offset,  size,  attributes.size()),
            attributes
        );
        return ResponseEntity.ok(attributResponse);
    }
    @GetMapping("/category/{code}/nodes")
    public ResponseEntity<?> getCategoryChilds(HttpServletRequest request,@PathVariable("code") String code,
            @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
            @RequestParam(name = "size", required = false, defaultValue = "5") int size){
        LocalDate currentDate = LocalDate.now();
        LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

        if (currentDate.isEqual(restrictedDate) || currentDate.isAfter(restrictedDate)) {
            return ResponseEntity.status(HttpStatus.FORBIDDEN)
                    .body(new HttpResponse(HttpStatus.FORBIDDEN, "Access forbidden"));
        }

        // The parent category code is passed to the service ahead of offset and size; the servlet
        // request is not passed to the service.
        List<Category> categories = categoryService.getCategoryChild(code,offset,size);
        CategoryResponse categoryResponse = new CategoryResponse(
                HttpStatus.OK,
                offset,
                size,
                categories.size(),
                HttpRequest.getNextLink( request,  offset,  size,  categories.size()),
                categories
        );
        return  ResponseEntity.ok(categoryResponse);
    }

    @GetMapping("/attribut/{code}/nodes")
    public ResponseEntity<?> getAttributesChilds(HttpServletRequest request,
            @PathVariable("code") String code,
            @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
            @RequestParam(name = "size", required = false, defaultValue = "5") int size){
        LocalDate currentDate = LocalDate.now();
        LocalDate restrictedDate = LocalDate.of(2025, 1, 18);

        if (currentDate.isEqual(restrictedDate) || currentDate.isAfter(restrictedDate)) {
            return ResponseEntity.status(HttpStatus.FORBIDDEN)
                    .body(new HttpResponse(HttpStatus.FORBIDDEN, "Access forbidden"));
        }
        // Same flow as the category children, with the code selecting the parent attribute.
        List<Attribut> attributes = categoryService.getAttributChild(code,offset,size);
        AttributResponse attributResponse = new AttributResponse(
                HttpStatus.OK,
                offset,
                size,
                attributes.size(),
                HttpRequest.getNextLink( request,  offset,  size,  attributes.size()),
                attributes
        );
        return ResponseEntity.ok(attributResponse);
    }
}
