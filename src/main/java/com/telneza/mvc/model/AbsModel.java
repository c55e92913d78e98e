package com.telneza.mvc.model;

import com.telneza.mvc.Request;

import de.greenrobot.event.EventBus;

/*
 * AbsModel作为请求和数据的唯一出口
 * 对于Model在请求中的变更，有可能让其变更的是Request，数据，或者是变更的状态（前两者多变为状态的变更）
 * 格式如下：
 * 
 * event(ctrl)+callback(model)
 * 
 * 对于Request或data的变更，需要通知viewCtrl（以及其他的中转），而viewCtrl就会对事件进行相应的处理 变更状态
 * （对状态的变更可能会开启异步的请求进程，并在进程中会涉及各种状态的变化）
 */
public abstract class AbsModel {

    /**
     * model数据获取方法
     *
     * @return
     */
    public abstract Object getData();

    /**
     * 请求被Model处理的方法
     * 注意对于当前不能处理的请求情况应返回false
     *
     * @param request
     * @return 处理了返回true；未正常完成也需要处理，请返回true；返回false代表未处理
     */
    public abstract boolean handleRequest(Request request);

    /**
     * Model通过EventBus通知Event事件
     *
     * @param event
     */
    protected final void notifyModelEvent(Object event) {
        // Posts to the default EventBus, so every registered subscriber receives the event and
        // must check its producer.
        EventBus.getDefault().post(event);
    }
}
