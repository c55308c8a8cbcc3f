/*
 * Sends the neighbour, comment, like, consult, message and wiki requests through one shared
 * instance. Each public method hands an endpoint path, a RequestParams, the caller's listener and
 * the class expected for the response to the inherited post method: plain actions pass
 * String.class, and queries pass a bean class. Some methods take params already built by the
 * caller, while the list, tag, feed and banner methods build their own. The two feed methods also
 * read city, area and user ids from SharedPreferUtil.
 */
package com.welleno.wawu.constant;

import android.app.Activity;

import com.loopj.android.http.RequestParams;
import com.welleno.wawu.bean.BaiKeListBean;
import com.welleno.wawu.bean.BeanWiKiDetail;
import com.welleno.wawu.bean.BeanWikiBanner;
import com.welleno.wawu.bean.NeighborDetialBean;
import com.welleno.wawu.bean.NeighbourBean;
import com.welleno.wawu.bean.NewMessageBean;
import com.welleno.wawu.bean.TagBean;
import com.welleno.wawu.bean.UserHomePagerBean;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.utils.SharedPreferUtil;
import com.welleno.wawu.utils.Tools;

/**
 * Neighbour and wiki HTTP API
 */
public class HttpApi2 extends WawuHttpClient {

    /**
     * 发布帖子
     */
    public static final String PUBLISH_POST = "/neighbours/new-neighbours";
    /**
     * 发布文字帖子
     */
    public static final String PUBLISH_POST_TEXT = "/neighbours/new-neighbours-easy";
    /**
     * 发布视频帖子
     */
    public static final String PUBLISH_POST_VIDEO = "/neighbours/new-neighbours-vedio";
    /**
     * 点赞
     */
    private static final String ADD_PRAISE = "/praise/new-praise";
    /**
     * 取消点赞
     */
    private static final String UN_PRAISE = "/praise/cancel-praise";
    /**
     * 发布评论
     */
    private static final String NEW_COMMENT = "/neighbours/new-comment";
    /**
     * 删除评论
     */
    private static final String DEL_COMMENT = "/neighbours/del-comment";
    /**
     * 删除帖子
     */
    private static final String DEL_POST = "/neighbours/del-neigh";
    /**
     * 用户帖子详情
     */
    private static final String NEIGHBOR_DETIAL = "/neighbours/detail";
    /**
     * 某个用户全部帖子
     */
    private static final String USER_ALL_POST = "/user/ta-neighbours";
    /**
     * 发布咨询
     */
    private static final String PUBLISH_CONSULT = "/consult/new-consult";
    /**
     * 获取用户动态列表
     */
    private static final String NEW_MESSAGE = "/newmsg/msglist";
    /**
     * 获取 百科列表
     */
    private static final String WIKI_LIST = "/article/list-article";

    /**
     * 获取 热门标签
     */
    private static final String HOT_TAG = "/article/list-type";
    /**
     * 获取邻居 ，帖子
     */
    private static final String NEIGHBOR_ALL = "/neighbours/neighbourslist";
    /**
     * 获取百科详情
     */
    private static final String WIKI_DETAIL = "/article/article-detail";
    /**
     * 获取百科Banner
     */
    private static final String WIKI_BANNER_LIST = "/video/getAllVideo";

    /**
     * Created when the class is loaded, so getInstance normally returns this object; the null
     * check only rebuilds it if the field is ever cleared.
     */
    private static HttpApi2 sInstance = new HttpApi2();

    /**
     * Private so callers go through getInstance and share one client.
     */
    private HttpApi2() {
    }

    public static HttpApi2 getInstance() {
        if (sInstance == null) {
            sInstance = new HttpApi2();
        }
        return sInstance;
    }

    /**
     * 发布评论
     */
    public void postComment(Activity activity, RequestParams params, ResponseListener listener) {
        // The caller's params must carry the comment fields the endpoint needs; nothing is added
        // here, and the reply is requested as a plain String.
        post(activity, NEW_COMMENT, params, listener, String.class);
    }

    /**
     * 删除评论
     */
    public void postDelComm(Activity activity, RequestParams params, ResponseListener listener) {
        post(activity, DEL_COMMENT, params, listener, String.class);
    }

    /**
     * 赞
     */
    public void postPraise(Activity activity, RequestParams params, ResponseListener listener) {
        post(activity, ADD_PRAISE, params, listener, String.class);
    }

    /**
     * 取消赞
     */
    public void postUnPraise(Activity activity, RequestParams params, ResponseListener listener) {
        post(activity, UN_PRAISE, params, listener, String.class);
    }

    /**
     * 请求社区帖子
     */
    public void postNeighborDetial(Activity activity, RequestParams params, ResponseListener listener) {
        // The reply is expected as a NeighborDetialBean; the post to look up is identified by the
        // caller's params.
        post(activity, NEIGHBOR_DETIAL, params, listener, NeighborDetialBean.class);
    }

    /**
     * 请求用户的全部帖子
     */
    public void postUserAllPost(Activity activity, RequestParams params, ResponseListener listener) {
        post(activity, USER_ALL_POST, params, listener, UserHomePagerBean.class);
    }

    /**
     * 发布帖子
     *
     * @param url PUBLISH_POST, PUBLISH_POST_TEXT or PUBLISH_POST_VIDEO
     */
    public void postPublishPost(Activity activity, String url, RequestParams params, ResponseListener listener) {
        // url is sent as given, with no check that it is one of the three publish paths; the kind
        // of post depends only on which path the caller passes.
        post(activity, url, params, listener, String.class);
    }

    /**
     * 获取个人消息
     */
    public void postNewMessage(Activity activity, RequestParams params, ResponseListener listener) {
        post(activity, NEW_MESSAGE, params, listener, NewMessageBean.class);
    }

    /**
     * 获取百科列表
     */
    public void postWiKiList(Activity activity, int classifyId, ResponseListener listener) {
        RequestParams params = new RequestParams();
        // The classify id goes out under the key typeId.
        params.put("typeId", classifyId);
        post(activity, WIKI_LIST, params, listener, BaiKeListBean.class);
    }

    /**
     * 获取热门话题标签
     */
    public void postGetTag(Activity activity, ResponseListener listener) {
        // Sends an empty RequestParams, so no fields go with the request.
        RequestParams params = new RequestParams();
        post(activity,HOT_TAG,params,listener,TagBean.class);
    }
    /**
     * Get city neighbor
     */
    public void postCityNeighbor(Activity activity, int startIndex, int pageSize, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("startIndex", startIndex);
        params.put("pageSize", pageSize);
        // The city and area feeds share NEIGHBOR_ALL; searchType tells them apart, and cityId
        // comes from saved preferences.
        params.put("searchType", Constants.Neighbor_type_city);
        params.put("cityId", SharedPreferUtil.getInstance().getCityID());
        // The user id is added only when Tools.isLoginNoHint() is true, so the city feed is still
        // requested for a guest, just without an id.
        if (Tools.isLoginNoHint()) {
            params.put("id", SharedPreferUtil.getInstance().getUserId());
        }
        post(activity, NEIGHBOR_ALL, params, listener, NeighbourBean.class);
    }

    /**
     * Get areas neighbor
     */
    public void postAreasNeighbor(Activity activity, int startIndex, int pageSize, ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("startIndex", startIndex);
        params.put("pageSize", pageSize);
        params.put("searchType", Constants.Neighbor_type_areas);
        // 登录情况下才请求圈内数据
        if (SharedPreferUtil.getInstance().isLogin()) {
            params.put("id", SharedPreferUtil.getInstance().getUserId());
            params.put("areaId", SharedPreferUtil.getInstance().getUserAreaId());
            post(activity, NEIGHBOR_ALL, params, listener, NeighbourBean.class);
        }
    }

    /**
     * Delete neighbor post
     */
    public void postDelPost(Activity activity, RequestParams params, ResponseListener listener) {
        post(activity, DEL_POST, params, listener, String.class);
    }

    /**
     * 发布咨询
     */
    public void postPublshConsult(Activity activity, RequestParams params, ResponseListener listener) {
        post(activity, PUBLISH_CONSULT, params, listener, String.class);
    }

    /**
     * 获取Banner 列表
     */
    public void postWiKiBannerList(Activity activity, ResponseListener listener) {
        RequestParams params = new RequestParams();
        // Always asks for page 1 with room for 100 entries, passed as strings, so banners beyond
        // the first 100 are not fetched.
        params.put("pageNo", "1");
        params.put("pageSize", "100");
        post(activity, WIKI_BANNER_LIST, params, listener, BeanWikiBanner.class);
    }

    /**
     * The caller's params select the article; the reply is expected as a BeanWiKiDetail.
     */
    public void postWiKiDetail(Activity activity, RequestParams params, ResponseListener listener) {
        post(activity, WIKI_DETAIL, params, listener, BeanWiKiDetail.class);
    }
}
