/*
 * Fills the shared package-info layout with the qualification picture, title and text.
 * NoGainFragment, SupervisionFragment and WarrantyFragment rely on the same three view ids in that
 * layout.
 */
package com.welleno.wawu.decorate.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.utils.BaseFragment;

/**
 * 套餐说明：资质
 */
public class QualificationFragment extends BaseFragment {

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment system attaches the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_package_info, container, false);
		((ImageView) view.findViewById(R.id.iv_pic)).setImageResource(R.mipmap.package_qualification);
		((TextView) view.findViewById(R.id.tv_title)).setText(R.string.package_qualification_title);
		((TextView) view.findViewById(R.id.tv_content)).setText(R.string.package_qualification_content);
		return view;
	}
}
