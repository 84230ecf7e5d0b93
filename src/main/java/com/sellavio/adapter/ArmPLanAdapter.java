/*
 * Binds PlanItem rows (start time, end time, type, cycle and an on/off toggle) into a list. The
 * type passed to the constructor picks which request a toggle click broadcasts. Each bind attaches
 * a new GxsListener that remembers that row's position, so a click sends the row's new state and
 * its index to the rest of the app. Row views are recycled through a ViewHolder kept in the view
 * tag.
 */
package com.sellavio.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sellavio.bean.PlanItem;
import com.sellavio.common.BroadcastType;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;

import java.util.List;

public class ArmPLanAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private int myposition;
	private List<PlanItem> plans;
	private Context mContext;
	private Dialog myDialog;
	/**
	 * 0 selects the arming-time request and 1 the record-time request; any other value makes
	 * toggle clicks send nothing.
	 */
	private int type;

	public int getposition() {
		return myposition;
	}

	public ArmPLanAdapter(Context context, List<PlanItem> plans, int type) {
		inflater = LayoutInflater.from(context);
		this.plans = plans;
		mContext = context;
		this.type = type;
	}

	@Override
	public int getCount() {
		return plans.size();
	}

	@Override
	public Object getItem(int position) {
		return plans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		TextView TV_starttime;
		TextView TV_endtime;
		TextView TV_ArmingType;
		TextView TV_Arming_cycle;
		ToggleButton btn_openState;
	}

	/**
	 * Standard recycling: a layout is inflated and its children looked up only when no convertView
	 * is given, otherwise the holder is read back from the tag.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.arming_plan_item, parent,
					false);
			holder = new ViewHolder();
			holder.TV_starttime = (TextView) convertView
					.findViewById(R.id.TV_starttime);
			holder.TV_endtime = (TextView) convertView
					.findViewById(R.id.TV_endtime);
			holder.TV_ArmingType = (TextView) convertView
					.findViewById(R.id.TV_ArmingType);
			holder.TV_Arming_cycle = (TextView) convertView
					.findViewById(R.id.TV_Arming_cycle);
			holder.btn_openState = (ToggleButton) convertView
					.findViewById(R.id.btn_openState);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PlanItem item = plans.get(position);
		holder.TV_starttime.setText(item.getStart_Time());
		holder.TV_endtime.setText(item.getEnd_Time());
		holder.TV_ArmingType.setText(item.getArming_Type());
		holder.TV_Arming_cycle.setText(item.getArming_Cycle());
		// Only the exact string "ON" checks the toggle; "OFF", "on" or any other text leaves it
		// unchecked. getBtn_openState() must not return null. Both branches set the state because
		// a recycled toggle may hold an earlier row's state.
		if (item.getBtn_openState().equals("ON")) {
			holder.btn_openState.setChecked(true);
		} else {
			holder.btn_openState.setChecked(false);
		}
		// A new listener is attached on every bind so that a recycled toggle reports the position
		// it now shows, not the one it was created for.
		GxsListener gxsListener = new GxsListener(mContext, position,
				holder.btn_openState);
		holder.btn_openState.setOnClickListener(gxsListener);
		return convertView;
	}

	/**
	 * Carries the position and toggle of one bind into the click. The type it reads is the
	 * adapter's field.
	 */
	class GxsListener implements View.OnClickListener {
		private ToggleButton btn_openState;
		private int m_position;
		private Context gContext;

		GxsListener(Context myContext, int position, ToggleButton btn) {
			this.m_position = position;
			this.btn_openState = btn;
			this.gContext = myContext;
		}

		@Override
		public void onClick(View v) {
			// A ToggleButton flips its checked state before calling its click listener, so
			// isChecked() here is the state the user just chose. For example, turning row 2 on
			// with type 0 sends "ON%2" with the arming-time request.
			if (btn_openState.isChecked()) {
				if (type == 0) {
					GetuiApplication.sendbroadcast(
							BroadcastType.B_GETAUTO_Arming_Time_REQ,
							BroadcastType.I_GetAUTO_Arming_Time, "ON" + "%"
									+ m_position);
				} else if (type == 1) {
					GetuiApplication.sendbroadcast(
							BroadcastType.B_GETAUTO_Record_Time_REQ,
							BroadcastType.I_GetAUTO_Record_Time, "ON" + "%"
									+ m_position);
				}
			} else {
				// Unchecked case: the same requests carry "OFF%<position>", e.g. "OFF%0" for the
				// first row.
				if (type == 0) {
					GetuiApplication.sendbroadcast(
							BroadcastType.B_GETAUTO_Arming_Time_REQ,
							BroadcastType.I_GetAUTO_Arming_Time, "OFF" + "%"
									+ m_position);
				} else if (type == 1) {
					GetuiApplication.sendbroadcast(
							BroadcastType.B_GETAUTO_Record_Time_REQ,
							BroadcastType.I_GetAUTO_Record_Time, "OFF" + "%"
									+ m_position);
				}
			}
		}
	}
}
