/*
 * Runs the app's main screen, which has two jobs. First, a bottom bar of four tab buttons: each
 * click hides every fragment already looked up, then adds or shows one tagged fragment inside
 * fl_content. Second, a hub that turns app broadcasts into state changes. onCreate saves login
 * data, starts the configuration, alarm-list and infrared backup requests, and registers the
 * receiver for connectivity changes; onResume registers it once more for the app's own actions.
 * The receiver dispatches on the action string, writes shared statics in GetuiApplication,
 * GlobalArea and GxsUtil, and reaches fragments through the listener interfaces at the end. It
 * posts to handler for main-thread toasts and delayed steps.
 */
package com.sellavio.easysee360;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvorix.lib360net.AcountRelation.DevPoliceServiceList;
import com.syvorix.lib360net.Data.DevConnectMode;
import com.syvorix.lib360net.Data.DiscoverDeviceNode;
import com.syvorix.lib360net.Data.EnvBuffer;
import com.syvorix.lib360net.Data.LanDeviceList;
import com.syvorix.lib360net.Data.TerminalList;
import com.syvorix.lib360net.Util.SystemGC;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.net.HandlerParam;
import com.syvorix.lib360net.net.PUANetInfoList;
import com.sellavio.activity.NewAlarm;
import com.sellavio.activity.WelcomeActivity;
import com.sellavio.adapter.ActionSheetDialog;
import com.sellavio.addhardware.Add_HardWare_Setname;
import com.sellavio.addhardware.FragmentEvent;
import com.sellavio.bean.ActivityCollector;
import com.sellavio.bean.DevListInfo;
import com.sellavio.bean.LoginPSWInfo;
import com.sellavio.bean.MyThread;
import com.sellavio.common.AllParam;
import com.sellavio.common.BackData;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.DevAlarmList;
import com.sellavio.common.FileUtil;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.LoginInfo;
import com.sellavio.common.PoliceServiceInfo;
import com.sellavio.common.RunState;
import com.sellavio.common.SendBroadcast;
import com.sellavio.common.SmartDeviceSampleNode;
import com.sellavio.common.SmartHomeControl;
import com.sellavio.data.DatabaseService;
import com.sellavio.fragment.DevListFatherFragment;
import com.sellavio.fragment.EditPushNewFragment;
import com.sellavio.fragment.PhotoFragment;
import com.sellavio.fragment.PushNewFatherFragment;
import com.sellavio.fragment.SettingFragment;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.lib360.video.NetService;
import com.sellavio.set.Edit_Associated_account;
import com.sellavio.set.Save_Account;
import com.sellavio.smarthome.SmartHomeFragment;
import com.sellavio.util.AppUtil;
import com.sellavio.util.BadgeView;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.SavePreference;
import com.sellavio.util.ToastUtil;
import com.lanviRel.UDPKeepAlive;
import com.lanviRel.UDPPenetrationSession;
import com.dalneTia.SmartHome;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import et.song.face.RemoteHXDListener;
import et.song.global.ETGlobal;
import et.song.global.PullSaveXMLService;
import et.song.remotestar.ActivityMain;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Implements the fragment callback interfaces so fragments can hand it references (nowTAG,
 * EditPushNewFragmentTAG) or ask it to finish. Those references are later cast to this class's own
 * listener interfaces to push updates back into the fragments.
 */
public class MainActivity extends FragmentActivity implements RemoteHXDListener,
        DevListFatherFragment.OnHeadlineSelectedListener,
        PushNewFatherFragment.SendEditPushNewFragmentListener,
        SettingFragment.OnFinishListener, FragmentEvent.OnEventListener {
    /**
     * Set to this in onCreate and used from then on as the Context for preferences, database
     * helpers, toasts and pool threads. It is also cast back to Activity to start the infrared
     * remote screen.
     */
    private Context mContext;
    /**
     * Filled from EditPushNewFragmentTAG just before each onEditPushChange call, in onGetHowSort
     * and in the alarm broadcast branches.
     */
    private EditPushListener editpushListener;
    /**
     * Filled by casting pushNewFatherFragment when back is pressed in alarm edit mode. A failed
     * cast is rethrown as a new ClassCastException.
     */
    private FatherEditPushListener fathereditpushListener;
    /**
     * Cast from GetuiApplication.settingFragment when a user info broadcast arrives, so the
     * settings screen can refresh.
     */
    private SettingListener settingListener;
    /**
     * Set by onFragmentSelected. It stays null until the alarm edit fragment reports itself, and
     * every use in this class checks it for null first.
     */
    private EditPushNewFragment EditPushNewFragmentTAG = null;
    private ActionSheetDialog mydialog;
    /**
     * Filled from PhotoFragmentTAG by a cast for back presses in photo edit mode and for file
     * choice broadcasts.
     */
    private PhotoListener PhotoListener;
    private int mLevel = 1;
    /**
     * Remembers the photo tab fragment after the first click on that tab. It stays null until the
     * tab has been opened once, so back handling and file choice broadcasts do nothing for photos
     * before that.
     */
    private Fragment PhotoFragmentTAG = null;
    /**
     * Tab icons. Imag_newflag is a separate marker that is hidden whenever the alarm tab opens or
     * a type 2 alarm notice updates the badge.
     */
    private ImageView img_device, img_alarmnews, img_myphoto, img_more,img_smarthome,Imag_newflag;
    /**
     * Tab captions. setButton colours the selected one blue and the previous one grey. noreadflag
     * only anchors the unread badge.
     */
    private TextView txt_device, txt_alarmnews, txt_myphoto, txt_more,txt_smarthome,noreadflag;
    /**
     * A single Toast reused by handler messages 12 to 14. The first message creates it; later ones
     * change its text and show it again, so a new alarm message replaces the previous one instead
     * of queuing behind it.
     */
    private Toast toast;
    private RelativeLayout RL_BTN_device, RL_BTN_alarmnews, RL_BTN_myphoto,RL_BTN_smarthome;
    private int droidRed=Color.parseColor("#CCFF0000");
    private LinearLayout buttomBarGroup;
    /**
     * The bottom tab bar. It is hidden together with line when the bar broadcast says YES, and
     * shown again by the device tab or by any other value of that broadcast. It is also published
     * through GetuiApplication.
     */
    private LinearLayout buttom_bar_group;
    /**
     * Holds every tab fragment. Its layout params switch between filling the parent, when the bar
     * is hidden, and sitting above line, when the bar is visible.
     */
    private FrameLayout fl_content;
    /**
     * Divider above the tab bar. fl_content is laid out ABOVE it whenever the bar is visible.
     */
    private View line;
    protected static final String TAG = "MainActivity";

    private View currentButton;// 记录当前按钮
    /**
     * setButton stores these together with currentButton, so whenever currentButton is non-null
     * these are too. getlastimgid maps this image back to its unselected drawable.
     */
    private ImageView currentImage;// 记录当前按钮的图片
    private TextView currentText;// 记录当前按钮的文本
    /**
     * Local database helper. It is created lazily by onCreate, ishavenoreadnews or
     * gotonewalarmshow, whichever runs first, and closed in onDestroy.
     */
    private DatabaseService UserDBservice;
    /**
     * Reassigned from nowTAG before every call. Casting a null nowTAG gives null, and the null
     * check then skips the call.
     */
    private YourListener mYourListener;
    /**
     * The fragment that last called onArticleSelected. It receives the webList, clearimageloader,
     * refresh and runtime notices.
     */
    private Fragment nowTAG;
    /**
     * Filled from GetuiApplication.SmarthomeFragmentBUF when an infrared refresh broadcast
     * arrives.
     */
    private Add_HardWare_Setname.AddHardwareReflashListener addHardwareReflashListener;
    /**
     * Tab fragment fields. Each tab click fills its own field by findFragmentByTag, so after a
     * restore a fragment already in the manager is reused rather than added twice.
     */
    private Fragment photoFragment;

    /**
     * newsFatherFragment holds the device list tab, despite its name. pushNewFatherFragment holds
     * the alarm news tab.
     */
    private Fragment newsFatherFragment;
    private Fragment pushNewFatherFragment;
    private Fragment SmartHomeFragment;

    /**
     * Unread count badge attached to noreadflag. findView also stores it in GxsUtil.badge, the
     * field that init and handler message 12 update.
     */
    private BadgeView badge;
    /**
     * Selected tab: 1 device, 2 smart home, 3 alarm news, 4 photos. Each click listener sets it.
     */
    private int which_choose = 1;

    /**
     * Stops the infrared learn polling loop. It is reset to false when a learn request starts and
     * set true once a state reply carries learned data.
     */
    private boolean stopflag=false;
    /**
     * Lets the error toast for a failed smart device state reply show once per activity. It is set
     * false on the first such toast and never set back to true.
     */
    private boolean isfirstflag=true;
    /**
     * Device id from the last irlearn request. When learned data arrives, the follow-up state
     * request is sent with this id.
     */
    private String DEVIDBUF="";


    /**
     * Order matters here. Views are bound before init clicks a tab, the database helper exists
     * before the login info is saved, and the alarm and backup requests go out after the servers
     * are set in EnvBuffer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set right after super.onCreate, before findView looks up the tab views in
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;
        // Registers this activity with ActivityCollector; onDestroy removes it again.
        ActivityCollector.addActivity(this);
        // Screen density, for example 2.0 on a 320 dpi screen, is kept in a static so other
        // screens can scale by it.
        GetuiApplication.getMetrics = getMetrics(this);

        // Starts the update check. Delta updates are turned off, so only a full package is
        // offered.
        UmengUpdateAgent.update(this);
        UmengUpdateAgent.setDeltaUpdate(false);
        // 启用加密
        AnalyticsConfig.enableEncrypt(true);

        // Starts a sync of feedback replies for this user.
        FeedbackAgent agent = new FeedbackAgent(mContext);
        agent.sync();

        // findView must run before init, because init attaches click listeners to the bound views
        // and calls performClick on one of them.
        findView();
        ToastUtil.toast(mContext, null);
        init();
        // init may already have created the helper through ishavenoreadnews, so it is built here
        // only when still null.
        if(UserDBservice==null)
        {
            UserDBservice = new DatabaseService(this);
        }

        // Saves the login name without a country prefix, read from the dev_login_ preferences,
        // together with the current password into the local database.
        LoginPSWInfo mInfo = new LoginPSWInfo();
        String username_nocountryString = PreferenceUtil.readString(mContext, "dev_login_",
                "LOGIN_CET_username_nocountry");
        mInfo.setLoginname(username_nocountryString);

        mInfo.setPassword(GetuiApplication.PassWord);
        UserDBservice.saveLoginInfo(mInfo);


        UtilYF.Log(UtilYF.KeyProcess, TAG,
                UtilYF.getLineInfo() + " MainActivity onCreate   yf 2015-0723 16:23  ");

        // Clears the app's pending notification when the main screen opens, if the application
        // object exists.
        if (GetuiApplication.mApplication != null) {
            GetuiApplication.mApplication.removeNotification();
        }

        // Clears connection modes left from an earlier session, so device connections are chosen
        // again.
        DevConnectMode.cleanDevConnectModeList();

        // The network layer starts against the top-level server and port held in GlobalArea.
        EnvBuffer.mainSvr = GlobalArea.topSvr;
        EnvBuffer.port = GlobalArea.topPort;

        // The configuration update is requested once here. The reply, B_CFGUpdate_RESP, names an
        // xml file that the receiver loads into preferences.
        GlobalArea.StartGetCFG = true;
        if (GlobalArea.StartGetCFG) {
            GlobalArea.StartGetCFG = false;
            sendbroadcast(BroadcastType.B_CFGUpdate_REQ, BroadcastType.I_CFGUpdate, "YES");
        }


        // Starts the garbage collection thread and asks the server for new alarm records.
        startAutoReferAlarmMsg();

        // A wired headset that is already plugged in at start triggers YFProcessSpeak. Later plug
        // events arrive through the ACTION_HEADSET_PLUG branch of the receiver.
        AudioManager localAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        boolean set = localAudioManager.isWiredHeadsetOn();

        UtilYF.Log(UtilYF.KeyProcess, TAG,
                UtilYF.getLineInfo() + "  set  set #############################  " + set + "  imei: " + GlobalArea.getPhoneID());

        if (set == true) {
            YFProcessSpeak();
        }

        // This registration covers connectivity changes only. onResume registers the same receiver
        // again for the app's own actions, and the single unregisterReceiver in onDestroy removes
        // both.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(receiver, intentFilter);

    	// The push enable and app server info threads are started through the application object.
    	// If that object is null, the code only logs.
    	if (GetuiApplication.mApplication != null) {
    		UtilYF.Log(UtilYF.KeyProcess, TAG,
                    UtilYF.getLineInfo() +	 "openUserPushEnableThreadFunopenUserPushEnableThreadFunopenUserPushEnableThreadFunopenUserPushEnableThreadFun ");
    		   GetuiApplication.mApplication.startopenUserPushEnableThread();
    		   GetuiApplication.mApplication.startAPPSvrInfoThreadFun();
    		} else {
    			UtilYF.Log(UtilYF.KeyProcess, TAG,
	                    UtilYF.getLineInfo() +	 " NULLLLLLLLLLLLLLLLLLLLLL  nulllll");
    		}
        
        // Starts the infrared remotes backup check.
        getBackUpDataUpdateTime();
    }


    /**
     * Waits five seconds on a new thread, then broadcasts a request for the state of all smart
     * devices with YES as its content.
     */
    public void testSendGetAllSmartDeviceInfo() {
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }


                UtilYF.Log(UtilYF.SeriousError, TAG,
                        UtilYF.getLineInfo() + "XXXXXXXXXXXXXXXXXXXXXX  B_GetAllSmartDeviceInfo_REQ    B_GetAllSmartDeviceInfo_REQB_GetAllSmartDeviceInfo_REQB_GetAllSmartDeviceInfo_REQ");
                SendBroadcast mBroadcast = SendBroadcast.getInstance();
                mBroadcast.sendBroadcastAPI(BroadcastType.B_GetAllSmartDeviceInfo_REQ, BroadcastType.I_GetAllSmartDeviceInfo, "YES");

            }
        }.start();

    }

    /**
     * Uses one fixed smart id. After five seconds it sends an alarm query whose payload is the id,
     * a start time and an end time joined by percent signs. After another five seconds it sends a
     * message request to the same id.
     */
    private void testElectricDev() {
        new Thread() {
            public void run() {
                String smartID = "25010203";
                SendBroadcast mBroadcast = SendBroadcast.getInstance();

                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                UtilYF.Log(UtilYF.SeriousError, TAG,
                        UtilYF.getLineInfo() + "testElectricDev-----------  B_GetElectricDevAlarm_REQ    B_GetElectricDevAlarm_REQB_GetElectricDevAlarm_REQ");
                // The percent sign separates the fields, so the payload reads id%start%end.
                mBroadcast.sendBroadcastAPI(BroadcastType.B_GetElectricDevAlarm_REQ, BroadcastType.I_GetElectricDevAlarm,
                        smartID + "%2016-04-10 12:00:00%2016-04-13 12:00:00");

                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }


                UtilYF.Log(UtilYF.SeriousError, TAG,
                        UtilYF.getLineInfo() + "testElectricDev-----------  B_ElectricDevSendMsg_REQ    B_ElectricDevSendMsg_REQ");
                mBroadcast.sendBroadcastAPI(BroadcastType.B_ElectricDevSendMsg_REQ, BroadcastType.I_ElectricDevSendMsg, smartID + "%XXOOO");


            }
        }.start();
    }

    /**
     * 得到备份数据的更新时间
     */
    private void getBackUpDataUpdateTime() {
        // Backup sync starts from the local copy of the infrared remotes table. If the file is
        // missing, a full download starts; if it exists, the server is first asked for its update
        // time.
        String fileName=FileUtil.getDevMXLPath()+"InfraredRemotesTable.xml";
        if(FileUtil.fileIsExists(fileName)==false) //文件不存在，主动去下载数据
        {
            ToastUtil.gxsLog("writer","文件不存在，主动去下载");
            getintertdatabackup();
        }
        else
        {
            ToastUtil.gxsLog("writer","文件存在，查询更新时间，ID="+PreferenceUtil.readLong(mContext, "dev_login_",
                    "BACKUP_DATA_fileID" ,0));
            // The query key joins user name, password, the value from GxsUtil.getDeviceIMEI, the
            // stored backup file id (0 when none was saved) and the table name with percent signs,
            // for example user%pass%id%0%InfraredRemotesTable.
            String keyString=GetuiApplication.UserName+"%"+
                             GetuiApplication.PassWord+"%"+
                             GxsUtil.getDeviceIMEI(mContext)+"%"+
                              PreferenceUtil.readLong(mContext, "dev_login_",
                    "BACKUP_DATA_fileID" ,0)+
                    "%"+
                    "InfraredRemotesTable";
            // The reply arrives as B_QueryBackupDataUpdateTime_RESP. There the update time is
            // compared with the stored one, and a download follows if they differ.
            GetuiApplication.sendbroadcast(BroadcastType.B_QueryBackupDataUpdateTime_REQ,
                    BroadcastType.I_QueryBackupDataUpdateTime, keyString);
        }
    }

    /**
     * 同字典更新下载下来的数据公共部分
     */
    private void getintertdatabackup()
    {
        // Download request with id 0 and the table name. The request travels in
        // GlobalArea.setBackData, while the broadcast only carries YES.
        com.sellavio.common.BackData bd=new com.sellavio.common.BackData();
        bd.setId(0);
        bd.setName("InfraredRemotesTable");
        bd.setPassword(GetuiApplication.PassWord);
        bd.setPhoneID(GxsUtil.getDeviceIMEI(mContext));
        bd.setUser(GetuiApplication.UserName);
        GlobalArea.setBackData(bd);
        // The reply, B_GetBackupData_RESP, is accepted when its id matches the stored file id or
        // equals the table name. The bytes are then written to InfraredRemotesTable.xml.
        GetuiApplication.sendbroadcast(BroadcastType.B_GetBackupData_REQ,
                BroadcastType.I_GetBackupData, "YES");
        ToastUtil.gxsLog("writer","发送下载广播");
    }

    /**
     * 同字典更新上传数据公共类
     */
    private void setintertdatabackup() {

            // Uploads the buffered copy InfraredRemotesTable_buf.xml under the stored file id. A
            // YES reply copies the buffer over the main file; a failed reply or message 15 deletes
            // the buffer.
            com.sellavio.common.BackData bd = new com.sellavio.common.BackData();
            bd.setId(PreferenceUtil.readLong(mContext, "dev_login_",
                    "BACKUP_DATA_fileID", 0));
            bd.setName("InfraredRemotesTable");
            // The whole buffer file is read into memory, and DataSize is its byte length. The
            // caller wraps this method in a catch, so if anything here throws, the timeout message
            // 15 is not posted.
            byte[] data = PullSaveXMLService.getBytes(PullSaveXMLService.getDevMXLPath()
                    + "InfraredRemotesTable_buf.xml");
            bd.setData(data);
            bd.setDataSize(data.length);
            bd.setPassword(GetuiApplication.PassWord);
            bd.setPhoneID(GxsUtil.getDeviceIMEI(mContext));
            bd.setUser(GetuiApplication.UserName);
            GlobalArea.setBackData(bd);
            // The reply is B_AddOrUpdateBackupData_RESP, which also cancels the 30 second timeout.
            GetuiApplication.sendbroadcast(BroadcastType.B_AddOrUpdateBackupData_REQ,
                    BroadcastType.I_AddOrUpdateBackupData, "YES");
            ToastUtil.gxsLog("writer","发送上传广播");

    }

    /**
     * Local broadcast helper. The message goes as a string extra named by BroadcastContent under
     * the action BroadcastMsg.
     */
    private void sendbroadcast(String BroadcastMsg, String BroadcastContent, String msg) {
        Intent intent1 = new Intent();
        intent1.setAction(BroadcastMsg);
        intent1.putExtra(BroadcastContent, msg);
        // setPackage limits delivery to receivers inside this app.
        intent1.setPackage(getPackageName());
        UtilYF.Log(UtilYF.KeyProcess, TAG,
                UtilYF.getLineInfo() + "  BroadcastMsgBroadcastMsgBroadcastMsgBroadcastMsg    " + BroadcastMsg);
        sendBroadcast(intent1);
    }

    /**
     * Asks the server for alarm records newer than the highest tid stored locally. The query is
     * placed in GlobalArea.setDevAlarmList before the broadcast, which carries only YES.
     */
    private void startAutoReferAlarmMsg() {
        // Also starts the system garbage collection thread and clears the cached internet device
        // list before the alarm query is built.
        SystemGC.startSystemGCThreadFun();
        HandlerParam.cleanGetInternetDevList();

        DevAlarmList dal = new DevAlarmList();
        LoginInfo aInfo = GetuiApplication.getLoginInfo();
        String phoneID = GetuiApplication.getPHONE_IMEI();
        dal.setDevID("AX-YF");
        // Highest alarm tid from the local database. A negative value stops the request below.
        long tid = GetuiApplication.getMAXTidFromDatebaseservice();
        // Sends only when the work server, last user, password and phone id pass StringValidity
        // and tid is at least 0; otherwise it logs and sends nothing.
        if (UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), aInfo.getWorkSvr(), aInfo.getLastUser(),
                aInfo.getPassword(), phoneID) == true && tid >= 0) {
            UtilYF.Log(UtilYF.KeyProcess, TAG,
                    UtilYF.getLineInfo() + "getWorkSvr " + aInfo.getWorkSvr() + " " + aInfo.getWorkPort() + " getLastUser " + aInfo.getLastUser() + "  "
                            + " tid " + tid);

            dal.setTransIP(aInfo.getWorkSvr());
            dal.setTransport(aInfo.getWorkPort());
            // The work port is used both as transport port and as message port.
            dal.setMsgPort(aInfo.getWorkPort());
            dal.setTid(tid);
            dal.setUser(aInfo.getLastUser());
            dal.setPassword(aInfo.getPassword());
            dal.setPhoneID(phoneID);

            // tid 0 means no alarm is stored yet, so the first fetch is bounded by the start time
            // from get2DayBCurrentDateTime. With a stored tid no start time is set.
            if (tid == 0) {
                dal.setStartTime(UtilYF.get2DayBCurrentDateTime());
            }


            // Stored globally before broadcasting, because the handler of B_ReferAlarmInfoList_REQ
            // reads its parameters from GlobalArea rather than from the intent.
            GlobalArea.setDevAlarmList(dal);
            GetuiApplication.sendbroadcast(BroadcastType.B_ReferAlarmInfoList_REQ,
                    BroadcastType.I_ReferAlarmInfoList, "YES");

        } else {
            // The error log includes the tid and work server, which shows why the request was
            // skipped.
            UtilYF.Log(UtilYF.SeriousError, TAG,
                    UtilYF.getLineInfo() + "   tid    er   " + tid + "  svr: " + aInfo.getWorkSvr());
        }
    }

    /**
     * Binds every tab view and publishes the bar, divider, content frame and badge through static
     * fields, for code outside this class.
     */
    private void findView() {
        buttomBarGroup = (LinearLayout) findViewById(R.id.buttom_bar_group);

        img_device = (ImageView) findViewById(R.id.img_device);
        txt_device = (TextView) findViewById(R.id.txt_device);
        RL_BTN_device = (RelativeLayout) findViewById(R.id.RL_BTN_device);


        // Looks up the same view id as buttomBarGroup. This field is the one the listeners and
        // receiver use for hiding and showing the bar.
        buttom_bar_group = (LinearLayout) findViewById(R.id.buttom_bar_group);
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        line = (View) findViewById(R.id.line);


        img_alarmnews = (ImageView) findViewById(R.id.img_alarmnews);
        Imag_newflag=(ImageView)findViewById(R.id.Imag_newflag);
        txt_alarmnews = (TextView) findViewById(R.id.txt_alarmnews);
        RL_BTN_alarmnews = (RelativeLayout) findViewById(R.id.RL_BTN_alarmnews);


        img_myphoto = (ImageView) findViewById(R.id.img_myphoto);
        txt_myphoto = (TextView) findViewById(R.id.txt_myphoto);
        RL_BTN_myphoto = (RelativeLayout) findViewById(R.id.RL_BTN_myphoto);

        img_more = (ImageView) findViewById(R.id.img_more);
        txt_more = (TextView) findViewById(R.id.txt_more);

        txt_smarthome = (TextView) findViewById(R.id.txt_smarthome);
        img_smarthome = (ImageView) findViewById(R.id.img_smarthome);
        RL_BTN_smarthome = (RelativeLayout) findViewById(R.id.RL_BTN_smarthome);

        noreadflag = (TextView) findViewById(R.id.noread);
        // The badge is drawn on noreadflag. setnoread shows it with a count or hides it at zero.
        badge = new BadgeView(this, noreadflag);

        // Shared through GxsUtil, so init, handler message 12 and other code update the same
        // badge.
        GxsUtil.badge=badge;



        // These statics point at this activity's views while it lives, so other code can hide the
        // bar or resize the content frame.
        GetuiApplication.buttom_bar_group = buttom_bar_group;
        GetuiApplication.line = line;
        GetuiApplication.fl_content = fl_content;

    }

    /**
     * Wires the four tab listeners and selects the first tab, which adds its fragment. It then
     * saves the login data and starts two background tasks.
     */
    private void init() {

        RL_BTN_device.setOnClickListener(devicesOnClickListener);
        RL_BTN_alarmnews.setOnClickListener(alarmnewsOnClickListener);
        RL_BTN_myphoto.setOnClickListener(myphotoOnClickListener);
        RL_BTN_smarthome.setOnClickListener(SmartHomeOnClickListener);


        // A firstgotoflag ending in 1 opens the alarm news tab first. Otherwise the device tab
        // opens, and the alarm icon and badge reflect the unread count. performClick runs the
        // listener at once, so setButton sees currentButton null on this first call.
        if (GetuiApplication.firstgotoflag != null && GetuiApplication.firstgotoflag.endsWith("1")) {
            RL_BTN_alarmnews.performClick();
            ToastUtil.gxsLog("restart", "GetuiApplication.firstgotoflag=" + GetuiApplication.firstgotoflag);
        } else {
            // The unread count is read from the database twice in this branch: once for the icon
            // and once for the badge.
            RL_BTN_device.performClick();
            ToastUtil.gxsLog("restart", "GetuiApplication.firstgotoflag2=" + GetuiApplication.firstgotoflag);
            if (ishavenoreadnews() > 0) {
                img_alarmnews.setBackgroundResource(R.drawable.tab_messagenew_nor);
            }
            setnoread(GxsUtil.badge,ishavenoreadnews(), GxsUtil.droidRed);
        }

        // Cleared after use, so a later recreation of this activity opens the device tab unless
        // the flag is set again.
        if (GetuiApplication.firstgotoflag != null)
            GetuiApplication.firstgotoflag = null;


        // Any exception from saving the login data is ignored, so the two pool tasks below still
        // start.
        try {
            savelogininfo();
        } catch (Exception e) {

        }

        ToastUtil.gxsLog("111", "创建一个线程");
        // MyThread decides the work from its second argument, 4 and 6 here. Both run on the shared
        // cached pool.
        GetuiApplication.cachedThreadPool.execute(new MyThread(mContext, 4, null, 0));
        GetuiApplication.cachedThreadPool.execute(new MyThread(mContext, 6, null, 0));
    }

    /**
     * If gotowelcomeactivity returns true, it opens WelcomeActivity and finishes this one.
     * Otherwise it writes the top and login servers, ports, user name, password and the current
     * time to the dev_login_ preferences.
     */
    public void savelogininfo()
    {
        // The activity finishes inside init, after the tab fragment was already added; onDestroy
        // then runs as usual.
        if(GetuiApplication.gotowelcomeactivity(mContext)){
            Intent mIntent=new Intent(mContext,WelcomeActivity.class);
            mContext.startActivity(mIntent);
            finish();
        }
        else{
            // The dev_login_ file holds the servers, ports and credentials that later sessions
            // read back.
            PreferenceUtil.write(mContext, "dev_login_",
                    "topSvr", GlobalArea.topSvr);
            PreferenceUtil.write(mContext, "dev_login_",
                    "topPort", GlobalArea.topPort);

            PreferenceUtil.write(mContext, "dev_login_",
                    "LoginSvr", GlobalArea.LoginSvr);
            PreferenceUtil.write(mContext, "dev_login_",
                    "LoginPort", GlobalArea.LoginPort);

            PreferenceUtil.write(mContext, "dev_login_",
                    "UserName", GetuiApplication.UserName);
            PreferenceUtil.write(mContext, "dev_login_",
                    "PassWord", GetuiApplication.PassWord);
            // Login time is stored as text, for example 2000-01-31 08:05:09.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            PreferenceUtil.write(mContext, "dev_login_",
                    "LastLoginTime", df.format(new Date()));
        }

    }

    /**
     * Maps the previously selected tab image to its unselected drawable, so setButton can restore
     * it. A null view or an unknown id gives 0.
     */
    private int getlastimgid(View v) {
        int resid = 0;
        if (v != null) {
            switch (v.getId()) {
                // 设备
                case R.id.img_device:
                    resid = R.drawable.tab_video_nor;
                    break;
                case R.id.img_smarthome:
                    resid = R.drawable.smarthome_nor;
                    break;
                // 通知
                case R.id.img_alarmnews:
                    // The alarm tab goes back to the new-message icon while unread alarms remain,
                    // for example 3 unread gives tab_messagenew_nor.
                    if (ishavenoreadnews() > 0) {
                        resid = R.drawable.tab_messagenew_nor;
                    } else {
                        resid = R.drawable.tab_message_nor;
                    }
                    break;
                // 我的
                case R.id.img_myphoto:
                    resid = R.drawable.tab_photo_nor;
                    break;

            }
        }
        return resid;
    }

    /**
     * Counts unread alarms for the current user and alarm server key in the local database. Each
     * call is a fresh query.
     */
    private int ishavenoreadnews() {
        if(UserDBservice==null)
        {
            UserDBservice = new DatabaseService(this);
        }
        // Called from the tab, badge and message 12 code on the main thread.
        int nonews = UserDBservice.findallNoReadAlarmInfo(GetuiApplication.UserName, "www.alarmserver.example");
        return nonews;
    }

    /**
     * Switches the visual selection. The previous tab is re-enabled, with its unselected image and
     * grey text; the clicked tab is disabled, with its selected image and blue text.
     */
    private void setButton(View v, ImageView lastimg, int lastimgid, ImageView nowimg, int nowimgid,
                           TextView lasttxt, TextView nowtxt) {
        if (currentButton != null) {
            // Clicking the already selected tab skips the reset, which would otherwise paint the
            // current tab as unselected. A disabled view receives no clicks, so this case arises
            // mainly through performClick.
            if (currentButton.getId() != v.getId()) {
                // 将当前按钮设置为未选中状态
                currentButton.setEnabled(true);
                lastimg.setBackgroundResource(lastimgid);
                lasttxt.setTextColor(Color.parseColor("#7a7e82"));
            }
        }
        // 记录当前点击的按钮
        v.setEnabled(false);
        nowimg.setBackgroundResource(nowimgid);
        nowtxt.setTextColor(Color.parseColor("#11baf2"));
        currentButton = v;
        currentImage = nowimg;
        currentText = nowtxt;

    }

    /**
     * Opens NewAlarm for the given device. The date, device name and area are whatever the
     * newalarm* statics in GetuiApplication hold when this runs.
     */
    private void gotonewalarmshow(String devid) {
        if (UserDBservice == null) {
            UserDBservice = new DatabaseService(mContext);
        }
        new Intent();
        // The device id is stored in the static first, and the bundle reads it back from there.
        GetuiApplication.newalarmDevID = devid;
        GetuiApplication.getMAXTidFromDatebaseservice();
        // NewAlarm receives the four values as string extras keyed by the same names.
        Intent intent2 = new Intent(mContext, NewAlarm.class);
        Bundle bundle = new Bundle();
        bundle.putString("newalarmDevID", GetuiApplication.newalarmDevID);
        bundle.putString("newalarmDate", GetuiApplication.newalarmDate);
        bundle.putString("newalarmDevname", GetuiApplication.newalarmDevname);
        bundle.putString("newalarmAreaName", GetuiApplication.newalarmAreaName);
        intent2.putExtras(bundle);
        startActivity(intent2);
    }

    /**
     * 设备
     */
    private View.OnClickListener devicesOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            Log.e("wzytest", "run in devicesOnClickListener onClick");

            // Each tab click runs one transaction. It hides every fragment field that is non-null,
            // then adds this tab's fragment by tag if it is absent or shows it, then commits.
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // 隐藏fragment
            hideFragments(ft);

            // Brings the bottom bar back if a full-screen view had hidden it. New params place
            // fl_content ABOVE line again, undoing the MATCH_PARENT params set by the bar
            // broadcast.
            if(buttom_bar_group.getVisibility()==View.GONE)
            {
                buttom_bar_group.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                param.addRule(RelativeLayout.ABOVE, R.id.line);
                fl_content.setLayoutParams(param);
            }

            // Looked up by tag each time, so a fragment kept by the manager across recreation is
            // found again instead of duplicated.
            newsFatherFragment = getSupportFragmentManager().findFragmentByTag("newsFatherFragment");

            if (newsFatherFragment == null) {
                newsFatherFragment = new DevListFatherFragment();
                ft.add(R.id.fl_content, newsFatherFragment, "newsFatherFragment");
                ToastUtil.gxsLog("hide","newsFatherFragment新建");
            }else {
                ft.show(newsFatherFragment);
                ToastUtil.gxsLog("hide", "newsFatherFragment显示");
            }

            // commitAllowingStateLoss lets the switch go through even after state was saved. If
            // the state is later restored, that switch can be lost.
            ft.commitAllowingStateLoss();
            // The tab index is set after the commit is scheduled and before setButton changes the
            // bar.
            which_choose = 1;
            setButton(v, currentImage, getlastimgid(currentImage), img_device,
                    R.drawable.tab_video_pre, currentText, txt_device);

        }
    };


    /**
     * 通知
     */
    private View.OnClickListener alarmnewsOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            hideFragments(ft);
            // The alarm news tab follows the same hide, add-or-show and commit steps.
            pushNewFatherFragment = getSupportFragmentManager().findFragmentByTag("pushNewFatherFragment");
            if (pushNewFatherFragment == null) {
                pushNewFatherFragment = new PushNewFatherFragment();
                ft.add(R.id.fl_content, pushNewFatherFragment, "pushNewFatherFragment");
                ToastUtil.gxsLog("hide","pushNewFatherFragment新建");
            } else {
                // When alarm editing is active, GetuiApplication.buttom_bar_show(true) is called
                // before the existing fragment is shown again.
                if (GetuiApplication.is_Edit_alarminfo_flag.equals("true") == true)
                    GetuiApplication.buttom_bar_show(true);
                ft.show(pushNewFatherFragment);
                ToastUtil.gxsLog("hide", "pushNewFatherFragment显示");
            }

            ft.commitAllowingStateLoss();
            which_choose = 3;

            // The selected alarm icon uses its new-message variant while unread alarms exist.
            // Imag_newflag is hidden on every visit.
            int imgid=R.drawable.tab_message_pre;
            if (ishavenoreadnews() > 0) {
                imgid = R.drawable.tab_messagenew_pre;
            }
            // Hidden before setButton, so the marker is gone once the tab is selected.
            Imag_newflag.setVisibility(View.INVISIBLE);
            setButton(v, currentImage, getlastimgid(currentImage), img_alarmnews,
                    imgid, currentText, txt_alarmnews);
        }
    };

    /**
     * 我的
     */
    private View.OnClickListener myphotoOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {


            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            hideFragments(ft);
            // The photo tab follows the same hide, add-or-show and commit steps.
            photoFragment = getSupportFragmentManager().findFragmentByTag("photoFragment");
            if (photoFragment == null) {
                photoFragment = new PhotoFragment();
                ft.add(R.id.fl_content, photoFragment, "photoFragment");
                ToastUtil.gxsLog("hide","photoFragment新建");
            } else {
                ((PhotoFragment) photoFragment).refreshmsg();
                ft.show(photoFragment);
                ToastUtil.gxsLog("hide","photoFragment显示");
            }

            ft.commitAllowingStateLoss();
            which_choose = 4;
            setButton(v, currentImage, getlastimgid(currentImage), img_myphoto,
                    R.drawable.tab_photo_pre, currentText, txt_myphoto);
            // Stored so back presses in photo edit mode and file choice broadcasts can reach the
            // photo fragment.
            PhotoFragmentTAG = photoFragment;
        }
    };

    /**
     * 智能家居
     */
    private View.OnClickListener SmartHomeOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            hideFragments(ft);
            SmartHomeFragment = getSupportFragmentManager().findFragmentByTag("SmartHomeFragment");
            // The smart home tab follows the same hide, add-or-show and commit steps.
            if (SmartHomeFragment == null) {
                SmartHomeFragment = new SmartHomeFragment();
                // Published only when the fragment is created here. The infrared refresh broadcast
                // reaches the smart home page through this static.
                GetuiApplication.SmarthomeFragmentBUF = SmartHomeFragment;
                ft.add(R.id.fl_content, SmartHomeFragment, "SmartHomeFragment");
                ToastUtil.gxsLog("hide","SmartHomeFragment新建");
            } else {
                ft.show(SmartHomeFragment);

                ToastUtil.gxsLog("hide","SmartHomeFragment显示");

            }

            // Smart home is tab 2, although it is handled after photos in this file.
            ft.commitAllowingStateLoss();
            which_choose = 2;
            setButton(v, currentImage, getlastimgid(currentImage), img_smarthome,
                    R.drawable.smarthome_pre, currentText, txt_smarthome);
        }
    };


    private View.OnClickListener listener = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            mydialog.dismiss();
        }
    };

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // true means the key was handled. The default branch hands other keys to super.
        boolean flag = true;
        switch (keyCode) {
            // Back key order: photo edit mode returns false after notifying the photo fragment;
            // alarm edit mode notifies the alarm fragment and returns false; otherwise a first
            // press shows a hint, and a second press within 2000 ms exits.
            case KeyEvent.KEYCODE_BACK:

                // A ClassCastException from the cast is logged and rethrown with a new message.
                if (GetuiApplication.is_Edit_photoinfo_flag) {
                    try {
                        if (PhotoFragmentTAG != null) {
                            PhotoListener = (PhotoListener) PhotoFragmentTAG;
                            PhotoListener.onPhotoBack(null, 0);
                        }
                    } catch (ClassCastException e) {
                        ToastUtil.gxsLog("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxx出错啦");
                        throw new ClassCastException(toString()
                                + " must implement OnHeadlineSelectedListener");
                    }
                    return false;
                }

                // is_Edit_alarminfo_flag is compared as text, so it must not be null here.
                if (GetuiApplication.is_Edit_alarminfo_flag.equals("true") == true) {
                    try {
                        if (pushNewFatherFragment != null) {
                            fathereditpushListener = (FatherEditPushListener) pushNewFatherFragment;
                            fathereditpushListener.onEditPushBack(null, 1);
                        }
                    } catch (ClassCastException e) {
                        throw new ClassCastException(toString()
                                + " must implement OnHeadlineSelectedListener");
                    }
                    // Returning false lets the alarm fragment's own back handling stand in for the
                    // activity's default.
                    flag = false;
                    break;
                }

                // Example: firstTime 0 gives a large difference, so the hint shows and firstTime
                // becomes now. Pressing again 1500 ms later gives 1500, not over 2000, so the app
                // exits.
                long secondTime = System.currentTimeMillis();
                if (secondTime - firstTime > 2000) { // 如果两次按键时间间隔大于2秒，则不退出
                    ToastUtil.toast(
                            mContext,
                            getResources().getString(
                                    R.string.Again_according_exit_program), 0);

                    // 更新firstTime
                    firstTime = secondTime;
                } else {// 两次按键小于2秒时，退出应用
                    UtilYF.Log(UtilYF.KeyProcess, TAG,
                            UtilYF.getLineInfo() + "llllllllllllllllllllllll 22 xxxx  KEYCODE_BACK");
                    // Exit asks the service side to shut down through B_ExitSystem_REQ, then waits
                    // 100 ms on the main thread before finishing this activity.
                    sendbroadcast(BroadcastType.B_ExitSystem_REQ, BroadcastType.I_ExitSystem, "YES");
                    try {
                        // The 100 ms sleep blocks the main thread for that moment.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    finish();
                    return super.onKeyUp(keyCode, event);
                }

                break;
            default:
                // Keys other than back go straight to FragmentActivity.
                flag = super.onKeyUp(keyCode, event);
                break;

        }
        return flag;
    }

    /**
     * Forwards a sort choice from 1 to 4 to the alarm edit fragment as the same number in text and
     * as an int. For example, 3 becomes onEditPushChange("3", 3). Any other value, or a missing
     * fragment, does nothing.
     */
    @Override
    public void onGetHowSort(int position) {
        try {
            if (EditPushNewFragmentTAG != null) {
                editpushListener = EditPushNewFragmentTAG;
                switch (position) {
                    case 1:
                        editpushListener.onEditPushChange("1", 1);
                        break;
                    case 2:
                        editpushListener.onEditPushChange("2", 2);
                        break;
                    case 3:
                        editpushListener.onEditPushChange("3", 3);
                        break;
                    case 4:
                        editpushListener.onEditPushChange("4", 4);
                        break;
                    default:
                        break;
                }
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Linear search of GxsUtil.DevlistruntimeInfos for the device id in GlobalArea's current
     * RunState. It returns the index or -1; for example, ids [A, B] with run state B give 1, and
     * an empty list gives -1.
     */
    private int ishaveRunState() {
        int i = 0;
        boolean jjjj = false;

        for (i = 0; i < GxsUtil.DevlistruntimeInfos.size(); i++) {
            if (GxsUtil.DevlistruntimeInfos.get(i).getDevID().equals(GlobalArea.getRunState().getDevID())) {
                jjjj = true;
                break;
            } else
                continue;
        }
        if (jjjj == true)
            return i;
        else
            return -1;
    }


    /**
     * Created on the main thread, so it runs there. Pool tasks post messages 12 to 14 here to show
     * toasts, and the receiver posts 10 and 15 for delayed work.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // what 0: marks login as done and requests the internet device list. The content is
            // the stored login name and the password joined by %, and the reply is
            // B_InternetDevlist_RESP.
            if (msg.what == 0) {
                ToastUtil.gxsLog("登录成功main");
                GetuiApplication.loginOK = true;

                // LOGIN_CET_username, with the country prefix, is used here, unlike the login name
                // saved to the database in onCreate.
                GetuiApplication.sendbroadcast(BroadcastType.B_InternetDevlist_REQ, BroadcastType.I_InternetDevlist,
                        PreferenceUtil.readString(mContext, "dev_login_",
                                "LOGIN_CET_username") + "%" + GetuiApplication.PassWord);
                UtilYF.Log(UtilYF.SeriousError, "BGDL",
                        UtilYF.getLineInfo() + "-------------------");
            } else if (msg.what == 2) {
                ToastUtil.toast(
                        mContext,
                        MainActivity.this
                                .getResources()
                                .getString(
                                        R.string.Login_failed_account_or_password_mistake));
            } else if (msg.what == 10) {
                // what 10: if the VideoPlay activity resolves, a close request is sent and
                // recovery waits 2000 ms; otherwise it waits 1000 ms. Message 11 then follows.
                if (closevideoplayactivity())
                    handler.sendEmptyMessageDelayed(11, 2000);
                else
                    handler.sendEmptyMessageDelayed(11, 1000);
            } else if (msg.what == 11) {
                // what 11: sends the resource recovery request, then the offline broadcast with
                // empty content, which ends the offline sequence started by a NO%-500 or NO%-400
                // device list reply.
                SendBroadcast mBroadcast = SendBroadcast.getInstance();
                mBroadcast.sendBroadcastAPI(
                        BroadcastType.B_ResourcesRecovery_REQ,
                        BroadcastType.I_ResourcesRecovery, "YES");
                GetuiApplication
                        .sendbroadcast(BroadcastType.B_OFFLINE_RESP, "", "");

            } else if (msg.what == 12) {
                try {
                    // what 12, posted for an alarm notice of type 2: refreshes the unread badge
                    // from the database, hides Imag_newflag and shows the device name with the
                    // controlalarminfo3 text. All exceptions in this branch are dropped.
                    String devnameString = msg.getData().getString("devnameString");
                    setnoread(GxsUtil.badge,ishavenoreadnews(), GxsUtil.droidRed);
                    Imag_newflag.setVisibility(View.INVISIBLE);
                    // The toast is reused if it exists, so a burst of alarms shows the latest text
                    // instead of a queue.
                    if (toast != null) {
                        toast.setText(devnameString + ":"
                                        + getResources().getString(R.string.controlalarminfo3)
                        );

                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.show();
                    } else {
                        toast = Toast
                                .makeText(
                                        mContext,
                                        devnameString
                                                + ":"
                                                + getResources().getString(
                                                R.string.controlalarminfo3),
                                        Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } catch (Exception e) {
                }
            }
            else if (msg.what == 13) {
                    try {
                    // what 13, posted for an alarm notice of type 1: the same toast handling as
                    // 12, with the controlalarminfo1 text and no badge change.
                    String  devnameString=msg.getData().getString("devnameString");
                     if (toast != null) {
                            toast.setText(devnameString + ":"
                                            + getResources().getString(R.string.controlalarminfo1)
                            );
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.show();
                     }
                      else {
                              toast = Toast
                                .makeText(
                                         mContext,
                                        devnameString
                                                + ":"
                                                + getResources().getString(
                                                R.string.controlalarminfo1),
                                        Toast.LENGTH_SHORT);
                        toast.show();
                    }
            } catch (Exception e) {
            }
            }
            else if (msg.what == 14) {
            try {
                    // what 14, posted for an alarm notice of type 3: the same toast handling, with
                    // the controlalarminfo2 text.
                    String  devnameString=msg.getData().getString("devnameString");
                     if (toast != null) {
                            toast.setText(devnameString + ":"
                                            + getResources().getString(R.string.controlalarminfo2)
                            );
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.show();
                     }
                      else {
                              toast = Toast
                                .makeText(
                                         mContext,
                                        devnameString
                                                + ":"
                                                + getResources().getString(
                                                R.string.controlalarminfo2),
                                        Toast.LENGTH_SHORT);
                        toast.show();
                    }
            } catch (Exception e) {
            }
            }
            //上传超时处理
            else if (msg.what == 15) {
                // what 15, posted 30 s after an upload starts and removed when the upload reply
                // arrives. It deletes the buffered table, reports FALSE to the remote data screen
                // and shows failed_save.
                File fromFile=new File(PullSaveXMLService.getDevMXLPath()
                    + "InfraredRemotesTable_buf.xml");
               fromFile.delete();
                GetuiApplication.sendbroadcast(BroadcastType.B_UPDATE_REMOTE_DATA_RESULT_REQ,
                        BroadcastType.I_UPDATE_REMOTE_DATA_RESULT,"FALSE");
                ToastUtil.toast(mContext, mContext.getResources().getString(
                        R.string.failed_save));
            }
        }
    };


    /**
     * Registers the receiver for every app action on the first resume only; later resumes just
     * report to analytics.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
        UtilYF.Log(UtilYF.KeyProcess, TAG,
                UtilYF.getLineInfo() + "  receiver unregisterReceiver 000");
        // onResume comes again each time the screen comes back: a second registration would hand
        // each broadcast over twice (every IR key sent twice)
        if (receiverRegistered) {
            return;
        }
        // Set before registering, so later resumes return early. It is never cleared, so the
        // receiver stays registered through pauses until onDestroy.
        receiverRegistered = true;
        // The actions cover replies from the network layer, requests from fragments and the
        // headset plug event. Each one has a branch in receiver.onReceive.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastType.B_ReportLanDevListState_REQ);
        intentFilter.addAction(BroadcastType.B_InternetDevlist_RESP);
        intentFilter.addAction(BroadcastType.B_ReferAlarmInfoList_RESP);
        intentFilter.addAction(BroadcastType.B_Thumbnail_RESP);
        intentFilter.addAction(BroadcastType.B_CFGUpdate_RESP);
        intentFilter.addAction(BroadcastType.B_InternetLogin_RESP);
        intentFilter.addAction(BroadcastType.B_InternetLoginSecond_REQ);
        intentFilter.addAction(BroadcastType.B_RunState_REQ);
        intentFilter.addAction(BroadcastType.B_AlarmNotify_REQ);
        intentFilter.addAction(BroadcastType.B_CHOOSEFILE_REQ);
        intentFilter.addAction(BroadcastType.B_Getbuttom_bar_group_REQ);
        intentFilter.addAction(BroadcastType.B_DelBindPushService_RESP);
        intentFilter.addAction(BroadcastType.B_DevListRefresh_REQ);
        intentFilter.addAction(BroadcastType.B_GoOUT_REQ);
        intentFilter.addAction(BroadcastType.B_NewAlarmNotify_REQ);
        intentFilter.addAction(BroadcastType.B_CancelCurrentAlarm_RESP);
        intentFilter.addAction(BroadcastType.B_DefaultPushSet_RESP);
        intentFilter.addAction(BroadcastType.B_GetTerminalList_RESP);
        intentFilter.addAction(BroadcastType.B_NotifyUserInfo_REQ);
        intentFilter.addAction(BroadcastType.B_GetRelatedAccountList_RESP);
        intentFilter.addAction(BroadcastType.B_GetPoliceService_RESP);
        intentFilter.addAction(BroadcastType.B_IR_REFRESH_REQ);
        intentFilter.addAction(BroadcastType.B_Goto_IR_Learn_Mode_REQ);
        intentFilter.addAction(BroadcastType.B_GetSmartDeviceState_RESP);
        intentFilter.addAction(BroadcastType.B_ControlDetector_RESP);
        intentFilter.addAction(BroadcastType.B_REFRESH_IR_SEND_OK_REQ);
        intentFilter.addAction(BroadcastType.B_GetBackupData_RESP);
        intentFilter.addAction(BroadcastType.B_QueryBackupDataUpdateTime_RESP);
        intentFilter.addAction(BroadcastType.B_UPDATE_REMOTE_DATA_REQ);
        intentFilter.addAction(BroadcastType.B_AddOrUpdateBackupData_RESP);
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        // From Android 13 the receiver is registered as not exported, so only this app and the
        // system can reach it. Below that, senders must hold
        // BroadcastType.DynamicReceiverPermission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // The null scheduler argument makes onReceive run on the main thread.
            registerReceiver(receiver, intentFilter, BroadcastType.DynamicReceiverPermission, null);
        }


        ToastUtil.gxsLog("mainregisterReceiver");
    }

    /**
     * Guards the onResume registration. It is declared here, next to the receiver it guards.
     */
    private boolean receiverRegistered = false;
    /**
     * One receiver handles every action. onReceive compares the action with each constant in turn
     * and runs the first matching branch on the main thread, handing slow work to
     * GetuiApplication.cachedThreadPool.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(BroadcastType.B_ReportLanDevListState_REQ)) {
            } else if (intent.getAction().equals(BroadcastType.B_InternetDevlist_RESP)) {
                // Reply is status%code. YES%0 is success; NO%-1 shows a failure toast; NO%-500 and
                // NO%-400 start the offline sequence through message 10, and -400 also sets
                // is_terminal_close_flag to 1. The extra must not be null, because equals is
                // called on it.
                String author = intent.getStringExtra(BroadcastType.I_InternetDevlist);
                if (author.equals("YES%0")) {
                    System.out.println("gxs获取外网设备列表成功");
                    ToastUtil.gxsLog("gggg", "gxs获取外网设备列表成功");

                    UtilYF.Log(UtilYF.KeyProcess, "UdpTagSNMainActivity",
                            UtilYF.getLineInfo() + "start  intenet  login B_InternetDevlist_RESP " + GlobalArea.StartGetPUAInfo);
                    // PUA info updates start the first time a list arrives while StartGetPUAInfo
                    // is true. The flag is then cleared, so later lists do not start them again.
                    if (GlobalArea.StartGetPUAInfo == true) {
                        PUANetInfoList.startPuaNetInfoUpdateFun();
                        GlobalArea.StartGetPUAInfo = false;
                    }

                    try {
                        // The current fragment is told webList with type 2. A null nowTAG casts to
                        // null and is skipped, while a fragment without YourListener makes the
                        // cast throw, and the exception is rethrown.
                        mYourListener = (YourListener) nowTAG;
                        if (mYourListener != null) {
                            mYourListener.onSomeChange("webList", 2);
                        }
                    } catch (ClassCastException e) {
                        throw new ClassCastException(
                                "must implement OnHeadlineSelectedListener");
                    }


                } else if (author.equals("NO%-1")) {
                    ToastUtil
                            .toast(mContext, getResources().getString(R.string.Failed_get_list));
                } else if (author.equals("NO%-500"))
                    handler.sendEmptyMessageDelayed(10, 100);
                else if (author.equals("NO%-400")) {
                    // NO%-400 marks the terminal as closed before going offline; NO%-500 goes
                    // offline without setting it.
                    GetuiApplication.is_terminal_close_flag = 1;
                    handler.sendEmptyMessageDelayed(10, 100);


                }
            } else if (intent.getAction().equals(BroadcastType.B_ReferAlarmInfoList_RESP)) {

                // YES marks the push refresh as done and stores the refresh time. Unless
                // PushFreshening is true, it then asks the alarm edit fragment to reload with type
                // 1.
                String author = intent.getStringExtra(BroadcastType.I_ReferAlarmInfoList);
                if (author.equals("YES")) {

                    GetuiApplication.PushFreshenOK=true;
                    ToastUtil.gxsLog("Edit","mainactivity收到刷新消息成功广播");

                    AppUtil.setRefreashTime(mContext, 1);
                    // While another refresh is running, the reload is left to it, so the fragment
                    // is not reloaded twice.
                    if (GetuiApplication.PushFreshening == false) {
                        ToastUtil.gxsLog("Edit","mainactivity发送刷新消息界面请求");
                        try {
                            if (EditPushNewFragmentTAG != null) {
                                editpushListener = EditPushNewFragmentTAG;
                                editpushListener.onEditPushChange(null, 1);
                            }
                        } catch (ClassCastException e) {
                            throw new ClassCastException(MainActivity.this.toString()
                                    + " must implement EditPushNewFragmentTAG");
                        }
                    }
                }
            } else if (intent.getAction().equals(BroadcastType.B_Thumbnail_RESP)) {
                // Any thumbnail reply makes the current fragment clear its image loader, with type
                // 0.
                String author = intent.getStringExtra(BroadcastType.I_Thumbnail);

                try {
                    mYourListener = (YourListener) nowTAG;
                    if (mYourListener != null) {
                        mYourListener.onSomeChange("clearimageloader", 0);
                    }
                } catch (ClassCastException e) {
                    throw new ClassCastException(
                            "must implement OnHeadlineSelectedListener");
                }


            } else if (intent.getAction().equals(BroadcastType.B_CFGUpdate_RESP)) {
                // The reply names an xml config. If name.xml exists under the device xml path,
                // SavePreference loads it on a pool thread; otherwise a toast names the missing
                // file. An empty or null name does nothing.
                final String author = intent
                        .getStringExtra(BroadcastType.I_CFGUpdate);
                ToastUtil.gxsLog("devnametest", "id=" + author + " xml配置文件刷新成功一次");
                if (author != null && !author.equals(""))
                    GetuiApplication.cachedThreadPool.execute(new Runnable() {
                        public void run() {
                            try {
                                if (FileUtil.fileIsExists(FileUtil.getDevMXLPath() + author
                                        + ".xml")) {
                                    SavePreference.getxmldata(mContext, author + ".xml");
                                } else {
                                    ToastUtil.toast(mContext, author + ".xml"
                                            + getResources().getString(R.string.inexistence));
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
            } else if (intent.getAction().equals(BroadcastType.B_RunState_REQ)) {
                // Merges GlobalArea's latest RunState into GxsUtil.DevlistruntimeInfos on a pool
                // thread. A matching entry gets record, alarm, secret and signal copied in, and a
                // new device id gets a new entry.
                GetuiApplication.cachedThreadPool.execute(new Runnable() {
                    public void run() {
                        ToastUtil.gxsLog("runtime", "接到runtime广播");
                        try {
                            // A null or empty list goes to the else branch, which adds the first
                            // entry.
                            if (GxsUtil.DevlistruntimeInfos != null && GxsUtil.DevlistruntimeInfos.size() > 0) {
                                int num = ishaveRunState();
                                for (int i = 0; i < GxsUtil.DevlistruntimeInfos.size(); i++) {
                                    ToastUtil.gxsLog(GxsUtil.DevlistruntimeInfos.get(i).getDevID());
                                }
                                ToastUtil.gxsLog("runtime", "xxxxxxxxxxxxx匹配结果：" + num);
                                // num is the index from ishaveRunState, so a device id appears at
                                // most once as long as all additions go through this branch.
                                if (num >= 0) {
                                    GxsUtil.DevlistruntimeInfos.get(num).setDevID(GlobalArea.getRunState().getDevID());
                                    GxsUtil.DevlistruntimeInfos.get(num).setRecord(GlobalArea.getRunState().getRecord());
                                    GxsUtil.DevlistruntimeInfos.get(num).setAlarm(GlobalArea.getRunState().getAlarm());
                                    GxsUtil.DevlistruntimeInfos.get(num).setSecret(GlobalArea.getRunState().getSecret());
                                    GxsUtil.DevlistruntimeInfos.get(num).setSignal(GlobalArea.getRunState().getSignal());
                                } else {
                                    RunState runtimeinfo = new RunState();
                                    runtimeinfo.setDevID(GlobalArea.getRunState().getDevID());
                                    runtimeinfo.setRecord(GlobalArea.getRunState().getRecord());
                                    runtimeinfo.setAlarm(GlobalArea.getRunState().getAlarm());
                                    runtimeinfo.setSecret(GlobalArea.getRunState().getSecret());
                                    runtimeinfo.setSignal(GlobalArea.getRunState().getSignal());
                                    GxsUtil.DevlistruntimeInfos.add(runtimeinfo);
                                    ToastUtil.gxsLog("runtime", "列表有但是需要添加：" + GlobalArea.getRunState().getDevID());
                                }
                            } else {
                                RunState runtimeinfo = new RunState();
                                runtimeinfo.setDevID(GlobalArea.getRunState().getDevID());
                                runtimeinfo.setRecord(GlobalArea.getRunState().getRecord());
                                runtimeinfo.setAlarm(GlobalArea.getRunState().getAlarm());
                                runtimeinfo.setSecret(GlobalArea.getRunState().getSecret());
                                runtimeinfo.setSignal(GlobalArea.getRunState().getSignal());
                                GxsUtil.DevlistruntimeInfos.add(runtimeinfo);
                                ToastUtil.gxsLog("runtime", "列表为空需要添加：" + GlobalArea.getRunState().getDevID());
                            }
                        } catch (Exception e) {
                            try {
                                mYourListener = (YourListener) nowTAG;
                                if (mYourListener != null) {
                                    mYourListener.onSomeChange("runtime", 2);
                                }
                            } catch (ClassCastException ex) {
                                throw new ClassCastException(
                                        "must implement OnHeadlineSelectedListener");
                            }
                        }
                    }
                });
            } else if (intent.getAction().equals(BroadcastType.B_AlarmNotify_REQ)) {
                // Asks the alarm edit fragment, once it has registered, to reload its list with
                // type 1.
                ToastUtil.gxsLog("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxx收到告警广播");
                try {
                    if (EditPushNewFragmentTAG != null) {
                        editpushListener = EditPushNewFragmentTAG;
                        editpushListener.onEditPushChange(null, 1);
                        ToastUtil.gxsLog("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxx时间顺序刷新");
                    }
                } catch (ClassCastException e) {
                    ToastUtil.gxsLog("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxx出错啦");
                    throw new ClassCastException(MainActivity.this.toString()
                            + " must implement OnHeadlineSelectedListener");
                }

            } else if (intent.getAction().equals(BroadcastType.B_CHOOSEFILE_REQ)) {
                // Passes the chosen position to the photo fragment. The position defaults to 0
                // when the extra is missing.
                int position = intent
                        .getIntExtra(BroadcastType.I_CHOOSEFILE, 0);

                try {
                    if (PhotoFragmentTAG != null) {
                        PhotoListener = (PhotoListener) PhotoFragmentTAG;
                        PhotoListener.onPhotoChange(null, position);
                    }
                } catch (ClassCastException e) {
                    ToastUtil.gxsLog("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxx出错啦");
                    throw new ClassCastException(MainActivity.this.toString()
                            + " must implement OnHeadlineSelectedListener");
                }


            } else if (intent.getAction().equals(BroadcastType.B_Getbuttom_bar_group_REQ)) {
                // YES hides the bar and line and lets fl_content fill the screen. Any other value
                // brings the bar back if it is hidden, as the device tab does. The extra must not
                // be null.
                String author = intent.getStringExtra(BroadcastType.I_Getbuttom_bar_groupInfo);
                if (author.equals("YES") == true) {
                    buttom_bar_group.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    ViewGroup.LayoutParams linearParams = fl_content.getLayoutParams();
                    linearParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    linearParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    fl_content.setLayoutParams(linearParams);

                } else {
                    if (buttom_bar_group.getVisibility() == View.GONE) {
                        buttom_bar_group.setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT);
                        param.addRule(RelativeLayout.ABOVE, R.id.line);
                        fl_content.setLayoutParams(param);
                    }
                }


            } else if (intent.getAction().equals(BroadcastType.B_DelBindPushService_RESP)) {
                // outlogin becomes 1 when unbinding the push service succeeds and 2 otherwise.
                String author = intent.getStringExtra(BroadcastType.I_DelBindPushService);
                if (author.equals("YES") == true) {
                    GetuiApplication.outlogin = 1;

                } else {
                    GetuiApplication.outlogin = 2;
                }
            } else if (intent.getAction().equals(BroadcastType.B_DevListRefresh_REQ)) {

                // Tells the current fragment to refresh, with type 0.
                try {
                    mYourListener = (YourListener) nowTAG;
                    if (mYourListener != null) {
                        mYourListener.onSomeChange("refresh", 0);
                    }
                } catch (ClassCastException e) {
                    throw new ClassCastException(
                            "must implement OnHeadlineSelectedListener");
                }
            } else if (intent.getAction().equals(BroadcastType.B_GoOUT_REQ)) {
                // The flag extra chooses the action: out and finish close this activity; go opens
                // the infrared remote screen with SINGLE_TOP and a slide-up animation; data sends
                // one infrared command to a device. Unknown values do nothing.
                String author = intent.getStringExtra("flag");
                if (author.equals("out") == true) {
                    finish();
                } else if (author.equals("go") == true) {
                    // SINGLE_TOP reuses the remote screen if it is already on top, rather than
                    // stacking a second copy.
                    Intent mmintent = new Intent(mContext, ActivityMain.class);
                    mmintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    ((Activity) mContext).startActivity(mmintent);
                    ((Activity) mContext).overridePendingTransition(R.anim.activity_up, R.anim.fade_out);
                } else if (author.equals("data") == true) {
                    String DevID = intent.getStringExtra("DevID");
                    String ZoneID = intent.getStringExtra("ZoneID");
                    String IRcommand = intent.getStringExtra("IRcommand");

                    send_DEV_IRdata(DevID, ZoneID, IRcommand);

                    Log.i("7788", "终于让我信使发送一次IR数据给设备端了");

                } else if (author.equals("finish") == true) {
                    finish();
                }

            } else if (intent.getAction().equals(BroadcastType.B_IR_REFRESH_REQ)) {
                String author = intent.getStringExtra(BroadcastType.I_IR_REFRESH);
                if (author.equals("refresh")) {
                    try {
                        if (GetuiApplication.SmarthomeFragmentBUF != null) {
                            Log.i("addhw", "main收到删除后刷新一次");
                            addHardwareReflashListener = (Add_HardWare_Setname.AddHardwareReflashListener) GetuiApplication.SmarthomeFragmentBUF;
                            addHardwareReflashListener.onReflashBack(null, GetuiApplication.whichsmarthomePage);
                        }
                    } catch (ClassCastException e) {
                        throw new ClassCastException(MainActivity.this.toString()
                                + " must implement AddHardwareReflashListener");
                    }
                }

            } else if (intent.getAction().equals(BroadcastType.B_Goto_IR_Learn_Mode_REQ)) {
                String author = intent.getStringExtra(BroadcastType.I_Goto_IR_Learn_Mode);
                // Learn request: builds an IR_OPT LEARN control for the zone from the device's
                // stored transport data. It queues the control with
                // SmartHome.setSmartHomeControlList, then broadcasts the control request.
                if (author.equals("irlearn")) {
                    final String DevID = intent.getStringExtra("DEVID");
                    // Kept for the learned data branch of the state reply, which sends a follow-up
                    // request with this id.
                    DEVIDBUF=DevID;
                    final String ZoneID = intent.getStringExtra("ZoneID");
                    try {
                        // getdata supplies the transport IP, port, local IP, message port and mode
                        // saved for this device id.
                        AllParam devinfo = GxsAppUtil.getdata(mContext, DevID);

                        SmartHomeControl shccontrol = new SmartHomeControl();
                        shccontrol.setDevID(DevID);
                        shccontrol.setTransIP(devinfo.getTransIP());
                        shccontrol.setTransport(devinfo.getTransport());
                        shccontrol.setLocalIp(devinfo.getLocalIp());
                        shccontrol.setMsgPort(devinfo.getMsgPort());
                        shccontrol.setMode(devinfo.getMode());
                        shccontrol.setUser(GlobalArea.LoginUser);
                        shccontrol.setPassword(GlobalArea.LoginPassword);
                        shccontrol.setDevType(32);
                        shccontrol.setRetCode("Learn");
                        shccontrol.setSamrtDetectorID(ZoneID);
                        shccontrol.setAction("IR_OPT");
                        shccontrol.setControlXml("<OPT VAL=\"LEARN\"/>");
                        shccontrol.setInstruct(DevID + BroadcastType.B_ControlDetector_REQ);
                        SmartHome.setSmartHomeControlList(shccontrol);
                        GetuiApplication.sendbroadcast(BroadcastType.B_ControlDetector_REQ,
                                BroadcastType.I_ControlDetector, "YES");

                    } catch (ClassCastException e) {
                        throw new ClassCastException(MainActivity.this.toString()
                                + " must implement AddHardwareReflashListener");
                    }

                    // Polls the zone state every 2 s, at most 10 times (about 20 s), until a state
                    // reply with learned data sets stopflag. stopflag is reset first, so a new
                    // learn request is not stopped by the previous one.
                    stopflag=false;
                    GetuiApplication.cachedThreadPool.execute(new Runnable() {
                        public void run() {
                            // count bounds the loop when no learned data arrives. For example,
                            // after 10 queries it ends even though stopflag is still false.
                            int count=10;
                            try {
                                while (stopflag==false&&count>0)
                                {

                                    GxsAppUtil.getHWcorrectinfos(mContext, DevID,ZoneID,"","",ZoneID,0,0,0,0,
                                            BroadcastType.B_GetSmartDeviceState_REQ,
                                            BroadcastType.I_GetSmartDeviceState);
                                    ToastUtil.gxsLog("IRDATA", "zoneid获取一次实时状态="+ZoneID);
                                    count--;
                                    Thread.sleep(2000);
                                }
                                ToastUtil.gxsLog("5555", "退出线程");
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                        }});

                }
            } else if (intent.getAction().equals(BroadcastType.B_GetSmartDeviceState_RESP)) {
                // Reply fields are read with getSubString: 1 is compared with the marker, 2 is YES
                // or not, 3 is an error code and 4 is the zone id.
                String author = intent.getStringExtra(BroadcastType.I_GetSmartDeviceState);
                ToastUtil.gxsLog("7788", "设备端来通知啦");
                // Field 1 is compared with onlyfindirsendisok, the marker that the send-status
                // query passes to getHWcorrectinfos. Any other value is handled as learn polling.
                String flag = GxsUtil.getSubString(author, 1);
                if (GxsUtil.getSubString(author, 2).equals("YES"))
                {
                    Log.i("7788", "设备端说查询成功：yes");

                    if ("onlyfindirsendisok".equals(flag)) {
                        ToastUtil.gxsLog("7788", "是IR查询的标志");
                        if (GlobalArea.getSmartDeviceState() != null) {
                               // checklockBYTEstate on sample0 decides whether OK (send finished)
                               // or ON (still sending) goes back to the screen waiting on
                               // B_GET_IR_SEND_OK_REQ.
                               if(GxsUtil.checklockBYTEstate(27,Long.toString(GlobalArea.getSmartDeviceState().getSample0())))
                               {
                                   GetuiApplication.sendbroadcast(BroadcastType.B_GET_IR_SEND_OK_REQ,
                                           BroadcastType.I_GET_IR_SEND_OK, "OK");
                                   ToastUtil.gxsLog("7788", "设备端说IR发送完毕啦");
                               }
                            else {
                                  ToastUtil.gxsLog("7788", "设备端说IR发送还在进行中。。。");
                                 GetuiApplication.sendbroadcast(BroadcastType.B_GET_IR_SEND_OK_REQ,
                                           BroadcastType.I_GET_IR_SEND_OK, "ON");
                               }
                        }


                    } else {
                        if (GlobalArea.getSmartDeviceState() != null) {
                              // Non-empty extra data is the learned code. Polling stops, one more
                              // state request goes out with DEVIDBUF and the zone from field 4,
                              // and the data is broadcast as B_Datafrom_IR_Learn_Mode_REQ.
                              if (!GlobalArea.getSmartDeviceState().getExdata().equals("")) {

                                  stopflag=true;  //发送一次后即停止查询
                                  // The fixed number is passed as the first numeric argument of
                                  // getHWcorrectinfos, where the polling calls pass 0.
                                  GxsAppUtil.getHWcorrectinfos(mContext, DEVIDBUF,GxsUtil.getSubString(author, 4),"","",GxsUtil.getSubString(author, 4),
                                          528482304,0,0,0,
                                          BroadcastType.B_GetSmartDeviceState_REQ,
                                          BroadcastType.I_GetSmartDeviceState);

                                  GetuiApplication.sendbroadcast(
                                          BroadcastType.B_Datafrom_IR_Learn_Mode_REQ,
                                          BroadcastType.I_Datafrom_IR_Learn_Mode, GlobalArea.getSmartDeviceState().getExdata());
                                  Log.i("IRDATA", "发送IR收到的数据");


                              }
                        } else {
                             ToastUtil.gxsLog("IRDATA", "getSmartDeviceState=null");
                        }
                    }

                } else {
                    // Failures show a toast once per activity. Code -1 gives remindinfo6 plus OFF
                    // for send-status queries and remindinfo5 otherwise; any other code shows
                    // errorCord's text when it is non-empty.
                    String result = GxsUtil.getSubString(author, 3);
                    ToastUtil.gxsLog("7788",""+result);
                    try {
                        if (result.equals("-1")) {
                                // After the first toast, later failures are only logged.
                                if(isfirstflag) {
                                    isfirstflag = false;
                                    if ("onlyfindirsendisok".equals(flag)) {
                                        ToastUtil.toast(mContext, mContext.getResources().getString(R.string.remindinfo6));
                                        GetuiApplication.sendbroadcast(BroadcastType.B_GET_IR_SEND_OK_REQ,
                                                BroadcastType.I_GET_IR_SEND_OK, "OFF");
                                    } else
                                        ToastUtil.toast(mContext, mContext.getResources().getString(R.string.remindinfo5));
                                }
                        }
                         else if (GetuiApplication.errorCord(result) != null &&
                                !GetuiApplication.errorCord(result).equals("")) {
                             if(isfirstflag) {
                                 isfirstflag = false;
                                 ToastUtil.toast(mContext, GetuiApplication.errorCord(result));
                             }
                        }
                    }
                    catch (Exception e)
                    {

                    }
                }


            }
            else if (intent.getAction().equals(BroadcastType.B_NewAlarmNotify_REQ)) {
                // Payload fields: 1 is the alarm type, 1, 2 or 3; 2 is the device id. The name
                // lookup runs on a pool thread, and the result goes to handler messages 13, 12 and
                // 14 for types 1, 2 and 3.
                final String author = intent.getStringExtra(BroadcastType.I_NewAlarmNotify);
                String devidString = GxsUtil.getSubString(author, 2);
                if (!devidString.equals("")) {
                    GxsUtil.getDEVname(mContext, devidString);
                }


                    // Types 1 and 3 only look up the device name and toast it. Type 2 also
                    // requests new alarm records before message 12 updates the badge. With an
                    // empty id field the empty id is used as the name.
                    if (GxsUtil.getSubString(author, 1).equals("1")) {
                    GetuiApplication.newalarmflag = 1;
                    GetuiApplication.cachedThreadPool.execute(new Runnable() {
                        public void run() {
                            String devidString = GxsUtil.getSubString(author, 2);
                            String devnameString;
                            if (!devidString.equals("")) {
                                devnameString = GxsUtil.getDEVname(mContext, devidString);
                            }
                           else
                                devnameString =devidString;
                             Message msg = handler.obtainMessage();
                            msg.what = 13;
                            Bundle bundle = new Bundle();
                            bundle.putString("devnameString", devnameString);
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }
                    });
                } else if (GxsUtil.getSubString(author, 1).equals("2")) {

                    GetuiApplication.newalarmflag = 2;
                    GetuiApplication.cachedThreadPool.execute(new Runnable() {
                        public void run() {
                            String devidString = GxsUtil.getSubString(author, 2);
                            String devnameString;
                            if (!devidString.equals("")) {
                                devnameString = GxsUtil.getDEVname(mContext, devidString);
                            }
                            else
                                devnameString =devidString;
                            ToastUtil.gxsLog("Edit","每次来刷新一次数据库");
                            // Alarm query for all devices of the current user, over the login
                            // server and port in mode 1.
                            DevAlarmList  mAlarmParame=new DevAlarmList();
                            mAlarmParame.setDevID("");
                            mAlarmParame.setUser(GetuiApplication.UserName);
                            mAlarmParame.setLocalIp(GlobalArea.LoginSvr);
                            mAlarmParame.setTransIP(GlobalArea.LoginSvr);
                            mAlarmParame.setTransport(GlobalArea.LoginPort);
                            mAlarmParame.setMode(1);
                            mAlarmParame.setPassword(GetuiApplication.PassWord);
                            // The query starts after the larger of the database tid and the tid
                            // saved by AppUtil. For example, database 120 and saved 150 give 150.
                            long tid = UserDBservice.findMaxTidAlarmInfo(GetuiApplication.UserName, "www.alarmserver.example");
                            if (tid <= AppUtil.getAlarmTid(mContext, GetuiApplication.UserName + "www.alarmserver.example"))
                                tid =AppUtil.getAlarmTid(mContext, GetuiApplication.UserName + "www.alarmserver.example");
                            ToastUtil.gxsLog("Edit", "最大tid=" + tid);
                            mAlarmParame.setTid(tid);
                            // With tid 0 the start time comes from gettwodaybeforedate, as in
                            // startAutoReferAlarmMsg.
                            if (tid == 0)
                                mAlarmParame.setStartTime(GxsUtil.gettwodaybeforedate());
                            GlobalArea.setDevAlarmList(mAlarmParame);
                            // Cleared before the request. The YES reply in the
                            // B_ReferAlarmInfoList_RESP branch sets it again.
                            GetuiApplication.PushFreshenOK=false;
                            GetuiApplication.sendbroadcast(BroadcastType.B_ReferAlarmInfoList_REQ, BroadcastType.I_ReferAlarmInfoList, "");
                            ToastUtil.gxsLog("Edit","发送刷新广播");

                             Message msg = handler.obtainMessage();
                            msg.what = 12;
                            Bundle bundle = new Bundle();
                            bundle.putString("devnameString", devnameString);
                            msg.setData(bundle);
                             handler.sendMessage(msg);
                        }
                    });
                } else if (GxsUtil.getSubString(author, 1).equals("3")) {
                    GetuiApplication.newalarmflag = 3;
                    GetuiApplication.cachedThreadPool.execute(new Runnable() {
                        public void run() {
                            String devidString = GxsUtil.getSubString(author, 2);
                            String devnameString;
                            if (!devidString.equals("")) {
                                devnameString = GxsUtil.getDEVname(mContext, devidString);
                            }
                            else
                                devnameString =devidString;
                            Message msg = handler.obtainMessage();
                            msg.what = 14;
                            Bundle bundle = new Bundle();
                            bundle.putString("devnameString", devnameString);
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }
                    });
                }

             } else if (intent.getAction().equals(BroadcastType.B_CancelCurrentAlarm_RESP)) {
                // On YES, field 4 equal to 4 or 8 makes the current fragment refresh; other values
                // do nothing.
                String author = intent.getStringExtra(BroadcastType.I_CancelCurrentAlarm);
                String flag = GxsUtil.getSubString(author, 1);
                if (flag.equals("YES")) {
                    GxsUtil.getSubString(author, 3);
                    String f = GxsUtil.getSubString(author, 4);
                    // Returns right after the refresh. The other branches reach the end of
                    // onReceive without it.
                    if (f.equals("4") || f.equals("8")) {
                        try {
                            mYourListener = (YourListener) nowTAG;
                            ToastUtil.gxsLog("MainActivity", "布撤防刷新一次");
                            if (mYourListener != null) {
                                mYourListener.onSomeChange("refresh", 0);
                            }
                        } catch (ClassCastException e) {
                            throw new ClassCastException(
                                    "must implement OnHeadlineSelectedListener");
                        }
                        return;
                    }
                }
            } else if (intent.getAction().equals(BroadcastType.B_DefaultPushSet_RESP)) {
                // A reply of YES with a device id stores true under that id in the dev_login_
                // preferences, on a pool thread. Exceptions are dropped.
                final String author = intent.getStringExtra(BroadcastType.I_DefaultPushSet);
                GetuiApplication.cachedThreadPool.execute(new Runnable() {
                    public void run() {
                        try {
                            String result = GxsUtil.getSubString(author, 1);
                            String DEVID = GxsUtil.getSubString(author, 2);
                            if (result.equals("YES")) {
                                PreferenceUtil.write(mContext, "dev_login_", DEVID, "true");
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            } else if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                try {
                    // state, with -1 when absent, is read only for the log. YFProcessSpeak runs on
                    // every plug and unplug.
                    int headset = intent.getIntExtra("state", -1);

                    UtilYF.Log(UtilYF.KeyProcess, TAG,
                            UtilYF.getLineInfo() + "  xxxxxxxxxxxxxxxxxxxxxxx " + headset);

                    YFProcessSpeak();

                } catch (Exception e) {
                }

            } else if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                // 网络变化 释放 网络资源
                UtilYF.Log(UtilYF.KeyProcess, TAG,
                        UtilYF.getLineInfo() + "  cleanDevConnectModeList   XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX ");
                // On a connectivity change, clears cached connection modes, the LAN and PUA lists
                // and the UDP keep-alive records. It also interrupts the NAT check and UDP
                // keep-alive threads, so connections start over on the new network.
                DevConnectMode.cleanDevConnectModeList();
                LanDeviceList.cleanViewLanList();
                PUANetInfoList.cleanPUANetInfoList();
                UDPKeepAlive.cleanDevUdpModeInfoList();
                UDPKeepAlive.cleanAliveNodeList();
                NetService.interruptNatCheckEx();
                UDPPenetrationSession.interruptUdpKeepLiveThread();


            } else if (intent.getAction().equals(BroadcastType.B_GetTerminalList_RESP)) {
                // YES%0 sets is_main_phone_flag to 1 and loads the service list; NO%-400 sets it
                // to 2. Null or other replies change nothing.
                String author = intent.getStringExtra(BroadcastType.I_GetTerminalList);

                UtilYF.Log(UtilYF.KeyProcess, TAG,
                        UtilYF.getLineInfo() + "  TerminalList.getTerminalInfoListLength() " + TerminalList.getTerminalInfoListLength());
                if (author != null && author.equals("YES%0")) {
                    GetuiApplication.is_main_phone_flag = 1;
                    Save_Account.getservice_list();
                } else if (author != null && author.equals("NO%-400")) {
                    GetuiApplication.is_main_phone_flag = 2;
                }
            } else if (intent.getAction().equals(BroadcastType.B_NotifyUserInfo_REQ)) {
                try {
                    // is_open_terminal_flag follows the user info's ckdev value. If reading it
                    // throws, the flag keeps its old value.
                    GetuiApplication.is_open_terminal_flag = GlobalArea.getUser360Info().getCkdev();
                } catch (Exception e) {

                }
                // The settings fragment, if one is published in GetuiApplication, is then told to
                // refresh with type 1.
                try {
                    if (GetuiApplication.settingFragment != null) {
                        settingListener = (SettingListener) GetuiApplication.settingFragment;
                        settingListener.onSettingBack("refresh", 1);
                    }
                } catch (ClassCastException e) {
                    throw new ClassCastException(MainActivity.this.toString()
                            + " must implement EditPushNewFragmentTAG");
                }

            } else if (intent.getAction().equals(BroadcastType.B_GetRelatedAccountList_RESP)) {
                String author = intent.getStringExtra(BroadcastType.I_GetRelatedAccountList);


                ToastUtil.gxsLog("rrrr", "接收关联账号列表状态=" + author);
                // Set to 1 on any reply, success or not. Only YES%0 loads the associated account
                // list.
                GetuiApplication.is_had_getassociated_flag = 1;
                if (author != null && author.equals("YES%0")) {
                    Edit_Associated_account.getservice_associatedaccount_list();
                }


            } else if (intent.getAction().equals(BroadcastType.B_GetPoliceService_RESP)) {
                final String author = intent.getStringExtra(BroadcastType.I_GetPoliceService);


                ToastUtil.gxsLog("mnetwork", "10.9 获取设备的联防状态=" + author);
                // On YES%0 a pool thread walks the joint defence list and writes each device's
                // state and target into that device's own preferences file, named dev_id_ plus the
                // device id.
                if (author != null && author.equals("YES%0")) {
                    GetuiApplication.cachedThreadPool.execute(new Runnable() {
                        public void run() {

                            for (int i = 0; i < DevPoliceServiceList.getPoliceServiceInfoListLength(); i++) {
                                ToastUtil.gxsLog("mnetwork", " id=" + DevPoliceServiceList.getPoliceServiceInfoListNode(i).getDevid() +
                                        " state=" + DevPoliceServiceList.getPoliceServiceInfoListNode(i).getState() +
                                        " target=" + DevPoliceServiceList.getPoliceServiceInfoListNode(i).getTarget());

                                // State 1 stores networkingalarm YES; any other state stores NO.
                                if (DevPoliceServiceList.getPoliceServiceInfoListNode(i).getState() == 1) {
                                    PreferenceUtil.write(mContext, "dev_id_" + DevPoliceServiceList.getPoliceServiceInfoListNode(i).getDevid(),
                                            "networkingalarm", "YES");
                                } else {
                                    PreferenceUtil.write(mContext, "dev_id_" + DevPoliceServiceList.getPoliceServiceInfoListNode(i).getDevid(),
                                            "networkingalarm", "NO");

                                }
                                // A null target is skipped, so the last stored target stays in
                                // place.
                                if (DevPoliceServiceList.getPoliceServiceInfoListNode(i) != null && DevPoliceServiceList.getPoliceServiceInfoListNode(i).getTarget() != null) {
                                    try {
                                        PreferenceUtil.write(mContext, "dev_id_" + DevPoliceServiceList.getPoliceServiceInfoListNode(i).getDevid(),
                                                "target", DevPoliceServiceList.getPoliceServiceInfoListNode(i).getTarget());
                                    } catch (Exception e) {
                                    }
                                }


                            }
                        }
                    });
                }
            } else if (intent.getAction().equals(BroadcastType.B_ControlDetector_RESP))
            {
                // A YES in field 2 is only logged. Otherwise, -1 shows a camera-offline text and
                // other codes show errorCord's text when it is non-empty.
                String author = intent.getStringExtra(BroadcastType.I_ControlDetector);
                ToastUtil.gxsLog("7788", "设备端收到IR发送数据的命令了=" + author);
                if (GxsUtil.getSubString(author, 2).equals("YES"))
                {
                    ToastUtil.gxsLog("7788", "反正设备端说他IR数据接收成功了，下一步自行发送");
                } else
                {
                    String result = GxsUtil.getSubString(author, 2);
                    ToastUtil.gxsLog("1111", "发送指令失败");
                    try {
                        // result is field 2 again, which holds the error code when the status is
                        // not YES.
                        if (result.equals("-1")) {
                            ToastUtil.toast(mContext, "操作失败，可能是摄像机不在线");
                        } else if (GetuiApplication.errorCord(result) != null &&
                                !GetuiApplication.errorCord(result).equals("")) {
                            ToastUtil.toast(mContext, GetuiApplication.errorCord(result));
                        }
                    } catch (Exception e)
                    {

                    }
                 ToastUtil.gxsLog("1111", "" + result);
                }
            }
            else if (intent.getAction().equals(BroadcastType.B_REFRESH_IR_SEND_OK_REQ)) {
                // The payload is devid%zoneid. It starts one send-status query, answered through
                // B_GetSmartDeviceState_RESP and matched there by the onlyfindirsendisok marker.
                String author = intent.getStringExtra(BroadcastType.I_REFRESH_IR_SEND_OK);
                String DevID=GxsUtil.getSubString(author, 1);
                String ZoneID=GxsUtil.getSubString(author, 2);

                GxsAppUtil.getHWcorrectinfos(mContext, DevID, ZoneID,"","","onlyfindirsendisok",0,0,0,0,
                        BroadcastType.B_GetSmartDeviceState_REQ,
                        BroadcastType.I_GetSmartDeviceState);
                ToastUtil.gxsLog("7788","mainactivity受命去获取配件实时状态");

            }
            else if (intent.getAction().equals(BroadcastType.B_GetBackupData_RESP)) {
                // Fields: 1 is YES or not, 2 is the backup id.
                String author = intent.getStringExtra(BroadcastType.I_GetBackupData);
                ToastUtil.gxsLog("writer", "收到下载广播回复");
                String result = GxsUtil.getSubString(author, 1);
                String ID = GxsUtil.getSubString(author, 2);

                // Accepted only when the id equals the stored file id as text, for example 0
                // becomes "0", or equals the table name. The pool thread then saves the update
                // time, id, name and size, and writes the bytes as InfraredRemotesTable.xml.
                if (result.equals("YES")) {
                    if (ID.equals(PreferenceUtil.readLong(mContext,
                            "dev_login_", "BACKUP_DATA_fileID",0)+"")||
                            "InfraredRemotesTable".equals(ID)) {
                        GetuiApplication.cachedThreadPool.execute(new Runnable() {
                            public void run() {
                                try {
                                    //保存返回的ID和同步文件的名称到本地文件
                                    GxsAppUtil.SaveBackUpdata(mContext,
                                            GlobalArea.getGetBackData().getUpdateTime(),
                                            GlobalArea.getGetBackData().getId(),
                                            GlobalArea.getGetBackData().getName(),
                                            GlobalArea.getGetBackData().getDataSize());
                                    //将下载xml写成文件
                                    PullSaveXMLService.getFile(GlobalArea.getGetBackData().getData(),
                                            GlobalArea.getGetBackData().getDataSize(),
                                            PullSaveXMLService.getDevMXLPath(), "InfraredRemotesTable.xml");
                                    ToastUtil.gxsLog("writer", "写xml成功");
                                } catch (Exception e) {
                                }
                            }
                        });
                    } else {
                        ToastUtil.gxsLog("writer", "下载备份数据时ID或备用数据名称不一致");
                    }
                }
                else {
                    ToastUtil.gxsLog("writer", "下载备份数据失败");
                }
            }//查询更新时间
            else if (intent.getAction().equals(BroadcastType.B_QueryBackupDataUpdateTime_RESP)) {
                // Compared on a pool thread. Fields: 1 is YES or not, 2 is the id, 3 is the server
                // update time.
                final String author = intent.getStringExtra(BroadcastType.I_QueryBackupDataUpdateTime);
                GetuiApplication.cachedThreadPool.execute(new Runnable() {
                    public void run() {
                   try {
                ToastUtil.gxsLog("writer","收到更新时间广播回复");
                String result = GxsUtil.getSubString(author, 1);
                String ID = GxsUtil.getSubString(author, 2);
                String UPdatetime=GxsUtil.getSubString(author, 3);
                if (result.equals("YES"))
                       {
                           // If the id matches, the server update time is compared with
                           // BACKUP_DATA_UpdateTime in the preferences: equal skips the download,
                           // different starts it. An id that matches neither the stored id nor the
                           // table name also starts a download.
                           if(ID.equals(PreferenceUtil.readLong(mContext,
                                   "dev_login_", "BACKUP_DATA_fileID",0)+"")||
                                   "InfraredRemotesTable".equals(ID))
                            {
                              String UPdatetimeOld= PreferenceUtil.readString(mContext,
                                    "dev_login_", "BACKUP_DATA_UpdateTime");
                                // The stored update time must not be null here, or the catch below
                                // drops the whole step.
                                if(UPdatetimeOld.equals(UPdatetime))
                                {
                                    ToastUtil.gxsLog("writer","更新时间一致，放弃下载");
                                }
                                else
                                {
                                    ToastUtil.gxsLog("writer","更新时间不一致，需要下载");
                                    getintertdatabackup();
                                }
                            }
                        else {
                                  getintertdatabackup();
                                  ToastUtil.gxsLog("writer","id或备份数据名称不一致，继续下载");
                             }

                       } else
                       {
                      ToastUtil.gxsLog("writer","更新时间查询失败");
                       }
                   }
                   catch (Exception e)
                   {
                   }
                    }
                });
            }
            else if (intent.getAction().equals(BroadcastType.B_UPDATE_REMOTE_DATA_REQ)) {
                String author = intent.getStringExtra(BroadcastType.I_UPDATE_REMOTE_DATA);
                // GET starts an upload of the buffered table on a pool thread and arms the 30 s
                // timeout.
                if(author.equals("GET"))
                {
                    GetuiApplication.cachedThreadPool.execute(new Runnable() {
                         public void run() {
                             try {
                    setintertdatabackup();
                    ToastUtil.gxsLog("writer","上传xml成功");
                    // If no upload reply arrives within 30000 ms, message 15 treats the upload as
                    // failed and deletes the buffer.
                    handler.sendEmptyMessageDelayed(15, 30000);
                             } catch (Exception e) {
                             }
                    }});
                }

            }
            else if (intent.getAction().equals(BroadcastType.B_AddOrUpdateBackupData_RESP)) {

                // Removing message 15 first cancels the timeout, whatever the result is.
                handler.removeMessages(15);
                String author = intent.getStringExtra(BroadcastType.I_AddOrUpdateBackupData);
                ToastUtil.gxsLog("writer","收到上传xml到服务器的反馈结果");
                String result = GxsUtil.getSubString(author, 1);
                if (result.equals("YES")) {
                    ToastUtil.gxsLog("writer","收到上传xml到服务器的反馈结果=yes");

                      File fromFile=new File(PullSaveXMLService.getDevMXLPath()
                              + "InfraredRemotesTable_buf.xml");
                      File toFile=new File(PullSaveXMLService.getDevMXLPath()
                            + "InfraredRemotesTable.xml");
                    // On YES the buffer replaces the main table file, and the buffer is deleted
                    // only when the copy succeeded. The toast depends on the ETGlobal flags,
                    // checked in order: delete, rename, otherwise remindinfo7.
                    if(PullSaveXMLService.copyfile(fromFile, toFile, true)==true)
                        fromFile.delete();
                    GetuiApplication.sendbroadcast(BroadcastType.B_UPDATE_REMOTE_DATA_RESULT_REQ,
                            BroadcastType.I_UPDATE_REMOTE_DATA_RESULT,"TRUE");
                  // isdeleteflag is checked before isrenameflag, so if both are set the delete
                  // text wins.
                  if(ETGlobal.isdeleteflag) {
                      ToastUtil.toast(context, mContext.getResources().getString(
                              R.string.deleted_successfully));
                  }

                    else if(ETGlobal.isrenameflag) {
                      ToastUtil.toast(context, mContext.getResources().getString(
                              R.string.Save_successful));
                    }
                    else
                      ToastUtil.toast(context, mContext.getResources().getString(
                              R.string.remindinfo7));

                } else {
                    ToastUtil.gxsLog("writer", "收到上传xml到服务器的反馈结果=no");
                    //删除缓存数据文件
                    File fromFile=new File(PullSaveXMLService.getDevMXLPath()
                            + "InfraredRemotesTable_buf.xml");
                    // On failure the buffer is removed, if present, and FALSE is reported. The
                    // toast follows the same flag order: Delete_failed, failed_save, otherwise
                    // remindinfo8.
                    if(fromFile.exists())
                          fromFile.delete();
                     GetuiApplication.sendbroadcast(BroadcastType.B_UPDATE_REMOTE_DATA_RESULT_REQ,
                          BroadcastType.I_UPDATE_REMOTE_DATA_RESULT,"FALSE");
                if(ETGlobal.isdeleteflag) {
                      ToastUtil.toast(context, mContext.getResources().getString(
                              R.string.Delete_failed));
                  }
                  else if(ETGlobal.isrenameflag) {
                      ToastUtil.toast(context, mContext.getResources().getString(
                              R.string.failed_save));
                }
                  else
                    ToastUtil.toast(context, mContext.getResources().getString(
                        R.string.remindinfo8));
            }
          }


        }

    };


    /**
     * Endless pool task that, every 16 s (two 8 s sleeps), logs each LAN device's id, device type
     * and D360 type.
     */
    private void DataTest() {
        GetuiApplication.cachedThreadPool.execute(new Runnable() {
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(8000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // getLanDeviceListNode is called for every index below
                    // getViewDeviceListLength.
                    for (int i = 0; i < LanDeviceList.getViewDeviceListLength(); i++) {
                        DiscoverDeviceNode tmp = LanDeviceList.getLanDeviceListNode(i);
                        UtilYF.Log(UtilYF.KeyProcess, "lanMainActivity",
                                UtilYF.getLineInfo() + "dev " + tmp.getDevID() + " DevType " + tmp.getDevType()
                                        + " type " + tmp.getD360().getType());
                    }

                    for (int i = 0; i < DevPoliceServiceList.getPoliceServiceInfoListLength(); i++) {
                        PoliceServiceInfo tmp = DevPoliceServiceList.getPoliceServiceInfoListNode(i);
                        if (tmp == null) {
                            int c = 2;
                            int i1 = c + 1;
                        }
                    }

                    List<DevListInfo> tmpDevListInf = LanDeviceList.getInternetViewDevList();
                    if (tmpDevListInf == null) {
                        int n = 0;
                        int i1 = n + 1;
                    }

                    try {
                        Thread.sleep(8000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * On a new thread, uploads a fixed one-line remote entry as backup data for the logged-in
     * user. After 10 s it requests a download through getintertdatabackup.
     */
    private void TestBackData() {
        new Thread() {
            public void run() {

                SendBroadcast mBroadcast = SendBroadcast.getInstance();
                BackData mBackData = new BackData();
                // Fixed 10240 byte buffer. The encoded entry is copied to its start, and DataSize
                // marks how much is valid.
                byte[] data = new byte[10240];
                String tmpString = "<Remote uuid=\"xxxxx0FAF2DFA-5305-40F8-8E7E-0CD0889C352C\" name=\"研发部测试空调\" type=\"1\" irid=\"18000001\" deviceid=\"VS-360-2015102800003\" user=\"TESTUSER\" server=\"vh.example\" ircodeid=\"27\"/>";
                int length = tmpString.length();
                try {
                    // The length is the UTF-8 byte count, not the char count, because each
                    // non-ASCII char takes several bytes. For example, a two-char CJK name takes 6
                    // bytes.
                    byte[] tmpByte = tmpString.getBytes("UTF-8");
                    length = tmpByte.length;
                    System.arraycopy(tmpByte, 0, data, 0, tmpByte.length);
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }

                mBackData.setId(0);
                mBackData.setName("InfraredRemotesTable");
                mBackData.setPassword(GlobalArea.LoginPassword);
                mBackData.setUser(GlobalArea.LoginUser);
                mBackData.setPhoneID(GlobalArea.getPhoneID());
                mBackData.setData(data);
                mBackData.setDataSize(length);
                GlobalArea.setBackData(mBackData);

                UtilYF.Log(UtilYF.SeriousError, TAG,
                        UtilYF.getLineInfo() + " XXXXXXXXXXXXXXXXXXXest  B_AddOrUpdateBackupData_REQB_AddOrUpdateBackupData_REQB_AddOrUpdateBackupData_REQ");
                mBroadcast.sendBroadcastAPI(BroadcastType.B_AddOrUpdateBackupData_REQ,
                        BroadcastType.I_AddOrUpdateBackupData, "YES");

                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                getintertdatabackup();
            }
        }.start();
    }

    /**
     * After 10 s, requests smart device samples from last id 0 for one fixed smart id and device.
     * The query is passed through GlobalArea.setSmartDeviceSampleNode.
     */
    private void startSvrSmartHomeTestex() {
        new Thread() {
            public void run() {

                SendBroadcast mBroadcast = SendBroadcast.getInstance();
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                UtilYF.Log(UtilYF.SeriousError, TAG,
                        UtilYF.getLineInfo() + " XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX startSvrSmartHomeTest startSvrSmartHomeTest  startSvrSmartHomeTest  startSvrSmartHomeTest");


                SmartDeviceSampleNode sdsn = new SmartDeviceSampleNode();
                sdsn.setUser(GlobalArea.LoginUser);
                sdsn.setPassword(GlobalArea.LoginPassword);
                sdsn.setLastId("0");
                sdsn.setSmartID("369098847");
                sdsn.setDevID("VS-360-2015091800001");
                sdsn.setPhoneID(GlobalArea.getPhoneID());
                GlobalArea.setSmartDeviceSampleNode(sdsn);
                mBroadcast.sendBroadcastAPI(BroadcastType.B_GetSmartDeviceSample_REQ,
                        BroadcastType.I_GetSmartDeviceSample, "YES");

            }
        }.start();
    }


    /**
     * After 10 s, sends an app-info update carrying a lock card xml for a fixed id. After another
     * 10 s it reads the info back.
     */
    private void startSvrPSTest() {
        new Thread() {
            public void run() {

                SendBroadcast mBroadcast = SendBroadcast.getInstance();

                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                UtilYF.Log(UtilYF.SeriousError, TAG,
                        UtilYF.getLineInfo() + " XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX startSvrPSTest startSvrPSTest  startSvrPSTest  startSvrSmartHomeTest");


                String phoneID = GlobalArea.getPhoneID();
                String xml = "<lock><card1><id>0001</id><ps>依工110h</ps></card1><card2><id>0002</id><ps>依工1188</ps></card2></lock>";

                // createMsgPercent joins the user, password, phone id, target id, xml and last
                // argument into one percent-separated message.
                String msg = UtilYF.createMsgPercent(GlobalArea.LoginUser, GlobalArea.LoginPassword,
                        phoneID, "17000001", xml, "3");
                mBroadcast.sendBroadcastAPI(BroadcastType.B_UpdateAppInfo_REQ,
                        BroadcastType.I_UpdateAppInfo, msg);

                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                UtilYF.Log(UtilYF.SeriousError, TAG,
                        UtilYF.getLineInfo() + " XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX B_GetAppInfo_REQ B_GetAppInfo_REQ  B_GetAppInfo_REQ  startSvrSmartHomeTest");

                msg = UtilYF.createMsgPercent(GlobalArea.LoginUser, GlobalArea.LoginPassword,
                        phoneID, "17000001");
                mBroadcast.sendBroadcastAPI(BroadcastType.B_GetAppInfo_REQ,
                        BroadcastType.I_GetAppInfo, msg);
            }
        }.start();
    }

    /**
     * Endless loop cycling ID card entries for a fixed device: read, set card 001, set card 002,
     * read again, then update card 002 with an empty name and last argument 3. One round takes
     * about 40 s (10+10+5+5+10).
     */
    private void startSvrPSTestEx() {
        new Thread() {
            public void run() {
                while (true) {

                    SendBroadcast mBroadcast = SendBroadcast.getInstance();

                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    UtilYF.Log(UtilYF.SeriousError, TAG,
                            UtilYF.getLineInfo() + " XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX startSvrPSTest startSvrPSTest  startSvrPSTest  startSvrSmartHomeTest");

                    String phoneID = GlobalArea.getPhoneID();

                    String msg = UtilYF.createMsgPercent(GlobalArea.LoginUser, GlobalArea.LoginPassword,
                            phoneID, "385875969", "VS-360-2015091800001");
                    mBroadcast.sendBroadcastAPI(BroadcastType.B_GetIDCardPS_REQ,
                            BroadcastType.I_GetIDCardPS, msg);

                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // The update message adds device id, card owner id, card number, name and a
                    // last argument after user, password and phone id.
                    msg = UtilYF.createMsgPercent(GlobalArea.LoginUser, GlobalArea.LoginPassword,
                            phoneID, "VS-360-2015091800001", "385875969", "001", "小米", "1");
                    mBroadcast.sendBroadcastAPI(BroadcastType.B_UpdateIDCardPS_REQ,
                            BroadcastType.I_UpdateIDCardPS, msg);

                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    msg = UtilYF.createMsgPercent(GlobalArea.LoginUser, GlobalArea.LoginPassword,
                            phoneID, "VS-360-2015091800001", "385875969", "002", "小明", "1");
                    mBroadcast.sendBroadcastAPI(BroadcastType.B_UpdateIDCardPS_REQ,
                            BroadcastType.I_UpdateIDCardPS, msg);

                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }


                    msg = UtilYF.createMsgPercent(GlobalArea.LoginUser, GlobalArea.LoginPassword,
                            phoneID, "385875969", "VS-360-2015091800001");
                    mBroadcast.sendBroadcastAPI(BroadcastType.B_GetIDCardPS_REQ,
                            BroadcastType.I_GetIDCardPS, msg);

                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }


                    UtilYF.Log(UtilYF.SeriousError, TAG,
                            UtilYF.getLineInfo() + " XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX B_UpdateIDCardPS_REQ B_UpdateIDCardPS_REQ  B_GetAppInfo_REQ  startSvrSmartHomeTest");

                    msg = UtilYF.createMsgPercent(GlobalArea.LoginUser, GlobalArea.LoginPassword,
                            phoneID, "VS-360-2015091800001", "385875969", "002", "", "3");
                    mBroadcast.sendBroadcastAPI(BroadcastType.B_UpdateIDCardPS_REQ,
                            BroadcastType.I_UpdateIDCardPS, msg);


                }
            }
        }.start();
    }


    /**
     * Turns single alarm push on for two fixed device:detector entries, sending the requests 8 s
     * apart.
     */
    private void startPushTest() {
        new Thread() {
            public void run() {

                SendBroadcast mBroadcast = SendBroadcast.getInstance();

                try {
                    Thread.sleep(8000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }


                // The entry text, an id and on are joined with percent signs.
                String msg = UtilYF.createMsgPercent("VS-360-2015092200001:385875969+1", "012345678", "on");
                mBroadcast.sendBroadcastAPI(BroadcastType.B_SetSingleAlarmPush_REQ,
                        BroadcastType.I_SetSingleAlarmPush, msg);

                try {
                    Thread.sleep(8000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                msg = UtilYF.createMsgPercent("VS-360-2015092200001:385875969+8", "012345678", "on");
                mBroadcast.sendBroadcastAPI(BroadcastType.B_SetSingleAlarmPush_REQ,
                        BroadcastType.I_SetSingleAlarmPush, msg);

            }
        }.start();
    }

    /**
     * After 10 s, requests lock records for a fixed device from a fixed start time. The query is
     * passed through GlobalArea.setLockRecord.
     */
    private void startSvrLockRecord() {
        new Thread() {
            public void run() {

                SendBroadcast mBroadcast = SendBroadcast.getInstance();
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                UtilYF.Log(UtilYF.SeriousError, TAG,
                        UtilYF.getLineInfo() + " XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX startSvrLockRecord startSvrLockRecord  startSvrLockRecord  startSvrLockRecord");


                String phoneID = GlobalArea.getPhoneID();


                DevAlarmList xxAlarmList = new DevAlarmList();
                xxAlarmList.setDevID("VS-360-2015090200001");
                xxAlarmList.setTransIP(GlobalArea.LoginSvr);
                xxAlarmList.setTransport(GlobalArea.LoginPort);
                xxAlarmList.setStartTime("2015-02-01 12:00:00");
                xxAlarmList.setPhoneID(phoneID);
                xxAlarmList.setUser(GlobalArea.LoginUser);
                xxAlarmList.setPassword(GlobalArea.LoginPassword);
                // Stored globally before the broadcast, because the request's content is just YES.
                GlobalArea.setLockRecord(xxAlarmList);

                mBroadcast.sendBroadcastAPI(BroadcastType.B_GetLockRecord_REQ,
                        BroadcastType.I_GetLockRecord, "YES");
            }
        }.start();
    }

    /**
     * Every 10 s, endlessly, queries the state of one fixed detector. The query is passed through
     * GlobalArea.setSmartHomeControl.
     */
    private void startHomeTest() {
        new Thread() {
            public void run() {

                while (true) {
                    SendBroadcast mBroadcast = SendBroadcast.getInstance();
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    UtilYF.Log(UtilYF.SeriousError, TAG,
                            UtilYF.getLineInfo() + " gggggggggggggggggggggggggggggggggggggggg ssssssssssssss");

                    SmartHomeControl shc2 = new SmartHomeControl();
                    shc2.setDevID("VS-360-2015090200001");
                    shc2.setTransIP("203.0.113.10");
                    shc2.setTransport(17700);
                    shc2.setMode(1);

                    shc2.setUser(GlobalArea.LoginUser);
                    shc2.setPassword(GlobalArea.LoginPassword);

                    shc2.setDevType(32);
                    shc2.setSamrtDetectorID("17894123");
                    shc2.setAction("");
                    shc2.setControlXml("");

                    GlobalArea.setSmartHomeControl(shc2);
                    mBroadcast.sendBroadcastAPI(BroadcastType.B_GetSmartDeviceState_REQ,
                            BroadcastType.I_GetSmartDeviceState, "YES");

                }
            }
        }.start();
    }

    /**
     * Runs a fixed sequence with pauses of 10, 15, 15, 15 and 10 s: a samples query, a state
     * query, a KEY_OPEN control, then state queries with st0 set.
     */
    private void startSmartHomeTest() {
        new Thread() {
            public void run() {

                SendBroadcast mBroadcast = SendBroadcast.getInstance();

                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                SmartDeviceSampleNode sdsn = new SmartDeviceSampleNode();
                sdsn.setLastId("0");
                sdsn.setUser(GlobalArea.LoginUser);
                sdsn.setPassword(GlobalArea.LoginPassword);
                sdsn.setPhoneID(GlobalArea.getPhoneID());
                sdsn.setSmartID("XXX-XXX-01");
                GlobalArea.setSmartDeviceSampleNode(sdsn);
                mBroadcast.sendBroadcastAPI(BroadcastType.B_GetSmartDeviceSample_REQ,
                        BroadcastType.I_GetSmartDeviceSample, "YES");

                try {
                    Thread.sleep(15000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                UtilYF.Log(UtilYF.SeriousError, TAG,
                        UtilYF.getLineInfo() + " 111111111qqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqq ssssssssssssss");

                // Each step builds a new SmartHomeControl and stores it in GlobalArea before its
                // broadcast, since every broadcast carries only YES.
                SmartHomeControl shc1 = new SmartHomeControl();
                shc1.setDevID("VS-360-2015070200001");
                shc1.setTransIP("203.0.113.10");
                shc1.setTransport(17700);
                shc1.setMode(1);

                shc1.setUser(GlobalArea.LoginUser);
                shc1.setPassword(GlobalArea.LoginPassword);

                shc1.setDevType(32);
                shc1.setSamrtDetectorID("17000001");
                shc1.setAction("");
                shc1.setControlXml("");
                GlobalArea.setSmartHomeControl(shc1);
                mBroadcast.sendBroadcastAPI(BroadcastType.B_GetSmartDeviceState_REQ,
                        BroadcastType.I_GetSmartDeviceState, "YES");

                try {
                    Thread.sleep(15000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                UtilYF.Log(UtilYF.SeriousError, TAG,
                        UtilYF.getLineInfo() + " xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx ssssssssssssss");

                SmartHomeControl shccontrol = new SmartHomeControl();
                shccontrol.setDevID("VS-360-2015070200001");
                shccontrol.setTransIP("203.0.113.10");
                shccontrol.setTransport(17700);
                shccontrol.setMode(1);

                shccontrol.setUser(GlobalArea.LoginUser);
                shccontrol.setPassword(GlobalArea.LoginPassword);

                shccontrol.setDevType(32);
                shccontrol.setSamrtDetectorID("17000001");
                // KEY_OPEN together with the KEY xml makes this step a control request, sent as
                // B_ControlDetector_REQ, rather than a state query.
                shccontrol.setAction("KEY_OPEN");
                shccontrol.setControlXml("<KEY VAL=\"400800\"/>");

                GlobalArea.setSmartHomeControl(shccontrol);
                mBroadcast.sendBroadcastAPI(BroadcastType.B_ControlDetector_REQ,
                        BroadcastType.I_ControlDetector, "YES");

                try {
                    Thread.sleep(15000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                UtilYF.Log(UtilYF.SeriousError, TAG,
                        UtilYF.getLineInfo() + " 111111111qqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqq ssssssssssssss");

                SmartHomeControl shc = new SmartHomeControl();
                shc.setDevID("VS-360-2015070200001");
                shc.setTransIP("203.0.113.10");
                shc.setTransport(17700);
                shc.setMode(1);

                shc.setUser(GlobalArea.LoginUser);
                shc.setPassword(GlobalArea.LoginPassword);

                shc.setDevType(32);
                shc.setSamrtDetectorID("17000001");
                shc.setSt0(0x10000000);
                shc.setAction("");
                shc.setControlXml("");

                GlobalArea.setSmartHomeControl(shc);
                mBroadcast.sendBroadcastAPI(BroadcastType.B_GetSmartDeviceState_REQ,
                        BroadcastType.I_GetSmartDeviceState, "YES");

                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                UtilYF.Log(UtilYF.SeriousError, TAG,
                        UtilYF.getLineInfo() + " 2222222222222222 ssssssssssssss");

                SmartHomeControl shc2 = new SmartHomeControl();
                shc2.setDevID("VS-360-2015070200001");
                shc2.setTransIP("203.0.113.10");
                shc2.setTransport(17700);
                shc2.setMode(1);

                shc2.setUser(GlobalArea.LoginUser);
                shc2.setPassword(GlobalArea.LoginPassword);

                shc2.setDevType(32);
                shc2.setSamrtDetectorID("17000001");
                shc2.setSt0(0x10000000);
                shc2.setAction("");
                shc2.setControlXml("");

                GlobalArea.setSmartHomeControl(shc);
                mBroadcast.sendBroadcastAPI(BroadcastType.B_GetSmartDeviceState_REQ,
                        BroadcastType.I_GetSmartDeviceState, "YES");

            }
        }.start();
    }

    /**
     * Starts infrared learn mode on a fixed zone, then queries its state every 8 s endlessly. Each
     * request is queued with SmartHome.setSmartHomeControlList.
     */
    private void startSmartHomeRFTOIR() {
        new Thread() {
            public void run() {
                SendBroadcast mBroadcast = SendBroadcast.getInstance();

                try {
                    Thread.sleep(15000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                UtilYF.Log(UtilYF.SeriousError, TAG,
                        UtilYF.getLineInfo() + " B_ControlDetector_REQ B_ControlDetector_REQ  enter IR Learn mode");
                SmartHomeControl shccontrol = new SmartHomeControl();
                shccontrol.setDevID("VS-360-2015070200001");
                shccontrol.setTransIP("203.0.113.10");
                shccontrol.setTransport(17700);
                shccontrol.setMode(1);
                shccontrol.setUser(GlobalArea.LoginUser);
                shccontrol.setPassword(GlobalArea.LoginPassword);
                shccontrol.setDevType(32);
                shccontrol.setRetCode("Learn");
                shccontrol.setSamrtDetectorID("18000001");
                shccontrol.setAction("IR_OPT");
                shccontrol.setControlXml("<OPT VAL=\"LEARN\"/>");
                // The instruct key is the device id followed by the request action. The learn
                // request and the state queries below use the same form.
                shccontrol.setInstruct("VS-360-2015070200001" + BroadcastType.B_ControlDetector_REQ);
                SmartHome.setSmartHomeControlList(shccontrol);
                mBroadcast.sendBroadcastAPI(BroadcastType.B_ControlDetector_REQ,
                        BroadcastType.I_ControlDetector, "YES");

                // The loop has no exit; each pass sends one state query after an 8 s sleep.
                while (true) {

                    UtilYF.Log(UtilYF.SeriousError, TAG,
                            UtilYF.getLineInfo() + " wait 5 s ssssssssssssss after  query  RF ");
                    try {
                        Thread.sleep(8000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    UtilYF.Log(UtilYF.SeriousError, TAG,
                            UtilYF.getLineInfo() + " start  query query  query .......... ssssssssssssss");

                    SmartHomeControl shc = new SmartHomeControl();
                    shc.setDevID("VS-360-2015070200001");
                    shc.setTransIP("203.0.113.10");
                    shc.setTransport(17700);
                    shc.setMode(1);
                    shc.setRetCode("XX33XX");
                    shc.setUser(GlobalArea.LoginUser);
                    shc.setPassword(GlobalArea.LoginPassword);
                    shc.setDevType(32);
                    shc.setSamrtDetectorID("18000001");

                    shc.setInstruct("VS-360-2015070200001" + BroadcastType.B_GetSmartDeviceState_REQ);
                    shc.setAction("");
                    shc.setControlXml("");
                    SmartHome.setSmartHomeControlList(shc);
                    mBroadcast.sendBroadcastAPI(BroadcastType.B_GetSmartDeviceState_REQ,
                            BroadcastType.I_GetSmartDeviceState, "YES");
                }

            }
        }.start();
    }

    /**
     * Sends one infrared code to a zone, using the transport data stored for the device. The reply
     * is B_ControlDetector_RESP.
     */
    private void send_DEV_IRdata(String DevID, String ZoneID, String IRcommand) {
        AllParam devinfo = GxsAppUtil.getdata(mContext, DevID);
        SmartHomeControl shccontrol = new SmartHomeControl();
        shccontrol.setDevID(DevID);
        shccontrol.setTransIP(devinfo.getTransIP());
        shccontrol.setTransport(devinfo.getTransport());
        shccontrol.setLocalIp(devinfo.getLocalIp());
        shccontrol.setMsgPort(devinfo.getMsgPort());
        shccontrol.setMode(devinfo.getMode());
        shccontrol.setUser(GlobalArea.LoginUser);
        shccontrol.setPassword(GlobalArea.LoginPassword);
        shccontrol.setDevType(32);
        shccontrol.setSamrtDetectorID(ZoneID);
        shccontrol.setAction("IR_OPT");
        shccontrol.setRetCode("XXXX");
        // The code is placed in the IR attribute. For example, IRcommand ABC gives <OPT VAL="SEND"
        // IR="ABC"/>. The command is inserted as given.
        String tmp = "<OPT VAL=\"SEND\" IR=\"" + IRcommand + "\"/>";
        shccontrol.setControlXml(tmp);
        ToastUtil.gxsLog("1111", IRcommand);
        // Queued in SmartHome's control list under the device id plus the request action, then
        // broadcast with YES.
        shccontrol.setInstruct(DevID + BroadcastType.B_ControlDetector_REQ);
        SmartHome.setSmartHomeControlList(shccontrol);
        GetuiApplication.sendbroadcast(BroadcastType.B_ControlDetector_REQ,
                BroadcastType.I_ControlDetector, "YES");
    }


    /**
     * The device list fragment reports itself here. Receiver branches later cast nowTAG to
     * YourListener.
     */
    @Override
    public void onArticleSelected(Fragment tag) {
        nowTAG = tag;
    }

    /**
     * The alarm edit fragment reports itself here. From then on, sort choices and alarm refreshes
     * reach it.
     */
    @Override
    public void onFragmentSelected(EditPushNewFragment editPushNewFragment) {
        EditPushNewFragmentTAG = editPushNewFragment;

    }

    /**
     * Lets the settings fragment close the main screen.
     */
    @Override
    public void onFinish(int i) {
        finish();
    }

    /**
     * The smart home fragment callback is only logged.
     */
    @Override
    public void onEvent(int what, Bundle data, Object object) {
        ToastUtil.gxsLog("333", "mainactivity收到smarthomeFragment回调");
    }

    /**
     * Implemented by the alarm edit fragment. A null message with type 1 asks for a reload; sort
     * choices 1 to 4 arrive as digit text plus the same int.
     */
    public interface EditPushListener {
        public void onEditPushChange(String msg, int type);
    }

    /**
     * Implemented by the photo fragment. onPhotoChange receives a chosen file position, and
     * onPhotoBack gets (null, 0) when back is pressed in photo edit mode.
     */
    public interface PhotoListener {
        public void onPhotoChange(String msg, int position);

        public void onPhotoBack(String msg, int position);
    }

    /**
     * Implemented by the fragment in nowTAG. Messages sent: webList with 2, clearimageloader with
     * 0, refresh with 0 and runtime with 2.
     */
    public interface YourListener {
        public void onSomeChange(String msg, int type);
    }

    public interface MorebasicsetupListener {
        public void onnetworkingRefresh();
    }


    @Override
    public void onmyclick(int i, String DevID, String ZoneID, String value)
    {

    }
    @Override
    public void onComplete()
    {

    }

    @Override
    public void onmyFinish(int i) {
        finish();
    }


    /**
     * Releases what onCreate and onResume took: the collector entry, the receiver registrations
     * and the database helper.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);

        // A single unregisterReceiver removes both registrations of the receiver. Exceptions from
        // it are ignored.
        if (receiver != null) {
            try {
                this.unregisterReceiver(receiver);
            } catch (Exception e) {
            }
        }
        // The database helper is closed last, after the receiver can no longer deliver work that
        // uses it.
        if(UserDBservice!=null)
             UserDBservice.close();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Only logs, after passing the level to super. Level 20 gets one extra log line.
     */
    @Override
    public void onTrimMemory(int level) {
        Log.e("ZISHA", " onTrimMemory ... level:" + level);
        super.onTrimMemory(level);
        switch (level) {
            case 20:
                Log.e("ZISHA", " onTrimMemory ... 进来了");
                break;
            default:
                break;
        }
    }

    @Override
    public void onLowMemory() {
        Log.e("ZISHA", " onLowMemory ... ");
    }

    /**
     * 隐藏Fragment
     *
     * @param transaction
     */
    @SuppressLint("NewApi")
    private void hideFragments(FragmentTransaction transaction) {
        // Hides the tab fragments that are already held in fields; a field that is still null is
        // skipped. Each click listener calls this before showing its own fragment.
        if (newsFatherFragment != null) {
            ToastUtil.gxsLog("hide","newsFatherFragment存在");
            transaction.hide(newsFatherFragment);
        }

        if (photoFragment != null) {
            ToastUtil.gxsLog("hide","photoFragment存在");
            transaction.hide(photoFragment);
        }

        if (pushNewFatherFragment != null) {
            ToastUtil.gxsLog("hide","pushNewFatherFragment存在");
            transaction.hide(pushNewFatherFragment);
        }
        if (SmartHomeFragment != null) {
            ToastUtil.gxsLog("hide","SmartHomeFragment存在");

            transaction.hide(SmartHomeFragment);
        }
    }
    /**
     * Zero hides the badge. Any other count is shown as text on the given colour; for example, 5
     * shows "5". A null badge does nothing.
     */
    public static void setnoread(BadgeView badge,int infonumber,int derColor) {
        if(badge!=null) {
            if (infonumber ==0) {
                badge.hide();
            } else {
                badge.setText(Integer.toString(infonumber));
                badge.setBadgeBackgroundColor(derColor);
                badge.show();
            }
        }
    }
    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press is
     * always outside the 2000 ms window.
     */
    private long firstTime = 0;

    /**
     * Reads the default display's metrics and returns the density factor, for example 3.0 on a 480
     * dpi screen.
     */
    public static float getMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        return metrics.density;
    }

    /**
     * android.media.AudioSystem and its setForceUse(int, int) are not public API, so they are
     * reached through reflection. The method is then invoked statically with 1 and 1.
     */
    private void YFProcessSpeak()
    {
        Class audioSystemClass = null;
        try {
            audioSystemClass = Class.forName("android.media.AudioSystem");
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
        Method setForceUse = null;
        try {
            // The method is looked up by name and two int parameter types.
            setForceUse = audioSystemClass.getMethod("setForceUse", int.class, int.class);
        } catch (NoSuchMethodException ex) {
            ex.printStackTrace();
        }
        // If the lookup failed, the method returns without invoking anything.
        if (setForceUse == null) {
            return;
        }
        try {
            setForceUse.invoke(null, 1, 1);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (InvocationTargetException ex) {
            ex.printStackTrace();
        }
    }

    private static final int TIME_OUT_TIME = 8;

    /**
     * Tells message 10 how long to wait before the resource recovery in message 11.
     */
    private boolean closevideoplayactivity() {
        Intent intent = new Intent();
        intent.setClassName("com.sellavio.easysee360", "com.sellavio.activity.VideoPlay");
        // resolveActivity tests whether the VideoPlay activity is declared, not whether it is
        // open. If it resolves, a close broadcast is sent and true selects the 2000 ms wait.
        if (intent.resolveActivity(getPackageManager()) != null) {
            GetuiApplication.sendbroadcast(BroadcastType.B_CLOSE_VIDEOPLAY_RESP, "", "");
            return true;
        } else
            return false;
    }

}
