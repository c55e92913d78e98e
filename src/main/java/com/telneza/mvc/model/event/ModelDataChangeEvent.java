package com.telneza.mvc.model.event;

/*
 * mvc中涉及变更的event有请求状态和model数据状态变更，model通知变更，以下为model数据变更
 */
public class ModelDataChangeEvent extends EventWithProducer {

}
