/*
 * Adapter that fills one row per schedule-change record, using a view holder kept in the row's tag
 * so each row's text views are looked up only once. Each row shows the stage name with a weekend
 * note, the changed day count, a colored status followed by the refusal reason, the change reason
 * and the creation time. The styled parts are built as HTML strings and rendered with
 * Html.fromHtml.
 */
package com.welleno.wawu.my_pro.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.adapter.BaseListAdapter;
import com.welleno.wawu.application.WawuApplication;
import com.welleno.wawu.bean.ChangeListBean;

public class ChangeListAdapter extends BaseListAdapter<ChangeListBean.ChangeItemBean> {
    private LayoutInflater mInflater;
    private Activity mActivity;

    public ChangeListAdapter(Activity context) {
        super(context);
        mActivity = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_change_list, parent, false);
            holder = new Holder();
            holder.step = (TextView) convertView.findViewById(R.id.step);
            holder.day = (TextView) convertView.findViewById(R.id.day);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            holder.reason = (TextView) convertView.findViewById(R.id.reason);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        ChangeListBean.ChangeItemBean bean = getItem(position);
        if (bean != null) {
            // The stage name is looked up from nowType through the application singleton.
            setStep(holder.step, WawuApplication.getInstance().getStepNameById(bean.nowType), bean.isWeekWork(), bean.dayIndex, bean.daySum);
            holder.day.setText(bean.updateSumDay + "天");
            setStatus(holder.status, bean.isSuccess(), bean.getStatus(), bean.refusedReason);
            holder.reason.setText(bean.updateReason);
            holder.time.setText(bean.createTime);
        }
        return convertView;
    }

    /**
     * Appends a grey (#969696) note to the step name, with one text when isWork is true and
     * another when it is false.
     */
    private void setStep(TextView view, String step, boolean isWork, int index, int sumDay) {
        StringBuilder sb = new StringBuilder();
        sb.append(step);
        String string = "(周末不施工)";
        if (isWork) {
            string = "(周末施工)";
        }
        sb.append("<font color=\"#969696\">" + string + "</font>");
        view.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * The status is shown in #df363d unless isSuccess is true, in which case it uses #53bdb9, and
     * the reason follows in the default color; a failed status "S" with reason "R" becomes <font
     * color="#df363d">S</font>R.
     */
    private void setStatus(TextView view, boolean isSuccess, String status, String reason) {
        String color = "#df363d";
        if (isSuccess) color = "#53bdb9";
        view.setText(Html.fromHtml("<font color=\"" + color + "\">" + status + "</font>" + reason));
    }

    private class Holder {
        TextView step;
        TextView day;
        TextView status;
        TextView reason;
        TextView time;
    }
}
