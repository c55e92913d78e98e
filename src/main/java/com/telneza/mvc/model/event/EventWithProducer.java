/*
 * Base event carrying the object that produced it, so a subscriber can ignore events from other
 * models; the producer is null unless set.
 */
package com.telneza.mvc.model.event;

/*
 * 在一个Ctrl中会注册一些事件监听，相应的就需要它来分辨是否为自己的通知来源
 * 虽然此事件只用于同一个ctrl中
 * producer表明事件的来源
 */
public abstract class EventWithProducer {

    private Object eventProducer;

    public Object getEventProducer() {
        return eventProducer;
    }

    public void setEventProducer(Object eventProducer) {
        this.eventProducer = eventProducer;
    }

    @Override
    public String toString() {
        return "event " + getClass().getSimpleName();
    }
}
