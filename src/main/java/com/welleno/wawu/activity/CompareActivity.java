/*
 * Shows a pull-to-refresh list of the OrderWorkStandard items passed in the launching intent under
 * "CompareList", with a back button that closes the screen. onCreate reads the extra first, then
 * finds the views, binds the back handler and attaches a CompareAdapter over that list.
 */
package com.welleno.wawu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.welleno.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welleno.wawu.R;
import com.welleno.wawu.adapter.CompareAdapter;
import com.welleno.wawu.pojo.OrderWorkStandard;

import java.util.List;

public class CompareActivity extends BaseActivity {

	private RelativeLayout mBackRe;
	private PullToRefreshListView mPRL;
	private CompareAdapter mAdapter;
    private List<OrderWorkStandard> mOWSs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compare);
		
		// Unchecked cast. If the extra is absent, this is null, and the null is passed to
		// CompareAdapter as it is.
		mOWSs=(List<OrderWorkStandard>) getIntent().getSerializableExtra("CompareList");
		
		initView();

		bindEvent();
		
		filldata();
	}

	// 初始化控件
	private void initView() {
       
		mPRL=(PullToRefreshListView) findViewById(R.id.PRL);
		mBackRe=(RelativeLayout) findViewById(R.id.BackRe);
	}

	// 事件监听
	private void bindEvent() {
        
		mBackRe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	//填充数据
	private void filldata(){
      
		mAdapter = new CompareAdapter(this, mOWSs);
		mPRL.setAdapter(mAdapter);
		
	}
	
}
