/*
 * Binds each ongoing project item into a reusable list row: a circular progress wheel with a day
 * label, the project name, the current step text, and two tappable areas, one for changes and one
 * for checks. getView inflates a row once and caches its child views in a Holder stored as the
 * row's tag, so recycled rows skip the lookups. For every bind it recomputes the progress,
 * rebuilds both click listeners around the current item, and sets text colours and red tip dots
 * from the item's isHasHistory, isNeedCheck and isCanReceipt flags. The same flags decide both
 * what a tap opens and how the row looks.
 */
package com.welleno.wawu.decorate.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.adapter.BaseListAdapter;
import com.welleno.wawu.application.WawuApplication;
import com.welleno.wawu.bean.IngProjectListBean;
import com.welleno.wawu.my_pro.ApplyChangeActivity;
import com.welleno.wawu.my_pro.ChangeListActivity;
import com.welleno.wawu.my_pro.StepListActvity;
import com.welleno.wawu.site.activity.AcceptanceActivity;
import com.welleno.wawu.view.ProgressWheel;

public class ProjectListAdapter extends BaseListAdapter<IngProjectListBean.IngProjectBean> {
	private LayoutInflater mInflater;
	private Drawable d;
	private Activity mActivity;

	public ProjectListAdapter(Activity context) {
		super(context);
		this.mActivity = context;
		mInflater = LayoutInflater.from(context);
		// Loaded here but not read by any code in this class.
		d = context.getResources().getDrawable(R.drawable.shape_red_dot);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// A null convertView means the list has no row to recycle, so one is inflated and its
		// Holder attached; otherwise the Holder saved on the recycled row is reused.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_project_list, parent,
					false);
			holder = new Holder();
			holder.progress = (ProgressWheel) convertView
					.findViewById(R.id.progress);
			holder.project = (TextView) convertView.findViewById(R.id.project);
			holder.step = (TextView) convertView.findViewById(R.id.step);

			holder.fl_change = convertView.findViewById(R.id.ll_change);
			holder.change = (TextView) convertView.findViewById(R.id.tv_change);
			holder.changeTip = convertView.findViewById(R.id.change_tip);

			holder.fl_check = convertView.findViewById(R.id.ll_check);
			holder.check = (TextView) convertView.findViewById(R.id.tv_check);
			holder.checkTip = convertView.findViewById(R.id.check_tip);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final IngProjectListBean.IngProjectBean item = getItem(position);

		// A null item returns the row with its views untouched, so a recycled row keeps the
		// content it last showed.
		if (item != null) {
			// Maps elapsed days onto the wheel's 360 degrees with integer division, guarding
			// against division by zero: 15 of 45 days gives 15*360/45 = 120.
			if (item.sumDayNum != 0)
				holder.progress
						.setProgress(item.totalDayIndex * 360 / item.sumDayNum);
			else
				holder.progress.setProgress(0);
			holder.project.setText(item.projectName);
			// A nowType of 0 overrides the progress just computed with 0 and a blank label, and
			// shows the step name without a day count.
			if (item.nowType == 0) {
				holder.progress.setProgress(0);
				holder.progress.setText("");
				holder.step
						.setText(Html
								.fromHtml("<font color=\"#323232\">当前进度：</font>"
										+ WawuApplication.getInstance()
												.getStepNameById(item.nowType)));
			} else {
				holder.progress.setText("第" + item.totalDayIndex
						+ "天");
				holder.step
						.setText(Html
								.fromHtml("<font color=\"#323232\">当前进度：</font>"
										+ WawuApplication.getInstance()
												.getStepNameById(item.nowType)
										+ "  第" + item.dayIndex + "天"));
			}

			// Listeners are replaced on every bind because rows are recycled; each one captures
			// the final item for this position, not the row's earlier item. With history the
			// change list always opens; without history only a pending request opens the apply
			// page, and otherwise the tap does nothing.
			holder.fl_change.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (item.isHasHistory()) {//有历史记录，无论是否有新的，都去历史记录列表
						ChangeListActivity.go(mActivity, item.id,
								item.projectName);
					} else {//无历史记录
						if (item.isNeedCheck()) {//新申请待审批，申请变更页
							ApplyChangeActivity.go(mActivity,item.projectName, item.id, item.updateWorkDayId);
						}
					}
				}
			});

			holder.fl_check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					if (item.isCanReceipt()) {
						AcceptanceActivity.go(mActivity, item.id, item.orderItemId,item.nowType);
					} else
						StepListActvity.go(mActivity, item.id);
				}
			});

			// Colour and tip follow the same three branches as the click handler above: dark text
			// with history, dark text plus a visible tip for a pending request, grey text
			// otherwise.
			if (item.isHasHistory()) {
				holder.change.setTextColor(Color.parseColor("#323232"));
				holder.changeTip.setVisibility(View.INVISIBLE);
			} else {
				if (item.isNeedCheck()) {
					holder.change.setTextColor(Color.parseColor("#323232"));
					holder.changeTip.setVisibility(View.VISIBLE);
				} else {
					holder.change.setTextColor(Color.parseColor("#969696"));
					holder.changeTip.setVisibility(View.INVISIBLE);
				}
			}

			showMsgTip(holder.check, holder.checkTip, item.isCanReceipt());
		}
		return convertView;
	}

	/**
	 * Shows the tip view only when hasMsg is true; the text colour is set to the same dark value
	 * in both branches. A null view skips both changes.
	 */
	private void showMsgTip(TextView text, View tip, boolean hasMsg) {
		if (text != null && tip != null) {
			if (hasMsg) {
				tip.setVisibility(View.VISIBLE);
				text.setTextColor(Color.parseColor("#323232"));
			} else {
				tip.setVisibility(View.INVISIBLE);
				text.setTextColor(Color.parseColor("#323232"));
			}
		}
	}

	/**
	 * Child views looked up once per inflated row and kept on the row's tag.
	 */
	private class Holder {
		TextView project;
		TextView step;
		ProgressWheel progress;

		View fl_change;
		View changeTip;
		TextView change;
		View fl_check;
		View checkTip;
		TextView check;
	}

}
