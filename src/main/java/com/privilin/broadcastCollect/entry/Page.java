/*
 * Implements Pagination with fixed answers, returning 0 from next, -1 from prev and 10 from
 * getPageNum. preMaxId, PageType, currentPage and the hasNext flag are plain settable state.
 */
package com.privilin.broadcastCollect.entry;

import com.telneza.pagination.Pagination;

public class Page implements Pagination {

	private  String preMaxId = "";
	private String PageType = "1";
	private int currentPage = 1;
	private boolean hasNext = false;

	@Override
	public int next() {
		return 0;
	}

	@Override
	public int prev() {
		return -1;
	}

	@Override
	public int getPageNum() {
		return 10;
	}

	public String getPreMaxId() {
		return preMaxId;
	}

	public void setPreMaxId(String preMaxId) {
		this.preMaxId = preMaxId;
	}

	public String getPageType() {
		return PageType;
	}

	public void setPageType(String pageType) {
		PageType = pageType;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}
	@Override
	public boolean hasNext() {
		// Page 1 always reports a next page whatever the flag says; later pages depend on
		// setHasNext, and the flag defaults to false.
		if(currentPage == 1){
			return true;
		}
		return hasNext;
	}
}
