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
import com.sellavio.util.ToastUtil;

import java.util.List;

public class PushNewsAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	int count, count1 = 0;
	private List<NewsItem> files;

	// 初始化构造函数
	public PushNewsAdapter(Context context, List<NewsItem> files) {
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
		this.files = files;
	}

	public void setDatas(List<NewsItem> mDatas) {
		files.clear();
		files.addAll(mDatas);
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.file_item, null);
			holder = new ViewHolder();
			holder.iv_fileIcon = (ImageView) convertView
					.findViewById(R.id.iv_file_icon);
			holder.tv_device_name = (TextView) convertView
					.findViewById(R.id.tv_device_name);
			holder.tv_standoff = (TextView) convertView
					.findViewById(R.id.tv_standoff);
			holder.texttimedate = (TextView) convertView
					.findViewById(R.id.texttimedate);
			holder.tv_file_msg1 = (TextView) convertView
					.findViewById(R.id.tv_file_msg1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NewsItem item = files.get(position);
		// 按已读状态设置文字颜色和图标
		if (item != null && !item.isread) {
			holder.tv_standoff.setTextColor(Color.parseColor("#54575b"));
			holder.texttimedate.setTextColor(Color.parseColor("#9C9EA1"));
			holder.tv_file_msg1.setTextColor(Color.parseColor("#9C9EA1"));
			holder.tv_device_name.setTextColor(Color.parseColor("#9C9EA1"));
			if (item.fileIconRes == 1) {
				holder.iv_fileIcon
						.setBackgroundResource(R.drawable.icon_activity);
			} else {
				holder.iv_fileIcon.setBackgroundResource(R.drawable.icon_24h);
			}
		} else {
			holder.tv_standoff.setTextColor(Color.parseColor("#bec0c3"));
			holder.texttimedate.setTextColor(Color.parseColor("#bec0c3"));
			holder.tv_file_msg1.setTextColor(Color.parseColor("#bec0c3"));
			holder.tv_device_name.setTextColor(Color.parseColor("#bec0c3"));
			if (item != null && item.fileIconRes == 1) {
				holder.iv_fileIcon
						.setBackgroundResource(R.drawable.icon_activity_read);
			} else {
				holder.iv_fileIcon
						.setBackgroundResource(R.drawable.icon_24h_read);
			}
		}
		ToastUtil.gxsLog("timedate", "item.fileName=" + item.fileName);
		ToastUtil.gxsLog("timedate", "item.timedate=" + item.timedate);
		if (item.fileName != null && !item.fileName.equals("")) {
			holder.tv_device_name.setText(item.fileName);
		} else {
			holder.tv_device_name.setText(item.DevID);
		}
		GxsTimeUtil.string2Millis(item.timedate, "yyyy-MM-dd HH:mm:ss");
		// 设置时间
		holder.texttimedate.setText(item.timedate);
		// 设置消息内容，为空时显示未知报警区域
		if (item.fileMsg.length() != 0) {
			holder.tv_standoff.setVisibility(View.VISIBLE);
			holder.tv_standoff.setText(item.fileMsg);
		} else {
			holder.tv_standoff.setVisibility(View.VISIBLE);
			holder.tv_standoff.setText(R.string.unknowalarmarea);
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView iv_fileIcon;

		TextView tv_standoff;
		TextView tv_file_msg1;

		TextView tv_device_name;
		TextView texttimedate;

	}

}
