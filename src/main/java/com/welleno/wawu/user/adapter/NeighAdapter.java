/*
 * Binds one user's neighbourhood posts into list rows and turns taps on them into navigation,
 * network calls or requests to the screen that hosts the list. convert fills each recycled row
 * from a NeighbourBean.NeighbourItemBean: the date block, the delete button, the praise state,
 * either an image gallery or a video preview, and up to five comments. Click listeners find their
 * post through view tags that convert sets, keyed by R.id.object, R.id.position and
 * R.id.position2. Replying, deleting comments and refreshing praise are passed to
 * MyPostActivity.getInstance(), and nothing happens when that instance is null. Switching the
 * gallery image changes the bean's current position and redraws the whole list.
 */
package com.welleno.wawu.user.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.welleno.wawu.R;
import com.welleno.wawu.activity.ImagePagerActivity;
import com.welleno.wawu.activity.LoginActivity;
import com.welleno.wawu.activity.VideoPlayerActivity;
import com.welleno.wawu.adapter.ABaseAdapter;
import com.welleno.wawu.adapter.ViewHolder;
import com.welleno.wawu.application.WawuApplication;
import com.welleno.wawu.bean.CommentBean;
import com.welleno.wawu.bean.NeighbourBean;
import com.welleno.wawu.constant.HttpApi2;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.neighborhood.NeighDetialActivity;
import com.welleno.wawu.neighborhood.UserAllPostActivity;
import com.welleno.wawu.site.activity.SiteLiveActivity;
import com.welleno.wawu.user.activity.MyPostActivity;
import com.welleno.wawu.utils.EBUtil;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.MyDialogManager;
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

public class NeighAdapter extends ABaseAdapter{

    /**
     * Scale factor taken from the application object; convert multiplies it by 50 to size each
     * square thumbnail, so a factor of 2 gives 100 by 100 pixel thumbnails.
     */
    private float bili= WawuApplication.getInstance().getBiLi();
    /**
     * Handler for the "more comments" label, which convert shows only when a post has over five
     * comments. It opens the detail screen with the post id and the row index that convert stored
     * in the tags.
     */
    private View.OnClickListener showMoreListenr=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position= (int) view.getTag(R.id.position);
            NeighbourBean.NeighbourItemBean bean=(NeighbourBean.NeighbourItemBean) view.getTag(R.id.object);
            Intent intent=new Intent();
            intent.setClass(context, NeighDetialActivity.class);
            intent.putExtra("NeighBourId",bean.getId());
            intent.putExtra("index",position);
            context.startActivity(intent);

        }
    };
    /**
     * Handler for a post's reply row. A logged-out user is sent to login. Otherwise the reply
     * targets the post itself, so parentid and referId both carry the post id. The intent only
     * carries extras: MyPostActivity opens its input box with it.
     */
    private View.OnClickListener replayListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!Tools.isLogin()){
                context.startActivity(new Intent(context, LoginActivity.class));
            }else {
                NeighbourBean.NeighbourItemBean bean = (NeighbourBean.NeighbourItemBean) v.getTag();
                Intent commentintent = new Intent();
                commentintent.putExtra("parentid", bean.getId());
                commentintent.putExtra("referId", bean.getId());
                commentintent.putExtra("userName", bean.getUserName());
                commentintent.putExtra("neighUserId", bean.getUserId());
                if(MyPostActivity.getInstance()!=null)
                MyPostActivity.getInstance().openInput(commentintent);

            }
        }
    };

    /**
     * Handler for the praise row. It toggles on bean.isPraise(), which convert recomputes on every
     * bind and forces to false when logged out, so one tap either praises or withdraws the praise.
     */
    private View.OnClickListener praiseListener= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!Tools.isLogin()){
                context.startActivity(new Intent(context, LoginActivity.class));
            }else {
                final NeighbourBean.NeighbourItemBean bean = (NeighbourBean.NeighbourItemBean) v.getTag();
                RequestParams params = new RequestParams();
                params.put("referId", bean.getId());
                params.put("userId", SharedPreferUtil.getInstance().getUserId());
                params.put("tokenId", SharedPreferUtil.getInstance().getUserTokenId());
                params.put("token", SharedPreferUtil.getInstance().getUserToken());
                params.put("neighUserId", bean.getUserId());

                // A post that is not yet praised gets postPraise; otherwise postUnPraise. Both
                // send the same parameters, which carry the post id, the author id and the stored
                // session credentials.
                if (!bean.isPraise()) {
                    HttpApi2.getInstance().postPraise( context,params, new WawuHttpClient.ResponseListener() {
                        @Override
                        public void onOK(Object object) {

                            try {
                                JSONObject json = new JSONObject(object.toString());
                                boolean success = json.getBoolean("success");
                                // On success, the praise state is changed through MyPostActivity
                                // rather than here, so every adapter it owns shows the same state.
                                // When success is false, the server's info text is shown as a
                                // toast.
                                if (success) {
                                    if (MyPostActivity.getInstance() != null) {
                                        MyPostActivity.getInstance().refreshAllAdapterPraise(bean.getId(),true);
                                    }

                                }else{
                                    ToastUtil.show(json.getString("info"));
                                }
                            } catch (JSONException e) {

                            }
                        }

                        @Override
                        public void onNg(String errMsg) {
                            // A network or HTTP failure only shows a generic failure toast, and
                            // the displayed praise state does not change.
                            ToastUtil.show("操作失败");
                        }
                    });
                } else {
                    HttpApi2.getInstance().postUnPraise( context,params, new WawuHttpClient.ResponseListener() {
                        @Override
                        public void onOK(Object object) {

                            try {
                                JSONObject json = new JSONObject(object.toString());
                                boolean success = json.getBoolean("success");
                                if (success) {
                                    if (MyPostActivity.getInstance() != null) {
                                        MyPostActivity.getInstance().refreshAllAdapterPraise(bean.getId(), false);
                                    }
                                }else{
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


    /**
     * 点击评论
     */
    private View.OnClickListener commentListenr=new View.OnClickListener() {
        // Tags on the comment row give the row index (position), the comment's index in the list
        // (position2) and the post bean. Tapping your own comment offers to delete it; tapping
        // anyone else's prepares a reply to that comment.
        @Override
        public void onClick(View view) {
            if(!Tools.isLogin()){
                context.startActivity(new Intent(context, LoginActivity.class));
            }else {
                int postPosition = (int) view.getTag(R.id.position);
                int position = (int) view.getTag(R.id.position2);
                NeighbourBean.NeighbourItemBean bean = (NeighbourBean.NeighbourItemBean) view.getTag(R.id.object);
                int id = SharedPreferUtil.getInstance().getUserId();
                Integer userId = bean.getCommentlist().get(position).getUserId();
                // The int session id is compared with the unboxed Integer author id, so the test
                // compares values, not references.
                if (id == userId) {
                    showDeleteComment(bean.getId(), bean.getCommentlist().get(position).getId(), bean.getUserId());
                } else {

                    // isComment marks this as a reply to a comment. referId comes from the
                    // comment, while parentid stays the post id so the reply is filed under the
                    // right post.
                    Intent replycommentintent = new Intent();
                    replycommentintent.putExtra("isComment", true);
                    replycommentintent.putExtra("parentid", bean.getId());
                    replycommentintent.putExtra("referId", bean.getCommentlist().get(position).getReferId());
                    replycommentintent.putExtra("userName", bean.getCommentlist().get(position).getUserName());
                    replycommentintent.putExtra("userId", userId);
                    replycommentintent.putExtra("neighUserId", bean.getUserId());
                    if (MyPostActivity.getInstance() != null) {
                        MyPostActivity.getInstance().openInput(replycommentintent);
                    }
                }
            }
        }
    };

    /**
     * Handler for a gallery thumbnail. It stores the tapped index as the bean's current position
     * and redraws every row; convert then loads that image into the big view and darkens that
     * thumbnail.
     */
    private View.OnClickListener changeImageListenr=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NeighbourBean.NeighbourItemBean beans =(NeighbourBean.NeighbourItemBean) view.getTag(R.id.object);
            Integer tag= (Integer) view.getTag(R.id.position);
            beans.setCurrentPosition(tag);
            notifyDataSetChanged();
        }
    };

    /**
     * Opens the full-screen pager over all of the post's images. It starts at position2, the
     * current position recorded at bind time, so it shows the image that was on screen in the big
     * view.
     */
    private View.OnClickListener bigImageViewListenr=new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            int postPosition = (int) view.getTag(R.id.position);
            int position = (int) view.getTag(R.id.position2);
            NeighbourBean.NeighbourItemBean bean = (NeighbourBean.NeighbourItemBean) view.getTag(R.id.object);

            if (!TextUtils.isEmpty(bean.getPic())) {
                ArrayList<String> urls=new ArrayList<>();
                String[] pics = bean.getPic().split(",");
                for (int i = 0; i < pics.length; i++) {
                    // The pager URLs use a different suffix from the one convert uses for the big
                    // view and the thumbnails.
                    urls.add("http://img.photos.example/images/"+pics[i]+"@640w_75Q.jpg");
                }
                Intent intent = new Intent(context, ImagePagerActivity.class);
                intent.putExtra("image_urls", urls);
                intent.putExtra("image_index", position);
                context.startActivity(intent);
            }
        }
    };
    /**
     * Reads an Integer user id from the plain tag, unboxes it, and opens that user's post list.
     */
    private View.OnClickListener headClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, UserAllPostActivity.class);
            intent.putExtra("UserId",(int) (Integer) v.getTag());
            context.startActivity(intent);
        }
    };
    private View.OnClickListener delPostClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The post id is kept in a local, so the confirm callback and the response
            // callback of each tap read the post that was tapped.
            final int postId = (Integer) v.getTag();

            // Only after the user confirms is the delete request sent, with the session token and
            // user id. On success, an EventBus event built by EBUtil from the post id announces
            // the deletion; this class does not remove the row. A false success shows the server's
            // info text, and a network failure is ignored.
            MyDialogManager.getI().showWithClickDialog(context, "是否确认删除", new MyDialogManager.OnSure() {
                @Override
                public void sure() {
                    RequestParams params=new RequestParams();
                    params.put("token",SharedPreferUtil.getInstance().getUserToken());
                    params.put("tokenId",SharedPreferUtil.getInstance().getUserTokenId());
                    params.put("id",SharedPreferUtil.getInstance().getUserId());
                    params.put("neighId",postId);

                    HttpApi2.getInstance().postDelPost(context, params, new WawuHttpClient.ResponseListener() {
                        @Override
                        public void onOK(Object object) {
                            try {
                                JSONObject jsonobject=new JSONObject(object.toString());
                                boolean success=jsonobject.getBoolean("success");
                                if(success){
                                    EventBus.getDefault().post(EBUtil.getDelPostIntent(postId));
                                }else{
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
     * An Activity rather than a plain Context, since every handler starts activities or shows
     * dialogs through it.
     */
    private final Activity context;

    public NeighAdapter(Activity context, List datas) {
        super(context, datas);
        this.context=context;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_post_neigh;
    }

    @Override
    public void convert(View convertView, ViewHolder holder, Object o, int position) {

        final NeighbourBean.NeighbourItemBean itembean=(NeighbourBean.NeighbourItemBean) o;
        ImageView iv_head= (ImageView) holder.obtainView(R.id.iv_head);
        // The avatar is always hidden and a day/month block is shown in its place, since every row
        // here belongs to one user.
        iv_head.setVisibility(View.GONE);

        holder.obtainView(R.id.ll_date).setVisibility(View.VISIBLE);
        TextView mTvDay = (TextView) holder.obtainView(R.id.tv_day);
        mTvDay.setText(itembean.getDayStr());
        TextView mTvMonth= (TextView) holder.obtainView(R.id.tv_month);
        mTvMonth.setText(itembean.getMonthStr());
        TextView tv_name = (TextView) holder.obtainView(R.id.tv_name);

        TextView tv_browser = (TextView) holder.obtainView(R.id.tv_browser);
        tv_browser.setText(String.valueOf(itembean.getPv()));

        View tv_isOpen = holder.obtainView(R.id.tv_isOpen);
        // An order id of zero or less hides the live-room entry. Otherwise a fresh listener is
        // bound to capture this row's bean, so a recycled row never opens the previous post's
        // order.
        if(itembean.getOrderId() <= 0){
            tv_isOpen.setVisibility(View.GONE);
        }else {
            tv_isOpen.setVisibility(View.VISIBLE);
            tv_isOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转到直播间
                    SiteLiveActivity.go(context, itembean.getOrderId());
                }
            });
        }

        tv_name.setText(itembean.getUserName());
        TextView tv_delpost = (TextView) holder.obtainView(R.id.tv_delpost);
        // The delete control is visible only to a logged-in user who wrote the post, and its plain
        // tag holds the post id that delPostClickListener reads. INVISIBLE rather than GONE keeps
        // the header layout the same for other users' posts.
        tv_delpost.setTag(R.id.object,itembean);

        if(SharedPreferUtil.getInstance().isLogin()&&itembean.getUserId()==SharedPreferUtil.getInstance().getUserId()){
            tv_delpost.setVisibility(View.VISIBLE);
            tv_delpost.setTag(itembean.getId());
            tv_delpost.setOnClickListener(delPostClickListener);
        }else{
            tv_delpost.setVisibility(View.INVISIBLE);
        }

        TextView tv_place= (TextView) holder.obtainView(R.id.tv_place);
        tv_place.setText(itembean.getAreaName());
        TextView tv_time = (TextView) holder.obtainView(R.id.tv_time);
        tv_time.setText(itembean.getCreatetimeStr());
        TextView tv_num_zan = (TextView) holder.obtainView(R.id.tv_num_zan);
        tv_num_zan.setText(String.valueOf(itembean.getPraiseCount()));

        ImageView iv_zan= (ImageView) holder.obtainView(R.id.iv_zan);

        // isPraise is rebuilt here from the server's isHasPraised flag, and logging out forces it
        // to false. praiseListener relies on this to pick between praise and unpraise.
        if (SharedPreferUtil.getInstance().isLogin()) {
            if (itembean.isHasPraised()) {
                itembean.setIsPraise(true);
                iv_zan.setImageResource(R.mipmap.zan_num_on);
            } else {
                itembean.setIsPraise(false);
                iv_zan.setImageResource(R.mipmap.zan_num_off);
            }
        } else {
            iv_zan.setImageResource(R.mipmap.zan_num_off);
            itembean.setIsPraise(false);
        }

        TextView tv_num_replay = (TextView) holder.obtainView(R.id.tv_num_replay);
        // The reply count shown is the length of the comment list delivered with the post.
        tv_num_replay.setText(String.valueOf(itembean.getCommentlist().size()));
        TextView tv_content = (TextView) holder.obtainView(R.id.tv_content);

        Tools.setDecodeText(tv_content, itembean.getContent());

        TextView mTv_zang = (TextView) holder.obtainView(R.id.tv_zang);
        View zan_line = holder.obtainView(R.id.zan_line);

        // The praise names are shown only when someone has praised the post. LinkMovementMethod is
        // needed for the clickable spans that Tools.getClickText builds to receive taps.
        if (itembean.getPraiselist() == null || itembean.getPraiselist().size() == 0) {
            mTv_zang.setVisibility(View.GONE);
            zan_line.setVisibility(View.GONE);

        } else {
            mTv_zang.setVisibility(View.VISIBLE);
            zan_line.setVisibility(View.VISIBLE);
            mTv_zang.setMovementMethod(LinkMovementMethod.getInstance());
            mTv_zang.setText(Tools.getClickText(itembean.getPraiselist(),context), TextView.BufferType.SPANNABLE);
        }

        ImageView miv_big = (ImageView) holder.obtainView(R.id.iv_big);

        ImageView iv_video_icon = (ImageView) holder.obtainView(R.id.iv_video_icon);
        LinearLayout mll_images = (LinearLayout) holder.obtainView(R.id.ll_images);
        // An empty video URL means a picture post; anything else is treated as a video post. The
        // thumbnail strip is cleared in both cases so thumbnails from a recycled row do not pile
        // up.
        if(TextUtils.isEmpty(itembean.getVideoUrl())) {
            iv_video_icon.setVisibility(View.GONE);
            mll_images.setVisibility(View.VISIBLE);
            mll_images.removeAllViews();
            if (!TextUtils.isEmpty(itembean.getPic())) {
                // pic is a comma-separated list of image names; each name is put between a fixed
                // prefix and a suffix to form its URL.
                final String[] pics = itembean.getPic().split(",");
                miv_big.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams params = miv_big.getLayoutParams();
                // The position tags are read by bigImageViewListenr. position2 holds the current
                // image index at bind time, so the pager opens on the image the big view is
                // showing.
                miv_big.setTag(R.id.position, position);
                miv_big.setTag(R.id.position2, itembean.getCurrentPosition());
                miv_big.setTag(R.id.object, itembean);
                miv_big.setOnClickListener(bigImageViewListenr);

                if (params != null) {
                    // The big image takes a third of the screen height. The layout params object
                    // is changed in place and not reassigned.
                    int height = Tools.getScreenHeight(context) / 3;
                    params.height = height;
                }
                // A single image gets no thumbnail strip. The index used is still the bean's
                // current position, which for one image must be 0.
                if (pics.length == 1) {
                    ImageLoaderUtil.getInstance().
                            displayNoLodingPic("http://img.photos.example/images/" + pics[itembean.getCurrentPosition()] + "@75Q.jpg", miv_big);

                } else {

                    // With several images, the first iteration loads the current image into the
                    // big view and each iteration adds one thumbnail. For example, with three
                    // names and current position 1, the big view shows the second image and the
                    // second thumbnail is darkened; tapping the third thumbnail sets the position
                    // to 2 and redraws.
                    for (int i = 0; i < pics.length; i++) {
                        if (i == 0) {
                            ImageLoaderUtil.getInstance().
                                    displayNoLodingPic("http://img.photos.example/images/" + pics[itembean.getCurrentPosition()] + "@75Q.jpg", miv_big);
                        }
                        ImageView imageView = new ImageView(context);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (50 * bili), (int) (50 * bili));
                        // The 5-pixel margins are not scaled by bili, unlike the thumbnail size.
                        layoutParams.setMargins(5, 5, 5, 5);
                        imageView.setLayoutParams(layoutParams);
                        ImageLoaderUtil.getInstance().
                                displayNoLodingPic("http://img.photos.example/images/" + pics[i] + "@75Q.jpg", imageView);

                        imageView.setTag(R.id.object, itembean);
                        imageView.setTag(R.id.position, i);
                        imageView.setOnClickListener(changeImageListenr);
                        if(i==itembean.getCurrentPosition()){
                            // The darkened thumbnail marks the image currently shown in the big
                            // view. The other thumbnails are new ImageViews, so none of them
                            // carries a filter from an earlier bind.
                            imageView.setColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY);
                        }
                        mll_images.addView(imageView);
                    }
                }

            } else {
                // A post with no pictures and no video hides the big view and leaves the strip
                // empty.
                mll_images.removeAllViews();
                mll_images.setVisibility(View.VISIBLE);
                miv_big.setVisibility(View.GONE);
            }


        } else {
            // For a video post, the big view shows the video URL with ".jpg" appended as a
            // preview, and a tap plays the same URL with ".mp4". A new listener replaces the
            // image-pager listener that a recycled row may still carry.
            mll_images.setVisibility(View.VISIBLE);
            mll_images.removeAllViews();
            iv_video_icon.setVisibility(View.VISIBLE);
            miv_big.setVisibility(View.VISIBLE);

            miv_big.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent videoIntent = new Intent(mContext, VideoPlayerActivity.class);
                    videoIntent.putExtra("videoUrl", itembean.getVideoUrl() + ".mp4");
                    mContext.startActivity(videoIntent);
                }
            });

            ImageLoaderUtil.getInstance().
                    displayNoLodingPic(itembean.getVideoUrl() + ".jpg", miv_big);

        }

        TextView mTv_more = (TextView) holder.obtainView(R.id.mTv_more);
        LinearLayout mll_comment = (LinearLayout) holder.obtainView(R.id.ll_comment);
        List<CommentBean> commentlist = itembean.getCommentlist();
        // The comment container is shown only when there are comments. It is cleared on every bind
        // before the rows for this post are added.
        if (commentlist != null && commentlist.size() > 0) {
            mll_comment.setVisibility(View.VISIBLE);
        } else {
            mll_comment.setVisibility(View.GONE);
        }
        mll_comment.removeAllViews();
        if (commentlist != null && commentlist.size() > 0) {
            mTv_more.setVisibility(View.GONE);
            // At most five comments are shown inline. Each is wrapped in a RelativeLayout that
            // carries the tags commentListenr reads, so tapping a row starts a reply or a delete,
            // while the name spans inside the text open user pages.
            for (int i = 0; i < commentlist.size() && i < 5; i++) {
                //评论列表
                RelativeLayout relativeLayout = new RelativeLayout(context);
                TextViewFixTouchConsume tv_comment = new TextViewFixTouchConsume(context);
                tv_comment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv_comment.setText(getClickableSpan(commentlist.get(i)));
                // The movement method comes from TextViewFixTouchConsume, which the rows use
                // instead of the plain LinkMovementMethod that the praise line uses.
                tv_comment.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
                relativeLayout.setTag(R.id.position, position);
                relativeLayout.setTag(R.id.position2, i);
                relativeLayout.setTag(R.id.object, itembean);
                relativeLayout.setOnClickListener(commentListenr);
                relativeLayout.addView(tv_comment);
                mll_comment.addView(relativeLayout);

            }

            // A sixth comment or more shows the "more" label, which opens the detail screen where
            // the full list can be seen.
            if (commentlist.size() > 5) {
                mTv_more.setVisibility(View.VISIBLE);
                mTv_more.setTag(R.id.position, position);
                mTv_more.setTag(R.id.object, itembean);
                mTv_more.setOnClickListener(showMoreListenr);
            } else {
                mTv_more.setVisibility(View.GONE);
            }
        }else{
            mTv_more.setVisibility(View.GONE);
        }
        // The reply and praise rows carry the whole bean as their plain tag, which is what
        // replayListener and praiseListener cast it back to.
        View ll_replay = holder.obtainView(R.id.ll_replay);
        ll_replay.setTag(itembean);
        ll_replay.setOnClickListener(replayListener);
        View ll_zan = holder.obtainView(R.id.ll_zan);
        ll_zan.setTag(itembean);
        ll_zan.setOnClickListener(praiseListener);
        //跳转
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(context, NeighDetialActivity.class);
                intent.putExtra("NeighBourId",itembean.getId());
                context.startActivity(intent);

            }
        });

    }


    /**
     * Asks for confirmation, then passes an intent to MyPostActivity's delComment. The intent's
     * action string marks it as a comment deletion, and its extras name the comment, its post and
     * the post author. No network request is made here.
     */
    private void showDeleteComment(final int parentid, final int commentId, final int userId){

        MyDialogManager.getI().showWithClickDialog(context, "是否确认删除", new MyDialogManager.OnSure() {
            @Override
            public void sure() {
                Intent deletecommentintent=new Intent();
                deletecommentintent.setAction("删除评论");
                deletecommentintent.putExtra("deletecommentId", commentId);
                deletecommentintent.putExtra("parentid",parentid);
                deletecommentintent.putExtra("deleteneighUserId",userId);
                if(MyPostActivity.getInstance()!=null){
                    MyPostActivity.getInstance().delComment(deletecommentintent);

                }
            }
        });
    }

    /**
     * Builds the text for one comment, using one of two formats. In a plain comment, the span
     * covers the name and the space after it; a 3-character name gives span 0 to 4. In a reply,
     * the author's name is clickable from 0 to its length. The replied-to name starts after the
     * name plus the 4-character separator, so with a 3-character author name and a 4-character
     * replied-to name, the second span runs from 7 to 11. Content is URL-decoded as UTF-8. If that
     * throws, the method returns null.
     */
    private SpannableString getClickableSpan(final CommentBean comment){
        SpannableString spanableInfo=null;
        if(comment.getReplyUserId()==0){
            try {
                String content1=comment.getUserName()+" : "+URLDecoder.decode(comment.getContent(), "UTF-8");
                spanableInfo = new SpannableString(content1);
                spanableInfo.setSpan(new Clickable(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent();
                        // Both name spans open UserAllPostActivity. The first uses the comment
                        // author's id, and the second uses getReplyUserId.
                        intent.putExtra("UserId",comment.getUserId());
                        intent.setClass(context, UserAllPostActivity.class);
                        context.startActivity(intent);
                    }
                }), 0, comment.getUserName().length()+1,    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }else{
            try {
                String content2=comment.getUserName()+" 回复 "+comment.getReferName()+" : "+URLDecoder.decode(comment.getContent(), "UTF-8");
                spanableInfo = new SpannableString(content2);
                spanableInfo.setSpan(new Clickable(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent();
                        intent.putExtra("UserId",comment.getUserId());
                        intent.setClass(context, UserAllPostActivity.class);
                        context.startActivity(intent);
                    }
                }), 0, comment.getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spanableInfo.setSpan(new Clickable(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent();
                        intent.putExtra("UserId",comment.getReplyUserId());
                        intent.setClass(context, UserAllPostActivity.class);
                        context.startActivity(intent);
                    }
                }), comment.getUserName().length()+4, comment.getUserName().length()+4+comment.getReferName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return spanableInfo;
    }

    /**
     * A ClickableSpan that forwards its clicks to the wrapped listener. One onClick method fulfils
     * both ClickableSpan's method and View.OnClickListener's.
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
        public void updateDrawState(TextPaint ds) {// 覆盖父类方法决定属性
            // Span text is drawn in the purple_fr color taken from the activity's resources, and
            // the underline is turned off so names look like styled text rather than links.
            ds.setColor(context.getResources().getColor(R.color.purple_fr));
            ds.setUnderlineText(false);// 覆盖父亲底部自带的下划线
        }
    }
}
