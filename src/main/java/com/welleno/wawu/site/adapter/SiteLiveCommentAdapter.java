/*
 * Fills the comment rows of the live page from a list of LiveComment. Each row shows the author,
 * or the author followed by 回复 and the target when the comment is a reply, along with the creation
 * time and an optional picture and text whose views are hidden when empty. Visibility is set in
 * both branches, so a reused row does not keep a previous comment's picture or text.
 */
package com.welleno.wawu.site.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.adapter.CommonAdapter;
import com.welleno.wawu.site.bean.BeanLiveCommentList;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.Tools;

import java.util.List;

public class SiteLiveCommentAdapter extends CommonAdapter {
    private List<BeanLiveCommentList.LiveComment> mDatas;

    public SiteLiveCommentAdapter(Context context, List<BeanLiveCommentList.LiveComment> datas) {
        super(context);
        mDatas = datas;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_live_comment;
    }

    @Override
    public void getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView tv_name = (TextView) holder.obtainView(convertView, R.id.tv_name);
        TextView tv_time = (TextView) holder.obtainView(convertView, R.id.tv_time);
        ImageView img_content = (ImageView) holder.obtainView(convertView, R.id.img_content);
        TextView tv_content = (TextView) holder.obtainView(convertView, R.id.tv_content);

        String replyUserName;
        String userName;
        BeanLiveCommentList.LiveComment data = mDatas.get(position);
        replyUserName = data.getReplyUserName();
        userName = data.getUserName();
        if (Tools.isEmpty(replyUserName)) {
            tv_name.setText(userName);
        } else {
            // The span covers the two characters right after the author name, which is the
            // connecting word, and colours it #333333. For example, a four-letter author name
            // gives a span from 4 to 6.
            SpannableString ss = new SpannableString(userName + "回复" + replyUserName);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), userName.length(),
                    userName.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_name.setText(ss);
        }
        tv_time.setText(data.getCreatetime());
        // Only a non-empty file name is loaded, appended to the image base path.
        String pic = data.getPic();
        if (Tools.isEmpty(pic)) {
            img_content.setVisibility(View.GONE);
        } else {
            img_content.setVisibility(View.VISIBLE);
            String url = "http://img.example/app/images/" + pic;
            ImageLoaderUtil.getInstance().display(url, img_content);
        }
        String content = data.getContent();
        if (Tools.isEmpty(content)) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(content);
        }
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
}
