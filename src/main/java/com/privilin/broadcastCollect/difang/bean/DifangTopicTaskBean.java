/*
 * Extends TrialManuscript with one extra field, the current process node level, kept as a string
 * with a getter and setter.
 */
package com.privilin.broadcastCollect.difang.bean;

import com.privilin.broadcastCollect.entry.TrialManuscript;

public class DifangTopicTaskBean extends TrialManuscript {
	String currentProcessNodeLevel;

	public String getCurrentProcessNodeLevel() {
		return currentProcessNodeLevel;
	}

	public void setCurrentProcessNodeLevel(String currentProcessNodeLevel) {
		this.currentProcessNodeLevel = currentProcessNodeLevel;
	}
}
