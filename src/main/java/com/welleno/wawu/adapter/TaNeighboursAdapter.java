/*
 * Binds a list of Neighbours posts into rows, each showing date parts, text, location, praise and
 * comment counts, a photo grid and a nested comment list. getView fills a recycled row through
 * ViewHolder and attaches click listeners that capture the row position. Most actions are not
 * handled here; they go out as broadcasts carrying that position, so the receiving screen must
 * index the same list in the same order as mNds. Praise toggling goes through praise or unpraise,
 * which post to the server and broadcast a refresh on success. The logged-in user is read once, at
 * construction, and gates the delete, comment and praise actions.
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

public class TaNeighboursAdapter extends BaseAdapter{
	private static final String ACTIVITY_PIC_SCALE = "@200w_200h_1e_1c_100Q.jpg";
	private Context context;
	/**
	 * The constructor and setData replace this with the caller's list reference, so changes the
	 * caller makes to that list show up here on the next bind.
	 */
	private List<Neighbours> mNds = new ArrayList<Neighbours>();
	/**
	 * Read only in the constructor, so a login or logout after the adapter is built is not seen
	 * until a new adapter is made.
	 */
	private User mUser;
	private boolean flag = false;
	/**
	 * Id of the user whose posts are shown. It decides whether delete is shown and is sent as
	 * neighUserId with praise requests.
	 */
	private int taUserId;
	public TaNeighboursAdapter(Context context, List<Neighbours> mNds) {
		this.context = context;
		this.mNds = mNds;
		mUser = MyApp.getInstance_2().readLoginUser();
	}
	
	/**
	 * Swaps the list without calling notifyDataSetChanged, so the caller must trigger the refresh
	 * itself.
	 */
	public void setData(List<Neighbours> list){
		this.mNds = list;
	}
	
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	
	public int getTaUserId() {
		return taUserId;
	}

	public void setTaUserId(int taUserId) {
		this.taUserId = taUserId;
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
		// The row position doubles as the id.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Rows are inflated and their views looked up only once; a recycled row reuses the
		// ViewHolder kept in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_personal_post, null);
			holder = new ViewHolder();
			holder.mDayTv = (TextView) convertView.findViewById(R.id.DayTv);
			holder.mMonthTv = (TextView) convertView.findViewById(R.id.MonthTv);
			holder.mDeleteTv = (TextView) convertView.findViewById(R.id.DeleteTv);
			holder.mContentTv = (TextView) convertView
					.findViewById(R.id.ContentTv);
			holder.mNeighborGv = (NoScrollGridView) convertView
					.findViewById(R.id.NeighborGv);
			holder.mLocationTv = (TextView) convertView
					.findViewById(R.id.LocationTv);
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
		// Takes the day from characters 3–4 and the month from characters 0–2 of the same string.
		// For "ABCDE…" the day is "DE" and the month is "ABC". A string shorter than five
		// characters throws StringIndexOutOfBoundsException.
		holder.mDayTv.setText(mNds.get(position).getCreatetimeStr().substring(3, 5));
		holder.mMonthTv.setText(mNds.get(position).getCreatetimeStr().substring(0, 3));
		// Reset to GONE first, because a recycled row may still show the button from an earlier
		// post. It becomes visible only when a logged-in user's id equals taUserId.
		holder.mDeleteTv.setVisibility(View.GONE);
		if(mUser != null && (mUser.getId() == getTaUserId())){
			holder.mDeleteTv.setVisibility(View.VISIBLE);
		}
		// The listener is replaced on each bind, so it always carries this row's position. The
		// receiver of the delete broadcast must resolve that index in its own copy of the list.
		holder.mDeleteTv.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent deleteNeightintent = new Intent();
				deleteNeightintent.setAction("删除帖子");
				deleteNeightintent.putExtra("deleteneighposition", position);
				context.sendBroadcast(deleteNeightintent);
			}
			
		});
		holder.mContentTv.setText(mNds.get(position).getContent());
		holder.mLocationTv.setText(mNds.get(position).getCityAndAreaName());
		holder.mTimeTv.setText(mNds.get(position).getCreatetimeStr());
		holder.mPraiseTv.setText("赞"+mNds.get(position).getFormatPraiseCount());
		holder.mCommentTv.setText("评论"+mNds.get(position).getFormatCommentCount());
		List<String> mUrlsAdapter = new ArrayList<String>();
		
       
        List<Comment> mComments = mNds.get(position).getCommentlist();
        // A new comment adapter is built on every bind and given the owner id and the row
        // position, so the nested list always matches the post being shown.
        final CommentNoHeaderAdapter mCommentAdapter = new CommentNoHeaderAdapter(context,mComments);
        mCommentAdapter.setNeighUserId(getTaUserId());
        mCommentAdapter.setNeighIndex(position);
        holder.mCommentNSLv.setAdapter(mCommentAdapter);
        
        holder.mCommentNSLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int commentId,
					long arg3) {
				if(mUser == null) {
					Toast.makeText(context, "您还未登录，不能评论，请先登录！！~~", Toast.LENGTH_SHORT).show();
				} else {
					Intent replycommentintent = new Intent();
					replycommentintent.setAction("回复评论的评论");
					// Only the Y coordinate, index 1 of getLocationOnScreen's result, is sent,
					// together with the clicked view's measured height.
					int CommentY[] = new int[2];
					view.getLocationOnScreen(CommentY);
					replycommentintent.putExtra("postIndex", position);
					replycommentintent.putExtra("referId", mNds.get(position).getCommentlist().get(commentId).getReferId());
					replycommentintent.putExtra("userName", mNds.get(position).getCommentlist().get(commentId).getUserName());
					replycommentintent.putExtra("userId", mNds.get(position).getCommentlist().get(commentId).getUserId());
					replycommentintent.putExtra("CommentY", CommentY[1]);
					replycommentintent.putExtra("CommentHeight", view.getMeasuredHeight());
					replycommentintent.putExtra("neighUserId", mNds.get(position).getUserId());
					context.sendBroadcast(replycommentintent);
				}
			}
        	
        });
        
        
    
        
        holder.mCommentLL =  (LinearLayout) convertView.findViewById(R.id.CommentLL);
        
        
		ArrayList<String> mUrls = new ArrayList<String>();
		// The pic field is a comma-separated list. For "a.jpg,b.jpg" the grid gets two entries,
		// passed to PhotoAdapter exactly as stored. A blank field leaves the grid empty.
		if (StringUtils.isNotBlank(mNds.get(position).getPic())) {
			String pics[] = mNds.get(position).getPic().split(",");
			for (int i = 0; i < pics.length; i++) {
				String url = pics[i];
				mUrls.add(url);
			}
		}
		final PhotoAdapter photoAdapter = new PhotoAdapter(context,mUrls);
		holder.mNeighborGv.setAdapter(photoAdapter);
		
		holder.mNeighborGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int i, long arg3) {
				// The list is rebuilt at click time with the server prefix and a fixed suffix
				// added to each name. For "a.jpg,b.jpg", tapping the second image opens the pager
				// with two full URLs and image_index 1.
				if (StringUtils.isNotBlank(mNds.get(position).getPic())) {
					ArrayList<String> urls = new ArrayList<String>();
					if (StringUtils.isNotBlank(mNds.get(position).getPic())) {
						String pics[] = mNds.get(position).getPic().split(",");
						for (int j = 0; j < pics.length; j++) {
							String url = Constants.ServerURL.IMG_ACCESS_URL
									+ pics[j] + "@640w_75Q.jpg";
							urls.add(url);
						}
					}
					Intent intent = new Intent(context, ImagePagerActivity.class);
					intent.putExtra("image_urls", urls);
					intent.putExtra("image_index", i);
					context.startActivity(intent);
				}
			}
		});
		// Commenting on the post itself sends the post id as referId. The on-screen position and
		// height come from the content text view, not from the clicked layout.
		holder.mCommentLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mUser == null) {
					Toast.makeText(context, "您还未登录，不能评论，请先登录！！~~", Toast.LENGTH_SHORT).show();
				} else {
					Intent commentintent = new Intent();
					commentintent.setAction("帖子评论");
					int CommentY[] = new int[2];
					holder.mContentTv.getLocationOnScreen(CommentY);
					commentintent.putExtra("CommentY", CommentY[1]);
					commentintent.putExtra("CommentHeight", holder.mContentTv.getMeasuredHeight());
					commentintent.putExtra("referId", mNds.get(position).getId());
					commentintent.putExtra("postIndex", position);
					commentintent.putExtra("userName", mNds.get(position).getUserName());
					commentintent.putExtra("neighUserId", mNds.get(position).getUserId());
					context.sendBroadcast(commentintent);
				}
			}
		});
		//是否点赞状态设置
		if(mNds.get(position).getHasPraised()) {
			holder.mZanIv.setSelected(true);
			holder.mPraiseTv.setTextColor(context.getResources().getColor(R.color.gray_fe));
		} else {
			holder.mZanIv.setSelected(false);
			holder.mPraiseTv.setTextColor(context.getResources().getColor(R.color.purple_fr));
		}
		//赞与取消赞的点击事件
		holder.mPraiseLL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			   // The adapter never flips getHasPraised itself. The row only changes after the
			   // receiver of the refresh broadcast updates the list and redraws it.
			   if(mNds.get(position).getHasPraised()) {
				   unpraise(mNds.get(position).getId(),position);
			   } else {
				   praise(mNds.get(position).getId(),position);
			   }
			}
		});
		return convertView;
	}

	/**
	 * Logged-out users get a toast and no request is sent. Otherwise the post id, user credentials
	 * and taUserId are posted, and the reply is handled on the handler's callbacks.
	 */
	private void praise(int referId, final int positon){
	   if(mUser==null){
			Toast.makeText(context, "您还未登录，不能点赞，请先登录！！~~",
					Toast.LENGTH_SHORT).show();
	   }else{
            final RequestParams params = new RequestParams();
            params.put("referId", referId);
            params.put("userId", mUser.getId());
   		    params.put("tokenId", mUser.getTokenId());
   			params.put("token", mUser.getToken());
   			params.put("neighUserId", getTaUserId());
					ManGoHttpClient.post(Constants.ServerURL.newpraise,
							params, new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,  JSONObject response) {
							super.onSuccess(statusCode, headers, response);
							// The response is re-parsed with fastjson to read its success flag.
							// When that flag is false, the server's info text is shown as the
							// message.
							com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
							if(!result.getBoolean("success")){
								Toast.makeText(context, result.getString("info"), Toast.LENGTH_SHORT).show();
							}else{
								 Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
								 final Intent praiseintent = new Intent();
								 praiseintent.setAction("帖子点赞界面刷新");
								 // Only the row index is broadcast. Updating the praise state and
								 // count is left to the receiver.
								 praiseintent.putExtra("index", positon);
								 context.sendBroadcast(praiseintent);
							}
						}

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
     * Mirrors praise but posts to the cancel endpoint. On success it broadcasts a different action
     * string, so the receiver can tell un-praising from praising.
     */
    private void unpraise(int referId, final int positon){
   	 if(mUser==null){
		Toast.makeText(context, "您还未登录，不能取消点赞，请先登录！！~~",
				Toast.LENGTH_SHORT).show();
	 }else{
		final RequestParams params = new RequestParams();
		params.put("referId", referId);
		params.put("userId", mUser.getId());
		params.put("tokenId", mUser.getTokenId());
		params.put("token", mUser.getToken());
		params.put("neighUserId", getTaUserId());
		ManGoHttpClient.post(Constants.ServerURL.cancelpraise,
				params, new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
							super.onSuccess(statusCode, headers, response);
							com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
							if(!result.getBoolean("success")){
								Toast.makeText(context, result.getString("info"), Toast.LENGTH_SHORT).show();
							}else{
								 Toast.makeText(context, "取消点赞成功", Toast.LENGTH_SHORT).show();
								 final Intent unpraiseintent = new Intent();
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
	
	/**
	 * Holds the row's looked-up child views and is stored as the row's tag.
	 */
	public final class ViewHolder {
		public TextView mDayTv;
		public TextView mMonthTv;
		public TextView mDeleteTv;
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

}
