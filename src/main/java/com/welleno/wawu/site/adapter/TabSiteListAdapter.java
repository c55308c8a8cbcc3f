/*
 * List version of the project tab. convert fills each row with a project's title, distance, step
 * and style line, and comma-formatted total price, then loads its image. The image spans the row
 * width at a height fixed once in the constructor.
 */
package com.welleno.wawu.site.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.adapter.ABaseAdapter;
import com.welleno.wawu.adapter.ViewHolder;
import com.welleno.wawu.bean.BeanTabSite;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.Tools;

import java.util.List;

/**
 * 5个TAB界面之 项目-列表
 */
public class TabSiteListAdapter extends ABaseAdapter<BeanTabSite> {
    private int mImgHeight;

    public TabSiteListAdapter(Activity context, List<BeanTabSite> datas) {
        super(context, datas);
        // Every row image is a third of the screen height, for example 1920 / 3 = 640px, whatever
        // the picture's own aspect ratio.
        mImgHeight = Tools.getScreenHeight(mContext) / 3;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.tab_site_list_item;
    }

    @Override
    public void convert(View convertView, ViewHolder holder, BeanTabSite beanTabSite, int position) {
        TextView area = (TextView) holder.obtainView(R.id.id_tab_site_item_area);
        TextView distance = (TextView) holder.obtainView(R.id.id_tab_site_item_distance);
        ImageView img = (ImageView) holder.obtainView(R.id.id_tab_site_item_img);
        TextView content = (TextView) holder.obtainView(R.id.id_tab_site_item_content);
        TextView sumMoney = (TextView) holder.obtainView(R.id.id_tab_site_item_money);

        // The new params carry no layout rules, so any placement the layout file gave the image is
        // replaced, leaving only full width and the fixed height.
        img.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mImgHeight));
        ImageLoaderUtil.getInstance().display(beanTabSite.getUrl(), img);

        area.setText(beanTabSite.getTitle());
        distance.setText(beanTabSite.getDistance());
        content.setText("#" + beanTabSite.getNowStep() + "/" + beanTabSite.getStyle());
        sumMoney.setText("总价：" + Tools.addComma(beanTabSite.getTotalMoney()));
    }
}
