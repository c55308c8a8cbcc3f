/*
 * Shows one user's profile header (name, area and avatar) above a paged list of that user's posts.
 * getData requests a page at startIndex for the user id from the intent. fillData then updates the
 * header, replaces the list on a first-page response or appends otherwise, and refreshes the
 * adapter. Pull-to-refresh resets the offset to 0, load-more advances it by pageSize, and a failed
 * load-more moves it back.
 */
package com.welleno.wawu.neighborhood;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.loopj.android.http.RequestParams;
import com.welleno.wawu.R;
import com.welleno.wawu.adapter.UserPostListAdapter;
import com.welleno.wawu.bean.NeighborDetialInfoBean;
import com.welleno.wawu.bean.UserHomePagerBean;
import com.welleno.wawu.bean.UserInfoBean;
import com.welleno.wawu.constant.HttpApi2;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.MyUtils;
import com.welleno.wawu.utils.ToastUtil;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.WawuHeadLayout;
import com.welleno.wawu.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户全部帖子
 */
public class UserAllPostActivity extends BaseActivity {

    @Bind(R.id.headLayout)
    WawuHeadLayout head_Layout;
    @Bind(R.id.id_xlv)
    XListView lv_pull;

    /**
     * Created once over datas; later changes to datas only need notifyDataSetChanged.
     */
    private UserPostListAdapter adapter;
    private List<NeighborDetialInfoBean> datas = new ArrayList<>();
    /**
     * Offset of the page most recently requested: 0, 10, 20 and so on with the page size of 10.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    /**
     * Stays -1 when the intent has no "UserId" extra; getData then sends no request.
     */
    private int mTaUserId;

    private ImageView iv_head;
    private TextView tv_place;
    private TextView tv_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTaUserId = getIntent().getIntExtra("UserId", -1);

        this.initUI();
    }

    private void initUI() {
        head_Layout.setMidTextView("详细资料");
        head_Layout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {

            @Override
            public void clickHead(int code) {
                finish();
            }
        });
        head_Layout.setHeadClickListener(true, false, false);


        //addHeadView
        View mHeadView = getLayoutInflater().inflate(R.layout.activity_user_all_post_headview, null);
        iv_head = (ImageView) mHeadView.findViewById(R.id.iv_head);
        tv_place = (TextView) mHeadView.findViewById(R.id.tv_place);
        tv_name = (TextView) mHeadView.findViewById(R.id.tv_name);

        // The header is added before refreshAdapter attaches the adapter below.
        lv_pull.addHeaderView(mHeadView);


        lv_pull.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                startIndex = 0;
                getData();
            }

            @Override
            public void onLoadMore() {
                // For example, after the first page, load-more moves the offset from 0 to 10.
                startIndex += pageSize;
                getData();
            }
        });

        MyUtils.addImgLoadControl(lv_pull);
        this.refreshAdapter();
        getData();
    }

    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new UserPostListAdapter(this, datas);
            lv_pull.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int layoutRes() {
        return R.layout.common_refresh;
    }

    public void getData() {
        if (-1 != mTaUserId) {
            // The offset is captured at send time, so the callbacks see the offset this request
            // used even if a refresh changes startIndex first.
            final int requestIndex = startIndex;
            RequestParams params = new RequestParams();
            params.put("startIndex", requestIndex);
            params.put("pageSize", pageSize);
            params.put("userId", mTaUserId);
            HttpApi2.getInstance().postUserAllPost(mActivity, params,
                    new WawuHttpClient.ResponseListener() {

                        @Override
                        public void onOK(Object object) {
                            UserHomePagerBean bean = (UserHomePagerBean) object;
                            // A null response is ignored, leaving the header and list unchanged.
                            if (null != bean) {
                                fillData(bean, requestIndex);
                            }
                        }

                        @Override
                        public void onNg(String errMsg) {
                            // The offset moves back only for a failed later page that is still the
                            // latest request. For example, a failure at 20 resets it to 10, so the
                            // next load-more asks for 20 again. A failed first page leaves it at
                            // 0.
                            if (requestIndex > 0 && startIndex == requestIndex) {
                                startIndex = requestIndex - pageSize;
                            }
                            ToastUtil.show(errMsg);
                        }
                    });
        }

    }

    private void fillData(UserHomePagerBean bean, int requestIndex) {
        UserInfoBean uib = bean.getUserInfo();

        // The header is rewritten from every page response, not only the first.
        tv_name.setText(uib.getName());
        tv_place.setText(uib.getAreaTitle());

        ImageLoaderUtil.getInstance().display(
                "http://img.host.example/app/images/" + uib.getPic() + "@200w_200h_1e_1c_75Q.jpg", iv_head);

        List<NeighborDetialInfoBean> list = bean.getList();
        // A short page, such as 7 items with a pageSize of 10, leads to a call to
        // Tools.setXListView; a full page skips it.
        if (list.size() < pageSize) {
            Tools.setXListView(lv_pull, true, false);
        }

        // Only a response for offset 0 clears the old posts, so a refresh replaces the list and
        // load-more appends to it.
        if (requestIndex == 0) {
            datas.clear();
        }

        datas.addAll(list);

        refreshAdapter();
    }

}
