/*
 * Feeds an ExpandableListView from groupList, which is read at call time, so changes to that list
 * show after a refresh. Group and child rows reuse convertView when one is offered and inflate
 * their layout otherwise.
 */
package com.sellavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.sellavio.common.BroadcastType;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;

import java.util.ArrayList;

/**
 * A record list by day: each group shows its date, each child its record line. A tap on a record
 * is broadcast as "group%child" (B_FINDRECORD_RESULT_REQ) to the screen that shows the list.
 */
public class StatusExpandAdapter extends BaseExpandableListAdapter {
	private LayoutInflater inflater;
	private ArrayList<GroupStatusEntity> groupList;

	public StatusExpandAdapter(Context context, ArrayList<GroupStatusEntity> groupList) {
		this.inflater = LayoutInflater.from(context);
		this.groupList = groupList;
	}

	@Override
	public int getGroupCount() {
		// A null list counts as no groups; getChildrenCount likewise treats a null child list as
		// empty.
		return groupList == null ? 0 : groupList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ArrayList<ChildStatusEntity> children = groupList.get(groupPosition).getChildList();
		return children == null ? 0 : children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groupList.get(groupPosition).getChildList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are the positions themselves, which is why hasStableIds returns false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.group_status_item, parent, false);
		}
		TextView groupName = (TextView) convertView.findViewById(R.id.group_name);
		// The day text comes from the group entity's name.
		groupName.setText(groupList.get(groupPosition).getGroupName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.child_status_item, parent, false);
		}
		ChildStatusEntity entity = groupList.get(groupPosition).getChildList().get(childPosition);
		TextView completeTime = (TextView) convertView.findViewById(R.id.two_complete_time);
		completeTime.setText(entity.getCompleteTime());
		// For group 2, child 0 the text is "2%0"; it is built on every bind, so a reused row
		// reports the record it now shows.
		final String position = groupPosition + "%" + childPosition;
		// A new listener replaces the old one each time a row is rebound, which keeps the tap in
		// step with the current positions.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GetuiApplication.sendbroadcast(BroadcastType.B_FINDRECORD_RESULT_REQ, BroadcastType.I_FINDRECORD_RESULT, position);
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
