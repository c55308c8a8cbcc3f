/*
 * Builds one list row per completed-stage day, showing the day number and work content, then fills
 * the row's container with one child view per standard. Each child pairs a reference image and
 * text with the on-site image and text, both sized to half the usable screen width at a 4:3 ratio.
 * Tapping either image opens the image pager with just that one URL. CommonAdapter supplies the
 * row inflation from itemLayoutRes and the view lookup through its ViewHolder.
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
import com.welleno.wawu.bean.BeanOrderCompleteStage;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class StageDetailsAdapter extends CommonAdapter{

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Holds the caller's list itself, so changes the caller makes to that list show up in the next
	 * bind.
	 */
	private List<BeanOrderCompleteStage.StageData> mDatas;
	/**每张图片宽度*/
	private int mImgWidth;

	public StageDetailsAdapter(Context context,List<BeanOrderCompleteStage.StageData> datas){
		super(context);
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mDatas = datas;
		// Screen width minus 30dp of margins, split into two columns: on a 1080px screen at
		// density 3 that is (1080-90)/2 = 495px wide, and 495*3/4 = 371px tall after integer
		// division.
		mImgWidth = (Tools.getScreenWidth(context) - Tools.dp2px(context,30)) / 2;
	}
	
	@Override
	public int itemLayoutRes() {
		return R.layout.item_stage_details;
	}

	@Override
	public void getView(final int position, View convertView, ViewGroup parent,CommonAdapter.ViewHolder holder) {
		TextView tv_day = (TextView) holder.obtainView(convertView,R.id.id_tv_day);
		TextView tv_content = (TextView) holder.obtainView(convertView,R.id.id_tv_content);
		LinearLayout layout_content = (LinearLayout) holder.obtainView(convertView,R.id.layout_content);
		// A recycled row still holds the children added in its last bind, so they are cleared
		// before the standards are added again.
		layout_content.removeAllViews();
		
		// Unlike getCount, this read has no null check, so it relies on getCount returning 0 for a
		// null list so that no row is bound.
		BeanOrderCompleteStage.StageData data = mDatas.get(position);
		tv_day.setText("第"+ data.getDayIndex() +"天");
		tv_content.setText("工作内容:" + data.getWorkContent());

		List<BeanOrderCompleteStage.StageData.StandardsData> standards = data.getTempStandard();
		for(int i=0;i<standards.size();i++){
			View view = mInflater.inflate(R.layout.item_stage_details_child,null);

			TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
			ImageView img_standard = (ImageView) view.findViewById(R.id.img_standard);
			TextView tv_standard = (TextView) view.findViewById(R.id.tv_standard);
			ImageView img_live = (ImageView) view.findViewById(R.id.img_live);
			TextView tv_live = (TextView) view.findViewById(R.id.tv_live);

			img_standard.setLayoutParams(new LinearLayout.LayoutParams(mImgWidth, mImgWidth * 3 / 4));
			img_live.setLayoutParams(new LinearLayout.LayoutParams(mImgWidth, mImgWidth * 3 / 4));

			BeanOrderCompleteStage.StageData.StandardsData standardsData = standards.get(i);
			// i+1 is added as integers before the string join, so the first entry reads "1." then
			// the title.
			tv_title.setText(i+1 + "." + standardsData.getTitle());

			tv_standard.setText(standardsData.getContent());
			tv_live.setText(standardsData.getRealContent());

			// Both image URLs are built by appending the stored file name to the same fixed base
			// address.
			String sUrl = "http://img.site.example/app/images/" +standardsData.getPic();
			String lUrl = "http://img.site.example/app/images/" +standardsData.getRealPic();
			ImageLoaderUtil.getInstance().display(sUrl,img_standard);
			ImageLoaderUtil.getInstance().display(lUrl,img_live);

			// A fresh list for each child holds only its own URL, so the pager opens at index 0 on
			// that single image.
			final List<String> sList = new ArrayList<>();
			sList.clear();
			sList.add(sUrl);
			img_standard.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Tools.gotoImagePagerAct(mContext,0,sList);
				}
			});
			final List<String> lList = new ArrayList<>();
			lList.clear();
			lList.add(lUrl);
			img_live.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Tools.gotoImagePagerAct(mContext,0,lList);
				}
			});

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
