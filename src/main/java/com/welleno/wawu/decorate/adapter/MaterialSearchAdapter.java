/*
 * Binds a caller-owned brand list to single-word rows and turns a tap on a row into the result of
 * the hosting activity. The list is kept by reference, so the caller's later changes appear after
 * notifyDataSetChanged. getCount reports 0 for a null list, while getItem and getView index the
 * list directly.
 */
package com.welleno.wawu.decorate.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.adapter.CommonAdapter;
import com.welleno.wawu.bean.BeanMaterialData;
import com.welleno.wawu.decorate.activity.MaterialActivity;

import java.util.List;

/**
 * 主材搜索的材料品牌。点选一个品牌即以 MaterialActivity.KEY 返回其名称（RESULT_OK）并关闭搜索页。
 */
public class MaterialSearchAdapter extends CommonAdapter {
    private List<BeanMaterialData> mDatas;
    private Activity mActivity;

    public MaterialSearchAdapter(Activity activity, List<BeanMaterialData> datas) {
        super(activity);
        this.mActivity = activity;
        this.mDatas = datas;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_search_hot;
    }

    @Override
    public void getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView word = holder.obtainView(convertView, R.id.tv_word);
        // Captured as final so the listener built below returns this row's name as bound now.
        final String search = mDatas.get(position).getName();
        word.setText(search);
        // A new listener replaces the old one on every bind, so a recycled row always returns the
        // name of the row it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(MaterialActivity.KEY, search);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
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
