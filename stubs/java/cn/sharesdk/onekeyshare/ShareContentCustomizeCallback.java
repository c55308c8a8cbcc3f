// Stand-in for ShareSDK (cn.sharesdk.*), which no registry serves: called for each target just
// before the share goes to it, with the parameters it will send.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
