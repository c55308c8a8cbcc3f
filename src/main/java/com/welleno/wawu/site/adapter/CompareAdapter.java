/*
 * Shows, for each LiveDetail entry, a standard picture and text beside a live picture and text,
 * and opens CompareDetailActivity when a row is tapped. The constructor computes one image width
 * from the screen width. getView sizes both images to that width at a 4:3 ratio. A tap passes the
 * tapped position as "id" and the whole list as the Serializable "list" extra.
 */
package com.welleno.wawu.site.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.adapter.CommonAdapter;
import com.welleno.wawu.site.activity.CompareDetailActivity;
import com.welleno.wawu.site.bean.BeanLiveDetail;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.Tools;

import java.io.Serializable;
import java.util.List;

public class CompareAdapter extends CommonAdapter {

    private List<BeanLiveDetail.LiveDetail> mDatas;
    private Context mContext;
    private int mImgWidth;

    public CompareAdapter(Context context, List<BeanLiveDetail.LiveDetail> datas) {
        super(context);
        this.mDatas = datas;
        this.mContext = context;
        // Half of the screen width less 40dp. If Tools.getScreenWidth gives 1080 and Tools.dp2px
        // gives 120, mImgWidth is (1080 - 120) / 2 = 480.
        mImgWidth = (Tools.getScreenWidth(context) - Tools.dp2px(context, 40)) / 2;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_compare;
    }

    @Override
    public void getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView tv_title = holder.obtainView(convertView, R.id.id_tv_title);
        ImageView img_standard = holder.obtainView(convertView, R.id.id_img_standard);
        TextView tv_standard = holder.obtainView(convertView, R.id.id_tv_standard);
        ImageView img_live = holder.obtainView(convertView, R.id.id_img_live);
        TextView tv_live = holder.obtainView(convertView, R.id.id_tv_live);

        // The height uses integer math, so a width of 480 gives a height of 360. Each image gets
        // its own params on every bind.
        img_standard.setLayoutParams(new LinearLayout.LayoutParams(mImgWidth, mImgWidth * 3 / 4));
        img_live.setLayoutParams(new LinearLayout.LayoutParams(mImgWidth, mImgWidth * 3 / 4));

        BeanLiveDetail.LiveDetail data = mDatas.get(position);
        tv_title.setText(data.getTitle());
        ImageLoaderUtil.getInstance().display("http://img.site.example/app/images/" + data.getPic(), img_standard);
        tv_standard.setText(data.getContent());

        String realPic = data.getRealPic();
        // An empty realPic clears img_live.
        if (!Tools.isEmpty(realPic)) {
            ImageLoaderUtil.getInstance().display("http://img.site.example/app/images/" + realPic, img_live);
        } else {
            // Clearing stops a previously bound row view from keeping an earlier live picture.
            img_live.setImageDrawable(null);
        }
        tv_live.setText(data.getRealContent());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CompareDetailActivity.class);
                // "id" carries the list position, not a record id.
                intent.putExtra("id", position);
                // The cast succeeds only when the list given to the constructor is Serializable,
                // such as an ArrayList.
                intent.putExtra("list", (Serializable)mDatas);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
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
