/*
 * Lets the user pick a Wi‑Fi network, enter its password and report the choice to the rest of the
 * app through GetuiApplication broadcasts and shared static fields. onCreate reads the SSID and
 * cipher type from the arguments, and onCreateView inflates the layout. findView then fills the
 * form from those values and stored preferences, and init wires the buttons. Tapping the network
 * row opens a PickDialog and broadcasts a scan request. The host activity answers through
 * ongetwifiChange with the scan list that fills the dialog, and picking an entry derives the
 * cipher type from that list.
 */
package com.sellavio.wifi;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.activity.AddNewDevice;
import com.sellavio.adapter.PickDialog;
import com.sellavio.adapter.PickDialogListener;
import com.sellavio.common.BroadcastType;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.ToastUtil;

import java.util.List;

/**
 * Implements AddNewDevice.WIFIListener so the host activity can push scan results and connection
 * outcomes back into this fragment.
 */
public class ChangeWifiFragment extends Fragment implements AddNewDevice.WIFIListener{
	private static final String TAG="ChangeWifiFragment";
	private View mBaseView;
	private Context mContext;
	private ImageView Img_btn_back;
	private Button Btn_onlySave,Btn_Save_Restart;
	private EditText CET_password;
	private RelativeLayout RL_choose_wifi,rl_wifi;
	private TextView TV_choose_wifi,tv_NOwifi;
	private Dialog myDialog;
	private CheckBox cb_see_password; 
	private String CONNET_SSID,CONNET_Ciphertype;
	private PickDialog pickDialog; //复写Dialog 
	/**
	 * Latest scan list from ongetwifiChange; onListItemClick reads each entry's capabilities from
	 * it to set the cipher type.
	 */
	private List<ScanResult> wifilist;
	private boolean saveoutflag=false;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		// Clears the shared flag so the network row can open the picker again when the view is
		// rebuilt.
		GetuiApplication.isbtn_checked= false;
		mBaseView = inflater.inflate(R.layout.change_wifi, null);
		// findView must run before init, because init attaches listeners to the views findView
		// looks up inside mBaseView.
		findView();
		init();
		return mBaseView;
	}
	
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	      //获得入参
		  CONNET_SSID=(getArguments() != null ? getArguments().getString("SSID"):getResources().getString(R.string.addinfo12));
		  // onCreate runs before onCreateView, so the SSID and cipher are already set when
		  // findView reads them.
		  GetuiApplication.X03CONNETING_WIFICIPHER = (getArguments() != null ? getArguments().getInt("Ciphertype"):3);  //1：无加密 2：wep加密 3：wpa加密  默认3
	        ToastUtil.gxsLog("capabilities",""+GetuiApplication.X03CONNETING_WIFICIPHER);
	    }

	// 初始化View
	private void findView() {
		Img_btn_back = (ImageView) mBaseView.findViewById(R.id.Img_btn_back);
		Btn_onlySave = (Button) mBaseView.findViewById(R.id.Btn_onlySave);
		Btn_Save_Restart = (Button) mBaseView.findViewById(R.id.Btn_Save_Restart);
		CET_password = (EditText) mBaseView.findViewById(R.id.CET_password);
		cb_see_password = (CheckBox) mBaseView.findViewById(R.id.cb_see_password);

		RL_choose_wifi = (RelativeLayout) mBaseView.findViewById(R.id.RL_choose_wifi);
		rl_wifi = (RelativeLayout) mBaseView.findViewById(R.id.rl_wifi);
		TV_choose_wifi = (TextView) mBaseView.findViewById(R.id.TV_choose_wifi);
		tv_NOwifi = (TextView) mBaseView.findViewById(R.id.tv_NOwifi);
		GxsUtil.inputFilterSpace(CET_password);
		  //点击屏幕隐藏键盘
       rl_wifi.setOnClickListener(new OnClickListener() {
 			
 		@Override
 		public void onClick(View v) {
 			InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
 		}
 	});
       //设置初始值
       if(CONNET_SSID!=null&&!CONNET_SSID.equals("")&&!CONNET_SSID.equals("0x")){
           TV_choose_wifi.setText(CONNET_SSID);
           GetuiApplication.CONNETING_WIFI_SSID=CONNET_SSID;
           GetuiApplication.SAVE_WIFI_SSID=CONNET_SSID;
           // The password is prefilled only when the SSID matches the one stored for the current
           // user name. For example, stored "savewifi" = "Home" with SSID "Home" restores the
           // stored "wifipws".
           if(GetuiApplication.CONNETING_WIFI_SSID.equals(PreferenceUtil.readString(mContext, GetuiApplication.UserName,"savewifi"))){
        	   CET_password.setText(PreferenceUtil.readString(mContext,GetuiApplication.UserName, "wifipws"));	

           }else{
        	   CET_password.setText("");
           }
       }else{
    	   TV_choose_wifi.setText(getResources().getString(R.string.addinfo12));
       }
       // Starts with the password shown, matching the checked box, and puts the cursor after any
       // prefilled text.
       cb_see_password.setChecked(true);
       CET_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
       Editable etext = CET_password.getText();
       int position = etext.length();
       Selection.setSelection(etext, position);
	}

	
	
	
	// 响应事件
	private void init() {
		// 设置监听
		Img_btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			
				// Back only hides the keyboard and broadcasts "back"; leaving the screen is up to
				// the receiver of that broadcast.
				GetuiApplication.sendbroadcast(BroadcastType.B_CHANGE_WIFI_RESULT_REQ, BroadcastType.I_CHANGE_WIFI_RESULT, "back");
			}
		});
		
		Btn_onlySave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A label that is empty or still shows the addinfo12 text means no network was
				// picked. Open networks (cipher 1) may be saved with an empty password, while
				// every other type needs one.
				if(TV_choose_wifi.getText().toString().equals(getResources().getString(R.string.addinfo12))||TV_choose_wifi.getText().toString().equals("")){
					ToastUtil.toast(mContext, getResources().getString(R.string.choose_wifi));
				}else if (CET_password.getText().toString().equals("")&&GetuiApplication.X03CONNETING_WIFICIPHER!=1) {
					ToastUtil.toast(mContext, getResources().getString(R.string.input_password));
				} else {
					ToastUtil.gxsLog("capabilities","加密方式="+ GetuiApplication.X03CONNETING_WIFICIPHER);
					GetuiApplication.CONNETING_WIFI_PASSWORD = CET_password.getText().toString();
					// Preferences are written under the login name stored in "dev_login_", but
					// findView and onListItemClick read them under GetuiApplication.UserName. A
					// saved password is prefilled again only when both hold the same name.
					String strname=PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_username");
					
					
					PreferenceUtil.write(mContext, strname, "savewifi", GetuiApplication.CONNETING_WIFI_SSID);
					PreferenceUtil.write(mContext,strname, "wifipws", GetuiApplication.CONNETING_WIFI_PASSWORD);
					// The "onlysave" action tells the receiver to store the settings without a
					// restart.
					GetuiApplication.sendbroadcast(BroadcastType.B_CHANGE_WIFI_RESULT_REQ, BroadcastType.I_CHANGE_WIFI_RESULT, "onlysave");
					
				}

			}
		});

		Btn_Save_Restart.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				
				// Uses the same checks and storage as Btn_onlySave; only the broadcast action
				// differs, "saveandrestart".
				if(TV_choose_wifi.getText().toString().equals(getResources().getString(R.string.addinfo12))||TV_choose_wifi.getText().toString().equals("")){
					ToastUtil.toast(mContext, getResources().getString(R.string.choose_wifi));
				}else	if (CET_password.getText().toString().equals("")&&GetuiApplication.X03CONNETING_WIFICIPHER!=1) {
					ToastUtil.toast(mContext, getResources().getString(R.string.input_password));
				} else {
					ToastUtil.gxsLog("capabilities","加密方式="+ GetuiApplication.X03CONNETING_WIFICIPHER);
					GetuiApplication.CONNETING_WIFI_PASSWORD = CET_password.getText().toString();
					String strname=PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_username");
				
					PreferenceUtil.write(mContext, strname, "savewifi", GetuiApplication.CONNETING_WIFI_SSID);
					PreferenceUtil.write(mContext, strname, "wifipws", GetuiApplication.CONNETING_WIFI_PASSWORD);
					GetuiApplication.sendbroadcast(BroadcastType.B_CHANGE_WIFI_RESULT_REQ, BroadcastType.I_CHANGE_WIFI_RESULT, "saveandrestart");
					
				}
				

			}
		});

		cb_see_password.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unchecked masks the text with the password variation of the text class, and
				// checked shows it. The cursor is then moved back to the end of the text.
				if (cb_see_password.isChecked() != true) {
					CET_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
				} else {
					CET_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}
				Editable etext = CET_password.getText();
				int position = etext.length();
				Selection.setSelection(etext, position);
			}
		});

		
		 RL_choose_wifi.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The static flag is set before the dialog opens and cleared by an item click
					// or a cancel, so repeated taps open only one picker.
					if(GetuiApplication.isbtn_checked==false){
						GetuiApplication.isbtn_checked=true;
					 showpickDialog();
					}
				}
			});
}
	       
			
	private void showpickDialog() {
		// 打开dialog
		 pickDialog= new PickDialog(mContext, getString(R.string.loading_choose_wifi), new PickDialogListener() {
		
			public void onRightBtnClick() {
				}
				
			public void onListItemLongClick(int position, String listValue){
				}
			//item的单击事件
			public void onListItemClick(int position, String listValue){
					// Picking a network updates the label and the shared SSID and reloads the
					// stored password if the SSID matches. It then sets the cipher from the scan
					// entry's capabilities.
					TV_choose_wifi.setText(""+listValue);
					GetuiApplication.CONNETING_WIFI_SSID=listValue;	
					GetuiApplication.isbtn_checked=false;
					if(GetuiApplication.CONNETING_WIFI_SSID.equals(PreferenceUtil.readString(mContext, GetuiApplication.UserName, "savewifi"))){
			        	   CET_password.setText(PreferenceUtil.readString(mContext, GetuiApplication.UserName, "wifipws"));	
			           }else{
			        	   CET_password.setText("");
			           }
					if(wifilist!=null){
						for (int i = 0; i < wifilist.size(); i++) {
							if(wifilist.get(i).SSID.equals(GetuiApplication.CONNETING_WIFI_SSID)){
								
								// WEP is tested before WPA, so a capability string holding both
								// gives 2, and one holding neither, such as "[ESS]", gives 1. If
								// several entries share the SSID the last one wins, and with no
								// match the cipher keeps its previous value.
								if(wifilist.get(i).capabilities.toLowerCase().indexOf("wep") != -1){
									GetuiApplication.X03CONNETING_WIFICIPHER=2;
								}	else{
									if(wifilist.get(i).capabilities.toLowerCase().indexOf("wpa") != -1){
										GetuiApplication.X03CONNETING_WIFICIPHER=3;
									}	else{
										GetuiApplication.X03CONNETING_WIFICIPHER=1;
									} 
								
								}
								
							}
						}
						// Broadcast only once a scan list has arrived.
						GetuiApplication.sendbroadcast(BroadcastType.B_CHANGE_WIFI_RESULT_REQ, BroadcastType.I_CHANGE_WIFI_RESULT, "save_connected_ssid");
					}
					return;
			}
			public void onLeftBtnClick(){
			}
			public void onCancel(){
				GetuiApplication.isbtn_checked=false;	
			}
		});
		pickDialog.show();
		// The dialog opens empty; the scan results arrive later through ongetwifiChange and fill
		// it.
		GetuiApplication.sendbroadcast(BroadcastType.B_CHANGE_WIFI_RESULT_REQ, BroadcastType.I_CHANGE_WIFI_RESULT, "wifi_scan");
	}
	
    /**
     * Dismisses myDialog if it is showing, then toasts by msg.what: 0 saved, 1 timeout, 2 failure.
     * Any other code only dismisses the dialog.
     */
    private Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
				myDialog = null;
			}if(msg.what == 0)
			{
				ToastUtil.toast( mContext,getResources().getString(R.string.Save_successful));	
			}if(msg.what == 1)
			{
				ToastUtil.toast( mContext,getResources().getString(R.string.Connect_wifi_timeout));	
			}if(msg.what == 2)
			{
				ToastUtil.toast( mContext,getResources().getString(R.string.Connect_wifi_failure));	
			}
		};
	};

	@Override
	public void isconnectOK(boolean isok) {
		// Closes any open progress dialog; the outcome itself is only logged.
		if (myDialog != null && myDialog.isShowing()) {
			myDialog.dismiss();
			myDialog = null;
		}	
		if(isok){
			ToastUtil.gxsLog("add", "...收到回调WIFI已经连接上");
		}else{
			ToastUtil.gxsLog("add", "...收到回调wifi连接失败，请重试");
		}
		
	}



	@Override
	public void ongetwifiChange(List<ScanResult> awifilist, String SSID,
			int type) {
		ToastUtil.gxsLog("wifi", "收到回调wifi列表");
		// Only type 1 is handled; calls with other types are ignored.
		if(type==1){
			if(SSID==null)SSID="";
			// A null list also blanks the SSID handed on.
			if(awifilist==null)SSID="";
			this.wifilist=awifilist;
			ToastUtil.gxsLog("wifi", "收到回调wifi列表数"+(wifilist==null?0:wifilist.size()));
			// A null list with an open dialog closes it; otherwise the list and SSID are passed to
			// the dialog to show.
			if(pickDialog!=null&&awifilist==null){
				pickDialog.mydismiss();
			}else{
			pickDialog.initListViewData(awifilist,SSID);
			}
		}
	}
	
	}
