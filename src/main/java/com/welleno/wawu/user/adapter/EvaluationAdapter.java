/*
 * Fills each item_evaluation row from an EvaData: the stage name, the user name with a fixed
 * fallback, an avatar or the default head, a star rating, the content and the time. Tapping a row
 * opens SiteLiveActivity for that evaluation's order id. Rows come by position from the list given
 * to the constructor.
 */
package com.welleno.wawu.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welleno.wawu.R;
import com.welleno.wawu.adapter.CommonAdapter;
import com.welleno.wawu.application.WawuApplication;
import com.welleno.wawu.bean.BeanHomeEva.EvaData;
import com.welleno.wawu.site.activity.SiteLiveActivity;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.CircleImageView;

import java.util.List;

public class EvaluationAdapter extends CommonAdapter {

	/**
	 * The list is held by reference, not copied, so changes made to it by the caller appear on the
	 * next bind.
	 */
	private List<EvaData> mList;
	private Context mContext;

	public EvaluationAdapter(Context context, List<EvaData> list) {
		super(context);
		this.mContext = context;
		mList = list;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_evaluation;
	}

	@Override
	public void getView(int position, View convertView, ViewGroup parent,
			ViewHolder holder) {
		CircleImageView circleImg_header = (CircleImageView) holder
				.obtainView(convertView, R.id.circleImg_header);
		TextView tv_name = (TextView) holder.obtainView(convertView,
				R.id.tv_name);
		TextView tv_stage = (TextView) holder.obtainView(convertView,
				R.id.tv_stage);
		RatingBar rb_score = (RatingBar) holder.obtainView(convertView,
				R.id.rb_score);
		TextView tv_content = (TextView) holder.obtainView(convertView,
				R.id.tv_content);
		TextView tv_time = (TextView) holder.obtainView(convertView,
				R.id.tv_time);
		// This is final because the click listener below captures it.
		final EvaData data = mList.get(position);

		//随着步骤走了
		tv_stage.setText(WawuApplication.getInstance().getStepNameById(data.getStep()));
		//名称显示	如果为空  显示哇屋用户
		String userName = data.getUserName();
		if(Tools.isEmpty(userName)){
			tv_name.setText("哇屋用户");
		}else{
			tv_name.setText(data.getUserName());
		}
		
		//头像处理	不为空时加载
		String userPic = data.getUserPic();
		// With no picture the row shows the default head and drops a load still running for the
		// recycled row, so it does not keep the previous row's avatar.
		if( !Tools.isEmpty(userPic)){
			ImageLoaderUtil.getInstance().display("http://img.example/app/images/" + userPic, circleImg_header);
		}else{
			ImageLoader.getInstance().cancelDisplayTask(circleImg_header);
			circleImg_header.setImageResource(R.mipmap.default_head);
		}
		
		// Rating, content and time are set on every bind, so reused rows don't keep another row's
		// values.
		rb_score.setRating(data.getStar());
		tv_content.setText(data.getContent());
		tv_time.setText(data.getTiemStr());

		// A new listener replaces the previous one on each bind, so a reused view always opens the
		// order of the row it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The adapter's construction context starts the activity.
				SiteLiveActivity.go(mContext, data.getOrderId());
			}
		});
	}

	@Override
	public int getCount() {
		// A null list counts as no rows.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it changes whenever rows are inserted or removed.
		return position;
	}
}
