/*
 * Binds a list of Neighbours posts to list rows, each showing the poster's avatar, text, place,
 * time, praise and comment counts, a grid of attached pictures and a nested list of comments.
 * Deleting, commenting and replying are not done here: each tap becomes a broadcast carrying the
 * row position and the ids the receiver needs, so another component must register for those action
 * strings. Praise and unpraise go straight to the server through ManGoHttpClient and, on success,
 * broadcast a refresh with the row index. The logged-in user is read once, in the constructor, and
 * drives the delete button, the login guards and the request credentials.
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
import com.welleno.custom.CircleImageView;
import com.welleno.custom.NoScrollGridView;
import com.welleno.custom.NoScrollListView;
import com.welleno.network.ManGoHttpClient;
import com.welleno.util.ImageLoaderUtils;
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

public class SortNeighboursAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Backing list, held by reference rather than copied, so getCount and every click handler read
	 * its contents at the moment they run, and positions in broadcasts index into it.
	 */
	private List<Neighbours> mNds = new ArrayList<Neighbours>();
	private static final String ACTIVITY_PIC_SCALE = "@200w_200h_1e_1c_100Q.jpg";// 200*200尺寸
	private boolean flag = false;
	/**
	 * Snapshot of the logged-in user taken at construction and never reassigned; null turns every
	 * write action into a login toast, and a later login is only seen by a newly built adapter.
	 */
	private User mUser;

	public SortNeighboursAdapter(Context context, List<Neighbours> mNds) {
		this.context = context;
		this.mNds = mNds;
		this.mUser = MyApp.getInstance_2().readLoginUser();
	}

	/**
	 * Only swaps the reference; the caller must still call notifyDataSetChanged for the list to
	 * redraw.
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
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		// Ids are just positions, so they shift when posts are removed or reordered.
		return arg0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_post_neighbour, null);
			holder = new ViewHolder();
			holder.mZanIv = (ImageView) convertView.findViewById(R.id.ZanIv);
			holder.mHeaderIv = (CircleImageView) convertView
					.findViewById(R.id.HeaderIv);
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
			holder.mCommentLL = (LinearLayout) convertView.findViewById(R.id.CommentLL);
			holder.mPraiseLL = (LinearLayout) convertView
					.findViewById(R.id.PraiseLL);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Avatar URL is the image server prefix, the user's picture path and a fixed size suffix.
		String imageUrl = Constants.ServerURL.IMG_ACCESS_URL
				+ mNds.get(position).getUserPic() + "@200w_200h_1e_1c_75Q.jpg";
		holder.mHeaderIv.setTag(imageUrl);
		if (holder.mHeaderIv.getTag() != null
				&& holder.mHeaderIv.getTag().equals(imageUrl)) {
			ImageLoaderUtils.initImage(context, imageUrl, holder.mHeaderIv,
					R.drawable.ex_item, R.drawable.ex_item, R.drawable.ex_item);
		}
		// Hidden first and shown again only for the viewer's own posts, because a recycled row may
		// still show the button from an earlier post; getUserId is unboxed here, so it must not be
		// null when someone is logged in.
		holder.mDeleteTv.setVisibility(View.GONE);
		if (mUser != null
				&& mUser.getId() == mNds.get(position).getUserId().intValue()) {
			holder.mDeleteTv.setVisibility(View.VISIBLE);
		}
		holder.mDeleteTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only the row position is sent, so the receiver must resolve it against the same
				// list before that list changes.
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
		holder.mCommentTv.setText("评论"
				+ mNds.get(position).getFormatCommentCount());
		List<Comment> mComments = new ArrayList<Comment>();
		mComments = mNds.get(position).getCommentlist();
		// A fresh comment adapter on each bind, given the post author's id and this row's index
		// along with the post's comments.
		final CommentNoHeaderAdapter mCommentAdapter = new CommentNoHeaderAdapter(
				context, mComments);
		mCommentAdapter.setNeighUserId(mNds.get(position).getUserId());
		mCommentAdapter.setNeighIndex(position);
		holder.mCommentNSLv.setAdapter(mCommentAdapter);
		// The third parameter is the tapped comment's index in the post's comment list, used to
		// look up the comment being replied to.
		holder.mCommentNSLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int commentId,
					long id) {
				if (mUser == null) {
					Toast.makeText(context, "您还未登录，不能评论，请先登录！！~~", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent replycommentintent = new Intent();
					replycommentintent.setAction("回复评论的评论");
					// 获取控件y
					int[] location = new int[2];
					// getLocationOnScreen fills [x, y]; only the y value is sent, together with
					// the tapped view's measured height.
					view.getLocationOnScreen(location);
					replycommentintent.putExtra("postIndex", position);
					replycommentintent.putExtra("referId", mNds.get(position)
							.getCommentlist().get(commentId).getReferId());
					replycommentintent.putExtra("userName", mNds.get(position)
							.getCommentlist().get(commentId).getUserName());
					replycommentintent.putExtra("userId", mNds.get(position)
							.getCommentlist().get(commentId).getUserId());
					replycommentintent.putExtra("CommentY", location[1]);
					replycommentintent.putExtra("CommentHeight",
							view.getMeasuredHeight());
					replycommentintent.putExtra("neighUserId",
							mNds.get(position).getUserId());
					context.sendBroadcast(replycommentintent);
				}
			}
		});
		holder.mCommentLL = (LinearLayout) convertView
				.findViewById(R.id.CommentLL);

		// 邻居图片展示
		ArrayList<String> mUrls = new ArrayList<String>();
		// The pic field holds comma-separated image paths; for example "a.jpg,b.jpg" gives two
		// grid cells, and a blank value gives an empty grid.
		if (StringUtils.isNotBlank(mNds.get(position).getPic())) {
			String[] temp = mNds.get(position).getPic().split(",");
			for (int i = 0; i < temp.length; i++) {
				mUrls.add(temp[i]);
			}
		}
		// The grid adapter receives the bare paths, without the server prefix.
		PhotoAdapter photoAdapter = new PhotoAdapter(context, mUrls);
		holder.mNeighborGv.setAdapter(photoAdapter);
		holder.mNeighborGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int i, long arg3) {
				// On a tap the field is split again, this time into full server URLs with a larger
				// size suffix. The index i of the tapped cell matches the URL list because both
				// lists come from the same split.
				if (StringUtils.isNotBlank(mNds.get(position).getPic())) {
					List<String> urls = new ArrayList<String>();
					if (StringUtils.isNotBlank(mNds.get(position).getPic())) {
						String[] temp = mNds.get(position).getPic().split(",");
						for (int j = 0; j < temp.length; j++) {
							urls.add(Constants.ServerURL.IMG_ACCESS_URL
									+ temp[j] + "@640w_75Q.jpg");
						}
					}
					Intent intent = new Intent(context, ImagePagerActivity.class);
					// The cast makes the list go in as a Serializable ArrayList extra, since the
					// declared List type is not Serializable.
					intent.putExtra("image_urls", (ArrayList<String>) urls);
					intent.putExtra("image_index", i);
					context.startActivity(intent);
				}
			}
		});

		// 评论按钮监听
		holder.mCommentLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mUser == null) {
					Toast.makeText(context, "您还未登录，不能评论，请先登录！！~~", Toast.LENGTH_SHORT)
							.show();
				} else {
					// Comments on the post itself: referId is the post id, and the content view's
					// screen y and height are sent in place of a comment row's.
					Intent commentintent = new Intent();
					commentintent.setAction("帖子评论");

					int[] location = new int[2];
					// 获取控件y
					holder.mContentTv.getLocationOnScreen(location);
					commentintent.putExtra("CommentY", location[1]);
					commentintent.putExtra("CommentHeight",
							holder.mContentTv.getMeasuredHeight());
					commentintent.putExtra("referId", mNds.get(position)
							.getId());
					commentintent.putExtra("postIndex", position);
					commentintent.putExtra("userName", mNds.get(position)
							.getUserName());
					commentintent.putExtra("neighUserId", mNds.get(position)
							.getUserId());
					context.sendBroadcast(commentintent);
				}
			}
		});
		// Both branches set the icon state and text colour, so a recycled row never keeps the
		// previous post's praise look.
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
				// Chooses the request from hasPraised as currently stored. The flag is not flipped
				// here; it changes only if the receiver of the refresh broadcast updates the post.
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
	 * Sends the post id, the user's id and token pair and the post author's id. A reply with
	 * success false shows the server's info text. Otherwise it shows a success toast and
	 * broadcasts a refresh carrying the row index.
	 */
	private void praise(final int referId, final int positon) {
		if (mUser == null) {
			Toast.makeText(context, "您还未登录，不能点赞，请先登录！！~~", Toast.LENGTH_SHORT).show();
		} else {
			RequestParams params = new RequestParams();
			params.put("referId", referId);
			params.put("userId", mUser.getId());
			params.put("tokenId", mUser.getTokenId());
			params.put("token", mUser.getToken());
			// Reads the list when the request is built, so positon must still be valid at tap
			// time.
			params.put("neighUserId", mNds.get(positon).getUserId());
			ManGoHttpClient.post(Constants.ServerURL.newpraise, params,
					new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							super.onSuccess(statusCode, headers, response);
							com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
							if (!result.getBoolean("success")) {
								Toast.makeText(context,
										result.getString("info"), Toast.LENGTH_SHORT)
										.show();
							} else {
								
								Toast.makeText(context,
										"点赞成功", Toast.LENGTH_SHORT)
										.show();
								
								Intent praiseintent = new Intent();
								praiseintent.setAction("帖子点赞界面刷新");
								praiseintent.putExtra("index", positon);
								context.sendBroadcast(praiseintent);
							}
						}

						// The handler has two failure overloads, one for a plain-text error body
						// and one for a JSON error body, and both show the same toast.
						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							Toast.makeText(context, "点赞失败", Toast.LENGTH_SHORT)
							.show();
							super.onFailure(statusCode, headers, responseString,
									throwable);
						}
						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							Toast.makeText(context, "点赞失败", Toast.LENGTH_SHORT)
							.show();
							super.onFailure(statusCode, headers, throwable,
									errorResponse);
						}
					});
		}
	}

	/**
	 * Same request shape as praise, but posts to the cancel endpoint and broadcasts its own
	 * refresh action on success.
	 */
	private void unpraise(int referId, final int positon) {
		if (mUser == null) {
			Toast.makeText(context, "您还未登录，不能取消点赞，请先登录！！~~", Toast.LENGTH_SHORT)
					.show();
		} else {
			RequestParams params = new RequestParams();
			params.put("referId", referId);
			params.put("userId", mUser.getId());
			params.put("tokenId", mUser.getTokenId());
			params.put("token", mUser.getToken());
			params.put("neighUserId", mNds.get(positon).getUserId());
			ManGoHttpClient.post(Constants.ServerURL.cancelpraise,
					params, new JsonHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							super.onSuccess(statusCode, headers, response);
							com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject
									.parseObject(response.toString());
							if (!result.getBoolean("success")) {
								Toast.makeText(context,
										result.getString("info"),
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(context, "取消点赞成功",
										Toast.LENGTH_SHORT).show();
								Intent unpraiseintent = new Intent();
								unpraiseintent.setAction("帖子取消点赞界面刷新");
								unpraiseintent.putExtra("index", positon);
								context.sendBroadcast(unpraiseintent);
							}
						}

						// Same pair of failure overloads as in praise, one for text bodies and one
						// for JSON bodies.
						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							Toast.makeText(context, "取消点赞失败",
									Toast.LENGTH_SHORT).show();
							super.onFailure(statusCode, headers, responseString,
									throwable);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							Toast.makeText(context, "取消点赞失败",
									Toast.LENGTH_SHORT).show();
							super.onFailure(statusCode, headers, throwable,
									errorResponse);
						}
					});
		}
	}

	/**
	 * One instance per inflated row, stored as its tag, so recycled rows skip the findViewById
	 * lookups.
	 */
	public final class ViewHolder {
		private ImageView mZanIv;
		public LinearLayout mCommentLL;
		public TextView mDeleteTv;
		public CircleImageView mHeaderIv;
		public TextView mPosterTv;
		public TextView mContentTv;
		public NoScrollGridView mNeighborGv;
		public TextView mLocationTv;
		public TextView mTimeTv;
		public TextView mPraiseTv;
		public TextView mCommentTv;
		public NoScrollListView mCommentNSLv;
		public LinearLayout mPraiseLL;
	}
}
