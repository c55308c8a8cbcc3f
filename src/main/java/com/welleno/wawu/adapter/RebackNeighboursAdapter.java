/*
 * Binds neighbour posts to list rows and turns taps on them into broadcasts, an image viewer
 * launch or praise requests. getView inflates or reuses a row, fills its text, nested comment list
 * and photo grid from the post at that position, and attaches fresh listeners that capture the
 * position. Deleting, commenting and replying to a comment are not done here: each sends a
 * broadcast carrying the post index for a receiver to act on. Praise and unpraise post to the
 * server and, on a success reply, broadcast the index so the list can be refreshed; the list
 * itself is not changed here.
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

/**
 * @Description: 回复邻居广播的适配器
 * 
 */
public class RebackNeighboursAdapter extends BaseAdapter {
	/**
	 * Used to inflate rows, show toasts, send broadcasts and start the image viewer, so it must be
	 * able to do all four.
	 */
	private Context context;
	/**
	 * The caller's own list object, not a copy; every row and every listener reads the post by
	 * position from it.
	 */
	private List<Neighbours> mNds = new ArrayList<Neighbours>();
	private static final String ACTIVITY_PIC_SCALE = "@200w_200h_1e_1c_100Q.jpg";  //图片缩放200*200 只裁剪，剪掉多余
	private boolean flag = false;
	private User mUser;

	public RebackNeighboursAdapter(Context context, List<Neighbours> mNds) {
		this.context = context;
		this.mNds = mNds;
		// Read once at construction, so a login or logout after that is not seen until a new
		// adapter is made; null means no user is logged in.
		mUser = MyApp.getInstance_2().readLoginUser();
	}

	/**
	 * Only swaps the list reference; as with any BaseAdapter, rows are not redrawn until
	 * notifyDataSetChanged is called.
	 */
	public void setData(List<Neighbours> mNds) {
		this.mNds = mNds;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public int getCount() {
		return this.mNds.size();
	}

	public Object getItem(int arg0) {

		return null;
	}

	/**
	 * The row position doubles as the id, so ids are only stable while the list order stays the
	 * same.
	 */
	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row view is inflated only when none is offered for reuse; the child lookups are cached
		// in a ViewHolder stored as the view's tag, so a reused view skips findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_post, null);
			holder = new ViewHolder();
			holder.mDayTv = (TextView) convertView.findViewById(R.id.DayTv);
			holder.mMonthTv = (TextView) convertView.findViewById(R.id.MonthTv);
			holder.mDeleteTv = (TextView) convertView.findViewById(R.id.DeleteTv);
			holder.mPosterTv = (TextView) convertView.findViewById(R.id.PosterTv);
			holder.mContentTv = (TextView) convertView.findViewById(R.id.ContentTv);
			holder.mNeighborGv = (NoScrollGridView) convertView.findViewById(R.id.NeighborGv);
			holder.mLocationTv = (TextView) convertView.findViewById(R.id.LocationTv);
			holder.mTimeTv = (TextView) convertView.findViewById(R.id.TimeTv);
			holder.mPraiseTv = (TextView) convertView.findViewById(R.id.PraiseTv);
			holder.mCommentTv = (TextView) convertView.findViewById(R.id.CommentTv);
			holder.mCommentNSLv = (NoScrollListView) convertView.findViewById(R.id.CommentNSLv);
			holder.mCommentLL = (LinearLayout) convertView.findViewById(R.id.CommentLL);
			holder.mPraiseLL = (LinearLayout) convertView.findViewById(R.id.PraiseLL);
			holder.mZanIv = (ImageView) convertView.findViewById(R.id.ZanIv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The first three characters of the time string become the month label and the characters
		// at index 3 and 4 the day, so the string must have at least five characters or substring
		// throws.
		holder.mDayTv.setText(this.mNds.get(position).getCreatetimeStr().substring(3, 5));
		holder.mMonthTv.setText(this.mNds.get(position).getCreatetimeStr().substring(0, 3));
		// Reset to hidden on every bind because a reused view may still show the button from
		// another user's post; it is shown only when the logged-in user wrote this post.
		holder.mDeleteTv.setVisibility(View.GONE);
		// 跟新帖子删除图片的控制
		if (mUser != null && mUser.getId() == this.mNds.get(position).getUserId()) {
			holder.mDeleteTv.setVisibility(View.VISIBLE);
		}
		// The listener is replaced on each bind, so the captured position always matches the post
		// now shown in this row.
		holder.mDeleteTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
                Intent deleteNeightintent = new Intent();
                deleteNeightintent.setAction("删除帖子");
                deleteNeightintent.putExtra("deleteneighposition", position);
                context.sendBroadcast(deleteNeightintent);
			}
		});
		holder.mPosterTv.setText(this.mNds.get(position).getUserName());
		holder.mContentTv.setText(this.mNds.get(position).getContent());
		holder.mLocationTv.setText(mNds.get(position).getCityAndAreaName());
		holder.mTimeTv.setText(this.mNds.get(position).getCreatetimeStr());
		holder.mPraiseTv.setText("赞" + mNds.get(position).getFormatPraiseCount());
		holder.mCommentTv.setText("评论" + mNds.get(position).getFormatCommentCount());

		// A new comment adapter is built on every bind and told the post author's id and the
		// post's index, so the nested list always shows this post's comments.
		List<Comment> mComments = new ArrayList<Comment>();
		mComments = mNds.get(position).getCommentlist();
		CommentNoHeaderAdapter mCommentAdapter = new CommentNoHeaderAdapter(context, mComments);
		mCommentAdapter.setNeighUserId(mNds.get(position).getUserId());
		mCommentAdapter.setNeighIndex(position);
		holder.mCommentNSLv.setAdapter(mCommentAdapter);
		holder.mCommentNSLv.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			// commentId is the tapped row's position inside the nested list and is used as an
			// index into this post's comment list; the tapped row's screen Y and measured height
			// go with the broadcast.
			public void onItemClick(AdapterView<?> arg0, View view, int commentId, long id) {
                if (mUser==null) {
                    Toast.makeText(context,
                            "您还未登录，不能评论，请先登录！！~~", Toast.LENGTH_SHORT).show();
                }
                else {
                    Intent replycommentintent = new Intent();
                    replycommentintent.setAction("回复评论的评论");

                    int[] location = new int[2];
                    view.getLocationOnScreen(location);    //获取在整个屏幕内的绝对坐标

                    replycommentintent.putExtra("postIndex", position);
                    replycommentintent.putExtra("referId", mNds.get(position).getCommentlist().get(commentId).getReferId());
                    replycommentintent.putExtra("userName", mNds.get(position).getCommentlist().get(commentId).getUserName());
                    replycommentintent.putExtra("userId", mNds.get(position).getCommentlist().get(commentId).getUserId());
                    replycommentintent.putExtra("CommentY", location[1]);
                    replycommentintent.putExtra("CommentHeight", view.getMeasuredHeight());
                    replycommentintent.putExtra("neighUserId",mNds.get(position).getUserId());
                    context.sendBroadcast(replycommentintent);
                }
			}
		});
		holder.mCommentLL = (LinearLayout) convertView.findViewById(R.id.CommentLL);

		// 动态显示帖子的图片
		ArrayList<String> mUrls = new ArrayList<String>();
		// The picture field is a comma separated list of image names; for "a.jpg,b.jpg" the grid
		// gets two entries, and a blank field leaves the grid empty.
		if (StringUtils.isNotBlank(mNds.get(position).getPic())) {
			String[] pics = mNds.get(position).getPic().split(",");
			for (int i = 0; i < pics.length; i++) {
				mUrls.add(pics[i]);
			}
		}

		// The grid adapter receives the bare image names, not full URLs.
		final PhotoAdapter photoAdapter = new PhotoAdapter(context, mUrls);
		holder.mNeighborGv.setAdapter(photoAdapter);
		holder.mNeighborGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int i, long arg3) {
				if (StringUtils.isNotBlank(mNds.get(position).getPic())) {
					ArrayList<String> urls = new ArrayList<String>();
					// 展示图片总是大图 格式 @640w_75Q
					if (StringUtils.isNotBlank(mNds.get(position).getPic())) {
						String[] pics = mNds.get(position).getPic().split(",");
						for (int index_ = 0; index_ < pics.length; index_++) {
							urls.add(new StringBuilder(Constants.ServerURL.IMG_ACCESS_URL).append(pics[index_])
									.append("@640w_75Q.jpg").toString());
						}
					}
					Intent intent = new Intent(context, ImagePagerActivity.class);
					intent.putExtra("image_urls", urls);
					// The tapped cell index matches the URL list because both come from the same
					// split in the same order.
					intent.putExtra("image_index", i);
					context.startActivity(intent);
				}
			}
		});
		holder.mPraiseLL = (LinearLayout) convertView.findViewById(R.id.PraiseLL);
		
		// A final copy is needed because the anonymous listener below can only capture final
		// locals.
		final ViewHolder holder1 = holder;
		holder.mCommentLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
                if (mUser==null) {
                    Toast.makeText(context,
                            "您还未登录，不能评论，请先登录！！~~", Toast.LENGTH_SHORT).show();
                }
                else {
                    Intent commentintent = new Intent();
                    commentintent.setAction("帖子评论");
                    int[] location = new int[2];
                    // The screen position and height sent are those of the post text, not of the
                    // tapped comment area, and the post's own id goes out as referId.
                    holder1.mContentTv.getLocationOnScreen(location);    //获取在整个屏幕内的绝对坐标
                    commentintent.putExtra("CommentY", location[1]);
                    commentintent.putExtra("CommentHeight", holder1.mContentTv.getMeasuredHeight());
                    commentintent.putExtra("referId", mNds.get(position).getId());
                    commentintent.putExtra("postIndex", position);
                    commentintent.putExtra("userName", mNds.get(position).getUserName());
                    commentintent.putExtra("neighUserId",mNds.get(position).getUserId());
                    context.sendBroadcast(commentintent);
                }

			}
		});
		// The icon's selected state and text color show whether the current user has already
		// praised this post.
		if (mNds.get(position).getHasPraised()) {
			holder.mZanIv.setSelected(true);
			holder.mPraiseTv.setTextColor(context.getResources().getColor(R.color.gray_fe));
		} else {
			holder.mZanIv.setSelected(false);
			holder.mPraiseTv.setTextColor(context.getResources().getColor(R.color.purple_fr));
		}
		holder.mPraiseLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Chooses the request from the post's current flag; the flag is not flipped here,
				// so the row keeps its old state until a receiver refreshes the list after the
				// success broadcast.
				if (mNds.get(position).getHasPraised()) {
					// 用户取消点赞
					unpraise(mNds.get(position).getId(), position);
				} else {
					// 用户点赞
					praise(mNds.get(position).getId(), position);
				}
			}
		});
		return convertView;
	}

	/**
	 * Holds the child views of one row so a reused row can be rebound without new lookups; it
	 * lives as long as that row view.
	 */
	public final class ViewHolder {
		public TextView mDayTv;
		public TextView mMonthTv;
		public TextView mDeleteTv;
		public TextView mPosterTv;
		public TextView mContentTv;
		public NoScrollGridView mNeighborGv;
		public TextView mLocationTv;
		public TextView mTimeTv;
		public TextView mPraiseTv;
		public TextView mCommentTv;
		public NoScrollListView mCommentNSLv;
		public LinearLayout mCommentLL;
		public LinearLayout mPraiseLL;
		public ImageView mZanIv;
	}

	// 邻居点赞
	private void praise(int referId, final int positon) {
		// Without a logged-in user only a toast is shown and no request is sent.
		if (mUser==null) {
            Toast.makeText(context,
                    "您还未登录，不能点赞，请先登录！！~~", Toast.LENGTH_SHORT).show();
		} else {
			// The request carries the post id, the user's id and token pair, and the post author's
			// id taken from the row at that position.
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
					// The loopj JSON object is turned into a fastjson object by serialising it;
					// the reply's success flag chooses between showing its info message and the
					// success broadcast.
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

				// Both failure overloads show the same toast, so a failure is reported whether the
				// error body arrives as text or as JSON.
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

	// 邻居取消点赞
	private void unpraise(int referId, final int positon) {
		// Mirrors praise, but posts to the cancel endpoint and uses its own toasts and broadcast
		// action.
		if (mUser==null) {
            Toast.makeText(context,
                    "您还未登录，不能取消点赞，请先登录！！~~", Toast.LENGTH_SHORT).show();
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
					// On a false success flag the server's info message is shown and nothing is
					// broadcast, so the row keeps showing the praised state.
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
