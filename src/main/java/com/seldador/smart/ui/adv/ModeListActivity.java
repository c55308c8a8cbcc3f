/*
 * Lists modes in a pull-to-refresh list. onCreate asks the API for the cached mode list, and each
 * pull asks for a fresh one. The listener callback onModeListBack builds a new adapter from
 * whatever list it is given.
 */
package com.seldador.smart.ui.adv;

import android.os.Bundle;
import android.widget.Toast;

import com.melvira.smarthome.api.APIImpl;
import com.melvira.smarthome.api.event.listener.ModeListListener;
import com.melvira.smarthome.api.model.Mode;
import com.melvira.smarthome.api.model.Result;
import com.seldador.smart.R;
import com.seldador.smart.ui.adapter.ModeListAdapter;
import com.seldador.smart.ui.component.RefreshListView;

import java.util.ArrayList;

/**
 * description 模式列表
 */
public class ModeListActivity extends AdvActivity implements
		ModeListListener, RefreshListView.OnRefreshListener {
	private RefreshListView modeList;
	private ModeListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.list);
		setTitle(R.string.menu_mode);
		modeList = (RefreshListView) findViewById(R.id.list);
		modeList.setonRefreshListener(this);
		APIImpl.getInstance().getCacheModeList();
	}

	@Override
	public void onRefresh() {
		Result result = APIImpl.getInstance().getModeList();
		// Only code -3 ends the refresh here, with a toast. For any other code the list stays in
		// its refreshing state until onModeListBack calls onRefreshComplete.
		if (result.getCode() == -3) {
			Toast.makeText(ModeListActivity.this, "通道不可用", Toast.LENGTH_SHORT)
					.show();
			modeList.onRefreshComplete();
		}
	}

	@Override
	public void onModeListBack(String seq, ArrayList<Mode> mode) {
		modeList.onRefreshComplete();
		if (modeList != null) {
			adapter = new ModeListAdapter(ModeListActivity.this, mode);
			modeList.setAdapter(adapter);
		}
	}
}
