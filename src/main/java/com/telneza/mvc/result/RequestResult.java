/*
 * Plain holder filled through setters; error starts false, and result and msg start null until
 * they are set.
 */
package com.telneza.mvc.result;

/**
 * 请求结果：数据，是否出错，及出错时的提示信息
 */
public class RequestResult<T> {
	private T result;
	private boolean error;
	private String msg;

	public T getResult() {
		return result;
	}

	public void setResult(T result) {
		this.result = result;
	}

	public boolean isError() {
		return error;
	}

	public void setError(boolean error) {
		this.error = error;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
