/*
 * Stand-in for the smart-home module's cloud (com.seldador.smart, host MyApp.CLOUD_IP, port 8888),
 * which can't be had here. It listens on 127.0.0.1:8888 only (the port the module's callers append)
 * and answers from its data file (stubs/server/cloud.json) and the requests it has had:
 * - /cloud/weather/get_weather.do?city=: that city's weather today from the data's "weather" table,
 *   {"city","weather","power","low","high"}; a city not in the table gets 404 and no weather.
 * - /cloud/update/version.json: the data's published versions ("update"), newest first,
 *   [{"verCode","verName","appName"}]; /cloud/update/<appName>: that version's package, a zip
 *   holding its version record.
 * - /cloud/position/add_position.do (id, lng, lat) and /jlcloud/app/add_crashinfo.do (multipart:
 *   a "data" field and log files): kept in a folder of their own, answered {"success":true}.
 * Not served: the kill switch and the warning list, which ui.utils.HttpUtils asks at its own host.
 *
 * Tests start it in-process (testing.ScreensTestApp) and set the module's cloud_ip to 127.0.0.1.
 */
package com.welleno.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class CloudServer {

    /** The port that the module's callers append to the cloud's host. */
    public static final int PORT = 8888;

    private static final String OK = "{\"success\":true}";

    private final HttpServer http;
    private final JSONObject data;
    private final Path kept;
    private int crashReports;

    private CloudServer(Path dataFile) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), Feature.OrderedField);
        kept = Files.createTempDirectory("cloud-uploads");
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (BindException e) {
            throw new IOException("127.0.0.1:" + PORT + " is taken: the smart module's cloud stand-in can't listen there", e);
        }
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cloudserver");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Starts the cloud stand-in on 127.0.0.1:8888 with the data file's tables. */
    public static CloudServer start(Path dataFile) throws IOException {
        CloudServer s = new CloudServer(dataFile);
        s.http.start();
        return s;
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Req req = new Req(path);
            StubServer.parseQuery(req, ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                StubServer.parseMultipart(req, StubServer.readAll(ex.getRequestBody()), type);
            }
            if (path.equals("/cloud/weather/get_weather.do")) {
                JSONObject today = weather(req.str("city", ""));
                if (today == null) {
                    StubServer.send(ex, 404, "application/json", "{\"success\":false,\"info\":\"没有这个城市的天气\"}");
                } else {
                    StubServer.send(ex, 200, "application/json", today.toJSONString());
                }
            } else if (path.equals("/cloud/update/version.json")) {
                StubServer.send(ex, 200, "application/json", versions().toJSONString());
            } else if (path.startsWith("/cloud/update/") && published(path.substring(14)) != null) {
                StubServer.send(ex, 200, "application/vnd.android.package-archive", pack(published(path.substring(14))));
            } else if (path.equals("/cloud/position/add_position.do")) {
                String line = new SimpleDateFormat(Db.TIME).format(new Date()) + "\t" + req.str("id", "")
                        + "\t" + req.str("lng", "") + "\t" + req.str("lat", "") + "\n";
                synchronized (this) {
                    Files.write(kept.resolve("positions.txt"), line.getBytes(StandardCharsets.UTF_8),
                            StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                }
                StubServer.send(ex, 200, "application/json", OK);
            } else if (path.equals("/jlcloud/app/add_crashinfo.do")) {
                synchronized (this) {
                    Path report = Files.createDirectories(kept.resolve("crash-" + ++crashReports));
                    Files.write(report.resolve("data.json"), req.str("data", "").getBytes(StandardCharsets.UTF_8));
                    for (Req.Upload log : req.files("file")) {
                        Files.write(report.resolve(Path.of(log.name).getFileName()), log.data);
                    }
                }
                StubServer.send(ex, 200, "application/json", OK);
            } else {
                StubServer.send(ex, 404, "application/json", "{\"success\":false,\"info\":\"没有这个接口: " + path + "\"}");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            StubServer.send(ex, 500, "application/json", "{\"success\":false}");
        } finally {
            ex.close();
        }
    }

    /** The city's row of the weather table, or null. */
    private JSONObject weather(String city) {
        for (Object row : data.getJSONArray("weather")) {
            if (((JSONObject) row).getString("city").equals(city)) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    /** The published versions, newest (highest verCode) first. */
    private JSONArray versions() {
        JSONArray out = new JSONArray(new ArrayList<>(data.getJSONArray("update")));
        out.sort((a, b) -> ((JSONObject) b).getIntValue("verCode") - ((JSONObject) a).getIntValue("verCode"));
        return out;
    }

    private JSONObject published(String appName) {
        for (Object version : data.getJSONArray("update")) {
            if (((JSONObject) version).getString("appName").equals(appName)) {
                return (JSONObject) version;
            }
        }
        return null;
    }

    /** A version's package: a zip with its version record. */
    private static byte[] pack(JSONObject version) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.json"));
            zip.write(version.toJSONString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
