/*
 * Binds RelatedUserInfo entries into rows that show the account and NiName text, plus a delete
 * button visible only while the entry's isEdit() is true. Rows are recycled through a ViewHolder
 * kept in the view tag. A click on the delete button is passed, with that row's position, to the
 * hosting context, which must implement OnEditDeleteClickListener.
 */
package com.sellavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavio.common.RelatedUserInfo;
import com.sellavio.easysee360.R;

import java.util.List;

public class EditassociatedAdapter extends BaseAdapter {
	private List<RelatedUserInfo> accountList;
	/**
	 * Holds the position most recently bound by getView rather than a selected row; getposition
	 * returns it.
	 */
	private int myposition;
	private LayoutInflater inflater;
	private Context mContext;

	public EditassociatedAdapter(Context context,
			List<RelatedUserInfo> phoneList, int type) {
		inflater = LayoutInflater.from(context);
		accountList = phoneList;
		mContext = context;
	}

	public int getposition() {
		return myposition;
	}

	@Override
	public int getCount() {
		return accountList.size();
	}

	@Override
	public Object getItem(int position) {
		return accountList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.editassociate_item, parent,
					false);
			holder = new ViewHolder();
			holder.TV_accountname = (TextView) convertView
					.findViewById(R.id.TV_accountname); // 账户手机号
			holder.niName = (TextView) convertView.findViewById(R.id.TV_niName); // Ni称
			holder.btn_delete = (Button) convertView
					.findViewById(R.id.btn_delete);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		myposition = position;
		RelatedUserInfo item = accountList.get(position);

		holder.TV_accountname.setText(item.getAccount());
		holder.niName.setText(item.getNiName());
		if(item.isEdit()){
			holder.btn_delete.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the button's space, so the row keeps the same
			// layout whether or not the button shows.
			holder.btn_delete.setVisibility(View.INVISIBLE);
		}
		// 删除
		GxsListener gxsListener = new GxsListener(mContext, position,
				holder.btn_delete);
		// A new listener is attached on every bind and replaces the one from the row's previous
		// use, so a recycled button reports its current position.
		holder.btn_delete.setOnClickListener(gxsListener);

		
		return convertView;
	}
	

	private class ViewHolder {
		TextView TV_accountname, niName;// 用户手机号 用户Ni称
		Button btn_delete;
		ImageView image_point;
	}

	class GxsListener implements View.OnClickListener {
		private Button btn;// 删除按钮
		private int m_position;// 条目position
		private Context gContext;

		GxsListener(Context myContext, int position, Button btn) {
			m_position = position;
			gContext = myContext;
			this.btn = btn;

		}

		@Override
		public void onClick(View v) {

			try {
				// The context is cast on each click; if it does not implement
				// OnEditDeleteClickListener, a new ClassCastException with a fixed message is
				// thrown instead.
				myClickListener = (OnEditDeleteClickListener) mContext;
				if (myClickListener != null) {
					myClickListener.ondeleteClick(btn, m_position);
				}
			} catch (ClassCastException e) {
				throw new ClassCastException(
						"must implement OnHeadlineSelectedListener");
			}

		}
	}

	public interface OnEditDeleteClickListener {
		public void ondeleteClick(Button btn, int position);
	}

	/********************UserDelete item****************/
	private OnEditDeleteClickListener myClickListener;

}
