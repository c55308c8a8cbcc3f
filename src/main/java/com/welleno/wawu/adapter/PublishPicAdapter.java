/*
 * Shows the pictures chosen for a new post as square tiles, each a quarter of the screen wide,
 * with one extra add-icon tile after them. The paths come from the shared ImageUtils.publish_pic
 * list, not from a list held here, so each refresh shows whatever that list holds at that moment.
 */
package com.welleno.wawu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welleno.wawu.R;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.ImageUtils;
import com.welleno.wawu.utils.LogUtil;
import com.welleno.wawu.utils.Tools;

/**
 * 发表内容，加载图片使用的adapter
 */
public class PublishPicAdapter extends BaseAdapter {

    private Context context;
    private int width;

    public PublishPicAdapter(Context context) {
        this.context = context;
        // The tile side is a quarter of the screen width; for example, 1080 px gives 270 px, and
        // integer division drops any remainder.
        width = Tools.getScreenWidth(context) / 4;
    }

    @Override
    public int getCount() {
        // The extra item is the trailing add tile, so an empty path list still yields one item.
        return ImageUtils.publish_pic.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.simple_imageview, null);
        ImageView iv_simple = (ImageView) view.findViewById(R.id.iv_simple);
        ViewGroup.LayoutParams layoutParams = iv_simple.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        // The position one past the last path is the add tile; for example, with 3 paths the count
        // is 4 and position 3 shows the icon.
        if (position == ImageUtils.publish_pic.size()) {
            iv_simple.setImageResource(R.mipmap.add_square);
        } else {
            String path = ImageUtils.publish_pic.get(position);
            LogUtil.e("path", "------------file://" + path);
            ImageLoaderUtil.getInstance().display("file://" + path, iv_simple);
        }
        return view;
    }
}
