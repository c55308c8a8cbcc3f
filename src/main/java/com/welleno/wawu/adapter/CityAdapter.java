/*
 * Shows each city as a row of text and, when a row is tapped, returns that city's name and id to
 * the hosting activity as an OK result and closes it. itemLayoutRes names the row layout and
 * convert fills a row from its city entry.
 */
package com.welleno.wawu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.bean.BeanCity;

import java.util.List;

public class CityAdapter extends ABaseAdapter<BeanCity.Data> {

    /**
     * Kept as an Activity because the click handler needs setResult and finish.
     */
    private Activity mContext;

    public CityAdapter(Activity context, List<BeanCity.Data> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_city;
    }

    @Override
    public void convert(View layoutView, ViewHolder holder, final BeanCity.Data data, int position) {
        TextView city_tv = (TextView) holder.obtainView(R.id.id_city_tv);
        city_tv.setText(data.getName());

        layoutView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The "city_name" and "city_id" keys are what the receiver of this result must
                // read.
                intent.putExtra("city_name", data.getName());
                intent.putExtra("city_id", data.getId());
                mContext.setResult(Activity.RESULT_OK, intent);
                mContext.finish();
            }
        });
    }
}
