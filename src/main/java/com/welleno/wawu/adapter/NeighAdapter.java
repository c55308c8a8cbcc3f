/*
 * Binds each neighbourhood post (NeighbourItemBean) into one list row: author avatar and name,
 * view count, place, time, praise count and praiser names, text, pictures or a video cover, and up
 * to five comments. Click handlers are shared fields that learn which post, comment or picture was
 * tapped only from view tags set in convert, so the tag keys R.id.object, R.id.position and
 * R.id.position2 must stay in step between the two. Reply, comment delete and praise refresh go
 * through CircleActivity.getInstance(), while praise, unpraise and post deletion are sent with
 * HttpApi2. View counts and deleted posts are announced on EventBus, and the chosen picture is
 * kept in the bean's currentPosition and redrawn with notifyDataSetChanged.
 */
package com.welleno.wawu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff.Mode;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.welleno.wawu.R;
import com.welleno.wawu.activity.ImagePagerActivity;
import com.welleno.wawu.activity.LoginActivity;
import com.welleno.wawu.activity.VideoPlayerActivity;
import com.welleno.wawu.application.WawuApplication;
import com.welleno.wawu.bean.CommentBean;
import com.welleno.wawu.bean.NeighbourBean.NeighbourItemBean;
import com.welleno.wawu.constant.HttpApi2;
import com.welleno.wawu.http.WawuHttpClient.ResponseListener;
import com.welleno.wawu.neighborhood.CircleActivity;
import com.welleno.wawu.neighborhood.NeighDetialActivity;
import com.welleno.wawu.neighborhood.UserAllPostActivity;
import com.welleno.wawu.site.activity.SiteLiveActivity;
import com.welleno.wawu.utils.EBUtil;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.MyDialogManager;
import com.welleno.wawu.utils.MyDialogManager.OnSure;
import com.welleno.wawu.utils.SharedPreferUtil;
import com.welleno.wawu.utils.TextViewFixTouchConsume;
import com.welleno.wawu.utils.ToastUtil;
import com.welleno.wawu.utils.Tools;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NeighAdapter extends ABaseAdapter {
	/**
	 * Held as an Activity because the listeners call startActivity on it directly; it also builds
	 * the dynamic views and supplies the span colour.
	 */
	private final Activity context;
	/**
	 * userPic and userId are read once in the constructor, so later changes in SharedPreferUtil
	 * only show up in a newly built adapter.
	 */
	private String userPic;
	private int userId;
	/**
	 * Scales the picture-strip thumbnails: the side is 50 * bili pixels, so a bili of 2.0 gives
	 * 100-pixel squares.
	 */
	private float bili = WawuApplication.getInstance().getBiLi();

	public NeighAdapter(Activity context, List datas) {
		super(context, datas);
		this.context = context;
		userId = SharedPreferUtil.getInstance().getUserId();
		userPic = SharedPreferUtil.getInstance().getUserPic();
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.item_post_neigh;
	}

	@Override
	public void convert(View convertView, ViewHolder holder, Object object, final int position) {
		final NeighbourItemBean itembean = (NeighbourItemBean) object;
		ImageView iv_head = (ImageView) holder.obtainView(R.id.iv_head);
		iv_head.setOnClickListener(headClickListener);
		// headClickListener casts this tag back to int to open that author's posts.
		iv_head.setTag(itembean.getUserId());
		// Posts by the stored user show the locally saved avatar instead of the one carried on the
		// post.
		if (userId == itembean.getUserId()) {
			String imageUrl = "http://img.photos.example/images/" + userPic;
			ImageLoaderUtil.getInstance().displayNoLodingPic(imageUrl, iv_head);
		} else {
			String imageUrl = "http://img.photos.example/images/" + itembean.getUserPic();
			ImageLoaderUtil.getInstance().displayNoLodingPic(imageUrl, iv_head);
		}

		TextView tv_name = (TextView) holder.obtainView(R.id.tv_name);
		// 浏览量
		TextView tv_browser = (TextView) holder.obtainView(R.id.tv_browser);
		tv_browser.setText(itembean.getPv() + "");
		// is直播
		View tv_isOpen = holder.obtainView(R.id.tv_isOpen);

		// Zero or a negative orderId hides the live badge. A positive orderId opens
		// SiteLiveActivity for that order.
		if (itembean.getOrderId() <= 0) {
			tv_isOpen.setVisibility(View.GONE);
		} else {
			tv_isOpen.setVisibility(View.VISIBLE);
			tv_isOpen.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					SiteLiveActivity.go(context, itembean.getOrderId());
				}
			});
		}

		tv_name.setText(itembean.getUserName());
		TextView tv_delpost = (TextView) holder.obtainView(R.id.tv_delpost);
		// The bean is always tagged under R.id.object, but the plain tag with the post id is set
		// only when the button is shown, and delPostClickListener reads only the plain tag.
		tv_delpost.setTag(R.id.object, itembean);
		// Deletion is offered only when logged in and when the author matches the user id read
		// fresh here, not the userId field cached at construction.
		if (SharedPreferUtil.getInstance().isLogin()
				&& itembean.getUserId() == SharedPreferUtil.getInstance().getUserId()) {
			tv_delpost.setVisibility(View.VISIBLE);
			tv_delpost.setTag(itembean.getId());
			tv_delpost.setOnClickListener(delPostClickListener);
		} else {
			// INVISIBLE, unlike GONE, keeps the button's space, so the header layout does not move
			// between own and other posts.
			tv_delpost.setVisibility(View.INVISIBLE);
		}

		TextView tv_place = (TextView) holder.obtainView(R.id.tv_place);
		// 地点
		tv_place.setText(itembean.getAreaName());
		TextView tv_time = (TextView) holder.obtainView(R.id.tv_time);
		tv_time.setText(itembean.getCreatetimeStr());
		TextView tv_num_zan = (TextView) holder.obtainView(R.id.tv_num_zan);
		// 赞的人数
		tv_num_zan.setText(String.valueOf(itembean.getPraiseCount()));
		ImageView iv_zan = (ImageView) holder.obtainView(R.id.iv_zan);
		// 用户是否已经点赞
		if (SharedPreferUtil.getInstance().isLogin()) {
			if (itembean.isHasPraised()) {
				// 用户已经点赞
				itembean.setIsPraise(true);
				iv_zan.setImageResource(R.mipmap.zan_num_on);
			} else {
				// 用户没点赞
				itembean.setIsPraise(false);
				iv_zan.setImageResource(R.mipmap.zan_num_off);
			}
		} else {
			iv_zan.setImageResource(R.mipmap.zan_num_off);
			itembean.setIsPraise(false);
		}
		TextView tv_num_replay = (TextView) holder.obtainView(R.id.tv_num_replay);
		// The reply count is the size of the full comment list, not the five or fewer comments
		// drawn below.
		tv_num_replay.setText(String.valueOf(itembean.getCommentlist().size()));
		TextView tv_content = (TextView) holder.obtainView(R.id.tv_content);
		Tools.setDecodeText(tv_content, itembean.getContent());
		TextView mTv_zang = (TextView) holder.obtainView(R.id.tv_zang);
		View zan_line = holder.obtainView(R.id.zan_line);
		// A null or empty praise list hides both the names line and its divider.
		if (itembean.getPraiselist() == null || itembean.getPraiselist().size() == 0) {
			mTv_zang.setVisibility(View.GONE);
			zan_line.setVisibility(View.GONE);
		} else {
			mTv_zang.setVisibility(View.VISIBLE);
			zan_line.setVisibility(View.VISIBLE);
			// LinkMovementMethod is what lets the clickable spans built by Tools.getClickText
			// react to taps.
			mTv_zang.setMovementMethod(LinkMovementMethod.getInstance());
			mTv_zang.setText(Tools.getClickText(itembean.getPraiselist(), context), TextView.BufferType.SPANNABLE);
		}
		ImageView miv_big = (ImageView) holder.obtainView(R.id.iv_big);
		ImageView iv_video_icon = (ImageView) holder.obtainView(R.id.iv_video_icon);
		LinearLayout mll_images = (LinearLayout) holder.obtainView(R.id.ll_images);
		// There are three layouts: no video with pictures shows the big picture plus a thumbnail
		// strip, no video and no pictures hides the big picture, and a video shows its cover with
		// a play icon.
		if (TextUtils.isEmpty(itembean.getVideoUrl())) {
			iv_video_icon.setVisibility(View.GONE);
			mll_images.setVisibility(View.VISIBLE);
			mll_images.removeAllViews();
			if (!TextUtils.isEmpty(itembean.getPic())) {
				// pic is a comma-separated list of image names, so "a,b,c" gives three entries and
				// a thumbnail strip.
				String[] pics = itembean.getPic().split(",");
				miv_big.setVisibility(View.VISIBLE);
				LayoutParams params = miv_big.getLayoutParams();
				// Tags read by bigImageViewListenr; position2 holds the selected picture index
				// that the pager opens on.
				miv_big.setTag(R.id.position, position);
				miv_big.setTag(R.id.position2, itembean.getCurrentPosition());
				miv_big.setTag(R.id.object, itembean);
				miv_big.setOnClickListener(bigImageViewListenr);
				if (params != null) {
					// Only the height changes, to one third of the screen height; a 1920-pixel
					// screen gives 640.
					int viewwidth = Tools.getScreenHeight(context) / 3;
					params.height = viewwidth;
				}
				// With a single picture only the big view is filled, and the strip stays empty
				// after the earlier removeAllViews.
				if (pics.length == 1) {
					ImageLoaderUtil.getInstance().displayNoLodingPic(
							"http://img.photos.example/images/" + pics[itembean.getCurrentPosition()] + "@75Q.jpg", miv_big);
				} else {
					for (int i = 0; i < pics.length; i++) {
						// The big view is loaded once, on the first pass, and shows the selected
						// picture rather than picture i.
						if (i == 0) {
							ImageLoaderUtil.getInstance().displayNoLodingPic(
									"http://img.photos.example/images/" + pics[itembean.getCurrentPosition()] + "@75Q.jpg", miv_big);
						}
						ImageView imageView = new ImageView(context);
						imageView.setScaleType(ScaleType.CENTER_CROP);
						// The thumbnail side scales with bili, but the 5-pixel margins are raw
						// pixels.
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (50 * bili),
								(int) (50 * bili));
						layoutParams.setMargins(5, 5, 5, 5);
						imageView.setLayoutParams(layoutParams);
						ImageLoaderUtil.getInstance().displayNoLodingPic("http://img.photos.example/images/" + pics[i] + "@75Q.jpg",
								imageView);
						imageView.setTag(R.id.object, itembean);
						// Holds this thumbnail's index, which changeImageListenr stores as the
						// bean's currentPosition.
						imageView.setTag(R.id.position, i);
						imageView.setOnClickListener(changeImageListenr);
						// Multiplying by DKGRAY darkens only the selected thumbnail; with
						// currentPosition 1 the second thumbnail is shaded.
						if (i == itembean.getCurrentPosition()) {
							imageView.setColorFilter(Color.DKGRAY, Mode.MULTIPLY);
						}
						mll_images.addView(imageView);
					}
				}
			} else {
				mll_images.removeAllViews();
				mll_images.setVisibility(View.VISIBLE);
				miv_big.setVisibility(View.GONE);
			}
		} else {
			// videoUrl is a base address: ".mp4" is appended for playback and ".jpg" for the cover
			// image.
			mll_images.setVisibility(View.VISIBLE);
			mll_images.removeAllViews();
			iv_video_icon.setVisibility(View.VISIBLE);
			miv_big.setVisibility(View.VISIBLE);
			// The big view's listener is replaced on each bind, since the picture branch sets
			// bigImageViewListenr on the same view.
			miv_big.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent videoIntent = new Intent(mContext, VideoPlayerActivity.class);
					videoIntent.putExtra("videoUrl", itembean.getVideoUrl() + ".mp4");
					mContext.startActivity(videoIntent);
				}
			});
			ImageLoaderUtil.getInstance().displayNoLodingPic(itembean.getVideoUrl() + ".jpg", miv_big);
		}

		TextView mTv_more = (TextView) holder.obtainView(R.id.mTv_more);
		LinearLayout mll_comment = (LinearLayout) holder.obtainView(R.id.ll_comment);
		// 评论剪短
		List<CommentBean> commentlist = itembean.getCommentlist();
		if (commentlist != null && commentlist.size() > 0) {
			mll_comment.setVisibility(View.VISIBLE);
		} else {
			mll_comment.setVisibility(View.GONE);
		}
		// Cleared on every bind so that comment rows from an earlier bind do not pile up.
		mll_comment.removeAllViews();
		if (commentlist != null && commentlist.size() > 0) {
			mTv_more.setVisibility(View.GONE);
			// Draws at most the first five comments and breaks at index 5; eight comments give
			// five rows plus the "more" link.
			for (int i = 0; i < commentlist.size(); i++) {
				if (i < 5) {
					RelativeLayout relativeLayout = new RelativeLayout(context);
					TextViewFixTouchConsume tv_comment = new TextViewFixTouchConsume(context);
					tv_comment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					tv_comment.setText(getClickableSpan(commentlist.get(i)));
					// Tapping a name inside the comment text uses the spans from getClickableSpan
					// through this movement method.
					tv_comment.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
					// position2 is the index into commentlist that commentListenr uses to find the
					// tapped comment.
					relativeLayout.setTag(R.id.position, position);
					relativeLayout.setTag(R.id.position2, i);
					relativeLayout.setTag(R.id.object, itembean);
					relativeLayout.setOnClickListener(commentListenr);
					relativeLayout.addView(tv_comment);
					mll_comment.addView(relativeLayout);
				} else {
					break;
				}
			}

			// The "more" link appears only when some comments were left out, that is, when there
			// are more than five.
			if (commentlist.size() > 5) {
				mTv_more.setVisibility(View.VISIBLE);
				mTv_more.setTag(R.id.position, position);
				mTv_more.setTag(R.id.object, itembean);
				mTv_more.setOnClickListener(showMoreListenr);
			} else {
				mTv_more.setVisibility(View.GONE);
			}
		} else {
			mTv_more.setVisibility(View.GONE);
		}

		View ll_replay = holder.obtainView(R.id.ll_replay);
		// replayListener and praiseListener both read the whole bean back from the plain tag.
		ll_replay.setTag(itembean);
		ll_replay.setOnClickListener(replayListener);

		View ll_zan = holder.obtainView(R.id.ll_zan);
		ll_zan.setTag(itembean);
		ll_zan.setOnClickListener(praiseListener);
		// A tap on the row first posts a view-count event on EventBus, then opens the detail
		// screen for this post id.
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 统计浏览量
				EventBus.getDefault().post(EBUtil.getViewIntent(itembean.getId()));
				Intent intent = new Intent();
				intent.setClass(context, NeighDetialActivity.class);
				intent.putExtra("NeighBourId", itembean.getId());
				context.startActivity(intent);
			}
		});
	}

	private OnClickListener showMoreListenr = new OnClickListener() {

		@Override
		public void onClick(View view) {
			// Passes the row position as "index" along with the post id.
			int position = (Integer) view.getTag(R.id.position);
			NeighbourItemBean bean = (NeighbourItemBean) view.getTag(R.id.object);
			Intent intent = new Intent();
			intent.setClass(context, NeighDetialActivity.class);
			intent.putExtra("NeighBourId", bean.getId());
			intent.putExtra("index", position);
			context.startActivity(intent);
		}

	};

	private OnClickListener replayListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Without a login the user is sent to LoginActivity. Otherwise the intent is never
			// started; it only carries extras into CircleActivity.openInput, with both parentid
			// and referId set to the post id for a top-level reply.
			if (!Tools.isLogin()) {
				context.startActivity(new Intent(context, LoginActivity.class));
			} else {
				NeighbourItemBean bean = (NeighbourItemBean) v.getTag();
				Intent commentintent = new Intent();
				commentintent.putExtra("parentid", bean.getId());
				commentintent.putExtra("referId", bean.getId());
				commentintent.putExtra("userName", bean.getUserName());
				commentintent.putExtra("neighUserId", bean.getUserId());
				CircleActivity.getInstance().openInput(commentintent);
			}
		}
	};
	private OnClickListener praiseListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!Tools.isLogin()) {
				context.startActivity(new Intent(context, LoginActivity.class));
			} else {
				final NeighbourItemBean bean = (NeighbourItemBean) v.getTag();
				// 点赞接口
				RequestParams params = new RequestParams();
				params.put("referId", bean.getId());
				params.put("userId", SharedPreferUtil.getInstance().getUserId());
				params.put("tokenId", SharedPreferUtil.getInstance().getUserTokenId());
				params.put("token", SharedPreferUtil.getInstance().getUserToken());
				params.put("neighUserId", bean.getUserId());
				// The choice rests on isPraise as set during the last bind.
				if (!bean.isPraise()) {
					// 跳转至点赞接口
					HttpApi2.getInstance().postPraise(context, params, new ResponseListener() {
						@Override
						public void onOK(Object object) {
							try {
								JSONObject json = new JSONObject(object.toString());
								boolean success = json.getBoolean("success");
								// On success CircleActivity refreshes the praise state for this
								// post id across its adapters, and this step is skipped when no
								// instance exists. A false success shows the server's info text,
								// and a reply that cannot be parsed is ignored.
								if (success) {
									// 更新数据
									if (CircleActivity.getInstance() != null) {
										CircleActivity.getInstance().refreshAllAdapterPraise(bean.getId(), true);
									}
								} else {
									ToastUtil.show(json.getString("info"));
								}
							} catch (JSONException e) {
							}
						}

						@Override
						public void onNg(String errMsg) {
							// The same generic failure toast is shown whatever errMsg holds.
							ToastUtil.show("操作失败");
						}
					});

				} else {
					// 跳转至取消点赞接口
					HttpApi2.getInstance().postUnPraise(context, params, new ResponseListener() {
						@Override
						public void onOK(Object object) {
							try {
								JSONObject json = new JSONObject(object.toString());
								boolean success = json.getBoolean("success");
								if (success) {
									// 更新数据
									if (CircleActivity.getInstance() != null) {
										CircleActivity.getInstance().refreshAllAdapterPraise(bean.getId(), false);
									}
								} else {
									ToastUtil.show(json.getString("info"));
								}
							} catch (JSONException e) {
							}
						}

						@Override
						public void onNg(String errMsg) {
							ToastUtil.show("操作失败");
						}
					});
				}
			}
		}
	};

	private OnClickListener commentListenr = new OnClickListener() {

		@Override
		public void onClick(View view) {

			// A tap on the user's own comment offers deletion. A tap on anyone else's comment
			// opens reply input with isComment set, the comment's referId and the commenter's id
			// and name.
			if (!Tools.isLogin()) {
				context.startActivity(new Intent(context, LoginActivity.class));
			} else {
				int position = (Integer) view.getTag(R.id.position);
				int commentId = (Integer) view.getTag(R.id.position2);
				NeighbourItemBean bean = (NeighbourItemBean) view.getTag(R.id.object);
				int id = SharedPreferUtil.getInstance().getUserId();

				Integer userId = bean.getCommentlist().get(commentId).getUserId();
				if (id == userId) {
					showDeleteComment(bean.getId(), bean.getCommentlist().get(commentId).getId(), bean.getUserId());
				} else {
					Intent replycommentintent = new Intent();
					replycommentintent.putExtra("isComment", true);
					replycommentintent.putExtra("parentid", bean.getId());
					replycommentintent.putExtra("referId", bean.getCommentlist().get(commentId).getReferId());
					replycommentintent.putExtra("userName", bean.getCommentlist().get(commentId).getUserName());
					replycommentintent.putExtra("userId", userId);
					replycommentintent.putExtra("neighUserId", bean.getUserId());
					CircleActivity.getInstance().openInput(replycommentintent);
				}
			}
		}
	};
	private OnClickListener changeImageListenr = new OnClickListener() {

		@Override
		public void onClick(View view) {
			NeighbourItemBean beans = (NeighbourItemBean) view.getTag(R.id.object);
			int position = (Integer) view.getTag(R.id.position);
			// Storing the index and calling notifyDataSetChanged makes convert run again, loading
			// the new big picture and moving the dark filter to the tapped thumbnail.
			beans.setCurrentPosition(position);
			NeighAdapter.this.notifyDataSetChanged();
		}

	};

	private OnClickListener bigImageViewListenr = new OnClickListener() {

		@Override
		public void onClick(View view) {
			int position = (Integer) view.getTag(R.id.position);
			int i = (Integer) view.getTag(R.id.position2);
			NeighbourItemBean bean = (NeighbourItemBean) view.getTag(R.id.object);
			// Rebuilds every picture address with the "@640w_75Q.jpg" suffix and opens the pager
			// at the index tagged during binding.
			if (!TextUtils.isEmpty(bean.getPic())) {
				ArrayList<String> urls = new ArrayList<String>();
				String[] pics = bean.getPic().split(",");
				for (int j = 0; j < pics.length; j++) {
					urls.add("http://img.photos.example/images/" + pics[j] + "@640w_75Q.jpg");
				}
				Intent intent = new Intent(context, ImagePagerActivity.class);
				intent.putExtra("image_urls", urls);
				intent.putExtra("image_index", i);
				context.startActivity(intent);
			}
		}

	};

	// 删除评论
	private void showDeleteComment(int parentid, int commentId, int userId) {
		MyDialogManager.getI().showWithClickDialog(context, "是否确认删除", new MyDialogManager.OnSure() {
			@Override
			public void sure() {
				Intent deletecommentintent = new Intent();
				deletecommentintent.setAction("删除评论");
				deletecommentintent.putExtra("deletecommentId", commentId);
				deletecommentintent.putExtra("parentid", parentid);
				deletecommentintent.putExtra("deleteneighUserId", userId);
				CircleActivity.getInstance().delComment(deletecommentintent);
			}
		});
	}

	private OnClickListener headClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, UserAllPostActivity.class);
			// The tag was set in convert to the author's id, boxed, and unboxes here.
			intent.putExtra("UserId", (int) v.getTag());
			context.startActivity(intent);
		}
	};
	private OnClickListener delPostClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// sure() and its reply use the id captured for this tap.
			final int postId = (int) v.getTag();
			// On confirmation the request sends the stored user id as "id" and the post as
			// "neighId". Success posts a delete event carrying postId on EventBus, a false success
			// shows the server's info text, and onNg shows nothing.
			MyDialogManager.getI().showWithClickDialog(context, "是否确认删除", new OnSure() {
				@Override
				public void sure() {
					RequestParams params = new RequestParams();
					params.put("token", SharedPreferUtil.getInstance().getUserToken());
					params.put("tokenId", SharedPreferUtil.getInstance().getUserTokenId());
					params.put("id", SharedPreferUtil.getInstance().getUserId());
					params.put("neighId", postId);
					HttpApi2.getInstance().postDelPost(context, params, new ResponseListener() {
						@Override
						public void onOK(Object object) {
							try {
								JSONObject jsonobject = new JSONObject(object.toString());
								boolean success = jsonobject.getBoolean("success");
								if (success) {
									EventBus.getDefault().post(EBUtil.getDelPostIntent(postId));
								} else {
									ToastUtil.show(jsonobject.getString("info"));
								}
							} catch (JSONException e) {
							}
						}

						@Override
						public void onNg(String errMsg) {
						}
					});
				}
			});
		}
	};

	/**
	 * Plain comments render as "name : text" with one span from 0 to the name length plus one,
	 * covering the name and the space after it. Replies add a four-character separator between the
	 * two names, so for a three-character commenter name the replied-to name's span runs from 7 to
	 * 7 plus its length. The content is URL-decoded as UTF-8, and null is returned if decoding
	 * throws.
	 */
	private SpannableString getClickableSpan(final CommentBean comment) {
		String content = "";
		SpannableString spanableInfo = null;
		if (comment.getReplyUserId() == 0) {
			try {
				content = comment.getUserName() + " : " + URLDecoder.decode(comment.getContent(), "UTF-8");
				spanableInfo = new SpannableString(content);
				spanableInfo.setSpan(new Clickable(new OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent();
						intent.putExtra("UserId", comment.getUserId());
						intent.setClass(context, UserAllPostActivity.class);
						context.startActivity(intent);
					}
				}), 0, comment.getUserName().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		} else {
			try {
				content = comment.getUserName() + " 回复 " + comment.getReferName() + " : "
						+ URLDecoder.decode(comment.getContent(), "UTF-8");
				spanableInfo = new SpannableString(content);
				spanableInfo.setSpan(new Clickable(new OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent();
						intent.putExtra("UserId", comment.getUserId());
						intent.setClass(context, UserAllPostActivity.class);
						context.startActivity(intent);
					}
				}), 0, comment.getUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanableInfo.setSpan(
						new Clickable(new OnClickListener() {
							@Override
							public void onClick(View view) {
								Intent intent = new Intent();
								intent.putExtra("UserId", comment.getReplyUserId());
								intent.setClass(context, UserAllPostActivity.class);
								context.startActivity(intent);
							}
						}), comment.getUserName().length() + 4,
						comment.getUserName().length() + 4 + comment.getReferName().length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return spanableInfo;

	}

	/**
	 * A ClickableSpan that forwards its click to the wrapped listener. The one onClick(View)
	 * serves both ClickableSpan and OnClickListener, and updateDrawState draws the text in
	 * purple_fr with no underline.
	 */
	class Clickable extends ClickableSpan implements OnClickListener {
		private final OnClickListener mListener;

		public Clickable(OnClickListener l) {
			mListener = l;
		}

		public void onClick(View v) {
			mListener.onClick(v);
		}

		public void updateDrawState(TextPaint ds) {
			ds.setColor(context.getResources().getColor(R.color.purple_fr));
			ds.setUnderlineText(false); // 去掉下划线
		}

	}
}
