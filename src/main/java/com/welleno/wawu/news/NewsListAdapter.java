/*
 * Binds news items to rows showing image, title, source and time, reusing rows through a Holder
 * stored as the view's tag. Items come from BaseListAdapter through getItem. A null item leaves a
 * reused row showing whatever it showed before.
 */
package com.welleno.wawu.news;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.adapter.BaseListAdapter;
import com.welleno.wawu.bean.NewsListBean;
import com.welleno.wawu.utils.ImageLoaderUtil;

/**
 * 资讯列表：每行图片、标题、来源和发布时间
 */
public class NewsListAdapter extends BaseListAdapter<NewsListBean.NewsBean> {

    public NewsListAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_news, parent, false);
            holder = new Holder();
            holder.img = (ImageView) convertView.findViewById(R.id.iv_news);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.source = (TextView) convertView.findViewById(R.id.tv_source);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            // Stored as the tag so later binds of this recycled view skip the four findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        NewsListBean.NewsBean news = getItem(position);
        if (news != null) {
            // A fixed base address is joined with mobilePic and no separator is added, so
            // mobilePic must be a path relative to that base.
            ImageLoaderUtil.getInstance().display("http://img.decor.example/app/images/" + news.mobilePic, holder.img);
            holder.title.setText(news.title);
            holder.source.setText(news.issure);
            // The shown text comes from getOkTime rather than from a raw field.
            holder.time.setText(news.getOkTime());
        }
        return convertView;
    }

    private static class Holder {
        ImageView img;
        TextView title;
        TextView source;
        TextView time;
    }
}
