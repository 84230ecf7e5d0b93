/*
 * Shows the stored records of one device, whose ID and name come from the intent, in a list where
 * the user can tick records and delete them. onCreate reads the extras, findView binds the views
 * and labels, and init wires the title bar, list and choose-all button, then starts a pool-thread
 * load through GETdata. Message 0 on the handler then builds the adapter over ELC_GSM_DATA_infos.
 * The right title button toggles edit mode; its second tap runs dobackgrounddelete, which deletes
 * the ticked rows from the database off the main thread and sends message 1 so the handler drops
 * them from the shown list. The list, adapter, dialog and the two flags are shared by these paths.
 */
package com.sellavio.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.adapter.ElcGsm_DataAdapter;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.common.ElectricDeviceState;
import com.sellavio.data.DatabaseContext;
import com.sellavio.data.SdCardDBHelper;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.view.TitleBarView;

import java.util.ArrayList;
import java.util.Iterator;

public class ElcGSM_Save_Data_Activity  extends BaseActivity{
    private static final String TAG = "Action_Edit_List_Main_Activity";
    private Context mContext;
    private TitleBarView mTitleBarView;
    private ListView elcgsm_listview;
    private TextView tv_elcgsm_DEVname,tv_elcgsm_id;
    private  ElcGsm_DataAdapter adapter;
    private DatabaseContext SDcard_dbContext;
   ArrayList<String> listStr=null;
    private String BroadcastTAG = "ElcGSM_Save_Data_Activity";
    /**
     * Replaced as a whole by GETdata; the adapter is built on whichever list object is here when
     * message 0 runs, so later ticks and removals on this same list show after
     * notifyDataSetChanged.
     */
    ArrayList<ElectricDeviceState> ELC_GSM_DATA_infos=new  ArrayList<ElectricDeviceState>();
    ArrayList<ElectricDeviceState> Elc_Gsm_Data_listBUF=new  ArrayList<ElectricDeviceState>();
    private RelativeLayout  RL_shownoting;
   private LinearLayout LL_chooseall;
    private Button btn_choose;
    /**
     * Stay empty only if reading the intent throws; a missing extra makes getStringExtra return
     * null, and the label then shows nothing.
     */
    private String correntELC_DEVID="";
    private String correntELC_DEVname="";
    private Dialog  myDialog;
    /**
     * editflag is true while rows are in edit mode; chooseallflag tells which way the next
     * choose-all tap goes and is reset only by message 1.
     */
    private boolean editflag;
    private boolean chooseallflag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elcgsm_save_data);
        mContext=this;
        // When this check is true the activity ends before any view is bound, and the return keeps
        // findView and init from running.
        if(GetuiApplication.gotowelcomeactivity(mContext)){
            finish();
            return ;
        }
        try{
            Intent mIntent = getIntent();
            correntELC_DEVID=mIntent.getStringExtra("ElcGSM_DEVID");
            correntELC_DEVname=mIntent.getStringExtra("DEVName");
        }catch (Exception e){

        }
        findView();
        init();
    }

    private void findView(){
        mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
        elcgsm_listview=(ListView)findViewById(R.id.elcgsm_listview);
        tv_elcgsm_DEVname=(TextView)findViewById(R.id.tv_elcgsm_DEVname);
        tv_elcgsm_id=(TextView)findViewById(R.id.tv_elcgsm_id);
        RL_shownoting=(RelativeLayout)findViewById(R.id.RL_shownoting);
        LL_chooseall=(LinearLayout)findViewById(R.id.LL_chooseall);
        btn_choose=(Button)findViewById(R.id.btn_choose);
        // The no-data panel stays hidden until message 0 decides from the loaded list.
        RL_shownoting.setVisibility(View.INVISIBLE);
        LL_chooseall.setVisibility(View.GONE);
        tv_elcgsm_DEVname.setText(correntELC_DEVname);
        tv_elcgsm_id.setText(correntELC_DEVID);
    }

    private void init() {
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE,
                View.VISIBLE);
        mTitleBarView.setTitleText(getString(R.string.elcgsminfo46));
        mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
        mTitleBarView.setBtnRightText(R.string.deletebtn);
        mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBarView.setBtnRightOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first load has set the adapter there is no list to edit yet.
                if(adapter==null){
                    return;
                }
                // First tap: enter edit mode with every row unticked. Writing each element back
                // with set keeps the same objects; the flags are changed on them directly.
                if(!editflag){
                    editflag=true;
                    LL_chooseall.setVisibility(View.VISIBLE);
                    mTitleBarView.setBtnRightText(R.string.Delete);
                    for (int i = 0; i < ELC_GSM_DATA_infos.size(); i++) {
                        ELC_GSM_DATA_infos.get(i).setischeck(false);
                        ELC_GSM_DATA_infos.get(i).setisedit(true);
                        ELC_GSM_DATA_infos.set(i, ELC_GSM_DATA_infos.get(i));
                    }
                    adapter.notifyDataSetChanged();
                    return;
                }
                // Second tap: leave edit mode and delete. With nothing ticked no row is deleted,
                // but message 1 still clears the rows' edit flags.
                editflag=false;
                LL_chooseall.setVisibility(View.GONE);
                mTitleBarView.setBtnRightText(R.string.deletebtn);
                dobackgrounddelete();

            }

        });
        // The database read runs off the main thread. The adapter is only created when message 0
        // arrives, so a tap on the right button before then does nothing.
        GetuiApplication.cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
              GETdata();
              handler.sendEmptyMessage(0);
            }
        });
        elcgsm_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // Taps outside edit mode are ignored; in edit mode a tap flips the tick of that
                // row.
                if(editflag){
                    if(ELC_GSM_DATA_infos.get(position).getischeck()){
                        ELC_GSM_DATA_infos.get(position).setischeck(false);
                    }else{
                        ELC_GSM_DATA_infos.get(position).setischeck(true);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        btn_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alternates between ticking every row and unticking every row, swapping the
                // button label to match.
                if(chooseallflag){
                    chooseallflag=false;
                    btn_choose.setText(getString(R.string.choose_all));
                    for (int i = 0; i < ELC_GSM_DATA_infos.size(); i++) {
                        ELC_GSM_DATA_infos.get(i).setischeck(false);
                        ELC_GSM_DATA_infos.set(i, ELC_GSM_DATA_infos.get(i));
                    }
                }else{
                    chooseallflag=true;
                    btn_choose.setText(getString(R.string.elcgsminfo47));
                    for (int i = 0; i < ELC_GSM_DATA_infos.size(); i++) {
                        ELC_GSM_DATA_infos.get(i).setischeck(true);
                        ELC_GSM_DATA_infos.set(i, ELC_GSM_DATA_infos.get(i));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
    private void dobackgrounddelete(){
        // The dialog stays up until the handler dismisses it, which it does on any message.
        myDialog= MyProgressDialog.show(mContext, this.getResources().getString(
                R.string.deleteloading), false, true);
        GetuiApplication.cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The stored rows are deleted here from a copy of the list; the shown list loses
                // its ticked rows on the main thread, with message 1.
                Iterator<ElectricDeviceState> it =  new ArrayList<ElectricDeviceState>(ELC_GSM_DATA_infos).iterator();
                while (it.hasNext()) {
                    ElectricDeviceState value = it.next();
                    if(value.getischeck()){
                        DeleteOnedata(correntELC_DEVID, value.getRecTime());
                    }
                }
                handler.sendEmptyMessage(1);
            }
        });
    }
    /**
     * Runs on a pool thread and creates the database context on first use, which DeleteOnedata
     * also relies on.
     */
    public void GETdata(){
        if (SDcard_dbContext == null) {
            SDcard_dbContext = new DatabaseContext(mContext);
            SdCardDBHelper dbOpenHelper = new SdCardDBHelper(SDcard_dbContext);
            SDcard_dbContext.Set_dbOpenHelper(dbOpenHelper);
        }
        ELC_GSM_DATA_infos=SDcard_dbContext.findALL_ELC_GSM_DATA_Info(correntELC_DEVID, GetuiApplication.UserName,
                "www.cloud-server.example");
    }

    public void DeleteOnedata(String correntELC_DEVID,String Rectime){
        if (SDcard_dbContext == null) {
            SDcard_dbContext = new DatabaseContext(mContext);
            SdCardDBHelper dbOpenHelper = new SdCardDBHelper(SDcard_dbContext);
            SDcard_dbContext.Set_dbOpenHelper(dbOpenHelper);
        }
        SDcard_dbContext.deleteOneELC_GSM_DATA_Info(correntELC_DEVID,Rectime, GetuiApplication.UserName,
                "www.server.example");
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    /**
     * Created with the activity on the main thread, so both messages update views there; any open
     * progress dialog is dismissed first.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (myDialog != null && myDialog.isShowing()) {
                myDialog.dismiss();
                myDialog = null;
            }
            if(msg.what==0){
                // An empty list shows the no-data panel. A null list falls to the else branch,
                // which keeps the panel hidden.
                if(ELC_GSM_DATA_infos!=null&&ELC_GSM_DATA_infos.size()>0){
                    RL_shownoting.setVisibility(View.INVISIBLE);
                }
                if(ELC_GSM_DATA_infos!=null&&ELC_GSM_DATA_infos.size()==0){
                    RL_shownoting.setVisibility(View.VISIBLE);
                }else{
                    RL_shownoting.setVisibility(View.INVISIBLE);
                }
                adapter = new ElcGsm_DataAdapter(mContext,ELC_GSM_DATA_infos,0);
                elcgsm_listview.setAdapter(adapter);
            }else if(msg.what==1){
                // The iterator's own remove is used, so the list can shrink while it is being
                // walked.
                for (Iterator<ElectricDeviceState> it = ELC_GSM_DATA_infos.iterator(); it.hasNext();) {
                    if (it.next().getischeck()) {
                        it.remove();
                    }
                }
                // Reset choose-all so the next tap ticks everything, then take the remaining rows
                // out of edit mode.
                chooseallflag=false;
                btn_choose.setText(getString(R.string.choose_all));
                for (int i = 0; i < ELC_GSM_DATA_infos.size(); i++) {
                    ELC_GSM_DATA_infos.get(i).setisedit(false);
                    ELC_GSM_DATA_infos.set(i, ELC_GSM_DATA_infos.get(i));
                }
                if(ELC_GSM_DATA_infos!=null&&ELC_GSM_DATA_infos.size()==0){
                    RL_shownoting.setVisibility(View.VISIBLE);
                }else{
                    // GONE here, unlike INVISIBLE after the load, also gives up the panel's layout
                    // space.
                    RL_shownoting.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
        }
    };
}
