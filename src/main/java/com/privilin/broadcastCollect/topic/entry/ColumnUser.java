package com.privilin.broadcastCollect.topic.entry;

/**
 * A person picked for a column when a topic is handed out (the GData.selecteUser map). The map is
 * only created and cleared; no caller reads a member of its entries yet.
 */
public class ColumnUser {
}
