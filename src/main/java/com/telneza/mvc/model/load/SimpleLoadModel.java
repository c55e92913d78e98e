/*
 * Model that loads one value of type T. The constructor prepares parameters and enters either a
 * load state or the common state. The load state's worker passes its result to doLoadResult, then
 * returns the model to the common state.
 */
package com.telneza.mvc.model.load;

import com.telneza.mvc.Request;
import com.telneza.mvc.model.ModelWithState;
import com.telneza.mvc.model.event.RequestFinishEvent;
import com.telneza.mvc.result.RequestResult;

public abstract class SimpleLoadModel<T> extends ModelWithState {
    private T data;

    // 子类可以通过参数影响model，例如限制分页大小、增加分页参数Map...
    public SimpleLoadModel(Object... params) {
        //必须先处理参数
        prepareParams(params);

        //再进行加载
        if(autoLoad()){
            // Loading starts inside the constructor with a null request. Like prepareParams, this
            // runs before the subclass's field initializers, so those fields are not set yet.
            changeState(getLoadState(null));
        }else{
            changeState(getCommonState());
        }
    }

    /**
     * 处理参数方法，在构造时、加载之前被调用
     * 可以在子类重写该方法以接受Model参数
     * @param params
     */
    protected abstract void prepareParams(Object...params);

    /**
     * 让子类返回加载使用的State
     */
    protected abstract SimpleLoadState<T> getLoadState(Request request);

    protected abstract SimpleLoadCommonState<T> getCommonState();

    /**
     * 由子类返回RequestResult拿到数据集合
     */
    protected void doLoadResult(RequestResult<T> result) {
        // A null result is ignored: no event is posted and the old data stays. Otherwise data is
        // replaced even on error, and this runs on the worker thread.
        if (result != null) {
            data = result.getResult();
            RequestFinishEvent event = new RequestFinishEvent(
                    result.isError(), result.getMsg());
            event.setEventProducer(this);

            notifyModelEvent(event);
        }
    }

    @Override
    public T getData() {
        return data;
    }

    public void setData(T data){
        this.data = data;
    }

    /**
     * 子类可重写是否需要在构造时自动加载
     */
    protected boolean autoLoad(){return true;}
}
