/*
 * Binds a list of RFlearninfo records to rows of the rf_learn_item layout, reusing each row's
 * views through a ViewHolder kept in the view tag. Each row shows the record's name, ID, type,
 * delay time and on/off toggle, plus an icon and a system label chosen by whether the record can
 * be deleted. Every bind attaches a new click listener that holds the row position. A click stores
 * the toggle's new state in the adapter-wide btnstate. When type is 0, it also broadcasts that
 * state with the row index.
 */
package com.sellavio.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sellavio.common.BroadcastType;
import com.sellavio.common.RFlearninfo;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;

import java.util.List;

public class RFlearnAdapter extends BaseAdapter{
	/**
	 * The caller's list is kept by reference, not copied, so getCount and getView always read its
	 * current contents.
	 */
	private List<RFlearninfo> rflist;
	private Context mContext;
	private int myposition;
	// 开关状态
	private boolean btnstate;
	private LayoutInflater inflater;
	private Dialog myDialog;
	// 为 0 时开关切换会发送广播
	private int type=0;

	public RFlearnAdapter(Context context, List<RFlearninfo> mlist,int type) {
		this.inflater = LayoutInflater.from(context);
		this.rflist = mlist;
		this.mContext = context;
		this.type=type;
	}

	public int getposition() {
		return myposition;
	}

	
	/**
	 * Returns the state left by the most recent click on any row's toggle; it is false until the
	 * first click.
	 */
	public boolean getstate() {
		return btnstate;
	}

	@Override
	
	public int getCount() {
		return rflist.size();
	}

	@Override
	
	public Object getItem(int position) {
		return rflist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when rows are inserted or removed.
		return position;
	}

	@Override
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated only when there is no recycled view to reuse. Its holder is stored in
		// the tag so later binds skip the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.rf_learn_item, parent, false);
			holder = new ViewHolder();

			holder.TV_RF_dev_name = (TextView) convertView.findViewById(R.id.TV_ZoneType);
			holder.TV_RF_dev_ID = (TextView) convertView.findViewById(R.id.TV_Zone_ID);
			holder.TV_RF_dev_system = (TextView) convertView
					.findViewById(R.id.TV_RF_dev_system);
			holder.TV_RF_dev_type = (TextView) convertView
					.findViewById(R.id.TV_ZoneAlarmType);
			holder.TV_RF_dev_takepicdelaytime = (TextView) convertView
					.findViewById(R.id.TV_ZoneDelaytime);

			holder.img_show = (ImageView) convertView
					.findViewById(R.id.img_show);
			holder.btn_openState = (ToggleButton) convertView
					.findViewById(R.id.btn_openState);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		RFlearninfo info = (RFlearninfo) rflist.get(position);
		holder.TV_RF_dev_name.setText(info.getRF_dev_name());
		holder.TV_RF_dev_ID.setText(info.getTV_RF_dev_ID());
		if(info.getTV_RF_dev_type()!=null){
			holder.TV_RF_dev_type.setText(info.getTV_RF_dev_type());
		}
		else {
			// A null type still overwrites the text, so a recycled row never shows the previous
			// record's type.
			holder.TV_RF_dev_type.setText("unknow");
		}
		
		holder.TV_RF_dev_takepicdelaytime.setText(info.getTV_RF_dev_takepicdelaytime());
		// The null check comes before equals. Any value other than exactly "ON", such as "on" or
		// null, leaves the toggle unchecked.
		if(info.getBtn_openState()!=null&&info.getBtn_openState().equals("ON"))
		{
			holder.btn_openState.setChecked(true);
		}
		else {
			holder.btn_openState.setChecked(false);
		}
		
		
		// INVISIBLE hides the system label but keeps its space, so the row layout does not shift
		// between deletable and system rows.
		if(info.isCandelete()==true)
		{
			holder.TV_RF_dev_system.setVisibility(View.INVISIBLE);
			holder.img_show.setBackgroundResource(R.drawable.icon_normal_camera);
		}
		else {
			holder.TV_RF_dev_system.setVisibility(View.VISIBLE);
			holder.img_show.setBackgroundResource(R.drawable.icon_system_camera);
		}
		// A fresh listener is set on every bind, so a recycled toggle reports its current row
		// rather than the row it was first created for.
		GxsListener listener = new GxsListener(mContext, position,
				 holder.btn_openState);
		holder.btn_openState.setOnClickListener(listener);
		return convertView;
	}

	private class ViewHolder {
		TextView TV_RF_dev_name;
		TextView TV_RF_dev_ID;
		TextView TV_RF_dev_system;
		TextView TV_RF_dev_type;
		TextView TV_RF_dev_takepicdelaytime;
		
		ToggleButton btn_openState;
		ImageView img_show;
	}

	class GxsListener implements View.OnClickListener {
		private ToggleButton btn_openState;
		private Context gContext;
		private int m_position;

		GxsListener(Context myContext, int position,
				ToggleButton btn) {
			m_position=position;
			this.btn_openState = btn;
			this.gContext=myContext;
		}

		@Override
		public void onClick(View v) {

			// ToggleButton flips its checked state before calling the click listener, so isChecked
			// already gives the new state.
			if (btn_openState.isChecked()) {
				btnstate = true;
				if(type==0){
					// The payload is the state, "%", then the row index; for example, turning on
					// row 3 sends "ON%3".
					GetuiApplication.sendbroadcast(BroadcastType.B_GET_RF_Learn_SET_REQ,
							BroadcastType.I_Get_RF_Learn_SET, "ON%"+m_position);
				}
				
			} else {
				btnstate = false;
				if(type==0){
					GetuiApplication.sendbroadcast(BroadcastType.B_GET_RF_Learn_SET_REQ,
							BroadcastType.I_Get_RF_Learn_SET, "OFF%"+m_position);
				}
				
			}
		}

	}
}
