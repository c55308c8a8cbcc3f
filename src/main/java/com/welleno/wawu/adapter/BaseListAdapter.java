package com.welleno.wawu.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter over a list of T that stays null until first filled. Every mutator refreshes
 * through the activity's UI thread, because notifyDataSetChanged must run there.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    /**
     * The Data.
     */
    private List<T> mData;

    /**
     * The Inflater.
     */
    private LayoutInflater mInflater;

    private Activity mContext;

    /**
     * Instantiates a new base list adapter.
     * 实例化一个新的列表适配器。
     *
     * @param context the context
     */
    public BaseListAdapter(Activity context) {
        super();
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Gets inflater.
     * 获得充气
     *
     * @return the inflater
     */
    public LayoutInflater getInflater() {
        return mInflater;
    }

    /**
     * Gets data.
     * 得到的数据
     *
     * @return the data
     */
    public List<T> getData() {
        return mData;
    }

    /**
     * Gets context.
     * 获取上下文
     *
     * @return the context
     */
    public Activity getContext() {
        return mContext;
    }

    /**
     * Reset data.
     * 重置数据
     *
     * @param mData the m data
     */
    public void resetData(List<T> mData) {
        // The passed list is kept by reference, so the caller's later changes to it show up here.
        // Passing null makes the adapter empty.
        this.mData = mData;
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Add data.
     *
     * @param mData the m data
     */
    public void addData(List<T> mData) {
        // The list is created on first use, so appending works before any resetData call.
        if (this.mData == null) {
            this.mData = new ArrayList<T>();
        }
        // Null or empty input adds nothing but still triggers a refresh.
        if (mData != null && mData.size() > 0) {
            this.mData.addAll(mData);
        }
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Replace item.
     * 替换项目
     *
     * @param pos  the pos
     * @param item the item
     */
    public void replaceItem(int pos, T item) {
        // A null item or negative position does nothing. A position past the end leaves the list
        // unchanged but still refreshes.
        if (mData != null && pos >= 0) {
            if (item != null) {
                if (mData.size() > pos) {
                    // Removing and then inserting at the same index keeps the other rows in place.
                    mData.remove(pos);
                    mData.add(pos, item);
                }
                mContext.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Add item.
     *
     * @param item the item
     */
    public void addItem(T item) {
        if (mData == null) {
            this.mData = new ArrayList<T>();
        }
        // Null items are not rejected here.
        mData.add(item);
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Remove item.
     *
     * @param pos the pos
     */
    public void removeItem(int pos) {
        if (mData != null && this.getCount() > pos) {
            mData.remove(pos);
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Gets count.
     * 获取数
     *
     * @return the count
     */
    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Gets item.
     * 拿到项目
     *
     * @param i the position
     * @return the item
     */
    @Override
    public T getItem(int i) {
        // Out-of-range positions return null instead of throwing.
        return i >= 0 && i < getListSize(mData) && mData != null && mData.size() != 0 ? mData.get(i) : null;
    }

    /**
     * Gets item id.
     * 获取项目id
     *
     * @param i the position
     * @return the item id
     */
    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * Get list size int.
     * 获取列表大小int
     *
     * @param list the list
     * @return the int
     */
    private int getListSize(List list) {
        return list == null ? 0 : list.size();
    }
}
