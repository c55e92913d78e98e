package com.telneza.task;

import android.os.Looper;

import com.telneza.app.RApplication;
import com.telneza.mvc.result.RequestResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络请求线程<br/>
 * 注意：<br/>
 * 此线程无法中断。线程队列，无法实现。<br/>
 * <h1>请根据自己的情况，选择是否使用多线程</h1>
 * @param <T>
 *            返回值类型
 */
public abstract class RequestTask<T> implements Runnable {
	private final List<TaskUpdateListener<T>> list;

	public RequestTask() {
		list = new ArrayList<TaskUpdateListener<T>>();
	}

	/**
	 * 添加监听器
	 * 
	 * @param listener
	 */
	public void addListener(TaskUpdateListener<T> listener) {
		if (listener == null)
			return;
		// Listener changes lock the same list that the notify loops lock, so iteration does not
		// see concurrent edits.
		synchronized (list) {
			list.add(listener);
		}
	}

	/** 执行线程 */
	public void defaultExecute() {
		RApplication.app.getExecutorService().execute(this);
	}

	/**
	 * 移除监听器
	 * 
	 * @param listener
	 */
	public void removeListener(TaskUpdateListener<T> listener) {
		if (listener == null)
			return;
		synchronized (list) {
			list.remove(listener);
		}
	}

	@Override
	public void run() {
		onStart();
		RequestResult<T> result = doingBackground();
		onTaskFinish(result);
	}

	/**
	 * 线程开始方法<br/>
	 * 注意：<br/>
	 * 监听器在主UI线程中回调<br/>
	 * 提示：<br/>
	 * 1.可以重新画UI状态<br/>
	 * 2.可以更新数据模型<br/>
	 * 
	 */
	protected void onStart() {
		synchronized (list) {
			// When already on the main thread the listeners are called directly, and otherwise the
			// call is posted to the UI handler.
			if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
				for (TaskUpdateListener<T> listener : list) {
					listener.onTaskStart(this);
				}
			} else {
				// The posted runnable takes the lock again when it runs, because the lock is
				// released once it has been posted.
				RApplication.app.getUiHandler().post(new Runnable() {

					@Override
					public void run() {
						synchronized (list) {
							for (TaskUpdateListener<T> listener : list) {
								listener.onTaskStart(RequestTask.this);
							}
						}

					}
				});
			}
		}
	}

	/**
	 * 线程进行时执行方法<br/>
	 * 注意：<br/>
	 * 不在主UI线程中执行。<br/>
	 * 提示：<br/>
	 * 1.此方法，<b>请不要调用View的任何方法</b><br/>
	 * <p>
	 * 2.此方法执行完成后自动调用{@link #onTaskFinish(RequestResult)}方法
	 * 
	 * @return
	 */
	protected abstract RequestResult<T> doingBackground();

	/**
	 * 线程结果<br/>
	 * 注意：<br/>
	 * 监听器在主UI线程中回调<br/>
	 * <p>
	 * 提示：<br/>
	 * 1.可以重新画UI状态<br/>
	 * 2.可以更新数据模型<br/>
	 * <p>
	 * result的数据的含义，请看{@link RequestResult}
	 * 
	 * @param result
	 */
	protected void onTaskFinish(final RequestResult<T> result) {
		synchronized (list) {
			if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
				for (TaskUpdateListener<T> listener : list) {
					listener.onTaskFinish(this, result);
				}
			} else {
				// The result is captured as final so the posted runnable can deliver it after this
				// method returns.
				RApplication.app.getUiHandler().post(new Runnable() {

					@Override
					public void run() {
						synchronized (list) {
							for (TaskUpdateListener<T> listener : list) {
								listener.onTaskFinish(RequestTask.this, result);
							}
						}

					}
				});
			}

		}
	}

}
