/*
 * Binds Inspiration entries to card rows. Each card shows an avatar, a cover picture, visit and
 * collect counts, an optional booking count, a title and a combined city, house type and style
 * line. Both images are URLs made from the server image base, the entry's path and a fixed size
 * suffix, loaded through ImageLoaderUtils with ex_item as the placeholder. setData only swaps the
 * list, so notifyDataSetChanged has to follow it.
 */
package com.welleno.wawu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.custom.CircleImageView;
import com.welleno.util.ImageLoaderUtils;
import com.welleno.util.StringUtils;
import com.welleno.wawu.R;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.pojo.Inspiration;

import java.util.List;

public class SeekInspirationAdapter extends BaseAdapter {

	private Context context;
	private List<Inspiration> mInspirations;

	public SeekInspirationAdapter(Context context,
			List<Inspiration> mInspirations) {
		super();
		this.context = context;
		this.mInspirations = mInspirations;
	}

	public void setData(List<Inspiration> mInspirations) {
		this.mInspirations = mInspirations;
	}

	@Override
	public int getCount() {
		return mInspirations.size();
	}

	@Override
	public Object getItem(int i) {
		return mInspirations.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {

		ViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_screen_show, null);
			holder = new ViewHolder();
			holder.mForemanPicIv = (CircleImageView) convertView
					.findViewById(R.id.ForemanPicIv);//头像
			holder.mPicIv = (ImageView) convertView.findViewById(R.id.PicIv);//图片
			holder.mVisitCountTv = (TextView) convertView
					.findViewById(R.id.VisitCountTv);//阅读数
			holder.mPraiseCountTv = (TextView) convertView
					.findViewById(R.id.PraiseCountTv);//收藏数
			holder.mOrderCountTv = (TextView) convertView
					.findViewById(R.id.OrderCountTv);//人预约数
			holder.mTitleTv = (TextView) convertView.findViewById(R.id.TitleTv);//标题
			holder.mCityAndHouseTypeAndStyleTv = (TextView) convertView.findViewById(R.id.CityAndHouseTypeAndStyleTv);//城市 和房型 和风格
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The avatar suffix asks for 200w_200h and the cover below asks for 640w_480h. Only the
		// path changes between rows.
		String headerPic = Constants.ServerURL.IMG_ACCESS_URL
				+ mInspirations.get(position).getForemanPic()
				+ "@200w_200h_1e_1c_75Q.jpg";
		// The avatar view's tag is set to the URL being loaded into it.
		holder.mForemanPicIv.setTag(headerPic);
		if (holder.mForemanPicIv.getTag() != null
				&& holder.mForemanPicIv.getTag().equals(headerPic)) {
			ImageLoaderUtils.initImage(context, headerPic,
					holder.mForemanPicIv, R.drawable.ex_item,
					R.drawable.ex_item, R.drawable.ex_item);
		}
		String pic = Constants.ServerURL.IMG_ACCESS_URL
				+ mInspirations.get(position).getPic()
				+ "@640w_480h_1e_1c_75Q.jpg";
		// The cover view is tagged with its URL the same way as the avatar.
		holder.mPicIv.setTag(pic);
		if (holder.mPicIv.getTag() != null
				&& holder.mPicIv.getTag().equals(pic)) {
			ImageLoaderUtils.initImage(context, pic, holder.mPicIv,
					R.drawable.ex_item, R.drawable.ex_item, R.drawable.ex_item);
		}

		// The counts are shown as the entry's preformatted strings, not as numbers.
		holder.mVisitCountTv.setText(mInspirations.get(position)
				.getStrVisitCount());//阅读数
		holder.mPraiseCountTv.setText(mInspirations.get(position)
				.getStrCollectCount());//收藏数

		// A row with no booking count hides the view. The visible branch must set VISIBLE again
		// because a recycled row may have been hidden.
		if(StringUtils.isNotBlank(mInspirations.get(position)
				.getStrOrderCount())){
			holder.mOrderCountTv.setVisibility(View.VISIBLE);
			holder.mOrderCountTv.setText(mInspirations.get(position)
					.getStrOrderCount()+ "人预约");// 人预约数
		}else{
			holder.mOrderCountTv.setVisibility(View.GONE);
		}

		holder.mTitleTv.setText(mInspirations.get(position).getTitle());//标题
		// The city, house type and style text is formatted by the entry itself.
		holder.mCityAndHouseTypeAndStyleTv.setText(mInspirations.get(position).getFormatCityHouseStyleStyle());//  城市、房型、风格

		return convertView;
	}

	/**
	 * Holds the views found once per inflated row, so rebinding skips findViewById.
	 */
	public final class ViewHolder {
		public CircleImageView mForemanPicIv;//头像
		private ImageView mPicIv;// 图片
		private TextView mVisitCountTv;// 阅读数
		private TextView mPraiseCountTv;// 收藏数
		private TextView mOrderCountTv;// 人预约数
		private TextView mTitleTv;// 标题
		private TextView mCityAndHouseTypeAndStyleTv;// 城市和房型和风格
	}

}
