/*
 * Shows a grid of devices taken from the shared list GetuiApplication.fregment1datas. When the
 * view is created, refresh submits a MyThread job to the shared thread pool, passing it 1,
 * timehandler and 0, and a message 0 is also posted to timehandler after 2000 ms. Each message 0
 * rebuilds the grid adapter from a fresh copy of the shared list. While the fragment is started, a
 * B_FRAGMENT1_REFRESH_REQ broadcast rebuilds the grid the same way.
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
import android.widget.GridView;

import com.sellavio.adapter.MyGridAdapter;
import com.sellavio.adapter.MyGridView;
import com.sellavio.addhardware.FragmentEvent;
import com.sellavio.bean.MyThread;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.ToastUtil;

import java.util.ArrayList;

public class HomeFragment_1 extends FragmentEvent {
    private Context mContext;
    private GridView gridview;
    private MyGridAdapter adapter;


    /**
     * Created in onStart and cleared in onStop, so it is non-null only while registered.
     */
    private RecvReceiver mReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_1, null);
        mContext = getActivity();
        gridview = (MyGridView) view.findViewById(R.id.gridview);

        refresh();
        ToastUtil.gxsLog("addhw", "=--refresh()初始化=");
        // This delayed message makes sure the grid is filled from the shared list after 2000 ms,
        // even if no other message 0 arrives.
        timehandler.sendEmptyMessageDelayed(0, 2000);
        return view;
    }

    private Handler timehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {

                ToastUtil.gxsLog("addhw", "=========GetuiApplication.fregment1datas=" + GetuiApplication.fregment1datas.size());
                // Both branches do the same work. They copy the shared list element by element
                // into a new list, build a new adapter over the copy and attach it, so later
                // changes to the shared list show only on the next rebuild. Any exception is
                // swallowed, and the grid keeps its previous adapter.
                try {
                    if (adapter != null) {
                        ArrayList<SmartHomeDevInfo> gongpai = new ArrayList<SmartHomeDevInfo>();
                        for (int i = 0; i < GetuiApplication.fregment1datas.size(); i++) {
                            gongpai.add(GetuiApplication.fregment1datas.get(i));
                        }
                        adapter = new MyGridAdapter(mContext, null, null, gongpai);
                        gridview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        ToastUtil.gxsLog("111", "you");
                    } else {
                        ArrayList<SmartHomeDevInfo> gongpai = new ArrayList<SmartHomeDevInfo>();
                        for (int i = 0; i < GetuiApplication.fregment1datas.size(); i++) {
                            gongpai.add(GetuiApplication.fregment1datas.get(i));
                        }
                        adapter = new MyGridAdapter(mContext, null, null, gongpai);
                        gridview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        ToastUtil.gxsLog("111", "meiyou");
                    }
                } catch (Exception e) {
                }
            }
        }
    };

    /**
     * Can be called again to reload; each call submits a new job to the pool.
     */
    public void refresh() {
        ToastUtil.gxsLog("addhw", "=--refresh()刷新=");
        GetuiApplication.cachedThreadPool.execute(new MyThread(mContext, 1, timehandler, 0));
    }


    @Override
    public void onStart() {
        super.onStart();
        mReceiver = new RecvReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastType.B_FRAGMENT1_REFRESH_REQ);
        getActivity().registerReceiver(mReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mReceiver != null) {
            // Setting the field to null makes a second onStop skip unregistering.
            getActivity().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    public class RecvReceiver extends BroadcastReceiver {
        @SuppressWarnings("deprecation")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BroadcastType.B_FRAGMENT1_REFRESH_REQ)) {
                // If copying throws partway, the elements copied so far are still shown.
                ArrayList<SmartHomeDevInfo> gongpai = new ArrayList<SmartHomeDevInfo>();
                try {
                    for (int i = 0; i < GetuiApplication.fregment1datas.size(); i++) {
                        gongpai.add(GetuiApplication.fregment1datas.get(i));
                    }
                } catch (Exception e) {
                }
                adapter = new MyGridAdapter(mContext, null, null, gongpai);
                gridview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
