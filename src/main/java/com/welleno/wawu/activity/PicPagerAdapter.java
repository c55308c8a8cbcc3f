/*
 * Pages through a list of image URLs, with each page a fragment holding one zoomable PhotoView.
 * FragmentStatePagerAdapter keeps only the fragments near the current page and saves the state of
 * the others. For that reason each fragment gets its URL through arguments, which survive
 * recreation. Tapping a photo finishes the hosting activity.
 */
package com.welleno.wawu.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welleno.wawu.R;
import com.welleno.wawu.utils.ImageLoaderUtil;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 大图浏览的分页：每页一个可缩放的图片
 */
public class PicPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The caller's list is kept as the same reference, so later changes to it reach the pager only
     * after notifyDataSetChanged.
     */
    private List<String> mUrls;

    public PicPagerAdapter(FragmentManager fm, List<String> urls) {
        super(fm);
        mUrls = urls;
    }

    @Override
    public Fragment getItem(int position) {
        return ImageDetailFragment.newInstance(mUrls.get(position));
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return mUrls == null ? 0 : mUrls.size();
    }

    /**
     * 单张图片，点击图片关闭所在的页面
     */
    public static class ImageDetailFragment extends Fragment {
        private static final String KEY_URL = "url";

        /**
         * The URL goes into arguments because the framework re-creates fragments with the
         * no-argument constructor and restores only their arguments.
         */
        public static ImageDetailFragment newInstance(String url) {
            ImageDetailFragment fragment = new ImageDetailFragment();
            Bundle args = new Bundle();
            args.putString(KEY_URL, url);
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.image_detail_fragment, container, false);
            PhotoView imageView = (PhotoView) view.findViewById(R.id.image);
            imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // getActivity() is null once the fragment is detached, so a late tap does
                    // nothing.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
            ImageLoaderUtil.getInstance().display(getArguments().getString(KEY_URL), imageView);
            return view;
        }
    }
}
