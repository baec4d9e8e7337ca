/*
 * A stand-in for the ERP, not the ERP: a small in-memory server for the tests and for trying the
 * service by hand. It serves the OData v4 entity sets that ApplicationService reads and writes,
 * loaded from stubs/erp-data.json, and the two SOAP operations it calls, behind HTTP basic
 * authentication with the user and password of application.properties, on the port and paths of
 * its api.base_url and api.soap_url.
 */
package erp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class ErpStandIn {

    private static final Pattern RESOURCE = Pattern.compile("(\\w+)(?:\\((.*)\\))?(/\\$count|/\\$value)?");
    /**
     * Key predicates are read only as name='text' pairs, so an unquoted numeric key or a bare
     * single key such as ('X'), both allowed by OData v4, matches no record here and gives 404.
     */
    private static final Pattern KEY = Pattern.compile("(\\w+)='((?:[^']|'')*)'");
    /**
     * Only eq, ge and le with a field on the left are read; OData v4 also defines ne, gt, lt, or,
     * not and functions, and here an or between clauses acts as and while any other part is
     * skipped without error.
     */
    private static final Pattern CLAUSE = Pattern.compile("(\\w+) (eq|ge|le) ('(?:[^']|'')*'|[^ ]+)");

    /** An entity set of the data file: its key fields, its number series and its parent set. */
    static class EntitySet {
        List<String> keys;
        String series;
        String parent;
        Map<String, String> parentKeys;
        List<JsonObject> records;
    }

    private final Gson gson = new Gson();
    private final AtomicLong etags = new AtomicLong();
    private final Map<String, EntitySet> sets = new HashMap<>();
    private final Properties settings = new Properties();
    private final String authorization;
    private final String root;
    private final String soapPath;
    private final HttpServer server;

    private ErpStandIn(final int port) throws IOException {
        try (InputStream in = ErpStandIn.class.getResourceAsStream("/application.properties")) {
            settings.load(in);
        }
        authorization = "Basic " + Base64.getEncoder().encodeToString((settings.getProperty("api.username") + ":"
                + settings.getProperty("api.password")).getBytes(StandardCharsets.UTF_8));
        URI baseUrl = URI.create(settings.getProperty("api.base_url"));
        root = baseUrl.getPath();
        soapPath = URI.create(settings.getProperty("api.soap_url")).getPath();
        JsonObject data = JsonParser.parseString(Files.readString(Path.of("stubs", "erp-data.json"))).getAsJsonObject();
        data.entrySet().forEach(entry -> {
            EntitySet set = gson.fromJson(entry.getValue(), EntitySet.class);
            set.records.forEach(record -> record.addProperty("@odata.etag", nextEtag()));
            sets.put(entry.getKey(), set);
        });
        server = HttpServer.create(new InetSocketAddress("localhost", port < 0 ? baseUrl.getPort() : port), 0);
        server.createContext(root, this::handle);
        server.createContext(soapPath, this::soap);
        server.start();
    }

    /** Starts the stand-in on the given port, 0 for a free one, or the port of api.base_url when negative. */
    public static ErpStandIn start(final int port) {
        try {
            return new ErpStandIn(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(final String[] args) {
        ErpStandIn erp = start(-1);
        System.out.println("ERP stand-in listening on " + erp.baseUrl());
    }

    /** The api.base_url that reaches this stand-in. */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + root;
    }

    /** The api.soap_url that reaches this stand-in. */
    public String soapUrl() {
        return "http://localhost:" + server.getAddress().getPort() + soapPath;
    }

    private String nextEtag() {
        return "W/\"" + etags.incrementAndGet() + "\"";
    }

    private boolean authorized(final HttpExchange exchange) throws IOException {
        if (authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            return true;
        }
        exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"ERP\"");
        sendError(exchange, 401, "Unauthorized", "The user name or password is incorrect.");
        return false;
    }

    private synchronized void handle(final HttpExchange exchange) throws IOException {
        try {
            if (!authorized(exchange)) {
                return;
            }
            Matcher resource = RESOURCE.matcher(exchange.getRequestURI().getPath().substring(root.length()));
            EntitySet set = resource.matches() ? sets.get(resource.group(1)) : null;
            if (set == null) {
                sendError(exchange, 404, "BadRequest_NotFound", "No resource was found for " + exchange.getRequestURI().getPath() + ".");
                return;
            }
            String method = exchange.getRequestMethod();
            if (resource.group(2) != null) {
                Map<String, String> key = new HashMap<>();
                Matcher pair = KEY.matcher(resource.group(2));
                while (pair.find()) {
                    key.put(pair.group(1), pair.group(2).replace("''", "'"));
                }
                JsonObject record = set.records.stream().filter(r -> set.keys.stream()
                        .allMatch(k -> key.get(k) != null && key.get(k).equals(text(r.get(k))))).findFirst().orElse(null);
                if (record == null) {
                    sendError(exchange, 404, "Internal_RecordNotFound", "The record " + resource.group(2) + " does not exist in " + resource.group(1) + ".");
                } else if ("GET".equals(method) && resource.group(3) != null) {
                    send(exchange, 200, text(record.get("Content_Type")), Base64.getDecoder().decode(text(record.get("Content"))));
                } else if ("GET".equals(method)) {
                    send(exchange, 200, record.toString());
                } else if ("PATCH".equals(method)) {
                    patch(exchange, record);
                } else {
                    sendError(exchange, 405, "BadRequest_MethodNotAllowed", method + " is not allowed here.");
                }
            } else if ("GET".equals(method)) {
                // Of the OData v4 query options only $filter, $skip and $top are used; $orderby,
                // $select, $expand and $count=true are ignored, so records come back in stored
                // order with all their fields.
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                List<JsonObject> found = set.records.stream().filter(filter(query.get("$filter"))).toList();
                if (resource.group(3) != null) {
                    send(exchange, 200, String.valueOf(found.size()));
                    return;
                }
                int skip = Integer.parseInt(query.getOrDefault("$skip", "0"));
                int top = Integer.parseInt(query.getOrDefault("$top", String.valueOf(Integer.MAX_VALUE)));
                JsonArray value = new JsonArray();
                found.stream().skip(skip).limit(top).forEach(value::add);
                // The collection body holds only value, without the @odata.context or the
                // server-driven @odata.nextLink that OData v4 responses can carry, so without $top
                // the whole set comes back at once.
                JsonObject body = new JsonObject();
                body.add("value", value);
                send(exchange, 200, body.toString());
            } else if ("POST".equals(method)) {
                post(exchange, set);
            } else {
                sendError(exchange, 405, "BadRequest_MethodNotAllowed", method + " is not allowed here.");
            }
        } catch (RuntimeException e) {
            sendError(exchange, 400, "BadRequest", String.valueOf(e.getMessage()));
        }
    }

    private void post(final HttpExchange exchange, final EntitySet set) throws IOException {
        JsonObject record = JsonParser.parseString(body(exchange)).getAsJsonObject();
        String numbered = set.keys.get(set.keys.size() - 1);
        if (text(record.get(numbered)).isEmpty()) {
            record.add(numbered, nextNumber(set));
        }
        if (set.records.stream().anyMatch(r -> set.keys.stream().allMatch(k -> text(r.get(k)).equals(text(record.get(k)))))) {
            sendError(exchange, 400, "Internal_EntityWithSameKeyExists", "The record in " + set.keys + " already exists.");
            return;
        }
        if (set.parent != null && sets.get(set.parent).records.stream().noneMatch(p -> set.parentKeys.entrySet().stream()
                .allMatch(k -> text(p.get(k.getValue())).equals(text(record.get(k.getKey())))))) {
            sendError(exchange, 400, "Internal_RecordNotFound", "The " + set.parent + " record named in " + set.parentKeys.keySet() + " does not exist.");
            return;
        }
        record.addProperty("@odata.etag", nextEtag());
        set.records.add(record);
        send(exchange, 201, record.toString());
    }

    /** The number after the highest one of the set's last key field, in its series. */
    private static JsonPrimitive nextNumber(final EntitySet set) {
        String numbered = set.keys.get(set.keys.size() - 1);
        long last = set.records.stream().map(r -> text(r.get(numbered)).replaceAll("\\D", ""))
                .filter(n -> !n.isEmpty()).mapToLong(Long::parseLong).max().orElse(0);
        return set.series.isEmpty() ? new JsonPrimitive(last + 1) : new JsonPrimitive(set.series + (last + 1));
    }

    /**
     * ConvertOfferToOrder turns a quote and its lines into an order with a new number, ReleaseOrder
     * sets an order's status to Released.
     */
    private synchronized void soap(final HttpExchange exchange) throws IOException {
        if (!authorized(exchange)) {
            return;
        }
        Document request;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            request = factory.newDocumentBuilder().parse(exchange.getRequestBody());
        } catch (Exception e) {
            sendSoap(exchange, 500, fault("The request is not a SOAP message."));
            return;
        }
        EntitySet headers = sets.get(settings.getProperty("api.resource.orderHeaderPath"));
        EntitySet lines = sets.get(settings.getProperty("api.resource.orderLinePath"));
        Node offerNo = request.getElementsByTagNameNS("*", "offerNo").item(0);
        Node orderNo = request.getElementsByTagNameNS("*", "orderNo").item(0);
        if (offerNo != null) {
            JsonObject offer = header(headers, "Quote", offerNo.getTextContent());
            if (offer == null) {
                sendSoap(exchange, 500, fault("The offer " + offerNo.getTextContent() + " does not exist."));
                return;
            }
            String no = nextNumber(headers).getAsString();
            lines.records.stream().filter(line -> "Quote".equals(text(line.get("Document_Type")))
                    && offerNo.getTextContent().equals(text(line.get("Document_No")))).forEach(line -> toOrder(line, "Document_No", no));
            toOrder(offer, "No", no);
            sendSoap(exchange, 200, result(offerNo.getParentNode(), "ConvertOfferToOrder_Result", no));
        } else if (orderNo != null) {
            JsonObject order = header(headers, "Order", orderNo.getTextContent());
            if (order != null) {
                order.addProperty("Status", "Released");
                order.addProperty("@odata.etag", nextEtag());
            }
            sendSoap(exchange, 200, result(orderNo.getParentNode(), "ReleaseOrder_Result", String.valueOf(order != null)));
        } else {
            sendSoap(exchange, 500, fault("Unknown operation."));
        }
    }

    private static JsonObject header(final EntitySet headers, final String documentType, final String no) {
        return headers.records.stream().filter(h -> documentType.equals(text(h.get("Document_Type"))) && no.equals(text(h.get("No"))))
                .findFirst().orElse(null);
    }

    private void toOrder(final JsonObject record, final String numberField, final String no) {
        record.addProperty("Document_Type", "Order");
        record.addProperty(numberField, no);
        record.addProperty("@odata.etag", nextEtag());
    }

    private static String result(final Node operation, final String name, final String value) {
        return "<" + name + " xmlns=\"" + operation.getNamespaceURI() + "\"><return_value>" + value + "</return_value></" + name + ">";
    }

    private static String fault(final String message) {
        return "<s:Fault><faultcode>s:Client</faultcode><faultstring>" + message + "</faultstring></s:Fault>";
    }

    private static void sendSoap(final HttpExchange exchange, final int status, final String body) throws IOException {
        send(exchange, status, "text/xml; charset=utf-8", ("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                + body + "</s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8));
    }

    private void patch(final HttpExchange exchange, final JsonObject record) throws IOException {
        // If-Match must equal the stored etag exactly; the value *, which HTTP defines as matching
        // any current record, is refused with 412 here, as is a PATCH with no If-Match at all.
        if (!text(record.get("@odata.etag")).equals(exchange.getRequestHeaders().getFirst("If-Match"))) {
            sendError(exchange, 412, "Internal_EntityChanged", "Another user has changed the record since it was read.");
            return;
        }
        JsonParser.parseString(body(exchange)).getAsJsonObject().entrySet().forEach(field -> record.add(field.getKey(), field.getValue()));
        record.addProperty("@odata.etag", nextEtag());
        send(exchange, 200, record.toString());
    }

    /** The records that every clause of an OData $filter (eq, ge, le, joined by and) holds for. */
    private static Predicate<JsonObject> filter(final String expression) {
        Predicate<JsonObject> predicate = record -> true;
        if (expression == null) {
            return predicate;
        }
        Matcher clause = CLAUSE.matcher(expression);
        while (clause.find()) {
            String field = clause.group(1);
            String operator = clause.group(2);
            String literal = clause.group(3);
            String value = literal.startsWith("'") ? literal.substring(1, literal.length() - 1).replace("''", "'") : literal;
            predicate = predicate.and(record -> {
                int order = compare(text(record.get(field)), value);
                return "eq".equals(operator) ? order == 0 : "ge".equals(operator) ? order >= 0 : order <= 0;
            });
        }
        return predicate;
    }

    private static int compare(final String left, final String right) {
        try {
            return Double.compare(Double.parseDouble(left), Double.parseDouble(right));
        } catch (NumberFormatException e) {
            return left.compareTo(right);
        }
    }

    private static Map<String, String> query(final String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String parameter : rawQuery.split("&")) {
                String[] nameValue = parameter.split("=", 2);
                query.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static String text(final JsonElement element) {
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static String body(final HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void sendError(final HttpExchange exchange, final int status, final String code, final String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        send(exchange, status, body.toString());
    }

    private static void send(final HttpExchange exchange, final int status, final String body) throws IOException {
        send(exchange, status, body.startsWith("{") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(final HttpExchange exchange, final int status, final String contentType, final byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
