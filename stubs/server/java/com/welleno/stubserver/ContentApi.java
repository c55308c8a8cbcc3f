/*
 * Stand-in backend (stubs/server): content. Screen ads, articles and their types (news and wiki),
 * videos, materials and brands, parts, inspirations with their styles and house types, and
 * users' collections of inspirations.
 */
package com.welleno.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class ContentApi {

    private final Db db;

    ContentApi(Db db) {
        this.db = db;
    }

    void routes(Map<String, StubServer.Handler> r) {
        r.put("/ad/screen", this::screenAd);
        r.put("/article/index-list", this::indexArticles);
        r.put("/article/v2/list-article-by-search", this::news);
        r.put("/article/v2/list-articleType", x -> Db.o("articleTypes", db.list("articleTypes")));
        r.put("/article/list-article", this::wikiList);
        r.put("/article/list-type", x -> Db.o("message", db.list("articleTypes")));
        r.put("/article/article-detail", this::wikiDetail);
        r.put("/video/getAllVideo", this::videos);
        r.put("/material/getpagematerial", this::materials);
        r.put("/brand/list", x -> Db.o("message", db.list("brands")));
        r.put("/parts/getParts", this::parts);
        r.put("/parts/getPartDetails", this::partDetails);
        // inspirations: newer API
        r.put("/inspiration/getpageinspiration2", x -> inspirations(x, "message"));
        r.put("/inspirationhouse/list", x -> Db.o("message", db.list("inspirationHouses")));
        r.put("/inspirationstyle/list", x -> Db.o("message", db.list("inspirationStyles")));
        r.put("/inspiration/detail", this::inspirationDetail);
        r.put("/collect/new-inspirationCollect", x -> collect(x, true));
        r.put("/collect/cancel-inspirationCollect", x -> collect(x, false));
        r.put("/collect/myCollect-inspirations", this::myCollection);
        r.put("/collect/judge-inspirationCollect", this::isCollected);
        // inspirations: older API (constants the older Constants.ServerURL names)
        r.put("/inspiration/search", x -> inspirations(x, "list"));
        r.put("/inspiration/conds", x -> Db.o("houses", db.list("inspirationHouses"), "styles", db.list("inspirationStyles")));
        r.put("/inspiration/mostwelcome", this::mostWelcome);
    }

    private Object screenAd(Req r) {
        List<JSONObject> ads = db.where("ads", a -> "screen".equals(a.getString("place")));
        ads.sort(Comparator.comparingInt((JSONObject a) -> a.getIntValue("id")).reversed());
        return Db.o("screen", ads.isEmpty() ? null : ads.get(0).getString("pic"));
    }

    // ---- articles ----

    private String typeName(int typeId) {
        JSONObject t = db.byId("articleTypes", typeId);
        return t == null ? "" : t.getString("name");
    }

    private List<JSONObject> articles(int typeId) {
        List<JSONObject> l = db.where("articles", a -> typeId == 0 || a.getIntValue("typeId") == typeId);
        l.sort(Db.newestFirst());
        return l;
    }

    private Object indexArticles(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject a : articles(0)) {
            if (a.getBooleanValue("index")) {
                out.add(Db.o("id", a.getIntValue("id"), "title", a.getString("title"), "mobilePic", a.getString("mobilePic")));
            }
        }
        return Db.o("message", out);
    }

    /** News pages by pageNo/pageSize; timeStr is the time in milliseconds, as NewsBean reads it. */
    private Object news(Req r) {
        int size = r.pageSize(10);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : Db.page(articles(r.optInt("articleTypeId", 0)), r.pageNoOffset(size), size)) {
            out.add(Db.o("id", a.getIntValue("id"), "title", a.getString("title"), "pic", a.getString("pic"),
                    "mobilePic", a.getString("mobilePic"), "url", a.getString("url"), "issure", a.getString("issure"),
                    "timeStr", String.valueOf(Db.millis(a.getString("createtime"))), "createtime", a.getString("createtime")));
        }
        return Db.o("articleList", Db.arr(out));
    }

    private JSONObject wikiItem(JSONObject a) {
        String content = a.getString("content");
        String text = content == null ? "" : content.replaceAll("<[^>]*>", "");
        return Db.o("id", a.getIntValue("id"), "typeId", a.getIntValue("typeId"), "type1Name", typeName(a.getIntValue("typeId")),
                "title", a.getString("title"), "timeStr", Db.format(a.getString("createtime"), "yyyy-MM-dd"),
                "issure", a.getString("issure"), "commentNum", a.getIntValue("commentNum"),
                "visitCount", a.getIntValue("visitCount"), "thumb_up", a.getIntValue("thumb_up"),
                "contentText", text.length() > 60 ? text.substring(0, 60) : text, "figure", a.getString("pic"));
    }

    private Object wikiList(Req r) {
        int typeId = r.optInt("typeId", 0);
        if (typeId != 0) {
            db.need("articleTypes", typeId, "分类");
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : articles(typeId)) {
            out.add(wikiItem(a));
        }
        return Db.o("message", Db.arr(out));
    }

    /** Reading an article counts a visit. */
    private Object wikiDetail(Req r) {
        JSONObject a = db.need("articles", r.needInt("articleId"), "文章");
        a.put("visitCount", a.getIntValue("visitCount") + 1);
        JSONObject j = wikiItem(a);
        j.put("content", a.getString("content"));
        return Db.o("message", j);
    }

    private Object videos(Req r) {
        int size = r.pageSize(10);
        List<JSONObject> l = db.all("videos");
        l.sort(Db.newestFirst());
        return Db.o("message", Db.o("list", Db.arr(Db.page(l, r.pageNoOffset(size), size)),
                "totalPage", (l.size() + size - 1) / size));
    }

    // ---- materials and parts ----

    private String brandName(int brandId) {
        JSONObject b = db.byId("brands", brandId);
        return b == null ? "" : b.getString("name");
    }

    /** startIndex counts from 1 here (the callers send 1, 11, 21...); search matches name, brand or place. */
    private Object materials(Req r) {
        int size = r.pageSize(10);
        String search = r.str("search");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject m : db.all("materials")) {
            String brand = brandName(m.getIntValue("brandId"));
            String text = m.getString("name") + " " + brand + " " + m.getString("areaPosition");
            if (search == null || text.contains(search)) {
                JSONObject j = Db.copy(m);
                j.put("brandName", brand);
                found.add(j);
            }
        }
        int from = Math.max(0, r.optInt("startIndex", 1) - 1);
        return Db.o("message", Db.o("list", Db.arr(Db.page(found, from, size)),
                "totalPage", (found.size() + size - 1) / size, "totalCount", found.size()));
    }

    private Object parts(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject p : db.all("parts")) {
            out.add(Db.o("id", p.getIntValue("id"), "name", p.getString("name")));
        }
        return Db.o("message", out);
    }

    private Object partDetails(Req r) {
        JSONObject p = db.need("parts", r.needInt("type"), "配件分类");
        JSONArray out = new JSONArray();
        JSONArray details = p.getJSONArray("details");
        if (details != null) {
            for (Object x : details) {
                JSONObject d = Db.copy((JSONObject) x);
                if (!d.containsKey("brandName")) {
                    d.put("brandName", brandName(d.getIntValue("brandId")));
                }
                out.add(d);
            }
        }
        return Db.o("message", out);
    }

    // ---- inspirations ----

    private int collectCount(int id) {
        return db.count("collects", c -> c.getIntValue("referId") == id);
    }

    private boolean collected(int id, int userId) {
        return userId != 0 && db.first("collects", c -> c.getIntValue("referId") == id && c.getIntValue("userId") == userId) != null;
    }

    private int orderCount(int id) {
        return db.count("serviceOrders", s -> s.getIntValue("type") == 4 && s.getIntValue("inspirationId") == id);
    }

    /** An inspiration as PicBean, CollectBean, pojo.Inspiration and BeanDesigner's detail read it. */
    private JSONObject inspiration(JSONObject i, int userId) {
        int id = i.getIntValue("id");
        JSONObject j = Db.copy(i, "items");
        JSONObject d = db.byId("designers", i.getIntValue("designerId"));
        int collects = collectCount(id);
        j.put("collectCount", collects);
        j.put("strCollectCount", String.valueOf(collects));
        j.put("strVisitCount", String.valueOf(i.getIntValue("visitCount")));
        j.put("orderCount", orderCount(id));
        j.put("iscollect", collected(id, userId));
        j.put("foremanId", i.getIntValue("designerId"));
        j.put("foremanName", d == null ? "" : d.getString("name"));
        j.put("foremanPic", d == null ? "" : d.getString("pic"));
        j.put("foremanCityName", d == null ? "" : d.getString("cityName"));
        j.put("autograph", d == null ? "" : d.getString("autograph"));
        j.put("formatCityHouseStyleStyle", i.getString("cityName") + "/" + i.getString("houseType") + "/" + i.getString("style"));
        return j;
    }

    /**
     * Filters by house type and style (names; the older screens send houseStyleName and styleName)
     * and sorts by desc: 1 newest, 2 most visited, 3 most collected.
     */
    private Object inspirations(Req r, String key) {
        String house = r.str("houseType", r.str("houseStyleName"));
        String style = r.str("style", r.str("styleName"));
        int desc = r.optInt("desc", 1);
        int userId = r.optInt("userId", 0);
        List<JSONObject> l = db.where("inspirations", i -> (house == null || house.equals(i.getString("houseType")))
                && (style == null || style.equals(i.getString("style"))));
        if (desc == 2) {
            l.sort(Comparator.comparingInt((JSONObject i) -> i.getIntValue("visitCount")).reversed());
        } else if (desc == 3) {
            l.sort(Comparator.comparingInt((JSONObject i) -> collectCount(i.getIntValue("id"))).reversed());
        } else {
            l.sort(Db.newestFirst());
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject i : Db.page(l, r.offset(), r.pageSize(10))) {
            out.add(inspiration(i, userId));
        }
        return Db.o(key, Db.arr(out));
    }

    private Object mostWelcome(Req r) {
        List<JSONObject> l = db.all("inspirations");
        l.sort(Comparator.comparingInt((JSONObject i) -> collectCount(i.getIntValue("id")))
                .thenComparingInt(i -> i.getIntValue("visitCount")).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject i : Db.page(l, r.offset(), r.pageSize(10))) {
            out.add(inspiration(i, r.optInt("userId", 0)));
        }
        return Db.o("list", Db.arr(out));
    }

    /** Opening an inspiration counts a visit. */
    private Object inspirationDetail(Req r) {
        JSONObject i = db.need("inspirations", r.needInt("id"), "灵感");
        int userId = r.optInt("userId", 0);
        i.put("visitCount", i.getIntValue("visitCount") + 1);
        JSONArray items = i.getJSONArray("items");
        return Db.o("hasCollected", collected(i.getIntValue("id"), userId), "inspirationDetail", inspiration(i, userId),
                "itemlist", items == null ? new JSONArray() : items);
    }

    private Object collect(Req r, boolean on) {
        int id = db.need("inspirations", r.needInt("referId"), "灵感").getIntValue("id");
        JSONObject u = db.need("users", r.needInt("userId"), "用户");
        UserApi.checkToken(r, u);
        int userId = u.getIntValue("id");
        boolean has = collected(id, userId);
        if (on) {
            if (has) {
                throw new ApiError("已经收藏过了");
            }
            db.list("collects").add(Db.o("referId", id, "userId", userId, "createtime", Db.now()));
        } else {
            if (!has) {
                throw new ApiError("还没有收藏");
            }
            db.remove("collects", c -> c.getIntValue("referId") == id && c.getIntValue("userId") == userId);
        }
        return Db.o("info", on ? "收藏成功" : "已取消收藏", "collectCount", collectCount(id));
    }

    private Object myCollection(Req r) {
        int userId = db.need("users", r.needInt("userId"), "用户").getIntValue("id");
        List<JSONObject> mine = db.where("collects", c -> c.getIntValue("userId") == userId);
        mine.sort(Db.newestFirst());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : Db.page(mine, r.offset(), r.pageSize(10))) {
            JSONObject i = db.byId("inspirations", c.getIntValue("referId"));
            if (i != null) {
                out.add(inspiration(i, userId));
            }
        }
        return Db.o("list", Db.arr(out));
    }

    private Object isCollected(Req r) {
        int id = db.need("inspirations", r.needInt("referId"), "灵感").getIntValue("id");
        boolean c = collected(id, r.needInt("userId"));
        return Db.o("message", c, "hasCollected", c);
    }
}
