/*
 * Lets the user pick local images from a grid, keeping the working selection in
 * ImageUtils.current_pic and copying it into publish_pic on confirm. onCreate seeds the selection
 * from publish_pic, sets up the header and asks ImageUtils for photo paths. Those paths come back
 * as a message to picBackHandler, which fills local_pic and creates or refreshes the adapter.
 * Destroying the activity empties current_pic.
 */
package com.welleno.wawu.LocalImageManager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.GridView;

import butterknife.Bind;

import com.welleno.wawu.R;
import com.welleno.wawu.adapter.LocalPicAdapter;
import com.welleno.wawu.neighborhood.PublishPostActivity;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.ImageUtils;
import com.welleno.wawu.view.WawuHeadLayout;

import java.util.List;

/*******************************************************************************
 * 选取本地图片
 * 
 * 
 */
public class PhotoSelectActivity extends BaseActivity {

	@Bind(R.id.top_bar)WawuHeadLayout top_bar;
	@Bind(R.id.gv_pic)GridView gv_pic;

	private LocalPicAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When earlier picks exist, they become the starting selection; otherwise current_pic is
		// left as it is.
		if (ImageUtils.publish_pic.size() > 0) {// 从发布信息界面跳过来时带入以前已选择图片的信息
			ImageUtils.current_pic.clear();
			ImageUtils.current_pic.addAll(ImageUtils.publish_pic);
		}
		initUI();
		getLocalPic();
	}

	@Override
	protected int layoutRes() {
		return R.layout.activity_photo_select;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// commit has already copied the selection into publish_pic, so clearing current_pic here
		// does not lose a confirmed choice.
		ImageUtils.current_pic.clear();
	}

	private void initUI() {
		top_bar.setMidTextView("选择图片");
		top_bar.setRight2TextView("确定");
		top_bar.setHeadClickListener(true,false,true);
		top_bar.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
			@Override
			public void clickHead(int code) {
					// Code 1 leaves without saving the selection; code 3 saves it through commit.
					switch (code) {
						case 1:
							finish();
							break;
						case 3:
							commit();
							break;
					}
			}
		});
	}

	/**
	 * Replaces publish_pic with the current selection, sets result 1001, finishes this screen and
	 * opens PublishPostActivity.
	 */
	private void commit() {
		ImageUtils.publish_pic.clear();
		ImageUtils.publish_pic.addAll(ImageUtils.current_pic);
		setResult(1001);
		finish();
		startActivity(new Intent(this,PublishPostActivity.class));
	}

	/**
	 * 取得本地照片信息
	 **/
	private void getLocalPic() {
		ImageUtils.getLocalPics(picBackHandler);
	}

	private void refreshAdapter() {
		// The adapter is created on the first result and only notified on later results.
		if (adapter == null) {
			adapter = new LocalPicAdapter(this);
			gv_pic.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	private Handler picBackHandler = new Handler() {

		public void handleMessage(Message msg) {
			// Only arg1 1 is handled; a null list or any other arg1 leaves local_pic untouched,
			// and a successful result replaces it entirely.
			if (msg.arg1 == 1) {// 获取照片成功
				@SuppressWarnings("unchecked")
				List<String> photos = (List<String>) msg.obj;
				if (photos != null) {
					ImageUtils.local_pic.clear();
					ImageUtils.local_pic.addAll(photos);
					refreshAdapter();
				}
			}
		}
	};
}
