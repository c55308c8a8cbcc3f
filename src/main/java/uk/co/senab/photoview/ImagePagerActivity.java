package uk.co.senab.photoview;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welleno.util.ImageLoaderUtils;
import com.welleno.wawu.R;

import java.util.ArrayList;

/**
 * The older screens' full-screen picture viewer: pages through extra "image_urls" (an
 * ArrayList of URLs), opening at "image_index"; each picture can be zoomed. A line shows which
 * picture of how many is shown.
 */
public class ImagePagerActivity extends FragmentActivity {
	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String EXTRA_IMAGE_INDEX = "image_index";

	private ViewPager mPager;
	private TextView mIndicator;
	private ArrayList<String> mUrls;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
		mUrls = (ArrayList<String>) getIntent().getSerializableExtra(EXTRA_IMAGE_URLS);
		if (mUrls == null) {
			mUrls = new ArrayList<String>();
		}
		int index = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		mPager = (ViewPager) findViewById(R.id.pager);
		mIndicator = (TextView) findViewById(R.id.indicator);
		mPager.setAdapter(new ImagePagerAdapter());
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
		mPager.setCurrentItem(index);
		showIndicator(mPager.getCurrentItem());
	}

	private void showIndicator(int position) {
		mIndicator.setText((position + 1) + "/" + mUrls.size());
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			ImageLoaderUtils.initImage(ImagePagerActivity.this, mUrls.get(position), photoView,
					R.drawable.no_picture, R.drawable.no_picture, R.drawable.no_picture);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
