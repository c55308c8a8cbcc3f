/*
 * Lists task problem comments with the author's avatar and name, a role text, the content, the
 * time and a nested reply list. Only the first row shows a header divider and text. getView caches
 * the looked-up views in a Holder stored as the row tag. For an item with an author and replies,
 * it builds a ReplyListAdapter keyed by the author's id. A reply tap is forwarded with the row
 * position and the tapped ReplyBean to the OnReplyListener.
 */
package com.welleno.wawu.site.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.adapter.BaseListAdapter;
import com.welleno.wawu.bean.TaskDetailBean;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.MyUtils;
import com.welleno.wawu.view.CircleImageView;
import com.welleno.wawu.view.WawuListView;

public class CommitListAdapter extends BaseListAdapter<TaskDetailBean.ProblemBean> {

    private OnReplyListener mListener;

    public CommitListAdapter(Activity activity) {
        super(activity);
    }

    /**
     * mListener is read when a reply is tapped, so it can be set after rows are bound.
     */
    public void setListener(OnReplyListener l) {
        this.mListener = l;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Views are looked up once per inflated row and kept in the Holder. Reused rows read them
        // from the tag.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_diary_commit_list, parent, false);
            holder = new Holder();
            holder.divider = convertView.findViewById(R.id.divider);
            holder.text = convertView.findViewById(R.id.text);
            holder.img = (CircleImageView) convertView.findViewById(R.id.img);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.job = (TextView) convertView.findViewById(R.id.job);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.reply = (WawuListView) convertView.findViewById(R.id.reply);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Both branches set visibility because a reused row view may come from position 0 or from
        // another position.
        if (position == 0) {
            holder.divider.setVisibility(View.VISIBLE);
            holder.text.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
            holder.text.setVisibility(View.GONE);
        }

        TaskDetailBean.ProblemBean item = getItem(position);
        if (item != null) {
            // Without a user, the avatar and name are cleared.
            if (item.user != null) {
                ImageLoaderUtil.getInstance().display("http://img.site.example/app/images/" + item.user.pic, holder.img);
                holder.name.setText(item.user.name);
            } else {
                holder.img.setImageDrawable(null);
                holder.name.setText("");
            }
            holder.content.setText(item.content);
            // The item's userType text fills the job view.
            holder.job.setText(item.userType);
            holder.time.setText(item.createtime);

            // When user is null, the reply list is hidden, since the reply adapter needs the
            // author's id.
            if (MyUtils.isListEmpty(item.problemReplies) || item.user == null) {
                holder.reply.setVisibility(View.GONE);
            } else if (item.user != null) {
                holder.reply.setVisibility(View.VISIBLE);
                // A new reply adapter is built on each bind from this item's replies and its
                // author's id.
                final ReplyListAdapter mAdapter = new ReplyListAdapter(getContext(), item.user.id);
                mAdapter.resetData(item.problemReplies);
                holder.reply.setAdapter(mAdapter);
                holder.reply.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        if (mListener != null) {
                            // Passes the outer row position together with the reply at the tapped
                            // index of this row's nested adapter.
                            mListener.reply(position, mAdapter.getItem(pos));
                        }
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Plain fields filled once by findViewById in getView.
     */
    private class Holder {
        View divider;
        View text;
        CircleImageView img;
        TextView name;
        TextView job;
        TextView content;
        TextView time;
        WawuListView reply;
    }

    public interface OnReplyListener {
        void reply(int position, TaskDetailBean.ReplyBean beam);
    }

}
