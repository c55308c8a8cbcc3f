/*
 * Shows one day per row of a site's live progress: the day number, the work content, up to three
 * work pictures, and on the last day an acceptance link plus the owner's rating when there is one.
 * The order ids, type and stage evaluation given to the constructor are shared by every row and
 * are passed on in the intents that open the acceptance, comment and detail screens. getView
 * rebinds everything on each call, including visibility, picture children and click listeners,
 * because rows are reused and would otherwise keep the previous day's state. addView adds one
 * picture and collects the URLs the image pager opens with.
 */
package com.welleno.wawu.site.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.adapter.CommonAdapter;
import com.welleno.wawu.site.activity.AcceptanceActivity;
import com.welleno.wawu.site.activity.CompareActivity;
import com.welleno.wawu.site.activity.SiteLiveCommentActivity;
import com.welleno.wawu.site.bean.BeanLiveStage;
import com.welleno.wawu.site.bean.BeanLiveStageEva;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播页面
 */
public class SiteLiveAdapter extends CommonAdapter {
    private Context mContext;
    private List<BeanLiveStage.LiveStageData> mDatas;
    private int mImageWidth;//imageview的宽度
    private int mOrderItemId;
    /**
     * Holds the owner's evaluation, which is shown only on the last day's row; when it is null the
     * evaluation block is hidden on every row.
     */
    private BeanLiveStageEva.StageEva mStageEva;
    private int mOrderId;
    private int mType;

    private LayoutInflater mInflater;

    public SiteLiveAdapter(Context context, List<BeanLiveStage.LiveStageData> datas, int orderItemId, int type, int
            order, BeanLiveStageEva.StageEva stageEva) {
        super(context);
        mDatas = datas;
        mContext = context;
        mOrderItemId = orderItemId;
        mOrderId = order;
        mType = type;
        mStageEva = stageEva;
        mInflater = LayoutInflater.from(context);
        // Three pictures share the screen width minus 30dp. For example, a 1080px screen at
        // density 3 gives (1080 - 90) / 3 = 330px per square picture.
        mImageWidth = (Tools.getScreenWidth(context) - Tools.dp2px(context, 30)) / 3;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_site_live;
    }

    @Override
    public void getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        //业主评价
        final LinearLayout layout_eva = (LinearLayout) holder.obtainView(convertView, R.id.layout_eva);
        final TextView tv_day = (TextView) holder.obtainView(convertView, R.id.tv_day);
        TextView tv_content = (TextView) holder.obtainView(convertView, R.id.tv_content);
        //验收报告
        TextView tv_acceptance = (TextView) holder.obtainView(convertView, R.id.tv_acceptance);
        //点赞个数
        CheckBox box = (CheckBox) holder.obtainView(convertView, R.id.cb_love);

        final LinearLayout layout_img = (LinearLayout) holder.obtainView(convertView, R.id.layout_img);

        final BeanLiveStage.LiveStageData data = mDatas.get(position);
        tv_day.setText("第" + data.getDayIndex() + "天");
        tv_content.setText("工作内容：" + data.getWorkContent());
        //最后一天且有评价时显示业主评价
        boolean lastDay = data.isLastDay();
        if (lastDay && mStageEva != null) {
            layout_eva.setVisibility(View.VISIBLE);
            RatingBar rb_score = (RatingBar) holder.obtainView(convertView, R.id.rb_score);
            final TextView tv_eva_content = (TextView) holder.obtainView(convertView, R.id.tv_eva_content);
            rb_score.setRating(mStageEva.getStar());
            tv_eva_content.setText("业主评价:" + mStageEva.getContent());
        } else {
            layout_eva.setVisibility(View.GONE);
        }
        if (lastDay) {
            tv_acceptance.setVisibility(View.VISIBLE);
            tv_acceptance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //验收报告
                    Intent intent = new Intent(mContext, AcceptanceActivity.class);
                    intent.putExtra("orderId", mOrderId);
                    intent.putExtra("orderItemId", mOrderItemId);
                    intent.putExtra("type", mType);
                    mContext.startActivity(intent);
                }
            });
        } else {
            tv_acceptance.setVisibility(View.GONE);
        }
        //上班图，最多显示3张
        List<BeanLiveStage.LiveStageData.OrderWorkStand> workStand = data.getOrderWorkStand();
        int size = workStand.size();
        int state = data.getState();
        // A new list is made for each bind, and all of this row's picture listeners hold it. Each
        // listener therefore sees every URL added for the row, not only those added before it.
        final List<String> urlList = new ArrayList<>();
        urlList.clear();
        // A reused row still holds the pictures of its previous day, so the container is emptied
        // before new ones are added.
        layout_img.removeAllViews();
        if (size > 0 && size <= 3) {
            layout_img.setVisibility(View.VISIBLE);
            for (int i = 0; i < size; i++) {
                addView(i, urlList, workStand, state, layout_img);
            }
        } else if (size > 3) {
            layout_img.setVisibility(View.VISIBLE);
            for (int i = 0; i < 3; i++) {
                addView(i, urlList, workStand, state, layout_img);
            }
        } else {
            layout_img.setVisibility(View.GONE);
        }
        //评论
        holder.obtainView(convertView, R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //评论
                Intent intent = new Intent(mContext, SiteLiveCommentActivity.class);
                intent.putExtra("referId", data.getId());
                mContext.startActivity(intent);
            }
        });
        //详情和整个item
        holder.obtainView(convertView, R.id.tv_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoDetail(data.getId());
            }
        });
        // Tapping anywhere else on the row opens the same detail screen as the details link.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoDetail(data.getId());
            }
        });
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates one picture cell sized as a mImageWidth square and appends it to layout_img. A
     * picture with a real file name is loaded, its URL is added to urlList, and a click opens the
     * pager at that URL's index. Without a file name, a state of 0 or 1 picks a placeholder image
     * and no click is set.
     */
    private void addView(int i, final List<String> urlList, final List<BeanLiveStage.LiveStageData.OrderWorkStand>
            workStand, int state, LinearLayout layout_img) {

        // Inflating without a parent drops the root layout's size attributes, so the image size is
        // set explicitly just below.
        View imgLayout = mInflater.inflate(R.layout.item_live_stage_img, null);
        ImageView img = (ImageView) imgLayout.findViewById(R.id.img_live);
        img.setLayoutParams(new LinearLayout.LayoutParams(mImageWidth, mImageWidth));
        BeanLiveStage.LiveStageData.OrderWorkStand stand = workStand.get(i);
        String realPic = stand.getRealPic();
        // Example: if entry 0 has no picture and entries 1 and 2 do, they get pager indices 0 and
        // 1, because urlList holds only the loaded pictures.
        if (!Tools.isEmpty(realPic)) {
            String url = "http://img.example/app/images/" + realPic;
            urlList.add(url);
            ImageLoaderUtil.getInstance().display(url, img);
            // The start index in the pager is this picture's position in urlList.
            final int j = urlList.size() - 1;
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tools.gotoImagePagerAct(mContext, j, urlList);
                }
            });
        } else {
            if (state == 0) {//最新直播且未施工
                img.setImageResource(R.mipmap.no_work);
            } else if (state == 1) {
                img.setImageResource(R.mipmap.work_ing);
            }
        }
        layout_img.addView(imgLayout);
    }

    /**
     * 详情
     */
    private void gotoDetail(int id) {
        // Opens the detail screen for one stage id and adds the type, order id and order item id
        // shared by every row.
        Intent intent = new Intent(mContext, CompareActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", mType);
        intent.putExtra("orderId", mOrderId);
        intent.putExtra("orderItemId", mOrderItemId);
        mContext.startActivity(intent);
    }
}
