/*
 * Shows a list of action entries that the user can add, edit and delete, and also manages the
 * alarm accessory zones of a device through the app's broadcast messaging. The action entries live
 * in actionlist, which the adapter shows directly. A sub-screen edits one entry and returns it
 * through onActivityResult, and in edit mode rows are marked and then dropped when edit mode ends.
 * Zone saves and deletes build a zone XML for one device, send it as a tagged broadcast, show a
 * progress dialog and arm a 30-second timeout message; the receiver cancels that timeout and posts
 * a result code to the handler, which updates the lists, stores the zones and reports to the user.
 * savedeleteflag decides whether a reply counts as a delete or a save, and the shared gxsinternet
 * holds the connection parameters that getdata fills in before each send.
 */
package com.sellavio.smarthome;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sellavio.activity.Instructions;
import com.sellavio.adapter.ActionEditAdapter;
import com.sellavio.adapter.AlertDialog;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.bean.ActionEditListInfo;
import com.sellavio.bean.DevListInfo;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.AllParam;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.InternetSetInfo;
import com.sellavio.data.DatabaseContext;
import com.sellavio.data.SdCardDBHelper;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.GxsXMLinfo;
import com.sellavio.util.MakeXML;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class Action_Edit_List_Main_Activity extends BaseActivity {

    private ListView Action_listview;
    private TitleBarView mTitleBarView;
    private Context mContext;
    private Dialog myDialog;
    private ActionEditAdapter adapter;
    /**
     * True while the list is in delete-selection mode: a row click then toggles its check mark
     * instead of opening the editor, and the add button is hidden.
     */
    private boolean editflag;
    private Button btn_add_new_scene,btn_tv_rf_learn;

    private RelativeLayout RL_shownoting;
    private LinearLayout LL_list;

    /**
     * Zone list whose rows get the long-press delete listener each time the zones are reloaded.
     */
    private ListView hWListView;

    /**
     * Remote device records loaded by getdata; only the first entry is read, for its local IP and
     * its relay address and port.
     */
    private ArrayList<InternetSetInfo> list;
    /**
     * Device whose zone is being deleted. It is set when a delete is confirmed and used for the
     * send and, when the device has no zones left, as the key for a zero zone count.
     */
    private String whichdeleteDevID;
    /**
     * Request code for the action editor sub-screen; onActivityResult acts only on this code.
     */
    private static final int Action_Edit_List_sub = 2;
    private static final String TAG="Action_Edit_List_Main_Activity";
    ArrayList<String> listStr = null;
    private int getposition,myposition;

    /**
     * Set in onDestroy to end the polling loop in getcorrectdata; the loop checks it only after
     * its current 5-second sleep.
     */
    private boolean stopflag=false,isfirstflag=true;
    private String currentZonetype="";

    /**
     * Tag sent with each zone XML; a reply counts only when its I_SetParam extra carries this same
     * tag.
     */
    private String BroadcastTAG = TAG;
    private boolean saveoutflag=false;

    /**
     * Zone lists come in pairs of working list and backup. allHWlist holds the zones of the
     * current type, the delete lists hold the state a pending delete would leave, and the OneHW
     * lists hold every zone of one device, which is what gets sent as XML.
     */
    ArrayList<SmartHomeDevInfo> allHWlist = new ArrayList<SmartHomeDevInfo>();
    ArrayList<SmartHomeDevInfo> allHWlistBUF = new ArrayList<SmartHomeDevInfo>();
    ArrayList<SmartHomeDevInfo> deleteallHWlist = new ArrayList<SmartHomeDevInfo>();
    ArrayList<SmartHomeDevInfo> deleteallHWlistBUF = new ArrayList<SmartHomeDevInfo>();
    ArrayList<SmartHomeDevInfo> OneHWlist = new ArrayList<SmartHomeDevInfo>();
    ArrayList<SmartHomeDevInfo> OneHWlistBUF = new ArrayList<SmartHomeDevInfo>();
    ArrayList<SmartHomeDevInfo> deleteOneHWlist = new ArrayList<SmartHomeDevInfo>();
    ArrayList<SmartHomeDevInfo> deleteOneHWlistBUF = new ArrayList<SmartHomeDevInfo>();
    private DatabaseContext SDcard_dbContext;

    /**
     * Connection parameters shared by every send. getdata overwrites only the fields its branch
     * sets, so values from an earlier device can remain when a lookup finds nothing.
     */
    private AllParam gxsinternet = new AllParam();
    ArrayList<ActionEditListInfo> actionlist=new ArrayList<ActionEditListInfo>();
    ArrayList<ActionEditListInfo> actionlistBUF=new ArrayList<ActionEditListInfo>();
    /**
     * savedeleteflag stays true from a confirmed zone delete until its success or failure message;
     * it makes a NO reply post message 4 and a success take the delete branch of the handler.
     */
    private boolean issaveflag=false,savedeleteflag=false;
    private boolean isaddokflag=true;
    private boolean refreshflag=false;
    /**
     * Row being edited in the sub-screen, or -1 when the add button opened it, in which case the
     * returned entry is appended.
     */
    private int choosedposition=-1;
    /**
     * Last entry returned by the sub-screen; if reading the extra throws, the previous value
     * stays.
     */
    private ActionEditListInfo actioninfo=new ActionEditListInfo();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.action_edit_list_main);
        mContext=this;
        // When the application decides to go to its welcome screen, this activity finishes before
        // any view, listener or adapter is set up.
        if(GetuiApplication.gotowelcomeactivity(mContext))
        {
            finish();
        }
        else
        {
            findView();
            init();
        }


    }
    private void findView(){
        mTitleBarView=(TitleBarView)findViewById(R.id.title_bar);
        btn_add_new_scene=(Button)findViewById(R.id.btn_add_new_scene);
        Action_listview=(ListView)findViewById(R.id.Action_listview);
        RL_shownoting=(RelativeLayout)findViewById(R.id.RL_shownoting);
        LL_list=(LinearLayout)findViewById(R.id.LL_list);
        hWListView=(ListView)findViewById(R.id.RFlist);
        // The placeholder starts invisible; init then shows or hides it by the size of actionlist.
        RL_shownoting.setVisibility(View.INVISIBLE);

    }

    private void init(){
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE,View.VISIBLE);
        mTitleBarView.setTitleText(getResources().getString(R.string.set_action));//设置联动
        mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
        mTitleBarView.setBtnRightText(R.string.deletebtn);//"编辑"
        mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitout();
            }
        });
        mTitleBarView.setBtnRightOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(editflag==false)
                {
                    editflag=true;
                    mTitleBarView.setBtnRightText(R.string.Delete);//"删除"
                    btn_add_new_scene.setVisibility(View.INVISIBLE);
                    // Entering edit mode clears every check mark, so rows marked in an earlier
                    // session are not deleted.
                    for(int i=0;i<actionlist.size();i++)
                    {
                        actionlist.get(i).setIseditflag(true);
                        actionlist.get(i).setIscheckflag(false);
                        actionlist.set(i, actionlist.get(i));
                    }
                }
                else
                {
                    editflag=false;
                    btn_add_new_scene.setVisibility(View.VISIBLE);
                    mTitleBarView.setBtnRightText(R.string.deletebtn);//"编辑"
                    int i=0;
                    for(i=0;i<actionlist.size();i++)
                    {
                    }


                    // Leaving edit mode deletes the checked rows. They are filtered out of a
                    // shallow copy, and copy() then refills actionlist in place so the adapter,
                    // which holds that same list object, sees the result.
                    actionlistBUF=copyBUF();
                    Iterator<ActionEditListInfo> it2 = actionlistBUF.iterator();
                    while (it2.hasNext()) {
                        ActionEditListInfo value = it2.next();
                        if (value.isIscheckflag()) {
                            it2.remove();
                        }
                    }
                    copy();
                    // Edit flags are cleared only after the removal, so the rows that remain show
                    // in normal mode.
                    for(i=0;i<actionlist.size();i++)
                    {
                        actionlist.get(i).setIseditflag(false);
                        actionlist.set(i, actionlist.get(i));
                    }
                    if (actionlist.size() == 0) {
                        RL_shownoting.setVisibility(View.VISIBLE);
                    } else {
                        RL_shownoting.setVisibility(View.GONE);
                    }

                }
                // One refresh covers both entering and leaving edit mode.
                adapter.notifyDataSetChanged();
            }
        });
        /**
         * button add_new_scene
         */
        btn_add_new_scene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addIntent = new Intent(mContext,Action_Edit_List_sub_Activity.class);
                addIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // 新增而非修改已选项
                choosedposition = -1;
                startActivityForResult(addIntent, Action_Edit_List_sub);
                ((Activity) mContext).overridePendingTransition(R.anim.activity_up, R.anim.fade_out);
            }
        });


        if(actionlist.size()==0){
            RL_shownoting.setVisibility(View.VISIBLE);
        }else{
            RL_shownoting.setVisibility(View.GONE);
        }
        // The adapter keeps a reference to actionlist, so later changes must mutate this list
        // rather than replace it.
        adapter = new ActionEditAdapter(mContext,actionlist,0);
        Action_listview.setAdapter(adapter);
        //listview点击事件
        Action_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long arg3) {
                myposition = position;

                if(editflag==false)
                {
                    Intent intent= new Intent(mContext,Action_Edit_List_sub_Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    Bundle bundle=new Bundle();
                    bundle.putSerializable("LISTDATA",actionlist.get(position));
                    intent.putExtras(bundle);

                    // Remembering the row lets onActivityResult write the edited fields back into
                    // this same entry.
                    choosedposition = position;
                    startActivityForResult(intent, Action_Edit_List_sub);
                    ((Activity) mContext).overridePendingTransition(R.anim.activity_up, R.anim.fade_out);
                }else
                {
                    // In edit mode a click only flips the row's check mark; nothing is deleted
                    // until edit mode is left.
                    if(actionlist.get(position).isIscheckflag())
                    {
                        actionlist.get(position).setIscheckflag(false);
                    }else
                    {
                        actionlist.get(position).setIscheckflag(true);
                    }
                    adapter.notifyDataSetChanged();
                }

            }

        });

    }
    /**
     * Returns a new list that holds the same entry objects as actionlist, so check flags set on
     * the entries are still visible through the copy.
     */
    private ArrayList<ActionEditListInfo> copyBUF()
    {
        ArrayList<ActionEditListInfo> mactionlistBUF=new ArrayList<ActionEditListInfo>();
        for(int i=0;i<actionlist.size();i++)
        {
            mactionlistBUF.add(actionlist.get(i));
        }
        return mactionlistBUF;
    }
    /**
     * Empties actionlist and refills it from actionlistBUF while keeping the list object the
     * adapter uses. actionlistBUF must be a separate list, or emptying actionlist would also empty
     * the source.
     */
    private void copy()
    {
        actionlist.removeAll(actionlist);
        for(int i=0;i<actionlistBUF.size();i++)
        {
            actionlist.add(actionlistBUF.get(i));
        }
    }

    private void getcorrectdata()
    {
        // Polling runs only for the zone types listed here. For them a background thread asks
        // every zone in allHWlist for its state and then waits 5 seconds, until stopflag is set;
        // with three zones, for example, it sends three requests every 5 seconds.
        if (currentZonetype.equals("a0")||currentZonetype.equals("A0")||currentZonetype.equals("A1")||currentZonetype.equals("a1")||currentZonetype.equals("16")) {
            new Thread()
            {

                @Override
                public void run() {
                    try {
                        while(stopflag==false){
                            for(int i = 0;i<allHWlist.size();i++)
                            {
                                GxsAppUtil.getHWcorrectinfos(mContext, allHWlist.get(i).getDevID(), allHWlist.get(i).getZoneID(), "", "", allHWlist.get(i).getZoneID(), 0, 0, 0, 0, BroadcastType.B_GetSmartDeviceState_REQ, BroadcastType.I_GetSmartDeviceState);
                                ToastUtil.gxsLog("5555", "zoneid获取一次实时状态="+allHWlist.get(i).getZoneID());
                            }
                            Thread.sleep(5000);
                        }
                        ToastUtil.gxsLog("5555", "退出线程");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }
    /**
     * Marks the screen as left and finishes with the slide-down animation; if that throws, finish
     * is called again without the animation.
     */
    private void quitout(){
        issaveflag=true;
        try {
            finish();
            overridePendingTransition(0, R.anim.activity_down); // 退出动画
        } catch (Exception e) {
            finish();
        }
    }

    //显示所选界面的报警设备
    @SuppressWarnings("unchecked")
    public void showCheckBoxListView() {
        // Reloads the zones of currentZonetype and sorts them by zone name with String.compareTo,
        // so upper-case names come before lower-case ones, for example "Zone B" before "zone a".
        allHWlist = GxsUtil.getOnTypeHWInfoes(mContext, currentZonetype);
        Collections.sort(allHWlist,new Comparator<SmartHomeDevInfo>() {
            @Override
            public int compare(SmartHomeDevInfo o1, SmartHomeDevInfo o2) {     // 按名字排列
                return o1.getZoneName().compareTo(o2.getZoneName());
            }
        });
        // With no zones, the placeholder becomes a link to the instructions page for the current
        // user, and tapping it also closes this screen.
        if (allHWlist!= null && allHWlist.size() == 0) {
            RL_shownoting.setVisibility(View.VISIBLE);
            RL_shownoting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent = new Intent(mContext,
                            Instructions.class);
                    intent.putExtra("http","http://shop.example/dswshop/index/login.do?uid="+ GetuiApplication.UserName);
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            RL_shownoting.setVisibility(View.INVISIBLE);
        }
        ToastUtil.gxsLog("4444", "=====================");
        // The SD-card database is opened on first use and reused afterwards.
        if (SDcard_dbContext == null) {//初始化数据库
            SDcard_dbContext = new DatabaseContext(mContext);
            SdCardDBHelper dbOpenHelper = new SdCardDBHelper(SDcard_dbContext);
            SDcard_dbContext.Set_dbOpenHelper(dbOpenHelper);
        }

        // Sample values come from the first stored record for each zone ID under the current user;
        // a zone with no record keeps the values it already had.
        for (int j = 0; j < allHWlist.size(); j++) {
            ArrayList<SmartHomeDevInfo> hardwareinfos = SDcard_dbContext.findSmartHomeDev_Info(allHWlist.get(j).getZoneID(), GetuiApplication.UserName,"push.server.example");
            if (hardwareinfos != null && hardwareinfos.size() > 0) {
                allHWlist.get(j).setSample0(hardwareinfos.get(0).getSample0());
                allHWlist.get(j).setSample1(hardwareinfos.get(0).getSample1());
                allHWlist.get(j).setSample2(hardwareinfos.get(0).getSample2());
                allHWlist.get(j).setSample3(hardwareinfos.get(0).getSample3());
            }
        }
        // allHWlistBUF is the backup that a successful save copies back into allHWlist.
        allHWlistBUF = GxsAppUtil.copyListBUF(allHWlist, allHWlistBUF);//备份
        ItemOnLongClick2();
    }

    /**
     * Requests the zone list from the device. Connection parameters are built for DevID and
     * published globally before the request broadcast, and message 1 is armed for 30 seconds.
     * Message 1 only dismisses the dialog, while a YES reply cancels it by way of message 9.
     */
    private void sendrefeshstate(String DevID){
        AllParam internet= new AllParam();
        getdata(DevID);
        internet.setAllParam(gxsinternet);
        // Bumps the application-wide request counter before the request goes out.
        GetuiApplication.PUC_ID++;
        refreshflag=false;
        GlobalArea.setAllParam(internet);
        GetuiApplication.sendbroadcast(BroadcastType.B_GetZoneList_REQ, BroadcastType.I_GetZoneList, "");
        myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.RF_refresh), false, true);//正在刷新
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 30 * 1000);
    }

    //短时间长按配件图片
    private void ItemOnLongClick2() {
        hWListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int position, long id) {

                if (allHWlist.get(position).getZoneAlarmType() != null) {
                    GxsUtil.changRF_type_chinese(mContext, allHWlist.get(position).getZoneAlarmType());
                }
                // The confirm dialog shows the zone name and, two lines below it, the zone ID.
                String message = allHWlist.get(position).getZoneName()+"\n\n"+allHWlist.get(position).getZoneID();
                new AlertDialog(mContext).builder()
                        .setTitle(getResources().getString(R.string.delete_alarm_equipment))
                        .setMsg(message).setMsgtextsize(20)
                        .setPositiveButton(getResources().getString(R.string.sure), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ZoneAction is parsed as a decimal integer, and bit 0x4000
                                // (16384) marks a system zone that cannot be deleted: 16400 is
                                // refused, while 16 goes on to the delete. A value that is not a
                                // number throws here.
                                int zoneAction = Integer.valueOf(allHWlist.get(position).getZoneAction());
                                if ((zoneAction & 0x4000) == 16384) {
                                    ToastUtil.toast(mContext, getResources().getString(R.string.System_alarm_equipment_cannot_deleted));//"系统报警设备不能删除"
                                } else {
                                    //删除，发送到设备
                                    if(GxsUtil.checknetworkStatus(mContext, mContext.getResources().getString(R.string.Network_not_available), 0)){
                                        if(!GxsUtil.isOnline(allHWlist.get(position).getDevID())&&!GxsUtil.isLANOnline(allHWlist.get(position).getDevID())){
                                            ToastUtil.toast(mContext, mContext.getResources().getString(R.string.dev_offline_donot));//"设备离线,不可操作"
                                        }else{
                                            // The delete is staged on copies. deleteallHWlistBUF
                                            // becomes the type list without the zone, and
                                            // OneHWlistBUF becomes the device's zone list without
                                            // it; the live allHWlist changes only when message 0
                                            // confirms the delete.
                                            deleteallHWlistBUF = GxsAppUtil.copyListBUF(allHWlist, deleteallHWlistBUF);//备份数据
                                            log(deleteallHWlistBUF, "此配件类型的所有配件");
                                            OneHWlist = GxsUtil.getOnedevzonesInfo(mContext,deleteallHWlistBUF.get(position).getDevID());
                                            OneHWlistBUF = GxsAppUtil.copyListBUF(OneHWlist, OneHWlistBUF);
                                            log(OneHWlistBUF, "此摄像机的所有配件");
                                            // Stored before the removal below, because the send
                                            // and the success handler need the device ID even when
                                            // this was the device's only zone.
                                            whichdeleteDevID = deleteallHWlistBUF.get(position).getDevID();
                                            OneHWlistBUF = getafterdeleteOneHWlist(OneHWlistBUF, deleteallHWlistBUF.get(position).getZoneID());
                                            log(OneHWlistBUF, "删除后的此摄像机的所有配件");
                                            // Kept separately because the success handler stores
                                            // this list and writes its size as the device's zone
                                            // count.
                                            deleteOneHWlist = GxsAppUtil.copyListBUF(OneHWlistBUF, deleteOneHWlist);
                                            deleteallHWlistBUF.remove(position);//删除设备
                                            // Set before sending so that the reply is routed to
                                            // the delete paths.
                                            savedeleteflag=true;
                                            save_delete_change(OneHWlistBUF, BroadcastTAG);//发送消息给后台删除
                                        }
                                    }


                                }

                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.btn_cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    /**
     * Removes the entry with the given zone ID from the passed list itself and returns that same
     * list, so the caller's list changes too.
     */
    private ArrayList<SmartHomeDevInfo> getafterdeleteOneHWlist(
            ArrayList<SmartHomeDevInfo> OneHWlist2, String getZoneID) {
        for (int i = 0; i < OneHWlist2.size(); i++) {
            if (OneHWlist2.get(i).getZoneID().equals(getZoneID))
            {
                OneHWlist2.remove(i);
            }
        }
        return OneHWlist2;
    }
    //用mDevInfo替换同一ZoneID配件的属性
    private ArrayList<SmartHomeDevInfo> change_OneHWlist(
            ArrayList<SmartHomeDevInfo> OneHWlist2,
            SmartHomeDevInfo mDevInfo) {
        // Overwrites every field of each entry whose zone ID matches mDevInfo. The entries keep
        // their identity, so other lists that hold them see the change.
        for (int i = 0; i < OneHWlist2.size(); i++) {
            if (OneHWlist2.get(i).getZoneID().equals(mDevInfo.getZoneID()))
            {
                OneHWlist2.get(i).setDevID(mDevInfo.getDevID());
                OneHWlist2.get(i).setLastID(mDevInfo.getLastID());
                OneHWlist2.get(i).setPassword(mDevInfo.getPassword());
                OneHWlist2.get(i).setSample0(mDevInfo.getSample0());
                OneHWlist2.get(i).setSample1(mDevInfo.getSample1());
                OneHWlist2.get(i).setSample2(mDevInfo.getSample2());
                OneHWlist2.get(i).setSample3(mDevInfo.getSample3());
                OneHWlist2.get(i).setSampleTime(mDevInfo.getSampleTime());
                OneHWlist2.get(i).setServiceaddress(mDevInfo.getServiceaddress());
                OneHWlist2.get(i).setSmartID(mDevInfo.getSmartID());
                OneHWlist2.get(i).setUsername(mDevInfo.getUsername());
                OneHWlist2.get(i).setZoneAction(mDevInfo.getZoneAction());
                OneHWlist2.get(i).setZoneAlarmType(mDevInfo.getZoneAlarmType());
                OneHWlist2.get(i).setZoneCanDelete(mDevInfo.getZoneCanDelete());
                OneHWlist2.get(i).setZoneDelayTime(mDevInfo.getZoneDelayTime());
                OneHWlist2.get(i).setZoneID(mDevInfo.getZoneID());
                OneHWlist2.get(i).setZoneName(mDevInfo.getZoneName());
                OneHWlist2.get(i).setZoneOpenState(mDevInfo.getZoneOpenState());
                OneHWlist2.get(i).setZoneType(mDevInfo.getZoneType());
            }
        }
        return OneHWlist2;
    }
    //比较两张列表时候有变化？true:无，false:有
    private boolean comparebuf(ArrayList<SmartHomeDevInfo> List,ArrayList<SmartHomeDevInfo> copyList)
    {
        // Compares by index on six fields, so two lists with the same zones in a different order
        // count as changed; a null list or a size mismatch also gives false.
        boolean result = false;
        if (List != null && copyList != null) {
            if (List.size() == copyList.size()) {
                for (int i = 0; i < List.size(); i++) {
                    if (!List.get(i).getZoneOpenState().equals(copyList.get(i).getZoneOpenState())) {
                        return false;
                    } else if (!List.get(i).getZoneName().equals(copyList.get(i).getZoneName())) {
                        return false;
                    } else if (!List.get(i).getZoneID().equals(copyList.get(i).getZoneID())) {
                        return false;
                    } else if (!List.get(i).getZoneDelayTime().equals(copyList.get(i).getZoneDelayTime())) {
                        return false;
                    } else if (!List.get(i).getZoneAlarmType().equals(copyList.get(i).getZoneAlarmType())) {
                        return false;
                    } else if (!List.get(i).getZoneAction().equals(copyList.get(i).getZoneAction())) {
                        return false;
                    }
                }
                return true;
            }
        }
        return result;
    }


    /**
     * Writes a header line, then three lines for each zone, all under the switch tag.
     */
    private void log(ArrayList<SmartHomeDevInfo> list,String info){
        ToastUtil.gxsLog("switch", info);
        if(list==null||list.size()==0){
            ToastUtil.gxsLog("switch", "size=0");
        }
        for(int i=0;i<list.size();i++){
            ToastUtil.gxsLog("switch", " ==============ID="+list.get(i).getDevID()+"===========");
            ToastUtil.gxsLog("switch", " getZoneID="+list.get(i).getZoneID());
            ToastUtil.gxsLog("switch", " ZoneName="+list.get(i).getZoneName()
                    +" getZoneAction="+list.get(i).getZoneAction()+" OpenState="+list.get(i).getZoneOpenState());
        }

    }
    /**
     * Sends a zone XML for a whole device. The connection parameters come from the first entry of
     * list, while the device lookup and the XML use OneHWlistBUF, so both must describe the same
     * device; a null or empty list sends nothing.
     */
    private void sendxml(ArrayList<SmartHomeDevInfo> list, String BroadcastTAG){
        if(list!=null&&list.size()!=0){
            log(list, "打印此摄像机的配件list");
            getdata(list.get(0).getDevID());
            // The counter is bumped here and again when its value goes into the XML, so each send
            // uses two numbers: starting from 10, the XML carries 11 and PUC_ID ends at 12.
            GetuiApplication.PUC_ID++;
            GxsXMLinfo gxsXMLinfo = new GxsXMLinfo();
            try {
                // If the lookup throws, the fresh default object stays, so only a lookup that
                // returns null reaches the error toast.
                gxsXMLinfo = GxsAppUtil.GET_One_Dev_xml_Info(OneHWlistBUF.get(0).getDevID());
            } catch (Exception e) {
            }
            if (gxsXMLinfo == null) {
                ToastUtil.toast(mContext, "error at HW");
            } else {
                log(OneHWlistBUF, "打印最终OneHWlistBUF");
                log(allHWlistBUF, "打印最终allHWlistBUF");
                log(allHWlist, "打印最终allHWlist");

                String xml = MakeXML.getZONES_VALUE_Xml2(mContext,
                        OneHWlistBUF.get(0).getDevID(), GetuiApplication.PUC_ID++ + "",
                        OneHWlistBUF, 0, 0);
                gxsinternet.setXml(xml);
                ToastUtil.gxsLog("allhw", xml);
                MakeXML.sendGXSBordcast2(xml, BroadcastTAG, gxsinternet);
                saveoutflag = false;
                // Message 2 fires after 30 seconds unless a reply cancels it, so an unanswered
                // save is reported as a network failure.
                myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication), false, true);//正在通信
                handler.removeMessages(2);
                handler.sendEmptyMessageDelayed(2, 30 * 1000);
            }// end gxsXMLinfo == null
        }
    }
    //发送已删除的配件
    private void save_delete_change(ArrayList<SmartHomeDevInfo> list, String BroadcastTAG){
        // Deletes a zone by sending the device's zone list without it. The counter steps twice as
        // in sendxml, and the timeout is message 4, so a lost reply is handled as a failed delete.
        GetuiApplication.PUC_ID++;
        if(list!=null||list.size()!=0){
            getdata(whichdeleteDevID);
        }
        GxsXMLinfo gxsXMLinfo = new GxsXMLinfo();
        try {
            gxsXMLinfo = GxsAppUtil.GET_One_Dev_xml_Info(whichdeleteDevID);
        } catch (Exception e) {
        }
        if (gxsXMLinfo == null) {
            ToastUtil.toast(mContext, "error at HW");
        } else {
            String xml = MakeXML.getZONES_VALUE_Xml2(mContext,
                    whichdeleteDevID, GetuiApplication.PUC_ID++ + "",
                    list, 0, 0);
            gxsinternet.setXml(xml);
            ToastUtil.gxsLog("allhw", xml);
            MakeXML.sendGXSBordcast2(xml, BroadcastTAG, gxsinternet);
            saveoutflag = false;
            myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication), false, true);//正在通信
            handler.removeMessages(4);
            handler.sendEmptyMessageDelayed(4, 30 * 1000);
        }// end gxsXMLinfo == null
    }



    /**
     * Fills gxsinternet for one device according to its online flag. A flag of 0 or 1 selects mode
     * 1, with the relay address and port taken from the first remote record; 2 or 3 selects local
     * mode 0, with the LAN IP and port; any other flag changes nothing. Both branches read the
     * user name and password from the dev_login_ preferences.
     */
    private void getdata(String currentdevID) {
        //下面是判断是否外网
        int correctonlineflag = GxsUtil.deceiveOnlineFlag(currentdevID);
        if (correctonlineflag == 1 || correctonlineflag == 0) {
            ToastUtil.gxsLog("zzz", "进入外网设置模式");
            list = GetuiApplication.DatabaseService_findOneLanDeviceListInfo(currentdevID);
            if (list != null && list.size() > 0) {
                gxsinternet.setDevID(currentdevID);// 当前设备ID
                gxsinternet.setLocalIp(list.get(0).getLocalIP());
                gxsinternet.setMode(1);
                gxsinternet.setMsgPort(0);
                gxsinternet.setPassword(PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_password"));
                gxsinternet.setTransIP(list.get(0).getP2pIp());
                gxsinternet.setTransport(list.get(0).getP2pPort());
                gxsinternet.setUser(PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_username"));
            }
        } else if (correctonlineflag == 2 || correctonlineflag == 3) {
            // Mode 0 is set even when the LAN record is not found, in which case the rest of
            // gxsinternet keeps its earlier values.
            gxsinternet.setMode(0);// 表示本地模式，不经过p2p
            DevListInfo mywantchangeinfo = new DevListInfo();
            mywantchangeinfo = GxsUtil.get_OneLanDevinfo(currentdevID);
            if (mywantchangeinfo != null) {
                gxsinternet.setMsgPort(mywantchangeinfo.getPort());
                gxsinternet.setLocalIp(mywantchangeinfo.getIp());
                gxsinternet.setDevID(mywantchangeinfo.getDevID());// 当前设备ID
                gxsinternet.setUser(PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_username"));
                gxsinternet.setPassword(PreferenceUtil.readString(mContext, "dev_login_", "LOGIN_CET_password"));
            } else {
                ToastUtil.gxsLog(TAG, "没有找到这个内网设备的信息");
            }
        }



    }

    /**
     * Back while a save or delete is pending cancels it: the dialog closes, both timeouts are
     * dropped, saveoutflag is set and a stop-send broadcast goes out before the default key
     * handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //和保存冲突
                //退出的重置
                if(myDialog!=null &&myDialog.isShowing()){
                    myDialog.dismiss();
                    saveoutflag = true;
                    handler.removeMessages(2);
                    handler.removeMessages(4);
                    GetuiApplication.sendbroadcast(BroadcastType.B_StopSendParam_REQ, BroadcastType.I_StopSendParam,"");

                    return super.onKeyUp(keyCode, event);
                }else
                {
                    // quitout sets issaveflag, so later back presses finish directly.
                    if(issaveflag==false)
                    {
                        quitout();
                    }else
                    {
                        finish();
                    }


                }
                break;

            default:
                break;
        }
        // The key is reported as not handled both after back and for every other key.
        return false;
    }

    /**
     * 处理回调信息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Action_Edit_List_sub:
                // Only a RESULT_OK return changes the list; a cancelled editor leaves it
                // unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    try{
                        actioninfo = (ActionEditListInfo) data.getSerializableExtra("LISTDATA");
                    }catch(Exception e){

                    }
                    // An edit copies five fields into the existing entry and keeps its check and
                    // edit flags, while an add appends the returned object itself.
                    if(choosedposition!=-1)
                    {
                        actionlist.get(choosedposition).setDEVID(actioninfo.getDEVID());
                        actionlist.get(choosedposition).setgroup_name(actioninfo.getgroup_name());
                        actionlist.get(choosedposition).setIFZONEID(actioninfo.getIFZONEID());
                        actionlist.get(choosedposition).setIFZONENAME(actioninfo.getIFZONENAME());
                        actionlist.get(choosedposition).setDOZONES(actioninfo.getDOZONES());
                    }else
                    {
                        actionlist.add(actioninfo);
                    }

                    if(actionlist.size()==0){
                        RL_shownoting.setVisibility(View.VISIBLE);
                    }else{
                        RL_shownoting.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    // Replies to this screen's zone requests: a zone-list reply refreshes the list (message 9),
    // and a save or delete reply tagged with BroadcastTAG ends its timeout with message 0, or
    // with 2 or 4 when the device refused it.
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BroadcastType.B_GetZoneList_RESP)) {
                if ("YES".equals(intent.getStringExtra(BroadcastType.I_GetZoneList))) {
                    handler.sendEmptyMessage(9);
                }
            } else if (intent.getAction().equals(BroadcastType.B_SetParam_RESP)) {
                String author = intent.getStringExtra(BroadcastType.I_SetParam);
                // The reply extra joins a status, the tag and a code with %, for example
                // YES%Action_Edit_List_Main_Activity%255; replies that carry another tag are
                // ignored.
                if (("YES%" + BroadcastTAG + "%255").equals(author)) {
                    handler.removeMessages(2);
                    handler.removeMessages(4);
                    handler.sendEmptyMessage(0);
                } else if (("NO%" + BroadcastTAG + "%255").equals(author)) {
                    handler.removeMessages(2);
                    handler.removeMessages(4);
                    // The same NO reply is handled as a failed delete or a failed save depending
                    // on what was last sent.
                    handler.sendEmptyMessage(savedeleteflag ? 4 : 2);
                }
            }
        }
    };

    private boolean receiverRegistered = false;

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastType.B_GET_RF_Learn_SET_REQ);
        filter.addAction(BroadcastType.B_SetParam_RESP);
        filter.addAction(BroadcastType.B_GetZoneList_RESP);
        filter.addAction(BroadcastType.B_GetSmartDeviceState_RESP);
        // Registered on the first resume only and unregistered in onDestroy.
        if (!receiverRegistered) {
            receiverRegistered = true;
            // From API 33 a receiver flag is required, and this one is registered as not exported;
            // older versions instead require senders to hold
            // BroadcastType.DynamicReceiverPermission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                mContext.registerReceiver(receiver, filter, BroadcastType.DynamicReceiverPermission, null);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Setting stopflag lets any polling thread end after its current sleep.
        stopflag = true;
        // Unregisters only after a registration in onResume, since unregistering a receiver that
        // was never registered throws IllegalArgumentException.
        if (receiverRegistered) {
            mContext.unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread and receives every timeout and reply code. Whatever the code, an
     * open progress dialog is dismissed first, which is all that message 1 does.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (myDialog != null&& myDialog.isShowing()) {
                myDialog.dismiss();
                myDialog = null;
            }
            if (msg.what == 0) {//保存改变
                // Save success: the backup becomes the live list and is sorted again, and then the
                // device's zones are stored together with their count under the per-device key
                // dev_id_ plus the device ID.
                if(savedeleteflag==false)//保存修改时发过去的值
                {
                    ToastUtil.gxsLog("allhw", "修改的保存成功");
                    allHWlist = GxsAppUtil.copyListBUF(allHWlistBUF, allHWlist);//备份改名、开关等
                    log(allHWlist, "打印当前配件列表数据");

                    Collections.sort(allHWlist,new Comparator<SmartHomeDevInfo>() {
                        @Override
                        public int compare(SmartHomeDevInfo o1, SmartHomeDevInfo o2) {     // 按名字排列
                            return o1.getZoneName().compareTo(o2.getZoneName());
                        }
                    });//排序
                    if (allHWlist!= null && allHWlist.size() == 0) {
                        RL_shownoting.setVisibility(View.VISIBLE);	//占位文件，点击跳转到帮助手册界面
                        RL_shownoting.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent = new Intent(mContext,
                                        Instructions.class);
                                intent.putExtra("http","http://shop.example/dswshop/index/login.do?uid="+ GetuiApplication.UserName);
                                startActivity(intent);
                                finish();
                            }
                        });
                    } else {
                        RL_shownoting.setVisibility(View.INVISIBLE);
                    }
                    // The adapter is the action list's, so this refresh redraws the action rows.
                    adapter.notifyDataSetChanged();
                    ToastUtil.gxsLog("allhw", "修改的保存成功刷新一次");
                    //可以保存
                    GxsUtil.SaveZonesinfoes(mContext, OneHWlistBUF);
                    // OneHWlistBUF must hold at least one zone here, because its first entry
                    // supplies the device ID.
                    PreferenceUtil.write(mContext, "dev_id_" + OneHWlistBUF.get(0).getDevID(), "ZONEZONES_SIZE", OneHWlistBUF.size());

                    ToastUtil.toast(mContext, getResources().getString(R.string.Save_successful));//"保存成功"
                }else{
                    ToastUtil.gxsLog("allhw", "是删除设备的保存成功");
                    // Delete success: the live list is emptied and refilled from the staged copy
                    // without the deleted zone, then sorted by name.
                    allHWlist.removeAll(allHWlist);
                    log(deleteallHWlistBUF, "打印当前删除后的配件列表数据");
                    allHWlist = GxsAppUtil.copyListBUF(deleteallHWlistBUF, allHWlist);//备份改名、开关等
                    Collections.sort(allHWlist,new Comparator<SmartHomeDevInfo>() {
                        @Override
                        public int compare(SmartHomeDevInfo o1, SmartHomeDevInfo o2) {     // 按名字排列
                            return o1.getZoneName().compareTo(o2.getZoneName());
                        }
                    });//排序
                    if (allHWlist!= null && allHWlist.size() == 0) {
                        RL_shownoting.setVisibility(View.VISIBLE);	//占位文件，点击跳转到帮助手册界面
                        RL_shownoting.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent = new Intent(mContext,
                                        Instructions.class);
                                intent.putExtra("http","http://shop.example/dswshop/index/login.do?uid="+ GetuiApplication.UserName);
                                startActivity(intent);
                                finish();
                            }
                        });
                    } else {
                        RL_shownoting.setVisibility(View.INVISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    ToastUtil.gxsLog("qqq", "删除设备成功刷新一次");

                    GxsUtil.SaveZonesinfoes(mContext, deleteOneHWlist);
                    // An empty list has no entry to read the device ID from, so whichdeleteDevID
                    // keys the zero count.
                    if(deleteOneHWlist.size()!=0){
                        PreferenceUtil.write(mContext, "dev_id_" + deleteOneHWlist.get(0).getDevID(), "ZONEZONES_SIZE", deleteOneHWlist.size());
                    }else{
                        PreferenceUtil.write(mContext, "dev_id_" + whichdeleteDevID, "ZONEZONES_SIZE", 0);
                    }
                    // The delete state is cleared before the refresh broadcast, so the next reply
                    // is treated as a save again.
                    savedeleteflag=false;
                    MakeXML.sendGXSREFRESHBordcast();
                    ToastUtil.gxsLog("qqq", "强制刷新一次配置文件");

                }
            } else if (msg.what == 2) {// 基本操作失败后重新读取内存数据
                // Save failure: the live lists were not touched, so the view is only redrawn; a
                // stop-send broadcast ends the outstanding send.
                adapter.notifyDataSetChanged();
                ToastUtil.gxsLog("allhw", "保存失败刷新一次");
                //取消发送消息
                GetuiApplication.sendbroadcast(BroadcastType.B_StopSendParam_REQ, BroadcastType.I_StopSendParam,"");
                ToastUtil.toast(mContext, getResources().getString(R.string.Network_anomalies), 0);//网络异常
                ToastUtil.gxsLog("allhw", "修改后保存失败");
            } else if (msg.what == 3) {
                ToastUtil.gxsLog("allhw", "查询更新成功");

                // Message 3 reloads the zones and calls getcorrectdata, which starts one more
                // polling thread each time for the polled zone types.
                showCheckBoxListView();
                getcorrectdata();


            } else if (msg.what == 4) {//报警配件删除失败刷新一次
                // Delete failure: the staged copy is discarded, and since the live allHWlist never
                // changed, nothing else needs restoring.
                deleteallHWlistBUF.removeAll(deleteallHWlistBUF);
                adapter.notifyDataSetChanged();
                ToastUtil.gxsLog("allhw", "删除失败刷新一次");
                //取消发送消息
                GetuiApplication.sendbroadcast(BroadcastType.B_StopSendParam_REQ, BroadcastType.I_StopSendParam,"");
                ToastUtil.toast(mContext, getResources().getString(R.string.Network_anomalies), 0);//网络异常
                savedeleteflag=false;
                ToastUtil.gxsLog("allhw", "是删除设备的保存失败");

            } else if(msg.what==9){
                // A zone-list reply ends the refresh timeout and reloads the zones, which also
                // registers the long-press listener again.
                refreshflag=true;
                handler.removeMessages(1);
                ToastUtil.gxsLog("allhw", "刷新成功");
                showCheckBoxListView();

            }
        }
    };

}
