/*
 * Runs the newer HTTP API against an in-process JDK HttpServer on a loopback port. setUp saves the
 * static base URLs and starts the server. It then stores the server's address as the app's server
 * setting and runs the application's onCreate again. tearDown stops the server and restores the
 * saved URLs. The server answers each path from the answers map, falls back to a failure envelope,
 * and logs each request. Each test puts its answers, calls an API method with a listener that
 * writes into a one-element array, and drives the main looper until the array is filled.
 */
package com.welleno.wawu.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.loopj.android.http.RequestParams;
import com.sun.net.httpserver.HttpServer;
import com.welleno.wawu.application.WawuApplication;
import com.welleno.wawu.bean.NeighbourBean;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.constant.HttpApi2;
import com.welleno.wawu.utils.CacheUtils;
import com.welleno.wawu.utils.SharedPreferUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The newer API as the app starts it: the server setting points HttpApi at a small server in the
 * test, answers come through WawuHttpClient's envelope check into the beans.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WawuApplication.class)
public class HttpApiTest {

    private HttpServer server;
    /**
     * Maps a request path to the JSON body returned; each test fills it before its call, and the
     * server's thread reads it.
     */
    private final Map<String, String> answers = new HashMap<>();
    /**
     * Each entry is the path, a question mark and the URL-decoded form body, so tests can search
     * it for parameters such as searchType=0.
     */
    private final List<String> requests = new ArrayList<>();
    private String baseUrl;
    private String oldBase;
    private String oldBaseUrl;
    private WawuApplication app;

    @Before
    public void setUp() throws Exception {
        baseUrl = HttpApi.BaseUrl;
        // The start also points the older API at this server; Constants.ServerURL, read once
        // when it first loads, must not take this test's server for later tests.
        oldBase = Constants.Base;
        oldBaseUrl = Constants.BaseUrl;
        // Port 0 lets the system pick a free port on the loopback address; the second 0 leaves the
        // connection backlog to the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            String path = exchange.getRequestURI().getPath();
            synchronized (requests) {
                requests.add(path + "?" + URLDecoder.decode(body.toString("UTF-8"), "UTF-8"));
            }
            // An unset path gets success false, which ends in the listener's onNg, as the
            // refused-answer test shows for a set path.
            String answer = answers.getOrDefault(path, "{\"success\":false,\"info\":\"no such path\"}");
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            // The length sent is the UTF-8 byte count, not the character count, since the Chinese
            // answers take several bytes per character.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The app starts again with the setting stored, as it does on a device.
        app = (WawuApplication) RuntimeEnvironment.getApplication();
        // The setting is host and port only; the steps test expects BaseUrl to become that host
        // and port with an http scheme and an /api path.
        CacheUtils.setServerIp(app, "127.0.0.1:" + server.getAddress().getPort());
        app.onCreate();
    }

    @After
    public void tearDown() {
        server.stop(0);
        HttpApi.BaseUrl = baseUrl;
        Constants.Base = oldBase;
        Constants.BaseUrl = oldBaseUrl;
    }

    @Test
    public void stepsLoadFromTheServerThatTheSettingNames() {
        answers.put("/api/order/public-order-item", "{\"success\":true,\"info\":\"ok\",\"items\":["
                + "{\"id\":1,\"step\":\"水电阶段\"},{\"id\":2,\"step\":\"泥水阶段\"},"
                + "{\"id\":3,\"step\":\"油漆阶段\"},{\"id\":5,\"step\":\"竣工验收\"}]}");
        // Before initStepInfo the app has no steps, so a name lookup gives an empty string and an
        // id lookup gives null.
        assertTrue(app.isStepEmpty());
        assertEquals("", app.getStepNameByPos(0));
        assertNull(app.getStepIdByPos(0));

        app.initStepInfo();
        // initStepInfo returns before the answer arrives, so the looper is driven until steps
        // exist.
        waitFor(() -> !app.isStepEmpty());

        assertEquals("http://127.0.0.1:" + server.getAddress().getPort() + "/api", HttpApi.BaseUrl);
        assertEquals("泥水阶段", app.getStepNameByPos(1));
        assertEquals(Integer.valueOf(5), app.getStepIdByPos(3));
        assertEquals("竣工验收", app.getStepNameById(5));
        // Positions follow the answer's order, so position 3 is the fourth item with id 5. Id 4 is
        // not in the answer, so its name is empty, and position 4 is past the four items, so its
        // id is null.
        assertEquals("", app.getStepNameById(4));
        assertNull(app.getStepIdByPos(4));
    }

    @Test
    public void neighbourPostsComeIntoTheirBeanWithPraisersAndComments() {
        answers.put("/api/neighbours/neighbourslist", "{\"success\":true,\"info\":\"\",\"list\":[{\"id\":7,"
                + "\"userId\":3,\"userName\":\"林\",\"content\":\"%E4%BD%A0%E5%A5%BD\",\"pic\":\"a.jpg,b.jpg\","
                + "\"pv\":12,\"praiseCount\":1,\"hasPraised\":true,"
                + "\"praiselist\":[{\"userId\":4,\"userName\":\"王\"}],"
                + "\"commentlist\":[{\"id\":9,\"userId\":4,\"userName\":\"王\",\"content\":\"hi\",\"replyUserId\":0}]}]}");
        // The user is marked logged in with id 3; the logged request below must carry that id as
        // id=3.
        SharedPreferUtil.getInstance().setIsLogin(true);
        SharedPreferUtil.getInstance().setUserId(3);
        final Object[] result = new Object[1];
        HttpApi.getInstance().postAllNeighbor(null, 0, 10, listener(result));
        waitFor(() -> result[0] != null);

        NeighbourBean.NeighbourItemBean item = ((NeighbourBean) result[0]).getList().get(0);
        assertEquals(7, item.getId());
        assertEquals(12, item.getPv());
        assertTrue(item.isHasPraised());
        assertEquals("王", item.getPraiselist().get(0).getUserName());
        assertEquals(9, item.getCommentlist().get(0).getId());
        assertTrue(requests.get(requests.size() - 1).contains("searchType=0"));
        assertTrue(requests.get(requests.size() - 1).contains("id=3"));
    }

    @Test
    public void refusedAnswerGoesToOnNgWithTheServersInfo() {
        answers.put("/api/user/getcodeCheckPhone", "{\"success\":false,\"info\":\"该手机号已注册\"}");
        final Object[] result = new Object[1];
        HttpApi.getInstance().getNewCode(null, "13800000000", true, listener(result));
        waitFor(() -> result[0] != null);

        assertEquals("ng:该手机号已注册", result[0]);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void neighbourCallsHandTheRawAnswerToTheirCallers() throws Exception {
        answers.put("/api/neighbours/new-comment", "{\"success\":true,\"info\":\"评论成功\",\"id\":88}");
        final Object[] result = new Object[1];
        // HttpApi2 hands the raw JSON string to onOK instead of a bean, so the test parses it
        // itself.
        HttpApi2.getInstance().postComment(null, new RequestParams("referId", 7), listener(result));
        waitFor(() -> result[0] != null);

        JSONObject json = new JSONObject((String) result[0]);
        assertTrue(json.getBoolean("success"));
        assertEquals(88, json.getInt("id"));
    }

    @Test
    public void aPictureFileThatIsGoneIsNotSent_andEndsInOnNg() {
        final Object[] result = new Object[1];
        HttpApi.getInstance().postEditUserPic(null, 3, new File("gone.jpg"), 1, "t", listener(result));
        // No wait is needed, because the missing file reaches onNg during the call itself, and the
        // empty request log shows nothing was sent.
        assertEquals("ng:找不到该图片", result[0]);
        assertTrue(requests.isEmpty());
    }

    /**
     * onOK stores the object as is, and onNg stores the message with an ng: prefix, so the single
     * array slot also shows which path was taken.
     */
    private static WawuHttpClient.ResponseListener listener(final Object[] result) {
        return new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                result[0] = object;
            }

            @Override
            public void onNg(String errMsg) {
                result[0] = "ng:" + errMsg;
            }
        };
    }

    /** Runs the main looper until the answer has come through. */
    private static void waitFor(java.util.function.BooleanSupplier done) {
        // The limit is ten seconds of wall time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer in 10 s");
            }
            // Idling the main looper runs the callbacks posted to it; the short sleep gives the
            // server thread time to answer between passes.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
