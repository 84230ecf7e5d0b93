/*
 * Shows the user's stored alarm messages as a list that can be re-sorted, marked read, opened in
 * detail, selected and deleted, with a normal mode and an edit mode chosen by the shared
 * GetuiApplication.is_Edit_alarminfo_flag. Loads run on GetuiApplication.cachedThreadPool through
 * GxsThread2 and report back to refreshhandler, whose numbered branches copy
 * GetuiApplication.newslist into news and rebuild or refresh the adapter. Pull-to-refresh goes
 * through LoadDatasTask, which asks for new alarms by broadcast and polls a shared flag. Opening
 * an item stores its details in GetuiApplication statics and lets handler pick the detail screen,
 * fetching electric readings by broadcast when none are stored. SortState is shared by every load
 * and every database query here.
 */
package com.sellavio.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sellavio.XListView.XListView;
import com.sellavio.activity.ELC_alarmShow;
import com.sellavio.activity.NewAlarm;
import com.sellavio.adapter.AlertDialog;
import com.sellavio.adapter.ChooseAdapter;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.adapter.PushNewsAdapter;
import com.sellavio.bean.NewsItem;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.DevAlarmList;
import com.sellavio.common.ElectricDeviceMsgRecord;
import com.sellavio.common.GlobalArea;
import com.sellavio.data.DatabaseService;
import com.sellavio.easysee360.MainActivity;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.DeveceInfo;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.AppUtil;
import com.sellavio.util.GxsAppUtil;
import com.sellavio.util.GxsThread2;
import com.sellavio.util.GxsTimeUtil;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.RippleView;
import com.sellavio.util.SavePreference;
import com.sellavio.util.ToastUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the XListView pull listener (refresh and load-more) and as MainActivity's sort-change
 * callback, so both the list gestures and the activity's sort menu end in the same reload paths.
 */
public class EditPushNewFragment extends Fragment implements XListView.IXListViewListener,
		MainActivity.EditPushListener {
	private static final String TAG = "EditPushNewFragment";
	private View mBaseView;
	private Context mContext;
	private XListView mXListView;
	private ToggleButton btn_selectall;
	private RelativeLayout RL_selectall;
	private RippleView btn_delete_hadreaded;
	private RippleView btn_deleteall;
	private PushNewsAdapter adapter;
	private ChooseAdapter adapter2;
	private DatabaseService UserDBservice;
	/**
	 * Copied once when the fragment is constructed, so a later change to GetuiApplication.UserName
	 * is not seen through this field, while several calls below read the static directly.
	 */
	private String UserName = GetuiApplication.UserName;
	private String ServerAddress = GetuiApplication.ServerAddress;
	private ArrayList<DeveceInfo> alarminfoes;
	private RelativeLayout RL_NoRead_sort;
	private RelativeLayout RL_time_sort;
	private RelativeLayout RL_type_sort;
	private RelativeLayout RL_device_sort;
	private TextView tv_NoRead_sort;
	private TextView tv_time_sort;
	private TextView tv_type_sort;
	private TextView tv_device_sort;
	private ImageView Image_noread;
	private ImageView Image_time;
	/**
	 * Holds the ordering clause passed to findallAlarmInfo and put into every GxsThread2 bundle;
	 * the default matches the time column highlighted in findView.
	 */
	private String SortState = "alarmTime desc";
	/**
	 * Each flag records which direction the last tap on its header chose, so the next tap on the
	 * same header flips it.
	 */
	private boolean isnoread_positive = false;
	private boolean istime_positive = false;
	/**
	 * Mirrors the select-all toggle; reset to false after any bulk delete and after re-sorting in
	 * edit mode so the toggle never stays checked over a fresh list.
	 */
	private boolean ischooseall = false;
	private RelativeLayout FL_edit;// 底部
	private RelativeLayout RL_list;// 列表
	private FrameLayout FL_nothing;
	private FrameLayout FL_LOADING;
	private Dialog myDialog;
	/**
	 * Working list shared by both adapters and the click listeners; refreshhandler clears and
	 * refills it in place from GetuiApplication.newslist instead of replacing the object.
	 */
	private List<NewsItem> news;
	private List<NewsItem> newsBUF;
	private RippleView btn_delete;
	/**
	 * Request codes sent to LoadDatasTask (LOAD_*) and the result codes its background methods
	 * return for onPostExecute to act on (TIP_*).
	 */
	private static final int LOAD_MORE = 0x110;
	private static final int LOAD_REFREASH = 0x111;
	private static final int TIP_ERROR_NO_NETWORK = 0x112;
	private static final int TIP_ERROR_SERVER = 0x113;
	private static final int TIP_NO_DATA = 0x114;
	private static final int TIP_NO_NEW_DATA = 0x115;
	private static final int TIP_FRESHEN = 0x116;
	/**
	 * True only while an electric-data request is outstanding; whichever of handler message 7
	 * (reply) or 8 (timeout) runs first clears it, so the other one does nothing.
	 */
	private boolean getelc_data_flag = false;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		mBaseView = inflater.inflate(R.layout.pushnewfragment, null);
		// findView must come first because init touches FL_LOADING and mXListView.
		findView();
		init();
		return mBaseView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing arguments count as normal mode; the value is a string, so every later test
		// compares against "true" or "false".
		GetuiApplication.is_Edit_alarminfo_flag = getArguments() != null ? getArguments()
				.getString("isedit") : "false";
		// Registered here and unregistered in onDestroy; it listens only for the electric-alarm
		// reply that handler message 5 requests.
		mReceiver = new RecvReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastType.B_GetElectricDevAlarm_RESP);
		getActivity().registerReceiver(mReceiver, filter);
	}

	private void findView() {
		mXListView = (XListView) mBaseView.findViewById(R.id.mXListView);
		btn_selectall = (ToggleButton) mBaseView
				.findViewById(R.id.btn_selectall);
		RL_selectall = (RelativeLayout) mBaseView
				.findViewById(R.id.RL_selectall);
		btn_delete_hadreaded = (RippleView) mBaseView
				.findViewById(R.id.btn_delete_hadreaded);
		btn_delete = (RippleView) mBaseView.findViewById(R.id.btn_delete);
		btn_deleteall = (RippleView) mBaseView.findViewById(R.id.btn_deleteall);
		RL_NoRead_sort = (RelativeLayout) mBaseView
				.findViewById(R.id.RL_NoRead_sort);
		RL_time_sort = (RelativeLayout) mBaseView.findViewById(R.id.RL_time_sort);
		RL_type_sort = (RelativeLayout) mBaseView.findViewById(R.id.RL_type_sort);
		RL_device_sort = (RelativeLayout) mBaseView
				.findViewById(R.id.RL_device_sort);
		tv_NoRead_sort = (TextView) mBaseView.findViewById(R.id.tv_NoRead_sort);
		tv_time_sort = (TextView) mBaseView.findViewById(R.id.tv_time_sort);
		tv_type_sort = (TextView) mBaseView.findViewById(R.id.tv_type_sort);
		tv_device_sort = (TextView) mBaseView.findViewById(R.id.tv_device_sort);
		Image_noread = (ImageView) mBaseView.findViewById(R.id.Image_noread);
		Image_time = (ImageView) mBaseView.findViewById(R.id.Image_time);
		FL_edit = (RelativeLayout) mBaseView.findViewById(R.id.FL_edit);
		RL_list = (RelativeLayout) mBaseView.findViewById(R.id.RL_list);
		FL_nothing = (FrameLayout) mBaseView.findViewById(R.id.FL_nothing);
		FL_LOADING = (FrameLayout) mBaseView.findViewById(R.id.FL_LOADING);
		// Starting state: edit bar hidden, loading overlay shown, empty-view gone, until
		// refreshhandler replaces it with the loaded result.
		FL_edit.setVisibility(View.INVISIBLE);
		FL_LOADING.setVisibility(View.VISIBLE);
		btn_selectall.setOnClickListener(listener1);
		RL_selectall.setOnClickListener(listener1);
		btn_delete.setOnClickListener(listener1);
		btn_delete_hadreaded.setOnClickListener(listener1);
		btn_deleteall.setOnClickListener(listener1);
		RL_NoRead_sort.setOnClickListener(sortlistener);
		RL_time_sort.setOnClickListener(sortlistener);
		RL_type_sort.setOnClickListener(sortlistener);
		RL_device_sort.setOnClickListener(sortlistener);
		// Highlights the time header and sets the arrows to match the default SortState of
		// "alarmTime desc".
		setbtntxcolor(tv_time_sort);
		Image_noread.setBackgroundResource(R.drawable.down01);
		Image_time.setBackgroundResource(R.drawable.down02);
		FL_nothing.setVisibility(View.GONE);
	}

	private void init() {

		// Both modes hand refreshhandler to a GxsThread2 on the shared pool; edit mode also shows
		// the bottom bar and keeps load-more, normal mode hides the bar and disables pull-up
		// loading.
		if (UserDBservice == null)
			UserDBservice = new DatabaseService(mContext);
		if (GetuiApplication.is_Edit_alarminfo_flag.equals("true")) {
			FL_LOADING.setVisibility(View.VISIBLE);
			GetuiApplication.buttom_bar_show(true);
			mXListView.setXListViewListener(this);
			Bundle mBundle = new Bundle();
			mBundle.putString("SortState", SortState);
			// The worker gets the current SortState in the bundle, so a call after changing
			// SortState reloads in the new order.
			GetuiApplication.cachedThreadPool.execute(new GxsThread2(mContext,
					1, refreshhandler, 1, mBundle));
		} else {
			FL_LOADING.setVisibility(View.VISIBLE);
			GetuiApplication.buttom_bar_show(false);
			mXListView.setXListViewListener(this);
			mXListView.setPullLoadEnable(false);
			Bundle mBundle = new Bundle();
			mBundle.putString("SortState", SortState);
			GetuiApplication.cachedThreadPool.execute(new GxsThread2(mContext,
					1, refreshhandler, 0, mBundle));
		}
	}

	/**
	 * Handles the edit-bar buttons; after any case that does not return early it syncs the list
	 * and empty views with the size of news.
	 */
	private View.OnClickListener listener1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_selectall:
			case R.id.RL_selectall:
				// Select-all flips ischooseall and marks every item chosen (mode 1) or unchosen
				// (mode 3) through changeIschoose.
				if (!ischooseall) {
					ischooseall = true;
					btn_selectall.setChecked(true);
					for (int i = 0; i < news.size(); i++) {
						changeIschoose(i, 1);
					}
					// adapter2 only exists after an edit-mode load, so in normal mode the flags
					// change without a redraw.
					if (news.size() != 0) {
						if (adapter2 != null)
							adapter2.notifyDataSetChanged();
					}
				} else {
					ischooseall = false;
					btn_selectall.setChecked(false);
					for (int i = 0; i < news.size(); i++) {
						changeIschoose(i, 3);
					}
					if (news.size() != 0) {
						if (adapter2 != null)
							adapter2.notifyDataSetChanged();
					}
				}
				break;
			case R.id.btn_delete:
				chooseToDelete();
				break;
			case R.id.btn_delete_hadreaded:
				if (UserDBservice == null)
					UserDBservice = new DatabaseService(mContext);
				// The query only decides whether there is anything to delete; its rows are not
				// used otherwise.
				final ArrayList<DeveceInfo> alarminfoes = UserDBservice
						.findallAlarmInfo(UserName, SortState, "www.alarmserver.example");
				// Returning here also skips the view-visibility sync at the end of onClick.
				if (alarminfoes.size() == 0) {
					btn_selectall.setChecked(false);
					return;
				} else {
					// The button set through setPositiveButton carries the cancel label and does
					// nothing; the one set through setNegativeButton carries the confirm label and
					// performs the delete.
					new AlertDialog(mContext)
							.builder()
							.setTitle(
									getResources().getString(
											R.string.delete_all_readed_news))
							.setPositiveButton(
									getResources().getString(
											R.string.app_cancle),
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
										}
									})
							.setNegativeButton(
									getResources().getString(R.string.sure),
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											
											// The progress dialog stays up until refreshhandler
											// branch 2 finds it showing and dismisses it.
											myDialog = MyProgressDialog.show(
													mContext,
													mContext.getResources()
															.getString(
																	R.string.deleteloading),
													false, true);
											 if (UserDBservice == null)
													UserDBservice = new DatabaseService(mContext);
											// The delete runs synchronously on the UI thread
											// before the reload worker is queued, so the reload
											// reads the reduced table.
											UserDBservice.deleteallhadreadedAlarmInfo(GetuiApplication.UserName);
											Bundle mBundle = new Bundle();
											mBundle.putString("SortState", SortState);
											GetuiApplication.cachedThreadPool
													.execute(new GxsThread2(
															mContext, 1,
															refreshhandler, 2,
															mBundle));
										}
									}).show();
				}
				break;
			case R.id.btn_deleteall:
				if (UserDBservice == null)
					UserDBservice = new DatabaseService(mContext);
				final ArrayList<DeveceInfo> alarminfoes2 = UserDBservice
						.findallAlarmInfo(UserName, SortState, "www.alarmserver.example");
				if (alarminfoes2.size() == 0) {
					btn_selectall.setChecked(false);
					return;
				} else {
					new AlertDialog(mContext)
							.builder()
							.setTitle(
									getResources().getString(
											R.string.delete_all_news))
							.setPositiveButton(
									getResources().getString(
											R.string.app_cancle),
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
										}
									})
							.setNegativeButton(
									getResources().getString(R.string.sure),
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											myDialog = MyProgressDialog.show(
													mContext,
													mContext.getResources()
															.getString(
																	R.string.deleteloading),
													false, true);
											if (UserDBservice == null)
												UserDBservice = new DatabaseService(mContext);
											UserDBservice.deleteallAlarmInfo(GetuiApplication.UserName);
											Bundle mBundle = new Bundle();
											mBundle.putString("SortState", SortState);
											GetuiApplication.cachedThreadPool
													.execute(new GxsThread2(
															mContext, 1,
															refreshhandler, 2,
															mBundle));
										}
									}).show();
				}
				break;
			}
			// Runs after every case that did not return, hiding the list and showing the empty
			// view when news has no items.
			if (news.size() == 0) {
				mXListView.setVisibility(View.GONE);
				FL_nothing.setVisibility(View.VISIBLE);
			} else {
				mXListView.setVisibility(View.VISIBLE);
				FL_nothing.setVisibility(View.GONE);
			}
		}
	};
	private RecvReceiver mReceiver;

	private View.OnClickListener sortlistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.RL_NoRead_sort:
				istime_positive = false;
				// Example: first tap on the unread header sets isnoread_positive true and
				// "newsIsRead,alarmTime desc" with the down arrow; a second tap gives ascending
				// "newsIsRead,alarmTime " with the up arrow.
				if (isnoread_positive) {
					isnoread_positive = false;
					SortState = "newsIsRead,alarmTime ";
					Image_noread.setBackgroundResource(R.drawable.up02);
				} else {
					isnoread_positive = true;
					SortState = "newsIsRead,alarmTime desc";
					Image_noread.setBackgroundResource(R.drawable.down02);
				}
				// istime_positive was cleared at the top of this case, so this always shows down01
				// for the time arrow.
				if (istime_positive) {
					Image_time.setBackgroundResource(R.drawable.up01);
				} else
					Image_time.setBackgroundResource(R.drawable.down01);
				setbtntxcolor(tv_NoRead_sort);
				break;
			case R.id.RL_time_sort:
				// Clearing the other header's flag means tapping it later starts again from its
				// first direction.
				isnoread_positive = false;
				if (istime_positive) {
					istime_positive = false;
					SortState = "alarmTime ";
					Image_noread.setBackgroundResource(R.drawable.up01);
					Image_time.setBackgroundResource(R.drawable.up02);
				} else {
					istime_positive = true;
					SortState = "alarmTime desc";
					Image_noread.setBackgroundResource(R.drawable.down01);
					Image_time.setBackgroundResource(R.drawable.down02);
				}
				// isnoread_positive was cleared at the top of this case, so this always sets
				// down01, replacing the unread icon set just above.
				if (isnoread_positive) {
					Image_noread.setBackgroundResource(R.drawable.up01);
				} else
					Image_noread.setBackgroundResource(R.drawable.down01);
				setbtntxcolor(tv_time_sort);
				break;
			case R.id.RL_type_sort:
				// Type and device orders have no direction toggle; they always sort that column
				// then newest time first, and both arrows fall back to down01.
				istime_positive = false;
				isnoread_positive = false;
				SortState = "alarmType,alarmTime desc";
				setbtntxcolor(tv_type_sort);
				if (istime_positive) {
					Image_time.setBackgroundResource(R.drawable.up01);
				} else
					Image_time.setBackgroundResource(R.drawable.down01);
				if (isnoread_positive) {
					Image_noread.setBackgroundResource(R.drawable.up01);
				} else
					Image_noread.setBackgroundResource(R.drawable.down01);
				break;
			case R.id.RL_device_sort:
				istime_positive = false;
				isnoread_positive = false;
				SortState = "devID,alarmTime desc";
				setbtntxcolor(tv_device_sort);
				if (istime_positive) {
					Image_time.setBackgroundResource(R.drawable.up01);
				} else
					Image_time.setBackgroundResource(R.drawable.down01);
				if (isnoread_positive) {
					Image_noread.setBackgroundResource(R.drawable.up01);
				} else
					Image_noread.setBackgroundResource(R.drawable.down01);
				break;
			}
			// Reloads in the current mode with the new SortState; in edit mode the selection flags
			// are lost with the reload, so select-all is reset to match.
			init();
			if (GetuiApplication.is_Edit_alarminfo_flag.equals("true")) {
				ischooseall = false;
				btn_selectall.setChecked(ischooseall);
			}
		}
	};

	/**
	 * Each msg.what branch first copies GetuiApplication.newslist into news, then updates views
	 * for one situation: 0 normal load, 1 edit load, 2 after bulk delete, 3 after chosen delete, 4
	 * edit re-sort, 5 normal re-sort.
	 */
	private Handler refreshhandler = new Handler() {// 在主线程执行
		public void handleMessage(android.os.Message msg) {
			// Created lazily because this handler may run before init, and the unread-badge
			// helpers below need it.
			if (UserDBservice == null) {
				UserDBservice = new DatabaseService(mContext);
			}
			if (news == null)
				news = new ArrayList<NewsItem>();
			// Normal-mode first load: builds a PushNewsAdapter with listener2 for opening items,
			// hides the edit bar and refreshes the unread badge and title.
			if (msg.what == 0) {
				FL_LOADING.setVisibility(View.INVISIBLE);
				news.clear();
				for (int i = 0; i < GetuiApplication.newslist.size(); i++) {
					news.add(GetuiApplication.newslist.get(i));
				}
				RL_list.setVisibility(View.VISIBLE);
				adapter = new PushNewsAdapter(mContext, news);
				mXListView.setAdapter(adapter);
				mXListView.setOnItemClickListener(listener2);
				// Shows the last refresh time stored under key 1, the same key refreashData writes
				// after a successful refresh.
				mXListView.setRefreshTime(AppUtil.getRefreashTime(getActivity(),
						1));
				FL_edit.setVisibility(View.GONE);
				if (news.size() == 0) {
					FL_nothing.setVisibility(View.VISIBLE);
				} else {
					FL_nothing.setVisibility(View.INVISIBLE);
				}
				MainActivity.setnoread(GxsUtil.badge,
						GxsUtil.ishavenoreadnews(mContext, UserDBservice),
						GxsUtil.droidRed);
				GxsUtil.shownoreadtitle(mContext, UserDBservice,
						GxsUtil.mTitleBarView);
			} else if (msg.what == 1) {
				FL_LOADING.setVisibility(View.INVISIBLE);
				news.clear();
				for (int i = 0; i < GetuiApplication.newslist.size(); i++) {
					news.add(GetuiApplication.newslist.get(i));
				}
				// On an empty list it returns before the edit bar is shown, so there is nothing to
				// select or delete.
				if (news.size() == 0) {
					RL_list.setVisibility(View.VISIBLE);
					FL_nothing.setVisibility(View.VISIBLE);
					return;
				}
				FL_nothing.setVisibility(View.INVISIBLE);
				FL_edit.setVisibility(View.VISIBLE);
				adapter2 = new ChooseAdapter(mContext, news);
				mXListView.setAdapter(adapter2);
				mXListView.setOnItemClickListener(chooselistener);
				mXListView.setPullRefreshEnable(false);
				FL_nothing.setVisibility(View.GONE);
				adapter2.notifyDataSetChanged();
			} else if (msg.what == 2) {
				if (myDialog != null && myDialog.isShowing()) {
					myDialog.dismiss();
				}
				news.clear();
				for (int i = 0; i < GetuiApplication.newslist.size(); i++) {
					news.add(GetuiApplication.newslist.get(i));
				}
				if (news.size() == 0) {
					FL_nothing.setVisibility(View.VISIBLE);
				} else {
					FL_nothing.setVisibility(View.INVISIBLE);
				}
				if (adapter2 != null) {
					adapter2.notifyDataSetChanged();
				}
				// Any exception from the badge or title update is ignored, so the select-all reset
				// below still runs.
				try {
					if (adapter != null) {
						adapter.notifyDataSetChanged();
						MainActivity.setnoread(
								GxsUtil.badge,
								GxsUtil.ishavenoreadnews(mContext,
										UserDBservice), GxsUtil.droidRed);
						GxsUtil.shownoreadtitle(mContext, UserDBservice,
								GxsUtil.mTitleBarView);
					}
				} catch (Exception e) {

				}
				ischooseall = false;
				btn_selectall.setChecked(ischooseall);
			} else if (msg.what == 3) {
				if (myDialog != null && myDialog.isShowing()) {
					myDialog.dismiss();
				}
				news.clear();
				for (int i = 0; i < GetuiApplication.newslist.size(); i++) {
					news.add(GetuiApplication.newslist.get(i));
				}
				if (news.size() == 0) {
					mXListView.setVisibility(View.GONE);
					FL_nothing.setVisibility(View.VISIBLE);
				} else {
					mXListView.setVisibility(View.VISIBLE);
					FL_nothing.setVisibility(View.GONE);
				}
				if (adapter2 != null) {
					adapter2.notifyDataSetChanged();
				}
				try {
					if (adapter != null) {
						adapter.notifyDataSetChanged();
						MainActivity.setnoread(
								GxsUtil.badge,
								GxsUtil.ishavenoreadnews(mContext,
										UserDBservice), GxsUtil.droidRed);
						GxsUtil.shownoreadtitle(mContext, UserDBservice,
								GxsUtil.mTitleBarView);
					}
				} catch (Exception e) {

				}
				btn_selectall.setChecked(false);
			} else if (msg.what == 4) {
				news.clear();
				for (int i = 0; i < GetuiApplication.newslist.size(); i++) {
					news.add(GetuiApplication.newslist.get(i));
				}
				if (news.size() == 0) {
					RL_list.setVisibility(View.VISIBLE);
					FL_nothing.setVisibility(View.VISIBLE);
					return;
				}
				FL_edit.setVisibility(View.VISIBLE);
				FL_nothing.setVisibility(View.GONE);
				if (adapter2 != null)
					adapter2.notifyDataSetChanged();
			} else if (msg.what == 5) {
				news.clear();
				for (int i = 0; i < GetuiApplication.newslist.size(); i++) {
					news.add(GetuiApplication.newslist.get(i));
				}
				if (news.size() == 0) {
					FL_nothing.setVisibility(View.VISIBLE);
				} else
					FL_nothing.setVisibility(View.INVISIBLE);
				RL_list.setVisibility(View.VISIBLE);
				mXListView.setRefreshTime(AppUtil.getRefreashTime(getActivity(),
						1));
				FL_edit.setVisibility(View.GONE);
				try {
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					MainActivity.setnoread(GxsUtil.badge,
							GxsUtil.ishavenoreadnews(mContext, UserDBservice),
							GxsUtil.droidRed);
					GxsUtil.shownoreadtitle(mContext, UserDBservice,
							GxsUtil.mTitleBarView);
				} catch (Exception e) {

				}
			}
		}
	};

	/**
	 * Opening an item in normal mode: marks it read in memory and in the database, then records
	 * its details in GetuiApplication statics for handler message 5 to route to a detail screen.
	 */
	AdapterView.OnItemClickListener listener2 = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The list position is one ahead of the news index, so a tap at position 3 acts on
			// news item 2.
			int i = position - 1;
			// Replaces the item with a copy whose read value is "true" so the row redraws as read
			// right away.
			news.set(i,
					new NewsItem(news.get(i).fileIconRes, news.get(i).fileName,
							news.get(i).fileMsg, news.get(i).timedate,
							news.get(i).ischeck, "true", news.get(i).username,
							news.get(i).isflag, news.get(i).DevID,
							news.get(i).alarmtype));// 直接替换掉也可以
			DatabaseService UserDBservice1 = new DatabaseService(mContext);
			UserDBservice1.updatealarmInfoisread("true", news.get(i).timedate,
					UserName, news.get(i).DevID, "www.alarmserver.example");
			Bundle mBundle = new Bundle();
			Bundle mBundle1 = new Bundle();
			mBundle1.putString("SortState", SortState);
			// This worker is given no handler, so nothing in this fragment is notified when it
			// finishes.
			GetuiApplication.cachedThreadPool.execute(new GxsThread2(mContext,
					1, null, 6, mBundle1));
			adapter.notifyDataSetChanged();
			GxsUtil.shownoreadtitle(mContext, UserDBservice1,
					GxsUtil.mTitleBarView);
			MainActivity.setnoread(GxsUtil.badge,
					GxsUtil.ishavenoreadnews(mContext, UserDBservice1),
					GxsUtil.droidRed);
			// These statics are read by handler message 5 after the delay, not passed in the
			// message.
			GetuiApplication.newalarmDevID = news.get(i).DevID;
			GetuiApplication.newalarmalarmID = findAlarmAccID(
					news.get(i).DevID, news.get(i).alarmtype);
			GetuiApplication.newalarmDate = news.get(i).timedate;
			GetuiApplication.newalarmDevname = GxsUtil.getDEVname(mContext,
					news.get(i).DevID);
			GetuiApplication.newalarmAreaName = findAlarmAccName(
					news.get(i).DevID, news.get(i).timedate ,news.get(i).alarmtype);
			// Removing a pending 5 before posting means rapid taps within 500 ms open only the
			// last tapped item.
			handler.removeMessages(5);
			handler.sendEmptyMessageDelayed(5, 500);
		}
	};

	/**
	 * In edit mode a tap flips the chosen flag of that item (mode 0), using the same one-row
	 * offset as listener2.
	 */
	AdapterView.OnItemClickListener chooselistener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			changeIschoose(position - 1, 0);
			adapter2.notifyDataSetChanged();
		}
	};

	/**
	 * Main-thread handler for work started elsewhere; after any branch (except an early return in
	 * 5) it refreshes the unread title and badge.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Posted by refreashData from its background thread so the refresh request broadcast
			// is sent from the main thread.
			if (msg.what == 0) {
				GetuiApplication.sendbroadcast(BroadcastType.B_ReferAlarmInfoList_REQ,
						BroadcastType.I_ReferAlarmInfoList, "");
			} else if (msg.what == 2) {
				FL_nothing.setVisibility(View.GONE);
			} else if (msg.what == 3) {
				if (myDialog != null && myDialog.isShowing()) {
					myDialog.dismiss();
				}
			} else if (msg.what == 4) {
				Bundle mBundle = new Bundle();
				mBundle.putString("SortState", SortState);
				GetuiApplication.cachedThreadPool.execute(new GxsThread2(
						mContext, 1, refreshhandler, 3, mBundle));
			} else if (msg.what == 5) {
				// Nothing opens while GxsUtil.isineditnewes is true.
				if (!GxsUtil.isineditnewes) {
					// Returning here also skips the title and badge refresh at the end of
					// handleMessage.
					if (GetuiApplication.newalarmalarmID == null
							|| GetuiApplication.newalarmalarmID.equals("")) {
						ToastUtil.toast(mContext,"This device does not exist");
						return;
					}
					// Short IDs are checked first so substring(0, 2) below never runs on a
					// one-character ID.
					if (GetuiApplication.newalarmalarmID.length() < 2) {
						Intent intent = new Intent(mContext, NewAlarm.class);
						Bundle bundle = new Bundle();
						bundle.putString("newalarmDevID",
								GetuiApplication.newalarmDevID);

						bundle.putString("newalarmalarmID",
								GetuiApplication.newalarmalarmID);

						bundle.putString("newalarmDate",
								GetuiApplication.newalarmDate);
						bundle.putString("newalarmDevname",
								GetuiApplication.newalarmDevname);
						bundle.putString("newalarmAreaName",
								GetuiApplication.newalarmAreaName);
						intent.putExtras(bundle);
						startActivity(intent);

					} else {
						if (GetuiApplication.newalarmalarmID.substring(0, 2)
								.equals("25")) {
							Intent intent = new Intent(mContext,
									ELC_alarmShow.class);
							Bundle bundle = new Bundle();
							String bindDEVID = GetuiApplication.newalarmDevID;
							String alarmTimeString = GetuiApplication.newalarmDate;

							bundle.putString("bindDEVID", bindDEVID);
							bundle.putString("elc_ID",
									GetuiApplication.newalarmalarmID);
							bundle.putString("elc_alarm_time", alarmTimeString);
							bundle.putString("elc_Devname",
									GetuiApplication.newalarmAreaName);// 名称用区域名
							// Looks for a stored electric record at this alarm ID and time; only
							// the first record returned is used.
							ArrayList<ElectricDeviceMsgRecord> ElectricDeviceMsgRecords = GetuiApplication
									.DatabaseContext_findOneTimeELCgsmAlarm_Info(
											GetuiApplication.newalarmalarmID,
											GetuiApplication.UserName, "www.alarmserver.example",
											alarmTimeString);
							if (ElectricDeviceMsgRecords != null
									&& ElectricDeviceMsgRecords.size() >= 1) {
								// Stored readings are in tenths, so each is divided by 10.0f and
								// given a unit; a stored 125 becomes "12.5A" and 386 becomes
								// "38.6℃".
								bundle.putString(
										"A_I_VALUE",
										ElectricDeviceMsgRecords
												.get(0).getAPhaseCurrent()
												/ 10.0f
												+ "A");
								bundle.putString(
										"A_C_VALUE",
										ElectricDeviceMsgRecords
												.get(0).getAPhaseTemperature()
												/ 10.0f
												+ "℃");
								bundle.putString(
										"B_I_VALUE",
										ElectricDeviceMsgRecords
												.get(0).getBPhaseCurrent()
												/ 10.0f
												+ "A");
								bundle.putString(
										"B_C_VALUE",
										ElectricDeviceMsgRecords
												.get(0).getBPhaseTemperature()
												/ 10.0f
												+ "℃");
								bundle.putString(
										"C_I_VALUE",
										ElectricDeviceMsgRecords
												.get(0).getCPhaseCurrent()
												/ 10.0f
												+ "A");
								bundle.putString(
										"C_C_VALUE",
										ElectricDeviceMsgRecords
												.get(0).getCPhaseTemperature()
												/ 10.0f
												+ "℃");
								bundle.putString(
										"leftCurrent_VALUE",
										ElectricDeviceMsgRecords
												.get(0).getLeftCurrent()
												/ 10.0f
												+ "mA");
								bundle.putString(
										"temperature_VALUE",
										ElectricDeviceMsgRecords
												.get(0).getTemperature()
												/ 10.0f
												+ "℃");
								bundle.putInt("alarmtype", ElectricDeviceMsgRecords
										.get(0).getAlarmType());
								intent.putExtras(bundle);
								mContext.startActivity(intent);
							} else {
								// No stored record: raise the flag, show progress and ask for the
								// data by broadcast; RecvReceiver reacts to the reply.
								getelc_data_flag = true;
								myDialog = MyProgressDialog.show(mContext,
										mContext.getResources().getString(
												R.string.elcgsminfo40), false,
										true);
								String startdateString = GetuiApplication
										.DatabaseContext_findLastTime_ELC_GSM_alarm_Info(GetuiApplication.newalarmalarmID);
								String enddateString = GxsTimeUtil
										.getnowTime();
								// The request string is the alarm ID, the last stored time for it
								// and the current time, joined by "%".
								GetuiApplication.sendbroadcast(
										BroadcastType.B_GetElectricDevAlarm_REQ,
										BroadcastType.I_GetElectricDevAlarm,
										GetuiApplication.newalarmalarmID + "%"
												+ startdateString + "%"
												+ enddateString);
								// Timeout: if no reply has cleared the flag in 30 seconds, message
								// 8 closes the dialog and reports failure.
								handler.sendEmptyMessageDelayed(8, 30000);
							}
						} else {
							Intent intent = new Intent(mContext, NewAlarm.class);
							Bundle bundle = new Bundle();
							bundle.putString("newalarmDevID",
									GetuiApplication.newalarmDevID);

							bundle.putString("newalarmalarmID",
									GetuiApplication.newalarmalarmID);

							bundle.putString("newalarmDate",
									GetuiApplication.newalarmDate);
							bundle.putString("newalarmDevname",
									GetuiApplication.newalarmDevname);
							bundle.putString("newalarmAreaName",
									GetuiApplication.newalarmAreaName);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}
				}
			} else if (msg.what == 7) {
				// Only acts while the request is outstanding, so a reply that arrives after the
				// timeout opens nothing.
				if (getelc_data_flag) {
					Intent intent = new Intent(mContext, ELC_alarmShow.class);
					Bundle bundle = new Bundle();
					String bindDEVID = GetuiApplication.newalarmDevID;
					String alarmTimeString = GetuiApplication.newalarmDate;
					bundle.putString("bindDEVID", bindDEVID);
					bundle.putString("elc_ID", GetuiApplication.newalarmalarmID);
					bundle.putString("elc_alarm_time", alarmTimeString);
					bundle.putString("elc_Devname",
							GetuiApplication.newalarmAreaName);// 名称用区域名
					ArrayList<ElectricDeviceMsgRecord> ElectricDeviceMsgRecords = GetuiApplication
							.DatabaseContext_findOneTimeELCgsmAlarm_Info(
									GetuiApplication.newalarmalarmID, GetuiApplication.UserName,
									"www.alarmserver.example", alarmTimeString);
					if (ElectricDeviceMsgRecords != null
							&& ElectricDeviceMsgRecords.size() >= 1) {
						bundle.putString(
								"A_I_VALUE",
								ElectricDeviceMsgRecords.get(0)
										.getAPhaseCurrent() / 10.0f + "A");
						bundle.putString(
								"A_C_VALUE",
								ElectricDeviceMsgRecords.get(0)
										.getAPhaseTemperature() / 10.0f + "℃");
						bundle.putString(
								"B_I_VALUE",
								ElectricDeviceMsgRecords.get(0)
										.getBPhaseCurrent() / 10.0f + "A");
						bundle.putString(
								"B_C_VALUE",
								ElectricDeviceMsgRecords.get(0)
										.getBPhaseTemperature() / 10.0f + "℃");
						bundle.putString(
								"C_I_VALUE",
								ElectricDeviceMsgRecords.get(0)
										.getCPhaseCurrent() / 10.0f + "A");
						bundle.putString(
								"C_C_VALUE",
								ElectricDeviceMsgRecords.get(0)
										.getCPhaseTemperature() / 10.0f + "℃");
						bundle.putString("leftCurrent_VALUE",
								ElectricDeviceMsgRecords.get(0)
										.getLeftCurrent() / 10.0f + "mA");
						bundle.putString("temperature_VALUE",
								ElectricDeviceMsgRecords.get(0)
										.getTemperature() / 10.0f + "℃");
						bundle.putInt("alarmtype", ElectricDeviceMsgRecords
								.get(0).getAlarmType());
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					} else {
						ToastUtil.toast(
								mContext,
								getString(R.string.elcgsminfo45));
					}
				}
				getelc_data_flag = false;
			} else if (msg.what == 8) {
				if (getelc_data_flag) {
					if (myDialog != null && myDialog.isShowing()) {
						myDialog.dismiss();
					}
					ToastUtil.toast(
							mContext,
							mContext.getString(R.string.elcgsminfo41));
					getelc_data_flag = false;
				}
			}
			// Runs for every message that does not return early, keeping the unread title and
			// badge current.
			GxsUtil.shownoreadtitle(mContext, UserDBservice,
					GxsUtil.mTitleBarView);
			MainActivity
					.setnoread(GxsUtil.badge,
							GxsUtil.ishavenoreadnews(mContext, UserDBservice),
							GxsUtil.droidRed);
		};
	};

	/**
	 * Finds the zone of DevID whose stored name equals devLocation; returns 11 when that zone's
	 * type is not "1", and 1 when its type is "1", when no name matches or when the device has no
	 * zones. Only the first match counts.
	 */
	private int geticonflag(String DevID, String devLocation) {
		int i = 1;
		int zoonenumber = PreferenceUtil.readInt(mContext, "dev_id_" + DevID,
				"ZONEZONES_SIZE");
		if (zoonenumber > 0) {
			for (int j = 0; j < zoonenumber; j++) {
				if (SavePreference.readOneDevInfo(mContext, DevID, "ZONENAME" + j).equals(devLocation)) {
					if (SavePreference.readOneDevInfo(mContext, DevID, "ZONEZONETYPE" + j).equals("1")) {
						return 1;
					} else {
						i = 11;
						return i;
					}
				}
			}
			return i;
		}
		return i;
	}

	/**
	 * Colors the given sort label as selected and the other three as unselected, so exactly one
	 * header is highlighted.
	 */
	private void setbtntxcolor(TextView tv) {
		tv.setTextColor(Color.parseColor("#08b6f0"));
		if (tv != tv_time_sort)
			tv_time_sort.setTextColor(Color.parseColor("#9c9ea0"));
		if (tv != tv_NoRead_sort)
			tv_NoRead_sort.setTextColor(Color.parseColor("#9c9ea0"));
		if (tv != tv_type_sort)
			tv_type_sort.setTextColor(Color.parseColor("#9c9ea0"));
		if (tv != tv_device_sort)
			tv_device_sort.setTextColor(Color.parseColor("#9c9ea0"));
	}

	/**
	 * Resolves a display name for a zone ID given as a decimal string: first from the device's
	 * stored zone list, then from the stored alarm row's area name, then from
	 * GxsAppUtil.GET_zoneName_show of the hex form. A literal "NULL" area name also falls back to
	 * GET_zoneName_show.
	 */
	private String findAlarmAccName(String DEVID, String alarmTime,String accid) {
		String accnameString = accid;
		try {
			boolean hadfindflag = false;
			int num = PreferenceUtil.readInt(mContext, "dev_id_" + DEVID,
					"ZONEZONES_SIZE");		
			if (num != 0) {
				for (int i = 0; i < num; i++) {
					// Stored zone IDs are hex text; parsing them as base 16 lets them be compared
					// with the decimal accid, so a stored "1A" matches accid "26".
					BigInteger big1 = new BigInteger(
							SavePreference.readOneDevInfo(mContext,DEVID,
									"ZONEZID" + i), 16);
					if (("" + big1).equals(accid)) {
						accnameString = SavePreference.readOneDevInfo(mContext,DEVID,
								"ZONENAME" + i);
						hadfindflag = true;
						break;
					}
				}
				if (hadfindflag) {
					return accnameString;
				} else {
					// No zone matched, so the name comes from the stored alarm at this device and
					// time; only the first row returned is used.
					DatabaseService UserDBservice3 = new DatabaseService(
							mContext);
					ArrayList<DeveceInfo> persons = UserDBservice3
							.findAlarmInfoIsHad(DEVID, GetuiApplication.UserName,alarmTime,"www.alarmserver.example");
					if (persons.size() > 0) {
						accnameString = persons.get(0).getalarmAreaName();
						if (accnameString.equals("NULL"))
							accnameString = GxsAppUtil
									.GET_zoneName_show(
											mContext,
											GxsAppUtil.LongtoHexString(accid));
						return accnameString;
					} else {
						accnameString = GxsAppUtil
								.GET_zoneName_show(
										mContext,
										GxsAppUtil.LongtoHexString(accid));
					}

					return accnameString;
				}
			} else {
				// Device has no stored zones, so it goes straight to the stored-alarm lookup.
				DatabaseService UserDBservice2 = new DatabaseService(
						mContext);
				ArrayList<DeveceInfo> persons = UserDBservice2
						.findAlarmInfoIsHad(DEVID, GetuiApplication.UserName,alarmTime,"www.alarmserver.example");
				if (persons.size() > 0) {
					accnameString = persons.get(0).getalarmAreaName();
					if (accnameString.equals("NULL"))
						accnameString = GxsAppUtil
								.GET_zoneName_show(
										mContext,
										GxsAppUtil.LongtoHexString(accid));
				} else {
					accnameString = GxsAppUtil
							.GET_zoneName_show(
									mContext,
									GxsAppUtil.LongtoHexString(accid));
				}
			}
		} catch (Exception e) {
			// Any failure above, such as a stored ID that is not valid hex, ends in the same
			// stored-alarm lookup.
			DatabaseService UserDBservice4 = new DatabaseService(
					mContext);
			ArrayList<DeveceInfo> persons = UserDBservice4
					.findAlarmInfoIsHad(DEVID, GetuiApplication.UserName,alarmTime,"www.alarmserver.example");
			if (persons.size() > 0) {
				accnameString = persons.get(0).getalarmAreaName();
				if (accnameString.equals("NULL"))
					accnameString = GxsAppUtil
							.GET_zoneName_show(
									mContext,
									GxsAppUtil.LongtoHexString(accid));
			} else {
				accnameString = GxsAppUtil
						.GET_zoneName_show(
								mContext,
								GxsAppUtil.LongtoHexString(accid));
			}
		}

		return accnameString;
	}

	/**
	 * Turns a decimal zone ID into the hex ID used for routing: a matching stored ZONEZID is
	 * returned exactly as stored, otherwise GxsAppUtil.LongtoHexString of accid in upper case.
	 */
	private String findAlarmAccID(String DEVID, String accid) {
		String accnameString;
		try {
			accnameString = accid;
			boolean hadfindflag = false;
			int num = PreferenceUtil.readInt(mContext, "dev_id_" + DEVID,
					"ZONEZONES_SIZE");			
			if (num != 0) {
				for (int i = 0; i < num; i++) {
					BigInteger big1 = new BigInteger(
							SavePreference.readOneDevInfo(mContext, DEVID,
									"ZONEZID" + i), 16);
					// Example: stored "1A" parses to 26, so accid "26" matches and "1A" is
					// returned as stored.
					if (("" + big1).equals(accid)) {
						accnameString = SavePreference.readOneDevInfo(mContext, DEVID,
								"ZONEZID" + i);
						hadfindflag = true;
						break;
					}
				}
				if (hadfindflag) {
					return accnameString;
				} else {
					accnameString = GxsAppUtil.LongtoHexString(accid).toUpperCase();
					return accnameString;
				}
			} else {
				// With no stored zones the converted ID is returned without upper-casing, unlike
				// the no-match and exception paths.
				accnameString = GxsAppUtil
						.LongtoHexString(accid);
			}
		} catch (Exception e) {
			accnameString = GxsAppUtil
					.LongtoHexString(accid).toUpperCase();
		}

		return accnameString;
	}

	/**
	 * Sends one string extra under the given key through the host activity, so the fragment must
	 * still be attached.
	 */
	public void sendbroadcast(String BroadcastMsg, String BroadcastContent,
			String msg) {
		Intent intent1 = new Intent();
		intent1.setAction(BroadcastMsg);
		intent1.putExtra(BroadcastContent, msg);
		getActivity().sendBroadcast(intent1);
	}

	/**
	 * Deletes every item whose isflag is set, on a pool thread, then reloads through
	 * refreshhandler branch 3, which closes the progress dialog shown here.
	 */
	public void chooseToDelete() {// 删除多项(编辑模式)
		if (UserDBservice == null)
			UserDBservice = new DatabaseService(mContext);
		myDialog = MyProgressDialog.show(mContext,
				mContext.getResources().getString(R.string.deleteloading),
				false, true);
		GetuiApplication.cachedThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				// Each chosen item is identified for deletion by its time, user name and device
				// ID.
				for (int i = 0; i < news.size(); i++) {
					if (news.get(i).isflag == true) {
						UserDBservice.deleteOneAlarmInfo(news.get(i).timedate,
								news.get(i).username, news.get(i).DevID);
					}
				}
				Bundle mBundle = new Bundle();
				mBundle.putString("SortState", SortState);
				// The reload is queued from inside the delete task, so it starts only after all
				// the deletes above have finished.
				GetuiApplication.cachedThreadPool
						.execute(new GxsThread2(mContext, 1, refreshhandler, 3,
								mBundle));
			}
		});

	}

	/**
	 * Inverts every item's chosen flag (mode 2); does nothing until an edit-mode load has created
	 * adapter2.
	 */
	public void chooseToother(View view) {// 反选(编辑模式)
		if (news == null || adapter2 == null) {
			return;
		}
		for (int i = 0; i < news.size(); i++) {
			changeIschoose(i, 2);
		}
		adapter2.notifyDataSetChanged();
	}

	/**
	 * Marks every item chosen (mode 1); does nothing until an edit-mode load has created adapter2.
	 */
	public void chooseToall(View view) {// 全选
		if (news == null || adapter2 == null) {
			return;
		}
		for (int i = 0; i < news.size(); i++) {
			changeIschoose(i, 1);
		}
		adapter2.notifyDataSetChanged();
	}

	/**
	 * Replaces the item at position with a copy that differs only in isflag: mode 0 toggles it, 1
	 * sets it, 2 inverts it, 3 clears it; any other mode leaves the item unchanged.
	 */
	private void changeIschoose(int position, int wherevalue) {// 改变选择状态
		switch (wherevalue) {
		case 0:
			// The read value is passed back as text by appending "", since the constructor takes
			// it as a string.
			if (news.get(position).isflag == false) {// 第一次按下为true
				news.set(position, new NewsItem(news.get(position).fileIconRes,
						news.get(position).fileName, news.get(position).fileMsg,
						news.get(position).timedate, news.get(position).ischeck,
						news.get(position).isread + "",
						news.get(position).username, true,
						news.get(position).DevID, news.get(position).alarmtype));
			} else
				news.set(position, new NewsItem(news.get(position).fileIconRes,
						news.get(position).fileName, news.get(position).fileMsg,
						news.get(position).timedate, news.get(position).ischeck,
						news.get(position).isread + "",
						news.get(position).username, false,
						news.get(position).DevID, news.get(position).alarmtype));// 第二次按下为false
			break;
		case 1: // 全选
			news.set(
					position,
					new NewsItem(news.get(position).fileIconRes, news.get(
							position).fileName, news.get(position).fileMsg,
							news.get(position).timedate, news.get(position).ischeck,
							news.get(position).isread + "",
							news.get(position).username, true,
							news.get(position).DevID, news.get(position).alarmtype));
			break;
		case 2: // 反选
			if (news.get(position).isflag == true)// 原先为true
				news.set(
						position,
						new NewsItem(news.get(position).fileIconRes, news.get(
								position).fileName, news.get(position).fileMsg,
								news.get(position).timedate, news.get(position).ischeck,
								news.get(position).isread + "",
								news.get(position).username, false,
								news.get(position).DevID, news.get(position).alarmtype));
			else
				// 原先为false
				news.set(
						position,
						new NewsItem(news.get(position).fileIconRes, news.get(
								position).fileName, news.get(position).fileMsg,
								news.get(position).timedate, news.get(position).ischeck,
								news.get(position).isread + "",
								news.get(position).username, true,
								news.get(position).DevID, news.get(position).alarmtype));
			break;
		case 3: // 未选
			news.set(
					position,
					new NewsItem(news.get(position).fileIconRes, news.get(
							position).fileName, news.get(position).fileMsg,
							news.get(position).timedate, news.get(position).ischeck,
							news.get(position).isread + "",
							news.get(position).username, false,
							news.get(position).DevID, news.get(position).alarmtype));
			break;
		}
	}

	/**
	 * Runs refreashData or loadMoreData off the main thread, then turns their result code into UI
	 * feedback and saves the newest alarm tid.
	 */
	class LoadDatasTask extends AsyncTask<Integer, Void, Integer> {
		/**
		 * An unknown request code gives -1, which onPostExecute treats as nothing to report.
		 */
		protected Integer doInBackground(Integer... params) {
			int response = -1;
			switch (params[0]) {
			case LOAD_REFREASH:
				response = refreashData();
				break;
			case LOAD_MORE:
				response = loadMoreData();
				break;
			default:
				break;
			}
			return response;
		}

		protected void onPostExecute(Integer result) {
			// When the fragment is detached, all UI work and the tid save below are skipped.
			if (getActivity() == null) {
				return;
			}
			// TIP_ERROR_SERVER (no answer within the polling window) shows nothing; TIP_FRESHEN
			// leads to a list reload through handler message 4.
			switch (result) {
			case -1:
				break;
			case TIP_ERROR_NO_NETWORK:
				ToastUtil.toast(
						getActivity(),
						getResources().getString(
								R.string.Network_not_connected));
				break;
			case TIP_ERROR_SERVER:
				break;
			case TIP_NO_DATA:
				mXListView.setPullLoadEnable(false);
				break;
			case TIP_NO_NEW_DATA:
				ToastUtil.toast(getActivity(),
						getResources().getString(R.string.Extraordinary));
				break;
			case TIP_FRESHEN:
				handler.sendEmptyMessage(4);
				break;
			default:
				break;
			}
			mXListView.setRefreshTime(AppUtil.getRefreashTime(getActivity(),
					1));
			ToastUtil.gxsLog("Edit", "线程完成，记录刷新时间");
			// Both are stopped whatever the result, so the pull header or footer never stays in
			// its loading state.
			mXListView.stopRefresh();
			mXListView.stopLoadMore();
			GxsUtil.shownoreadtitle(mContext, UserDBservice,
					GxsUtil.mTitleBarView);
			MainActivity
					.setnoread(GxsUtil.badge,
							GxsUtil.ishavenoreadnews(mContext, UserDBservice),
							GxsUtil.droidRed);
			// Clears the flag refreashData set at its start.
			GetuiApplication.PushFreshening = false;
			long tid = UserDBservice.findMaxTidAlarmInfo(GetuiApplication.UserName,"www.alarmserver.example");
			ToastUtil.gxsLog("Edit", "数据库tid=" + tid);
			ToastUtil.gxsLog("Edit",
					"xml保存的tid="
							+ AppUtil.getAlarmTid(mContext, GetuiApplication.UserName+"www.alarmserver.example"));
			// Saves the larger of the database's highest tid and the saved one, so the saved value
			// never goes down; database 120 with saved 150 keeps 150.
			if (tid <= AppUtil.getAlarmTid(mContext,
					GetuiApplication.UserName+"www.alarmserver.example")) {
				tid = AppUtil.getAlarmTid(mContext,
						GetuiApplication.UserName+"www.alarmserver.example");
			}
			AppUtil.setAlarmTid(mContext,
					GetuiApplication.UserName+"www.alarmserver.example", tid);
			ToastUtil.gxsLog("Edit", "保存一次tid");
		}
	}

	@Override
	public void onLoadMore() {
		// With loadMoreData as it stands this ends in TIP_NO_DATA, which turns pull-up loading
		// off.
		new LoadDatasTask().execute(LOAD_MORE);
	}

	@Override
	public void onRefresh() {
		// Without a network no task starts, and the pull animations are stopped here instead of in
		// onPostExecute.
		if (GxsUtil
				.checknetworkStatus(
						mContext,
						getResources().getString(
								R.string.Network_not_available), 0)) {
			new LoadDatasTask().execute(LOAD_REFREASH);
		} else {
			if (mXListView != null) {
				mXListView.stopRefresh();
				mXListView.stopLoadMore();
			}
		}
	}

	/**
	 * Runs on LoadDatasTask's background thread: prepares a DevAlarmList request, has handler send
	 * the request broadcast, then waits for GetuiApplication.PushFreshenOK and reports the outcome
	 * as a TIP_ code.
	 */
	public Integer refreashData() {
		ToastUtil.gxsLog("Edit", "下拉刷新一次");
		GetuiApplication.PushFreshening = true;
		DevAlarmList mAlarmParame = new DevAlarmList();
		DatabaseService mUserDBservice = new DatabaseService(mContext);
		mAlarmParame.setDevID("");
		mAlarmParame.setUser(GetuiApplication.UserName);
		mAlarmParame.setLocalIp(GlobalArea.LoginSvr);
		mAlarmParame.setTransIP(GlobalArea.LoginSvr);
		mAlarmParame.setTransport(GlobalArea.LoginPort);
		mAlarmParame.setMode(1);
		mAlarmParame.setPassword(GetuiApplication.PassWord);
		// Asks only for alarms after the larger of the database's highest tid and the saved tid;
		// database 80 with saved 95 requests from 95.
		long tid = mUserDBservice.findMaxTidAlarmInfo(GetuiApplication.UserName,"www.alarmserver.example");
		if (tid <= AppUtil.getAlarmTid(mContext, GetuiApplication.UserName+"www.alarmserver.example")) {
			tid = AppUtil.getAlarmTid(mContext, GetuiApplication.UserName+"www.alarmserver.example");
		}
		ToastUtil.gxsLog("Edit", "最大tid=" + tid);
		ToastUtil.gxsLog("firstTid", GxsUtil.gettwodaybeforedate());
		mAlarmParame.setTid(tid);
		// A tid of 0 means nothing has been fetched before, so the request is limited to alarms
		// from two days back.
		if (tid == 0) {
			mAlarmParame.setStartTime(GxsUtil.gettwodaybeforedate());
		}
		GlobalArea.setDevAlarmList(mAlarmParame);
		// Cleared before the broadcast so that only a completion after this request ends the wait.
		GetuiApplication.PushFreshenOK = false;
		// The broadcast goes through handler so it is sent from the main thread while this thread
		// waits.
		handler.sendEmptyMessage(0);
		ToastUtil.gxsLog("Edit", "发送刷新广播");
		try {
			// Checks every 100 ms for up to 300 checks, which is about 30 seconds.
			for (int i = 0; i < 300; i++) {
				Thread.sleep(100);
				if (GetuiApplication.PushFreshenOK) {
					GetuiApplication.PushFreshenOK = false;
					ToastUtil.gxsLog("Edit", "发现刷新标志=true");
					AppUtil.setRefreashTime(getActivity(), 1);
					ArrayList<DeveceInfo> malarminfoes = new ArrayList<DeveceInfo>();
					try {
						malarminfoes = mUserDBservice.findallAlarmInfo(
								UserName, SortState,"www.alarmserver.example");
					} catch (Exception e) {
					}
					// A completed refresh that leaves no stored alarms is reported as TIP_NO_DATA,
					// which disables pull-up loading.
					if (malarminfoes == null || malarminfoes.size() == 0) {
						return TIP_NO_DATA;
					}
					handler.sendEmptyMessage(2);
					return TIP_FRESHEN;
				}
			}
			// No completion within the 30-second window.
			return TIP_ERROR_SERVER;
		} catch (InterruptedException e) {
			e.printStackTrace();
			ToastUtil.gxsLog("Edit", "获取异常");
		}
		// Reached only when the wait is interrupted.
		return TIP_NO_NEW_DATA;
	}

	/**
	 * Called on LoadDatasTask's background thread for a pull-up load.
	 */
	public int loadMoreData() {
		// The list is reset to an empty one before it is tested, so the size check below is always
		// zero and this method always returns TIP_NO_DATA.
		alarminfoes = new ArrayList<DeveceInfo>();
		if (alarminfoes.size() != 0) {
			for (int i = 0; i < alarminfoes.size(); i++) {
				int iconflag = geticonflag(alarminfoes.get(i).getDevID(),
						alarminfoes.get(i).getdevLocation());
				String accnameString = findAlarmAccName(alarminfoes.get(i).getDevID(), alarminfoes.get(i).getalarmTime(),
						alarminfoes.get(i).getalarmType());
				String devnameString = GxsUtil.getDEVname(mContext,
						alarminfoes.get(i).getDevID());
				news.add(new NewsItem(iconflag, devnameString, accnameString,
						alarminfoes.get(i).getalarmTime(), alarminfoes.get(i)
								.getnewsIsRead(), alarminfoes.get(i)
								.getnewsIsRead(),
						alarminfoes.get(i).getuserName(), false, alarminfoes
								.get(i).getDevID(), alarminfoes.get(i)
								.getalarmType()));
			}
		} else {
			return TIP_NO_DATA;
		}
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (UserDBservice != null)
			UserDBservice.close();
		GetuiApplication.PushFreshening = false;
		mContext.unregisterReceiver(mReceiver);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

		}
	};

	/**
	 * Sort codes 1 to 4 select time, type, device or unread order, each ending newest first; other
	 * codes keep the current SortState. A null info means reload in normal mode.
	 */
	@Override
	public void onEditPushChange(String info, int i) {

		switch (i) {
		case 1:
			SortState = "alarmTime desc";
			break;
		case 2:
			SortState = "alarmType,alarmTime desc";
			break;
		case 3:
			SortState = "devID,alarmTime desc";
			break;
		case 4:
			SortState = "newsIsRead,alarmTime desc";
			break;
		}
		ToastUtil.gxsLog("Edit", "收到Mainactivity排序回调,进行刷新=" + info);
		if (info == null) {
			datarefresh(false);
		} else
			datarefresh(true);
	}

	/**
	 * Edit flag "true" with isedit reloads through refreshhandler branch 4 and shows the bottom
	 * bar; flag "false" reloads through branch 5 and hides it. Flag "true" without isedit starts
	 * no reload.
	 */
	private void datarefresh(boolean isedit) {
		if (GetuiApplication.is_Edit_alarminfo_flag.equals("true") && isedit) {
			Bundle mBundle = new Bundle();
			mBundle.putString("SortState", SortState);
			GetuiApplication.cachedThreadPool.execute(new GxsThread2(mContext,
					1, refreshhandler, 4, mBundle));
			ToastUtil.gxsLog("Edit", "init 初始化后进入编辑模式");
			GetuiApplication.buttom_bar_show(true);
		} else if (GetuiApplication.is_Edit_alarminfo_flag.equals("false")) {
			GetuiApplication.buttom_bar_show(false);
			Bundle mBundle = new Bundle();
			mBundle.putString("SortState", SortState);
			GetuiApplication.cachedThreadPool.execute(new GxsThread2(mContext,
					1, refreshhandler, 5, mBundle));
		}
	}

	/**
	 * 收到电流电量的数据
	 */
	public class RecvReceiver extends BroadcastReceiver {
		/**
		 * Handles the reply to the electric-data request made by handler message 5.
		 */
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(BroadcastType.B_GetElectricDevAlarm_RESP)) {
				String result = intent
						.getStringExtra(BroadcastType.I_GetElectricDevAlarm);

				// Any reply, positive or not, closes the progress dialog.
				if (myDialog != null && myDialog.isShowing()) {
					myDialog.dismiss();
					myDialog = null;
				}
				// Cancels the 30-second timeout so message 8 cannot also report failure.
				handler.removeMessages(8);
				// Only a reply naming the alarm ID still stored in
				// GetuiApplication.newalarmalarmID leads to message 7, which opens the detail
				// screen.
				if (result.equals("YES%" + GetuiApplication.newalarmalarmID)) {
					try {
						handler.sendEmptyMessage(7);
					} catch (Exception e) {
					}

				}

			}
		}
	}
}
