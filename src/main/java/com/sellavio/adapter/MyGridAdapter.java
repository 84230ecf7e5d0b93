/*
 * Backs a grid of smart-home entries held in a SmartHomeDevInfo list. Each cell shows the entry's
 * zone name and an icon chosen from the raw zone ID, the type code that GxsUtil.getZoneType
 * derives from it, or the entry's ZoneRes number. Tapping a cell goes through ItemListener. It
 * reads the entry again at the bound position and uses similar checks to start the add-device
 * chooser, a lock, curtain or switch screen, a sub-hardware screen, a hardware list, or, through
 * gotoactivity, ActivityMain with the entry's virtual-device fields. Most branches cast the
 * context to Activity.
 */
package com.sellavio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.smarthome.Choose_hardware;
import com.sellavio.smarthome.CurtainMainActivity;
import com.sellavio.smarthome.Curtain_updownMainActivity;
import com.sellavio.smarthome.HardWareListActivity;
import com.sellavio.smarthome.HardWare_Sub;
import com.sellavio.smarthome.LockMainActivity;
import com.sellavio.smarthome.MLockMainActivity;
import com.sellavio.smarthome.SwitchMainActivity;
import com.sellavio.smarthome.ZeroLightSwitchMainActivity;
import com.sellavio.util.GxsUtil;

import et.song.remotestar.ActivityMain;

import java.util.ArrayList;

public class MyGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Kept by reference as passed in, so the caller's list backs both the cell count and the data
	 * read at click time.
	 */
	ArrayList<SmartHomeDevInfo> persons;

	public MyGridAdapter(Context context, String[] title, int[] imgs,
			ArrayList<SmartHomeDevInfo> lis) {
		// Inflater is built once here and reused for every new cell.
		inflater = LayoutInflater.from(context);
		this.persons = lis;
		mContext = context;

	}

	@Override
	public int getCount() {
		return persons.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the entry itself; getItemId is just the position, so ids are not stable across
		// list changes.
		return persons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// New cells are inflated and their child views cached in a holder on the tag; recycled
		// cells reuse that holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_item, null);
			holder = new ViewHolder();

			holder.tv = (TextView) convertView.findViewById(R.id.tv_item);
			holder.RL_choose = (RelativeLayout) convertView
					.findViewById(R.id.RL_choose);

			holder.iv = (ImageView) convertView.findViewById(R.id.iv_item);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Binds text, icon and listener only when the position is within the list; otherwise the
		// view is returned without them.
		if (getCount() > position) {

			String ZoneID = persons.get(position).getZoneID();
			int ZoneRes = persons.get(position).getZoneRes();
			String ZoneIDtype = GxsUtil.getZoneType(persons.get(position)
					.getZoneID());

			// First match wins, checked in this order: the raw ID values "FF" and "BBBB", then the
			// derived type codes, then the full eight-digit IDs, and last ZoneRes. For example, an
			// entry with ZoneID "FF" gets hwadd1 and never reaches the type checks. If nothing
			// matches, no background is set here.
			if (ZoneID.equals("FF")) {
				holder.iv.setBackgroundResource(R.drawable.hwadd1);
			} else if (ZoneID.equals("BBBB")) {
				holder.iv.setBackgroundResource(R.drawable.hwmore1);
			} else if (ZoneIDtype.equals("23"))
			{
				holder.iv.setBackgroundResource(R.drawable.control_nor);
			} else if (ZoneIDtype.equals("30")) // 紧急求助
			{
				holder.iv.setBackgroundResource(R.drawable.sos_nor);
			} else if (ZoneIDtype.equals("41")) // 门磁
			{
				holder.iv.setBackgroundResource(R.drawable.doorcontact1);
			} else if (ZoneIDtype.equals("20"))
			{
				holder.iv.setBackgroundResource(R.drawable.btn_welcome);
			} else if (ZoneIDtype.equals("70")) // 门锁
			{
				holder.iv.setBackgroundResource(R.drawable.icon_set_lock2);
			} else if (ZoneIDtype.equals("50")) // 烟感
			{
				holder.iv.setBackgroundResource(R.drawable.smoke);
			} else if (ZoneIDtype.equals("a0") || ZoneIDtype.equals("A0")) // 气体
			{
				holder.iv.setBackgroundResource(R.drawable.gas1);
			} else if (ZoneIDtype.equals("90") || ZoneIDtype.equals("91")) {
				holder.iv.setBackgroundResource(R.drawable.burglarmesh1);
			} else if (ZoneIDtype.equals("80") || ZoneIDtype.equals("81")) {
				holder.iv.setBackgroundResource(R.drawable.infrared_curtain1);
			} else if (ZoneIDtype.equals("29")) {
				holder.iv.setBackgroundResource(R.drawable.volice_light_nor);
			} else if (ZoneIDtype.equals("11")) // 机顶盒
			{
				holder.iv.setBackgroundResource(R.drawable.stb1);
			} else if (ZoneIDtype.equals("22")) // 窗帘
			{
				holder.iv.setBackgroundResource(R.drawable.wd3);
			} else if (ZoneIDtype.equals("26")) // 升降窗帘
			{
				holder.iv.setBackgroundResource(R.drawable.aurtain_levelers_close);
			} else if (ZoneIDtype.equals("13")) {
				holder.iv.setBackgroundResource(R.drawable.light4);
			} else if (ZoneIDtype.equals("14")) {
				holder.iv.setBackgroundResource(R.drawable.warning_board);
			} else if (ZoneIDtype.equals("A1") || ZoneIDtype.equals("a1"))
			{
				holder.iv.setBackgroundResource(R.drawable.coa);
			} else if (ZoneIDtype.equals("15")) // 插座
			{
				holder.iv.setBackgroundResource(R.drawable.socket1);
			} else if (ZoneIDtype.equals("16")) // 甲醛
			{
				holder.iv.setBackgroundResource(R.drawable.hcho);
			} else if (ZoneIDtype.equals("17") || ZoneIDtype.equals("27")) { // 门锁
				holder.iv.setBackgroundResource(R.drawable.doorlock1);
			} else if (ZoneIDtype.equals("24")) {
				holder.iv.setBackgroundResource(R.drawable.ci_li_open);
			} else if (ZoneIDtype.equals("18")) {
				holder.iv.setBackgroundResource(R.drawable.rf_ir_mode1);
			} else if (ZoneIDtype.equals("19")) // 开关
			{
				holder.iv.setBackgroundResource(R.drawable.light4);
			} else if (ZoneIDtype.equals("21"))
			{
				holder.iv.setBackgroundResource(R.drawable.light4);
			} else if (ZoneID.equals("00000000")) {
				holder.iv.setBackgroundResource(R.drawable.pir1);
			} else if (ZoneID.equals("0000000A") || ZoneID.equals("0000000a")
					|| ZoneID.equals("0000000B") || ZoneID.equals("0000000b")
					|| ZoneID.equals("0000000C") || ZoneID.equals("0000000c")
					|| ZoneID.equals("0000000D") || ZoneID.equals("0000000d")
					|| ZoneID.equals("0000000E") || ZoneID.equals("0000000e")
					|| ZoneID.equals("0000000F") || ZoneID.equals("0000000f")
					|| ZoneID.equals("00000010") || ZoneID.equals("00000011")) {
				holder.iv.setBackgroundResource(R.drawable.infrared_curtain1);
			} else if (ZoneID.equals("00000012")) {
				holder.iv
						.setBackgroundResource(R.drawable.common_dialog_tip_alert);
			} else if (ZoneRes == 2) {
				holder.iv.setBackgroundResource(R.drawable.television1);
			} else if (ZoneRes == 1) {
				holder.iv.setBackgroundResource(R.drawable.air_condition1);
			} else if (ZoneRes == 3) {
				holder.iv.setBackgroundResource(R.drawable.fan1);
			} else if (ZoneRes == 4) {
				holder.iv.setBackgroundResource(R.drawable.stb1);
			}

			holder.tv.setText(persons.get(position).getZoneName());

			// The listener captures the position, not the entry, so onClick reads whatever the
			// list holds at that index when tapped.
			ItemListener itemListener = new ItemListener(position);

			holder.RL_choose.setOnClickListener(itemListener);

		}
		return convertView;
	}

	

	/**
	 * Click handler bound to one grid position; it decides the target screen from the entry's
	 * derived type, raw ID and ZoneRes at click time.
	 */
	class ItemListener implements View.OnClickListener {
		private int m_position;

		ItemListener(int pos) {
			m_position = pos;
		}

		public void onClick(View v) {

			// Only RL_choose has this listener attached, so the default case is not reached from
			// getView.
			switch (v.getId()) {
			case R.id.RL_choose:

				// ZONEID is the derived type and realZONEID the raw ID; the chain below tests
				// ZONEID against "FF", unlike getView, which tests the raw ID. Example: type "17"
				// or "27" opens LockMainActivity with the raw ID as ZID and the zone name.
				String ZONEID = GxsUtil.getZoneType(persons.get(
						m_position).getZoneID());
				String realZONEID = persons.get(m_position).getZoneID();
				int Virtual_Zonetype = persons.get(
						m_position).getZoneRes();
				String uuid = persons.get(m_position).getVirtual_ZoneID();
				String currectDevID = persons.get(m_position).getDevID();
				String Virtual_MainZoneID = persons.get(
						m_position).getVirtual_MainZoneID();
				int Virtual_ZoneIndex = persons.get(
						m_position).getVirtual_ZoneIndex();
				if (ZONEID.equals("FF")) {
					Intent intent_devices_add = new Intent(mContext,
							Choose_hardware.class);
					intent_devices_add
							.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					((Activity) mContext).startActivity(intent_devices_add);

					((Activity) mContext).overridePendingTransition(
							R.anim.activity_up, R.anim.fade_out);
				} else if ((ZONEID.equals("17") || ZONEID.equals("27"))) {

					// Lock screens get only ZID and ZoneName; the curtain and switch screens below
					// also receive DevID.
					Intent intent = new Intent(mContext, LockMainActivity.class);
					intent.putExtra("ZID",
							persons
									.get(m_position).getZoneID());
					intent.putExtra(
							"ZoneName",
							persons.get(
									m_position)
									.getZoneName());
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					((Activity) mContext).startActivity(intent);
				} else if (ZONEID.equals("24")) {
					Intent intent = new Intent(mContext,
							MLockMainActivity.class);
					intent.putExtra("ZID",
							persons
									.get(m_position).getZoneID());
					intent.putExtra(
							"ZoneName",
							persons.get(
									m_position)
									.getZoneName());
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					((Activity) mContext).startActivity(intent);
				} else if (ZONEID.equals("22")) {
					// The curtain, lift-curtain and both switch branches build the same three
					// extras and differ only in the target screen.
					Intent intent = new Intent(mContext,
							CurtainMainActivity.class);
					intent.putExtra("ZID",
							persons
									.get(m_position).getZoneID());
					intent.putExtra("DevID",
							persons
									.get(m_position).getDevID());
					intent.putExtra(
							"ZoneName",
							persons.get(
									m_position)
									.getZoneName());
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					((Activity) mContext).startActivity(intent);
				} else if (ZONEID.equals("26")) {
					Intent intent = new Intent(mContext,
							Curtain_updownMainActivity.class);
					intent.putExtra("ZID",
							persons
									.get(m_position).getZoneID());
					intent.putExtra("DevID",
							persons
									.get(m_position).getDevID());
					intent.putExtra(
							"ZoneName",
							persons.get(
									m_position)
									.getZoneName());
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					((Activity) mContext).startActivity(intent);
				} else if (ZONEID.equals("19")) {
					Intent intent = new Intent(mContext,
							SwitchMainActivity.class);
					intent.putExtra("ZID",
							persons
									.get(m_position).getZoneID());
					intent.putExtra("DevID",
							persons
									.get(m_position).getDevID());
					intent.putExtra(
							"ZoneName",
							persons.get(
									m_position)
									.getZoneName());
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					((Activity) mContext).startActivity(intent);
				} else if (ZONEID.equals("21")) {
					Intent intent = new Intent(mContext,
							ZeroLightSwitchMainActivity.class);
					intent.putExtra("ZID",
							persons
									.get(m_position).getZoneID());
					intent.putExtra("DevID",
							persons
									.get(m_position).getDevID());
					intent.putExtra(
							"ZoneName",
							persons.get(
									m_position)
									.getZoneName());
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					((Activity) mContext).startActivity(intent);
				} else if (ZONEID.equals("41") || ZONEID.equals("16")
						|| ZONEID.equals("18") || ZONEID.equals("20")
						|| ZONEID.equals("30") || ZONEID.equals("15")
						|| ZONEID.equals("23") || ZONEID.equals("50")
						|| ZONEID.equals("90") || ZONEID.equals("91")
						|| ZONEID.equals("80") || ZONEID.equals("81")
						|| realZONEID.equals("00000000")
						|| realZONEID.equals("0000000A")
						|| realZONEID.equals("0000000B")
						|| realZONEID.equals("0000000C")
						|| realZONEID.equals("0000000D")
						|| realZONEID.equals("0000000E")
						|| realZONEID.equals("0000000F")
						|| realZONEID.equals("0000000a")
						|| realZONEID.equals("0000000b")
						|| realZONEID.equals("0000000c")
						|| realZONEID.equals("0000000d")
						|| realZONEID.equals("0000000e")
						|| realZONEID.equals("0000000f")
						|| realZONEID.equals("00000010")
						|| realZONEID.equals("00000011")
						|| realZONEID.equals("00000012")) {

					// Reached by the listed type codes or by any of the exact raw IDs in either
					// letter case; the screen gets the device ID and raw zone ID. It is started
					// from mContext without an Activity cast or transition.
					Intent mIntent = new Intent(mContext, HardWare_Sub.class);
					mIntent.putExtra(
							"currentDEVID",
							persons
									.get(m_position).getDevID());

					mIntent.putExtra(
							"currentZoneID",
							persons
									.get(m_position).getZoneID());
					mContext.startActivity(mIntent);
				} else if (ZONEID.equals("a0") || ZONEID.equals("A0")) {
					// Both spellings of the type lead here, but the ZoneType extra is always the
					// lowercase "a0"; the a1 branch does the same with "a1".
					Intent mIntent = new Intent(mContext,
							HardWareListActivity.class);
					mIntent.putExtra(
							"DevID",
							persons
									.get(m_position).getDevID());
					mIntent.putExtra("ZoneType", "a0");
					mContext.startActivity(mIntent);
				} else if (ZONEID.equals("A1") || ZONEID.equals("a1")) {

					Intent mIntent = new Intent(mContext,
							HardWareListActivity.class);
					mIntent.putExtra(
							"DevID",
							persons
									.get(m_position).getDevID());
					mIntent.putExtra("ZoneType", "a1");
					mContext.startActivity(mIntent);
				} else if (ZONEID.equals("16")) {
					Intent mIntent = new Intent(mContext,
							HardWareListActivity.class);
					mIntent.putExtra(
							"DevID",
							persons
									.get(m_position).getDevID());
					mIntent.putExtra("ZoneType", "16");
					mContext.startActivity(mIntent);
				} else if (Virtual_Zonetype == 2) // 电视
				{
					// Virtual devices are matched by ZoneRes only after every type and ID rule has
					// failed. The last argument equals the ZoneRes value, and the fields passed
					// are the virtual zone ID as UUID plus the main zone's ID, device name and
					// zone name.
					gotoactivity(
							mContext,
							currectDevID,
							uuid,
							Virtual_MainZoneID,
							persons
									.get(m_position)
									.getVirtual_MainDevname(),
							persons
									.get(m_position)
									.getVirtual_MainZonename(),
							Virtual_ZoneIndex,
							persons
									.get(m_position).getZoneName(), 2);
				} else if (Virtual_Zonetype == 1) // 空调
				{

					gotoactivity(
							mContext,
							currectDevID,
							uuid,
							Virtual_MainZoneID,
							persons
									.get(m_position)
									.getVirtual_MainDevname(),
							persons
									.get(m_position)
									.getVirtual_MainZonename(),
							Virtual_ZoneIndex,
							persons
									.get(m_position).getZoneName(), 1);

				} else if (Virtual_Zonetype == 4) // 机顶盒
				{
					gotoactivity(
							mContext,
							currectDevID,
							uuid,
							Virtual_MainZoneID,
							persons
									.get(m_position)
									.getVirtual_MainDevname(),
							persons
									.get(m_position)
									.getVirtual_MainZonename(),
							Virtual_ZoneIndex,
							persons
									.get(m_position).getZoneName(), 4);
				} else if (Virtual_Zonetype == 3) // 风扇
				{
					gotoactivity(
							mContext,
							currectDevID,
							uuid,
							Virtual_MainZoneID,
							persons
									.get(m_position)
									.getVirtual_MainDevname(),
							persons
									.get(m_position)
									.getVirtual_MainZonename(),
							Virtual_ZoneIndex,
							persons
									.get(m_position).getZoneName(), 3);

				}

				break;
			default:
				break;
			}
		}

	}

	/**
	 * Per-cell cache of child views kept in the view's tag, so recycled cells skip findViewById.
	 */
	private class ViewHolder {
		TextView tv, tv_file_msg1;
		ImageView iv;
		RelativeLayout RL_choose;
		TextView texttimedate;
	}

	/**
	 * Builds the ActivityMain intent; the parameter named currectZoneID carries the main zone ID
	 * and goes out as "ZoneID". The index is sent as a string, so 3 becomes "3", and Username is
	 * read from GetuiApplication when the tap happens. The activity is started from the mContext
	 * field.
	 */
	private void gotoactivity(Context context, String currectDevID,
			String uuid, String currectZoneID, String currectDevName,
			String currectZoneName, int Virtual_ZoneIndex, String zonename,
			int type) {
		Intent intent = new Intent(mContext, ActivityMain.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("action", 3);
		intent.putExtra("DEVID", currectDevID);
		intent.putExtra("UUID", uuid);
		intent.putExtra("ZoneID", currectZoneID);
		intent.putExtra("MainZoneName", currectZoneName);
		intent.putExtra("MainDevName", currectDevName);
		intent.putExtra("Username", GetuiApplication.UserName);
		intent.putExtra("SVR", "www.server.example");
		intent.putExtra("Project", BroadcastType.Project);
		intent.putExtra("mDeviceIndex", Virtual_ZoneIndex + "");
		intent.putExtra("name", zonename);
		intent.putExtra("choosetype", type);
		((Activity) mContext).startActivity(intent);
	}
}
