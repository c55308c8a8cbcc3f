/*
 * Lists the comments under one post on a personal page, one line of text per comment. The
 * commenter's name, and the replied-to name if there is one, are clickable spans that open
 * PersonalPostActivity for that user id. A delete button appears only on comments written by the
 * logged-in user, and tapping it sends an ordered broadcast. That broadcast carries the comment
 * id, the post owner id, the comment position and the post index. The post owner id and post index
 * come from setNeighUserId and setNeighIndex, which stay 0 until they are called.
 */
package com.welleno.wawu.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welleno.custom.TextViewFixTouchConsume;
import com.welleno.wawu.R;
import com.welleno.wawu.activity.PersonalPostActivity;
import com.welleno.wawu.application.MyApp;
import com.welleno.wawu.pojo.Comment;
import com.welleno.wawu.pojo.User;

import java.net.URLDecoder;
import java.util.List;

public class CommentPersonAdapter extends BaseAdapter {

	private Context context;
	private List<Comment> mComments;
	private User mUser;
	private int neighUserId;// 楼主id
        /**
         * Sent as the "deleteneighposition" extra, so receivers can find which post the deleted
         * comment belongs to.
         */
        private int neighIndex;
	public int getNeighIndex() {
		return neighIndex;
	}

	public void setNeighIndex(int neighIndex) {
		this.neighIndex = neighIndex;
	}

	public int getNeighUserId() {
		return neighUserId;
	}

	public void setNeighUserId(int neighUserId) {
		this.neighUserId = neighUserId;
	}

	public CommentPersonAdapter(Context context, List<Comment> mComments) {
		super();
		this.context = context;
		this.mComments = mComments;
		// The logged-in user is read once here. A later login change does not affect which rows
		// show the delete button.
		mUser = MyApp.getInstance_2().readLoginUser();
	}

	public void setComments(List<Comment> mComments) {
		this.mComments = mComments;
	}

	@Override
	public int getCount() {
		return mComments.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View convertView, ViewGroup viewGroup) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_post_comment, null);
		}
		TextViewFixTouchConsume mCommentTv = (TextViewFixTouchConsume) convertView
				.findViewById(R.id.AllCommentTv);// 评论内容
		TextView mDeleteTv = (TextView) convertView.findViewById(R.id.DeleteTv);// 删除按钮

		// A null user hides the button on every row.
		if (mUser != null && mUser.getId() == mComments.get(i).getUserId().intValue()) {
			mDeleteTv.setVisibility(View.VISIBLE);
		} else {
			mDeleteTv.setVisibility(View.GONE);
		}
		mDeleteTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent deletecommentintent = new Intent();
				deletecommentintent.setAction("个人页删除评论指令");
				deletecommentintent.putExtra("deletecommentId", mComments.get(i).getId());
				deletecommentintent.putExtra("deleteneighUserId", getNeighUserId());
				deletecommentintent.putExtra("deletecommentposition", i);
				deletecommentintent.putExtra("deleteneighposition", getNeighIndex());
				// Ordered, so receivers run one at a time in priority order and any of them can
				// stop it going further.
				context.sendOrderedBroadcast(deletecommentintent, null);
			}
		});
		// URLDecoder can throw on malformed content. The exception is logged and the raw content is shown.
		try {
			mCommentTv.setText(getClickableSpan(mComments.get(i)));
		} catch (Exception e) {
			e.printStackTrace();
			mCommentTv.setText(mComments.get(i).getContent());
		}

		// Spans only react to taps when the TextView has a movement method to route touches to
		// them.
		mCommentTv
				.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod
						.getInstance());
		return convertView;
	}

	/**
	 * Builds the display text and the span ranges from the comment. URL-decoding the content can
	 * throw, which getView handles.
	 */
	private SpannableString getClickableSpan(final Comment comment)
			throws Exception {
		String content;
		SpannableString spanableInfo;
		// A replyUserId of 0 marks a top-level comment rather than a reply.
		if (comment.getReplyUserId() == 0) {// 不是回复
			content = comment.getUserName() + ": "
					+ URLDecoder.decode(comment.getContent(), "UTF-8");
			spanableInfo = new SpannableString(content);
			Clickable clickRFirst = new Clickable(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("UserId", comment.getUserId());
					intent.setClass(context, PersonalPostActivity.class);
					context.startActivity(intent);
				}
			});
			// The span also covers the colon. For example, name "Amy" gives "Amy: hi", and the
			// span 0 to 4 covers "Amy:".
			spanableInfo
					.setSpan(clickRFirst, 0, comment.getUserName().length() + 1,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {// 回复

			// Reply text is the commenter, the two-character reply marker, the replied-to name, a
			// colon, then the content.
			content = comment.getUserName() + "回复" + comment.getReferName()
					+ ":" + URLDecoder.decode(comment.getContent(), "UTF-8");
			spanableInfo = new SpannableString(content);
			Clickable clickRFirst = new Clickable(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("UserId", comment.getUserId());
					intent.setClass(context, PersonalPostActivity.class);
					context.startActivity(intent);
				}
			});
			spanableInfo.setSpan(clickRFirst, 0, comment.getUserName()
					.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			Clickable clickRSecond = new Clickable(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("UserId", comment.getReplyUserId());
					intent.setClass(context, PersonalPostActivity.class);
					context.startActivity(intent);
				}

			});
			// Skips the two-character marker and includes the colon. For example, "Amy回复Bo:hi"
			// puts "Bo" at indices 5 to 6, and the range 3+2=5 to 5+2+1=8 covers "Bo:".
			spanableInfo.setSpan(
					clickRSecond,
					comment.getUserName().length() + 2,
					comment.getUserName().length() + 2
							+ comment.getReferName().length() + 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		}
		return spanableInfo;
	}

	/**
	 * Forwards span taps to the wrapped listener, so each span can carry its own target user id.
	 */
	class Clickable extends ClickableSpan implements View.OnClickListener {
		private final View.OnClickListener mListener;

		public Clickable(View.OnClickListener l) {
			mListener = l;
		}

		@Override
		public void onClick(View v) {
			mListener.onClick(v);

		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Draws link text in purple_fr with no underline, overriding the default link style.
			ds.setColor(context.getResources().getColor(R.color.purple_fr));
			ds.setUnderlineText(false);
		}
	}
}
