/*
 * Lists HardWarechooseDevInfo entries, one row each, with a checkbox image that follows the
 * entry's choose flag, the device name and the zone name. Rows reuse a ViewHolder kept in the view
 * tag, and setlist swaps in a different backing list.
 */
package com.sellavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavio.bean.HardWarechooseDevInfo;
import com.sellavio.easysee360.R;

import java.util.ArrayList;

public class AddVirRemoteAdapter extends BaseAdapter { 
	private LayoutInflater inflater;
	private ArrayList<HardWarechooseDevInfo> files;

	private Context mContext;
	private int myposition;

	public AddVirRemoteAdapter(Context context, ArrayList<HardWarechooseDevInfo> myfiles)
	{
		mContext = context;
		inflater = LayoutInflater.from(context);
		this.files = myfiles;
	}

	public int getposition() { 
		return myposition;
	}
	
	/**
	 * Only the reference changes. The caller must call notifyDataSetChanged for the list view to
	 * redraw, although getCount and getView read the new list straight away.
	 */
	public void setlist(ArrayList<HardWarechooseDevInfo> myfiles) {
		files = myfiles;
	}
	
	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when entries are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// The layout is inflated and its children are looked up only when no recycled row is
		// passed in; otherwise the holder from the tag is reused.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.add_vir_remote_choose_item, parent, false);

			holder = new ViewHolder();

			holder.mycheckbox = (ImageView) convertView.findViewById(R.id.mycheckbox);
			holder.tv_devname = (TextView) convertView.findViewById(R.id.tv_devname);
			holder.tv_virtual_remote_name = (TextView) convertView.findViewById(R.id.tv_virtual_remote_name);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// Get item at position
		final HardWarechooseDevInfo item = (HardWarechooseDevInfo) files.get(position);

		// The drawable is set in both cases so that a recycled row never keeps the previous
		// entry's checkbox state.
		if (!item.isChooseflag()) { 
			holder.mycheckbox.setBackgroundResource(R.drawable.icon_chose01_nor);
		} else {
			holder.mycheckbox.setBackgroundResource(R.drawable.icon_chose01_pre);
		}

		// A null or empty name is shown as blank text, which also clears any name a recycled row
		// was still showing; the zone name below follows the same rule.
		if (item.getDevname()==null || item.getDevname().equals("")) {
			holder.tv_devname.setText("");
		} else { 
			holder.tv_devname.setText(item.getDevname());
		}
		if (item.getZoneName()==null || item.getZoneName().equals("")) {
			holder.tv_virtual_remote_name.setText("");
		} else {
			holder.tv_virtual_remote_name.setText(item.getZoneName());
		}
		
		return convertView;
	}

	private class ViewHolder { 
		ImageView mycheckbox;
		TextView tv_devname;
		TextView tv_virtual_remote_name;
	}
	private View.OnClickListener itemListener = null;
}
