// Stand-in for the app's server (its REST routes, pages and uploads), bound to 127.0.0.1.
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's server, bound to 127.0.0.1: the REST routes under api/usercontroller,
 * get_group_id, doctorcontroller/get_session_time, the geocoding lookup in Google's JSON shape,
 * the web pages the app opens and the uploaded images under uploads/. State lives in memory
 * (Backend), seeded from stubs/server/seed.json. What a doctor does in the other app is a text
 * command (command(), or a line on standard input when run from main).
 */
public final class StubServer {

    private static final Map<String, String> PAGES = Map.of(
            "/chat", "Live chat|Write to our support team at support@example.com; we answer within the day.",
            "/about_us", "About us|We connect patients with doctors near them for home visits and video calls.",
            "/terms", "Terms and conditions|By using the app you agree to these terms.",
            "/terms_ind", "Terms and conditions (India)|By using the app in India you agree to these terms.",
            "/terms_us", "Terms and conditions (US)|By using the app in the United States you agree to these terms.");

    private final Gson gson = new Gson();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, String> uploadTypes = new ConcurrentHashMap<>();
    private final HttpServer http;
    private final String seed;
    private Backend backend;
    private final AtomicInteger answering = new AtomicInteger();
    private int uploadCount;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        seed = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
        backend = new Backend(seed);
    }

    /** Starts the server on 127.0.0.1 at this port, or any free port for 0. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    /** "http://127.0.0.1:&lt;port&gt;/", the value for the app's server setting. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Runs a doctor-side command such as "accept-booking 101" and returns its one-line answer. */
    public String command(String line) {
        return backend.command(line);
    }

    /** The billing switch of firstdata_payment: true pays, false (the start) declines. */
    public void setCardPayments(boolean pay) {
        backend.setCardPayments(pay);
    }

    /** Forgets all state and uploads, back to the seed: each test starts from the same server. */
    public void reset() {
        backend = new Backend(seed);
        uploads.clear();
        uploadTypes.clear();
    }

    /** True while a request is being answered: the device waits on it to know the app is idle. */
    public boolean busy() {
        return answering.get() > 0;
    }

    public void stop() {
        http.stop(0);
    }

    /** Keeps an uploaded file and answers the absolute URL it is served at. */
    synchronized String store(String fileName, String contentType, byte[] bytes) {
        String name = "u" + (++uploadCount) + "-" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(name, bytes);
        uploadTypes.put(name, contentType == null || contentType.contains("*") ? "application/octet-stream" : contentType);
        return url() + "uploads/" + name;
    }

    private void handle(HttpExchange exchange) throws IOException {
        answering.incrementAndGet();
        try {
            String path = exchange.getRequestURI().getPath();
            Request request = Request.parse(exchange, this);
            Map<String, Object> reply = null;
            if (path.startsWith("/api/usercontroller/")) {
                reply = backend.call(path.substring("/api/usercontroller/".length()), request);
            } else if (path.equals("/api/doctorcontroller/get_session_time")) {
                reply = backend.call("get_session_time", request);
            } else if (path.equals("/maps/api/geocode/json")) {
                reply = backend.geocode(request.field("address"), request.field("latlng"));
            } else if (path.startsWith("/uploads/") && uploads.containsKey(path.substring(9))) {
                send(exchange, 200, uploadTypes.get(path.substring(9)), uploads.get(path.substring(9)));
                return;
            } else if (PAGES.containsKey(path)) {
                String[] page = PAGES.get(path).split("\\|");
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page[0] + "</title></head><body><h1>"
                        + page[0] + "</h1><p>" + page[1] + "</p></body></html>";
                send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (reply == null) {
                send(exchange, 404, "text/plain; charset=utf-8", ("No route " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            answering.decrementAndGet();
        }
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Starts on 127.0.0.1 (port from the first argument, else 8080), prints its URL and runs commands read from standard input. */
    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.url());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) {
                System.out.println(server.command(line));
            }
        }
    }
}
