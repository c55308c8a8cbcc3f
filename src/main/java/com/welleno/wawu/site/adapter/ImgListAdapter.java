/*
 * RecyclerView adapter that shows image URLs in three-column cells. The constructor derives a
 * square cell side and a 7dp margin from the screen. Each bind gives the image its own params,
 * with a top margin except in the first row and a left margin except in the first column, then
 * loads the URL. Clicks reach the OnItemClickListener by position.
 */
package com.welleno.wawu.site.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welleno.wawu.R;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.MyUtils;

import java.util.ArrayList;

public class ImgListAdapter extends RecyclerView.Adapter<ImgListAdapter.Holder> {

    private ArrayList<String> list;// 图片
    private int margin;
    private LinearLayout.LayoutParams lp;
    private OnItemClickListener mListener;// item点击
    private LayoutInflater mInflater;

    public ImgListAdapter(Activity activity, ArrayList<String> mList) {
        this.list = mList;
        // If the screen is 1080 wide and dipToPx gives 102 for 34dp, each side is (1080 - 102) / 3
        // = 326.
        int width = (int) (MyUtils.getScreenWidth(activity) - MyUtils.dipToPx(activity, 34));
        width /= 3;
        lp = new LinearLayout.LayoutParams(width, width);
        margin = (int) MyUtils.dipToPx(activity, 7);
    }

    public ArrayList<String> getList() {
        return list;
    }

    /**
     * An index outside the list returns null instead of throwing.
     */
    public String getItem(int pos) {
        int size = list.size();
        return (pos < 0 || pos >= size ? null : list.get(pos));
    }

    public void setListener(OnItemClickListener l) {
        this.mListener = l;
    }

    /**
     * 创建新View，被LayoutManager所调用
     */
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created from the first parent's context and reused for later holders.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        return new Holder(mInflater.inflate(R.layout.item_image_grid, parent, false));
    }

    /**
     * 获取数据的数量
     */
    @Override
    public int getItemCount() {
        return MyUtils.getListSize(list);
    }

    /**
     * 将数据与界面进行绑定的操作
     */
    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.setData(position);
    }

    public class Holder extends RecyclerView.ViewHolder {
        public View layout;// item
        public ImageView img;

        public Holder(View itemView) {
            super(itemView);
            this.layout = itemView;
            img = (ImageView) itemView.findViewById(R.id.img);
        }

        public void setData(final int pos) {
            // The click listener is attached only when mListener exists at bind time. It reports
            // the position captured for that bind.
            if (mListener != null) {
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onItemClick(pos);
                    }
                });
            }
            // each image gets its own params so the margins of one position don't leak into others
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(lp.width, lp.height);
            // pos / 3 is the row index and pos % 3 the column. pos 3 gets only a top margin, pos 4
            // gets both margins and pos 1 gets only a left margin.
            if ((pos / 3) == 0) {
                params.topMargin = 0;
            } else {
                params.topMargin = margin;
            }
            if ((pos % 3) == 0) {
                params.leftMargin = 0;
            } else {
                params.leftMargin = margin;
            }
            img.setLayoutParams(params);
            ImageLoaderUtil.getInstance().display(getItem(pos), img);
        }
    }

    /**
     * position is the adapter position captured when the clicked item was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);// item点击
    }

}
