/*
 * Feeds a list view with one row per PolicdDefenceInfo record, showing its camera ID, its time, a
 * name looked up from that ID through GxsAppUtil, and a fixed Chinese label for its DefenceState.
 * Rows are recycled through a ViewHolder stored as the view tag, so each row view is inflated and
 * searched only once.
 */
package com.sellavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellavio.common.PolicdDefenceInfo;
import com.sellavio.easysee360.R;
import com.sellavio.util.GxsAppUtil;

import java.util.List;

public class PassedDevAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Held by reference, not copied, so changes to the caller's list appear after
	 * notifyDataSetChanged; getCount and getItem read it directly.
	 */
	private List<PolicdDefenceInfo> files;
	private int myposition;

	// 初始化构造函数
	public PassedDevAdapter(Context context, List<PolicdDefenceInfo> files) {
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
		this.files = files;
	}

	private View.OnClickListener itemListener;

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
		// The row position doubles as the ID, so IDs do not stay stable when the list changes.
		return position;
	}

	@SuppressWarnings("static-access")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A null convertView means no recycled row is available; otherwise the holder set by an
		// earlier call is taken back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.passeddev_item, parent,
					false);
			holder = new ViewHolder();
			holder.tv_devname = (TextView) convertView
					.findViewById(R.id.tv_devname);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_devID = (TextView) convertView.findViewById(R.id.tv_devID);
			holder.tv_state=(TextView) convertView.findViewById(R.id.tv_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PolicdDefenceInfo item = files.get(position);
		// Each of the four DefenceState constants is compared by identity and gets its own label.
		if (item.getState()==PolicdDefenceInfo.DefenceState.AGREE) {
			holder.tv_state.setText("已通过");
			
		}else if(item.getState()==PolicdDefenceInfo.DefenceState.CACEL){
			holder.tv_state.setText("已取消");
		}else if (item.getState()==PolicdDefenceInfo.DefenceState.REFUSE) {
			holder.tv_state.setText("已拒绝");
		}else if (item.getState()==PolicdDefenceInfo.DefenceState.UNHANDLE) {
			holder.tv_state.setText("待审批");
		}
		holder.tv_devID.setText(item.getCmaeraID());
		holder.tv_time.setText(item.getTime());
		// The name is resolved from the camera ID on every bind, so it is looked up each time the
		// row scrolls into view.
		holder.tv_devname.setText(GxsAppUtil.getDEVname(mContext, item.getCmaeraID()));
		return convertView;
	}

	/**
	 * Caches the four TextViews of one row so findViewById runs only when the row is first
	 * inflated.
	 */
	private class ViewHolder {
		TextView tv_devname;

		public TextView tv_time;
		public TextView tv_devID;
		public TextView tv_state;
	}

}
