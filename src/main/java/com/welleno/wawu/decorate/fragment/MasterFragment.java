/*
 * Shows a grid of decoration masters built entirely in code: addData fills mDatas with four fixed
 * entries, each with a name, a count and a mipmap image. MasterAdapter then binds them to the
 * GridView. No request is made, so the grid always shows these four entries in the same order.
 * mDatas must be filled before the adapter is created, because the adapter receives the same list
 * instance.
 */
package com.welleno.wawu.decorate.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.welleno.wawu.R;
import com.welleno.wawu.bean.BeanDecorateMaster;
import com.welleno.wawu.decorate.adapter.MasterAdapter;
import com.welleno.wawu.utils.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 装修师傅列表，以网格布局展示
 */
public class MasterFragment extends BaseFragment {
	private List<BeanDecorateMaster> mDatas = new ArrayList<BeanDecorateMaster>();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_master, null);
		addData();
		GridView gridview = (GridView) view.findViewById(R.id.id_gv);
		gridview.setAdapter(new MasterAdapter(mActivity, mDatas));
		return view;
	}

	/**
	 * mDatas outlives the view, so it is cleared first; otherwise every recreated view would
	 * append four more entries.
	 */
	private void addData() {
		mDatas.clear();
		BeanDecorateMaster bean = new BeanDecorateMaster();
		bean.setName("赵明");
		bean.setNum(128);
		bean.setDrawId(R.mipmap.master1);
		mDatas.add(bean);

		bean = new BeanDecorateMaster();
		bean.setName("钱亮");
		bean.setNum(97);
		bean.setDrawId(R.mipmap.master2);
		mDatas.add(bean);

		bean = new BeanDecorateMaster();
		bean.setName("孙强");
		bean.setNum(75);
		bean.setDrawId(R.mipmap.master3);
		mDatas.add(bean);

		bean = new BeanDecorateMaster();
		bean.setName("周伟");
		bean.setNum(58);
		bean.setDrawId(R.mipmap.master4);
		mDatas.add(bean);
	}

}
