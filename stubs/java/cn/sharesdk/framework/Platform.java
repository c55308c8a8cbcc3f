// Stand-in for ShareSDK (cn.sharesdk.*), which no registry serves: a share target. Plain: it
// needs no sign-in and no network.
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {

    public abstract String getName();

    /** What one share sends: the fields the share screen was given. */
    public static class ShareParams {
        private final HashMap<String, Object> params;

        public ShareParams(HashMap<String, Object> params) {
            this.params = new HashMap<String, Object>(params);
        }

    }
}
