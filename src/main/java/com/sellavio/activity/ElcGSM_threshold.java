/*
 * Shows the alarm and pre-alarm thresholds of one device in a window sized to the screen. onCreate
 * shapes the window, injects the annotated views and reads the device name and ID. init then
 * broadcasts a threshold request, arms a 30-second timeout as message 5, and fills the labels from
 * values already stored in the database. The receiver, registered in onResume, cancels the timeout
 * on a reply. It sends message 4 to refill the labels from the database when the reply says YES
 * for this device, and message 6 otherwise. onDestroy drops pending messages and unregisters the
 * receiver.
 */
package com.sellavio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.sellavio.common.BroadcastType;
import com.sellavio.common.PreAlarm_AlarmThreshold;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ElcGSM_threshold extends BaseActivity {
    /**
     * The BG labels show the alarm getters and the YG labels the pre-alarm getters;
     * ViewUtils.inject in onCreate fills all of these fields.
     */
    @ViewInject(R.id.TV_AI_BG)
    private TextView TV_AI_BG;
    @ViewInject(R.id.TV_BI_BG)
    private TextView TV_BI_BG;
    @ViewInject(R.id.TV_CI_BG)
    private TextView TV_CI_BG;
    @ViewInject(R.id.TV_L_BG)
    private TextView TV_L_BG;
    @ViewInject(R.id.TV_AC_BG)
    private TextView TV_AC_BG;
    @ViewInject(R.id.TV_BC_BG)
    private TextView TV_BC_BG;
    @ViewInject(R.id.TV_CC_BG)
    private TextView TV_CC_BG;
    @ViewInject(R.id.TV_T_BG)
    private TextView TV_T_BG;

    @ViewInject(R.id.TV_AI_YG)
    private TextView TV_AI_YG;
    @ViewInject(R.id.TV_BI_YG)
    private TextView TV_BI_YG;
    @ViewInject(R.id.TV_CI_YG)
    private TextView TV_CI_YG;
    @ViewInject(R.id.TV_L_YG)
    private TextView TV_L_YG;
    @ViewInject(R.id.TV_AC_YG)
    private TextView TV_AC_YG;
    @ViewInject(R.id.TV_BC_YG)
    private TextView TV_BC_YG;
    @ViewInject(R.id.TV_CC_YG)
    private TextView TV_CC_YG;
    @ViewInject(R.id.TV_T_YG)
    private TextView TV_T_YG;

    @ViewInject(R.id.TV_DEV_Name)
    private TextView TV_DEV_Name;
    @ViewInject(R.id.TV_elc_ID)
    private TextView TV_elc_ID;

    private Button btn_ok;
    private Context mContext;
    /**
     * Stay empty when the intent has no extras, because the null bundle's exception is caught in
     * findView.
     */
    private String Correntelcname="";
    private String CorrentelcID="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elc_threshold);
        WindowManager m=getWindowManager();
        Display d=m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p=getWindow().getAttributes();  //获取对话框当前的参数值
        // On a 1080 by 1920 display the window becomes 864 wide and 1728 high; the int casts drop
        // any fraction.
        p.height=(int)(d.getHeight()*0.9);   //高度设置为屏幕的0.9
        p.width=(int)(d.getWidth()*0.8);    //宽度设置为屏幕的0.8
        p.alpha = 1.0f;      //设置本身透明度
        p.dimAmount = 0.5f;      //设置黑暗度
        getWindow().setAttributes(p);     //设置生效
        // Must come after setContentView so the annotated fields can find their views in the
        // layout.
        ViewUtils.inject(this);
        mContext=this;
        if(GetuiApplication.gotowelcomeactivity(mContext)){
            finish();
            return ;
        }
        findView();
        init();
    }

    private void findView(){
        btn_ok=(Button)findViewById(R.id.btn_ok);
        Bundle bundle=this.getIntent().getExtras();
        try{
            Correntelcname=bundle.getString("elcname");
            CorrentelcID=bundle.getString("elcID");
        }catch(Exception w){

        }
    }

    private void init(){
        // The request goes out from onCreate, and the receiver for the reply is registered in
        // onResume, which runs after onCreate returns.
        GetuiApplication.sendbroadcast(BroadcastType.B_GetPreAlarmShould_REQ, BroadcastType.I_GetPreAlarmShould, CorrentelcID);
        // Clears any pending timeout before arming a new one, so only one message 5 is waiting at
        // a time; 30000 ms is 30 seconds.
        handler.removeMessages(5);
        handler.sendEmptyMessageDelayed(5, 30000);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Fills the labels right away from stored values; message 4 fills them again after a
        // matching reply.
        setviewshow();
    }

    private void setviewshow(){
        // Only the first stored record is used. A null or empty result leaves every label as the
        // layout set it, apart from the name and ID.
        ArrayList<PreAlarm_AlarmThreshold>  dataAlarm_AlarmThresholds =GetuiApplication.DatabaseContext_FindOneELCgsmThreshold_Info(CorrentelcID);
        TV_DEV_Name.setText(Correntelcname);
        TV_elc_ID.setText(CorrentelcID);
        if(dataAlarm_AlarmThresholds!=null&&dataAlarm_AlarmThresholds.size()>0){
            // Each value is shown with its unit appended, so a stored 32 becomes "32A"; the Left
            // values get "mA" and the temperatures "℃".
            TV_AI_BG.setText(new StringBuilder().append(dataAlarm_AlarmThresholds.get(0).getAlarmCurrentA()).append("A").toString());
            TV_BI_BG.setText(new StringBuilder().append(dataAlarm_AlarmThresholds.get(0).getAlarmCurrentB()).append("A").toString());
            TV_CI_BG.setText(new StringBuilder().append(dataAlarm_AlarmThresholds.get(0).getAlarmCurrentC()).append("A").toString());
            TV_L_BG.setText(new StringBuilder().append(dataAlarm_AlarmThresholds.get(0).getAlarmCurrentLeft()).append("mA").toString());
            TV_AC_BG.setText(new StringBuilder().append(dataAlarm_AlarmThresholds.get(0).getAlarmTempA()).append("℃").toString());
            TV_BC_BG.setText(new StringBuilder().append(dataAlarm_AlarmThresholds.get(0).getAlarmTempB()).append("℃").toString());
            TV_CC_BG.setText(new StringBuilder().append(dataAlarm_AlarmThresholds.get(0).getAlarmTempC()).append("℃").toString());
            TV_T_BG.setText(new StringBuilder().append(dataAlarm_AlarmThresholds.get(0).getAlarmTemp()).append("℃").toString());

            TV_AI_YG.setText(new StringBuilder().append(dataAlarm_AlarmThresholds.get(0).getPreAlarmCurrentA()).append("A").toString());
            TV_BI_YG.setText(new StringBuilder().append(dataAlarm_AlarmThresholds.get(0).getPreAlarmCurrentB()).append("A").toString());
            TV_CI_YG.setText(new StringBuilder().append(dataAlarm_AlarmThresholds.get(0).getPreAlarmCurrentC()).append("A").toString());
            TV_L_YG.setText(new StringBuilder().append(dataAlarm_AlarmThresholds.get(0).getPreAlarmCurrentLeft()).append("mA").toString());
            TV_AC_YG.setText(new StringBuilder().append(dataAlarm_AlarmThresholds.get(0).getPreAlarmTempA()).append("℃").toString());
            TV_BC_YG.setText(new StringBuilder().append(dataAlarm_AlarmThresholds.get(0).getPreAlarmTempB()).append("℃").toString());
            TV_CC_YG.setText(new StringBuilder().append(dataAlarm_AlarmThresholds.get(0).getPreAlarmTempC()).append("℃").toString());
            TV_T_YG.setText(new StringBuilder().append(dataAlarm_AlarmThresholds.get(0).getPreAlarmTemp()).append("℃").toString());
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    /**
     * Keeps repeated onResume calls from registering the same receiver twice.
     */
    private boolean receiverRegistered = false;
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastType.B_GetPreAlarmShould_RESP);
        // The receiver is registered on the first resume and unregistered only in onDestroy.
        if (!receiverRegistered) {
            registerReceiver(receiver, intentFilter);
            receiverRegistered = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Removing messages 4, 5 and 6 stops them from running after destroy. The catch also
            // covers unregisterReceiver throwing when the activity finished in onCreate, before
            // onResume ever registered the receiver.
            handler.removeMessages(4);
            handler.removeMessages(5);
            handler.removeMessages(6);
            handler = null;
            unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }
    /**
     * Message 4 refills the labels, message 5 is the timeout toast, and message 6 is the toast for
     * a reply that did not match.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 4) {
                setviewshow();
            }else if(msg.what ==5){
                ToastUtil.toast(mContext,getString(R.string.elcgsminfo41));
            }else if(msg.what ==6){
                ToastUtil.toast(mContext,getString(R.string.elcgsminfo42));
            }

        }
    };
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BroadcastType.B_GetPreAlarmShould_RESP)) {
                // Any reply cancels the timeout, even one for another device, before the reply is
                // checked.
                handler.removeMessages(5);
                String alarmData = intent.getStringExtra(BroadcastType.I_GetPreAlarmShould);
                // Part 1 of the reply is the result and part 2 the device ID. Only "YES" for this
                // activity's device refreshes the labels; a YES for another device goes to message
                // 6.
                String resultString=GetuiApplication.getSubString(alarmData,1);
                String resultelcgsmID = GetuiApplication.getSubString(alarmData,2);
                if(resultString.equals("YES")&&CorrentelcID.equals(resultelcgsmID)){
                    handler.sendEmptyMessage(4);
                }else{
                    handler.sendEmptyMessage(6);
                }
            }
        }
    };
}
