/*
 * Android screen that edits one linkage rule: an IF condition plus a list of DO zone actions, held
 * together in one ActionEditListInfo. It starts from an ActionEditListInfo passed under
 * "LISTDATA"; without one it is in add-new mode, and the DO controls and the save button stay
 * disabled. Tapping the IF or DO row or button sets mode and starts ChooseIFAction or
 * ChooseDOAction for a result, passing the current rule along. onActivityResult writes each pick
 * back into actioninfo and the labels, and a new IF choice clears the DO list. Saving asks for a
 * name and returns the rule to the caller as RESULT_OK under "LISTDATA".
 */
package com.sellavio.smarthome;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.activity.ChooseDOAction;
import com.sellavio.activity.ChooseIFAction;
import com.sellavio.adapter.ActionEditAdapter;
import com.sellavio.adapter.AlertDialog;
import com.sellavio.adapter.WheelDialog;
import com.sellavio.bean.ActionEditListInfo;
import com.sellavio.bean.DOZoneInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.InternetSetInfo;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class Action_Edit_List_sub_Activity extends BaseActivity {
	private final static String TAG = "Action_Edit_List_sub_Activity";
	private Context mContext;
	private TitleBarView mTitleBarView;
	private WheelDialog mWheelDialog;
	private String whichdeleteDevID;
	ArrayList<String> listStr = null;
	
	private Button btn_add_if,btn_add_do,btn_save_new_scene,btn_tv_rf_learn;
		private LinearLayout  LL_list ;
		
		
	private RelativeLayout RL_group_if,RL_group_do;
	private TextView TV_group_if_value,TV_group_do_value,TV_group,
		TV_group_first,TV_if_value,TV_do_value,TV_group_second;

		private ArrayList<InternetSetInfo> list;
		private ActionEditListInfo actioninfo;
		
		private ActionEditAdapter adapter;
		private boolean isaddnewflag = false;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.action_edit_list_sub);
		mContext = this;
		// When gotowelcomeactivity returns true the screen closes at once, so the extra is never
		// read and no views are bound.
		if(GetuiApplication.gotowelcomeactivity(mContext)){
			finish();
		}else{
		//获取传入的信息
		Intent	intent = getIntent();
		try{
			// If reading or casting the extra throws, the exception is ignored and actioninfo
			// stays null, which findView treats as add-new mode.
			actioninfo = (ActionEditListInfo) intent.getSerializableExtra("LISTDATA");
		}catch (Exception e2){
			
		}
		// The extra must be read first, because findView fills the labels from actioninfo.
		// findView must also run before init, which uses mTitleBarView.
		findView();
		init();
		}
	}

	/**
	 * find 视图控件
	 */
	private void findView() {
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		btn_add_if = (Button) findViewById(R.id.btn_add_if);
		btn_add_do = (Button) findViewById(R.id.btn_add_do);
		btn_save_new_scene = (Button) findViewById(R.id.btn_save_new_scene);
		
		
		TV_group_if_value =(TextView) findViewById(R.id.TV_group_if_value);
		TV_group_do_value =(TextView) findViewById(R.id.TV_group_do_value);
		TV_group =(TextView) findViewById(R.id.TV_group);
		RL_group_if =(RelativeLayout) findViewById(R.id.RL_group_if);
		RL_group_do = (RelativeLayout) findViewById(R.id.RL_group_do);
		TV_group_first =(TextView) findViewById(R.id.TV_group_first);
		TV_if_value =(TextView) findViewById(R.id.TV_if_value);
		TV_do_value =(TextView) findViewById(R.id.TV_do_value);
		TV_group_second =(TextView) findViewById(R.id.TV_group_second);
		
		
		RL_group_if.setOnClickListener(listener1);
		RL_group_do.setOnClickListener(listener1);
		
		btn_add_if.setOnClickListener(listener1);
		btn_add_do.setOnClickListener(listener1);
		btn_save_new_scene.setOnClickListener(listener1);

		
		             
		if(actioninfo!=null){
			TV_group.setText(actioninfo.getgroup_name());
			TV_group_if_value.setText(actioninfo.getIFZONENAME()+"-->"+actioninfo.getSTART_ACT());
			TV_if_value.setText(actioninfo.getIFZONENAME()+"-->"+actioninfo.getSTART_ACT());
			TV_group_if_value.setTextColor(Color.parseColor("#36C7E4"));
			
			String dOinfoString="";
		// Each DO zone adds one line, "name-->action\t(actioninfo41 text\tdelay)\n". When the
		// delay equals the actioninfo40 text, that text is written in place of the delay. For
		// example, zone "Hall" with action "On" and delay "5" gives
		// "Hall-->On\t(<actioninfo41>\t5)\n".
		for(int i=0;i<actioninfo.getDOZONES().size();i++){
			//如果不是随模式
			if(!((DOZoneInfo)actioninfo.getDOZONES().get(i)).getDELAY().equals(mContext.getResources().getString(R.string.actioninfo40))){
			dOinfoString=dOinfoString+((DOZoneInfo)actioninfo.getDOZONES().get(i)).getDOZONENAME()+"-->"+
					((DOZoneInfo)actioninfo.getDOZONES().get(i)).getDOACTION()+"	(" +
				mContext.getResources().getString(R.string.actioninfo41)+				
							"	"+((DOZoneInfo)actioninfo.getDOZONES().get(i)).getDELAY()+")"+
					"\n";
			}else{//如果是随模式
				dOinfoString=dOinfoString+((DOZoneInfo)actioninfo.getDOZONES().get(i)).getDOZONENAME()+"-->"+
						((DOZoneInfo)actioninfo.getDOZONES().get(i)).getDOACTION()+"	(" +
						mContext.getResources().getString(R.string.actioninfo41)+				
					"	"+mContext.getResources().getString(R.string.actioninfo40)+")"+
					"\n";
			}
		}
		
			
		
			TV_group_do_value.setText(dOinfoString);
			TV_do_value.setText(dOinfoString);
			// Save is enabled only when the rule already has at least one DO zone. Unlike
			// getDOresult, this summary also lists zones whose action is the actioninfo32 text.
			if(!dOinfoString.equals("")){
				btn_save_new_scene.setEnabled(true);

			}
			TV_group_do_value.setTextColor(Color.parseColor("#36C7E4"));
			
			TV_group_second.setTextColor(Color.parseColor("#343637"));
			
		}else{
			// No rule was passed in, so the DO controls stay off until an IF condition is picked
			// in onActivityResult. isaddnewflag later marks the saved rule as enabled.
			RL_group_do.setEnabled(false);
			btn_add_do.setEnabled(false);
			
			btn_save_new_scene.setEnabled(false);
			isaddnewflag=true;
		}
		
	}

	/**
	 * init标题栏
	 */
	private void init() {
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
		mTitleBarView.setTitleText(getResources().getString(R.string.Add_new_action));
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				quitout();
			}
		});
		// The right title button gets a listener that does nothing.
		mTitleBarView.setBtnRightOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

	}
	

	
	/**
	 * Returns the index of the first entry equal to cmds. With no match it returns the middle
	 * index: for 5 options that is 2, and for an empty list it is 0. cmds must not be null when
	 * the list is non-empty, because equals is called on it.
	 */
	private int findarrayindex(List<String > options, String cmds) {
		int i=0;
			for (i=  0; i < options.size(); i++) {
				if(cmds.equals(options.get(i))){
		               return i;
		           }
			}
			return options.size()/2;

	}
	


	/**
	 * Finishes with the activity_down exit animation. If that throws, finish is called again
	 * without an animation.
	 */
	private void quitout() {
        try {
            finish();
    		overridePendingTransition(0,R.anim.activity_down);
        } catch (Exception e) {
            finish();
        }	
	}
	/**
	 * 1 after the IF controls were used and 2 after the DO controls, as set by listener1. The
	 * wheel-dialog listener reads it to decide which label gets the picked values.
	 */
	private int mode =0;
	
	// 选择框确认：把滚轮选中的值写回条件或动作
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(mode==1){
				TV_group_if_value.setText(mWheelDialog.getvalueResult1());
			}else if(mode==2){
				// DO picks are shown as the two wheel results joined by "+".
				TV_group_do_value.setText(mWheelDialog.getvalueResult1()+"+"+mWheelDialog.getvalueResult2());
			}
			mWheelDialog.dismiss();
		}
	};
	
	//========================监听器=============================================
	// 设定按钮监听器
	private View.OnClickListener listener1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The button and its row share one case, so both open the same chooser. The current
			// rule goes along only when it exists.
			switch (v.getId()) {
			case R.id.btn_add_if:
			case R.id.RL_group_if:
				mode = 1;
				Intent intent1 = new Intent(mContext,ChooseIFAction.class);
				if(actioninfo!=null){
					Bundle bundle = new Bundle();
					bundle.putSerializable("LISTDATA", actioninfo);
					intent1.putExtras(bundle);
				}
				startActivityForResult(intent1, IF_SUBACTIVITY);
				break;
				
			case R.id.btn_add_do:
			case R.id.RL_group_do:
				mode = 2;
				Intent intent2 = new Intent(mContext,ChooseDOAction.class);
				if(actioninfo!=null){
					Bundle bundle = new Bundle();
					bundle.putSerializable("LISTDATA", actioninfo);
					intent2.putExtras(bundle);
				}
				startActivityForResult(intent2, DO_SUBACTIVITY);
				break;
				
			
			// Save is enabled only after a DO result or a passed-in rule, so actioninfo is
			// expected to be non-null here. The name field starts as the "IF zone-->start action"
			// text.
			case R.id.btn_save_new_scene:
				final AlertDialog myalertDialog = new AlertDialog(mContext);
				myalertDialog.builder()
				.setTitle(mContext.getResources().getString(R.string.actioninfo39))
				.setET_textselectall()
				.setTitleSize(2,20.0f)
				.setTitel_Margin(20,10,20,15)
				.setET_text(actioninfo.getIFZONENAME()+"-->"+actioninfo.getSTART_ACT())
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
								//判断内容
								if(myalertDialog.getEditTEXT().equals("")){
									ToastUtil.toast(mContext, mContext.getResources().getString(R.string.remindinfo20));
								}else{
									//新建联动
									if(isaddnewflag){
										actioninfo.setENABLE(true);
									}
									Intent intentback = new Intent();
									Bundle bundleback = new Bundle();
									bundleback.putSerializable("LISTDATA", actioninfo);
					                intentback.putExtras(bundleback);
					                // The name is set on the same object that was already put in
					                // the bundle above.
					                if(actioninfo!=null){
									    actioninfo.setgroup_name(myalertDialog.getEditTEXT());
					                }
									 //装入数据
					                 setResult(RESULT_OK,intentback);
					                 finish();   
		       			    	     overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
								}
							}
						}).show();
				
				break;
			default:
				break;
			}
		}
	};
	
    /**
     * Request codes that onActivityResult uses to tell the IF and DO choosers apart.
     */
    private final static int IF_SUBACTIVITY = 1;
    private final static int DO_SUBACTIVITY = 2;
	/**
	 * Set to true in onDestroy.
	 */
	private boolean stopflag = false;
	private String  BroadcastTAG = "Action_Edit_List_sub_Activity";
	private boolean editflag;
	private String currentZONEID;
	private boolean saveoutflag=false;
	ArrayList<ActionEditListInfo> actionlist = new ArrayList<ActionEditListInfo>();
	ArrayList<ActionEditListInfo> actionlistBUF = new ArrayList<ActionEditListInfo>();
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch(requestCode)
		{
		case IF_SUBACTIVITY:
			if(resultCode==RESULT_OK)
			{
				// The IF chooser returns DEVID, IFZONEID, ZONENAME and TX_VALUE extras, which are
				// shown here and then copied into actioninfo.
				TV_group_if_value.setText(data.getStringExtra("ZONENAME")+"-->"+data.getStringExtra("TX_VALUE"));
				TV_if_value.setText(data.getStringExtra("ZONENAME")+"-->"+data.getStringExtra("TX_VALUE"));
				TV_group_if_value.setTextColor(Color.parseColor("#36C7E4"));
				
				currentZONEID = data.getStringExtra("IFZONEID");
				// In add-new mode this is where the rule object is first created.
				if(actioninfo==null){
					actioninfo = new ActionEditListInfo();
				}
				actioninfo.setDEVID(data.getStringExtra("DEVID"));
				actioninfo.setIFZONEID(data.getStringExtra("IFZONEID"));
				actioninfo.setIFZONENAME(data.getStringExtra("ZONENAME"));
				actioninfo.setSTART_ACT(data.getStringExtra("TX_VALUE"));
				TV_do_value.setText(mContext.getResources().getString(R.string.actioninfo32));
				TV_group_do_value.setText(mContext.getResources().getString(R.string.actioninfo32));
				
				TV_group_do_value.setTextColor(Color.parseColor("#9E9EA0"));
				//DO设备清零
				actioninfo.setDOZONES(new ArrayList<DOZoneInfo>());
				// DO selection is unlocked only when the IF label shows text.
				if(TV_group_if_value.getText().toString().equals("")){
					RL_group_do.setEnabled(false);
					btn_add_do.setEnabled(false);
				}else{
					TV_group_second.setTextColor(Color.parseColor("#343637"));
					RL_group_do.setEnabled(true);
					btn_add_do.setEnabled(true);
				}
			
			 // Save stays off until a DO result brings at least one zone whose action is not the
			 // actioninfo32 text.
			 btn_save_new_scene.setEnabled(false);
			}
		  break;
		case DO_SUBACTIVITY:
			if(resultCode==RESULT_OK)
			{
				try{
					// The returned "LISTDATA" replaces actioninfo entirely. The fresh object
					// created here is kept only if reading or casting the extra throws.
					if (actioninfo==null){
						actioninfo = new ActionEditListInfo();
					    }
					actioninfo = (ActionEditListInfo) data.getSerializableExtra(
							"LISTDATA");
				}catch (Exception e2){
					
				}
                TV_group_do_value.setText(getDOresult());
                TV_do_value.setText(getDOresult());
                // getDOresult returns exactly the actioninfo32 text when no zone has an action
                // other than that text. So save is enabled only when at least one zone does.
                if(!getDOresult().equals(mContext.getResources().getString(R.string.actioninfo32))){
				TV_group_do_value.setTextColor(Color.parseColor("#36C7E4"));
	                btn_save_new_scene.setEnabled(true);
                }else{
                	TV_group_do_value.setTextColor(Color.parseColor("#9E9EA0"));
                	btn_save_new_scene.setEnabled(false);
                }
			}
		  break;
		}
	
	}
	private String getDOresult() {
		String resultt = "";
					for(int i=0;i<actioninfo.getDOZONES().size();i++){
						//如果不是关闭
						if(!((DOZoneInfo)actioninfo.getDOZONES().get(i)).getDOACTION().equals(mContext.getResources().getString(R.string.actioninfo32))){
							//如果不是随模式
							if(!((DOZoneInfo)actioninfo.getDOZONES().get(i)).getDELAY().equals(mContext.getResources().getString(R.string.actioninfo40))){
								resultt=resultt+((DOZoneInfo)actioninfo.getDOZONES().get(i)).getDOZONENAME()+"-->"+
										((DOZoneInfo)actioninfo.getDOZONES().get(i)).getDOACTION()+"	(" +
									mContext.getResources().getString(R.string.actioninfo41)+				
												"\uff1a	"+((DOZoneInfo)actioninfo.getDOZONES().get(i)).getDELAY()+")"+
										"\n";
							}else{
								//如果是随模式
								resultt=resultt+((DOZoneInfo)actioninfo.getDOZONES().get(i)).getDOZONENAME()+"-->"+
										((DOZoneInfo)actioninfo.getDOZONES().get(i)).getDOACTION()+"	(" +
										mContext.getResources().getString(R.string.actioninfo41)+				
												":	"+mContext.getResources().getString(R.string.actioninfo40)+")"+
										"\n";
							}
						}
					}
					// When every zone was skipped, or there are none, it returns the actioninfo32
					// text. Callers compare against that text to decide whether save is allowed.
					if(resultt.equals("")){
						return mContext.getResources().getString(R.string.actioninfo32);
					}
		return resultt;
		
	}

    @Override
    public void onResume() {
    	super.onResume();
    	
		// Collects four broadcast actions into a local filter. The filter is not passed to any
		// call in this method.
		IntentFilter intentFilter = new IntentFilter();
		
		
		intentFilter.addAction(BroadcastType.B_GET_RF_Learn_SET_REQ);
		intentFilter.addAction(BroadcastType.B_SetParam_RESP);
		intentFilter.addAction(BroadcastType.B_GetZoneList_RESP);
		intentFilter.addAction(BroadcastType.B_GetSmartDeviceState_RESP);//设备状态广播

    }

    
    
    

    @Override
    protected void onPause() {       
        super.onPause();
    }
    
    @Override
    protected void onDestroy() {
    	// Set before super.onDestroy().
    	stopflag=true;
		super.onDestroy();
	}

}
