/*
 * Hosts one infrared remote screen and its learning, rename and delete flows. onCreate copies
 * intent extras into fields and ETGlobal statics, registers RecvReceiver and shows a device
 * fragment (action 3) or a wizard fragment (action 2). Learning runs through broadcasts: a
 * START.LEARN, REPEAT.LEARN or RSFOUND.COL broadcast starts a StudyTask. That task polls
 * getdataflag, which the receiver sets when device data arrives, and drives mHandler to show the
 * waiting dialog and then the result dialog. Rename and delete each show a progress dialog with a
 * 20 s timeout message; the receiver cancels that message when UPDATE_REMOTE_DATA_RESULT arrives.
 * mIsTimeOut, getdataflag and IRDATA are written by both the main thread and the task's background
 * thread.
 */
package et.song.remotestar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.view.TitleBarView;

import et.song.face.AssetsDatabaseManager;
import et.song.face.RemoteHXDListener;
import et.song.global.ETGlobal;
import et.song.global.PullSaveXMLService;
import et.song.remotestar.hxd.sdk.R;
import et.song.tool.ETTool;
import et.song.tool.ETWindow;

import java.util.Arrays;

/**
 * 主活动
 */

public class ActivityMain extends Activity implements OnClickListener,RemoteHXDListener {
    // 初始化基本信息
    private RecvReceiver mReceiver;
    /**
     * At most one learning task is started at a time: the receiver creates a new one only when
     * this is null or its status is FINISHED. Otherwise the request is dropped.
     */
    private StudyTask mStudyTask = null;
    /**
     * Created anew in each onStart. Message 4 and onStop both use it, so it must exist before
     * either runs.
     */
    private Handler mHandlerTimer = null;
    /**
     * Waiting dialog built once in onCreate. Message 1 shows it and message 2 dismisses it; both
     * also set mIsTimeOut.
     */
    private AlertDialog mAlertDialog;
    private Activity mActivity = null;
    /**
     * Ends both polling loops in StudyTask. It is set false in onPreExecute and by message 1. It
     * is set true by message 2 and by the task itself when data arrives.
     */
    private boolean mIsTimeOut = false;
    
    /**
     * Context used for dialogs and broadcasts; SetNowFLAG can replace it after creation.
     */
    private Context mContext;    
    /**
     * Acquired in onCreate and released in onPause.
     */
    private WakeLock mWakeLock;
    
	private TitleBarView mTitleBarView;
	// 自己设定的，是否收到设备端返回的红外数据，true代表收到了
    private boolean getdataflag=false;
    // 红外数据
    private String IRDATA="";
	/**
	 * Result dialog created by message 5 and dismissed by message 7.
	 */
	private AlertDialog Learndialog;
	/**
	 * Kept as a field so the rename-result branch of the receiver can read the typed name after
	 * the server confirms the change.
	 */
	private EditText EditTextname;
	/**
	 * Progress dialog for rename or delete. It is closed by the timeout message (8 or 9) or by the
	 * UPDATE_REMOTE_DATA_RESULT broadcast, whichever comes first.
	 */
	private Dialog myDialog;
	/**
	 * Chooses the first fragment: 3 shows the device fragment, 2 shows the wizard, and any other
	 * value adds no fragment.
	 */
	int action=0;
	/**
	 * Values 1 to 4 select AIR, TV, Fans or STB in jumpFragment, and the "type" argument of the
	 * wizard.
	 */
	int choosetype=0;
	// 硬件设备名
	String hwname="遥控器";
	// 设备序号
	private String mDeviceIndex="";
	/**
	 * More-info menu opened by the second right button. The rename and delete handlers dismiss it
	 * before opening their own dialogs.
	 */
	private AlertDialog mDialog = null;
	
	/**
	 * Device and zone names are only displayed in the more-info menu.
	 */
	private String MainDevName="";
	private String MainZoneName="";
	/**
	 * Identifies this remote to PullSaveXMLService when renaming or deleting.
	 */
	private String UUID="";
	
	/**
	 * 自己设定的定时器
	 */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Reschedules itself every 20000 ms once message 4 starts it, and does nothing else.
            // It keeps running until onStop removes it.
            mHandlerTimer.postDelayed(this, 20000);
        }
    };
    
    /**
     * Setting mIsTimeOut makes StudyTask leave its polling loops on the next check.
     */
    Runnable runnableTimeOut = new Runnable() {
        @Override
        public void run() {
            mIsTimeOut = true;
        }
    };
    
    @SuppressLint({"InflateParams", "NewApi" })
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS); //设定那个Title为进度条        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ir_hw_activity);
        setProgressBarIndeterminateVisibility(false); //关闭进度条
        mActivity = this;
        mContext = this;  // 存储自己当前的环境
        
        // If the wake lock cannot be created or acquired, the exception is swallowed and the
        // activity runs without it.
        try {     
            PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Tag"); // 这里直接强行把屏幕设置成不锁屏
            mWakeLock.acquire();
        } catch(Exception e) {     
       
        }

        // getIntExtra falls back to 0 and missing string extras give null. Any exception here is
        // only logged, so the fields keep their defaults.
        Intent mIntent = getIntent();
        try{
        	//这些类型，主要是用来在跳转的时候，显示出来一个自己想要的Fragment
        	action=mIntent.getIntExtra("action", 0);
        	choosetype=mIntent.getIntExtra("choosetype", 0);
        	hwname=mIntent.getStringExtra("name");
        	mDeviceIndex=mIntent.getStringExtra("mDeviceIndex");
        	
        	UUID=mIntent.getStringExtra("UUID");
        	ETGlobal.CurrectUUID=mIntent.getStringExtra("UUID");
        	MainDevName=mIntent.getStringExtra("MainDevName");
        	MainZoneName=mIntent.getStringExtra("MainZoneName");
        	ETGlobal.CurrectDevID=mIntent.getStringExtra("DEVID");
        	ETGlobal.CurrectZoneID=mIntent.getStringExtra("ZoneID");
        	ETGlobal.CurrectUsername=mIntent.getStringExtra("Username");
			ETGlobal.CurrectSVR=mIntent.getStringExtra("SVR");
			// Project must be read before the filter below is built, because the project-specific
			// actions are prefixed with it. A null value becomes the text "null" through string
			// concatenation.
			ETGlobal.Project=mIntent.getStringExtra("Project");
			
        	// The UUID printed here is a freshly generated random value, not the UUID field read
        	// above.
        	Log.e("3333333333", " UUID="+java.util.UUID.randomUUID().toString()+" CurrectSVR="+ETGlobal.CurrectSVR+" CurrectUsername="+ETGlobal.CurrectUsername
					+" CurrectDevID="+ETGlobal.CurrectDevID+" CurrectZoneID="+ETGlobal.CurrectZoneID+" choosetype="+choosetype);
        }catch(Exception e){
        	Log.e("3333333333", " xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
        }
      
        // Registered once here and unregistered in onStop.
        mReceiver = new RecvReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ET.SONG.BROADCAST.APP.HXD.RSUPDATE.START");
        filter.addAction("ET.SONG.BROADCAST.APP.HXD.RSUPDATE.LOADING");
        filter.addAction("ET.SONG.BROADCAST.APP.HXD.RSBUY.YES");
        filter.addAction("ET.SONG.BROADCAST.APP.HXD.RSBUY.NO");
        filter.addAction("ET.SONG.BROADCAST.APP.HXD.RS.OPEN.FINISH");
        filter.addAction("ET.SONG.BROADCAST.APP.HXD.RS.START.LEARN");
        filter.addAction("ET.SONG.BROADCAST.APP.HXD.RS.REPEAT.LEARN");
        filter.addAction("ET.SONG.BROADCAST.APP.HXD.RS.END.LEARN");
        filter.addAction("ET.SONG.BROADCAST.APP.HXD.RSFOUND.COL");  
        // RecvReceiver matches these actions with the same Project + name + "Req" concatenation,
        // so both sides must build them identically.
        filter.addAction(ETGlobal.Project+"Datafrom_IR_Learn_Mode"+"Req");
        filter.addAction(ETGlobal.Project+"Show_IR_Learn_Save"+"Req"); 
        filter.addAction(ETGlobal.Project+"GET_PHONE_MOVE"+"Req"); 
        filter.addAction(ETGlobal.Project+"UPDATE_REMOTE_DATA_RESULT"+"Req"); 
        registerReceiver(mReceiver, filter);
           
        // Must run before the fragment setup below, because it assigns mTitleBarView, which the
        // action branches use.
        init();
        LayoutInflater mInflater =LayoutInflater.from(this); 
		View studyView =  mInflater.inflate(R.layout.fragment_about_study, null);
        mAlertDialog = new AlertDialog.Builder(mContext,AlertDialog.THEME_HOLO_LIGHT).setView(studyView).create();
        Window window = mAlertDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha=1.0f;
        window.setAttributes(lp);
        // setCancelable(false) means only message 2 or onKeyDown dismiss this dialog.
        mAlertDialog.setCancelable(false); //用户不能通过按返回取消对话框
        // 只有存在容器且不是从之前状态恢复时才添加Fragment
        if (findViewById(R.id.fragment_container) != null && savedInstanceState == null) {
          // Fragments are added only on a fresh start; after a restore, the fragment manager
          // recreates the previous fragment itself.
          if(action==3){
        	mTitleBarView.showbtnright2(View.VISIBLE);
        	jumpFragment();
          }else if(action==2){
    	mTitleBarView.showbtnright2(View.GONE);
    	FragmentWizardsTwo fragmentWizardsTwo=new FragmentWizardsTwo();
      	FragmentTransaction transaction = getFragmentManager().beginTransaction();
		Bundle args = new Bundle(); 
		// The group passed to the wizard is always 0.
		int mGroupIndex=0;
		// type代表自己所选择的第一个界面选择的红外类型
		switch (choosetype) {
        case 1:
            args.putInt("type",1);
            break;
        case 2:
            args.putInt("type",2);
            break;
        case 3:
            args.putInt("type",3);
            break;
        case 4:
            args.putInt("type",4);
            break;
        }
		// group是选择的分组
		args.putInt("group", mGroupIndex);
		fragmentWizardsTwo.setArguments(args); 
		transaction.replace(R.id.fragment_container, fragmentWizardsTwo);
		// Unlike jumpFragment, the wizard transaction is added to the back stack.
		transaction.addToBackStack(null);  
		transaction.commit();
          }
        }
        
    }
    
    
    @Override
    protected void onResume() {
        super.onResume();     
   
    }        
    
    @Override
    protected void onPause() {
        // Releases the lock taken in onCreate; a failure during release is ignored.
        super.onPause();
        try {
            if (mWakeLock != null) {
                mWakeLock.release();
            }
        } catch(Exception e) {
            
        }
    }
    
    /**
     * 保存当前环境
     */
    public void SetNowFLAG(Context context) {
        mContext = context;
    }
    
    /**
     * Sets up the title bar buttons and then checks the bundled code database. The left button
     * closes the screen. The right button asks another component to save the learned code. The
     * second right button opens the rename/delete menu.
     */
    private void init() {
    	mTitleBarView =(TitleBarView) findViewById(R.id.title_bar);
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE,View.GONE);
        mTitleBarView.setTitleText(hwname);
        mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
        mTitleBarView.setBtnRightText(R.string.save);
        mTitleBarView.setBtnLeftOnclickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
        });


	 	mTitleBarView.setBtnRightOnclickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Only broadcasts a save request with value "save". The receiver shows or hides
				// this button's area through the fourth setCommonTitle argument when
				// Show_IR_Learn_Save arrives.
				ETGlobal.sendbroadcast(mContext, ETGlobal.Project+"DO_IR_Learn_Save"+"Req", "Key_"+ETGlobal.Project+"DO_IR_Learn_Save", "save");
			}
        });
    	mTitleBarView.showbtnright2(View.VISIBLE);
    	mTitleBarView.setBtnRight2OnclickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				LayoutInflater gxsInflater = LayoutInflater.from(mContext);
				View view = gxsInflater.inflate(R.layout.fragment_moreinfo_set ,null);  
				TextView text_rename=(TextView) view.findViewById(R.id.text_rename);
				TextView text_virtual_remotename=(TextView) view.findViewById(R.id.text_virtual_remotename);
				text_virtual_remotename.setText(hwname);
				TextView text_zonename=(TextView) view.findViewById(R.id.text_zonename);
				TextView text_devname=(TextView) view.findViewById(R.id.text_devname);
				text_devname.setText(MainDevName);
				// A zone name equal to the default-zone label, in either script variant, makes the
				// menu show the red invalid-remote message instead of the zone name.
				if(MainZoneName.equals("默认防区") || MainZoneName.equals("默認防區")){
					text_zonename.setText("红外遥控模块已删除，该遥控失效");
					text_zonename.setTextColor(Color.RED);
				}else{
					text_zonename.setText(MainZoneName);
				}
				
				// Rename and delete share listener1, which branches on the clicked view id.
				text_rename.setOnClickListener(listener1);
				text_rename.setBackgroundResource(R.drawable.ic_button_cast_selector);
				TextView text_delete=(TextView)view.findViewById(R.id.text_delete);
				text_delete.setOnClickListener(listener1);
				text_delete.setBackgroundResource(R.drawable.ic_button_cast_selector_main);
				mDialog = new AlertDialog.Builder(mContext,AlertDialog.THEME_HOLO_LIGHT).setView(view).create();
				mDialog.show();
			}
	        });
    	    


        // 数据库的初始化
        AssetsDatabaseManager.initManager(mContext);
        // 检查数据库是否正常
        SQLiteDatabase assets_db = AssetsDatabaseManager.getManager().getDatabase("HHIRCodeDatabase.db");
        // finish() only schedules the close, so onCreate still runs to its end after init returns
        // with no database.
        if(assets_db==null){
        	finish(); // 没有数据库先退出
        }
		
    }
    
    private OnClickListener listener1= new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Rename: closes the menu, prefills the current name, and selects all of its text for
			// quick replacement.
			if (R.id.text_rename == v.getId()) {
				if(mDialog!=null && mDialog.isShowing()){
					mDialog.dismiss();
				}
				
		        LayoutInflater mInflater =LayoutInflater.from(mContext);          
		        View addView =  mInflater.inflate(R.layout.dialog_set_name, null);
		        
		        EditTextname =(EditText) addView.findViewById(R.id.edit_name);
		        EditTextname.setText(hwname);
		        AlertDialog DialogSetName=null;
		        // 重命名主界面模块
		        DialogSetName = new AlertDialog.Builder(mContext,AlertDialog.THEME_HOLO_LIGHT).setView(addView).create();
		        ETGlobal.setET_textselectall(EditTextname);
		        // 确定按钮
		        Button btOK =(Button) addView.findViewById(R.id.bt_ok);
		        final AlertDialog finalDialogSetName = DialogSetName;
		        btOK.setOnClickListener(new OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	// Shows progress and schedules message 9 at 20000 ms as a timeout. If
		            	// UPDATE_REMOTE_DATA_RESULT arrives first, the receiver removes message 9.
		            	// isrenameflag tells the receiver which operation the result belongs to.
		            	myDialog = MyProgressDialog.show(mContext, "通信中...", false,true);
						mHandler.sendEmptyMessageDelayed(9, 20000L);
		            	
						ETGlobal.isrenameflag=true;
		            	if(EditTextname!=null){
		            		// An empty field sends the old name, hwname, so the remote is never
		            		// renamed to an empty string.
		            		if(EditTextname.getText().toString().equals("")){
		            			PullSaveXMLService.OneIRremote_Change(mContext, UUID, "name", hwname);
		            		}else{
		            			PullSaveXMLService.OneIRremote_Change(mContext, UUID, "name", EditTextname.getText().toString());
		            		}
		            	}
		            	if(finalDialogSetName != null && finalDialogSetName.isShowing()){
		            		finalDialogSetName.dismiss();
		            	}
		            	if(mDialog !=null && mDialog.isShowing()){
		            		mDialog.dismiss();
		            	}
		            }
		        });

		        DialogSetName.setTitle(R.string.str_dialog_set_name_title);
		        DialogSetName.show();
			} else if (R.id.text_delete == v.getId()) {
				if(mDialog!=null && mDialog.isShowing()){
					mDialog.dismiss();
				}
				

				LayoutInflater mInflater =LayoutInflater.from(mContext);          
				View addView =  mInflater.inflate(R.layout.fragment_moreinfo_set_2, null);
				// 删除主界面的模块
				Button btn_rel_delete=(Button) addView.findViewById(R.id.btn_rel_delete);
				Button btn_cannel=(Button) addView.findViewById(R.id.btn_cannel);
				AlertDialog dialogDelete = new AlertDialog.Builder(mContext,AlertDialog.THEME_HOLO_LIGHT).setView(addView).create();
				btn_rel_delete.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same timeout pattern as rename, using message 8. The flag is set after
						// the call, but the result broadcast is delivered on the main thread, so
						// it cannot be handled before this click handler returns.
						myDialog = MyProgressDialog.show(mContext, "删除中...", false,true);
						mHandler.sendEmptyMessageDelayed(8, 20000L);
						
						PullSaveXMLService.OneIRremote_DEL(mContext, UUID);
						if(dialogDelete !=null && dialogDelete.isShowing()){
							dialogDelete.dismiss();
	                	}
	                	if(mDialog !=null && mDialog.isShowing()){
	                		mDialog.dismiss();
	                	}
						ETGlobal.isdeleteflag=true;
					}
				});
				btn_cannel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						 if(dialogDelete !=null && dialogDelete.isShowing()){
							 dialogDelete.dismiss();
		                 }
					}
				});
				dialogDelete.show();
			}
		}
	};
	

    @Override
    public void onStart() {
        // Window size is clamped to at least 320 by 240 before it is stored globally.
        super.onStart(); 
        ETGlobal.W = ETWindow.GetWindowWidth(this);
        ETGlobal.H = ETWindow.GetWindowHeight(this);
 
        if(ETGlobal.W <320)
        	ETGlobal.W=320;
        if(ETGlobal.H <240)
        	ETGlobal.H=240;
        Log.i("W", String.valueOf(ETGlobal.W));
        Log.i("H", String.valueOf(ETGlobal.H));
        mHandlerTimer = new Handler();
    }
    
    @Override
    public void onStop() {
        super.onStop();
        // Stops the periodic runnable and unregisters the receiver. An exception from
        // unregistering, for example when the receiver is not registered, is only printed.
        mHandlerTimer.removeCallbacks(runnable);
        try {
            unregisterReceiver(mReceiver);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onDestroy() {
       super.onDestroy();
    }
    
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @SuppressLint("InflateParams")
		@Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // mIsTimeOut is reset only when the dialog is actually shown here. Likewise,
                    // message 2 sets it true only if the dialog was showing.
                    if (!mAlertDialog.isShowing()) {
                        mAlertDialog.show();
                        mIsTimeOut = false;
                    }
                    break;
               case 2:
                    if (mAlertDialog.isShowing()) {
                        mAlertDialog.dismiss();
                        mIsTimeOut = true;
                    }
                    break;
                case 4:
                    // The background thread waits 3000 ms and then schedules runnable, so the
                    // first run comes about 23 s after the device opens.
                    new Thread(new Runnable() {
                          @Override
                          public void run() {
                              try {
                                  Thread.sleep(3000);
                              } catch(Exception e) {
                                  
                              }
                              mHandlerTimer.postDelayed(runnable, 20000);
                          }
                      }).start();
                    break;
                case 5:
                	// buffer holds the bytes StudyTask decoded from IRDATA; select and key come
                	// from the broadcast that started learning.
                	Bundle bundle = msg.getData();
        			final byte[] buffer = bundle.getByteArray("buffer");
        			final String select = bundle.getString("select");
        			final int k = bundle.getInt("key", 0);
        			Log.e("keyValue",  "发码buffer："+bytesToHexString2(buffer));
        			
                	LayoutInflater mInflater =LayoutInflater.from(mActivity); 
        			View view =  mInflater.inflate(R.layout.fragment_study_finish, null);
        			TextView textViewTest = (TextView) view.findViewById(R.id.text_study_test);
        			Button bt_save = (Button) view.findViewById(R.id.bt_save);
        			Learndialog = new AlertDialog.Builder(mActivity,AlertDialog.THEME_HOLO_LIGHT).setTitle(R.string.str_study_finish).setView(view).create();
        			// 此处的点击事件发送学到的IR数据进行测试
        			textViewTest.setOnClickListener(new OnClickListener() {
        				@Override
        				public void onClick(View arg0) {        
        					// The test broadcast carries the IRDATA field as it is at click time,
        					// together with the current global device and zone ids.
        					byte[] keyBuf = new byte[buffer.length];
        					Log.e("keyValue",  "发码测试："+bytesToHexString2(buffer));
        					for(int i = 0; i < buffer.length; i++) {
        						keyBuf[i] = buffer[i];
        					}
        					Intent intent1 = new Intent();
        					intent1.setAction(ETGlobal.Project+"Mainactivity_gooutReq");
        					intent1.putExtra("flag", "data");
        					intent1.putExtra("DevID", ETGlobal.CurrectDevID);
        			        intent1.putExtra("ZoneID", ETGlobal.CurrectZoneID);
        					intent1.putExtra("IRcommand", IRDATA);
        					Log.e("keyValue",  "测试发码===="+"1"+"================："+ETGlobal.Project+"Mainactivity_gooutReq");
        					mContext.sendBroadcast(intent1);
        				}

        					
        			});
        			// Save sends the learned bytes as a hex string in an END.LEARN broadcast,
        			// which the receiver forwards as PASS.LEARN. Message 7 then closes this
        			// dialog.
        			bt_save.setOnClickListener(new OnClickListener() {
        				@Override
        				public void onClick(View arg0) {
        					try {
        		                String msg = ETTool.BytesToHexString(buffer);
        		                Intent intent = new Intent("ET.SONG.BROADCAST.APP.HXD.RS.END.LEARN");
                                intent.putExtra("select", select);
                                intent.putExtra("msg", msg);
                                intent.putExtra("key", k);
                                sendBroadcast(intent);        		                
        		            } catch (Exception e) {
        		                e.printStackTrace();
        		            }
        					mHandler.sendEmptyMessage(7);
        				}
        			});
        			Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
        			// Retry puts the device back into learning mode and rebroadcasts START.LEARN
        			// with the same select and key. The receiver starts a new task only if the
        			// previous one has finished.
        			bt_cancel.setOnClickListener(new OnClickListener() {
        				@Override
        				public void onClick(View arg0) {
        					ETGlobal.sendbroadcast(mContext, ETGlobal.Project+"Goto_IR_Learn_Mode"+"Req", "Key_"+ETGlobal.Project+"Goto_IR_Learn_Mode", "irlearn","DEVID",ETGlobal.CurrectDevID,"ZoneID",ETGlobal.CurrectZoneID);
        	        		Log.i("IRDATA", "six进入学习模式");
        					Intent intent = new Intent("ET.SONG.BROADCAST.APP.HXD.RS.START.LEARN");
                            intent.putExtra("select", select);
                            intent.putExtra("key", k);
                            sendBroadcast(intent);
                            mHandler.sendEmptyMessage(7);	
        				}
        			});
        			Learndialog.show();
        			break;
                case 7:
                	 if(Learndialog !=null && Learndialog.isShowing()){
                		 Learndialog.dismiss();
		                }
                	break;
                // Delete timeout: clears the flag, closes the progress dialog, shows a failure
                // toast and still closes the screen.
                case 8:
                	ETGlobal.isdeleteflag=false;
                	if(myDialog !=null && myDialog.isShowing()){
                		myDialog.dismiss();
	                }
                	finish();
                	Log.e("writer", "delete收到maind的上传结果反馈的广播=保存失败");
    				Toast.makeText(mContext, "超时，删除失败", Toast.LENGTH_SHORT).show();
                	break;
                // Rename timeout: clears the flag and shows a failure toast, but the screen stays
                // open.
                case 9:
                	ETGlobal.isrenameflag=false;
                	if(myDialog !=null && myDialog.isShowing()){
                		myDialog.dismiss();
	                }
                	Log.e("writer", "delete收到maind的上传结果反馈的广播=保存失败");
    				Toast.makeText(mContext, "超时，保存失败", Toast.LENGTH_SHORT).show();
                	break;
            }
        }
    };
    
    /**
     * 接收Broadcast广播内部类
     */
    public class RecvReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i("action", intent.getAction());
            // "success" reports the device as open and starts the periodic timer through message
            // 4; "faile" only shows an error toast.
            if(action.equals("ET.SONG.BROADCAST.APP.HXD.RS.OPEN.FINISH")) {
                String state = intent.getStringExtra("state");
                ETGlobal.mIsWifiWan=false;
                if (state.equals("success")) {
                    Toast.makeText(context, getString(R.string.str_success_open_device), Toast.LENGTH_SHORT).show();
                    mHandler.sendEmptyMessage(4);
                } else if (state.equals("faile")) {
                    Toast.makeText(context, getString(R.string.str_error_open_device), Toast.LENGTH_SHORT).show();
                }
            } else if (action.equals("ET.SONG.BROADCAST.APP.HXD.RSFOUND.COL")) {
                // RSFOUND.COL, START.LEARN and REPEAT.LEARN are handled identically: each starts a
                // StudyTask with select and key, unless a task is still running.
                String select = intent.getStringExtra("select");
                int key = intent.getIntExtra("key", 0);
                if(mStudyTask == null || mStudyTask.getStatus().equals(AsyncTask.Status.FINISHED)) {        
                    mStudyTask = new StudyTask();
                    mStudyTask.execute(select, String.valueOf(key));
                }
            } else if (action.equals("ET.SONG.BROADCAST.APP.HXD.RS.START.LEARN")) {
                String select = intent.getStringExtra("select");
                int key = intent.getIntExtra("key", 0);
                if(mStudyTask == null || mStudyTask.getStatus().equals(AsyncTask.Status.FINISHED)) {        
                    mStudyTask = new StudyTask();
                    mStudyTask.execute(select, String.valueOf(key));
                }
            } else if (action.equals("ET.SONG.BROADCAST.APP.HXD.RS.REPEAT.LEARN")) {
                String select = intent.getStringExtra("select");
                int key = intent.getIntExtra("key", 0);
                if(mStudyTask == null || mStudyTask.getStatus().equals(AsyncTask.Status.FINISHED)) {        
                    mStudyTask = new StudyTask();
                    mStudyTask.execute(select, String.valueOf(key));
                }
            } else if (action.equals("ET.SONG.BROADCAST.APP.HXD.RS.END.LEARN")) {
                // Forwards the learned code unchanged as PASS.LEARN. This branch receives codes
                // from StudyTask (select 99 or 100) and from the result dialog's save button.
                String select = intent.getStringExtra("select");
                String data = intent.getStringExtra("msg");
                int key = intent.getIntExtra("key", 0);
                Intent intentPass = new Intent("ET.SONG.BROADCAST.APP.HXD.RS.PASS.LEARN");
                intentPass.putExtra("select", select);
                intentPass.putExtra("key", key);
                intentPass.putExtra("msg", data);
                sendBroadcast(intentPass);
            } else if (action.equals("ET.SONG.BROADCAST.APP.HXD.RS.DATABASE.LOAD")) {

            } else if (action.equals("ET.SONG.BROADCAST.APP.HXD.RSBUY.YES")) {
                // Message 8 runs the same branch as the delete timeout, which closes the screen.
                mHandler.sendEmptyMessage(8);
            }else if (action.equals("ET.SONG.BROADCAST.APP.HXD.RSBUY.NO")) {
                mHandler.sendEmptyMessage(10);
            }else if (action.equals("ET.SONG.BROADCAST.APP.HXD.RSUPDATE.START")) {
                mHandler.sendEmptyMessage(6);
            }else if (action.equals(ETGlobal.Project+"Datafrom_IR_Learn_Mode"+"Req")) {
                // IRDATA is stored before getdataflag is set. The polling task reads the data only
                // after it sees the flag, about once per second.
                IRDATA=intent.getStringExtra("Key_"+ETGlobal.Project+"Datafrom_IR_Learn_Mode");
                Log.i("IRDATA", "IRDATA="+IRDATA);
    			Log.e("keyValue",  "收到设备端的RF数据===================="+"："+IRDATA);
                getdataflag=true;
            }else if (action.equals(ETGlobal.Project+"Show_IR_Learn_Save"+"Req")) {
            	String ShowSave=intent.getStringExtra("Key_"+ETGlobal.Project+"Show_IR_Learn_Save");
                // "show" makes the fourth title-bar element visible; any other value hides it.
                if(ShowSave.equals("show")){
                	mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE,View.VISIBLE);
                }else{
                	mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE,View.GONE);
                }
                Log.i("IRDATA", "收到保存ir数据显示保存按钮=");
            }else if (action.equals(ETGlobal.Project+"GET_PHONE_MOVE"+"Req")) {
            	Vibrator vibrator = (Vibrator)getSystemService(Service.VIBRATOR_SERVICE);
                // 等待与振动交替进行，第一个值是等待时间，-1表示不重复
                long[] pattern = {100, 400, 100, 400};  
                vibrator.vibrate(pattern, -1);  
            }else if(action.equals(ETGlobal.Project+"UPDATE_REMOTE_DATA_RESULT"+"Req")){
                Log.e("writer", "收到maind的上传结果反馈的广播");
                // The progress dialog is closed for any result. A pending delete is checked before
                // a pending rename, and each branch removes its own timeout message so it will not
                // fire later.
                if(myDialog !=null && myDialog.isShowing()){
            		myDialog.dismiss();
                }
                
                String RESULT = intent.getStringExtra("Key_"+ETGlobal.Project+"UPDATE_REMOTE_DATA_RESULT");
                if(ETGlobal.isdeleteflag){
                	mHandler.removeMessages(8);
                	ETGlobal.isdeleteflag=false;
                	// TRUE waits 100 ms on the main thread, asks for a list refresh and closes the
                	// screen. FALSE closes the screen without a refresh. Any other value leaves
                	// the screen open, with the flag already cleared.
                	if (RESULT.equals("TRUE")) {
                		try {
							Thread.sleep(100);
							Log.i("addhw","删除后刷新一次");
							ETGlobal.sendbroadcast(mContext, ETGlobal.Project+"IR_Refresh"+"Req", "Key_"+ETGlobal.Project+"IR_Refresh", "refresh");
							
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
                		Log.e("writer", "delete收到maind的上传结果反馈的广播=保存成功");
                		finish();
                	}else if(RESULT.equals("FALSE")){
                		finish();
                		Log.e("writer", "delete收到maind的上传结果反馈的广播=保存失败");
                	}
                }else if(ETGlobal.isrenameflag){
                	mHandler.removeMessages(9);
                	ETGlobal.isrenameflag=false;
                	// On rename success the title and hwname take the typed name; an empty field
                	// keeps hwname.
                	if (RESULT.equals("TRUE")) {
                		try {
							Thread.sleep(100);
							Log.i("addhw","重命名后刷新一次");
							ETGlobal.sendbroadcast(mContext, ETGlobal.Project+"IR_Refresh"+"Req", "Key_"+ETGlobal.Project+"IR_Refresh", "refresh");
							if(EditTextname!=null){
	            				if(EditTextname.getText().toString().equals("")){
	            					mTitleBarView.setTitleText(hwname);
	            				}else{
	            					mTitleBarView.setTitleText(EditTextname.getText().toString());
	            					hwname=EditTextname.getText().toString();
	            				}
	            			}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
                		Log.e("writer", "rename收到maind的上传结果反馈的广播=保存成功");
                	}else if(RESULT.equals("FALSE")){
                		Log.e("writer", "rename收到maind的上传结果反馈的广播=保存失败");
                	}
                }
            }
        }
    }

    /**
     * Waits up to 20 s for infrared data from the device, which arrives through the receiver.
     * Select 99 or 100 forwards the code directly as END.LEARN; other selects pass it to the
     * result dialog through message 5.
     */
    class StudyTask extends AsyncTask<String, Integer, Void> {
        private byte[] buffer = null;
        private byte[] key = null;
        private int k = 0;
        private String select="";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();        
            // Runs on the main thread before doInBackground, so the loops start with the timeout
            // cleared.
            mIsTimeOut = false;
        }
        
        @SuppressLint("InflateParams")
        @Override
        protected Void doInBackground(String... params) {
        	Log.i("Start Learn", "Start Learn  1");
            // params[1] is the key number as text. params[0] selects the buffer size: "0" and "99"
            // use 110 bytes, and "1" and "100" use 230 bytes.
            k = Integer.valueOf(params[1]).intValue();
           
            if(params[0].equals("0")) {
            	select="0";
                buffer = new byte[110];
                key = new byte[] {0x30, 0x10, 0x40};
            } else if(params[0].equals("1")) {
            	select="1";
                buffer = new byte[230];
                key = new byte[] {0x30, 0x20, 0x50};
            } else if(params[0].equals("99")) {
            	select="99";
                buffer = new byte[110];
                key = new byte[] {0x30, 0x10, 0x40};
            } else if(params[0].equals("100")) {
            	select="100";
                buffer = new byte[230];
                key = new byte[] {0x30, 0x20, 0x50};
            } else {
                // Any other select ends at once; onPostExecute still posts message 2.
                return null;
            }
            // Removes any pending message 2, shows the waiting dialog, and schedules a new message
            // 2 at 20000 ms. That message dismisses the dialog and sets mIsTimeOut, which ends the
            // loops.
            mHandler.removeMessages(2);
            mHandler.sendEmptyMessage(1);
            mHandler.sendEmptyMessageDelayed(2, 20000); 
            while(!mIsTimeOut) {
                Arrays.fill(buffer, (byte)0);
                int bytes=0;
                Log.i("IRDATA", "循环1");
                try {
                	// 等待设备端返回的红外数据，直到超时
                	while (!mIsTimeOut) {
                		// Clears the flag so the same data is not used twice. It then stops both
                		// loops and replaces the delayed message 2 with an immediate one, closing
                		// the waiting dialog at once.
                		if(getdataflag){
                			getdataflag=false;
                			mIsTimeOut=true;
                			bytes=1;
                			Log.i("IRDATA", "获取到irdata="+IRDATA);
                			mHandler.removeMessages(2);
                            mHandler.sendEmptyMessage(2);
                			break;
                		}else{
                			Thread.sleep(1000);
                			Log.i("IRDATA", "循环2");
                		}

					}
                    Log.i("Study", String.valueOf(bytes));
                    // On timeout bytes stays 0, the final else branch runs, and the outer loop
                    // ends because mIsTimeOut is true.
                    if (bytes > 0) {
                        if(select.equals("99") || select.equals("100")){
                            String msg = ETTool.BytesToHexString(buffer);
                            Intent intent = new Intent("ET.SONG.BROADCAST.APP.HXD.RS.END.LEARN");
                            intent.putExtra("select", select);
                            intent.putExtra("msg", IRDATA);
                            intent.putExtra("key", k);
                            sendBroadcast(intent);
                            break;
                        }
                        // 收到设备端返回的红外数据，交给界面显示学习结果对话框
                        Bundle bundle = new Bundle();
                        Log.e("keyValue",  "发码测试IRDATA："+IRDATA);
                        // The hex string from the device is decoded into bytes here; message 5
                        // shows those bytes in the result dialog and tests with the hex string
                        // itself.
                        byte[] midbytes=ETTool.HexStringToBytes(IRDATA);
            			Log.e("keyValue",  "发码测试bytes："+bytesToHexString2(midbytes));
            			
            			bundle.putByteArray("buffer", midbytes);
            			
                        bundle.putString("select", select);
                        bundle.putInt("key", k);
                        Message msg = new Message();
                        msg.what = 5;
                        msg.setData(bundle);
                        mHandler.sendMessage(msg);
                        break;
                    } else if(bytes == -1001) {
                        Log.i("Study", "Study  4");
                        continue;
                    } else if(bytes == -10007) {
                        Log.i("Study", "Study  6");
                        continue;
                    } else {
                        Log.i("Study", "Study  5");
                        byte[] code = new byte[4];
                        code[0] = 0x10; code[1] = 0x20; code[2] = 0x30; code[3] = 0x40;
                    }
                } catch (Exception e) {
                    // Any exception in a pass, including an interrupted sleep, ends the task.
                    break;
                }
            }
            Log.i("IRDATA", "循环3");
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
         
        }
        
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Log.i("IRDATA", "执行完毕");
            // Runs on the main thread after every exit path, so the waiting dialog is always
            // dismissed.
            mHandler.removeMessages(2);
            mHandler.sendEmptyMessage(2);
        }

    }
    
    public void jumpFragment() {
        // strType comes from int concatenation, so it is never null or empty and the check always
        // passes.
        String strType = choosetype+"";
        if (strType != null && !strType.equals("")) {
            int type =Integer.valueOf(strType);
            // 用于跳转的Fragment
            Fragment fragment = null;
            Bundle args = new Bundle();
            // 组别默认为0
            args.putInt("group", 0);
            // mDeviceIndex must hold a decimal integer; a null or non-numeric value makes parseInt
            // throw NumberFormatException.
            args.putInt("device", Integer.parseInt(mDeviceIndex));
            // choosetype must be 1 to 4. For any other value fragment stays null and the
            // setArguments call after the switch throws NullPointerException.
            switch (type) {

                case 1:
                    fragment = new FragmentAIR();
                    fragment.setArguments(args);
                    break;
                case 2:
                    fragment = new FragmentTV();
                    fragment.setArguments(args);
                    break;
                case 3:
                    fragment = new FragmentFans();
                    fragment.setArguments(args);
                    break;
                case 4:
                    fragment = new FragmentSTB();
                    fragment.setArguments(args);
                    break;
            }
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            fragment.setArguments(args);
            transaction.replace(R.id.fragment_container, fragment);
            // Unlike the wizard path, this transaction is not added to the back stack.
            transaction.commit();
        }
    }

    public void exit() {
        finish();
    }

    /**
     * 学习一个键: 红外模块进入学习模式, 学到的码由StudyTask交给界面
     */
    public void startLearn(int key) {
        // Puts the device into learning mode for the current device and zone first. It then
        // broadcasts START.LEARN with select "0", so a 110-byte StudyTask runs and ends in the
        // result dialog.
        ETGlobal.sendbroadcast(mContext, ETGlobal.Project+"Goto_IR_Learn_Mode"+"Req", "Key_"+ETGlobal.Project+"Goto_IR_Learn_Mode", "irlearn","DEVID",ETGlobal.CurrectDevID,"ZoneID",ETGlobal.CurrectZoneID);
        Intent intent = new Intent("ET.SONG.BROADCAST.APP.HXD.RS.START.LEARN");
        intent.putExtra("select", "0");
        intent.putExtra("key", key);
        sendBroadcast(intent);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool = true;
        // Back dismisses the waiting dialog and passes the key on. With no dialog showing, it
        // waits 100 ms and closes the screen.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if (mAlertDialog != null && mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
                bool = super.onKeyDown(keyCode, event);
            } else {
        		try {
					Thread.sleep(100);
					finish();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
            }
        }else if(keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            Log.i("Action", "ETGlobal.BROADCAST_KEYCODE_VOLUME_UP");
            Intent intentPass = new Intent("ET.SONG.BROADCAST.APP.HXD.RS.VOLUME_UP");
            sendBroadcast(intentPass);
        }else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            Log.i("Action", "ETGlobal.BROADCAST_KEYCODE_VOLUME_DOWN");
            Intent intentPass = new Intent("ET.SONG.BROADCAST.APP.HXD.RS.VOLUME_DOWN");
            sendBroadcast(intentPass);
        } else {
            bool = super.onKeyDown(keyCode, event);
        }
        return bool;
    }
    
    public void exit(View view) {
    	// Clears the global WAN flag before closing.
    	ETGlobal.mIsWifiWan=false;
        finish();
    }

    /**
     * Example: {0x0A, (byte)0xFF} gives "0x0a, 0xff, " with a trailing separator. A null or empty
     * array gives null.
     */
    public static String bytesToHexString(byte[] src) {
         StringBuilder stringBuilder = new StringBuilder("");
         if (src == null || src.length <= 0) {
             return null;
         }
         for (int i = 0; i < src.length; i++) {
             // Masking with 0xFF stops sign extension: (byte)0xFF would otherwise print as
             // "ffffffff".
             int v = src[i] & 0xFF;
             String hv = Integer.toHexString(v);
             stringBuilder.append("0x");
             if (hv.length() < 2) {
            	 stringBuilder.append(0);
             }
             stringBuilder.append(hv);
             stringBuilder.append(", ");
         }
         return stringBuilder.toString();
	 }

    /**
     * Same conversion without prefixes or separators, so {0x0A, (byte)0xFF} gives "0aff". A null
     * or empty array gives null.
     */
    public static String bytesToHexString2(byte[] src) {
         StringBuilder stringBuilder = new StringBuilder("");
         if (src == null || src.length <= 0) {
             return null;
         }
         for (int i = 0; i < src.length; i++) {
             int v = src[i] & 0xFF;
             String hv = Integer.toHexString(v);
             if (hv.length() < 2) {
            	 stringBuilder.append(0);
             }
             stringBuilder.append(hv);
         }
         return stringBuilder.toString();
	 }

    @Override
    public void onComplete() {
        
    }


	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onmyclick(int i,String DevID,String ZoneID,String Value) {
        Intent intent1 = new Intent();
        intent1.setAction(ETGlobal.Project+"Mainactivity_gooutReq");
        intent1.putExtra("flag", "data");
        intent1.putExtra("DevID", DevID);
        intent1.putExtra("ZoneID", ZoneID);
        intent1.putExtra("IRcommand", Value);
        mContext.sendBroadcast(intent1);
	}
	

}
