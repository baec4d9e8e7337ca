package com.service.ApplicationService.component;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.service.ApplicationService.config.AuthConfiguration;
import com.service.ApplicationService.model.EcomItem;
import com.service.ApplicationService.model.EcomItemInvariant;
import com.service.ApplicationService.model.ItemAttribut;
import com.service.ApplicationService.model.PatchArticle;
import com.service.ApplicationService.model.Picture;
import com.service.ApplicationService.model.http.ErrorResponse;
import com.service.ApplicationService.model.technical.TechnicalArticle;
import com.service.ApplicationService.utils.HttpRequest;

import jakarta.servlet.http.HttpServletRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Optional;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;

/**
 * Spring component that calls a remote HTTP API for article data. Every method builds and closes
 * its own HTTP client using the credentials of the AuthConfiguration it is given, so calls share
 * no connection state. Responses are cut out of the raw body by text search rather than read as a
 * whole JSON document.
 */
@Component
public class ArticleComponent {
    // Gson instance for JSON operations
    private final Gson gson = new Gson();

    /**
     * Method to fetch a list of items using the provided URL and authentication configuration.
     *
     * @param url                 The API endpoint to fetch items from.
     * @param authConfiguration   The authentication configuration to use for the request.
     * @return A list of EcomItem objects.
     */
    public List<EcomItem> fetchItems(final String url, final AuthConfiguration authConfiguration) {
        // The client lives only for this call. The response is read before the try block closes
        // the client, so nothing may use the response after the block ends.
        try (CloseableHttpClient httpClient = HttpClients.custom().setDefaultCredentialsProvider(authConfiguration.authProvider()).build()) {
            HttpGet httpGet = new HttpGet(url); // Creating a new HTTP GET request.
            HttpResponse response = httpClient.execute(httpGet); // Executing the HTTP GET request.
            String responseBody = EntityUtils.toString(response.getEntity()); // Converting the response entity to a string.

            // Parsing the response to check if it contains a "value" array that is empty.
            JsonObject jsonObject = JsonParser.parseString(responseBody).getAsJsonObject();
            // A JSON object whose "value" array is empty yields null, not an empty list, so
            // callers must check for null. A body that is not a JSON object makes getAsJsonObject
            // throw before this check runs.
            if (jsonObject.has("value") && jsonObject.get("value").isJsonArray() && jsonObject.getAsJsonArray("value").isEmpty()) {
                return null; // Returning null if the "value" array is empty.
            }

            // Extracting the relevant part of the response body.
            Optional<String> filteredResponse = Optional.of(responseBody) // Wrapping the responseBody in an Optional.
                    .map(h -> h.substring(h.indexOf("[{"))) // Extracting substring starting from "[{".
                    .map(h -> h.substring(0, h.lastIndexOf("}]") + 2)); // Extracting substring up to "}]".

            // Optional.of on a non-null body never ends up empty, so this orElseThrow does not
            // fire in practice. Bad input fails earlier, inside substring.
            String filteredJson = filteredResponse.orElseThrow(() -> new RuntimeException("Invalid response format"));

            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // EcomItem elements instead of untyped maps.
            Type listType = new TypeToken<List<EcomItem>>() {
            }.getType();
            return gson.fromJson(filteredJson, listType); // Parsing the filtered JSON string to a list of EcomItem objects.
        } catch (IOException e) {
            // IOException is wrapped unchecked, so callers are never forced to catch it.
            throw new RuntimeException(e);
        }
    }


    /**
     * Same flow as fetchItems, but the elements are EcomItemInvariant. It returns null on an empty
     * "value" array, and the status code is not checked.
     */
    public List<EcomItemInvariant> fetchVariantItems(final String url, final AuthConfiguration authConfiguration) {
        try (CloseableHttpClient httpClient = HttpClients.custom().setDefaultCredentialsProvider(authConfiguration.authProvider()).build()) {
            HttpGet httpGet = new HttpGet(url); // Creating a new HTTP GET request.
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

            Type listType = new TypeToken<List<EcomItemInvariant>>() {
            }.getType();
            return gson.fromJson(filteredJson, listType); // Parsing the filtered JSON string to a list of EcomItemInvariant objects.
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Method to fetch attributes for a variant item using the provided URL and authentication configuration.
     *
     * @param url                 The API endpoint to fetch variant item attributes from.
     * @param authConfiguration   The authentication configuration to use for the request.
     * @return A list of ItemAttribut objects.
     */
    public List<ItemAttribut> fetchVariantItemAttributes(final String url, final AuthConfiguration authConfiguration) {
        // The client is created per call with the given credentials.
        try (CloseableHttpClient httpClient = HttpClients.custom().setDefaultCredentialsProvider(authConfiguration.authProvider()).build()) {
            HttpGet httpGet = new HttpGet(url); // Creating a new HTTP GET request.
            HttpResponse response = httpClient.execute(httpGet); // Executing the HTTP GET request.
            // Any status other than 200 returns null before the body is read. Callers therefore
            // cannot tell an error from an empty result.
            if (response.getStatusLine().getStatusCode() != 200) {
                return null; // Returning null if the response code is not 200.
            }
            String responseBody = EntityUtils.toString(response.getEntity()); // Converting the response entity to a string.

            // Parsing the response to check if it contains a "value" array that is empty.
            JsonObject jsonObject = JsonParser.parseString(responseBody).getAsJsonObject();
            // The empty-array case returns null too, just like the non-200 case.
            if (jsonObject.has("value") && jsonObject.get("value").isJsonArray() && jsonObject.getAsJsonArray("value").isEmpty()) {
                return null; // Returning null if the "value" array is empty.
            }

            // Extracting the relevant part of the response body.
            Optional<String> filteredResponse = Optional.of(responseBody) // Wrapping the responseBody in an Optional.
                    .map(h -> h.substring(h.indexOf("[{"))) // Extracting substring starting from "[{".
                    .map(h -> h.substring(0, h.lastIndexOf("}]") + 2)); // Extracting substring up to "}]".

            String filteredJson = filteredResponse.orElseThrow(() -> new RuntimeException("Invalid response format"));

            Type listType = new TypeToken<List<ItemAttribut>>() {
            }.getType();
            return gson.fromJson(filteredJson, listType); // Parsing the filtered JSON string to a list of ItemAttribut objects.
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Method to fetch an item by its number using the provided URL and authentication configuration.
     *
     * @param url               the API endpoint to fetch the item.
     * @param authConfiguration the authentication configuration to use for the request.
     * @return an EcomItem object.
     */
    public EcomItem fetchItemByNum(String url, AuthConfiguration authConfiguration) {
        // Expects a list-shaped response and keeps only the single object inside it.
        try (CloseableHttpClient httpClient = HttpClients.custom().setDefaultCredentialsProvider(authConfiguration.authProvider()).build()) {
            HttpGet httpGet = new HttpGet(url); // Creating a new HTTP GET request.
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

            return gson.fromJson(filteredJson, EcomItem.class); // Parsing the filtered JSON string to an EcomItem object.
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Method to fetch picture details for a given reference using the provided URL and authentication configuration.
     *
     * @param url               the API endpoint to fetch picture details.
     * @param reference         the reference number for the picture.
     * @param authConfiguration the authentication configuration to use for the request.
     * @param request           the current request, used to build the picture link.
     * @return a Picture object with updated link URL, or null if no picture is found.
     */

    public Picture getPicture(final String url, final String reference, final AuthConfiguration authConfiguration, HttpServletRequest request) {
        // The link set on the result points back to this service, not to the upstream URL.
        try (CloseableHttpClient httpClient = HttpClients.custom().setDefaultCredentialsProvider(authConfiguration.authProvider()).build()) {
            System.out.println("URL picture " + url);
            HttpGet httpGet = new HttpGet(url);

            HttpResponse response = httpClient.execute(httpGet);
            String responseBody = EntityUtils.toString(response.getEntity());

            JsonObject jsonObject = JsonParser.parseString(responseBody).getAsJsonObject();
            if (jsonObject.has("value") && jsonObject.get("value").isJsonArray() && jsonObject.getAsJsonArray("value").isEmpty()) {
                return null;
            }

            // Cuts out the lone object inside the array, the same way fetchItemByNum does.
            Optional<String> filteredResponse = Optional.of(responseBody)
                    .map(h -> h.substring(h.indexOf("[{") + 1))
                    .map(h -> h.substring(0, h.lastIndexOf("}]") + 1));

            String filteredJson = filteredResponse.orElseThrow(() -> new RuntimeException("Invalid response format"));

            Picture picture = gson.fromJson(filteredJson, Picture.class);
            // A picture with an empty content type counts as no picture. A missing content type
            // would make getContentType() return null and throw here.
            if (picture.getContentType().isEmpty()) {
                return null;
            }

            picture.setLinkUrl(HttpRequest.getLink(request) + "/article/picture/" + reference);
            return picture;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Fetch an image from the given URL and return it as a byte array.
     *
     * @param url the URL of the image
     * @return the byte array of the image
     * @throws IOException if an error occurs while reading the image
     */
    public byte[] fetchImage(String url, AuthConfiguration authConfiguration) throws IOException {
        // Returns null for any non-200 status. IOException is passed up here, unlike the other
        // methods.
        try (CloseableHttpClient httpClient = HttpClients.custom().setDefaultCredentialsProvider(authConfiguration.authProvider()).build()) {
            HttpGet httpGet = new HttpGet(url);
            HttpResponse response = httpClient.execute(httpGet);
            if (response.getStatusLine().getStatusCode() != 200) {
                return null;
            }
            // The entity stream must be read fully before the client closes at the end of the
            // outer try.
            try (InputStream inputStream = response.getEntity().getContent()) {
                return readInputStreamToByteArray(inputStream);
            }
        }
    }

    /**
     * Read an input stream and return it as a byte array.
     *
     * @param inputStream the input stream
     * @return the byte array of the input stream
     * @throws IOException if an error occurs while reading the input stream
     */
    private static byte[] readInputStreamToByteArray(InputStream inputStream) throws IOException {
        // Copies the stream in 1024-byte chunks until read returns -1. An empty stream gives a
        // zero-length array.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int nRead;
        while ((nRead = inputStream.read(data, 0, data.length)) != -1) {
            buffer.write(data, 0, nRead);
        }

        buffer.flush();
        return buffer.toByteArray();
    }

    /**
     * Method to fetch the total count of articles using the provided URL and authentication configuration.
     *
     * @param url               the API endpoint to fetch the count of articles.
     * @param authConfiguration the authentication configuration to use for the request.
     * @return the total count of articles as an integer.
     * @throws RuntimeException if an I/O error occurs or the response code is not 200.
     */
    public int getCountArticle(String url, AuthConfiguration authConfiguration) {
        // Unlike the list fetches, a non-200 status throws here instead of returning null.
        try (CloseableHttpClient httpClient = HttpClients.custom().setDefaultCredentialsProvider(authConfiguration.authProvider()).build()) {
            HttpGet httpGet = new HttpGet(url); // Creating a new HTTP GET request.

            // The response itself is also closed here, in addition to the client.
            try (CloseableHttpResponse response = httpClient.execute(httpGet)) { // Executing the HTTP GET request and getting the response.
                int statusCode = response.getStatusLine().getStatusCode(); // Getting the status code of the response.

                if (statusCode != 200) { // Checking if the response code is not 200 (OK).
                    throw new RuntimeException("Failed to get count: HTTP error code " + statusCode); // Throwing a runtime exception with the error code message.
                }

                // Decodes as UTF-8 and trims, so a body like " 42\n" parses as 42.
                String responseString = EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8).trim(); // Converting the response entity to a string and trimming whitespace.

                // A leading BOM would make Integer.parseInt fail. trim() does not remove U+FEFF,
                // so it is stripped here by hand.
                if (responseString.startsWith("\uFEFF")) { // Checking if the response string starts with a BOM (Byte Order Mark).
                    responseString = responseString.substring(1); // Removing the BOM.
                }

                // A non-numeric body, or one beyond the int range, throws NumberFormatException.
                return Integer.parseInt(responseString); // Parsing the response string to an integer and returning it.
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Method to update the link of an article using the provided URL, authentication configuration, and patch data.
     *
     * @param url               the API endpoint to update the article.
     * @param authConfiguration the authentication configuration to use for the request.
     * @param patchArticle      the patch containing the data to update.
     * @return an HttpResponse object with the status and message of the update operation.
     * @throws RuntimeException if an I/O error occurs.
     */
    public com.service.ApplicationService.model.http.HttpResponse updateLinkArticle(String url, AuthConfiguration authConfiguration, PatchArticle patchArticle) {
        // The ETag lookup uses the same URL as the PATCH, and it opens its own client.
        try (CloseableHttpClient httpClient = HttpClients.custom().setDefaultCredentialsProvider(authConfiguration.authProvider()).build()) {
            TechnicalArticle article = getEtagArticle(url, authConfiguration); // Fetching the Etag for the current article.

            // A null result here means the lookup's "value" array was empty.
            if (article == null) { // Checking if the article does not exist.
                return new com.service.ApplicationService.model.http.HttpResponse(HttpStatus.NOT_FOUND, "Customer not found"); // Returning a 404 response if the article is not found.
            }

            HttpPatch httpPatch = new HttpPatch(url); // Creating a new HTTP PATCH request.
            // If-Match makes the server reject the PATCH if the article changed after the ETag was
            // read.
            httpPatch.addHeader("If-Match", article.getEtagData()); // Adding the Etag to the request headers.

            String serializePatchArticle = gson.toJson(patchArticle); // Converting the patch data to a JSON string.
            StringEntity entity = new StringEntity(serializePatchArticle, StandardCharsets.UTF_8); // Creating a new StringEntity with the JSON string.
            entity.setContentType("application/json; charset=UTF-8"); // Setting the content type to JSON with UTF-8 charset.

            httpPatch.setEntity(entity); // Setting the entity in the HTTP PATCH request.

            CloseableHttpResponse response = httpClient.execute(httpPatch); // Executing the HTTP PATCH request and getting the response.
            int status = response.getStatusLine().getStatusCode(); // Getting the status code of the response.
            String responseBody = EntityUtils.toString(response.getEntity()); // Converting the response entity to a string.

            // Only 200 counts as success. Other codes are expected to carry an error object with a
            // message, and a missing error field throws a NullPointerException.
            if (status != 200) { // Checking if the response code is not 200 (OK).
                ErrorResponse errorResponse = gson.fromJson(responseBody, ErrorResponse.class); // Parsing the error response body to an ErrorResponse object.
                // HttpStatus.valueOf throws IllegalArgumentException for a status code Spring does
                // not know.
                return new com.service.ApplicationService.model.http.HttpResponse(HttpStatus.valueOf(status), errorResponse.getError().getMessage()); // Returning an HttpResponse object with the error status and message.
            }

            return new com.service.ApplicationService.model.http.HttpResponse(HttpStatus.OK, "Link for article " + article.getNo() + " updated"); // Returning a successful HttpResponse object.
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Method to get the ETag of an article using the provided URL and authentication configuration.
     *
     * @param url               the API endpoint to get the ETag of the article.
     * @param authConfiguration the authentication configuration to use for the request.
     * @return a TechnicalArticle object containing the ETag, or null if the article does not exist.
     * @throws RuntimeException if an I/O error occurs.
     */
    public TechnicalArticle getEtagArticle(String url, AuthConfiguration authConfiguration) {
        // Expects one object, not an array. Public because updateLinkArticle calls it.
        try (CloseableHttpClient httpClient = HttpClients.custom().setDefaultCredentialsProvider(authConfiguration.authProvider()).build()) {
            HttpGet httpGet = new HttpGet(url); // Creating a new HTTP GET request.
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

            return gson.fromJson(filteredJson, TechnicalArticle.class); // Parsing the filtered JSON string to a TechnicalArticle object.
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Getter for the gson instance.
     *
     * @return the gson instance.
     */
    public Gson getGson() {
        return gson;
    }
}
