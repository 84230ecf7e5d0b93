/*
 * Fragment that inflates fragment_home_3 and keeps its activity as the context; it attaches no
 * adapter or listeners.
 */
package com.sellavio.smarthome;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.sellavio.addhardware.FragmentEvent;
import com.sellavio.easysee360.R;

public class HomeFragment_3 extends FragmentEvent {
    private Context mContext;
    private GridView gridview;
    /**
     * Four labels, paired by index with the four drawables in imgs.
     */
    public String[] img_text = {"智能手环", "紧急求助器", "智能手表", "添加设备"};
    public int[] imgs = {R.drawable.tab_photo_pre, R.drawable.tab_video_pre, R.drawable.icon_set_light, R.drawable.publish_add_image_btn_plus};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_3, null);
        mContext = getActivity();

        return view;
    }


}
