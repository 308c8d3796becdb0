/*
 * Stand-in for the app's web service (the api.*.example hosts), which can't be had here: a plain HTTP
 * server on 127.0.0.1 (JDK com.sun.net.httpserver) with in-memory state. It checks each request's sign
 * the way the app's uitls/ProcessParameter makes it and refuses a bad one; it answers
 * {"resultCode":0|n, "message":..., "data":...} in the shape each caller parses, computed from what
 * earlier requests stored. Paths match case-insensitively. Each *Api class beside it registers the
 * endpoints of one part of the app.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class Backend {
    /** The key ProcessParameter appends before it digests the params. */
    static final String SIGN_KEY = "YOUR_SIGN_KEY";

    public interface Endpoint {
        Map<String, Object> handle(Request request);
    }

    /** One request's form fields and uploaded files. */
    public static class Request {
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int intParam(String name, int otherwise) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }
    }

    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private HttpServer server;
    private int lastId = 1000;

    /** Members, as the app's pojo/Member reads them (memberid, LoginName, realName, ...). */
    public final List<Map<String, Object>> members = new ArrayList<>();

    // The parts of the service, each registering its endpoints (after the tables above exist).
    public final FeedbackApi feedback = new FeedbackApi(this);
    public final UploadApi upload = new UploadApi(this);
    public final ClientsApi clients = new ClientsApi(this);
    public final AccountApi account = new AccountApi(this);
    public final CircleApi circle = new CircleApi(this);
    public final ContactsApi contacts = new ContactsApi(this);
    public final VideosApi videos = new VideosApi(this);
    public final EnterpriseApi enterprise = new EnterpriseApi(this);
    public final OfficeApi office = new OfficeApi(this);
    public final CardsApi cards = new CardsApi(this);
    public final WalletApi wallet = new WalletApi(this);
    public final TabsApi tabs = new TabsApi(this);

    public void on(String path, Endpoint endpoint) {
        endpoints.put(normalize(path), endpoint);
    }

    /** Starts on a free loopback port; returns the base URL, e.g. http://127.0.0.1:41234. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public synchronized int nextId() {
        return ++lastId;
    }

    /** A new member with the next id, under the mobile number it logs in with. */
    public synchronized Map<String, Object> addMember(String loginName) {
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("memberid", nextId());
        member.put("LoginName", loginName);
        member.put("Phone", loginName);
        members.add(member);
        return member;
    }

    public synchronized Map<String, Object> member(String loginName) {
        for (Map<String, Object> member : members) {
            if (String.valueOf(member.get("LoginName")).equals(loginName)) {
                return member;
            }
        }
        return null;
    }

    public synchronized Map<String, Object> memberById(int id) {
        for (Map<String, Object> member : members) {
            if (Integer.valueOf(id).equals(member.get("memberid"))) {
                return member;
            }
        }
        return null;
    }

    public static Map<String, Object> ok(Object data) {
        return ok("成功", data);
    }

    public static Map<String, Object> ok(String message, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("resultCode", 0);
        reply.put("message", message);
        reply.put("data", data);
        return reply;
    }

    public static Map<String, Object> fail(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("resultCode", 1);
        reply.put("message", message);
        reply.put("data", null);
        return reply;
    }

    private static String normalize(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Endpoint endpoint = endpoints.get(normalize(exchange.getRequestURI().getPath()));
            if (endpoint == null) {
                reply(exchange, 404, "{}");
                return;
            }
            Request request = parse(exchange);
            Map<String, Object> answer;
            if (!signOk(request.params)) {
                answer = new LinkedHashMap<>();
                answer.put("resultCode", 2);
                answer.put("message", "签名错误");
                answer.put("data", null);
            } else {
                synchronized (this) {
                    answer = endpoint.handle(request);
                }
            }
            reply(exchange, 200, gson.toJson(answer));
        } catch (RuntimeException e) {
            reply(exchange, 500, "{}");
        }
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The sign over every param but sign and the uploaded filedata: keys in Chinese collation order,
     * empty values left out, "key=" + the app's key appended, MD5 in upper-case hex.
     */
    static boolean signOk(Map<String, String> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        keys.remove("sign");
        keys.remove("filedata");
        String[] sorted = keys.toArray(new String[0]);
        Arrays.sort(sorted, Collator.getInstance(Locale.CHINA));
        StringBuilder text = new StringBuilder();
        for (String key : sorted) {
            String value = params.get(key);
            if (value != null && !value.trim().isEmpty() && !"null".equalsIgnoreCase(value.trim())) {
                text.append(key).append('=').append(value).append('&');
            }
        }
        text.append("key=").append(SIGN_KEY);
        return md5(text.toString()).equalsIgnoreCase(params.get("sign"));
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), request);
        }
        return request;
    }

    private static void parseForm(String form, Request request) throws IOException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            request.params.put(key, value);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            int nameAt = headers.indexOf("name=\"");
            String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                request.files.put(name, bytes);
            } else {
                request.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
