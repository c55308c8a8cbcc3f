/*
 * Lists the task options of a work day, showing each option's title and status, and up to four
 * square photos taken from a comma-separated image field. Rows reuse a Holder stored in the view
 * tag. Every bind gives the four images fresh layout params with the shared size and their left
 * margins, then fills or hides them.
 */
package com.welleno.wawu.site.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.adapter.BaseListAdapter;
import com.welleno.wawu.bean.WorkDayInfoBean;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.MyUtils;

public class TaskListAdapter extends BaseListAdapter<WorkDayInfoBean.OptionBean> {

    /**
     * Template holding the square thumbnail size, built once. Only its width and height are copied
     * into new params per image.
     */
    private LinearLayout.LayoutParams lp;

    private int margin;

    public TaskListAdapter(Activity activity) {
        super(activity);
        // Side = (screen width - 35dp) / 3; e.g. 1080px at density 3 gives (1080 - 105) / 3 =
        // 325px.
        int screenWidth = (int) (MyUtils.getScreenWidth(activity) - MyUtils
                .dipToPx(activity, 35.0F));
        screenWidth /= 3;
        lp = new LinearLayout.LayoutParams(screenWidth, screenWidth);

        // Gap placed before the second, third and fourth image.
        margin = (int) MyUtils.dipToPx(activity, 5.0F);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_task_list, parent, false);
            holder = new Holder();
            holder.imgs = convertView.findViewById(R.id.imgs);
            holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
            holder.img2 = (ImageView) convertView.findViewById(R.id.img2);
            holder.img3 = (ImageView) convertView.findViewById(R.id.img3);
            holder.img4 = (ImageView) convertView.findViewById(R.id.img4);

            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The first image has no left margin, so the gaps only fall between images.
        setLp(holder.img1, 0);
        setLp(holder.img2, margin);
        setLp(holder.img3, margin);
        setLp(holder.img4, margin);

        WorkDayInfoBean.OptionBean item = getItem(position);
        if (item != null) {
            holder.content.setText(Html.fromHtml("<font color=\"#969696\">内容</font> " + item.title));
            // With picture status on, the whole status line is grey and the photo strip can
            // appear. Otherwise only the label is grey and the strip is always hidden.
            if (item.isShowPicStatus()) {
                if (TextUtils.isEmpty(item.optionLogImg)) {
                    holder.imgs.setVisibility(View.GONE);
                } else {

                    holder.imgs.setVisibility(View.VISIBLE);

                    // Only the first four entries are displayed; any extra are ignored.
                    String[] imgs = item.optionLogImg.split(",");
                    displayImg(holder.img1, imgs, 1, 0);
                    displayImg(holder.img2, imgs, 2, 1);
                    displayImg(holder.img3, imgs, 3, 2);
                    displayImg(holder.img4, imgs, 4, 3);

                }

                holder.status.setText(Html.fromHtml("<font color=\"#969696\">状态  " + item.getText()
                        + "</font>"));
            } else {
                holder.imgs.setVisibility(View.GONE);
                holder.status.setText(Html.fromHtml("<font color=\"#969696\">状态</font> " + item.getText()));
            }

        }

        return convertView;
    }

    /**
     * i is the 1-based count needed for this slot and index its 0-based array position. For "a,b",
     * slots 1 and 2 load images while slots 3 and 4 become INVISIBLE, keeping their space so the
     * row layout does not shift.
     */
    private void displayImg(ImageView valueet, String[] imgs, int i, int index) {
        if (imgs.length >= i) {
            valueet.setVisibility(View.VISIBLE);
            ImageLoaderUtil.getInstance().display("http://img.decor-site.example/app/images/" + imgs[index],
                    valueet);
        } else {
            valueet.setVisibility(View.INVISIBLE);
        }
    }

    private void setLp(ImageView valueet, int m) {
        // each image needs its own params, otherwise the margins overwrite each other
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(lp.width, lp.height);
        params.leftMargin = m;
        valueet.setLayoutParams(params);
        valueet.setBackgroundColor(Color.RED);
    }

    /**
     * imgs is the container for the four images, hidden as a whole when there are none to show.
     */
    private class Holder {
        View imgs;
        ImageView img1;
        ImageView img2;
        ImageView img3;
        ImageView img4;
        TextView content;
        TextView status;
    }

}
