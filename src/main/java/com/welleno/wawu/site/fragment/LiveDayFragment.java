/*
 * Shows one work day's options in a scrollable list and opens a task detail screen when an option
 * is tapped. newInstance packs the WorkDayInfoBean and project name into the argument Bundle.
 * onCreateView builds the list and adapter, reads both values back and feeds the day's
 * orderWorkDayOptions to the adapter. getScrollableView hands the ListView to the enclosing scroll
 * container, and onItemClick passes the tapped option's ids and the stored project name on to
 * TaskDetailActivity.
 */
package com.welleno.wawu.site.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welleno.wawu.R;
import com.welleno.wawu.bean.WorkDayInfoBean;
import com.welleno.wawu.site.activity.TaskDetailActivity;
import com.welleno.wawu.site.adapter.TaskListAdapter;
import com.welleno.wawu.utils.MyUtils;
import com.welleno.wawu.view.ScrollAbleFragment;

public class LiveDayFragment extends ScrollAbleFragment implements AdapterView.OnItemClickListener {

	private ListView mListView;
	private TaskListAdapter mAdapter;
	private WorkDayInfoBean mData;
	private String proName;

	/**
	 * Use this factory: a fragment created without it has no arguments, and onCreateView reads
	 * them unconditionally.
	 */
	public static LiveDayFragment newInstance(WorkDayInfoBean data, String proName) {
		LiveDayFragment liveFragment = new LiveDayFragment();
		Bundle args = new Bundle();
		args.putSerializable("bean", data);
		args.putString("proName", proName);
		liveFragment.setArguments(args);
		return liveFragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_live_day,container,false);
		mListView = (ListView) view.findViewById(R.id.listview);
		mListView.setOnItemClickListener(this);
		MyUtils.addImgLoadControl(mListView);
		mAdapter = new TaskListAdapter(mActivity);
		mListView.setAdapter(mAdapter);
		// Reading from the arguments on every view creation lets a recreated fragment rebuild its
		// list from the saved Bundle; the bean must not be null, as its options are dereferenced
		// next.
		mData = (WorkDayInfoBean) getArguments().getSerializable("bean");
		proName = getArguments().getString("proName");
		mAdapter.resetData(mData.orderWorkDayOptions);
		return view;
	}

	@Override
	public View getScrollableView() {
		return mListView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The null check skips positions for which the adapter returns no option.
		WorkDayInfoBean.OptionBean item = mAdapter.getItem(position);
		if(item != null) {
            TaskDetailActivity.go(mActivity, item.id, item.orderId, proName);
		}
	}
}
