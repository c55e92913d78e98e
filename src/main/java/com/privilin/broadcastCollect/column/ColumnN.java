/*
 * Models a tree of columns in which each node holds an id, a name, optional ColumnInfo and child
 * nodes, and flattens that tree by type into a list of Column entries.
 */
package com.privilin.broadcastCollect.column;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class ColumnN implements Serializable {

	String id;
	String name;
	ColumnInfo info;
	List<ColumnN> children;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ColumnInfo getInfo() {
		return info;
	}

	public void setInfo(ColumnInfo info) {
		this.info = info;
	}

	public List<ColumnN> getChildren() {
		return children;
	}

	public void setChildren(List<ColumnN> childs) {
		this.children = childs;
	}

	/**
	 * Walks the tree depth first, adding a node before its children and the children in list
	 * order. A node matches when its info type string equals type as text, so type 3 matches "3".
	 * A null node gives an empty list, and each level builds a new LinkedList that its caller
	 * merges with addAll.
	 */
	public static final List<Column> getColunmListByType(ColumnN node, int type) {
		List<Column> res = new LinkedList<Column>();

		if (node == null)
			return res;

		if (node.getInfo() != null && node.getInfo().getType().equals(type + "")) {
			res.add(new Column(node.getId(), node.getName()));
		}

		if (node.children != null && node.children.size() > 0) {
			for (ColumnN col : node.children) {
				res.addAll(getColunmListByType(col, type));
			}
		}

		return res;
	}

}
