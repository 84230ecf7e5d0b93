package com.sellavio.adapter;

import java.util.ArrayList;

/**
 * One day of a record list (its date is the group name) with its records.
 */
public class GroupStatusEntity {
	private String groupName;
	/**
	 * May be null; StatusExpandAdapter counts a null list as no records.
	 */
	private ArrayList<ChildStatusEntity> childList;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public ArrayList<ChildStatusEntity> getChildList() {
		return childList;
	}

	public void setChildList(ArrayList<ChildStatusEntity> childList) {
		this.childList = childList;
	}
}
