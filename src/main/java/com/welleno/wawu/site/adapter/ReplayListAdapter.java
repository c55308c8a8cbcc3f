/*
 * Fills each row of a reply list from ReplayBean items and reuses row views through a Holder kept
 * in the view's tag. getView inflates a row and binds a new Holder only when no recycled view is
 * given. It then loads the avatar, sets the name with an optional grey job title, and writes the
 * reply line.
 */
package com.welleno.wawu.site.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welleno.wawu.R;
import com.welleno.wawu.adapter.BaseListAdapter;
import com.welleno.wawu.bean.ReplayBean;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.view.CircleImageView;

public class ReplayListAdapter extends BaseListAdapter<ReplayBean> {
	public ReplayListAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		Holder holder;
		// A null convertView means there is no recycled row, so the layout is inflated here and
		// its Holder is stored as the tag that later calls read back.
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.item_replay_list,
					parent, false);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		ReplayBean bean = getItem(pos);
		if (bean != null) {
			String photoUrl = "http://img.example/app/images/"
					+ bean.getPic();
			ImageLoaderUtil.getInstance().display(photoUrl, holder.img);

			// An empty job leaves the name plain; otherwise the job follows after two spaces in
			// grey markup.
			if (TextUtils.isEmpty(bean.getJob())) {
				holder.name.setText(bean.getName());
			} else {
				holder.name.setText(Html.fromHtml(bean.getName()
						+ "  <font color=\"#969696\">"
						+ bean.getJob() + "</font>"));
			}
			holder.content.setText("回复"+bean.getReplayName()+":"+bean.getContent());
		}
		return convertView;
	}

	class Holder {
		@Bind(R.id.user_img)
		CircleImageView img;
		@Bind(R.id.user_name)
		TextView name;
		@Bind(R.id.content)
		TextView content;

		public Holder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
