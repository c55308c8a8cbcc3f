// Stand-in for the smart-home gateway client (packages a, e, f, n, o), which can't be had here.
package o;

import android.util.Log;

/**
 * Stand-in for the gateway client's logger: writes to the Android log.
 */
public class b_2 {
	public void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
