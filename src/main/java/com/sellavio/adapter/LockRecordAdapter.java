/*
 * Lists lock records, one row per LockRecordInfo, showing the opening user's name, card ID and
 * last opening time. Rows are recycled through a ViewHolder kept in each view's tag. Every bind
 * gives the rename button a new listener that broadcasts the row's position as text; the adapter
 * itself changes nothing on click.
 */
package com.sellavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.bean.LockRecordInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;

import java.util.List;

public class LockRecordAdapter extends BaseAdapter{
	/** DATA */
	private Context mContext;
	private boolean btnstate;
	private int myposition;

	private LayoutInflater inflater;
	/**
	 * Kept by reference, so the caller's later edits to this list show here once the adapter is
	 * notified.
	 */
	private List<LockRecordInfo> LockrecordList;
	
	private int type;
	
	
	public   LockRecordAdapter(Context context, List<LockRecordInfo> lockrecordList,int mtype){
		this.inflater = LayoutInflater.from(context);
		this.LockrecordList = lockrecordList;//数据源
		mContext = context;
		type = mtype;
	}
	public int getposition(){
		return myposition;
	}
	public boolean getstate(){
		return btnstate;
	}

	@Override
	public int getCount() {
		return LockrecordList.size();//返回数据项数
	}

	@Override
	public Object getItem(int position) {
		return LockrecordList.get(position);//返回数据项
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the ID, so IDs are not stable across list changes.
		return position;//返回数据项ID
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if(convertView == null){
			// Inflated against parent without attaching, so the row's layout parameters come from
			// the parent; view lookups happen only for fresh rows.
			convertView = inflater.inflate(R.layout.lockrecord_item, parent, false);

			holder = new ViewHolder();
			holder.TV_openlockusername = (TextView)convertView.findViewById(R.id.TV_openlockusername);
			holder.ImgBtn_rename = (ImageButton)convertView.findViewById(R.id.ImgBtn_rename);
			holder.TV_Lockrecord_ID = (TextView)convertView.findViewById(R.id.TV_Lockrecord_ID);
			holder.TV_lastopentime = (TextView)convertView.findViewById(R.id.TV_lastopentime);
			holder.RL_see_more_record = (RelativeLayout)convertView.findViewById(R.id.RL_see_more_record);
			convertView.setTag(holder);
		}
		else 
		{
			holder = (ViewHolder) convertView.getTag(); 
		}

		LockRecordInfo item = LockrecordList.get(position);

		holder.TV_openlockusername.setText(item.getOpenLockUserName());
		holder.TV_Lockrecord_ID.setText(item.getOpenLockCardID());
		holder.TV_lastopentime.setText(item.getLastOpenLockTime());
		
		// A new listener per bind keeps a recycled row's button tied to its current position
		// rather than the one it was built for.
		GxsListener gxsListener2 = new GxsListener(mContext,position,holder.ImgBtn_rename);
		holder.ImgBtn_rename .setOnClickListener(gxsListener2);
		
		return convertView;
	}

	/**
	 * Holds the row position captured at bind time; only that position is used on click.
	 */
	class GxsListener implements View.OnClickListener{


		private Context gContext;
		private int m_position;
		private ImageButton ImgBtn_rename;
		private RelativeLayout RL_see_more_record;

		GxsListener(Context myContext,int position,ImageButton btn){
			m_position = position;
			ImgBtn_rename = btn;
			gContext = myContext;
		}

		@Override
		public void onClick(View v) {
			// Sends the position as a decimal string, e.g. "3" for the fourth row; the list is not
			// changed here.
			GetuiApplication.sendbroadcast(BroadcastType.B_LOCK_RECORD_RENAME_REQ, BroadcastType.I_LOCK_RECORD_RENAME, ""+m_position);
		} 
	}

	private class ViewHolder {
		//rename
		TextView TV_openlockusername;
		ImageButton ImgBtn_rename;
		TextView TV_Lockrecord_ID;
		TextView TV_lastopentime;//最近开门时间
		//see more record
		RelativeLayout  RL_see_more_record;


	}
}
