/*
 * Loads the signed-in user's manuscripts page by page for a paging list model. prepareParams reads
 * the token, user id and filter in the order the constructor passes them to the base class, and
 * keeps them for the request. Each request state takes either a fresh Page (refresh) or the
 * model's next pagination and posts the query through the shared HttpClient. It parses the JSON
 * reply into MyManuscript items and returns them with a new Page that holds the next page number,
 * whether more remain, and the smallest story id seen so far. totalnum keeps the last reported
 * total for getTotalNum.
 */
package com.privilin.broadcastCollect.model;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.privilin.broadcastCollect.entry.MyManuscript;
import com.privilin.broadcastCollect.entry.MyManuscriptFilter;
import com.privilin.broadcastCollect.entry.Page;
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

public class MyManuscriptModel extends PageModel<MyManuscript> {

	private String accessToken;
	private String userId;
	private MyManuscriptFilter mFilter;
	private int totalnum = 0;

	public MyManuscriptModel(String accessToken, String userId,
			MyManuscriptFilter mFilter) {
		super(accessToken, userId, mFilter);
	}

	//最近一次创建的实例
	private static MyManuscriptModel MODEL;
	/**
	 * Each call builds a new model, even for the same arguments, and stores it in MODEL before
	 * returning it.
	 */
	public static MyManuscriptModel get(String accessToken, String userId, MyManuscriptFilter mFilter) {
		MODEL = new MyManuscriptModel(accessToken,userId,mFilter);
		return MODEL;
	}

	@Override
	protected void prepareParams(Object... params) {
		// Index order must match the super call: token, user id, then filter; any other order or
		// count fails with a cast or index exception.
		this.accessToken = (String) params[0];
		this.userId =(String) params[1];
		this.mFilter = (MyManuscriptFilter) params[2];
	}

	@Override
	protected Pagination getFirstPagination() {
		return new Page();
	}

	@Override
	protected PageRequestState<MyManuscript> getPageRequestState(boolean headerRequest) {
		return new PageRequestState<MyManuscript>(this,headerRequest) {
			@Override //执行请求
			protected PageDataResult<MyManuscript> doRequest(boolean headerRequest, Object... param) {
				Page page = null;
				//头部加载还是翻页
				PageDataResult<MyManuscript> result = new  PageDataResult<MyManuscript>();
				if(headerRequest) {
					// A refresh starts from a new Page and clears preMaxId, so the server gets no
					// starting id.
					page = (Page) MyManuscriptModel.this.getFirstPagination();
					page.setPreMaxId("");
				}else {
					page = (Page) MyManuscriptModel.this.getNextPagination();
				}
				JsonResult jr = null;
				String jsonResultStr = null;
				//只有在有下页的情况下才进行请求
				if(page != null && page.hasNext()){
					try {
						jsonResultStr = HttpClient.getInstance().queryMyOwnManuscript(accessToken, userId, mFilter, page.getPreMaxId(),page.getPageType(),page.getCurrentPage(),page.getPageNum());
						Log.e("MyManusctiptEntity",jsonResultStr);
						jr = JSON.parseObject(jsonResultStr,JsonResult.class);
					}catch(Exception e){
						e.printStackTrace();
						// A network or parse failure becomes an error JsonResult carrying the
						// exception message, so the code below reports a failed result instead of
						// throwing.
						jr = new JsonResult();
						jr.setError(new ResultError(e.getMessage()));
					}
				} else {
					// With no further page, the unchanged page is returned with no data and no
					// error, so the held list is left as it is.
					result.setPagination(page);
					return result;
				}

				if(jr.isSuccess()){
					// totalnum is overwritten on every successful reply, refreshes included.
					totalnum = jr.getTotalNum();
					List<MyManuscript> list =Json2Object.createJavaListBean(jr.getResult(), MyManuscript.class);
					Log.e("List.size","List.size"+list.size());
					Page tempPage = new Page();
					// A total of zero ends paging: the next page is reset to 1, hasNext is false
					// and the result carries no list.
					if(totalnum == 0){
						tempPage.setCurrentPage(1);
						tempPage.setHasNext(false);
						tempPage.setPreMaxId("1");
						result.setResult(null);
					} else{
						// Count covers rows already held plus this page (a refresh replaces the held
						// rows). For example, 20 held, 20 new and a total of 45 gives 40, so hasNext is
						// true.
						int count = (headerRequest ? 0 : MyManuscriptModel.this.getCount()) + (list == null? 0 : list.size());
						tempPage.setHasNext(totalnum > count);
						result.setResult(list);
						// The following request asks for the page after this one, for example page
						// 2 after page 1.
						tempPage.setCurrentPage(page.getCurrentPage() + 1);
						// The running minimum starts from the previous page's preMaxId, or from
						// Integer.MAX_VALUE when that is empty or this is page 1; ids must be
						// decimal integers for parseInt.
						int cmpStoryId =Integer.MAX_VALUE;
						if(page.getPreMaxId()!= null && !page.getPreMaxId().trim().equals("")){
							cmpStoryId = Integer.parseInt(page.getPreMaxId());
						}
						if(page.getCurrentPage() == 1){
							cmpStoryId =Integer.MAX_VALUE;
						}
						// Items with an empty story id count as MAX_VALUE and never lower the
						// minimum. For example, with preMaxId "50" on page 2 and ids 48, 45 and
						// empty, the result is 45.
						for(int i = 0; i < list.size(); i++){
							MyManuscript mt = list.get(i);
							int tempStoryId = Integer.MAX_VALUE;
							if(mt.getStoryId()!= null && !mt.getStoryId().trim().equals("")){
								tempStoryId = Integer.parseInt(mt.getStoryId());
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
					// A 401 code is reported as the bare message "401" so callers can tell it
					// apart from other errors, which carry the server's message.
					result.setError(true);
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
	protected PageModelCommonState<MyManuscript> getPageModelCommonState() {
		return new PageModelCommonState<MyManuscript>(this);
	}
	
	/**
	 * Counts the items the base model already holds, 0 when it has none; doRequest adds the new
	 * page to this to decide hasNext.
	 */
	public int getCount() {
		List<MyManuscript> tmp = getData();
		return tmp == null ? 0 : tmp.size();
	}

	public int getTotalNum(){
		return totalnum;
	}

}
