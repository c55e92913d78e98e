/*
 * Model that passes each request to its current state and posts a ModelStateChangeEvent through
 * EventBus each time the state changes.
 */
package com.telneza.mvc.model;

import com.telneza.mvc.Request;
import com.telneza.mvc.StateAble;
import com.telneza.mvc.model.event.ModelStateChangeEvent;
import com.telneza.utils.MyLog;

/*
 * mvc Model的具体实现如下
 * 状态设计为个别可处理特定请求的实现
 */
public abstract class ModelWithState extends AbsModel implements StateAble {

    /**
     * Volatile because worker threads swap states, as SimpleLoadState does, while other threads
     * read them.
     */
    private volatile ModelState state;

    @Override
    public ModelState getState() {
        return state;
    }

    @Override
    public boolean handleRequest(Request request) {
        // Read once into a local, so the null check and the call use the same state.
        ModelState state = this.state;
        if (state == null) {
            throw new RuntimeException(
                    ModelWithState.class.getName() + "must have "
                            + ModelState.class.getName());
        }
        boolean result = state.handleRequest(request);
        if (!result) {
            MyLog.log(5, getClass(), "request not handle ---" + request);
        }
        return result;
    }

    @Override
    // 切换状态并通知状态变更
    public synchronized void changeState(ModelState state) {
        // Assignment and post share the lock, so events are posted in the order the states were
        // set.
        this.state = state;

        ModelStateChangeEvent event = new ModelStateChangeEvent();
        event.setEventProducer(this);
        notifyModelEvent(event);
    }
}
