/*
 * Shows a list of image address strings, one per item_plan_photo row, passing each string
 * unchanged to ImageLoaderUtil for display.
 */
package com.welleno.wawu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welleno.wawu.R;
import com.welleno.wawu.utils.ImageLoaderUtil;

import java.util.List;

/**
 * 方案图片适配器
 *
 */
public class PlanPhotoAdapter extends CommonAdapter {
    private List<String> mDatas;

    public PlanPhotoAdapter(Context context, List<String> list) {
        super(context);
        mDatas = list;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_plan_photo;
    }

    @Override
    public void getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        ImageView img = (ImageView) holder.obtainView(convertView, R.id.img);
        ImageLoaderUtil.getInstance().display(mDatas.get(position), img);
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem and getView index mDatas directly and only receive
        // positions below this count.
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
