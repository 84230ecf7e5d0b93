/*
 * Lets the user pick a trigger device and action from an expandable list. Each group is a device
 * from getConnectActionHWInfoes and each child an action name; the device and action in the
 * incoming LISTDATA extra are pre-marked. A child tap marks that child and writes its action into
 * the group's info text. If the choice differs from the incoming zone, device and action, it is
 * returned with result code -1 (RESULT_OK), and the activity then finishes. gruops, childs and
 * persons share one index per device, which onChildClick relies on.
 */
package com.sellavio.activity;

import android.app.ExpandableListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.adapter.ExlistIFACTAdapter;
import com.sellavio.bean.ActionEditListInfo;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseIFAction extends ExpandableListActivity {
	private ExpandableListView mExpandableListView;
	private ExlistIFACTAdapter adapter;
	private TitleBarView mTitleBarView;
	private TextView tv_dev2,tv_nothing;
	private Context mContext;
	// 分组和子项数据直接用HashMap保存
	private List<Map<String, String>> gruops = new ArrayList<Map<String, String>>();
	/**
	 * For each group, a list of action maps: img_choose is "1" for the marked action and "0"
	 * otherwise, and Tx_value is the action text.
	 */
	private List<List<Map<String, String>>> childs = new ArrayList<List<Map<String, String>>>();
	ArrayList<SmartHomeDevInfo> persons = new ArrayList<SmartHomeDevInfo>();



	private RelativeLayout RL_btn_back;
	private RelativeLayout RL_nothing;
	private RelativeLayout RL_showmsg;
	private RelativeLayout RL_timing;


	private  ActionEditListInfo actioninfo;

	/**
	 * The incoming selection; these stay empty when LISTDATA is missing, so any tap then sets a
	 * result.
	 */
	private String IFZONEID_BUF = "";
	private String IFDEVID_BUF = "";
	private String IFSTART_ACT_BUF ="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expandablelistmain);
		mContext = this;
		
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
		} else {
			findView();
			init();
		}
	}

	private void findView() {
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		tv_dev2 = (TextView) findViewById(R.id.tv_dev2);
		RL_nothing = (RelativeLayout) findViewById(R.id.RL_nothing);
		tv_nothing = (TextView) findViewById(R.id.tv_nothing);

		RL_showmsg = (RelativeLayout) findViewById(R.id.RL_showmsg);
		RL_timing = (RelativeLayout) findViewById(R.id.RL_timing);

		RL_showmsg.setVisibility(View.GONE);
		mExpandableListView = getExpandableListView();

		RL_timing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtil.toast(mContext, "定时启动");
			}
		});

	}

	private void init() {
		Intent mIntent = getIntent();
		// A missing or wrong-typed extra leaves actioninfo null, or throws inside the try, and is
		// swallowed. The helpers below check for null.
		try {
			actioninfo=(ActionEditListInfo)mIntent.getSerializableExtra("LISTDATA");
			IFZONEID_BUF = actioninfo.getIFZONEID();
			IFDEVID_BUF = actioninfo.getDEVID();
			IFSTART_ACT_BUF = actioninfo.getSTART_ACT();
		} catch (Exception e) {
		}

		persons = GxsUtil.getConnectActionHWInfoes(mContext, 0, "", "");
		// An empty device list shows the "nothing" panel with a message.
		if(persons.size()>0){
			RL_nothing.setVisibility(View.GONE);
		}else{
			RL_nothing.setVisibility(View.VISIBLE);
			tv_nothing.setText(R.string.actioninfo33);
		}
		for (int i = 0; i < persons.size(); i++) {
			Map<String, String> group = new HashMap<String, String>();
			group.put("img_dev_logo", persons.get(i).getZoneID());
			group.put("img_dev_res", persons.get(i).getZoneRes()+"");
			group.put("issameflag",isthesame(persons.get(i).getZoneID(),persons.get(i).getDevID()));
			group.put("tv_zone_name", persons.get(i).getZoneName());
			group.put("tv_Devname",GxsUtil.getDEVname(mContext,  persons.get(i).getDevID()));
			// The matching device shows the incoming action as its info text; every other device
			// shows a default string.
			if(isthesame(persons.get(i).getZoneID(),persons.get(i).getDevID()).equals("true")){
				group.put("tv_dev_info", actioninfo.getSTART_ACT());
			}else{
			group.put("tv_dev_info", mContext.getResources().getString(R.string.actioninfo26));
			}

			gruops.add(group);

			List<Map<String, String>> chChilds = new ArrayList<Map<String, String>>();

			// Devices flagged by ISmyActionMorechoose get three action children, the rest one.
			// Each action string is matched against START_ACT for pre-marking and is returned as
			// TX_VALUE.
			if(GxsUtil.ISmyActionMorechoose(persons.get(i).getZoneID())){
				Map<String, String> ch2 = new HashMap<String, String>();
				String ACT= "开启";
				if(isACTthesame(persons.get(i).getZoneID(),persons.get(i).getDevID(),ACT).equals("true")){
					ch2.put("img_choose", "1");
				}else{
					ch2.put("img_choose", "0");
				}
				ch2.put("Tx_value", ACT);
				chChilds.add(ch2);

				Map<String, String> ch4 = new HashMap<String, String>();
				String ACT1= "非法开锁";
				if(isACTthesame(persons.get(i).getZoneID(),persons.get(i).getDevID(),ACT1).equals("true")){
					ch4.put("img_choose", "1");
				}else{
					ch4.put("img_choose", "0");
				}
				ch4.put("Tx_value", ACT1);
				chChilds.add(ch4);

				Map<String, String> ch5 = new HashMap<String, String>();
				String ACT2= "关闭";
				if(isACTthesame(persons.get(i).getZoneID(),persons.get(i).getDevID(),ACT2).equals("true")){
					ch5.put("img_choose", "1");
				}else{
					ch5.put("img_choose", "0");
				}
				ch5.put("Tx_value", ACT2);
				chChilds.add(ch5);
				childs.add(chChilds);
			}else{

				Map<String, String> ch = new HashMap<String, String>();
				String ACT= "触发报警";
				if(isACTthesame(persons.get(i).getZoneID(),persons.get(i).getDevID(),ACT).equals("true")){
					ch.put("img_choose", "1");
				}else{
					ch.put("img_choose", "0");
				}
				ch.put("Tx_value", ACT);
				chChilds.add(ch);

				childs.add(chChilds);
			}
			
		}

		// Group keys tv_zone_name, tv_dev_info and tv_Devname bind in order to the three view ids;
		// the child key Tx_value binds to Tx_value.
		adapter = new ExlistIFACTAdapter(this, gruops, R.layout.exlist_if_group_item, new String[] {
				"tv_zone_name",  "tv_dev_info", "tv_Devname"
				},
				new int[] {R.id.tv_dev_name, R.id.tv_dev_info, R.id.tv_dev2}, childs,
				R.layout.exlist_if_child_item, new String[] {
				"Tx_value"
		}, new int[] {R.id.Tx_value});

		// A null indicator hides the default expand arrow.
		mExpandableListView.setGroupIndicator(null);
		mExpandableListView.setAdapter(adapter);

		mTitleBarView.setCommonTitle(0, 0, View.GONE, View.GONE);
		mTitleBarView.setTitleText(R.string.switchmaininfo5);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);

		
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChooseIFAction.this.finish();
				ChooseIFAction.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});

	}
	
	/**
	 * Returns "true" or "false" as strings so the result can be stored in the string maps; both
	 * helpers return "false" when actioninfo is null.
	 */
	private String isthesame(String ZONEID, String DEVID){
		if(actioninfo!=null){
			if(actioninfo.getIFZONEID().equals(ZONEID) && actioninfo.getDEVID().equals(DEVID)){
				return "true";
			}else{
				return "false";
			}
		}else{
			return "false";
		}
	}

	private String isACTthesame(String ZONEID, String DEVID, String ACT){
		if(actioninfo!=null){
			if(actioninfo.getIFZONEID().equals(ZONEID) && actioninfo.getDEVID().equals(DEVID) && actioninfo.getSTART_ACT().equals(ACT)){
				return "true";
			}else{
				return "false";
			}
		}else{
			return "false";
		}
	}

	@Override
	public void setSelectedGroup(int groupPosition) {

	}

	@Override
	public boolean setSelectedChild(int groupPosition, int childPosition, boolean shouldExpandGroup) {
		return super.setSelectedChild(groupPosition, childPosition, shouldExpandGroup);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// Rebuilds every child of the tapped group so that only the tapped one has img_choose "1".
		// The rebuilt group map copies just the logo, resource and zone name, then sets the info
		// text to the chosen action; other keys are not carried over.
		for(int j =0;j<childs.get(groupPosition).size();j++){
			if (childPosition == j)// 这个就是判断当前点击的是那个ITEM
			{
				Map<String, String> ch = new HashMap<String, String>();
				ch.put("img_choose", "1");
				ch.put("Tx_value", childs.get(groupPosition).get(j).get("Tx_value"));
				childs.get(groupPosition).set(j, ch);
				Map<String, String> group = new HashMap<String, String>();
				group.put("img_dev_logo", gruops.get(groupPosition).get("img_dev_logo"));
				group.put("img_dev_res", gruops.get(groupPosition).get("img_dev_res"));
				group.put("tv_zone_name", gruops.get(groupPosition).get("tv_zone_name"));
				group.put("tv_dev_info", childs.get(groupPosition).get(j).get("Tx_value"));
				gruops.set(groupPosition, group);
			}else{
				Map<String, String> ch = new HashMap<String, String>();
				ch.put("img_choose", "0");
				ch.put("Tx_value", childs.get(groupPosition).get(j).get("Tx_value"));
				childs.get(groupPosition).set(j, ch);
			}
		}
		adapter.notifyDataSetChanged();

		// No result is set when the tap repeats the incoming zone, device and action, so the
		// caller keeps the default result.
		if(!(IFSTART_ACT_BUF.equals(childs.get(groupPosition).get(childPosition).get("Tx_value")) &&
				IFZONEID_BUF.equals(persons.get(groupPosition).getZoneID())&&
				IFDEVID_BUF.equals(persons.get(groupPosition).getDevID())
		)) {
			Intent intent = new Intent();
			intent.putExtra("groupPosition", groupPosition);
			intent.putExtra("childPosition", childPosition);
			intent.putExtra("ZONENAME", persons.get(groupPosition).getZoneName());
			intent.putExtra("IFZONEID",persons.get(groupPosition).getZoneID());
			intent.putExtra("DEVID", persons.get(groupPosition).getDevID());
			intent.putExtra("TX_VALUE", childs.get(groupPosition).get(childPosition).get("Tx_value"));
			this.setResult(-1, intent);
		}
		// The activity closes after any child tap, before the superclass handler runs.
		finish();

		return super.onChildClick(parent, v, groupPosition, childPosition, id);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pause and resume are forwarded to the analytics agent.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
