/*
 * Wraps a single RdHttpClient set up with the pinning MySSLSocketFactory and a 15-second timeout,
 * and offers blocking form POSTs that return the response body as a string. getInstance creates
 * the instance on its first call and returns it afterwards. Each query method copies the token,
 * user id, filter fields and paging values into RequestParams and posts them to a URL from
 * UrlConfig; the page models parse the returned string and turn thrown exceptions into error
 * results.
 */
package com.privilin.broadcastCollect.net;

import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.entry.MyManuscriptFilter;
import com.privilin.broadcastCollect.entry.TopicFilter;
import com.loopj.android.http.RdHttpClient;
import com.loopj.android.http.RequestParams;

import java.security.KeyStore;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 网络请求封装类，单例
 */
public class HttpClient {
	//http client
	private RdHttpClient client;
	//超时时间
	private final static int TIME_OUT_IN_MILLISECONDS = 15 * 1000;
	//SINGLE INSTANCE
	private static HttpClient CLIENT;
	private HttpClient(){
		//http client
		client = new RdHttpClient();
		SSLSocketFactory socketFactory = null;
		try {
			// An empty key store of the default type is created, since load(null, null)
			// initialises it with no entries; trust decisions are made by the trust manager inside
			// MySSLSocketFactory.
			KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
			ks.load(null, null);
			socketFactory = new MySSLSocketFactory(ks);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Browser-compatible hostname checking is what MySSLSocketFactory.createSocket calls after
		// wrapping a socket.
		socketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
		client.setSSLSocketFactory(socketFactory);
		// 15 * 1000 gives a 15000 ms timeout.
		client.setTimeout(TIME_OUT_IN_MILLISECONDS);
	}

	public final static HttpClient getInstance(){
		if(CLIENT == null){
			CLIENT = new HttpClient();
		}
		return CLIENT;
	}

	//根据accessToken查找用户所做的Topic
	public final String queryMyOwnTopic(String accessToken,String userId,TopicFilter topicFilters,String preMinId,String pageType,int currentPage,int pageNum) throws Exception{
		// preMinId is the smallest id kept from the previous page; pageSize comes from the page's
		// page number setting.
		RequestParams params = new RequestParams();
		params.add("accessToken", accessToken);
		params.add("userId", userId);
		params.add("title", topicFilters.getqTitle());
		params.add("typeId", topicFilters.getCategoryId());
		params.add("staTime",topicFilters.getStaTime());
		params.add("endTime",topicFilters.getEndTime());
		params.add("preMinId",preMinId);
		params.add("pageType",pageType);
		params.add("currentPage",String.valueOf(currentPage));
		params.add("pageSize",String.valueOf(pageNum));
		String jsonResult = client.post(UrlConfig.queryMyTopic(),params);
		return jsonResult;
	}
	//根据accessToken查找用户所做的Manuscript
	public final String queryMyOwnManuscript(String accessToken,String userId,MyManuscriptFilter manuscriptFilters,String preMinId,String pageType,int currentPage,int pageNum) throws Exception{
		// Manuscript filter fields go under different form names: class id as typeId, style id as
		// stateId and record state id as recordingId.
		RequestParams params = new RequestParams();
		params.add("accessToken", accessToken);
		params.add("userId", userId);
		params.add("typeId", manuscriptFilters.getClassId());
		params.add("staTime",manuscriptFilters.getStartTime());
		params.add("endTime",manuscriptFilters.getEndTime());
		params.add("title",manuscriptFilters.getTitle());
		params.add("stateId",manuscriptFilters.getStyleId());
		params.add("recordingId",manuscriptFilters.getRecordStateId());
		params.add("preMinId",preMinId);
		params.add("pageType",pageType);
		params.add("currentPage",String.valueOf(currentPage));
		params.add("pageSize",String.valueOf(pageNum));
		// Exceptions from the post are not caught here; they reach the model, which reports them
		// as errors.
		String jsonResult = client.post(UrlConfig.queryMyManuScript(),params);
		return jsonResult;
	}
}
