/*
 * Lists the user's stored photos and videos from an SD-card database in a pinned-header list,
 * filtered to all items, pictures only or videos only, and lets the user pick entries in an edit
 * mode and delete them. showstate holds the current filter, while the shared static
 * GetuiApplication.is_Edit_photoinfo_flag decides whether the adapter draws edit mode. Each filter
 * change and each exit from edit mode reloads photomessages from the database and hands the new
 * list to CustomAdapter.dataChanged. A pick is stored by swapping the list entry for a new
 * PhotoMessage with the chosen flag, and editcount tracks the number picked for the counter and
 * the delete button. onCreateView must run first, since every other method uses the views and
 * adapter it sets up.
 */
package com.sellavio.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.common.BroadcastType;
import com.sellavio.data.DatabaseContext;
import com.sellavio.data.SdCardDBHelper;
import com.sellavio.easysee360.MainActivity;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.photo.CustomAdapter;
import com.sellavio.photo.ExtendedListView;
import com.sellavio.photo.PhotoMessage;
import com.sellavio.util.RippleView;
import com.sellavio.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoFragment extends Fragment implements ExtendedListView.OnPositionChangedListener, MainActivity.PhotoListener {
	private String Tag = "PhotoActivity";
	private Dialog basicdialog;
	private RippleView BTN_delete; 
	private Button  btn_edit_delete,btn_chooseall,btn_choosevideo,btn_choosepic;
	private ToggleButton btn_selectall;
	private RelativeLayout RL_select_all,RL_editfile,RL_tv_nothing; 
	
	private boolean isfirstedit = false;
	private Context mContext;
	/**
	 * editcount is the number of picked entries shown in choose_count; showstate starts at
	 * SHOW_ALL to match the all-items load in setAdapterForThis and the disabled all button in
	 * onCreateView.
	 */
	private int editcount = 0,showstate = 3;
	private TextView  choose_count ;
	private DatabaseContext SDcard_dbContext;
	private static final int SHOW_PIC		= 1;	//只显示图片
	private static final int SHOW_VIDEO 	= 2;	//只显示视频
	private static final int SHOW_ALL 		= 3;	//显示所有
	private static final int SHOW_EDIT 		= 4;	//显示编辑
	private CustomAdapter customAdapter;
	/**
	 * Each initMessages call replaces this list rather than filling it, so the adapter only sees
	 * new data after it is passed again through dataChanged.
	 */
	private List<PhotoMessage> photomessages = new ArrayList<PhotoMessage>() ;
	private boolean areButtonsShowing,deleteflag = false;
	private View mBaseView,subLayout1;
	private ExtendedListView dataListView;
	AdapterView.OnItemClickListener chooselistener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Taps change the selection only in this state; the delete button is enabled only
			// while at least one entry is picked.
			if(showstate == SHOW_EDIT){
				changeIschoose(position);
				choose_count.setText(""+editcount);
				BTN_delete.setEnabled(editcount > 0);
				customAdapter.notifyDataSetChanged();
			}
		}
	};
	/**
	 * Each filter button sets showstate, disables itself so only the other two can be pressed, and
	 * reloads the list for that filter.
	 */
	private View.OnClickListener btnchooselistener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.btn_chooseall:
				showstate = SHOW_ALL;
				btn_chooseall.setEnabled(false);
				btn_choosevideo.setEnabled(true);
				btn_choosepic.setEnabled(true);
				initMessagesAll();
			
				// In edit mode the new list is drawn in edit mode, and edit_other_init resets the
				// counter, the select-all toggle and the delete button so no count from the old
				// filter carries over.
				if(GetuiApplication.is_Edit_photoinfo_flag){
					edit_other_init();
					customAdapter.dataChanged(photomessages, SHOW_EDIT);
				}else{
					customAdapter.dataChanged(photomessages, SHOW_ALL);
				}
				break;
			case R.id.btn_choosevideo:
				showstate = SHOW_VIDEO;
				btn_chooseall.setEnabled(true);
				btn_choosevideo.setEnabled(false);
				btn_choosepic.setEnabled(true);
				initMessagesVideo();
			
				if(GetuiApplication.is_Edit_photoinfo_flag){
					edit_other_init();
					customAdapter.dataChanged(photomessages, SHOW_EDIT);
				}else{
					customAdapter.dataChanged(photomessages, SHOW_VIDEO);
				}
				break;
			case R.id.btn_choosepic:
				showstate = SHOW_PIC;
				btn_chooseall.setEnabled(true);
				btn_choosevideo.setEnabled(true);
				btn_choosepic.setEnabled(false);
				initMessagesPic();
		
				if(GetuiApplication.is_Edit_photoinfo_flag){
					edit_other_init();
					customAdapter.dataChanged(photomessages, SHOW_EDIT);
				}else{
					customAdapter.dataChanged(photomessages, SHOW_PIC);
				}
			
				break;
			}
			customAdapter.notifyDataSetChanged();
		}
	};
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the fragment, so the
	 * deletion worker can post here and the views are touched on that thread. The progress dialog
	 * is dismissed for any message.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (basicdialog!=null && basicdialog.isShowing()) {
				basicdialog.dismiss();
				basicdialog = null;
			}
			// Message 1 means the deletion worker has finished. The current filter is reloaded,
			// the counter goes back to 0 and the screen stays in edit mode, with delete disabled
			// until something new is picked.
			if (msg.what == 1) {
				btn_selectall.setChecked(false);
				ToastUtil.toast(mContext,getResources().getString(
						R.string.deleted_successfully));
				switch (showstate) {
				case SHOW_PIC:
					btn_chooseall.setEnabled(true);
					btn_choosevideo.setEnabled(true);
					btn_choosepic.setEnabled(false);
					initMessagesPic();
					break;
				case SHOW_VIDEO:
					btn_chooseall.setEnabled(true);
					btn_choosevideo.setEnabled(false);
					btn_choosepic.setEnabled(true);
					initMessagesVideo();
					break;
				case SHOW_ALL:
					btn_chooseall.setEnabled(false);
					btn_choosevideo.setEnabled(true);
					btn_choosepic.setEnabled(true);
					initMessagesAll();
					break;

				default:
					break;
				}
				editcount = 0;
				choose_count.setText(""+editcount);
				customAdapter.dataChanged(photomessages, SHOW_EDIT);
				RL_editfile.setVisibility(View.VISIBLE);
				btn_edit_delete.setVisibility(View.VISIBLE);
				BTN_delete.setEnabled(false);
			}
		};
	};
	/**
	 * Binds the views, sets up the pinned header, builds the adapter with the all-items list and
	 * wires the filter and tap listeners. The edit panel starts hidden.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		mBaseView = inflater.inflate(R.layout.feed_activity2, null);
		
		RL_editfile = (RelativeLayout) mBaseView.findViewById(R.id.RL_editfile);
		choose_count = (TextView) mBaseView.findViewById(R.id.choose_count);
		BTN_delete = (RippleView) mBaseView.findViewById(R.id.BTN_delete);
		btn_selectall = (ToggleButton) mBaseView.findViewById(R.id.btn_selectall);
		RL_select_all  = (RelativeLayout) mBaseView.findViewById(R.id.RL_select_all);
		btn_chooseall = (Button) mBaseView.findViewById(R.id.btn_chooseall);
		btn_choosevideo = (Button) mBaseView.findViewById(R.id.btn_choosevideo);
		btn_choosepic = (Button) mBaseView.findViewById(R.id.btn_choosepic);
	    RL_tv_nothing = (RelativeLayout) mBaseView.findViewById(R.id.RL_tv_nothing); 
	    
	    btn_chooseall.setOnClickListener(btnchooselistener);
	    btn_choosevideo.setOnClickListener(btnchooselistener);
	    btn_choosepic.setOnClickListener(btnchooselistener);
	    RL_editfile.setVisibility(View.INVISIBLE);
		dataListView = (ExtendedListView) mBaseView.findViewById(R.id.list_view);
		//预先加载HeaderView到内存
		View HeaderView = ((Activity) mContext).getLayoutInflater().inflate(
				R.layout.listview_item_header, dataListView, false);
		dataListView.setPinnedHeader(HeaderView);
	
		// Must come after the findViewById calls above, because its listeners use btn_selectall,
		// BTN_delete, RL_select_all and RL_editfile.
		setAdapterForThis();//加载扩展ListView的adapter
		
		dataListView.setCacheColorHint(0); //去除默认缓存背景色
		dataListView.setOnPositionChangedListener(this);//添加悬浮标题栏的位置监听器
		// 设置监听（短）点击时调用
		dataListView.setOnItemClickListener(chooselistener);
		// Starting filter is SHOW_ALL, so its button starts disabled, as after a press on it.
		btn_chooseall.setEnabled(false);
		return mBaseView;
	}
	//编辑界面时，其它界面变化更新数据
	private void edit_other_init(){
		BTN_delete.setEnabled(false);
		btn_selectall.setChecked(false);
		for (int i = 0; i < photomessages.size(); i++) {
			changechooseto_all(i, false);
		}
		editcount = 0;
		choose_count.setText(""+editcount);
	}
	//选择图片，在编辑界面生效
	private void changeIschoose(int position){
		if(photomessages.get(position).isIschoose() == false){
			photomessages.set(position, new PhotoMessage(photomessages.get(position).getDevLocation(),photomessages.get(position).getDevName(),photomessages.get(position).getFileName(),true));
			editcount ++;
		}else{
			photomessages.set(position, new PhotoMessage(photomessages.get(position).getDevLocation(),photomessages.get(position).getDevName(),photomessages.get(position).getFileName(),false));
			editcount --;
		}
		
	}
	//全选、全不选图片，在编辑界面生效
	private void changechooseto_all(int position ,boolean ischecked){

		if( ischecked){
			photomessages.set(position, new PhotoMessage(photomessages.get(position).getDevLocation(),photomessages.get(position).getDevName(),photomessages.get(position).getFileName(),true));
			editcount ++;
		}else{

			photomessages.set(position, new PhotoMessage(photomessages.get(position).getDevLocation(),photomessages.get(position).getDevName(),photomessages.get(position).getFileName(),false));
			editcount --;

		}

	}
	/**
	 * Reloads the list for the current filter and draws it in that filter's mode, not in
	 * SHOW_EDIT. Edit state and the counter are left as they are.
	 */
	public void refreshmsg(){
		switch (showstate) {
		case SHOW_PIC:
			btn_chooseall.setEnabled(true);
			btn_choosevideo.setEnabled(true);
			btn_choosepic.setEnabled(false);
			initMessagesPic();
			customAdapter.dataChanged(photomessages, SHOW_PIC);
			break;
		case SHOW_VIDEO:
			btn_chooseall.setEnabled(true);
			btn_choosevideo.setEnabled(false);
			btn_choosepic.setEnabled(true);
			initMessagesVideo();
			customAdapter.dataChanged(photomessages, SHOW_VIDEO);
			break;
		case SHOW_ALL:
			btn_chooseall.setEnabled(false);
			btn_choosevideo.setEnabled(true);
			btn_choosepic.setEnabled(true);
			initMessagesAll();
			customAdapter.dataChanged(photomessages, SHOW_ALL);
			break;

		default:
			break;
		}
	}
	/**
	 * 从数据库加载图片列表
	 */
	public void initMessagesAll() {

		if (SDcard_dbContext == null) {
			SDcard_dbContext = new DatabaseContext(
					GetuiApplication.mApplication.getApplicationContext());
			SdCardDBHelper dbOpenHelper = new SdCardDBHelper(SDcard_dbContext);
			SDcard_dbContext.Set_dbOpenHelper(dbOpenHelper);
		}
		// Newest first: year, then month, day and time, all descending, with file name descending
		// as the last tie-break.
		photomessages = SDcard_dbContext
				.findloadingAllphotoInfo("Takedyear desc,Takedmonth desc,Takedday desc,TakedTime desc,FileName desc",GetuiApplication.UserName);
		if (photomessages.size() == 0) {
			RL_tv_nothing.setVisibility(View.VISIBLE);
		} else {
			RL_tv_nothing.setVisibility(View.GONE);
		}
	}
	/**
	 * 从数据库加载图片列表
	 */
	private void initMessagesPic() {

		if (SDcard_dbContext == null) {
			SDcard_dbContext = new DatabaseContext(
					GetuiApplication.mApplication.getApplicationContext());
			SdCardDBHelper dbOpenHelper = new SdCardDBHelper(SDcard_dbContext);
			SDcard_dbContext.Set_dbOpenHelper(dbOpenHelper);
		}
		photomessages = SDcard_dbContext
				.findloadingphotoInfo("pic",
						"Takedyear desc,Takedmonth desc,Takedday desc,TakedTime desc,FileName desc",GetuiApplication.UserName);
		if (photomessages.size() == 0) {
			RL_tv_nothing.setVisibility(View.VISIBLE);
		} else {
			RL_tv_nothing.setVisibility(View.GONE);
		}
	}

	/**
	 * Same as initMessagesAll, but passes the "video" type so only videos are loaded.
	 */
	private void initMessagesVideo() {

		if (SDcard_dbContext == null) {
			SDcard_dbContext = new DatabaseContext(
					GetuiApplication.mApplication.getApplicationContext());
			SdCardDBHelper dbOpenHelper = new SdCardDBHelper(SDcard_dbContext);
			SDcard_dbContext.Set_dbOpenHelper(dbOpenHelper);
		}
		photomessages = SDcard_dbContext
				.findloadingphotoInfo("video",
						"Takedyear desc,Takedmonth desc,Takedday desc,TakedTime desc,FileName desc",GetuiApplication.UserName);
		if (photomessages.size() == 0) {
			RL_tv_nothing.setVisibility(View.VISIBLE);
		} else {
			RL_tv_nothing.setVisibility(View.GONE);
		}
	}
	/**
	 * 加载扩展ListView的adapter
	 */
	private void setAdapterForThis() {
		
		WindowManager windowManager = ((Activity) mContext).getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		GetuiApplication.screenWidth = display.getWidth();
		GetuiApplication.screenHeight = display.getHeight();

		initMessagesAll();
		subLayout1 = mBaseView.findViewById(R.id.clock2);
		btn_edit_delete = (Button) subLayout1.findViewById(R.id.cover_cannel);
		
		customAdapter = new CustomAdapter(mContext, photomessages);
		dataListView.setAdapter(customAdapter);
		// The adapter also receives the list's scroll events.
		dataListView.setOnScrollListener(customAdapter);

		// Switches edit mode on or off. Leaving it hides the bottom bar, resets the counter and
		// select-all, and reloads the current filter. Entering it sets the counter to 0 and
		// redraws the list already held in edit mode, with delete disabled.
		btn_edit_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (GetuiApplication.is_Edit_photoinfo_flag) {
					GetuiApplication.buttom_bar_show(false);
					GetuiApplication.is_Edit_photoinfo_flag = false;
					editcount  = 0;
					btn_selectall.setChecked(false);
					btn_edit_delete.setBackgroundResource(R.drawable.icon_del_nor);
					RL_editfile.setVisibility(View.INVISIBLE);
					switch (showstate) {
					case SHOW_PIC:
						btn_chooseall.setEnabled(true);
						btn_choosevideo.setEnabled(true);
						btn_choosepic.setEnabled(false);
						initMessagesPic();
						customAdapter.dataChanged(photomessages, SHOW_PIC);
						break;
					case SHOW_VIDEO:
						btn_chooseall.setEnabled(true);
						btn_choosevideo.setEnabled(false);
						btn_choosepic.setEnabled(true);
						initMessagesVideo();
						customAdapter.dataChanged(photomessages, SHOW_VIDEO);
						break;
					case SHOW_ALL:
						btn_chooseall.setEnabled(false);
						btn_choosevideo.setEnabled(true);
						btn_choosepic.setEnabled(true);
						initMessagesAll();
						customAdapter.dataChanged(photomessages, SHOW_ALL);
						break;

					default:
						break;
					}	
				} else {
					GetuiApplication.buttom_bar_show(true);
					GetuiApplication.is_Edit_photoinfo_flag = true;
					editcount = 0;
					btn_edit_delete.setBackgroundResource(R.drawable.icon_cancle_nor);
					choose_count.setText(""+editcount);
					customAdapter.dataChanged(photomessages, SHOW_EDIT);
					RL_editfile.setVisibility(View.VISIBLE);
				
					btn_edit_delete.setVisibility(View.VISIBLE);
					BTN_delete.setEnabled(false);
				}
				
			}
		});
		
		// A ToggleButton changes its checked state before this listener runs, so isChecked already
		// shows the new choice.
		btn_selectall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				
				// Starting from 0 means n set calls leave editcount at n. For example, 7 entries
				// give 7.
				editcount = 0;
				if (btn_selectall.isChecked()) {
						for (int i = 0; i < photomessages.size(); i++) {	
								changechooseto_all(i, true);
						}
				} else {	
						for (int i = 0; i < photomessages.size(); i++) {
								changechooseto_all(i,false);				
						}
						editcount = 0;
				}
				choose_count.setText(""+editcount);
				customAdapter.dataChanged(photomessages,SHOW_EDIT);
				customAdapter.notifyDataSetChanged();
				BTN_delete.setEnabled(true);
			}
		});

		// A tap on the area around the toggle lands on the layout, not on the button, so the
		// toggle is flipped here by hand. Then the same select-all or clear pass runs.
		RL_select_all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				
				editcount = 0;
				if (btn_selectall.isChecked()) {
					btn_selectall.setChecked(false);	
						for (int i = 0; i < photomessages.size(); i++) {
								changechooseto_all(i,false);
						}
						editcount = 0;
						choose_count.setText(""+editcount);
						customAdapter.dataChanged(photomessages,SHOW_EDIT);
						customAdapter.notifyDataSetChanged();
				} else {
					btn_selectall.setChecked(true);
						for (int i = 0; i < photomessages.size(); i++) {
								changechooseto_all(i, true);
						}
						choose_count.setText(""+editcount);
						customAdapter.dataChanged(photomessages, SHOW_EDIT);
						customAdapter.notifyDataSetChanged();
						BTN_delete.setEnabled(true);
				}
			}
		});
		
		// Works only in edit mode. With an empty list it just unchecks select-all. Otherwise it
		// shows a progress dialog that cannot be cancelled and runs the deletion on the shared
		// thread pool.
		BTN_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (GetuiApplication.is_Edit_photoinfo_flag) {

					if (SDcard_dbContext == null) {
						SDcard_dbContext = new DatabaseContext(
								GetuiApplication.mApplication
										.getApplicationContext());
						SdCardDBHelper dbOpenHelper = new SdCardDBHelper(
								SDcard_dbContext);
						SDcard_dbContext.Set_dbOpenHelper(dbOpenHelper);
					}
					if (photomessages.size() == 0) {
						btn_selectall.setChecked(false);
					} else {

						// 创建对话框
						basicdialog = MyProgressDialog
								.show(mContext,
										getResources().getString(
												R.string.deleteloading),
										false, true);
						GetuiApplication.cachedThreadPool
								.execute(new Runnable() {
									@Override
									public void run() {
										// The worker reads photomessages while it runs, so
										// replacing that list before message 1 arrives would
										// change which entries it sees.
										for (int i = 0; i < photomessages
												.size(); i++) {
											if (photomessages.get(i)
													.isIschoose()) {
												// The store path and file name are joined with no
												// separator added, so the store path must already
												// end with one.
												String pathString = photomessages
														.get(i).getStorePath()
														+ photomessages.get(i)
																.getFileName();
												sdeleteFile(new File(pathString));
												// The database row is removed by file name whether
												// or not a file was found on disk.
												SDcard_dbContext
														.deleteOnephotoInfo(photomessages
																.get(i)
																.getFileName());
											}
										}
										// Sent after the loop ends, so the handler reloads only
										// after every picked entry has been handled.
										handler.sendEmptyMessage(1);
									}
								});
					}
				}
			}
		});
	}

	
	
	/**
	 * Required by OnPositionChangedListener; no action is taken.
	 */
	@Override
	public void onPositionChanged(ExtendedListView listView,
			int firstVisiblePosition, View scrollBarPanel) {
		
	}

	/**
	 * Required by OnPositionChangedListener; no action is taken.
	 */
	@Override
	public void onScollPositionChanged(View scrollBarPanel, int top) {
		
	}
	/**
	 * 删除图片文件
	 * @param file 需要删除的文件
	 */
	public void sdeleteFile(File file) {
		if (file.exists() && file.isFile()) {
			file.delete();
			ToastUtil.gxsLog("sssss", "删除"+file);
		}
	}
	/**
	 * Callback from MainActivity that flips entry i in edit mode. Select-all is unchecked because
	 * one change can undo a full selection, and delete is enabled only while editcount is above 0.
	 */
	@Override
	public void onPhotoChange(String info,int i) {
		if(GetuiApplication.is_Edit_photoinfo_flag){
			changeIschoose(i);
			choose_count.setText(""+editcount);
			btn_selectall.setChecked(false);
			if(editcount >0){
				BTN_delete.setEnabled(true);
			}else{
				BTN_delete.setEnabled(false);
			}
			customAdapter.notifyDataSetChanged();
		}		
	}
	/**
	 * Leaves edit mode the same way as the edit button: it hides the bottom bar, resets the
	 * counter and select-all, and reloads the current filter in normal mode.
	 */
	@Override
	public void onPhotoBack(String info,int i) {
		if(GetuiApplication.is_Edit_photoinfo_flag){
			GetuiApplication.buttom_bar_show(false);
			GetuiApplication.is_Edit_photoinfo_flag = false;
			editcount  = 0;
			btn_selectall.setChecked(false);
			btn_edit_delete.setBackgroundResource(R.drawable.icon_del_nor);
			RL_editfile.setVisibility(View.INVISIBLE);
			switch (showstate) {
			case SHOW_PIC:
				btn_chooseall.setEnabled(true);
				btn_choosevideo.setEnabled(true);
				btn_choosepic.setEnabled(false);
				initMessagesPic();
				customAdapter.dataChanged(photomessages, SHOW_PIC);
				break;
			case SHOW_VIDEO:
				btn_chooseall.setEnabled(true);
				btn_choosevideo.setEnabled(false);
				btn_choosepic.setEnabled(true);
				initMessagesVideo();
				customAdapter.dataChanged(photomessages, SHOW_VIDEO);
				break;
			case SHOW_ALL:
				btn_chooseall.setEnabled(false);
				btn_choosevideo.setEnabled(true);
				btn_choosepic.setEnabled(true);
				initMessagesAll();
				customAdapter.dataChanged(photomessages, SHOW_ALL);
				break;
			default:
				break;
			}	
		}
	}
	//选择图片时接受广播
		private BroadcastReceiver receiver = new BroadcastReceiver() {
			// Handles B_CHOOSEFILE_REQ the same way as onPhotoChange. The position comes from the
			// I_CHOOSEFILE extra and is 0 when that extra is missing.
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals(BroadcastType.B_CHOOSEFILE_REQ)) {
					int position = intent.getIntExtra(BroadcastType.I_CHOOSEFILE, 0);
					if (GetuiApplication.is_Edit_photoinfo_flag) {
						changeIschoose(position);
						choose_count.setText("" + editcount);
						btn_selectall.setChecked(false);
						if (editcount > 0) {
							BTN_delete.setEnabled(true);
						} else {
							BTN_delete.setEnabled(false);
						}
						customAdapter.notifyDataSetChanged();
					}
				}
			}
		};
	
}
