/*
 * Looks for gateways each time the dialog is shown. A background thread sends one UDP datagram to
 * port 5688, then collects the senders of any replies for about three seconds. Only the reply's
 * source address is used; its content is ignored. Each address is posted to the main thread, where
 * it is added to ips once. So ips and the list's adapter are only ever touched on the main thread.
 * After the window closes, a status line reports an error, no gateways, or how many were found.
 * Tapping an address closes the dialog and passes that address to the listener.
 */
package com.seldador.smart.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seldador.smart.R;
import com.seldador.smart.ui.utils.SPUtils;
import com.seldador.smart.ui.utils.Utils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

/**
 * Looks for gateways on the local network: broadcasts a search datagram (or sends it to the address
 * that the setting shc_search_ip in prefs config names) and lists the address of every gateway that
 * answers within a few seconds. Picking one closes the dialog and hands its address to the listener.
 */
public class SHCSearchDialog extends Dialog implements AdapterView.OnItemClickListener {

	public interface OnSHCCheckedListener {
		void onSHCChecked(String ip);
	}

	private static final int SEARCH_PORT = 5688;
	private static final byte[] SEARCH_MSG = "shc_search".getBytes();
	/**
	 * Length of the reply window. Together with the 500ms receive timeout, a search can take up to
	 * about 3.5 seconds: a receive begun at 2.9s may block until 3.4s.
	 */
	private static final int SEARCH_MILLIS = 3000;

	/**
	 * Bound to the main looper, so the runnables posted from the search thread can update the
	 * views.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ArrayList<String> ips = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private TextView tvState;
	private OnSHCCheckedListener listener;

	public SHCSearchDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = Utils.dip2px(context, 16);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		tvState = new TextView(context);
		tvState.setTextSize(16);
		root.addView(tvState);
		// The adapter wraps ips itself, so changing ips and then calling notifyDataSetChanged
		// updates the list.
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, ips);
		ListView list = new ListView(context);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		// Height 0 with weight 1 lets the list take the space between the status line and the
		// cancel button.
		root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		Button btnCancel = new Button(context);
		btnCancel.setText(R.string.cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		root.addView(btnCancel);
		setContentView(root);
	}

	public void setOnSHCCheckedListener(OnSHCCheckedListener listener) {
		this.listener = listener;
	}

	@Override
	public void show() {
		// Each show clears the list and starts a fresh search.
		super.show();
		search();
	}

	private void search() {
		ips.clear();
		adapter.notifyDataSetChanged();
		tvState.setText("正在搜索网关…");
		// The default is the limited broadcast address. A saved shc_search_ip sends the datagram
		// to that one address instead.
		final String searchIp = SPUtils.getApplicationStringValue(getContext(), "config", "shc_search_ip", "255.255.255.255");
		new Thread() {
			public void run() {
				DatagramSocket socket = null;
				// Kept in a one-element array because the posted Runnable can only read a final
				// variable. The thread writes it and the Runnable reads it.
				final String[] error = new String[1];
				try {
					socket = new DatagramSocket();
					// Required before the socket may send to a broadcast address.
					socket.setBroadcast(true);
					// The short timeout keeps receive from blocking past the deadline for long.
					// Each timeout just loops back to check the clock.
					socket.setSoTimeout(500);
					socket.send(new DatagramPacket(SEARCH_MSG, SEARCH_MSG.length,
							InetAddress.getByName(searchIp), SEARCH_PORT));
					long end = System.currentTimeMillis() + SEARCH_MILLIS;
					// A single buffer is reused for each reply, since only the sender's address is
					// read.
					byte[] buf = new byte[512];
					while (System.currentTimeMillis() < end) {
						DatagramPacket reply = new DatagramPacket(buf, buf.length);
						try {
							socket.receive(reply);
						} catch (SocketTimeoutException e) {
							continue;
						}
						// Replies from the same host arrive more than once, but found drops
						// repeats.
						found(reply.getAddress().getHostAddress());
					}
				} catch (Exception e) {
					// Any failure in sending or receiving ends the search. The message is shown on
					// the status line.
					error[0] = e.toString();
				} finally {
					if (socket != null) {
						socket.close();
					}
				}
				// Posted after the loop, so it runs after every found() post from this search and
				// sees the final count.
				handler.post(new Runnable() {
					public void run() {
						tvState.setText(error[0] != null ? "搜索失败：" + error[0]
								: ips.isEmpty() ? "没有找到网关" : "找到" + ips.size() + "个网关，点击选用");
					}
				});
			}
		}.start();
	}

	private void found(final String ip) {
		handler.post(new Runnable() {
			public void run() {
				// Checked here on the main thread, where all changes to ips happen, so each
				// address appears only once.
				if (!ips.contains(ip)) {
					ips.add(ip);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dismiss();
		if (listener != null) {
			// The list has no headers, so the tapped position is the index into ips.
			listener.onSHCChecked(ips.get(position));
		}
	}
}
