/*
 * Shows one electrical-monitor alarm in a window sized to 90% of the screen width and 80% of its
 * height, and lets the user open pictures, download video or watch live video from the camera
 * bound to that alarm. onCreate calls findView and then init, which fills the readings from the
 * launching intent's extras and runs setviewshow to colour each reading from the alarmtype value.
 * The picture and download buttons hand the alarm time, bound device ID and name to DownPicture
 * through static fields on GetuiApplication. The live-video button runs connect_video, which picks
 * the internet or LAN path from the device's online flag; through initDevTypeshow it either
 * connects straight away via connect2video or opens a channel picker whose click handler calls
 * connect2video. Every path that starts playback writes shared state on GetuiApplication and
 * GlobalArea before starting VideoPlay and finishing this activity.
 */
package com.sellavio.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sellavio.adapter.DialogListAdapter;
import com.sellavio.bean.AllDevType;
import com.sellavio.bean.DevListInfo;
import com.sellavio.bean.LoadedImage;
import com.sellavio.common.AxV2GetStream;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.InternetSetInfo;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.DeveceInfo;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.CustomDialog;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.SavePreference;
import com.sellavio.util.ToastUtil;

import java.util.ArrayList;

/**
 * Dialog-style activity; all its state comes from intent extras read once in init, plus the static
 * GetuiApplication and GlobalArea fields it writes before leaving.
 */
public class ELC_alarmShow extends BaseActivity{
	private Context mContext;
	private LinearLayout ll_delete;
	private TextView TV_elc_ID,TV_DevName,TV_alarm_time,TV_temperature_VALUE,TV_leftCurrent_VALUE,TV_A_I_VALUE,TV_A_C_VALUE,TV_B_I_VALUE,TV_B_C_VALUE,TV_C_I_VALUE,TV_C_C_VALUE,TV_DEV_Name
	,TV_WHICHTYPE;
	private LinearLayout LL_three_phase,LL_Switch;
	private ImageView img_three_phase,img_Switch1,img_Switch2;
	private TextView tv_three_phase,tv_Switch1,tv_Switch2;
	private Button btn_lookpic,btn_lookvideo,btn_downvideo;
	/**
	 * Raw strings copied from the launching bundle; any key that is absent stays null, and the
	 * display code shows them as given with no parsing.
	 */
	private String correntELC_DEVID,correntELC_DEVname,alarm_time,bindDEVID,A_I_VALUE,A_C_VALUE,B_I_VALUE,B_C_VALUE,C_I_VALUE
	,C_C_VALUE,leftCurrent_VALUE,temperature_VALUE;
	/**
	 * Alarm bitfield-like code from the "alarmtype" extra; it defaults to 0 when the extra is
	 * missing, and setviewshow passes it to GxsUtil as a decimal string.
	 */
	private int alarmtype;
	/**
	 * Kept as a field so CHN_listener can dismiss the channel picker that buildingDialog created.
	 */
	private CustomDialog chndialog;
	private ArrayList<DeveceInfo> getalarminfo;
	
	/**
	 * Hex colour strings for Color.parseColor; within this class RED2 marks an alarmed reading,
	 * YELLOW the second tier checked at indices 16 to 24, and BLUE a normal reading.
	 */
	private final String RED="#FF0033",RED2="#E25065",YELLOW="#FF6600",BLUE="#36C7E4",WHITE="#FFFFFF";
	
	/**
	 * Alarm codes matched by getalarmString; each of 1 to 8 maps to one reading view that it turns
	 * red.
	 */
	private final int EAT_ATemperature=1,EAT_BTemperature=2,EAT_CTemperature=3,EAT_Temperature=4;
	private final int EAT_ACurrent=5,EAT_BCurrent=6,EAT_CCurrent=7,EAT_LCurrent=8;
	private final int EAT_Imbalance=9,EAT_Switch1=10,EAT_Switch2=11;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.elc_alarm);
		
		// Stored before anything else because every later helper, listener and toast uses
		// mContext.
		mContext=this;
		
		// When GetuiApplication reports that the welcome screen must be shown, the activity closes
		// before any view is looked up, so findView and init never run on that path.
		if(GetuiApplication.gotowelcomeactivity(mContext)){
			finish();
		}else{
			// The window is resized before the views are bound; dimAmount 0.5 darkens whatever
			// lies behind this dialog-like window.
			WindowManager m = getWindowManager();
	        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
	        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
	        p.height = (int) (d.getHeight() * 0.8);   //高度设置为屏幕的0.8
	        p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
	        p.alpha = 1.0f;      //设置本身透明度
	        p.dimAmount = 0.5f;      //设置黑暗度

	        getWindow().setAttributes(p);     //设置生效
			
			// findView must come first, because init writes into the views it binds and attaches
			// listeners to them.
			findView();
			init();
		}

	}
	private void findView() {
		ll_delete=(LinearLayout) findViewById(R.id.ll_delete);
		TV_elc_ID=(TextView) findViewById(R.id.TV_elc_ID);
		TV_DevName=(TextView) findViewById(R.id.TV_DEV_Name);
		TV_alarm_time=(TextView) findViewById(R.id.TV_alarm_time);
		
		TV_temperature_VALUE=(TextView) findViewById(R.id.TV_temperature_VALUE);
		TV_leftCurrent_VALUE=(TextView) findViewById(R.id.TV_leftCurrent_VALUE);
		
		TV_A_I_VALUE=(TextView) findViewById(R.id.TV_A_I_VALUE);
		TV_A_C_VALUE=(TextView) findViewById(R.id.TV_A_C_VALUE);
		TV_B_I_VALUE=(TextView) findViewById(R.id.TV_B_I_VALUE);
		TV_B_C_VALUE=(TextView) findViewById(R.id.TV_B_C_VALUE);
		TV_C_I_VALUE=(TextView) findViewById(R.id.TV_C_I_VALUE);
		TV_C_C_VALUE=(TextView) findViewById(R.id.TV_C_C_VALUE);
		
		TV_WHICHTYPE=(TextView) findViewById(R.id.TV_WHICHTYPE);
		
		LL_three_phase=(LinearLayout) findViewById(R.id.LL_three_phase);
		img_three_phase=(ImageView) findViewById(R.id.img_three_phase);
		tv_three_phase=(TextView) findViewById(R.id.tv_three_phase);
		
		LL_Switch=(LinearLayout) findViewById(R.id.LL_Switch);
		img_Switch1=(ImageView) findViewById(R.id.img_Switch1);
		tv_Switch1=(TextView) findViewById(R.id.tv_Switch1);
		
		img_Switch2=(ImageView) findViewById(R.id.img_Switch2);
		tv_Switch2=(TextView) findViewById(R.id.tv_Switch2);
		
		btn_lookpic=(Button) findViewById(R.id.btn_lookpic);
		btn_lookvideo=(Button) findViewById(R.id.btn_lookvideo);
		btn_downvideo=(Button) findViewById(R.id.btn_downvideo);
		// Hidden until init finds an elc_ID extra, so the download action is offered only for an
		// alarm that names its device.
		btn_downvideo.setVisibility(View.GONE);
		btn_downvideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// DownPicture gets the alarm through these static fields rather than intent
				// extras, so they must be set before startActivity; only the "downtype" extra
				// tells it to fetch video.
				GetuiApplication.newalarmDate = alarm_time;
				GetuiApplication.newalarmDevID = bindDEVID;
				GetuiApplication.newalarmDevname = correntELC_DEVname;

				Intent intent = new Intent(mContext,DownPicture.class);
				intent.putExtra("downtype","video");
				startActivity(intent);	
				finish();
			}
		});
	}
	private void init() {
		// The extras may be missing entirely; then every string field stays null and alarmtype
		// stays 0.
		Bundle bundle = this.getIntent().getExtras();
		if(bundle!=null){
			bindDEVID=bundle.getString("bindDEVID");
			correntELC_DEVID=bundle.getString("elc_ID");
			alarm_time=bundle.getString("elc_alarm_time");
			correntELC_DEVname=bundle.getString("elc_Devname");

			A_I_VALUE=bundle.getString("A_I_VALUE");
			A_C_VALUE=bundle.getString("A_C_VALUE");
			B_I_VALUE=bundle.getString("B_I_VALUE");
			B_C_VALUE=bundle.getString("B_C_VALUE");
			C_I_VALUE=bundle.getString("C_I_VALUE");
			C_C_VALUE=bundle.getString("C_C_VALUE");
			leftCurrent_VALUE=bundle.getString("leftCurrent_VALUE");
			temperature_VALUE=bundle.getString("temperature_VALUE");
			
			// getInt returns 0 when the key is absent, and 0 is not one of the EAT codes.
			alarmtype=bundle.getInt("alarmtype");
		}
		// Nothing is filled in unless the alarm names its device; the close, picture and video
		// listeners below are attached either way.
		if(correntELC_DEVID!=null){
			btn_downvideo.setVisibility(View.VISIBLE);
			TV_alarm_time.setText(alarm_time);
			TV_DevName.setText(correntELC_DEVname);
			TV_elc_ID.setText(correntELC_DEVID);
			TV_A_I_VALUE.setText(A_I_VALUE);
			TV_A_C_VALUE.setText(A_C_VALUE);
			TV_B_I_VALUE.setText(B_I_VALUE);
			TV_B_C_VALUE.setText(B_C_VALUE);
			TV_C_I_VALUE.setText(C_I_VALUE);
			TV_C_C_VALUE.setText(C_C_VALUE);
			TV_leftCurrent_VALUE.setText(leftCurrent_VALUE);
			TV_temperature_VALUE.setText(temperature_VALUE);
			// The type label is always set to the elcgsminfo59 text in RED2, whatever alarmtype
			// holds.
			TV_WHICHTYPE.setText(getString(R.string.elcgsminfo59));
			TV_WHICHTYPE.setTextColor(Color.parseColor(RED2));
			
			// Runs after the plain values are set and replaces the text of each of the eight
			// readings with the value plus a status suffix.
			setviewshow();
		} 
		// One shared listener serves all three controls and tells them apart by view ID.
		ll_delete.setOnClickListener(listener1);
		btn_lookpic.setOnClickListener(listener1);
		btn_lookvideo.setOnClickListener(listener1);
	}
	private View.OnClickListener listener1=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Close, and the picture action, both end this activity; the video action finishes it
			// only on the paths inside connect_video that start playback or hit privacy mode.
			switch(v.getId()){
			case R.id.ll_delete:
				finish();
				break;
			// Same hand-off as the download button, but with "downtype" set to "pic".
			case R.id.btn_lookpic:
				GetuiApplication.newalarmDate = alarm_time;
				GetuiApplication.newalarmDevID = bindDEVID;
				GetuiApplication.newalarmDevname = correntELC_DEVname;

				Intent intent = new Intent(mContext,DownPicture.class);
				intent.putExtra("downtype","pic");
				startActivity(intent);	
				finish();
				break;
			case R.id.btn_lookvideo:
				// Failures are only logged here; connect_video already catches its own exceptions
				// and shows a toast.
				try {
					connect_video();
				} catch (Exception e) {
					ToastUtil.gxsLog("lookvideo error");
				}
				break;
			default:
				break;
			}
		}

	};
	/**
	 * Returns the text for one EAT code and, as a side effect, turns the matching reading view
	 * red; codes 9 to 11 touch no view, and any other code returns an empty string.
	 */
	private String getalarmString(int alarmtype2) {
		String alarmString = "";
		switch(alarmtype2){
		case EAT_ATemperature:
			alarmString = getString(R.string.elcgsminfo52);
			// The temperature codes colour the *_C_VALUE views, and the current codes colour the
			// *_I_VALUE views.
			TV_A_C_VALUE.setTextColor(Color.parseColor(RED2));
			break;
		case EAT_BTemperature:
			alarmString = getString(R.string.elcgsminfo53);
			TV_B_C_VALUE.setTextColor(Color.parseColor(RED2));
			break;
		case EAT_CTemperature:
			alarmString = getString(R.string.elcgsminfo54);
			TV_C_C_VALUE.setTextColor(Color.parseColor(RED2));
			break;
		case EAT_Temperature:
			alarmString = getString(R.string.elcgsminfo55);
			TV_temperature_VALUE.setTextColor(Color.parseColor(RED2));
			break;
		case EAT_ACurrent:
			alarmString = getString(R.string.elcgsminfo56);
			TV_A_I_VALUE.setTextColor(Color.parseColor(RED2));
			break;
		case EAT_BCurrent:
			alarmString = getString(R.string.elcgsminfo57);
			TV_B_I_VALUE.setTextColor(Color.parseColor(RED2));
			break;
		case EAT_CCurrent:
			alarmString = getString(R.string.elcgsminfo58);
			TV_C_I_VALUE.setTextColor(Color.parseColor(RED2));
			break;
		case EAT_LCurrent:
			alarmString = getString(R.string.elcgsminfo59);
			TV_leftCurrent_VALUE.setTextColor(Color.parseColor(RED2));
			break;
		case EAT_Imbalance:
			alarmString = getString(R.string.elcgsminfo60);
			break;
		case EAT_Switch1:
			alarmString = getString(R.string.elcgsminfo61);
			break;
		case EAT_Switch2:
			alarmString = getString(R.string.elcgsminfo62);
			break;
		default:
			break;
		}
		return alarmString;
	}
	private void setviewshow() {
		boolean a_c_flag=false,b_c_flag=false,c_c_flag=false,
				a_i_flag=false,b_i_flag=false,c_i_flag=false,
				T_flag=false,LEFT_I_flag=false,three_phase_flag=false;
		
		// For example, alarmtype 5 becomes "5"; every check below reads this same string, and only
		// GxsUtil interprets it.
		String valueString=alarmtype+"";
		// First pass: indices 0 to 7 each belong to one reading. A hit adds the elcgsminfo52
		// suffix in red and sets that reading's flag; a miss adds the elcgsminfo58 suffix in blue.
		if(GxsUtil.checklockBYTEstate(0, valueString)){
			a_c_flag=true;
			TV_A_C_VALUE.setText(A_C_VALUE+getString(R.string.elcgsminfo52));
			TV_A_C_VALUE.setTextColor(Color.parseColor(RED2));
		}else{
			TV_A_C_VALUE.setText(A_C_VALUE+getString(R.string.elcgsminfo58));
			TV_A_C_VALUE.setTextColor(Color.parseColor(BLUE));
		}
		
		if(GxsUtil.checklockBYTEstate(1, valueString)){
			b_c_flag=true;
			TV_B_C_VALUE.setText(B_C_VALUE+getString(R.string.elcgsminfo52));
			TV_B_C_VALUE.setTextColor(Color.parseColor(RED2));
		}else{
			TV_B_C_VALUE.setText(B_C_VALUE+getString(R.string.elcgsminfo58));
			TV_B_C_VALUE.setTextColor(Color.parseColor(BLUE));
		}
		
		if(GxsUtil.checklockBYTEstate(2, valueString)){
			c_c_flag=true;
			TV_C_C_VALUE.setText(C_C_VALUE+getString(R.string.elcgsminfo52));
			TV_C_C_VALUE.setTextColor(Color.parseColor(RED2));
		}else{
			TV_C_C_VALUE.setText(C_C_VALUE+getString(R.string.elcgsminfo58));
			TV_C_C_VALUE.setTextColor(Color.parseColor(BLUE));
		}
		
		if(GxsUtil.checklockBYTEstate(3, valueString)){
			T_flag=true;
			TV_temperature_VALUE.setText(temperature_VALUE+getString(R.string.elcgsminfo52));
			TV_temperature_VALUE.setTextColor(Color.parseColor(RED2));
		}else{
			TV_temperature_VALUE.setText(temperature_VALUE+getString(R.string.elcgsminfo58));
			TV_temperature_VALUE.setTextColor(Color.parseColor(BLUE));
		}
		
		if(GxsUtil.checklockBYTEstate(4, valueString)){
			a_i_flag=true;
			TV_A_I_VALUE.setText(A_I_VALUE+getString(R.string.elcgsminfo52));
			TV_A_I_VALUE.setTextColor(Color.parseColor(RED2));
		}else{
			TV_A_I_VALUE.setText(A_I_VALUE+getString(R.string.elcgsminfo58));
			TV_A_I_VALUE.setTextColor(Color.parseColor(BLUE));
		}
		
		if(GxsUtil.checklockBYTEstate(5, valueString)){
			b_i_flag=true;
			TV_B_I_VALUE.setText(B_I_VALUE+getString(R.string.elcgsminfo52));
			TV_B_I_VALUE.setTextColor(Color.parseColor(RED2));
		}else{
			TV_B_I_VALUE.setText(B_I_VALUE+getString(R.string.elcgsminfo58));
			TV_B_I_VALUE.setTextColor(Color.parseColor(BLUE));
		}
		
		if(GxsUtil.checklockBYTEstate(6, valueString)){
			c_i_flag=true;
			TV_C_I_VALUE.setText(C_I_VALUE+getString(R.string.elcgsminfo52));
			TV_C_I_VALUE.setTextColor(Color.parseColor(RED2));
		}else{
			TV_C_I_VALUE.setText(C_I_VALUE+getString(R.string.elcgsminfo58));
			TV_C_I_VALUE.setTextColor(Color.parseColor(BLUE));
		}
		
		if(GxsUtil.checklockBYTEstate(7, valueString)){
			LEFT_I_flag=true;
			TV_leftCurrent_VALUE.setText(leftCurrent_VALUE+getString(R.string.elcgsminfo52));
			TV_leftCurrent_VALUE.setTextColor(Color.parseColor(RED2));
		}else{
			TV_leftCurrent_VALUE.setText(leftCurrent_VALUE+getString(R.string.elcgsminfo58));
			TV_leftCurrent_VALUE.setTextColor(Color.parseColor(BLUE));
		}
		
		// Index 8 shows the three-phase row with the alarm_warn icon; three_phase_flag stops the
		// index 24 check below from hiding the row again.
		if(GxsUtil.checklockBYTEstate(8, valueString)){
			three_phase_flag=true;
			LL_three_phase.setVisibility(View.VISIBLE);
			img_three_phase.setBackgroundResource(R.drawable.alarm_warn);
			tv_three_phase.setTextColor(Color.parseColor(RED2));
		}else{
			LL_three_phase.setVisibility(View.GONE);
		}
		
		// Indices 9 and 10 share LL_Switch. Only 9 set: the row shows switch 1 in red and the
		// second block hides switch 2. Only 10 set: switch 1 is hidden here and the second block
		// shows the row with switch 2 red. Both set: both are red. Neither: the row is gone.
		if(GxsUtil.checklockBYTEstate(9, valueString)){
			LL_Switch.setVisibility(View.VISIBLE);
			img_Switch1.setBackgroundResource(R.drawable.alarm_warn);
			tv_Switch1.setTextColor(Color.parseColor(RED2));
		}else if(GxsUtil.checklockBYTEstate(10, valueString)) {
			img_Switch1.setVisibility(View.GONE);
			tv_Switch1.setVisibility(View.GONE);
		}else{
			LL_Switch.setVisibility(View.GONE);
		}
		
		// This block runs after the switch-1 block, so when index 10 is set it makes LL_Switch
		// visible even if the block above had hidden it.
		if(GxsUtil.checklockBYTEstate(10, valueString)){
			LL_Switch.setVisibility(View.VISIBLE);
			img_Switch2.setBackgroundResource(R.drawable.alarm_warn);
			tv_Switch2.setTextColor(Color.parseColor(RED2));
		}else if(GxsUtil.checklockBYTEstate(9, valueString)){
			img_Switch2.setVisibility(View.GONE);
			tv_Switch2.setVisibility(View.GONE);
		}else {
			LL_Switch.setVisibility(View.GONE);
		}
		
		// Second pass: indices 16 to 23 match the same readings in the same order. A hit overrides
		// the first pass with the elcgsminfo53 suffix in yellow, so with indices 0 and 16 both
		// set, A_C ends up yellow and not red.
		if(GxsUtil.checklockBYTEstate(16, valueString)){
			TV_A_C_VALUE.setText(A_C_VALUE+getString(R.string.elcgsminfo53));
			TV_A_C_VALUE.setTextColor(Color.parseColor(YELLOW));
		}else if(!a_c_flag){
			TV_A_C_VALUE.setText(A_C_VALUE+getString(R.string.elcgsminfo58));
			TV_A_C_VALUE.setTextColor(Color.parseColor(BLUE));
		}
		
		if(GxsUtil.checklockBYTEstate(17, valueString)){
			TV_B_C_VALUE.setText(B_C_VALUE+getString(R.string.elcgsminfo53));
			TV_B_C_VALUE.setTextColor(Color.parseColor(YELLOW));
		}else if(!b_c_flag){
			TV_B_C_VALUE.setText(B_C_VALUE+getString(R.string.elcgsminfo58));
			TV_B_C_VALUE.setTextColor(Color.parseColor(BLUE));
		}
		
		if(GxsUtil.checklockBYTEstate(18, valueString)){
			TV_C_C_VALUE.setText(C_C_VALUE+getString(R.string.elcgsminfo53));
			TV_C_C_VALUE.setTextColor(Color.parseColor(YELLOW));
		}else if(!c_c_flag){
			TV_C_C_VALUE.setText(C_C_VALUE+getString(R.string.elcgsminfo58));
			TV_C_C_VALUE.setTextColor(Color.parseColor(BLUE));
		}
		
		if(GxsUtil.checklockBYTEstate(19, valueString)){
			TV_temperature_VALUE.setText(temperature_VALUE+getString(R.string.elcgsminfo53));
			TV_temperature_VALUE.setTextColor(Color.parseColor(YELLOW));
		}else if(!T_flag){
			TV_temperature_VALUE.setText(temperature_VALUE+getString(R.string.elcgsminfo58));
			TV_temperature_VALUE.setTextColor(Color.parseColor(BLUE));
		}
		
		if(GxsUtil.checklockBYTEstate(20, valueString)){
			TV_A_I_VALUE.setText(A_I_VALUE+getString(R.string.elcgsminfo53));
			TV_A_I_VALUE.setTextColor(Color.parseColor(YELLOW));
		}else if(!a_i_flag){
			TV_A_I_VALUE.setText(A_I_VALUE+getString(R.string.elcgsminfo58));
			TV_A_I_VALUE.setTextColor(Color.parseColor(BLUE));
		}
		
		if(GxsUtil.checklockBYTEstate(21, valueString)){
			TV_B_I_VALUE.setText(B_I_VALUE+getString(R.string.elcgsminfo53));
			TV_B_I_VALUE.setTextColor(Color.parseColor(YELLOW));
		}else if(!b_i_flag){
			TV_B_I_VALUE.setText(B_I_VALUE+getString(R.string.elcgsminfo58));
			TV_B_I_VALUE.setTextColor(Color.parseColor(BLUE));
		}
		
		if(GxsUtil.checklockBYTEstate(22, valueString)){
			TV_C_I_VALUE.setText(C_I_VALUE+getString(R.string.elcgsminfo53));
			TV_C_I_VALUE.setTextColor(Color.parseColor(YELLOW));
		}else if(!c_i_flag){
			TV_C_I_VALUE.setText(C_I_VALUE+getString(R.string.elcgsminfo58));
			TV_C_I_VALUE.setTextColor(Color.parseColor(BLUE));
		}
		
		if(GxsUtil.checklockBYTEstate(23, valueString)){
			TV_leftCurrent_VALUE.setText(leftCurrent_VALUE+getString(R.string.elcgsminfo53));
			TV_leftCurrent_VALUE.setTextColor(Color.parseColor(YELLOW));
		}else if(!LEFT_I_flag){
			TV_leftCurrent_VALUE.setText(leftCurrent_VALUE+getString(R.string.elcgsminfo58));
			TV_leftCurrent_VALUE.setTextColor(Color.parseColor(BLUE));
		}
		
		// Index 24 shows the three-phase row with the tip-alert icon in yellow, replacing the red
		// index 8 styling when both are set; with neither set the row stays hidden.
		if(GxsUtil.checklockBYTEstate(24, valueString)){
			LL_three_phase.setVisibility(View.VISIBLE);
			img_three_phase.setBackgroundResource(R.drawable.common_dialog_tip_alert);
			tv_three_phase.setTextColor(Color.parseColor(YELLOW));
		}else if(!three_phase_flag){
			LL_three_phase.setVisibility(View.GONE);
		}
	}
	
	private void connect_video() {
		try {
			String errorString = getResources().getString(
					R.string.Network_not_available);
	
			// When the network check fails, nothing is started and the activity stays open.
			boolean errorflag = GxsUtil.checknetworkStatus(mContext, errorString,
					0);
			if (!errorflag)
				return;  //无网络直接返回，不对视频进行处理
	
			// The online flag picks the path: 0 means offline, 1 the internet path, 2 or 3 the LAN
			// path; any other value does nothing.
			int correctonlineflag =GxsUtil.deceiveOnlineFlag(bindDEVID);//设备在线状态 
			DevListInfo singleDevListInfo = new DevListInfo();
			singleDevListInfo=GxsUtil.get_OneInternetDevinfo(bindDEVID);
			// A device missing from the internet list comes back with an empty or null ID, and the
			// user gets the newalarminfo10 toast.
			if(singleDevListInfo.getDevID()==null||singleDevListInfo.getDevID().equals("")){
				ToastUtil.toast(mContext, mContext.getResources().getString(
						R.string.newalarminfo10));
				return;
			}
			// Types 128 and 144 are refused before the online check.
			if (singleDevListInfo.getType() == 128
					|| singleDevListInfo.getType() == 144) {
				ToastUtil.toast(mContext, getString(R.string.videoplayinfo));
				return;
			}
			// Offline devices get a toast and the activity stays open.
			if (correctonlineflag == 0) {
				ToastUtil.toast(mContext, getResources().getString(
						R.string.dev_offline));
			} else {
				// Channel 0 is passed. A true result means initDevTypeshow has already handled the
				// type, by opening the channel picker, connecting directly, or only setting the
				// PTZ flag for some multi-channel types. A false result means only the PTZ flag
				// was set, and the code below connects.
				boolean fflag = initDevTypeshow(singleDevListInfo,
						singleDevListInfo.getType(), 0);
				if (!fflag) {
					if (correctonlineflag == 1) {
						// No stream is set up for this type on this path.
						if (singleDevListInfo.getType() == 659464){
							// nothing to play for this device type
						} else {
							// Internet stream settings for channel 0 and stream type 0; the
							// connect mode comes from the "connect_mode" preference and the
							// security user starts as null.
							InternetSetInfo mInternetSetInfo = new InternetSetInfo();
							if (singleDevListInfo != null) {
								int localPort = GxsUtil.getvideoLocalPort(singleDevListInfo.getDevID());
																																															
								mInternetSetInfo.setChn(0);
								mInternetSetInfo.setDevID(singleDevListInfo.getDevID());
								mInternetSetInfo.setFwdHost(singleDevListInfo.getTransIP());
								mInternetSetInfo.setFwdPort(singleDevListInfo.getTransPort());
								mInternetSetInfo.setMode(PreferenceUtil.readgxsmodeInt(mContext, "dev_login_","connect_mode"));
								mInternetSetInfo.setLocalPort(localPort);
								mInternetSetInfo.setP2pIp(singleDevListInfo.getP2pIp());
								mInternetSetInfo.setP2pPort(singleDevListInfo.getP2pPort());
								mInternetSetInfo.setStreamType(0);
								mInternetSetInfo.setUser(GetuiApplication.UserName);
								mInternetSetInfo.setCurrentSdFile(false);
								mInternetSetInfo.setCurrentPlayTime(GxsUtil.getnowdate());
								mInternetSetInfo.setCurrentSpeed(0);
								mInternetSetInfo.setSecurityUser(null);
								// The settings are handed to GetuiApplication here, and again in
								// each branch below once the security user is filled in, before
								// the stream request is broadcast.
								GetuiApplication.setInternetSetInfo(mInternetSetInfo);   //设置InternetSetInfo备份
								
								GetuiApplication.videoplay_DevInfo.setDevID(singleDevListInfo.getDevID());
								GetuiApplication.videoplay_DevInfo.setType(singleDevListInfo.getType());
								// A saved "LOCATION" name takes priority; an empty string falls
								// back to the name from the device list.
								String devnameString=SavePreference.readOneDevInfo(mContext, singleDevListInfo.getDevID(), "LOCATION");
				    			if(!devnameString.equals(""))
				    				GetuiApplication.videoplay_DevInfo.setDevName(devnameString);
				    			else 
				    				GetuiApplication.videoplay_DevInfo.setDevName(singleDevListInfo.getDevName());
								
								// Only devices whose list entry reads online as "1" are played;
								// otherwise the user sees the offline toast and the activity
								// closes.
								if (singleDevListInfo.getonlinestate().equals("1")) {
									// When getseclet is false, playback starts at once with the
									// stored IMEI preference as security user. When it is true,
									// playback starts only if that IMEI equals the device's saved
									// "SECRETUSER".
									boolean curflag=GxsUtil.getseclet(singleDevListInfo.getDevID());
									if(!curflag){
										mInternetSetInfo.setSecurityUser(PreferenceUtil.readString(mContext, "dev_login_", "IMEI"));
										GetuiApplication.setInternetSetInfo(mInternetSetInfo);
										GetuiApplication.sendbroadcast(BroadcastType.B_InternetConnectDeviceStream_REQ, 
												BroadcastType.I_InternetConnectDeviceStream, "");
										Intent intent = new Intent();
										GetuiApplication.video_playing_dev_type = singleDevListInfo.getType();
										intent = new Intent(mContext, VideoPlay.class);
										startActivity(intent);
										finish();
									}else {
										String readstr=PreferenceUtil.readString(mContext, "dev_login_", "IMEI");
										mInternetSetInfo.setSecurityUser(readstr);
										GetuiApplication.setInternetSetInfo(mInternetSetInfo);
										String objstr=SavePreference.readOneDevInfo(mContext, singleDevListInfo.getDevID(), "SECRETUSER");

										// A match shows the secret-mode toast and plays; a
										// mismatch shows the privacy-mode toast and closes without
										// requesting a stream.
										if(readstr.equals(objstr)){
											ToastUtil.toast(mContext, getResources().getString(R.string.secretmodeopen),1);
											GetuiApplication.sendbroadcast(BroadcastType.B_InternetConnectDeviceStream_REQ, 
													BroadcastType.I_InternetConnectDeviceStream, "");
											Intent intent = new Intent();
											GetuiApplication.video_playing_dev_type = singleDevListInfo.getType();
											intent = new Intent(mContext,VideoPlay.class);
											startActivity(intent);
											finish();
										}
										else{
											ToastUtil.toast(mContext, getResources().getString(R.string.Privacy_mode),0);
											finish();
										}

									}
								} else {
									ToastUtil.toast(mContext, getResources()
											.getString(R.string.dev_offline));
									finish();
								}
							}
						}
					} else if ((correctonlineflag == 2)
							|| (correctonlineflag == 3)) {
						// LAN path: the channel is fixed at 0 and the LAN stream type at 1 on the
						// shared gxsLanDeviceInfo.
						DevListInfo LansingleDevListInfo = new DevListInfo();
						LansingleDevListInfo=GxsUtil.get_OneLanDevinfo(bindDEVID);
						if (LansingleDevListInfo != null) {
							GetuiApplication.gxsLanDeviceInfo.setIp(LansingleDevListInfo.getIp());
							GetuiApplication.gxsLanDeviceInfo.setVport(LansingleDevListInfo.getVport());
							GetuiApplication.gxsLanDeviceInfo.setChn(0);
							GetuiApplication.gxsLanDeviceInfo.setStreamType(1);
						}
						// The same privacy rule as the internet path: when the secret flag is set
						// and the stored IMEI is not the device's saved "SECRETUSER", the activity
						// closes before any broadcast.
						boolean securityflag=GxsUtil.getseclet(LansingleDevListInfo.getDevID());
						String recretusernameString="";
						if(securityflag){
							boolean re1=PreferenceUtil.readString(mContext, "dev_login_", "IMEI")
							.equals(SavePreference.readOneDevInfo(mContext, LansingleDevListInfo.getDevID(), "SECRETUSER"));
							if(!re1){
								ToastUtil.toast(mContext, getResources().getString(R.string.Privacy_mode),0);
								recretusernameString=PreferenceUtil.readString(mContext, "dev_login_", "IMEI");
								finish();
								return;
							}else {
								ToastUtil.toast(mContext, getResources().getString(R.string.secretmodeopen),1);
								recretusernameString = PreferenceUtil.readString(mContext, "dev_login_",
										"IMEI");
							}
						}else{
							recretusernameString = PreferenceUtil.readString(mContext, "dev_login_",
									"IMEI");
						}
						// The request payload is eight '%'-separated fields:
						// ip%vport%0%1%0%date%0%user. For example, vport 34567 gives
						// "<ip>%34567%0%1%0%<date>%0%<imei>", and only the ip, port, date and user
						// vary.
						if (LansingleDevListInfo != null) {
							GetuiApplication.sendbroadcast(
									BroadcastType.B_ConnectDeviceStream_REQ,
									BroadcastType.I_ConnectDeviceStream, LansingleDevListInfo.getIp()
											+ "%"
											+ LansingleDevListInfo.getVport()
											+ "%" + "0" + "%"
											+ "1" + "%"
											+ "0" + "%" + GxsUtil.getnowdate()
											+ "%" + "0" + "%"
											+ recretusernameString);

							GetuiApplication.videoplay_DevInfo.setDevID(LansingleDevListInfo.getDevID());
							GetuiApplication.videoplay_DevInfo.setDevName(LansingleDevListInfo.getDevName());
							GetuiApplication.videoplay_DevInfo.setType(LansingleDevListInfo.getType());
						}
						// VideoPlay reads video_playing_dev_type and videoplay_DevInfo, so both
						// are set before it starts.
						Intent intent = new Intent();
						GetuiApplication.video_playing_dev_type = LansingleDevListInfo.getType();
						intent = new Intent(mContext, VideoPlay.class);
						startActivity(intent);
						finish();
					}
				}
			}
		
		} catch (Exception e) {
			// Any exception in the whole routine collapses into the single Data_update toast.
			ToastUtil.toast(mContext, getResources()
					.getString(R.string.Data_update));
		}
	}
	/**
	 * Returns true if the device type was handled here. Types 10 and 659464 open the channel
	 * picker; the listed single-stream types only set the PTZ flag and return false. For other
	 * types, the multi-channel check reads the argument.
	 */
	private boolean initDevTypeshow(DevListInfo msingleDevListInfo,
			int Choosed_DevType, int positionchn) {
		// The result tells connect_video whether it still has to connect: false only for type 32
		// and the explicit single-stream list.
		boolean outflag = false;
		switch (Choosed_DevType) {
		// These two types go to the channel picker, one entry for each channel that getChnSum
		// reports.
		case 10:
		case 659464:
			outflag = true;
			initsetdevtype(Choosed_DevType, msingleDevListInfo.getChnSum());
			break;
		// These types only set the PTZ flag, and false is returned so connect_video builds the
		// internet request itself.
		case 32:
			setPTZ_fromdevtype(Choosed_DevType);
			break;
		case 48:
		case 49:
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
		case 55:
		case 56:
		case 57:
		case 128:
		case 144:
		case 4161:
		case 4162:
		case 4163:
		case 4164:
		case 4165:
		case 4166:
		case 134217776:
		case 134217777:
		case 134217778:
		case 134217779:
		case 134217780:
		case 134217781:
		case 134217782:
		case 134217783:
			setPTZ_fromdevtype(Choosed_DevType);
			break;
		default:

			// A single-channel type of unknown number connects immediately on channel positionchn.
			// A multi-channel one goes to initsetdevtype, whose default branch only sets the PTZ
			// flag to 0 and opens no picker.
			if (!AllDevType.DEV_IS_MULTI_CHN(Choosed_DevType)) {
				setPTZ_fromdevtype(Choosed_DevType);
				connect2video(msingleDevListInfo, positionchn);
				outflag = true;
			} else {
				outflag = true;
				initsetdevtype(Choosed_DevType, msingleDevListInfo.getChnSum());
			}
			break;
		}
		return outflag;
	}
	private void initsetdevtype(int type, int chnsum) {
		// Sets the shared PTZ flag for later video playback; only types 10 and 659464 also build
		// the channel picker.
		switch (type) {
		case 10:
		case 659464:
			GetuiApplication.is_have_ptz_flag = 0;
			ArrayList<String> infovalues1 = new ArrayList<String>();
			// Labels are numbered from 1 while list positions start at 0. For example, chnsum 3
			// gives the labels chn1, chn2 and chn3 at positions 0 to 2, and position 0 becomes
			// channel 0 in CHN_listener. A chnsum of 0 or less gives an empty dialog.
			for (int i = 0; i < chnsum; i++) {
				infovalues1.add(this.mContext.getResources().getString(
						R.string.chn)
						+ (i+1));
			}
			buildingDialog(infovalues1, mContext.getResources().getString(
					R.string.plschoosechn));
			break;
		// From here down, the table matches setPTZ_fromdevtype, except that here 134217781 has its
		// own case.
		case 32:
			GetuiApplication.is_have_ptz_flag = 0;
			break;
		case 48:
		case 55:
		case 4161:
		case 4162:
		case 4163:
		case 4164:
		case 4165:
		case 4166:
		case 134217776:
		case 134217783:
			GetuiApplication.is_have_ptz_flag = 1;
			break;
		case 49:
		case 56:
		case 134217777:
			GetuiApplication.is_have_ptz_flag = 0;
			break;
		case 50:
		case 57:
		case 128:
		case 144:
		case 134217778:
			GetuiApplication.is_have_ptz_flag = 0;
			break;
		case 51:
		case 134217779:
			GetuiApplication.is_have_ptz_flag = 1;
			break;
		case 52:
		case 134217780:
			GetuiApplication.is_have_ptz_flag = 0;
			break;
		case 53:
		case 134217781:
			GetuiApplication.is_have_ptz_flag = 0;
			break;
		case 54:
		case 134217782:
			GetuiApplication.is_have_ptz_flag = 1;
			break;
		// Unlisted types: single-channel ones get PTZ 1, multi-channel ones get 0.
		default:
			if (!AllDevType.DEV_IS_MULTI_CHN(type)) {
				GetuiApplication.is_have_ptz_flag = 1;
			} else {
				GetuiApplication.is_have_ptz_flag = 0;
			}
			break;
		}
	}
	private void setPTZ_fromdevtype(int type) {
		// Maps a device type to GetuiApplication.is_have_ptz_flag; 1 is used for the types listed
		// under 48, 51 and 54, 0 for the others listed, and the default decides by channel count.
		switch (type) {
		case 10:
		case 659464:
			GetuiApplication.is_have_ptz_flag = 0;
			break;
		case 32:
			GetuiApplication.is_have_ptz_flag = 0;
			break;
		case 48:
		case 55:
		case 4161:
		case 4162:
		case 4163:
		case 4164:
		case 4165:
		case 4166:
		case 134217776:
		case 134217783:
			GetuiApplication.is_have_ptz_flag = 1;
			break;
		case 49:
		case 56:
		case 134217777:
			GetuiApplication.is_have_ptz_flag = 0;
			break;
		case 50:
		case 57:
		case 128:
		case 144:
		case 134217778:
			GetuiApplication.is_have_ptz_flag = 0;
			break;
		// This case has no break and falls into the next case; both set 1, so the result is the
		// same.
		case 51:
		case 134217779:
			GetuiApplication.is_have_ptz_flag = 1;
		case 54:
		case 134217782:
			GetuiApplication.is_have_ptz_flag = 1;
			break;
		case 52:
		case 134217780:
			GetuiApplication.is_have_ptz_flag = 0;
			break;
		// Only 53 is listed here; 134217781 drops to the default and takes its flag from the
		// multi-channel check.
		case 53:
			GetuiApplication.is_have_ptz_flag = 0;
			break;
		default:
			if (!AllDevType.DEV_IS_MULTI_CHN(type)) {
				GetuiApplication.is_have_ptz_flag = 1;
			} else {
				GetuiApplication.is_have_ptz_flag = 0;
			}
			break;
		}
	}
	private void connect2video(DevListInfo singleDevListInfo,int positionchn) {
		// Unlike connect_video, the online flag is looked up again from the device passed in.
		int correctonlineflag = GxsUtil.deceiveOnlineFlag(singleDevListInfo
				.getDevID());
		// Type 144 is refused here too; it is the only type this method refuses.
		if (singleDevListInfo.getType() == 144) {
			ToastUtil.toast(mContext, getString(R.string.videoplayinfo));
			return;
		} else if ((correctonlineflag == 0)
				|| (correctonlineflag == 1)) {
			// When is_changpws_tooffline_flag is set, the internet branch does nothing and the
			// activity stays open.
			if (GetuiApplication.is_changpws_tooffline_flag == false) {
				// The chosen channel is also recorded globally, on both the internet and the LAN
				// branch.
				GetuiApplication.crrect_chn = positionchn;
				AxV2GetStream internetsetinfo = new AxV2GetStream();
				internetsetinfo.setChn(positionchn);
				internetsetinfo.setDevID(singleDevListInfo.getDevID());
				internetsetinfo.setDevType(singleDevListInfo.getType());
				internetsetinfo.setFwdHost(singleDevListInfo.getTransIP());
				internetsetinfo.setFwdPort(singleDevListInfo.getTransPort());
				internetsetinfo.setLocalIP(GxsUtil
						.get_signalling_Local_ip(singleDevListInfo.getDevID()));
				internetsetinfo.setLocalPort(GxsUtil
						.getvideoLocalPort(singleDevListInfo.getDevID()));
				// The internet request uses mode 1 and stream type 0, with forward-or-adapter
				// taken from the "connect_mode" preference.
				internetsetinfo.setMode(1);
				internetsetinfo
						.setApdaterOrFWd(PreferenceUtil.readgxsmodeInt(
								mContext,
								"dev_login_",
								"connect_mode"));
				internetsetinfo.setPassword(GetuiApplication.PassWord);     
				internetsetinfo.setStreamType(0);
				internetsetinfo.setUser(GetuiApplication.UserName);  
				// The request goes into GlobalArea before the "connect" broadcast, so whoever
				// handles the broadcast finds it there.
				GlobalArea.setAxV2GetStream(internetsetinfo);   
				
				GetuiApplication.videoplay_DevInfo.setDevID(singleDevListInfo.getDevID());
				GetuiApplication.videoplay_DevInfo.setType(singleDevListInfo.getType());
				String devnameString=SavePreference.readOneDevInfo(mContext, singleDevListInfo.getDevID(), "LOCATION");
    			if(!devnameString.equals(""))
    				GetuiApplication.videoplay_DevInfo.setDevName(devnameString);
    			else 
    				GetuiApplication.videoplay_DevInfo.setDevName(singleDevListInfo.getDevName());
				// Even with online flag 0, this method relies on the list's online state: "1"
				// plays, anything else shows the offline toast and closes.
				if (singleDevListInfo.getonlinestate().equals("1")) {
					GetuiApplication.sendbroadcast(
							BroadcastType.B_AXV2GetStream_REQ,
							BroadcastType.I_AXV2GetStream, "connect");   //申请广播
					Intent intent = new Intent();
					GetuiApplication.video_playing_dev_type = singleDevListInfo
							.getType();
					intent = new Intent(mContext, VideoPlay.class);
					startActivity(intent);
					finish();
				} else {
					ToastUtil.toast(mContext, getResources().getString(
							R.string.dev_offline));
					finish();
				}
			}
		} else if ((correctonlineflag == 2)
				|| (correctonlineflag == 3)) {
			// LAN branch: the entry from the LAN list replaces the device passed in, and its IP,
			// port and chosen channel go into gxsLanDeviceInfo.
			DevListInfo msingleDevListInfo1 = new DevListInfo();
			GetuiApplication.crrect_chn = positionchn;
			msingleDevListInfo1 = GxsUtil.get_OneLanDevinfo(singleDevListInfo
					.getDevID());
			if (msingleDevListInfo1 != null) {
				GetuiApplication.gxsLanDeviceInfo.setIp(msingleDevListInfo1
						.getIp());
				GetuiApplication.gxsLanDeviceInfo.setVport(msingleDevListInfo1
						.getVport());
				GetuiApplication.gxsLanDeviceInfo.setChn(positionchn);
				GetuiApplication.gxsLanDeviceInfo
						.setStreamType(1);
			}
			AxV2GetStream internetsetinfo = new AxV2GetStream();
			internetsetinfo.setChn(positionchn);
			internetsetinfo.setDevID(msingleDevListInfo1.getDevID());
			internetsetinfo.setDevType(msingleDevListInfo1.getType());
			internetsetinfo.setFwdHost(msingleDevListInfo1.getTransIP());
			internetsetinfo.setFwdPort(msingleDevListInfo1.getTransPort());
			internetsetinfo.setLocalIP(GxsUtil.get_signalling_Local_ip(msingleDevListInfo1
					.getDevID()));
			internetsetinfo.setLocalPort(GxsUtil
					.getvideoLocalPort(msingleDevListInfo1.getDevID()));
			// Mode 0 and stream type 1 on the LAN branch, against mode 1 and stream type 0 on the
			// internet branch.
			internetsetinfo.setMode(0);
			internetsetinfo.setPassword(GetuiApplication.PassWord);
			internetsetinfo.setStreamType(1);
			internetsetinfo.setUser(GetuiApplication.UserName);
			GlobalArea.setAxV2GetStream(internetsetinfo);

			// The LAN branch broadcasts with no online-state check and opens VideoPlay directly.
			GetuiApplication.sendbroadcast(BroadcastType.B_AXV2GetStream_REQ,
					BroadcastType.I_AXV2GetStream, "connect");
			if (msingleDevListInfo1 != null) {
				GetuiApplication.videoplay_DevInfo.setDevID(msingleDevListInfo1
						.getDevID());
				GetuiApplication.videoplay_DevInfo
						.setDevName(msingleDevListInfo1.getDevName());
			}
			// The device type is set on both video_playing_dev_type and videoplay_DevInfo before
			// VideoPlay starts.
			Intent intent = new Intent();
			GetuiApplication.video_playing_dev_type = msingleDevListInfo1
					.getType();
			GetuiApplication.videoplay_DevInfo.setType(msingleDevListInfo1
					.getType());
			intent = new Intent(mContext, VideoPlay.class);
			startActivity(intent);
			finish();
		}
	}
	private void buildingDialog(ArrayList<String> infovalues, String Title) {
		// Each label becomes a LoadedImage with no image, so list position i shows infovalues[i].
		ArrayList<LoadedImage> items = new ArrayList<LoadedImage>();
		for (int i = 0; i < infovalues.size(); i++) {
			LoadedImage item = new LoadedImage(infovalues.get(i), null);
			items.add(item);
		}
		DialogListAdapter listAdapter = new DialogListAdapter(mContext, items,
				Title, R.layout.dialoglist);
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(mContext,
				R.layout.custom_dialog_layout);
		customBuilder
				.setTitle(Title)
				.setNegativeButton(
						getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
		// The dialog is created before the ListView is looked up in it, and it is shown only after
		// the list is wired and its height computed.
		chndialog = customBuilder.create();
		ListView DialogList = (ListView) chndialog.findViewById(R.id.mylist);
		DialogList.setAdapter(listAdapter);
		DialogList.setOnItemClickListener(CHN_listener);
		// Sizes the list to its rows before the dialog appears.
		GetuiApplication.getTotalHeightofListView(DialogList);
		chndialog.show();
	}   
	
	/**
	 * Channel-picker click handler: the clicked row's position is used as the channel number,
	 * 0-based.
	 */
	AdapterView.OnItemClickListener CHN_listener=new AdapterView.OnItemClickListener(){
		@SuppressWarnings("static-access")
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			try {
				// The picker is dismissed first, so a failure below leaves no dialog open.
				if (chndialog != null)
					if (chndialog.isShowing())
						chndialog.dismiss();
				DevListInfo singleDevListInfo = new DevListInfo();
				// The device is fetched again from the internet list by bindDEVID rather than
				// reused from connect_video.
				singleDevListInfo = GxsUtil.get_OneInternetDevinfo(bindDEVID);
				if(singleDevListInfo.getDevID()==null||singleDevListInfo.getDevID().equals("")){
					ToastUtil.toast(mContext, mContext.getResources().getString(
							R.string.newalarminfo10));
					return;
				}
				// connect2video picks the internet or LAN route from the device's current online
				// flag.
				connect2video(singleDevListInfo, position);
			
			} catch (Exception e) {
				ToastUtil.toast(mContext, getResources().getString(
						R.string.Data_update));
			}
		}
	};
}
