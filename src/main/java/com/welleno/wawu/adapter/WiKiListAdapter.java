/*
 * Binds each wiki entry to a list row showing the category name, title, time, comment, visit and
 * thumbs-up counts, and decoded body text. It also fills an optional image grid built from the
 * comma-separated figure field.
 */
package com.welleno.wawu.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.bean.BaiKeListBean;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.NineGridlayout;

import java.util.ArrayList;
import java.util.List;

/**
 * WiKi列表的适配器
 *
 */
public class WiKiListAdapter extends ABaseAdapter {

    public WiKiListAdapter(Activity context, List datas) {
        super(context, datas);
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.wiki_list_item;
    }

    @Override
    public void convert(View convertView, ViewHolder holder, Object o, int position) {
        BaiKeListBean.BaiKeItemBean bean = (BaiKeListBean.BaiKeItemBean) o;

        TextView tv_tag = (TextView) holder.obtainView(R.id.tv_tag);
        tv_tag.setText(bean.getType1Name());

        TextView tv_title = (TextView) holder.obtainView(R.id.tv_title);
        tv_title.setText(bean.getTitle());

        TextView tv_time = (TextView) holder.obtainView(R.id.tv_time);
        tv_time.setText(bean.getTimeStr());

        TextView publisher = (TextView) holder.obtainView(R.id.tv_publisher);

        TextView tv_num_replay = (TextView) holder.obtainView(R.id.tv_num_replay);
        // The numbers are wrapped with String.valueOf so setText treats them as text rather than
        // as a resource id.
        tv_num_replay.setText(String.valueOf(bean.getCommentNum()));

        TextView tv_num_see = (TextView) holder.obtainView(R.id.tv_num_see);
        tv_num_see.setText(String.valueOf(bean.getVisitCount()));

        TextView tv_num_zan = (TextView) holder.obtainView(R.id.tv_num_zan);

        tv_num_zan.setText(String.valueOf(bean.getThumb_up()));

        TextView tv_content = (TextView) holder.obtainView(R.id.tv_content);
        Tools.setDecodeText(tv_content, bean.getContentText());

        NineGridlayout ng_nine_layout = (NineGridlayout) holder.obtainView(R.id.ng_nine_layout);

        String pic = bean.getFigure();
        // A null or empty figure hides the grid. Otherwise each comma-separated name gets the base
        // path in front and the same fixed suffix after it, so for example "x,y" yields two
        // addresses in that order.
        if (TextUtils.isEmpty(pic)) {
            ng_nine_layout.setVisibility(View.GONE);
        } else {
            // Visibility is set on both paths, so a row view that is bound again does not keep the
            // grid state from its previous entry.
            ng_nine_layout.setVisibility(View.VISIBLE);
            String[] split = pic.split(",");
            ArrayList<String> splits = new ArrayList<String>();
            for (int i = 0; i < split.length; i++) {
                splits.add("http://img.photos.example/app/images/" + split[i] + "@75Q.jpg");
            }
            ng_nine_layout.setImagesData(splits);
        }
    }
}
