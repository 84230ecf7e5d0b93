/*
 * Caches a row's name text, delete and head images, and touch and name layouts.
 */
package com.sellavio.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class mViewHolder {
     TextView item_name;
    ImageView delImage;
    public RelativeLayout RL_touch;
    RelativeLayout RL_name;
    ImageView headImage;
}
