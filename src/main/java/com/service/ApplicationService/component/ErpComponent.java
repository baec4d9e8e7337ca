/*
 * Reads, creates and updates records on the ERP's OData web services, turning each outcome into a
 * list or an HttpResponse for the services above. Every call opens its own HttpClient with the
 * credentials from AuthConfiguration and closes it when done; the only state shared between calls
 * is the injected Gson, which writes request records and reads response bodies. Creating posts
 * once and reports the stored record, while updating first reads the record for its ETag and then
 * patches with If-Match. Any non-success status on a write goes through error, which keeps the
 * ERP's status and message.
 */
package com.service.ApplicationService.component;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.service.ApplicationService.config.AuthConfiguration;
import com.service.ApplicationService.model.http.ErrorResponse;
import com.service.ApplicationService.model.http.HttpResponse;

import java.io.IOException;
import java.util.List;
import java.util.function.Function;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;

/**
 * Spring component for customers, delivery addresses and reference data on the ERP's web services.
 * Like the other components, each call builds its own client with the caller's credentials.
 */
@Component
public class ErpComponent {

    private final Gson gson;

    public ErpComponent(Gson gson) {
        this.gson = gson;
    }

    /**
     * Reads the records of an entity set as elements of the given type; an empty list when there
     * are none.
     */
    public <T> List<T> fetchList(String api, AuthConfiguration authConfiguration, Class<T> type) {
        // try-with-resources closes the client, and its connections with it, whether the call
        // returns or throws.
        try (CloseableHttpClient httpClient = HttpClients.custom().setDefaultCredentialsProvider(authConfiguration.authProvider()).build()) {
            CloseableHttpResponse response = httpClient.execute(new HttpGet(api));
            JsonObject jsonObject = JsonParser.parseString(EntityUtils.toString(response.getEntity())).getAsJsonObject();
            // A body with no value member gives an empty JsonArray, so the result is an empty list
            // rather than null.
            JsonArray value = jsonObject.has("value") ? jsonObject.getAsJsonArray("value") : new JsonArray();
            // TypeToken builds List of the given type at run time, because T is erased; for
            // example, Country.class yields a List of Country.
            return gson.fromJson(value, TypeToken.getParameterized(List.class, type).getType());
        } catch (IOException e) {
            // I/O failures, including a body that cannot be read, reach the caller as unchecked
            // exceptions.
            throw new RuntimeException(e);
        }
    }

    /**
     * Posts a record: 201 with the message made from the record the ERP stored, else the ERP's
     * status and message.
     */
    public <T> HttpResponse create(String api, AuthConfiguration authConfiguration, Object record, Class<T> type, Function<T, String> createdMessage) {
        try (CloseableHttpClient httpClient = HttpClients.custom().setDefaultCredentialsProvider(authConfiguration.authProvider()).build()) {
            HttpPost httpPost = new HttpPost(api);
            httpPost.setEntity(new StringEntity(gson.toJson(record), ContentType.APPLICATION_JSON));
            CloseableHttpResponse response = httpClient.execute(httpPost);
            int status = response.getStatusLine().getStatusCode();
            String responseBody = EntityUtils.toString(response.getEntity());
            // Only 201 Created counts as success; any other status, 200 included, is reported
            // through the ERP's error body.
            if (status != 201) {
                return error(status, responseBody);
            }
            // The ERP returns the stored record, so createdMessage can build the client's message
            // from fields the ERP filled in.
            return new HttpResponse(HttpStatus.CREATED, createdMessage.apply(gson.fromJson(responseBody, type)));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Patches the record at a keyed URL with If-Match from its current ETag: 200 with the given
     * message, else the ERP's status and message.
     */
    public HttpResponse update(String api, AuthConfiguration authConfiguration, Object record, String updatedMessage) {
        try (CloseableHttpClient httpClient = HttpClients.custom().setDefaultCredentialsProvider(authConfiguration.authProvider()).build()) {
            // The record is read first only to get its current @odata.etag; the same URL is then
            // patched.
            CloseableHttpResponse current = httpClient.execute(new HttpGet(api));
            String currentBody = EntityUtils.toString(current.getEntity());
            // A failed read stops here with the ERP's status, before any patch is sent.
            if (current.getStatusLine().getStatusCode() != 200) {
                return error(current.getStatusLine().getStatusCode(), currentBody);
            }
            HttpPatch httpPatch = new HttpPatch(api);
            // If-Match makes the ERP apply the patch only if the record is unchanged since the
            // read; a change in between fails the patch and goes through error.
            httpPatch.addHeader("If-Match", JsonParser.parseString(currentBody).getAsJsonObject().get("@odata.etag").getAsString());
            httpPatch.setEntity(new StringEntity(gson.toJson(record), ContentType.APPLICATION_JSON));
            CloseableHttpResponse response = httpClient.execute(httpPatch);
            int status = response.getStatusLine().getStatusCode();
            String responseBody = EntityUtils.toString(response.getEntity());
            // Success is 200 only; on success the body is ignored and updatedMessage is returned
            // as given.
            if (status != 200) {
                return error(status, responseBody);
            }
            return new HttpResponse(HttpStatus.OK, updatedMessage);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Parses the body shaped like {"error":{...}} and pairs its message with the ERP status; for
     * example, a 404 body becomes NOT_FOUND with that message.
     */
    private HttpResponse error(int status, String responseBody) {
        ErrorResponse errorResponse = gson.fromJson(responseBody, ErrorResponse.class);
        return new HttpResponse(HttpStatus.valueOf(status), errorResponse.getError().getMessage());
    }
}
