/*
 * Builds a one-key share panel for the given context, filled with a fixed title, text, logo image
 * and link, and shows it.
 */
package com.welleno.wawu.utils;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.welleno.wawu.constant.Constants;

public class ShareUtil {

	public static void share(Context context) {
		OnekeyShare oks = new OnekeyShare();
		// Authorization goes through the share library's own login page instead of an installed
		// client's single sign-on.
		oks.disableSSOWhenAuthorize();
		oks.setTitle("哇屋装修");
		oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.welleno.wawu");
		oks.setText("45天精装，拎包入住\n工地直播，监工不烦恼");
		// The image is read from local storage under Constants.DIR_IMAGE.
		oks.setImagePath(Constants.DIR_IMAGE + "logo.png");
		oks.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.welleno.wawu");
		oks.setSite("哇屋装修");
		oks.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.welleno.wawu");
		// The callback leaves the parameters unchanged, so every platform shares the values set
		// above.
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
			}
		});
		// Shown last, so the panel opens with every setting already applied.
		oks.show(context);
	}
}
