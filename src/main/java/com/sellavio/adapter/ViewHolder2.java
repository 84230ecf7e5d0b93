/*
 * Caches a row's name text and name layout between recycled uses.
 */
package com.sellavio.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder2 {
    public TextView item_name;
    public RelativeLayout RL_name;
}
