/*
 * Shows one row per ElectricDeviceState record: the record time, temperature and left-current
 * readings, per-phase current and temperature readings, and a selection checkbox in edit mode.
 * getView binds the readings through a ViewHolder cached in the row tag. It then passes the
 * record's electric signal to setviewshow, which colours each reading and shows or hides the leak
 * and switch alarm areas. setviewshow sets every reading's colour on each call, so a recycled row
 * keeps no colours from its previous record. A toggle listener stores its checked state in a field
 * that getstate() returns.
 */
package com.sellavio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sellavio.common.ElectricDeviceState;
import com.sellavio.easysee360.R;
import com.sellavio.util.GxsUtil;

import java.util.ArrayList;

public class ElcGsm_DataAdapter extends BaseAdapter {
	private ArrayList<ElectricDeviceState> list;
	/**
	 * Last checked state copied from a toggle by GxsListener; getstate() returns it.
	 */
	private boolean btnstate;
	private int myposition;
	private LayoutInflater inflater;
	private Context mContext;
	private int type;
	/**
	 * Colour strings in #RRGGBB form for Color.parseColor; setviewshow uses RED2 for alarms,
	 * YELLOW for warnings and BLUE for normal readings.
	 */
	private final String RED="#FF0033";
	private final String RED2="#E25065";
	private final String YELLOW="#FF6600";
	private final String BLUE="#36C7E4";
	private final String WHITE="#FFFFFF";

	public ElcGsm_DataAdapter(Context context, ArrayList<ElectricDeviceState> messageList,int type) {
		inflater = LayoutInflater.from(context);
		list = messageList;
		mContext = context;
		this.type = type;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		
		if (convertView == null) {
			// Inflating against parent with attachToRoot false takes the layout parameters from
			// the parent without adding the row to it, because the ListView adds the row itself.
			convertView = inflater.inflate(R.layout.elcgsm_list_item, parent,false);
			
			holder = new ViewHolder();
			holder.RL_imag_show=(RelativeLayout)convertView.findViewById(R.id.RL_imag_show);
			holder.IMG_checkbox=(ImageView)convertView.findViewById(R.id.IMG_checkbox);
			holder.TV_REC_TIME=(TextView)convertView.findViewById(R.id.TV_REC_TIME);
			
			holder.TV_temperature_VALUE=(TextView)convertView.findViewById(R.id.TV_temperature_VALUE);
			holder.TV_leftCurrent_VALUE=(TextView)convertView.findViewById(R.id.TV_leftCurrent_VALUE);
			holder.TV_A_I_VALUE=(TextView)convertView.findViewById(R.id.TV_A_I_VALUE);
			holder.TV_A_C_VALUE=(TextView)convertView.findViewById(R.id.TV_A_C_VALUE);
			holder.TV_B_I_VALUE=(TextView)convertView.findViewById(R.id.TV_B_I_VALUE);
			holder.TV_B_C_VALUE=(TextView)convertView.findViewById(R.id.TV_B_C_VALUE);
			holder.TV_C_I_VALUE=(TextView)convertView.findViewById(R.id.TV_C_I_VALUE);
			holder.TV_C_C_VALUE=(TextView)convertView.findViewById(R.id.TV_C_C_VALUE);
			holder.tv_three_phase=(TextView)convertView.findViewById(R.id.tv_three_phase);
			holder.img_three_phase=(ImageView)convertView.findViewById(R.id.img_three_phase);
			holder.img_Switch1=(ImageView)convertView.findViewById(R.id.img_Switch1);
			holder.tv_Switch1=(TextView)convertView.findViewById(R.id.tv_Switch1);
			holder.img_Switch2=(ImageView)convertView.findViewById(R.id.img_Switch2);
			holder.tv_Switch2=(TextView)convertView.findViewById(R.id.tv_Switch2);
			holder.LL_three_phase=(LinearLayout)convertView.findViewById(R.id.LL_three_phase);
			holder.LL_Switch=(LinearLayout)convertView.findViewById(R.id.LL_Switch);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		ElectricDeviceState item = list.get(position);

		holder.TV_REC_TIME.setText(item.getRecTime());
		// Each reading is divided by 10.0f before display, so a stored 253 shows as "25.3℃" and a
		// stored 5 shows as "0.5℃".
		holder.TV_temperature_VALUE.setText(item.getTemperature()/10.0f+"℃");
		holder.TV_leftCurrent_VALUE.setText(item.getLeftCurrent()/10.0f+"mA");
		holder.TV_A_I_VALUE.setText(item.getAPhaseCurrent()/10.0f+"A");
		holder.TV_A_C_VALUE.setText(item.getAPhaseTemperature()/10.0f+"℃");
		holder.TV_B_I_VALUE.setText(item.getBPhaseCurrent()/10.0f+"A");
		holder.TV_B_C_VALUE.setText(item.getBPhaseTemperature()/10.0f+"℃");
		holder.TV_C_I_VALUE.setText(item.getCPhaseCurrent()/10.0f+"A");
		holder.TV_C_C_VALUE.setText(item.getCPhaseTemperature()/10.0f+"℃");
		
		// Outside edit mode the checkbox area is GONE, so it also gives up its layout space.
		if (item.getisedit()) {//显示选项框
			holder.RL_imag_show.setVisibility(View.VISIBLE);
		} else {
			holder.RL_imag_show.setVisibility(View.GONE);//隐藏
		}
        // The checkbox icon is set on every bind, selected or not, so a recycled row does not keep
        // another record's tick.
        if(item.getischeck()){ //选中
        	holder.IMG_checkbox.setBackgroundResource(R.drawable.icon_chose01_pre);
        }else{ //未选中
        	holder.IMG_checkbox.setBackgroundResource(R.drawable.icon_chose01_nor);
		}
        
       //告警显示
        setviewshow(item.getElectricSignal(),holder.TV_A_I_VALUE,holder.TV_A_C_VALUE,holder.TV_B_C_VALUE,holder.TV_C_C_VALUE,
        		holder.TV_temperature_VALUE,holder.TV_B_I_VALUE,holder.TV_C_I_VALUE,holder.TV_leftCurrent_VALUE,holder.LL_three_phase,
        		holder.img_three_phase,holder.tv_three_phase,holder.LL_Switch,holder.img_Switch1,holder.tv_Switch1,holder.img_Switch2,holder.tv_Switch2);
		return convertView;
	}
	/**
	 * 根据告警信号值控制UI界面显示颜色
	 * @param 		alarmtype 告警的信号值（ElectricSignal）值
	 * @param 		TV_A_I_VALUE 
	 * @param 		TV_A_C_VALUE 
	 * @param 		TV_B_C_VALUE
	 * @param 		TV_C_C_VALUE
	 * @param 		TV_temperature_VALUE
	 * @param 		TV_B_I_VALUE
	 * @param 		TV_C_I_VALUE
	 * @param 		TV_leftCurrent_VALUE
	 * @param 		LL_three_phase
	 * @param 		img_three_phase
	 * @param 		tv_three_phase
	 * @param 		LL_Switch
	 * @param 		img_Switch1
	 * @param 		tv_Switch1
	 * @param 		img_Switch2
	 * @param 		tv_Switch2
     * @return void
	 */
	private void setviewshow(int alarmtype, TextView TV_A_I_VALUE,
			TextView TV_A_C_VALUE, TextView TV_B_C_VALUE,
			TextView TV_C_C_VALUE, TextView TV_temperature_VALUE, TextView TV_B_I_VALUE, TextView TV_C_I_VALUE,
			TextView TV_leftCurrent_VALUE, View LL_three_phase,
			View img_three_phase, TextView tv_three_phase, View LL_Switch,
			View img_Switch1, TextView tv_Switch1, View img_Switch2,
			TextView tv_Switch2) {
		// These flags record which readings the alarm pass turned red, so the warning pass further
		// down does not reset them to blue.
		boolean a_c_flag = false;
		boolean b_c_flag = false;
		boolean c_c_flag = false;
		boolean a_i_flag = false;
		boolean b_i_flag = false;
		boolean c_i_flag = false;
		boolean T_flag = false;
		boolean LEFT_I_flag = false;
		
		// The signal goes to GxsUtil.checklockBYTEstate as its decimal text, together with the
		// index of the bit to test. Indexes 0 to 10 are alarms and 16 to 24 are warnings, as the
		// bit map in the comments lays out.
		String valueString = ""+alarmtype;
		//00000000 00000000 00000000 00000000--》告警
		//0 A相温度告警(红色) 0x0001
		if (GxsUtil.checklockBYTEstate(0, valueString)) {
			// Each alarm check sets its reading's colour in both branches, so no red survives on a
			// recycled row from an earlier record.
			a_c_flag = true;
			TV_A_C_VALUE.setTextColor(Color.parseColor(RED2));
		} else {
			//A相温度值显示 
			TV_A_C_VALUE.setTextColor(Color.parseColor(BLUE));
		}
		//1 B相温度告警(红色) 0x0002
		if (GxsUtil.checklockBYTEstate(1, valueString)) {
			b_c_flag = true;
			TV_B_C_VALUE.setTextColor(Color.parseColor(RED2));
		}else {
			TV_B_C_VALUE.setTextColor(Color.parseColor(BLUE));
		}
		//2 C相温度告警(红色) 0x0004
		if (GxsUtil.checklockBYTEstate(2, valueString)) {
			c_c_flag = true;
			TV_C_C_VALUE.setTextColor(Color.parseColor(RED2));
		}else {
			TV_C_C_VALUE.setTextColor(Color.parseColor(BLUE));
		}
		//3 温度告警(红色) 0x0008
		if (GxsUtil.checklockBYTEstate(3, valueString)) {
			T_flag = true;
			TV_temperature_VALUE.setTextColor(Color.parseColor(RED2));
		}else {
			TV_temperature_VALUE.setTextColor(Color.parseColor(BLUE));
		}
		//4 A相电流告警(红色) 0x0010
		if (GxsUtil.checklockBYTEstate(4, valueString)) {
			a_i_flag = true;
			TV_A_I_VALUE.setTextColor(Color.parseColor(RED2));
		}else {
			//A相电流值显示
			TV_A_I_VALUE.setTextColor(Color.parseColor(BLUE));
		}
		//5 B相电流告警(红色) 0x0020
		if (GxsUtil.checklockBYTEstate(5, valueString)) {
			b_i_flag = true;
			TV_B_I_VALUE.setTextColor(Color.parseColor(RED2));
		}else {
			TV_B_I_VALUE.setTextColor(Color.parseColor(BLUE));
		}
		//6 C相电流告警(红色) 0x0040
		if (GxsUtil.checklockBYTEstate(6, valueString)) {
			c_i_flag = true;
			TV_C_I_VALUE.setTextColor(Color.parseColor(RED2));
		}else {
			TV_C_I_VALUE.setTextColor(Color.parseColor(BLUE));
		}
		//7 剩余电流告警(红色) 0x0080
		if (GxsUtil.checklockBYTEstate(7, valueString)) {
			LEFT_I_flag = true;
			TV_leftCurrent_VALUE.setTextColor(Color.parseColor(RED2));
		}else {
			TV_leftCurrent_VALUE.setTextColor(Color.parseColor(BLUE));
		}
		//8 漏电告警 (第1行显示的第三个“漏电告警”) (红色) 0x0100
		if (GxsUtil.checklockBYTEstate(8, valueString)) {
			// An alarm shows the leak area with the alarm_warn icon and red text. When the bit is
			// clear the area is hidden here, though a warning at index 24 can show it again below.
			LL_three_phase.setVisibility(View.VISIBLE);
			img_three_phase.setBackgroundResource(R.drawable.alarm_warn);
			tv_three_phase.setTextColor(Color.parseColor(RED2));
		}else {
			LL_three_phase.setVisibility(View.GONE);
		}
		//9 开关1告警  （第2行显示的第一个“开关1告警”) （红色） 0x0200
		if (GxsUtil.checklockBYTEstate(9, valueString)) {
			// The two switch alarms share LL_Switch. If only index 9 is set, switch 1 shows and
			// the index-10 block hides only switch 2's icon and text. If only 10 is set, the
			// reverse happens; if both are set, both show; if neither is set, LL_Switch is GONE.
			LL_Switch.setVisibility(View.VISIBLE);
			img_Switch1.setBackgroundResource(R.drawable.alarm_warn);
			img_Switch1.setVisibility(View.VISIBLE);
			tv_Switch1.setVisibility(View.VISIBLE);
			tv_Switch1.setTextColor(Color.parseColor(RED2));
		}else {
			// Hiding only switch 1's views leaves LL_Switch in place for switch 2, which the
			// index-10 block then shows.
			if (GxsUtil.checklockBYTEstate(10, valueString)) {
				// Views hidden here are set back to VISIBLE when their bit is set, so a recycled
				// row shows them again.
				img_Switch1.setVisibility(View.GONE);
				tv_Switch1.setVisibility(View.GONE);
			}else {
				LL_Switch.setVisibility(View.GONE);
			}
		}
		//10 开关2告警 (第2行显示的第二个“开关2告警”) (红色 0x0400)
		if (GxsUtil.checklockBYTEstate(10, valueString)) {
			// Setting LL_Switch visible here is needed for a recycled row whose earlier record had
			// both switches clear and left it GONE.
			LL_Switch.setVisibility(View.VISIBLE);
			img_Switch2.setBackgroundResource(R.drawable.alarm_warn);
			img_Switch2.setVisibility(View.VISIBLE);
			tv_Switch2.setVisibility(View.VISIBLE);
			tv_Switch2.setTextColor(Color.parseColor(RED2));
		}else {
			if (GxsUtil.checklockBYTEstate(9, valueString)) {
				img_Switch2.setVisibility(View.GONE);
				tv_Switch2.setVisibility(View.GONE);
			}else {
				LL_Switch.setVisibility(View.GONE);
			}
		}
		//00000000 00000000 00000000 00000000--》预警
		//16 A相温度预警(黄色) 0x0001 0000
		if (GxsUtil.checklockBYTEstate(16, valueString)) {
			// Warnings are tested after alarms. When a reading's alarm and warning bits are both
			// set, the warning wins and the reading ends yellow. When only the alarm is set, its
			// flag stops the else branch from resetting red to blue.
			TV_A_C_VALUE.setTextColor(Color.parseColor(YELLOW));
		}else {
			if (!a_c_flag) {
				TV_A_C_VALUE.setTextColor(Color.parseColor(BLUE));
			}
		}
		//17 B相温度预警(黄色) 0x0002 0000
		if (GxsUtil.checklockBYTEstate(17, valueString)) {
			TV_B_C_VALUE.setTextColor(Color.parseColor(YELLOW));
		}else {
			if (!b_c_flag) {
				TV_B_C_VALUE.setTextColor(Color.parseColor(BLUE));
			}
		}
		//18 C相温度预警(黄色) 0x0004 0000
		if (GxsUtil.checklockBYTEstate(18, valueString)) {
			TV_C_C_VALUE.setTextColor(Color.parseColor(YELLOW));
		}else {
			if (!c_c_flag) {
				TV_C_C_VALUE.setTextColor(Color.parseColor(BLUE));
			}
		}
		//19 温度预警(黄色) 0x0008 0000
		if (GxsUtil.checklockBYTEstate(19, valueString)) {
			TV_temperature_VALUE.setTextColor(Color.parseColor(YELLOW));
		}else {
			if (!T_flag) {
				TV_temperature_VALUE.setTextColor(Color.parseColor(BLUE));
			}
		}
		//20 A相电流预警(黄色) 0x0010 0000
		if (GxsUtil.checklockBYTEstate(20, valueString)) {
			TV_A_I_VALUE.setTextColor(Color.parseColor(YELLOW));
		}else {
			//A相电流值显示
			if (!a_i_flag) {
				TV_A_I_VALUE.setTextColor(Color.parseColor(BLUE));
			}
		}
		//21 B相电流预警(黄色) 0x0020 0000
		if (GxsUtil.checklockBYTEstate(21, valueString)) {
			TV_B_I_VALUE.setTextColor(Color.parseColor(YELLOW));
		}else {
			if (!b_i_flag) {
				TV_B_I_VALUE.setTextColor(Color.parseColor(BLUE));
			}
		}
		//22 C相电流预警(黄色) 0x0040 0000
		if (GxsUtil.checklockBYTEstate(22, valueString)) {
			TV_C_I_VALUE.setTextColor(Color.parseColor(YELLOW));
		}else {
			if (!c_i_flag) {
				TV_C_I_VALUE.setTextColor(Color.parseColor(BLUE));
			}
		}
		//23 剩余电流预警(黄色) 0x0080 0000
		if (GxsUtil.checklockBYTEstate(23, valueString)) {
			TV_leftCurrent_VALUE.setTextColor(Color.parseColor(YELLOW));
		}else {
			if (!LEFT_I_flag) {
				TV_leftCurrent_VALUE.setTextColor(Color.parseColor(BLUE));
			}
		}
		//24 漏电预警 (第1行显示的第三个“漏电告警”) （黄色) 0x0100 0000
		if (GxsUtil.checklockBYTEstate(24, valueString)) {
			// A warning shows the leak area with the common_dialog_tip_alert icon and yellow text,
			// replacing the alarm look if index 8 was also set. The area is hidden only when
			// neither index 8 nor 24 is set, so an index-8 alarm shown above stays visible.
			LL_three_phase.setVisibility(View.VISIBLE);
			img_three_phase.setBackgroundResource(R.drawable.common_dialog_tip_alert);
			tv_three_phase.setTextColor(Color.parseColor(YELLOW));
		}else if (!GxsUtil.checklockBYTEstate(8, valueString)) {
			LL_three_phase.setVisibility(View.GONE);
		}
	}
	

	/**
	 * Views are looked up once per inflated row and kept in its tag, so recycled rows are bound
	 * without repeated findViewById calls.
	 */
	private class ViewHolder {
		RelativeLayout RL_imag_show;
		ToggleButton btn_openState;//操作仪器开启或者关闭
		ImageView IMG_checkbox;//勾选
		public TextView TV_REC_TIME;//告警时间
		public TextView TV_temperature_VALUE;//温度
		public TextView TV_leftCurrent_VALUE;//剩余电流
		public TextView TV_A_I_VALUE;//A相
		public TextView TV_A_C_VALUE;
		public TextView TV_B_I_VALUE;//B相
		public TextView TV_B_C_VALUE;
		public TextView TV_C_I_VALUE;//c相
		public TextView TV_C_C_VALUE;
		public TextView tv_three_phase;//漏电
		public ImageView img_three_phase;
		public TextView tv_Switch1;//开关1
		public ImageView img_Switch1;
		public TextView tv_Switch2;//开关2
		public ImageView img_Switch2;
		public LinearLayout LL_three_phase;
		public LinearLayout LL_Switch;
	}

	/**
	 * Click listener that reads the checked state of the toggle it was built with, not of the
	 * clicked view, and stores it in the adapter's btnstate.
	 */
	class GxsListener implements View.OnClickListener {
		private ToggleButton btn_openState;//开启或者关闭
		private int m_position;//获取position
		private Context gContext;
		GxsListener(Context myContext, int position, ToggleButton btn) {
			m_position = position;
			btn_openState = btn;
			gContext = myContext;
		}
		@Override
		public void onClick(View v) {
			if (btn_openState.isChecked()) {
				btnstate = true;
			} else {
				btnstate = false;
			}
		}
	}
}
