/*
 * Adapter that shows one calendar per month row. The skip-week flag and the start, end and current
 * times are set once on the adapter. Each time a row is drawn, they are handed to that row's
 * CalenderView together with the month's year, month and two day lists, so a change only reaches
 * rows drawn after it.
 */
package com.welleno.wawu.my_pro.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.welleno.wawu.R;
import com.welleno.wawu.adapter.BaseListAdapter;
import com.welleno.wawu.my_pro.MonthBean;
import com.welleno.wawu.view.calendar.CalenderView;

public class MonthListAdapter extends BaseListAdapter<MonthBean> {
    private OnChangeListener mListener;
    private long startTime;
    private long endTime;
    private long curTime;
    private int isSkipWeek;

    public MonthListAdapter(Activity context) {
        super(context);
    }

    public void setOnChangeListener(OnChangeListener mListener) {
        this.mListener = mListener;
    }

    public void setIsSkipWeek(int isSkipWeek) {
        this.isSkipWeek = isSkipWeek;
    }

    /**
     * All three times are shared by every month row, and setting them does not redraw any row by
     * itself.
     */
    public void setTime(long startTime, long endTime, long curTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.curTime = curTime;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_month_list, parent, false);
            holder = new Holder();
            holder.view = (CalenderView) convertView.findViewById(R.id.calender);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        MonthBean bean = getItem(position);
        if (bean != null) {
            holder.view.setData(getContext(), bean.year, bean.month, bean.list, bean.newList,isSkipWeek,startTime,endTime,curTime);
        }

        return convertView;
    }

    /**
     * Callback for a change to a day, carrying the date text, whether it is checked and its day
     * index; setOnChangeListener keeps one listener of this type.
     */
    public interface OnChangeListener {
        public void onChange(String date, boolean isChecked, int dayIndex);
    }

    private class Holder {
        CalenderView view;
    }
}
