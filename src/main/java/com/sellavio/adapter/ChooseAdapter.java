/*
 * Binds NewsItem alarm messages into selectable list rows. Each row shows a checkbox image driven
 * by isflag, a type icon chosen by fileIconRes and dimmed by isread, the device name or its DevID,
 * the raw timedate string, and the message text or a placeholder. Rows are recycled through a
 * ViewHolder kept in the view tag. Every visual property is set on each bind so that recycled rows
 * do not keep another item's look.
 */
package com.sellavio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavio.bean.NewsItem;
import com.sellavio.easysee360.R;
import com.sellavio.util.GxsTimeUtil;

import java.util.List;

public class ChooseAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private int myposition;
	private List<NewsItem> files;
	private Context mContext;
	private View.OnClickListener itemListener;
	private Context context;


	public int getposition() {
		return myposition;
	}

	public ChooseAdapter(Context context, List<NewsItem> list) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		this.files = list;
		this.context = context;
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
		return position;
	}

	private class ViewHolder {
		ImageView tv_delete;
		ImageView iv_fileIcon;
		TextView tv_device_name;
		TextView tv_standoff;
		TextView texttimedate;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.choose_item, parent, false);
			holder = new ViewHolder();
			holder.tv_delete = (ImageView) convertView.findViewById(R.id.mycheckbox);
			holder.iv_fileIcon = (ImageView) convertView.findViewById(R.id.iv_file_icon);
			holder.tv_device_name = (TextView) convertView.findViewById(R.id.tv_device_name);
			holder.tv_standoff = (TextView) convertView.findViewById(R.id.tv_standoff);
			holder.texttimedate = (TextView) convertView.findViewById(R.id.texttimedate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Unread items get message color #54575b and the full icons; read items get #bec0c3 and
		// the _read icon variants.
		NewsItem item = (NewsItem) files.get(position);
		if (!item.isread) {
			holder.tv_standoff.setTextColor(Color.parseColor("#54575b"));
			
			// fileIconRes 1 selects the activity icon; any other value, including 0, selects the
			// 24h icon.
			if(item.fileIconRes == 1){
				holder.iv_fileIcon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_activity));
			}else{
				holder.iv_fileIcon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_24h));
			}
			
		} else {// 通过判断消息体的属性来判断是否设置字体颜色
			holder.tv_standoff.setTextColor(Color.parseColor("#bec0c3"));
			if(item.fileIconRes == 1){
				holder.iv_fileIcon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_activity_read));
			}else{
				holder.iv_fileIcon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_24h_read));
			}
		}
		
		// isflag true shows the checked image (_pre) and false the unchecked one (_nor); the
		// adapter only displays this state.
		if (!item.isflag) {// 选中状态为false的时候，设置选择按钮的背景图为未选中。
			holder.tv_delete.setBackgroundResource(R.drawable.icon_chose01_nor);
		} else {
			holder.tv_delete.setBackgroundResource(R.drawable.icon_chose01_pre);
		}
		
		
		// A null or empty fileName falls back to the device id, so an unnamed device still has a
		// visible label.
		if (item.fileName != null && !item.fileName.equals("")) {//设置报警设备的名称
			holder.tv_device_name.setText(item.fileName);
		} else {
			holder.tv_device_name.setText(item.DevID);
		}
		GxsTimeUtil.string2Millis(item.timedate, "yyyy-MM-dd HH:mm:ss");
		holder.texttimedate.setText(item.timedate);

		// fileMsg must be non-null; an empty message shows the unknowalarmarea string. Both
		// branches set VISIBLE because a recycled row could have been hidden elsewhere.
		if (item.fileMsg.length() != 0) {//设置报警信息位置
			holder.tv_standoff.setVisibility(View.VISIBLE);
			holder.tv_standoff.setText(item.fileMsg);
			
		} else {
			holder.tv_standoff.setVisibility(View.VISIBLE);
			holder.tv_standoff.setText(R.string.unknowalarmarea);
		}

		return convertView;
	}
	
}
