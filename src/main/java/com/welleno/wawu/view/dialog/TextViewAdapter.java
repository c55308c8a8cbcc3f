/*
 * Feeds a list of SearchData rows to a list view. It reuses the recycled row view when one is
 * passed in and binds only the name text. Each bind attaches a fresh click listener that captures
 * that row's position and data, so a recycled view always reports the item it currently shows.
 */
package com.welleno.wawu.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.bean.SearchData;

import java.util.List;

/**
 * The choices of the picture filter sheets, one name per row; a tap passes the row's position,
 * name and id to the listener.
 */
public class TextViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<SearchData> mList;
    private OnPicItemClickListener mListener;

    public TextViewAdapter(Context context, List<SearchData> list, OnPicItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as no rows, so the list view shows nothing instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public SearchData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Falls back to the parent's context when the adapter was built with a null context.
            // Inflating with the parent but attachToRoot false gives correct layout params without
            // adding the view to the parent.
            convertView = LayoutInflater.from(mContext == null ? parent.getContext() : mContext)
                    .inflate(R.layout.item_view_text, parent, false);
        }
        final SearchData data = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_text)).setText(data.getName());
        // The listener is set on every bind, not only on inflate, because a recycled view would
        // otherwise keep the listener of the row it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onOperItemClick(position, data.getName(), data.getId());
                }
            }
        });
        return convertView;
    }
}
