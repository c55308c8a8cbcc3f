/*
 * Feeds a grid of square thumbnails, one per OrderWorkStandard, each showing its real picture
 * loaded from the server through ImageLoaderUtils. A one-field ViewHolder in the cell's tag avoids
 * repeated view lookups on recycled cells.
 */
package com.welleno.wawu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welleno.util.ImageLoaderUtils;
import com.welleno.wawu.R;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.pojo.OrderWorkStandard;

import java.util.List;

public class LiveImgAdapter extends BaseAdapter {

	private Context context;
	private List<OrderWorkStandard> standards;

	public LiveImgAdapter(Context context, List<OrderWorkStandard> standards) {
		super();
		this.context = context;
		this.standards = standards;
	}

	/**
	 * Swaps only the list reference; notifyDataSetChanged is still needed for the grid to redraw.
	 */
	public void setDatas(List<OrderWorkStandard> standards) {
		this.standards = standards;
	}

	@Override
	public int getCount() {
		return standards.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		OrderWorkStandard standard = standards.get(pos);
		if(convertView==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_square_imageview, null);
			holder.mPhotoIv = (ImageView) convertView.findViewById(R.id.PhotoIv);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// The URL is the server base, the real picture path and a sizing suffix. Each bind
		// reissues the load, so a recycled cell gets its image replaced, with icon_wait in every
		// fallback slot.
		ImageLoaderUtils.initImage(context, Constants.ServerURL.IMG_ACCESS_URL
				+ standard.getRealPic() +"@200w_200h_1e_1c_75Q.jpg", holder.mPhotoIv,
				R.drawable.icon_wait, R.drawable.icon_wait,
				R.drawable.icon_wait);

		return convertView;
	}

	public final class ViewHolder {
		public ImageView mPhotoIv;
	}

}
