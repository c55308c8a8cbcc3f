package com.welleno.wawu.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter base: inflates itemLayoutRes() once per row and keeps the row's looked-up views in a
 * ViewHolder on its tag. Subclasses give the count and items and bind in
 * getView(position, convertView, parent, holder).
 */
public abstract class CommonAdapter extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;

    public CommonAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The layout of one row.
     */
    public abstract int itemLayoutRes();

    public abstract void getView(int position, View convertView, ViewGroup parent, ViewHolder holder);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(itemLayoutRes(), parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        getView(position, convertView, parent, holder);
        return convertView;
    }

    /**
     * Keeps the views of one row by id, so each is looked up once.
     */
    public static class ViewHolder {
        private final SparseArray<View> mViews = new SparseArray<>();

        @SuppressWarnings("unchecked")
        public <T extends View> T obtainView(View convertView, int id) {
            View view = mViews.get(id);
            if (view == null) {
                view = convertView.findViewById(id);
                mViews.put(id, view);
            }
            return (T) view;
        }
    }
}
