/*
 * Shows the kinds of smart hardware the user can add and sends each tap to the next setup screen.
 * Taps on lock, switch, curtain, sensor and RF rows open ErcodeScanActivity and close this screen.
 * The TV, air-conditioner, fan and set-top-box rows open Add_Virtual_Remote_Showing with a fixed
 * set of extras and leave this screen on the back stack. The title bar's left button also closes
 * the screen. A broadcast receiver is registered on the first resume and removed in onDestroy; it
 * lets another screen close this one by sending B_RF_IR_QUIT_ACTIVITY_REQ with the extra value
 * "finish".
 */
package com.sellavio.smarthome;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.sellavio.activity.ErcodeScanActivity;
import com.sellavio.addhardware.Add_Virtual_Remote_Showing;
import com.sellavio.common.BroadcastType;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

/**
 * 详细       选择智能硬件界面
 *
 */
public class Choose_hardware extends BaseActivity {
    /**
     * Holds this activity itself, which is why the (Activity) casts in onClick succeed.
     */
    private Context mContext;
    private TitleBarView mTitleBarView;

    @ViewInject(R.id.RL_Intelligent_door_lock)
    private RelativeLayout RL_Intelligent_door_lock;

    @ViewInject(R.id.RL_Intelligent_switch)
    private RelativeLayout RL_Intelligent_switch;

    @ViewInject(R.id.RL_m_door_lock)
    private RelativeLayout RL_m_door_lock;

    @ViewInject(R.id.RL_Intelligent_switch2)
    private RelativeLayout RL_Intelligent_switch2;

    @ViewInject(R.id.RL_Curtain)
    private RelativeLayout RL_Curtain;

    @ViewInject(R.id.RL_burglarmesh)
    private RelativeLayout RL_burglarmesh;

    @ViewInject(R.id.RL_coa)
    private RelativeLayout RL_coa;

    @ViewInject(R.id.RL_formaldehyde)
    private RelativeLayout RL_formaldehyde;

    @ViewInject(R.id.RL_Infrared_curtain)
    private RelativeLayout RL_Infrared_curtain;

    @ViewInject(R.id.RL_GAS)
    private RelativeLayout RL_GAS;

    @ViewInject(R.id.RL_smoke)
    private RelativeLayout RL_smoke;

    @ViewInject(R.id.RL_Doorswitch)
    private RelativeLayout RL_Doorswitch;

    @ViewInject(R.id.RL_voiceLightalarm)
    private RelativeLayout RL_voiceLightalarm;

    @ViewInject(R.id.RL_SOSBTN)
    private RelativeLayout RL_SOSBTN;

    @ViewInject(R.id.RL_real_remote)
    private RelativeLayout RL_real_remote;

    @ViewInject(R.id.RL_btn_welcome)
    private RelativeLayout RL_btn_welcome;

    @ViewInject(R.id.RL_Intelligent_TV)
    private RelativeLayout RL_Intelligent_TV;

    @ViewInject(R.id.RL_Intelligent_air_conditioning)
    private RelativeLayout RL_Intelligent_air_conditioning;

    @ViewInject(R.id.RL_FANS)
    private RelativeLayout RL_FANS;

    @ViewInject(R.id.RL_STB)
    private RelativeLayout RL_STB;

    @ViewInject(R.id.RL_RF_IR)
    private RelativeLayout RL_RF_IR;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ViewUtils.inject, because injection looks up the
        // annotated ids in the inflated layout; called the other way round, the fields stay null
        // and no click is bound.
        setContentView(R.layout.choose_hardware);
        ViewUtils.inject(this);
        mContext = this;

        // findView must run before init, because init dereferences mTitleBarView.
        findView();
        init();
    }

    private void findView() {
        mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
    }

    private void init() {
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        mTitleBarView.setTitleText(R.string.smarthomeinfo1);
        mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
        // Back button: finish first, then override the transition so the screen slides out to the
        // right instead of using the default animation.
        mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
    }

    /**
     * One click handler bound to every listed row id. Every branch starts its target with
     * FLAG_ACTIVITY_SINGLE_TOP, which reuses the target if it is already on top of the task
     * instead of stacking a second copy; only the scan branches call finish afterwards.
     */
    @OnClick({R.id.RL_Intelligent_door_lock, R.id.RL_Intelligent_switch, R.id.RL_m_door_lock,
            R.id.RL_Intelligent_switch2, R.id.RL_Curtain, R.id.RL_burglarmesh, R.id.RL_coa,
            R.id.RL_formaldehyde, R.id.RL_btn_welcome, R.id.RL_Infrared_curtain, R.id.RL_GAS,
            R.id.RL_smoke, R.id.RL_Doorswitch, R.id.RL_voiceLightalarm,
            R.id.RL_SOSBTN, R.id.RL_real_remote,
            R.id.RL_Intelligent_TV, R.id.RL_Intelligent_air_conditioning,
            R.id.RL_FANS, R.id.RL_STB, R.id.RL_RF_IR})
    public void onClick(View v) {
        if (v == RL_Intelligent_door_lock) {
            Intent intent = new Intent(mContext, ErcodeScanActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            ((Activity) mContext).startActivity(intent);
            ((Activity) mContext).overridePendingTransition(R.anim.activity_up, R.anim.fade_out);
            // Because this screen closes here, pressing back from the scanner skips this list.
            finish();
        }
        else if (v == RL_Intelligent_switch) {
            Intent intent = new Intent(mContext, ErcodeScanActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            ((Activity) mContext).startActivity(intent);
            ((Activity) mContext).overridePendingTransition(R.anim.activity_up, R.anim.fade_out);
            finish();
        }
        else if (v == RL_m_door_lock) {
            Intent intent = new Intent(mContext, ErcodeScanActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            ((Activity) mContext).startActivity(intent);
            ((Activity) mContext).overridePendingTransition(R.anim.activity_up, R.anim.fade_out);
            finish();
        }
        else if (v == RL_Intelligent_switch2) {
            Intent intent = new Intent(mContext, ErcodeScanActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            ((Activity) mContext).startActivity(intent);
            ((Activity) mContext).overridePendingTransition(R.anim.activity_up, R.anim.fade_out);
            finish();
        }
        else if (v == RL_Curtain) {
            Intent intent = new Intent(mContext, ErcodeScanActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            ((Activity) mContext).startActivity(intent);
            ((Activity) mContext).overridePendingTransition(R.anim.activity_up, R.anim.fade_out);
            finish();
        }
        else if (v == RL_btn_welcome
                || v == RL_burglarmesh
                || v == RL_formaldehyde
                || v == RL_coa
                || v == RL_Infrared_curtain
                || v == RL_GAS
                || v == RL_smoke
                || v == RL_Doorswitch
                || v == RL_voiceLightalarm
                || v == RL_SOSBTN
                || v == RL_real_remote)
        {
            // Eleven sensor and accessory rows share this scan path. A new row of the same kind
            // needs its id both here and in the @OnClick list.
            Intent intent = new Intent(mContext, ErcodeScanActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            ((Activity) mContext).startActivity(intent);
            ((Activity) mContext).overridePendingTransition(R.anim.activity_up, R.anim.fade_out);
            finish();
        }
        else if(v==RL_Intelligent_TV)
        {
            // The four remote branches send the same extras except name and choosetype: 1 for the
            // air conditioner, 2 for the TV, 3 for the fan and 4 for the set-top box. In each of
            // them action is 2, SVR is a fixed host, the main device and zone names are empty, and
            // mDeviceIndex is the string "0", not an int.
            Intent intent = new Intent(mContext, Add_Virtual_Remote_Showing.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("action", 2);
            intent.putExtra("Project", BroadcastType.Project);
            // Read from the static GetuiApplication.UserName at tap time, so the extra carries
            // whatever value that field holds at that moment.
            intent.putExtra("Username", GetuiApplication.UserName);
            intent.putExtra("SVR", "www.isee110.com");
            intent.putExtra("MainDevName", "");
            intent.putExtra("MainZoneName", "");
            // This branch calls getResources() on the activity directly while the others go
            // through mContext; since mContext is the same activity, the string is the same.
            intent.putExtra("name", getResources().getString(R.string.tvinfo1));
            intent.putExtra("mDeviceIndex", "0");
            intent.putExtra("choosetype",2);// 红外选择类型
            ((Activity) mContext).startActivity(intent);
            ((Activity) mContext).overridePendingTransition(R.anim.activity_up, R.anim.fade_out);
        }
        else if(v==RL_Intelligent_air_conditioning)
        {
            // Same extras as the TV branch; only the name string and choosetype 1 differ.
            Intent intent = new Intent(mContext, Add_Virtual_Remote_Showing.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("action", 2);
            intent.putExtra("Project", BroadcastType.Project);
            intent.putExtra("Username", GetuiApplication.UserName);
            intent.putExtra("SVR", "www.isee110.com");
            intent.putExtra("MainDevName", "");
            intent.putExtra("MainZoneName", "");
            intent.putExtra("name", mContext.getResources().getString(R.string.infraredcontrolinfo1));
            intent.putExtra("mDeviceIndex", "0");
            intent.putExtra("choosetype",1);// 红外选择类型
            ((Activity) mContext).startActivity(intent);
            ((Activity) mContext).overridePendingTransition(R.anim.activity_up, R.anim.fade_out);
        }
        else if(v==RL_FANS)
        {
            // Same extras as the TV branch; the fan row uses choosetype 3.
            Intent intent = new Intent(mContext, Add_Virtual_Remote_Showing.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("action", 2);
            intent.putExtra("Project", BroadcastType.Project);
            intent.putExtra("Username", GetuiApplication.UserName);
            intent.putExtra("SVR", "www.isee110.com");
            intent.putExtra("MainDevName", "");
            intent.putExtra("MainZoneName", "");
            intent.putExtra("name", mContext.getResources().getString(R.string.infraredcontrolinfo2));
            intent.putExtra("mDeviceIndex", "0");
            intent.putExtra("choosetype",3);// 红外选择类型
            ((Activity) mContext).startActivity(intent);
            ((Activity) mContext).overridePendingTransition(R.anim.activity_up, R.anim.fade_out);
        }
        else if(v==RL_STB)
        {

            // Same extras as the TV branch; the set-top-box row uses choosetype 4.
            Intent intent = new Intent(mContext, Add_Virtual_Remote_Showing.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("action", 2);
            intent.putExtra("Project", BroadcastType.Project);
            intent.putExtra("Username", GetuiApplication.UserName);
            intent.putExtra("SVR", "www.isee110.com");
            intent.putExtra("MainDevName", "");
            intent.putExtra("MainZoneName", "");
            intent.putExtra("name", mContext.getResources().getString(R.string.infraredcontrolinfo3));
            intent.putExtra("mDeviceIndex", "0");
            intent.putExtra("choosetype",4);// 红外选择类型
            ((Activity) mContext).startActivity(intent);
            ((Activity) mContext).overridePendingTransition(R.anim.activity_up, R.anim.fade_out);
        }
        else if(v==RL_RF_IR)
        {
            // The RF/IR row goes to the scanner and closes this screen, like the sensor rows.
            Intent intent = new Intent(mContext, ErcodeScanActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            ((Activity) mContext).startActivity(intent);
            ((Activity) mContext).overridePendingTransition(R.anim.activity_up, R.anim.fade_out);
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume in onResume, so the analytics session spans the time
        // this screen is in the foreground.
        MobclickAgent.onPause(this);
    }

    /**
     * Set to true after the first registration and never reset, so later resumes do not register
     * the same receiver again.
     */
    private boolean receiverRegistered = false;

    /**
     * The quit receiver is registered on the first resume only and unregistered in onDestroy.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The filter is rebuilt on every resume but only used on the first one.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastType.B_RF_IR_QUIT_ACTIVITY_REQ);
        if (!receiverRegistered) {
            registerReceiver(receiver, filter);
            receiverRegistered = true;
        }
    }

    /**
     * Closes the screen only for the quit action whose I_RF_IR_QUIT_ACTIVITY extra is exactly
     * "finish"; any other value is ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BroadcastType.B_RF_IR_QUIT_ACTIVITY_REQ)) {
                String cmd = intent.getStringExtra(BroadcastType.I_RF_IR_QUIT_ACTIVITY);
                // The comparison is case-sensitive, so the sender must use this exact literal.
                if (cmd.equals("finish")) {
                    finish();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onResume so it stops receiving once the activity is
        // gone.
        if (receiver != null)
            unregisterReceiver(receiver);
    }
}
