package com.welleno.wawu.view;

import android.view.View;
import android.widget.ImageView;

/**
 * What an {@link ImageCycleView} asks of its user: to load a picture into a page, and to act on
 * a tap on a page.
 */
public interface ImageCycleViewListener {
    void displayImage(String imageURL, ImageView imageView);

    void onImageClick(int position, View imageView);
}
