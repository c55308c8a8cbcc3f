/*
 * Shows one day of a site order: an evaluation with a star rating, the day's work items with up to
 * three photos, a remark with a photo grid, the thumbs-up count and a board of questions with
 * nested replies. onCreateView reads the day, order and foreman from the arguments, binds the
 * views and calls initData. initData wires both adapters and starts getData, which stores the
 * server's day in mDayData and hands it to fillData for rendering. check, detail and zan read
 * mDayData, so they rely on a load having succeeded. A successful question or reply post runs
 * getData again to refresh the whole page, and one mReplyDialog field is shared by every compose
 * action.
 */
package com.welleno.wawu.site.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welleno.wawu.R;
import com.welleno.wawu.activity.ImagePagerActivity;
import com.welleno.wawu.bean.BeanBase;
import com.welleno.wawu.bean.ReplayBean;
import com.welleno.wawu.bean.ZanBean;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.site.activity.AcceptanceActivity;
import com.welleno.wawu.site.activity.WorkDetailActivity;
import com.welleno.wawu.site.adapter.CommitAdapter;
import com.welleno.wawu.site.adapter.ImgExtraAdapter;
import com.welleno.wawu.site.bean.BeanOrderDayDetails;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.LogUtil;
import com.welleno.wawu.utils.NewUtils;
import com.welleno.wawu.utils.ToastUtil;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.CircleImageView;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.ScrollAbleFragment;
import com.welleno.wawu.view.WawuGridView;
import com.welleno.wawu.view.WawuListView;
import com.welleno.wawu.view.dialog.ReplyDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own item-click listener for both the photo grid and the question list. It is
 * also CommitAdapter's listener for replies to nested entries, and getScrollableView hands its
 * ScrollView to ScrollAbleFragment.
 */
public class NewSiteFragment extends ScrollAbleFragment implements AdapterView.OnItemClickListener,
        CommitAdapter.OnReplayListener {

    /**
     * These keys are read in onCreateView, where the foreman id and name are read with literal
     * strings equal to these constants. Changing a constant alone therefore changes nothing that
     * is read.
     */
    public static final String KEY_DAY = "day";
    public static final String KEY_FOREMAN_ID = "foremanId";
    public static final String KEY_FOREMAN_NAME = "foremanName";
    public static final String KEY_ORDER_ID = "orderId";

    @Bind(R.id.multi_state_view)
    MultiStateView mMultiStateView;

    @Bind(R.id.scroll_content)
    ScrollView mScrollView;

    /**
     * 评论
     */
    @Bind(R.id.rl_pro_commit)
    View mRlProCommit;

    @Bind(R.id.img_user)
    CircleImageView mImgUser;

    @Bind(R.id.tv_project_name)
    TextView mTvProName;

    @Bind(R.id.tv_project_time)
    TextView mTvProTime;

    @Bind(R.id.tv_star)
    TextView mTvStar;

    @Bind(R.id.rate_bar)
    RatingBar mRateBar;

    @Bind(R.id.tv_commit)
    TextView mTvCommit;

    /**
     * 日期
     */
    @Bind(R.id.tv_cur_date)
    TextView mTvDate;

    /**
     * 验收按钮
     */
    @Bind(R.id.btn_check)
    View mBtnCheck;


    @Bind(R.id.tv_work_content)
    TextView mTvWorkContent;

    @Bind(R.id.tv_work_num)
    TextView mTvWorkNum;

    @Bind(R.id.tv_work_state)
    TextView mTvWorkState;


    @Bind(R.id.img_work1)
    ImageView mImgWork1;

    @Bind(R.id.img_work2)
    ImageView mImgWork2;

    @Bind(R.id.img_work3)
    ImageView mImgWork3;


    /**
     * 备注
     */
    @Bind(R.id.tv_mark)
    TextView mTvRemark;

    @Bind(R.id.tv_extra)
    View extra;


    @Bind(R.id.grid_extra)
    WawuGridView mGridExtra;


    /**
     * 点赞次数
     */
    @Bind(R.id.tv_zan_num)
    TextView mTvZanNum;

    /**
     * 留言列表
     */
    @Bind(R.id.ll_commit)
    View mViewCommit;

    @Bind(R.id.listview_commit)
    WawuListView mListCommit;


    /**
     * mOrderId and mDay come from the arguments and go out with requests. mDay also selects the
     * stage code sent with questions and the star label.
     */
    private int mOrderId;
    private int mDay;
    private int foremanId;
    private String foremanName;
    /**
     * isZan mirrors whether this day is thumbed up. fillData sets it from the server, and doZan
     * changes it only after a successful response.
     */
    private boolean isZan = false;

    private ImgExtraAdapter mGridAdapter; //额外信息图片
    private CommitAdapter mListAdapter; //留言板

    /**
     * mDayData stays null until the first successful getData and is replaced on each reload. A
     * response without a day sets it back to null.
     */
    private BeanOrderDayDetails.DayData mDayData;

    /**
     * The single reply dialog is shared by sendCommit, onItemClick and onReplay. The success
     * callbacks dismiss whichever dialog is current when the response arrives.
     */
    private ReplyDialog mReplyDialog;

    public NewSiteFragment() {
    }

    /**
     * Creates the fragment without arguments. Unless the caller sets a Bundle before onCreateView,
     * the argument block is skipped and mDay and mOrderId stay 0.
     */
    public static NewSiteFragment newInstance() {
        NewSiteFragment fragment = new NewSiteFragment();
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Missing keys default to 0 for the ids and the day, and to an empty foreman name.
            int day = getArguments().getInt(KEY_DAY, 0);
            int orderId = getArguments().getInt(KEY_ORDER_ID, 0);
            foremanId = getArguments().getInt("foremanId", 0);
            foremanName = getArguments().getString("foremanName", "");
            setValue(day, orderId);
        }

        // With a null parent, the layout_ attributes on the XML root are not applied against
        // container.
        View view = inflater.inflate(R.layout.fragment_new_site, null, false);
        // Binding must come before initData, which uses mGridExtra and mListCommit, and through
        // getData also mMultiStateView.
        ButterKnife.bind(this, view);

        initData();

        return view;
    }

    private void initData() {
        mGridExtra.setOnItemClickListener(this);
        // The adapters are created before getData, so the response callback always has them ready
        // to fill.
        mGridAdapter = new ImgExtraAdapter(mActivity);
        mGridExtra.setAdapter(mGridAdapter);

        // Both views send taps to the same onItemClick, which tells them apart by parent.
        mListCommit.setOnItemClickListener(this);
        mListAdapter = new CommitAdapter(mActivity);
        mListAdapter.setOnReplayListener(this); //回复事件监听
        mListCommit.setAdapter(mListAdapter);


        getData();
    }

    private void setValue(int day, int orderId) {
        this.mDay = day;
        this.mOrderId = orderId;
    }

    //验收
    @OnClick(R.id.btn_check)
    void check() {
        // The acceptance screen opens only when the login check passes. orderItemId and type are
        // read from the loaded day, and fillData enables this button only when isLastDay is true.
        if (Tools.isLoginWithToLogin(mActivity)) {
            Intent checkIntent = new Intent(mActivity, AcceptanceActivity.class);
            checkIntent.putExtra("orderId", mOrderId);
            checkIntent.putExtra("orderItemId", mDayData.getOrderItemId());
            checkIntent.putExtra("type", mDayData.getType());
            startActivity(checkIntent);
        }
    }


    //工作详情
    @OnClick(R.id.rl_works)
    void detail() {
        WorkDetailActivity.go(mActivity, mDayData);
    }


    //点赞
    @OnClick(R.id.tv_zan)
    void zan() {
        // A thumbed-up day sends an unlike; otherwise a like is sent.
        if (isZan) {
            doZan(false);
        } else {
            doZan(true);
        }

    }

    /**
     * Both directions use the same zanSite call, which takes only the day id and user id. isTozan
     * decides only which icon and isZan value to apply afterwards, and the displayed count always
     * comes from the response's getThumbUp.
     */
    private void doZan(final boolean isTozan) {
        //测试时登录不会失败，不会跳转登录Activity
        if (Constants.IS_TEST_DEBUG || Tools.isLoginWithToLogin(getActivity())) {

            int userId = mSp.getUserId();
            // In IS_TEST_DEBUG mode the stored user id is replaced by a fixed one.
            if (Constants.IS_TEST_DEBUG) {
                userId = 8;
            }
            mHttpApi.zanSite(mActivity, mDayData.getId(), userId, new WawuHttpClient.ResponseListener() {
                @Override
                public void onOK(Object object) {
                    ZanBean bean = (ZanBean) object;
                    Drawable drawable;
                    if (isTozan) {
                        LogUtil.e("NewSiteFragment", "点赞");
                        isZan = true;
                        drawable = getResources().getDrawable(R.drawable.ic_zan_on);
                    } else {
                        LogUtil.e("NewSiteFragment", "取消点赞");
                        isZan = false;
                        drawable = getResources().getDrawable(R.drawable.ic_zan_off);
                    }
                    mTvZanNum.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    mTvZanNum.setText(String.valueOf(bean.getThumbUp()));

                }

                @Override
                public void onNg(String errMsg) {
                    if (isTozan) {
                        ToastUtil.show("点赞失败，请重试");
                    } else {
                        ToastUtil.show("取消点赞失败，请重试");
                    }
                }
            });
        }
    }

    //发表
    @OnClick(R.id.tv_send_box)
    void sendCommit() {
        if (mReplyDialog != null) {
            mReplyDialog = null;
        }
        mReplyDialog = new ReplyDialog(mActivity, new ReplyDialog.OnSendListener() {
            @Override
            public void send(String content) {
                if (!Tools.isLoginWithToLogin(mActivity)) {
                    return;
                }

                // Maps mDay to a stage code: days 1–9 give 1, 10–22 give 2, 23–38 give 3 and 39–45
                // give 4. For example, mDay 15 sends 2. Any other day, including 0 when no
                // arguments were given, keeps the default of 1.
                int state = 1;
                int day = mDay;
                if (day >= 1 && day <= 9) {
                    state = 1; //水电
                } else if (day >= 10 && day <= 22) {
                    state = 2; // 泥水
                } else if (day >= 23 && day <= 38) {
                    state = 3; // 油漆
                } else if (day >= 39 && day <= 45) {
                    state = 4; // 竣工
                }


                // Posts the question with the stored user id and token pair, the order, stage,
                // foreman and day. On success the dialog closes and getData reloads, so the new
                // entry shows in the list. A failure leaves the dialog open for another try.
                mHttpApi.sendProblem(mActivity, mSp.getUserId(), mSp.getUserTokenId(), mSp.getUserToken(), mOrderId,
                        state, content, foremanId, foremanName, mDay, new WawuHttpClient.ResponseListener() {
                            @Override
                            public void onOK(Object object) {
                                BeanBase bean = (BeanBase) object;
                                if (bean.isSuccess()) {
                                    ToastUtil.show("问题发布成功");
                                    mReplyDialog.dismiss();
                                    getData();
                                } else {
                                    ToastUtil.show("问题发布失败，请重试");
                                }
                            }

                            @Override
                            public void onNg(String errMsg) {
                                ToastUtil.show("问题发布失败，请重试");
                            }
                        });

            }
        });
        mReplyDialog.show();

    }


    @Override
    public View getScrollableView() {
        return mScrollView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // A grid tap opens the image pager over the full list of remark photo URLs, starting at
        // the tapped index.
        if (parent == mGridExtra) {
            Intent intent = new Intent(getContext(), ImagePagerActivity.class);
            ArrayList<String> lists = (ArrayList) mGridAdapter.getData();
            intent.putExtra("image_urls", lists);
            intent.putExtra("image_index", position);
            mActivity.startActivity(intent);

        } else {
            // Any other parent is the question list. A tap starts a reply to that question,
            // addressed to its author id. The item is looked up by position only when send runs.
            LogUtil.e("NewSiteFragment", "item " + position);

            if (mReplyDialog != null) {
                mReplyDialog = null;
            }
            mReplyDialog = new ReplyDialog(mActivity, new ReplyDialog.OnSendListener() {
                @Override
                public void send(String content) {
                    BeanOrderDayDetails.ProblemBean item = mListAdapter.getItem(position);
                    reply(content, item.getId(), item.getUserId());
                }
            });
            mReplyDialog.show();

        }
    }

    @Override
    public void onReplay(final int parentPos, final int chidPos) {
        LogUtil.e("NewSiteFragment", "parentPos " + parentPos + ",chidPos:" + chidPos);

        if (mReplyDialog != null) {
            mReplyDialog = null;
        }
        mReplyDialog = new ReplyDialog(mActivity, new ReplyDialog.OnSendListener() {
            @Override
            public void send(String content) {
                BeanOrderDayDetails.ProblemBean item = mListAdapter.getItem(parentPos);
                if (item != null) {
                    List<ReplayBean> replayBeanList = item.getList();
                    if (!NewUtils.isListEmpty(replayBeanList)) {
                        int replyObjID = replayBeanList.get(chidPos).getObjId();
                        reply(content, item.getId(), replyObjID);
                    }
                }
            }
        });
        mReplyDialog.show();


    }

    //回复
    private void reply(String replyContent, int replyId, int objId) {
        // replyId is the question id and objId the addressee. A failed login check returns before
        // any request and leaves the dialog open.
        if (!Tools.isLoginWithToLogin(mActivity)) {
            return;
        }

        mHttpApi.reply(mActivity, mSp.getUserId(), mSp.getUserTokenId(), mSp.getUserToken(),
                replyContent, replyId, objId, new WawuHttpClient.ResponseListener() {
                    @Override
                    public void onOK(Object object) {
                        BeanBase bean = (BeanBase) object;
                        if (bean.isSuccess()) {
                            ToastUtil.show("回复发布成功");
                            mReplyDialog.dismiss();
                            getData();
                        } else {
                            ToastUtil.show("回复发布失败，请重试");
                        }
                    }

                    @Override
                    public void onNg(String errMsg) {
                        ToastUtil.show("回复发布失败，请重试");
                    }
                });
        mReplyDialog.dismiss();
    }


    /**
     * 执行网络请求
     */
    private void getData() {
        // The loading state shows first. Each response then ends in either the content or the
        // error state.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING); // 加载中

        int mUserId = mSp.getUserId();
        // In IS_TEST_DEBUG mode fixed order, day and user ids overwrite the fields. Because
        // mOrderId and mDay are fields, later question posts and star labels use these values too.
        if (Constants.IS_TEST_DEBUG) {
            mOrderId = 21;
            mDay = 2;
            mUserId = 8;
        }

        mHttpApi.postSiteOrderLiveDayDetails(mActivity, mOrderId, mDay, mUserId, new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                BeanOrderDayDetails bean = (BeanOrderDayDetails) object;
                mDayData = bean.getOrderWorkDay();
                // A response without a work day counts as no data. It shows the error state and
                // leaves the existing views as they were.
                if (null == mDayData) {
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR); //没有数据
                } else {
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    fillData();
                    // An empty question list hides the board but does not clear the adapter;
                    // resetData replaces the entries only when there are some.
                    if (NewUtils.isListEmpty(bean.getProblemList())) {
                        mViewCommit.setVisibility(View.GONE);
                        LogUtil.e("", "mViewCommit GONE");
                    } else {
                        mViewCommit.setVisibility(View.VISIBLE);
                        mListAdapter.resetData(bean.getProblemList());
                    }
                }


            }

            @Override
            public void onNg(String errMsg) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }


        });
    }


    /**
     * 设置数据
     */
    private void fillData() {

        // mDayData is non-null here, because getData calls fillData only after checking it.
        LogUtil.e("NewSiteFragment", mDayData.toString());

        //评论-------------------------------------
        BeanOrderDayDetails.DayData.EvaluationData info = mDayData.getEvaluation();
        if (info != null) {
            // Without an evaluation the whole rating block is hidden.
            mRlProCommit.setVisibility(View.VISIBLE);
            // Picks the star label from mDay: 1–9, 10–22, 23–38 and 39–45, the same stages as the
            // code sent with questions. For any other day the label keeps its previous text.
            if (mDay >= 1 && mDay <= 9) {
                mTvStar.setText("水电星级：");
            } else if (mDay >= 10 && mDay <= 22) {
                mTvStar.setText("泥水星级：");
            } else if (mDay >= 23 && mDay <= 38) {
                mTvStar.setText("油漆星级：");
            } else if (mDay >= 39 && mDay <= 45) {
                mTvStar.setText("竣工星级：");
            }

            // The project and user names are joined by a hyphen, so project A and user B show as
            // A-B.
            mTvProName.setText(info.getProjectName() + "-" + info.getUserName());
            mTvProTime.setText(Tools.subData(info.getCreatetime()));
            mTvCommit.setText(info.getContent());

            mRateBar.setRating(info.getStar());
            // The avatar URL is the fixed image prefix plus the stored file name. Work photos and
            // remark photos below are built the same way.
            ImageLoaderUtil.getInstance().display("http://img.example/app/images/" + info.getUserPic(), mImgUser);
        } else {
            mRlProCommit.setVisibility(View.GONE);
        }


        //个人施工 ---------------------------------------------------------------
        mTvDate.setText(mActivity.getResources().getString(R.string.work_date) + mDayData.getWorkDate());

        //当时是最后一天，即本工序的最后一天
        if (mDayData.isLastDay()) {
            mBtnCheck.setEnabled(true);
        } else {
            mBtnCheck.setEnabled(false);
        }

        mTvWorkContent.setText(mDayData.getWorkContent());
        //温馨提示，没有项目时
        if (NewUtils.isListEmpty(mDayData.getTempStandard())) {
            // With no items, all three thumbnails are set to GONE, so unlike the INVISIBLE slots
            // below they take no space.
            mTvWorkNum.setText("今日暂无工作任务");
            mImgWork1.setVisibility(View.GONE);
            mImgWork2.setVisibility(View.GONE);
            mImgWork3.setVisibility(View.GONE);
        } else {
            // An item counts as completed when its real photo name is non-empty. For example, four
            // items of which two have photos show two done out of four.
            int workcompleted = 0;

            int size = mDayData.getTempStandard().size();

            for (BeanOrderDayDetails.DayData.StandardsData item : mDayData.getTempStandard()) {
                if (!TextUtils.isEmpty(item.getRealPic())) {
                    workcompleted++;
                }
            }

            //温馨提示： 就是通过工作条数判断的
            mTvWorkNum.setText("已完成" + workcompleted + "项，共" + size + "项");

            // Thumbnails are filled from the third slot down to the first. Unused slots are set
            // INVISIBLE, which keeps their space, unlike GONE. An empty list never reaches this
            // branch because the case above handles it.
            if (size >= 3) {
                // Only the first three items get thumbnails; a fourth or later item is counted in
                // the summary but not shown.
                mImgWork3.setVisibility(View.VISIBLE);
                ImageLoaderUtil.getInstance().display("http://img.example/app/images/"
                        + mDayData.getTempStandard().get(2).getRealPic(), mImgWork3);
            } else {
                mImgWork3.setVisibility(View.INVISIBLE);
            }
            if (size >= 2) {
                mImgWork2.setVisibility(View.VISIBLE);
                ImageLoaderUtil.getInstance().display("http://img.example/app/images/"
                        + mDayData.getTempStandard().get(1).getRealPic(), mImgWork2);
            } else
                //占位
                mImgWork2.setVisibility(View.INVISIBLE);

            if (size >= 1) {
                mImgWork1.setVisibility(View.VISIBLE);
                ImageLoaderUtil.getInstance().display("http://img.example/app/images/"
                        + mDayData.getTempStandard().get(0).getRealPic(), mImgWork1);
            } else {
                mImgWork2.setVisibility(View.INVISIBLE);
                mImgWork3.setVisibility(View.INVISIBLE);
            }

        }

        mTvWorkState.setText(mDayData.getStateStr());


        //表示点赞状态
        Drawable drawable;
        // Any nonzero getIsThumbUp counts as thumbed up. The icon, count and isZan are reset from
        // the server on every reload.
        if (mDayData.getIsThumbUp() == 0) {
            isZan = false;
            drawable = getResources().getDrawable(R.drawable.ic_zan_off);
        } else {
            isZan = true;
            drawable = getResources().getDrawable(R.drawable.ic_zan_on);
        }
        mTvZanNum.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        mTvZanNum.setText(String.valueOf(mDayData.getThumbUp()));


        //备注-----------------------------------------------
        if (TextUtils.isEmpty(mDayData.getRemark())) {
            // An empty or null remark shows a placeholder word instead of blank text.
            mTvRemark.setText("无");
        } else {
            mTvRemark.setText(mDayData.getRemark());
        }


        // Without remark photos, both the grid and its extra label are hidden.
        if (TextUtils.isEmpty(mDayData.getRemarkPic())) {
            //图片为空，不显示
            mGridExtra.setVisibility(View.GONE);
            extra.setVisibility(View.GONE);
        } else {
            // Remark photos are a comma-separated list of file names. For example, a.jpg,b.jpg
            // becomes two prefixed URLs and two grid cells.
            String[] array = mDayData.getRemarkPic().split(",");
            // A value made only of commas, such as a single comma, splits into zero elements. In
            // that case the grid keeps its previous data and visibility.
            if (array != null && array.length > 0) {
                ArrayList<String> urls = new ArrayList<>();
                for (String content : array) {
                    content = "http://img.example/app/images/" + content;
                    urls.add(content);
                }
                mGridAdapter.resetData(urls);
                mGridExtra.setVisibility(View.VISIBLE);
                extra.setVisibility(View.VISIBLE);
            }
        }
    }


}
