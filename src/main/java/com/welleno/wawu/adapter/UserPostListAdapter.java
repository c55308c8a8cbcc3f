/*
 * Fills one row for each of a user's posts with decoded text, area name, creation time, day and
 * month labels, comment and praise counts, and an optional picture grid. Tapping a row opens
 * NeighDetialActivity with the post's id passed under the NeighBourId extra.
 */
package com.welleno.wawu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.bean.NeighborDetialInfoBean;
import com.welleno.wawu.neighborhood.NeighDetialActivity;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.NineGridlayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户发表帖子列表适配器
 */
public class UserPostListAdapter extends ABaseAdapter {

    public UserPostListAdapter(Activity context, List datas) {
        super(context, datas);
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.activity_user_all_post_item;
    }

    @Override
    public void convert(View convertView, ViewHolder holder, Object o, int position) {
        // Declared final so the click listener set at the end can capture this row's bean.
        final NeighborDetialInfoBean bean = (NeighborDetialInfoBean) o;
        TextView tv_content = (TextView) holder.obtainView(R.id.tv_content);
        Tools.setDecodeText(tv_content, bean.getContent());

        TextView tv_place = (TextView) holder.obtainView(R.id.tv_place);
        tv_place.setText(bean.getAreaName());

        TextView tv_time = (TextView) holder.obtainView(R.id.tv_time);
        tv_time.setText(bean.getCreatetimeStr());

        TextView tv_day = (TextView) holder.obtainView(R.id.tv_day);
        tv_day.setText(bean.getDayStr());

        TextView tv_month = (TextView) holder.obtainView(R.id.tv_month);
        tv_month.setText(bean.getMonthStr());

        TextView tv_num_replay = (TextView) holder.obtainView(R.id.tv_num_replay);
        TextView tv_num_zan = (TextView) holder.obtainView(R.id.tv_num_zan);
        // The counts go through String.valueOf because setText with a bare int would be taken as a
        // string resource id.
        tv_num_replay.setText(String.valueOf(bean.getCommentCount()));
        tv_num_zan.setText(String.valueOf(bean.getPraiseCount()));

        NineGridlayout ngl_pics = (NineGridlayout) holder.obtainView(R.id.ngl_pics);

        String pic = bean.getPic();
        // A null or empty pic string hides the grid. Otherwise it is split on commas and each name
        // gets the image base path in front, so for example "a,b" gives two full addresses in the
        // same order.
        if (TextUtils.isEmpty(pic)) {
            ngl_pics.setVisibility(View.GONE);
        } else {
            ngl_pics.setVisibility(View.VISIBLE);
            String[] split = pic.split(",");
            ArrayList<String> splits = new ArrayList<String>();
            for (int i = 0; i < split.length; i++) {
                splits.add("http://img.photos.example/app/images/" + split[i]);
            }
            ngl_pics.setImagesData(splits);
        }

        // A new listener is attached on every bind, so the row opens the post it is currently
        // showing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NeighDetialActivity.class);
                intent.putExtra("NeighBourId", bean.getId());
                mContext.startActivity(intent);
            }
        });
    }
}
