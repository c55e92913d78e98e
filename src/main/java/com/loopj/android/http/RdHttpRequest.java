/*
 * Executes one Apache HttpClient request synchronously and returns its response body as a string.
 * run calls makeRequestWithRetries, which loops over makeRequest and asks the client's retry
 * handler after each retryable failure. run then buffers the entity, decodes it with charset, and
 * turns network exceptions into plain Exceptions with short messages. executionCount is the only
 * mutable state.
 */
package com.loopj.android.http;

import android.util.Log;

import com.telneza.utils.MyLog;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NoHttpResponseException;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class RdHttpRequest {
	private final AbstractHttpClient client;
	private final HttpContext context;
	private final HttpUriRequest request;
	/**
	 * Counts failed attempts for the retry handler. It is pre-incremented, so the first failure
	 * reports 1. It is never reset, so later run calls on the same instance continue the count.
	 */
	private int executionCount;

	private String charset = "UTF-8";


	public RdHttpRequest(AbstractHttpClient client, HttpContext context,
			HttpUriRequest request) {
		this.client = client;
		this.context = context;
		this.request = request;


	}

	/**
	 * Returns null when the response has no entity. For statuses of 300 or more the body is logged
	 * at error level and still returned.
	 */
	public String run() throws Exception {
		try {
			HttpResponse responseFromClient = null;

			responseFromClient = makeRequestWithRetries();
			StatusLine status = responseFromClient.getStatusLine();

			HttpEntity entity = null;
			String responseBody = null;
			try {
				entity = responseFromClient.getEntity();
				if (entity != null) {
					// Buffering reads the whole entity into memory before it is decoded.
					entity = new BufferedHttpEntity(entity);
					responseBody = EntityUtils.toString(entity, charset);
				}
			} catch (IOException e) {
				throw e;

			}

			if (status.getStatusCode() >= 300) {
				if (responseBody != null)
					MyLog.log(Log.ERROR, getClass(), "error res:" + responseBody);
			} else
				return responseBody;

			return responseBody;
		} catch (SocketTimeoutException e) {
			MyLog.log(Log.VERBOSE, getClass(), e.getMessage());
			throw new Exception("timeout");
		} catch (NoHttpResponseException e) {
			throw new Exception("服务端无回复");
		} catch (SocketException e) {
			MyLog.log(Log.VERBOSE, getClass(), e.getMessage());
			throw e;
		} catch (UnknownHostException e) {
			MyLog.log(Log.VERBOSE, getClass(), e.getMessage());
			throw new Exception("未知服务!");
		} catch (Exception e) {
			MyLog.log(Log.VERBOSE, getClass(), e.getMessage());
			throw e;
		}
	}

	private HttpResponse makeRequest() throws ClientProtocolException,
			IOException {

		return client.execute(request, context);

	}

	/**
	 * Host, socket and timeout failures propagate at once. Other IOExceptions and
	 * NullPointerExceptions go to the retry handler, and its false answer ends the loop.
	 */
	private HttpResponse makeRequestWithRetries() throws Exception {
		boolean retry = true;
		IOException cause = null;
		HttpRequestRetryHandler retryHandler = client
				.getHttpRequestRetryHandler();
		while (retry) {
			try {
				HttpResponse response = makeRequest();
				return response;
			} catch (UnknownHostException e) {
				// unknown hosts are not retried, fail
				throw e;
			} catch (SocketException e) {
				// socket errors (connection refused etc.) are not retried, fail
				throw e;
			} catch (SocketTimeoutException e) {
				// Timeouts are caught here, before the IOException branch, because
				// SocketTimeoutException is an IOException subclass that would otherwise be
				// retried.
				throw e;

			} catch (IOException e) {
				cause = e;
				retry = retryHandler.retryRequest(cause, ++executionCount, context);
			} catch (NullPointerException e) {
				// an NPE thrown by HttpClient is treated as a retryable I/O error
				cause = new IOException("NPE in HttpClient" + e.getMessage());
				retry = retryHandler.retryRequest(cause, ++executionCount, context);
			}
		}
		// retries exhausted: throw a connect error carrying the last cause

		ConnectException ex = new ConnectException();
		ex.initCause(cause);
		throw ex;

	}
}
