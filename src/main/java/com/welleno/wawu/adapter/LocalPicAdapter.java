/*
 * Shows the image paths held in the static list ImageUtils.local_pic as square thumbnails, each
 * with a checkbox tracking whether that path is in the static selection ImageUtils.current_pic.
 * The row count and each row's path both come straight from local_pic, and one shared click
 * listener adds or removes paths from current_pic.
 */
package com.welleno.wawu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.welleno.wawu.R;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.ImageUtils;
import com.welleno.wawu.utils.Tools;

public class LocalPicAdapter extends CommonAdapter {

    private int width;

    public LocalPicAdapter(Context context) {
        super(context);
        // Thumbnail side is a third of the reported screen width, e.g. 1080 gives 360.
        width = Tools.getScreenWidth(context) / 3;
    }

    @Override
    public Object getItem(int position) {
        // Always null; rows fetch their path from local_pic by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.simple_iv_chose_pic;
    }

    @Override
    public void getView(int position, View layoutView, ViewGroup viewGroup, ViewHolder holder) {
        ImageView iv_simple = (ImageView) holder.obtainView(layoutView, R.id.iv_simple);
        CheckBox cb_chose = (CheckBox) holder.obtainView(layoutView, R.id.cb_chose);
        final String path = ImageUtils.local_pic.get(position);

        // The check state is set on every bind so a reused row view cannot keep another path's
        // state.
        if (ImageUtils.current_pic.size() > 0 && ImageUtils.current_pic.contains(path)) {
            cb_chose.setChecked(true);
        } else {
            cb_chose.setChecked(false);
        }
        // The tag lets the shared listener know which path its checkbox stands for.
        cb_chose.setTag(path);
        cb_chose.setOnClickListener(choseOnClickListener);

        ViewGroup.LayoutParams layoutParams = iv_simple.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        ImageLoaderUtil.getInstance().display("file://" + path, iv_simple);

    }

    @Override
    public int getCount() {
        return ImageUtils.local_pic.size();
    }

    private View.OnClickListener choseOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            CheckBox cb_isChose = (CheckBox) view;
            String path = (String) view.getTag();
            // The checkbox has already toggled before onClick runs, so isChecked is the new state.
            if (cb_isChose.isChecked()) {
                cb_isChose.setChecked(true);
                ImageUtils.current_pic.add(path);
            } else {
                cb_isChose.setChecked(false);
                ImageUtils.current_pic.remove(path);
            }
        }
    };
}
