/*
 * Stand-in backend (stubs/server): service orders (measuring, soft design, decoration, site
 * visits, design bookings from inspirations, loans), consultations, notices and system messages.
 */
package com.welleno.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class ServiceApi {

    static final int MEASURE = 0;
    static final int SOFT = 1;
    static final int DECORATION = 2;
    static final int VISIT = 3;
    static final int INSPIRATION = 4;
    static final int LOAN = 5;

    private final Db db;

    ServiceApi(Db db) {
        this.db = db;
    }

    void routes(Map<String, StubServer.Handler> r) {
        r.put("/serviceOrder/new-measure-order", x -> newOrder(x, MEASURE));
        r.put("/serviceOrder/new-soft-order", x -> newOrder(x, SOFT));
        r.put("/serviceOrder/new-decoration-order", x -> newOrder(x, DECORATION));
        r.put("/serviceOrder/new-visit-order", x -> newOrder(x, VISIT));
        r.put("/serviceOrder/new-inspiration-order", x -> newOrder(x, INSPIRATION));
        r.put("/serviceOrder/new-loan-order", x -> newOrder(x, LOAN));
        r.put("/serviceOrder/checkvisitExit", this::checkVisit);
        r.put("/serviceOrder/getCount", this::count);
        r.put("/serviceOrder/getVisitCount", this::visitCount);
        r.put("/serviceOrder/getMyServiceOrders", this::myOrders);
        r.put("/serviceOrder/my-loan-order", this::myLoan);
        r.put("/order/orderDetail", this::transfer);
        r.put("/consult/list-consult", this::consults);
        r.put("/consult/list-myconsult", this::myConsults);
        r.put("/consult/new-consult", this::newConsult);
        r.put("/notice/list-notice", this::notices);
        r.put("/notice/list-sysmsg", this::sysMessages);
        r.put("/notice/pre-next-notice", this::noticeAround);
        r.put("/notice/pre-next-sysmsg", this::sysMessageAround);
    }

    private static String phone(Req r) {
        return r.need("contactPhone").trim();
    }

    private JSONObject newOrder(Req r, int type) {
        JSONObject o = Db.o("type", type, "contact", r.need("contact"), "contactPhone", phone(r), "createtime", Db.now());
        switch (type) {
            case MEASURE:
                o.put("areaName", r.need("areaName"));
                break;
            case VISIT:
                o.put("orderId", db.need("orders", r.needInt("orderId"), "工地").getIntValue("id"));
                break;
            case INSPIRATION:
                o.put("inspirationId", db.need("inspirations", r.needInt("inspirationId"), "灵感").getIntValue("id"));
                o.put("remark", r.str("remark", ""));
                break;
            case LOAN:
                o.put("oneOffMoney", (int) Math.round(Double.parseDouble(number(r, "oneOffMoney"))));
                o.put("allMoney", (int) Math.round(Double.parseDouble(number(r, "allMoney"))));
                o.put("loanTime", r.needInt("loanTime"));
                o.put("isPass", 0);
                break;
            default:
                break;
        }
        db.add("serviceOrders", o);
        return Db.o("info", "预约成功", "id", o.getIntValue("id"),
                "count", db.count("serviceOrders", s -> s.getIntValue("type") == type));
    }

    private static String number(Req r, String name) {
        String v = r.need(name).trim();
        try {
            Double.parseDouble(v);
            return v;
        } catch (NumberFormatException e) {
            throw new ApiError("参数" + name + "不是数字");
        }
    }

    /** Books a visit to a site unless this phone already has one for it. */
    private Object checkVisit(Req r) {
        int orderId = db.need("orders", r.needInt("orderId"), "工地").getIntValue("id");
        String phone = phone(r);
        if (db.first("serviceOrders", s -> s.getIntValue("type") == VISIT && s.getIntValue("orderId") == orderId
                && phone.equals(s.getString("contactPhone"))) != null) {
            throw new ApiError("您已预约过参观该工地");
        }
        JSONObject u = db.first("users", x -> phone.equals(x.getString("phone")));
        db.add("serviceOrders", Db.o("type", VISIT, "orderId", orderId, "contact", u == null ? phone : u.getString("name"),
                "contactPhone", phone, "createtime", Db.now()));
        return Db.o("info", "预约成功", "count", db.count("serviceOrders",
                s -> s.getIntValue("type") == VISIT && s.getIntValue("orderId") == orderId));
    }

    private Object count(Req r) {
        int type = r.needInt("type");
        return Db.o("count", db.count("serviceOrders", s -> s.getIntValue("type") == type));
    }

    private Object visitCount(Req r) {
        int orderId = db.need("orders", r.needInt("orderId"), "工地").getIntValue("id");
        return Db.o("count", db.count("serviceOrders", s -> s.getIntValue("type") == VISIT && s.getIntValue("orderId") == orderId));
    }

    private List<JSONObject> byPhone(String phone, int type) {
        List<JSONObject> l = db.where("serviceOrders", s -> s.getIntValue("type") == type && phone.equals(s.getString("contactPhone")));
        l.sort(Db.newestFirst());
        return l;
    }

    /** The newest order of each type booked with this phone, keyed by type. */
    private Object myOrders(Req r) {
        String phone = r.need("phone");
        JSONObject map = new JSONObject(true);
        for (int type = MEASURE; type <= LOAN; type++) {
            List<JSONObject> l = byPhone(phone, type);
            if (!l.isEmpty()) {
                map.put(String.valueOf(type), l.get(0));
            }
        }
        return Db.o("serviceOrderMap", map);
    }

    private Object myLoan(Req r) {
        List<JSONObject> l = byPhone(r.need("contactPhone"), LOAN);
        return Db.o("message", l.isEmpty() ? null : l.get(0));
    }

    /** The user's measuring booking (made with their phone), or null. */
    private Object transfer(Req r) {
        JSONObject u = db.need("users", r.needInt("id"), "用户");
        UserApi.checkToken(r, u);
        List<JSONObject> l = byPhone(r.str("phone", u.getString("phone")), MEASURE);
        return Db.o("transfer", l.isEmpty() ? null : l.get(0));
    }

    // ---- consultations ----

    private JSONObject consultJson(JSONObject c, int viewer) {
        JSONObject j = Db.copy(c);
        JSONObject u = db.byId("users", c.getIntValue("userId"));
        j.put("userName", u == null ? "" : u.getString("name"));
        j.put("userPic", u == null ? "" : u.getString("pic"));
        j.put("pic", u == null ? "" : u.getString("pic"));
        j.put("createtimeStr", Db.format(c.getString("createtime"), "yyyy-MM-dd HH:mm"));
        j.put("replyTimeStr", Db.format(c.getString("replyTime"), "yyyy-MM-dd HH:mm"));
        j.put("mine", viewer != 0 && c.getIntValue("userId") == viewer ? 1 : 0);
        return j;
    }

    private static Comparator<JSONObject> topFirst() {
        return Comparator.comparingInt((JSONObject c) -> -c.getIntValue("top")).thenComparing(Db.newestFirst());
    }

    private Object consults(Req r) {
        List<JSONObject> l = db.all("consults");
        l.sort(topFirst());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : Db.page(l, r.offset(), r.pageSize(10))) {
            out.add(consultJson(c, 0));
        }
        return Db.o("list", Db.arr(out));
    }

    /** The user's own consultations first, then the pinned ones of others. */
    private Object myConsults(Req r) {
        JSONObject u = db.need("users", r.needInt("id"), "用户");
        UserApi.checkToken(r, u);
        int me = u.getIntValue("id");
        List<JSONObject> mine = db.where("consults", c -> c.getIntValue("userId") == me);
        mine.sort(Db.newestFirst());
        List<JSONObject> hot = db.where("consults", c -> c.getIntValue("userId") != me && c.getIntValue("top") == 1);
        hot.sort(Db.newestFirst());
        mine.addAll(hot);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : Db.page(mine, r.offset(), r.pageSize(10))) {
            out.add(consultJson(c, me));
        }
        return Db.o("list", Db.arr(out));
    }

    private Object newConsult(Req r) {
        JSONObject u = db.need("users", r.needInt("userId"), "用户");
        UserApi.checkToken(r, u);
        String content = r.need("content");
        JSONObject c = db.add("consults", Db.o("userId", u.getIntValue("id"), "content", content, "createtime", Db.now(),
                "top", 0, "replyId", 0, "replyAdmin", "", "replyContent", "", "isDel", 0));
        return Db.o("info", "发布成功", "id", c.getIntValue("id"));
    }

    // ---- notices ----

    private JSONObject noticeJson(JSONObject n, boolean read) {
        JSONObject j = Db.copy(n);
        j.put("createtimeStr", Db.format(n.getString("createtime"), "yyyy-MM-dd HH:mm"));
        j.put("isRead", read ? 1 : 0);
        return j;
    }

    private JSONObject authUser(Req r) {
        JSONObject u = db.need("users", r.needInt("id"), "用户");
        UserApi.checkToken(r, u);
        return u;
    }

    private List<JSONObject> noticesOf(int userId) {
        List<JSONObject> l = db.where("notices", n -> n.getIntValue("userId") == userId);
        l.sort(Db.newestFirst());
        return l;
    }

    private boolean sysRead(int userId, int msgId) {
        return db.first("sysMessageReads", x -> x.getIntValue("userId") == userId && x.getIntValue("msgId") == msgId) != null;
    }

    private List<JSONObject> sysMessagesNewestFirst() {
        List<JSONObject> l = db.all("sysMessages");
        l.sort(Db.newestFirst());
        return l;
    }

    private Object notices(Req r) {
        int me = authUser(r).getIntValue("id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject n : Db.page(noticesOf(me), r.offset(), r.pageSize(10))) {
            out.add(noticeJson(n, n.getIntValue("isRead") == 1));
        }
        return Db.o("list", Db.arr(out));
    }

    private Object sysMessages(Req r) {
        int me = authUser(r).getIntValue("id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject n : Db.page(sysMessagesNewestFirst(), r.offset(), r.pageSize(10))) {
            out.add(noticeJson(n, sysRead(me, n.getIntValue("id"))));
        }
        return Db.o("list", Db.arr(out));
    }

    /**
     * Reading a notice marks it read; nextNotice is the newer neighbour in the list, preNotice the
     * older: the detail screens show nextNotice as 上一条 (the row above) and preNotice as 下一条.
     */
    private Object noticeAround(Req r) {
        int me = authUser(r).getIntValue("id");
        int id = r.needInt("noticeId");
        List<JSONObject> l = noticesOf(me);
        for (int i = 0; i < l.size(); i++) {
            if (l.get(i).getIntValue("id") == id) {
                l.get(i).put("isRead", 1);
                JSONObject pre = i > 0 ? noticeJson(l.get(i - 1), l.get(i - 1).getIntValue("isRead") == 1) : null;
                JSONObject next = i + 1 < l.size() ? noticeJson(l.get(i + 1), l.get(i + 1).getIntValue("isRead") == 1) : null;
                return Db.o("notice", noticeJson(l.get(i), true), "nextNotice", pre, "preNotice", next);
            }
        }
        throw new ApiError("通知不存在");
    }

    private Object sysMessageAround(Req r) {
        int me = authUser(r).getIntValue("id");
        int id = r.needInt("sysMsgId");
        List<JSONObject> l = sysMessagesNewestFirst();
        for (int i = 0; i < l.size(); i++) {
            if (l.get(i).getIntValue("id") == id) {
                if (!sysRead(me, id)) {
                    db.list("sysMessageReads").add(Db.o("userId", me, "msgId", id));
                }
                JSONObject pre = i > 0 ? noticeJson(l.get(i - 1), sysRead(me, l.get(i - 1).getIntValue("id"))) : null;
                JSONObject next = i + 1 < l.size() ? noticeJson(l.get(i + 1), sysRead(me, l.get(i + 1).getIntValue("id"))) : null;
                return Db.o("notice", noticeJson(l.get(i), true), "nextNotice", pre, "preNotice", next);
            }
        }
        throw new ApiError("消息不存在");
    }
}
