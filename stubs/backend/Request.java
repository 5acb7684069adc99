package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in backend (see {@link BackendServer}): one request of the app's REST client,
 * read from its query string and its body, which is form-urlencoded, multipart/form-data (text
 * and file parts, repeated keys such as attributes[]) or JSON.
 */
final class Request {
    /** A file part: the client's file name and the bytes. */
    static final class Upload {
        final String name;
        final byte[] data;

        Upload(String name, byte[] data) {
            this.name = name;
            this.data = data;
        }
    }

    final String token;
    final JsonObject json;
    private final Map<String, List<String>> fields = new HashMap<>();
    private final Map<String, List<Upload>> files = new HashMap<>();

    Request(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) parseForm(query);
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        JsonObject parsed = null;
        if (type.startsWith("multipart/")) {
            parseMultipart(new String(body, StandardCharsets.ISO_8859_1), attribute(type, "boundary"));
        } else if (type.startsWith("application/json")) {
            JsonElement element = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            parsed = element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
        json = parsed;
    }

    /** The first value of a text field (or a JSON member), trimmed; null when absent or empty. */
    String get(String key) {
        String value = null;
        if (fields.containsKey(key)) value = fields.get(key).get(0);
        else if (json != null && json.has(key) && json.get(key).isJsonPrimitive()) value = json.get(key).getAsString();
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    /** A numeric field as a long ("5", "5.0"); 0 when absent or not a number. */
    long num(String key) {
        return (long) dbl(key);
    }

    double dbl(String key) {
        try {
            String value = get(key);
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    List<String> all(String key) {
        return fields.containsKey(key) ? fields.get(key) : Collections.<String>emptyList();
    }

    List<Upload> files(String key) {
        return files.containsKey(key) ? files.get(key) : Collections.<Upload>emptyList();
    }

    private void parseForm(String text) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            add(fields, key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** The body is held as ISO-8859-1 text, one char per byte, so file bytes survive the split. */
    private void parseMultipart(String body, String boundary) {
        String delimiter = "\r\n--" + boundary;
        int start = body.indexOf("--" + boundary);
        while (start >= 0) {
            start += boundary.length() + 2;
            if (body.startsWith("--", start)) break;
            int end = body.indexOf(delimiter, start);
            int headersEnd = body.indexOf("\r\n\r\n", start);
            if (end < 0 || headersEnd < 0 || headersEnd > end) break;
            String headers = body.substring(start, headersEnd);
            byte[] content = body.substring(headersEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (name != null && fileName != null) add(files, name, new Upload(fileName, content));
            else if (name != null) add(fields, name, new String(content, StandardCharsets.UTF_8));
            start = end + 2;
        }
    }

    private static String attribute(String header, String key) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + key + "=(\"([^\"]*)\"|[^;\\s]+)").matcher(header);
        return m.find() ? (m.group(2) != null ? m.group(2) : m.group(1)) : null;
    }

    private static <T> void add(Map<String, List<T>> map, String key, T value) {
        if (!map.containsKey(key)) map.put(key, new ArrayList<T>());
        map.get(key).add(value);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
