/*
 * Event meaning a model's state changed; STATE_CHANGE is one shared instance with no producer set.
 */
package com.telneza.mvc.model.event;

/*
 * Model状态变更事件，不需要关注具体状态，它意味着状态变更，也有可能是返回初始状态
 * 由于线程同步等原因，可能会出现多个事件，让ViewCtrl以正确方式使用（例如防抖）
 */
public class ModelStateChangeEvent extends EventWithProducer {

    public static final ModelStateChangeEvent STATE_CHANGE = new ModelStateChangeEvent();

}
