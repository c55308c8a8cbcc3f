/*
 * Fills each item_collection row from a CollectBean: a cover picture, visit, collect and booking
 * counts, a title, a line of city, house type and style, and a round avatar. The constructor works
 * out one picture size from the screen width, and getView applies it before binding the item that
 * getItem takes by position from the list held at construction.
 */
package com.welleno.wawu.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.adapter.CommonAdapter;
import com.welleno.wawu.bean.CollectListBean.CollectBean;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.MyUtils;
import com.welleno.wawu.view.CircleImageView;

import java.util.List;

public class CollectionAdapter extends CommonAdapter {
	private Context mContext;
	private List<CollectBean> mDatas;
	private FrameLayout.LayoutParams lp;
	
	public CollectionAdapter(Context context, List<CollectBean> datas) {
		super(context);
		this.mContext = context;
		this.mDatas = datas;
		
		// Width is the screen width less 20dp, and height is 0.6 of that, both cast down to whole
		// pixels; a 1080px screen where 20dp is 60px gives 1020 by 612.
		int width = (int) (MyUtils.getScreenWidth(context) - MyUtils.dipToPx(context, 20));
		int height = (int) (width * 0.6);
		lp = new FrameLayout.LayoutParams(width, height);
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_collection;
	}

	@Override
	public void getView(int position, View convertView, ViewGroup parent,
			ViewHolder holder) {
		ImageView image = (ImageView) holder.obtainView(convertView, R.id.image);
		TextView look = (TextView) holder.obtainView(convertView, R.id.look);			// 参观次数
		TextView like = (TextView) holder.obtainView(convertView, R.id.like);			// 收藏次数
		TextView booking = (TextView) holder.obtainView(convertView, R.id.booking);			// 预约人数统计
		TextView title = (TextView) holder.obtainView(convertView, R.id.title);			// 方案名称
		TextView desc = (TextView) holder.obtainView(convertView, R.id.desc);			// 地址面积风格
		CircleImageView user = (CircleImageView) holder.obtainView(convertView, R.id.user);// 管家头像
		
		// The same LayoutParams object is set on every bind, so reused rows keep the same picture
		// size.
		image.setLayoutParams(lp);
		
		CollectBean item = getItem(position);
		
		if (item != null) {
			ImageLoaderUtil.getInstance().display("http://img.example/app/images/" + item.pic, image);
			
			// Appending to a string turns each count into text, so setText shows the number
			// itself.
			look.setText(item.visitCount + "");
            like.setText(item.collectCount + "");
            booking.setText(item.orderCount + "人预约");
            title.setText(item.title);
            // The parts are joined with single spaces, and a null part prints as the word null.
            desc.setText(item.cityName + " " 
            			+ item.houseType + " "
            			+ item.style);
            
            ImageLoaderUtil.getInstance().displayAvatar("http://img.example/app/images/" + item.foremanPic, user);
		}
	}

	@Override
	public int getCount() {
		// A null list counts as no rows.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public CollectBean getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
