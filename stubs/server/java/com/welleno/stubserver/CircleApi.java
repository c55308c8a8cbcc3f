/*
 * Stand-in backend (stubs/server): the neighbourhood circle. Posts (text, pictures or video)
 * with comments and praises, and the new-message list each user gets when others comment on or
 * praise their posts or reply to them.
 */
package com.welleno.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CircleApi {

    private final Db db;
    private final UserApi users;

    CircleApi(Db db, UserApi users) {
        this.db = db;
        this.users = users;
    }

    void routes(Map<String, StubServer.Handler> r) {
        r.put("/neighbours/neighbourslist", this::list);
        r.put("/neighbours/detail", this::detail);
        r.put("/neighbours/new-comment", this::newComment);
        r.put("/neighbours/del-comment", this::delComment);
        r.put("/neighbours/del-neigh", this::delPost);
        r.put("/praise/new-praise", x -> praise(x, true));
        r.put("/praise/cancel-praise", x -> praise(x, false));
        r.put("/neighbours/new-neighbours", x -> publish(x, "pictures"));
        r.put("/neighbours/new-neighbours-easy", x -> publish(x, "text"));
        r.put("/neighbours/new-neighbours-vedio", x -> publish(x, "video"));
        r.put("/neighbours/my-neighbours", this::myPosts);
        r.put("/neighbours/mycomd-neighbours", this::commentedPosts);
        r.put("/user/ta-neighbours", this::userPosts);
        r.put("/newmsg/msglist", this::messages);
    }

    private JSONObject authUser(Req r, String param) {
        JSONObject u = users.needUser(r.needInt(param));
        UserApi.checkToken(r, u);
        return u;
    }

    private JSONObject post(int id) {
        return db.need("neighbours", id, "帖子");
    }

    private List<JSONObject> comments(int postId) {
        List<JSONObject> l = db.where("comments", c -> c.getIntValue("referId") == postId);
        l.sort(Comparator.comparingInt(c -> c.getIntValue("id")));
        return l;
    }

    private List<JSONObject> praises(int postId) {
        return db.where("praises", p -> p.getIntValue("referId") == postId);
    }

    private JSONObject commentJson(JSONObject c) {
        JSONObject j = Db.copy(c);
        int uid = c.getIntValue("userId");
        int to = c.getIntValue("replyUserId");
        j.put("userName", users.name(uid));
        j.put("userPic", users.pic(uid));
        j.put("referName", to == 0 ? "" : users.name(to));
        j.put("createtimeStr", Db.format(c.getString("createtime"), "MM-dd HH:mm"));
        j.put("commentTime", Db.format(c.getString("createtime"), "MM-dd HH:mm"));
        return j;
    }

    private JSONArray praiserJson(List<JSONObject> praises) {
        JSONArray a = new JSONArray();
        for (JSONObject p : praises) {
            int uid = p.getIntValue("userId");
            a.add(Db.o("referId", p.getIntValue("referId"), "userId", uid, "userName", users.name(uid), "userPic", users.pic(uid)));
        }
        return a;
    }

    /** A post as NeighbourItemBean, NeighborDetialInfoBean and pojo.Neighbours read it, for the viewer. */
    private JSONObject postJson(JSONObject n, int viewer, List<JSONObject> commentPage) {
        int id = n.getIntValue("id");
        int uid = n.getIntValue("userId");
        JSONObject j = Db.copy(n);
        List<JSONObject> praises = praises(id);
        List<JSONObject> comments = comments(id);
        boolean praised = false;
        for (JSONObject p : praises) {
            praised |= viewer != 0 && p.getIntValue("userId") == viewer;
        }
        JSONArray cl = new JSONArray();
        for (JSONObject c : commentPage != null ? commentPage : comments) {
            cl.add(commentJson(c));
        }
        String cityName = n.getString("cityName") != null ? n.getString("cityName") : users.cityName(n.getIntValue("cityId"));
        String areaName = n.getString("areaName") != null ? n.getString("areaName") : users.areaName(n.getIntValue("areaId"));
        j.put("userName", users.name(uid));
        j.put("userPic", users.pic(uid));
        j.put("cityName", cityName);
        j.put("areaName", areaName);
        j.put("cityAndAreaName", (cityName + " " + areaName).trim());
        j.put("createtimeStr", Db.format(n.getString("createtime"), "yyyy-MM-dd HH:mm"));
        j.put("dayStr", Db.format(n.getString("createtime"), "dd"));
        j.put("monthStr", Db.format(n.getString("createtime"), "M") + "月");
        j.put("praiseCount", praises.size());
        j.put("formatPraiseCount", String.valueOf(praises.size()));
        j.put("commentCount", comments.size());
        j.put("formatCommentCount", String.valueOf(comments.size()));
        j.put("hasPraised", praised);
        j.put("praise", praised);
        j.put("praiselist", praiserJson(praises));
        j.put("commentlist", cl);
        return j;
    }

    private List<JSONObject> unread(int userId) {
        List<JSONObject> l = db.where("newMessages", m -> m.getIntValue("userId") == userId && !m.getBooleanValue("read"));
        l.sort(Db.newestFirst());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : l) {
            JSONObject j = Db.copy(m);
            int from = m.getIntValue("interactUserId");
            j.put("interactUserName", users.name(from));
            j.put("interactUserPic", users.pic(from));
            out.add(j);
        }
        return out;
    }

    private void notify(int to, int from, int postId, String type, String content) {
        if (to == 0 || to == from || users.user(to) == null) {
            return;
        }
        db.add("newMessages", Db.o("userId", to, "referId", postId, "interactUserId", from, "type", type,
                "content", content, "createtime", Db.now(), "read", false));
    }

    private JSONArray page(List<JSONObject> posts, Req r, int viewer) {
        posts.sort(Db.newestFirst());
        JSONArray out = new JSONArray();
        for (JSONObject n : Db.page(posts, r.offset(), r.pageSize(10))) {
            out.add(postJson(n, viewer, null));
        }
        return out;
    }

    /** searchType 0: all posts, 1: the city's (cityId), 2: the area's (areaId). */
    private Object list(Req r) {
        int viewer = r.optInt("id", r.optInt("userId", 0));
        int type = r.optInt("searchType", 0);
        List<JSONObject> posts;
        if (type == 1) {
            int cityId = r.needInt("cityId");
            posts = db.where("neighbours", n -> n.getIntValue("cityId") == cityId);
        } else if (type == 2) {
            int areaId = r.needInt("areaId");
            posts = db.where("neighbours", n -> n.getIntValue("areaId") == areaId);
        } else {
            posts = db.all("neighbours");
        }
        return Db.o("list", page(posts, r, viewer), "msglist", Db.arr(viewer == 0 ? new ArrayList<>() : unread(viewer)));
    }

    /** Opening a post counts a view and reads the viewer's new messages about it; comments page by startIndex. */
    private Object detail(Req r) {
        JSONObject n = post(r.needInt("id"));
        int id = n.getIntValue("id");
        int viewer = r.optInt("userId", 0);
        n.put("pv", n.getIntValue("pv") + 1);
        for (JSONObject m : db.where("newMessages", m -> m.getIntValue("userId") == viewer && m.getIntValue("referId") == id)) {
            m.put("read", true);
        }
        List<JSONObject> page = Db.page(comments(id), r.offset(), r.pageSize(10));
        JSONObject j = postJson(n, viewer, page);
        return Db.o("neighDetail", j, "praiselist", j.get("praiselist"), "commentlist", j.get("commentlist"));
    }

    private Object newComment(Req r) {
        JSONObject u = authUser(r, "userId");
        JSONObject n = post(r.needInt("referId"));
        int from = u.getIntValue("id");
        int replyTo = r.optInt("replyUserId", 0);
        if (replyTo != 0) {
            users.needUser(replyTo);
        }
        String content = r.need("content");
        JSONObject c = db.add("comments", Db.o("referId", n.getIntValue("id"), "userId", from, "content", content,
                "replyUserId", replyTo, "createtime", Db.now()));
        int owner = n.getIntValue("userId");
        notify(owner, from, n.getIntValue("id"), "comment", content);
        if (replyTo != owner) {
            notify(replyTo, from, n.getIntValue("id"), "reply", content);
        }
        return Db.o("info", "评论成功", "id", c.getIntValue("id"));
    }

    /** The comment's author or the post's owner may delete a comment. */
    private Object delComment(Req r) {
        JSONObject u = authUser(r, "id");
        JSONObject c = db.need("comments", r.needInt("commentId"), "评论");
        JSONObject n = db.byId("neighbours", c.getIntValue("referId"));
        int me = u.getIntValue("id");
        if (c.getIntValue("userId") != me && (n == null || n.getIntValue("userId") != me)) {
            throw new ApiError("只能删除自己的评论");
        }
        db.remove("comments", x -> x.getIntValue("id") == c.getIntValue("id"));
        return Db.o("info", "删除成功");
    }

    private Object delPost(Req r) {
        JSONObject u = authUser(r, "id");
        JSONObject n = post(r.needInt("neighId"));
        int id = n.getIntValue("id");
        if (n.getIntValue("userId") != u.getIntValue("id")) {
            throw new ApiError("只能删除自己的帖子");
        }
        db.remove("neighbours", x -> x.getIntValue("id") == id);
        db.remove("comments", x -> x.getIntValue("referId") == id);
        db.remove("praises", x -> x.getIntValue("referId") == id);
        db.remove("newMessages", x -> x.getIntValue("referId") == id);
        return Db.o("info", "删除成功");
    }

    private Object praise(Req r, boolean on) {
        JSONObject u = authUser(r, "userId");
        JSONObject n = post(r.needInt("referId"));
        int id = n.getIntValue("id");
        int me = u.getIntValue("id");
        boolean has = db.first("praises", p -> p.getIntValue("referId") == id && p.getIntValue("userId") == me) != null;
        if (on) {
            if (has) {
                throw new ApiError("已经赞过了");
            }
            db.list("praises").add(Db.o("referId", id, "userId", me, "createtime", Db.now()));
            notify(n.getIntValue("userId"), me, id, "praise", "");
        } else {
            if (!has) {
                throw new ApiError("还没有赞过");
            }
            db.remove("praises", p -> p.getIntValue("referId") == id && p.getIntValue("userId") == me);
        }
        return Db.o("info", on ? "点赞成功" : "已取消赞", "praiseCount", praises(id).size());
    }

    /** pictures: the files "file" (newer) or the saveNames in "pic" (older); video: videoUrl; text: content only. */
    private Object publish(Req r, String kind) {
        JSONObject u = authUser(r, "userId");
        String pic = "";
        String video = "";
        if (kind.equals("pictures")) {
            List<String> names = new ArrayList<>();
            for (Req.Upload f : r.files("file")) {
                names.add(users.store(f));
            }
            pic = names.isEmpty() ? r.need("pic") : String.join(",", names);
        } else if (kind.equals("video")) {
            video = r.need("videoUrl");
        }
        String content = r.str("content", "");
        if (kind.equals("text") && content.trim().isEmpty()) {
            throw new ApiError("缺少参数content");
        }
        int cityId = r.optInt("cityId", u.getIntValue("cityId"));
        int areaId = r.optInt("areaId", u.getIntValue("areaId"));
        JSONObject n = db.add("neighbours", Db.o("userId", u.getIntValue("id"), "content", content, "pic", pic,
                "videoUrl", video, "cityId", cityId, "cityName", r.str("cityName", users.cityName(cityId)),
                "areaId", areaId, "areaName", r.str("areaName", users.areaName(areaId)),
                "orderId", r.optInt("orderId", 0), "pv", 0, "recommend", 0, "createtime", Db.now()));
        return Db.o("info", "发布成功", "id", n.getIntValue("id"));
    }

    private Object myPosts(Req r) {
        int me = users.needUser(r.needInt("userId")).getIntValue("id");
        return Db.o("list", olderTimes(page(db.where("neighbours", n -> n.getIntValue("userId") == me), r, me)));
    }

    /** Others' posts the user has commented on, most recently commented first. */
    private Object commentedPosts(Req r) {
        int me = users.needUser(r.needInt("userId")).getIntValue("id");
        List<JSONObject> mine = db.where("comments", c -> c.getIntValue("userId") == me);
        mine.sort(Comparator.comparingInt((JSONObject c) -> c.getIntValue("id")).reversed());
        Set<Integer> ids = new LinkedHashSet<>();
        for (JSONObject c : mine) {
            ids.add(c.getIntValue("referId"));
        }
        List<JSONObject> posts = new ArrayList<>();
        for (int id : ids) {
            JSONObject n = db.byId("neighbours", id);
            if (n != null && n.getIntValue("userId") != me) {
                posts.add(n);
            }
        }
        JSONArray out = new JSONArray();
        for (JSONObject n : Db.page(posts, r.offset(), r.pageSize(10))) {
            out.add(postJson(n, me, null));
        }
        return Db.o("list", olderTimes(out));
    }

    private Object userPosts(Req r) {
        JSONObject u = users.needUser(r.needInt("userId"));
        int id = u.getIntValue("id");
        return Db.o("userInfo", users.publicJson(u), "list", olderTimes(page(db.where("neighbours", n -> n.getIntValue("userId") == id), r, 0)));
    }

    /**
     * A user's own, commented and public post lists give createtimeStr as "MM月dd日 HH:mm": the
     * older screens cut month and day from it, the newer show it as it is.
     */
    private static JSONArray olderTimes(JSONArray posts) {
        for (Object p : posts) {
            JSONObject j = (JSONObject) p;
            j.put("createtimeStr", Db.format(j.getString("createtime"), "MM月dd日 HH:mm"));
        }
        return posts;
    }

    private Object messages(Req r) {
        int me = users.needUser(r.needInt("id")).getIntValue("id");
        return Db.o("msglist", Db.arr(unread(me)));
    }
}
