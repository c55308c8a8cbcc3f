/*
 * Backs a photo picker grid with one thumbnail per image name plus a trailing extra cell. That
 * extra cell shows an add-more icon. Thumbnails are loaded by URL through ImageLoaderUtils.
 */
package com.welleno.wawu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welleno.util.ImageLoaderUtils;
import com.welleno.wawu.R;
import com.welleno.wawu.constant.Constants;

import java.util.List;

public class PostPhotoAdapter extends BaseAdapter {
  private static final String ACTIVITY_PIC_SCALE = "@200w_200h_1e_1c_100Q.jpg";
  private Context              context;
  private List<String>         mUrls;

 public PostPhotoAdapter(Context context, List<String> urls) {
    this.context = context;
    this.mUrls = urls;
  }
 
  /**
   * Replaces the list reference only; notifyDataSetChanged is needed for the grid to redraw.
   */
  public void setUrls(List<String> urls) {
     this.mUrls = urls;
   }


  @Override
  public int getCount() {
    // One extra cell follows the images: three names give four cells, and an empty list gives a
    // single icon cell.
    return mUrls.size() + 1;
  }

  @Override
  public Object getItem(int i) {
    return null;
  }

  @Override
  public long getItemId(int i) {
    return i;
  }

  @Override
  public View getView(int i,View convertView, ViewGroup viewGroup) {
    // A fresh view is inflated on every call and convertView is ignored, so a cell never keeps a
    // previous image or icon.
    View view = LayoutInflater.from(context).inflate(R.layout.item_square_imageview, null);
    ImageView mPhotoIv = (ImageView) view.findViewById(R.id.PhotoIv);
    // Position equal to the list size is the trailing cell, which shows the add-more icon instead
    // of a loaded image.
    if (i == mUrls.size()) {
      mPhotoIv.setImageResource(R.drawable.pic_more_icon_03);
    } else {
        // Thumbnail URL is the image base, the name and ACTIVITY_PIC_SCALE, with ic_stub passed
        // for all three placeholder slots.
        String imageUrl = Constants.ServerURL.IMG_ACCESS_URL + mUrls.get(i)+ACTIVITY_PIC_SCALE;
        ImageLoaderUtils.initImage(context, imageUrl, mPhotoIv,R.drawable.ic_stub,R.drawable.ic_stub,R.drawable.ic_stub);
    }
    return view;
  }
}
