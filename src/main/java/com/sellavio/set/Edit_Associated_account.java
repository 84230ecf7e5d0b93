/*
 * Shows the accounts linked to the logged-in user in a list and lets the user unlink them, talking
 * to the service layer only through app-wide broadcasts. Requests go out through
 * GetuiApplication.sendbroadcast as "%"-joined strings built from the stored username, password
 * and device IMEI. Replies arrive in the BroadcastReceiver, which posts a message code to the
 * Handler so that the list and dialog work runs there. GetuiApplication.associatedaccounts_List
 * holds the shared account data: list replies refill it from RelationAccountHandler, and
 * init_value copies it into the local accountsList that the adapter shows. Each request is covered
 * by a progress dialog and a 30-second timeout message (what == 2).
 */
package com.sellavio.set;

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
import android.widget.Button;
import android.widget.ListView;

import com.syvorix.lib360net.AcountRelation.RelationAccountHandler;
import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.adapter.AlertDialog;
import com.sellavio.adapter.EditassociatedAdapter;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.RelatedUserInfo;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives ondeleteClick from EditassociatedAdapter with the index of the row whose delete button
 * was pressed.
 */
public class Edit_Associated_account extends BaseActivity implements EditassociatedAdapter.OnEditDeleteClickListener{
	private TitleBarView mTitleBarView;
	private ListView account_listview;
	private EditassociatedAdapter adapter;
	private Button btn_alarm_account;
	private Context mContext;
	/**
	 * Set to true once a list reply has arrived.
	 */
	private boolean outassociatedflag = false;
	private Dialog myDialog;
	/**
	 * Tracks whether rows are in edit mode; init_value builds every row with this flag.
	 */
	private boolean editflag = false;
	/**
	 * Backing list for the adapter. Its entries are fresh copies of the shared entries, so
	 * changing their edit flag leaves the shared list untouched.
	 */
	private CopyOnWriteArrayList<RelatedUserInfo> accountsList = new CopyOnWriteArrayList<RelatedUserInfo>();

	 @Override
		  protected void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
		  setContentView(R.layout.edit_associated_account);
		  mContext = this;
		  findView();
		  init();
	 }
	 private void findView(){
	  mTitleBarView = (TitleBarView)findViewById(R.id.title_bar);
	  account_listview = (ListView)findViewById(R.id.account_list);
	  btn_alarm_account = (Button)findViewById(R.id.btn_alarm_account);
	 }
	 private void init(){
	  mTitleBarView.setCommonTitle(0, 0, 8, 0);//标题栏的初始化
	  mTitleBarView.setTitleText(R.string.associatedalarmaccountinfo13);
	  mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);//左边显示返回图标
	  mTitleBarView.setBtnRightText(R.string.deletebtn);
	  mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	   });
	  // Toggles edit mode, rebuilds the rows with the new flag, and swaps the button label between
	  // delete and finish.
	  mTitleBarView.setBtnRightOnclickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			if(!editflag){
				editflag = true;
				init_value(true);
				mTitleBarView.setBtnRightText(R.string.finish);
			}else{
				editflag = false;
				init_value(false);
				mTitleBarView.setBtnRightText(R.string.deletebtn);
			}
		}
	   });
	  // Finishes after opening Associated_account, so Back from there does not return to this
	  // screen.
	  btn_alarm_account.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			Intent mIntent = new Intent(mContext,Associated_account.class);
			startActivity(mIntent);
			finish();
		}
	  });
	  // When the flag is 0, getdata sends the request with a progress dialog and timeout.
	  // Otherwise the request is sent without a dialog, the cached shared list is shown at once,
	  // and message 3 refreshes it when the reply arrives. With no stored username, no request is
	  // sent at all.
	  if(GetuiApplication.is_had_getassociated_flag == 0){
		  getdata();
	  }else{
		  String usernameString = PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_username");
		  String passwordString = PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_password");
		  if(usernameString == null || usernameString.equals("")){
			  first_init();
			  return;
		  }
		  GetuiApplication.sendbroadcast(BroadcastType.B_GetRelatedAccountList_REQ, BroadcastType.I_GetRelatedAccountList, 
				  usernameString+"%"+
				  passwordString+"%"+
				  GxsUtil.getDeviceIMEI(mContext));
	  }
	  // first_init has to run before any reply is handled, because init_value calls
	  // adapter.notifyDataSetChanged.
	  first_init();
	 }
	 
	 /**
	  * Builds the adapter over accountsList and fills the rows from the shared list in view mode.
	  */
	 private void first_init(){
		adapter = new EditassociatedAdapter(mContext, accountsList,0);
		account_listview.setAdapter(adapter);
		init_value(false);
		mTitleBarView.setCommonTitle(0, 0, 8, 0);//标题栏的初始化
		account_listview.setVisibility(View.VISIBLE);
	 }
	 
	/**
	 * Clears accountsList and rebuilds it from the shared list with one new RelatedUserInfo per
	 * entry, copying account, nickname, real name and tId and setting the given edit flag. For
	 * example, three shared entries with isedit true give three rows, all flagged editable.
	 */
	private void init_value(boolean isedit){
		//清空数据
		accountsList.removeAll(accountsList);
		ToastUtil.gxsLog("rrrr", "list.size="+GetuiApplication.associatedaccounts_List.size());
		for(int i=0; i<GetuiApplication.associatedaccounts_List.size(); i++) {
            RelatedUserInfo accountInfo = new RelatedUserInfo();
            if(isedit){
            	accountInfo.setEdit(true);
            }else{
            	accountInfo.setEdit(false);
            }
            accountInfo.setAccount(GetuiApplication.associatedaccounts_List.get(i).getAccount());
            accountInfo.setNiName(GetuiApplication.associatedaccounts_List.get(i).getNiName());
            accountInfo.setRealName(GetuiApplication.associatedaccounts_List.get(i).getRealName());
            accountInfo.settId(GetuiApplication.associatedaccounts_List.get(i).gettId());
            accountsList.add(accountInfo);
        }
		// The adapter holds the accountsList reference itself, so a notify is enough to redraw it.
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Returns without sending anything if no username is stored or the network check fails.
	 * Otherwise it sends the list request, shows the progress dialog and arms the timeout.
	 */
	private void getdata() {
		//判断用户名不为空
		String usernameString = PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_username");
		String passwordString = PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_password");
		if (usernameString == null|| usernameString.equals("")) {
			return;
		}
 		if(!GxsUtil.checknetworkStatus(mContext, getResources().getString(R.string.Network_not_available), MODE_PRIVATE)){
			return ;
		}
		//向服务器发送获取关联账号列表请求
		GetuiApplication.sendbroadcast(BroadcastType.B_GetRelatedAccountList_REQ, BroadcastType.I_GetRelatedAccountList, 
				  usernameString+"%"+
				  passwordString+"%"+
				  GxsUtil.getDeviceIMEI(mContext));
		//开启通信框
		myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication), false, true);
		// Clearing first keeps a single pending timeout even if an earlier one is still queued.
		handler.removeMessages(2);
	     //设置30秒后超时；如果超时后，1.提示超时，2.关闭等待提示框
	    handler.sendEmptyMessageDelayed(2, 30000);
	 }
	 
	 /**
	  * False while an unlink request is outstanding; set true by its reply or by cancelling with
	  * Back, so that the stop request is sent at most once.
	  */
	 private boolean deleteoutflag = false;
	  /**
	   * Handles list and unlink replies. Field 1 must be "YES" and field 2 must be "0" for
	   * success; otherwise field 2 is mapped through errorCord into result and message 5 is
	   * posted. In both cases the pending timeout is cancelled first.
	   */
	  private BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				
				String action = intent.getAction();
				if(mContext == null){
					return ;
				}
				if(action.equals(BroadcastType.B_GetRelatedAccountList_RESP)){
					String string =intent.getStringExtra(BroadcastType.I_GetRelatedAccountList);
					outassociatedflag = true;
					handler.removeMessages(2);
					if(GetuiApplication.getSubString(string, 1).equals("YES") &&
							GetuiApplication.getSubString(string, 2).equals("0")){
						//向主线程发消息
						handler.sendEmptyMessage(3);
					}else{
						result = GetuiApplication.errorCord(GetuiApplication.getSubString(string, 2));
						handler.sendEmptyMessage(5);
					}
				}else if( action.equals(BroadcastType.B_UnRelatedAccount_RESP)) {
					String string =intent.getStringExtra(BroadcastType.I_UnRelatedAccount);
					deleteoutflag = true;
					handler.removeMessages(2);
					if(GetuiApplication.getSubString(string, 1).equals("YES") && 
							GetuiApplication.getSubString(string, 2).equals("0")){
						//向主线程发消息
						handler.sendEmptyMessage(1);
					}else{
						result = GetuiApplication.errorCord(GetuiApplication.getSubString(string, 2));
						handler.sendEmptyMessage(5);
					}
				}		
			}
		};
		/**
		 * Error text passed from the receiver to message 5.
		 */
		private String result;
		/**
		 * Every message first dismisses the progress dialog, so a timeout, a success and an error
		 * all end the wait. Codes: 1 unlink succeeded, 2 timeout, 3 list received, 5 error.
		 */
		private Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(myDialog != null && myDialog.isShowing()){ 
					myDialog.dismiss();
					myDialog = null;
				}
				if(mContext == null){
					return ;
				}
				if (msg.what == 2) {
					ToastUtil.toast(mContext, getResources().getString(R.string.Timeout));
				}else if(msg.what == 1){
					ToastUtil.toast(mContext, getResources().getString(R.string.deleted_successfully));
					// Removes the row at the index saved by delete_account. The local list is then
					// written back to the shared list so both match, and a device list refresh is
					// requested with the app-wide user name and password.
					accountsList.remove(position);
					// copylist refills the same shared list object and returns it, so this
					// assignment keeps the same reference.
					GetuiApplication.associatedaccounts_List = copylist(GetuiApplication.associatedaccounts_List, accountsList);
					adapter.notifyDataSetChanged();
					GetuiApplication.sendbroadcast(BroadcastType.B_InternetDevlist_REQ, 
							   BroadcastType.I_InternetDevlist, 
							   GetuiApplication.UserName+"%"+
							   GetuiApplication.PassWord);
					UtilYF.Log(UtilYF.SeriousError, "BGDL", UtilYF.getLineInfo()+"-------------------");
				}else if(msg.what == 3){
					// Refills the shared list from RelationAccountHandler, then rebuilds the rows
					// in view mode.
					getservice_associatedaccount_list();
					init_value(false);
				}else if(msg.what == 5){
					try{
						// The database-failure text is replaced with another message before it is
						// shown. Any exception, such as one from a null result, is swallowed and
						// no toast appears.
						if(result.equals(mContext.getResources().getString(R.string.result_Database_operation_failure)))
						{
							result = getResources().getString(R.string.changepswdinfo1);
						}
						ToastUtil.toast(mContext, result);
					}catch(Exception e){}
				}
			}
		};
		private boolean receiverRegistered = false;
		@Override
		protected void onResume() {
			super.onResume();
		    IntentFilter intentFilter = new IntentFilter();
		    intentFilter.addAction(BroadcastType.B_GetRelatedAccountList_RESP);
		    intentFilter.addAction(BroadcastType.B_UnRelatedAccount_RESP);
		    // Keeps repeated onResume calls from registering the receiver twice. It then stays
		    // registered until onDestroy.
		    if(!receiverRegistered){
		    	registerReceiver(receiver, intentFilter);
		    	receiverRegistered = true;
		    }
		}
		
	    /**
	     * Static. Replaces the shared list's contents with copies of every RelationAccountHandler
	     * entry, including its edit flag, and does nothing if the shared list is null.
	     */
	    public static void getservice_associatedaccount_list(){
	    	if(GetuiApplication.associatedaccounts_List != null){
	    		GetuiApplication.associatedaccounts_List.removeAll(GetuiApplication.associatedaccounts_List);
	    		for(int i=0; i<RelationAccountHandler.getUserInfoListLength(); i++) {
	                RelatedUserInfo accountInfo = new RelatedUserInfo();
	                accountInfo.setAccount(RelationAccountHandler.getUserInfoListNode(i).getAccount());
	                accountInfo.setNiName(RelationAccountHandler.getUserInfoListNode(i).getNiName());
	                accountInfo.setRealName(RelationAccountHandler.getUserInfoListNode(i).getRealName());
	                accountInfo.settId(RelationAccountHandler.getUserInfoListNode(i).gettId());
	                accountInfo.setEdit(RelationAccountHandler.getUserInfoListNode(i).isEdit());
	                GetuiApplication.associatedaccounts_List.add(accountInfo);
	                ToastUtil.gxsLog("rrrr", "RelationAccountHandler.getUserInfoListLength()="+RelationAccountHandler.getUserInfoListLength());
	                ToastUtil.gxsLog("rrrr", "RelationAccountHandler.getUserInfoListNode(i).getAccount()="+RelationAccountHandler.getUserInfoListNode(i).getAccount());
	            }
	    	}
	    }
	    
	    
	    /**
	     * Fills the shared list with five placeholder entries, "Account0" to "Account4" and
	     * matching names and ids.
	     */
	    public static void test(){
	    	if(GetuiApplication.associatedaccounts_List != null){
	    		GetuiApplication.associatedaccounts_List.removeAll(GetuiApplication.associatedaccounts_List);
	    		for(int i=0; i<5; i++) {
	                RelatedUserInfo accountInfo = new RelatedUserInfo();
	                accountInfo.setAccount("Account"+i);
	                accountInfo.setNiName("NiName"+i);
	                accountInfo.setRealName("RealName"+i);
	                accountInfo.settId("tId"+i);
	                accountInfo.setEdit(false);
	                GetuiApplication.associatedaccounts_List.add(accountInfo);
	            }
	    	}
	    }

	    @Override
	    public void onDestroy() {
	    	super.onDestroy();
	    	// unregisterReceiver throws IllegalArgumentException for a receiver that is not
	    	// registered, and the catch absorbs it.
	    	try{
	            unregisterReceiver(receiver);
	    	}catch(Exception e){
	    		
	    	}
	    }
	    
	    @Override
	    public boolean onKeyUp(int keyCode, KeyEvent event) {
	        switch (keyCode) {
	           case KeyEvent.KEYCODE_BACK:
	                // Back while the dialog is open closes the dialog instead of leaving. If
	                // deleteoutflag is false, a stop request is also sent once. Because the flag
	                // starts false, this also fires when the dialog belongs to the first list
	                // request.
	                if(myDialog != null && myDialog.isShowing()){ 
	                	myDialog.dismiss();
	                	myDialog = null;
	                	if(!deleteoutflag){
							GetuiApplication.sendbroadcast(BroadcastType.B_StopUnRelatedAccount_REQ, BroadcastType.I_StopUnRelatedAccount, "");
							deleteoutflag = true;
						}	                	
	                }else{
	                	finish();
	                }
	                break;
	          }
	        // super.onKeyUp is still called after finish.
	        return super.onKeyUp(keyCode, event);
	    }

		
		
		/**
		 * Clears the target in place and appends a copy of each ListBuf entry. For example, a
		 * target of 4 and a ListBuf of 3 give back the same object holding 3 new copies. A null
		 * target is returned as null.
		 */
		private CopyOnWriteArrayList<RelatedUserInfo> copylist(CopyOnWriteArrayList<RelatedUserInfo> shoudcopyList, CopyOnWriteArrayList<RelatedUserInfo> ListBuf){
			if(shoudcopyList == null){
				shoudcopyList =null;
			}else{
				shoudcopyList.removeAll(shoudcopyList);
	    		for(int i=0; i<ListBuf.size(); i++) {
	                RelatedUserInfo accountInfo = new RelatedUserInfo();
	                accountInfo.setEdit(ListBuf.get(i).isEdit());
	                accountInfo.setAccount(ListBuf.get(i).getAccount());
	                accountInfo.setNiName(ListBuf.get(i).getNiName());
	                accountInfo.setRealName(ListBuf.get(i).getRealName());
	                accountInfo.settId(ListBuf.get(i).gettId());
	                if(shoudcopyList != null){
	                	shoudcopyList.add(accountInfo);
	                }
	            }
			}
			return shoudcopyList;
		}

		/**
		 * Index of the row being unlinked, saved for message 1.
		 */
		private int position = 0 ;
		@Override
		public void ondeleteClick(Button buttonView, final int position) {
			new AlertDialog(mContext).builder()
			.setTitle(getResources().getString(R.string.saveaccountinfo3)+
					accountsList.get(position).getAccount()+
					getResources().getString(R.string.associatedalarmaccountinfo10))
			.setTitleSize(TypedValue.COMPLEX_UNIT_SP, 14)
			.setPositiveButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
				}
			}).setNegativeButton(getResources().getString(R.string.Delete), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					delete_account(position);
				}
			}).show();
		}
		
		/**
		 * Saves the index, applies the same username and network checks as getdata, and sends the
		 * unlink request with the account as a fourth field, for example user%pass%imei%account.
		 * It then marks the request as outstanding and arms the timeout.
		 */
		private void delete_account(int position){
			this.position = position;
			String usernameString = PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_username");
			String passwordString = PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_password");
			if(usernameString == null || usernameString.equals("")){
				return ;
			}
			if(!GxsUtil.checknetworkStatus(mContext, getResources().getString(R.string.Network_not_available), MODE_PRIVATE)){
				return ;
			}
			
			GetuiApplication.sendbroadcast(BroadcastType.B_UnRelatedAccount_REQ, BroadcastType.I_UnRelatedAccount,
					   usernameString+"%"+
					   passwordString+"%"+
					   GxsUtil.getDeviceIMEI(mContext)+"%"+
					   accountsList.get(position).getAccount());
			myDialog = MyProgressDialog.show(mContext, mContext.getResources().getString(R.string.communication), false, true);
			deleteoutflag = false;
			handler.removeMessages(2);
		    //设置30秒后超时；如果超时后，1.提示超时，2.关闭等待提示框
			handler.sendEmptyMessageDelayed(2, 30000);
		}

}
