/*
 * Lets the user pick, for each control zone that can be linked to a trigger device, one action to
 * run, and hands the picks back to the caller. init reads an ActionEditListInfo from the
 * "LISTDATA" extra, fetches the linkable zones through GxsUtil, and fills two parallel lists:
 * gruops holds one map per zone and childs holds that zone's action options, both shown by
 * ExlistDOACTAdapter. Child clicks and the change-result broadcast rewrite entries in both lists
 * by index, so position i in gruops must match position i in childs. Either title-bar button turns
 * every group with a chosen action into a DOZoneInfo, stores them back into the ActionEditListInfo
 * and finishes.
 */
package com.sellavio.activity;

import android.app.Activity;
import android.app.ExpandableListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellavio.adapter.ExlistDOACTAdapter;
import com.sellavio.bean.ActionEditListInfo;
import com.sellavio.bean.DOZoneInfo;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.GxsUtil;
import com.sellavio.view.TitleBarView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseDOAction extends ExpandableListActivity {
	private Context mContext;
	/**
	 * Set on the first onResume so that later resumes do not register the receiver again; it is
	 * never cleared, because onDestroy ends the activity.
	 */
	private boolean receiverRegistered = false;
	private TitleBarView mTitleBarView;
	private ExpandableListView mExpandableListView;
	private ExlistDOACTAdapter adapter;
	/**
	 * One map per zone, in the order GxsUtil returned them. Keys: img_dev_logo (the zone ID, saved
	 * as DOZONEID), img_dev_res, issameflag, tv_zone_name, tv_dev_info (the chosen action label,
	 * or the actioninfo32 text when nothing is chosen) and btn_delaytime.
	 */
	private List<Map<String, String>> gruops = new ArrayList<Map<String, String>>();
	/**
	 * Per-group lists of action options. Each option map holds img_choose ("1" selected, "0" not)
	 * and Tx_value, the label that is copied into the group's tv_dev_info when chosen.
	 */
	private List<List<Map<String, String>>> childs = new ArrayList<List<Map<String, String>>>();
	/**
	 * Zones that can be linked to the current trigger, as returned by
	 * GxsUtil.getConnectActionHWInfoes; replaced in init.
	 */
	ArrayList<SmartHomeDevInfo> persons=new ArrayList<SmartHomeDevInfo>();
	private RelativeLayout RL_nothing,RL_showmsg,RL_timing,RL_showinfotiming,RL_showinfo5;
	private TextView tv_nothing,tv_showdevname,tv_showinfo,tv_showinfo5,tv_showinfotiming;
	/**
	 * Trigger zone and device IDs copied from actioninfo; both stay null when no LISTDATA extra
	 * could be read, and are passed to GxsUtil as they are.
	 */
	private String currentIFDEVID,currentIFZONEID;
	/**
	 * The action being edited: received from the caller and, when present, returned with its
	 * DOZONES list replaced.
	 */
	private ActionEditListInfo actioninfo;
	private RelativeLayout RL_btn_back;
	private View view_line;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expandablelistmain);
		mContext =ChooseDOAction.this;
		// When gotowelcomeactivity reports true the activity closes before any view lookup or data
		// load, so findView and init run only on the else branch.
		if(GetuiApplication.gotowelcomeactivity(mContext)){
			finish();
			}else{
		findView();
		init();
			}}
	
	private void findView(){
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		RL_nothing=(RelativeLayout) findViewById(R.id.RL_nothing);
		tv_nothing=(TextView) findViewById(R.id.tv_nothing);
		RL_showmsg=(RelativeLayout) findViewById(R.id.RL_showmsg);
		RL_timing=(RelativeLayout) findViewById(R.id.RL_timing);
		RL_showinfotiming=(RelativeLayout)findViewById(R.id.RL_showinfotiming);
		view_line=findViewById(R.id.view_line);
		RL_showinfo5=(RelativeLayout)findViewById(R.id.RL_showinfo5);
		// The timing and extra info rows of the shared layout are hidden with INVISIBLE, which
		// keeps their space in the layout, unlike GONE.
		RL_showinfo5.setVisibility(View.INVISIBLE);
		view_line.setVisibility(View.INVISIBLE);
		RL_showinfotiming.setVisibility(View.INVISIBLE);
		RL_timing.setVisibility(View.INVISIBLE);
		tv_showdevname=(TextView) findViewById(R.id.tv_showdevname);
		tv_showinfo=(TextView) findViewById(R.id.tv_showinfo);
		mExpandableListView = getExpandableListView();
	}
	
	private void init(){
		Intent mIntent = getIntent();
		try{
			// Any failure reading or casting the extra is swallowed, leaving actioninfo null: the
			// screen still loads, but no stored choice is preselected and the buttons finish
			// without setting a result.
			actioninfo=(ActionEditListInfo)mIntent.getSerializableExtra("LISTDATA");
		}catch(Exception e){
		}
		
		if(actioninfo!=null){
			currentIFZONEID=actioninfo.getIFZONEID();//当前触发ID
			currentIFDEVID=actioninfo.getDEVID();
		}
	 
		 // Fetched even when the IDs are null; the returned list drives both the empty-state panel
		 // and the group list below.
		 persons =GxsUtil.getConnectActionHWInfoes(mContext, 1, currentIFZONEID, currentIFDEVID);
		 
		    // A non-empty list shows the message panel with the trigger device's name between the
		    // actioninfo35 and actioninfo36 strings; an empty one shows the actioninfo34 text, and
		    // the loop below then adds nothing.
		    if(persons.size()>0){
		    	RL_nothing.setVisibility(View.GONE);
		    	RL_showmsg.setVisibility(View.VISIBLE);
		    	String showdevname=mContext.getResources().getString(R.string.actioninfo35)
						+ GxsUtil.getDEVname(mContext, currentIFDEVID)
						+mContext. getResources().getString(R.string.actioninfo36);
		    	tv_showdevname.setText(showdevname);
		    	//没有可连接的控制对象
		    }else{
		    	RL_nothing.setVisibility(View.VISIBLE);
		    	tv_nothing.setText(R.string.actioninfo34);
		    	RL_showmsg.setVisibility(View.GONE);
		    }
		    
		for (int i = 0; i < persons.size(); i++) {
			Map<String, String> group1 = new HashMap<String, String>();
			group1.put("img_dev_logo", persons.get(i).getZoneID());
			group1.put("img_dev_res", persons.get(i).getZoneRes()+"");
			// "true" when actioninfo already lists this zone for the same device. The group maps
			// rebuilt later in onChildClick and in the receiver do not copy this key.
			group1.put("issameflag", isthesame(persons.get(i).getZoneID(),persons.get(i).getDevID()));
			group1.put("tv_zone_name", persons.get(i).getZoneName());
			// 取得已有条件联动
			if(actioninfo!=null){
				// Preloads an existing choice. Each non-matching entry writes the default label
				// and the "一直执行" delay, but the first match overwrites them with its DOACTION and
				// DELAY and stops the scan. Example: DOZONES [A, B] and zone B give the defaults
				// at j=0, then B's values at j=1. With no actioninfo neither key is set, and the
				// save handlers skip a null tv_dev_info.
				if(actioninfo.getDOZONES().size()!=0){
				for (int j = 0; j < actioninfo.getDOZONES().size(); j++) {
					if(actioninfo.getDOZONES().get(j).getDOZONEID().equals(persons.get(i).getZoneID())
							&&actioninfo.getDEVID().equals(persons.get(i).getDevID())){
						group1.put("tv_dev_info", actioninfo.getDOZONES().get(j).getDOACTION());
						group1.put("btn_delaytime", actioninfo.getDOZONES().get(j).getDELAY());
						break;
					}else{
						group1.put("tv_dev_info", mContext.getResources().getString(R.string.actioninfo32));
						group1.put("btn_delaytime", "一直执行");
					}

				}
				}else{
					group1.put("tv_dev_info", mContext.getResources().getString(R.string.actioninfo32));
					group1.put("btn_delaytime", "一直执行");
				}

			}
			// The group is added before the type check below, so a zone whose ID ends the loop
			// still appears as a group.
			gruops.add(group1);
			
			// The type is the first two characters of the zone ID. A null or shorter ID returns
			// from init at once, so the adapter and title bar setup after the loop does not run in
			// that call.
			if(persons.get(i).getZoneID()==null || persons.get(i).getZoneID().length()<2){
				return ;
			}
			//根据类型添加
			String type=persons.get(i).getZoneID().substring(0, 2);
			// Types 19 and 21 get options sized to the device's key count in decidewhichswitch;
			// every other type gets a fixed pair of on and off options.
			if(type.equals("19")){
				decidewhichswitch(persons.get(i).getZoneID());
			}
			else if(type.equals("21")){
				decidewhichswitch(persons.get(i).getZoneID());
			}
			else if(type.equals("15")){
				// On first, off second, with Chinese labels whatever the language; each option is
				// marked selected when actioninfo already stores that exact label for this zone
				// and device.
				List<Map<String, String>> chChilds1 = new ArrayList<Map<String, String>>();//多选用这个
				Map<String, String> ch = new HashMap<String, String>();
				if(isACTthesame(persons.get(i).getZoneID(),persons.get(i).getDevID(),"开启").equals("true"))
				{
					ch.put("img_choose", "1");
				}else{
					ch.put("img_choose", "0");
				}
				ch.put("Tx_value", "开启");
				chChilds1.add(ch);
				Map<String, String> ch2 = new HashMap<String, String>();
				if(isACTthesame(persons.get(i).getZoneID(),persons.get(i).getDevID(),"关闭").equals("true"))
				{
					ch2.put("img_choose", "1");
				}else{
					ch2.put("img_choose", "0");
				}
				ch2.put("Tx_value", "关闭");
				chChilds1.add(ch2);
				childs.add(chChilds1);
			}
			else if(type.equals("14")){
				List<Map<String, String>> chChilds1 = new ArrayList<Map<String, String>>();//多选用这个
				Map<String, String> ch = new HashMap<String, String>();
				if(isACTthesame(persons.get(i).getZoneID(),persons.get(i).getDevID(),"开启").equals("true"))
				{
					ch.put("img_choose", "1");
				}else{
					ch.put("img_choose", "0");
				}
				ch.put("Tx_value", "开启");
				chChilds1.add(ch);
				Map<String, String> ch2 = new HashMap<String, String>();
				if(isACTthesame(persons.get(i).getZoneID(),persons.get(i).getDevID(),"关闭").equals("true"))
				{
					ch2.put("img_choose", "1");
				}else{
					ch2.put("img_choose", "0");
				}
				ch2.put("Tx_value", "关闭");
				chChilds1.add(ch2);
				childs.add(chChilds1);
			}
			else{
			// Any other type gets the same two options, built the same way as for types 15 and 14.
			List<Map<String, String>> chChilds1 = new ArrayList<Map<String, String>>();//多选用这个
			Map<String, String> ch = new HashMap<String, String>();
			if(isACTthesame(persons.get(i).getZoneID(),persons.get(i).getDevID(),"开启").equals("true"))
			{
				ch.put("img_choose", "1");
			}else{
				ch.put("img_choose", "0");
			}
			ch.put("Tx_value", "开启");
			chChilds1.add(ch);
			Map<String, String> ch2 = new HashMap<String, String>();
			if(isACTthesame(persons.get(i).getZoneID(),persons.get(i).getDevID(),"关闭").equals("true"))
			{
				ch2.put("img_choose", "1");
			}else{
				ch2.put("img_choose", "0");
			}
			ch2.put("Tx_value", "关闭");
			chChilds1.add(ch2);
			childs.add(chChilds1);
			
			}
		
		}
		// Groups map only the tv_zone_name key to a view and children only Tx_value, through these
		// key and view-ID arrays.
		adapter = new ExlistDOACTAdapter(
				this,
				gruops,
				R.layout.exlist_do_group_item,
				new String[] { "tv_zone_name" }, 
				new int[] { R.id.tv_zone_name }, 
				childs,
				R.layout.exlist_do_child_item, 
				new String[] { "Tx_value" }, 
				new int[] { R.id.Tx_value });

		// A null indicator removes the default expand and collapse arrow from each group row.
		mExpandableListView.setGroupIndicator(null);
		mExpandableListView.setAdapter(adapter);
		
		mTitleBarView.setCommonTitle(0, 0, 8, 0);
		mTitleBarView.setTitleText(R.string.actioninfo27);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnRightText(R.string.sure);
		
		// The back arrow saves the same way as the confirm button, so leaving by it also returns
		// the current choices.
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayList<DOZoneInfo> dOZONES=new ArrayList<DOZoneInfo>();
				for(int i=0;i<gruops.size();i++){
					// Only groups with a real choice are saved; a null tv_dev_info (no actioninfo)
					// or the actioninfo32 default text marks a zone with nothing chosen. Example:
					// three groups where only the second shows "开启" produce one DOZoneInfo for
					// that zone.
					if(gruops.get(i).get("tv_dev_info")!=null && !gruops.get(i).get("tv_dev_info").equals(mContext.getResources().getString(R.string.actioninfo32))){
							DOZoneInfo dOZONESinfo=new DOZoneInfo();
							dOZONESinfo.setDELAY(gruops.get(i).get("btn_delaytime"));
							dOZONESinfo.setDOACTION(gruops.get(i).get("tv_dev_info"));
							dOZONESinfo.setDOZONEID(gruops.get(i).get("img_dev_logo"));
							dOZONESinfo.setDOZONENAME(gruops.get(i).get("tv_zone_name"));
							dOZONES.add(dOZONESinfo);
						}
					}
				// Without actioninfo no result is set, so the caller receives the default
				// RESULT_CANCELED with no data.
				if(actioninfo!=null){
				actioninfo.setDOZONES(dOZONES);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("LISTDATA", actioninfo);
				intent.putExtras(bundle);
				setResult(Activity.RESULT_OK, intent);
				}
				finish();
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
				
			}
		});
		
		mTitleBarView.setBtnRightOnclickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ArrayList<DOZoneInfo> dOZONES=new ArrayList<DOZoneInfo>();
				for(int i=0;i<gruops.size();i++){
					// Same filter as the back arrow: unchosen groups are dropped, and each saved
					// zone ID comes from img_dev_logo.
					if(gruops.get(i).get("tv_dev_info")!=null && !gruops.get(i).get("tv_dev_info").equals(mContext.getResources().getString(R.string.actioninfo32))){
							DOZoneInfo dOZONESinfo=new DOZoneInfo();
							dOZONESinfo.setDELAY(gruops.get(i).get("btn_delaytime"));
							dOZONESinfo.setDOACTION(gruops.get(i).get("tv_dev_info"));
							dOZONESinfo.setDOZONEID(gruops.get(i).get("img_dev_logo"));
							dOZONESinfo.setDOZONENAME(gruops.get(i).get("tv_zone_name"));
							dOZONES.add(dOZONESinfo);
						}
					
					}
				if(actioninfo!=null){
				actioninfo.setDOZONES(dOZONES);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("LISTDATA", actioninfo);
				intent.putExtras(bundle);
				setResult(Activity.RESULT_OK, intent);
				}
				finish();
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
				
			}
		});
		
	}
	//返回"true"表示已经有，返回"false"表示没有
		private String isthesame(String ZONEID,String DEVID){
			// Returns a string, not a boolean. The device check compares actioninfo's single
			// DEVID, so it gives the same answer for every j; only the zone ID varies across
			// entries.
			if(actioninfo!=null){
				for (int j = 0; j < actioninfo.getDOZONES().size(); j++) {
						if(actioninfo.getDOZONES().get(j).getDOZONEID().equals(ZONEID)
								&&actioninfo.getDEVID().equals(DEVID)){
							return "true";
						}
					}
			}
			return "false";
		}
		//返回"true"表示已经有，返回"false"表示没有
		private String isACTthesame(String ZONEID,String DEVID,String ACT){
			// Like isthesame, but DOACTION must also equal ACT exactly. Callers always pass the
			// Chinese labels, even where the option is shown in English.
			if(actioninfo!=null){
				for (int j = 0; j < actioninfo.getDOZONES().size(); j++) {
						if(actioninfo.getDOZONES().get(j).getDOZONEID().equals(ZONEID)
								&&actioninfo.getDEVID().equals(DEVID)
								&&actioninfo.getDOZONES().get(j).getDOACTION().equals(ACT)){
							return "true";
						}
					}
			}
			return "false";
		}
		
		//根据具体型号添加
		private void decidewhichswitch(String currentZID){
			// Only entries whose zone ID equals currentZID add options, one child list per
			// matching entry; when nothing matches, no child list is added for this group.
			ArrayList<SmartHomeDevInfo> OneHWlist=GxsUtil.getOnesmarthomedevInfoes(mContext, currentZID);
			for (int i = 0; i < OneHWlist.size(); i++) {
		    		if(OneHWlist.get(i).getZoneID().equals(currentZID) ){
		    			String action=OneHWlist.get(i).getZoneAction();
		    			// KeyNum combines two checks on the action string: checklockBYTEstate with
		    			// 3 adds 1 and with 4 adds 2, giving 0 to 3. Example: false for 3 and true
		    			// for 4 gives 2, the K1/K2 option set; true for both gives 3, the K1/K2/K3
		    			// set.
		    			int KeyNum=0;
		    			if(GxsUtil.checklockBYTEstate(3, action)){
		    				KeyNum+=1;
		    			}
		    			if(GxsUtil.checklockBYTEstate(4, action)){
		    				KeyNum+=2;
		    			}
		    			List<Map<String, String>> chChilds1 = new ArrayList<Map<String, String>>();//多选用这个
		    			// Cases 0 and 1 build the same off and on pair; the default branch cannot
		    			// be reached, since KeyNum is always 0 to 3.
		    			switch (KeyNum) {
					        case 0:
								Map<String, String> ch = new HashMap<String, String>();
								if(isACTthesame(OneHWlist.get(i).getZoneID(),OneHWlist.get(i).getDevID(),"关闭").equals("true"))
								{
									ch.put("img_choose", "1");
								}else{
									ch.put("img_choose", "0");
								}
								// Labels follow GetuiApplication.language: exactly "en" gives
								// English text, any other value gives Chinese.
								if(GetuiApplication.language.equals("en")){
									ch.put("Tx_value", "OFF");
								}else{
									ch.put("Tx_value", "关闭");
								}
								chChilds1.add(ch);
								Map<String, String> ch2 = new HashMap<String, String>();
								if(isACTthesame(OneHWlist.get(i).getZoneID(),OneHWlist.get(i).getDevID(),"开启").equals("true"))
								{
									ch2.put("img_choose", "1");
								}else{
									ch2.put("img_choose", "0");
								}
								if(GetuiApplication.language.equals("en")){
									ch2.put("Tx_value", "ON");
								}else{
									ch2.put("Tx_value", "开启");
								}
								chChilds1.add(ch2);
								childs.add(chChilds1);						    
					        	break;
					        case 1:
								Map<String, String> ch3 = new HashMap<String, String>();
								if(isACTthesame(OneHWlist.get(i).getZoneID(),OneHWlist.get(i).getDevID(),"关闭").equals("true"))
								{
									ch3.put("img_choose", "1");
								}else{
									ch3.put("img_choose", "0");
								}
								if(GetuiApplication.language.equals("en")){
									ch3.put("Tx_value", "OFF");
								}else{
									ch3.put("Tx_value", "关闭");
								}
								chChilds1.add(ch3);
								Map<String, String> ch4 = new HashMap<String, String>();
								if(isACTthesame(OneHWlist.get(i).getZoneID(),OneHWlist.get(i).getDevID(),"开启").equals("true"))
								{
									ch4.put("img_choose", "1");
								}else{
									ch4.put("img_choose", "0");
								}
								if(GetuiApplication.language.equals("en")){
									ch4.put("Tx_value", "ON");
								}else{
									ch4.put("Tx_value", "开启");
								}
								chChilds1.add(ch4);
								childs.add(chChilds1);			
					        	break;	
					        // Two keys: off and on for K1, then K2, then all off and all on, six
					        // options in that order.
					        case 2:
								Map<String, String> ch5 = new HashMap<String, String>();
								if(isACTthesame(OneHWlist.get(i).getZoneID(),OneHWlist.get(i).getDevID(),"K1关闭").equals("true"))
								{
									ch5.put("img_choose", "1");
								}else{
									ch5.put("img_choose", "0");
								}
								if(GetuiApplication.language.equals("en")){
									ch5.put("Tx_value", "K1 OFF");
								}else{
									ch5.put("Tx_value", "K1关闭");
								}
								chChilds1.add(ch5);
								Map<String, String> ch6 = new HashMap<String, String>();
								if(isACTthesame(OneHWlist.get(i).getZoneID(),OneHWlist.get(i).getDevID(),"K1开启").equals("true"))
								{
									ch6.put("img_choose", "1");
								}else{
									ch6.put("img_choose", "0");
								}
								if(GetuiApplication.language.equals("en")){
									ch6.put("Tx_value", "K1 ON");
								}else{
									ch6.put("Tx_value", "K1开启");
								}
								chChilds1.add(ch6);
								
								Map<String, String> ch7 = new HashMap<String, String>();
								if(isACTthesame(OneHWlist.get(i).getZoneID(),OneHWlist.get(i).getDevID(),"K2关闭").equals("true"))
								{
									ch7.put("img_choose", "1");
								}else{
									ch7.put("img_choose", "0");
								}
								if(GetuiApplication.language.equals("en")){
									ch7.put("Tx_value", "K2 OFF");
								}else{
									ch7.put("Tx_value", "K2关闭");
								}
								chChilds1.add(ch7);
								Map<String, String> ch8 = new HashMap<String, String>();
								if(isACTthesame(OneHWlist.get(i).getZoneID(),OneHWlist.get(i).getDevID(),"K2开启").equals("true"))
								{
									ch8.put("img_choose", "1");
								}else{
									ch8.put("img_choose", "0");
								}
								if(GetuiApplication.language.equals("en")){
									ch8.put("Tx_value", "K2 ON");
								}else{
									ch8.put("Tx_value", "K2开启");
								}
								chChilds1.add(ch8);
								
								Map<String, String> ch9 = new HashMap<String, String>();
								if(isACTthesame(OneHWlist.get(i).getZoneID(),OneHWlist.get(i).getDevID(),"全部关闭").equals("true"))
								{
									ch9.put("img_choose", "1");
								}else{
									ch9.put("img_choose", "0");
								}
								if(GetuiApplication.language.equals("en")){
									ch9.put("Tx_value", "All OFF");
								}else{
									ch9.put("Tx_value", "全部关闭");
								}
								chChilds1.add(ch9);

								Map<String, String> ch10 = new HashMap<String, String>();
								if(isACTthesame(OneHWlist.get(i).getZoneID(),OneHWlist.get(i).getDevID(),"全部开启").equals("true"))
								{
									ch10.put("img_choose", "1");
								}else{
									ch10.put("img_choose", "0");
								}
								if(GetuiApplication.language.equals("en")){
									ch10.put("Tx_value", "All ON");
								}else{
									ch10.put("Tx_value", "全部开启");
								}
								chChilds1.add(ch10);
					        	childs.add(chChilds1);	
					        	break;	
					        // Three keys: off and on pairs for K1 to K3, then all off and all on,
					        // eight options.
					        case 3:
								Map<String, String> ch11 = new HashMap<String, String>();
								if(isACTthesame(OneHWlist.get(i).getZoneID(),OneHWlist.get(i).getDevID(),"K1关闭").equals("true"))
								{
									ch11.put("img_choose", "1");
								}else{
									ch11.put("img_choose", "0");
								}
								if(GetuiApplication.language.equals("en")){
									ch11.put("Tx_value", "K1 OFF");
								}else{
									ch11.put("Tx_value", "K1关闭");
								}
								chChilds1.add(ch11);
								Map<String, String> ch12 = new HashMap<String, String>();
								if(isACTthesame(OneHWlist.get(i).getZoneID(),OneHWlist.get(i).getDevID(),"K1开启").equals("true"))
								{
									ch12.put("img_choose", "1");
								}else{
									ch12.put("img_choose", "0");
								}
								if(GetuiApplication.language.equals("en")){
									ch12.put("Tx_value", "K1 ON");
								}else{
									ch12.put("Tx_value", "K1开启");
								}
								chChilds1.add(ch12);
								
								Map<String, String> ch13 = new HashMap<String, String>();
								if(isACTthesame(OneHWlist.get(i).getZoneID(),OneHWlist.get(i).getDevID(),"K2关闭").equals("true"))
								{
									ch13.put("img_choose", "1");
								}else{
									ch13.put("img_choose", "0");
								}
								ch13.put("Tx_value", "K2关闭");
								if(GetuiApplication.language.equals("en")){
									ch13.put("Tx_value", "K2 OFF");
								}else{
									ch13.put("Tx_value", "K2关闭");
								}
								chChilds1.add(ch13);
								Map<String, String> ch14 = new HashMap<String, String>();
								if(isACTthesame(OneHWlist.get(i).getZoneID(),OneHWlist.get(i).getDevID(),"K2开启").equals("true"))
								{
									ch14.put("img_choose", "1");
								}else{
									ch14.put("img_choose", "0");
								}
								if(GetuiApplication.language.equals("en")){
									ch14.put("Tx_value", "K2 ON");
								}else{
									ch14.put("Tx_value", "K2开启");
								}
								chChilds1.add(ch14);
								
								Map<String, String> ch15 = new HashMap<String, String>();
								if(isACTthesame(OneHWlist.get(i).getZoneID(),OneHWlist.get(i).getDevID(),"K3关闭").equals("true"))
								{
									ch15.put("img_choose", "1");
								}else{
									ch15.put("img_choose", "0");
								}
								if(GetuiApplication.language.equals("en")){
									ch15.put("Tx_value", "K3 OFF");
								}else{
									ch15.put("Tx_value", "K3关闭");
								}
								chChilds1.add(ch15);
								Map<String, String> ch16 = new HashMap<String, String>();
								if(isACTthesame(OneHWlist.get(i).getZoneID(),OneHWlist.get(i).getDevID(),"K3开启").equals("true"))
								{
									ch16.put("img_choose", "1");
								}else{
									ch16.put("img_choose", "0");
								}
								if(GetuiApplication.language.equals("en")){
									ch16.put("Tx_value", "K3 ON");
								}else{
									ch16.put("Tx_value", "K3开启");
								}
								chChilds1.add(ch16);
								
								Map<String, String> ch17 = new HashMap<String, String>();
								if(isACTthesame(OneHWlist.get(i).getZoneID(),OneHWlist.get(i).getDevID(),"全部关闭").equals("true"))
								{
									ch17.put("img_choose", "1");
								}else{
									ch17.put("img_choose", "0");
								}
								if(GetuiApplication.language.equals("en")){
									ch17.put("Tx_value", "All OFF");
								}else{
									ch17.put("Tx_value", "全部关闭");
								}
								chChilds1.add(ch17);

								Map<String, String> ch18 = new HashMap<String, String>();
								if(isACTthesame(OneHWlist.get(i).getZoneID(),OneHWlist.get(i).getDevID(),"全部开启").equals("true"))
								{
									ch18.put("img_choose", "1");
								}else{
									ch18.put("img_choose", "0");
								}
								if(GetuiApplication.language.equals("en")){
									ch18.put("Tx_value", "All ON");
								}else{
									ch18.put("Tx_value", "全部开启");
								}
								chChilds1.add(ch18);
					        	childs.add(chChilds1);	
					        	break;	
					        default:
					        	break;
		    				
		    			}
	    	}
		}

		}
		
   
	@Override 
    public boolean setSelectedChild(int groupPosition, int childPosition, boolean shouldExpandGroup){

        return super.setSelectedChild(groupPosition, childPosition, shouldExpandGroup);
  }

	
  @Override 
  public void setSelectedGroup(int groupPosition){
	  // Shows the group index as a short toast, then lets the base class move the selection.
	  Toast.makeText(this, "Clicked " + groupPosition, Toast.LENGTH_SHORT).show();
      super.setSelectedGroup( groupPosition);
  }
	
  @Override
  public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
  //先更新上面,再更新下面
	  for (int j = 0; j < childs.get(groupPosition).size(); j++) {
		  if(childPosition==j){
			  if(childs.get(groupPosition).get(j).get("img_choose").equals("1"))
				{
				//将此节点改为0
				  Map<String, String> ch1 = new HashMap<String, String>();
				  ch1.put("img_choose", "0");
				  ch1.put("Tx_value",childs.get(groupPosition).get(j).get("Tx_value"));
				  // Entries are replaced with new maps rather than changed in place; the same
				  // holds for the group map below.
				  childs.get(groupPosition).set(j,ch1);
				  //再将整个组的改下面,再进时会用
				  Map<String, String> group2 = new HashMap<String, String>();
					group2.put("img_dev_logo", gruops.get(groupPosition).get("img_dev_logo"));
					group2.put("img_dev_res", gruops.get(groupPosition).get("img_dev_res"));
					group2.put("tv_zone_name", gruops.get(groupPosition).get("tv_zone_name"));
					group2.put("tv_dev_info", mContext.getResources().getString(R.string.actioninfo32));
					// The delay is carried over on deselect, but the group is still left out when
					// saving, because its label is back to the default.
					group2.put("btn_delaytime",gruops.get(groupPosition).get("btn_delaytime"));
					gruops.set(groupPosition, group2);
				}else{
					//将此节点改为1
					  Map<String, String> ch = new HashMap<String, String>();
					  ch.put("img_choose", "1");
					  ch.put("Tx_value",childs.get(groupPosition).get(j).get("Tx_value"));
					  childs.get(groupPosition).set(j,ch);
					//再将整个组的改下面
					  Map<String, String> group2 = new HashMap<String, String>();
						group2.put("img_dev_logo", gruops.get(groupPosition).get("img_dev_logo"));
						group2.put("img_dev_res", gruops.get(groupPosition).get("img_dev_res"));
						group2.put("tv_zone_name", gruops.get(groupPosition).get("tv_zone_name"));
						group2.put("tv_dev_info", childs.get(groupPosition).get(j).get("Tx_value"));
						group2.put("btn_delaytime",gruops.get(groupPosition).get("btn_delaytime"));
						gruops.set(groupPosition, group2);
					}
		  }else{
					//将此节点改为0
					  Map<String, String> ch1 = new HashMap<String, String>();
					  ch1.put("img_choose", "0");
					  ch1.put("Tx_value",childs.get(groupPosition).get(j).get("Tx_value"));
					  childs.get(groupPosition).set(j,ch1);
		  }
		}
	// Refreshes both the group labels and the child marks; the return value is whatever the base
	// implementation gives.
	adapter.notifyDataSetChanged();
	return super.onChildClick(parent, v, groupPosition, childPosition, id);
	
  }
	/**
	 * Applies a result sent by broadcast. The extra string is split with
	 * GetuiApplication.getSubString: field 3 gives the group index, field 2 the child index and
	 * field 1 the delay. The group's action becomes that child's Tx_value, while the children's
	 * img_choose marks stay as they were.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(BroadcastType.B_CHANGE_ACTION_RESULT_REQ)) {
				String author=intent.getStringExtra(BroadcastType.I_CHANGE_ACTION_RESULT);
			
				// A parse failure, null extra or out-of-range index throws before gruops is
				// changed; the catch drops it, so the lists keep their previous state.
				try{
					int grpid=Integer.parseInt(GetuiApplication.getSubString(author, 3));
					int childid=Integer.parseInt(GetuiApplication.getSubString(author, 2));
					Map<String, String> group2 = new HashMap<String, String>();
					group2.put("img_dev_logo", gruops.get(grpid).get("img_dev_logo"));
					group2.put("img_dev_res", gruops.get(grpid).get("img_dev_res"));
					group2.put("tv_zone_name", gruops.get(grpid).get("tv_zone_name"));
					group2.put("tv_zone_name", gruops.get(grpid).get("tv_zone_name"));
					// The delay comes from the broadcast and replaces any delay loaded from
					// actioninfo.
					group2.put("btn_delaytime", GetuiApplication.getSubString(author, 1));
					group2.put("tv_dev_info", childs.get(grpid).get(childid).get("Tx_value"));
					gruops.set(grpid, group2);
					adapter.notifyDataSetChanged();
				}catch(Exception e){
					
				}
			}
		}
		
	};
	
	@Override
	public void onPause() {
		super.onPause();
		// Ends the Umeng analytics session that onResume starts.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_CHANGE_ACTION_RESULT_REQ);
		// The receiver is registered on the first resume and only unregistered in onDestroy; the
		// try/catch hides the failure when onDestroy runs after finish() skipped init.
		if (!receiverRegistered) {
			// mContext is this activity, so the receiver is tied to its lifetime and onDestroy
			// must remove it.
			mContext.registerReceiver(receiver, intentFilter);
			receiverRegistered = true;
		}
		MobclickAgent.onResume(this);

	}
	
	@Override
	protected void onDestroy() {
		try{
			// unregisterReceiver throws when the receiver was never registered, for example when
			// onResume did not run; the exception is dropped so super.onDestroy still runs.
			mContext.unregisterReceiver(receiver);
		}catch(Exception e){
			
		}
		super.onDestroy();
	}
	
}
