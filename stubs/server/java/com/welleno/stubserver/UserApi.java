/*
 * Stand-in backend (stubs/server): users, codes, cities, uploads and app-level paths.
 */
package com.welleno.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Supplier;

/**
 * Handles the user, code, city, version, app-open and upload paths over the shared Db, and offers
 * lookup and JSON helpers that CircleApi also uses through this instance. Verification codes live
 * only in the codes map: issueCode stores a random four-digit code per phone and prints it,
 * useCode accepts it once and then removes it, and reset clears the map and gives each user
 * without a token a new random one. authUser compares a sent token and tokenId with the user's but
 * lets requests that omit them pass. Uploads are written to the upload folder under names built
 * from the time and a running count. Each appVersions record's appUrl becomes a path whose
 * download is that record's own JSON, and version answers rewrite appUrl to this server's address.
 * Refusals are thrown as ApiError.
 */
final class UserApi {

    private final Db db;
    private final Path uploads;
    private final Supplier<String> address;
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    private int uploadCount;

    UserApi(Db db, Path uploads, Supplier<String> address) {
        this.db = db;
        this.uploads = uploads;
        this.address = address;
        reset();
    }

    /** After the data is loaded: no codes sent yet, and every user has a token. */
    void reset() {
        codes.clear();
        for (JSONObject u : db.all("users")) {
            if (u.getString("token") == null) {
                u.put("token", newToken());
            }
        }
    }

    void routes(Map<String, StubServer.Handler> r) {
        r.put("/user/login", this::login);
        r.put("/user/smartLogin", this::login);
        r.put("/user/getcode", this::getCode);
        r.put("/user/getcodeCheckPhone", this::getCodeCheckPhone);
        r.put("/user/register", this::register);
        r.put("/user/forget-password", this::forgetPassword);
        r.put("/user/modify-password", this::modifyPassword);
        r.put("/user/modify-info", this::modifyInfo);
        r.put("/user/editPic", this::editPic);
        r.put("/user/modify-city", this::modifyCity);
        r.put("/user/personal-num", this::personalNum);
        r.put("/user/update-push-token", this::updatePushToken);
        r.put("/user/android-version", this::androidVersion);
        r.put("/describe/checkDescribe", this::checkDescribe);
        r.put("/ad-platform/newAdPlatform", this::appOpen);
        r.put("/city/list", this::cities);
        r.put("/ajaxfileupload", this::upload);
        for (JSONObject v : db.all("appVersions")) {
            r.put(v.getString("appUrl"), this::appFile);
        }
    }

    String codeFor(String phone) {
        return codes.get(phone);
    }

    // ---- shared helpers ----

    JSONObject user(int id) {
        return db.byId("users", id);
    }

    JSONObject needUser(int id) {
        return db.need("users", id, "用户");
    }

    /** The user named by the id parameter; a token (and tokenId), when sent, must be the user's. */
    JSONObject authUser(Req r, String idParam) {
        JSONObject u = needUser(r.needInt(idParam));
        checkToken(r, u);
        return u;
    }

    static void checkToken(Req r, JSONObject u) {
        String token = r.str("token");
        if (token != null && !token.equals(u.getString("token"))) {
            throw new ApiError("登录已失效，请重新登录");
        }
        int tokenId = r.optInt("tokenId", 0);
        if (tokenId != 0 && tokenId != u.getIntValue("id")) {
            throw new ApiError("登录已失效，请重新登录");
        }
    }

    JSONObject userByPhone(String phone) {
        return db.first("users", u -> phone.equals(u.getString("phone")));
    }

    String name(int userId) {
        JSONObject u = user(userId);
        return u == null ? "" : u.getString("name");
    }

    String pic(int userId) {
        JSONObject u = user(userId);
        return u == null ? "" : u.getString("pic");
    }

    JSONObject city(int cityId) {
        return db.byId("cities", cityId);
    }

    JSONObject area(int areaId) {
        for (JSONObject c : db.all("cities")) {
            JSONArray areas = c.getJSONArray("areas");
            if (areas == null) {
                continue;
            }
            for (Object a : areas) {
                if (((JSONObject) a).getIntValue("id") == areaId) {
                    return (JSONObject) a;
                }
            }
        }
        return null;
    }

    String cityName(int cityId) {
        JSONObject c = city(cityId);
        return c == null ? "" : c.getString("name");
    }

    String areaName(int areaId) {
        JSONObject a = area(areaId);
        return a == null ? "" : a.getString("name");
    }

    /** The user as both APIs read it (pojo.User, BeanLogin.User, UserInfoBean). */
    JSONObject userJson(JSONObject u) {
        JSONObject o = Db.copy(u, "password", "pushToken");
        o.put("tokenId", u.getIntValue("id"));
        String cityName = cityName(u.getIntValue("cityId"));
        String areaName = areaName(u.getIntValue("areaId"));
        o.put("cityName", cityName);
        o.put("areaName", areaName);
        o.put("cityAndArea", (cityName + " " + areaName).trim());
        return o;
    }

    /** Another user as others see them: no token or passwords. */
    JSONObject publicJson(JSONObject u) {
        JSONObject o = userJson(u);
        o.remove("token");
        o.remove("tokenId");
        o.remove("smartPwd");
        return o;
    }

    /** Stores an uploaded file and gives the name it is saved under. */
    String store(Req.Upload f) {
        String ext = "";
        int dot = f.name.lastIndexOf('.');
        if (dot >= 0 && f.name.length() - dot <= 6) {
            ext = f.name.substring(dot).replaceAll("[^A-Za-z0-9.]", "");
        }
        String saveName = "up" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "_" + (++uploadCount) + ext;
        try {
            Files.write(uploads.resolve(saveName), f.data);
        } catch (IOException e) {
            throw new ApiError("文件保存失败");
        }
        return saveName;
    }

    private String newToken() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
    }

    private String issueCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        System.out.println("[stubserver] verification code for " + phone + ": " + code);
        return code;
    }

    private void useCode(String phone, String code) {
        String sent = codes.get(phone);
        if (sent == null || !sent.equals(code)) {
            throw new ApiError("验证码错误");
        }
        codes.remove(phone);
    }

    // ---- paths ----

    private Object login(Req r) {
        String phone = r.need("phone");
        String password = r.need("password");
        JSONObject u = userByPhone(phone);
        if (u == null || !password.equals(u.getString("password"))) {
            throw new ApiError("手机号或密码错误");
        }
        return Db.o("info", "登录成功", "user", userJson(u));
    }

    private Object getCode(Req r) {
        issueCode(r.need("phone"));
        return Db.o("info", "验证码已发送");
    }

    /** type 1: the phone must be registered (password reset); type 0: it must be new. */
    private Object getCodeCheckPhone(Req r) {
        String phone = r.need("phone");
        int type = r.needInt("type");
        boolean registered = userByPhone(phone) != null;
        if (type == 1 && !registered) {
            throw new ApiError("该手机号未注册");
        }
        if (type == 0 && registered) {
            throw new ApiError("该手机号已注册");
        }
        issueCode(phone);
        return Db.o("info", "验证码已发送");
    }

    private Object register(Req r) {
        String phone = r.need("phone");
        String password = r.need("password");
        String code = r.need("authCode");
        if (userByPhone(phone) != null) {
            throw new ApiError("该手机号已注册");
        }
        useCode(phone, code);
        JSONObject u = db.add("users", Db.o("phone", phone, "password", password, "name", phone, "pic", "",
                "cityId", 0, "areaId", 0, "area", "", "areaTitle", "", "lat", "", "lng", "", "smartPwd", "",
                "token", newToken(), "createtime", Db.now()));
        return Db.o("info", "注册成功", "user", userJson(u));
    }

    private Object forgetPassword(Req r) {
        String phone = r.need("phone");
        String code = r.need("code");
        String password = r.need("newPassword");
        JSONObject u = userByPhone(phone);
        if (u == null) {
            throw new ApiError("该手机号未注册");
        }
        useCode(phone, code);
        u.put("password", password);
        return Db.o("info", "密码已修改");
    }

    /** With a code (the reset flow) the code is checked, otherwise the old password. */
    private Object modifyPassword(Req r) {
        String phone = r.need("phone");
        String password = r.need("newPassword");
        JSONObject u = userByPhone(phone);
        if (u == null) {
            throw new ApiError("该手机号未注册");
        }
        if (r.has("code")) {
            useCode(phone, r.str("code"));
        } else if (!r.need("oldPassword").equals(u.getString("password"))) {
            throw new ApiError("原密码错误");
        }
        u.put("password", password);
        return Db.o("info", "密码已修改");
    }

    private Object modifyInfo(Req r) {
        JSONObject u = authUser(r, "id");
        String name = r.need("name");
        u.put("name", name);
        for (String k : new String[]{"area", "areaTitle", "lat", "lng"}) {
            if (r.has(k)) {
                u.put(k, r.str(k));
            }
        }
        if (r.has("cityId")) {
            u.put("cityId", r.optInt("cityId", 0));
        }
        return Db.o("info", "修改成功", "user", userJson(u));
    }

    /** New API: the picture comes as the file userPic; old API: as pic, a saveName from ajaxfileupload. */
    private Object editPic(Req r) {
        JSONObject u = authUser(r, "id");
        String saveName;
        List<Req.Upload> files = r.files("userPic");
        if (!files.isEmpty()) {
            saveName = store(files.get(0));
        } else {
            saveName = r.need("pic");
        }
        u.put("pic", saveName);
        return Db.o("info", "头像已更新", "saveName", saveName);
    }

    private Object modifyCity(Req r) {
        JSONObject u = authUser(r, "id");
        int cityId = r.needInt("cityId");
        if (city(cityId) == null) {
            throw new ApiError("城市不存在");
        }
        u.put("cityId", cityId);
        return Db.o("info", "城市已修改", "user", userJson(u));
    }

    private Object personalNum(Req r) {
        JSONObject u = needUser(r.needInt("id"));
        int id = u.getIntValue("id");
        String phone = r.str("phone", u.getString("phone"));
        return Db.o(
                "neightNum", db.count("newMessages", m -> m.getIntValue("userId") == id && !m.getBooleanValue("read")),
                "noticeMsgNum", db.count("notices", n -> n.getIntValue("userId") == id && n.getIntValue("isRead") == 0),
                "orderNum", db.count("orders", o -> o.getIntValue("userId") == id),
                "serviceNum", db.count("serviceOrders", s -> phone.equals(s.getString("contactPhone"))));
    }

    private Object updatePushToken(Req r) {
        String token = r.need("token");
        String push = r.need("pushToken");
        JSONObject u = db.first("users", x -> token.equals(x.getString("token")));
        if (u == null) {
            throw new ApiError("登录已失效，请重新登录");
        }
        u.put("pushToken", push);
        return Db.o("info", "已更新");
    }

    private JSONObject latestVersion(String appName) {
        JSONObject best = null;
        for (JSONObject v : db.all("appVersions")) {
            if (appName != null && !appName.equals(v.getString("appName"))) {
                continue;
            }
            if (best == null || v.getIntValue("appVersion") > best.getIntValue("appVersion")) {
                best = v;
            }
        }
        if (best == null) {
            return null;
        }
        // appUrl is a path on this server: the answer names it at this server's address
        JSONObject v = (JSONObject) best.clone();
        v.put("appUrl", "http://" + address.get() + best.getString("appUrl"));
        return v;
    }

    /** The package of the version whose appUrl is the path asked: here, its record. */
    private Object appFile(Req r) {
        for (JSONObject v : db.all("appVersions")) {
            if (r.path.equals(v.getString("appUrl"))) {
                return new StubServer.Download(v.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
        }
        throw new ApiError("没有这个文件");
    }

    private Object androidVersion(Req r) {
        JSONObject v = latestVersion(null);
        if (v == null) {
            throw new ApiError("没有版本信息");
        }
        return Db.o("info", v.getString("appVersionName"), "version", v);
    }

    /** appDescribe is the newest version of the app when it is newer than appVersionName, else null. */
    private Object checkDescribe(Req r) {
        String appName = r.need("appName");
        String current = r.need("appVersionName");
        JSONObject v = latestVersion(appName);
        if (v == null || compareVersions(v.getString("appVersionName"), current) <= 0) {
            return Db.o("info", "已是最新版本", "appDescribe", null);
        }
        return Db.o("info", "发现新版本", "appDescribe", v);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Object appOpen(Req r) {
        String did = r.need("did");
        db.add("appOpens", Db.o("did", did, "pid", r.str("pid"), "appSystem", r.str("appSystem"),
                "type", r.optInt("type", 0), "createtime", Db.now()));
        return Db.o("count", db.count("appOpens", o -> did.equals(o.getString("did"))));
    }

    private Object cities(Req r) {
        return Db.o("list", db.list("cities"));
    }

    private Object upload(Req r) {
        List<Req.Upload> files = r.files("file");
        if (files.isEmpty()) {
            throw new ApiError("没有上传文件");
        }
        List<String> names = new ArrayList<>();
        for (Req.Upload f : files) {
            names.add(store(f));
        }
        return Db.o("info", "上传成功", "saveName", String.join(",", names));
    }
}
