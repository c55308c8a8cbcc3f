/*
 * Shows design styles in a FancyCoverFlow filled by DesignAdapter. Every item is configured with
 * alpha and scale at 1.0 and saturation 0.0 when unselected, spacing 30, maximum rotation 2 and
 * scale-down gravity 0.1. Action distance is set to Integer.MAX_VALUE, the largest value the
 * setter can take. Nothing is loaded from the network, and the view is built once per
 * onCreateView.
 */
package com.welleno.wawu.decorate.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welleno.wawu.R;
import com.welleno.wawu.decorate.adapter.DesignAdapter;
import com.welleno.wawu.utils.BaseFragment;
import com.welleno.wawu.view.FancyCoverFlow;

/**
 * 设计风格的选择，以封面流展示
 */
public class DesignFragment extends BaseFragment {
	private View mView;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_design, null);
		initView();
		return mView;
	}

	private void initView() {
		FancyCoverFlow fancyCoverFlow = (FancyCoverFlow) mView
				.findViewById(R.id.fancyCoverFlow);
		fancyCoverFlow.setUnselectedAlpha(1.0f);
		fancyCoverFlow.setUnselectedSaturation(0.0f);
		fancyCoverFlow.setUnselectedScale(1.0f);
		fancyCoverFlow.setSpacing(30);
		fancyCoverFlow.setMaxRotation(2);
		fancyCoverFlow.setScaleDownGravity(0.1f);
		fancyCoverFlow.setActionDistance(Integer.MAX_VALUE);
		fancyCoverFlow.setAdapter(new DesignAdapter(mActivity));
	}

}
