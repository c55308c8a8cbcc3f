/*
 * Shows the detail of one item, whose id comes from the launching intent. onCreate reads the id,
 * and initView sets up the header, the list and the loading state. initData then fetches the
 * detail, and fillData wraps a DesignerAdapter list in a header and a footer built from it. The
 * footer's collect button calls newIns or cancelIns depending on hasCollected; each updates the
 * local count, the icon and an EventBus event from the result. The subscribe button opens a
 * booking popup that commit validates and submits. The footer controls exist only after fillData,
 * and they read mDetail, which only the detail response sets.
 */
package com.welleno.wawu.pic.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.welleno.wawu.R;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.pic.adapter.DesignerAdapter;
import com.welleno.wawu.pic.bean.BeanDesigner;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.Events;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.MyUtils;
import com.welleno.wawu.utils.ProgressDialogUtil;
import com.welleno.wawu.utils.ToastUtil;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.CircleImageView;
import com.welleno.wawu.view.ClearEditText;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.WawuHeadLayout;
import com.welleno.wawu.view.XListView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DesignerActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Intent extra key for the item id. go writes it, and onCreate reads it with 0 as the default
	 * when it is absent.
	 */
	public static final String KEY_ID = "id";

	@Bind(R.id.headLayout)
	WawuHeadLayout mHeadLayout;
	@Bind(R.id.id_xlv)
	XListView mXListView;
	@Bind(R.id.multiStateView)
	MultiStateView mMultiStateView;

	private int mId;
	
	public static void go(Context context, int id) {
		Intent intent = new Intent(context, DesignerActivity.class);
		intent.putExtra(KEY_ID, id);
		context.startActivity(intent);
	}

	@Override
	protected int layoutRes() {
		return R.layout.common_refresh;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mId = getIntent().getIntExtra(KEY_ID, 0);
		initView();
		initData();
	}

	private void initData() {
		mHttpApi.postDesignerDetail(mActivity, mId, new WawuHttpClient.ResponseListener() {

			@Override
			public void onOK(Object object) {
				// Switches to content first, then takes the collected flag, the detail and the
				// item list straight from the response.
				mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
				BeanDesigner bean = (BeanDesigner) object;
				hasCollected = bean.isHasCollected();
				mDetail = bean.getInspirationDetail();
				List<BeanDesigner.Itemlist> itemlist = bean.getItemlist();
				fillData(itemlist);
			}

			@Override
			public void onNg(String errMsg) {
				mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
				// A failure is shown both as the error state and as a toast with the server
				// message.
				ToastUtil.show(errMsg);
			}
		});
	}

	/**
	 * Footer collect button. setCollectStatus redraws it, so fillData must assign it before that
	 * first call.
	 */
	private TextView cb_prise;
	private BeanDesigner.InspirationDetail mDetail;
	/**
	 * Whether the current user has collected this item. The click handler reads it to choose
	 * between collecting and cancelling, and each request's result overwrites it.
	 */
	private boolean hasCollected;
	/**
	 * Booking popup, created on the first showPopupWindow and reused afterwards, so typed text
	 * stays in its fields between openings.
	 */
	private PopupWindow mDesignPow;
	private TextView mNumSubscribe;
	
	private void fillData(List<BeanDesigner.Itemlist> itemlist) {
		// header
		View viewHeader = getLayoutInflater().inflate(R.layout.item_designer_header, null);
		TextView tv_title = (TextView) viewHeader.findViewById(R.id.id_tv_title);
		TextView tv_houseType = (TextView) viewHeader.findViewById(R.id.id_tv_houseType);
		CircleImageView civ_designer = (CircleImageView) viewHeader.findViewById(R.id.id_civ_designer);
		tv_title.setText(mDetail.getTitle());
		// The subtitle joins city, house type and style, each preceded by a slash, giving the form
		// "/city /type /style".
		tv_houseType.setText("/" + mDetail.getCityName() + " /" + mDetail.getHouseType() + " /" + mDetail.getStyle());
		// The foreman picture name is appended to a fixed image path. The same picture also fills
		// the footer avatar.
		ImageLoaderUtil.getInstance().display("http://img.gallery.example/app/images/" + mDetail.getForemanPic(), civ_designer);
		
		// footer
		View viewFooter = getLayoutInflater().inflate(R.layout.item_designer_footer, null);
		TextView look_num = (TextView) viewFooter.findViewById(R.id.id_look_num);//查看人数
		cb_prise = (TextView) viewFooter.findViewById(R.id.id_cb_prise);//点赞数
		TextView share_num = (TextView) viewFooter.findViewById(R.id.id_share_num);
		share_num.setOnClickListener(this);
		CircleImageView civ_foreman = (CircleImageView) viewFooter.findViewById(R.id.id_civ_foreman);
		TextView tv_city = (TextView) viewFooter.findViewById(R.id.id_tv_city);
		TextView tv_name = (TextView) viewFooter.findViewById(R.id.id_tv_name);
		TextView tv_content = (TextView) viewFooter.findViewById(R.id.id_tv_content);
		TextView tv_subscribe = (TextView) viewFooter.findViewById(R.id.id_tv_subscribe);
		tv_subscribe.setOnClickListener(this);
		mNumSubscribe = (TextView) viewFooter.findViewById(R.id.id_subscribe_num);
		
		look_num.setText(mDetail.getVisitCount()+"");
		// Publishes the visit count for this id each time the detail loads, so EventPicLook
		// subscribers can update.
		EventBus.getDefault().post(new Events.EventPicLook(mId, mDetail.getVisitCount()));
		ImageLoaderUtil.getInstance().display("http://img.gallery.example/app/images/" + mDetail.getForemanPic(), civ_foreman);
		tv_city.setText(mDetail.getForemanCityName());
		tv_name.setText(mDetail.getForemanName());
		tv_content.setText(mDetail.getAutograph());
		mNumSubscribe.setText("已有"+mDetail.getOrderCount()+"人预约设计");
		setCollectStatus();
		cb_prise.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 需要验证登录
				if (Tools.isLoginWithToLogin(mActivity)) {
					if (hasCollected) {
						cancelIns();
					} else {
						newIns();
					}
				}
			}
		});
		
		// Header and footer are added before setAdapter, which older ListView versions require.
		mXListView.addHeaderView(viewHeader);
		mXListView.addFooterView(viewFooter);
		DesignerAdapter adapter = new DesignerAdapter(mActivity, itemlist);
		mXListView.setAdapter(adapter);
		
	}
	
	// 添加收集
	private void newIns() {
		mHttpApi.postNewInspiration(mActivity, mId, mSp.getUserId(),
			mSp.getUserTokenId(), mSp.getUserToken(), new WawuHttpClient.ResponseListener() {

				@Override
				public void onOK(Object object) {
					// Success marks the item collected and adds 1 to the count, e.g. 12 becomes
					// 13. The icon, the count text and the EventPicCollect event then follow the
					// new state.
					hasCollected = true;
					changeData(1);
					setCollectStatus();
					EventBus.getDefault().post(new Events.EventPicCollect(hasCollected));
				}

				@Override
				public void onNg(String errMsg) {
					// On failure the flag is set to not collected and the count stays the same
					// (diff 0). The same redraw and event follow.
					hasCollected = false;
					changeData(0);
					setCollectStatus();
					EventBus.getDefault().post(new Events.EventPicCollect(hasCollected));
				}
			});
	}
	
	// 取消收集
	private void cancelIns() {
		mHttpApi.postCancelInspiration(mActivity, mId, mSp.getUserId(),
			mSp.getUserTokenId(), mSp.getUserToken(), new WawuHttpClient.ResponseListener() {
				@Override
				public void onOK(Object object) {
					// Success clears the flag and takes 1 from the count, e.g. 13 becomes 12.
					hasCollected = false;
					changeData(-1);
					setCollectStatus();
					EventBus.getDefault().post(new Events.EventPicCollect(hasCollected));
				}

				@Override
				public void onNg(String errMsg) {
					// On failure the flag is set back to collected and the count stays the same.
					hasCollected = true;
					changeData(0);
					setCollectStatus();
					EventBus.getDefault().post(new Events.EventPicCollect(hasCollected));
				}
			});
	}
	
	/**
	 * The icon follows hasCollected, and the text is the count held in mDetail. Both need fillData
	 * to have run first.
	 */
	private void setCollectStatus() {
		Drawable left = null;
		if (hasCollected) {
			left = getResources().getDrawable(R.mipmap.designer_praise);
		} else {
			left = getResources().getDrawable(R.mipmap.designer_praise_normal);
		}
		cb_prise.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
		cb_prise.setText(mDetail.getCollectCount()+"");

	}
	
	// 喜欢按钮[新增１，减少－１]
	private void changeData(int diff){
		// Changes only the local count in mDetail, which is the value setCollectStatus displays.
		mDetail.setCollectCount(mDetail.getCollectCount() + diff);
	}
	
	private void initView() {
		mHeadLayout.setMidTextView("哇屋图集");
		mHeadLayout.setHeadClickListener(true, true, true);
		mHeadLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {

			@Override
			public void clickHead(int code) {
				// Only code 1 does anything here: it closes the screen.
				switch (code) {
				case 1:// 返回
					finish();
					break;
				default:
					break;
				}
			}

		});

		mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
		Tools.setXListView(mXListView, false, false);
		MyUtils.addImgLoadControl(mXListView);
	}

	@Override
	public void onClick(View v) {
		// Clicks from views other than the subscribe button are ignored.
		switch (v.getId()) {
		case R.id.id_tv_subscribe:
			showPopupWindow();
			break;

		}
	}
	private void showPopupWindow() {
		if (mDesignPow == null) {
			View inflate = getLayoutInflater().inflate(R.layout.pop_design, null);
			final ClearEditText cet_name = (ClearEditText) inflate.findViewById(R.id.id_cet_name);
			final ClearEditText cet_phone = (ClearEditText) inflate.findViewById(R.id.id_cet_phone);
			View tv_commit = inflate.findViewById(R.id.id_tv_commit);
			tv_commit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String name = cet_name.getText().toString();
					String phone = cet_phone.getText().toString();
					commit(name, phone);
				}
			});
			mDesignPow = new PopupWindow(inflate,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// Focus lets the popup's edit fields take keyboard input. The background drawable lets
		// outside touches and back dismiss the popup.
		mDesignPow.setFocusable(true);
		mDesignPow.setBackgroundDrawable(new BitmapDrawable());
		// The popup resizes when the soft keyboard opens, so the form stays visible.
		mDesignPow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The popup is centred over the window that holds the view with id id_roll.
		mDesignPow.showAtLocation((View) findViewById(R.id.id_roll), Gravity.CENTER, 0, 0);
		mDesignPow.setAnimationStyle(R.style.xunleiDialogAnimation);
	}
	
	private void commit(String name, String phone) {
		// An empty name or phone shows a prompt, and no request is sent.
		if (Tools.isEmpty(name)) {
			ToastUtil.show("请输入您的称呼");
			return;
		}
		if (Tools.isEmpty(phone)) {
			ToastUtil.show("请输入您的手机号码");
			return;
		}
		// The progress dialog shown here is dismissed in both callbacks.
		ProgressDialogUtil.show(mActivity);
		mHttpApi.postBookDesign(mActivity, name, phone, mId, mDetail.getForemanName(),
			new WawuHttpClient.ResponseListener() {
				@Override
				public void onOK(Object object) {
					ProgressDialogUtil.dismiss();
					ToastUtil.show("预约设计成功");
					if (mDesignPow != null && mDesignPow.isShowing()) {
						mDesignPow.dismiss();
					}
					// The displayed number is the loaded order count plus one, e.g. 5 shows as 6.
					// mDetail itself keeps the loaded value.
					mNumSubscribe.setText("已有"+(mDetail.getOrderCount()+1) + "人预约设计");
				}

				@Override
				public void onNg(String errMsg) {
					ProgressDialogUtil.dismiss();
					ToastUtil.show(errMsg);
				}
			});
	}
	

}
