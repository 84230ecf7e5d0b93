/*
 * Binds a list of SmartcontrlInfo zones to row views and sends on/off commands from the rows'
 * buttons. getView shows one of two row kinds. Zones whose type string is "19" or "21" get a panel
 * of up to three open/close button pairs, and every other zone gets a single tile coloured by its
 * open state. The number of pairs comes from two flags read out of the matching zone's action,
 * found in the zone list of the device held in GetuiApplication.NowchooseDevID. BtnListener
 * repeats that lookup on each click to choose the channel in the command it sends through
 * GxsAppUtil.getHWcorrectinfos. For types other than "19", a click also posts messages to the
 * Handler given to the constructor.
 */
package com.sellavio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.bean.SmartcontrlInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.smarthome.SmartActionUtil;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsSmartUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.StaticData;
import com.sellavio.util.ToastUtil;

import java.util.ArrayList;

public class CustomArrayAdapter extends ArrayAdapter<SmartcontrlInfo> 
{
	private Context mContext;
	/**
	 * The same list handed to super, read by position in getView and by each BtnListener when it
	 * fires, so a listener reads whatever zone sits at its stored index at click time.
	 */
	private ArrayList<SmartcontrlInfo> list;
	private LayoutInflater mInflater;
	/**
	 * One holder field shared by every getView call; it is reassigned at the start of each call,
	 * so it refers to the row being bound only during that call.
	 */
	private Holder holder;
	/**
	 * Receives message 8 through SmartActionUtil.sendmsg and a delayed empty message 10 from
	 * BtnListener; it must not be null once a button on a zone whose type is not "19" is clicked.
	 */
	private Handler handler;
	/**
	 * Caches a row's child views so the findViewById lookups run only when a view is inflated; it
	 * is stored as that view's tag.
	 */
	private static class Holder 
	{
		private ImageView im;
		private TextView tx_smartname;
		public TextView tv_light_name;
		private TextView  tx_openstate;
		
		//全开关UI
		public  RelativeLayout RL_BG;
		public  RelativeLayout RL_ALLSWITCH;
		public  RelativeLayout RL_smartcontrol1;
		
		public  RelativeLayout RL_SWITCH1;
		/**
		 * Captured right after inflation, before any bind can swap in the narrowed 50dp params, so
		 * it holds the layout's own params for RL_SWITCH1 on this view.
		 */
		public  ViewGroup.LayoutParams RL_SWITCH1_params;
		public  RelativeLayout RL_SWITCH2;
		public  RelativeLayout RL_SWITCH3;
		
		public Button BTN_open1;
		public Button BTN_close1;
		
		public Button BTN_open2;
		public Button BTN_close2;
		
		public Button BTN_open3;
		public Button BTN_close3;
	}

	/**
	 * The layout id given to super is the same one getView inflates, and values is kept by
	 * reference in list rather than copied here.
	 */
	public CustomArrayAdapter(Context context, ArrayList<SmartcontrlInfo> values,Handler handler) 
	{
		super(context, R.layout.horizontallistview_item,values);
		mContext=context;
		list=values;
		this.handler=handler;
		mInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * Binds one row: reuses or inflates the view, sets the zone name, then fills either the switch
	 * panel or the single tile. Both branches set the visibility of both containers, so a recycled
	 * view from the other kind of row is switched over.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{

		// Inflates with attachToRoot false because the list attaches the returned row itself.
		if (convertView == null) 
		{
			convertView = mInflater.inflate(R.layout.horizontallistview_item, parent,
					false);
			holder = new Holder();
			holder.im = (ImageView) convertView.findViewById(R.id.IMG_smartcontrol1);
			holder.RL_BG = (RelativeLayout) convertView.findViewById(R.id.RL_BG);
			holder.RL_ALLSWITCH = (RelativeLayout) convertView.findViewById(R.id.RL_ALLSWITCH);
			holder.RL_smartcontrol1 = (RelativeLayout) convertView.findViewById(R.id.RL_smartcontrol1);
			holder.tx_smartname = (TextView) convertView.findViewById(R.id.tx_smartname);
			holder.tv_light_name= (TextView) convertView.findViewById(R.id.tv_light_name);
			holder.tx_openstate = (TextView) convertView.findViewById(R.id.tx_openstate);
			
			holder.RL_SWITCH1 = (RelativeLayout) convertView.findViewById(R.id.RL_SWITCH1);
			holder.RL_SWITCH1_params = holder.RL_SWITCH1.getLayoutParams();
			holder.RL_SWITCH2 = (RelativeLayout) convertView.findViewById(R.id.RL_SWITCH2);
			holder.RL_SWITCH3 = (RelativeLayout) convertView.findViewById(R.id.RL_SWITCH3);
			
			holder.BTN_open1 =(Button) convertView.findViewById(R.id.BTN_open1);
			holder.BTN_close1 =(Button) convertView.findViewById(R.id.BTN_close1);
			holder.BTN_open2 =(Button) convertView.findViewById(R.id.BTN_open2);
			holder.BTN_close2 =(Button) convertView.findViewById(R.id.BTN_close2);
			holder.BTN_open3 =(Button) convertView.findViewById(R.id.BTN_open3);
			holder.BTN_close3 =(Button) convertView.findViewById(R.id.BTN_close3);
			// The tag is how later calls find this holder; recycled views take the else branch and
			// skip every findViewById.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Set for both row kinds; the panel branch may also write a longer label into
		// tv_light_name.
		holder.tx_smartname.setText(list.get(position).getZonename());
		// The type is a string derived from the zone ID. For example, a type "21" zone gets
		// buttons highlighted from its open state, a type "19" zone gets all buttons in the
		// neutral background, and any other type gets the tile.
		String ZoneIDtype=GxsUtil.getZoneType(list.get(position).getZoneID());
		if (ZoneIDtype.equals("19")||ZoneIDtype.equals("21")) {
			holder.RL_ALLSWITCH.setVisibility(View.VISIBLE);
			holder.RL_smartcontrol1.setVisibility(View.GONE);
			ArrayList<SmartHomeDevInfo> OneHWlist = new ArrayList<SmartHomeDevInfo>();
			// Reloaded from GxsUtil on every bind of a panel row, for the device currently chosen
			// in GetuiApplication rather than one stored on the row; the empty list created just
			// above is replaced at once.
			OneHWlist = GxsUtil.getOnedevzonesInfo(mContext,
					GetuiApplication.NowchooseDevID);

			// A fresh listener carries this row's position, so a recycled button sends commands for
			// the row it now shows, whether or not a zone below matches it.
			BtnListener btnListener =new BtnListener(position);
			holder.BTN_open1.setOnClickListener(btnListener);
			holder.BTN_close1.setOnClickListener(btnListener);
			holder.BTN_open2.setOnClickListener(btnListener);
			holder.BTN_close2.setOnClickListener(btnListener);
			holder.BTN_open3.setOnClickListener(btnListener);
			holder.BTN_close3.setOnClickListener(btnListener);
			// Stays 0 unless an entry in OneHWlist has this row's zone ID; with no match, none of
			// the visibility, label or button updates below run for this row.
			int currentSwitchType=0;
			for (int i = 0; i < OneHWlist.size(); i++) {
				// If several entries share the zone ID, each one reapplies the updates and the
				// last one decides what is shown.
				if (OneHWlist.get(i).getZoneID().equals(list.get(position).getZoneID())) {
					String action=OneHWlist.get(i).getZoneAction();
					int switchCount=0;
					// The flag at index 3 adds 1 and the flag at index 4 adds 2, giving 0 to 3.
					// For example, both true gives 3 and so type 8196, only index 4 true gives 2
					// and type 8195, and neither gives 0 and type 8194. BtnListener repeats this
					// mapping, so the two copies must change together.
					if (GxsUtil.checklockBYTEstate(3, action ) == true)
					{
						switchCount++;
					}
					if (GxsUtil.checklockBYTEstate(4, action) == true)
					{
						switchCount+=2;
					}
					switch (switchCount) 
					{
					case 0:
						currentSwitchType=8194;
						break;
					case 1:
						currentSwitchType=8193;
						break;
					case 2:
						currentSwitchType=8195;
						break;
					case 3:
						currentSwitchType=8196;
						break;
					}
					
					// 8193 and 8194 both show only switch 1, narrowed to 50dp and centred. 8195
					// shows switches 1 and 2, and 8196 shows all three. The single-switch cases
					// replace the layout params, and the others restore the inflated ones.
					switch (currentSwitchType)
					{
					case 8193:
						holder.RL_SWITCH1.setVisibility(View.VISIBLE);
						holder.RL_SWITCH2.setVisibility(View.GONE);
						holder.RL_SWITCH3.setVisibility(View.GONE);
						// Built fresh on each bind with a width of 50dp converted to pixels and a
						// centre-horizontal rule, dropping whatever rules the inflated params
						// carried.
						RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(
								StaticData.dip2px(mContext, 50), RelativeLayout.LayoutParams.WRAP_CONTENT);
						rlp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
						holder.RL_SWITCH1.setLayoutParams(rlp2);
						break;
		
					case 8194:
						holder.RL_SWITCH1.setVisibility(View.VISIBLE);
						holder.RL_SWITCH2.setVisibility(View.GONE);
						holder.RL_SWITCH3.setVisibility(View.GONE);
						RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
								StaticData.dip2px(mContext, 50), RelativeLayout.LayoutParams.WRAP_CONTENT);
						rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
						holder.RL_SWITCH1.setLayoutParams(rlp);
						break;
					case 8195:
						holder.RL_SWITCH1.setVisibility(View.VISIBLE);
						holder.RL_SWITCH2.setVisibility(View.VISIBLE);
						holder.RL_SWITCH3.setVisibility(View.GONE);
						holder.RL_SWITCH1.setLayoutParams(holder.RL_SWITCH1_params);
						break;
					case 8196:
						holder.RL_SWITCH1.setVisibility(View.VISIBLE);
						holder.RL_SWITCH2.setVisibility(View.VISIBLE);
						holder.RL_SWITCH3.setVisibility(View.VISIBLE);
						holder.RL_SWITCH1.setLayoutParams(holder.RL_SWITCH1_params);
						break;
					}
					
					// Debug log of the open state only; it does not touch the view.
					ToastUtil.gxsLog("1111", "................................................"+list.get(position).getZoneopenstate());
					
					// Type "19" rows show no per-switch state: all six buttons get standy_status
					// and the label gets the smarthomepopinfo6 string appended, whatever the open
					// state is.
					if (ZoneIDtype.equals("19")) 
					{
						holder.BTN_open1.setBackgroundResource(R.drawable.standy_status);
						holder.BTN_close1.setBackgroundResource(R.drawable.standy_status);
						holder.BTN_open2.setBackgroundResource(R.drawable.standy_status);
						holder.BTN_close2.setBackgroundResource(R.drawable.standy_status);
						holder.BTN_open3.setBackgroundResource(R.drawable.standy_status);
						holder.BTN_close3.setBackgroundResource(R.drawable.standy_status);
						holder.tv_light_name.setText(list.get(position).getZonename()+mContext.getString(R.string.smarthomepopinfo6));
					}else
					{
						// The values 40 and 20 only pick a label suffix; they match no case in the
						// switch below, so the button backgrounds keep whatever this view last
						// held.
						if (list.get(position).getZoneopenstate()==40)
						{
							holder.tv_light_name.setText(list.get(position).getZonename()+mContext.getString(R.string.smarthomepopinfo8));
						}else if (list.get(position).getZoneopenstate()==20)
						{
							holder.tv_light_name.setText(list.get(position).getZonename()+mContext.getString(R.string.smarthomepopinfo7));
						}else {
							holder.tv_light_name.setText(list.get(position).getZonename());
						}
						
						// the open state is a bit mask; each case highlights the matching open/close buttons
						switch (list.get(position).getZoneopenstate())
						{
						// With no bit set, every close button gets standy_status_2 and every open
						// button standy_status.
						case 0://全关
							holder.BTN_open1.setBackgroundResource(R.drawable.standy_status);
							holder.BTN_close1.setBackgroundResource(R.drawable.standy_status_2);
							holder.BTN_open2.setBackgroundResource(R.drawable.standy_status);
							holder.BTN_close2.setBackgroundResource(R.drawable.standy_status_2);
							holder.BTN_open3.setBackgroundResource(R.drawable.standy_status);
							holder.BTN_close3.setBackgroundResource(R.drawable.standy_status_2);
							break;

						// Bit value 1 belongs to switch 3, 2 to switch 2 and 4 to switch 1, so
						// here only open3 is highlighted and the other two switches show closed.
						case 1:
							holder.BTN_open3.setBackgroundResource(R.drawable.standy_status_2);
							holder.BTN_close3.setBackgroundResource(R.drawable.standy_status);
							holder.BTN_open2.setBackgroundResource(R.drawable.standy_status);
							holder.BTN_close2.setBackgroundResource(R.drawable.standy_status_2);
							holder.BTN_open1.setBackgroundResource(R.drawable.standy_status);
							holder.BTN_close1.setBackgroundResource(R.drawable.standy_status_2);
							break;
							
						case 2:
							holder.BTN_open3.setBackgroundResource(R.drawable.standy_status);
							holder.BTN_close3.setBackgroundResource(R.drawable.standy_status_2);
							holder.BTN_open2.setBackgroundResource(R.drawable.standy_status_2);
							holder.BTN_close2.setBackgroundResource(R.drawable.standy_status);
							holder.BTN_open1.setBackgroundResource(R.drawable.standy_status);
							holder.BTN_close1.setBackgroundResource(R.drawable.standy_status_2);
							break;
							
						case 3:
							holder.BTN_open3.setBackgroundResource(R.drawable.standy_status_2);
							holder.BTN_close3.setBackgroundResource(R.drawable.standy_status);
							holder.BTN_open2.setBackgroundResource(R.drawable.standy_status_2);
							holder.BTN_close2.setBackgroundResource(R.drawable.standy_status);
							holder.BTN_open1.setBackgroundResource(R.drawable.standy_status);
							holder.BTN_close1.setBackgroundResource(R.drawable.standy_status_2);
							break;
							
						case 4:
							holder.BTN_open3.setBackgroundResource(R.drawable.standy_status);
							holder.BTN_close3.setBackgroundResource(R.drawable.standy_status_2);
							holder.BTN_open2.setBackgroundResource(R.drawable.standy_status);
							holder.BTN_close2.setBackgroundResource(R.drawable.standy_status_2);
							holder.BTN_open1.setBackgroundResource(R.drawable.standy_status_2);
							holder.BTN_close1.setBackgroundResource(R.drawable.standy_status);
							break;
							
						// 5 is 4 plus 1, so switches 1 and 3 show open and switch 2 shows closed.
						case 5:
							holder.BTN_open3.setBackgroundResource(R.drawable.standy_status_2);
							holder.BTN_close3.setBackgroundResource(R.drawable.standy_status);
							holder.BTN_open2.setBackgroundResource(R.drawable.standy_status);
							holder.BTN_close2.setBackgroundResource(R.drawable.standy_status_2);
							holder.BTN_open1.setBackgroundResource(R.drawable.standy_status_2);
							holder.BTN_close1.setBackgroundResource(R.drawable.standy_status);
							break;
							
						case 6:
							holder.BTN_open3.setBackgroundResource(R.drawable.standy_status);
							holder.BTN_close3.setBackgroundResource(R.drawable.standy_status_2);
							holder.BTN_open2.setBackgroundResource(R.drawable.standy_status_2);
							holder.BTN_close2.setBackgroundResource(R.drawable.standy_status);
							holder.BTN_open1.setBackgroundResource(R.drawable.standy_status_2);
							holder.BTN_close1.setBackgroundResource(R.drawable.standy_status);
							break;
							
						// 7 sets all three bits, so every open button is highlighted.
						case 7:
							holder.BTN_open3.setBackgroundResource(R.drawable.standy_status_2);
							holder.BTN_close3.setBackgroundResource(R.drawable.standy_status);
							holder.BTN_open2.setBackgroundResource(R.drawable.standy_status_2);
							holder.BTN_close2.setBackgroundResource(R.drawable.standy_status);
							holder.BTN_open1.setBackgroundResource(R.drawable.standy_status_2);
							holder.BTN_close1.setBackgroundResource(R.drawable.standy_status);
							break;
						// Values above 7, such as 20 or 40, leave all six backgrounds as they
						// were.
						default:
							break;
						}
					}
				}
			}
		}else {
			
			// Tile rows: states 0 through 5 each set the state text, the text colours, the
			// background and the icon, and any other value leaves those as the last row bound to
			// this view left them.
			holder.RL_smartcontrol1.setVisibility(View.VISIBLE);
			holder.RL_ALLSWITCH.setVisibility(View.GONE);
			// States 0 and 3 use one colour for the background, state text and name and draw the
			// icon through GxsAppUtil.setImageForActionCHoose; they differ only in the state
			// string.
			if (getItem(position).getZoneopenstate()==0) {
				holder.tx_openstate.setText(mContext.getString(R.string.smarthomepopinfo10));
				holder.RL_BG.setBackgroundColor(Color.parseColor("#36C7E4"));
				holder.tx_openstate.setTextColor(Color.parseColor("#36C7E4"));
				holder.tx_smartname.setTextColor(Color.parseColor("#36C7E4"));
				GxsAppUtil.setImageForActionCHoose(mContext, holder.im,list.get(position).getZoneID(),list.get(position).getZoneREMOTE_RES(),30,30);
			}else if (getItem(position).getZoneopenstate()==1) {
				holder.tx_openstate.setText(mContext.getString(R.string.smarthomepopinfo11));
				holder.tx_openstate.setTextColor(Color.parseColor("#9E9EA0"));
				holder.RL_BG.setBackgroundColor(Color.parseColor("#9E9EA0"));
				holder.tx_smartname.setTextColor(Color.parseColor("#9E9EA0"));
				GxsSmartUtil.setImageForAllSmartgary(mContext, holder.im,list.get(position).getZoneID(),list.get(position).getZoneREMOTE_RES(),30,30);
	
			}else if (getItem(position).getZoneopenstate()==2) {
				holder.tx_openstate.setText(mContext.getString(R.string.smarthomepopinfo13));
				holder.tx_openstate.setTextColor(Color.parseColor("#FF7000"));
				holder.RL_BG.setBackgroundColor(Color.parseColor("#9E9EA0"));
				holder.tx_smartname.setTextColor(Color.parseColor("#9E9EA0"));
				GxsSmartUtil.setImageForAllSmartgary(mContext, holder.im,list.get(position).getZoneID(),list.get(position).getZoneREMOTE_RES(),30,30);
			}else if (getItem(position).getZoneopenstate()==3) {
				holder.tx_openstate.setText(mContext.getString(R.string.smarthomepopinfo12));
				holder.RL_BG.setBackgroundColor(Color.parseColor("#36C7E4"));
				holder.tx_openstate.setTextColor(Color.parseColor("#36C7E4"));
				holder.tx_smartname.setTextColor(Color.parseColor("#36C7E4"));
				GxsAppUtil.setImageForActionCHoose(mContext, holder.im,list.get(position).getZoneID(),list.get(position).getZoneREMOTE_RES(),30,30);
			}else if (getItem(position).getZoneopenstate()==4) {
				holder.tx_openstate.setText(mContext.getString(R.string.smarthomepopinfo14));
				holder.tx_openstate.setTextColor(Color.parseColor("#9E9EA0"));
				holder.RL_BG.setBackgroundColor(Color.parseColor("#9E9EA0"));
				holder.tx_smartname.setTextColor(Color.parseColor("#9E9EA0"));
				GxsSmartUtil.setImageForAllSmartgary(mContext, holder.im,list.get(position).getZoneID(),list.get(position).getZoneREMOTE_RES(),30,30);
			}else if (getItem(position).getZoneopenstate()==5) {
				holder.tx_openstate.setText(mContext.getString(R.string.smarthomepopinfo15));
				holder.tx_openstate.setTextColor(Color.parseColor("#FF7000"));
				holder.RL_BG.setBackgroundColor(Color.parseColor("#9E9EA0"));
				holder.tx_smartname.setTextColor(Color.parseColor("#9E9EA0"));
				GxsSmartUtil.setImageForAllSmartgary(mContext, holder.im,list.get(position).getZoneID(),list.get(position).getZoneREMOTE_RES(),30,30);
						
			}
		}
		
		return convertView;
	}
	
	/**
	 * Click handler for the six panel buttons of one row, created on each bind with that row's
	 * index; one instance serves all six and tells them apart by view ID.
	 */
	private class BtnListener implements View.OnClickListener
	{
		private int m_position;
		/**
		 * Kept across clicks, but each click that finds its zone overwrites it before use, since
		 * switchCount always lands in 0 to 3.
		 */
		private int currentSwitchType=0;
		BtnListener(int pos)
		{
			m_position = pos; //添加数据表中的子项位置的存储
		}
		@Override
		public void onClick(View v)
		{
			// Read at click time, so it can differ from the device used when the row was bound if
			// the choice changed in between.
			String currentDevID=GetuiApplication.NowchooseDevID;
			String currentZID=list.get(m_position).getZoneID();
			ArrayList<SmartHomeDevInfo> OneHWlist = new ArrayList<SmartHomeDevInfo>();
			// Fetched again instead of reusing the bind-time result, so the switch count reflects
			// the zone data at the moment of the click; if no entry has the row's zone ID, nothing
			// is sent and the two flags below are left alone.
			OneHWlist = GxsUtil.getOnedevzonesInfo(mContext,
					currentDevID);
			String action="";
			 for (int i = 0; i < OneHWlist.size(); i++) 
			 {
					if (OneHWlist.get(i).getZoneID().equals(list.get(m_position).getZoneID())) 
					{
						action=OneHWlist.get(i).getZoneAction();
						int switchCount=0;
						if (GxsUtil.checklockBYTEstate(3, action) == true)
						{
							switchCount++;
						}
						if (GxsUtil.checklockBYTEstate(4, action) == true)
						{
							switchCount+=2;
						}
						switch (switchCount) {
						case 0:
							currentSwitchType=8194;
							break;
						case 1:
							currentSwitchType=8193;
							break;
						case 2:
							currentSwitchType=8195;
							break;
						case 3:
							currentSwitchType=8196;
							break;
						}
						// Both static flags are set before any command goes out, once for each
						// matching entry, even when the pressed button then matches no case and
						// sends nothing.
						GetuiApplication.isgetalldataflag=false;
						GetuiApplication.issetflag=true;
						// Only "19" selects the K_X0X_OPT command below; every other type, "21"
						// included, uses K_20X_OPT with the same XML body and label.
						String ZoneIDtype=GxsUtil.getZoneType(list.get(m_position).getZoneID());
						// Delay in milliseconds for the empty message 10 queued on the handler
						// after each command for a zone whose type is not "19".
						int timeout=30000;
						// Open1 and close1 use CH 2 for 8193 and CH 1 for the other three types.
						// Open2 and close2 use CH 4 for 8195 and CH 2 for 8196, and send nothing
						// for 8193 or 8194. Open3 and close3 always use CH 4. For example, close2
						// on an 8196 zone of type "21" sends OFF on CH 2 with K_20X_OPT.
						switch (v.getId()) {
						case R.id.BTN_open1:
							ToastUtil.gxsLog("7777", "发送开启指令BTN_open1");
							switch (currentSwitchType)
							{
							case 8193:
								// Type "19" sends only the command and posts nothing to the
								// handler.
								if (ZoneIDtype.equals("19")) 
								{
									GxsAppUtil.getHWcorrectinfos(mContext, currentDevID, currentZID,
											"K_X0X_OPT", "<OPT VAL=\"ON\" CH=\"2\" />", "LIGHT1OPEN",0,0,0,0,
											BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
								}else {
									GxsAppUtil.getHWcorrectinfos(mContext, currentDevID, currentZID,
											"K_20X_OPT", "<OPT VAL=\"ON\" CH=\"2\" />", "LIGHT1OPEN",0,0,0,0,
											BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
									// Tells the handler which zone and label were sent, as message
									// 8, then queues empty message 10 for timeout milliseconds
									// later.
									SmartActionUtil.sendmsg(handler, 8,currentZID,"LIGHT1OPEN");
									handler.sendEmptyMessageDelayed(10, timeout);
								}
								break;
							// 8194, where neither flag is set, differs from 8193 only in the
							// channel: it addresses CH 1 instead of CH 2.
							case 8194:
								if (ZoneIDtype.equals("19")) 
								{
									GxsAppUtil.getHWcorrectinfos(mContext, currentDevID, currentZID,
											"K_X0X_OPT", "<OPT VAL=\"ON\" CH=\"1\" />", "LIGHT1OPEN",0,0,0,0,
											BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
								}else {
									GxsAppUtil.getHWcorrectinfos(mContext, currentDevID, currentZID,
											"K_20X_OPT", "<OPT VAL=\"ON\" CH=\"1\" />", "LIGHT1OPEN",0,0,0,0,
											BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
									SmartActionUtil.sendmsg(handler, 8,currentZID,"LIGHT1OPEN");
									handler.sendEmptyMessageDelayed(10, timeout);
								}
								break;
							case 8195:
								if (ZoneIDtype.equals("19")) 
								{
									GxsAppUtil.getHWcorrectinfos(mContext, currentDevID, currentZID,
											"K_X0X_OPT", "<OPT VAL=\"ON\" CH=\"1\" />", "LIGHT1OPEN",0,0,0,0,
											BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
								}else {
									GxsAppUtil.getHWcorrectinfos(mContext, currentDevID, currentZID,
											"K_20X_OPT", "<OPT VAL=\"ON\" CH=\"1\" />", "LIGHT1OPEN",0,0,0,0,
											BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
									SmartActionUtil.sendmsg(handler, 8,currentZID,"LIGHT1OPEN");
									handler.sendEmptyMessageDelayed(10, timeout);
								}
								break;
							case 8196:
								if (ZoneIDtype.equals("19")) 
								{
									GxsAppUtil.getHWcorrectinfos(mContext, currentDevID, currentZID,
											"K_X0X_OPT", "<OPT VAL=\"ON\" CH=\"1\" />", "LIGHT1OPEN",0,0,0,0,
											BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
								}else {
									GxsAppUtil.getHWcorrectinfos(mContext, currentDevID, currentZID,
											"K_20X_OPT", "<OPT VAL=\"ON\" CH=\"1\" />", "LIGHT1OPEN",0,0,0,0,
											BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
									SmartActionUtil.sendmsg(handler, 8,currentZID,"LIGHT1OPEN");
									handler.sendEmptyMessageDelayed(10, timeout);
								}
								break;
							}
							break;
							
						// Mirrors BTN_open1 with VAL OFF and the LIGHT1CLOSE label, using the same
						// channel for each type.
						case R.id.BTN_close1:
							ToastUtil.gxsLog("7777", "发送开启指令BTN_close1");
							switch (currentSwitchType)
							{
							case 8193:
								if (ZoneIDtype.equals("19")) 
								{
									GxsAppUtil.getHWcorrectinfos(mContext, currentDevID, currentZID,
											"K_X0X_OPT", "<OPT VAL=\"OFF\" CH=\"2\" />", "LIGHT1CLOSE",0,0,0,0,
											BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
									
								}else {
									GxsAppUtil.getHWcorrectinfos(mContext, currentDevID, currentZID,
											"K_20X_OPT", "<OPT VAL=\"OFF\" CH=\"2\" />", "LIGHT1CLOSE",0,0,0,0,
											BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
									SmartActionUtil.sendmsg(handler, 8,currentZID,"LIGHT1CLOSE");
									handler.sendEmptyMessageDelayed(10, timeout);
								}
								break;
							case 8194:
								if (ZoneIDtype.equals("19")) 
								{
									GxsAppUtil.getHWcorrectinfos(mContext, currentDevID, currentZID,
											"K_X0X_OPT", "<OPT VAL=\"OFF\" CH=\"1\" />", "LIGHT1CLOSE",0,0,0,0,
											BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
								}else {
									GxsAppUtil.getHWcorrectinfos(mContext, currentDevID, currentZID,
											"K_20X_OPT", "<OPT VAL=\"OFF\" CH=\"1\" />", "LIGHT1CLOSE",0,0,0,0,
											BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
									SmartActionUtil.sendmsg(handler, 8,currentZID,"LIGHT1CLOSE");
									handler.sendEmptyMessageDelayed(10, timeout);
								}
								break;
								
							case 8195:
								if (ZoneIDtype.equals("19")) 
								{
									GxsAppUtil.getHWcorrectinfos(mContext, currentDevID, currentZID,
											"K_X0X_OPT", "<OPT VAL=\"OFF\" CH=\"1\" />", "LIGHT1CLOSE",0,0,0,0,
											BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
								}else {
									GxsAppUtil.getHWcorrectinfos(mContext, currentDevID, currentZID,
											"K_20X_OPT", "<OPT VAL=\"OFF\" CH=\"1\" />", "LIGHT1CLOSE",0,0,0,0,
											BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
									SmartActionUtil.sendmsg(handler, 8,currentZID,"LIGHT1CLOSE");
									handler.sendEmptyMessageDelayed(10, timeout);
								}
								break;
							case 8196:
								if (ZoneIDtype.equals("19")) 
								{
									GxsAppUtil.getHWcorrectinfos(mContext, currentDevID, currentZID,
											"K_X0X_OPT", "<OPT VAL=\"OFF\" CH=\"1\" />", "LIGHT1CLOSE",0,0,0,0,
											BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
								}else {
									GxsAppUtil.getHWcorrectinfos(mContext, currentDevID, currentZID,
											"K_20X_OPT", "<OPT VAL=\"OFF\" CH=\"1\" />", "LIGHT1CLOSE",0,0,0,0,
											BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
									SmartActionUtil.sendmsg(handler, 8,currentZID,"LIGHT1CLOSE");
									handler.sendEmptyMessageDelayed(10, timeout);
								}
								break;
							}
							break;
							
						case R.id.BTN_open2:
							ToastUtil.gxsLog("7777", "发送开启指令BTN_open2");
							switch (currentSwitchType)
							{
							// Single-switch types send nothing from switch 2; getView hides this
							// button for them.
							case 8194:	
							case 8193:
								break;
								
							// With two switches the second is addressed as CH 4, while with three
							// it is CH 2, as in the 8196 case below.
							case 8195:
								if (ZoneIDtype.equals("19")) 
								{
									GxsAppUtil.getHWcorrectinfos(mContext, currentDevID, currentZID,
											"K_X0X_OPT", "<OPT VAL=\"ON\" CH=\"4\" />", "LIGHT2OPEN",0,0,0,0,
											BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
								}else {
									GxsAppUtil.getHWcorrectinfos(mContext, currentDevID, currentZID,
											"K_20X_OPT", "<OPT VAL=\"ON\" CH=\"4\" />", "LIGHT2OPEN",0,0,0,0,
											BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
									SmartActionUtil.sendmsg(handler, 8,currentZID,"LIGHT2OPEN");
									handler.sendEmptyMessageDelayed(10, timeout);
								}
								break;
							case 8196:
								if (ZoneIDtype.equals("19")) 
								{
									GxsAppUtil.getHWcorrectinfos(mContext, currentDevID, currentZID,
											"K_X0X_OPT", "<OPT VAL=\"ON\" CH=\"2\" />", "LIGHT2OPEN",0,0,0,0,
											BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
								}else {
									GxsAppUtil.getHWcorrectinfos(mContext, currentDevID, currentZID,
											"K_20X_OPT", "<OPT VAL=\"ON\" CH=\"2\" />", "LIGHT2OPEN",0,0,0,0,
											BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
									SmartActionUtil.sendmsg(handler, 8,currentZID,"LIGHT2OPEN");
									handler.sendEmptyMessageDelayed(10, timeout);
								}
								break;
							}
							break;
							
						// Mirrors BTN_open2 with VAL OFF and the LIGHT2CLOSE label, including the
						// cases that send nothing.
						case R.id.BTN_close2:
							ToastUtil.gxsLog("7777", "发送开启指令BTN_close2");
							switch (currentSwitchType)
							{
							case 8194:	
							case 8193:
								break;
								
							case 8195:
								if (ZoneIDtype.equals("19")) 
								{
									GxsAppUtil.getHWcorrectinfos(mContext, currentDevID, currentZID,
											"K_X0X_OPT", "<OPT VAL=\"OFF\" CH=\"4\" />", "LIGHT2CLOSE",0,0,0,0,
											BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
								}else {
									GxsAppUtil.getHWcorrectinfos(mContext, currentDevID, currentZID,
											"K_20X_OPT", "<OPT VAL=\"OFF\" CH=\"4\" />", "LIGHT2CLOSE",0,0,0,0,
											BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
									SmartActionUtil.sendmsg(handler, 8,currentZID,"LIGHT2CLOSE");
									handler.sendEmptyMessageDelayed(10, timeout);
								}
								break;
								
							case 8196:
								if (ZoneIDtype.equals("19")) 
								{
									GxsAppUtil.getHWcorrectinfos(mContext, currentDevID, currentZID,
											"K_X0X_OPT", "<OPT VAL=\"OFF\" CH=\"2\" />", "LIGHT2CLOSE",0,0,0,0,
											BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
								}else {
									GxsAppUtil.getHWcorrectinfos(mContext, currentDevID, currentZID,
											"K_20X_OPT", "<OPT VAL=\"OFF\" CH=\"2\" />", "LIGHT2CLOSE",0,0,0,0,
											BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
									SmartActionUtil.sendmsg(handler, 8,currentZID,"LIGHT2CLOSE");
									handler.sendEmptyMessageDelayed(10, timeout);
								}
								break;
							}
							break;
							
						// Unlike switches 1 and 2, there is no switch on currentSwitchType: CH 4
						// is sent for every type, and getView shows this button only for type
						// 8196.
						case R.id.BTN_open3:
							ToastUtil.gxsLog("7777", "发送开启指令BTN_open3");
							if (ZoneIDtype.equals("19")) 
							{
								GxsAppUtil.getHWcorrectinfos(mContext, currentDevID, currentZID,
										"K_X0X_OPT", "<OPT VAL=\"ON\" CH=\"4\" />", "LIGHT3OPEN",0,0,0,0,
										BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
							}else {
								GxsAppUtil.getHWcorrectinfos(mContext, currentDevID, currentZID,
										"K_20X_OPT", "<OPT VAL=\"ON\" CH=\"4\" />", "LIGHT3OPEN",0,0,0,0,
										BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
								SmartActionUtil.sendmsg(handler, 8,currentZID,"LIGHT3OPEN");
								handler.sendEmptyMessageDelayed(10, timeout);
							}
							break;
							
						// Same as BTN_open3 with VAL OFF and the LIGHT3CLOSE label.
						case R.id.BTN_close3:
							ToastUtil.gxsLog("7777", "发送开启指令BTN_close3");
							if (ZoneIDtype.equals("19")) 
							{
								GxsAppUtil.getHWcorrectinfos(mContext, currentDevID, currentZID,
										"K_X0X_OPT", "<OPT VAL=\"OFF\" CH=\"4\" />", "LIGHT3CLOSE",0,0,0,0,
										BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
							}else {
								GxsAppUtil.getHWcorrectinfos(mContext, currentDevID, currentZID,
										"K_20X_OPT", "<OPT VAL=\"OFF\" CH=\"4\" />", "LIGHT3CLOSE",0,0,0,0,
										BroadcastType.B_ControlDetector_REQ,BroadcastType.I_ControlDetector);
								SmartActionUtil.sendmsg(handler, 8,currentZID,"LIGHT3CLOSE");
								handler.sendEmptyMessageDelayed(10, timeout);
							}
							break;
						}
					}
				    	
				   }
		}
	}

}
