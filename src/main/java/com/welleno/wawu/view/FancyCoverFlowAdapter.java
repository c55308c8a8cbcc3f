package com.welleno.wawu.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of {@link FancyCoverFlow}: subclasses make the item views; the cover flow wraps each
 * one so it can wash it out, and hands the same item view back for reuse.
 */
public abstract class FancyCoverFlowAdapter extends BaseAdapter {

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        FancyCoverFlow.ItemWrapper wrapper = convertView instanceof FancyCoverFlow.ItemWrapper
                ? (FancyCoverFlow.ItemWrapper) convertView
                : new FancyCoverFlow.ItemWrapper(parent.getContext());
        View reusable = wrapper.getItem();
        View item = getCoverFlowItem(position, reusable, parent);
        if (item != reusable || wrapper.getLayoutParams() == null) {
            wrapper.setItem(item);
        }
        return wrapper;
    }

    /**
     * The view of an item; reusableView is the view made earlier for another item, or null.
     */
    public abstract View getCoverFlowItem(int position, View reusableView, ViewGroup parent);
}
