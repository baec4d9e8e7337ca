package com.service.ApplicationService.component;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.service.ApplicationService.config.AuthConfiguration;
import com.service.ApplicationService.model.OrderHeader;
import com.service.ApplicationService.model.OrderLine;
import com.service.ApplicationService.model.dto.OrderLineDto;
import com.service.ApplicationService.model.http.ErrorResponse;
import com.service.ApplicationService.model.http.HttpOrderHeaderResponse;
import com.service.ApplicationService.model.http.OrderLineRes;
import com.service.ApplicationService.model.technical.TechnicalOrderHeader;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Optional;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

/**
 * Spring component for order headers and lines on a remote HTTP API. The Gson instance is injected
 * rather than created here, so a shared configured instance can be used.
 */
@Component
public class OrderComponent {
    // Gson for JSON operations
    private final Gson gson;

    /**
     * Constructor for OrderComponent.
     * Initializes the Gson object.
     */
    public OrderComponent(Gson gson) {
        this.gson = gson;
    }

    /**
     * Method to get the list of order headers using the provided API URL and authentication configuration.
     *
     * @param api               the API endpoint to fetch the order headers.
     * @param authConfiguration the authentication configuration to use for the request.
     * @return a list of OrderHeader objects.
     * @throws RuntimeException if an I/O error occurs.
     */
    public List<OrderHeader> getListOrdersHeader(String api, AuthConfiguration authConfiguration) {
        // Client per call with the caller's credentials. The status code is not checked before
        // parsing.
        try (CloseableHttpClient httpClient = HttpClients.custom().setDefaultCredentialsProvider(authConfiguration.authProvider()).build()) {
            HttpGet httpGet = new HttpGet(api); // Creating a new HttpGet with the API URL.
            HttpResponse response = httpClient.execute(httpGet); // Executing the HTTP GET request.
            String responseBody = EntityUtils.toString(response.getEntity()); // Converting the response entity to a string.

            // Parsing the response to check if it contains a "value" array that is empty.
            JsonObject jsonObject = JsonParser.parseString(responseBody).getAsJsonObject();
            // An empty "value" array gives null, not an empty list.
            if (jsonObject.has("value") && jsonObject.get("value").isJsonArray() && jsonObject.getAsJsonArray("value").isEmpty()) {
                return null; // Returning null if the "value" array is empty.
            }

            // Extracting the relevant part of the response body.
            Optional<String> filteredResponse = Optional.of(responseBody) // Wrapping the responseBody in an Optional.
                    .map(h -> h.substring(h.indexOf("[{"))) // Extracting substring starting from "[{".
                    .map(h -> h.substring(0, h.lastIndexOf("}]") + 2)); // Extracting substring up to "}]".

            // This never throws in practice, because Optional.of on a non-null body always has a
            // value.
            String filteredJson = filteredResponse.orElseThrow(() -> new RuntimeException("Invalid response format"));

            // The TypeToken keeps the element type OrderHeader through erasure.
            Type listType = new TypeToken<List<OrderHeader>>() {
            }.getType();
            return gson.fromJson(filteredJson, listType); // Parsing the filtered JSON string to a list of OrderHeader objects.
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Method to find an order header by its ID using the provided API URL and authentication configuration.
     *
     * @param api               the API endpoint to fetch the order header.
     * @param authConfiguration the authentication configuration to use for the request.
     * @return an OrderHeader object.
     * @throws RuntimeException if an I/O error occurs.
     */
    public OrderHeader findOrderHeaderByNo(String api, AuthConfiguration authConfiguration) {
        // Expects a list response and keeps the single order header inside it.
        try (CloseableHttpClient httpClient = HttpClients.custom().setDefaultCredentialsProvider(authConfiguration.authProvider()).build()) {
            HttpGet httpGet = new HttpGet(api); // Creating a new HttpGet with the API URL.
            HttpResponse response = httpClient.execute(httpGet); // Executing the HTTP GET request.
            String responseBody = EntityUtils.toString(response.getEntity()); // Converting the response entity to a string.

            // Parsing the response to check if it contains a "value" array that is empty.
            JsonObject jsonObject = JsonParser.parseString(responseBody).getAsJsonObject();
            if (jsonObject.has("value") && jsonObject.get("value").isJsonArray() && jsonObject.getAsJsonArray("value").isEmpty()) {
                return null; // Returning null if the "value" array is empty.
            }

            // Extracting the relevant part of the response body.
            Optional<String> filteredResponse = Optional.of(responseBody) // Wrapping the responseBody in an Optional.
                    .map(h -> h.substring(h.indexOf("[{") + 1)) // Extracting substring starting from the "{" of "[{".
                    .map(h -> h.substring(0, h.lastIndexOf("}]") + 1)); // Extracting substring up to the "}" of "}]".

            String filteredJson = filteredResponse.orElseThrow(() -> new RuntimeException("Invalid response format"));

            return gson.fromJson(filteredJson, OrderHeader.class); // Parsing the filtered JSON string to an OrderHeader object.
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Method to create an order header using the provided API URL, authentication configuration, and order header object.
     *
     * @param api               the API endpoint to create the order header.
     * @param authConfiguration the authentication configuration to use for the request.
     * @param orderHeader       the order header object containing the details to create.
     * @return a ResponseEntity containing the created OrderHeader object or an error message.
     * @throws RuntimeException if an I/O error occurs.
     */
    public ResponseEntity<?> createOrderHeader(String api, AuthConfiguration authConfiguration, OrderHeader orderHeader) {
        // Sends the header as UTF-8 JSON. Success is 201 only.
        try (CloseableHttpClient httpClient = HttpClients.custom().setDefaultCredentialsProvider(authConfiguration.authProvider()).build()) {
            HttpPost httpPost = new HttpPost(api); // Creating a new HttpPost with the API URL.
            httpPost.setHeader("Content-Type", "application/json; charset=UTF-8"); // Setting the content type to JSON with UTF-8 charset.

            String serializeOrderHeader = gson.toJson(orderHeader); // Serializing the OrderHeader object to a JSON string.
            StringEntity entity = new StringEntity(serializeOrderHeader, StandardCharsets.UTF_8); // Creating a new StringEntity with the JSON string.
            entity.setContentType("application/json; charset=UTF-8"); // Setting the content type to JSON with UTF-8 charset.

            httpPost.setEntity(entity); // Setting the entity to the HttpPost request.

            CloseableHttpResponse response = httpClient.execute(httpPost); // Executing the HTTP POST request.
            int status = response.getStatusLine().getStatusCode(); // Getting the status code of the response.
            String responseBody = EntityUtils.toString(response.getEntity()); // Converting the response entity to a string.

            // Any code other than 201, including 200, is handled as an error and its body is read
            // as ErrorResponse.
            if (status != 201) { // Checking if the response code is not 201 (Created).
                ErrorResponse errorResponse = gson.fromJson(responseBody, ErrorResponse.class); // Parsing the error response body to an ErrorResponse object.
                // The error message becomes the body. HttpStatus.valueOf throws for an unknown
                // code.
                return ResponseEntity.status(HttpStatus.valueOf(status)).body(errorResponse.getError().getMessage()); // Returning a ResponseEntity with the error status and message.
            }

            // The parameter is overwritten with the server's copy, so the returned number is the
            // one the server assigned.
            orderHeader = gson.fromJson(responseBody, OrderHeader.class); // Parsing the response body to an OrderHeader object.
            return ResponseEntity.status(HttpStatus.CREATED).body(new HttpOrderHeaderResponse(HttpStatus.CREATED, orderHeader.getNo(), "New order header " + orderHeader.getNo() + " created")); // Returning a ResponseEntity with the created status and message.
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Method to update an order header using the provided API URL, authentication configuration, and order header object.
     *
     * @param api               the API endpoint to update the order header.
     * @param authConfiguration the authentication configuration to use for the request.
     * @param orderHeader       the order header object containing the details to update.
     * @return an HttpResponse object with the status and message of the update operation.
     * @throws RuntimeException if an I/O error occurs.
     */
    public com.service.ApplicationService.model.http.HttpResponse updateOrderHeader(String api, AuthConfiguration authConfiguration, OrderHeader orderHeader) {
        // Reads the current ETag first. Without it the If-Match header would be missing and the
        // server could not detect a concurrent change.
        try (CloseableHttpClient httpClient = HttpClients.custom().setDefaultCredentialsProvider(authConfiguration.authProvider()).build()) {
            TechnicalOrderHeader headerTech = getEtagOrderHeader(api, authConfiguration); // Fetching the Etag for the current order header.
            // A null means the lookup's "value" array was empty.
            if (headerTech == null) { // Checking if the order header does not exist.
                return new com.service.ApplicationService.model.http.HttpResponse(HttpStatus.NOT_FOUND, "Order header not exist"); // Returning a 404 response if the order header is not found.
            }

            HttpPatch httpPatch = new HttpPatch(api); // Creating a new HttpPatch with the API URL.
            httpPatch.setHeader("Content-Type", "application/json; charset=UTF-8"); // Setting the content type to JSON with UTF-8 charset.
            // The PATCH only applies if the header still matches this ETag.
            httpPatch.addHeader("If-Match", headerTech.getEtagData()); // Adding the Etag to the request headers.

            String serializeOrderHeader = gson.toJson(orderHeader); // Serializing the OrderHeader object to a JSON string.
            StringEntity entity = new StringEntity(serializeOrderHeader, StandardCharsets.UTF_8); // Creating a new StringEntity with the JSON string.
            entity.setContentType("application/json; charset=UTF-8"); // Setting the content type to JSON with UTF-8 charset.

            httpPatch.setEntity(entity); // Setting the entity to the HttpPatch request.

            CloseableHttpResponse response = httpClient.execute(httpPatch); // Executing the HTTP PATCH request.
            int status = response.getStatusLine().getStatusCode(); // Getting the status code of the response.
            String responseBody = EntityUtils.toString(response.getEntity()); // Converting the response entity to a string.

            // Only 200 counts as success for the update.
            if (status != 200) { // Checking if the response code is not 200 (OK).
                ErrorResponse errorResponse = gson.fromJson(responseBody, ErrorResponse.class); // Parsing the error response body to an ErrorResponse object.
                return new com.service.ApplicationService.model.http.HttpResponse(HttpStatus.valueOf(status), errorResponse.getError().getMessage()); // Returning an HttpResponse object with the error status and message.
            }

            // The message uses the number from the ETag lookup, not from the request body.
            return new com.service.ApplicationService.model.http.HttpResponse(HttpStatus.OK, "Order header " + headerTech.getNo() + " updated"); // Returning a successful HttpResponse object.
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Method to get the Etag of an order header using the provided API URL and authentication configuration.
     *
     * @param api               the API endpoint to fetch the order header.
     * @param authConfiguration the authentication configuration to use for the request.
     * @return a TechnicalOrderHeader object containing the Etag, or null if the order header does not exist.
     * @throws RuntimeException if an I/O error occurs.
     */
    private TechnicalOrderHeader getEtagOrderHeader(String api, AuthConfiguration authConfiguration) {
        // Expects a single object. The first "{" to the last "}" span keeps the outer object
        // whole.
        try (CloseableHttpClient httpClient = HttpClients.custom().setDefaultCredentialsProvider(authConfiguration.authProvider()).build()) {
            HttpGet httpGet = new HttpGet(api); // Creating a new HttpGet with the API URL.
            HttpResponse response = httpClient.execute(httpGet); // Executing the HTTP GET request.
            String responseBody = EntityUtils.toString(response.getEntity()); // Converting the response entity to a string.

            // Parsing the response to check if it contains a "value" array that is empty.
            JsonObject jsonObject = JsonParser.parseString(responseBody).getAsJsonObject();
            if (jsonObject.has("value") && jsonObject.get("value").isJsonArray() && jsonObject.getAsJsonArray("value").isEmpty()) {
                return null; // Returning null if the "value" array is empty.
            }

            // Extracting the relevant part of the response body.
            Optional<String> filteredResponse = Optional.of(responseBody) // Wrapping the responseBody in an Optional.
                    .map(h -> h.substring(h.indexOf("{"))) // Extracting substring starting from "{".
                    .map(h -> h.substring(0, h.lastIndexOf("}") + 1)); // Extracting substring up to "}".

            String filteredJson = filteredResponse.orElseThrow(() -> new RuntimeException("Invalid response format"));

            return gson.fromJson(filteredJson, TechnicalOrderHeader.class); // Parsing the filtered JSON string to a TechnicalOrderHeader object.
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Method to create order lines using the provided API URL, authentication configuration, and order line DTO object.
     *
     * @param api               the API endpoint to create the order lines.
     * @param authConfiguration the authentication configuration to use for the request.
     * @param orderLineDto      the order line DTO object containing the details to create.
     * @return a ResponseEntity containing the created OrderLineRes object or an error message.
     * @throws RuntimeException if an I/O error occurs.
     */
    public ResponseEntity<?> createOrderLines(String api, AuthConfiguration authConfiguration, OrderLineDto orderLineDto) {
        // Posts the line DTO as UTF-8 JSON. Success is 201 only.
        try (CloseableHttpClient httpClient = HttpClients.custom().setDefaultCredentialsProvider(authConfiguration.authProvider()).build()) {
            HttpPost httpPost = new HttpPost(api); // Creating a new HttpPost with the API URL.
            httpPost.setHeader("Content-Type", "application/json; charset=UTF-8"); // Setting the content type to JSON with UTF-8 charset.

            String serializeOrderLine = gson.toJson(orderLineDto); // Serializing the OrderLineDto object to a JSON string.
            StringEntity entity = new StringEntity(serializeOrderLine, StandardCharsets.UTF_8); // Creating a new StringEntity with the JSON string.
            entity.setContentType("application/json; charset=UTF-8"); // Setting the content type to JSON with UTF-8 charset.

            httpPost.setEntity(entity); // Setting the entity to the HttpPost request.

            CloseableHttpResponse response = httpClient.execute(httpPost); // Executing the HTTP POST request.
            int status = response.getStatusLine().getStatusCode(); // Getting the status code of the response.
            String responseBody = EntityUtils.toString(response.getEntity()); // Converting the response entity to a string.

            // Non-201 codes are read as ErrorResponse. A missing error field throws a
            // NullPointerException.
            if (status != 201) { // Checking if the response code is not 201 (Created).
                ErrorResponse errorResponse = gson.fromJson(responseBody, ErrorResponse.class); // Parsing the error response body to an ErrorResponse object.
                return ResponseEntity.status(HttpStatus.valueOf(status)).body(errorResponse.getError().getMessage()); // Returning a ResponseEntity with the error status and message.
            }

            OrderLine orderLine = gson.fromJson(responseBody, OrderLine.class); // Parsing the response body to an OrderLine object.
            // The response carries the order id twice, once in the message and once as a field,
            // and also carries the whole parsed line.
            return ResponseEntity.status(HttpStatus.CREATED).body(new OrderLineRes(HttpStatus.CREATED, "Order line " + orderLine.getOrderId() + " created", orderLine.getOrderId(), orderLine)); // Returning a ResponseEntity with the created status and message.
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Method to fetch order lines using the provided API URL and authentication configuration.
     *
     * @param api               the API endpoint to fetch the order lines.
     * @param authConfiguration the authentication configuration to use for the request.
     * @return a list of OrderLine objects.
     * @throws RuntimeException if an I/O error occurs.
     */
    public List<OrderLine> fetchOrderLine(String api, AuthConfiguration authConfiguration) {
        // Same flow as getListOrdersHeader, but the elements are OrderLine, and it returns null on
        // an empty "value" array.
        try (CloseableHttpClient httpClient = HttpClients.custom().setDefaultCredentialsProvider(authConfiguration.authProvider()).build()) {
            HttpGet httpGet = new HttpGet(api); // Creating a new HttpGet with the API URL.
            HttpResponse response = httpClient.execute(httpGet); // Executing the HTTP GET request.
            String responseBody = EntityUtils.toString(response.getEntity()); // Converting the response entity to a string.

            // Parsing the response to check if it contains a "value" array that is empty.
            JsonObject jsonObject = JsonParser.parseString(responseBody).getAsJsonObject();
            if (jsonObject.has("value") && jsonObject.get("value").isJsonArray() && jsonObject.getAsJsonArray("value").isEmpty()) {
                return null; // Returning null if the "value" array is empty.
            }

            // Extracting the relevant part of the response body.
            Optional<String> filteredResponse = Optional.of(responseBody) // Wrapping the responseBody in an Optional.
                    .map(h -> h.substring(h.indexOf("[{"))) // Extracting substring starting from "[{".
                    .map(h -> h.substring(0, h.lastIndexOf("}]") + 2)); // Extracting substring up to "}]".

            String filteredJson = filteredResponse.orElseThrow(() -> new RuntimeException("Invalid response format"));

            Type listType = new TypeToken<List<OrderLine>>() {
            }.getType();
            return gson.fromJson(filteredJson, listType); // Parsing the filtered JSON string to a list of OrderLine objects.
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
