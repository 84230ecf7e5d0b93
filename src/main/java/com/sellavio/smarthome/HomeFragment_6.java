/*
 * Shows a second set of smart-home devices, GetuiApplication.fregment2datas, grouped by zone in an
 * expandable list. It follows the same pattern as HomeFragment_5 but builds
 * GetuiApplication.allsmartlist2 and uses the Fragment6 zone helpers. onCreate broadcasts a
 * device-info request and registers RecvReceiver. onCreateView binds the views, starts refresh()
 * on the shared pool and queues message 0 on timehandler twenty seconds later. Message 0 calls
 * getdata() to rebuild allsmartlist2 in place, then creates or notifies the adapter over that
 * list, so the views must exist before it runs.
 */
package com.sellavio.smarthome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.sellavio.activity.Instructions;
import com.sellavio.adapter.ShowAllSmartAdapter;
import com.sellavio.addhardware.FragmentEvent;
import com.sellavio.bean.MyThread;
import com.sellavio.bean.ShowALLsmartInfo;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.GxsSmartUtil;
import com.sellavio.util.ToastUtil;
import com.dalneTia.AllSmartDeviceList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class HomeFragment_6 extends FragmentEvent {

    private ExpandableListView gxsListView;
    boolean firstflag = true;

    private ShowAllSmartAdapter adapter;
    private Context mContext;
    /**
     * Registered on the hosting activity in onCreate and unregistered through mContext in
     * onDestroy.
     */
    private RecvReceiver mReceiver;
    private RelativeLayout RL_shownoting;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtil.gxsLog("addhw","发送fragment6的配件总览请求.......................");
        // Requests the full device list. The reply, B_GetAllSmartDeviceInfo_RESP, makes
        // RecvReceiver start a background load with code 9.
        GetuiApplication.sendbroadcast(
                BroadcastType.B_GetAllSmartDeviceInfo_REQ,
                BroadcastType.I_GetAllSmartDeviceInfo, "");
        mReceiver = new RecvReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastType.B_FRAGMENT1_REFRESH_REQ);
        filter.addAction(BroadcastType.B_GetAllSmartDeviceInfo_RESP);
        getActivity().registerReceiver(mReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the same layout as HomeFragment_5, so the view IDs gxsListView and
        // RL_shownoting resolve the same way.
        View rootView = inflater.inflate(R.layout.fragment_home_5, null);
        mContext = getActivity();
        gxsListView = (ExpandableListView) rootView.findViewById(R.id.gxsListView);
        RL_shownoting = (RelativeLayout) rootView.findViewById(R.id.RL_shownoting);
        // Hidden until getdata() finds that no zone group was built.
        RL_shownoting.setVisibility( View.GONE);
        // Opens Instructions and passes, in the "http" extra, a shop login address that ends with
        // GetuiApplication.UserName.
        RL_shownoting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent = new Intent(mContext, Instructions.class);
                intent.putExtra("http", "http://shop.example/dswshop/index/login.do?uid=" + GetuiApplication.UserName);
                mContext.startActivity(intent);
            }
        });




        // A kept adapter means only the view was recreated, so it is attached to the new list view
        // with the groups from the last rebuild.
        if (adapter != null) {
            gxsListView.setAdapter(adapter);
            gxsListView.setGroupIndicator(null);
            adapter.notifyDataSetChanged();
            ToastUtil.gxsLog("addhw", "xxxxxxxxxxxxxxxxnotifyDataSetChanged");

        }
        // Starts the load at once. The delayed message 0 forces a rebuild after twenty seconds
        // even if nothing else posts one.
        refresh();
        ToastUtil.gxsLog("addhw", "=--refresh(6)初始化=");
        timehandler.sendEmptyMessageDelayed(0,20000);
        return rootView;
    }


    /**
     * Bound to the looper of the thread that constructs the fragment; getdata() and the adapter
     * calls run there.
     */
    private Handler timehandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Removes any other queued message 0, the twenty-second one included, so
                    // repeated triggers collapse into one rebuild.
                    timehandler.removeMessages(0);
                    try
                    {
                        if(adapter!=null)
                        {
                            ToastUtil.gxsLog("addhw","refresh(6)!=adapter");
                            getdata();
                            adapter.notifyDataSetChanged();
                        }
                        else
                        {
                            ToastUtil.gxsLog("addhw", "=refresh(6)=adapter");

                            getdata();
                            // Passes the shared allsmartlist2 object itself, which later getdata()
                            // calls clear and refill in place.
                            adapter = new ShowAllSmartAdapter(mContext, GetuiApplication.allsmartlist2);
                            gxsListView.setAdapter(adapter);
                            gxsListView.setGroupIndicator(null);
                            adapter.notifyDataSetChanged();
                        }

                        break;
                    }
                    catch (Exception e)
                    {
                        break;
                    }
                case 1:
                    break;


                default:
                    break;
            }
        }

    };


    /**
     * Same work as timehandler's message 0 branch, for a caller that holds this fragment. Other
     * what values do nothing, and exceptions end the update without any report.
     */
    public void handleMessage(android.os.Message msg2) {
        int id = msg2.what;

        try {
            switch (id) {
                case 0:


                    if (adapter != null) {
                        ToastUtil.gxsLog("addhw", "=--refresh(6)handleMessage=adapter!=null");

                        getdata();
                        adapter.notifyDataSetChanged();
                    } else {
                        getdata();
                        ToastUtil.gxsLog("addhw", "=--refresh(6)handleMessage=");

                        adapter = new ShowAllSmartAdapter(mContext, GetuiApplication.allsmartlist2);
                        gxsListView.setAdapter(adapter);
                        gxsListView.setGroupIndicator(null);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Rebuilds allsmartlist2 from a zone-sorted copy of fregment2datas. For example, zones B, A, B
     * become A, B, B. GxsSmartUtil.ishavethisZoneTypeFragment6 decides which devices start a
     * group. Each group takes that device's zone ID and zone resource, plus the list that
     * getfragment6listzone returns for the zone and its size.
     */
    private void getdata() {
        ArrayList<SmartHomeDevInfo> fregment1datas = new ArrayList<SmartHomeDevInfo>();

        for(int i=0;i<GetuiApplication.fregment2datas.size();i++)
        {
            fregment1datas.add(GetuiApplication.fregment2datas.get(i));
            // Logs each copied device ID; the index matches because the copy grows by one entry
            // per pass.
            ToastUtil.gxsLog("addhw123",fregment1datas.get(i).getDevID());
        }

        Collections.sort(fregment1datas,new Comparator<SmartHomeDevInfo>() {
            public int compare(SmartHomeDevInfo arg0, SmartHomeDevInfo arg1) {
                // A null zone ID throws here, before allsmartlist2 is cleared, so the old groups
                // stay.
                return arg0.getZoneID().compareTo(arg1.getZoneID());

            }
        });

        // Cleared in place so the adapter bound to this list sees the rebuilt groups.
        GetuiApplication.allsmartlist2.clear();
        for(int i=0;i<fregment1datas.size();i++)
        {
            if(!GxsSmartUtil.ishavethisZoneTypeFragment6(fregment1datas.get(i).getZoneID()))
            {
                ArrayList<SmartHomeDevInfo> mfregment1datas =new ArrayList<SmartHomeDevInfo>();
                mfregment1datas=GxsSmartUtil.getfragment6listzone(fregment1datas.get(i).getZoneID(), fregment1datas);
                ShowALLsmartInfo mAlLsmartInfo=new ShowALLsmartInfo();
                mAlLsmartInfo.setzoneID(fregment1datas.get(i).getZoneID());
                mAlLsmartInfo.setZoneNumebr(mfregment1datas.size());
                // Concatenating with an empty string stores the zone resource as text.
                mAlLsmartInfo.setZoneRes("" + fregment1datas.get(i).getZoneRes());
                mAlLsmartInfo.setListinfo(mfregment1datas);
                GetuiApplication.allsmartlist2.add(mAlLsmartInfo);
            }


        }


        // Sorts by zone ID again so the group order does not depend on which device started each
        // group.
        Collections.sort( GetuiApplication.allsmartlist2,new Comparator<ShowALLsmartInfo>() {
            public int compare(ShowALLsmartInfo arg0, ShowALLsmartInfo arg1) {
                return arg0.getzoneID().compareTo(arg1.getzoneID());
            }
        });

        // Zero groups show the shop panel; one or more hide it.
        if(GetuiApplication.allsmartlist2!=null&& GetuiApplication.allsmartlist2.size() == 0) {
            RL_shownoting.setVisibility(View.VISIBLE);
        }else{
            RL_shownoting.setVisibility(View.GONE);
        }
        ToastUtil.gxsLog("addhw", "=--refresh(6)getdata=" + GetuiApplication.allsmartlist2.size());

    }

    public void refresh() {
        // Uses code 6, where the reply path uses 9. timehandler and message code 0 are handed
        // over, matching the branch that rebuilds the list.
        GetuiApplication.cachedThreadPool.execute(new MyThread(mContext, 6,timehandler, 0));
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mContext comes from onCreateView, so unregistering only happens if the view was created.
        if((mContext != null) && (mReceiver != null)){
            mContext.unregisterReceiver(mReceiver);
        }
        ToastUtil.gxsLog("addhw","。。。。onDestroy。。。。。。。。。。");
    }
    /**
     * Listens for refresh requests, which call refresh(), and for device-info replies, which start
     * MyThread with code 9.
     */
    public class RecvReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            String action = intent.getAction();
            String strValue;
            if(action.equals(BroadcastType.B_FRAGMENT1_REFRESH_REQ))
            {
                try{

                    ToastUtil.gxsLog("addhw", "收到fragment6刷新请求，开始刷新.......................");
                    refresh();
                }
                catch (Exception e)
                {

                }

            }
            else if(action.equals(BroadcastType.B_GetAllSmartDeviceInfo_RESP)){
                strValue = intent.getStringExtra(BroadcastType.I_GetAllSmartDeviceInfo);
                ToastUtil.gxsLog("addhw","收到fragment6的配件总览反馈.......................");

                ToastUtil.gxsLog("addhw123", "收到更新list。。。。智能安全。。。。。。。。。");


                // Only an extra exactly equal to "YES", together with at least one device in
                // AllSmartDeviceList, starts the load. A missing extra makes strValue null, and
                // equals throws.
                if(strValue.equals("YES")&&(AllSmartDeviceList.getSmartDeviceInfoListLength()>0))
                {
                    GetuiApplication.cachedThreadPool.execute(new MyThread(mContext, 9,timehandler, 0));


                }
            }


        }

    }
}
