/*
 * Runs a lookup of type "18" hardware entries through GxsUtil on whatever thread executes it, then
 * posts an empty message with code msg to the given handler. Type 1 stores Find1's result for
 * getList, and type 2 runs Find2 and keeps nothing. Any other type skips the lookup but still
 * sends the message. The message goes out only when both mContext and timehandler are non-null.
 * getList returns null until a type 1 run finishes, so it should be read after msg arrives.
 */
package com.sellavio.bean;

import android.content.Context;
import android.os.Handler;

import com.sellavio.util.GxsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 智能家居相关的查询线程
 * @Description 同步查询智能家居相关的数据
 */
public class GxsThread implements Runnable {
	private Context mContext;
	private int type;
	private Handler timehandler;
	private ArrayList<HardWarechooseDevInfo> list;
	private int msg=0;
	
	public GxsThread(Context mContext, int type, Handler timehandler,int msg) {
		super();
		this.mContext = mContext;
		this.type = type;
		this.timehandler = timehandler;
		this.msg=msg;
	}

	@Override
	public void run() {
		switch (type) {
		case 1:
			setList(Find1());
			break;
		case 2:
			Find2();
			break;
		default:
			break;
		}
		// Any exception thrown while sending is swallowed, so run never fails at this step.
		if (mContext != null) {
			try {
				if (timehandler != null) {
					timehandler.sendEmptyMessage(msg);
				}
			} catch (Exception e) {
				 
			}
		}
	}

	/**同步查询虚拟遥控相关数据**/
	public synchronized ArrayList<HardWarechooseDevInfo> Find1() {
		// Sorts by zone name with String.compareTo, which is case-sensitive and character by
		// character, so "Zone10" comes before "Zone2". A failure anywhere, including a null zone
		// name, is caught, and the method returns the empty list created here.
		ArrayList<SmartHomeDevInfo> allHWlist = new ArrayList<SmartHomeDevInfo>();
		 
		ArrayList<HardWarechooseDevInfo> devfiles = new ArrayList<HardWarechooseDevInfo>();
		try {
			// 1，获得类型为18的设备
			allHWlist = GxsUtil.getOnTypeHWInfoes(mContext, "18");
			// 将allHWlist这个list按照防区名从小到大进行排序
			Collections.sort(allHWlist, new Comparator<SmartHomeDevInfo>() {
				public int compare(SmartHomeDevInfo lhs,SmartHomeDevInfo rhs) {
					return lhs.getZoneName().compareTo(rhs.getZoneName());
				}
			});
			devfiles = GxsUtil.VirRemotechooseDevInfo(mContext, allHWlist);

		} catch (Exception e) {
			 
		}
		return devfiles;
	}
	/**同步查询虚拟遥控相关数据，结果不保留，返回空列表**/
		public synchronized ArrayList<HardWarechooseDevInfo> Find2() {
			// Does the same query and sort as Find1 but discards what VirRemotechooseDevInfo
			// returns, so it always returns the empty list. Both methods lock this instance, so
			// they never overlap on one object.
			ArrayList<SmartHomeDevInfo> allHWlist = new ArrayList<SmartHomeDevInfo>();
			 
			ArrayList<HardWarechooseDevInfo> devfiles = new ArrayList<HardWarechooseDevInfo>();
			try {
				// 1，获得类型为18的设备
				allHWlist = GxsUtil.getOnTypeHWInfoes(mContext, "18");
				// 将allHWlist这个list按照防区名从小到大进行排序
				Collections.sort(allHWlist, new Comparator<SmartHomeDevInfo>() {
					public int compare(SmartHomeDevInfo lhs,SmartHomeDevInfo rhs) {
						return lhs.getZoneName().compareTo(rhs.getZoneName());
					}
				});
				GxsUtil.VirRemotechooseDevInfo(mContext, allHWlist);

			} catch (Exception e) {
				 
			}
			return devfiles;
		}
	public ArrayList<HardWarechooseDevInfo> getList() {
		return list;
	}

	public void setList(ArrayList<HardWarechooseDevInfo> list) {
		this.list = list;
	}

}
