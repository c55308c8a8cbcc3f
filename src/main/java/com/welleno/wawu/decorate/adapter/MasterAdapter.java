/*
 * Binds decoration-master entries to list rows through the generic base adapter. The base adapter
 * hands each row's bean and position to convert. Each row shows a bundled image, the master's
 * name, a count of owners served and a fixed rating label.
 */
package com.welleno.wawu.decorate.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.adapter.ABaseAdapter;
import com.welleno.wawu.adapter.ViewHolder;
import com.welleno.wawu.bean.BeanDecorateMaster;

import java.util.List;

public class MasterAdapter extends ABaseAdapter<BeanDecorateMaster> {
    public MasterAdapter(Activity context, List<BeanDecorateMaster> mDatas) {
        super(context, mDatas);
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_decorate_master;
    }

    @Override
    public void convert(View convertView, ViewHolder holder, BeanDecorateMaster beanDecorateMaster, int position) {
        ImageView img = holder.obtainView(R.id.id_img_master);
        TextView name = holder.obtainView(R.id.id_tv_name);
        TextView num = holder.obtainView(R.id.id_tv_num);
        TextView score = holder.obtainView(R.id.id_tv_score);
        // The bean holds a drawable resource id, so the image comes from the app's own resources
        // and is not loaded over the network.
        img.setImageResource(beanDecorateMaster.getDrawId());
        name.setText(beanDecorateMaster.getName());
        num.setText("已服务业主：" + beanDecorateMaster.getNum());
        score.setText("综合评星：");
    }
}
