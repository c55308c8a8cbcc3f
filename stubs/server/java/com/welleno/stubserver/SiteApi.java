/*
 * Stand-in backend (stubs/server): building sites. Orders with their stages (orderItems) and
 * receipts, work days with their options and standards, problems and replies, evaluations,
 * schedule changes, thumbs-up and order praises, live comments, site search and price lists.
 * People are users (app accounts) and staff (site workers); their ids don't overlap.
 */
package com.welleno.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SiteApi {

    private static final int NOT_STARTED = 10;
    private static final int WORKING = 20;
    private static final int DONE = 30;

    private final Db db;

    SiteApi(Db db) {
        this.db = db;
    }

    void routes(Map<String, StubServer.Handler> r) {
        // older API
        r.put("/index/datas-all", this::indexData);
        r.put("/order/ingOrders", this::ingOrders);
        r.put("/order/sameAreaOrders", this::sameAreaOrders);
        r.put("/order/liveBroadcast", this::liveBroadcast);
        r.put("/orderWorkStandard/getStandards", this::standardsOfDay);
        r.put("/praise/new-orderPraise", x -> orderPraise(x, true));
        r.put("/praise/cancel-orderPraise", x -> orderPraise(x, false));
        // both
        r.put("/problem/new", this::newProblem);
        r.put("/problem/new-reply", this::newReply);
        r.put("/orderReceipt/list", this::receiptList);
        r.put("/orderReceipt/submit", this::receiptSubmit);
        r.put("/eva/new", this::newEvaluation);
        // newer API
        r.put("/order/v2/getMyOrderDetail", this::decorateHome);
        r.put("/order/getMyOrderDetail", this::myOrders);
        r.put("/ad/list", x -> Db.o("list", ads("banner")));
        r.put("/eva/getRecentList", x -> Db.o("message", recentEvaluations(10)));
        r.put("/order/completelist", x -> Db.o("list", cases()));
        r.put("/wgxq/list", this::caseDetail);
        r.put("/order/liveBroadcastbyorderid", this::caseStage);
        r.put("/orderWorkStandard/getStandardByType", this::standardsByType);
        r.put("/order/query-order-day", this::workDayCalendar);
        r.put("/order/query-order-day-list", this::changeList);
        r.put("/order/query-order-day-byuser", this::changeDetail);
        r.put("/order/user-mod-order-day", this::checkChange);
        r.put("/orderReceipt/myorder-receipts", this::stageList);
        r.put("/eva/getMyEvaluation", this::stageEvaluation);
        r.put("/order/public-order-item", x -> Db.o("items", db.list("steps")));
        r.put("/order/order-detail-user", this::siteLive);
        r.put("/order/workday-log-detail", this::taskDetail);
        r.put("/problem/new-problem", this::newOptionProblem);
        r.put("/problem/problem-reply", this::optionProblemReply);
        r.put("/order/liveBroadcastf", this::dayDetail);
        r.put("/atup/new-orderDaythumbUp", this::thumbUp);
        r.put("/orderWorkStandard/live-comment", this::liveComments);
        r.put("/orderWorkStandard/new-comment", this::newLiveComment);
        r.put("/orderWorkStandard/get-detail", this::dayStandards);
        r.put("/order/liveBroadcastt", this::liveInfo);
        r.put("/orderWorkStandard/getStandardByOrderType", this::liveStage);
        r.put("/orderWorkStandard/orderEve", this::stageEva);
        r.put("/search/getbeinel", this::searchSites);
        r.put("/search/evaluationlist", this::hotSearches);
        r.put("/order/priceList", this::priceList);
    }

    // ---- people ----

    private JSONObject person(int id) {
        JSONObject p = db.byId("users", id);
        return p != null ? p : db.byId("staff", id);
    }

    private boolean isStaff(int id) {
        return db.byId("staff", id) != null;
    }

    private String name(int id) {
        JSONObject p = person(id);
        return p == null ? "" : p.getString("name");
    }

    private String pic(int id) {
        JSONObject p = person(id);
        return p == null ? "" : p.getString("pic");
    }

    private String job(int id) {
        JSONObject s = db.byId("staff", id);
        return s == null ? "业主" : s.getString("job");
    }

    private JSONObject worker(int staffId) {
        JSONObject s = db.byId("staff", staffId);
        if (s == null) {
            return null;
        }
        return Db.o("id", staffId, "headPic", s.getString("pic"), "name", s.getString("name"),
                "phone", s.getString("phone"), "typeString", s.getString("job"));
    }

    private JSONObject needPerson(int id) {
        JSONObject p = person(id);
        if (p == null) {
            throw new ApiError("用户不存在");
        }
        return p;
    }

    /** The user of the id parameter; a token, when sent, must be the user's. */
    private JSONObject authUser(Req r, String param) {
        JSONObject u = db.need("users", r.needInt(param), "用户");
        UserApi.checkToken(r, u);
        return u;
    }

    // ---- orders and days ----

    private JSONObject order(int id) {
        return db.need("orders", id, "订单");
    }

    private String stepName(int type) {
        JSONObject s = db.byId("steps", type);
        return s == null ? "" : s.getString("step");
    }

    private List<JSONObject> days(int orderId) {
        List<JSONObject> d = db.where("workDays", w -> w.getIntValue("orderId") == orderId);
        d.sort(Comparator.comparingInt(w -> w.getIntValue("dayIndex")));
        return d;
    }

    private List<JSONObject> stageDays(int orderId, int type) {
        List<JSONObject> d = new ArrayList<>();
        for (JSONObject w : days(orderId)) {
            if (w.getIntValue("type") == type) {
                d.add(w);
            }
        }
        return d;
    }

    /** The day work has reached: the last day begun, or the first day when none has. */
    private JSONObject currentDay(int orderId) {
        List<JSONObject> d = days(orderId);
        JSONObject cur = d.isEmpty() ? null : d.get(0);
        for (JSONObject w : d) {
            if (w.getIntValue("state") >= WORKING) {
                cur = w;
            }
        }
        return cur;
    }

    private int dayInStage(JSONObject day) {
        int n = 0;
        for (JSONObject w : stageDays(day.getIntValue("orderId"), day.getIntValue("type"))) {
            n++;
            if (w.getIntValue("id") == day.getIntValue("id")) {
                return n;
            }
        }
        return n;
    }

    private boolean isLastOfStage(JSONObject day) {
        List<JSONObject> s = stageDays(day.getIntValue("orderId"), day.getIntValue("type"));
        return !s.isEmpty() && s.get(s.size() - 1).getIntValue("id") == day.getIntValue("id");
    }

    private int nowType(int orderId) {
        JSONObject d = currentDay(orderId);
        return d == null ? 0 : d.getIntValue("type");
    }

    private JSONObject item(int orderId, int type) {
        return db.first("orderItems", i -> i.getIntValue("orderId") == orderId && i.getIntValue("type") == type);
    }

    /** The stage waiting for the owner's acceptance (state 2 or 4), or null. */
    private JSONObject awaitingItem(int orderId) {
        return db.first("orderItems", i -> i.getIntValue("orderId") == orderId
                && (i.getIntValue("state") == 2 || i.getIntValue("state") == 4));
    }

    private JSONObject evaluation(int orderId, int step) {
        return db.first("evaluations", e -> e.getIntValue("orderId") == orderId && e.getIntValue("step") == step);
    }

    private JSONObject dayByIndex(int orderId, int dayIndex) {
        return db.first("workDays", w -> w.getIntValue("orderId") == orderId && w.getIntValue("dayIndex") == dayIndex);
    }

    private JSONObject dayOfOption(int optionId) {
        for (JSONObject w : db.all("workDays")) {
            for (Object o : options(w)) {
                if (((JSONObject) o).getIntValue("id") == optionId) {
                    return w;
                }
            }
        }
        return null;
    }

    private static JSONArray options(JSONObject day) {
        JSONArray a = day.getJSONArray("options");
        return a == null ? new JSONArray() : a;
    }

    private static JSONArray standards(JSONObject day) {
        JSONArray a = day.getJSONArray("standards");
        return a == null ? new JSONArray() : a;
    }

    private static String stateStr(int state) {
        return state >= DONE ? "已完成" : state >= WORKING ? "施工中" : "未开始";
    }

    private static String itemStateString(int state) {
        switch (state) {
            case 1: return "施工中";
            case 2: return "待验收";
            case 3: return "验收合格";
            case 4: return "部分验收";
            case 5: return "待评价";
            case 6: return "已评价";
            default: return "未开始";
        }
    }

    /** An order as pojo.Order (older API) reads it. */
    private JSONObject oldOrder(JSONObject o) {
        int id = o.getIntValue("id");
        JSONObject j = Db.copy(o, "prices");
        JSONObject u = db.byId("users", o.getIntValue("userId"));
        j.put("userName", u == null ? "" : u.getString("name"));
        j.put("userPhone", u == null ? "" : u.getString("phone"));
        putStaff(j, "design", o.getIntValue("designId"));
        putStaff(j, "executive", o.getIntValue("executiveId"));
        putStaff(j, "receipter", o.getIntValue("receipterId"));
        JSONObject cur = currentDay(id);
        j.put("nowType", cur == null ? 0 : cur.getIntValue("type"));
        j.put("nowStep", cur == null ? "" : stepName(cur.getIntValue("type")));
        j.put("dayNum", cur == null ? 0 : dayInStage(cur));
        return j;
    }

    private void putStaff(JSONObject j, String role, int staffId) {
        JSONObject s = db.byId("staff", staffId);
        j.put(role + "Id", staffId);
        j.put(role + "Name", s == null ? "" : s.getString("name"));
        j.put(role + "Phone", s == null ? "" : s.getString("phone"));
        j.put(role + "Pic", s == null ? "" : s.getString("pic"));
    }

    /** The day as pojo.OrderWorkDay reads it (dayIndex counted within its stage). */
    private JSONObject oldDay(JSONObject d) {
        if (d == null) {
            return null;
        }
        JSONObject it = item(d.getIntValue("orderId"), d.getIntValue("type"));
        return Db.o("id", d.getIntValue("id"), "orderItemId", it == null ? 0 : it.getIntValue("id"),
                "workContent", d.getString("workContent"), "nowContent", d.getString("remark"),
                "type", d.getIntValue("type"), "state", d.getIntValue("state"),
                "dayIndex", dayInStage(d), "workDate", d.getString("workDate"));
    }

    private JSONObject evaluationJson(JSONObject e) {
        if (e == null) {
            return null;
        }
        JSONObject j = Db.copy(e);
        int uid = e.getIntValue("userId");
        JSONObject o = db.byId("orders", e.getIntValue("orderId"));
        j.put("userName", name(uid));
        j.put("userPic", pic(uid));
        j.put("name", name(uid));
        j.put("pic", pic(uid));
        j.put("projectName", o == null ? "" : o.getString("projectName"));
        j.put("tiemStr", Db.format(e.getString("createtime"), "yyyy-MM-dd"));
        j.put("createtimeStr", e.getString("createtime"));
        return j;
    }

    private List<JSONObject> problemsOfDay(int dayId) {
        List<JSONObject> p = db.where("problems", x -> x.getIntValue("workDayId") == dayId);
        p.sort(Comparator.comparingInt(x -> x.getIntValue("id")));
        return p;
    }

    private static JSONArray replies(JSONObject problem) {
        JSONArray a = problem.getJSONArray("replies");
        if (a == null) {
            a = new JSONArray();
            problem.put("replies", a);
        }
        return a;
    }

    /** A problem as pojo.Problem (older API) reads it. */
    private JSONObject oldProblem(JSONObject p) {
        int uid = p.getIntValue("userId");
        JSONArray replies = new JSONArray();
        for (Object o : replies(p)) {
            JSONObject r = (JSONObject) o;
            int by = r.getIntValue("userId");
            replies.add(Db.o("id", r.getIntValue("id"), "problemId", p.getIntValue("id"), "objId", by,
                    "objType", isStaff(by) ? 2 : 1, "replyObjId", r.getIntValue("byReplyUserId"),
                    "replyName", name(r.getIntValue("byReplyUserId")), "name", name(by), "pic", pic(by),
                    "content", r.getString("content"), "createtime", r.getString("createtime"),
                    "createtimeStr", r.getString("createtime")));
        }
        return Db.o("id", p.getIntValue("id"), "orderId", p.getIntValue("orderId"), "userId", uid,
                "userName", name(uid), "pic", pic(uid), "userPic", pic(uid), "job", job(uid),
                "problem", p.getString("content"), "content", p.getString("content"),
                "createtime", p.getString("createtime"), "createtimeStr", p.getString("createtime"),
                "proReplys", replies);
    }

    /** A problem as BeanOrderDayDetails.ProblemBean reads it. */
    private JSONObject dayProblem(JSONObject p) {
        int uid = p.getIntValue("userId");
        JSONArray list = new JSONArray();
        for (Object o : replies(p)) {
            JSONObject r = (JSONObject) o;
            int by = r.getIntValue("userId");
            list.add(Db.o("id", r.getIntValue("id"), "objId", by, "name", name(by), "pic", pic(by), "job", job(by),
                    "replayName", name(r.getIntValue("byReplyUserId")), "content", r.getString("content"),
                    "createtime", r.getString("createtime")));
        }
        return Db.o("id", p.getIntValue("id"), "userId", uid, "userName", name(uid), "userPic", pic(uid),
                "job", isStaff(uid) ? job(uid) : "", "problem", p.getString("content"),
                "createtime", p.getString("createtime"), "list", list);
    }

    /** A problem as TaskDetailBean.ProblemBean reads it. */
    private JSONObject taskProblem(JSONObject p) {
        int uid = p.getIntValue("userId");
        JSONArray list = new JSONArray();
        for (Object o : replies(p)) {
            JSONObject r = (JSONObject) o;
            int by = r.getIntValue("userId");
            int to = r.getIntValue("byReplyUserId");
            list.add(Db.o("userId", by, "userName", name(by), "userType", isStaff(by) ? 1 : 0,
                    "byReplyUserId", to, "byReplyUserName", name(to), "byReplyUserType", isStaff(to) ? 1 : 0,
                    "content", r.getString("content"), "createtime", r.getString("createtime")));
        }
        return Db.o("id", p.getIntValue("id"), "content", p.getString("content"),
                "createtime", p.getString("createtime"), "orderWorkDayOptionId", p.getIntValue("optionId"),
                "pic", p.getString("pic"), "userType", isStaff(uid) ? "1" : "0",
                "user", Db.o("id", uid, "name", name(uid), "pic", pic(uid), "typeString", job(uid)),
                "problemReplies", list);
    }

    private JSONArray standardsJson(JSONObject day) {
        JSONArray out = new JSONArray();
        for (Object o : standards(day)) {
            JSONObject s = Db.copy((JSONObject) o);
            s.put("orderWorkDayId", day.getIntValue("id"));
            out.add(s);
        }
        return out;
    }

    private Map<String, Integer> dayNumMap(int orderId) {
        Map<String, Integer> m = new LinkedHashMap<>();
        for (JSONObject s : db.all("steps")) {
            int type = s.getIntValue("id");
            m.put(String.valueOf(type), stageDays(orderId, type).size());
        }
        return m;
    }

    // ---- older API ----

    private List<JSONObject> ongoing() {
        List<JSONObject> l = db.where("orders", o -> o.getIntValue("state") != 2);
        l.sort(Db.newestFirst());
        return l;
    }

    private JSONArray ads(String place) {
        JSONArray out = new JSONArray();
        for (JSONObject a : db.all("ads")) {
            if (place.equals(a.getString("place"))) {
                out.add(a);
            }
        }
        return out;
    }

    private Object indexData(Req r) {
        List<Object> ads = ads("banner");
        return Db.o("adlist", Db.arr(Db.page(ads, r.offset(), r.pageSize(10))));
    }

    private Object ingOrders(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : Db.page(ongoing(), r.offset(), r.pageSize(10))) {
            out.add(oldOrder(o));
        }
        return Db.o("list", Db.arr(out));
    }

    private Object sameAreaOrders(Req r) {
        int areaId = r.needInt("areaId");
        List<JSONObject> same = new ArrayList<>();
        for (JSONObject o : ongoing()) {
            if (o.getIntValue("areaId") == areaId) {
                same.add(oldOrder(o));
            }
        }
        return Db.o("sameArealist", Db.arr(Db.page(same, r.offset(), r.pageSize(10))));
    }

    private JSONObject dayPayload(JSONObject day) {
        int orderId = day.getIntValue("orderId");
        List<JSONObject> problems = new ArrayList<>();
        for (JSONObject p : problemsOfDay(day.getIntValue("id"))) {
            problems.add(oldProblem(p));
        }
        return Db.o("workDay", oldDay(day), "evaluation", evaluationJson(evaluation(orderId, day.getIntValue("type"))),
                "problemlist", Db.arr(problems), "standards", standardsJson(day));
    }

    private Object liveBroadcast(Req r) {
        JSONObject o = order(r.needInt("orderId"));
        int id = o.getIntValue("id");
        int userId = r.optInt("userId", 0);
        JSONObject day = currentDay(id);
        if (day == null) {
            throw new ApiError("该工地还没有施工记录");
        }
        JSONObject out = dayPayload(day);
        out.put("praiseCount", db.count("orderPraises", p -> p.getIntValue("referId") == id));
        out.put("isUserPraise", userId != 0 && db.first("orderPraises",
                p -> p.getIntValue("referId") == id && p.getIntValue("userId") == userId) != null);
        out.put("orderDetail", oldOrder(o));
        out.put("dayNumMap", dayNumMap(id));
        return out;
    }

    /** dayIndex counts within the stage stepIndex. */
    private Object standardsOfDay(Req r) {
        JSONObject o = order(r.needInt("orderId"));
        int dayIndex = r.needInt("dayIndex");
        int type = r.needInt("stepIndex");
        List<JSONObject> stage = stageDays(o.getIntValue("id"), type);
        if (dayIndex < 1 || dayIndex > stage.size()) {
            throw new ApiError("该天没有施工记录");
        }
        return dayPayload(stage.get(dayIndex - 1));
    }

    private Object orderPraise(Req r, boolean on) {
        int orderId = order(r.needInt("referId")).getIntValue("id");
        int userId = authUser(r, "userId").getIntValue("id");
        boolean has = db.first("orderPraises", p -> p.getIntValue("referId") == orderId && p.getIntValue("userId") == userId) != null;
        if (on) {
            if (has) {
                throw new ApiError("您已关注过该工地");
            }
            db.list("orderPraises").add(Db.o("referId", orderId, "userId", userId));
        } else {
            if (!has) {
                throw new ApiError("您还没有关注该工地");
            }
            db.remove("orderPraises", p -> p.getIntValue("referId") == orderId && p.getIntValue("userId") == userId);
        }
        return Db.o("info", on ? "关注成功" : "已取消关注",
                "praiseCount", db.count("orderPraises", p -> p.getIntValue("referId") == orderId));
    }

    // ---- problems ----

    /** Older screens send the stage (step); the newer send totalDayIndex, the day in the order. */
    private Object newProblem(Req r) {
        int userId = authUser(r, "userId").getIntValue("id");
        JSONObject o = order(r.needInt("orderId"));
        int orderId = o.getIntValue("id");
        String text = r.need("problem");
        JSONObject day;
        if (r.optInt("totalDayIndex", 0) > 0) {
            day = dayByIndex(orderId, r.optInt("totalDayIndex", 0));
        } else {
            int step = r.needInt("step");
            day = null;
            for (JSONObject w : stageDays(orderId, step)) {
                if (day == null || w.getIntValue("state") >= WORKING) {
                    day = w;
                }
            }
        }
        if (day == null) {
            throw new ApiError("该天没有施工记录");
        }
        JSONObject p = db.add("problems", Db.o("orderId", orderId, "workDayId", day.getIntValue("id"), "optionId", 0,
                "userId", userId, "foremanId", r.optInt("foremanId", 0), "content", text,
                "createtime", Db.now(), "replies", new JSONArray()));
        return Db.o("info", "问题已提交", "id", p.getIntValue("id"));
    }

    private JSONObject addReply(int problemId, int by, int to, String content) {
        JSONObject p = db.need("problems", problemId, "问题");
        needPerson(by);
        JSONArray replies = replies(p);
        int id = 0;
        for (JSONObject q : db.all("problems")) {
            for (Object x : replies(q)) {
                id = Math.max(id, ((JSONObject) x).getIntValue("id"));
            }
        }
        JSONObject reply = Db.o("id", id + 1, "userId", by, "byReplyUserId", to, "content", content, "createtime", Db.now());
        replies.add(reply);
        return reply;
    }

    private Object newReply(Req r) {
        JSONObject u = db.need("users", r.needInt("objId"), "用户");
        UserApi.checkToken(r, u);
        JSONObject reply = addReply(r.needInt("problemId"), u.getIntValue("id"), r.optInt("replyObjId", 0), r.need("content"));
        return Db.o("info", "回复成功", "id", reply.getIntValue("id"));
    }

    private Object newOptionProblem(Req r) {
        int userId = db.need("users", r.needInt("userId"), "用户").getIntValue("id");
        int optionId = r.needInt("orderWorkDayOptionId");
        JSONObject day = dayOfOption(optionId);
        if (day == null) {
            throw new ApiError("任务不存在");
        }
        JSONObject p = db.add("problems", Db.o("orderId", day.getIntValue("orderId"), "workDayId", day.getIntValue("id"),
                "optionId", optionId, "userId", userId, "content", r.need("content"), "createtime", Db.now(),
                "replies", new JSONArray()));
        return Db.o("info", "发送成功", "id", p.getIntValue("id"));
    }

    private Object optionProblemReply(Req r) {
        int userId = db.need("users", r.needInt("userId"), "用户").getIntValue("id");
        JSONObject reply = addReply(r.needInt("problemId"), userId, r.optInt("byReplyUserId", 0), r.need("content"));
        return Db.o("info", "发送成功", "id", reply.getIntValue("id"));
    }

    // ---- acceptance and evaluation ----

    private JSONObject itemJson(JSONObject it) {
        JSONObject j = Db.copy(it);
        j.put("typeStr", stepName(it.getIntValue("type")));
        j.put("stateString", itemStateString(it.getIntValue("state")));
        return j;
    }

    private List<JSONObject> receipts(int itemId) {
        return db.where("receipts", x -> x.getIntValue("orderItemId") == itemId);
    }

    private Object receiptList(Req r) {
        authUser(r, "id");
        JSONObject it = db.need("orderItems", r.needInt("orderItemId"), "验收阶段");
        return Db.o("orderItem", itemJson(it), "orderReceipts", Db.arr(receipts(it.getIntValue("id"))));
    }

    /** The owner accepts the stage: every receipt is confirmed and the stage waits for the supervisor (3). */
    private Object receiptSubmit(Req r) {
        JSONObject u = authUser(r, "id");
        JSONObject it = db.need("orderItems", r.needInt("orderItemId"), "验收阶段");
        JSONObject o = order(it.getIntValue("orderId"));
        if (o.getIntValue("userId") != u.getIntValue("id")) {
            throw new ApiError("只有业主才能验收");
        }
        int state = it.getIntValue("state");
        if (state != 2 && state != 4) {
            throw new ApiError("该阶段当前不能验收");
        }
        for (JSONObject x : receipts(it.getIntValue("id"))) {
            x.put("isUserOk", 1);
        }
        it.put("state", 3);
        return Db.o("info", "验收成功", "state", 3);
    }

    private Object newEvaluation(Req r) {
        JSONObject u = authUser(r, "userId");
        JSONObject o = order(r.needInt("orderId"));
        int step = r.needInt("step");
        int star = r.needInt("star");
        String content = r.str("content", "");
        if (db.byId("steps", step) == null) {
            throw new ApiError("阶段不存在");
        }
        int orderId = o.getIntValue("id");
        if (o.getIntValue("userId") != u.getIntValue("id")) {
            throw new ApiError("只有业主才能评价");
        }
        JSONObject it = item(orderId, step);
        if (it != null && it.getIntValue("state") != 3 && it.getIntValue("state") != 5 && it.getIntValue("state") != 6) {
            throw new ApiError("该阶段验收后才能评价");
        }
        JSONObject e = evaluation(orderId, step);
        if (e == null) {
            e = db.add("evaluations", Db.o("orderId", orderId, "step", step, "userId", u.getIntValue("id")));
        }
        e.put("userId", u.getIntValue("id"));
        e.put("star", star);
        e.put("content", content);
        e.put("createtime", Db.now());
        if (it != null) {
            it.put("state", 6);
        }
        return Db.o("info", "评价成功", "id", e.getIntValue("id"));
    }

    private Object stageList(Req r) {
        int orderId = order(r.needInt("orderId")).getIntValue("id");
        List<JSONObject> items = db.where("orderItems", i -> i.getIntValue("orderId") == orderId);
        items.sort(Comparator.comparingInt(i -> i.getIntValue("type")));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject it : items) {
            out.add(itemJson(it));
        }
        return Db.o("items", Db.arr(out));
    }

    private Object stageEvaluation(Req r) {
        JSONObject it = db.need("orderItems", r.needInt("orderItemId"), "验收阶段");
        return Db.o("evaluation", evaluationJson(evaluation(it.getIntValue("orderId"), it.getIntValue("type"))),
                "orderReceipts", Db.arr(receipts(it.getIntValue("id"))));
    }

    private List<JSONObject> recentEvaluations(int max) {
        List<JSONObject> e = db.all("evaluations");
        e.sort(Db.newestFirst());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject x : Db.page(e, 0, max)) {
            out.add(evaluationJson(x));
        }
        return out;
    }

    // ---- my projects ----

    private JSONObject pendingChange(int orderId) {
        return db.first("dayChanges", c -> c.getIntValue("orderId") == orderId && c.getIntValue("isUpdate") == 0);
    }

    /** A project as IngProjectListBean.IngProjectBean reads it. */
    private JSONObject project(JSONObject o) {
        int id = o.getIntValue("id");
        JSONObject cur = currentDay(id);
        int type = cur == null ? 0 : cur.getIntValue("type");
        JSONObject waiting = awaitingItem(id);
        JSONObject it = waiting != null ? waiting : item(id, type);
        JSONObject pending = pendingChange(id);
        boolean history = db.count("dayChanges", c -> c.getIntValue("orderId") == id) > 0;
        return Db.o("id", id, "projectName", o.getString("projectName"), "designTypeStr", o.getString("designTypeStr"),
                "nowType", type, "nowStep", stepName(type), "dayIndex", cur == null ? 0 : dayInStage(cur),
                "dayNum", stageDays(id, type).size(), "totalDayIndex", cur == null ? 0 : cur.getIntValue("dayIndex"),
                "sumDayNum", days(id).size(), "orderItemId", it == null ? 0 : it.getIntValue("id"),
                "itemId", it == null ? 0 : it.getIntValue("id"),
                "isReceipt", it == null ? 0 : it.getIntValue("state"),
                "isUpdateTime", pending != null ? 2 : history ? 1 : 0,
                "updateWorkDayId", pending == null ? 0 : pending.getIntValue("id"),
                "owspicl", o.getString("picIndex"));
    }

    private List<JSONObject> projectsOf(int userId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : ongoing()) {
            if (o.getIntValue("userId") == userId) {
                out.add(project(o));
            }
        }
        return out;
    }

    private Object myOrders(Req r) {
        JSONObject u = authUser(r, "userId");
        List<JSONObject> projects = projectsOf(u.getIntValue("id"));
        return Db.o("orders", Db.arr(projects), "isExist", !projects.isEmpty(),
                "message", projects.isEmpty() ? null : projects.get(0));
    }

    /** The decoration tab's home: banners, articles, cases, evaluations, materials and, for a user, projects. */
    private Object decorateHome(Req r) {
        int userId = r.optInt("userId", 0);
        List<JSONObject> projects = new ArrayList<>();
        if (userId != 0) {
            projects = projectsOf(authUser(r, "userId").getIntValue("id"));
        }
        List<JSONObject> materials = db.all("materials");
        JSONArray articles = new JSONArray();
        for (JSONObject a : db.all("articles")) {
            if (a.getBooleanValue("index")) {
                articles.add(Db.o("id", a.getIntValue("id"), "title", a.getString("title"), "mobilePic", a.getString("mobilePic")));
            }
        }
        return Db.o("adList", ads("banner"), "articleList", articles, "ordersExample", Db.arr(cases()),
                "evaluateList", Db.arr(recentEvaluations(10)),
                "materialList", Db.o("list", Db.arr(Db.page(materials, 0, 10)), "totalPage", (materials.size() + 9) / 10),
                "orders", Db.arr(projects));
    }

    // ---- cases (finished orders) ----

    private List<JSONObject> cases() {
        List<JSONObject> out = new ArrayList<>();
        List<JSONObject> done = db.where("orders", o -> o.getIntValue("state") == 2);
        done.sort(Db.newestFirst());
        for (JSONObject o : done) {
            out.add(Db.o("id", o.getIntValue("id"), "projectName", o.getString("projectName"),
                    "designTypeStr", o.getString("designTypeStr"), "money", o.getDoubleValue("sumMoney"),
                    "sumMoney", o.getDoubleValue("sumMoney"), "picIndex", o.getString("picIndex")));
        }
        return out;
    }

    private static String realPics(List<JSONObject> days) {
        List<String> pics = new ArrayList<>();
        for (JSONObject d : days) {
            for (Object s : standards(d)) {
                String p = ((JSONObject) s).getString("realPic");
                if (p != null && !p.isEmpty()) {
                    pics.add(p);
                }
            }
        }
        return String.join(",", pics);
    }

    private Object caseDetail(Req r) {
        JSONObject o = order(r.needInt("orderid"));
        int id = o.getIntValue("id");
        JSONArray list = new JSONArray();
        for (JSONObject s : db.all("steps")) {
            int type = s.getIntValue("id");
            List<JSONObject> stage = stageDays(id, type);
            if (stage.isEmpty()) {
                continue;
            }
            JSONObject e = evaluation(id, type);
            list.add(Db.o("orderId", id, "type", type, "step", type,
                    "endTime", stage.get(stage.size() - 1).getString("workDate"),
                    "createtime", e == null ? "" : e.getString("createtime"),
                    "userName", e == null ? "" : name(e.getIntValue("userId")), "userPic", e == null ? "" : pic(e.getIntValue("userId")),
                    "star", e == null ? 0 : e.getIntValue("star"), "content", e == null ? "" : e.getString("content"),
                    "realPic", realPics(stage)));
        }
        JSONObject j = oldOrder(o);
        j.put("list", list);
        return Db.o("message", j);
    }

    private JSONObject stageDayJson(JSONObject d) {
        return Db.o("id", d.getIntValue("id"), "dayIndex", dayInStage(d), "totalDayIndex", d.getIntValue("dayIndex"),
                "workContent", d.getString("workContent"), "workDate", d.getString("workDate"),
                "state", d.getIntValue("state"), "lastDay", isLastOfStage(d),
                "tempStandard", standardsJson(d), "orderWorkStand", standardsJson(d));
    }

    private Object caseStage(Req r) {
        int id = order(r.needInt("orderId")).getIntValue("id");
        int type = r.needInt("type");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : stageDays(id, type)) {
            out.add(stageDayJson(d));
        }
        return Db.o("orderWorkDays", Db.arr(out));
    }

    /** The standard process of a stage, from the templates. */
    private Object standardsByType(Req r) {
        int type = r.needInt("type");
        List<JSONObject> t = db.where("templates", x -> x.getIntValue("type") == type);
        t.sort(Comparator.comparingInt(x -> x.getIntValue("dayIndex")));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject x : t) {
            out.add(Db.o("id", x.getIntValue("id"), "dayIndex", x.getIntValue("dayIndex"), "workContent", x.getString("workContent"),
                    "tempStandard", x.getJSONArray("standards")));
        }
        return Db.o("message", Db.arr(out));
    }

    // ---- schedule changes ----

    private JSONArray calendar(int orderId) {
        JSONArray out = new JSONArray();
        for (JSONObject d : days(orderId)) {
            out.add(Db.o("id", d.getIntValue("id"), "workDate", d.getString("workDate"), "dayIndex", dayInStage(d),
                    "totalDayIndex", d.getIntValue("dayIndex"), "type", d.getIntValue("type"), "state", d.getIntValue("state"),
                    "orderItemId", item(orderId, d.getIntValue("type")) == null ? 0 : item(orderId, d.getIntValue("type")).getIntValue("id")));
        }
        return out;
    }

    private Object workDayCalendar(Req r) {
        JSONObject o = order(r.needInt("orderId"));
        int id = o.getIntValue("id");
        JSONObject cur = currentDay(id);
        int progress = cur == null ? 0 : o.getIntValue("state") == 2 ? DONE : cur.getIntValue("state") >= WORKING ? WORKING : NOT_STARTED;
        return Db.o("isWeek", o.getIntValue("isWeek"), "nowType", progress, "OrderWorkDays", calendar(id));
    }

    private JSONObject changeJson(JSONObject c) {
        JSONObject j = Db.copy(c);
        JSONArray day = new JSONArray();
        String dates = c.getString("dates");
        if (dates != null && !dates.isEmpty()) {
            for (String d : dates.split(",")) {
                day.add(Db.o("workDate", d));
            }
        }
        j.put("day", day);
        j.put("updateSumDayStr", c.getIntValue("updateSumDay") + "天");
        j.put("showTime", c.getIntValue("isUpdate") == 0 && c.containsKey("autoAgreeTime")
                ? remaining(c.getString("autoAgreeTime")) : "");
        j.remove("autoAgreeTime");
        return j;
    }

    private Object changeList(Req r) {
        int id = order(r.needInt("orderId")).getIntValue("id");
        List<JSONObject> l = db.where("dayChanges", c -> c.getIntValue("orderId") == id);
        l.sort(Comparator.comparingInt((JSONObject c) -> c.getIntValue("id")).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : l) {
            out.add(changeJson(c));
        }
        return Db.o("updateOrderWorkDays", Db.arr(out));
    }

    private Object changeDetail(Req r) {
        int orderId = order(r.needInt("orderId")).getIntValue("id");
        JSONObject c = db.need("dayChanges", r.needInt("id"), "变更申请");
        if (c.getIntValue("orderId") != orderId) {
            throw new ApiError("变更申请不存在");
        }
        JSONObject cur = currentDay(orderId);
        int type = c.getIntValue("nowType");
        JSONObject j = changeJson(c);
        return Db.o("updateOrderWorkDay", j, "UpdateOrderWorkDay", j, "orderWorkDay", calendar(orderId),
                "day", Db.o("dayIndex", cur == null ? 0 : dayInStage(cur), "dayNum", stageDays(orderId, type).size(),
                        "isWeek", c.getIntValue("isWeek")));
    }

    /** isUpdate 3 agrees (the stage's days take the new dates), 4 refuses. */
    private Object checkChange(Req r) {
        JSONObject c = db.need("dayChanges", r.needInt("id"), "变更申请");
        int answer = r.needInt("isUpdate");
        if (c.getIntValue("isUpdate") != 0) {
            throw new ApiError("该申请已处理");
        }
        if (answer == 3) {
            c.put("isUpdate", 1);
            String dates = c.getString("dates");
            if (dates != null && !dates.isEmpty()) {
                String[] d = dates.split(",");
                List<JSONObject> stage = stageDays(c.getIntValue("orderId"), c.getIntValue("nowType"));
                for (int i = 0; i < stage.size() && i < d.length; i++) {
                    stage.get(i).put("workDate", d[i]);
                }
            }
        } else if (answer == 4) {
            c.put("isUpdate", 2);
            c.put("refusedReason", r.str("refusedReason", ""));
        } else {
            throw new ApiError("参数isUpdate错误");
        }
        return Db.o("info", "提交成功");
    }

    // ---- live site (newer API) ----

    private JSONObject optionJson(JSONObject opt, JSONObject day) {
        JSONObject j = Db.copy(opt);
        j.put("orderId", day.getIntValue("orderId"));
        if (!j.containsKey("workDate")) {
            j.put("workDate", day.getString("workDate"));
        }
        return j;
    }

    private Object siteLive(Req r) {
        JSONObject o = order(r.needInt("id"));
        int id = o.getIntValue("id");
        JSONObject cur = currentDay(id);
        JSONObject waiting = awaitingItem(id);
        JSONObject it = waiting != null ? waiting : item(id, cur == null ? 0 : cur.getIntValue("type"));
        JSONObject u = db.byId("users", o.getIntValue("userId"));
        JSONObject order = Db.o("id", id, "projectName", o.getString("projectName"), "address", o.getString("address"),
                "designTypeStr", o.getString("designTypeStr"), "workTime", o.getString("workTime"),
                "endTime", o.getString("endTime"), "nowType", cur == null ? 0 : cur.getIntValue("type"),
                "nowStep", cur == null ? "" : stepName(cur.getIntValue("type")),
                "pic2d", o.getString("pic2d"), "pic3d", o.getString("pic3d"),
                "executive", worker(o.getIntValue("executiveId")), "design", worker(o.getIntValue("designId")),
                "receipter", worker(o.getIntValue("receipterId")), "sale", worker(o.getIntValue("saleId")),
                "showTime", waiting == null ? "" : remaining(waiting.getString("autoReceiptTime")),
                "orderItemId", it == null ? 0 : it.getIntValue("id"), "itemType", it == null ? 0 : it.getIntValue("type"),
                "isReceipt", waiting != null ? 1 : 0, "userId", o.getIntValue("userId"),
                "userName", u == null ? "" : u.getString("name"), "userPhone", u == null ? "" : u.getString("phone"),
                "longitude", o.getString("longitude"), "latitude", o.getString("latitude"));
        List<JSONObject> evaluations = new ArrayList<>();
        for (JSONObject e : db.where("evaluations", e -> e.getIntValue("orderId") == id)) {
            evaluations.add(evaluationJson(e));
        }
        // A stage accepted but not yet evaluated comes as an empty evaluation (no content, 0 stars).
        for (JSONObject x : db.where("orderItems", x -> x.getIntValue("orderId") == id
                && (x.getIntValue("state") == 3 || x.getIntValue("state") == 5))) {
            if (evaluation(id, x.getIntValue("type")) == null) {
                int owner = o.getIntValue("userId");
                evaluations.add(Db.o("orderId", id, "step", x.getIntValue("type"), "userId", owner, "content", "",
                        "star", 0, "createtime", "", "name", name(owner), "pic", pic(owner)));
            }
        }
        JSONArray workDays = new JSONArray();
        for (JSONObject d : days(id)) {
            if (d.getIntValue("state") < WORKING) {
                continue;
            }
            JSONArray opts = new JSONArray();
            for (Object x : options(d)) {
                opts.add(optionJson((JSONObject) x, d));
            }
            JSONObject di = item(id, d.getIntValue("type"));
            workDays.add(Db.o("id", d.getIntValue("id"), "dayIndex", d.getIntValue("dayIndex"), "type", d.getIntValue("type"),
                    "orderItemId", di == null ? 0 : di.getIntValue("id"), "receipt", d.getIntValue("receipt"),
                    "orderWorkDayOptions", opts));
        }
        return Db.o("order", order, "Evaluations", Db.arr(evaluations), "orderWorkDays", workDays);
    }

    /** Days and hours left until the given time, e.g. "2天5小时". */
    private static String remaining(String until) {
        long left = Db.millis(until) - System.currentTimeMillis();
        if (until == null || left <= 0) {
            return "0天";
        }
        long hours = left / 3600000L;
        return hours / 24 + "天" + hours % 24 + "小时";
    }

    private Object taskDetail(Req r) {
        int optionId = r.needInt("optionId");
        JSONObject day = dayOfOption(optionId);
        if (day == null || day.getIntValue("orderId") != r.needInt("orderId")) {
            throw new ApiError("任务不存在");
        }
        JSONObject o = order(day.getIntValue("orderId"));
        JSONObject opt = null;
        for (Object x : options(day)) {
            if (((JSONObject) x).getIntValue("id") == optionId) {
                opt = optionJson((JSONObject) x, day);
            }
        }
        opt.put("dayIndex", day.getIntValue("dayIndex"));
        opt.put("projectName", o.getString("projectName"));
        opt.put("workContent", opt.getString("workContent") != null ? opt.getString("workContent") : day.getString("workContent"));
        opt.put("typeStr", stepName(day.getIntValue("type")));
        opt.put("orderType", o.getIntValue("orderType"));
        List<JSONObject> problems = new ArrayList<>();
        for (JSONObject p : db.where("problems", p -> p.getIntValue("optionId") == optionId)) {
            problems.add(taskProblem(p));
        }
        return Db.o("option", opt, "problems", Db.arr(problems));
    }

    private Object dayDetail(Req r) {
        JSONObject o = order(r.needInt("orderId"));
        int id = o.getIntValue("id");
        JSONObject d = dayByIndex(id, r.needInt("day"));
        if (d == null) {
            throw new ApiError("该天没有施工记录");
        }
        int viewer = r.optInt("uId", 0);
        int dayId = d.getIntValue("id");
        JSONObject j = stageDayJson(d);
        JSONObject it = item(id, d.getIntValue("type"));
        JSONObject e = evaluation(id, d.getIntValue("type"));
        j.put("dayIndex", d.getIntValue("dayIndex"));
        j.put("type", d.getIntValue("type"));
        j.put("orderItemId", it == null ? 0 : it.getIntValue("id"));
        j.put("stateStr", stateStr(d.getIntValue("state")));
        j.put("remark", d.getString("remark"));
        j.put("remarkPic", d.getString("remarkPic"));
        j.put("thumbUp", db.count("thumbUps", t -> t.getIntValue("typeId") == dayId));
        j.put("isThumbUp", viewer != 0 && db.first("thumbUps",
                t -> t.getIntValue("typeId") == dayId && t.getIntValue("userId") == viewer) != null ? 1 : 0);
        j.put("evaluation", evaluationJson(e));
        List<JSONObject> problems = new ArrayList<>();
        for (JSONObject p : problemsOfDay(dayId)) {
            problems.add(dayProblem(p));
        }
        return Db.o("orderWorkDay", j, "problemList", Db.arr(problems));
    }

    /** Toggles the user's thumbs-up on a work day. */
    private Object thumbUp(Req r) {
        JSONObject d = db.need("workDays", r.needInt("typeId"), "施工日");
        int dayId = d.getIntValue("id");
        int userId = db.need("users", r.needInt("userId"), "用户").getIntValue("id");
        boolean had = db.remove("thumbUps", t -> t.getIntValue("typeId") == dayId && t.getIntValue("userId") == userId);
        if (!had) {
            db.list("thumbUps").add(Db.o("typeId", dayId, "userId", userId));
        }
        return Db.o("info", had ? "已取消" : "点赞成功", "isThumbUp", had ? 0 : 1,
                "thumbUp", db.count("thumbUps", t -> t.getIntValue("typeId") == dayId));
    }

    private JSONObject standard(int id) {
        for (JSONObject d : db.all("workDays")) {
            for (Object s : standards(d)) {
                if (((JSONObject) s).getIntValue("id") == id) {
                    return (JSONObject) s;
                }
            }
        }
        return null;
    }

    /** Comments on a work day (referId is the day the standards belong to). */
    private Object liveComments(Req r) {
        int referId = db.need("workDays", r.needInt("referId"), "施工日").getIntValue("id");
        List<JSONObject> l = db.where("liveComments", c -> c.getIntValue("referId") == referId);
        l.sort(Db.newestFirst());
        return Db.o("message", Db.arr(Db.page(l, r.offset(), r.pageSize(10))));
    }

    private Object newLiveComment(Req r) {
        int referId = db.need("workDays", r.needInt("referId"), "施工日").getIntValue("id");
        JSONObject c = db.add("liveComments", Db.o("referId", referId, "userName", r.need("userName"),
                "content", r.need("content"), "pic", "", "replyUserName", "", "createtime", Db.now()));
        return Db.o("info", "发表成功", "id", c.getIntValue("id"));
    }

    private Object dayStandards(Req r) {
        JSONObject d = db.need("workDays", r.needInt("id"), "施工日");
        return Db.o("message", standardsJson(d));
    }

    private Object liveInfo(Req r) {
        JSONObject o = order(r.needInt("orderId"));
        int id = o.getIntValue("id");
        int userId = r.optInt("userId", 0);
        JSONObject info = oldOrder(o);
        info.put("praiseCount", db.count("orderPraises", p -> p.getIntValue("referId") == id));
        info.put("isUserPraise", userId != 0 && db.first("orderPraises",
                p -> p.getIntValue("referId") == id && p.getIntValue("userId") == userId) != null);
        info.put("dayNumMap", dayNumMap(id));
        return Db.o("message", info);
    }

    private Object liveStage(Req r) {
        int id = order(r.needInt("orderId")).getIntValue("id");
        int type = r.needInt("type");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : stageDays(id, type)) {
            if (d.getIntValue("state") >= WORKING) {
                out.add(stageDayJson(d));
            }
        }
        return Db.o("message", Db.arr(out));
    }

    private Object stageEva(Req r) {
        int id = order(r.needInt("orderId")).getIntValue("id");
        return Db.o("message", evaluationJson(evaluation(id, r.needInt("type"))));
    }

    // ---- site search and price list ----

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double p = Math.PI / 180;
        double a = Math.sin((lat2 - lat1) * p / 2) * Math.sin((lat2 - lat1) * p / 2)
                + Math.cos(lat1 * p) * Math.cos(lat2 * p) * Math.sin((lng2 - lng1) * p / 2) * Math.sin((lng2 - lng1) * p / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Sites under way whose name, address or style holds the condition; nearest first when a location is sent. */
    private Object searchSites(Req r) {
        String cond = r.str("condition");
        if (cond != null) {
            db.list("searches").add(Db.o("condition", cond, "createtime", Db.now()));
        }
        double lat = r.optDouble("latitude", 0);
        double lng = r.optDouble("longitude", 0);
        boolean located = lat != 0 || lng != 0;
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : ongoing()) {
            String text = o.getString("projectName") + " " + o.getString("address") + " " + o.getString("designTypeStr");
            if (cond != null && !text.contains(cond)) {
                continue;
            }
            int id = o.getIntValue("id");
            double la = parse(o.getString("latitude"));
            double ln = parse(o.getString("longitude"));
            int dist = located && (la != 0 || ln != 0) ? (int) Math.round(km(lat, lng, la, ln)) : 0;
            out.add(Db.o("id", id, "picIndex", o.getString("picIndex"), "designTypeStr", o.getString("designTypeStr"),
                    "projectName", o.getString("projectName"), "nowStep", stepName(nowType(id)),
                    "distance", dist, "sumMoney", o.getDoubleValue("sumMoney")));
        }
        if (located) {
            out.sort(Comparator.comparingInt(x -> x.getIntValue("distance")));
        }
        return Db.o("message", Db.arr(Db.page(out, r.offset(), r.pageSize(10))));
    }

    private static double parse(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The words searched most often, then the names of sites under way. */
    private Object hotSearches(Req r) {
        int size = r.optInt("size", 10);
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JSONObject s : db.all("searches")) {
            counts.merge(s.getString("condition"), 1, Integer::sum);
        }
        List<String> words = new ArrayList<>(counts.keySet());
        words.sort((a, b) -> counts.get(b) - counts.get(a));
        for (JSONObject o : ongoing()) {
            String w = o.getString("projectName");
            if (!words.contains(w)) {
                words.add(w);
            }
        }
        return Db.o("message", Db.arr(Db.page(words, 0, size)));
    }

    private Object priceList(Req r) {
        JSONObject o = order(r.needInt("id"));
        StringBuilder sb = new StringBuilder();
        sb.append("<html><head><meta charset=\"utf-8\"><title>报价单</title></head><body>");
        sb.append("<h3>").append(esc(o.getString("projectName"))).append("</h3>");
        sb.append("<p>").append(esc(o.getString("designTypeStr"))).append(" ").append(o.getString("square")).append("㎡</p>");
        sb.append("<table border=\"1\" cellspacing=\"0\"><tr><th>项目</th><th>金额(元)</th></tr>");
        double sum = 0;
        JSONArray prices = o.getJSONArray("prices");
        if (prices != null) {
            for (Object x : prices) {
                JSONObject p = (JSONObject) x;
                sum += p.getDoubleValue("money");
                sb.append("<tr><td>").append(esc(p.getString("name"))).append("</td><td>")
                        .append(p.getDoubleValue("money")).append("</td></tr>");
            }
        }
        sb.append("<tr><td>合计</td><td>").append(sum).append("</td></tr></table></body></html>");
        return new StubServer.Html(sb.toString());
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
