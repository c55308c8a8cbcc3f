/*
 * Adapter for the stage list in which each row shows the stage type text followed by a colon, then
 * the stage's state text. The state text is colored according to the numeric state, and the row's
 * views are kept in a holder stored in the view's tag.
 */
package com.welleno.wawu.my_pro.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.adapter.BaseListAdapter;
import com.welleno.wawu.bean.ProStepListBean;

public class StepListAdapter extends BaseListAdapter<ProStepListBean.ProStepBean> {
    public StepListAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // The holder is stored as the view's tag, so a recycled view reuses its looked-up text
            // views.
            holder = new Holder();
            convertView = getInflater().inflate(R.layout.item_pro_step_list, parent, false);
            holder.step = (TextView) convertView.findViewById(R.id.step);
            holder.state = (TextView) convertView.findViewById(R.id.state);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ProStepListBean.ProStepBean bean = getItem(position);
        // setData is marked @NonNull, so every item in the adapter must be non-null.
        holder.setData(bean);
        return convertView;
    }

    private class Holder {
        TextView step;
        TextView state;

        public void setData(@NonNull ProStepListBean.ProStepBean item) {
            step.setText(item.typeStr + ":");
            state.setText(item.stateString);
            // Colors by state: 0 is #969696, 1 is #323232, 3 or 5 is #df363d and 6 is #38B3AE; any
            // other value sets no color.
            if (item.state == 0) {
                state.setTextColor(Color.parseColor("#969696"));
            } else if (item.state == 1) {
                state.setTextColor(Color.parseColor("#323232"));
            } else if (item.state == 3 || item.state == 5) {
                state.setTextColor(Color.parseColor("#df363d"));
            } else if (item.state == 6) {
                state.setTextColor(Color.parseColor("#38B3AE"));
            }
        }
    }
}
