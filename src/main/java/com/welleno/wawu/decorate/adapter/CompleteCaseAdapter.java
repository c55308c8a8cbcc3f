/*
 * Shows completed work cases, one per row: the stage name, the completion time, the owner's
 * avatar, name, star rating and review text, and a grid of site photos. The stage name is looked
 * up from the application instance by step id. Photo names arrive as one comma-separated string,
 * and each gets the image server path prefixed before it goes to the grid. Tapping a row opens the
 * stage-details screen for that row's order id.
 */
package com.welleno.wawu.decorate.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.adapter.CommonAdapter;
import com.welleno.wawu.application.WawuApplication;
import com.welleno.wawu.bean.BeanOrderCompleteDetail;
import com.welleno.wawu.decorate.activity.StageDetailsActivity;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.CircleImageView;
import com.welleno.wawu.view.NewNineGridlayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 完工案例
 */
public class CompleteCaseAdapter extends CommonAdapter {
    private List<BeanOrderCompleteDetail.CompleteDetail.DetailData> mDatas;
    private Context mContext;
    private int mImgWidth;

    public CompleteCaseAdapter(Context context, List<BeanOrderCompleteDetail.CompleteDetail.DetailData> datas) {
        super(context);
        this.mContext = context;
        this.mDatas = datas;
        // Width of one of three tiles across the screen after 18 dp is taken off. For example, on
        // a 1080 px screen where 18 dp converts to 54 px, this gives (1080 - 54) / 3 = 342 px.
        mImgWidth = (Tools.getScreenWidth(context) - Tools.dp2px(context, 18)) / 3;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_complete_case;
    }

    @Override
    public void getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final TextView tv_stage = holder.obtainView(convertView, R.id.id_tv_stage);
        final TextView tv_time_complete = holder.obtainView(convertView, R.id.id_tv_time_complete);
        final CircleImageView civ_head = holder.obtainView(convertView, R.id.id_civ_head);
        final TextView tv_name = holder.obtainView(convertView, R.id.id_tv_name);
        final TextView tv_time_eva = holder.obtainView(convertView, R.id.id_tv_time_eva);
        final RatingBar rb_score = holder.obtainView(convertView, R.id.rb_score);
        final TextView tv_content = holder.obtainView(convertView, R.id.id_tv_content);
        final BeanOrderCompleteDetail.CompleteDetail.DetailData data = mDatas.get(position);
        // The label comes from the mapping held by the application instance for the record's
        // numeric step.
        tv_stage.setText(WawuApplication.getInstance().getStepNameById(data.getStep()));
        tv_time_complete.setText(data.getEndTime() + "  完工");
        // The avatar field holds only a file name, and the fixed server path is prepended here.
        ImageLoaderUtil.getInstance().display("http://img.decor.example/app/images/" + data.getUserPic(), civ_head);
        tv_name.setText(data.getUserName());
        tv_time_eva.setText(Tools.subData(data.getCreatetime()));
        rb_score.setRating(data.getStar());
        tv_content.setText("业主评价:" + data.getContent());
        final NewNineGridlayout nineGridlayout = holder.obtainView(convertView, R.id.nineLayout);
        String imgs = data.getRealPic();
        // An empty or missing value hides the grid.
        if (!Tools.isEmpty(imgs)) {
            // For example, "a.jpg,b.jpg" becomes two URLs in the same order. String.split drops
            // trailing empty entries, so a trailing comma adds no extra tile.
            String[] images = imgs.split(",");
            ArrayList<String> datas = new ArrayList<>();
            datas.clear();
            for (String image : images) {
                datas.add("http://img.decor.example/app/images/" + image);
            }
            nineGridlayout.setImagesData(datas);
            // Visibility is set in both branches because the recycled row may have been hidden by
            // an earlier record.
            nineGridlayout.setVisibility(View.VISIBLE);
        } else {
            nineGridlayout.setVisibility(View.GONE);
        }

        // A new listener is set on every bind and captures this row's final data. This way a
        // recycled view opens the order it now shows, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, StageDetailsActivity.class);
                intent.putExtra("orderId", data.getOrderId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
