/*
 * Shows, for one lock device and zone held in GetuiApplication globals, a list with one row per
 * opening card ID, built from stored lock records plus saved card remark names, and lets the user
 * rename a card. Building the list also broadcasts one request for card names and, for each card
 * the user has not yet handled, a default push setting. A rename arrives as a
 * B_LOCK_RECORD_RENAME_REQ broadcast, is staged in LockrecordListBUF and sent as
 * B_UpdateIDCardPS_REQ. Only a "YES" B_UpdateIDCardPS_RESP saves the names to the database and
 * copies the buffer back into the shown list. The receiver is registered only between onResume and
 * onPause.
 */
package com.sellavio.smarthome;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sellavio.adapter.AlertDialog;
import com.sellavio.adapter.LockRecordAdapter;
import com.sellavio.bean.LockRecordInfo;
import com.sellavio.bean.LockRemarkname;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.LockRecord;
import com.sellavio.common.PushParam;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Lock_Record_main extends BaseActivity  
{
	private static final String TAG = Lock_Record_main.class.getSimpleName();
	private Context mContext;
	private TitleBarView mTitleBarView;
	ArrayList<String> listStr = null;
	private ArrayList<LockRecord> lockRecordinfoes;
	private ListView locklistView;
	private LockRecordAdapter adapter;
	private String currentdevID="";//记录设备ID
	private Dialog myDialog;
	/**
	 * Backing list of the adapter; the code keeps this same object and refills it in place, so
	 * notifyDataSetChanged sees the changes.
	 */
	private List<LockRecordInfo> LockrecordList = new ArrayList<LockRecordInfo>();
	/**
	 * Staged copy of the shown rows that holds a pending rename until the server answers.
	 */
	private List<LockRecordInfo> LockrecordListBUF = new ArrayList<LockRecordInfo>();
	private boolean issaveflag=false;
	private int myposition;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_record_main);
		mContext = this;
		// When gotowelcomeactivity reports true, the activity closes without building its views.
		if(GetuiApplication.gotowelcomeactivity(mContext)){
			finish();
		}else{
			findView();
			init();
		}
	}

	private void findView() {
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		locklistView=(ListView)findViewById(R.id.LockrecordList);
	}

	private void init() {
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
		mTitleBarView.setTitleText(R.string.smarthomelockrecordinfo1);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		showCheckBoxListView();
	}
	/**
	 * 显示ListView
	 */
	public void showCheckBoxListView() {
		// Rows are filled before the adapter is created on the same list.
		getallcardidinfo();
		adapter = new LockRecordAdapter(mContext, LockrecordList,0);
		locklistView.setAdapter(adapter);
		locklistView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				myposition=position;
				Intent mIntent1 = new Intent();
				mIntent1.setClass(Lock_Record_main.this, Lock_Record_Sub.class);
				mIntent1.putExtra("which", "4");
				// The detail screen gets the chosen card ID and display name through
				// GetuiApplication globals, not the intent. A row whose name equals the
				// remindinfo30 text is passed on under its card ID instead.
				GetuiApplication.lockcorrect_ZoneCardID=LockrecordList.get(position).getOpenLockCardID();
				if(LockrecordList.get(position).getOpenLockUserName().equals(mContext.getResources().getString(R.string.remindinfo30)))
				{
					GetuiApplication.lockcorrect_CardName=GetuiApplication.lockcorrect_ZoneCardID;
				}
				else
				{
					GetuiApplication.lockcorrect_CardName=LockrecordList.get(position).getOpenLockUserName();
				}
				startActivity(mIntent1);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
	}
	/**
	 * 查询所有cardid
	 */
	private void getallcardidinfo() {
		// removeAll with the list itself empties it in place, so the adapter keeps its reference.
		LockrecordList.removeAll(LockrecordList);
		ArrayList<String> cardidlist=new ArrayList<String>();
		ArrayList<LockRecord> mmlockRecordinfoes = GetuiApplication.DatabaseContext_findOneZIDLockRecordInfo(GetuiApplication.lockcorrect_DEVID, GetuiApplication.lockcorrect_ZID,GetuiApplication.UserName,GlobalArea.topDomain);
		boolean infirst=true;
		// Walks the records from last to first, so a card ID that occurs several times keeps the
		// time of its last occurrence in the returned list.
		for(int i=mmlockRecordinfoes.size();i>0;i--)
		{
			// Records with card ID "65535" get no row.
			if(mmlockRecordinfoes.get(i - 1).getIdCard().equals("65535"))
			{
				continue;
			}
			// A linear search over the card IDs already added, so each card yields one row.
			if(!issamecardid(cardidlist,mmlockRecordinfoes.get(i - 1).getIdCard()))
			{
				cardidlist.add(mmlockRecordinfoes.get(i - 1).getIdCard());
				LockRecordInfo lockInfo=new LockRecordInfo();
    			lockInfo.setLastOpenLockTime(mmlockRecordinfoes.get(i - 1).getTime());
				LockRemarkname mLockRemarknameInfo = new LockRemarkname();
				mLockRemarknameInfo.setCardID(mmlockRecordinfoes.get(i - 1).getIdCard());
				mLockRemarknameInfo.setDevID(mmlockRecordinfoes.get(i - 1).getDevID());
				mLockRemarknameInfo.setSvr(GlobalArea.topDomain);
				mLockRemarknameInfo.setUsername(GetuiApplication.UserName);
				mLockRemarknameInfo.setZoneID(String.valueOf(GxsAppUtil.StringHextoDec(mmlockRecordinfoes.get(i - 1).getSmartID())));
				ArrayList<LockRemarkname> mlocknameList = GetuiApplication.DatabaseContext_findLockCardInfo_Info(mLockRemarknameInfo);
				// The name falls back in steps: no saved remark gives an empty name, an empty
				// remark gives the card ID, and otherwise the remark is used.
				if((mlocknameList==null)||(mlocknameList.size()==0))
				{
        			lockInfo.setOpenLockUserName("");
				}
				else
				{
					if(mlocknameList.get(0).getCardRemakename().equals(""))
					{
	        			lockInfo.setOpenLockUserName(mlocknameList.get(0).getCardID());
					}
					else
					{
	        			lockInfo.setOpenLockUserName(mlocknameList.get(0).getCardRemakename());
					}
				}
    			lockInfo.setOpenLockCardID(mmlockRecordinfoes.get(i - 1).getIdCard());
    			
    			// Only the first kept record sends the card name request. Its fields are user,
    			// password, IMEI, the zone ID converted from hex to decimal, and the device ID,
    			// joined by "%".
    			if(infirst)
    			{
    				String msg = GetuiApplication.UserName + "%" + GetuiApplication.PassWord+ "%" +
    					GxsUtil.getDeviceIMEI(mContext)+ "%" + GxsAppUtil.StringHextoDec(mmlockRecordinfoes.get(i - 1).getSmartID())+ "%" + 
    					mmlockRecordinfoes.get(i - 1).getDevID();
    				GetuiApplication.sendbroadcast(BroadcastType.B_GetIDCardPS_REQ, BroadcastType.I_GetIDCardPS,msg);
    				infirst=false;
    			}
				PushParam pushinfoes=new PushParam();
    			String correctIDforPush="";
    			try
    			{
    				// The push key is devID:zone+cardID with the zone parsed from hex. For
    				// example, smart ID "1A" and card "7" on device D give "D:26+7". If parsing
    				// fails, the key stays empty.
    				correctIDforPush=mmlockRecordinfoes.get(i - 1).getDevID()+":"+Long.parseLong(mmlockRecordinfoes.get(i - 1).getSmartID(), 16)+"+"+mmlockRecordinfoes.get(i - 1).getIdCard();
    			}
    			catch (Exception e) {
    				
				}
    			// A stored "true" under this key means the user already set push for this card, so
    			// no default is sent.
    			String isdeveloginflag=PreferenceUtil.readString(mContext, "dev_login_",correctIDforPush);
            	if(!isdeveloginflag.equals("true"))
            	{	
            		ToastUtil.gxsLog("push", "用户未操作="+correctIDforPush);
					pushinfoes.setDevID(correctIDforPush);
            		pushinfoes.setDevSN("012345678");
            		pushinfoes.setKeyID(GxsUtil.getDeviceIMEI(mContext));
            		pushinfoes.setPassword(GetuiApplication.PassWord);
            		pushinfoes.setState(true);
            		pushinfoes.setUser(GetuiApplication.UserName);
	    			// The push parameters travel through GlobalArea, while the broadcast itself
	    			// carries an empty payload.
	    			GlobalArea.setPushParam(pushinfoes);
	    			GetuiApplication.sendbroadcast(BroadcastType.B_DefaultPushSet_REQ, BroadcastType.I_DefaultPushSet,"");
	    			ToastUtil.gxsLog("push", "发送广播处理");
            	}
            	else
            	{	
            		ToastUtil.gxsLog("push", "用户已干预");
            	}
    			LockrecordList.add(lockInfo);
			}
		}
        //对list中的数据进行排序
        Collections.sort(LockrecordList, new Comparator<LockRecordInfo>() {
            @Override
            public int compare(LockRecordInfo lhs, LockRecordInfo rhs) {
                return lhs.getOpenLockCardID().compareTo(rhs.getOpenLockCardID());
            }
        });
	}
	/**
	 * Returns true when Cardid equals any entry, using exact String equality.
	 */
	private boolean issamecardid(ArrayList<String> cardidlist, String Cardid) {
		for(int i=0;i<cardidlist.size();i++)
		{
			if(cardidlist.get(i).equals(Cardid))
			{
				return true;
			}
		}
		return false;
	}
	private View.OnClickListener listener1 = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {

			default:
				break;
			}
		}
	};
	/**
	 * Back first closes an open dialog; otherwise the activity finishes. Other keys return false
	 * without calling the superclass.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(myDialog!=null&&myDialog.isShowing())
			{
				myDialog.dismiss();
				return super.onKeyUp(keyCode, event);
			}
			else
			{
				if(!issaveflag)
				{
					finish();
				}
				else
				{
					finish();
				}
			}
			break;
		}
		return false;

	}
	/**
	 * 接收重命名请求和更新结果广播
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action.equals(BroadcastType.B_LOCK_RECORD_RENAME_REQ))
			{
				// The extra carries the row position as text. If it is not a valid index, the
				// dialog starts with the remindinfo31 text.
				final String author=intent.getStringExtra(BroadcastType.I_LOCK_RECORD_RENAME);
				String oldname=mContext.getResources().getString(R.string.remindinfo31);
				try
				{
					oldname = LockrecordList.get(Integer.parseInt(author)).getOpenLockUserName();
				}
				catch (Exception e) {

				}
				final AlertDialog myalertDialog = new AlertDialog(mContext);
				myalertDialog
				.builder()
				.setTitle(mContext.getResources().getString(R.string.remindinfo31))
				.setET_textselectall()
				.setET_text_filtration()
				.setTitleSize(TypedValue.COMPLEX_UNIT_SP, 20)
				.setTitel_Margin(20, 10, 20, 15)
				.setET_text(oldname)
				.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.cancel),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
	
					}
				})
				.setNegativeButton(getResources().getString(R.string.sure),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// An empty name only shows a toast and sends nothing.
								if (!myalertDialog.getEditTEXT().equals("")) {
									// The rename is applied to a fresh copy, so the shown list
									// stays unchanged until the server confirms.
									LockrecordListBUF=copyListBUF(LockrecordList,LockrecordListBUF);
									// Both branches set type to 1, which is sent as the last
									// message field.
									int type=0;
									if(LockrecordListBUF.get(Integer.parseInt(author)).getOpenLockUserName().equals(mContext.getResources().getString(R.string.remindinfo30)))
									{
										type=1;
									}
									else
									{
										type=1;
									}
									// The replacement row carries only the time, the new name and
									// the card ID; other fields of the copied row are not kept.
									LockRecordInfo lockInfo=new LockRecordInfo();
	                    			lockInfo.setLastOpenLockTime( LockrecordList.get(Integer.parseInt(author)).getLastOpenLockTime());
	                    			lockInfo.setOpenLockUserName( myalertDialog.getEditTEXT().toString());
	                    			lockInfo.setOpenLockCardID(LockrecordList.get(Integer.parseInt(author)).getOpenLockCardID());
	                    			LockrecordListBUF.set(Integer.parseInt(author), lockInfo);
	                    			try {
	                    			String xml=lockInfo.getOpenLockCardID()+"%"+myalertDialog.getEditTEXT().toString();
	        	            		// The fields are user, password, IMEI, device ID, decimal zone
	        	            		// ID, card ID, new name and type, joined by "%".
	        	            		String msg = GetuiApplication.UserName + "%" + GetuiApplication.PassWord+ "%" +
	        					 GxsUtil.getDeviceIMEI(mContext)+ "%" + GetuiApplication.lockcorrect_DEVID+ "%" + 
	        					 GxsAppUtil.StringHextoDec(GetuiApplication.lockcorrect_ZID)+ "%" + xml+ "%" + type;
	        			     GetuiApplication.sendbroadcast(BroadcastType.B_UpdateIDCardPS_REQ, BroadcastType.I_UpdateIDCardPS,msg);
	        			     // The wait dialog is given the handler with what 1, whose branch
	        			     // shows the remindinfo33 toast.
	        			     myDialog = GxsAppUtil.ShowDialog(mContext,getResources().getString(R.string.communication), handler,1, 600);
	        			     } catch (Exception e) {
								
							}
	        			} 
	        			else 
	        			{
	        				ToastUtil.toast(mContext,mContext.getResources().getString(R.string.remindinfo31));
	            		}
	            		}
	            		}).show();
			}
			else if(action.equals(BroadcastType.B_UpdateIDCardPS_RESP))
			{
				GetuiApplication.dialogoutflag=true;
				// Message 20 only dismisses the wait dialog in the handler.
				handler.sendEmptyMessage(20);
				String author=intent.getStringExtra(BroadcastType.I_UpdateIDCardPS);
				// Field 1 of the response decides success. On failure, field 2 is mapped by
				// errorCord and shown only when that gives a non-empty text.
				if(GxsUtil.getSubString(author, 1).equals("YES"))
				{
					// Every buffered row is saved as a remark name for the current device and
					// zone, not just the renamed one.
					for(int i=0;i<LockrecordListBUF.size();i++)
					{
						LockRemarkname LockRemarknameInfo = new LockRemarkname();
		    			LockRemarknameInfo.setCardID(LockrecordListBUF.get(i).getOpenLockCardID());
		    			LockRemarknameInfo.setCardRemakename(LockrecordListBUF.get(i).getOpenLockUserName());
		    			LockRemarknameInfo.setDevID(GetuiApplication.lockcorrect_DEVID);
		    			LockRemarknameInfo.setSvr(GlobalArea.topDomain);
		    			LockRemarknameInfo.setUsername(GetuiApplication.UserName);
		    			LockRemarknameInfo.setZoneID(String.valueOf(GxsAppUtil.StringHextoDec(GetuiApplication.lockcorrect_ZID)));
		    			GetuiApplication.DatabaseContext_saveLockCardInfo_Info(LockRemarknameInfo);
					}
					LockrecordList.removeAll(LockrecordList);
	    			// copyListBUF clears and refills LockrecordList itself and returns it, so the
	    			// adapter keeps working on the same object.
	    			LockrecordList=copyListBUF(LockrecordListBUF,LockrecordList);
					adapter.notifyDataSetChanged();
				}
				else
				{
					if((GetuiApplication.errorCord(GxsUtil.getSubString(author, 2))!=null) && (!GetuiApplication.errorCord(GxsUtil.getSubString(author, 2)).equals("")))
					{
						ToastUtil.toast(mContext,GetuiApplication.errorCord(GxsUtil.getSubString(author, 2)));
					}
				}
			}
		}
	};
	private Handler handler = new Handler() 
	{
		// Any message closes the wait dialog and clears the reference; only what 1 also shows a
		// toast.
		public void handleMessage(Message msg) 
		{
			if ((myDialog != null) && myDialog.isShowing()) 
			{
				myDialog.dismiss();
				myDialog = null;
			}
			if (msg.what == 1) {
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.remindinfo33));
			}
		}
	};
	/**
	 * Clears the target in place, fills it with field-by-field copies of each source row, and
	 * returns that same target, so rows in the two lists are separate objects.
	 */
	private List<LockRecordInfo> copyListBUF(List<LockRecordInfo> listinfo,List<LockRecordInfo> LockrecordListBUF) {
		LockrecordListBUF.removeAll(LockrecordListBUF);
		for(int j=0;j<listinfo.size();j++)
		{
			LockRecordInfo mLockRecordInfo= new LockRecordInfo();
			mLockRecordInfo.setOpenLockCardID(listinfo.get(j).getOpenLockCardID());
			mLockRecordInfo.setLastID(listinfo.get(j).getLastID());
			mLockRecordInfo.setLastOpenLockTime(listinfo.get(j).getLastOpenLockTime());
			mLockRecordInfo.setSample0(listinfo.get(j).getSample0());
			mLockRecordInfo.setSample1(listinfo.get(j).getSample1());
			mLockRecordInfo.setSample2(listinfo.get(j).getSample2());
			mLockRecordInfo.setSample3(listinfo.get(j).getSample3());
			mLockRecordInfo.setSampleTime(listinfo.get(j).getSampleTime());
			mLockRecordInfo.setServiceaddress(listinfo.get(j).getServiceaddress());
			mLockRecordInfo.setSmartID(listinfo.get(j).getSmartID());
			mLockRecordInfo.setUsername(listinfo.get(j).getUsername());
			mLockRecordInfo.setOpenLockUserName(listinfo.get(j).getOpenLockUserName());
			LockrecordListBUF.add(mLockRecordInfo);
		}
		return LockrecordListBUF;
	}
	/**
	 * Builds, for example, <lock><card0><id>"5"</id><ps>"Front"</ps></card0></lock>; a null or
	 * empty list gives <lock></lock>. Values are inserted as they are, without escaping.
	 */
	private String getcardnamexml(List<LockRecordInfo> LockrecordListBUF)
	{
		String name="";
		if(LockrecordListBUF!=null&&LockrecordListBUF.size()>0)
		{
			for(int i=0;i<LockrecordListBUF.size();i++)
			{
				name+="<card"+i+">"+"<id>"+"\""+LockrecordListBUF.get(i).getOpenLockCardID()+"\""+"</id>"+"<ps>"+"\""+LockrecordListBUF.get(i).getOpenLockUserName()+"\""+"</ps>"+"</card"+i+">";
			}
		}
		String xml="<lock>"+name+"</lock>";
		return xml;
	}
	@Override
	public void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_LOCK_RECORD_RENAME_REQ);// 设备锁记录重命名
		intentFilter.addAction(BroadcastType.B_UpdateIDCardPS_RESP);
		registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the registration in onResume, so broadcasts are not received while paused.
		unregisterReceiver(receiver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			try {
				// Pending handler messages are dropped first. Unregistering again after onPause
				// throws IllegalArgumentException, which the empty catch absorbs.
				handler.removeCallbacksAndMessages(null);
				unregisterReceiver(receiver);
			} catch (Exception e) {
			}
		}
	}
}
