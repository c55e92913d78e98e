/*
 * Idle state of a PageModel: a first-page or next-page request switches the model to a new
 * PageRequestState, which starts the fetch, and any other request is left unhandled.
 */
package com.telneza.mvc.model.page;

import com.telneza.mvc.Request;
import com.telneza.mvc.model.ModelRequest;
import com.telneza.mvc.model.ModelState;

public class PageModelCommonState<T> extends ModelState {
	private PageModel<T> model;

	public PageModelCommonState(PageModel<T> model) {
		this.model = model;
	}

	@Override
	public boolean handleRequest(Request request) {
		if (ModelRequest.PAGE_REQUEST_FIRST.equals(request) || ModelRequest.PAGE_REQUEST_NEXT.equals(request)) {
			boolean isFirst = ModelRequest.PAGE_REQUEST_FIRST.equals(request);
			model.changeState(model.getPageRequestState(isFirst));
			return true;
		}
		return false;
	}

	@Override
	public int id() {
		return 1;
	}

}
