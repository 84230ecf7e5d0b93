/*
 * Backs an expandable list whose child rows are options, shown selected when their "img_choose"
 * value is "1". Its group rows show a logo, two names and colors that depend on the info text;
 * there is no delay button or dialog. Both view methods bind their own inflated layouts from the
 * map lists kept from the constructor, then the super call binds the from/to mappings into the
 * same view.
 */
package com.sellavio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.sellavio.easysee360.R;
import com.sellavio.util.GxsAppUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExlistIFACTAdapter extends SimpleExpandableListAdapter {

	private Context mContext;
	private List<Map<String,String>> gruops =  new ArrayList<Map<String,String>>();
	private List<List<Map<String,String>>> childs = new ArrayList<List<Map<String,String>>>();
	
	private ViewHolder mViewChild;
	/**设备信息*/
	private ViewHolder holder = null;

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
	
	
	public ExlistIFACTAdapter(Context context,
			List<? extends Map<String, ?>> groupData, int groupLayout,
			String[] groupFrom, int[] groupTo,
			List<? extends List<? extends Map<String, ?>>> childData,
			int childLayout, String[] childFrom, int[] childTo) {
		super(context, groupData, groupLayout, groupFrom, groupTo, childData,
				childLayout, childFrom, childTo);
		this.mContext = context;
		// Callers must pass ArrayList instances; any other List throws ClassCastException on these
		// casts.
		this.gruops = (ArrayList<Map<String,String>>)groupData;
		this.childs = (ArrayList<List<Map<String,String>>>)childData;
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		// Counts from the cast list, so super must be given the same childData for positions to
		// agree.
		return childs.get(groupPosition).size();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return super.getChild(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return super.getChildId(groupPosition, childPosition);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// Only a fresh row is inflated; a recycled row reuses the holder stored in its tag.
		if (convertView == null) {
			mViewChild = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.exlist_if_child_item, null);
			mViewChild.RL_click = (RelativeLayout)convertView.findViewById(R.id.RL_click);
			mViewChild.Tx_value = (TextView)convertView.findViewById(R.id.Tx_value);
			mViewChild.img_choose = (ImageView)convertView.findViewById(R.id.img_choose);
			convertView.setTag(mViewChild);

		} else {

			mViewChild = (ViewHolder) convertView.getTag();
		}

		mViewChild.Tx_value.setText(childs.get(groupPosition).get(childPosition).get("Tx_value"));
		// Selected ("1") shows the check image and highlights the text; any other value hides the
		// image and dims the text. Every child map needs the key, or equals throws.
		if(childs.get(groupPosition).get(childPosition).get("img_choose").equals("1")){
			mViewChild.img_choose.setVisibility(View.VISIBLE);
			mViewChild.Tx_value.setTextColor(Color.parseColor("#36C7E4"));
		}else{
			mViewChild.img_choose.setVisibility(View.INVISIBLE);
			mViewChild.Tx_value.setTextColor(Color.parseColor("#6D7275"));
		}
		// Reusing the non-null convertView, the super call binds the child from/to mapping on top
		// of the values set above.
		return super.getChildView(groupPosition, childPosition, isLastChild,
				convertView, parent);
	}
	
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.exlist_if_group_item, null);
			holder = new ViewHolder();
			holder.tv_dev_name = (TextView)convertView.findViewById(R.id.tv_dev_name);
			holder.tv_dev_info = (TextView)convertView.findViewById(R.id.tv_dev_info);
			holder.img_dev_logo = (ImageView)convertView.findViewById(R.id.img_dev_logo);
			holder.img_detail = (ImageView)convertView.findViewById(R.id.img_detail);
			holder.tv_dev2 = (TextView)convertView.findViewById(R.id.tv_dev2);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The indicator gets the same image whether the group is expanded or not.
		holder.img_detail.setImageResource(R.drawable.nextstep);
		if(!isExpanded){
			holder.img_detail.setImageResource(R.drawable.nextstep);
		}
		GxsAppUtil.setImageForActionCHoose(mContext, holder.img_dev_logo,
				gruops.get(groupPosition).get("img_dev_logo"),
				gruops.get(groupPosition).get("img_dev_res"),30,30);

		// The group's "tv_zone_name" value goes to the first name view and "tv_Devname" to the
		// second.
		holder.tv_dev_name.setText(gruops.get(groupPosition).get("tv_zone_name")); 
		holder.tv_dev2.setText(gruops.get(groupPosition).get("tv_Devname"));
		
		// Muted colors are used when the info equals the actioninfo22 or actioninfo26 string,
		// highlight otherwise. The text of tv_dev_info is not set here, so only the super call's
		// mapping can fill it.
		if(gruops.get(groupPosition).get("tv_dev_info").equals(mContext.getResources().getString(R.string.actioninfo22))||gruops.get(groupPosition).get("tv_dev_info").equals(mContext.getResources().getString(R.string.actioninfo26))){
			holder.tv_dev_name.setTextColor(Color.parseColor("#6D7275"));
			holder.tv_dev_info.setTextColor(Color.parseColor("#9E9EA0"));
		}else{
			holder.tv_dev_name.setTextColor(Color.parseColor("#36C7E4"));
			holder.tv_dev_info.setTextColor(Color.parseColor("#36C7E4"));
		}
		return super.getGroupView(groupPosition, isExpanded, convertView,
				parent);
	}
	
	/**
	 * Group rows fill the first five fields, child rows the last three.
	 */
	private class ViewHolder {
		TextView tv_dev_name;
		TextView tv_dev_info;
		TextView tv_dev2;
		ImageView img_dev_logo;
		ImageView img_detail;
		//clieck
		RelativeLayout RL_click;
		TextView Tx_value;
		ImageView img_choose;
	}
}
