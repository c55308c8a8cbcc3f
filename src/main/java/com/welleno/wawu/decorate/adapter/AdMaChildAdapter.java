/*
 * Binds parts-detail records to list rows, one record per row, showing each record's name, brand
 * name and detail text. The shared header layout is shown only on the first row, so the list reads
 * as one table under a single heading. getCount reports zero rows when the list is null.
 */
package com.welleno.wawu.decorate.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.adapter.CommonAdapter;
import com.welleno.wawu.bean.BeanPartsDetails;

import java.util.List;

public class AdMaChildAdapter extends CommonAdapter {

    /**
     * Records behind the rows. Only the reference is stored, so later changes to the caller's list
     * appear after the list view is refreshed.
     */
    private List<BeanPartsDetails.PartsDetailsData> mDatas;

    public AdMaChildAdapter(Context mContext, List<BeanPartsDetails.PartsDetailsData> datas) {
        super(mContext);
        mDatas = datas;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_ad_ma_child;
    }

    @Override
    public void getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final LinearLayout layout_head = holder.obtainView(convertView, R.id.layout_head);
        final TextView tv_project = holder.obtainView(convertView, R.id.tv_project);
        final TextView tv_brand = holder.obtainView(convertView, R.id.tv_brand);
        final TextView tv_description = holder.obtainView(convertView, R.id.tv_description);
        BeanPartsDetails.PartsDetailsData data = mDatas.get(position);
        // Rows are recycled, so header visibility is set in both branches. Without the else
        // branch, a reused first-row view would keep its header further down the list.
        if (position == 0) {
            layout_head.setVisibility(View.VISIBLE);
        } else {
            layout_head.setVisibility(View.GONE);
        }
        tv_project.setText(data.getName());
        tv_brand.setText(data.getBrandName());
        tv_description.setText(data.getDetailAccount());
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
