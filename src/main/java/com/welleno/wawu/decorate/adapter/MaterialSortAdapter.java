/*
 * Lists material category names so the user can pick one as a search term. Tapping a row puts that
 * name into the result intent as the "search" extra and sets RESULT_OK. It then finishes the
 * hosting activity. The name reaches a caller only if the host was started for a result.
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

import java.util.List;

/**
 * 材料分类搜索
 */
public class MaterialSortAdapter extends CommonAdapter {
    private List<BeanMaterialData> mDatas;
    private Activity mActivity;

    public MaterialSortAdapter(Activity activity, List<BeanMaterialData> datas) {
        super(activity);
        this.mActivity = activity;
        this.mDatas = datas;
    }


    @Override
    public int itemLayoutRes() {
        return R.layout.item_mate_sort;
    }

    @Override
    public void getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final TextView title = holder.obtainView(convertView, R.id.tv_title);
        View line = holder.obtainView(convertView, R.id.line);
        final BeanMaterialData data = mDatas.get(position);
        title.setText(data.getName());

        // The divider shows only under the last row. For example, with 5 items only position 4
        // shows it. Both branches set visibility because rows are recycled.
        if (position == mDatas.size() - 1) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }

        // The listener captures this row's final data, so a recycled row returns the name it
        // currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("search", data.getName());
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
