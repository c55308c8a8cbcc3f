package com.welleno.wawu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over a list of T: one row of itemLayoutRes() per item, bound in convert with the row's
 * ViewHolder. The list is the caller's; a null list gives no rows.
 */
public abstract class ABaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;

    public ABaseAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The layout of one row.
     */
    public abstract int itemLayoutRes();

    public abstract void convert(View convertView, ViewHolder holder, T t, int position);

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(itemLayoutRes(), parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convert(convertView, holder, getItem(position), position);
        return convertView;
    }
}
