// Stand-in for the smart-home gateway client (packages a, e, f, n, o), which can't be had here.
package e;

/**
 * Stand-in for the gateway client's state: how the framework reaches the gateway (0 LAN, 1 cloud,
 * negative: not connected) and which gateway.
 */
public class FrameWorkInfo {
	private int connType = -1;
	private String shcId;

	public int getConnType() {
		return connType;
	}

	void setConnType(int connType) {
		this.connType = connType;
	}

	public String getShcId() {
		return shcId;
	}

	void setShcId(String shcId) {
		this.shcId = shcId;
	}
}
