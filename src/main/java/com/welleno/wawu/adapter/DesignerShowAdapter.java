/*
 * Shows a numbered list of InspirationItem pictures, each with its description. The image URL
 * joins the server image base, the item's pic path and a suffix built from the app's stored width,
 * and ImageLoaderUtils loads it.
 */
package com.welleno.wawu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.util.ImageLoaderUtils;
import com.welleno.wawu.R;
import com.welleno.wawu.application.MyApp;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.pojo.InspirationItem;

import java.util.List;

public class DesignerShowAdapter extends BaseAdapter {

	private Context context;
	private List<InspirationItem> mInspirationItems;

	public DesignerShowAdapter(Context context,
			List<InspirationItem> mInspirationItems) {
		super();
		this.context = context;
		this.mInspirationItems = mInspirationItems;
	}

	public void setData(List<InspirationItem> mInspirationItems) {
		this.mInspirationItems = mInspirationItems;
	}

	@Override
	public int getCount() {
		return mInspirationItems.size();
	}

	@Override
	public Object getItem(int i) {
		return mInspirationItems.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_designer_show, null);
			holder = new ViewHolder();
			holder.mIdTv = (TextView) convertView.findViewById(R.id.IdTv);// 序号
			holder.mDescriptionTv = (TextView) convertView
					.findViewById(R.id.DescriptionTv);// 图片描述
			holder.mPicIv = (ImageView) convertView.findViewById(R.id.PicIv);// 图片
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Numbering is one-based, so position 0 shows "1".
		holder.mIdTv.setText((i + 1) + "");//序号
		holder.mDescriptionTv.setText(mInspirationItems.get(i).getDescription());//图片描述
		// For example, with a width of 720 the URL ends in "@720w_75Q.jpg". The width comes from
		// MyApp.
		String pic = Constants.ServerURL.IMG_ACCESS_URL
				+ mInspirationItems.get(i).getPic()
				+ "@"
				+ MyApp.getInstance_2().getWidth()
				+ "w_75Q.jpg";
		// The image view's tag holds the URL of the picture being loaded into it.
		holder.mPicIv.setTag(pic);
		if (holder.mPicIv.getTag() != null && holder.mPicIv.getTag().equals(pic)) {
			// The same ex_item drawable is passed for all three drawable arguments.
			ImageLoaderUtils.initImage(context, pic, holder.mPicIv,
					R.drawable.ex_item, R.drawable.ex_item, R.drawable.ex_item);
		}

		return convertView;
	}

	public final class ViewHolder {
		private TextView mIdTv;// 序号
		private TextView mDescriptionTv;// 图片描述
		private ImageView mPicIv;// 图片
	}
}
