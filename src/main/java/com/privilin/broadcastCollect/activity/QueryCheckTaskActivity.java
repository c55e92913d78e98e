/*
 * Opens the writing-task query screen with type "1", set before super.onCreate so the parent
 * already has it.
 */
package com.privilin.broadcastCollect.activity;

import android.os.Bundle;

public class QueryCheckTaskActivity extends QueryWritingTaskActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setType("1");
		super.onCreate(savedInstanceState);
	}
}
