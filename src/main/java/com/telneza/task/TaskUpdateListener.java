package com.telneza.task;

import com.telneza.mvc.result.RequestResult;

/**
 * 网络请求更新接口
 * 
 */
public interface TaskUpdateListener<T> {
	/** 开始执行此操作
	 * <br/>
	 * task当前执行的线程
	 * */
	public void onTaskStart(RequestTask<T> task);
	
	/** 任务操作完成
	 * <br/>
	 * task当前执行的线程
	 * */
	public void onTaskFinish(RequestTask<T> task,RequestResult<T> result);

}
