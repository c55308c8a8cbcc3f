/*
 * Shows hot search words as a list. Tapping a word returns it to the screen that started the
 * search, under the extra "search" with RESULT_OK, and closes the search page. The adapter holds
 * that Activity only to set the result and finish.
 */
package com.welleno.wawu.site.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.adapter.CommonAdapter;

import java.util.List;

/**
 * 工地搜索的热门搜索词。点选一个词即以 "search" 返回 RESULT_OK 并关闭搜索页。
 */
public class SiteSearchAdapter extends CommonAdapter {
    /**
     * Read through getCount, getItem and getView; a null list gives zero rows.
     */
    private List<String> mDatas;
    private Activity mActivity;

    public SiteSearchAdapter(Activity activity, List<String> datas) {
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
        // final, so the click listener below can capture it.
        final String search = mDatas.get(position);
        word.setText(search);
        // The listener is set again on every bind, so a recycled row returns its current word, not
        // the word it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("search", search);
                // The result must be set before finish, or the caller never receives the word.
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
        // Assumes a non-null list; the ListView calls this only for positions below getCount.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no own ids, so the position serves as one.
        return position;
    }
}
