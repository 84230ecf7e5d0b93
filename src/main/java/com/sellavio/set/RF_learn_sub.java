/*
 * Lets the user edit one learned RF zone's name, alarm type and capture delay time. Values come
 * from static fields in GxsUtil when the screen opens and are written back there before a
 * broadcast is sent, either from the title bar's left button or from the back key. Type and delay
 * are picked from list dialogs: listener1 fills infovalues, buildingDialog wraps those strings
 * into items and remembers the target TextView, and listener2 writes the tapped entry into that
 * TextView. Zone types are shown in localized form and turned back into their stored names
 * ("Activity Zones", "24H") before saving, and the list of types comes from the chosen device's
 * XML info.
 */
package com.sellavio.set;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.activity.ShowFAQ;
import com.sellavio.adapter.AlertDialog;
import com.sellavio.adapter.DialogListAdapter;
import com.sellavio.bean.LoadedImage;
import com.sellavio.common.BroadcastType;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.CustomDialog;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.GxsXMLinfo;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;

import java.util.ArrayList;
import java.util.Map;

public class RF_learn_sub extends BaseActivity {

	private RelativeLayout RL_RF_dev_type;
	private RelativeLayout RL_RF_dev_takepicdelaytime;
	private TextView TV_RF_dev_ID;
	private EditText editTV_RF_dev_name;
	private TextView TV_RF_dev_type;
	private TextView TV_RF_dev_takepicdelaytime;
	private CustomDialog dialog;
	private Context mContext;
	private TitleBarView mTitleBarView;
	private DialogListAdapter listAdapter;
	/**
	 * Target TextView of the list dialog that is open now; listener2 writes the chosen entry into
	 * it, so one click listener serves both dialogs.
	 */
	private TextView TextViewBUF;
	/**
	 * Text of the target TextView when its dialog opened, handed to the adapter together with the
	 * items.
	 */
	private String BUF;
	private int hourOfDay = 0;
	private int minute = 0;
	private int RECYCLE = 0;
	private String RECYCLEString = "";
	private String[] Days = null;
	private String btn_state = "";
	/**
	 * Zone action flags as a decimal string, copied from GxsUtil in init and parsed when the type
	 * row is tapped.
	 */
	private String TV_RF_dev_ZONEACTION = "";
	private ArrayList<LoadedImage> saveitemmoreBUF;
	private ArrayList<LoadedImage> itemsmore1;
	private ArrayList<LoadedImage> armingitems1;
	/**
	 * Choice strings of the current dialog; cleared and refilled each time a dialog is built, so
	 * list positions match these indexes.
	 */
	private ArrayList<String> infovalues = new ArrayList<String>();
	private ArrayList<LoadedImage> items = new ArrayList<LoadedImage>();
	GxsXMLinfo gxsXMLinfo=new GxsXMLinfo();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hardware_sub);
		mContext = this;
		// Any exception is swallowed here, leaving the GxsXMLinfo made at field initialisation; a
		// null returned by the call is caught later in listener1.
		try{
			gxsXMLinfo=GxsAppUtil.GET_One_Dev_xml_Info(GetuiApplication.Choosed_DevID);
			}catch(Exception e){
			
			}
		// When the app has to go back to its welcome screen, the activity finishes without binding
		// any views or listeners.
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
		} else {
			findView();
			init();
		}
	}

	private void findView() {
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		RL_RF_dev_type = (RelativeLayout) findViewById(R.id.RL_ZoneAlarmType);
		RL_RF_dev_takepicdelaytime = (RelativeLayout) findViewById(R.id.RL_ZoneDelaytime);
		TV_RF_dev_ID = (TextView) findViewById(R.id.TV_Zone_ID);
		editTV_RF_dev_name = (EditText) findViewById(R.id.TV_ZoneType);
		TV_RF_dev_type = (TextView) findViewById(R.id.TV_ZoneAlarmType);
		TV_RF_dev_takepicdelaytime = (TextView) findViewById(R.id.TV_ZoneDelaytime);
		
	}

	private void init() {
		try{
			gxsXMLinfo=GxsAppUtil.GET_One_Dev_xml_Info(GetuiApplication.Choosed_DevID);
			}
			catch(Exception e)
			{
			}
		
		GetuiApplication.language.equals("en");
		TV_RF_dev_ZONEACTION = GxsUtil.TV_RF_dev_ZONEACTION;
		TV_RF_dev_ID.setText(GxsUtil.TV_RF_Zone_ID);
		editTV_RF_dev_name.setText(GxsUtil.RF_Zone_name);
		// The stored type is shown in localized form; for example "24H" is shown as the
		// All_time_zooe string.
		TV_RF_dev_type.setText(change_nameshow_for_type(GxsUtil.TV_RF_Zone_alarm_type));
		TV_RF_dev_takepicdelaytime.setText(GxsUtil.tV_RF_Zone_takepicdelaytime);
		mTitleBarView.setCommonTitle(0, 0, 8, 8);
		mTitleBarView.setTitleText(R.string.rfareaset);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnRightText(R.string.save);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty name is saved as the default rflearninfo10 string rather than as blank.
				if (editTV_RF_dev_name.getText().toString() != null
						&& !editTV_RF_dev_name.getText().toString()
								.equals("")) {
					GxsUtil.RF_Zone_name = editTV_RF_dev_name.getText()
							.toString();
				} else {
					GxsUtil.RF_Zone_name = getResources().getString(
							R.string.rflearninfo10);
				}
				// The type is saved in stored form, so the displayed label is mapped back first.
				GxsUtil.TV_RF_Zone_alarm_type = change_xmlshow_for_type(TV_RF_dev_type
						.getText().toString());
				GxsUtil.tV_RF_Zone_takepicdelaytime = TV_RF_dev_takepicdelaytime
						.getText().toString();
				// Every field is written before the broadcast, so the new values are already in
				// place when it goes out.
				GetuiApplication.sendbroadcast(
						BroadcastType.B_GET_RF_Learn_SET_REQ,
						BroadcastType.I_Get_RF_Learn_SET, "RFchang");
					finish();
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
			}
		});
		mTitleBarView.showbtnright3(View.VISIBLE);
		mTitleBarView.setBtnRight3OnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// 有问题，请寻求帮助按钮
				
			Intent intent2 = new Intent();
			// The FAQ screen gets its title and four info lines as string resource IDs in the
			// extras.
			intent2.setClass(mContext,ShowFAQ.class);  

			Bundle bundle = new Bundle();   
			bundle.putInt("tvtitle", R.string.howchangeacc);   
			bundle.putInt("tv_info1", R.string.changeacc1);  
			bundle.putInt("tv_info2", R.string.changeacc2);  
			bundle.putInt("tv_info3", R.string.changeacc3);  
			bundle.putInt("tv_info4", R.string.changeacc4);   
			intent2.putExtras(bundle);
			startActivity(intent2);
				
			}
		});
		RL_RF_dev_type.setOnClickListener(listener1);
		RL_RF_dev_takepicdelaytime.setOnClickListener(listener1);
		GxsUtil.setEditSelection(editTV_RF_dev_name);
	}

	/**
	 * Stored type to display label. Null becomes "unknow", and any value other than the two known
	 * names is shown unchanged.
	 */
	private String change_nameshow_for_type(String type) {
		String nameshowString = type;
		if (type == null) {
			nameshowString = "unknow";
		} else if (type.equals("Activity Zones")) {
			nameshowString = mContext.getResources().getString(
					R.string.Activities_Zooe);
		} else if (type.equals("24H")) {
			nameshowString = mContext.getResources().getString(
					R.string.All_time_zooe);
		}
		return nameshowString;
	}

	/**
	 * Inverse of change_nameshow_for_type. A label that matches neither localized string is
	 * returned as it is, so other zone types keep their names on save.
	 */
	private String change_xmlshow_for_type(String type) {
		String nameshowString = type;
		if (type == null) {
			nameshowString = "unknow";
		} else if (type.equals(mContext.getResources().getString(
				R.string.Activities_Zooe))) {
			nameshowString = "Activity Zones";
		} else if (type.equals(mContext.getResources().getString(
				R.string.All_time_zooe))) {
			nameshowString = "24H";
		}
		return nameshowString;
	}

	/**
	 * Edit prompt for the zone name, pre-filled with edittext. An empty entry leaves the name as
	 * it was and shows a toast.
	 */
	private void showdialog(String txt, final String edittext) {

		final AlertDialog myalertDialog = new AlertDialog(mContext);
		myalertDialog
				.builder()
				.setTitle(txt)
				.setET_text(edittext)
				.setPositiveButton(getResources().getString(R.string.sure),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								{
									if (!myalertDialog.getEditTEXT()
											.equals("")) {
										editTV_RF_dev_name
												.setText(myalertDialog
														.getEditTEXT()
														.toString());
									} else {
										ToastUtil.toast(
												mContext,
												getResources().getString(
														R.string.alarm_name));
									}
								}
							}
						})
				.setNegativeButton(getResources().getString(R.string.cancel),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {

							}
						}).show();
	}

	private View.OnClickListener listener1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.RL_ZoneDelaytime:
				infovalues.clear();
				// Delay choices are the strings "0" to "9".
				for (int i = 0; i <10; i++) {
					infovalues.add("" + i);
				}
				buildingDialog(
						TV_RF_dev_takepicdelaytime,
						getResources().getString(
								R.string.alarm_captured_delaytime));
				break;

			case R.id.RL_ZoneAlarmType:
				infovalues.clear();
				// 系统防区标志位，不可修改类型
				if (((Integer.valueOf(TV_RF_dev_ZONEACTION) & 0x2000) == 0x2000)) {
					ToastUtil.toast(mContext,
							getResources().getString(
									R.string.System_cannot_modified));
				} else {
					if(gxsXMLinfo!=null)
					{
						//防区类型
						if(gxsXMLinfo.getZONETYPESlist().size()!=0)
						{
							for (int i=0;i<gxsXMLinfo.getZONETYPESlist().size();i++)
							{
								// Each zone type map gives its "NAME" entry, shown in display
								// form.
								infovalues.add(change_nameshow_for_type(gxsXMLinfo.getZONETYPESlist().get(i).get("NAME"))) ;
							}
							buildingDialog(
									TV_RF_dev_type,
									getResources().getString(
											R.string.ZONE_TYPE));
						}
					}
					else
					{
						ToastUtil.toast(mContext, getResources().getString(R.string.parsing_error));
					}
					
					
				}
				break;
			default:
				break;
			}
		}
	};

	AdapterView.OnItemClickListener listener2 = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (TextViewBUF != null) {
				// infovalues still holds this dialog's choices, because it is only refilled when
				// another dialog is built.
				TextViewBUF.setText(infovalues.get(position));
			}
			
			if(dialog!=null)
			{
				
				dialog.dismiss();
			}
		}
	};

	private void buildingDialog( TextView TV, String Title) {
		// items must be refilled before the adapter is made from it below.
		setlist(infovalues);
		BUF = TV.getText().toString();
		TextViewBUF = TV;
		listAdapter = new DialogListAdapter(mContext, items, BUF,
				R.layout.dialoglist);
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(this, R.layout.custom_dialog_layout);
		customBuilder.setTitle(Title).setNegativeButton(
				getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		dialog = customBuilder.create();
		// The list inside the custom dialog layout gets the adapter and listener2 before the
		// dialog is shown.
		ListView view = (ListView) dialog.findViewById(R.id.mylist);
		view.setAdapter(listAdapter);
		view.setOnItemClickListener(listener2);
		GetuiApplication.getTotalHeightofListView(view);
		dialog.show();
	}

	/**
	 * Wraps each string in a LoadedImage with no icon, replacing what items held before.
	 */
	void setlist(ArrayList<String> num)
	{
		Drawable icon =null;
		items.clear();
		for (int i = 0; i < num.size(); i++) {
			LoadedImage item = new LoadedImage(num.get(i), icon);
			items.add(item);
		}
	}

	
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key saves the same three fields as the left button, but the name is stored
			// as typed, with no default for an empty one.
			GxsUtil.RF_Zone_name = editTV_RF_dev_name.getText().toString();
			GxsUtil.TV_RF_Zone_alarm_type =change_xmlshow_for_type(TV_RF_dev_type.getText().toString());
			GxsUtil.tV_RF_Zone_takepicdelaytime = TV_RF_dev_takepicdelaytime.getText().toString();
			GetuiApplication.sendbroadcast(
					BroadcastType.B_GET_RF_Learn_SET_REQ,
					BroadcastType.I_Get_RF_Learn_SET, "RFchang");
			finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			break;

		default:
			break;
		}
		// The key event still goes to the superclass after the activity has been told to finish.
		return super.onKeyUp(keyCode, event);
	}
}
