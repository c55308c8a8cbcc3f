/*
 * Lists an atlas's items, each with an image, a 1-based number and a description. Tapping an image
 * opens an image pager on the full list of URLs at that item's index. The URL list is built once
 * in the constructor from the same list, so pager index and list position agree.
 */
package com.welleno.wawu.pic.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.activity.ImagePagerActivity;
import com.welleno.wawu.adapter.CommonAdapter;
import com.welleno.wawu.pic.bean.BeanDesigner;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class DesignerAdapter extends CommonAdapter {
    private List<BeanDesigner.Itemlist> mDatas;
    private Context context;

    public DesignerAdapter(Context context, List<BeanDesigner.Itemlist> datas) {
        super(context);
        this.context = context;
        mDatas = datas;

        // imgs is already set by its field initializer, which runs before this body even though it
        // is declared last. Clearing it leaves the list empty for the loop.
        imgs.clear();
        // Null or empty data leaves imgs empty, and getCount then returns 0.
        if (!MyUtils.isListEmpty(datas)) {
            for (BeanDesigner.Itemlist item : datas) {
                imgs.add("http://img.picsite.example/gallery/images/" + item.getPic());
            }
        }
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_designer;
    }

    @Override
    public void getView(final int position, View convertView, ViewGroup parent, CommonAdapter.ViewHolder holder) {
        ImageView img = (ImageView) holder.obtainView(convertView, R.id.id_img);
        TextView num = (TextView) holder.obtainView(convertView, R.id.id_num);
        TextView content = (TextView) holder.obtainView(convertView, R.id.id_content);
        BeanDesigner.Itemlist data = mDatas.get(position);
        ImageLoaderUtil.getInstance().display("http://img.picsite.example/gallery/images/" + data.getPic(), img);
        // Shows the position counted from one; for example, position 0 shows "1".
        num.setText(position + 1 + "");
        content.setText(data.getDescription());
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImagePagerActivity.class);
                // Passes every URL plus the tapped index, so the pager can swipe through the whole
                // atlas from that picture.
                intent.putExtra("image_urls", imgs);
                intent.putExtra("image_index", position);
                context.startActivity(intent);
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

    private ArrayList<String> imgs = new ArrayList<String>();
}
