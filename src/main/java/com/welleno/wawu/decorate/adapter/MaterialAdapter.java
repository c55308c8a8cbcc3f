/*
 * Lists materials as cards, each with a square picture, a name and an area position. Only the
 * first of the comma-separated picture names is shown. When there are none, a bundled placeholder
 * is shown instead. Tapping a card opens the material-details screen and passes it the whole list
 * and the tapped index as extras.
 */
package com.welleno.wawu.decorate.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.adapter.CommonAdapter;
import com.welleno.wawu.bean.BeanMaterial;
import com.welleno.wawu.decorate.activity.MaterialDetailsActivity;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.RoundedImageView.RoundedImageView;

import java.io.Serializable;
import java.util.List;

/**
 * 材料
 */
public class MaterialAdapter extends CommonAdapter {
    private Context mContext;
    private List<BeanMaterial.MaterialMessage.MaterialData> mDatas;
    private int mImgWidth;

    public MaterialAdapter(Context context, List<BeanMaterial.MaterialMessage.MaterialData> datas) {
        super(context);
        this.mContext = context;
        this.mDatas = datas;
        // Half of the screen width left after 30 dp of margins. The picture is square at this
        // size.
        mImgWidth = (Tools.getScreenWidth(mContext) - Tools.dp2px(mContext, 30)) / 2;

    }

    @Override
    public int itemLayoutRes() {
        return R.layout.tab_decorate_material_item;
    }

    /**
     * position is final so that the click listener created below can capture it.
     */
    @Override
    public void getView(final int position, View convertView, ViewGroup parent,
                        ViewHolder holder) {
        RoundedImageView img = holder.obtainView(convertView, R.id.id_material_img);
        TextView title = holder.obtainView(convertView, R.id.id_material_title);
        TextView content = holder.obtainView(convertView, R.id.id_material_content);
        // The params are reset on each bind, so a recycled card gets the square size again.
        img.setLayoutParams(new LinearLayout.LayoutParams(mImgWidth, mImgWidth));
        BeanMaterial.MaterialMessage.MaterialData data = mDatas.get(position);
        title.setText(data.getName());
        content.setText("区域位置:" + data.getAreaPosition());
        String pictures = data.getPictures();
        if (!Tools.isEmpty(pictures)) {
            String[] urls = pictures.split(",");
            // For example, "p1.jpg,p2.jpg" shows only p1.jpg with the server path prefixed.
            ImageLoaderUtil.getInstance().display("http://img.decor.example/app/images/" + urls[0], img);
        } else {
            // The placeholder is set explicitly so that a recycled card does not keep the previous
            // material's picture.
            img.setImageResource(R.mipmap.default_loading);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MaterialDetailsActivity.class);
                // The whole list goes into the intent under "obj", and the tapped row's index goes
                // under "index".
                intent.putExtra("obj", (Serializable) mDatas);
                intent.putExtra("index", position);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
