/*
 * Shows a grid of accessories backed by the shared list GetuiApplication.fregment2datas, with
 * twelve label strings. The adapter is attached in onCreateView before refresh submits a MyThread
 * job, passing it 2 and the handler, to the shared pool. When timehandler receives message 0 it
 * only calls notifyDataSetChanged if the adapter exists; otherwise it builds the adapter with a
 * second label set.
 */
package com.sellavio.smarthome;

import android.content.Context;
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
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.ToastUtil;

import java.util.ArrayList;

public class HomeFragment_2 extends FragmentEvent {
    private Context mContext;
    private GridView gridview;
    private MyGridAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_2, null);
        mContext = getActivity();
        gridview = (MyGridView) view.findViewById(R.id.gridview);
        // Twelve labels; position i matches zid_type[i].
        String[] img_text = {mContext.getResources().getString(R.string.accinfo1), mContext.getResources().getString(R.string.newaccinfo2),
                mContext.getResources().getString(R.string.newaccinfo3), mContext.getResources().getString(R.string.newaccinfo4),
                mContext.getResources().getString(R.string.newaccinfo5), mContext.getResources().getString(R.string.newaccinfo6),
                mContext.getResources().getString(R.string.newaccinfo7), mContext.getResources().getString(R.string.newaccinfo9),
                mContext.getResources().getString(R.string.newaccinfo11), mContext.getResources().getString(R.string.newaccinfo13),
                mContext.getResources().getString(R.string.newaccinfo14), mContext.getResources().getString(R.string.more)
        };
        // The shared list is passed as is, not copied, so changes made to it in place appear after
        // notifyDataSetChanged.
        adapter = new MyGridAdapter(mContext, img_text, null, GetuiApplication.fregment2datas);
        gridview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        refresh();
        return view;
    }

    /**
     * Twelve zone-id codes, paired by index with the labels.
     */
    String[] zid_type = {"23", "30", "41", "50", "A0", "80", "A1", "16",
            "00000000", "90", "20", "BBBB"};

    /**
     * Builds one SmartHomeDevInfo per label, with zone name img_text[i] and zone id zid_type[i].
     * zid_type must be at least as long as img_text, or the loop throws
     * ArrayIndexOutOfBoundsException. With twelve entries in each array it returns twelve items.
     */
    private ArrayList<SmartHomeDevInfo> getdata(String[] img_text, String[] zid_type) {
        ArrayList<SmartHomeDevInfo> mharDevInfos = new ArrayList<SmartHomeDevInfo>();
        for (int i = 0; i < img_text.length; i++) {
            SmartHomeDevInfo addbtnDevInfo = new SmartHomeDevInfo();
            addbtnDevInfo.setZoneName(img_text[i]);
            addbtnDevInfo.setZoneID("" + zid_type[i]);
            mharDevInfos.add(addbtnDevInfo);
            ToastUtil.gxsLog("fragment", "img_text[i]=" + img_text[i] + " zid_type[i]=" + zid_type[i]);
        }
        return mharDevInfos;
    }

    private Handler timehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {

                // The adapter already exists after onCreateView, so normally only a redraw of the
                // shared list is requested.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    // These fallback labels differ from the ones in onCreateView: the first uses
                    // newaccinfo1 instead of accinfo1, and the last is a literal string instead of
                    // R.string.more.
                    String[] img_text = {mContext.getResources().getString(R.string.newaccinfo1), mContext.getResources().getString(R.string.newaccinfo2), mContext.getResources().getString(R.string.newaccinfo3),
                            mContext.getResources().getString(R.string.newaccinfo4), mContext.getResources().getString(R.string.newaccinfo5),
                            mContext.getResources().getString(R.string.newaccinfo6), mContext.getResources().getString(R.string.newaccinfo7),
                            mContext.getResources().getString(R.string.newaccinfo9), mContext.getResources().getString(R.string.newaccinfo11),
                            mContext.getResources().getString(R.string.newaccinfo13), mContext.getResources().getString(R.string.newaccinfo14)
                            , "更多"};
                    adapter = new MyGridAdapter(mContext, img_text, null, GetuiApplication.fregment2datas);
                    gridview.setAdapter(adapter);
                }
            }

        }
    };

    public void refresh() {
        GetuiApplication.cachedThreadPool.execute(new MyThread(mContext, 2, timehandler, 0));
    }
}
