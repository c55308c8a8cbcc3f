// Stand-in for ShareSDK (cn.sharesdk.*), which no registry serves: the SDK entry point. Plain: it
// knows the three share targets the app names (QQ, WeChat, SMS) and needs no app key.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.Arrays;
import java.util.List;

public class ShareSDK {

    /** The stand-in reads no app key or config, so there is nothing to set up. */
    public static void initSDK(Context context) {
    }

    /** All share targets, in the order the share screen lists them. */
    public static List<Platform> getPlatformList() {
        return Arrays.<Platform>asList(new QQ(), new Wechat(), new ShortMessage());
    }

    /** The target of that name, or null when there is none. */
    public static Platform getPlatform(String name) {
        for (Platform platform : getPlatformList()) {
            if (platform.getName().equals(name)) {
                return platform;
            }
        }
        return null;
    }
}
