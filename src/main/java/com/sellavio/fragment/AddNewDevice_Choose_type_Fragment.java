/*
 * Lets the user pick one device model for adding a new device, then routes the add-device flow by
 * that model. Seven tappable rows act as a single-choice group: each tap sets one of seven flags,
 * clears the rest and swaps the matching indicator images. Each tap also enables Next. Pressing
 * Next first stores the model tag in the shared static GetuiApplication.whichTypechoose. It then
 * either broadcasts a request to the parent add-device fragment ("led" for 503/603, "wifi"
 * otherwise) or, for ELCGSM, opens the QR-scan activity directly. The Back row broadcasts "back"
 * the same way.
 */
package com.sellavio.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sellavio.activity.ErcodeScanActivity;
import com.sellavio.common.BroadcastType;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;

public class AddNewDevice_Choose_type_Fragment extends Fragment {
	/**
	 * Host activity, captured in onCreateView; the Next handler casts it to Activity to start the
	 * scan screen and set its transition animation.
	 */
	private Context mContext;
	private final static String TAG = "AddNewDevice_Choose_type_Fragment";
	private View mBaseView;
	private Button btn_zonetypenext;
	private RelativeLayout RL_AX360, RL_AX203, RL_AX403, RL_AX603, RL_ELCGSM,
			RL_AX503, RL_AX203A, RL_btn_back;

	private ImageView mycheckbox1_1, mycheckbox1_2, mycheckbox1_3,
			mycheckbox2_1, mycheckbox2_2, mycheckbox2_3, img_ELCGSM_1;

	/**
	 * At most one of these is true at a time, because every row case sets its own flag and clears
	 * the other six; all are false until the first row tap.
	 */
	private boolean isAX360choose = false, isAX203choose = false,
			isAX403choose = false, isAX603choose = false, isAX503choose = false,
			isAX203Achoose = false, isELCGSMchoose = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		mBaseView = inflater.inflate(R.layout.addnewdevice_choose, null);
		// findView must run before init, since init attaches listeners to the views that findView
		// looks up.
		findView();
		init();
		// 所在页面
		GetuiApplication.is_in_adddev_father_flag = true;
		return mBaseView;
	}

	private void findView() {
		RL_AX360 = (RelativeLayout) mBaseView.findViewById(R.id.RL_AX360);
		RL_AX203 = (RelativeLayout) mBaseView.findViewById(R.id.RL_AX203);
		RL_AX403 = (RelativeLayout) mBaseView.findViewById(R.id.RL_AX403);
		RL_AX603 = (RelativeLayout) mBaseView.findViewById(R.id.RL_AX603);
		RL_ELCGSM = (RelativeLayout) mBaseView.findViewById(R.id.RL_ELCGSM);
		RL_AX503 = (RelativeLayout) mBaseView.findViewById(R.id.RL_AX503);
		RL_AX203A = (RelativeLayout) mBaseView.findViewById(R.id.RL_AX203A);
		RL_btn_back = (RelativeLayout) mBaseView.findViewById(R.id.RL_btn_back);
		mycheckbox1_1 = (ImageView) mBaseView.findViewById(R.id.mycheckbox1);
		mycheckbox1_2 = (ImageView) mBaseView.findViewById(R.id.mycheckbox1_2);
		mycheckbox1_3 = (ImageView) mBaseView.findViewById(R.id.mycheckbox1_3);
		mycheckbox2_1 = (ImageView) mBaseView.findViewById(R.id.mycheckbox2_1);
		mycheckbox2_2 = (ImageView) mBaseView.findViewById(R.id.mycheckbox2_2);
		mycheckbox2_3 = (ImageView) mBaseView.findViewById(R.id.mycheckbox2_3);
		img_ELCGSM_1 = (ImageView) mBaseView.findViewById(R.id.IMG_ELCGSM_CHOOSE);
		btn_zonetypenext = (Button) mBaseView.findViewById(R.id.btn_zonetypenext);
		// Next starts disabled and is enabled only by a row tap, and every row tap sets a model
		// flag, so the Next handler never runs with all flags false.
		btn_zonetypenext.setEnabled(false);
	}

	private void init() {
		RL_btn_back.setOnClickListener(listener);
		RL_AX360.setOnClickListener(listener);
		RL_AX203.setOnClickListener(listener);
		RL_AX403.setOnClickListener(listener);
		RL_AX603.setOnClickListener(listener);
		RL_ELCGSM.setOnClickListener(listener);
		RL_AX503.setOnClickListener(listener);
		RL_AX203A.setOnClickListener(listener);
		// Order matters here: setwhichchoose writes the shared model tag before the broadcast or
		// activity start, so whatever handles the next step can read it.
		btn_zonetypenext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//区分出来选择了哪个机型
				setwhichchoose();
				//如果是503或者603
				if (isAX503choose||isAX603choose) {
					// The parent fragment receives "led" for the 503 and 603 models; the model
					// itself is passed only through whichTypechoose.
					GetuiApplication.sendbroadcast(
							BroadcastType.B_AddDevFatherFragment_REQ,
							BroadcastType.I_AddDevFragment, "led");
					return;
				}
				//如果是ELC或者GSM
				else if (isELCGSMchoose) {
					//点击下一步直接跳转到扫描二维码页面
					 Intent intent = new Intent(mContext,
                     ErcodeScanActivity.class);
                     // Unlike the broadcast branches, the model is also passed to the scan
                     // activity in the extras, under "Choose_type".
                     Bundle bundle = new Bundle();
                     //将机型传递过去
                     bundle.putString("Choose_type", "ELCGSM");
                     intent.putExtras(bundle);
                     // FLAG_ACTIVITY_SINGLE_TOP reuses the scan activity instead of stacking a new
                     // copy if it is already at the top of the task.
                     intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                     ((Activity) mContext).startActivity(intent);
                     ((Activity) mContext).overridePendingTransition(
                             R.anim.activity_up, R.anim.fade_out);
				}else {
					// Reached for 360, 203, 203A and 403, each of which leads to the "wifi" step.
					GetuiApplication.sendbroadcast(
							BroadcastType.B_AddDevFatherFragment_REQ,
							BroadcastType.I_AddDevFragment, "wifi");
				}
			}
		});
	}

	/**
	 * One listener serves the Back row and all seven model rows, telling them apart by view id.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.RL_btn_back:
				// Back does not change any selection state; it only asks the parent fragment to go
				// back.
				GetuiApplication.sendbroadcast(
						BroadcastType.B_AddDevFatherFragment_REQ,
						BroadcastType.I_AddDevFragment, "back");

				break;
			case R.id.RL_AX360:
				// The guard skips a row that is already selected, so a second tap changes nothing
				// and a selection can never be cleared, only replaced.
				if (!isAX360choose) {
					isAX360choose = true;
					isAX203choose = false;
					isAX203Achoose = false;
					isAX403choose = false;
					isAX503choose = false;
					isAX603choose = false;
					isELCGSMchoose=false;
					// Row-to-indicator map: 1_1 is AX360, 1_2 AX203, 1_3 AX403, 2_1 AX603, 2_2
					// AX503, 2_3 AX203A, img_ELCGSM_1 ELCGSM; "_pre" marks the chosen row and
					// "_nor" the others.
					mycheckbox1_1.setBackgroundResource(R.drawable.icon_chose01_pre);
					mycheckbox1_2.setBackgroundResource(R.drawable.icon_chose01_nor);
					mycheckbox1_3.setBackgroundResource(R.drawable.icon_chose01_nor);
					mycheckbox2_1.setBackgroundResource(R.drawable.icon_chose01_nor);
					mycheckbox2_2.setBackgroundResource(R.drawable.icon_chose01_nor);
					mycheckbox2_3.setBackgroundResource(R.drawable.icon_chose01_nor);
					img_ELCGSM_1.setBackgroundResource(R.drawable.icon_chose01_nor);
				}
				// This is outside the guard, so Next is enabled even when the tapped row was
				// already selected.
				btn_zonetypenext.setEnabled(true);

				break;
			case R.id.RL_AX203:
				if (!isAX203choose) {
					isAX360choose = false;
					isAX203choose = true;
					isAX203Achoose = false;
					isAX403choose = false;
					isAX503choose = false;
					isAX603choose = false;
					isELCGSMchoose=false;
					mycheckbox1_1.setBackgroundResource(R.drawable.icon_chose01_nor);
					mycheckbox1_2.setBackgroundResource(R.drawable.icon_chose01_pre);
					mycheckbox1_3.setBackgroundResource(R.drawable.icon_chose01_nor);
					mycheckbox2_1.setBackgroundResource(R.drawable.icon_chose01_nor);
					mycheckbox2_2.setBackgroundResource(R.drawable.icon_chose01_nor);
					mycheckbox2_3.setBackgroundResource(R.drawable.icon_chose01_nor);
					img_ELCGSM_1.setBackgroundResource(R.drawable.icon_chose01_nor);
				}
				btn_zonetypenext.setEnabled(true);
				break;

			case R.id.RL_AX403:
				if (!isAX403choose) {
					isAX360choose = false;
					isAX203choose = false;
					isAX203Achoose = false;
					isAX403choose = true;
					isAX503choose = false;
					isAX603choose = false;
					isELCGSMchoose=false;
					mycheckbox1_1.setBackgroundResource(R.drawable.icon_chose01_nor);
					mycheckbox1_2.setBackgroundResource(R.drawable.icon_chose01_nor);
					mycheckbox1_3.setBackgroundResource(R.drawable.icon_chose01_pre);
					mycheckbox2_1.setBackgroundResource(R.drawable.icon_chose01_nor);
					mycheckbox2_2.setBackgroundResource(R.drawable.icon_chose01_nor);
					mycheckbox2_3.setBackgroundResource(R.drawable.icon_chose01_nor);
					img_ELCGSM_1.setBackgroundResource(R.drawable.icon_chose01_nor);
				}
				btn_zonetypenext.setEnabled(true);
				break;
				
			// The AX603 row drives indicator 2_1, not 2_3, so the indicator names do not follow
			// row order.
			case R.id.RL_AX603:
				if (!isAX603choose) {
					isAX360choose = false;
					isAX203choose = false;
					isAX203Achoose = false;
					isAX403choose = false;
					isAX503choose = false;
					isAX603choose = true;
					isELCGSMchoose=false;
					mycheckbox1_1.setBackgroundResource(R.drawable.icon_chose01_nor);
					mycheckbox1_2.setBackgroundResource(R.drawable.icon_chose01_nor);
					mycheckbox1_3.setBackgroundResource(R.drawable.icon_chose01_nor);
					mycheckbox2_1.setBackgroundResource(R.drawable.icon_chose01_pre);
					mycheckbox2_2.setBackgroundResource(R.drawable.icon_chose01_nor);
					mycheckbox2_3.setBackgroundResource(R.drawable.icon_chose01_nor);
					img_ELCGSM_1.setBackgroundResource(R.drawable.icon_chose01_nor);

				}
				btn_zonetypenext.setEnabled(true);
				break;
			case R.id.RL_AX503:
				if (!isAX503choose) {
					isAX360choose = false;
					isAX203choose = false;
					isAX203Achoose = false;
					isAX403choose = false;
					isAX503choose = true;
					isAX603choose = false;
					isELCGSMchoose=false;
					mycheckbox1_1.setBackgroundResource(R.drawable.icon_chose01_nor);
					mycheckbox1_2.setBackgroundResource(R.drawable.icon_chose01_nor);
					mycheckbox1_3.setBackgroundResource(R.drawable.icon_chose01_nor);
					mycheckbox2_1.setBackgroundResource(R.drawable.icon_chose01_nor);
					mycheckbox2_2.setBackgroundResource(R.drawable.icon_chose01_pre);
					mycheckbox2_3.setBackgroundResource(R.drawable.icon_chose01_nor);
					img_ELCGSM_1.setBackgroundResource(R.drawable.icon_chose01_nor);
				}
				btn_zonetypenext.setEnabled(true);
				break;
				
			case R.id.RL_AX203A:
				if (!isAX203Achoose) {
					isAX360choose = false;
					isAX203choose = false;
					isAX203Achoose = true;
					isAX403choose = false;
					isAX503choose = false;
					isAX603choose = false;
					isELCGSMchoose=false;
					mycheckbox1_1.setBackgroundResource(R.drawable.icon_chose01_nor);
					mycheckbox1_2.setBackgroundResource(R.drawable.icon_chose01_nor);
					mycheckbox1_3.setBackgroundResource(R.drawable.icon_chose01_nor);
					mycheckbox2_1.setBackgroundResource(R.drawable.icon_chose01_nor);
					mycheckbox2_2.setBackgroundResource(R.drawable.icon_chose01_nor);
					img_ELCGSM_1.setBackgroundResource(R.drawable.icon_chose01_nor);
					// The calls are in a different order than in the other cases, but the end
					// state is the same: only 2_3 shows "_pre".
					mycheckbox2_3.setBackgroundResource(R.drawable.icon_chose01_pre);
				}
				btn_zonetypenext.setEnabled(true);
				break;
			case R.id.RL_ELCGSM:
				if (!isELCGSMchoose) {
					isAX360choose = false;
					isAX203choose = false;
					isAX203Achoose = false;
					isAX403choose = false;
					isAX503choose = false;
					isAX603choose = false;
					isELCGSMchoose=true;
					mycheckbox1_1.setBackgroundResource(R.drawable.icon_chose01_nor);
					mycheckbox1_2.setBackgroundResource(R.drawable.icon_chose01_nor);
					mycheckbox1_3.setBackgroundResource(R.drawable.icon_chose01_nor);
					mycheckbox2_1.setBackgroundResource(R.drawable.icon_chose01_nor);
					mycheckbox2_2.setBackgroundResource(R.drawable.icon_chose01_nor);
					mycheckbox2_3.setBackgroundResource(R.drawable.icon_chose01_nor);
					img_ELCGSM_1.setBackgroundResource(R.drawable.icon_chose01_pre);
				}
				btn_zonetypenext.setEnabled(true);
				break;
			}
		}
	};

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				break;

			}
		}
	};
	/**
	 * Because at most one flag is true, the order of the checks does not affect the result.
	 * Example: tapping AX603 and then Next sets "603", after which the handler broadcasts "led".
	 * If no flag were set, whichTypechoose would keep its previous value.
	 */
	private void setwhichchoose(){
		if(isAX203Achoose){
			GetuiApplication.whichTypechoose="203A";
		}else if(isAX203choose){
			GetuiApplication.whichTypechoose="203";
		}else if(isAX360choose){
			GetuiApplication.whichTypechoose="360";
		}else if(isAX403choose){
			GetuiApplication.whichTypechoose="403";
		}else if(isAX503choose){
			GetuiApplication.whichTypechoose="503";
		}else if(isAX603choose){
			GetuiApplication.whichTypechoose="603";
		}else if(isELCGSMchoose){
			GetuiApplication.whichTypechoose="ELCGSM";
		}
	}
	
}
