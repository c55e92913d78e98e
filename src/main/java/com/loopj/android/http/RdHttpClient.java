package com.loopj.android.http;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.AbstractHttpClient;

/**
 * Synchronous client over AsyncHttpClient's configured HttpClient (SSL factory, timeouts, retry
 * handler): each call runs on the caller's thread through RdHttpRequest.
 */
public class RdHttpClient extends AsyncHttpClient {

	/**
	 * Posts the params form-encoded and returns the response body (also for an HTTP error status,
	 * as RdHttpRequest does).
	 */
	public String post(String url, RequestParams params) throws Exception {
		HttpPost post = new HttpPost(url);
		if (params != null) {
			post.setEntity(params.getEntity(null));
		}
		return new RdHttpRequest((AbstractHttpClient) getHttpClient(), getHttpContext(), post).run();
	}
}
