/*
 * Lets the user choose the Wi-Fi network and password that a new camera should join. It then hands
 * control back to the parent add-device flow through broadcasts. onCreate takes the SSID and
 * cipher type from the arguments, and findView shows them and pre-fills a password saved for the
 * same SSID. The choose row opens a PickDialog and broadcasts "wifi_scan"; the parent sends the
 * results to ongetwifiChange, which fills the dialog. Picking an item sets the SSID, re-derives
 * the cipher from the scan capabilities and broadcasts "save_connected_ssid". "Next" checks the
 * input, saves SSID and password, and broadcasts "connect_wifi_test" then "led". State is shared
 * through static fields on GetuiApplication.
 */
package com.sellavio.fragment;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.activity.AddNewDevice;
import com.sellavio.adapter.PickDialog;
import com.sellavio.adapter.PickDialogListener;
import com.sellavio.common.BroadcastType;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.ToastUtil;

import java.util.List;

/***
 * 给一个默认的选择WIFI界面
 * */
public class AddNewDeviceWifiFragment extends Fragment implements AddNewDevice.WIFIListener{
    /**定义变量**/
    private static  final  String TAG="AddNewDeviceWifiFragment";
    /**
     * Activity context, set in onCreateView before findView needs it for preferences and the
     * keyboard service.
     */
    private Context mContext;
    private View mBaseView;//基布局
    private Button Btn_adddev_wifi_next;//下一步
    private EditText CET_password;//输入的密码
    private CheckBox cb_see_password;//查看密码按钮
    private RelativeLayout RL_choose_wifi;//选择wifi
    /**
     * Shows the chosen SSID, or the addinfo12 placeholder string. "Next" compares against that
     * placeholder to tell whether a network was chosen.
     */
    private TextView TV_choose_wifi;//显示现在连接的WIFI
    private ImageView Img_btn_back;//返回
    /**
     * Only ever dismissed here, both in the handler and in isconnectOK.
     */
    private Dialog myDialog;//等待对话框
    private Button Tv_count;//横划标志
    private TextView tv_NOwifi;//无WIFI提示
    private RelativeLayout rl_wifi;//整个布局
    /**
     * SSID from the arguments; null, "" and "0x" are all treated as no network and show the
     * placeholder.
     */
    private String CONNET_SSID;//传入的WIFI名称
    private boolean saveoutflag=false;
    /**
     * Latest scan list from ongetwifiChange, searched by SSID on selection to set the cipher type;
     * null until a scan arrives.
     */
    private List<ScanResult> wifilist;
    /**弹框**/
    private PickDialog pickDialog;
    /*** Handler 异步更新界面*/
    private Handler handler = new Handler() {
        // Dismisses any wait dialog, then maps 0, 1 and 2 to the save-success, timeout and failure
        // toasts.
        @Override
        public void handleMessage(android.os.Message msg) {
            if (myDialog != null && myDialog.isShowing()) {
                myDialog.dismiss();
                myDialog = null;
            }
            if (msg.what == 0) {
                ToastUtil.toast(mContext, getResources().getString(R.string.Save_successful));
            }
            if (msg.what == 1) {
                ToastUtil.toast(mContext, getResources().getString(R.string.Connect_wifi_timeout));
            }
            if (msg.what == 2) {
                ToastUtil.toast(mContext, getResources().getString(R.string.Connect_wifi_failure));
            }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext must be set before findView, which reads preferences and the keyboard service
        // through it.
        mContext=getActivity();
        // Clears the guard that stops a second pick dialog from opening, so a new view always
        // starts able to open one.
        GetuiApplication.isbtn_checked =false;
        mBaseView=inflater.inflate(R.layout.addnewdevice_wifi,null);
        findView();//查找控件
        init();//初始化设置
        // Cleared after the views are built, so the shared state shows this screen is active and
        // not the parent's own page.
        GetuiApplication.is_in_adddev_father_flag =false;
        return mBaseView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments it falls back to the placeholder text, which findView then shows as no
        // selection.
        CONNET_SSID=getArguments()!=null? getArguments().getString("SSID") : getResources().getString(R.string.addinfo12);
        // The cipher defaults to 3, the value scan selection gives to WPA networks, so a password
        // is required unless the arguments say otherwise.
        GetuiApplication.CONNETING_WIFICIPHER=getArguments()!=null? getArguments().getInt("Ciphertype") : 3;
        ToastUtil.gxsLog("capabilities",GetuiApplication.CONNETING_WIFICIPHER+"");
    }
    /*** 查找控件**/
    private void findView(){
        Img_btn_back=(ImageView)mBaseView.findViewById(R.id.Img_btn_back);
        Btn_adddev_wifi_next=(Button)mBaseView.findViewById(R.id.Btn_adddev_wifi_next);
        Tv_count=(Button)mBaseView.findViewById(R.id.Tv_count);
        CET_password=(EditText)mBaseView.findViewById(R.id.CET_password);
        cb_see_password=(CheckBox)mBaseView.findViewById(R.id.cb_see_password);
        RL_choose_wifi=(RelativeLayout)mBaseView.findViewById(R.id.RL_choose_wifi);
        rl_wifi=(RelativeLayout)mBaseView.findViewById(R.id.rl_wifi);
        TV_choose_wifi=(TextView)mBaseView.findViewById(R.id.TV_choose_wifi);
        tv_NOwifi=(TextView)mBaseView.findViewById(R.id.tv_NOwifi);
        // Wraps the no-Wi-Fi hint in <u> tags so it shows as an underlined link.
        tv_NOwifi.setText(Html.fromHtml("<u>" + getResources().getString(R.string.addwifiinfo) + "</u>"));
        // Blocks spaces in the password field.
        GxsUtil.inputFilterSpace(CET_password);
        Editable etext=CET_password.getText();
        int position=etext.length();
        // Moves the caret to the end of any existing text.
        Selection.setSelection(etext,position);
        // When the chosen device type is "360", the no-Wi-Fi link is hidden, but it stays
        // clickable because only its visibility changes.
        if(GetuiApplication.whichTypechoose.equals("360")){
            tv_NOwifi.setVisibility(View.INVISIBLE);
        }
        /**无WIFI按钮**/
        tv_NOwifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ,
                        BroadcastType.I_AddDevFragment, "nowifi");
            }
        });
        // Tapping the background hides the soft keyboard.
        rl_wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
            }
        });
        /**设置传过来的信息**/
        if(CONNET_SSID ==null){
            TV_choose_wifi.setText(getResources().getString(R.string.addinfo12));
        }else {
            // "0x" counts as no network, the same as an empty SSID.
            if(CONNET_SSID.equals("") ||CONNET_SSID.equals("0x")){
                TV_choose_wifi.setText(getResources().getString(R.string.addinfo12));
            }else {
                TV_choose_wifi.setText(CONNET_SSID);
                // Both the connecting SSID and the saved SSID take this value.
                GetuiApplication.CONNETING_WIFI_SSID= CONNET_SSID;
                GetuiApplication.SAVE_WIFI_SSID= CONNET_SSID;
                /**设置密码，如果是上次连接的，可以自动补全**/
                if(GetuiApplication.CONNETING_WIFI_SSID.equals
                        (PreferenceUtil.readString(mContext, GetuiApplication.UserName, "savewifi"))){
                    // A saved password is filled in only when the saved SSID, kept under the
                    // current user name, equals this one; otherwise the field is cleared.
                    CET_password.setText(PreferenceUtil.readString(mContext, GetuiApplication.UserName, "wifipws"));
                }else {
                    CET_password.setText("");
                }
            }
        }

        // The password starts visible, matching the checked box; the box's click handler switches
        // it after that.
        cb_see_password.setChecked(true);
        CET_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }
    /***
     *  初始化设置监听
     * */
    private void init(){
        /**返回设置**/
        Img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the fragment switch is requested.
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘

                // Coming from the reconfigure screen goes straight back; otherwise it returns to
                // the device-type choice.
                if (GetuiApplication.is_in_change_wifi_flag) {
                    // 0-如果是从重新配置WIFI界面过来的，直接返回
                    GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ,
                            BroadcastType.I_AddDevFragment, "back");
                } else {
                    GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ,
                            BroadcastType.I_AddDevFragment,"Choose_type");
                }
            }
        });
        /***下一步设置**/
         Btn_adddev_wifi_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Blocks "Next" while the placeholder or an empty name is shown.
                 if(TV_choose_wifi.getText().toString().equals(getResources().getString(R.string.addinfo12))
                         ||TV_choose_wifi.getText().toString().equals("")){
                     ToastUtil.toast(mContext,getResources().getString(R.string.choose_wifi));
                 }else {
                     // 非开放式WiFi
                     if (CET_password.getText().toString().equals("")
                             && GetuiApplication.CONNETING_WIFICIPHER !=1) {
                         ToastUtil.toast(mContext, getResources().getString(R.string.input_password));
                     } else {
                         ToastUtil.gxsLog("capabilities", "加密方式=" + GetuiApplication.CONNETING_WIFICIPHER);
                         GetuiApplication.CONNETING_WIFI_PASSWORD = CET_password.getText().toString();
                         // The SSID and password are saved under the saved login user name, while
                         // pre-filling reads them under GetuiApplication.UserName.
                         String userString = PreferenceUtil.readString(mContext, "dev_login_",
                                 "LOGIN_CET_username");
                         PreferenceUtil.write(mContext, userString, "savewifi",
                                 GetuiApplication.CONNETING_WIFI_SSID);
                         PreferenceUtil.write(mContext, userString, "wifipws",
                                 GetuiApplication.CONNETING_WIFI_PASSWORD);
                         //测试连接WIFI
                         GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ,
                                 BroadcastType.I_AddDevFragment, "connect_wifi_test");
                         // 1-切换到LED指示界面
                         GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ,
                                 BroadcastType.I_AddDevFragment, "led");
                     }
                 }
            }
        });
        /*显示密码*/
        cb_see_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   // Checked means visible text; unchecked switches back to masked password input.
                   if (!cb_see_password.isChecked())
                   { //未选中，隐藏密码
                       CET_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                   }
                   else
                  { //选中，显示密码
                     CET_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                  }
                 // Puts the caret back at the end after the input type changes.
                 Editable etext = CET_password.getText();
                 int position = etext.length();
                 Selection.setSelection(etext, position);
            }
        });
        /***选择WIFI**/
         RL_choose_wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // The guard is set here and cleared by item selection or cancel, so repeated taps
                 // cannot stack dialogs.
                 if(!GetuiApplication.isbtn_checked){
                     GetuiApplication.isbtn_checked =true;
                     showpickDialog();
                 }
            }
        });
    }
    // 显示选择WIFI的弹框
    private void showpickDialog() {
        // The dialog opens with a loading title; its list is filled later by ongetwifiChange.
        pickDialog = new PickDialog(mContext, getString(R.string.loading_choose_wifi),
                new PickDialogListener() {

                    @Override
                    public void onRightBtnClick() {
                    }

                    @Override
                    public void onListItemLongClick(int position, String string) {
                    }

                    @Override
                    public void onListItemClick(int position, String string) {

                        // Updates the label, the shared SSID and the guard first, so the password
                        // and cipher steps below use the new SSID.
                        TV_choose_wifi.setText("" + string);
                        GetuiApplication.CONNETING_WIFI_SSID = string;
                        GetuiApplication.isbtn_checked =false;

                        if (GetuiApplication.CONNETING_WIFI_SSID.equals
                                (PreferenceUtil.readString(mContext, GetuiApplication.UserName,
                                        "savewifi"))) {
                            CET_password.setText(PreferenceUtil.readString(mContext,
                                    GetuiApplication.UserName, "wifipws"));
                        } else {
                            CET_password.setText("");
                        }
                        // Cipher and save steps need a scan list. With no list, the previous
                        // cipher is kept and "save_connected_ssid" is not sent.
                        if(wifilist!=null){
                            // There is no break, so if several scan entries share this SSID, the
                            // last one decides the cipher.
                            for(int i=0;i<wifilist.size();i++){
                                if(wifilist.get(i).SSID.equals(GetuiApplication.CONNETING_WIFI_SSID)){
                                     // The lowercased capabilities are checked for "wep" first,
                                     // then "wpa". For example "[WPA2-PSK-CCMP][ESS]" gives 3,
                                     // "[WEP][ESS]" gives 2 and "[ESS]" gives 1.
                                     if(wifilist.get(i).capabilities.toLowerCase().indexOf("wep")==-1){
                                         if(wifilist.get(i).capabilities.toLowerCase().indexOf("wpa")==-1){
                                             GetuiApplication.CONNETING_WIFICIPHER=1;
                                         }else {
                                             GetuiApplication.CONNETING_WIFICIPHER=3;
                                         }
                                     }else {
                                         GetuiApplication.CONNETING_WIFICIPHER=2;
                                     }
                                }
                            }
                            GetuiApplication.
                                    sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ,
                                            BroadcastType.I_AddDevFragment, "save_connected_ssid");
                        }
                    }

                    @Override
                    public void onLeftBtnClick() {
                    }
                    @Override
                    public void onCancel() {
                        // Cancelling only releases the guard, leaving the label, SSID and cipher
                        // unchanged.
                        GetuiApplication.isbtn_checked =false;
                    }
                });
        // The scan request is broadcast after the dialog is shown, so the results always find a
        // dialog to fill.
        pickDialog.show();
        // Asks the parent to scan; the results come back through ongetwifiChange.
        GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ,
                BroadcastType.I_AddDevFragment, "wifi_scan");
    }
    @Override
    public void isconnectOK(boolean isok) {
         {
            // Closes any wait dialog before logging the connection result.
            if (myDialog != null && myDialog.isShowing()) {
                myDialog.dismiss();
                myDialog = null;
            }
        }
        // The result is only logged; no toast or navigation happens here.
        if(isok){
            ToastUtil.gxsLog("add", "...收到回调WIFI已经连接上");
        }else {
            ToastUtil.gxsLog("add", "...收到回调wifi连接失败，请重试");
        }
    }
    @Override
    public void ongetwifiChange(List<ScanResult> awifilist, String SSID,int type) {
        ToastUtil.gxsLog("wifi", "收到回调wifi列表");
        if(type==1){
            // A null SSID becomes "" before it is passed to the dialog.
            if(SSID ==null ){
                SSID="";
            }
            // A null list also blanks the SSID; the dialog is then dismissed.
            if(awifilist==null){
                SSID="";
            }
            // Stored even when null, so a later pick skips cipher detection until a list arrives.
            wifilist =awifilist;
            ToastUtil.gxsLog("wifi", "收到回调wifi列表数"+(wifilist==null?0:wifilist.size()));
            // A null list dismisses an open dialog; otherwise the list and current SSID are passed
            // to it to display.
            if(pickDialog!=null&&awifilist==null){
                pickDialog.mydismiss();
            }else if(pickDialog!=null){
                pickDialog.initListViewData(awifilist, SSID);
            }
        }
    }
}
