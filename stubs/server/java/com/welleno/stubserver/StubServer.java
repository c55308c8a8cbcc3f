/*
 * Stand-in for the app's backend, which can't be had here. Both versions of the app talk to it:
 * the older through Constants.BaseUrl (and Constants.Base for uploads), the newer through
 * HttpApi.BaseUrl; both bases end in /api. It listens on 127.0.0.1 only, loads a JSON data file
 * into memory at start and answers every path the two APIs call from that data and the requests
 * it has had: {"success": bool, "info": message, ...payload}.
 *
 * Start: StubServer <port, 0 for any free port> <data file> [upload folder]
 * Tests start it in-process with StubServer.start(0, path) and write address() into the app's
 * server setting (CacheUtils.setServerIp).
 */
package com.welleno.stubserver;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {

    /** A path's answer: a payload to put in the envelope, or Html for a page. */
    interface Handler {
        Object handle(Req r);
    }

    static final class Html {
        final String text;

        Html(String text) {
            this.text = text;
        }
    }

    /** A file to download. */
    static final class Download {
        final byte[] data;

        Download(byte[] data) {
            this.data = data;
        }
    }

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Db db;
    private final UserApi users;

    private StubServer(int port, Path dataFile, Path uploadDir) throws IOException {
        db = new Db(dataFile);
        Path uploads = uploadDir != null ? uploadDir : Files.createTempDirectory("stubserver-uploads");
        Files.createDirectories(uploads);
        users = new UserApi(db, uploads, this::address);
        users.routes(routes);
        new SiteApi(db).routes(routes);
        new ContentApi(db).routes(routes);
        new CircleApi(db, users).routes(routes);
        new ServiceApi(db).routes(routes);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Starts a server on 127.0.0.1 (port 0: any free port) with the data file's records. */
    public static StubServer start(int port, Path dataFile) throws IOException {
        return start(port, dataFile, null);
    }

    public static StubServer start(int port, Path dataFile, Path uploadDir) throws IOException {
        StubServer s = new StubServer(port, dataFile, uploadDir);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** host:port of the server. */
    public String address() {
        return "127.0.0.1:" + port();
    }

    /** The API base (http://host:port/api): the value the app's server setting takes. */
    public String baseUrl() {
        return "http://" + address() + "/api";
    }

    /** Drops every change the requests made and takes the data file's records again. */
    public void reset() throws IOException {
        synchronized (db) {
            db.reload();
            users.reset();
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** The verification code last sent to this phone (what the SMS would carry), or null. */
    public String codeFor(String phone) {
        synchronized (db) {
            return users.codeFor(phone);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: StubServer <port|0> <data.json> [upload folder]");
            System.exit(2);
        }
        Path uploads = args.length > 2 ? Paths.get(args[2]) : null;
        StubServer s = start(Integer.parseInt(args[0]), Paths.get(args[1]), uploads);
        System.out.println("Backend stand-in listening on http://" + s.address()
                + " (app server setting: " + s.address() + ")");
        System.out.flush();
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            s.stop();
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String route = path.startsWith("/api/") ? path.substring(4) : path;
            Req req = new Req(route);
            parseQuery(req, ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                parseMultipart(req, body, type);
            } else if (body.length > 0) {
                parseQuery(req, new String(body, StandardCharsets.ISO_8859_1));
            }
            Handler h = routes.get(route);
            if (h == null) {
                send(ex, 404, "application/json", fail("没有这个接口: " + path));
                return;
            }
            Object out;
            try {
                synchronized (db) {
                    out = h.handle(req);
                }
            } catch (ApiError e) {
                send(ex, 200, "application/json", fail(e.getMessage()));
                log(path, req, "fail: " + e.getMessage());
                return;
            }
            if (out instanceof Html) {
                send(ex, 200, "text/html", ((Html) out).text);
            } else if (out instanceof Download) {
                send(ex, 200, "application/vnd.android.package-archive", ((Download) out).data);
            } else {
                JSONObject payload = (JSONObject) out;
                JSONObject env = new JSONObject(true);
                env.put("success", true);
                env.put("info", payload != null && payload.containsKey("info") ? payload.get("info") : "操作成功");
                if (payload != null) {
                    for (Map.Entry<String, Object> e : payload.entrySet()) {
                        if (!e.getKey().equals("info")) {
                            env.put(e.getKey(), e.getValue());
                        }
                    }
                }
                send(ex, 200, "application/json",
                        JSONObject.toJSONString(env, SerializerFeature.WriteMapNullValue,
                                SerializerFeature.DisableCircularReferenceDetect));
            }
            log(path, req, "ok");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json", fail("服务器错误: " + e));
        } finally {
            ex.close();
        }
    }

    private static void log(String path, Req req, String result) {
        if (Boolean.getBoolean("stubserver.quiet")) {
            return;
        }
        System.out.println("[stubserver] " + path + " " + req.fields.keySet() + " -> " + result);
    }

    private static String fail(String info) {
        JSONObject o = new JSONObject(true);
        o.put("success", false);
        o.put("info", info);
        return o.toJSONString();
    }

    static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type + ";charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void parseQuery(Req req, String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            req.field(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static void parseMultipart(Req req, byte[] body, String type) {
        String boundary = null;
        for (String part : type.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) {
                boundary = part.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) {
                break;
            }
            int next = indexOf(body, delim, headEnd);
            if (next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // CRLF before the next boundary
            byte[] data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            String name = headerParam(head, "name");
            String filename = headerParam(head, "filename");
            if (name != null) {
                if (filename != null) {
                    req.file(name, new Req.Upload(filename, data));
                } else {
                    req.field(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String key) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) {
                continue;
            }
            for (String p : line.split(";")) {
                p = p.trim();
                if (p.startsWith(key + "=")) {
                    return p.substring(key.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
