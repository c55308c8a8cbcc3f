/*
 * Feeds one item layout that holds both a list row and a two-cell grid row, showing only the one
 * that matches the current mode. In list mode each adapter row is one site; in grid mode each row
 * pairs the sites at indices 2·position and 2·position+1, so getCount halves the data size and
 * convert reads mDatas directly. setDisplayMode flips the mode and refreshes, which changes both
 * the row count and which sub-layout convert fills. Tapping a site in either mode opens
 * SiteLiveActivity with that site's id.
 */
package com.welleno.wawu.site.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.adapter.ABaseAdapter;
import com.welleno.wawu.adapter.ViewHolder;
import com.welleno.wawu.site.activity.SiteLiveActivity;
import com.welleno.wawu.site.bean.BeanSiteLive;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.RoundedImageView.RoundedImageView;

import java.util.List;

/**
 * Tab1(现场)中，当选择列表/网格样式时，对应的布局样式
 *
 */
public class TabSiteXListAdapter extends ABaseAdapter<BeanSiteLive.LiveData> {
	/**
	 * Besides picking the sub-layout in convert, this flag changes getCount, so it must only
	 * change through setDisplayMode, which also refreshes the list.
	 */
	private boolean mMode = false; // 列表/网格的标记--默认为网格：false
	/**
	 * Side of each square grid image: half of the screen width after 25dp of spacing, so two
	 * images fit in one row.
	 */
	private int mImgWidth; // 网格模式下的图显示宽度
	/**
	 * Fixed height of the full-width list image, one third of the screen height.
	 */
	private int mImgHeight; // 列表模式下的图显示高度
	private Context mContext;
	
	/**
	 * 构造方法
	 * @param context
	 * @param datas
	 */
	public TabSiteXListAdapter(Activity context, List<BeanSiteLive.LiveData> datas) {
		super(context, datas);
		mContext = context;
		int width = Tools.getScreenWidth(context);
		int spcing = Tools.dp2px(context, 25);
		// Example: a 1080px screen at density 3 gives 25dp = 75px, so (1080 - 75) / 2 = 502px with
		// integer division.
		mImgWidth = (width - spcing) / 2;
		mImgHeight = Tools.getScreenHeight(context)/3;
	}

	/**
	 * 设置 显示模式： 列表/网格
	 * @param mode true:列表模式  false:网格模式
	 */
	public void setDisplayMode(boolean mode) {
		this.mMode = mode;
		// A refresh is required because getCount returns a different number in each mode.
		this.notifyDataSetChanged();
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.tab_site_xlist_item;
	}

	@Override
	public int getCount() {
		int count = super.getCount();
		// Grid rows round up, so 5 sites give (5 + 1) / 2 = 3 rows, and the last row has only a
		// left cell.
		return mMode ? count : (count + 1) / 2;
	}

	/**
	 * Rows are recycled across modes, so every branch sets the visibility of both sub-layouts and
	 * resets click handling. The grid branch ignores bean and position-indexes mDatas itself.
	 */
	@Override
	public void convert(View convertView, ViewHolder holder, final BeanSiteLive.LiveData bean, int position) {
		// 1.获取控件
		RelativeLayout layout_list = holder.obtainView(R.id.id_site_layout_list);
		LinearLayout layout_grid = holder.obtainView(R.id.id_site_layout_grid);
		
		
		if (mMode ) { // 列表模式
			layout_list.setVisibility(View.VISIBLE);
			layout_grid.setVisibility(View.GONE);
			
			
			TextView area = holder.obtainView(R.id.id_tab_site_item_area);
			TextView distance = holder.obtainView(R.id.id_tab_site_item_distance);
			ImageView img = holder.obtainView(R.id.id_tab_site_item_img);
			TextView content = holder.obtainView(R.id.id_tab_site_item_content);
			TextView sumMoney = holder.obtainView(R.id.id_tab_site_item_money);

			// 2.控件赋值
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, mImgHeight);
			img.setLayoutParams(params);
			ImageLoaderUtil.getInstance().display("http://img.decor-site.example/app/images/" + bean.getPicIndex(), img);
			area.setText(bean.getProjectName());
			int dis  = bean.getDistance();
			// Distance is shown only from 1 to 5 km; 0, negative values and anything above 5 hide
			// the label.
			if (dis>0&&dis<=5) {
				distance.setVisibility(View.VISIBLE);
				distance.setText(dis+"km");
			}else {
				distance.setVisibility(View.GONE);
			}
			content.setText("#" + bean.getNowStep() + "/" + bean.getDesignTypeStr());
			sumMoney.setText("总价：" + bean.getSumMoney());

			// In list mode the whole row is the click target.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SiteLiveActivity.go(mContext, bean.getId());
				}
			});
		
		} else { // 网格模式
			layout_list.setVisibility(View.GONE);
			layout_grid.setVisibility(View.VISIBLE);
			// Clears a row listener left over from list mode, since grid clicks go to each half
			// separately.
			convertView.setOnClickListener(null);
			convertView.setClickable(false);
			
			// 获取控件
			LinearLayout layout_grid_left = holder.obtainView(R.id.id_site_layout_grid_left);
			RoundedImageView img_left = holder.obtainView(R.id.id_tab_site_item_img_left);
			TextView distance_left = holder.obtainView(R.id.id_tab_site_item_distance_left);
			TextView style_left = holder.obtainView(R.id.id_tab_site_item_style_left);
			TextView area_left = holder.obtainView(R.id.id_tab_site_item_area_left);
			TextView stage_left = holder.obtainView(R.id.id_tab_site_item_stage_left);
			TextView sumMoney_left = holder.obtainView(R.id.id_tab_site_item_money_left);
			
			LinearLayout layout_grid_right = holder.obtainView(R.id.id_site_layout_grid_right);
			RoundedImageView img_right = holder.obtainView(R.id.id_tab_site_item_img_right);
			TextView distance_right = holder.obtainView(R.id.id_tab_site_item_distance_right);
			TextView style_right = holder.obtainView(R.id.id_tab_site_item_style_right);
			TextView area_right = holder.obtainView(R.id.id_tab_site_item_area_right);
			TextView stage_right = holder.obtainView(R.id.id_tab_site_item_stage_right);
			TextView sumMoney_right = holder.obtainView(R.id.id_tab_site_item_money_right);
			// 控件赋值
			// 2.1设置图片大小
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					mImgWidth, mImgWidth);
			img_left.setLayoutParams(params);
			img_right.setLayoutParams(new RelativeLayout.LayoutParams(mImgWidth, mImgWidth));
			
			// Both halves are hidden first so a recycled row never shows a stale cell. Each half
			// is then shown only if its index exists.
			layout_grid_left.setVisibility(View.GONE);
			layout_grid_right.setVisibility(View.GONE);
			// 2.2，其他控件赋值
			int index_left = position * 2;
			if (mDatas.size() > index_left) { // 有左子项
				layout_grid_left.setVisibility(View.VISIBLE);
				final BeanSiteLive.LiveData site = mDatas.get(index_left);
				
				ImageLoaderUtil.getInstance().display("http://img.decor-site.example/app/images/" + site.getPicIndex(), img_left);
				area_left.setText(site.getProjectName());
				int distance_left_int = site.getDistance();
				if (distance_left_int>0&&distance_left_int<=5) {
					distance_left.setVisibility(View.VISIBLE);
					distance_left.setText(distance_left_int+"km");
				}else {
					distance_left.setVisibility(View.GONE);
				}
				style_left.setText(site.getDesignTypeStr());
				stage_left.setText(site.getNowStep());
				sumMoney_left.setText("¥ " + site.getSumMoney());
				
				layout_grid_left.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SiteLiveActivity.go(mContext, site.getId());
					}
				});
			}
			
			
			// With an odd number of sites, the last row has no right item and keeps its right half
			// hidden.
			if (mDatas.size() > index_left + 1) { // 有右子项
				layout_grid_right.setVisibility(View.VISIBLE);
				final BeanSiteLive.LiveData tabSite = mDatas.get(index_left + 1);
				
				ImageLoaderUtil.getInstance().display("http://img.decor-site.example/app/images/" + tabSite.getPicIndex(), img_right);
				area_right.setText(tabSite.getProjectName());
				int distance_right_int = tabSite.getDistance();
				if (distance_right_int>0&&distance_right_int<=5) {
					distance_right.setVisibility(View.VISIBLE);
					distance_right.setText(distance_right_int+"km");
				}else {
					distance_right.setVisibility(View.GONE);
				}
				style_right.setText(tabSite.getDesignTypeStr());
				stage_right.setText(tabSite.getNowStep());
				sumMoney_right.setText("¥ " + tabSite.getSumMoney());
				
				layout_grid_right.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SiteLiveActivity.go(mContext, tabSite.getId());
					}
				});
			}else {
				layout_grid_right.setVisibility(View.GONE);
			}
		}
	}
}
