/*
 * Binds a list of notices to rows of the item_notice layout and opens MessageDetailsActivity with
 * the tapped notice. The list is kept by reference, so the owning fragment fills or clears it and
 * then calls notifyDataSetChanged on this adapter. Each row shows title, content and time, plus an
 * unread marker when the notice is unread.
 */
package com.welleno.wawu.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.adapter.CommonAdapter;
import com.welleno.wawu.bean.BeanNotice;
import com.welleno.wawu.user.activity.MessageDetailsActivity;

import java.util.List;

/**
 * 消息通知列表
 */
public class NoticeAdapter extends CommonAdapter {

    /**
     * Assigned directly from the constructor argument, so later changes the caller makes to its
     * list are what getView and getCount see.
     */
    private List<BeanNotice.Notice> mDatas;
    private Context mContext;

    public NoticeAdapter(Context context, List<BeanNotice.Notice> datas){
        super(context);
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_notice;
    }

    @Override
    public void getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView tv_title = holder.obtainView(convertView, R.id.id_tv_title);
        TextView tv_content = holder.obtainView(convertView, R.id.id_tv_content);
        TextView tv_time = holder.obtainView(convertView, R.id.id_tv_time);
        ImageView img_isRead = holder.obtainView(convertView, R.id.id_img_read);

        // position indexes mDatas directly, so it must stay within the size reported by getCount.
        final BeanNotice.Notice notice = mDatas.get(position);
        tv_title.setText(notice.getTitle());
        tv_content.setText(notice.getContent());
        tv_time.setText(notice.getCreatetimeStr());
        int isRead = notice.getIsRead();

        // Only isRead == 0 shows the marker; any other value hides it. Both branches set
        // visibility because a reused row would otherwise keep the previous notice's state.
        if(isRead == 0){
            img_isRead.setVisibility(View.VISIBLE);
        }else{
            img_isRead.setVisibility(View.GONE);
        }


        // The listener is replaced on every bind so that it captures this row's notice rather than
        // one from an earlier bind of the same view.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MessageDetailsActivity.class);
                // The whole notice goes under the "obj" key, which requires BeanNotice.Notice to
                // be Serializable or Parcelable for putExtra to accept it.
                intent.putExtra("obj", notice);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of throwing.
        return mDatas == null?0:mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id, so ids are not stable across inserts or removals.
        return i;
    }
}
