/*
 * Draws a fixed 45-cell day strip in which each square cell shows its day number and a background
 * colour for the stage that day falls in. The data list given to the constructor is passed to the
 * base class but not used for rendering: the count is fixed and getItem returns null, so every
 * cell depends only on its position.
 */
package com.welleno.wawu.decorate.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.adapter.ABaseAdapter;
import com.welleno.wawu.adapter.ViewHolder;
import com.welleno.wawu.utils.Tools;

import java.util.List;

public class TimeLimitAdapter extends ABaseAdapter {
    private Context mContext;
    private int mWidth;

    public TimeLimitAdapter(Activity context, List datas) {
        super(context, datas);
        mContext = context;
        // One seventh of the screen width after subtracting 30 raw pixels: on a 1080px screen that
        // is (1080-30)/7 = 150px per square cell.
        mWidth = (Tools.getScreenWidth(context) - 30) / 7;
    }

    @Override
    public int getCount() {
        // Always 45 cells, whatever the size of the list given to the constructor.
        return 45;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_decorate_time_limit;
    }

    @Override
    public void convert(View convertView, ViewHolder holder, Object o, int position) {
        TextView tv_day = (TextView) holder.obtainView(R.id.id_tv_day);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidth,mWidth);
        tv_day.setLayoutParams(params);
        // Positions are zero-based, so position 0 is labelled day 1.
        tv_day.setText("" + (position+1));
        // Stage bands by day: 1–2 early, 3–9 water, 10–21 mud, 22–39 paint, 40–45 acceptance,
        // which is 2+7+12+18+6 = 45 cells. Position 30, for example, is day 31 and falls in the
        // paint band.
        if(position <= 1)
            tv_day.setBackgroundColor(mContext.getResources().getColor(R.color.color_stage_early));
        else if(position >= 2 && position <= 8)
            tv_day.setBackgroundColor(mContext.getResources().getColor(R.color.color_stage_water));
        else if(position >= 9 && position <= 20)
            tv_day.setBackgroundColor(mContext.getResources().getColor(R.color.color_stage_mud));
        else if(position >= 21 && position <= 38)
            tv_day.setBackgroundColor(mContext.getResources().getColor(R.color.color_stage_paint));
        else
            tv_day.setBackgroundColor(mContext.getResources().getColor(R.color.color_stage_acceptance));
    }
}
