/*
 * Event reporting a finished request, with an error flag and a message.
 */
package com.telneza.mvc.model.event;

/*
 * 请求完成事件
 */
public class RequestFinishEvent extends EventWithProducer {

    private boolean isError;
    private String msg;

    public RequestFinishEvent(boolean isError, String msg) {
        // This form leaves the producer null, so SimpleLoadModel sets it afterwards.
        this(isError, msg, null);
    }

    public RequestFinishEvent(boolean isError, String msg, Object producer) {
        this.isError = isError;
        this.msg = msg;

        setEventProducer(producer);
    }

    public boolean isError() {
        return isError;
    }

    public String getMsg() {
        return msg;
    }
}
