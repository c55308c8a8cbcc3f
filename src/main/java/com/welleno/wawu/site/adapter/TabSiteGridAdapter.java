/*
 * Grid version of the project tab. convert fills each cell with a project's title, distance, step
 * and style line, and comma-formatted total price, then loads its image. The image size is worked
 * out from the screen width once in the constructor, so every cell uses the same two-column size.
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
 * 5个TAB界面之 项目-网格
 */
public class TabSiteGridAdapter extends ABaseAdapter<BeanTabSite> {
    private int mImgWidth;

    public TabSiteGridAdapter(Activity context, List<BeanTabSite> datas) {
        super(context, datas);
        int screenWidth = Tools.getScreenWidth(context);
        int px = Tools.dp2px(context, 25);
        // Two columns share the screen width minus 25dp. At 1080px and density 3 this is (1080 -
        // 75) / 2 = 502px.
        mImgWidth = (screenWidth - px) / 2;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.tab_site_grid_item;
    }

    @Override
    public void convert(View convertView, ViewHolder holder, BeanTabSite beanTabSite, int position) {
        TextView area = (TextView) holder.obtainView(R.id.id_tab_site_item_area);
        TextView distance = (TextView) holder.obtainView(R.id.id_tab_site_item_distance);
        ImageView img = (ImageView) holder.obtainView(R.id.id_tab_site_item_img);
        TextView content = (TextView) holder.obtainView(R.id.id_tab_site_item_content);
        TextView sumMoney = (TextView) holder.obtainView(R.id.id_tab_site_item_money);

        area.setText(beanTabSite.getTitle());
        distance.setText(beanTabSite.getDistance());
        content.setText("#" + beanTabSite.getNowStep() + "/" + beanTabSite.getStyle());
        sumMoney.setText("总价：" + Tools.addComma(beanTabSite.getTotalMoney()));
        // The height is three quarters of the width with integer division: 502 * 3 / 4 = 376px.
        // The new params carry no layout rules, so any placement the layout file gave the image is
        // replaced.
        img.setLayoutParams(new RelativeLayout.LayoutParams(mImgWidth, mImgWidth * 3 / 4));
        ImageLoaderUtil.getInstance().display(beanTabSite.getUrl(), img);
    }
}
