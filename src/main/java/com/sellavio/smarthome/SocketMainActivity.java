/*
 * Shows one smart socket's online and on/off state and lets the user switch it. onCreate reads the
 * zone id, device id and zone name from the intent; init then sends a state query and starts a
 * loop that posts message 3 every 5 seconds to request fresh state. Replies come back as
 * broadcasts to receiver, which may save the global device state to the database before
 * showinitView redraws from the stored record and sets switchState. A press on BTN_open sends OPEN
 * or CLOSE from switchState; once acknowledged, a background loop polls once a second until
 * showinitView sees the requested state or 15 tries pass. onDestroy stops the loop, unregisters
 * the receiver and broadcasts a refresh request.
 */
package com.sellavio.smarthome;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavio.bean.LoadedImage;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.data.DatabaseContext;
import com.sellavio.data.SdCardDBHelper;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.GxsXMLinfo;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;

import java.util.ArrayList;

public class SocketMainActivity extends BaseActivity {
    
    private TextView tv_onlinestate = null;//在线状态显示
    private TextView TV_switch_state = null;//开关 状态显示
    private Button BTN_open = null;//开启按钮
    private Button BTN_plan = null;//计划
    private Button BTN_particulars = null;//详情
    private ImageView img_online = null;//在线状态图标
    private ImageView img_outlet = null;//开关图标
    private Context mContext = null;//上下文
    private DatabaseContext SDcard_dbContext = null;//获取数据的引用
    /**
     * Set from the intent extras in onCreate; CorrectZoneName is also replaced when a rename
     * arrives through B_CloseSwitchActivity_REQ.
     */
    private String CorrectZID, CorrectDevID, CorrectZoneName;
    private TitleBarView mTitleBarView;
    /**
     * Dialog shown while a switch command is pending; dismissed and set to null by the confirm
     * path in showinitView, by timeout message 5, or by a failed control reply.
     */
    private Dialog myDialog = null;
    private ArrayList<String> infovalues = new ArrayList<String>();
    private ArrayList<LoadedImage> items = new ArrayList<LoadedImage>();
    GxsXMLinfo gxsXMLinfo = new GxsXMLinfo();

    /**
     * Ends the 5-second refresh loop started in init; set in onDestroy. The loop checks it before
     * each sleep, so one more message 3 can follow after it is set.
     */
    private boolean stopflag = false;
    /**
     * Set by showinitView when the observed state matches the requested one; the 15-try confirm
     * poll reads it to stop early, and each new OPEN/CLOSE acknowledgement clears it.
     */
    private boolean issetok = false;
    
    /**
     * Limits error toasts from failed state queries to the first failure for the life of this
     * activity, since nothing sets it back to true.
     */
    private boolean isfirstflag = true;

    /**
     * Also decides which command BTN_open sends: 1 sends CLOSE, while 0 and 2 send OPEN.
     */
    private int switchState = 0;// 开关状态 0-离线 1-开 2-关
    /**
     * Target state taken from the control acknowledgement (1 open, 2 close); 0 means no request is
     * pending. showinitView compares it with the observed state.
     */
    private int SET_switch_State = 0;// 设置的开和关

    /**
     * Tag sent with the startup QUERY command; a control reply echoing it in field 1 is treated as
     * a query answer and leads to a state request instead of the confirm poll.
     */
    private String C_GetStateFLAG = "GetStateFLAG";//查询是否在线和开关状态

    private boolean ischeckingflag = false;// 是否在检测中

    /**
     * Built during construction on the main thread, so the pool threads below post numbered
     * messages here and all view work happens on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // What 1 is handed to GxsAppUtil.ShowDialog together with this handler; the case does
            // nothing here.
            if (msg.what == 1) {

            } else if (msg.what == 2) {
                GetuiApplication.dialogoutflag = true;
            } else if (msg.what == 3) {
                // Message 3 comes every 5 seconds from the loop in init: it requests fresh state
                // and then redraws at once from the stored record, which still holds data from
                // earlier replies.
                GxsAppUtil.getHWcorrectinfos(mContext, CorrectDevID, CorrectZID, "",
                        "", "getopenstateflag", 0, 0, 0,
                        0, BroadcastType.B_GetSmartDeviceState_REQ,
                        BroadcastType.I_GetSmartDeviceState);
                ToastUtil.gxsLog("7777", "zoneid获取一次实时状态=" + CorrectZID);
                showinitView();
            } else if (msg.what == 4) {
                // Message 4 comes once a second from the confirm poll; it only requests state, and
                // the redraw happens when the reply broadcast arrives in receiver.
                GxsAppUtil.getHWcorrectinfos(mContext, CorrectDevID, CorrectZID, "",
                        "", "control_getopenstateflag", 0, 0, 0,
                        0, BroadcastType.B_GetSmartDeviceState_REQ,
                        BroadcastType.I_GetSmartDeviceState);
            } else if (msg.what == 5) {// 超时没有回应的话就当成设置失败
                GetuiApplication.dialogoutflag = true;
                if ((myDialog != null) && myDialog.isShowing()) {
                    myDialog.dismiss();
                    myDialog = null;
                }
                // Clearing the pending request and the checking flag means a late matching reply
                // no longer closes a dialog or sets issetok.
                SET_switch_State = 0;
                ischeckingflag = false;
                ToastUtil.toast(mContext,
                        mContext.getResources().getString(R.string.openclockinfo14));
            }
        }
    };

    /**
     * Shared click handler for the three buttons, dispatched by view id.
     */
    private View.OnClickListener listener1 = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.BTN_open://开启
                    String actString = mContext.getResources().getString(R.string.openclockinfo13);
                    // The command is the opposite of the last observed state; unknown (0) and
                    // closed (2) both send OPEN. Any other value sends nothing but still shows the
                    // dialog below.
                    switch (switchState) {
                        case 0:// 未知状态
                            actString = mContext.getResources().getString(R.string.openclockinfo13);
                            ToastUtil.gxsLog("7777", "发送开启指令");
                            // The last two arguments name the request broadcast and its extra key;
                            // the matching reply is handled in receiver under
                            // B_ControlDetector_RESP.
                            GxsAppUtil.getHWcorrectinfos(mContext, CorrectDevID, CorrectZID, "KG_OPT",
                                    "<OPT VAL=\"OPEN\" />",
                                    "OPEN", 0, 0, 0,
                                    0, BroadcastType.B_ControlDetector_REQ,
                                    BroadcastType.I_ControlDetector);
                            break;
                        case 1:// 开启状态
                            actString = mContext.getResources().getString(R.string.openclockinfo15);
                            ToastUtil.gxsLog("7777", "发送关闭指令");
                            GxsAppUtil.getHWcorrectinfos(mContext, CorrectDevID, CorrectZID, "KG_OPT",
                                    "<OPT VAL=\"CLOSE\" />",
                                    "CLOSE", 0, 0, 0,
                                    0, BroadcastType.B_ControlDetector_REQ,
                                    BroadcastType.I_ControlDetector);
                            break;
                        case 2:// 关闭状态
                            actString = mContext.getResources().getString(R.string.openclockinfo13);
                            ToastUtil.gxsLog("7777", "发送开启指令2");
                            GxsAppUtil.getHWcorrectinfos(mContext, CorrectDevID, CorrectZID, "KG_OPT",
                                    "<OPT VAL=\"OPEN\" />",
                                    "OPEN", 0, 0, 0,
                                    0, BroadcastType.B_ControlDetector_REQ,
                                    BroadcastType.I_ControlDetector);
                            break;
                        default:

                            break;
                    }
                    // Cleared before the dialog is shown; the confirm path, the timeout and
                    // message 2 set it back to true.
                    GetuiApplication.dialogoutflag = false;
                    // Kept in myDialog so the confirm, timeout or failure path can dismiss it
                    // later.
                    myDialog = GxsAppUtil.ShowDialog(mContext, actString, handler, 1, 300);
                    break;
                case R.id.BTN_plan:
                    ToastUtil.toast(mContext, mContext.getResources().getString(R.string.openclockinfo16));
                    break;
                case R.id.BTN_particulars://详情
                    // Passes the same ids and name to the detail screen, which can answer with
                    // B_CloseSwitchActivity_REQ to close or rename this one.
                    Intent mIntent = new Intent(SocketMainActivity.this, SocketSubActivity.class);
                    mIntent.putExtra("ZID", CorrectZID);
                    mIntent.putExtra("ZoneName", CorrectZoneName);
                    mIntent.putExtra("DevID", CorrectDevID);
                    SocketMainActivity.this.startActivity(mIntent);

                    break;
            }
        }
    };

    /**
     * Handles three actions told apart by intent.getAction(); each payload is a string read field
     * by field by index with GxsUtil.getSubString.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BroadcastType.B_GetSmartDeviceState_RESP)) {
                String dataString = intent
                        .getStringExtra(BroadcastType.I_GetSmartDeviceState);
                ToastUtil.gxsLog("7777", "收到查询配件状态的反馈广播");
                // Field 2 equal to "YES" marks success; BTN_open stays disabled from init until
                // the first successful state reply.
                if (GxsUtil.getSubString(dataString, 2).equals("YES")) {
                    BTN_open.setEnabled(true);
                    ToastUtil.gxsLog("7777", "收到查询配件状态的反馈正确");
                    String zid = GxsUtil.getSubString(dataString, 4);
                    if (GlobalArea.getSmartDeviceState() != null) {
                        ToastUtil.gxsLog("7777", "getSmartID=" + GlobalArea.getSmartDeviceState().getSmartID());
                        ToastUtil.gxsLog("7777", "getSample0=" + GlobalArea.getSmartDeviceState().getSample0());
                        ToastUtil.gxsLog("7777", "getSample1=" + GlobalArea.getSmartDeviceState().getSample1());
                    } else {
                        ToastUtil.gxsLog("7777", "getSmartDeviceState=null");
                    }
                    // The global state is saved only when its id equals the zone id in field 4, so
                    // a reply for another device does not overwrite this record. The save is
                    // queued on the shared pool with exceptions dropped, and showinitView below
                    // runs without waiting for it.
                    if (GlobalArea.getSmartDeviceState() != null && GlobalArea.getSmartDeviceState().getSmartID() != null &&
                            zid.equals(GlobalArea.getSmartDeviceState().getSmartID())) {
                        ToastUtil.gxsLog("7777", "getSmartDeviceState数据进行保存");
                        GetuiApplication.cachedThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    GetuiApplication.DatabaseContext_saveSmartHomeDev_Info(GlobalArea.getSmartDeviceState());
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                    showinitView();
                } else {
                    // On failure field 3 holds the error code; "-1" gets a fixed toast, other
                    // codes the text from GetuiApplication.errorCord when non-empty, and either is
                    // shown only on the first failure.
                    String error = GxsUtil.getSubString(dataString, 3);
                    ToastUtil.gxsLog("4444", "" + error);
                    try {
                        if (error.equals("-1")) {
                            if (isfirstflag) {
                                isfirstflag = false;
                                ToastUtil.toast(
                                        mContext,
                                        mContext.getResources()
                                                .getString(
                                                        R.string.openclockinfo17));
                            }
                        } else if (GetuiApplication.errorCord(error) != null
                                && !GetuiApplication.errorCord(error).equals("")) {
                            if (isfirstflag) {
                                isfirstflag = false;
                                ToastUtil.toast(mContext,
                                        GetuiApplication.errorCord(error));
                                img_online
                                        .setBackgroundResource(R.drawable.icon_online_2);
                                tv_onlinestate.setText(GetuiApplication.errorCord(error));
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            } else if (intent.getAction().equals(BroadcastType.B_CloseSwitchActivity_REQ)) {
                String closestr = intent
                        .getStringExtra(BroadcastType.I_CloseSwitchActivity);
                // The extra is either the literal "closerefresh", which closes this screen as
                // well, or a new zone name to show in the title.
                if (closestr.equals("closerefresh")) {
                    SocketMainActivity.this.finish();
                } else {
                    CorrectZoneName = closestr;
                    mTitleBarView.setTitleText(CorrectZoneName);
                }

            } else if (intent.getAction().equals(BroadcastType.B_ControlDetector_RESP)) {// 收到设置开/关的反馈
                String dataString = intent
                        .getStringExtra(BroadcastType.I_ControlDetector);
                ToastUtil.gxsLog("7777", "收到控制反馈广播author=" + dataString);
                if (GxsUtil.getSubString(dataString, 2).equals("YES")) {
                    ToastUtil.gxsLog("7777", "操作成功");
                    // Field 1 echoes the tag given when sending: the startup QUERY tag leads to a
                    // state request, while "OPEN" or "CLOSE" starts the confirm poll below.
                    if (GxsUtil.getSubString(dataString, 1).equals(C_GetStateFLAG)) {
                        GxsAppUtil.getHWcorrectinfos(mContext, CorrectDevID, CorrectZID, "",
                                "", "getopenstateflag", 0, 0, 0,
                                0, BroadcastType.B_GetSmartDeviceState_REQ,
                                BroadcastType.I_GetSmartDeviceState);
                    } else {
                        if (GxsUtil.getSubString(dataString, 1)
                                .equals("OPEN")) {
                            SET_switch_State = 1;
                        } else if (GxsUtil.getSubString(dataString, 1).equals(
                                "CLOSE")) {
                            SET_switch_State = 2;
                        }
                        // From here each redraw in showinitView checks whether the observed state
                        // equals SET_switch_State.
                        ischeckingflag = true;
                        issetok = false;
                        // 每秒查询一次状态，15次后仍未成功则当成设置失败
                        GetuiApplication.cachedThreadPool
                                .execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Example: an OPEN acknowledgement starts this loop;
                                            // after 3 seconds it has posted three message 4
                                            // requests, and if the reply to the third shows open,
                                            // showinitView sets issetok and the loop returns at
                                            // its next check. If all 15 checks pass without that,
                                            // message 5 reports failure about 15 seconds after the
                                            // acknowledgement.
                                            for (int i = 0; i < 15; i++) {
                                                if (issetok) {
                                                    return;
                                                }
                                                Thread.sleep(1000);
                                                handler.sendEmptyMessage(4);
                                            }
                                            handler.sendEmptyMessage(5);
                                            ToastUtil.gxsLog("7777", "222退出线程");
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }
                    // Redraws from the stored record right away; the real confirmation comes from
                    // later state replies.
                    showinitView();
                } else {
                    // In this branch the error code is read from field 2, the same index that
                    // holds "YES" on success.
                    String error = GxsUtil.getSubString(dataString, 2);
                    ToastUtil.gxsLog("7777", "发送开/关指令失败");
                    try {
                        if (error.equals("-1")) {
                            ToastUtil.toast(
                                    mContext,
                                    mContext.getResources().getString(R.string.openclockinfo18));
                        } else if (GetuiApplication.errorCord(error) != null
                                && !GetuiApplication.errorCord(error).equals("")) {
                            ToastUtil.toast(mContext, GetuiApplication.errorCord(error));
                            tv_onlinestate.setText(GetuiApplication.errorCord(error));
                            img_online.setBackgroundResource(R.drawable.icon_online_2);
                        }
                        // Any failed command closes the pending dialog so the user is not left
                        // waiting on it.
                        if ((myDialog != null) && myDialog.isShowing()) {
                            myDialog.dismiss();
                            myDialog = null;
                        }
                    } catch (Exception e) {
                    }
                    ToastUtil.gxsLog("7777", "" + error);
                }
            }
        }
    };

    /**
     * If GetuiApplication.gotowelcomeactivity says the app must restart from its welcome screen,
     * the activity finishes before reading extras, so findView and init never run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.socket_main_activity);
        mContext = this;
        if (GetuiApplication.gotowelcomeactivity(mContext)) {// 要重新走welcomeactivity界面
            this.finish();
        } else {
            Intent intent = getIntent();
            CorrectZID = intent.getStringExtra("ZID");
            CorrectDevID = intent.getStringExtra("DevID");
            CorrectZoneName = intent.getStringExtra("ZoneName");
            findView();
            init();
        }
    }

    /**
     * Binds the view fields; must run before init and before any broadcast or message handling
     * that touches them.
     */
    private void findView() {
        mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
        TV_switch_state = (TextView) findViewById(R.id.TV_switch_state);
        tv_onlinestate = (TextView) findViewById(R.id.tv_onlinestate);
        BTN_open = (Button) findViewById(R.id.BTN_open);
        BTN_plan = (Button) findViewById(R.id.BTN_plan);
        img_online = (ImageView) findViewById(R.id.img_online);
        img_outlet = (ImageView) findViewById(R.id.img_outlet);
        BTN_particulars = (Button) findViewById(R.id.BTN_particulars);
    }

    /**
     * Sets the initial closed icon, wires the title bar and buttons, sends the startup requests
     * and starts the 5-second refresh loop. BTN_open starts disabled until a successful state
     * reply enables it.
     */
    private void init() {

        img_outlet.setBackgroundResource(R.drawable.outlet_close);
        img_outlet.invalidate();

        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE,
                View.GONE);
        mTitleBarView.setTitleText(CorrectZoneName);
        mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
        mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SocketMainActivity.this.finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
        BTN_open.setOnClickListener(listener1);
        BTN_open.setEnabled(false);
        BTN_plan.setOnClickListener(listener1);
        BTN_particulars.setOnClickListener(listener1);

        //原始数据库清零操作
        GxsAppUtil.getHWcorrectinfos(mContext, CorrectDevID, CorrectZID, "",
                "", "clearflag", 805306368, 0, 0,
                0, BroadcastType.B_GetSmartDeviceState_REQ,
                BroadcastType.I_GetSmartDeviceState);

        // Asks the device for its state with a QUERY command tagged C_GetStateFLAG; the reply
        // passes through receiver's control branch, which then requests the full state.
        GxsAppUtil.getHWcorrectinfos(mContext, CorrectDevID, CorrectZID, "KG_OPT",
                "<OPT VAL=\"QUERY\" />",
                C_GetStateFLAG, 0, 0, 0,
                0, BroadcastType.B_ControlDetector_REQ,
                BroadcastType.I_ControlDetector);

        // Posts message 3 every 5 seconds until stopflag is set; the first one follows 5 seconds
        // after start, and the thread itself touches no views.
        GetuiApplication.cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        if (stopflag) {
                            break;
                        }
                        Thread.sleep(5000);
                        handler.sendEmptyMessage(3);
                    }
                    ToastUtil.gxsLog("7777", "222退出线程");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * 显示封面界面设备的图标和是否在线的状态
     */
    public void showinitView() {
        // The database context is created on the first redraw and reused by later calls.
        if (SDcard_dbContext == null) {
            SDcard_dbContext = new DatabaseContext(mContext);
            SdCardDBHelper dbOpenHelper = new SdCardDBHelper(SDcard_dbContext);
            SDcard_dbContext.Set_dbOpenHelper(dbOpenHelper);// 初始化数据库
        }
        // Reads the stored record for this zone and the current user; only the first entry is
        // used.
        ArrayList<SmartHomeDevInfo> thisonehardwareinfos = SDcard_dbContext
                .findSmartHomeDev_Info(CorrectZID, GetuiApplication.UserName,
                        "push.server.example");
        if (thisonehardwareinfos != null && thisonehardwareinfos.size() > 0) {// 能正式读取到硬件信息
            // Being offline by both GxsUtil.isOnline and isLANOnline overrides the stored record
            // and gives state 0, so a press would send OPEN.
            if (!GxsUtil.isOnline(CorrectDevID) && !GxsUtil.isLANOnline(CorrectDevID)) {
                tv_onlinestate
                        .setText(mContext.getResources().getString(R.string.openclockinfo23));
                switchState = 0;
                img_online.setBackgroundResource(R.drawable.icon_online_2);
            } else {

                ToastUtil.gxsLog("7777", ""
                        + GxsUtil.getlowBYTEvalue(thisonehardwareinfos.get(0)
                        .getSample1()));

                // GxsUtil.checklockBYTEstate is asked about getSample0 at positions 31, 29 and 28
                // in that order: 31 true shows the offline-style text and state 0; otherwise the
                // device is shown online, and only if 29 is true does 28 choose open (1) or closed
                // (2).
                if (GxsUtil.checklockBYTEstate(31, thisonehardwareinfos.get(0)
                        .getSample0())) {
                    tv_onlinestate
                            .setText(mContext.getResources().getString(R.string.openclockinfo19));
                    TV_switch_state.setText(mContext.getResources().getString(R.string.remindinfo48));
                    tv_onlinestate
                            .setTextColor(Color
                                    .parseColor(GxsAppUtil.getString(mContext, R.color.hl_gray4)));
                    img_online.setBackgroundResource(R.drawable.icon_online_2);
                    switchState = 0;
                } else {// 设备在线
                    tv_onlinestate.setText(mContext.getResources().getString(R.string.openclockinfo20));
                    img_online.setBackgroundResource(R.drawable.icon_online);
                    tv_onlinestate
                            .setTextColor(Color
                                    .parseColor(GxsAppUtil.getString(mContext, R.color.hl_gray4)));
                    // When position 29 is false, the switch text, icon and switchState keep the
                    // values from the previous redraw.
                    if (GxsUtil.checklockBYTEstate(29, thisonehardwareinfos.get(0)
                            .getSample0())) {
                        if (GxsUtil.checklockBYTEstate(28,
                                thisonehardwareinfos.get(0).getSample0())) {// 开
                            TV_switch_state.setText(mContext.getResources().getString(R.string.openclockinfo21));
                            img_outlet.setBackgroundResource(R.drawable.outlet);
                            img_outlet.invalidate();
                            switchState = 1;
                            // A pending OPEN request is confirmed here: the dialog closes, the
                            // request is cleared and issetok is set so the confirm poll stops.
                            if (ischeckingflag && (SET_switch_State == 1)) {
                                GetuiApplication.dialogoutflag = true;
                                if ((myDialog != null) && myDialog.isShowing()) {
                                    myDialog.dismiss();
                                    myDialog = null;
                                }
                                SET_switch_State = 0;
                                issetok = true;
                                ischeckingflag = false;
                            }
                            TV_switch_state
                                    .setTextColor(Color
                                            .parseColor(GxsAppUtil.getString(mContext, R.color.hl_blue)));
                        } else {// 关
                            TV_switch_state.setText(mContext.getResources().getString(R.string.openclockinfo22));
                            img_outlet
                                    .setBackgroundResource(R.drawable.outlet_close);
                            img_outlet.invalidate();
                            switchState = 2;
                            // Same confirmation for a pending CLOSE request.
                            if (ischeckingflag && (SET_switch_State == 2)) {
                                GetuiApplication.dialogoutflag = true;
                                if ((myDialog != null) && myDialog.isShowing()) {
                                    myDialog.dismiss();
                                    myDialog = null;
                                }
                                SET_switch_State = 0;
                                ischeckingflag = false;
                                issetok = true;
                            }
                            TV_switch_state.setTextColor(Color.parseColor(GxsAppUtil.getString(mContext, R.color.hl_gray4)));
                        }
                    }
                }
            }
        } else {
            // Having no stored record yet is shown the same way as being offline.
            tv_onlinestate.setText(mContext.getResources().getString(R.string.openclockinfo23));
            switchState = 0;
            img_online.setBackgroundResource(R.drawable.icon_online_2);
        }

    }


    /**
     * Back finishes with the same slide animation as the title bar's left button, and the event is
     * still passed to the superclass.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                SocketMainActivity.this.finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;

        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Guards against registering the receiver again, since onResume runs on every return to this
     * screen.
     */
    private boolean receiverRegistered = false;

    @Override
    public void onResume() {
        super.onResume();
        // Registered on the first resume only and unregistered in onDestroy, which leaves
        // onPause empty.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastType.B_GetSmartDeviceState_RESP);//智能家居查询配件是否在线的反馈

        intentFilter.addAction(BroadcastType.B_ControlDetector_RESP);//智能家居控制设备的反馈

        intentFilter.addAction(BroadcastType.B_CloseSwitchActivity_REQ);//详情界面完成按钮  或 修改名称点击确定按钮
        if (!receiverRegistered) {
            mContext.registerReceiver(receiver, intentFilter);
            receiverRegistered = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Sets stopflag so the refresh loop ends, then unregisters the receiver and asks the first
     * fragment to refresh. Android throws from unregisterReceiver when the receiver was never
     * registered, and the catch then skips the refresh broadcast.
     */
    @Override
    protected void onDestroy() {
        stopflag = true;
        super.onDestroy();
        try {
            unregisterReceiver(receiver);
            GetuiApplication.sendbroadcast(
                    BroadcastType.B_FRAGMENT1_REFRESH_REQ,
                    BroadcastType.I_FRAGMENT1_REFRESH, "");
        } catch (Exception e) {

        }
    }
}
