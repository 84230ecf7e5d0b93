/*
 * Shows one row per distinct card that opened the lock zone named by GetuiApplication's static
 * lockcorrect fields, built from stored lock records and card remark names, and lets the user
 * rename a card. Building the list also broadcasts one card-name request to the panel and, for
 * each card not yet marked in preferences, a default push setup. Tapping a row copies its card ID
 * and display name into static fields and opens MLock_Record_Sub. A rename arrives as a broadcast
 * carrying a row index; confirming sends an update request, and the database and the shown list
 * change only when the response reports "YES". The receiver is registered in onResume and removed
 * in onPause.
 */
package com.sellavio.smarthome;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

public class MLock_Record_main extends BaseActivity {
	private static final String TAG = "Lock_Record_main";
	private TitleBarView mTitleBarView;
	private Context mContext;
	private LockRecordAdapter adapter;
	private ListView locklistView;

	private ArrayList<LockRecord> lockRecordinfoes;

	ArrayList<String> listStr = null;
	private String currentdevID = "";
	/**
	 * Rows shown by the adapter. The adapter is built on this list object, so later rebuilds clear
	 * and refill it in place rather than replacing it.
	 */
	private List<LockRecordInfo> LockrecordList = new ArrayList<LockRecordInfo>();
	/**
	 * Working copy edited by a rename; its rows are saved and copied back into LockrecordList only
	 * after a successful update response.
	 */
	private List<LockRecordInfo> LockrecordListBUF = new ArrayList<LockRecordInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lock_record_main);
		
		mContext=this;
		
		// When this returns true the activity finishes at once, so the views are not looked up and
		// the list is not built.
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
		} else {
			findView();

			init();
		}
	}

	private void findView() {

		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);

		locklistView = (ListView) findViewById(R.id.LockrecordList);
	}

	private void init() {

		// 初始化标题栏
		mTitleBarView.setCommonTitle(0, 0, 8, 8);
		mTitleBarView.setTitleText(R.string.smarthomelockrecordinfo1);

		// 标题左边按钮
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
	 * The list is filled before the adapter is created, so the first draw already has the rows.
	 */
	public void showCheckBoxListView() {

		getallcardidinfo();

		adapter = new LockRecordAdapter(mContext, LockrecordList, 0);
		locklistView.setAdapter(adapter);

		locklistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,
					final int position, long id) {

				myposition = position;
			
				Intent intenttab = new Intent();
				intenttab = new Intent(MLock_Record_main.this,
						MLock_Record_Sub.class);
				
				
				intenttab.putExtra("which", "4");

			
				// MLock_Record_Sub gets its card through these static fields, not through intent
				// extras; a row whose name equals the remindinfo30 string uses its card ID as the
				// name.
				GetuiApplication.lockcorrect_ZoneCardID = LockrecordList.get(
						position).getOpenLockCardID();

				if (LockrecordList.get(position).getOpenLockUserName()
						.equals(mContext.getResources().getString(R.string.remindinfo30))) {
					GetuiApplication.lockcorrect_CardName = GetuiApplication.lockcorrect_ZoneCardID;
				} else {
					GetuiApplication.lockcorrect_CardName = LockrecordList
							.get(position).getOpenLockUserName();
				}
			
				startActivity(intenttab);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);

			}
		});
	}

	private void getallcardidinfo() {
		// Removing the list from itself empties it while keeping the same object the adapter
		// holds.
		LockrecordList.removeAll(LockrecordList);
		ArrayList<String> cardidlist = new ArrayList<String>();

		// 从数据库中取数据
		ArrayList<LockRecord> mmlockRecordinfoes = GetuiApplication
				.DatabaseContext_findOneZIDLockRecordInfo(
						GetuiApplication.lockcorrect_DEVID,
						GetuiApplication.lockcorrect_ZID,
						GetuiApplication.UserName, GlobalArea.topDomain);

		boolean infirst = true;
		// Walks the records from last to first and keeps the first record met per card, so for
		// records [A@t1, B@t2, A@t3] the rows are A with t3 and B with t2, and the earlier A is
		// skipped.
		for (int i = mmlockRecordinfoes.size(); i > 0; i--) {
			// Records whose card ID is "65535" are skipped entirely.
			if (!mmlockRecordinfoes.get(i - 1).getIdCard().equals("65535")) {
				boolean issame = issamecardid(cardidlist, mmlockRecordinfoes
						.get(i - 1).getIdCard());
				if (!issame) {
					cardidlist
							.add(mmlockRecordinfoes.get(i - 1).getIdCard());

					LockRecordInfo lockInfo = new LockRecordInfo();
					lockInfo.setLastOpenLockTime(mmlockRecordinfoes.get(i - 1)
							.getTime());

					// 读取卡名 从数据库读
					LockRemarkname mLockRemarknameInfo = new LockRemarkname();
					mLockRemarknameInfo.setCardID(mmlockRecordinfoes.get(i - 1)
							.getIdCard());
					mLockRemarknameInfo
							.setDevID(mmlockRecordinfoes.get(i - 1).getDevID());
					mLockRemarknameInfo.setSvr(GlobalArea.topDomain);
					mLockRemarknameInfo.setUsername(GetuiApplication.UserName);
					// The zone key comes from the record's smart ID through StringHextoDec, the
					// same conversion the rename path applies to lockcorrect_ZID, so lookups here
					// and saves after a rename use matching keys.
					mLockRemarknameInfo.setZoneID(String
							.valueOf(GxsAppUtil.StringHextoDec(mmlockRecordinfoes
									.get(i - 1).getSmartID())));
					ArrayList<LockRemarkname> mlocknameList = GetuiApplication
							.DatabaseContext_findLockCardInfo_Info(mLockRemarknameInfo);
					// Name rule: no remark row gives an empty name, an empty remark gives the card
					// ID, otherwise the remark; only the first matching row is used.
					if (mlocknameList == null || mlocknameList.size() == 0) {
						lockInfo.setOpenLockUserName("");
					} else {
						if (mlocknameList.get(0).getCardRemakename()
								.equals("")) {
							lockInfo.setOpenLockUserName(mlocknameList.get(0)
									.getCardID());
						} else {
							lockInfo.setOpenLockUserName(mlocknameList.get(0)
									.getCardRemakename());
						}
					}

					lockInfo.setOpenLockCardID(mmlockRecordinfoes.get(i - 1)
							.getIdCard());

					// 发送命令到面板取卡名字
					if (infirst) {
						// Clearing the flag sends the card-name request once per build, using the
						// zone and device of the first kept record; fields are joined with "%".
						infirst = false;
						String msg = GetuiApplication.UserName
								+ "%"
								+ GetuiApplication.PassWord
								+ "%"
								+ GxsUtil.getDeviceIMEI(mContext)
								+ "%"
								+ GxsAppUtil.StringHextoDec(mmlockRecordinfoes
										.get(i - 1).getSmartID())
								+ "%" + mmlockRecordinfoes.get(i - 1).getDevID();
						GetuiApplication.sendbroadcast(
								BroadcastType.B_GetIDCardPS_REQ,
								BroadcastType.I_GetIDCardPS, msg);
					}
					// Key format is devID:zone+cardID with the zone parsed as hex, so smart ID
					// "1A" on device D for card C gives "D:26+C". If parsing throws, the exception
					// is swallowed and the key keeps its initial value.
					String correctIDforPush="";
					try {
						correctIDforPush= mmlockRecordinfoes
							.get(i - 1).getDevID()
							+ ":"
							+ Long.parseLong(
									mmlockRecordinfoes.get(i - 1).getSmartID(),
									16) + "+"
							+ mmlockRecordinfoes.get(i - 1).getIdCard();
					} catch (Exception e) {
					}
					
					// A stored "true" under this key means the push setting was already handled
					// for this card, so nothing is sent.
					String isclick = PreferenceUtil.readString(mContext,
							"dev_login_",
							correctIDforPush);

					if (isclick.equals("true")) {
						ToastUtil.gxsLog("push","用户已干预");
					} else {
						// 用户未操作
						ToastUtil.gxsLog("push","用户未操作="+correctIDforPush);
						PushParam pushinfoes = new PushParam();
						pushinfoes.setDevID(correctIDforPush);
						pushinfoes.setDevSN("012345678");
						pushinfoes.setKeyID(GxsUtil.getDeviceIMEI(mContext));
						pushinfoes.setPassword(GetuiApplication.PassWord);
						pushinfoes.setState(true);
						pushinfoes.setUser(GetuiApplication.UserName);

						// The broadcast below carries an empty payload; the push parameters are
						// placed in GlobalArea just before it.
						GlobalArea.setPushParam(pushinfoes);

						GetuiApplication.sendbroadcast(
								BroadcastType.B_DefaultPushSet_REQ,
								BroadcastType.I_DefaultPushSet, "");
						ToastUtil.gxsLog("push","发送广播处理");
					}

					LockrecordList.add(lockInfo);
				}
			}
		}
		// Final order is by card ID as strings, not by time, so "10" sorts before "9".
		Collections.sort(LockrecordList, new Comparator<LockRecordInfo>() {

			@Override
			public int compare(LockRecordInfo lhs, LockRecordInfo rhs) {

				return lhs.getOpenLockCardID().compareTo(
						rhs.getOpenLockCardID());
			}

		});
	}

	/**
	 * Linear scan that returns true on the first equal ID and false for an empty list.
	 */
	private boolean issamecardid(ArrayList<String> cardidlist, String Cardid) {
		boolean issame = false;
		for (int i = 0; i < cardidlist.size(); i++) {
			if (cardidlist.get(i).equals(Cardid))
				return true;
		}

		return issame;
	}

	private int myposition;
	private View.OnClickListener listener1 = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {

			}
		}

	};

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back closes an open dialog first and only finishes the screen when none is showing;
		// every other key returns false without calling super.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
				return super.onKeyUp(keyCode, event);
			} else {
				finish();
			}
			break;
		}
		return false;
	}

	private boolean issaveflag = false;
	private Dialog myDialog;

	/**
	 * Clears the target, then fills it with new field-by-field copies, so editing a copy never
	 * changes the source rows; the two arguments must be different lists because the target is
	 * emptied first. Returns the target itself.
	 */
	private List<LockRecordInfo> copyListBUF(List<LockRecordInfo> listinfo,
			List<LockRecordInfo> LockrecordListBUF) {
		LockrecordListBUF.removeAll(LockrecordListBUF);
		for (int i = 0; i < listinfo.size(); i++) {
			LockRecordInfo mLockRecordInfo = new LockRecordInfo();
			mLockRecordInfo.setOpenLockCardID(listinfo.get(i)
					.getOpenLockCardID());
			mLockRecordInfo.setLastID(listinfo.get(i).getLastID());
			mLockRecordInfo.setLastOpenLockTime(listinfo.get(i)
					.getLastOpenLockTime());
			mLockRecordInfo.setSample0(listinfo.get(i).getSample0());
			mLockRecordInfo.setSample1(listinfo.get(i).getSample1());
			mLockRecordInfo.setSample2(listinfo.get(i).getSample2());
			mLockRecordInfo.setSample3(listinfo.get(i).getSample3());
			mLockRecordInfo.setSampleTime(listinfo.get(i).getSampleTime());
			mLockRecordInfo.setServiceaddress(listinfo.get(i)
					.getServiceaddress());
			mLockRecordInfo.setSmartID(listinfo.get(i).getSmartID());
			mLockRecordInfo.setUsername(listinfo.get(i).getUsername());
			mLockRecordInfo.setOpenLockUserName(listinfo.get(i)
					.getOpenLockUserName());

			LockrecordListBUF.add(mLockRecordInfo);
		}

		return LockrecordListBUF;
	}

	/**
	 * Builds "<lock>" plus one numbered card element per row, with ID and name in quotes: card
	 * "12" named "Door" gives <lock><card0><id>"12"</id><ps>"Door"</ps></card0></lock>. A null or
	 * empty list gives "<lock></lock>".
	 */
	private String getcardnamexml(List<LockRecordInfo> LockrecordListBUF) {
		String name = "";
		if (LockrecordListBUF != null && LockrecordListBUF.size() > 0) {
			for (int i = 0; i < LockrecordListBUF.size(); i++) {
				name += "<card" + i + ">" + "<id>" + "\""
						+ LockrecordListBUF.get(i).getOpenLockCardID() + "\""
						+ "</id>" + "<ps>" + "\""
						+ LockrecordListBUF.get(i).getOpenLockUserName() + "\""
						+ "</ps>" + "</card" + i + ">";

			}
		}
		String xml = "<lock>" + name + "</lock>";

		return xml;
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Any message closes and forgets the progress dialog; only what == 1 also shows the
			// remindinfo33 toast, while the response path sends 20 to close it silently.
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
				myDialog = null;
			}

			if (msg.what == 1) {
				ToastUtil.toast(mContext,
						mContext.getResources().getString(R.string.remindinfo33));
			}
		}
	};

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String msg;
			String action = intent.getAction();
			if (action.equals(BroadcastType.B_LOCK_RECORD_RENAME_REQ)) {
				
				// The row index arrives as a string and is parsed again wherever it is used; if it
				// is missing or out of range, the edit box starts with the remindinfo31 text.
				final String index = intent.getStringExtra(BroadcastType.I_LOCK_RECORD_RENAME);
				
				String oldname=mContext.getResources().getString(R.string.remindinfo31);
				try {
					oldname=LockrecordList.get(Integer.parseInt(index)).getOpenLockUserName();
				} catch (Exception e) {
				}
				
				
				
				final AlertDialog myalertDialog = new AlertDialog(mContext);
				myalertDialog
						.builder()
						.setTitle(mContext.getResources().getString(R.string.remindinfo31))
						.setET_textselectall()
						.setET_text_filtration()
						.setTitleSize(2, 20)
						.setTitel_Margin(
								20,
								10,
								20,
								15)
						.setET_text(oldname)
						.setCancelable(false)
						.setPositiveButton(getResources().getString(R.string.cancel),
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {

									}
								})
						.setNegativeButton(
								getResources().getString(R.string.sure),
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// An empty entry only shows a toast and sends nothing.
										if(myalertDialog.getEditTEXT().equals("")){
											ToastUtil.toast(mContext,
													mContext.getResources().getString(R.string.remindinfo31));
										}else{
											
											// The buffer is refreshed from the shown list first,
											// so only the edited row differs from what is
											// displayed.
											LockrecordListBUF=copyListBUF(LockrecordList,LockrecordListBUF);
											int type=1;
											if(LockrecordListBUF.get(Integer.parseInt(index)).getOpenLockUserName().equals(mContext.getResources().getString(R.string.remindinfo30)))
											{
												type=1;
											}else{
												type=1;
											}
											// The replacement row carries only the time, the new
											// name and the card ID; its other fields keep their
											// defaults.
											LockRecordInfo lockInfo = new LockRecordInfo();
											lockInfo.setLastOpenLockTime(LockrecordList.get(Integer.parseInt(index)).getLastOpenLockTime());
											lockInfo.setOpenLockUserName(myalertDialog.getEditTEXT().toString());
											lockInfo.setOpenLockCardID(LockrecordList.get(Integer.parseInt(index)).getOpenLockCardID());
											LockrecordListBUF.set(Integer.parseInt(index), lockInfo);
											
											
											try {
												// The card ID and new name are joined with "%" and
												// sent inside the "%"-separated request after user,
												// password, IMEI, device and decimal zone, with type
												// last.
												String xml=LockrecordListBUF.get(Integer.parseInt(index)).getOpenLockCardID()
														+ "%"
														+ myalertDialog.getEditTEXT().toString();
	           	  
										GetuiApplication.sendbroadcast(
												BroadcastType.B_UpdateIDCardPS_REQ,
												BroadcastType.I_UpdateIDCardPS, GetuiApplication.UserName
												+ "%" + GetuiApplication.PassWord + "%"
												+ GxsUtil.getDeviceIMEI(mContext) + "%"
												+ GetuiApplication.lockcorrect_DEVID + "%"
												+ GxsAppUtil.StringHextoDec(GetuiApplication.lockcorrect_ZID)
												+ "%"
												+ xml + "%" + type
												);
								
											// Kept in myDialog so both the handler and the back
											// key can close it.
											myDialog =GxsAppUtil.ShowDialog(mContext,
													getResources().getString(R.string.communication),
													handler, 1, 600);
											} catch (Exception e) {
											}
											
											
										}
									
									}
								}).show();
			}
			if (action.equals(BroadcastType.B_UpdateIDCardPS_RESP)) {
				// Sending 20 closes the progress dialog without the remindinfo33 toast; field 1 of
				// the response decides success.
				GetuiApplication.dialogoutflag = true;
				handler.sendEmptyMessage(20);
				msg = intent.getStringExtra(BroadcastType.I_UpdateIDCardPS);
				if (GxsUtil.getSubString(msg, 1).equals("YES")) {

					// Every buffered row is saved, not only the renamed one, all under the current
					// device and zone.
					for (int i = 0; i < LockrecordListBUF.size(); i++) {
						LockRemarkname LockRemarknameInfo = new LockRemarkname();
						LockRemarknameInfo.setCardID(LockrecordListBUF.get(i)
								.getOpenLockCardID());
						LockRemarknameInfo.setCardRemakename(LockrecordListBUF
								.get(i).getOpenLockUserName());
						LockRemarknameInfo
								.setDevID(GetuiApplication.lockcorrect_DEVID);
						LockRemarknameInfo.setSvr(GlobalArea.topDomain);
						LockRemarknameInfo
								.setUsername(GetuiApplication.UserName);
						LockRemarknameInfo.setZoneID(String
								.valueOf(GxsAppUtil.StringHextoDec(GetuiApplication.lockcorrect_ZID)));
						GetuiApplication.DatabaseContext_saveLockCardInfo_Info(LockRemarknameInfo);

					}

					// The shown list is emptied, then refilled from the buffer; copyListBUF
					// returns the same object, so the adapter still points at it.
					LockrecordList.removeAll(LockrecordList);
					LockrecordList = copyListBUF(LockrecordListBUF,
							LockrecordList);

					adapter.notifyDataSetChanged();

				} else {
					// On failure, field 2 is mapped through errorCord and shown only when it maps
					// to a non-empty text.
					if (GetuiApplication.errorCord(GxsUtil.getSubString(msg, 2)) != null
							&& !GetuiApplication.errorCord(
									GxsUtil.getSubString(msg, 2)).equals("")) {
						ToastUtil.toast(mContext,
								GetuiApplication.errorCord(GxsUtil
						 .getSubString(msg,2)));
					}

				}
			}
		}
	};

	public void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastType.B_LOCK_RECORD_RENAME_REQ);
		intentFilter.addAction(BroadcastType.B_UpdateIDCardPS_RESP);
		// From API 33 a runtime receiver must declare its export flag; RECEIVER_NOT_EXPORTED
		// limits it to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, intentFilter);
		}
	}

	protected void onPause() {
		super.onPause();

		// registered again in onResume
		try {
			// Unregistering a receiver that is not registered throws IllegalArgumentException,
			// which is caught here.
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			try {
				// Pending handler messages are dropped so none reaches the dialog after destroy;
				// the unregister here normally throws because onPause already removed the
				// receiver, and the catch absorbs it.
				handler.removeCallbacksAndMessages(null);
				unregisterReceiver(receiver);
			} catch (Exception e) {

			}
		}
	}
}
