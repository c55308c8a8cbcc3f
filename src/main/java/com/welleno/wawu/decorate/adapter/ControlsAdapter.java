/*
 * Lists the days of a project stage, one row per day, with the day index, the work content and one
 * block for each standard under that day. Each block is inflated from its own layout into the
 * row's content container. A block holds a numbered title, the standard text, the standard's
 * picture from the image server and a fixed bundled picture beside it. Both pictures share one
 * size: half the screen width less 30 dp, at a 4:3 ratio.
 */
package com.welleno.wawu.decorate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.adapter.CommonAdapter;
import com.welleno.wawu.bean.BeanControls;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.Tools;

import java.util.List;

/**
 * 工程管控
 */
public class ControlsAdapter extends CommonAdapter {
    private List<BeanControls.StageData> mDatas;
    private Context mContext;
    private LayoutInflater mInflater;
    private int mImgWidth;

    public ControlsAdapter(Context context, List<BeanControls.StageData> datas) {
        super(context);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = datas;
        // Half of the screen width left after 30 dp of margins. For example, a 1080 px screen
        // where 30 dp is 90 px gives 495 px, so each picture is 495 x 371 px (495 * 3 / 4
        // truncates to 371).
        mImgWidth = (Tools.getScreenWidth(context) - Tools.dp2px(context, 30)) / 2;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_stage_details;
    }

    @Override
    public void getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final TextView tv_day = holder.obtainView(convertView, R.id.id_tv_day);
        final TextView tv_content = holder.obtainView(convertView, R.id.id_tv_content);
        final LinearLayout layout_content = holder.obtainView(convertView, R.id.layout_content);
        // The row may be recycled from another day, so its earlier blocks are removed before this
        // day's blocks are added. Without this, blocks would pile up across binds.
        layout_content.removeAllViews();
        BeanControls.StageData data = mDatas.get(position);
        tv_day.setText("第" + data.getDayIndex() + "天");
        tv_content.setText("工作内容:" + data.getWorkContent());
        List<BeanControls.StageData.StandardsData> standards = data.getTempStandard();
        for (int i = 0; i < standards.size(); i++) {
            View view;
            // The block is inflated with no parent, so the layout params on its XML root are not
            // applied. The container gives it default params when it is added.
            view = mInflater.inflate(R.layout.item_stage_details_child, null);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            ImageView img_standard = (ImageView) view.findViewById(R.id.img_standard);
            TextView tv_standard = (TextView) view.findViewById(R.id.tv_standard);
            ImageView img_live = (ImageView) view.findViewById(R.id.img_live);
            img_standard.setLayoutParams(new LinearLayout.LayoutParams(mImgWidth, mImgWidth * 3 / 4));
            img_live.setLayoutParams(new LinearLayout.LayoutParams(mImgWidth, mImgWidth * 3 / 4));
            BeanControls.StageData.StandardsData standardsData = standards.get(i);
            // Titles are numbered from 1. For example, the third standard shows "3." before its
            // title.
            tv_title.setText((i + 1) + "." + standardsData.getTitle());
            tv_standard.setText(standardsData.getContent());
            ImageLoaderUtil.getInstance().display("http://img.decor.example/app/images/" + standardsData.getPic(), img_standard);
            // This picture is the same bundled image for every standard.
            img_live.setImageResource(R.mipmap.contrast_construction);
            layout_content.addView(view);
        }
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
