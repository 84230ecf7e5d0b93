/*
 * Lists smart-home zone records in an AdapterView. Each row shows a zone's name, ID, source
 * device, alarm type and icon, plus either its delay time or, for some ID prefixes, a colored
 * concentration level graded from a sample value. getView reuses row views through a ViewHolder
 * stored as the view's tag and rebinds the record at that position. Each row's two toggle buttons
 * get new click listeners. These write the shared btnstate field and, only when type is 0,
 * broadcast an ON/OFF command string that carries the row position. The list is kept by reference,
 * so the adapter shows the caller's current contents.
 */
package com.sellavio.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.GxsXMLinfo;
import com.sellavio.util.ToastUtil;

import java.util.ArrayList;

public class ShowHWadapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Same list object the caller passed in; getCount, getItem and getView all index into it, so
     * positions are list indices.
     */
    private ArrayList<SmartHomeDevInfo> allHWlist;
    private Context mContext;
    /**
     * Only the value 0 makes the toggle listeners send broadcasts; with any other value a click
     * only updates btnstate.
     */
    private int type;
    private Dialog myDialog;
    private int myposition;
    /**
     * Written by both listener classes on every click, so it holds the state of the last toggle
     * clicked, on any row and of either kind.
     */
    private boolean btnstate;

    public ShowHWadapter( Context context, ArrayList<SmartHomeDevInfo> mallHWlist,int type) {
        super();
        inflater = LayoutInflater.from(context);
        allHWlist=mallHWlist;
        this.mContext=context;
        this.type=type;
    }
    public  int getposition(){
    return myposition;
    }
    /**
     * Returns the checked state recorded by the most recent toggle click, or false if no toggle
     * has been clicked yet.
     */
    public  boolean getstate(){
        return btnstate;
    }
    @Override
    public int getCount() {
        return allHWlist.size();
    }

    @Override
    public Object getItem(int position) {
        return allHWlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift whenever items are inserted into or
        // removed from the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view; its views are looked up once
        // and cached in a holder kept as the view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hardwarelist_item, parent, false);
            holder = new ViewHolder();
            // Holder field names differ from the layout IDs: TV_RF_dev_name binds TV_ZoneType,
            // TV_RF_dev_ID binds TV_Zone_ID, TV_RF_dev_type binds TV_ZoneAlarmType and
            // TV_RF_dev_takepicdelaytime binds TV_ZoneDelaytime.
            holder.TV_RF_dev_name = (TextView) convertView.findViewById(R.id.TV_ZoneType);
            holder.TV_RF_dev_IDname = (TextView) convertView.findViewById(R.id.TV_RF_dev_IDname);
            holder.TV_Zone_ID_comefrom = (TextView) convertView.findViewById(R.id.TV_Zone_ID_comefrom);
            holder.TV_RF_dev_takepicdelaytimename = (TextView) convertView.findViewById(R.id.TV_RF_dev_takepicdelaytimename);
            holder.TV_RF_dev_ID = (TextView) convertView.findViewById(R.id.TV_Zone_ID);
            holder.TV_RF_dev_system= (TextView) convertView.findViewById(R.id.TV_RF_dev_system);
            holder.TV_RF_dev_type = (TextView) convertView.findViewById(R.id.TV_ZoneAlarmType);
            holder.TV_RF_dev_takepicdelaytime= (TextView) convertView.findViewById(R.id.TV_ZoneDelaytime);
            holder.TV_RF_dev_takepicdelaytime2= (TextView) convertView.findViewById(R.id.TV_RF_dev_takepicdelaytime2);
            holder.img_show = (ImageView) convertView.findViewById(R.id.img_show);
            holder.RL_nosound=(RelativeLayout) convertView.findViewById(R.id.RL_nosound);
            holder.btn_openState = (ToggleButton) convertView.findViewById(R.id.btn_openState);
            holder.btn_nosoundState=(ToggleButton) convertView.findViewById(R.id.btn_nosoundState);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SmartHomeDevInfo item=allHWlist.get(position);
        // A null name leaves the text unchanged, so a recycled row keeps the name of the record it
        // showed before.
        if(item.getZoneName()!=null){
            holder.TV_RF_dev_name.setText(item.getZoneName());
        }
        if(item.getZoneID()!=null){
            // Only the exact ID "00000000" shows the RL_nosound section; every other non-null ID
            // hides it, which resets recycled rows.
            if(item.getZoneID().equals("00000000")){
                holder.TV_RF_dev_ID.setText(item.getZoneID());
                holder.RL_nosound.setVisibility(View.VISIBLE);
            }else {
                holder.RL_nosound.setVisibility(View.GONE);
                holder.TV_RF_dev_ID.setText(item.getZoneID());
            }
            // The source label is looked up from the record's device ID, not from its zone ID.
            holder.TV_Zone_ID_comefrom.setText(GxsUtil.getDEVname(mContext,item.getDevID()));
        }
        // The first two characters of the zone ID select the display branch, for example
        // "A0123456" gives "A0". A null or one-character ID throws inside the try, ZoneID stays
        // "", no prefix matches, and the delay-time branch is used.
        String ZoneID = "";
        try {
            ZoneID = (item.getZoneID()).substring(0, 2);
        } catch (Exception e) {
        }

        // These views are hidden for zones starting "18" and shown again for every other zone.
        if (ZoneID.equals("18")) {
            holder.TV_RF_dev_type.setVisibility(View.GONE);
            holder.TV_RF_dev_takepicdelaytimename.setVisibility(View.GONE);
            holder.TV_RF_dev_takepicdelaytimename.setVisibility(View.GONE);
            holder.TV_RF_dev_takepicdelaytime.setVisibility(View.GONE);
            holder.TV_RF_dev_takepicdelaytime2.setVisibility(View.GONE);
        } else {
            holder.TV_RF_dev_type.setVisibility(View.VISIBLE);
            holder.TV_RF_dev_takepicdelaytimename.setVisibility(View.VISIBLE);
            holder.TV_RF_dev_takepicdelaytime.setVisibility(View.VISIBLE);
            holder.TV_RF_dev_takepicdelaytime2.setVisibility(View.VISIBLE);
        }

        // These five prefixes turn the delay field into a concentration grade computed from
        // getHighBYTEvalue(16, sample1). Every other prefix shows the raw delay time.
        if (ZoneID.equals("a0")||ZoneID.equals("A0")||ZoneID.equals("A1")||ZoneID.equals("a1")||ZoneID.equals("16")) {
            ToastUtil.gxsLog("gxs12", "ZoneID=" + item.getZoneID());
            ToastUtil.gxsLog("gxs12", "getSample1=" +GxsUtil. getHighBYTEvalue(16,item.getSample1()));
            ToastUtil.gxsLog("gxs12", "getSample2=" +GxsUtil.getHighBYTEvalue(16,item.getSample2()));


            // Grades for a0/A0: 0 gives saferank1 in blue, 1–500 gives saferank2 and 501–1000
            // gives saferank3, both orange, 1001–1500 gives saferank4 in red_good, and above that
            // saferank5 in red. For example, 750 gives saferank3 in orange. A negative value
            // matches no branch and leaves the previous text.
            if (ZoneID.equals("a0")||ZoneID.equals("A0")){
                long ch2ratio = GxsUtil.getHighBYTEvalue(16, item.getSample1());
                long result=ch2ratio/100;
                if (ch2ratio == 0) {
                    holder.TV_RF_dev_takepicdelaytime.setText(mContext.getResources().getString(R.string.saferank1));
                    // Color.parseColor takes a string, so the color resource is read through
                    // getString before parsing.
                    holder.TV_RF_dev_takepicdelaytime.setTextColor(Color.parseColor(mContext.getResources().getString(R.color.hl_blue)));
                } else if ((ch2ratio > 0) && (ch2ratio <= 500)) {
                    holder.TV_RF_dev_takepicdelaytime.setText(mContext.getResources().getString(R.string.saferank2));
                    holder.TV_RF_dev_takepicdelaytime.setTextColor(Color.parseColor(mContext.getResources().getString(R.color.hl_orange)));
                } else if ((ch2ratio > 500) && (ch2ratio <= 1000)) {
                    holder.TV_RF_dev_takepicdelaytime.setText(mContext.getResources().getString(R.string.saferank3));
                    holder.TV_RF_dev_takepicdelaytime.setTextColor(Color.parseColor(mContext.getResources().getString(R.color.hl_orange)));
                } else if ((ch2ratio > 1000) && (ch2ratio <= 1500)) {
                    holder.TV_RF_dev_takepicdelaytime.setText(mContext.getResources().getString(R.string.saferank4));
                    holder.TV_RF_dev_takepicdelaytime.setTextColor(Color.parseColor(mContext.getResources().getString(R.color.red_good)));
                } else if ((ch2ratio >= 1500) && (ch2ratio <= 2500)) {
                    holder.TV_RF_dev_takepicdelaytime.setText(mContext.getResources().getString(R.string.saferank5));
                    holder.TV_RF_dev_takepicdelaytime.setTextColor(Color.parseColor(mContext.getResources().getString(R.color.red)));
                } else if (ch2ratio > 2500) {
                    holder.TV_RF_dev_takepicdelaytime.setText(mContext.getResources().getString(R.string.saferank5));
                    holder.TV_RF_dev_takepicdelaytime.setTextColor(Color.parseColor(mContext.getResources().getString(R.color.red)));
                }
            }else if ((ZoneID.equals("A1") || ZoneID.equals("a1"))) {
                // Grades for A1/a1, checked in order: below 20 gives saferank1 in blue, 20–50
                // gives saferank6 in orange, 51–100 gives saferank7 in red_good, and above 100
                // gives saferank8 in red. The value 50 lands in saferank6 because that test comes
                // first.
                long ch2ratio = GxsUtil.getHighBYTEvalue(16, item.getSample1());
                if (ch2ratio < 20) {
                    holder.TV_RF_dev_takepicdelaytime.setText(mContext.getResources().getString(R.string.saferank1));
                    holder.TV_RF_dev_takepicdelaytime.setTextColor(Color.parseColor(mContext.getResources().getString(R.color.hl_blue)));
                } else if ((ch2ratio >= 20) && (ch2ratio <= 50)) {
                    holder.TV_RF_dev_takepicdelaytime.setText(mContext.getResources().getString(R.string.saferank6));
                    holder.TV_RF_dev_takepicdelaytime.setTextColor(Color.parseColor(mContext.getResources().getString(R.color.hl_orange)));
                } else if ((ch2ratio >= 50) && (ch2ratio <= 100)) {
                    holder.TV_RF_dev_takepicdelaytime.setText(mContext.getResources().getString(R.string.saferank7));
                    holder.TV_RF_dev_takepicdelaytime.setTextColor(Color.parseColor(mContext.getResources().getString(R.color.red_good)));
                } else if ((ch2ratio > 100) && (ch2ratio <= 200)) {
                    holder.TV_RF_dev_takepicdelaytime.setText(mContext.getResources().getString(R.string.saferank8));
                    holder.TV_RF_dev_takepicdelaytime.setTextColor(Color.parseColor(mContext.getResources().getString(R.color.red)));
                } else if ((ch2ratio > 200) && (ch2ratio < 300)) {
                    holder.TV_RF_dev_takepicdelaytime.setText(mContext.getResources().getString(R.string.saferank8));
                    holder.TV_RF_dev_takepicdelaytime.setTextColor(Color.parseColor(mContext.getResources().getString(R.color.red)));
                } else if (ch2ratio >= 300) {
                    holder.TV_RF_dev_takepicdelaytime.setText(mContext.getResources().getString(R.string.saferank8));
                    holder.TV_RF_dev_takepicdelaytime.setTextColor(Color.parseColor(mContext.getResources().getString(R.color.red)));
                }

            }else if (ZoneID.equals("16")){
                // Grades for 16: below 80 gives saferank1 in blue, 80–2000 gives saferank6 in
                // orange, 2001–5000 gives saferank7 in red_good, and anything above gives
                // saferank8 in red. For example, 2000 stays saferank6 because the earlier branch
                // wins.
                long ch2ratio = GxsUtil. getHighBYTEvalue(16,item.getSample1());
                if(ch2ratio<80){
                    holder.TV_RF_dev_takepicdelaytime.setText(mContext.getResources().getString(R.string.saferank1));
                    holder.TV_RF_dev_takepicdelaytime.setTextColor(Color.parseColor(mContext.getResources().getString(R.color.hl_blue)));
                }else if(ch2ratio>=80&&ch2ratio<=2000){
                    holder.TV_RF_dev_takepicdelaytime.setText(mContext.getResources().getString(R.string.saferank6));
                    holder.TV_RF_dev_takepicdelaytime.setTextColor(Color.parseColor(mContext.getResources().getString(R.color.hl_orange)));
                }else if(ch2ratio>=2000&&ch2ratio<=5000){
                    holder.TV_RF_dev_takepicdelaytime.setText(mContext.getResources().getString(R.string.saferank7));
                    holder.TV_RF_dev_takepicdelaytime.setTextColor(Color.parseColor(mContext.getResources().getString(R.color.red_good)));
                }else if(ch2ratio>=5000&&ch2ratio<=10000){
                    holder.TV_RF_dev_takepicdelaytime.setText(mContext.getResources().getString(R.string.saferank8));
                    holder.TV_RF_dev_takepicdelaytime.setTextColor(Color.parseColor(mContext.getResources().getString(R.color.red)));
                }else if(ch2ratio>=10000&&ch2ratio<=50000){
                    holder.TV_RF_dev_takepicdelaytime.setText(mContext.getResources().getString(R.string.saferank8));
                    holder.TV_RF_dev_takepicdelaytime.setTextColor(Color.parseColor(mContext.getResources().getString(R.color.red)));
                }else if(ch2ratio>=50000){
                    holder.TV_RF_dev_takepicdelaytime.setText(mContext.getResources().getString(R.string.saferank8));
                    holder.TV_RF_dev_takepicdelaytime.setTextColor(Color.parseColor(mContext.getResources().getString(R.color.red)));
                }
            }

            // This runs after the visibility block above made the second delay view visible, so it
            // is hidden again for concentration rows.
            holder.TV_RF_dev_takepicdelaytimename.setText(mContext.getResources().getString(R.string.concentration));
            holder.TV_RF_dev_takepicdelaytime2.setVisibility(View.GONE);
        }
        else{
            // Non-concentration zones show the delay value as stored, unformatted.
            holder.TV_RF_dev_takepicdelaytime.setText(item.getZoneDelayTime());
        }
        if (item.getZoneAlarmType() != null) {
            new GxsXMLinfo();
            try {
                GxsAppUtil.GET_One_Dev_xml_Info(item.getDevID());
            }catch (Exception e){

            }
            // The numeric alarm type is converted to display text. If the conversion throws, the
            // view keeps its previous text.
            try {
                holder.TV_RF_dev_type.setText(GxsUtil.changalarm_type_num_to_en(item.getZoneAlarmType()));
            }catch(Exception ezz){

            }
        }else{
            // A null alarm type shows the literal placeholder "unknow".
            holder.TV_RF_dev_type.setText("unknow");
        }
        // Only the exact string "ON" checks the toggle. Null or any other value unchecks it, and
        // because both paths set it, recycled rows are reset.
        if((item.getZoneOpenState()!=null)&&(item.getZoneOpenState().equals("ON"))){
            holder.btn_openState.setChecked(true);
        }else{
            holder.btn_openState.setChecked(false);
        }
        try{
            // ZoneAction is parsed as a decimal integer and bit 0x80 is tested; for example "128"
            // or "200" checks the toggle and "127" does not. A null or non-numeric action throws
            // and is caught, which leaves the toggle's previous checked state.
            if((item.getZoneOpenState()!=null)&&((Integer.valueOf(item.getZoneAction())&0x80)==0x80)){
                holder.btn_nosoundState.setChecked(true);
            }else{
                holder.btn_nosoundState.setChecked(false);
            }
        }catch(Exception e){}
        if(item.getZoneCanDelete().equals("true")){
            // INVISIBLE, unlike GONE, keeps the label's space so deletable and system rows line
            // up.
            holder.TV_RF_dev_system.setVisibility(View.INVISIBLE);
        }else{
            holder.TV_RF_dev_system.setVisibility(View.VISIBLE);
        }
        holder.img_show.setBackgroundResource(GxsUtil.GET_img_show(item.getZoneID().substring(0, 2)));

        // The ID "00000000" overrides the prefix-based icon with the pir1 drawable; other IDs use
        // the icon chosen by the two-character prefix.
        if(item.getZoneID().equals("00000000")){
            holder.img_show.setBackgroundResource(R.drawable.pir1);
        }else {
            holder.img_show.setBackgroundResource(GxsUtil.GET_img_show(item.getZoneID().substring(0, 2)));
        }
        // New listeners are made on every bind and replace any listener left on a recycled button,
        // so each one captures this row's current position and its own button.
        GxsListener gxsListener = new GxsListener(mContext,position,holder.btn_openState);
        holder.btn_openState.setOnClickListener(gxsListener);
        GxsonroundListener nosoundListener=new GxsonroundListener(mContext,position,holder.btn_nosoundState);
        holder.btn_nosoundState.setOnClickListener(nosoundListener);


        return convertView;
    }

    /**
     * Reads the toggle after the click. A ToggleButton flips its own checked state before calling
     * the listener, so isChecked gives the new state.
     */
    class GxsListener implements View.OnClickListener {
        private Context gContext;
        private int m_position;
        private ToggleButton btn_openState;

        GxsListener(Context myContext, int position,ToggleButton btn) {
            m_position=position;
            btn_openState=btn;
            gContext = myContext;
        }
        @Override
        public void onClick(View v) {
            if(btn_openState.isChecked()){
                btnstate=true;
                if(type==0){
                    // The payload is the state word, '%', then the row index, for example "ON%3"
                    // for the fourth row.
                    GetuiApplication.sendbroadcast(BroadcastType.B_GET_RF_Learn_SET_REQ, BroadcastType.I_Get_RF_Learn_SET, "ON%" + m_position);
                }
            }else{
                btnstate=false;
                if(type==0){
                    GetuiApplication.sendbroadcast(BroadcastType.B_GET_RF_Learn_SET_REQ, BroadcastType.I_Get_RF_Learn_SET, "OFF%" + m_position);
                }
            }

        }
    }

    /**
     * Works like GxsListener but for the no-sound toggle, sending "ONnosound%n" or "OFFnosound%n".
     * It writes the same btnstate field, so the two toggles overwrite each other's recorded state.
     */
    class GxsonroundListener implements View.OnClickListener {
        private Context gContext;
        private int m_position;
        private ToggleButton btn_openState;
        GxsonroundListener(Context myContext, int position, ToggleButton btn) {
            m_position=position;
            btn_openState=btn;
            gContext = myContext;
        }
        @Override
        public void onClick(View v) {
            if(btn_openState.isChecked()){
                btnstate=true;
                if(type==0){
                    GetuiApplication.sendbroadcast(BroadcastType.B_GET_RF_Learn_SET_REQ, BroadcastType.I_Get_RF_Learn_SET, "ONnosound%" + m_position);
                }
            }else{
                btnstate=false;
                if(type==0){
                    GetuiApplication.sendbroadcast(BroadcastType.B_GET_RF_Learn_SET_REQ, BroadcastType.I_Get_RF_Learn_SET, "OFFnosound%" + m_position);
                }
            }

        }
    }
    /**
     * Row view cache kept as the row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    private class ViewHolder{
        TextView TV_RF_dev_system;
        TextView TV_RF_dev_name;
        TextView TV_RF_dev_IDname;
        TextView TV_Zone_ID_comefrom;
        TextView TV_RF_dev_takepicdelaytimename;
        TextView TV_RF_dev_type;
        TextView TV_RF_dev_ID;
        TextView TV_RF_dev_takepicdelaytime;
        TextView TV_RF_dev_takepicdelaytime2;
        ImageView img_show;
        ToggleButton btn_nosoundState;
        ToggleButton btn_openState;
        public RelativeLayout RL_nosound;



    }
}
