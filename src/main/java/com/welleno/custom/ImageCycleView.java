/*
 * Shows a pager of network images with a row of dots that marks the current page.
 * setImageResources stores the URL list, builds one dot per URL, sets a fresh adapter and starts
 * the cycle. The cycle is a Runnable posted to a main-thread Handler: each run moves one page
 * forward and posts itself again. A touch on the pager stops the cycle until the finger lifts, and
 * detaching from the window removes any pending run. The adapter reads mUrls for both its count
 * and its images, so pages and dots follow the same list.
 */
package com.welleno.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welleno.util.ImageLoaderUtils;
import com.welleno.wawu.R;

import java.util.ArrayList;

/**
 * A banner of network images that turns to the next one every few seconds, with a dot per image.
 * The listener hears taps on the images.
 */
public class ImageCycleView extends LinearLayout {

	/**
	 * Milliseconds between page turns.
	 */
	private static final long CYCLE_DELAY = 3000;

	private final ViewPager mAdvPager;
	private final ViewGroup mGroup;
	/**
	 * Starts empty, so the page listener has nothing to loop over before any images are set.
	 */
	private ImageView[] mDots = new ImageView[0];
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private ArrayList<String> mUrls = new ArrayList<String>();
	private ImageCycleViewListener mListener;

	/**
	 * Moves one page forward and wraps with the modulo: with 3 images on page 2, (2 + 1) % 3 gives
	 * page 0. It posts itself again only while there are at least two images, so with 0 or 1 image
	 * the chain stops after one run.
	 */
	private final Runnable mCycle = new Runnable() {
		@Override
		public void run() {
			if (mUrls.size() > 1) {
				mAdvPager.setCurrentItem((mAdvPager.getCurrentItem() + 1) % mUrls.size());
				mHandler.postDelayed(mCycle, CYCLE_DELAY);
			}
		}
	};

	public ImageCycleView(Context context) {
		this(context, null);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.ad_cycle_view, this);
		mAdvPager = (ViewPager) findViewById(R.id.adv_pager);
		mGroup = (ViewGroup) findViewById(R.id.viewGroup);
		mAdvPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The dots are indexed by page position, so only the dot of the selected page is
				// shown as focused.
				for (int i = 0; i < mDots.length; i++) {
					mDots[i].setImageResource(i == position ? R.drawable.cicle_banner_dian_focus : R.drawable.cicle_banner_dian_blur);
				}
			}
		});
		mAdvPager.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The banner waits while a finger is on it.
				if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					startImageCycle();
				} else {
					stopImageCycle();
				}
				// Returning false leaves the touch to the pager, so swiping still works.
				return false;
			}
		});
	}

	/** Shows the images at urls, the first one first, and starts turning them. */
	public void setImageResources(ArrayList<String> urls, ImageCycleViewListener listener) {
		// The caller's list is kept as given, and the adapter reads it from this field.
		mUrls = urls;
		mListener = listener;
		mGroup.removeAllViews();
		// A new dot array replaces the old one, sized to the new list. The first dot starts
		// focused to match page 0.
		mDots = new ImageView[urls.size()];
		for (int i = 0; i < urls.size(); i++) {
			ImageView dot = new ImageView(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(4, 0, 4, 0);
			dot.setLayoutParams(lp);
			dot.setImageResource(i == 0 ? R.drawable.cicle_banner_dian_focus : R.drawable.cicle_banner_dian_blur);
			mDots[i] = dot;
			mGroup.addView(dot);
		}
		// A new adapter makes the pager rebuild its pages from the new list.
		mAdvPager.setAdapter(new CyclePagerAdapter());
		mAdvPager.setCurrentItem(0);
		startImageCycle();
	}

	public void startImageCycle() {
		// Removing the pending run first means repeated starts leave a single chain of posts, not
		// several running at once.
		stopImageCycle();
		mHandler.postDelayed(mCycle, CYCLE_DELAY);
	}

	public void stopImageCycle() {
		mHandler.removeCallbacks(mCycle);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stopping here keeps the Runnable from turning pages on a view that is no longer
		// attached.
		stopImageCycle();
		super.onDetachedFromWindow();
	}

	private class CyclePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is captured when the page is made, so each image reports its
					// own index.
					mListener.onImageClick(position, v);
				}
			});
			container.addView(imageView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			// displayImage is a protected hook, so a subclass can load the image its own way.
			displayImage(mUrls.get(position), imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	/** Loads the image at imageURL into imageView. */
	protected void displayImage(String imageURL, ImageView imageView) {
		ImageLoaderUtils.initImage(getContext(), imageURL, imageView, R.drawable.no_picture, R.drawable.no_picture, R.drawable.no_picture);
	}

	/** Hears taps on the images. */
	public interface ImageCycleViewListener {
		void onImageClick(int position, View imageView);
	}
}
