// Stand-in for the smart-home gateway client (packages a, e, f, n, o), which can't be had here.
package o;

/**
 * Stand-in for the gateway client's logger factory: one shared logger.
 */
public class c_2 {
	private static final b_2 LOG = new b_2();

	public static b_2 I() {
		return LOG;
	}
}
