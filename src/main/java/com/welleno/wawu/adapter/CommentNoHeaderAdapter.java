/*
 * Builds the list of comment rows. Each row is one text view whose text is a SpannableString with
 * tappable parts. getView hands the work to getClickableSpan, which lays out either "name:
 * content" or "name, reply marker, refer name: content". It then attaches Clickable spans that
 * open PersonalPostActivity for a user. On the logged-in user's own comments it also adds a span
 * that broadcasts a delete request. The login user is read once in the constructor, while the
 * neighbour index and user id set by the caller are read only when the delete span is tapped.
 */
package com.welleno.wawu.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.welleno.custom.TextViewFixTouchConsume;
import com.welleno.custom.TextViewFixTouchConsume.LocalLinkMovementMethod;
import com.welleno.wawu.R;
import com.welleno.wawu.activity.PersonalPostActivity;
import com.welleno.wawu.application.MyApp;
import com.welleno.wawu.pojo.Comment;
import com.welleno.wawu.pojo.User;

import java.util.List;

public class CommentNoHeaderAdapter extends BaseAdapter {

	private Context context;
	private List<Comment> mComments;
	/**
	 * Logged-in user captured at construction, so a later login change is not seen here. When it
	 * is null, no row gets the delete label.
	 */
	private User mUser;
	/**
	 * Set by the caller through setNeighIndex, and read inside the delete click handler rather
	 * than at bind time, so the broadcast carries whatever value was set last.
	 */
	private int neighIndex;
	private int neighUserId;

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

	public CommentNoHeaderAdapter(Context context, List<Comment> mcom) {
		super();
		this.context = context;
		this.mComments = mcom;
		this.mUser = MyApp.getInstance().readLoginUser();
	}

	/**
	 * Only swaps the list reference; the caller must call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setComments(List<Comment> mComments) {
		this.mComments = mComments;
	}

	@Override
	public int getCount() {
		return mComments.size();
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
	public View getView(final int poisition, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_post_comment, null);
		}

		// There is no view holder, so the text view is looked up on every bind and its text fully
		// rebuilt; nothing from a recycled row carries over.
		TextViewFixTouchConsume mCommentTv = (TextViewFixTouchConsume) convertView
				.findViewById(R.id.AllCommentTv);
		mCommentTv.setText(getClickableSpan(mComments.get(poisition), poisition));
		// The movement method is what lets taps inside the text reach the Clickable spans.
		mCommentTv.setMovementMethod(LocalLinkMovementMethod.getInstance());

		return convertView;
	}

	private SpannableString getClickableSpan(final Comment comment,
			final int poisition) {
		SpannableString spanableInfo;
		String content1;
		// A reply user id of 0 marks a plain comment; any other value switches to the reply layout
		// with two name spans.
		if (comment.getReplyUserId() == 0) {
			// Own-comment check. When a user is logged in, comment.getUserId() must be non-null,
			// because intValue is called on it.
			if (mUser != null && mUser.getId() == comment.getUserId().intValue()) {
				content1 = comment.getUserName() + ": "
						+ comment.getContent() + "       删除";
			} else {
				content1 = comment.getUserName() + ": "
						+ comment.getContent();
			}
			spanableInfo = new SpannableString(content1);
			// The span covers [0, name length + 1), which is the name plus the colon; for name
			// "Li" and text "Li: hi" it covers "Li:".
			spanableInfo.setSpan(new Clickable(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("UserId", comment.getUserId());
					intent.setClass(context,
							PersonalPostActivity.class);
					context.startActivity(intent);
					Toast.makeText(context, "点击1", Toast.LENGTH_SHORT).show();
				}
			}), 0, comment.getUserName().length() + 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			// The delete span covers the last two characters of content1, which are the label
			// appended after seven spaces above.
			if (mUser != null && mUser.getId() == comment.getUserId().intValue()) {
				spanableInfo.setSpan(new Clickable(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent deletecommentintent = new Intent();
						// The action string and the four extra keys are what a receiver must
						// match; the comment position is the row index captured when the row was
						// bound.
						deletecommentintent.setAction("删除评论");
						deletecommentintent.putExtra("deletecommentId",
								comment.getId());
						deletecommentintent.putExtra("deleteneighUserId",
								getNeighUserId());
						deletecommentintent
								.putExtra("deletecommentposition", poisition);
						deletecommentintent.putExtra("deleteneighposition",
								getNeighIndex());
						context.sendBroadcast(deletecommentintent);
					}
				}), content1.length() - 2, content1.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		} else {
			String content;
			if (mUser != null && mUser.getId() == comment.getUserId().intValue()) {
				// The reply marker between the two names is two characters long, and the span
				// offsets below depend on that length.
				content = comment.getUserName() + "回复"
						+ comment.getReferName() + ":" + comment.getContent()
						+ "       删除";
			} else {
				content = comment.getUserName() + "回复"
						+ comment.getReferName() + ":" + comment.getContent();
			}
			spanableInfo = new SpannableString(content);

			// This span covers only the author's name, without the marker.
			spanableInfo.setSpan(new Clickable(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("UserId", comment.getUserId());
					intent.setClass(context,
							PersonalPostActivity.class);
					context.startActivity(intent);
				}
			}), 0, comment.getUserName().length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			// The start skips the name and the two-character marker, and the end adds the refer
			// name plus the colon; for "Li回复Wu:hi" this gives [4, 7), covering "Wu:". The tap
			// opens the profile for getReplyUserId.
			spanableInfo.setSpan(new Clickable(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("UserId", comment.getReplyUserId());
					intent.setClass(context,
							PersonalPostActivity.class);
					context.startActivity(intent);
					Toast.makeText(context, "点击2", Toast.LENGTH_SHORT).show();
				}
			}), comment.getUserName().length() + 2, comment.getUserName()
					.length() + 2 + comment.getReferName().length() + 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			if (mUser != null && mUser.getId() == comment.getUserId().intValue()) {
				spanableInfo.setSpan(new Clickable(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent deletecommentintent = new Intent();
						deletecommentintent.setAction("删除评论");
						deletecommentintent.putExtra("deletecommentId",
								comment.getId());
						deletecommentintent.putExtra("deleteneighUserId",
								getNeighUserId());
						deletecommentintent
								.putExtra("deletecommentposition", poisition);
						deletecommentintent.putExtra("deleteneighposition",
								getNeighIndex());
						context.sendBroadcast(deletecommentintent);
					}
				}), content.length() - 2, content.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		return spanableInfo;
	}

	/**
	 * Declared as an inner class so updateDrawState can reach the adapter's context. Clicks are
	 * forwarded to the wrapped listener unchanged.
	 */
	class Clickable extends ClickableSpan implements OnClickListener {
		private final OnClickListener mListener;

		public Clickable(OnClickListener l) {
			mListener = l;
		}

		@Override
		public void onClick(View v) {
			mListener.onClick(v);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Every span is drawn in the purple_fr colour with the underline turned off, replacing
			// the default link look.
			ds.setColor(context.getResources().getColor(R.color.purple_fr));
			ds.setUnderlineText(false);
		}
	}
}
