/*
 * Shows a small popup with two buttons. Each button reports its choice to the caller through
 * OnChooseItemListener and then closes the window.
 */
package com.welleno.wawu.view.popwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.welleno.wawu.R;
import com.welleno.wawu.utils.MyUtils;

public class ChooseMorePopUpWindow extends	BasePopUpWindow{
	private OnChooseItemListener mListener;
	
	public interface OnChooseItemListener{
		void lookPics();
		void lookPrice();
	}
	public ChooseMorePopUpWindow(Activity context,OnChooseItemListener listener) {
		// Width is 35% of the screen width, truncated to int, so 1080 px gives 378. Height 0 means
		// wrap content.
		super(context,(int)(MyUtils.getScreenWidth(context)*0.35),0);
		mListener=listener;
	
	}

	@Override
	void initView() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.pp_choose_more, null);
		view.findViewById(R.id.btn_pics).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mListener is assigned only after the base constructor has already run initView,
				// so it is read here at click time. With a null listener the tap just closes the
				// popup.
				if(mListener!=null){
					mListener.lookPics();
				}
				dismiss();
			}
		});
		view.findViewById(R.id.btn_price).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mListener!=null){
					mListener.lookPrice();
				}
				dismiss();
			}
		});
		setContentView(view);
	}

}
