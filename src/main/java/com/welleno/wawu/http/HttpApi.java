/*
 * Wraps each server endpoint the app calls in one method of a single shared HttpApi object, built
 * eagerly at class load and reached through getInstance. Each method fills a loopj RequestParams
 * with form fields, picks a relative path from the constants below, and hands both to the
 * inherited post. It also passes the caller's listener and the bean class named as the response
 * type, or null where none is given. Some methods read login state, the stored user id or the last
 * location at call time, so what they send depends on that shared state. List endpoints page with
 * startIndex (or pageNo) and a page size that defaults to PAGERSIZE. getProjectPriceUrl is the one
 * method that sends nothing and only builds a full URL from the static BaseUrl.
 */
package com.welleno.wawu.http;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.welleno.wawu.bean.AdBean;
import com.welleno.wawu.bean.ApplyChangeBean;
import com.welleno.wawu.bean.BeanAds;
import com.welleno.wawu.bean.BeanArticle;
import com.welleno.wawu.bean.BeanBase;
import com.welleno.wawu.bean.BeanCity;
import com.welleno.wawu.bean.BeanControls;
import com.welleno.wawu.bean.BeanDecorateDetail;
import com.welleno.wawu.bean.BeanHomeEva;
import com.welleno.wawu.bean.BeanInspirationSearch;
import com.welleno.wawu.bean.BeanLoan;
import com.welleno.wawu.bean.BeanLogin;
import com.welleno.wawu.bean.BeanMaterial;
import com.welleno.wawu.bean.BeanMaterialSearch;
import com.welleno.wawu.bean.BeanNotice;
import com.welleno.wawu.bean.BeanOrderComplete;
import com.welleno.wawu.bean.BeanOrderCompleteDetail;
import com.welleno.wawu.bean.BeanOrderCompleteStage;
import com.welleno.wawu.bean.BeanOrderDay;
import com.welleno.wawu.bean.BeanParts;
import com.welleno.wawu.bean.BeanPartsDetails;
import com.welleno.wawu.bean.BeanProgress;
import com.welleno.wawu.bean.BeanSiteSearch;
import com.welleno.wawu.bean.BeanUserNum;
import com.welleno.wawu.bean.ChangeListBean;
import com.welleno.wawu.bean.CollectListBean;
import com.welleno.wawu.bean.ConsultBean;
import com.welleno.wawu.bean.DecorateBean;
import com.welleno.wawu.bean.IngProjectListBean;
import com.welleno.wawu.bean.NeighbourBean;
import com.welleno.wawu.bean.NewsListBean;
import com.welleno.wawu.bean.NewsTypeListBean;
import com.welleno.wawu.bean.PraiseStepBean;
import com.welleno.wawu.bean.ProStepListBean;
import com.welleno.wawu.bean.SiteLiveBean;
import com.welleno.wawu.bean.StepListBean;
import com.welleno.wawu.bean.TaskDetailBean;
import com.welleno.wawu.bean.UpdateVersionBean;
import com.welleno.wawu.bean.WorkDayListBean;
import com.welleno.wawu.bean.ZanBean;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.pic.bean.BeanDesigner;
import com.welleno.wawu.pic.bean.BeanInspiration;
import com.welleno.wawu.pic.bean.BeanIsInspiration;
import com.welleno.wawu.site.bean.BeanAcceptance;
import com.welleno.wawu.site.bean.BeanLiveCommentList;
import com.welleno.wawu.site.bean.BeanLiveDetail;
import com.welleno.wawu.site.bean.BeanLiveInfo;
import com.welleno.wawu.site.bean.BeanLiveStage;
import com.welleno.wawu.site.bean.BeanLiveStageEva;
import com.welleno.wawu.site.bean.BeanOrderDayDetails;
import com.welleno.wawu.site.bean.BeanSiteLive;
import com.welleno.wawu.utils.MyUtils;
import com.welleno.wawu.utils.SharedPreferUtil;
import com.welleno.wawu.utils.Tools;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class HttpApi extends WawuHttpClient{

    /**
     * Public, mutable list of five base addresses, filled once in the static block below in the
     * order added; code elsewhere may read or change it at any time.
     */
    public static List<String> ips = new ArrayList<>();
    static {

        ips.add("http://192.168.0.241:8099/api");
        ips.add("http://192.168.0.106:8080/api");
        ips.add("http://192.168.0.107:8080/api");
        ips.add("http://192.168.0.22:8080/api");
        ips.add("http://203.0.113.10:8888/api");


    }

    /**
     * Public and non-final, so other code can point it elsewhere; getProjectPriceUrl reads it on
     * every call, so a change applies to URLs built afterwards.
     */
    public static String BaseUrl = "https://203.0.113.10:8888/api";

    /**
     * Created when the class loads, so getInstance never returns null and needs no earlier setup
     * call; the private constructor keeps this the only instance.
     */
    private static HttpApi sInstance = new HttpApi();

    private HttpApi() {}

    public static HttpApi getInstance() {
        return sInstance;
    }

    /**
     * Default page size for paged calls that take no size argument: postIngOrders,
     * postLiveCommentList, postMessageList, postMycousults, postMyNeighBours,
     * postMyComdNeighBours, postMyCollection and postInspirationList send it as pageSize, and
     * postSiteSearchList sends it as size.
     */
    public static final int PAGERSIZE = 10;

    public static final String URL_ALIPAY_NOTIFY = "/order/alipay";
    /**
     * Carries a format specifier, so callers fill the id with String.format; with width 1, an id
     * of 42 gives "/order/priceList?id=42", and wider ids are never cut.
     */
    public static final String URL_PRICE_LIST = "/order/priceList?id=%1d";

    /**
     * Used by postIngOrders, which adds paging, a search condition and the stored location to this
     * path.
     */
    private static final String URL_ING_ORDERS = "/search/getbeinel";
    private static final String URL_CITYLIST = "/city/list";//城市列表

    private static final String URL_REGISTER = "/user/register";//注册
    private static final String URL_LOGIN = "/user/login";
    private static final String URL_GET_CODE = "/user/getcode";//获取验证码

    private static final String URL_FORGET_PASSWORD = "/user/forget-password";//忘记密码

    private static final String URL_LIVE_INFO = "/order/liveBroadcastt";//直播间
    private static final String URL_LIVE_STAGE = "/orderWorkStandard/getStandardByOrderType";//直播间-分阶标准
    private static final String URL_ORDER_STANDARDS = "/orderWorkStandard/getStandardByType";//直播间-标准库


    private static final String URL_LIVE_COMMENT_LIST = "/orderWorkStandard/live-comment";//直播间-意见列表
    private static final String URL_LIVE_COMMENT_COMMIT = "/orderWorkStandard/new-comment";//直播间-发表意见
    private static final String URL_LIVE_DETAIL = "/orderWorkStandard/get-detail";//直播间-意见详情
    private static final String URL_LIST_MSG = "/notice/list-sysmsg";//消息管理-消息
    private static final String URL_LIST_NOTICE = "/notice/list-notice";//消息管理-通知

    private static final String URL_NEW_COMMENT = "/problem/new-problem";//新建意见
    private static final String URL_REPLY_COMMENT = "/problem/problem-reply"; //回复意见

    private static final String URL_NEW_DECORATION = "/serviceOrder/new-decoration-order";//服务申请-装修
    private static final String URL_NEW_SOFT = "/serviceOrder/new-soft-order";//服务申请-软装
    private static final String URL_NEW_MEASURE = "/serviceOrder/new-measure-order";//服务申请-量房
    private static final String URL_NEW_LOAN = "/serviceOrder/new-loan-order";//服务申请-贷款
    private static final String URL_BOOK_DESIGN = "/serviceOrder/new-inspiration-order";//服务申请-预约装修
    private static final String URL_SERVICE_ORDER_COUNTS = "/serviceOrder/getCount";//服务申请-申请单数目
    private static final String URL_MY_LOAN = "/serviceOrder/my-loan-order";//服务申请-我的贷款
    private static final String URL_MYNEIGHBOURS = "/neighbours/my-neighbours";//服务申请-我的邻居
    private static final String URL_MYCOMDNEIGHBOURS = "/neighbours/mycomd-neighbours";//服务申请-品牌推荐
    private static final String URL_MYCOLLECTION = "/collect/myCollect-inspirations";//我的收藏

    private static final String URL_ORDER_COMPLETE_LIST = "/order/completelist";//完工案例列表
    /**
     * Queried by postMaterial with paging and an optional search term.
     */
    private static final String URL_MATERIAL = "/material/getpagematerial";//材料调色库 getpagematerial
    private static final String URL_MATE_SEARCH_LIST = "/brand/list";//材料品牌列表

    private static final String URL_COMPLETE_CASE_DETAIL = "/wgxq/list";//完工详情
    private static final String URL_IS_COLLECTION = "/collect/judge-inspirationCollect";//灵感是否收藏
    private static final String URL_INSPIRATION_HOUSE_LIST = "/inspirationhouse/list";//灵感房类
    private static final String URL_INSPIRATION_STYLE_LIST = "/inspirationstyle/list";
    private static final String URL_INSPIRATION_LIST = "/inspiration/getpageinspiration2";//灵感
    private static final String URL_INSPIRATION_DETAIL = "/inspiration/detail";//灵感详情
    private static final String URL_ADD_PROBLEM = "/problem/new";//添加意见
    private static final String URL_REPLAY_PROBLEM = "/problem/new-reply";
    private static final String URL_SMART_LOGIN = "/user/smartLogin";//自动登录
    private static final String URL_GETMYCONSULTS = "/consult/list-myconsult";//咨询列表

    private static final String URL_EVA_NEW = "/eva/new";

    //订单详情相关
    private static final String URL_ORDER_DETAIL = "/order/orderDetail";//订单详情
    private static final String URL_ORDER_RECEIPT_LIST = "/orderReceipt/list";//完工验收列表
    private static final String URL_ORDER_RECEIPT_SUBMIT = "/orderReceipt/submit";//完工验收提交

    private static final String URL_USER_PERSONAL_NUM = "/user/personal-num";//用户个人信息

    private static final String URL_EDITPIC = "/user/editPic";//编辑头像

    private static final String URL_AD_LIST = "/ad/list";//广告列表

    private static final String URL_RECENT_LIST = "/eva/getRecentList";//设计师点赞列表
    private static final String URL_ARTICLE_LIST = "/article/index-list";//装修案例列表

    /**
     * Same path as URL_GET_ING_PRO; postMyOrder expects BeanProgress from it while getIngProInfo
     * expects IngProjectListBean, so editing one constant does not move the other call.
     */
    private static final String URL_MY_ORDER = "/order/getMyOrderDetail";//我的进度


    private static final String URL_SITE_SEARCH_LIST = "/search/evaluationlist";//工地搜索列表

    private static final String URL_ZAN_SITE = "/atup/new-orderDaythumbUp";//工地赞

    private static final String URL_COMPLETE_ORDER_STAGE = "/order/liveBroadcastbyorderid";//完工案例-分阶段
    private static final String URL_SITE_ORDER_LIVE_FOOT = "/order/liveBroadcastf";//施工中-每天

    /**
     * Ends at "id=" so an id can be appended directly; getProjectPriceUrl writes this path as its
     * own literal, so changing this constant alone does not change the URL it builds.
     */
    private static final String URL_GET_PRICE = "/order/priceList?id=";

    private static final String URL_PARTS = "/parts/getParts";//配件库
    private static final String URL_PARTS_DETAILS = "/parts/getPartDetails";//配件库详情

    private static final String URL_MODIFY_USER_INFO = "/user/modify-info";

    private static final String URL_VISIT = "/serviceOrder/checkvisitExit";

    private static final String URL_DAY_STANDARDS = "/orderWorkStandard/getStandards";//阶段---直播间---灵感

    private static final String URL_ANDROID_VERSION = "/user/android-version";//app版本

    private static final String URL_APP_FIRST_OPEN = "/ad-platform/newAdPlatform";//第一打开次数上报

    //全部邻居
    private static final String NEIGHBOR_ALL = "/neighbours/neighbourslist";

    /**
     * Same path as URL_CHECK_APPLY below; checkApplyChange sends its approval through
     * URL_CHECK_APPLY.
     */
    private static final String URL_COMFIRM_CHANGE = "/order/user-mod-order-day";//确认变更
    private static final String URL_GET_CHANGE_LIST = "/order/query-order-day-list";//获取变更列表
    private static final String URL_GET_WORK_DAYS = "/order/query-order-day";//获取正式工作日
    private static final String URL_CHECK_APPLY = "/order/user-mod-order-day";// 审核本次变更
    /**
     * URL_GET_CHANGE_DATAIL and URL_GET_CHANGE_INFO share one path; getUnCheckApplyChange parses
     * the reply as ApplyChangeBean and getChangeDetail as ChangeListBean, with the same orderId
     * and id fields.
     */
    private static final String URL_GET_CHANGE_DATAIL = "/order/query-order-day-byuser";// 获取变更详情
    private static final String URL_GET_CHANGE_INFO = "/order/query-order-day-byuser";// 获取变更信息
    private static final String URL_GET_STEPS = "/order/public-order-item";// 获取阶段
    private static final String URL_GET_SITE_INFO = "/order/order-detail-user";// 获取当天详情
    private static final String URL_UPDATE_PUSHTOKEN = "/user/update-push-token";// 更新的pushtoken

    private static final String URL_GET_TASK_DETAIL = "/order/workday-log-detail";// 获取任务详情
    private static final String URL_NEW_COLLECTION = "/collect/new-inspirationCollect";//我的收藏-收藏或取消
    private static final String URL_CANCEL_COLLECTION = "/collect/cancel-inspirationCollect";//我的收藏-收藏或取消

    private static final String URL_GET_ING_PRO = "/order/getMyOrderDetail";//获取正在进行的项目
    private static final String URL_LIVE_ORDER_EVA = "/orderWorkStandard/orderEve";//获取订单的各阶段评价
    private static final String URL_MYSERVICE_ORDERS = "/serviceOrder/getMyServiceOrders";//我的服务申请

    private static final String getProStepList = "/orderReceipt/myorder-receipts";
    /**
     * The versioned order-detail path used by getDecorateData; the unversioned
     * "/order/getMyOrderDetail" path is kept separately for postMyOrder and getIngProInfo.
     */
    private static final String getDecorateData = "/order/v2/getMyOrderDetail";
    private static final String appUpdate = "/describe/checkDescribe";

    /**
     * These path fields are static but not final, and share their names with the methods that use
     * them, which Java allows because fields and methods live in separate namespaces.
     */
    private static String getNewsList = "/article/v2/list-article-by-search";
    private static String getNewsType = "/article/v2/list-articleType";

    private static String getPraiseStepInfo = "/eva/getMyEvaluation";

    private static final String getAd = "/ad/screen";

    /**
     * Sends an empty parameter set; the server decides the whole list and the reply is expected as
     * BeanCity.
     */
    public void postCities(Activity activity, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        post(activity, URL_CITYLIST, params, listener, BeanCity.class);
    }

    /**
     * Measuring requests carry an area name in addition to the contact fields that postSoftDesign
     * and postDecoration send.
     */
    public void postMeasure(Activity activity, String contact, String contactPhone, String areaName, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("contact", contact);
        params.put("contactPhone", contactPhone);
        params.put("areaName", areaName);
        post(activity, URL_NEW_MEASURE, params, listener, BeanBase.class);
    }

    public void postSoftDesign(Activity activity, String contact, String contactPhone, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("contact", contact);
        params.put("contactPhone", contactPhone);
        post(activity, URL_NEW_SOFT, params, listener, BeanBase.class);
    }

    public void postDecoration(Activity activity, String contact, String contactPhone, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("contact", contact);
        params.put("contactPhone", contactPhone);
        post(activity, URL_NEW_DECORATION, params, listener, BeanBase.class);
    }

    /**
     * type selects which kind of service order the server counts.
     */
    public void postServiceOrderCount(Activity activity, int type, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        post(activity, URL_SERVICE_ORDER_COUNTS, params, listener, BeanBase.class);
    }

    /**
     * Passes null instead of a bean class, as postUpdatePushToken does, so no response type is
     * named for this call.
     */
    public void postMyServiceOrders(Activity activity, String phone, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        post(activity, URL_MYSERVICE_ORDERS, params, listener, null);
    }

    public void postMyLoan(Activity activity, String contactPhone, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("contactPhone", contactPhone);
        post(activity, URL_MY_LOAN, params, listener, BeanLoan.class);
    }

    /**
     * Money amounts go out as the strings the caller gives, unparsed, while loanTime is sent as an
     * int.
     */
    public void postNewLoan(Activity activity, String contact, String contactPhone, String oneOffMoney, String allMoney, int loanTime, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("contact", contact);
        params.put("contactPhone", contactPhone);
        params.put("oneOffMoney", oneOffMoney);
        params.put("allMoney", allMoney);
        params.put("loanTime", loanTime);
        post(activity, URL_NEW_LOAN, params, listener, BeanBase.class);
    }

    /**
     * Same phone and password fields as smartLogin; only the path differs, and both expect
     * BeanLogin.
     */
    public void postLogin(Activity activity, String phone, String psw, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("password", psw);
        post(activity, URL_LOGIN, params, listener, BeanLogin.class);
    }

    /**
     * token identifies the session and pushToken is the new push registration value to store
     * against it.
     */
    public void postUpdatePushToken(Activity activity, String token, String pushToken, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("pushToken", pushToken);
        post(activity, HttpApi.URL_UPDATE_PUSHTOKEN, params, listener, null);
    }

    /**
     * startIndex selects the page and pageSize is fixed at 10; latitude and longitude come from
     * the last location saved in SharedPreferUtil at call time, so they reflect whatever was
     * stored most recently.
     */
    public void postIngOrders(Activity activity, int startIndex, String search, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("startIndex", startIndex);
        params.put("pageSize", PAGERSIZE);
        params.put("condition", search);
        params.put("latitude", SharedPreferUtil.getInstance().getLocLat());
        params.put("longitude", SharedPreferUtil.getInstance().getLocLng());
        post(activity, URL_ING_ORDERS, params, listener, BeanSiteLive.class);
    }

    /**
     * A uId of 0 means no user, and the userId field is then left out; for example postLiveInfo(a,
     * 7, 0, l) sends only orderId=7.
     */
    public void postLiveInfo(Activity activity, int orderId, int uId, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        if (uId != 0) {
            params.put("userId", uId);
        }
        post(activity, URL_LIVE_INFO, params, listener, BeanLiveInfo.class);
    }

    public void postLiveStage(Activity activity, int orderId, int type, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("type", type);
        post(activity, URL_LIVE_STAGE, params, listener, BeanLiveStage.class);
    }

    /**
     * The item id goes out as referId; pages are fixed at PAGERSIZE.
     */
    public void postLiveCommentList(Activity activity, int id, int startIndex, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("referId", id);
        params.put("startIndex", startIndex);
        params.put("pageSize", PAGERSIZE);
        post(activity, URL_LIVE_COMMENT_LIST, params, listener, BeanLiveCommentList.class);
    }

    /**
     * Posts a comment against referId with the author's display name supplied by the caller.
     */
    public void postLiveCommentCommit(Activity activity, int id, String content, String userName, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("referId", id);
        params.put("content", content);
        params.put("userName", userName);
        post(activity, URL_LIVE_COMMENT_COMMIT, params, listener, BeanBase.class);
    }

    public void postLiveDetail(Activity activity, int id, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        post(activity, URL_LIVE_DETAIL, params, listener, BeanLiveDetail.class);
    }

    public void postGetCode(Activity activity, String phone, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        post(activity, URL_GET_CODE, params, listener, BeanBase.class);
    }

    /**
     * Uses a path literal rather than a constant; isRegister true sends type=1 and false sends
     * type=0, so the same phone can be checked for registration or for an existing account.
     */
    public void getNewCode(Activity activity, String phone, boolean isRegister, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        if (isRegister) {
            params.put("type", 1);
        } else {
            params.put("type", 0);
        }
        post(activity, "/user/getcodeCheckPhone", params, listener, BeanBase.class);
    }

    /**
     * The verification code goes out as code here, while postRegister sends it as authCode.
     */
    public void postChangePsw(Activity activity, String phone, String code, String psw, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("code", code);
        params.put("newPassword", psw);
        post(activity, URL_FORGET_PASSWORD, params, listener, BeanBase.class);
    }


    public void postRegister(Activity activity, String phone, String code, String psw, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("authCode", code);
        params.put("password", psw);
        post(activity, URL_REGISTER, params, listener, BeanLogin.class);
    }

    /**
     * Page size is fixed at PAGERSIZE here, unlike postNoticeList, which takes it from the caller;
     * userId is sent under the field name id.
     */
    public void postMessageList(Activity activity, int startIndex, int userId, int tokenId, String token, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("startIndex", startIndex);
        params.put("pageSize", PAGERSIZE);
        params.put("id", userId);
        params.put("tokenId", tokenId);
        params.put("token", token);
        post(activity, URL_LIST_MSG, params, listener, BeanNotice.class);
    }

    /**
     * Same fields as postMessageList, but against the notice path and with a caller-chosen
     * pageSize.
     */
    public void postNoticeList(Activity activity, int startIndex, int pageSize, int userId, int tokenId, String token, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("startIndex", startIndex);
        params.put("pageSize", pageSize);
        params.put("id", userId);
        params.put("tokenId", tokenId);
        params.put("token", token);
        post(activity, URL_LIST_NOTICE, params, listener, BeanNotice.class);
    }

    /**
     * 所有邻居
     * @param activity
     * @param startIndex
     * @param pageSize
     * @param listener
     */
    public void postAllNeighbor(Activity activity, int startIndex,int pageSize, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("startIndex", startIndex);
        params.put("pageSize",pageSize);
        // searchType is fixed to the all-neighbours constant; the user id is added only when
        // Tools.isLoginNoHint reports a login, so anonymous calls omit it.
        params.put("searchType", Constants.Neighbor_type_all);
        if(Tools.isLoginNoHint())
            params.put("id", SharedPreferUtil.getInstance().getUserId());
        post(activity, NEIGHBOR_ALL, params, listener, NeighbourBean.class);
    }

    /**
     * designId is sent as inspirationId and remark is passed through, even when empty.
     */
    public void postBookDesign(Activity activity, String contact, String contactPhone, int designId, String remark, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("contact", contact);
        params.put("contactPhone", contactPhone);
        params.put("inspirationId", designId);
        params.put("remark", remark);
        post(activity, URL_BOOK_DESIGN, params, listener, BeanBase.class);
    }

    /**
     * The id, token and tokenId trio is the session identity that the authenticated list calls
     * repeat.
     */
    public void postMycousults(Activity activity, int startIndex,  int id,String token,int tokenId, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("startIndex", startIndex);
        params.put("pageSize", PAGERSIZE);
        params.put("id", id);
        params.put("token", token);
        params.put("tokenId", tokenId);
        post(activity, URL_GETMYCONSULTS, params, listener, ConsultBean.class);
    }
    /**
     * Combines the session fields with the phone number to fetch one order, parsed as
     * BeanDecorateDetail.
     */
    public void postOrderDetail(Activity activity, int id, int tokenId, String token, String phone, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("tokenId", tokenId);
        params.put("token", token);
        params.put("phone", phone);
        post(activity, URL_ORDER_DETAIL, params, listener, BeanDecorateDetail.class);
    }

    /**
     * Same four fields as postOrderReceiptSubmit; only the path and the expected bean differ, so
     * list and submit address the same orderItemId.
     */
    public void postOrderReceiptList(Activity activity, int id, int tokenId, String token, int orderItemId, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("token", token);
        params.put("tokenId", tokenId);
        params.put("orderItemId", orderItemId);
        post(activity, URL_ORDER_RECEIPT_LIST, params, listener, BeanAcceptance.class);
    }

    public void postOrderReceiptSubmit(Activity activity, int id, int tokenId, String token, int orderItemId, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("token", token);
        params.put("tokenId", tokenId);
        params.put("orderItemId", orderItemId);
        post(activity, URL_ORDER_RECEIPT_SUBMIT, params, listener, BeanBase.class);
    }

    /**
     * The user id goes out as id next to the phone number.
     */
    public void postUserNum(Activity activity, int userId, String phone, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("id", userId);
        params.put("phone", phone);
        post(activity, URL_USER_PERSONAL_NUM, params, listener, BeanUserNum.class);
    }


    /**
     * postMyNeighBours and postMyComdNeighBours send identical fields and differ only in path.
     */
    public void postMyNeighBours(Activity activity, int userId, int startIndex, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("startIndex", startIndex);
        params.put("pageSize", PAGERSIZE);
        post(activity, URL_MYNEIGHBOURS, params, listener, NeighbourBean.class);
    }

    public void postMyComdNeighBours(Activity activity, int userId, int startIndex, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("startIndex", startIndex);
        params.put("pageSize", PAGERSIZE);
        post(activity, URL_MYCOMDNEIGHBOURS, params, listener, NeighbourBean.class);
    }

    /**
     * RequestParams.put with a File throws FileNotFoundException when the file is missing; the
     * method then reports through listener.onNg and returns without posting, so the listener hears
     * exactly one outcome. Because id is put first and the tokens after, nothing partial is ever
     * sent.
     */
    public void postEditUserPic(Activity activity, int id, File file, int tokenId, String token, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        try {
            params.put("userPic", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            listener.onNg("找不到该图片");
            return;
        }
        params.put("tokenId", tokenId);
        params.put("token", token);
        post(activity, URL_EDITPIC, params, listener, BeanBase.class);
    }


    /**
     * Like the other no-argument list calls below, sends an empty RequestParams rather than null.
     */
    public void postAdList(Activity activity, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        post(activity, URL_AD_LIST, params, listener, BeanAds.class);
    }

    public void postRecentList(Activity activity, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        post(activity, URL_RECENT_LIST, params, listener, BeanHomeEva.class);
    }

    public void postArticleList(Activity activity, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        post(activity, URL_ARTICLE_LIST, params, listener, BeanArticle.class);
    }

    /**
     * The caller's user id goes out as userId, not id as in the other session calls.
     */
    public void postMyOrder(Activity activity, int id, int tokenId, String token, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("userId", id);
        params.put("tokenId", tokenId);
        params.put("token", token);
        post(activity, URL_MY_ORDER, params, listener, BeanProgress.class);
    }


    /**
     * postInspirationHouse and postInspirationStyle share BeanInspirationSearch as their reply
     * type, so both filter lists parse the same way.
     */
    public void postInspirationHouse(Activity activity, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        post(activity, URL_INSPIRATION_HOUSE_LIST, params, listener, BeanInspirationSearch.class);
    }


    public void postInspirationStyle(Activity activity, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        post(activity, URL_INSPIRATION_STYLE_LIST, params, listener, BeanInspirationSearch.class);
    }

    public void postOrderCompleteList(Activity activity, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        post(activity, URL_ORDER_COMPLETE_LIST, params, listener, BeanOrderComplete.class);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either leaves the search field out and
     * the server returns the unfiltered page.
     */
    public void postMaterial(Activity activity, int startIndex, int pageSize, String search, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("startIndex", startIndex);
        params.put("pageSize", pageSize);
        if (!TextUtils.isEmpty(search))
            params.put("search", search);
        post(activity, URL_MATERIAL, params, listener, BeanMaterial.class);
    }
    /**
     * Calls the inspiration detail path but expects BeanDesigner; the logged-in user id is added
     * only when a login exists, so the same call works for guests.
     */
    public void postDesignerDetail(Activity activity, int id, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        if (Tools.isLoginNoHint())
            params.put("userId", SharedPreferUtil.getInstance().getUserId());
        post(activity, URL_INSPIRATION_DETAIL, params, listener, BeanDesigner.class);
    }

    /**
     * The id is sent under the lowercase name orderid, unlike the orderId used elsewhere.
     */
    public void postCompleteCaseDetail(Activity activity, int id, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("orderid", id);
        post(activity, URL_COMPLETE_CASE_DETAIL, params, listener, BeanOrderCompleteDetail.class);
    }

    /**
     * id is the user whose collection is listed, sent as userId with fixed-size paging.
     */
    public void postMyCollection(Activity activity, int id, int startIndex, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("userId", id);
        params.put("startIndex", startIndex);
        params.put("pageSize", PAGERSIZE);
        post(activity, URL_MYCOLLECTION, params, listener, CollectListBean.class);
    }



    /**
     * The inspiration id travels as referId, the same field that postNewInspiration and
     * postCancelInspiration use for collect and uncollect.
     */
    public void postIsCollection(Activity activity, int inspirationId, int userId, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("referId", inspirationId);
        params.put("userId", userId);
        post(activity, URL_IS_COLLECTION, params, listener, BeanIsInspiration.class);
    }

    /**
     * startPage is sent as startIndex and sort as desc; houseType and style are sent even when
     * empty, and userId only for a logged-in user.
     */
    public void postInspirationList(Activity activity, int startPage, String houseType, String style, int sort, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("startIndex", startPage);
        params.put("pageSize", PAGERSIZE);
        params.put("desc", sort);
        params.put("houseType", houseType);
        params.put("style", style);
        if (Tools.isLoginNoHint())
            params.put("userId", SharedPreferUtil.getInstance().getUserId());
        post(activity, URL_INSPIRATION_LIST, params, listener, BeanInspiration.class);
    }

    /**
     * postNewInspiration and postCancelInspiration send the same fields; the path alone decides
     * whether the item is collected or removed.
     */
    public void postNewInspiration(Activity activity, int inspirationId, int userId, int tokenId, String token, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("referId", inspirationId);
        params.put("userId", userId);
        params.put("tokenId", tokenId);
        params.put("token", token);
        post(activity, URL_NEW_COLLECTION, params, listener, BeanBase.class);
    }

    public void postCancelInspiration(Activity activity, int inspirationId, int userId, int tokenId, String token, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("referId", inspirationId);
        params.put("userId", userId);
        params.put("tokenId", tokenId);
        params.put("token", token);
        post(activity, URL_CANCEL_COLLECTION, params, listener, BeanBase.class);
    }

    /**
     * Sends the page size under the name size instead of pageSize.
     */
    public void postSiteSearchList(Activity activity, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("size", PAGERSIZE);
        post(activity, URL_SITE_SEARCH_LIST, params, listener, BeanSiteSearch.class);
    }

    public void postMateSearchList(Activity activity, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        post(activity, URL_MATE_SEARCH_LIST, params, listener, BeanMaterialSearch.class);
    }

    /**
     * Submits a rating (star) and text for one step of an order, authenticated by the session
     * trio.
     */
    public void postOrderEva(Activity activity, int id, int tokenId, String token,int orderId, int step, String content, int star, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("userId", id);
        params.put("tokenId", tokenId);
        params.put("token", token);
        params.put("orderId", orderId);
        params.put("step", step);
        params.put("content", content);
        params.put("star", star);
        post(activity, URL_EVA_NEW, params, listener, BeanBase.class);
    }

    /**
     * Shares URL-independent fields with postLiveStage (orderId and type) but reads evaluations,
     * parsed as BeanLiveStageEva.
     */
    public void postOrderStageEva(Activity activity, int orderId, int type, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("type", type);
        post(activity, URL_LIVE_ORDER_EVA, params, listener, BeanLiveStageEva.class);
    }

    /**
     * Sends type before orderId; field order does not matter to the form body, only the names.
     */
    public void postCompleteOrderStage(Activity activity, int type, int orderId, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("orderId", orderId);
        post(activity, URL_COMPLETE_ORDER_STAGE, params, listener, BeanOrderCompleteStage.class);
    }

    /**
     * A userId of 0 leaves the user field out; when present it is sent as uId, not the userId name
     * postLiveInfo uses.
     */
    public void postSiteOrderLiveDayDetails(Activity activity, int orderId, int day, int userId, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("day", day);
        if (userId != 0) {
            params.put("uId", userId);
        }
        post(activity, URL_SITE_ORDER_LIVE_FOOT, params, listener, BeanOrderDayDetails.class);
    }

    /**
     * The order id goes out as typeId, naming what is being liked.
     */
    public void zanSite(Activity activity, int orderId, int userId, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("typeId", orderId);
        params.put("userId", userId);
        post(activity, URL_ZAN_SITE, params, listener, ZanBean.class);
    }


    public void postOrderStandards(Activity activity, int type, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        post(activity, URL_ORDER_STANDARDS, params, listener, BeanControls.class);
    }

    public void postParts(Activity activity, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        post(activity, URL_PARTS, params, listener, BeanParts.class);
    }

    /**
     * The part id is sent under the field name type.
     */
    public void postPartsDetails(Activity activity, int id, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("type", id);
        post(activity, URL_PARTS_DETAILS, params, listener, BeanPartsDetails.class);
    }

    /**
     * Maps arguments onto server field names: userName to name, province to area, address to
     * areaTitle, city to cityId and userId to id; lat and lng are boxed to Double before being
     * put.
     */
    public void postModifyUserInfo(Activity activity, String userName, String province, String address, int city, String token, int tokenId, int userId, double lat, double lng, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("name", userName);
        params.put("area", province); // 省
        params.put("areaTitle", address); // 地址
        params.put("cityId", city); // 城市ID
        params.put("token", token); // token
        params.put("tokenId", tokenId);
        params.put("id", userId); // 用户ID
        params.put("lat", Double.valueOf(lat));
        params.put("lng", Double.valueOf(lng));
        post(activity, URL_MODIFY_USER_INFO, params, listener, BeanBase.class);
    }

    /**
     * The phone is sent as contactPhone alongside the order to check for an existing visit.
     */
    public void postVisit(Activity activity, int orderId, String phone, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("contactPhone", phone);
        post(activity, URL_VISIT, params, listener, BeanBase.class);
    }

    /**
     * type is sent as dayIndex and stage as stepIndex, selecting one day within one step of the
     * order.
     */
    public void postDayStandards(Activity activity, int orderId, int type, int stage, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("dayIndex", type);
        params.put("stepIndex", stage);
        post(activity, URL_DAY_STANDARDS, params, listener, BeanOrderDay.class);
    }

    public void postAndroidVersion(Activity activity, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        post(activity, URL_ANDROID_VERSION, params, listener, BeanBase.class);
    }

    /**
     * The device id comes from the second Activity's TelephonyManager, while the first is the one
     * given to post; getDeviceId needs the phone-state permission, and without it the platform
     * throws before any request is built. pid and appSystem are fixed values.
     */
    public void postAppInfo(Activity activity, Activity actvity, int type, WawuHttpClient.ResponseListener listener) {
        String imei = ((TelephonyManager) actvity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        RequestParams params = new RequestParams();
        params.put("did", imei);
        params.put("pid", "com.welleno.wawu");
        params.put("appSystem", "android");
        params.put("type", type);
        post(activity, URL_APP_FIRST_OPEN, params, listener, BeanBase.class);
    }

    /**
     * forManId is sent as foremanId and forManName as projectCheck; totalDayIndex places the
     * problem on a day of the order.
     */
    public void sendProblem(Activity context, int id, int tokenId, String token,int orderId, int step, String problem, int forManId, String forManName, int totalDayIndex, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("userId", id);
        params.put("tokenId", tokenId);
        params.put("token", token);
        params.put("orderId", orderId);
        params.put("step", step);
        params.put("problem", problem);
        params.put("foremanId", forManId);
        params.put("projectCheck", forManName);
        params.put("totalDayIndex", totalDayIndex);
        post(context, URL_ADD_PROBLEM, params, listener, BeanBase.class);
    }

    /**
     * id is sent as objId and replyId as replyObjId, tying the reply to both the problem and the
     * object being answered.
     */
    public void reply(Activity context, int id, int tokenId, String token, String content, int problemId, int replyId, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("objId", id);
        params.put("tokenId", tokenId);
        params.put("token", token);
        params.put("content", content);
        params.put("problemId", problemId);
        params.put("replyObjId", replyId);
        post(context, URL_REPLAY_PROBLEM, params, listener, BeanBase.class);
    }

    public void smartLogin(Activity activity, String phone, String pwd, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("password", pwd);
        post(activity, URL_SMART_LOGIN, params, listener, BeanLogin.class);
    }

    /**
     * Takes only the order id; the reply lists every change for that order as ChangeListBean.
     */
    public void getChangeList(Activity activity, int orderId, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        post(activity, URL_GET_CHANGE_LIST, params, listener, ChangeListBean.class);
    }

    /**
     * Posts with null parameters, as getNewsType does, because the step list needs no input.
     */
    public void getStepList(Activity activity,  WawuHttpClient.ResponseListener listener) {
        post(activity, URL_GET_STEPS, null, listener, StepListBean.class);
    }

    public void getProjectWorkDays(Activity activity, int orderId, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        post(activity, URL_GET_WORK_DAYS, params, listener, WorkDayListBean.class);
    }

    /**
     * changeId goes out as id together with its order, so the server can match the change to that
     * order.
     */
    public void getUnCheckApplyChange(Activity activity, int orderId,int changeId, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("id", changeId);
        post(activity, URL_GET_CHANGE_DATAIL, params, listener, ApplyChangeBean.class);
    }

    /**
     * Agreement sends isUpdate=3 and refusal sends 4; refusedReason is added only when non-empty,
     * so checkApplyChange(a, false, 5, "", l) sends isUpdate=4 and id=5 with no reason.
     */
    public void checkApplyChange(Activity activity, boolean isAgree, int id,String refusedReason, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        if(isAgree)
            params.put("isUpdate", 3);
        else
            params.put("isUpdate", 4);
        params.put("id", id);
        if(!TextUtils.isEmpty(refusedReason))
            params.put("refusedReason",refusedReason);
        post(activity, URL_CHECK_APPLY, params, listener, BeanBase.class);
    }

    /**
     * orderId is sent as id and id as userId, so the argument names are swapped relative to the
     * field names.
     */
    public void getSiteLiveData(Activity activity, int orderId, int id, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("id", orderId);
        params.put("userId", id);
        post(activity, URL_GET_SITE_INFO, params, listener, SiteLiveBean.class);
    }

    /**
     * uId is sent as optionId and type is always 1 for this request.
     */
    public void getTaskDetail(Activity activity, int uId,int orderId, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("optionId", uId);
        params.put("orderId", orderId);
        params.put("type",1);
        post(activity, URL_GET_TASK_DETAIL, params, listener, TaskDetailBean.class);
    }

    /**
     * The caller builds the whole parameter set; this and replyComment add nothing and only pick
     * the path and reply type.
     */
    public void createComment(Activity activity, RequestParams params, WawuHttpClient.ResponseListener listener) {
        post(activity, URL_NEW_COMMENT, params, listener, BeanBase.class);
    }

    public void replyComment(Activity activity, RequestParams params, WawuHttpClient.ResponseListener listener) {
        post(activity, URL_REPLY_COMMENT, params, listener, BeanBase.class);
    }
    /**
     * Builds a full URL without sending anything; for orderId 42 it returns BaseUrl followed by
     * /order/priceList?id=42, using the BaseUrl value at call time.
     */
    public String getProjectPriceUrl(int orderId) {
        return BaseUrl + "/order/priceList?id=" +orderId;
    }

    /**
     * Reads in-progress projects from the same path as postMyOrder, parsed as IngProjectListBean.
     */
    public void getIngProInfo(Activity activity, int userId, int tokenId, String token, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("tokenId", tokenId);
        params.put("token", token);
        post(activity, URL_GET_ING_PRO, params, listener, IngProjectListBean.class);
    }

    public void getChangeDetail(Activity activity, int orderId,int changeId, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("id", changeId);
        post(activity, URL_GET_CHANGE_INFO, params, listener, ChangeListBean.class);
    }

    /**
     * The installed version name comes from MyUtils.getVersionName and appName is fixed to wawu,
     * so the server can compare versions for this app.
     */
    public void getUpdateApp(Activity activity, WawuHttpClient.ResponseListener listener) {
        String versionName = MyUtils.getVersionName(activity);
        RequestParams params = new RequestParams();
        params.put("appVersionName", versionName);
        params.put("appName", "wawu");
        post(activity, appUpdate, params, listener, UpdateVersionBean.class);
    }


    /**
     * Sends the session trio with the user id as userId to the versioned order-detail path.
     */
    public void getDecorateData(Activity activity, int uId, int tokenId, String token, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("userId", uId);
        params.put("tokenId", tokenId);
        params.put("token", token);
        post(activity, HttpApi.getDecorateData, params, listener, DecorateBean.class);
    }

    /**
     * Lists the receipt steps for one order, parsed as ProStepListBean.
     */
    public void getProStepList(Activity activity, int orderId, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        post(activity, getProStepList, params, listener, ProStepListBean.class);
    }

    /**
     * A typeId of 0 means all types and leaves articleTypeId out; this endpoint pages by pageNo
     * rather than startIndex.
     */
    public void getNewsList(Activity activity, int typeId,int pageNo,int pageSize, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        if(typeId!=0)
        params.put("articleTypeId", typeId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        post(activity, getNewsList, params, listener, NewsListBean.class);
    }

    public void getNewsType(Activity activity, WawuHttpClient.ResponseListener listener) {
        post(activity, getNewsType, null, listener, NewsTypeListBean.class);
    }


    /**
     * itemId is sent as orderItemId to read the user's evaluation for that item.
     */
    public void getPraiseStepInfo(Activity activity,  int itemId,WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.put("orderItemId", itemId);
        post(activity, getPraiseStepInfo, params, listener, PraiseStepBean.class);
    }


    /**
     * Sends an empty parameter set and expects the screen ad as AdBean.
     */
    public void getAd(Activity activity, WawuHttpClient.ResponseListener listener) {
        RequestParams params = new RequestParams();
        post(activity, getAd, params, listener, AdBean.class);
    }
}
