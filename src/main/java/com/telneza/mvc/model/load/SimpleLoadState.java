/*
 * Loading state that starts work when it is built: a task on the application's executor runs
 * doRequest and passes the result to the model. It then holds the state for at least 600 ms and
 * switches the model back to its common state.
 */
package com.telneza.mvc.model.load;

import com.telneza.app.RApplication;
import com.telneza.mvc.Request;
import com.telneza.mvc.model.ModelState;
import com.telneza.mvc.result.RequestResult;

public abstract class SimpleLoadState<T> extends ModelState {
    private SimpleLoadModel<T> loadModel;

    /**
     * The task can start before a subclass constructor finishes, so doRequest should not depend on
     * fields set there.
     */
    public SimpleLoadState(final SimpleLoadModel<T> model, final Request request) {
        loadModel = model;

        // Needs RApplication.onCreate to have run; otherwise app is null.
        RApplication application = RApplication.app;
        application.getExecutorService().execute(new Runnable() {

            @Override
            public void run() {
                long beforeDo = System.currentTimeMillis();
                // Exceptions are printed and swallowed, so the model still returns to the common
                // state.
                try {
                    //无论返回错误与否，均不抛异常；
                    RequestResult<T> result = doRequest(request);

                    loadModel.doLoadResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 加载状态至少保持600毫秒
                long endDo = System.currentTimeMillis();
                long duration = endDo - beforeDo;
                // Example: a request taking 150 ms sleeps 450 ms more, and one taking 800 ms does
                // not sleep.
                if (duration < 600) {
                    try {
                        Thread.sleep(600 - duration);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                SimpleLoadState.this.loadModel.changeState(SimpleLoadState.this.loadModel.getCommonState());
            }
        });
    }

    public SimpleLoadModel<T> getLoadModel() {
        return loadModel;
    }

    @Override
    public int id() {
        return S_REQUEST;
    }

    /**
     * Reports every request as handled, so requests that arrive while loading are dropped
     * silently.
     */
    @Override
    public boolean handleRequest(Request request) {
        //请求状态下拒绝接受新的请求
        return true;
    }

    /**
     * 执行请求，在后台线程中被调用
     */
    protected abstract RequestResult<T> doRequest(Request request);
}
