package com.welleno.view.imagecyckeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The banner of the live screen: com.welleno.custom.ImageCycleView whose listener also loads
 * each image into its view.
 */
public class ImageCycleView extends com.welleno.custom.ImageCycleView {

	private ImageCycleViewListener mListener;

	public ImageCycleView(Context context) {
		super(context);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageResources(ArrayList<String> urls, ImageCycleViewListener listener) {
		mListener = listener;
		super.setImageResources(urls, listener);
	}

	@Override
	protected void displayImage(String imageURL, ImageView imageView) {
		mListener.displayImage(imageURL, imageView);
	}

	/** Loads each image into its view and hears taps on the images. */
	public interface ImageCycleViewListener extends com.welleno.custom.ImageCycleView.ImageCycleViewListener {
		void displayImage(String imageURL, ImageView imageView);
	}
}
