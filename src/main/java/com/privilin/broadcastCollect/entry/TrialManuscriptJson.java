/*
 * Extends Result with a TrialManuscriptList payload exposed through getData and setData.
 */
package com.privilin.broadcastCollect.entry;

public class TrialManuscriptJson extends Result {

	TrialManuscriptList data;


	public TrialManuscriptList getData() {
		return data;
	}

	public void setData(TrialManuscriptList data) {
		this.data = data;
	}

}
