/*
 * An Android screen, sized to 80% of the display height and the full width, where the user picks
 * exactly one of four switch options for a hardware device being added. The device and zone
 * details come from the shared GetuiApplication.addhardwareinfo object, so an earlier step must
 * have filled it before this activity starts. Each row click toggles its own flag and clears the
 * other three, and Next is enabled only while one flag is set. On Next, the chosen option becomes
 * a type code stored back into addhardwareinfo. The flow then goes to the light-linkage screen if
 * that checkbox is ticked, or straight to the naming screen if not.
 */
package com.sellavio.addhardware;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.bean.HardWarechooseDevInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.GxsUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;
import java.util.Timer;

public class Add_SmartSWITCH_Choose extends BaseActivity {
	@ViewInject(R.id.TV_ZoneType)
	private TextView TV_ZoneType;
	@ViewInject(R.id.TV_text_show2)
	private TextView TV_text_show2;
	@ViewInject(R.id.img_show)
	private ImageView img_show;
	@ViewInject(R.id.bt_cancel)
	private Button btn_cancel;
	@ViewInject(R.id.TV_Zone_ID)
	private TextView TV_Zone_ID;
	@ViewInject(R.id.btn_zonenext)
	private Button btn_zonenext;
	@ViewInject(R.id.RL_SWITCH1)
	private RelativeLayout RL_SWITCH1;
	@ViewInject(R.id.RL_SWITCH1_2)
	private RelativeLayout RL_SWITCH1_2;
	@ViewInject(R.id.RL_SWITCH2)
	private RelativeLayout RL_SWITCH2;
	@ViewInject(R.id.RL_SWITCH3)
	private RelativeLayout RL_SWITCH3;
	@ViewInject(R.id.checkbox_linkage_light)
	private CheckBox checkbox_linkage_light;

	@ViewInject(R.id.mycheckbox1)
	private ImageView mycheckbox1;
	@ViewInject(R.id.mycheckbox1_2)
	private ImageView mycheckbox1_2;

	@ViewInject(R.id.mycheckbox2)
	private ImageView mycheckbox2;
	@ViewInject(R.id.mycheckbox3)
	private ImageView mycheckbox3;
	private String currentZoneName, currentZoneType, currentZoneID,
			currentdevID;
	private int time_count = 60;
	private Context mContext;
	private List<HardWarechooseDevInfo> devfiles;
	private Timer timer;
	private Dialog myDialog;
	/**
	 * Embedded in the expected set-param response string that the receiver compares against.
	 */
	private String BroadcastTAG = "Add_SmartSWITCH_Choose";
	private boolean saveoutflag = false;// 是否响应请求

	/**
	 * Selection flags for the four rows; onClick keeps at most one of them true at a time.
	 */
	private boolean CHoose_1_state = false;
	private boolean CHoose_1_2_state = false;
	private boolean CHoose_2_state = false;
	private boolean CHoose_3_state = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.switch_hardware_choose);

		mContext = this;
		ViewUtils.inject(this);
		// When this returns true, the activity closes before reading addhardwareinfo or calling
		// init().
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
		} else {
			WindowManager m = getWindowManager();
			Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
			android.view.WindowManager.LayoutParams p = getWindow()
					.getAttributes(); // 获取对话框当前的参数值

			// For example, a 1920-pixel-tall display gives a window height of (int)(1920 * 0.8) =
			// 1536.
			p.height = (int) (d.getHeight() * 0.8); // 高度设置为屏幕的0.8
			p.width = d.getWidth() * 1; // 宽度设置为屏幕宽度
			p.alpha = 1.0f; // 设置本身透明度
			p.dimAmount = 0.5f; // 设置黑暗度

			getWindow().setAttributes(p);
			// Copied once here; later edits to addhardwareinfo are not reflected on this screen.
			currentdevID = GetuiApplication.addhardwareinfo.getDevID();
			currentZoneName = GetuiApplication.addhardwareinfo.getZoneName();
			currentZoneType = GetuiApplication.addhardwareinfo.getZoneType();
			currentZoneID = GetuiApplication.addhardwareinfo.getZoneID();
			init();
		}
	}

	private void init() {
		// Next starts disabled and is only re-evaluated at the end of onClick.
		btn_zonenext.setEnabled(false);
		TV_ZoneType.setText(currentZoneName);
		TV_Zone_ID.setText(currentZoneID);
		// The zone ID must have at least two characters, or substring throws. A zone ID such as
		// "2105" yields the prefix "21", which also makes the linkage checkbox visible.
		img_show.setBackgroundResource(GxsUtil.GET_img_show(currentZoneID
				.substring(0, 2)));
		// 防区号以 21 开头时显示灯光联动选项
		if (currentZoneID.substring(0, 2).equals("21"))
			checkbox_linkage_light.setVisibility(View.VISIBLE);
		else
			checkbox_linkage_light.setVisibility(View.GONE);
	}

	/**
	 * One handler serves cancel, Next and the four option rows; the rows are told apart by
	 * comparing the view with the injected fields.
	 */
	@OnClick({ R.id.bt_cancel, R.id.btn_zonenext, R.id.RL_SWITCH1,
			R.id.RL_SWITCH2, R.id.RL_SWITCH1_2,R.id.RL_SWITCH3 })
	public void onClick(View v) {
		if (v == btn_cancel) {
			finish();
		} else if (v == btn_zonenext) {
			// The type code is written before leaving. finish() then drops this screen from the
			// back stack, so Back does not return to it.
			GetuiApplication.addhardwareinfo.setSwitch_Type(getchoosedflag());
			if (checkbox_linkage_light.isChecked()) {
				Intent mIntent = new Intent(this, Add_SmartSWITCH_linkage.class);
				startActivity(mIntent);
				finish();
			} else {
				Intent mIntent = new Intent(this, Add_HardWare_Setname.class);
				startActivity(mIntent);
				finish();
			}
		} else if (v == RL_SWITCH1) {
			// Clicking a row that is already selected clears it, leaving nothing selected.
			// Clicking any other row selects it and resets the other three flags and icons, which
			// keeps the choice exclusive.
			if (CHoose_1_state) {
				CHoose_1_state = false;
				mycheckbox1.setBackgroundResource(R.drawable.icon_chose01_nor);
			} else {
				CHoose_1_state = true;
				CHoose_1_2_state = false;
				CHoose_2_state = false;
				CHoose_3_state = false;

				mycheckbox1.setBackgroundResource(R.drawable.icon_chose01_pre);
				mycheckbox1_2.setBackgroundResource(R.drawable.icon_chose01_nor);
				mycheckbox2.setBackgroundResource(R.drawable.icon_chose01_nor);
				mycheckbox3.setBackgroundResource(R.drawable.icon_chose01_nor);
			}
		} else if (v == RL_SWITCH1_2) {
			if (CHoose_1_2_state) {
				CHoose_1_2_state = false;
				mycheckbox1_2.setBackgroundResource(R.drawable.icon_chose01_nor);
			} else {
				CHoose_1_state = false;
				CHoose_1_2_state = true;
				CHoose_2_state = false;
				CHoose_3_state = false;

				mycheckbox1.setBackgroundResource(R.drawable.icon_chose01_nor);
				mycheckbox1_2.setBackgroundResource(R.drawable.icon_chose01_pre);
				mycheckbox2.setBackgroundResource(R.drawable.icon_chose01_nor);
				mycheckbox3.setBackgroundResource(R.drawable.icon_chose01_nor);
			}
		} else if (v == RL_SWITCH2) {
			if (CHoose_2_state) {
				CHoose_2_state = false;
				mycheckbox2.setBackgroundResource(R.drawable.icon_chose01_nor);
			} else {
				CHoose_1_state = false;
				CHoose_1_2_state = false;
				CHoose_2_state = true;
				CHoose_3_state = false;

				mycheckbox1.setBackgroundResource(R.drawable.icon_chose01_nor);
				mycheckbox1_2.setBackgroundResource(R.drawable.icon_chose01_nor);
				mycheckbox2.setBackgroundResource(R.drawable.icon_chose01_pre);
				mycheckbox3.setBackgroundResource(R.drawable.icon_chose01_nor);
			}
		} else if (v == RL_SWITCH3) {
			if (CHoose_3_state) {
				CHoose_3_state = false;
				mycheckbox3.setBackgroundResource(R.drawable.icon_chose01_nor);
			} else {
				CHoose_1_state = false;
				CHoose_1_2_state = false;
				CHoose_2_state = false;
				CHoose_3_state = true;

				mycheckbox1.setBackgroundResource(R.drawable.icon_chose01_nor);
				mycheckbox1_2.setBackgroundResource(R.drawable.icon_chose01_nor);
				mycheckbox2.setBackgroundResource(R.drawable.icon_chose01_nor);
				mycheckbox3.setBackgroundResource(R.drawable.icon_chose01_pre);
			}
		}
		// For example, clicking the selected row a second time clears all four flags, so Next is
		// disabled again.
		if (CHoose_1_state || CHoose_1_2_state || CHoose_2_state
				|| CHoose_3_state)
			btn_zonenext.setEnabled(true);
		else {
			btn_zonenext.setEnabled(false);
		}
	}

	/**
	 * Maps the selected row to its code in this order: 0x2001, 0x2002, 0x2003, 0x2004. It returns
	 * 0 when nothing is selected, which the disabled Next button prevents in normal use.
	 */
	private int getchoosedflag() {
		int type = 0;
		if (CHoose_1_state) {
			type = 0x2001;
		} else if (CHoose_1_2_state) {
			type = 0x2002;
		} else if (CHoose_2_state) {
			type = 0x2003;
		} else if (CHoose_3_state) {
			type = 0x2004;
		}
		return type;
	}

	/**
	 * Any message, whether what is 0 or 1, dismisses the dialog if it is showing and clears the
	 * reference.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
				myDialog = null;
			}
		};
	};

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the set-param response action is handled; other actions are ignored.
			if (intent.getAction().equals(BroadcastType.B_SetParam_RESP)) {
				// Set on every response of this action, before the payload is checked.
				saveoutflag = true;
				String paramValue = intent.getStringExtra(BroadcastType.I_SetParam);
				// With the current tag, this builds "YES%Add_SmartSWITCH_Choose%255". Only an
				// exact match sends message 0; anything else sends 1. A missing extra makes
				// paramValue null, and equals then throws.
				String resultyes = "YES%" + BroadcastTAG + "%255";
				if (paramValue.equals(resultyes)) {
					handler.sendEmptyMessage(0);
				} else {
					handler.sendEmptyMessage(1);
				}

			}
		}
	};

}
