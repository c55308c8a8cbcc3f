/*
 * Gathers the app's shared settings in one place. A debug switch picks the server base, and a long
 * set of request endpoint strings is built from it. It also holds int codes for washer modes,
 * washer states, payment states, payment ways and service order types, with display strings or
 * lookup maps for several of them. The codes and the map keys line up, so WASHER_TIME, WASHER_NAME
 * and PAY_STATE_MAP can be indexed with the matching interface constants. Order of initialization
 * matters: BaseUrl is fixed when Constants is initialized, while ServerURL reads Base and BaseUrl
 * only when that interface is first initialized.
 */
package com.welleno.wawu.constant;

import android.os.Environment;

import com.welleno.wawu.bean.NewsTypeListBean;
import com.welleno.wawu.pojo.Step;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:常量类
 */
public class Constants {

    // 是否是调试模式
    public static final Boolean Debug = true;

    // 基础服务器地址
    public static String Base = Debug ? "https://203.0.113.10:9050" : "https://api.sample-app.example";

    /**
     * Computed once when Constants is initialized. Base is not final, so assigning Base later
     * leaves BaseUrl, and any ServerURL value already built, on the old address.
     */
    public static String BaseUrl = Base + "/api";

    // 测试模式: 工地直播用固定的用户、订单和天数, 不要求登录
    public static final boolean IS_TEST_DEBUG = false;

    // 图片保存目录
    public static final String DIR_IMAGE = Environment.getExternalStorageDirectory() + "/wawu/images/";

    // 资讯分类, 资讯页取得后缓存在这里
    public static NewsTypeListBean mNewsTypes;

    // 邻居帖子的搜索类型: 全部、同城、同小区
    public static final int Neighbor_type_all = SearchType.ALL;
    /**
     * Like the line above, these copy SearchType codes, which are compile-time constants, so CITY
     * holds 1 and areas holds 2 and both compare directly with SearchType values.
     */
    public static final int Neighbor_type_city = SearchType.CITY;
    public static final int Neighbor_type_areas = SearchType.DISTRICT;

    /**
     * Three literal suffix strings, each ending in .jpg. Nothing here combines them with an
     * address, so their text is used exactly as written wherever they are read.
     */
    public static final String HEAD_PARAM = "@200w_200h_1e_1c_75Q.jpg";
    public static final String ActivityImgParam = "@640w_480h_1e_1c_75Q.jpg";
    public static final String PreVidewImgParam = "@640w_75Q.jpg";

    /**
     * Fields of an interface are implicitly public static final. Because Base is not a
     * compile-time constant, these are computed when ServerURL is first initialized rather than
     * inlined into callers. Most are BaseUrl plus a path, so they share its api segment.
     */
    public interface ServerURL {
        // 图片服务器地址和位置
        String IMG_ACCESS_URL = Constants.Debug ? "http://img.test.sample-vendor.example/wawu/images/"
                : "http://img.sample-app.example/";

        // 图片上传
        String uploadFile = Constants.Base + "/ajaxfileupload";
        /**
         * Both upload endpoints are built from Base rather than BaseUrl, so unlike the rest they
         * carry no api path segment. The batch form only adds one path part to the single-upload
         * address.
         */
        String uploadFileBatch = Constants.Base + "/ajaxfileupload/batch";

        // 登录
        String login = BaseUrl + "/user/login";

        // 注册
        String register = BaseUrl + "/user/register";

        // 找回密码,修改密码
        String findpwd = BaseUrl + "/user/reset";

        // 更换绑定手机
        String changebind = BaseUrl + "/user/exchange/phone";

        // 发送验证码
        String sendtestcode = BaseUrl + "/user/getcode";

        // 个人中心
        String personnal = BaseUrl + "/user/personalCenter";

        // 洗衣部分

        // 提交新订单
        String neworder = BaseUrl + "/order/payOrder";

        // 订单查询
        String listorder = BaseUrl + "/order/listOrder";

        // 主页请求
        String index = BaseUrl + "/user/register";

        // 获取区域信息
        String getareas = BaseUrl + "/area/arealist";

        // 获取广告接口
        String ad = BaseUrl + "/index";

        // 获取首页数据, 包括广告等信息
        String getIndex = BaseUrl + "/getIndex";

        // 删除订单
        String delOrder = Constants.BaseUrl + "/order/delete";

        // 上传推送token
        String updpushToken = Constants.BaseUrl + "/user/update-push-token";

        // 获取版本信息
        String getversion = Constants.BaseUrl + "/user/android-version";

        // 获取洗衣初始化数据
        String getInitDatas = Constants.BaseUrl + "/getInitDatas";

        // 获取洗衣初始化数据(无用户id)
        String getInitDatasNoUser = Constants.BaseUrl + "/getInitDatasNoUser";

        // 获取微信支付是参数
        String getWecharparam = Constants.BaseUrl + "/wxpay/weixin-pay";

        // ali结果回调
        String ALIPAY_NOTIFY = Constants.BaseUrl + "/order/payALI";

        // 量房部分
        // 量房提交
        String newMeasure = BaseUrl + "/serviceOrder/new-measure-order";

        // 设计提交
        String newSoft = BaseUrl + "/serviceOrder/new-soft-order";

        // 装修提交
        String newDecoration = BaseUrl + "/serviceOrder/new-decoration-order";

        // 获取服务订单数量
        String getServiceOrderCounts = BaseUrl + "/serviceOrder/getCount";

        // VisitCount
        String getVisitCount = BaseUrl + "/serviceOrder/getVisitCount";

        // 个人中心--我的订单列表
        String getMyServiceOrders = BaseUrl + "/serviceOrder/getMyServiceOrders";

        // 问答地址
        // 获取问答列表
        String getConsults = BaseUrl + "/consult/list-consult";

        // 获取我的问题列表
        String getMyConsults = BaseUrl + "/consult/list-myconsult";

        // 直播信息
        String getLiveInfo = BaseUrl + "/order/liveBroadcast";

        // 关注订单
        String goLivePraise = BaseUrl + "/praise/new-orderPraise";

        // 取消关注/点赞
        String cancelLivePraise = BaseUrl + "/praise/cancel-orderPraise";

        // ---------
        // 订单评论部分

        // 提交评论
        String newProblem = BaseUrl + "/problem/new";

        // 提交评论回复
        String newReply = BaseUrl + "/problem/new-reply";

        // 提交到访订单
        String newVisit = BaseUrl + "/serviceOrder/new-visit-order";

        // 获取直播里的返回是标准内容
        String getlivebyIndex = BaseUrl + "/orderWorkStandard/getStandards";
        // ---------
        // 以下是太邻部分

        // 设置地址
        String modifycity = BaseUrl + "/user/modify-city";

        // 注册
        String userregister = BaseUrl + "/user/register";

        // 修改密码
        String modifypw = BaseUrl + "/user/modify-password";

        // 修改个人信息
        String modifyinfo = BaseUrl + "/user/modify-info";

        // 获取地址列表
        String citylist = BaseUrl + "/city/list";

        // 修改头像
        String editpic = BaseUrl + "/user/editPic";

        // 问答部分

        // 发表问题
        String publishconsult = BaseUrl + "/consult/new-consult";

        // 发表帖子
        String publishpost = BaseUrl + "/neighbours/new-neighbours";

        // 查看我的动态
        String myneighbours = BaseUrl + "/neighbours/my-neighbours";
        // 查看我的评论和帖子
        String mycomdneighbours = BaseUrl + "/neighbours/mycomd-neighbours";

        // 新建点赞接口
        String newpraise = BaseUrl + "/praise/new-praise";

        // 取消点赞接口
        String cancelpraise = BaseUrl + "/praise/cancel-praise";

        // 消息列表
        String listnotice = BaseUrl + "/notice/list-notice";

        // 系统消息列表
        String listsysmsg = BaseUrl + "/notice/list-sysmsg";

        // 回复评论
        String newcomment = BaseUrl + "/neighbours/new-comment";

        // 获取我关注的小区帖子
        String neighbourslist = BaseUrl + "/neighbours/neighbourslist";
        // 获取帖子详情
        String neighboursdetail = BaseUrl + "/neighbours/detail";
        // 获取广告列表
        String adlist = BaseUrl + "/ad/list";
        // 获取首页的数据
        String indexdata = BaseUrl + "/index/datas-all";

        // 进行中的订单数
        String ingorders = BaseUrl + "/order/ingOrders";

        // 同一区域的订单数
        String sameareaorders = BaseUrl + "/order/sameAreaOrders";

        // 删除评论
        String delcomment = BaseUrl + "/neighbours/del-comment";

        // 删除帖子
        String delneigh = BaseUrl + "/neighbours/del-neigh";

        // 上一条下一条系统消息详情
        String prenextsysmsg = BaseUrl + "/notice/pre-next-sysmsg";
        // 上一条下一条普通消息详情
        String prenextnotice = BaseUrl + "/notice/pre-next-notice";
        
        //获取他人的帖子
        String taneighbours = BaseUrl + "/user/ta-neighbours";
        
        // 获取消息列表
        String newmsglist = BaseUrl + "/newmsg/msglist";

        // 个人中心的各项数目
        String userpersonalnum = BaseUrl + "/user/personal-num";

        // 完工验收列表, 提交验收
        String orderReceiptlist = BaseUrl + "/orderReceipt/list";
        /**
         * List and submit are separate addresses under the same orderReceipt prefix; submitting is
         * not a parameter of the list request.
         */
        String orderReceiptsubmit = BaseUrl + "/orderReceipt/submit";

        // 提交评价
        String evanew = BaseUrl + "/eva/new";

        // 灵感: 搜索, 筛选条件, 详情, 最受欢迎
        String inspirationsearch = BaseUrl + "/inspiration/search";
        /**
         * The four inspiration endpoints differ only in their last path part, so a change to the
         * shared prefix has to be made in each of them.
         */
        String inspirationconds = BaseUrl + "/inspiration/conds";
        String inspirationdetail = BaseUrl + "/inspiration/detail";
        String mostwelcome = BaseUrl + "/inspiration/mostwelcome";

        // 预约设计
        String bookdesign = BaseUrl + "/serviceOrder/new-inspiration-order";

        // 收藏灵感, 取消收藏, 我的收藏
        String inspirationCollect = BaseUrl + "/collect/new-inspirationCollect";
        /**
         * Collecting and cancelling are two separate addresses rather than one toggle, so the
         * request sent depends on the current collected state. mycollect lists what has been
         * collected.
         */
        String inspirationunCollect = BaseUrl + "/collect/cancel-inspirationCollect";
        String mycollect = BaseUrl + "/collect/myCollect-inspirations";

    }

    public static final String TECENT_APPID = "YOUR_TENCENT_MAP_KEY";

    /**
     * Unlike the final fields above, this and the next two are plain static Strings that any code
     * can reassign at run time.
     */
    public static String CLIENT_ID = "";

    public static String BRO_PAY = "bro_pay";

    // 支付是否成功的参数名
    public static String ISPAYSUCCESS = "isPaySuccess";

    /**
     * These Chinese texts act as identifiers. Strings are compared by content, so two of them
     * sharing the same text could not be told apart.
     */
    public static final String comment_post_antion = "帖子评论";
    public static final String unpraise_post_antion = "帖子取消点赞界面刷新";
    public static final String praise_post_antion = "帖子点赞界面刷新";
    public static final String delete_comment = "删除评论";
    public static final String delete_neigh = "删除帖子";

    /**
     * Kept apart from comment_post_antion above; its text must stay different from that one for
     * the two to remain distinguishable.
     */
    public static final String reply_comment_post_antion = "回复评论的评论";

    // 通用分页大小
    public static int COMMON_PAGESIZE = 11;

    // 搜索类型
    public interface SearchType {
        // 所有工作站
        int ALL = 0;
        // 搜索城市
        int CITY = 1;
        // 搜索指定区域
        int DISTRICT = 2;
    }

    // 洗衣模式对应的时长
    public static HashMap<Integer, Integer> WASHER_TIME() {
        // A new map is built on every call. Callers may change their copy without affecting anyone
        // else, but each call in a loop allocates again.
        HashMap<Integer, Integer> TOTAL_TIME = new HashMap<Integer, Integer>();

        // Keys are the WASHER_MODE codes. For example, WASHER_TIME().get(WASHER_MODE.QUICK) gives
        // 25, while an unknown mode such as 5 gets null, which throws if unboxed into an int.
        TOTAL_TIME.put(1, 45);
        TOTAL_TIME.put(2, 35);
        TOTAL_TIME.put(3, 25);
        TOTAL_TIME.put(4, 9);

        return TOTAL_TIME;
    }

    /**
     * Builds a fresh list of the four stage steps, numbered 1 to 4 in list order, so index i holds
     * the step numbered i + 1.
     */
    public static List<Step> stepList() {
        List<Step> steplist = new ArrayList<Step>();
        steplist.add(new Step(1, "水电阶段"));
        steplist.add(new Step(2, "泥水阶段"));
        steplist.add(new Step(3, "油漆阶段"));
        steplist.add(new Step(4, "竣工验收"));
        return steplist;
    }

    // 洗衣机名字
    public static HashMap<Integer, String> WASHER_NAME() {

        // Values repeat the WASHER_MODE_STR texts under the WASHER_MODE codes, so
        // WASHER_NAME().get(2) equals WASHER_MODE_STR.STANDARD. The two places must be edited
        // together.
        HashMap<Integer, String> WASHER_NAME = new HashMap<Integer, String>();

        WASHER_NAME.put(1, "强力洗");
        WASHER_NAME.put(2, "标准洗");
        WASHER_NAME.put(3, "快速洗");
        WASHER_NAME.put(4, "单脱水");

        return WASHER_NAME;
    }

    // 洗衣模式
    public interface WASHER_MODE {

        /**
         * Codes 1 to 4 double as keys of WASHER_TIME and WASHER_NAME. They start at 1, not 0, so
         * they do not match list positions.
         */
        int BIG = 1;

        int STANDARD = 2;

        int QUICK = 3;

        int SINGLE = 4;
    }

    // 洗衣模式字符串
    public interface WASHER_MODE_STR {

        /**
         * Same texts as the WASHER_NAME map values; a change here does not update that map.
         */
        String BIG = "强力洗";

        String STANDARD = "标准洗";

        String QUICK = "快速洗";

        String SINGLE = "单脱水";

    }

    // 洗衣机状态
    public interface WASHER_STATE {

        /**
         * State codes run 0 to 4. The display strings in WASHER_STATESTR cover FREE plus one
         * generic CANNOT_USE text, not each state separately.
         */
        int FREE = 0;

        int BUSYING = 1;

        int PAUSE = 2;

        int ORDERED = 3;

        int SET_CLOSE = 4;

    }

    // 洗衣机状态字符串
    public interface WASHER_STATESTR {

        String FREE_STR = "空闲";

        String CANNOT_USE = "不可用";

    }

    // 获取支付状态的名字
    public static HashMap<Integer, String> PAY_STATE_MAP() {
        // Builds a fresh map per call, keyed by the PAY_STATE codes with the PAY_STATE_STR texts.
        // PAY_STATE_MAP().get(PAY_STATE.PAYED) gives the paid text, and codes outside 0 to 3 give
        // null.
        HashMap<Integer, String> PAY_STATE_MAP = new HashMap<Integer, String>();
        PAY_STATE_MAP.put(0, "未支付");
        PAY_STATE_MAP.put(1, "支付中");
        PAY_STATE_MAP.put(2, "已支付");
        PAY_STATE_MAP.put(3, "支付失败");

        return PAY_STATE_MAP;
    }

    // 支付状态
    public interface PAY_STATE {
        /**
         * Codes run 0 to 3 with no gaps, matching the keys put into PAY_STATE_MAP above.
         */
        int NOPAY = 0;

        int PAYING = 1;

        int PAYED = 2;

        int PAYFAIL = 3;
    }

    // 支付状态字符串
    public interface PAY_STATE_STR {

        String NOPAY = "未支付";

        String PAYING = "支付中";

        String PAYED = "已支付";

        String PAYFAIL = "支付失败";
    }

    // 支付方式
    public interface PAY_WAY {
        /**
         * Payment way codes start at 0 and overlap the PAY_STATE range, so the meaning of a value
         * depends on which field it came from.
         */
        int WECHAT = 0;

        int ALIPAY = 1;
    }

    // 服务订单类型
    public interface SERVICE_ORDER_TYPE {
        /**
         * Starts at 0, while PRO_REPLY_TYPE below starts at 1; each code set has its own base.
         */
        int MEASURE = 0;
        int SOFT_DESIGN = 1;
        int DECORATION = 2;
        int VISIT = 3;
    }

    /** 问答回复类型 */
    public interface PRO_REPLY_TYPE {
        /** 用户回复 */
        int USER = 1;
        /** 工人回复 */
        int WORDER = 2;
    }

    /**
     * An int flag that uses only 0 and 1 in place of a boolean.
     */
    public interface CONSULT_ISHOT {
        /** 非热门问答 */
        int NO = 0;
        /** 热门问答 */
        int YES = 1;
    }
}
