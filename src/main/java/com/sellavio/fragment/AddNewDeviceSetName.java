/*
 * Lets the user name a camera that was just added, sends that name to the device, and saves it
 * locally once the device confirms. Clicking the save button builds a location XML with the typed
 * name, or the default name string if the field is empty. When LAN devices are listed, it also
 * fills an AllParam with LAN address and login values and hands it to GlobalArea. It then
 * broadcasts a set-parameter request and shows a wait dialog. A pooled thread polls
 * GetuiApplication.changeNameOK and reports the outcome to the handler as message 0, 1 or 2. The
 * handler saves the name or reports the failure, and always broadcasts "back" to the parent
 * fragment.
 */
package com.sellavio.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.syvorix.lib360net.Data.LanDeviceList;
import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.bean.DevListInfo;
import com.sellavio.common.AllParam;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.ClearEditText;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.MakeXML;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.ToastUtil;

/***
 * 给一个默认的新增摄像机命名界面
 * */
public class AddNewDeviceSetName extends Fragment{
    /**定义变量**/
    private static  final  String TAG="AddNewDeviceSetName";
    /**
     * Activity context, captured in onCreateView; used for toasts, preferences and the keyboard
     * service.
     */
    private Context mContext;
    /**
     * Root view inflated from addnewdevicesetname; findView looks up every child through it, so it
     * must be set first.
     */
    private View mBaseView;//基布局
    private Button Btn_Changename;//修改名字
    /**
     * Name input; also read again in the handler to decide which name to save, so it must still
     * hold the sent text when the result arrives.
     */
    private ClearEditText ET_modify_address;//输入的名字
    private RelativeLayout RL_whole;//整个布局
    /**
     * Set when a rename is sent and cleared by the handler; the handler acts only while this
     * dialog is non-null and showing.
     */
    private Dialog myDialog;//等待对话框
    /**
     * Sent as the instruction ID of the AllParam built for the LAN path.
     */
    private String BroadcastTAG="Modify_Address";//广播key
    private Button Tv_count;//横划文字

    /***
     *  Handler  异步回调线程，可以修改UI
     * */
    private Handler handler=new Handler(){
        // Runs on the main thread. 0 means the device reported success, 2 means it reported a save
        // failure, and 1 means about 30 seconds passed with no result.
        @Override
        public void handleMessage(android.os.Message msg) {
            // Every branch below sits inside this check. If the dialog has already been dismissed,
            // a late result is ignored and nothing is saved.
            if (myDialog != null && myDialog.isShowing()) {
                myDialog.dismiss();
                myDialog = null;
                // Sent for every outcome, before the result is handled, with the user name and
                // password joined by '%'.
                GetuiApplication.sendbroadcast(BroadcastType.
                                B_InternetDevlist_REQ, BroadcastType.I_InternetDevlist,GetuiApplication.UserName+"%"+GetuiApplication.PassWord);//请求刷新互联网设备列表
            UtilYF.Log(UtilYF.SeriousError,"BGDL",UtilYF.getLineInfo()+"-------------------");
            if (msg.what == 0) {
                ToastUtil.toast(mContext, getResources().getString(R.string.Save_successful));
                // Repeats the empty-field fallback used when the XML was built, so the saved name
                // matches what was sent to the device.
                if (ET_modify_address.getText().toString().equals("")){
                    // Stored under a per-device section, "dev_id_" plus the saved device ID, with
                    // key LOCATION.
                    PreferenceUtil.write(mContext, "dev_id_" + GxsUtil.SavedevID, "LOCATION",
                            getResources().getString(R.string.input_dev_name));
                    ToastUtil.gxsLog("devnametest", "id=" + GxsUtil.SavedevID
                            + "、保存成功，devname=" +getResources().getString(R.string.input_dev_name));
                }else {
                    PreferenceUtil.write(mContext, "dev_id_" + GxsUtil.SavedevID, "LOCATION",
                            ET_modify_address.getText().toString());
                    ToastUtil.gxsLog("devnametest", "id=" + GxsUtil.SavedevID
                            + "、保存成功，devname=" + ET_modify_address.getText().toString());
                }
                //1--强制刷新一下配置文件
                MakeXML.sendGXSREFRESHBordcast();
                // The refresh broadcast on the line above runs after the name is written, so the
                // rebuilt configuration includes the new name.
                ToastUtil.gxsLog("devnametest", "强制刷新一次配置文件");
                GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ,
                        BroadcastType.I_AddDevFragment, "back");
            } else if (msg.what == 1) {
                // Timeout path: it also broadcasts a stop for the pending parameter send, so the
                // communication side gives up before the fragment goes back.
                ToastUtil.toast(mContext, getResources().getString(R.string.Network_anomalies));
                GetuiApplication.sendbroadcast(BroadcastType.B_StopSendParam_REQ,
                        BroadcastType.I_StopSendParam, "");
                //2、超时退出吧
                GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ,
                        BroadcastType.I_AddDevFragment, "back");
            }else if (msg.what == 2) {
                // Device-side failure: it only shows a toast and goes back; nothing is written to
                // preferences.
                ToastUtil.toast(mContext, getResources().getString(R.string.failed_save));
                //3、保存配置文件失败退出吧
                GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ,
                        BroadcastType.I_AddDevFragment, "back");
            }
          }
        };
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before findView, which loads the animation and the keyboard service through
        // mContext.
        mContext=getActivity();
        // Inflated with a null parent, so the fragment container does not apply layout params
        // here.
        mBaseView=inflater.inflate(R.layout.addnewdevicesetname,null);
        findView();//查找控件
        init();//初始化设置
        return mBaseView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /***
     *   查找控件
     *  */
    private void findView(){
        // The name field uses the ET_modify_qrcode ID from the layout.
        ET_modify_address=(ClearEditText)mBaseView.findViewById(R.id.ET_modify_qrcode);
        Btn_Changename=(Button)mBaseView.findViewById(R.id.Btn_Changename);
        RL_whole=(RelativeLayout)mBaseView.findViewById(R.id.RL_whole);
        Tv_count=(Button)mBaseView.findViewById(R.id.Tv_count);
        /**启动横划切换动画**/
        Animation anim= AnimationUtils.loadAnimation(mContext,R.anim.slide_in_right);
        // Keeps the slide-in end position after the animation finishes, so the marker stays on
        // screen.
        anim.setFillAfter(true);
        Tv_count.startAnimation(anim);
        // Tapping anywhere on the background hides the soft keyboard.
        RL_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
            }
        });
    }

    /***
     *  初始化设置监听
     * */
    private void init(){
        /**设置监听**/
        Btn_Changename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click consumes a fresh PUC_ID from the shared counter, so repeated saves
                // send different IDs.
                String xml=null;
                /*下面获取xml*/
                // 获取字符串
                if (ET_modify_address.getText().toString().equals("")){
                    xml=MakeXML.getLOCATION_VALUE_Xml(
                            ""+GetuiApplication.PUC_ID++,getResources().getString(R.string.input_dev_name));
                }else {
                    xml=MakeXML.getLOCATION_VALUE_Xml(
                            ""+GetuiApplication.PUC_ID++,ET_modify_address.getText().toString());
                }
                try {
                    // LAN parameters are prepared only when at least one LAN device is listed. The
                    // broadcast and wait below still run either way, as they do if anything in
                    // this block throws.
                    if(LanDeviceList.getViewDeviceListLength()!=0){
                        AllParam gxsinternet=new AllParam();
                        gxsinternet.setXml(xml);
                        gxsinternet.setInstructID(BroadcastTAG);
                        gxsinternet.setDevID(GxsUtil.SavedevID);
                        // Mode 0, together with the local port, IP and relay address and port
                        // below, describes how the device is reached.
                        gxsinternet.setMode(0);
                        //准备局域网参数
                        int localPort= GxsUtil.get_signalling_Local_Port(GxsUtil.SavedevID);
                        gxsinternet.setMsgPort(localPort);
                        DevListInfo singleDevListInfo = GxsUtil.get_OneLanDevinfo(GxsUtil.SavedevID);
                        // If the device is not in the LAN list, the IPs and relay port are left
                        // unset and only a log is written.
                        if(singleDevListInfo != null){
                            gxsinternet.setLocalIp(singleDevListInfo.getIp());
                            gxsinternet.setTransIP(singleDevListInfo.getP2pIp());//转发需要
                            gxsinternet.setTransport(singleDevListInfo.getP2pPort());//转发端口
                        }else{
                            ToastUtil.gxsLog("AddNewDeviceSetName", "未找到该内网设备的信息");
                        }
                        // Device credentials come from the login screen's saved values under
                        // "dev_login_".
                        String login_password = PreferenceUtil.readString(mContext,
                                "dev_login_", "LOGIN_CET_password");// 取得用户输入密码
                        gxsinternet.setPassword(login_password);
                        String login_account = PreferenceUtil.readString(mContext,
                                "dev_login_", "LOGIN_CET_username");// 取得用户输入用户名
                        gxsinternet.setUser(login_account);
                        // Must happen before the set-parameter broadcast below, which carries an
                        // empty payload, so the parameters are already in place.
                        GlobalArea.setAllParam(gxsinternet); //将参数传给通信模块
                    }

                } catch (Exception e) {
                }
                /*设置广播数据*/
                GetuiApplication.sendbroadcast(BroadcastType.B_SetParam_REQ, BroadcastType.I_SetParam, "");
                /*显示等待对话框*/
                myDialog = MyProgressDialog.show(mContext,

                        getResources().getString(R.string.communication), false, true);
                /****
                 *开启一个线程，等待改名结果
                 * */
                GetuiApplication.cachedThreadPool.execute(new Runnable() {
                    // Polls on a pool thread so the UI thread stays free while the device answers.
                    @Override
                    public void run() {
                        try {
                            //3、监测状态改变
                            for(int i=0;i<300;i++){
                                // 300 checks every 100 ms give a timeout of about 30 seconds; only
                                // 1 and 2 stop the loop early.
                                Thread.sleep(100);
                                // changeNameOK is a shared flag that other code sets: 1 means
                                // success and 2 means failure.
                                if(GetuiApplication.changeNameOK==1 ){
                                    ToastUtil.gxsLog("add", "GetuiApplication.changeNameOK" + GetuiApplication.changeNameOK);
                                    // Reset on success and on failure, so a later rename starts
                                    // from a clean state.
                                    GetuiApplication.changeNameOK=0;//成功后归零吧
                                    handler.sendEmptyMessage(0);
                                    return;
                                }else if(GetuiApplication.changeNameOK==2 ){//4、保存配置文件失败退出吧
                                    // Logs and resets the failure value the same way as the
                                    // success path.
                                    ToastUtil.gxsLog("add", "GetuiApplication.changeNameOK" + GetuiApplication.changeNameOK);
                                    GetuiApplication.changeNameOK=0;
                                    handler.sendEmptyMessage(2);
                                    return;
                                }
                            }
                            // Reached only when the loop ends without a result, and sends the
                            // timeout message.
                            handler.sendEmptyMessage(1);
                        } catch (InterruptedException e) {
                            // If interrupted, no message is sent, so the dialog stays until
                            // dismissed some other way.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
