/*
 * Lists finished decoration cases, one per row, using a site-list item layout in which only the
 * left card is bound. That card shows the cover image, design style, project name and total price.
 * The distance and stage labels from that layout are hidden. Tapping a row passes the case id to
 * the site-live screen's complete-case entry point.
 */
package com.welleno.wawu.decorate.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.adapter.CommonAdapter;
import com.welleno.wawu.bean.BeanOrderComplete;
import com.welleno.wawu.site.activity.SiteLiveActivity;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.RoundedImageView.RoundedImageView;

import java.util.List;

/**
 * 装修案例
 */
public class DecorateCaseAdapter extends CommonAdapter {
    private List<BeanOrderComplete.CaseData> mDatas;
    private int mImgWidth;
    private Context mContext;

    public DecorateCaseAdapter(Context mContext, List<BeanOrderComplete.CaseData> mDatas) {
        super(mContext);
        this.mContext = mContext;
        this.mDatas = mDatas;
        // Screen width minus 30 dp, halved. The image height is set to three quarters of this
        // value.
        mImgWidth = (Tools.getScreenWidth(mContext) - Tools.dp2px(mContext, 30)) / 2;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.tab_decorate_case_item;
    }

    @Override
    public void getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final RoundedImageView img_left = holder.obtainView(convertView, R.id.id_tab_site_item_img_left);
        final TextView distance_left = holder.obtainView(convertView, R.id.id_tab_site_item_distance_left);
        final TextView style_left = holder.obtainView(convertView, R.id.id_tab_site_item_style_left);
        final TextView area_left = holder.obtainView(convertView, R.id.id_tab_site_item_area_left);
        final TextView stage_left = holder.obtainView(convertView, R.id.id_tab_site_item_stage_left);
        final TextView sumMoney_left = holder.obtainView(convertView, R.id.id_tab_site_item_money_left);

        // Layout params are replaced on every bind, so each image keeps the 4:3 size computed once
        // in the constructor.
        img_left.setLayoutParams(new RelativeLayout.LayoutParams(mImgWidth, mImgWidth * 3 / 4));
        distance_left.setVisibility(View.GONE);
        stage_left.setVisibility(View.GONE);
        stage_left.setText("竣工阶段");
        final BeanOrderComplete.CaseData data = mDatas.get(position);
        style_left.setText(data.getDesignTypeStr());
        area_left.setText(data.getProjectName());
        // The money value is converted to a string and passed through the shared subString helper
        // before the currency sign is prefixed.
        sumMoney_left.setText("\u00a5 " + Tools.subString(String.valueOf(data.getMoney())));
        ImageLoaderUtil.getInstance().display("http://img.decor.example/app/images/" + data.getPicIndex(), img_left);
        // The listener is set on each bind and captures this row's final data, so a recycled row
        // opens the case it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SiteLiveActivity.goCompleteCase(mContext, data.getId());
            }
        });
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
