/*
 * Shows the finished-case detail for one order. onCreate reads the order id from the intent and,
 * only when it is non-zero, sets up the views and requests the detail from the server. The
 * response callback switches the MultiStateView between content and error. On success, fillData
 * inflates a header with three staff avatars and names, the project name, the total price and a
 * picture carousel, adds it above the list and passes the detail rows to the adapter. mData holds
 * the last response, and the price click reads it later to build the page path. The retry button
 * in the error view repeats the request.
 */
package com.welleno.wawu.decorate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.welleno.wawu.R;
import com.welleno.wawu.activity.WebActivity;
import com.welleno.wawu.bean.BeanOrderCompleteDetail;
import com.welleno.wawu.decorate.adapter.CompleteCaseAdapter;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.MyUtils;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.CircleImageView;
import com.welleno.wawu.view.ImageCycleView;
import com.welleno.wawu.view.ImageCycleViewListener;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.WawuHeadLayout;
import com.welleno.wawu.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class CompleteCaseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra holding the order id; a missing extra reads as 0, which stops the screen from
     * loading.
     */
    public static final String KEY_ORDER_ID = "orderId";

    @Bind(R.id.headLayout)
    WawuHeadLayout mHeadLayout;
    @Bind(R.id.id_xlv)
    XListView mXListView;
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;

    private CompleteCaseAdapter mAdapter;

    private int mOrderId;
    /**
     * Detail from the last successful response; null until one arrives, and read again by onClick
     * to get the order id.
     */
    private BeanOrderCompleteDetail.CompleteDetail mData;

    /**
     * Full image addresses for the carousel, shared with its click callback so the pager opens the
     * same list at the tapped index.
     */
    private List<String> mPicUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrderId = getIntent().getIntExtra(KEY_ORDER_ID, 0);
        // With an id of 0, neither the header, the list nor the request is set up.
        if (mOrderId != 0) {
            initView();
            initData();
        }
    }

    private void initData() {
        mHttpApi.postCompleteCaseDetail(mActivity, mOrderId, new WawuHttpClient.ResponseListener() {

            @Override
            public void onOK(Object object) {
                // Content is shown first, then replaced by the error state if the body carries no
                // message.
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                BeanOrderCompleteDetail bean = (BeanOrderCompleteDetail) object;
                mData = bean.getMessage();
                if (mData == null) {
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                } else {
                    fillData();
                }
            }

            @Override
            public void onNg(String errMsg) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }
        });
    }

    private void fillData() {
        // Inflated with no parent; the list becomes its parent through addHeaderView below.
        View headView = getLayoutInflater().inflate(R.layout.site_complete_head, null);
        ImageCycleView icl = (ImageCycleView) headView.findViewById(R.id.id_icl);
        CircleImageView civ_designer = (CircleImageView) headView.findViewById(R.id.id_civ_designer);
        TextView tv_designer = (TextView) headView.findViewById(R.id.id_tv_designer);
        CircleImageView civ_super = (CircleImageView) headView.findViewById(R.id.id_civ_super);
        TextView tv_super = (TextView) headView.findViewById(R.id.id_tv_super);
        CircleImageView civ_master = (CircleImageView) headView.findViewById(R.id.id_civ_master);
        TextView tv_master = (TextView) headView.findViewById(R.id.id_tv_master);
        TextView tv_address = (TextView) headView.findViewById(R.id.id_address);
        tv_address.setOnClickListener(this);
        TextView tv_money = (TextView) headView.findViewById(R.id.id_money);
        tv_money.setOnClickListener(this);

        // Each avatar path from the response is appended to the same image base address before
        // loading.
        ImageLoaderUtil.getInstance().display("http://img.decor.example/images/" + mData.getDesignPic(),
                civ_designer);
        tv_designer.setText(mData.getDesignName());
        ImageLoaderUtil.getInstance().display("http://img.decor.example/images/" + mData.getReceipterPic(), civ_super);
        tv_super.setText(mData.getReceipterName());
        ImageLoaderUtil.getInstance().display("http://img.decor.example/images/" + mData.getExecutivePic(), civ_master);
        tv_master.setText(mData.getExecutiveName());

        tv_address.setText(mData.getProjectName());
        tv_money.setText("总价:" + mData.getSumMoney());

        // pic3d is a comma-separated list of image paths, so "a.jpg,b.jpg" becomes two full
        // addresses in that order; when it is empty the carousel gets no images and no listener.
        String pic3d = mData.getPic3d();
        // Cleared first so a repeated fill does not append to the previous response's images.
        mPicUrls.clear();
        if (!Tools.isEmpty(pic3d)) {
            String[] temp = pic3d.split(",");
            for (String url : temp) {
                mPicUrls.add("http://img.decor.example/images/" + url);
            }
            icl.setImageResources(mPicUrls, new ImageCycleViewListener() {
                @Override
                public void displayImage(String imageURL, ImageView imageView) {
                    ImageLoaderUtil.getInstance().display(imageURL, imageView);
                }

                @Override
                public void onImageClick(int position, View imageView) {
                    // Opens the image pager at the tapped index over the whole carousel list.
                    Tools.gotoImagePagerAct(mActivity, position, mPicUrls);
                }
            });
        }

        // On the first fill this runs before setAdapter, which older ListView versions require for
        // header views.
        mXListView.addHeaderView(headView);

        List<BeanOrderCompleteDetail.CompleteDetail.DetailData> list = mData.getList();
        // The first response creates the adapter around its list; later fills only call
        // notifyDataSetChanged.
        if (mAdapter == null) {
            mAdapter = new CompleteCaseAdapter(mActivity, list);
            mXListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        mHeadLayout.setMidTextView("完工案例");
        mHeadLayout.setHeadClickListener(true, false, false);
        mHeadLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int code) {
                // Any header click closes the screen, whatever code it reports.
                finish();
            }
        });
        Tools.setXListView(mXListView, false, false);
        MyUtils.addImgLoadControl(mXListView);
        // Loading is shown until the request callback sets content or error.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
    }

    @Override
    protected int layoutRes() {
        return R.layout.common_refresh;
    }

    @Override
    public void onClick(View v) {
        // Only the price view is handled: it opens a WebActivity with a title and a price-list
        // path built from the detail's id, while clicks from other views fall through the switch
        // and start nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.id_money:
                intent.setClass(mActivity, WebActivity.class);
                intent.putExtra("title", "价格清单");
                intent.putExtra("url",
                        String.format("/order/priceList?id=%1d", mData.getId()));
                startActivity(intent);
                break;
        }
    }
}
