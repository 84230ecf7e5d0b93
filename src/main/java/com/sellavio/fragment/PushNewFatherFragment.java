package com.sellavio.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.sellavio.adapter.ActionSheetDialog;
import com.sellavio.adapter.AlertDialog;
import com.sellavio.data.DatabaseService;
import com.sellavio.easysee360.FatherEditPushListener;
import com.sellavio.easysee360.MainActivity;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;

/**
 * Container for the notification list: it swaps an EditPushNewFragment into R.id.rl_content in
 * either normal or edit mode and receives the child's result through onEditPushBack.
 */
public class PushNewFatherFragment extends  Fragment  implements FatherEditPushListener{
	private View mBaseView;
	private TitleBarView mTitleBarView;
	private DatabaseService UserDBservice;
	private MainActivity.EditPushListener editpushListener;
	private EditPushNewFragment editPushNewFragment;
	SendEditPushNewFragmentListener mCallback;
	private boolean isedit = false;
	private boolean test = true;
	private Context mContext;
	private ActionSheetDialog mydialog;
    private static final String TAG = "PushNewFatherFragment";
    
    public interface SendEditPushNewFragmentListener {
		//返回选中者
		public void onFragmentSelected(EditPushNewFragment mfragment);
		public void onGetHowSort(int sortway);//返回用户按什么排序
	}
    
	/**
	 * This one Bundle is reused for every replacement child, so each new EditPushNewFragment gets
	 * the same object with only its "isedit" value overwritten.
	 */
	private Bundle bundle = new Bundle();

	private OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			mydialog.dismiss();
		}
	};

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext=getActivity();
		// Inflated with a null parent, so layout params from the container are not applied to the
		// root view.
		mBaseView = inflater.inflate(R.layout.fragment_constact_father, null);
		findView();
		initTitleView();
		init();
		return mBaseView;
	}

	private void findView() {
		mTitleBarView = (TitleBarView) mBaseView.findViewById(R.id.title_bar);
		// Stored in a static field so that GxsUtil.shownoreadtitle can refresh this title bar from
		// the mark-all-read dialog.
		GxsUtil.mTitleBarView=mTitleBarView;
	}

	private void initTitleView() {
		mTitleBarView.setCommonTitle(View.VISIBLE, 0, View.GONE, 0);
		shownoreadtitle();
		mTitleBarView.setBtnRight(R.drawable.icon_del_nor);
		mTitleBarView.setBtnLefticon2(R.drawable.btn_hadread);		
		// Toggles edit mode: each press replaces the child with a new EditPushNewFragment whose
		// "isedit" argument matches the new state, then reports it to the host.
		mTitleBarView.setBtnRightOnclickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {				
				shownoreadtitle();
				MainActivity.setnoread(GxsUtil.badge, GxsUtil.ishavenoreadnews(mContext, UserDBservice), GxsUtil.droidRed);
				// Leaving edit mode restores the delete icon, the visible title and the enabled
				// left button.
				if(isedit){
					GxsUtil.isineditnewes = false;//是否在编辑通知
					isedit = false;
					mTitleBarView.setBtnLeftstate(true);
					mTitleBarView.setCommonTitle(View.VISIBLE, 0, View.GONE, 0);
					mTitleBarView.setBtnRight(R.drawable.icon_del_nor);
					FragmentManager fmanager = getChildFragmentManager();
	                FragmentTransaction ft = fmanager.beginTransaction();
	               
					EditPushNewFragment fmtt = new EditPushNewFragment();
					editPushNewFragment = fmtt;   
					//把isedit字样传给子fragment(传递false)......
					bundle.putString("isedit","false");
					fmtt.setArguments(bundle);
					ft.replace(R.id.rl_content,fmtt, "PushNewFatherFragment");
                    ft.commit();
                    mCallback.onFragmentSelected(fmtt);//把fragment传回上层......
				}else{
					GxsUtil.isineditnewes = true;//是否在编辑通知
					mTitleBarView.setBtnLeftstate(false);
					mTitleBarView.setCommonTitle(View.GONE, 0, View.GONE, 0);
					isedit = true;			
					mTitleBarView.setBtnRight(R.drawable.icon_cancle_nor);
					FragmentManager fmanager = getChildFragmentManager();
	                FragmentTransaction ft = fmanager.beginTransaction();
	             
					EditPushNewFragment fmtt = new EditPushNewFragment();
					editPushNewFragment = fmtt; 
					bundle.putString("isedit","true");//把isedit字样传给子fragment(传递true)
					fmtt.setArguments(bundle);
					ft.replace(R.id.rl_content,fmtt, "PushNewFatherFragment");
                    ft.commit();
                    mCallback.onFragmentSelected(fmtt);//把fragment传回上层......
				}			
			}
		});

		// Marks every alarm as read after confirmation; the positive button is labelled cancel and
		// does nothing, while the negative button labelled sure does the update.
		mTitleBarView.setBtnLeftOnclickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog(mContext).builder()
				.setTitle(getResources().getString(R.string.hadread1))
				.setTitleSize(TypedValue.COMPLEX_UNIT_SP, 14)
				 .setPositiveButton(getResources().getString(R.string.cancel), new OnClickListener() {
							 @Override
							 public void onClick(View v) {

							 }
				 }).setNegativeButton(getResources().getString(R.string.sure), new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									if(UserDBservice==null){
										UserDBservice = new DatabaseService(mContext);
									}
									UserDBservice.updatealarmInfoalltohadread("true", GetuiApplication.UserName, "www.alarmserver.example");
									GxsUtil.shownoreadtitle(mContext, UserDBservice, GxsUtil.mTitleBarView);
									MainActivity.setnoread(GxsUtil.badge, GxsUtil.ishavenoreadnews(mContext, UserDBservice), GxsUtil.droidRed);
									
									try{
										// Only the current child is told to reload; before init()
										// has run there is none and nothing is refreshed.
										if(editPushNewFragment !=null){
											editpushListener = editPushNewFragment;
											editpushListener.onEditPushChange(null,1);
											ToastUtil.gxsLog("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxx时间顺序刷新");	
										}
			            			}catch(ClassCastException e){
			            				ToastUtil.gxsLog("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxx出错啦");	
			            				throw new ClassCastException(" must implement OnHeadlineSelectedListener");
			            			}									
								}
				}).show();
			}
		});
	}
	
	//显示未读消息数
	private void shownoreadtitle() {
		if(UserDBservice==null){
			UserDBservice = new DatabaseService(mContext);
		}
		int noreadnum = UserDBservice.findallTotalAlarmInfo(GetuiApplication.UserName, "www.alarmserver.example");
		// The database is closed after each count, and the same instance is reused on the next
		// call.
		UserDBservice.close();					
		if(noreadnum>0){
			mTitleBarView.setTitleText(getResources().getString(R.string.warning_message)+"("+noreadnum+")");
		}else{
			mTitleBarView.setTitleText(R.string.mime);
		}
	}



	/**
	 * Initial display always starts outside edit mode, using a fresh local Bundle instead of the
	 * shared field.
	 */
	private void init() {

		shownoreadtitle();
		// 开始显示消息列表
		FragmentManager fmanager = getChildFragmentManager();
		FragmentTransaction ft = fmanager.beginTransaction();
		editPushNewFragment = new EditPushNewFragment();
		GxsUtil.isineditnewes = false;//是否在编辑通知
		//把isedit字样传给子fragment(传递false)
		Bundle bundle = new Bundle();
		bundle.putString("isedit","false");
		editPushNewFragment.setArguments(bundle);
        ft.replace(R.id.rl_content,editPushNewFragment, "PushNewFatherFragment");
        ft.commit();
        mCallback.onFragmentSelected(editPushNewFragment);
	}



	/**
	 * Activity必须实现Fragment的回调接口,以便Fragment向Activity传递消息
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		//Fragment可以通过getActivity()方法来获取Activity的Context
		try{
			// This cast runs before onCreateView, so mCallback is set by the time init() and the
			// click handlers call it; a host that does not implement the interface fails here.
			mCallback = (SendEditPushNewFragmentListener)activity;
		}catch(ClassCastException e){
			throw new ClassCastException(activity.toString()+" must implement SendEditPushNewFragmentListener");//宿主Activity必须实现该接口,否则抛出异常
		}
	}

    //接收到子标题返回的信息
	@Override
	public void onEditPushBack(String info, int editorback) {
		try{
			shownoreadtitle();
		   isedit = false;
		   GxsUtil.isineditnewes = false;//是否在编辑通知
		   mTitleBarView.setBtnLeftstate(true);
		   mTitleBarView.setCommonTitle(View.VISIBLE, 0, View.GONE, 0);
		   mTitleBarView.setBtnRight(R.drawable.icon_del_nor);
		   FragmentManager fmanager = getChildFragmentManager();
           FragmentTransaction ft = fmanager.beginTransaction();  
           
		   EditPushNewFragment fmtt = new EditPushNewFragment();
		   editPushNewFragment = fmtt;  
		   bundle.putString("isedit","false");//把isedit字样传给子fragment(传递false)
		   fmtt.setArguments(bundle);
		   ft.replace(R.id.rl_content,fmtt, "PushNewFatherFragment");
           ft.commit();
           mCallback.onFragmentSelected(fmtt);//把fragment传回上层......
		}catch(Exception e){
			
		}
	}


}
