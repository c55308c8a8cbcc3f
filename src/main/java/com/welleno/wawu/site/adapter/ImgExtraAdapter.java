/*
 * Shows a list of image URLs, one per row, each image sized to a third of the screen width less
 * 30dp, with a height of 0.8 times that width. The constructor builds one LayoutParams that every
 * row shares. getView reuses a Butter Knife Holder through the view tag and loads the URL with
 * ImageLoaderUtil.
 */
package com.welleno.wawu.site.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welleno.wawu.R;
import com.welleno.wawu.adapter.BaseListAdapter;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.NewUtils;

public class ImgExtraAdapter extends BaseListAdapter<String> {

    private LinearLayout.LayoutParams lp;

    public ImgExtraAdapter(Activity activity) {
        super(activity);
        // If the screen is 1080 wide and dipToPx gives 90 for 30dp, the width is (1080 - 90) / 3 =
        // 330 and the height is 264.
        int width = (int) ((NewUtils.getScreenWidth(activity) - NewUtils.dipToPx(activity, 30)) / 3f);
        lp = new LinearLayout.LayoutParams(width, (int) (width * 0.8f));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_img, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The same lp instance is applied to every row's image.
        holder.img.setLayoutParams(lp);
        String url = getItem(position);
        ImageLoaderUtil.getInstance().display(url, holder.img);
        return convertView;
    }

    class Holder {
        @Bind(R.id.img)
        ImageView img;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
