/*
 * Caches a row's name text, delete and head images, and delete and name layouts.
 */
package com.sellavio.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
    public TextView item_name;
    ImageView delImage;
    public RelativeLayout RL_DEL;
    public RelativeLayout RL_name;
    ImageView headImage;
}
