/*
 * Opens the writing-task query screen with type "4", set before super.onCreate so the parent
 * already has it.
 */
package com.privilin.broadcastCollect.activity;

import android.os.Bundle;

public class QueryAssginWriteActivity extends QueryWritingTaskActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setType("4");
		super.onCreate(savedInstanceState);
	}
}
