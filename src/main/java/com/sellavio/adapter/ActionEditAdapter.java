/*
 * Binds each ActionEditListInfo to a list row showing its group, its trigger zone with its start
 * action, and one line per DOZoneInfo with that zone's action and duration. The item's edit flag
 * chooses between a selection checkbox area and an on/off toggle. Its check flag picks the
 * checkbox drawable, and its enable flag sets the toggle. Row views are cached in a ViewHolder
 * kept as the view tag, and each bind attaches a new GxsListener whose click writes the toggle's
 * checked state into a field read through getstate.
 */
package com.sellavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sellavio.bean.ActionEditListInfo;
import com.sellavio.bean.DOZoneInfo;
import com.sellavio.easysee360.R;

import java.util.ArrayList;

public class ActionEditAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<ActionEditListInfo> list;
	private Context mContext;
	private int type = 0;
	private int myposition;
	/**
	 * Holds the checked state of whichever toggle was clicked last; all rows share this one value.
	 */
	private boolean btnstate;

	public ActionEditAdapter(Context context,
			ArrayList<ActionEditListInfo> ar, int ty) {
		inflater = LayoutInflater.from(context);
		list = ar;
		mContext = context;
		type = ty;
	}

	public int getposition() {
		return myposition;
	}

	public boolean getstate() {
		return btnstate;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id does not follow its item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// children are looked up once; a recycled row reuses the holder stored in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.action_edit_list_item,
					parent, false);
			holder = new ViewHolder();

			holder.RL_imag_show = (RelativeLayout) convertView
					.findViewById(R.id.RL_imag_show);
			holder.IMG_checkbox = (ImageView) convertView
					.findViewById(R.id.IMG_checkbox);
			holder.TV_if_info = (TextView) convertView
					.findViewById(R.id.TV_if_info);
			holder.TV_do_info = (TextView) convertView
					.findViewById(R.id.TV_do_info);
			holder.TV_group_info = (TextView) convertView
					.findViewById(R.id.TV_group_info);
			holder.btn_openState = (ToggleButton) convertView
					.findViewById(R.id.btn_openState);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ActionEditListInfo item = (ActionEditListInfo) list.get(position);

		holder.TV_group_info.setText(item.getgroup_name());
		holder.TV_if_info.setText(item.getIFZONENAME() + "-->"
				+ item.getSTART_ACT());
		// Each DO zone appends "name-->action", a tab, and its duration in parentheses, ending in
		// a newline, so a rule with two zones shows two lines. The branch on the fixed label
		// writes that label, which is the same text the other branch would take from getDELAY.
		String DO = "";
		for (int i = 0; i < item.getDOZONES().size(); i++) {
			if(((DOZoneInfo) item.getDOZONES().get(i)).getDELAY().equals("一直执行")){
				DO += ((DOZoneInfo) item.getDOZONES().get(i)).getDOZONENAME()
						+ "-->" + ((DOZoneInfo) item.getDOZONES().get(i)).getDOACTION()
					+ "\t"+"(持续时间"+"\t" + "一直执行)\n";
				
			}else{
				DO += ((DOZoneInfo) item.getDOZONES().get(i)).getDOZONENAME()
						+ "-->" + ((DOZoneInfo) item.getDOZONES().get(i)).getDOACTION()
					+ "\t"+"(持续时间"+"\t" + ((DOZoneInfo) item.getDOZONES().get(i)).getDELAY()+")"+"\n";
			}
		}
		holder.TV_do_info.setText(DO);

		// Both branches set both views because a recycled row keeps the visibility left by the
		// item it showed before.
		if (item.isIseditflag() == true) {
			holder.RL_imag_show.setVisibility(View.VISIBLE);
			holder.btn_openState.setVisibility(View.GONE);
		} else {
			holder.RL_imag_show.setVisibility(View.GONE);
			holder.btn_openState.setVisibility(View.VISIBLE);
		}
		if (item.isIscheckflag()) {
			holder.IMG_checkbox
					.setBackgroundResource(R.drawable.icon_chose01_pre);
		} else {
			holder.IMG_checkbox
					.setBackgroundResource(R.drawable.icon_chose01_nor);
		}
		
		
		if(item.isENABLE()){
			holder.btn_openState.setChecked(true);
		}else{
			holder.btn_openState.setChecked(false);
		}
		
		// A new listener replaces the one from the row's previous binding, so a click on a
		// recycled toggle belongs to the current position.
		GxsListener gxsListener = new GxsListener(mContext, position,
				holder.btn_openState);
		holder.btn_openState.setOnClickListener(gxsListener);
		
		return convertView;
	}

	private class ViewHolder {
		ToggleButton btn_openState;
		ImageView IMG_checkbox;
		TextView TV_if_info;
		TextView TV_do_info;
		TextView TV_group_info;
		RelativeLayout RL_imag_show;

	}

	class GxsListener implements View.OnClickListener {
		private int m_position;
		private Context gContext;
		private ToggleButton btn_openState;

		GxsListener(Context myContext, int position, ToggleButton btn_open) {
			m_position = position;
			btn_openState = btn_open;
			gContext = myContext;
		}

		@Override
		public void onClick(View v) {
			// The toggle has already flipped when onClick runs, so btnstate receives the new
			// state.
			if (btn_openState.isChecked() == true) {
				btnstate = true;
			} else {
				btnstate = false;
			}
		}
	}
}
