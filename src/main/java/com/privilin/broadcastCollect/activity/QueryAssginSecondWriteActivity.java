/*
 * Opens the writing-task query screen with type "5", set before super.onCreate so the parent
 * already has it.
 */
package com.privilin.broadcastCollect.activity;

import android.os.Bundle;

public class QueryAssginSecondWriteActivity extends QueryWritingTaskActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setType("5");
		super.onCreate(savedInstanceState);
	}
}
