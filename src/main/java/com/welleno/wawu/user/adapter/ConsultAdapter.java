/*
 * Fills each item_consult row from a ConsultItemBean: a section header with a divider, a pin
 * badge, the asker's name, question and time, an optional staff reply and an avatar. The header
 * text depends on whether the logged-in user asked the question. The header is shown only where
 * getMine changes from the row above, so it appears once per run of equal getMine values. Rows are
 * read from the same list that is handed to the base class.
 */
package com.welleno.wawu.user.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.adapter.ABaseAdapter;
import com.welleno.wawu.adapter.ViewHolder;
import com.welleno.wawu.bean.ConsultBean.ConsultItemBean;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.SharedPreferUtil;
import com.welleno.wawu.view.CircleImageView;

import java.util.List;

public class ConsultAdapter extends ABaseAdapter {
	private List<ConsultItemBean> dataList;
	/**
	 * Shared preferences helper that supplies the login state and the current user id for the
	 * header choice.
	 */
	SharedPreferUtil mSp;

	public ConsultAdapter(Activity context, List datas) {
		super(context,datas);
		dataList = datas;
		mSp=SharedPreferUtil.getInstance();
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_consult;
	}

	@Override
	public void convert(View convertView, ViewHolder holder, Object o, int position) {
		ConsultItemBean ziXunItemBean = dataList.get(position);
		
		TextView tv_name = holder.obtainView(R.id.tv_name);
		TextView tv_content = holder.obtainView(R.id.tv_content);
		TextView tv_time = holder.obtainView(R.id.tv_time);
		TextView tv_comm = holder.obtainView(R.id.tv_comm);
		TextView tv_hot_mine = holder.obtainView(R.id.tv_hot_mine);
		View line = holder.obtainView(R.id.line);

        //区分热门咨询和我的咨询
		if(mSp.isLogin() && mSp.getUserId()==ziXunItemBean.getUserId()){
			tv_hot_mine.setText("我的咨询");
			// Row 0 always shows the header; later rows hide it when getMine equals the previous
			// row's. For example, values 1, 1, 0 show headers on rows 0 and 2.
			if(position>0 && ziXunItemBean.getMine() == dataList.get(position-1).getMine()){
				tv_hot_mine.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
			}else{
				tv_hot_mine.setVisibility(View.VISIBLE);
				line.setVisibility(View.VISIBLE);
			}
		}else{
			tv_hot_mine.setText("热门咨询");
			// This uses the same run rule as the branch above; only the label text differs.
			if(position>0 && ziXunItemBean.getMine() == dataList.get(position-1).getMine()){
				tv_hot_mine.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
			}else{
				tv_hot_mine.setVisibility(View.VISIBLE);
				line.setVisibility(View.VISIBLE);
			}
		}

		
		View iv_ishot = holder.obtainView(R.id.iv_ishot);
        CircleImageView iv_head = holder.obtainView(R.id.iv_head);
        
        //置顶
		if (1 == ziXunItemBean.getTop()) {
			// Only a top value of exactly 1 shows the badge; any other value hides it, which also
			// clears it on reused rows.
			iv_ishot.setVisibility(View.VISIBLE);
		} else {
			iv_ishot.setVisibility(View.GONE);
		}

        //用户提问
		tv_name.setText(ziXunItemBean.getUserName());
		tv_content.setText(ziXunItemBean.getContent());
		tv_time.setText(ziXunItemBean.getCreatetimeStr());


        //客服回复
		String replyAdmin = ziXunItemBean.getReplyAdmin();
		// TextUtils.isEmpty treats both null and "" as no reply, and the reply line is then
		// hidden.
		if (!TextUtils.isEmpty(replyAdmin)) {
			tv_comm.setVisibility(View.VISIBLE);
			// The markup colours the staff name and the reply text differently, joined by " : ".
			tv_comm.setText(Html.fromHtml("<font color='#506482'>" + replyAdmin + "</font>" + " : "
                    + "<font color='#606060'>" + ziXunItemBean.getReplyContent()+ "</font>"));
		}else{
			tv_comm.setVisibility(View.GONE);
		}

		// The avatar path is the fixed image prefix plus the user's picture name.
		ImageLoaderUtil.getInstance().display("http://img.example/app/images/" + ziXunItemBean.getUserPic(), iv_head);
	}

}
