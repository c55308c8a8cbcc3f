/*
 * Inflates the work-period layout and gives its grid a TimeLimitAdapter built from the fragment's
 * activity and a null data list.
 */
package com.welleno.wawu.decorate.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.welleno.wawu.R;
import com.welleno.wawu.decorate.adapter.TimeLimitAdapter;
import com.welleno.wawu.utils.BaseFragment;

/**
 * 工期：45天的日历格，按阶段着色（开工、水电、泥木、油漆、验收），下方是各阶段的图例
 */
public class TimeLimitFragment extends BaseFragment {

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_time_limit, container, false);
		// Looked up in the freshly inflated view; a missing id would return null and fail at
		// setAdapter.
		GridView gridView = (GridView) view.findViewById(R.id.id_gv);
		// 格子数由适配器固定为45，不读数据列表
		gridView.setAdapter(new TimeLimitAdapter(mActivity, null));
		return view;
	}
}
