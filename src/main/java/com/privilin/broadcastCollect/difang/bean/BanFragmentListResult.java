/*
 * Holds one result of topics: the list, a totalNum count and an Error, with plain getters and
 * setters. It is Serializable, so it can be put into an Intent or Bundle.
 */
package com.privilin.broadcastCollect.difang.bean;

import com.privilin.broadcastCollect.entry.Error;

import java.io.Serializable;
import java.util.List;

public class BanFragmentListResult implements Serializable {

	List<DifangTopicBean> result;
	int totalNum;
	Error error;

	public List<DifangTopicBean> getResult() {
		return result;
	}

	public void setResult(List<DifangTopicBean> result) {
		this.result = result;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public Error getError() {
		return error;
	}

	public void setError(Error error) {
		this.error = error;
	}
}
