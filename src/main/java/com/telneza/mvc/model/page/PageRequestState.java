/*
 * Fetching state that runs doRequest once on the shared executor as soon as it is constructed. It
 * passes the outcome to the model, including any thrown exception as an error, and then puts the
 * model back into its common state.
 */
package com.telneza.mvc.model.page;

import com.telneza.app.RApplication;
import com.telneza.mvc.Request;
import com.telneza.mvc.model.ModelState;
import com.telneza.mvc.result.PageDataResult;

public abstract class PageRequestState<T> extends ModelState {
	private final PageModel<T> model;

	public PageRequestState(final PageModel<T> model, final boolean isFirstPage, final Object... params) {
		this.model = model;
		RApplication.app.getExecutorService().execute(new Runnable() {
			@Override
			public void run() {
				long startTime = System.currentTimeMillis();
				// A next page with no further data skips the fetch, but it still waits and returns
				// to the common state.
				if (isFirstPage || PageRequestState.this.model.getNextPagination().hasNext()) {

					try {
						PageDataResult<T> result = doRequest(isFirstPage, params);

						if (result.isError()) {
							model.doRequestError(result.getMsg());
						} else {
							model.doPageRequestSuccess(isFirstPage, result.getResult(), result.getPagination(),
									result.getOtherData());
						}
					} catch (Exception e) {
						e.printStackTrace();
						model.doRequestError(e.toString());
					}
				}

				long useTime = System.currentTimeMillis() - startTime;
				// Pads the whole step to at least 600 ms; for example, a 150 ms fetch then sleeps
				// 450 ms.
				if (useTime < 600) {
					try {
						Thread.sleep(600 - useTime);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				model.changeState(model.getPageModelCommonState());
			}
		});

	}

	protected PageModel<T> getModel() {
		return model;
	}

	protected abstract PageDataResult<T> doRequest(boolean isFirstPage, Object... params);

	@Override
	public boolean handleRequest(Request request) {
		// Claims every request, so no second fetch starts while this one runs.
		return true;
	}

	@Override
	public int id() {
		return 2;
	}

}
