/*
 * Shows each string of a label array as a menu row with a text label and a position-based icon. A
 * tap compares the row's text against string resources to pick one of three actions: open the
 * hardware-chooser screen, show a toast, or open the FAQ screen with a bundle of string resource
 * IDs. Every tap ends by sending message 4 to the handler given at construction.
 */
package com.sellavio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.activity.ShowFAQ;
import com.sellavio.easysee360.R;
import com.sellavio.smarthome.Choose_hardware;
import com.sellavio.util.ToastUtil;

public class MenuAdapter extends BaseAdapter {
    /**
     * Used for inflating rows, reading resources and starting screens; the add-device branch casts
     * it to Activity, so that tap needs an Activity context.
     */
    private Context mContext = null;

    /**
     * Shared field overwritten on every getView call, so it only describes the row being bound at
     * that moment; the click listener never reads it.
     */
    mViewHolder holder = null;
    private Handler handler;
    /**
     * Row labels; their count is the row count, and since click actions match on text, a label's
     * position sets its icon but not its action.
     */
    private String[] INFO;

    public MenuAdapter(Context context, Handler handler, String[] iNFO) {
        mContext = context;
        this.handler = handler;
        INFO = iNFO;
    }

    @Override
    public int getCount() {
        return INFO.length;
    }

    @Override
    public Object getItem(int position) {
        return INFO.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {

        // Inflates and looks up child views only for a new row; a recycled row gets its cached
        // holder back from the tag.
        if (convertView == null) {
            holder = new mViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.menu_item, null);
            holder.RL_name = (RelativeLayout) convertView
                    .findViewById(R.id.RL_name);
            holder.RL_touch = (RelativeLayout) convertView
                    .findViewById(R.id.RL_touch);
            holder.item_name = (TextView) convertView
                    .findViewById(R.id.item_name);

            holder.headImage = (ImageView) convertView
                    .findViewById(R.id.head_option);

            convertView.setTag(holder);
        } else {
            holder = (mViewHolder) convertView.getTag();

        }

        holder.item_name.setText(INFO[position]);
        // Icons follow position rather than label text; rows from index 3 on leave the icon's
        // background as it is.
        switch (position) {
        case 0:
            holder.headImage.setBackgroundResource(R.drawable.addaction_nor_2);
            break;
        case 1:
            holder.headImage.setBackgroundResource(R.drawable.action_icon);
            break;
        case 2:
            holder.headImage.setBackgroundResource(R.drawable.icon_help);
            break;
        default:
            break;
        }

        // A fresh listener replaces the previous one on each bind and captures the final position,
        // so a recycled row always acts for its current index.
        holder.RL_touch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The label must equal the resource text exactly in the current locale, or no
                // branch runs.
                if (INFO[position].equals(mContext.getResources().getString(
                        R.string.pop_adddev))) {

                    Intent intent_devices_add = new Intent(mContext,
                            Choose_hardware.class);
                    // SINGLE_TOP reuses the chooser if it is already on top instead of stacking a
                    // second copy.
                    intent_devices_add.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    ((Activity) mContext).startActivity(intent_devices_add);

                    ((Activity) mContext).overridePendingTransition(
                            R.anim.activity_up, R.anim.fade_out);
                } else if (INFO[position].equals(mContext
                        .getString(R.string.smarthomepopinfo1))) {

                    ToastUtil.toast(mContext,
                            mContext.getString(R.string.remindinfo18));

                } else if (INFO[position].equals(mContext
                        .getString(R.string.smarthomepopinfo2))) {

                    Intent intent = new Intent();
                    
                    Intent intent_smarthome_help = new Intent(mContext,
                            ShowFAQ.class);
                    // The FAQ screen receives resource IDs, not text; the keys tv_info4 and
                    // tv_info5 carry addacc5 and addacc4 respectively.
                    Bundle bundle = new Bundle();

                    bundle.putInt("tvtitle", R.string.howaddacc);
                    bundle.putInt("tv_info1", R.string.addacc1);
                    bundle.putInt("tv_info2", R.string.addacc2);
                    bundle.putInt("tv_info3", R.string.addacc3);
                    bundle.putInt("tv_info4", R.string.addacc5);
                    bundle.putInt("tv_info5", R.string.addacc4);

                    intent_smarthome_help.putExtras(bundle);
                    mContext.startActivity(intent_smarthome_help);

                }
                // Sent after every tap, including taps whose label matched none of the branches.
                handler.sendEmptyMessage(4);
            }
        });
        return convertView;
    }

    

}
