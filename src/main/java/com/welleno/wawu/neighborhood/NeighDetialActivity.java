/*
 * Shows one neighbourhood post with its likes and paged comments, and lets a logged-in user like
 * or unlike it, comment on it, or delete it if they wrote it. onCreate reads the post id, and
 * initUI adds an inflated header to the pull list and starts getDetialData, whose reply flows
 * through fillData into the header, the media area and the comment list held in datas. praiselist,
 * commentNum and neighUserId come from that reply and are then edited locally by the like, unlike
 * and comment callbacks, so those actions rely on a detail load having run. Other screens learn of
 * likes through their static instances, and of comments and deletions through EventBus.
 */
package com.welleno.wawu.neighborhood;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.welleno.wawu.R;
import com.welleno.wawu.activity.ImagePagerActivity;
import com.welleno.wawu.activity.LoginActivity;
import com.welleno.wawu.adapter.NeighDetialAdapter;
import com.welleno.wawu.application.WawuApplication;
import com.welleno.wawu.bean.CommentBean;
import com.welleno.wawu.bean.NeighborDetialBean;
import com.welleno.wawu.bean.NeighborDetialInfoBean;
import com.welleno.wawu.bean.PraiserBean;
import com.welleno.wawu.constant.HttpApi2;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.site.activity.SiteLiveActivity;
import com.welleno.wawu.user.activity.MyPostActivity;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.EBUtil;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.MyDialogManager;
import com.welleno.wawu.utils.MyUtils;
import com.welleno.wawu.utils.SharedPreferUtil;
import com.welleno.wawu.utils.ToastUtil;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.WawuHeadLayout;
import com.welleno.wawu.view.XListView;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附近动态详情
 */
public class NeighDetialActivity extends BaseActivity {

    @Bind(R.id.headLayout)
    WawuHeadLayout headLayout;

    @Bind(R.id.id_xlv)
    XListView lv_pull;

    /**
     * tv_Num_Zan, tv_Num_Replay and tv_Num_See are counters in the activity layout. The similarly
     * named tv_num_zan and tv_num_replay below live in the list header, and the code sets both
     * sets together.
     */
    @Bind(R.id.tv_num_zan)
    TextView tv_Num_Zan;

    @Bind(R.id.tv_num_replay)
    TextView tv_Num_Replay;

    @Bind(R.id.tv_num_see)
    TextView tv_Num_See;

    /**
     * Tapping this opens the comment bar, or login for a logged-out user.
     */
    @Bind(R.id.tv_add_replay)
    TextView tv_Add_Replay;

    @Bind(R.id.CommentEt)
    EditText et_content;

    @Bind(R.id.PublishTv)
    TextView tv_publish;
    /**
     * 整个评论的区域
     */
    @Bind(R.id.CommentLL)
    LinearLayout ll_comment;


    /**
     * Large picture or video preview in the header. ll_images holds the thumbnail strip shown
     * under it when there are several pictures.
     */
    private ImageView miv_big;
    private LinearLayout ll_images;
    /**
     * Index of the picture shown large within the comma-separated pic list. It starts at 0, is
     * changed only by a thumbnail tap, and is passed to the image pager as its starting page.
     */
    private int currentPosition;
    private ImageView iv_video_icon;
    private ImageView iv_head;

    private TextView tv_name;
    private TextView tv_content;
    private TextView tv_place;
    private TextView tv_time;
    private TextView tv_zan;
    private TextView tv_num_zan;
    private TextView tv_num_replay;
    private TextView tv_delpost;
    private NeighDetialAdapter adapter;
    /**
     * Rows behind the adapter. This same list object is handed to NeighDetialAdapter once, so it
     * is always changed in place and never replaced.
     */
    private List<CommentBean> datas = new ArrayList<CommentBean>();
    /**
     * Users who liked the post. It is null until the first successful load, replaced on every
     * load, and edited locally after a like or unlike succeeds.
     */
    private List<PraiserBean> praiselist;
    private View mViewGoSite;

    /**
     * Offset of the comment page last requested. Refresh resets it to 0, each load-more adds
     * pageSize, and a failed load-more steps it back. With pageSize 50, the second load-more asks
     * for startIndex 100.
     */
    private int startIndex = 0;
    private int pageSize = 50;
    /**
     * 动态id
     */
    private int neighBourId;
    /**
     * 标识是否点赞
     */
    private boolean isParse = false;
    /**
     * 发表这个动态的userid
     */
    private int neighUserId;
    /**
     * 评论数量
     */
    private int commentNum;
    /**
     * Scale factor used to size thumbnails. With bili 2.0, each 50-unit thumbnail is 100 by 100
     * pixels.
     */
    private float bili = WawuApplication.getInstance().getBiLi();

    /**
     * 跳转方法
     */
    public static void go(Context mContext, int neighbourId) {
        // The id travels under the "NeighBourId" extra that onCreate reads back.
        Intent intent = new Intent(mContext, NeighDetialActivity.class);
        intent.putExtra("NeighBourId", neighbourId);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, and getDetialData sends no request for 0, so the screen stays
        // empty.
        neighBourId = getIntent().getIntExtra("NeighBourId", 0);
        initUI();
    }

    private void initUI() {
        headLayout.setMidTextView("动态详情");
        headLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int id) {
                finish();
            }
        });
        headLayout.setHeadClickListener(true, false, false);
        // The header is inflated without a parent and later added to the list as a header row. Its
        // child views are looked up here and kept in fields because the binder covers only the
        // activity layout.
        View mHeadView = getLayoutInflater().inflate(R.layout.neigh_detial_headview, null);
        tv_name = (TextView) mHeadView.findViewById(R.id.tv_name);
        tv_delpost = (TextView) mHeadView.findViewById(R.id.tv_delpost);
        tv_content = (TextView) mHeadView.findViewById(R.id.tv_content);
        tv_place = (TextView) mHeadView.findViewById(R.id.tv_place);
        tv_time = (TextView) mHeadView.findViewById(R.id.tv_time);
        tv_zan = (TextView) mHeadView.findViewById(R.id.tv_zan);
        tv_num_zan = (TextView) mHeadView.findViewById(R.id.tv_num_zan);
        mViewGoSite = mHeadView.findViewById(R.id.tv_go_site);
        // Like toggle. It sends a like or unlike request depending on whether the current user is
        // already in praiselist. Only a reply with success true changes the icon, the counts and
        // the other screens' lists.
        tv_num_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to LoginActivity and no request is made.
                if (!Tools.isLogin()) {
                    startActivity(new Intent(NeighDetialActivity.this, LoginActivity.class));
                } else {
                    RequestParams params = new RequestParams();
                    params.put("referId", neighBourId);
                    params.put("userId", SharedPreferUtil.getInstance().getUserId());
                    params.put("tokenId", SharedPreferUtil.getInstance().getUserTokenId());
                    params.put("token", SharedPreferUtil.getInstance().getUserToken());

                    // neighUserId is the author id from the last detail load, and 0 before any
                    // load.
                    params.put("neighUserId", neighUserId);
                    // isPraise reads praiselist, so a tap before the first detail load takes the
                    // like branch.
                    if (!isPraise()) {//点赞
                        HttpApi2.getInstance().postPraise(mActivity, params, new WawuHttpClient.ResponseListener() {
                            @Override
                            public void onOK(Object object) {
                                // A reply that is not JSON, or has no "success" key, falls into
                                // the empty catch, and nothing on screen changes.
                                try {
                                    JSONObject json = new JSONObject(object.toString());
                                    boolean success = json.getBoolean("success");
                                    if (success) {
                                        PraiserBean praiser = new PraiserBean();
                                        praiser.setUserId(mSp.getUserId());
                                        praiser.setUserName(mSp.getUserName());
                                        // The new liker goes first so that the count and the
                                        // clickable names update without a reload. Only userId and
                                        // userName are filled in.
                                        praiselist.add(0, praiser);
                                        Drawable d = getResources().getDrawable(R.mipmap.zan_num_on);
                                        // The on icon is drawn at a fixed 80 by 80 pixel bound,
                                        // while the off icon uses its intrinsic size.
                                        d.setBounds(0, 0, 80, 80);
                                        tv_num_zan.setCompoundDrawables(null, d, null, null);
                                        // The post lists in MyPostActivity and CircleActivity are
                                        // updated only when those screens have a live static
                                        // instance.
                                        if (MyPostActivity.getInstance() != null){
                                            MyPostActivity.getInstance().refreshAllAdapterPraise(neighBourId, true);
                                        }
                                        if (CircleActivity.getInstance() != null){
                                            CircleActivity.getInstance().refreshAllAdapterPraise(neighBourId, true);
                                        }
                                        refreshPraiseText();
                                    } else {
                                        ToastUtil.show(json.getString("info"));
                                    }
                                } catch (JSONException e) {
                                }
                            }

                            @Override
                            public void onNg(String errMsg) {
                                ToastUtil.show("操作失败");
                            }
                        });
                    } else {//取消点赞
                        HttpApi2.getInstance().postUnPraise(mActivity, params, new WawuHttpClient.ResponseListener() {
                            @Override
                            public void onOK(Object object) {
                                try {
                                    JSONObject json = new JSONObject(object.toString());
                                    boolean success = json.getBoolean("success");
                                    if (success) {
                                        // Removes the current user's first matching entry. The
                                        // break right after the removal means the index shift
                                        // caused by remove never affects the loop.
                                        for (int i = 0; i < praiselist.size(); i++) {
                                            PraiserBean praiser = praiselist.get(i);
                                            if (mSp.getUserId() == praiser.getUserId()) {
                                                praiselist.remove(praiser);
                                                Drawable d = getResources().getDrawable(R.mipmap.icon_praise);
                                                tv_num_zan.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
                                                if (MyPostActivity.getInstance() != null){
                                                    MyPostActivity.getInstance().refreshAllAdapterPraise(neighBourId, false);
                                                }
                                                if (CircleActivity.getInstance() != null){
                                                    CircleActivity.getInstance().refreshAllAdapterPraise(neighBourId, false);
                                                }
                                                refreshPraiseText();
                                                break;
                                            }
                                        }
                                    } else {
                                        ToastUtil.show(json.getString("info"));
                                    }
                                } catch (JSONException e) {
                                }
                            }

                            @Override
                            public void onNg(String errMsg) {
                                ToastUtil.show("操作失败");
                            }
                        });

                    }
                }
            }
        });
        tv_num_replay = (TextView) mHeadView.findViewById(R.id.tv_num_replay);
        iv_head = (ImageView) mHeadView.findViewById(R.id.iv_head);
        miv_big = (ImageView) mHeadView.findViewById(R.id.iv_big);
        iv_video_icon = (ImageView) mHeadView.findViewById(R.id.iv_video_icon);
        ll_images = (LinearLayout) mHeadView.findViewById(R.id.ll_images);

        lv_pull.addHeaderView(mHeadView);
        // Both pull-down refresh and load-more are enabled. The listener below maps them to page
        // offsets.
        lv_pull.setPullRefreshEnable(true);
        lv_pull.setPullLoadEnable(true);
        lv_pull.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-down returns to the first page, which fillData treats as a replacement of
                // the list.
                startIndex = 0;
                getDetialData();
            }

            @Override
            public void onLoadMore() {
                // Load-more advances one page before requesting, and onNg undoes this if the
                // request fails.
                startIndex = startIndex + pageSize;
                getDetialData();
            }
        });
        lv_pull.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change closes the comment bar and clears its text. The state is
                // also passed to MyUtils.addImageControl.
                closeInput();
                MyUtils.addImageControl(scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

            @Override
            public void onXScrolling(View view) {

            }
        });
        Tools.setXListView(lv_pull, true, false);
        // The first load runs only after the header views and listeners are in place, because its
        // callback writes into them.
        getDetialData();
    }


    /**
     * The user counts as having liked the post when the stored user id appears in praiselist. A
     * null list, or a user who is not logged in, counts as not liked.
     */
    private boolean isPraise() {
        if (praiselist != null && Tools.isLoginNoHint()) {
            for (int i = 0; i < praiselist.size(); i++) {
                if (mSp.getUserId() == praiselist.get(i).getUserId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Creates the adapter on the first call. Later calls only notify it, which works because datas
     * is the same list the adapter holds.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new NeighDetialAdapter(this, datas);
            lv_pull.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_neighdetial;
    }

    private void getDetialData() {
        if (neighBourId != 0) {
            // requestIndex keeps the offset this request was sent with, because startIndex can
            // change again while the request is in flight.
            final int requestIndex = startIndex;
            RequestParams params = new RequestParams();
            params.put("id", neighBourId);
            params.put("startIndex", requestIndex);
            params.put("pageSize", pageSize);
            // userId is sent only for a logged-in user. The reply's hasPraised flag then sets the
            // icon below.
            if (SharedPreferUtil.getInstance().isLogin()) {
                params.put("userId", mSp.getUserId());
            }
            HttpApi2.getInstance().postNeighborDetial(mActivity, params, new WawuHttpClient.ResponseListener() {
                @Override
                public void onOK(Object object) {
                    // The list's refresh and load indicators stop on both success and failure.
                    Tools.stopXListView(lv_pull);
                    // This listener receives an already-parsed NeighborDetialBean, unlike the
                    // like, delete and comment calls, which parse the reply's text as JSON.
                    NeighborDetialBean bean = (NeighborDetialBean) object;
                    isParse = bean.getNeighDetail().isHasPraised();
                    if (isParse) {
                        Drawable d = getResources().getDrawable(R.mipmap.zan_num_on);
                        d.setBounds(0, 0, 80, 80);
                        tv_num_zan.setCompoundDrawables(null, d, null, null);
                    } else {
                        Drawable d = getResources().getDrawable(R.mipmap.icon_praise);
                        tv_num_zan.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
                    }
                    fillData(bean, requestIndex);
                }

                @Override
                public void onNg(String errMsg) {
                    Tools.stopXListView(lv_pull);
                    // The rollback happens only for a failed load-more that is still the latest
                    // request. For example, a failed request at 50 puts startIndex back to 0, so
                    // the next load-more asks for 50 again. A refresh started meanwhile keeps its
                    // 0.
                    if (requestIndex > 0 && startIndex == requestIndex) {
                        startIndex = requestIndex - pageSize;
                    }
                    ToastUtil.show(errMsg);
                }
            });
        }
    }

    /**
     * Sets both like counters from praiselist. It shows tv_zan with clickable liker names when
     * anyone has liked the post, and hides tv_zan when nobody has.
     */
    private void refreshPraiseText() {
        tv_Num_Zan.setText(String.valueOf(praiselist.size()));
        tv_num_zan.setText(String.valueOf(praiselist.size()));
        if (praiselist != null && praiselist.size() != 0) {
            tv_zan.setVisibility(View.VISIBLE);
            // LinkMovementMethod is what makes the clickable spans from Tools.getClickText respond
            // to taps.
            tv_zan.setMovementMethod(LinkMovementMethod.getInstance());
            tv_zan.setText(Tools.getClickText(praiselist, this), TextView.BufferType.SPANNABLE);
        } else {
            tv_zan.setVisibility(View.GONE);
        }
    }

    private void fillData(NeighborDetialBean bean, int requestIndex) {
        final NeighborDetialInfoBean neighDetail = bean.getNeighDetail();
        if (neighDetail != null) {
            // A positive order id shows a link to the site page. The listener captures this
            // reply's neighDetail, and the next load sets a new one.
            if (neighDetail.getOrderId() > 0){
                mViewGoSite.setVisibility(View.VISIBLE);
                mViewGoSite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SiteLiveActivity.go(mActivity, neighDetail.getOrderId());
                    }
                });
            }else{
                mViewGoSite.setVisibility(View.GONE);
            }
            neighUserId = neighDetail.getUserId();
            // Delete is offered only when the logged-in user's id equals the post author's id.
            if (Tools.isLoginNoHint() && SharedPreferUtil.getInstance().getUserId() == neighDetail.getUserId()) {//登录且自己发的可以删除
                tv_delpost.setVisibility(View.VISIBLE);
                tv_delpost.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delPost();
                    }
                });
            } else {
                tv_delpost.setVisibility(View.GONE);
            }


            Tools.setDecodeText(tv_content, neighDetail.getContent());

            tv_name.setText(neighDetail.getUserName());
            tv_place.setText(neighDetail.getAreaName());
            tv_Num_See.setText(String.valueOf(neighDetail.getPv()));
            tv_time.setText(neighDetail.getCreatetimeStr());
            // praiselist is replaced on every load, load-more pages included, so the server's list
            // overrides any local like edits.
            praiselist = bean.getPraiselist();
            tv_num_zan.setText(String.valueOf(praiselist.size()));
            tv_Num_Zan.setText(String.valueOf(praiselist.size()));
            // commentNum starts from the server count, goes up with each successful comment, and
            // is reset by the next load.
            commentNum = neighDetail.getCommentCount();
            tv_Num_Replay.setText(String.valueOf(neighDetail.getCommentCount()));
            tv_num_replay.setText(String.valueOf("评论  " + neighDetail.getCommentCount()));
            refreshPraiseText();
            // On the user's own post, the avatar uses the picture name stored locally rather than
            // the one in the reply.
            if (mSp.getUserId() == neighDetail.getUserId()) {
                ImageLoaderUtil.getInstance().display("http://img.homeapp.example/home/images/" + mSp.getUserPic() + "@200w_200h_1e_1c_75Q.jpg", iv_head);
            } else {
                ImageLoaderUtil.getInstance().display("http://img.homeapp.example/home/images/" + neighDetail.getUserPic() + "@200w_200h_1e_1c_75Q.jpg", iv_head);
            }
            initPicShow(neighDetail.getPic(), neighDetail.getVideoUrl());
            //获取数据
            List<CommentBean> commentlist = bean.getCommentlist();
            // Page 0 replaces the comments and later pages append. For example, a refresh at 0
            // clears the list and adds up to 50 rows, then load-more at 50 adds the next rows
            // after them. A null comment list leaves datas unchanged.
            if (commentlist != null) {
                if (requestIndex == 0){
                    datas.clear();
                }
                datas.addAll(commentlist);
            }
            refreshAdapter();
        }
    }

    private void delPost() {
        // Deletion asks for confirmation first. On success, other screens get the deleted id
        // through EventBus and this screen closes. A failure reply shows the server's info text.
        MyDialogManager.getI().showWithClickDialog(this, "是否确认删除", new MyDialogManager.OnSure() {
            @Override
            public void sure() {
                RequestParams params = new RequestParams();
                params.put("token", SharedPreferUtil.getInstance().getUserToken());
                params.put("tokenId", SharedPreferUtil.getInstance().getUserTokenId());
                params.put("id", SharedPreferUtil.getInstance().getUserId());
                params.put("neighId", neighBourId);
                HttpApi2.getInstance().postDelPost(mActivity, params, new WawuHttpClient.ResponseListener() {
                    @Override
                    public void onOK(Object object) {
                        try {
                            JSONObject jsonobject = new JSONObject(object.toString());
                            boolean success = jsonobject.getBoolean("success");
                            if (success) {
                                EventBus.getDefault().post(EBUtil.getDelPostIntent(neighBourId));
                                finish();
                            } else {
                                ToastUtil.show(jsonobject.getString("info"));
                            }
                        } catch (JSONException e) {
                        }
                    }

                    @Override
                    public void onNg(String errMsg) {

                    }
                });
            }
        });
    }

    /**
     * Builds the media area. A non-empty videoPath takes priority and shows a preview that opens
     * in a browser. Otherwise pic is a comma-separated list whose currentPosition entry is shown
     * large, with a thumbnail strip when there is more than one picture. A thumbnail tap sets
     * currentPosition and calls this method again to rebuild the area.
     */
    private void initPicShow(final String pic, final String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            iv_video_icon.setVisibility(View.GONE);
            // The strip is cleared first because every thumbnail tap re-enters this method.
            // Without the clear, thumbnails would pile up.
            ll_images.removeAllViews();
            if (!TextUtils.isEmpty(pic)) {
                final String[] pics = pic.split(",");
                miv_big.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = miv_big.getLayoutParams();
                // The pager gets every picture and uses currentPosition as its start index. For
                // pic "a,b,c" after a tap on the second thumbnail, it opens on index 1.
                miv_big.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(pic)) {
                            ArrayList<String> urls = new ArrayList<String>();
                            String[] pics = pic.split(",");
                            for (int i = 0; i < pics.length; i++) {
                                urls.add("http://img.homeapp.example/home/images/" + pics[i] + "@640w_75Q.jpg");
                            }
                            Intent intent = new Intent(NeighDetialActivity.this, ImagePagerActivity.class);
                            intent.putExtra("image_urls", urls);
                            intent.putExtra("image_index", currentPosition);
                            startActivity(intent);
                        }
                    }
                });
                if (params != null) {
                    // The large picture's height becomes a third of the screen height, for example
                    // 640 on a 1920-pixel screen. The params object is changed in place.
                    params.height = Tools.getScreenHeight(this) / 3;
                }
                // With a single picture there are no thumbnails, so currentPosition stays 0.
                if (pics.length == 1) {
                    ImageLoaderUtil.getInstance().displayNoLodingPic("http://img.homeapp.example/home/images/" + pics[currentPosition] + "@75Q.jpg", miv_big);
                } else {
                    for (int i = 0; i < pics.length; i++) {
                        if (i == 0) {
                            // The large picture is loaded once, on the first pass, and shows
                            // pics[currentPosition], not pics[0].
                            ImageLoaderUtil.getInstance().displayNoLodingPic("http://img.homeapp.example/home/images/" + pics[currentPosition] + "@75Q.jpg", miv_big);
                        }
                        ImageView imageView = new ImageView(this);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        LinearLayout.LayoutParams vp =
                                new LinearLayout.LayoutParams((int) (50 * bili), (int) (50 * bili));
                        // 此处的5代表它的上下左右之间的空隙大小
                        vp.setMargins(5, 5, 5, 5);
                        imageView.setLayoutParams(vp);
                        ImageLoaderUtil.getInstance().displayNoLodingPic("http://img.homeapp.example/home/images/" + pics[i] + "@75Q.jpg", imageView);
                        // The tag carries the loop index so the shared click code knows which
                        // picture was tapped.
                        imageView.setTag(i);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                currentPosition = (int) v.getTag();
                                initPicShow(pic, videoPath);
                            }
                        });
                        // The selected thumbnail is darkened with a multiply filter. Every rebuild
                        // creates fresh views, so the other thumbnails have no filter.
                        if (i == currentPosition) {
                            imageView.setColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY);
                        }
                        ll_images.addView(imageView);
                    }
                }
            } else {
                miv_big.setVisibility(View.GONE);
            }
        } else {
            iv_video_icon.setVisibility(View.VISIBLE);
            miv_big.setVisibility(View.VISIBLE);
            miv_big.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the playback link and the preview image are built by adding fixed
                    // suffixes to videoPath.
                    Tools.toBrowser(NeighDetialActivity.this, videoPath + ".mp4.mp4");
                }
            });
            ImageLoaderUtil.getInstance().displayNoLodingPic(videoPath + ".jpg", miv_big);
        }
    }

    /**
     * Handles the two views the binder wires up. Add-reply opens the comment bar, or login for a
     * logged-out user. Publish sends non-empty text as a top-level comment.
     */
    @OnClick({R.id.PublishTv, R.id.tv_add_replay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_replay:
                if (Tools.isLogin()) {
                    openInput();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.PublishTv:
                String content = et_content.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show("内容不能为空");
                } else {
                    //调取评论接口
                    closeInput();
                    // false, 0 and "" mark a top-level comment with no reply target.
                    comment(content, false, 0, "");
                }
                break;
        }
    }

    /**
     * @param content        输入框输入内容
     * @param isComment      是否是回复
     * @param replyUserId    回复用户的userid
     * @param replayUserName 回复用户的用户名
     */
    public void comment(final String content, final boolean isComment, final int replyUserId, final String replayUserName) {
        // Posts a comment. On success it builds the CommentBean locally from the reply's id and
        // the stored user data, appends it and raises commentNum instead of reloading.
        RequestParams params = new RequestParams();
        params.put("referId", neighBourId);

        try {
            // 编码
            params.put("content", URLEncoder.encode(content, "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            ToastUtil.show("内容不合法请重新输入");
            return;
        }
        // replyUserId is sent only when the comment is a reply.
        if (isComment) {
            params.put("replyUserId", replyUserId);
        }
        params.put("userId", mSp.getUserId());
        params.put("tokenId", mSp.getUserTokenId());
        params.put("token", mSp.getUserToken());
        params.put("neighUserId", neighUserId);
        HttpApi2.getInstance().postComment(mActivity, params, new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                try {
                    JSONObject json = new JSONObject(object.toString());
                    boolean success = json.getBoolean("success");
                    if (success) {
                        ToastUtil.show("评论成功");
                        CommentBean comment = new CommentBean();
                        comment.setId(json.getInt("id"));
                        comment.setReferId(neighBourId);
                        comment.setUserId(mSp.getUserId());
                        comment.setUserName(mSp.getUserName());
                        comment.setUserPic(mSp.getUserPic());
                        try {
                            // The local copy keeps the content in the same encoded form that was
                            // sent.
                            comment.setContent(URLEncoder.encode(content, "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        if (isComment) {
                            comment.setReplyUserId(replyUserId);
                            comment.setReferName(replayUserName);
                        } else {
                            comment.setReplyUserId(0);
                            comment.setReferName("");
                        }
                        // New comments go at the end of datas, after any loaded pages.
                        datas.add(comment);
                        // Other screens receive the new comment together with the post id.
                        EventBus.getDefault().post(EBUtil.getCommentIntent(comment, neighBourId));
                        commentNum++;
                        tv_Num_Replay.setText(String.valueOf(commentNum));
                        tv_num_replay.setText(String.valueOf("评论  " + commentNum));
                        refreshAdapter();
                    } else {
                        ToastUtil.show(json.getString("info"));
                    }
                } catch (JSONException e) {

                }
            }

            @Override
            public void onNg(String errMsg) {
                ToastUtil.show(errMsg);
            }
        });
    }

    /**
     * Shows the comment bar and moves focus and the soft keyboard to the text box. The focusable
     * flags are set first because requestFocus does nothing on a view that cannot take focus.
     */
    public void openInput() {
        ll_comment.setVisibility(View.VISIBLE);
        et_content.setFocusable(true);
        et_content.setFocusableInTouchMode(true);
        et_content.requestFocus();
        Tools.openInput(et_content);
    }

    /**
     * Clears any draft and hides the bar and the keyboard. This also runs on every scroll state
     * change, so scrolling the list discards unsent text.
     */
    private void closeInput() {
        et_content.setText("");
        ll_comment.setVisibility(View.GONE);
        Tools.closeInput(et_content);
    }
}
