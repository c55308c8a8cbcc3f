// Stand-in for ShareSDK's one-click share screen (cn.sharesdk.onekeyshare.OnekeyShare), which no
// registry serves. Plain, without a network: show() takes the share to the target set with
// setPlatform (or, with none set, to every target), hands each target's parameters to the
// customize callback, and tells the user the share was done.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OnekeyShare {

    private final HashMap<String, Object> params = new HashMap<String, Object>();
    private String platform;
    private ShareContentCustomizeCallback customizeCallback;

    /** The stand-in signs in nowhere, so there is no single sign-on to turn off. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void show(Context context) {
        List<Platform> targets = new ArrayList<Platform>();
        if (platform == null) {
            targets.addAll(ShareSDK.getPlatformList());
        } else if (ShareSDK.getPlatform(platform) != null) {
            targets.add(ShareSDK.getPlatform(platform));
        }
        if (targets.isEmpty()) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }
        StringBuilder names = new StringBuilder();
        for (Platform target : targets) {
            Platform.ShareParams shareParams = new Platform.ShareParams(params);
            if (customizeCallback != null) {
                customizeCallback.onShare(target, shareParams);
            }
            names.append(names.length() == 0 ? "" : "、").append(target.getName());
        }
        Toast.makeText(context, "分享成功：" + names, Toast.LENGTH_SHORT).show();
    }
}
