/*
 * Shows each standard of a day's work as a numbered title with a standard image and text beside
 * the real image and text. The Holder fields are filled through Butter Knife by the companion
 * binder class. Tapping either image opens ImagePagerActivity on a two-image list, starting at the
 * image tapped.
 */
package com.welleno.wawu.site.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welleno.wawu.R;
import com.welleno.wawu.activity.ImagePagerActivity;
import com.welleno.wawu.adapter.BaseListAdapter;
import com.welleno.wawu.site.bean.BeanOrderDayDetails;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.NewUtils;

import java.util.ArrayList;

public class WorkDetailAdapter extends BaseListAdapter<BeanOrderDayDetails.DayData.StandardsData> {

    private int standerWidth;
    /**
     * One params object is applied to both images in every row, which works because both share the
     * same size.
     */
    private android.widget.LinearLayout.LayoutParams lp;

    public WorkDetailAdapter(Activity activity) {
        super(activity);
        // Example: a 1080px screen at density 3 gives 540px, then realWidth = 540 - 60 = 480px and
        // height = (int)(480 × 0.667) = 320px, roughly a 3:2 box.
        standerWidth = NewUtils.getScreenWidth(activity) / 2;
        int realWidth = (int) (standerWidth - NewUtils.dipToPx(activity, 20.0F));
        lp = new LinearLayout.LayoutParams(
                realWidth, (int) (realWidth * 0.667));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_work_detail, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.standerImg.setLayoutParams(lp);
        holder.realImg.setLayoutParams(lp);
        // FIT_XY stretches each picture to fill the fixed box regardless of its aspect ratio.
        holder.standerImg.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.realImg.setScaleType(ImageView.ScaleType.FIT_XY);

        final BeanOrderDayDetails.DayData.StandardsData item = getItem(position);
        if (item != null) {
            // The 1-based position is joined to the title with no separator: position 0 and title
            // "X" give "1X".
            holder.title.setText((position + 1) + item.getTitle());

            ImageLoaderUtil.getInstance().display(
                    "http://img.decor-site.example/app/images/" + item.getPic(), holder.standerImg);
            holder.standerText.setText(item.getContent());

            ImageLoaderUtil.getInstance().display(
                    "http://img.decor-site.example/app/images/" + item.getRealPic(), holder.realImg);
            holder.realText.setText(item.getRealContent());

            // The order here fixes the pager indices: 0 is the standard picture and 1 is the real
            // one, matching the image_index values below.
            final ArrayList<String> imgs = new ArrayList<>();
            imgs.add("http://img.decor-site.example/app/images/" + item.getPic());
            imgs.add("http://img.decor-site.example/app/images/" + item.getRealPic());

            // Listeners are recreated on every bind so a recycled row opens the pictures of its
            // current item.
            holder.standerImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), ImagePagerActivity.class);
                    intent.putExtra("image_urls", imgs);
                    intent.putExtra("image_index", 0);
                    getContext().startActivity(intent);
                }
            });
            holder.realImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), ImagePagerActivity.class);
                    intent.putExtra("image_urls", imgs);
                    intent.putExtra("image_index", 1);
                    getContext().startActivity(intent);
                }
            });

        }
        return convertView;
    }

    /**
     * Fields are package-visible so the generated binder can assign them.
     */
    class Holder {
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.stander_img)
        ImageView standerImg;
        @Bind(R.id.stander_text)
        TextView standerText;
        @Bind(R.id.real_img)
        ImageView realImg;
        @Bind(R.id.real_text)
        TextView realText;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
