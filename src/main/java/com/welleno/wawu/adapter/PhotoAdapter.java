/*
 * Feeds a photo grid from a list of image names, showing at most nine thumbnails. Each name is
 * turned into a sized thumbnail URL and loaded through ImageLoaderUtils.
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

public class PhotoAdapter extends BaseAdapter {
  private static final String ACTIVITY_PIC_SCALE = "@200w_200h_1e_1c_100Q.jpg";
  private Context              context;
  private List<String>         mUrls;
 
  public PhotoAdapter(Context context, List<String> urls) {
    this.context = context;
    this.mUrls = urls;
  }

  /**
   * Swaps the list reference only; the grid keeps showing the old cells until notifyDataSetChanged
   * is called.
   */
  public void setUrls(List<String> mUrls) {
    this.mUrls = mUrls;
  }

  @Override
  public int getCount() {
    // Caps the grid at nine cells: a list of twelve names shows only the first nine.
    return mUrls.size() <=9?mUrls.size():9;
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
  public View getView(int i, View convertView, ViewGroup viewGroup) {
    View view;
    // Recycled cells are reused, and the new URL is loaded into the same ImageView.
    if (convertView == null) {
      view = LayoutInflater.from(context).inflate(R.layout.item_square_imageview, null);
    } else {
      view = convertView;
    }

    ImageView mPhotoIv = (ImageView) view.findViewById(R.id.PhotoIv);
    // Thumbnail URL is the server image base, the stored name, then a fixed 200x200 size suffix.
    String imageUrl = Constants.ServerURL.IMG_ACCESS_URL + mUrls.get(i)+"@200w_200h_1e_1c_75Q.jpg";
    // The same drawable is passed for all three placeholder arguments of initImage.
    ImageLoaderUtils.initImage(context, imageUrl, mPhotoIv, R.drawable.photo_icon_03, R.drawable.photo_icon_03, R.drawable.photo_icon_03);
    return view;
  }
}
