/*
 * Shows smart-home devices grouped by zone in an expandable list, built from the shared device
 * list GetuiApplication.fregment1datas. onCreate broadcasts a request for all device info and
 * registers RecvReceiver for the reply and for refresh requests. onCreateView binds the views,
 * starts refresh() on the shared thread pool and queues message 0 on timehandler for twenty
 * seconds later. Message 0 calls getdata(), which rebuilds GetuiApplication.allsmartlist in place
 * as zone groups, then creates or notifies the adapter over that same list. getdata() toggles the
 * empty-state panel, so it needs the views from onCreateView before it runs.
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

public class HomeFragment_5 extends FragmentEvent {

    private ExpandableListView gxsListView;
    boolean firstflag = true;

    private ShowAllSmartAdapter adapter;
    private Context mContext;
    /**
     * Registered on the hosting activity in onCreate and unregistered in onDestroy.
     */
    private RecvReceiver mReceiver;
    /**
     * Counts messages handled by timehandler, only for logging; refreshcount and receivecount
     * below likewise only feed log lines.
     */
    private int count=0;
    private RelativeLayout RL_shownoting;
    private int refreshcount=0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtil.gxsLog("addhw","发送fragment5的配件总览请求.......................");
        // Asks for the full smart device list. The answer arrives as B_GetAllSmartDeviceInfo_RESP,
        // which RecvReceiver turns into a background load.
        GetuiApplication.sendbroadcast(
                BroadcastType.B_GetAllSmartDeviceInfo_REQ,
                BroadcastType.I_GetAllSmartDeviceInfo, "");
        mReceiver = new RecvReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastType.B_FRAGMENT1_REFRESH_REQ);
        filter.addAction(BroadcastType.B_GetAllSmartDeviceInfo_RESP);
        ToastUtil.gxsLog("addhw","。。。。start。。。。。。。。。。");
        // Registered on the activity rather than the fragment, so onDestroy unregisters through
        // mContext, which onCreateView sets to that same activity.
        getActivity().registerReceiver(mReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_5, null);
        mContext = getActivity();
        gxsListView = (ExpandableListView) rootView.findViewById(R.id.gxsListView);
        RL_shownoting = (RelativeLayout) rootView.findViewById(R.id.RL_shownoting);
        // The empty-state panel starts hidden; getdata() shows it only when no zone group was
        // built.
        RL_shownoting.setVisibility( View.GONE);
        // Tapping the empty-state panel opens Instructions and passes, in the "http" extra, a shop
        // login address that ends with GetuiApplication.UserName.
        RL_shownoting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent = new Intent(mContext, Instructions.class);
                intent.putExtra("http", "http://shop.example/dswshop/index/login.do?uid=" + GetuiApplication.UserName);
                mContext.startActivity(intent);
            }
        });



        // adapter is kept when only the view is recreated, so it is attached to the new list view
        // and redrawn with the groups already built.
        if (adapter != null) {
            gxsListView.setAdapter(adapter);
            gxsListView.setGroupIndicator(null);
            adapter.notifyDataSetChanged();
            ToastUtil.gxsLog("addhw", "xxxxxxxxxxxxxxxxnotifyDataSetChanged");

        }
        // Starts the background load at once. The delayed message below makes timehandler rebuild
        // the list after twenty seconds even if nothing else posts message 0.
        refresh();
        ToastUtil.gxsLog("addhw", "refresh(5)初始化=");
        timehandler.sendEmptyMessageDelayed(0,20000);
        return rootView;
    }


    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment; the view updates in getdata() happen there.
     */
    private Handler timehandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            ToastUtil.gxsLog("addhw", "hander="+count++);
            switch (msg.what) {
                case 0:
                    // Drops any other pending message 0, including the twenty-second one, so a
                    // burst of requests leads to one rebuild.
                    timehandler.removeMessages(0);
                    try
                    {
                        // getdata() runs first in both branches so that allsmartlist holds the new
                        // groups before the adapter is notified or created.
                        if(adapter!=null)
                        {
                            ToastUtil.gxsLog("addhw","5!=adapter");
                            getdata();
                            adapter.notifyDataSetChanged();
                        }
                        else
                        {
                            ToastUtil.gxsLog("addhw", "5=adapter");

                            getdata();
                            // The adapter receives the shared allsmartlist object itself, which
                            // getdata() clears and refills in place on later runs.
                            adapter = new ShowAllSmartAdapter(mContext, GetuiApplication.allsmartlist);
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
     * Repeats the message 0 branch of timehandler for a caller holding this fragment. Other what
     * values are ignored, and an exception ends the update without any report.
     */
    public void handleMessage(android.os.Message msg2) {
        int id = msg2.what;

        try {
            switch (id) {
                case 0:


                    if (adapter != null) {
                        ToastUtil.gxsLog("addhw", "=--refresh(5)handleMessage=adapter!=null");

                        getdata();
                        adapter.notifyDataSetChanged();
                    } else {
                        getdata();
                        ToastUtil.gxsLog("addhw", "=--refresh(5)handleMessage=");

                        adapter = new ShowAllSmartAdapter(mContext, GetuiApplication.allsmartlist);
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
     * Rebuilds allsmartlist from a sorted copy of fregment1datas. For example, devices in zones B,
     * A, B sort to A, B, B. GxsSmartUtil.ishavethisZoneType decides which of them start a group.
     * Each group stores that device's zone ID and zone resource, plus the list that
     * GxsSmartUtil.getlistzone returns for the zone and that list's size.
     */
    private void getdata() {
        // Sorting a copy leaves the order of the shared source list unchanged.
        ArrayList<SmartHomeDevInfo> fregment1datas = new ArrayList<SmartHomeDevInfo>();
        for(int i=0;i<GetuiApplication.fregment1datas.size();i++)
        {       fregment1datas.add(GetuiApplication.fregment1datas.get(i));

        }
        Collections.sort(fregment1datas,new Comparator<SmartHomeDevInfo>() {
            public int compare(SmartHomeDevInfo arg0, SmartHomeDevInfo arg1) {
                // A null zone ID throws here, which stops the rebuild before allsmartlist is
                // cleared.
                return arg0.getZoneID().compareTo(arg1.getZoneID());
            }
        });
        // Cleared in place so that an adapter already holding this list sees the new groups after
        // notifyDataSetChanged.
        GetuiApplication.allsmartlist.clear();
        for(int i=0;i<fregment1datas.size();i++)
        {
            if(!GxsSmartUtil.ishavethisZoneType(fregment1datas.get(i).getZoneID()))
            {
                ArrayList<SmartHomeDevInfo> mfregment1datas =new ArrayList<SmartHomeDevInfo>();
                mfregment1datas=GxsSmartUtil.getlistzone(fregment1datas.get(i).getZoneID(), fregment1datas);
                ShowALLsmartInfo mAlLsmartInfo=new ShowALLsmartInfo();
                mAlLsmartInfo.setzoneID(fregment1datas.get(i).getZoneID());
                mAlLsmartInfo.setZoneNumebr(mfregment1datas.size());
                // Concatenating with an empty string turns the zone resource value into text.
                mAlLsmartInfo.setZoneRes("" + fregment1datas.get(i).getZoneRes());
                mAlLsmartInfo.setListinfo(mfregment1datas);
                GetuiApplication.allsmartlist.add(mAlLsmartInfo);
            }


        }


        // Sorts again by zone ID so the final group order does not depend on which devices started
        // the groups.
        Collections.sort( GetuiApplication.allsmartlist,new Comparator<ShowALLsmartInfo>() {
            public int compare(ShowALLsmartInfo arg0, ShowALLsmartInfo arg1) {
                return arg0.getzoneID().compareTo(arg1.getzoneID());
            }
        });
        // An empty result shows the panel that leads to the shop page; one or more groups hide it.
        if(GetuiApplication.allsmartlist!=null&& GetuiApplication.allsmartlist.size() == 0) {
            RL_shownoting.setVisibility(View.VISIBLE);
        }else{
            RL_shownoting.setVisibility(View.GONE);
        }
        ToastUtil.gxsLog("addhw", "refresh(5)getdata="+GetuiApplication.allsmartlist.size());

    }

    public void refresh() {
        ToastUtil.gxsLog("addhw", "=refresh(5)刷新=" + refreshcount++);
        // Runs MyThread with code 4 on the shared cached pool. It hands over timehandler and the
        // value 0, the same message code that timehandler's rebuild branch handles.
        GetuiApplication.cachedThreadPool.execute(new MyThread(mContext, 4,timehandler, 0));
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mContext is set only in onCreateView, so the receiver is unregistered only if the view
        // was created.
        if((mContext != null) && (mReceiver != null)){
            mContext.unregisterReceiver(mReceiver);
        }
        ToastUtil.gxsLog("addhw","。。。。onDestroy。。。。。。。。。。");
    }

    private int receivecount=0;

    /**
     * Handles the two actions registered in onCreate. A refresh request calls refresh(), and a
     * device-info reply starts a MyThread with code 5.
     */
    public class RecvReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            String action = intent.getAction();
            String strValue;
            if(action.equals(BroadcastType.B_FRAGMENT1_REFRESH_REQ))
            {   try
                {
                    ToastUtil.gxsLog("addhw", "收到fragment5刷新请求，开始刷新......................."+(receivecount++));
                    refresh();
                }
                catch (Exception e)
                {

                }

            }
            else if(action.equals(BroadcastType.B_GetAllSmartDeviceInfo_RESP)){
                strValue = intent.getStringExtra(BroadcastType.I_GetAllSmartDeviceInfo);
                ToastUtil.gxsLog("addhw","收到fragment5的配件总览反馈.......................");

                ToastUtil.gxsLog("xxxxx", "收到更新list。。。。智能控制页面。。。。。。。。。");


                // Acts only when the extra equals "YES" and AllSmartDeviceList reports at least
                // one device. A reply without the extra leaves strValue null, and the equals call
                // throws.
                if(strValue.equals("YES")&&(AllSmartDeviceList.getSmartDeviceInfoListLength()>0))
                {
                    GetuiApplication.cachedThreadPool.execute(new MyThread(mContext, 5,timehandler, 0));


                }
            }


        }

    }


}
