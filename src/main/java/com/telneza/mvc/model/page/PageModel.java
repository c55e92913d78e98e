/*
 * Keeps a growing list of items fetched page by page and passes every request to its current state
 * object. The constructor stores parameters and the first pagination, then enters either a
 * PageRequestState, whose construction starts a background fetch, or a PageModelCommonState. That
 * fetch reports back through doPageRequestSuccess or doRequestError, which update the list and
 * pagination from the worker thread and send a RequestFinishEvent.
 */
package com.telneza.mvc.model.page;

import com.telneza.mvc.Request;
import com.telneza.mvc.model.ModelWithState;
import com.telneza.mvc.model.event.ModelDataChangeEvent;
import com.telneza.mvc.model.event.RequestFinishEvent;
import com.telneza.pagination.Pagination;
import com.telneza.utils.MyLog;

import java.util.ArrayList;
import java.util.List;

/****
 * 分页数据模型
 * <p> 请子类重载{@link PageModel#prepareParams(Object...)},做好初始化工作
 * <p> 构造PageModel将直接自动拉取数据
 * <p>
 * 不要在UI线程构造数据
 * */
public abstract class PageModel<T> extends ModelWithState {
	/*** 默认分页大小*/
	public static final int DEFAULT_PAGE_SIZE = 20;
	/*** 其他的数据*/
	private Object[] otherData;
	/*** 分页大小*/
	private int pageSize = DEFAULT_PAGE_SIZE;
	/*** 数据源*/
	private final List<T> list;
	/** 下一页分页数据*/
	private Pagination nextPagination; 
	public PageModel(Object... params) {
		// This runs before list is assigned and before subclass field initializers, so a value
		// that prepareParams stores in a subclass field with an initializer is overwritten
		// afterwards.
		prepareParams(params);
		list = new ArrayList<T>();
		// The list and pagination must exist before the state change below, because the fetch it
		// starts may call doPageRequestSuccess at once.
		nextPagination = getFirstPagination();
		//第一次是否加载数据
		if (autoRequestFirstPage()) {
			changeState(getPageRequestState(true));
		} else {
			changeState(getPageModelCommonState());
		}
	}
	@Override
	public List<T> getData() {
		return list;
	}

	protected void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	protected int getPageSize() {
		return pageSize;
	}

	public Pagination getNextPagination() {
		return nextPagination;
	}

	/***
	 * 请用此方法通知页面数据请求成功
	 * <p>
	 * 此方法将自动发送{@link RequestFinishEvent}事件
	 * @param isFirstPage
	 *            是否为第一页
	 * @param nextPagination
	 *            下一分页信息
	 * @param list
	 *            数据结果
	 * @param otherData
	 *            其他数据
	 **/
	protected void doPageRequestSuccess(boolean isFirstPage, List<T> list, Pagination nextPagination, Object... otherData) {
		// When this is thrown during a fetch, PageRequestState catches it and reports it as a
		// request error.
		if (nextPagination == null) {
			throw new IllegalArgumentException("分页模型数据模型，必须有下一页分页信息。");
		}
		this.nextPagination = nextPagination;
		// A first page replaces the list and a later page appends to it; for example, 20 items and
		// then 15 more gives 35.
		if (isFirstPage) {
			this.list.clear();
		}
		if (list != null) {
			this.list.addAll(list);
		}
		// A null array keeps the earlier extra data, while setOtherData always overwrites it.
		if (otherData != null) {
			this.otherData = otherData;
		}

		RequestFinishEvent event = new RequestFinishEvent(false, null);
		event.setEventProducer(this);
		notifyModelEvent(event);
	}

	/** 设置其他数据
	 * <p>此方法会触发{@link ModelDataChangeEvent}事件
	 * */
	public void setOtherData(Object[] otherData) {
		this.otherData = otherData;
		ModelDataChangeEvent event = new ModelDataChangeEvent();
		event.setEventProducer(this);
		notifyModelEvent(event);
	}

	public Object[] getOtherData() {
		return otherData;
	}

	/**
	 * 
	 * 请在网络请求中，用此方法通知数据请求失败
	 * <p>
	 * 此方法将自动发送{@link RequestFinishEvent}事件
	 * @param msg
	 *            请求失败的消息
	 * */
	protected void doRequestError(String msg) {
		RequestFinishEvent event = new RequestFinishEvent(true, msg);
		event.setEventProducer(this);
		notifyModelEvent(event);
	}

	@Override
	public boolean handleRequest(Request request) {
		// PageModelCommonState accepts only first-page and next-page requests, and
		// PageRequestState accepts everything, so requests made during a fetch are dropped.
		if (getState().handleRequest(request)) {
			return true;
		} else {
			MyLog.log(5, getClass(), "request not handle ---" + request);
			return false;
		}

	}

	/** 准备初始化参数
	 * <ul>
	 * 提示：
	 * <li>此方法，由{@link #PageModel}构造函数调用，请不要在子类构造函数中调用</li>
	 * </ul>
	 * */
	protected abstract void prepareParams(Object... params);

	/** 返回正常模式的状态*/
	protected abstract PageModelCommonState<T> getPageModelCommonState();

	/** 返回分页请求状态 */
	protected abstract PageRequestState<T> getPageRequestState(boolean isFirstPage);

	/** 返回第一次分页信息*/
	protected abstract Pagination getFirstPagination();

	/**  允许第一次请求，默认为true*/
	protected boolean autoRequestFirstPage() {
		return true;
	}

}
