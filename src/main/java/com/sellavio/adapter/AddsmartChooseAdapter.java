/*
 * Binds each HardWarechooseDevInfo to a row with a checkbox image for its choose flag and its
 * device name, caching the looked-up views in a ViewHolder stored as the row tag. The list passed
 * to the constructor is used directly, so changes the caller makes to it appear once the adapter
 * is refreshed.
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

import java.util.List;

public class AddsmartChooseAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<HardWarechooseDevInfo> files;

	private Context mContext;
	private int myposition;

	public AddsmartChooseAdapter(Context context, List<HardWarechooseDevInfo> files)
	{
		mContext = context;
		inflater = LayoutInflater.from(context);
		this.files = files;
	}

	public int getposition() {
		return myposition;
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
		// The position doubles as the id, so ids do not stay with entries when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder; 

		// Inflation and findViewById run only when there is no recycled row; a recycled row brings
		// its holder in its tag.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.add_hardware_dev_choose_item, parent, false);

			holder = new ViewHolder();

			holder.mycheckbox = (ImageView) convertView.findViewById(R.id.mycheckbox);
			holder.tv_devname = (TextView) convertView.findViewById(R.id.tv_devname);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// Get item at position
		final HardWarechooseDevInfo item = (HardWarechooseDevInfo) files.get(position);

		// Both states set a drawable, so a reused row drops the previous entry's checkbox image.
		if (!item.isChooseflag()) { 
			holder.mycheckbox.setBackgroundResource(R.drawable.icon_chose01_nor);
		} else {
			holder.mycheckbox.setBackgroundResource(R.drawable.icon_chose01_pre);
		}

		// A null or empty device name shows as blank text, which also overwrites a recycled row's
		// old name.
		if (item.getDevname()==null || item.getDevname().equals("")) {
			holder.tv_devname.setText("");
		} else { 
			holder.tv_devname.setText(item.getDevname());
		}
		
		return convertView;
	}

	private class ViewHolder { 
		ImageView mycheckbox;
		TextView tv_devname;
	}
	private View.OnClickListener itemListener = null;
}
