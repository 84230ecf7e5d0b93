/*
 * Shows the picture or video for one alarm, using the device and time held in GetuiApplication
 * static fields, and loads a local file when one exists or otherwise broadcasts a download
 * request. onCreate reads the "downtype" extra, then findView builds the views for that mode, init
 * sets the title bar, and getpic or getvideo either displays the file or starts a download. While
 * a download is pending, a pooled thread polls outflag every 100 ms. The response receiver sets
 * outflag and posts a code from 0 to 4 to the main-thread handler, which dismisses the dialog and
 * shows the result or a message. The back key cancels a pending download by dismissing the dialog,
 * setting outflag and broadcasting a cancel request.
 */
package com.sellavio.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvorix.lib360net.Util.Tools;
import com.sellavio.ZoomImageView.GestureImageView;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.FileUtil;
import com.sellavio.data.AsyncImageLoader;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.BaseActivity;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class DownPicture extends BaseActivity
{
	private TitleBarView mTitleBarView;
	private Dialog myDialog;
	/**
	 * This flag is shared by the receiver, the back key and the polling thread; when it is set,
	 * the wait loop stops and clears it so the next wait starts clear.
	 */
	private boolean outflag = false;
	private Context mContext;
	private GestureImageView Image_down_pic;
	private Bitmap bm;	
	private RelativeLayout RL_company;
	/**
	 * Any value other than "video" takes the picture path.
	 */
	private String downtype = "pic";
	private ImageView img_video,img_video2;
	private AsyncImageLoader imageLoader;
	/**
	 * Runs on the main thread, so background code only posts codes here: 0 means the picture is
	 * ready, 1 means failure or timeout, 2 means another picture reply, 3 means the video is ready
	 * and 4 means another video reply.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (myDialog != null && myDialog.isShowing())
			{
				myDialog.dismiss();
				myDialog = null;
			}		
			// Rebuilds the same path that getpic checks, so the downloaded file is found under the
			// name that was requested.
			if(msg.what == 0)
			{
				//下载成功			
				String path = FileUtil.getDownPicturePath(GetuiApplication.newalarmDevID)
						+ Tools.getyyyyMMdd_hhmmss(GetuiApplication.newalarmDate) + ".jpeg";
				try
				{
					FileInputStream fis = new FileInputStream(path);
					bm = null;
					BitmapFactory.Options options = new BitmapFactory.Options();
					// A value of 1 decodes at full size; a value of 2 would halve both width and
					// height.
					options.inSampleSize = 1;// 宽高压缩为原来的多少分之一,inSampleSize表示缩放
					BufferedInputStream bis = new BufferedInputStream(fis);
					bm = BitmapFactory.decodeStream(bis, null,options); // 把流转化为Bitmap图片
			        Image_down_pic.setImageBitmap(bm);
				} catch (FileNotFoundException e)
				{
					e.printStackTrace();
				}				
			}else if(msg.what == 1)
			{
				//下载失败
			    ToastUtil.toast(mContext,getResources().getString(R.string.download_fail));		
			}else if(msg.what == 2)
			{
			   ToastUtil.toast(mContext,getResources().getString(R.string.downpicinfo));	
			   // Any picture reply other than the two exact strings shows this message and closes
			   // the screen.
			   finish();
			}
			else if(msg.what == 3)
			{
				String filename = Tools.getyyyyMMdd_hhmmss(GetuiApplication.newalarmDate)+".3gp";
				String path = FileUtil.getDownSDvideoPath(GetuiApplication.newalarmDevID) + Tools.getyyyyMMdd_hhmmss(GetuiApplication.newalarmDate) + ".3gp";
				// If the file still isn't there after a success reply, nothing is shown.
				if(FileUtil.fileIsExists(path))
				{
					img_video2.setVisibility(View.VISIBLE);
	                imageLoader.displayBitmap(mContext, img_video, filename, path, "video",true);
				}	
			}else if (msg.what == 4)
			{
			    ToastUtil.toast(mContext,getResources().getString(R.string.mlockinfo18));
			    finish();
			}
		};
	};
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_down_picture);
		mContext = this;
		imageLoader = AsyncImageLoader.getInstance(mContext);
		// When this returns true, the screen closes without building views or starting a download.
		if(GetuiApplication.gotowelcomeactivity(mContext))
		{
			finish();
		}else
		{
			try
			{
				// A missing extra gives null, which is replaced by "pic" below.
				downtype = getIntent().getStringExtra("downtype");
			} catch (Exception e)
			{
				
			}
			if(downtype == null)
			{
				downtype = "pic";
			}
			// Order matters: getpic uses Image_down_pic, which findView creates only in picture
			// mode, and init needs mTitleBarView.
			findView();
			init();
			if(downtype.equals("video"))
			{
				getvideo();
			}else
			{
				getpic();
			}
		}
	}
	private void findView() {
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		img_video = (ImageView) findViewById(R.id.img_video);
		img_video2 = (ImageView) findViewById(R.id.img_video2);
		
		// Video mode shows img_video as a thumbnail that opens the file when tapped. Picture mode
		// hides both video views and adds a zoomable view to LL_image.
		if(downtype.equals("video"))
		{
			img_video.setVisibility(View.VISIBLE);
			img_video.setOnClickListener(new View.OnClickListener()
			{				
				@Override
				public void onClick(View v)
				{
					try
					{
						String path = FileUtil.getDownSDvideoPath(GetuiApplication.newalarmDevID) + Tools.getyyyyMMdd_hhmmss(GetuiApplication.newalarmDate) + ".3gp";
						File file = new File(path);
						if (file.exists())
						{
							Intent it1 = new Intent(Intent.ACTION_VIEW); 
							// Adds FLAG_ACTIVITY_NEW_TASK so the viewer can be started from
							// mContext.
							it1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							Uri uri = Uri.fromFile(file);
							it1.setDataAndType(uri, "video/*"); 
							mContext.startActivity(it1); //这里的context是上下文，如果是Activity里面，就直接this/
						}else
						{
							ToastUtil.toast(mContext,mContext.getResources().getString(R.string.photoinfo2));	
						}
					} catch (Exception e)
					{
						ToastUtil.toast(mContext,mContext.getResources().getString(R.string.photoinfo2));	
					}					
				}
			});
		}else
		{
			img_video.setVisibility(View.GONE);
			img_video2.setVisibility(View.GONE);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			Image_down_pic = new GestureImageView(this);
			Image_down_pic.setLayoutParams(params);
			ViewGroup layout = (ViewGroup) findViewById(R.id.LL_image);
			layout.addView(Image_down_pic);	
		}
	}
	private void init()
	{
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE,
				View.GONE);
		mTitleBarView.setTitleText(GetuiApplication.newalarmDevname);
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				DownPicture.this.finish();
				// Plays the exit animation as the screen closes.
				DownPicture.this.overridePendingTransition(0, R.anim.activity_down);
			}
		});
	}
	private void getpic()
	{
		// The path is the device's picture folder, then the alarm date formatted by
		// getyyyyMMdd_hhmmss, then ".jpeg".
		String path = FileUtil.getDownPicturePath(GetuiApplication.newalarmDevID) 
				    + Tools.getyyyyMMdd_hhmmss(GetuiApplication.newalarmDate)+".jpeg";
		if(FileUtil.fileIsExists(path))
		{
			//存在	
			try
			{
				FileInputStream fis = new FileInputStream(path);
				bm = null;
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 1;// 宽高压缩为原来的多少分之一,inSampleSize表示缩放
				BufferedInputStream bis = new BufferedInputStream(fis);
				bm = BitmapFactory.decodeStream(bis, null,options); // 把流转化为Bitmap图片
		        Image_down_pic.setImageBitmap(bm);
			} catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}	
		}else
		{
			//下载
			GetuiApplication.sendbroadcast(BroadcastType.B_AlarmPicDownLoad_REQ, 
					BroadcastType.I_AlarmPicDownLoad, GetuiApplication.newalarmDevID
					+"%" + GetuiApplication.newalarmDate);

			// The dialog stays up until the handler dismisses it or the back key cancels.
			myDialog = MyProgressDialog.show(mContext,getResources().getString(R.string.Download),false,true);
			GetuiApplication.cachedThreadPool.execute(new Runnable() 
			{
				@Override
				public void run()
				{
					try
					{
						// 300 passes of 100 ms give about 30 seconds. If outflag is still unset
						// after the last pass (i == 299), code 1 reports a timeout failure.
						for (int i = 0;i < 300; i++)
						{
							Thread.sleep(100);
							if(outflag == true)
							{
								outflag = false;
								break;
							}if (i==299)
							{
								handler.sendEmptyMessage(1);
								break;
							}							
						}
					} catch (InterruptedException e) 
					{
						e.printStackTrace();
					}
				}
			});
		}
		
	}
	private void getvideo()
	{
		// filename is the key passed to the image loader, while path is the full file location
		// used to check and read the video.
		String filename = Tools.getyyyyMMdd_hhmmss(GetuiApplication.newalarmDate)+".3gp";
		String path = FileUtil.getDownSDvideoPath(GetuiApplication.newalarmDevID)
					+ Tools.getyyyyMMdd_hhmmss(GetuiApplication.newalarmDate) + ".3gp";
		if(FileUtil.fileIsExists(path))
		{
			//存在	
			img_video2.setVisibility(View.VISIBLE);
            imageLoader.displayBitmap(mContext, img_video, filename, path, "video",true);
		}else
		{
			//下载
			GetuiApplication.sendbroadcast(BroadcastType.B_AlarmAVIDownLoad_REQ, 
					BroadcastType.I_AlarmAVIDownLoad, GetuiApplication.newalarmDevID
					+"%" + GetuiApplication.newalarmDate);

			// Same wait as in getpic, but for the video request.
			myDialog = MyProgressDialog.show(mContext,getResources().getString(R.string.Download),false,true);
			GetuiApplication.cachedThreadPool.execute(new Runnable() 
			{
				@Override
				public void run()
				{
					try
					{
						for (int i = 0;i < 300; i++)
						{
							Thread.sleep(100);
							if(outflag == true)
							{
								outflag = false;
								break;
							}if (i==299)
							{
								handler.sendEmptyMessage(1);
								break;
							}							
						}
					} catch (InterruptedException e) 
					{
						e.printStackTrace();
					}
				}
			});
		}
	}
	/**
	 * Back only cancels while a download dialog exists; in every case the default key handling
	 * still runs afterwards.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{
		switch (keyCode) 
		{
		case KeyEvent.KEYCODE_BACK:
			if(myDialog != null)
			{
				myDialog.dismiss();
				myDialog = null;
				// Setting outflag makes the polling thread exit without posting the timeout code.
				outflag = true;
				GetuiApplication.sendbroadcast(BroadcastType.B_CancelParam_REQ, BroadcastType.I_CancelParam, "");	
			}
			break;
		}
		return super.onKeyUp(keyCode, event);
	}
	private boolean receiverRegistered = false;
	@Override
	protected void onResume()  
	 {  
	  super.onResume();  
	  // The filter listens for both replies whatever the mode.
	  IntentFilter intentFilter = new IntentFilter();  
	  intentFilter.addAction(BroadcastType.B_AlarmPicDownLoad_RESP);
	  intentFilter.addAction(BroadcastType.B_AlarmAVIDownLoad_RESP);
	  // The receiver is registered in the first onResume and unregistered only in onDestroy.
	  if (!receiverRegistered) {
	    registerReceiver(receiver, intentFilter);
	    receiverRegistered = true;
	  }
	 }  
	
	private BroadcastReceiver receiver = new BroadcastReceiver()
	{		
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if(action.equals(BroadcastType.B_AlarmPicDownLoad_RESP))
			{
				// outflag is set before the result is posted, so the polling thread stops and
				// doesn't also report a timeout.
				outflag = true;
				String result = intent.getStringExtra(BroadcastType.I_AlarmPicDownLoad);
				// Only the exact strings "YES%0" and "NO%1" are told apart; any other value takes
				// the else branch and closes the screen.
				if(result.equals("YES%0"))
				{
					handler.sendEmptyMessage(0);
				}else if(result.equals("NO%1"))
				{
					handler.sendEmptyMessage(1);
				}else
				{
					handler.sendEmptyMessage(2);
				}
			}else if(action.equals(BroadcastType.B_AlarmAVIDownLoad_RESP))
			{
				outflag = true;
				String result = intent.getStringExtra(BroadcastType.I_AlarmAVIDownLoad);
				if(result.equals("YES%0"))
				{
					handler.sendEmptyMessage(3);
				}else if(result.equals("NO%1"))
				{
					handler.sendEmptyMessage(1);
				}else
				{
					handler.sendEmptyMessage(4);
				}
			}
		}
	};
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// If the screen closed in onCreate, onResume never registered the receiver. Then
		// unregisterReceiver throws IllegalArgumentException, which is caught here along with any
		// recycle error.
		try
		{
			if (bm != null && !bm.isRecycled()) 
			{
				bm.recycle();
			}
			unregisterReceiver(receiver);
		} catch (Exception e)
		{
			
		}
	}
}
