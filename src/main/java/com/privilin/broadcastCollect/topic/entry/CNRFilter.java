/*
 * Holds one news-type filter value, empty by default, and returns just that value as its string
 * form.
 */
package com.privilin.broadcastCollect.topic.entry;

import java.io.Serializable;

/**
 * 央广筛选字段
 *
 */
public class CNRFilter implements Serializable{
	private String cnrNewsType= "";

	public String getCnrNewsType() {
		return cnrNewsType;
	}

	public void setCnrNewsType(String cnrNewsType) {
		this.cnrNewsType = cnrNewsType;
	}

	@Override
	public String toString() {
		return cnrNewsType;
	}

}
