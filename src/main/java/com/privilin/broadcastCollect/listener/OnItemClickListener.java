/*
 * Callback contract passing a clicked list item and its position.
 */
package com.privilin.broadcastCollect.listener;

public interface OnItemClickListener {
	void onListItemClick(Object item,int position);
}
