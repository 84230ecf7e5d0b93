/*
 * Lists LoadedImage entries by file name in a caller-chosen row layout. Only with
 * R.layout.dialoglist does it also show each item's icon and color the entry named by whodisplay.
 * dataChanged swaps in a new list and refreshes the view.
 */
package com.sellavio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavio.bean.LoadedImage;
import com.sellavio.easysee360.R;

import java.util.ArrayList;

public class DialogListAdapter extends BaseAdapter {

	/**
	 * Rlayout must contain tvFileName. With R.layout.dialoglist it must also contain ivIcon.
	 */
	public DialogListAdapter(Context context, ArrayList<LoadedImage> items,
			String whodisplay, int Rlayout) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;

		this.whodisplay = whodisplay;
		this.Rlayout = Rlayout;
	}

	LayoutInflater inflater;
	ArrayList<LoadedImage> items;
	ArrayList<String> stringitems;
	private String videopath;
	private Button curDel_btn;
	private int Rlayout;
	/**
	 * File name of the entry to highlight; it must be non-null when Rlayout is
	 * R.layout.dialoglist, since equals is called on it.
	 */
	private String whodisplay;
	private float x, ux;
	private Context context;

	private boolean notEmpty(Drawable drawable) {
		if (drawable != null)
			return true;
		else
			return false;
	}

	/**
	 * Replaces the backing list reference and asks attached views to redraw from it.
	 */
	public void dataChanged(ArrayList<LoadedImage> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflated with no parent, so the row root's layout params from the XML are not
			// applied.
			convertView = inflater.inflate(Rlayout, null);
			holder = new ViewHolder();
			holder.tvFileName = (TextView) convertView
					.findViewById(R.id.tvFileName);

			// ivIcon is looked up only for the dialoglist layout and stays null otherwise; every
			// later use of it sits behind the same check.
			if (Rlayout == R.layout.dialoglist) {
				holder.ivIcon = (ImageView) convertView
						.findViewById(R.id.ivIcon);
			}
			convertView.setTag(holder);

		} else
			holder = (ViewHolder) convertView.getTag();
		LoadedImage item = items.get(position);
		if (Rlayout == R.layout.dialoglist) {
			// The matching name is drawn in #36C7E4 and all others in black, reset on each bind
			// because rows are recycled.
			if (whodisplay.equals(items.get(position).getFileName())) {
				holder.tvFileName
						.setTextColor(Color.parseColor("#36C7E4"));
			} else {
				holder.tvFileName.setTextColor(Color.BLACK);
			}
			holder.ivIcon
			.setBackgroundDrawable(items.get(position).getIvIcon());
			if(item != null){
				// A null icon hides the image view with GONE, so the name takes its space; a
				// non-null icon makes it visible again.
				if ( notEmpty( item.getIvIcon()) ){
					holder.ivIcon.setVisibility(View.VISIBLE);
				}else{
					holder.ivIcon.setVisibility(View.GONE);
				}
			}
		}

		holder.tvFileName.setText(items.get(position).getFileName());
		return convertView;
	}

	class ViewHolder {
		ImageView ivIcon;
		TextView tvFileName;
	}

}
