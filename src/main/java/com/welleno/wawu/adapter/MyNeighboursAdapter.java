/*
 * Shows a list of neighbourhood posts and turns taps on a post into broadcasts or network calls.
 * getView fills a reused row with the post's text and counts, a nested comment list, and a photo
 * grid. It also wires the click handlers. Deleting, commenting and replying only send broadcast
 * Intents that carry the post position, and receivers elsewhere act on them. Praise and unpraise
 * post to the server through ManGoHttpClient and broadcast the post index when the server reports
 * success. All handlers read the shared mNds list and the cached mUser.
 */
package com.welleno.wawu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welleno.custom.NoScrollGridView;
import com.welleno.custom.NoScrollListView;
import com.welleno.network.ManGoHttpClient;
import com.welleno.util.StringUtils;
import com.welleno.wawu.R;
import com.welleno.wawu.application.MyApp;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.pojo.Comment;
import com.welleno.wawu.pojo.Neighbours;
import com.welleno.wawu.pojo.User;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

import uk.co.senab.photoview.ImagePagerActivity;

public class MyNeighboursAdapter extends BaseAdapter {

	private static final String ACTIVITY_PIC_SCALE = "@200w_200h_1e_1c_100Q.jpg";
	private Context context;
	private User mUser;
	private List<Neighbours> mNds = new ArrayList<>();
	private boolean flag = false;

	public MyNeighboursAdapter(Context context, List<Neighbours> mNds) {
		this.context = context;
		this.mNds = mNds;
		// The login user is read once here and mUser is never reassigned, so every login check in
		// the click handlers sees the state at construction time.
		mUser = MyApp.getInstance_2().readLoginUser();
	}

	/**
	 * Only swaps the list reference; the caller must still call notifyDataSetChanged for the rows
	 * to redraw.
	 */
	public void setData(List<Neighbours> mNds) {
		this.mNds = mNds;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	@Override
	public int getCount() {
		return mNds.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Each row's child views are looked up once, when the row is inflated, and kept in a
		// ViewHolder stored as the view's tag. Later calls with a recycled convertView reuse those
		// references.
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_post, null);

			holder = new ViewHolder();

			holder.mDayTv = (TextView) convertView.findViewById(R.id.DayTv);
			holder.mMonthTv = (TextView) convertView.findViewById(R.id.MonthTv);
			holder.mDeleteTv = (TextView) convertView
					.findViewById(R.id.DeleteTv);
			holder.mPosterTv = (TextView) convertView
					.findViewById(R.id.PosterTv);
			holder.mContentTv = (TextView) convertView
					.findViewById(R.id.ContentTv);
			holder.mNeighborGv = (NoScrollGridView) convertView
					.findViewById(R.id.NeighborGv);
			holder.mLocationTv = (TextView) convertView
					.findViewById(R.id.LocationTv);
			holder.mTimeTv = (TextView) convertView.findViewById(R.id.TimeTv);
			holder.mPraiseTv = (TextView) convertView
					.findViewById(R.id.PraiseTv);
			holder.mCommentTv = (TextView) convertView
					.findViewById(R.id.CommentTv);
			holder.mCommentNSLv = (NoScrollListView) convertView
					.findViewById(R.id.CommentNSLv);
			holder.mCommentLL = (LinearLayout) convertView
					.findViewById(R.id.CommentLL);
			holder.mPraiseLL = (LinearLayout) convertView
					.findViewById(R.id.PraiseLL);
			holder.mZanIv = (ImageView) convertView.findViewById(R.id.ZanIv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		// Requires createtimeStr to have at least five characters: the first three go to the month
		// label and characters 3 and 4 to the day label, so "ABCDE" shows month "ABC" and day
		// "DE".
		holder.mDayTv.setText(mNds.get(position).getCreatetimeStr().substring(3, 5));
		holder.mMonthTv.setText(mNds.get(position).getCreatetimeStr().substring(0, 3));
		holder.mDeleteTv.setVisibility(View.GONE);
		holder.mDeleteTv.setVisibility(View.VISIBLE);
		// The listener captures the final position, so the broadcast names the row as it was when
		// it was bound.
		holder.mDeleteTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent deleteNeightintent = new Intent();
				deleteNeightintent.setAction("删除帖子");
				deleteNeightintent.putExtra("deleteneighposition", position);
				context.sendBroadcast(deleteNeightintent);

			}
		});
		holder.mPosterTv.setText(mNds.get(position).getUserName());
		holder.mContentTv.setText(mNds.get(position).getContent());
		holder.mLocationTv.setText(mNds.get(position).getCityAndAreaName());
		holder.mTimeTv.setText(mNds.get(position).getCreatetimeStr());
		holder.mPraiseTv.setText("赞" + mNds.get(position).getFormatPraiseCount());
		holder.mCommentTv.setText("评论" + mNds.get(position).getFormatCommentCount());
		// A new comment adapter is built on every bind. It gets the post owner's id and the post
		// index along with that post's comment list.
		List<Comment> mComments = new ArrayList<>();
		mComments = mNds.get(position).getCommentlist();
		CommentNoHeaderAdapter mCommentAdapter = new CommentNoHeaderAdapter(context, mComments);
		mCommentAdapter.setNeighUserId(mNds.get(position).getUserId());
		mCommentAdapter.setNeighIndex(position);
		holder.mCommentNSLv.setAdapter(mCommentAdapter);
		holder.mCommentNSLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parentView, View view, int commentId, long id) {
				if (mUser == null) {
					Toast.makeText(context, "您还未登录，不能评论，请先登录！！~~", Toast.LENGTH_SHORT).show();
				} else {
					Intent replycommentintent = new Intent();
					replycommentintent.setAction("回复评论的评论");
					// Sends the clicked comment row's top edge on screen and its measured height,
					// together with the comment's referId, author and the post owner's id.
					int[] location = new int[2];
					view.getLocationOnScreen(location);
					replycommentintent.putExtra("postIndex", position);
					replycommentintent.putExtra("referId", mNds.get(position).getCommentlist().get(commentId).getReferId());
					replycommentintent.putExtra("userName", mNds.get(position).getCommentlist().get(commentId).getUserName());
					replycommentintent.putExtra("userId", mNds.get(position).getCommentlist().get(commentId).getUserId());
					replycommentintent.putExtra("CommentY", location[1]);
					replycommentintent.putExtra("CommentHeight", view.getMeasuredHeight());
					replycommentintent.putExtra("neighUserId", mNds.get(position).getUserId());
					context.sendBroadcast(replycommentintent);
				}
			}
		});
		holder.mCommentLL = (LinearLayout) convertView.findViewById(R.id.CommentLL);

		/* 动态适配器 */
		List<String> mUrls = new ArrayList<String>();
		// pic holds comma-separated image names; "a,b" gives two grid cells and a blank value
		// gives an empty grid.
		if (StringUtils.isNotBlank(mNds.get(position).getPic())) {
			String[] pics = mNds.get(position).getPic().split(",");
			for (int i = 0; i < pics.length; i++) {
				mUrls.add(pics[i]);
			}
		}
		PhotoAdapter photoAdapter = new PhotoAdapter(context, mUrls);
		holder.mNeighborGv.setAdapter(photoAdapter);
		holder.mNeighborGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parentView, View view, int index, long id) {

				// Builds full-size URLs in the same split order as the grid. The tapped cell index
				// therefore picks the matching image: with pic "a,b", tapping the second cell
				// opens the viewer at index 1 on the URL for "b".
				if (StringUtils.isNotBlank(mNds.get(position).getPic())) {
					ArrayList<String> urls = new ArrayList<String>();
					if (StringUtils.isNotBlank(mNds.get(position).getPic())) {
						String[] pics = mNds.get(position).getPic().split(",");
						for (int j = 0; j < pics.length; j++) {
							urls.add(Constants.ServerURL.IMG_ACCESS_URL +  pics[j] + "@640w_75Q.jpg");
						}
					}
					Intent intent = new Intent(context, ImagePagerActivity.class);
					intent.putExtra("image_urls", urls);
					intent.putExtra("image_index", index);
					context.startActivity(intent);
				}
			}
		});

		holder.mPraiseLL = (LinearLayout) convertView.findViewById(R.id.PraiseLL);
		// holder is assigned in both branches above and so is not effectively final. The anonymous
		// listener below needs this final copy to reach mContentTv.
		final ViewHolder holder1 = holder;
		// Commenting on the post itself uses the post id as referId, whereas replying to a comment
		// sends that comment's referId. The content view's screen position and height are sent as
		// CommentY and CommentHeight.
		holder.mCommentLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (mUser == null) {
					Toast.makeText(context, "您还未登录，不能评论，请先登录！！~~", Toast.LENGTH_SHORT).show();
				} else {
					Intent commentintent = new Intent();
					commentintent.setAction("帖子评论");
					int[] location = new int[2];
					holder1.mContentTv.getLocationOnScreen(location);
					commentintent.putExtra("CommentY", location[1]);
					commentintent.putExtra("CommentHeight", holder1.mContentTv.getMeasuredHeight());
					commentintent.putExtra("referId", mNds.get(position).getId());
					commentintent.putExtra("postIndex", position);
					commentintent.putExtra("userName", mNds.get(position).getUserName());
					commentintent.putExtra("neighUserId", mNds.get(position).getUserId());
					context.sendBroadcast(commentintent);
				}
			}
		});

		// hasPraised drives both the selected state of the like icon and the colour of the praise
		// count.
		if (mNds.get(position).getHasPraised()) {
			holder.mZanIv.setSelected(true);
			holder.mPraiseTv.setTextColor(context.getResources().getColor(R.color.gray_fe));
		} else {
			holder.mZanIv.setSelected(false);
			holder.mPraiseTv.setTextColor(context.getResources().getColor(R.color.purple_fr));
		}

		// Toggles by the current flag. Nothing here changes hasPraised, so the icon updates only
		// when the list data changes and the row is bound again.
		holder.mPraiseLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (mNds.get(position).getHasPraised()) {
					unpraise(mNds.get(position).getId(), position);
				} else {
					praise(mNds.get(position).getId(), position);
				}
			}
		});

		return convertView;
	}

	/**
	 * Holds the child views of one inflated row so a recycled row needs no new findViewById calls.
	 */
	public final class ViewHolder {

		public TextView mPosterTv;
		public TextView mContentTv;
		public TextView mLocationTv;
		public TextView mTimeTv;
		public TextView mCommentTv;
		public TextView mPraiseTv;
		public TextView mDeleteTv;
		public TextView mDayTv;
		public TextView mMonthTv;
		public NoScrollGridView mNeighborGv;
		public ImageView mZanIv;
		public NoScrollListView mCommentNSLv;
		public LinearLayout mCommentLL;
		public LinearLayout mPraiseLL;
	}

	/**
	 * Needs a logged-in user; otherwise it only shows a toast. It sends the post id, the user's
	 * id, tokenId, token and the post owner's id. On a response with success false it shows the
	 * server's "info" text; on success it broadcasts the post index.
	 */
	private void praise(int referId, final int positon) {
		if (mUser == null) {
			Toast.makeText(context, "您还未登录，不能点赞，请先登录！！~~", Toast.LENGTH_SHORT).show();
		} else {
			RequestParams params = new RequestParams();

			params.put("referId", referId);
			params.put("userId", mUser.getId());
			params.put("tokenId", mUser.getTokenId());
			params.put("token", mUser.getToken());
			params.put("neighUserId", mNds.get(positon).getUserId());

			ManGoHttpClient.post(Constants.ServerURL.newpraise, params, new JsonHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());

					if (!result.getBoolean("success")) {
						Toast.makeText(context, result.getString("info"), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
						Intent praiseintent = new Intent();
						praiseintent.setAction("帖子点赞界面刷新");
						praiseintent.putExtra("index", positon);
						context.sendBroadcast(praiseintent);
					}
				}

				// This overload handles failures with a plain-text body and the next one handles a
				// JSON body; both show the same failure toast.
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					Toast.makeText(context, "点赞失败", Toast.LENGTH_SHORT).show();
					super.onFailure(statusCode, headers, responseString, throwable);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
					Toast.makeText(context, "点赞失败", Toast.LENGTH_SHORT).show();
					super.onFailure(statusCode, headers, throwable, errorResponse);
				}

			});
		}
	}

	/**
	 * Mirrors praise with the cancel endpoint, its own toasts and a different broadcast action,
	 * and sends the same five parameters.
	 */
	private void unpraise(int referId, final int positon) {
		if (mUser == null) {
			Toast.makeText(context, "您还未登录，不能取消点赞，请先登录！！~~", Toast.LENGTH_SHORT).show();
		} else {
			RequestParams params = new RequestParams();
			params.put("referId", referId);
			params.put("userId", mUser.getId());
			params.put("tokenId", mUser.getTokenId());
			params.put("token", mUser.getToken());
			params.put("neighUserId", mNds.get(positon).getUserId());

			ManGoHttpClient.post(Constants.ServerURL.cancelpraise, params, new JsonHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());

					if (!result.getBoolean("success")) {
						Toast.makeText(context, result.getString("info"), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(context, "取消点赞成功", Toast.LENGTH_SHORT).show();
						Intent unpraiseintent = new Intent();
						unpraiseintent.setAction("帖子取消点赞界面刷新");
						unpraiseintent.putExtra("index", positon);
						context.sendBroadcast(unpraiseintent);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					Toast.makeText(context, "取消点赞失败", Toast.LENGTH_SHORT).show();
					super.onFailure(statusCode, headers, responseString, throwable);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
					Toast.makeText(context, "取消点赞失败", Toast.LENGTH_SHORT).show();
					super.onFailure(statusCode, headers, throwable, errorResponse);
				}

			});
		}
	}
}
