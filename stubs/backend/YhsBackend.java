// Stands in for the app's backend and its SMS gateway: the four endpoints ManageDataParse calls.
// Run from the repo root: java stubs/backend/YhsBackend.java <port>
package backend;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static java.nio.charset.StandardCharsets.UTF_8;

public class YhsBackend {
    private static final Map<String, String> codes = new ConcurrentHashMap<>(), patterns = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", YhsBackend::handle);
        server.start();
        return server;
    }

    /** The last code "sent" to the phone. */
    public static String lastCode(String phone) {
        return codes.get(phone);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(URLDecoder.decode(kv[0], UTF_8), URLDecoder.decode(kv[1], UTF_8));
        }
        String phone = form.getOrDefault("phone", ""), reply;
        int status = 200;
        switch (exchange.getRequestURI().getPath()) {
            case "/api/single/home/sms/codeInvoke" -> {
                String code = String.format("%06d", random.nextInt(1_000_000));
                codes.put(phone, code);
                // The code is only printed to standard output and kept in memory for lastCode,
                // where a real SMS gateway would text it to the phone.
                System.out.println("SMS to " + phone + ": " + code);
                reply = json(0, "code sent", "");
            }
            case "/api/single/home/loginByCode" -> {
                String code = codes.get(phone);
                reply = !phone.isEmpty() && code != null && code.equals(form.get("authCode"))
                        ? json(0, "logged in", ",\"data\":{\"phone\":\"" + phone + "\"}") : json(1, "wrong code", "");
            }
            case "/tjfx-jsonapi/api/setPatternPassword" -> {
                Headers headers = exchange.getRequestHeaders();
                String data = form.get("data");
                boolean ok = data != null && md5(headers.getFirst("reqTime") + data).equals(headers.getFirst("token"));
                if (ok) patterns.put(headers.getFirst("mobile"), data);
                reply = ok ? json(0, "pattern password saved", "") : json(1, "bad token", "");
            }
            case "/api/single/home/queryAppVersion" ->
                    reply = json(0, "ok", ",\"data\":" + Files.readString(Path.of("stubs/backend/app-version.json")).trim());
            default -> {
                status = 404;
                reply = json(1, "not found", "");
            }
        }
        byte[] bytes = reply.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String json(int code, String message, String extra) {
        return "{\"code\":" + code + ",\"message\":\"" + message + "\"" + extra + "}";
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
