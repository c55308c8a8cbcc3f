/*
 * Lists problem entries, each with an avatar, a name with an optional job, the problem text, a
 * reply count and a nested reply list. getView reuses a row's Holder through the view tag and
 * builds a fresh ReplayListAdapter from the item's list on every bind. Taps on a nested reply
 * reach the listener set by setOnReplayListener as the pair (row position, reply position).
 */
package com.welleno.wawu.site.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welleno.wawu.R;
import com.welleno.wawu.adapter.BaseListAdapter;
import com.welleno.wawu.site.bean.BeanOrderDayDetails;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.NewUtils;
import com.welleno.wawu.view.CircleImageView;
import com.welleno.wawu.view.WawuListView;

public class CommitAdapter extends BaseListAdapter<BeanOrderDayDetails.ProblemBean> {

    private OnReplayListener mListener;

    public CommitAdapter(Activity activity) {
        super(activity);
    }

    public void setOnReplayListener(OnReplayListener l) {
        this.mListener = l;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // The first use of a row view inflates it and binds the Holder with Butter Knife. Reused
        // views take their Holder from the tag.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_commit_list, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        BeanOrderDayDetails.ProblemBean item = getItem(position);
        if (item != null) {
            // The image address is a fixed prefix followed by the user's picture name.
            ImageLoaderUtil.getInstance().display("http://img.site.example/app/images/" + item.getUserPic(), holder.img);
            // A null or empty job shows the bare name. Otherwise the job follows two spaces, in
            // gray, through an HTML font tag.
            if (TextUtils.isEmpty(item.getJob())) {
                holder.name.setText(item.getUserName());
            } else {
                holder.name.setText(Html.fromHtml(item.getUserName() + "  <font color=\"#969696\">" + item.getJob() + "</font>"));
            }
            holder.content.setText(item.getProblem());
            // The listener is replaced on each bind, so taps report the row's current position.
            // mListener is read at tap time, so a listener set after binding still receives them.
            holder.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int chilsPos, long id) {
                    if (mListener != null) {
                        mListener.onReplay(position, chilsPos);
                    }
                }
            });
            // A new nested adapter is created on every bind and holds only this item's replies.
            ReplayListAdapter adapter = new ReplayListAdapter(getContext());
            adapter.resetData(item.getList());
            // A null or empty list shows "0". A list of 3 replies shows "3".
            if (NewUtils.isListEmpty(item.getList())) {
                holder.commit_num.setText("0");
            } else {
                holder.commit_num.setText(String.valueOf(item.getList().size()));
            }
            holder.listview.setAdapter(adapter);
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
        @Bind(R.id.commit_num)
        TextView commit_num;
        @Bind(R.id.divider)
        View divider;
        @Bind(R.id.commit_list)
        WawuListView listview;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * position is the problem row and childPosition is the index of the tapped reply in that row's
     * nested list.
     */
    public interface OnReplayListener {
        void onReplay(int position, int childPosition);
    }

}
