/*
 * Backs an expandable list of groups and option children, where a child is selected when its
 * "img_choose" value is "1". Both view methods bind their own inflated layouts from the group and
 * child map lists kept from the constructor. They then pass the view to the super call, which
 * binds the from/to mappings on top. Tapping a selected child's delay button refills the shared
 * items list with ten durations and opens a dialog; picking one broadcasts the choice with the
 * child and group positions.
 */
package com.sellavio.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.sellavio.bean.LoadedImage;
import com.sellavio.common.BroadcastType;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.CustomDialog;
import com.sellavio.util.GxsAppUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExlistDOACTAdapter extends SimpleExpandableListAdapter {

	private Context mContext;
	private List<Map<String,String>> gruops =  new ArrayList<Map<String,String>>();
	private List<List<Map<String,String>>> childs = new ArrayList<List<Map<String,String>>>();
	private DialogListAdapter listAdapter;
	/**
	 * Reassigned on each getChildView call, so it only holds the row being bound during that call.
	 */
	private ViewHolder mViewChild;
	/**
	 * Last dialog built by a delay button tap, null before the first tap; exposed by getdialog.
	 */
	private CustomDialog dialog;
	/**设备信息*/
	private ViewHolder holder = null;

	/**
	 * The same list object is emptied and refilled on every tap, and getitems returns it, so
	 * callers see the latest entries.
	 */
	private ArrayList<LoadedImage> items=new ArrayList<LoadedImage>();

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
	
	
	public ExlistDOACTAdapter(Context context,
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

		// Only a fresh row is inflated and has its views looked up; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			mViewChild = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.exlist_do_child_item, null);
			mViewChild.RL_click = (RelativeLayout)convertView.findViewById(R.id.RL_click);
			mViewChild.Tx_value = (TextView)convertView.findViewById(R.id.Tx_value);
			mViewChild.img_choose = (ImageView)convertView.findViewById(R.id.img_choose);
			mViewChild.BTN_DELAY = (Button)convertView.findViewById(R.id.BTN_DELAY);
			convertView.setTag(mViewChild);

		} else {

			mViewChild = (ViewHolder) convertView.getTag();
		}
		

		
		mViewChild.Tx_value.setText(childs.get(groupPosition).get(childPosition).get("Tx_value"));
		
		// Selected ("1") shows the check image, highlights the text and enables the delay button
		// labeled with the group's "btn_delaytime". Any other value hides the image, dims the text
		// and disables the button with a fixed label. A child map without the "img_choose" key
		// throws NullPointerException here.
		if(childs.get(groupPosition).get(childPosition).get("img_choose").equals("1")){
			mViewChild.img_choose.setVisibility(View.VISIBLE);
			mViewChild.Tx_value.setTextColor(Color.parseColor("#36C7E4"));
			
			mViewChild.BTN_DELAY.setEnabled(true);
			mViewChild.BTN_DELAY.setText(gruops.get(groupPosition).get("btn_delaytime"));
		}else{
			mViewChild.img_choose.setVisibility(View.INVISIBLE);
			mViewChild.Tx_value.setTextColor(Color.parseColor("#6D7275"));
			
			mViewChild.BTN_DELAY.setEnabled(false);
			mViewChild.BTN_DELAY.setText("设置持续时间");
		}

		// A listener is attached on every bind so a recycled row reports the positions it
		// currently shows.
		mViewChild.BTN_DELAY.setOnClickListener(new MyListener(groupPosition,childPosition));
		// With a non-null convertView the super call reuses it and binds the child from/to mapping
		// instead of inflating another layout.
		return super.getChildView(groupPosition, childPosition, isLastChild,
				convertView, parent);
	}
	
	private class MyListener implements View.OnClickListener{
		private int mgroupPosition;
		private int mchildPosition;
		
		public MyListener(int groupPosition,int inPosition){
			mchildPosition = inPosition;
			mgroupPosition = groupPosition;
		}

		@Override
		public void onClick(View v) {
			// Emptied first so repeated taps do not pile up entries; the ten choices follow in
			// display order, all unselected.
			items.removeAll(items);
			LoadedImage mLoadedImage1=new LoadedImage("1分钟",false);
			items.add(mLoadedImage1);
			LoadedImage mLoadedImage2=new LoadedImage("2分钟",false);
			items.add(mLoadedImage2);
			LoadedImage mLoadedImage3=new LoadedImage("3分钟",false);
			items.add(mLoadedImage3);
			LoadedImage mLoadedImage4=new LoadedImage("5分钟",false);
			items.add(mLoadedImage4);
			LoadedImage mLoadedImage5=new LoadedImage("10分钟",false);
			items.add(mLoadedImage5);
			LoadedImage mLoadedImage6=new LoadedImage("20分钟",false);
			items.add(mLoadedImage6);
			LoadedImage mLoadedImage7=new LoadedImage("30分钟",false);
			items.add(mLoadedImage7);
			LoadedImage mLoadedImage8=new LoadedImage("60分钟",false);
			items.add(mLoadedImage8);
			LoadedImage mLoadedImage9=new LoadedImage("120分钟",false);
			items.add(mLoadedImage9);
			LoadedImage mLoadedImage10=new LoadedImage("一直执行",false);
			items.add(mLoadedImage10);
			
			buildingDialog("请选择持续时间（分钟）",gruops.get(mgroupPosition).get("btn_delaytime"),mgroupPosition,mchildPosition);
		}
		
	}
	
	public CustomDialog getdialog(){
		return dialog;
	}
	
	public ArrayList<LoadedImage> getitems(){
		return items;
	}
	/**
	 * 显示选择时间对话框
	 * */	
	private void buildingDialog(String Title,String correctdate,final int groupPosition,final int inPosition) {
		
        // Builds a new dialog on every call, with its list comparing entries against correctdate;
        // the cancel button only dismisses.
        listAdapter = new DialogListAdapter(mContext, items,correctdate,
                R.layout.dialoglist);
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(
        		mContext, R.layout.custom_dialog_layout);
        customBuilder
                .setTitle(Title)
                .setNegativeButton(mContext.getResources().getString(R.string.btn_cancel), new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                            int which) {
                        dialog.dismiss();                       
                    }
                });

        dialog = customBuilder.create();
        // Looked up inside the created dialog, so create must come before the adapter and click
        // handler are attached.
        ListView view=(ListView)dialog.findViewById(R.id.mylist);
        view.setAdapter(listAdapter);
        
        
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		
			//当项目被用户选择（点击）时调用的回调方法。
			//其中：
			//parent参数是发生点击动作的AdapterView,当在列表项上点击时，此参数就是ListView的引用；当点击表格控件时，此参数就是GridView的引用等；
			//view参数是AdapterView中被点击的视图(它是由adapter提供的一个视图）；
			//position参数是视图在adapter中的位置；
			//id参数被点击项的行id
    		@Override
    		public void onItemClick(AdapterView<?> parent, View view, int position,
    				long id) {
    			// The payload is the label, child position and group position joined by "%": the
    			// third entry picked under group 2, child 0 gives "3分钟%0%2". The adapter's own
    			// maps are not changed here.
    			GetuiApplication.sendbroadcast(BroadcastType.B_CHANGE_ACTION_RESULT_REQ, 
    					BroadcastType.I_CHANGE_ACTION_RESULT, 
    					items.get(position).getFileName()+ "%" + inPosition + "%" + groupPosition);
    			if(dialog != null){
    				dialog.dismiss(); 
    			}
    		}
 		}
    		
		
		);
        GetuiApplication.getTotalHeightofListView(view);
        
        
 

        dialog.show();
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.exlist_do_group_item, null);
			holder = new ViewHolder();
			holder.tv_zone_name = (TextView)convertView.findViewById(R.id.tv_zone_name);
			holder.tv_dev_info = (TextView)convertView.findViewById(R.id.tv_dev_info);
			holder.img_dev_logo = (ImageView)convertView.findViewById(R.id.img_dev_logo);
			holder.img_detail = (ImageView)convertView.findViewById(R.id.img_detail);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.img_detail.setImageResource(R.drawable.nextstep);
		if(!isExpanded){
			holder.img_detail.setImageResource(R.drawable.nextstep);
		}
		
		GxsAppUtil.setImageForActionCHoose(mContext, holder.img_dev_logo,
				gruops.get(groupPosition).get("img_dev_logo"),
				gruops.get(groupPosition).get("img_dev_res"),30,30);
		holder.tv_zone_name.setText(gruops.get(groupPosition).get("tv_zone_name")); 

		// Unless the info equals the actioninfo32 string, the line shows the info, a tab, a fixed
		// label and the group's "btn_delaytime"; otherwise it shows that string alone.
		if(!gruops.get(groupPosition).get("tv_dev_info").equals(mContext.getResources().getString(R.string.actioninfo32))){
			holder.tv_dev_info.setText(gruops.get(groupPosition).get("tv_dev_info")+"\t持续时间："+gruops.get(groupPosition).get("btn_delaytime"));
		}else{
			holder.tv_dev_info.setText(mContext.getResources().getString(R.string.actioninfo32));
		}
		
		
		// Info equal to the actioninfo22 or actioninfo32 string gives muted colors for both texts;
		// anything else gets the highlight color.
		if(gruops.get(groupPosition).get("tv_dev_info").equals(mContext.getResources().getString(R.string.actioninfo22))||gruops.get(groupPosition).get("tv_dev_info").equals(mContext.getResources().getString(R.string.actioninfo32))){
			holder.tv_zone_name.setTextColor(Color.parseColor("#6D7275"));
			holder.tv_dev_info.setTextColor(Color.parseColor("#9E9EA0"));
		}else{
			holder.tv_zone_name.setTextColor(Color.parseColor("#36C7E4"));
			holder.tv_dev_info.setTextColor(Color.parseColor("#36C7E4"));
		}
		
		// The super call reuses this view and binds the group from/to mapping, which can overwrite
		// texts set above if it targets the same views.
		return super.getGroupView(groupPosition, isExpanded, convertView,
				parent);
	}

	/**
	 * Shared by both row kinds: group rows fill the first four fields, child rows the rest.
	 */
	private class ViewHolder {
		TextView tv_zone_name;
		TextView tv_dev_info;
		ImageView img_dev_logo;
		ImageView img_detail;
		//clieck
		RelativeLayout RL_click;
		TextView Tx_value;
		ImageView img_choose;
		public Button BTN_DELAY;
	}

}
