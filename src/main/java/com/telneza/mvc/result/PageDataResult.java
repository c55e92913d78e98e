/*
 * Narrows the request result so getResult returns the page's list, and adds the pagination and any
 * extra values sent with the page.
 */
package com.telneza.mvc.result;

import com.telneza.pagination.Pagination;

import java.util.List;

/**
 * 分页请求结果：一页数据，下一页的分页信息，以及随页返回的其他数据
 */
public class PageDataResult<T> extends RequestResult<List<T>> {
	private Pagination pagination;
	private Object[] otherData;

	public Pagination getPagination() {
		return pagination;
	}

	public void setPagination(Pagination pagination) {
		this.pagination = pagination;
	}

	public Object[] getOtherData() {
		return otherData;
	}

	/**
	 * Varargs: calling this with no arguments stores an empty array, not null.
	 */
	public void setOtherData(Object... otherData) {
		this.otherData = otherData;
	}
}
