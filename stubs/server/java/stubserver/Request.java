// Stand-in for the app's server: one request as the server stand-in reads it.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okio.Okio;

/**
 * One request to the stand-in server: its text fields from the query string, a form-urlencoded
 * body or a multipart body, and the URLs its file parts were stored under.
 */
final class Request {

    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

    final Map<String, String> fields = new HashMap<>();
    final Map<String, List<String>> files = new LinkedHashMap<>();

    static Request parse(HttpExchange exchange, StubServer server) throws IOException {
        Request request = new Request();
        request.form(exchange.getRequestURI().getRawQuery());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        MediaType mediaType = contentType == null ? null : MediaType.parse(contentType);
        if (mediaType != null && mediaType.subtype().equals("form-data")) {
            try (MultipartReader reader = new MultipartReader(Okio.buffer(Okio.source(exchange.getRequestBody())), mediaType.parameter("boundary"))) {
                for (MultipartReader.Part part; (part = reader.nextPart()) != null; ) {
                    String disposition = part.headers().get("Content-Disposition");
                    Matcher name = NAME.matcher(disposition == null ? "" : disposition);
                    Matcher fileName = FILE_NAME.matcher(disposition == null ? "" : disposition);
                    if (!name.find()) {
                        continue;
                    }
                    if (fileName.find()) {
                        String url = server.store(fileName.group(1), part.headers().get("Content-Type"), part.body().readByteArray());
                        request.files.computeIfAbsent(name.group(1), key -> new ArrayList<>()).add(url);
                    } else {
                        request.fields.put(name.group(1), part.body().readUtf8());
                    }
                }
            }
        } else {
            request.form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        }
        return request;
    }

    private void form(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int equals = pair.indexOf('=');
            String key = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8);
            fields.put(key, equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
        }
    }

    /** The field's text, "" when it was not sent. */
    String field(String key) {
        String value = fields.get(key);
        return value == null ? "" : value;
    }

    /** Whether the field was sent with some text. */
    boolean has(String key) {
        return !field(key).isEmpty();
    }

    /** The URL of the first file sent under this part name, else the fallback. */
    String file(String key, String fallback) {
        List<String> urls = files.get(key);
        return urls == null || urls.isEmpty() ? fallback : urls.get(0);
    }
}
