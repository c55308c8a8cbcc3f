package com.welleno.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * The older version's HTTP client: form POSTs to the older API, answers parsed as JSON.
 */
public class ManGoHttpClient {

	private static final AsyncHttpClient client = new AsyncHttpClient();

	static {
		client.setTimeout(15 * 1000);
	}

	public static void post(String url, RequestParams params, JsonHttpResponseHandler handler) {
		client.post(url, params, handler);
	}
}
