/*
 * Backs an expandable list in which each group is a ShowALLsmartInfo and its children are the
 * SmartHomeDevInfo entries from that group's getListinfo(). Group rows show a zone-type name, an
 * icon, a count and an expand arrow. Child rows are filled mostly by
 * GxsSmartUtil.setChildInfoForAllSmart, which receives the row's views. Each child row gets a
 * MyListener that chooses a detail screen from the row's zone type, or from its virtual zone type
 * through gotoactivity. The groups list is shared by the list callbacks and by the click
 * listeners, and dataChanged replaces it.
 */
package com.sellavio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sellavio.bean.ShowALLsmartInfo;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.easysee360.R;
import com.sellavio.gxsCharts.CircleChartActivity;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.smarthome.Choose_hardware;
import com.sellavio.smarthome.CurtainMainActivity;
import com.sellavio.smarthome.Curtain_updownMainActivity;
import com.sellavio.smarthome.HardWare_Sub;
import com.sellavio.smarthome.LockMainActivity;
import com.sellavio.smarthome.MLockMainActivity;
import com.sellavio.smarthome.SocketMainActivity;
import com.sellavio.smarthome.SwitchMainActivity;
import com.sellavio.smarthome.ZeroLightSwitchMainActivity;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsSmartUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.ToastUtil;

import et.song.remotestar.ActivityMain;

import java.util.List;


/**
 * Positions from the list view index straight into groups and each group's getListinfo() with no
 * bounds checks. Counts and lookups must therefore come from the same list.
 */
public class ShowAllSmartAdapter extends BaseExpandableListAdapter{
	/**
	 * Used for inflation and resources, and cast to Activity in several click branches and in
	 * gotoactivity, so those paths need an Activity here.
	 */
	private Context mContext;
	private LayoutInflater mChildInflater;
	private LayoutInflater mGroupInflater;
	/**
	 * Outer list of groups, stored by reference as passed in. Callers that change it in place must
	 * still call notifyDataSetChanged or dataChanged.
	 */
	private List<ShowALLsmartInfo> groups;
	
	
	public ShowAllSmartAdapter(Context c,List<ShowALLsmartInfo> groups)
	{
		this.mContext=c;
		this.mChildInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mGroupInflater= (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.groups=groups;
		
	}
	/**
	 * Replaces the reference and asks the list to re-query counts and rebind rows. Listeners
	 * already attached read groups when clicked, so their stored positions are resolved against
	 * the new list.
	 */
	public void dataChanged(List<ShowALLsmartInfo> groups){
		this.groups=groups;
		notifyDataSetChanged();
	}
	@Override
	public Object getChild(int arg0, int arg1) {
		// Returned as Object, but getChildView and MyListener cast these entries to
		// SmartHomeDevInfo, so every child entry must be of that type.
		return groups.get(arg0).getListinfo().get(arg1);
	}

	@Override
	public long getChildId(int arg0, int arg1) {
		// Child ids are only the child position, so they repeat across groups; hasStableIds
		// returns false to match.
		return arg1;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getListinfo().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// The group id is its position, so ids shift when groups are added or removed.
		return groupPosition ;
	}

	
	@Override
	public View getGroupView(int position, boolean isExpanded, View convertView,
			ViewGroup parent) {
		// Standard holder reuse: a fresh row is inflated and its views are cached in the tag once,
		// and a recycled row takes its holder back from the tag.
		ExpandableListHolder holder=null;			
		   if ((convertView==null)) {			 
		    	convertView = LayoutInflater.from(mContext).inflate(R.layout.all_smart_group__item, null);	    	
		    	holder=new ExpandableListHolder();
		    	holder.IMG_zone_icon=(ImageView)convertView.findViewById(R.id.IMG_zone_icon);
		       holder.TV_zonetypename=(TextView)convertView.findViewById(R.id.TV_zonetypename);
		       holder.TV_zonenumber=(TextView)convertView.findViewById(R.id.TV_zonenumber);
		       holder.IMG_updown=(ImageView)convertView.findViewById(R.id.IMG_updown);	

		      convertView.setTag(holder);
		   }
		   else holder=(ExpandableListHolder)convertView.getTag();
		   ShowALLsmartInfo info=groups.get(position);

		   // A null group entry keeps whatever text and icon the recycled row last showed. Only
		   // the arrow below is reset for it.
		   if(info!=null)
		   {
				// The count is shown with a fixed suffix, for example a zone number of 3 shows as
				// "3pcs".
				holder.TV_zonenumber.setText(info.getZoneNumebr()+"pcs");

			     holder.TV_zonetypename.setText(GxsSmartUtil.setNameFromZoneType(mContext,info.getzoneID(),info.getZoneRes()));
			     GxsAppUtil.setImageForActionCHoose(mContext,holder.IMG_zone_icon, info.getzoneID(), info.getZoneRes(), 30,30);

				// An empty zone id gets a fixed background on top of the icon set above.
				// getzoneID() must not be null here, or equals throws.
				if(info.getzoneID().equals(""))
				{
					holder.IMG_zone_icon.setBackgroundResource(R.drawable.tvyk);
				}
		   }

				
				// The arrow is first set to up and then switched to down when collapsed. Because
				// recycled rows keep their old drawable, it has to be set on every call and not
				// only in the collapsed case.
				holder.IMG_updown.setBackgroundResource(R.drawable.btn_up_2);
			if(!isExpanded)
			{
				holder.IMG_updown.setBackgroundResource(R.drawable.btn_down_2);
				holder.IMG_updown.invalidate();
			}
	    return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		ExpandableListHolder mViewChild;
		
		// Child rows use their own layout. The holder caches every view that the helper call and
		// the name logic below need, so lookups happen once per inflated row.
		if(convertView==null)
		{
			mViewChild=new ExpandableListHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.all_smart_child__item, null);	    	
				  mViewChild.TV_correntstateinfo=(TextView)convertView.findViewById(R.id.TV_correntstateinfo);//当前状态
				  mViewChild.tv_zonename=(TextView)convertView.findViewById(R.id.tv_zonename);//区域名字
				  mViewChild.TV_nowstateinfo=(TextView)convertView.findViewById(R.id.TV_nowstateinfo);//所属设备信息
				  mViewChild.RL_info=(RelativeLayout)convertView.findViewById(R.id.RL_info);//所属设备信息
				  mViewChild.img_smartremote=(ImageView)convertView.findViewById(R.id.img_smartremote);//智能遥控器图标
				  mViewChild.RL_moreinfo=(RelativeLayout)convertView.findViewById(R.id.RL_moreinfo);//智能插座电量显示布局
				  mViewChild.RL_buttonlist=(RelativeLayout)convertView.findViewById(R.id.RL_buttonlist);//灯按钮显示布局
				  mViewChild.RL_temperature=(RelativeLayout)convertView.findViewById(R.id.RL_temperature);//温度显示布局
				  mViewChild.BTN_Light_open=(Button)convertView.findViewById(R.id.BTN_Light_open);//灯开
				  mViewChild.BTN_Light_close=(Button)convertView.findViewById(R.id.BTN_Light_close);//灯关
				  mViewChild.tv_temperaturevalue=(TextView)convertView.findViewById(R.id.tv_temperaturevalue);//当前室内温度
				  mViewChild.tv_humidityvalue=(TextView)convertView.findViewById(R.id.tv_humidityvalue);//当前室内湿度
				  mViewChild.btn_openState=(ToggleButton)convertView.findViewById(R.id.btn_openState);//开关按钮
				  mViewChild.LL_onesmartinfo=(LinearLayout)convertView.findViewById(R.id.LL_onesmartinfo);//一行智能设备信息显示

				  mViewChild.tv_fromdevname=(TextView)convertView.findViewById(R.id.tv_fromdevname);//从哪个设备
				  mViewChild.tv_REMOTEinfo=(TextView)convertView.findViewById(R.id.tv_REMOTEinfo);
		     convertView.setTag(mViewChild);
		}
		else
		{
			mViewChild=(ExpandableListHolder)convertView.getTag();
		}
		SmartHomeDevInfo childinfo=new SmartHomeDevInfo();
			childinfo=(SmartHomeDevInfo)groups.get(groupPosition).getListinfo().get(childPosition);
		// Hidden before the helper runs, which also receives RL_buttonlist. A recycled row does
		// not keep the buttons visible from the item it showed before unless the helper shows them
		// again.
		mViewChild.RL_buttonlist.setVisibility(View.GONE);
		GxsSmartUtil.setChildInfoForAllSmart(mContext, childinfo, childinfo.getZoneID(), childinfo.getZoneRes()+"", 
				mViewChild.btn_openState, 
				mViewChild.TV_nowstateinfo, 
				mViewChild.RL_moreinfo,
				mViewChild.tv_temperaturevalue,
				mViewChild.tv_humidityvalue,
				mViewChild.tv_fromdevname,
				mViewChild.TV_correntstateinfo,
				mViewChild.LL_onesmartinfo, 
				mViewChild.RL_buttonlist,
				mViewChild.BTN_Light_open,
				mViewChild.BTN_Light_close,
				mViewChild.img_smartremote, 
				mViewChild.RL_info,
				mViewChild.tv_REMOTEinfo,
				mViewChild.RL_temperature);

		// The name source depends on the zone id. An empty id uses the stored zone name, while any
		// other id is looked up by findAlarmAccName from the device id and zone id. The zone id
		// must not be null.
		if(childinfo.getZoneID().equals(""))
		{
			mViewChild.tv_zonename.setText(childinfo.getZoneName());
		}
		else
		{
				mViewChild.tv_zonename.setText(GxsAppUtil.findAlarmAccName(mContext, childinfo.getDevID(), childinfo.getZoneID()));
		}

		//点击事件
		mViewChild.LL_onesmartinfo.setOnClickListener(new MyListener(groupPosition,childPosition));
		
		// The click listener is attached above on every bind. It stores only positions, so a
		// recycled row always gets a listener for the item it now shows.
		return convertView;
	}

	/**
	 * Holds group and child positions and looks the item up in groups when clicked, not when
	 * bound.
	 */
	public class MyListener implements android.view.View.OnClickListener {
		private int mchildPosition;
		private  int mgroupPosition;
		public  MyListener(int groupPosition  ,int inPosition) {
			this.mchildPosition = inPosition;
			this.mgroupPosition=groupPosition;
		}
		@Override
		public void onClick(View v) {
			SmartHomeDevInfo mSmartHomeDevInfo=(SmartHomeDevInfo) groups.get(mgroupPosition).getListinfo().get(mchildPosition);
			// ZONEID is the zone type derived from the raw zone id by GxsUtil.getZoneType, while
			// realZONEID keeps the raw id for the exact-match branches. The if-chain ends at the
			// first match, so string checks win over the virtual type checks near the end. For
			// example, a row whose zone type is "15" opens SocketMainActivity even if its
			// getZoneRes() is 2.
			String ZONEID=GxsUtil.getZoneType(mSmartHomeDevInfo.getZoneID());
			String realZONEID=mSmartHomeDevInfo.getZoneID();
			int Virtual_Zonetype=mSmartHomeDevInfo.getZoneRes();
			String uuid=mSmartHomeDevInfo.getVirtual_ZoneID();
			String currectDevID =mSmartHomeDevInfo.getDevID();
			String Virtual_MainZoneID =mSmartHomeDevInfo.getVirtual_MainZoneID();
			int Virtual_ZoneIndex=mSmartHomeDevInfo.getVirtual_ZoneIndex();
			//点击事件
			if(ZONEID.equals("FF"))//-1是虚拟设备，是点击跳转到添加设备页面的
			 {
				 // This branch opens the add-device screen with an upward slide animation. Like
				 // most branches that cast the context, it uses FLAG_ACTIVITY_SINGLE_TOP.
				 Intent intent =new Intent(mContext,Choose_hardware.class);
				 intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				 ((Activity) mContext).startActivity(intent);
				 ((Activity) mContext).overridePendingTransition(R.anim.activity_up,R.anim.fade_out);
			 } 
			 else if( ZONEID.equals("17")||ZONEID.equals("27"))
			 {
				 // Types "17" and "27" both open the same lock screen with only the zone id and
				 // name. The curtain and switch branches below also pass DevID.
				 Intent intent =new Intent(mContext,LockMainActivity.class);
					intent.putExtra("ZID", mSmartHomeDevInfo.getZoneID());
					intent.putExtra("ZoneName", mSmartHomeDevInfo.getZoneName());
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					((Activity) mContext).startActivity(intent);
			 }
			 else if(ZONEID.equals("24"))
			 {
				 Intent intent =new Intent(mContext,MLockMainActivity.class);
					intent.putExtra("ZID", mSmartHomeDevInfo.getZoneID());
					intent.putExtra("ZoneName", mSmartHomeDevInfo.getZoneName());
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					((Activity) mContext).startActivity(intent);
			 }
			 else if(ZONEID.equals("22"))
			 {
				 Intent intent =new Intent(mContext,CurtainMainActivity.class);
					intent.putExtra("ZID", mSmartHomeDevInfo.getZoneID());
					intent.putExtra("DevID", mSmartHomeDevInfo.getDevID());
					intent.putExtra("ZoneName", mSmartHomeDevInfo.getZoneName());
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					((Activity) mContext).startActivity(intent);
			 }
			 else if(ZONEID.equals("26"))
			 {
				 Intent intent =new Intent(mContext,Curtain_updownMainActivity.class);
					intent.putExtra("ZID", mSmartHomeDevInfo.getZoneID());
					intent.putExtra("DevID", mSmartHomeDevInfo.getDevID());
					intent.putExtra("ZoneName", mSmartHomeDevInfo.getZoneName());
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					((Activity) mContext).startActivity(intent);
			 }
			 else if(ZONEID.equals("19"))
			 {
				 Intent intent =new Intent(mContext,SwitchMainActivity.class);
						intent.putExtra("ZID", mSmartHomeDevInfo.getZoneID());
						intent.putExtra("DevID", mSmartHomeDevInfo.getDevID());
						intent.putExtra("ZoneName", mSmartHomeDevInfo.getZoneName());
						intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						((Activity) mContext).startActivity(intent);
			 }
			 else if(ZONEID.equals("21"))
			 {
				 Intent intent =new Intent(mContext,ZeroLightSwitchMainActivity.class);
					intent.putExtra("ZID", mSmartHomeDevInfo.getZoneID());
					intent.putExtra("DevID", mSmartHomeDevInfo.getDevID());
					intent.putExtra("ZoneName", mSmartHomeDevInfo.getZoneName());
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					((Activity) mContext).startActivity(intent);
			 }
			 else if(mSmartHomeDevInfo.getZoneID().equals("BBBB"))//设备在线离线信息，如果是虚拟的设备就,点击时提醒在线设备方可操作
			 {
				 // This branch compares the raw zone id, not the derived type. It shows a reminder
				 // and starts no screen.
				 ToastUtil.toast(mContext,mContext.getResources().getString(R.string.remindinfo1));
			 }
			 else if( ZONEID.equals("41")||ZONEID.equals("18")||ZONEID.equals("20")||ZONEID.equals("30")||
					 ZONEID.equals("23")||ZONEID.equals("50")||ZONEID.equals("90")||ZONEID.equals("91")||
					 ZONEID.equals("80")||ZONEID.equals("81") || ZONEID.equals("29")||ZONEID.equals("11")||
					 ZONEID.equals("70")||ZONEID.equals("14") ||
					 realZONEID.equals("00000000")||realZONEID.equals("0000000A")||realZONEID.equals("0000000B")||realZONEID.equals("0000000C")||realZONEID.equals("0000000D")||
					 realZONEID.equals("0000000E")||realZONEID.equals("0000000F")|| realZONEID.equals("0000000a")||realZONEID.equals("0000000b")||realZONEID.equals("0000000c")||realZONEID.equals("0000000d")||
					 realZONEID.equals("0000000e")||realZONEID.equals("0000000f")|| realZONEID.equals("00000010")||realZONEID.equals("00000011")||realZONEID.equals("00000012"))
			 {
				 // Many derived types and a fixed set of raw ids, in both letter cases, all open
				 // HardWare_Sub. It uses the extra keys currentDEVID and currentZoneID rather than
				 // the ZID/DevID keys used elsewhere, and no flags.
				 Intent mIntent=new Intent(mContext, HardWare_Sub.class);
				 mIntent.putExtra("currentDEVID", mSmartHomeDevInfo.getDevID());
				 mIntent.putExtra("currentZoneID", mSmartHomeDevInfo.getZoneID());
				 mContext.startActivity(mIntent);
			 }
			 else if (ZONEID.equals("15"))//点击插座打开细节页面
			 {
				 // The socket screen also receives its zone type as the literal "15".
				 Intent mIntent = new Intent(mContext, SocketMainActivity.class);
				 mIntent.putExtra("ZID", mSmartHomeDevInfo.getZoneID());
				 mIntent.putExtra("DevID", mSmartHomeDevInfo.getDevID());
				 mIntent.putExtra("ZoneName", mSmartHomeDevInfo.getZoneName());
				 mIntent.putExtra("ZoneType", "15");	
				 mContext.startActivity(mIntent);
			 }
			 else if(ZONEID.equals("a0")||ZONEID.equals("A0"))
			 {
				 Intent intent1 = new Intent();
				 // Types A0, A1 (either case) and 16 all open the same chart screen with the same
				 // four extras, including the alarm type.
				 Intent intent3=new Intent(mContext,CircleChartActivity.class);
				 intent3.putExtra("ZID", mSmartHomeDevInfo.getZoneID());
				 intent3.putExtra("DevID", mSmartHomeDevInfo.getDevID());
				 intent3.putExtra("ZoneName", mSmartHomeDevInfo.getZoneName());
				 intent3.putExtra("AlarmType", mSmartHomeDevInfo.getZoneAlarmType());	
				 mContext.startActivity(intent3);
			 }
			 else if(ZONEID.equals("A1")||ZONEID.equals("a1"))
			 {

				 Intent intent1 = new Intent();
				 Intent intent3=new Intent(mContext,CircleChartActivity.class);
				 intent3.putExtra("ZID", mSmartHomeDevInfo.getZoneID());
				 intent3.putExtra("DevID", mSmartHomeDevInfo.getDevID());
				 intent3.putExtra("ZoneName", mSmartHomeDevInfo.getZoneName());
				 intent3.putExtra("AlarmType", mSmartHomeDevInfo.getZoneAlarmType());	
				 mContext.startActivity(intent3);
			 }
			 else if (ZONEID.equals("16"))//点击5In1传感器打开细节页面
			 {
				 Intent intent3=new Intent(mContext,CircleChartActivity.class);
				 intent3.putExtra("ZID", mSmartHomeDevInfo.getZoneID());
				 intent3.putExtra("DevID", mSmartHomeDevInfo.getDevID());
				 intent3.putExtra("ZoneName", mSmartHomeDevInfo.getZoneName());
				 intent3.putExtra("AlarmType", mSmartHomeDevInfo.getZoneAlarmType());	
				 mContext.startActivity(intent3);
			 }
			 else if(Virtual_Zonetype==2)//0X02是无线按钮
			 {
				 // Virtual types 2, 1, 4 and 3 each call gotoactivity with that same number as
				 // choosetype. A row whose type and virtual type match no branch does nothing when
				 // clicked.
				 gotoactivity(mContext,currectDevID,uuid,Virtual_MainZoneID,mSmartHomeDevInfo.getVirtual_MainDevname(),
						 mSmartHomeDevInfo.getVirtual_MainZonename(),Virtual_ZoneIndex,mSmartHomeDevInfo.getZoneName(),2);					 
			 }
			 else if(Virtual_Zonetype==1)//0X01是无线开关
			 {
				 gotoactivity(mContext,currectDevID,uuid,Virtual_MainZoneID,mSmartHomeDevInfo.getVirtual_MainDevname(),
						 mSmartHomeDevInfo.getVirtual_MainZonename(),Virtual_ZoneIndex,mSmartHomeDevInfo.getZoneName(),1);
			 }
			 else if(Virtual_Zonetype==4)//0X04是无线多联
			 {
				 gotoactivity(mContext,currectDevID,uuid,Virtual_MainZoneID,mSmartHomeDevInfo.getVirtual_MainDevname(),
						 mSmartHomeDevInfo.getVirtual_MainZonename(),Virtual_ZoneIndex,mSmartHomeDevInfo.getZoneName(),4);
			 }
			 else if(Virtual_Zonetype==3)//0X03是无线场景
			 {
				 gotoactivity(mContext,currectDevID,uuid,Virtual_MainZoneID,mSmartHomeDevInfo.getVirtual_MainDevname(),
						 mSmartHomeDevInfo.getVirtual_MainZonename(),Virtual_ZoneIndex,mSmartHomeDevInfo.getZoneName(),3);
			 }
		}
	}
	
	/**
	 * Starts the ActivityMain screen with a fixed action of 3. currectZoneID receives the virtual
	 * main zone id, and the current user name is read from GetuiApplication. The device index is
	 * sent as a string, so an index of 5 becomes "5". mContext is used and cast to Activity.
	 */
	private void gotoactivity(Context context,String currectDevID,String uuid,String currectZoneID,String currectDevName,
			   String currectZoneName,int Virtual_ZoneIndex,String zonename,int type)
	{ 
	Intent intent=new Intent(mContext,ActivityMain.class);
	intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	intent.putExtra("action", 3);
	intent.putExtra("DEVID", currectDevID);
	intent.putExtra("UUID", uuid);
	intent.putExtra("ZoneID", currectZoneID);
	intent.putExtra("MainZoneName", currectZoneName);
	intent.putExtra("MainDevName", currectDevName);		
	intent.putExtra("Username",GetuiApplication.UserName);
	intent.putExtra("SVR","www.server.example");
	intent.putExtra("Project",BroadcastType.Project);
	intent.putExtra("mDeviceIndex","" + Virtual_ZoneIndex);	 
	intent.putExtra("name", zonename);
	intent.putExtra("choosetype", type);
	((Activity) mContext).startActivity(intent);
	}
	
	

	@Override
	public boolean hasStableIds() {
		// Returns false because ids from getGroupId and getChildId are positions and do not follow
		// items when data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child is selectable. Row clicks themselves are handled by MyListener on
		// LL_onesmartinfo.
		return true ;
	}
	/*
	 * ExpandableListview的组与子项的控件
	 */	

	class ExpandableListHolder
	{
	   /**
	    * One holder type serves both row kinds. getGroupView fills only the icon, type name, count
	    * and arrow, and getChildView fills the child-row views. Each row keeps the holder from its
	    * own inflation in its tag.
	    */
	   public ImageView IMG_zone_icon;//区域图标
	   public TextView TV_zonetypename;//区域名字
	   public TextView TV_zonenumber;//有几个区域
	   public TextView TV_nowstateinfo;//当前状态信息
	   public ImageView IMG_updown;//向上或下
	   public TextView tv_zonename;
	   public TextView tv_temperaturevalue;//温度
	   public TextView tv_humidityvalue;//湿度
	   public TextView tv_fromdevname;//属于哪个设备
	   public TextView TV_correntstateinfo;//当前状态
	   public LinearLayout LL_onesmartinfo;//一行智能设备信息
	   public Button BTN_Light_open;//灯开
	   public Button BTN_Light_close;//灯关
	   public ImageView img_smartremote;//智能遥控器
	   public RelativeLayout RL_info,RL_buttonlist;
	   public TextView tv_REMOTEinfo,tv_openstateshow;
	   public RelativeLayout RL_openstateshow,RL_moreinfo,RL_temperature;
	   public ToggleButton btn_openState;
	}

}
