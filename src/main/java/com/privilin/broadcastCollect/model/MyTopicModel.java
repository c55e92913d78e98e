/*
 * Pages through the signed-in user's topics in the same way as the manuscript model, using a
 * TopicFilter and the topic query. The base class gets the token, user id and filter, and
 * prepareParams stores them for the request. Each request takes a first or next Page, posts
 * through HttpClient, converts the reply into MyTopic items, and builds the following Page from
 * the page number, the running count against the server total, and the smallest project id.
 * Failures and 401 codes come back as error results, not exceptions.
 */
package com.privilin.broadcastCollect.model;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.privilin.broadcastCollect.entry.MyTopic;
import com.privilin.broadcastCollect.entry.Page;
import com.privilin.broadcastCollect.entry.TopicFilter;
import com.privilin.broadcastCollect.net.HttpClient;
import com.privilin.broadcastCollect.net.entry.JsonResult;
import com.privilin.broadcastCollect.net.entry.ResultError;
import com.privilin.broadcastCollect.utils.Json2Object;
import com.telneza.mvc.model.page.PageModel;
import com.telneza.mvc.model.page.PageModelCommonState;
import com.telneza.mvc.model.page.PageRequestState;
import com.telneza.mvc.result.PageDataResult;
import com.telneza.pagination.Pagination;

import java.util.List;

public class MyTopicModel extends PageModel<MyTopic> {

	private String accessToken;
	private String userId;
	private TopicFilter topicFilter;
	private int totalnum = 0;

	/**
	 * The constructor is private, so instances come only from get.
	 */
	private MyTopicModel(String accessToken, String userId,
						 TopicFilter topicFilter) {
		super(accessToken, userId, topicFilter);
	}

	//最近一次创建的实例
	private static MyTopicModel MODEL;
	/**
	 * A new model is created on every call and kept in MODEL as the latest one.
	 */
	public static MyTopicModel get(String accessToken, String userId, TopicFilter topicFilter) {
		MODEL = new MyTopicModel(accessToken,userId,topicFilter);
		return MODEL;
	}

	@Override
	protected void prepareParams(Object... params) {
		// Casts follow the argument order given to super: token, user id, topic filter.
		this.accessToken = (String) params[0];
		this.userId =(String) params[1];
		this.topicFilter = (TopicFilter) params[2];
	}

	@Override
	protected Pagination getFirstPagination() {
		return new Page();
	}

	@Override
	protected PageRequestState<MyTopic> getPageRequestState(boolean headerRequest) {
		return new PageRequestState<MyTopic>(this,headerRequest) {
			@Override //执行请求
			protected PageDataResult<MyTopic> doRequest(boolean headerRequest, Object... param) {
				//取出需要请求的页
				Page page = null;
				//头部加载还是翻页
				PageDataResult<MyTopic> result = new  PageDataResult<MyTopic>();
				if(headerRequest) {
					page = (Page) MyTopicModel.this.getFirstPagination();
					// Clearing preMaxId on refresh makes the first page start with no lower bound.
					page.setPreMaxId("");
				}else {
					page = (Page) MyTopicModel.this.getNextPagination();
				}
				JsonResult jr = null;
				String jsonResultStr = null;
				//只有在有下页的情况下才进行请求
				if(page != null && page.hasNext()){
					try {
						jsonResultStr = HttpClient.getInstance().queryMyOwnTopic(accessToken, userId, topicFilter, page.getPreMaxId(),page.getPageType(),page.getCurrentPage(),page.getPageNum());
						jr = JSON.parseObject(jsonResultStr,JsonResult.class);
					}catch(Exception e){
						e.printStackTrace();
						jr = new JsonResult();
						// Exceptions from the post or the parse are turned into an error reply
						// with the exception message, which the failure branch below handles.
						jr.setError(new ResultError(e.getMessage()));
					}
				} else {
					// Past the last page no request is sent and the result holds only the page.
					result.setPagination(page);
					return result;
				}

				if(jr.isSuccess()){
					totalnum = jr.getTotalNum();
					List<MyTopic> list =Json2Object.createJavaListBean(jr.getResult(), MyTopic.class);
					Log.e("List.size","List.size"+list.size());
					Page tempPage = new Page();
					// A zero total means no topics: paging stops at page 1 and no list is set.
					if(totalnum == 0){
						tempPage.setCurrentPage(1);
						tempPage.setHasNext(false);
						tempPage.setPreMaxId("1");
						result.setResult(null);
					} else{
						// Count covers loaded rows plus this page (a refresh replaces the loaded
						// rows). For example, 10 held, 10 new and a total of 20 gives 20, so hasNext
						// is false.
						int count = (headerRequest ? 0 : MyTopicModel.this.getCount()) + (list == null? 0 : list.size());
						tempPage.setHasNext(totalnum > count);
						result.setResult(list);
						tempPage.setCurrentPage(page.getCurrentPage() + 1);
						// The minimum carries over from the previous page unless that id is empty
						// or this is the first page, where it restarts at MAX_VALUE.
						int cmpStoryId =Integer.MAX_VALUE;
						if(page.getPreMaxId()!= null && !page.getPreMaxId().trim().equals("")){
							cmpStoryId = Integer.parseInt(page.getPreMaxId());
						}
						if(page.getCurrentPage() == 1){
							cmpStoryId =Integer.MAX_VALUE;
						}
						// Here the minimum is over project ids, not story ids; an empty id is
						// treated as MAX_VALUE. For example, a carried minimum of 30 and ids 28
						// and 35 gives 28.
						for(int i = 0; i < list.size(); i++){
							MyTopic ms = list.get(i);
							int tempStoryId = Integer.MAX_VALUE;
							if(ms.getProjectId()!= null && !ms.getProjectId().trim().equals("")){
								tempStoryId = Integer.parseInt(ms.getProjectId());
							}
							if(cmpStoryId >= tempStoryId){
								cmpStoryId = tempStoryId;
							}
						}
						//保存已加载数据中最小的id，作为下一页请求的起点
						tempPage.setPreMaxId("" + cmpStoryId);
					}
					result.setPagination(tempPage);
				} else {
					result.setError(true);
					// A 401 is passed on as the text "401"; any other failure passes the error's
					// own message.
					if (jr.getError().getCode() == 401) {
						result.setMsg("401");
					} else {
						result.setMsg(jr.getError().getMessage());
					}
				}
				return result;
			}
		};
	}

	@Override
	protected PageModelCommonState<MyTopic> getPageModelCommonState() {
		return new PageModelCommonState<MyTopic>(this);
	}

	/**
	 * Size of the topics held by the base model, or 0 if it holds none.
	 */
	public int getCount() {
		List<MyTopic> tmp = getData();
		return tmp == null ? 0 : tmp.size();
	}

	public int getTotalNum(){
		return totalnum;
	}

}
