/*
 * Feeds a two-column picture grid. Each cell is sized from the item's width:height string and
 * shows collect and visit counts. A tap remembers the cell's position and then opens the designer
 * screen. replaceItem and changeItemLook later apply new collect or visit values to that
 * remembered item and redraw.
 */
package com.welleno.wawu.pic.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.adapter.CommonAdapter;
import com.welleno.wawu.pic.activity.DesignerActivity;
import com.welleno.wawu.pic.bean.BeanInspiration;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.ScaleImageView;

import java.util.List;

/**
 * tab页面的适配器
 */
public class TabPicAdapter extends CommonAdapter {
    private List<BeanInspiration.PicBean> mDatas;
    private Context mContext;

    private int mImgWidth;
    /**
     * Position last tapped. It is -1 until the first tap, and both update methods do nothing while
     * it is outside the list.
     */
    private int choosePos = -1;

    public TabPicAdapter(Context context, List<BeanInspiration.PicBean> datas) {
        super(context);
        mDatas = datas;
        mContext = context;
        // Half the screen after 20dp of spacing. For example, a 1080px screen where 20dp is 60px
        // gives (1080 - 60) / 2 = 510.
        mImgWidth = (Tools.getScreenWidth(context) - Tools.dp2px(context, 20)) / 2;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_pic;
    }

    @Override
    public void getView(final int position, View convertView, ViewGroup parent, CommonAdapter.ViewHolder holder) {
        ScaleImageView img = (ScaleImageView) holder.obtainView(convertView, R.id.id_pic_img);
        TextView title = (TextView) holder.obtainView(convertView, R.id.title);
        TextView praise = (TextView) holder.obtainView(convertView, R.id.parse);
        TextView view = (TextView) holder.obtainView(convertView, R.id.view);
        final BeanInspiration.PicBean data = mDatas.get(position);
        // A value like "3:4" gives width 3 and height 4. A string without a colon yields 0 for
        // both, and each part toInt can't parse falls back to its default 0.
        String[] scale = data.imgWidthAndHeight.split(":");
        int width = scale.length > 1 ? Tools.toInt(scale[0], 0) : 0;
        int height = scale.length > 1 ? Tools.toInt(scale[1], 0) : 0;
        img.setImageWidth(mImgWidth);
        // Height keeps the ratio with integer math, so 510 * 4 / 3 = 680; a zero width gives a
        // square cell.
        img.setImageHeight(width != 0 ? mImgWidth * height / width : mImgWidth);

        praise.setText(String.valueOf(data.collectCount));
        view.setText(String.valueOf(data.visitCount));

        Drawable d;
        if (data.iscollect) {
            d = praise.getResources().getDrawable(R.mipmap.designer_praise);
        } else {
            d = praise.getResources().getDrawable(R.mipmap.designer_praise_normal);
        }
        praise.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);

        ImageLoaderUtil.getInstance().display("http://img.picsite.example/gallery/images/" + data.pic, img);
        title.setText(data.title);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePos = position;

                DesignerActivity.go(mContext, data.id);
            }
        });

    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public BeanInspiration.PicBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addItemLast(List<BeanInspiration.PicBean> datas) {
        // Appends to the same list object passed to the constructor, so that list must be non-null
        // and allow adding.
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * 更新最后点击条目的收藏状态和收藏数量
     */
    public void replaceItem(boolean isCollect) {
        if (choosePos < 0 || choosePos >= getCount())
            return;

        // The count moves opposite to the old flag before the new flag is stored. A collected item
        // with 5 becomes 4, and an uncollected one with 5 becomes 6.
        if (mDatas.get(choosePos).iscollect)
            mDatas.get(choosePos).collectCount--;
        else
            mDatas.get(choosePos).collectCount++;

        mDatas.get(choosePos).iscollect = isCollect;
        notifyDataSetChanged();
    }

    public void changeItemLook(int count) {
        if (choosePos < 0 || choosePos >= getCount())
            return;

        // Replaces the visit count outright instead of incrementing it.
        mDatas.get(choosePos).visitCount = count;
        notifyDataSetChanged();
    }
}
