/*
 * Lets the user pick which keys of a smart switch take part in a linkage, and a linkage duration,
 * then hands both to Add_HardWare_Setname. onCreate reads the device and zone data from
 * GetuiApplication.addhardwareinfo before init hides key rows by switch type and fills the
 * duration list. onClick toggles the per-key flags, enables the next button while at least one key
 * is chosen, and re-encodes them into CH through setCH. Tapping a list row calls initdatas, which
 * rebuilds the shared listdatas, moves the check mark and sets LIVEtime. Both values travel as
 * Intent extras.
 */
package com.sellavio.addhardware;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.bean.HardWarechooseDevInfo;
import com.sellavio.bean.LoadedImage;
import com.sellavio.common.BroadcastType;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class Add_SmartSWITCH_linkage extends BaseActivity{

	private Context mContext;
	@ViewInject(R.id.RL_K1)
	private RelativeLayout RL_K1;
	@ViewInject(R.id.RL_K2)
	private RelativeLayout RL_K2;
	@ViewInject(R.id.RL_K3)
	private RelativeLayout RL_K3;
	@ViewInject(R.id.mycheckbox1)
	private ImageView mycheckbox1;
	@ViewInject(R.id.mycheckbox2)
	private ImageView mycheckbox2;
	@ViewInject(R.id.mycheckbox3)
	private ImageView mycheckbox3;
	@ViewInject(R.id.RL_SET_time)
	private RelativeLayout RL_SET_time;
	@ViewInject(R.id.tv_SETTIME)
	private TextView tv_SETTIME;
	@ViewInject(R.id.listView)
	private ListView listView;
	@ViewInject(R.id.btn_zonenext)
	private Button btn_zonenext;

	private List<HardWarechooseDevInfo> devfiles;
	private String currentdevID;
	private String currentZoneName;
	private String currentZoneType;
	private String currentZoneID;	
	private Dialog myDialog;
	private Timer timer;	
	private int time_count=60; 
	/**
	 * Part of the expected success reply, which the receiver compares against "YES%" + this tag +
	 * "%255".
	 */
	private String BroadcastTAG="Add_SmartSWITCH_Choose"; //指定BroadcastTAG
	/**
	 * Set to true by the receiver whenever a B_SetParam_RESP broadcast arrives, whatever its
	 * content.
	 */
	private boolean saveoutflag=false;  //保存后，再次退出程序标志。
	/**
	 * Bit-coded key choice produced by setCH and sent as the "CH" extra; stays 1 until the first
	 * click recomputes it.
	 */
	private int CH=1;
	/**
	 * Linkage time in minutes, or -1 for the first list entry; init calls initdatas(3), so it
	 * starts at 3.
	 */
	private int LIVEtime =-1;
	/**
	 * Switch type code read in onCreate; 8193 to 8196 decide which key rows are shown and which
	 * setCH formula applies.
	 */
	private int currentKeyType;  //跳入的按键类型。
	private boolean CHoose_1_state=false;
	private boolean CHoose_2_state=false;
	private boolean CHoose_3_state=false;

	/**
	 * Shared by reference with TimeAdapter, so initdatas refills this same list in place instead
	 * of creating a new one.
	 */
	ArrayList<LoadedImage> listdatas = new ArrayList<LoadedImage>();
	private TimeAdapter adpter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.switch_light_linkage);
		mContext=this;
		// Must run before any @ViewInject field is touched, because the fields are null until
		// injection.
		ViewUtils.inject(this); // 注入view和事件
		// 需要回到欢迎界面时直接结束
        if(GetuiApplication.gotowelcomeactivity(mContext)){ 
        	finish();
        // Returning here skips reading addhardwareinfo and calling init.
        return;
	    }
		
		//设置对话框属性
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
		// For a 1920 px tall display this gives 1536 px.
		p.height = (int) (d.getHeight() * 0.8);   //高度设置为屏幕的0.8
		p.width = d.getWidth() * 1;    //宽度设置为屏幕宽度
		p.alpha = 1.0f;      //设置本身透明度
		p.dimAmount = 0.5f;      //设置黑暗度
		getWindow().setAttributes(p);     //设置生效
		
		// 为当前的一些变量赋值
		currentdevID=GetuiApplication.addhardwareinfo.getDevID();
		currentZoneName=GetuiApplication.addhardwareinfo.getZoneName();
		currentZoneType=GetuiApplication.addhardwareinfo.getZoneType();
		currentZoneID=GetuiApplication.addhardwareinfo.getZoneID();
		currentKeyType = GetuiApplication.addhardwareinfo.getSwitch_Type(); //这里会有扩展，3键或者4键也进入这里。
		init();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}

	private void init(){
		// Stays disabled until onClick sees at least one key flag set.
		btn_zonenext.setEnabled(false);  //设置为不可用
		// Types 8193 and 8194 show only K1, 8195 shows K1 and K2, and any other type keeps all
		// three rows.
		if (currentKeyType == 8193){
			RL_K2.setVisibility(View.GONE);
			RL_K3.setVisibility(View.GONE);
		} else if (currentKeyType ==8194){
			RL_K2.setVisibility(View.GONE);
			RL_K3.setVisibility(View.GONE);
		} else if (currentKeyType == 8195){
			RL_K3.setVisibility(View.GONE);
		}
		// Pre-checks the "3" entry and sets LIVEtime to 3, although tv_SETTIME is not updated to
		// match.
		initdatas(3);
		adpter = new TimeAdapter(mContext,listdatas);
		listView.setAdapter(adpter);
		adpter.notifyDataSetChanged();
		listView.setOnItemClickListener(click_listener);
		// Shown again only when RL_SET_time is tapped. isshow starts false, so the first tap makes
		// the list visible.
		listView.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Encodes the chosen keys as a channel value. 8193 always yields 2 and 8194 always yields 1.
	 * For 8195 only K1 and K2 count: both chosen gives 1+4=5, K2 alone gives 4. For 8196, K1 and
	 * K3 gives 1+4=5 and all three give 7. Unknown types return 1.
	 */
	private int setCH(int KeyType,int Key1,int Key2,int Key3){
		int mCH=1;
		if (KeyType == 8193){
			mCH =2;
		} else if (KeyType ==8194){
			mCH =1;
		} else if (KeyType == 8195){
			mCH =Key1*1+Key2*4;
		}else if (KeyType == 8196){
			mCH =Key1*1+Key2*2+Key3*4;
		}
		return mCH;
	}
	
	/**
	 * Rebuilds the seven duration entries and checks only the one at position. Positions 0 to 6
	 * map LIVEtime to -1, 1, 2, 3, 5, 10 and 15 minutes. Any other position checks nothing and
	 * leaves LIVEtime unchanged.
	 */
	private void initdatas(int position) {
		listdatas.clear();
		LoadedImage mLoadedImage1;
		if (position ==0){
			LIVEtime=-1;
		    mLoadedImage1 = new LoadedImage(getString(R.string.smarklightlinknofail), true);
		}else{
			mLoadedImage1 = new LoadedImage(getString(R.string.smarklightlinknofail), false);
		}
		listdatas.add(mLoadedImage1);
		
		LoadedImage mLoadedImage2;
		if (position ==1){
			LIVEtime=1;
		    mLoadedImage2 = new LoadedImage("1" + getString(R.string.minute), true);
		}else{
			mLoadedImage2 = new LoadedImage("1" + getString(R.string.minute), false);
		}
		listdatas.add(mLoadedImage2);
		
		LoadedImage mLoadedImage3;
		if (position ==2){
			LIVEtime=2;
		    mLoadedImage3 = new LoadedImage("2" + getString(R.string.minute), true);
		}else{
			mLoadedImage3 = new LoadedImage("2" + getString(R.string.minute), false);
		}
		listdatas.add(mLoadedImage3);
		
		LoadedImage mLoadedImage4;
		if (position ==3){
			LIVEtime=3;
		    mLoadedImage4 = new LoadedImage("3" + getString(R.string.minute), true);
		}else{
			mLoadedImage4 = new LoadedImage("3" + getString(R.string.minute), false);
		}
		listdatas.add(mLoadedImage4);
		
		LoadedImage mLoadedImage5;
		if (position ==4){
			LIVEtime=5;
		    mLoadedImage5 = new LoadedImage("5" + getString(R.string.minute), true);
		}else{
			mLoadedImage5 = new LoadedImage("5" + getString(R.string.minute), false);
		}
		listdatas.add(mLoadedImage5);
		
		LoadedImage mLoadedImage6;
		if (position ==5){
			LIVEtime=10;
		    mLoadedImage6 = new LoadedImage("10" + getString(R.string.minute), true);
		}else{
			mLoadedImage6 = new LoadedImage("10" + getString(R.string.minute), false);
		}
		listdatas.add(mLoadedImage6);
		
		LoadedImage mLoadedImage7;
		if (position ==6){
			LIVEtime=15;
		    mLoadedImage7 = new LoadedImage("15" + getString(R.string.minute), true);
		}else{
			mLoadedImage7 = new LoadedImage("15" + getString(R.string.minute), false);
		}
		listdatas.add(mLoadedImage7);
		
		
		
	}
	
	
	/**
	 * Mirrors whether the duration list is currently shown; only RL_SET_time flips it.
	 */
	private boolean isshow=false;
	/**
	 * One handler serves the next button, the time row and the three key rows. The enable check
	 * and CH recomputation at the end run after every branch.
	 */
	@OnClick({ R.id.btn_zonenext,R.id.RL_SET_time,
		R.id.RL_K1, R.id.RL_K2,R.id.RL_K3})
	public void onClick(View v) {
		if (v == RL_SET_time){ //设定联动时间
			if (isshow){
			   isshow=false;
			   listView.setVisibility(View.GONE);
			}else{
			   isshow=true;
			   listView.setVisibility(View.VISIBLE);
			}
		} else if (v == btn_zonenext) { // 添加至下一步，传递参数
			// CH is rebuilt from the current flags right before the Intent is built, so the extra
			// matches what is selected now.
			int key1=0;
			int key2=0;
			int key3=0;
			if(CHoose_1_state){
				key1=1;
			}
			if(CHoose_2_state){
				key2=1;
			}
			if(CHoose_3_state){
				key3=1;
			}
			CH=setCH(currentKeyType,key1,key2,key3);
			// 跳到区域命名界面
			Intent mIntent = new Intent(this, Add_HardWare_Setname.class);
			mIntent.putExtra("CH", CH);
			mIntent.putExtra("LIVEtime", LIVEtime);
			// Passed together with CH and LIVEtime to the naming screen.
			mIntent.putExtra("chooseflag", true);
			startActivity(mIntent);
			// Closes this picker so back navigation does not return to it.
			finish();
			
		}else if(v == RL_K1){
			// Each key row flips its flag and swaps the checkbox drawable between the _nor and
			// _pre images.
			if(CHoose_1_state){
				CHoose_1_state=false;
				mycheckbox1.setBackgroundResource(R.drawable.icon_chose01_nor);
			}else{
				CHoose_1_state=true;
				mycheckbox1.setBackgroundResource(R.drawable.icon_chose01_pre);
			}
		}else if(v == RL_K2){
			if(CHoose_2_state){
				CHoose_2_state=false;
				mycheckbox2.setBackgroundResource(R.drawable.icon_chose01_nor);
			}else{
				CHoose_2_state=true;
				mycheckbox2.setBackgroundResource(R.drawable.icon_chose01_pre);
			}
		}else if(v == RL_K3){
			if(CHoose_3_state){
				CHoose_3_state=false;
				mycheckbox3.setBackgroundResource(R.drawable.icon_chose01_nor);
			}else{
				CHoose_3_state=true;
				mycheckbox3.setBackgroundResource(R.drawable.icon_chose01_pre);
			}
		}
		
		// Keeps the next button usable only while at least one key is selected.
		if(!CHoose_1_state&&!CHoose_2_state&&!CHoose_3_state){  //都没有被选上。
			btn_zonenext.setEnabled(false);  //设置为不可用
		}else{
			btn_zonenext.setEnabled(true);  //设置为可用
		}
		int key1=0;
		int key2=0;
		int key3=0;
		if(CHoose_1_state){
			key1=1;
		}
		if(CHoose_2_state){
			key2=1;
		}
		if(CHoose_3_state){
			key3=1;
		}
		// Keeps CH current even when the user never presses next.
		CH=setCH(currentKeyType,key1,key2,key3);
	}

	/**
	 * Shows the chosen duration in tv_SETTIME, then calls initdatas with the same position so the
	 * check mark and LIVEtime follow the tap. notifyDataSetChanged is needed because the list
	 * changed in place.
	 */
	AdapterView.OnItemClickListener click_listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			switch (position) {
			case 0:
				tv_SETTIME.setText(getString(R.string.smarklightlinknofail));
				break;
			case 1:
				tv_SETTIME.setText("1" + getString(R.string.minute));
				break;
			case 2:
				tv_SETTIME.setText("2" + getString(R.string.minute));
				break;
			case 3:
				tv_SETTIME.setText("3" + getString(R.string.minute));
				break;
			case 4:
				tv_SETTIME.setText("5" + getString(R.string.minute));
				break;
			case 5:
				tv_SETTIME.setText("10" + getString(R.string.minute));
				break;
			case 6:
				tv_SETTIME.setText("15" + getString(R.string.minute));
				break;
			default:
				break;
			}
			initdatas(position);
			adpter.notifyDataSetChanged();
			
		}

	};
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Renders listdatas as duration rows: the checked entry shows its check icon in the highlight
	 * color, and the others hide the icon and use the grey color.
	 */
	public class TimeAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private boolean btnstate;
		private ArrayList<LoadedImage> list;
		private int myposition;
		private Context mContext;

		public TimeAdapter(Context context, ArrayList<LoadedImage> list) {
			inflater = LayoutInflater.from(context);
			this.list = list;
			mContext = context;
		}

		public int getposition() {
			return myposition;
		}

		public boolean getstate() {
			return btnstate;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Inflates a row only when there is no recycled view and caches its child views in a
			// ViewHolder tag, so scrolling reuses them.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.choose_linkagetime_list_item, parent, false);
				holder = new ViewHolder();
				holder.IMG_checkbox = (ImageView) convertView
						.findViewById(R.id.IMG_checkbox);
				holder.tv_timevalue = (TextView) convertView
						.findViewById(R.id.tv_timevalue);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			LoadedImage item = list.get(position);
			// Visibility and color are set in both branches because recycled rows may still carry
			// a previous row's state.
			if (item.isIschecked()) {
				holder.IMG_checkbox.setVisibility(View.VISIBLE);
				holder.tv_timevalue.setTextColor(Color.parseColor("#36C7E4"));
			} else {
				holder.IMG_checkbox.setVisibility(View.INVISIBLE);
				holder.tv_timevalue.setTextColor(Color.parseColor("#6D7275"));
			}
			holder.tv_timevalue.setText(item.getFileName());
			return convertView;
		}

		private class ViewHolder {
			private ImageView IMG_checkbox;
			private TextView tv_timevalue;
		}
	}

	/**
	 * Dismisses myDialog and clears the reference for any message. The 0 and 1 sent by the
	 * receiver are therefore handled the same way.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
				myDialog = null;
			}
		}
	};

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Reacts only to B_SetParam_RESP. An exact match with the expected reply sends message
			// 0, and any other reply sends 1.
			if (intent.getAction().equals(BroadcastType.B_SetParam_RESP)) {
				saveoutflag=true;
				String author = intent.getStringExtra(BroadcastType.I_SetParam);
				if (author.equals("YES%"+BroadcastTAG+"%255")) { // 设置成功的应答
					handler.sendEmptyMessage(0);
				}else{
					handler.sendEmptyMessage(1);
				}
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
