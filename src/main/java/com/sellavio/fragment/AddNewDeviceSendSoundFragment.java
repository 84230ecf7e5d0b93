/*
 * Drives the sound-pairing step of adding a device. A first panel shows an intro animation, and
 * the next button swaps it for a send panel. Tapping the send image hands the stored Wi‑Fi SSID,
 * password and a fresh random id to ivs, while a worker thread advances a round progress bar. When
 * the bar passes 100, the worker posts message 0 to handler, which restores the controls and shows
 * the waiting text. Moving to another step is done by broadcasting a step name to the parent
 * fragment, and encoding is stopped on back and in onDestroy.
 */
package com.sellavio.fragment;

import android.content.Context;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.api.Voice.IVoiceSeting;
import com.sellavio.common.BroadcastType;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.RoundProgressBar;
import com.sellavio.util.SeismicWaveView;
import com.sellavio.util.ToastUtil;

import java.util.Random;

// 发送声音
public class AddNewDeviceSendSoundFragment extends Fragment implements SoundPool.OnLoadCompleteListener{

	private Context mContext;
	private View mBaseView;
	private final static String TAG = "AddNewDeviceFatherFragment";
	
	
	/**
	 * Singleton from IVoiceSeting.getInstance(), fetched in findView and shared by the send click,
	 * the back click and onDestroy.
	 */
	private IVoiceSeting ivs;
	private Button Tv_count;
	private ImageView Img_btn_back,ImageView_btn;
	private Button btn_adddev_set_next,btn_adddev_set_next2;		
	private Button Btn_change_to_qrcodescan;
	private SeismicWaveView seismicWaveView;
	
	private RelativeLayout RL_show_animation,RL_sendsound;	
	private TextView TV_show_image1,TV_show_image2,TV_show_image3;
	private ImageView Image_dev;
	private ImageView Img_dev_LED;
	
	
	private RoundProgressBar mRoundProgressBar;
	private TextView tv_sendsound,tv_sendsound2;		
	private TextView tv_setmydev,tv_setmydev2,tv_setmydev3;

	/**
	 * SSID plus password plus "1"; only its length is used, to size each progress step.
	 */
	private String sendString;//发送的内容
	/**
	 * Progress bar value, reset to 0 by each send click and then raised by the worker thread.
	 */
	private int progress = 0;
	/**
	 * Counts completed sends in message 0, wrapping back to 0 when it reaches 3.
	 */
	private int touchcount = 0;
	

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		mBaseView = inflater.inflate(R.layout.addnewdevices_sendsound, null);
		// findView must run first because it looks up every view and sets ivs, which the listeners
		// added by init use.
		findView();
		init();
		return mBaseView;
	}

	
	/**
	 * 		初始化
	 */
	private void findView() {


		Img_btn_back = (ImageView)mBaseView.findViewById(R.id.Img_btn_back);
		btn_adddev_set_next = (Button) mBaseView.findViewById(R.id.Btn_adddev_set_next);
		btn_adddev_set_next2 = (Button) mBaseView.findViewById(R.id.Btn_adddev_set_next2);
		Tv_count = (Button)mBaseView.findViewById(R.id.Tv_count);
		
		
		seismicWaveView = (SeismicWaveView) mBaseView.findViewById(R.id.seismicwaveview);

		RL_show_animation = (RelativeLayout)mBaseView.findViewById(R.id.RL_show_animation);
		RL_sendsound = (RelativeLayout)mBaseView.findViewById(R.id.RL_sendsound);
		Image_dev = (ImageView) mBaseView.findViewById(R.id.Image_dev);
		
		TV_show_image1 = (TextView) mBaseView.findViewById(R.id.TV_show_image1);
		TV_show_image2 = (TextView) mBaseView.findViewById(R.id.TV_show_image2);
		TV_show_image3 = (TextView) mBaseView.findViewById(R.id.TV_show_image3);
		
		ivs = IVoiceSeting.getInstance();

		
		mRoundProgressBar = (RoundProgressBar) mBaseView.findViewById(R.id.roundProgressBar);
		ImageView_btn = (ImageView)mBaseView.findViewById(R.id.ImageView_btn);
		tv_sendsound = (TextView)mBaseView.findViewById(R.id.tv_sendsound);
		tv_sendsound2 = (TextView)mBaseView.findViewById(R.id.tv_sendsound2);
		tv_setmydev = (TextView)mBaseView.findViewById(R.id.tv_setmydev);
		tv_setmydev2 = (TextView)mBaseView.findViewById(R.id.tv_setmydevinfo2);
		tv_setmydev3 = (TextView)mBaseView.findViewById(R.id.tv_setmydevinfo3);
		Btn_change_to_qrcodescan = (Button)mBaseView.findViewById(R.id.Btn_change_to_qrcodescan);
		
		// Starting state: wave running and intro panel shown, with the send panel hidden until
		// message 4 swaps them.
		seismicWaveView.start();
		seismicWaveView.setVisibility(View.VISIBLE);
		btn_adddev_set_next.setEnabled(true);
		RL_sendsound.setVisibility(View.INVISIBLE);
		RL_show_animation.setVisibility(View.VISIBLE);
		TV_show_image1.setVisibility(View.VISIBLE);
		TV_show_image2.setVisibility(View.VISIBLE);
		TV_show_image3.setVisibility(View.VISIBLE);
	}
	/**
	 * 	点击监听
	 */
	private void init() {

		Img_btn_back.setOnClickListener(new View.OnClickListener() {		
			public void onClick(View arg0) {
				// Drops any queued panel messages 2, 3 and 4 and stops encoding before asking the
				// parent to show the "set" step.
				handler.removeMessages(2);
				handler.removeMessages(3);
				handler.removeMessages(4);
	    		ivs.StopEncodeAPI();
				GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ, BroadcastType.I_AddDevFragment,"set");
			}
		});
		
		ImageView_btn.setOnClickListener(new View.OnClickListener() {		
			public void onClick(View view) {

				// Resets progress and disables the send image and next2, so another send cannot
				// start until message 0 re-enables them.
				progress = 0;
				seismicWaveView.setVisibility(View.VISIBLE);
				Btn_change_to_qrcodescan.setVisibility(View.INVISIBLE);
				tv_sendsound.setVisibility(View.INVISIBLE);
				tv_sendsound2.setVisibility(View.INVISIBLE);
				btn_adddev_set_next2.setEnabled(false);
				ImageView_btn.setEnabled(false);
				tv_setmydev2.setText(getResources().getString(R.string.undergoing_acoustic));//做水波时文字在变
				tv_setmydev3.setVisibility(View.INVISIBLE);
				tv_setmydev.setVisibility(View.INVISIBLE);
				
				
				// A new one-character id for each send is stored in the shared static field, then
				// passed with SSID and password to the encoder.
				GetuiApplication.CONNETING_WIFI_SETID = getRandomString(1);
	    		ivs.StartEncodeAPInfo(GetuiApplication.CONNETING_WIFI_SSID, GetuiApplication.CONNETING_WIFI_PASSWORD, GetuiApplication.CONNETING_WIFI_SETID);    		
	    		// The log line masks the password.
	    		ToastUtil.gxsLog("SSID="+GetuiApplication.CONNETING_WIFI_SSID+"MIMA=***"+"随机数="+GetuiApplication.CONNETING_WIFI_SETID);	
	    	
	    		sendString = GetuiApplication.CONNETING_WIFI_SSID+GetuiApplication.CONNETING_WIFI_PASSWORD +"1";
	    		GetuiApplication.cachedThreadPool.execute(new Runnable() {
	    			@Override
					public void run() {
						// Each pass adds 100 / length using integer division, so the bar can end
						// above 100. Example: SSID "home" (4) plus an 8-character password plus
						// "1" gives 13, a step of 7. Progress goes 7, 14 … 98, 105, which is 15
						// passes of 190 ms, about 2.9 s.
						while (progress <= 100) {
							progress += 100 / sendString.length(); 
							System.out.println(progress);
							mRoundProgressBar.setProgress(progress);
							try {
								Thread.sleep(190);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						// Posted once the bar passes 100; the handler does the UI reset on its own
						// thread.
						handler.sendEmptyMessage(0);
					}
				});
				
			}
		});
	btn_adddev_set_next.setOnClickListener(new View.OnClickListener() {		
			public void onClick(View arg0) {		    	
		    	// Routes through message 4, which hides the intro panel and shows the send panel
		    	// with next2 disabled.
		    	handler.sendEmptyMessage(4);
			}
		});
	
	btn_adddev_set_next2.setOnClickListener(new View.OnClickListener() {		
		public void onClick(View arg0) {
		    	GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ, BroadcastType.I_AddDevFragment,"waiting_ok");			
		}
	});
	}




	//**************音频************************
	public static String getRandomString(int length){ //length表示生成字符串的长度  
        // Each character is drawn uniformly from base; a length of 0 returns an empty string.
        String base = "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQSRTUVWXYZ";     
        Random random = new Random();     
        StringBuffer sb = new StringBuffer();     
        for (int i = 0; i < length; i++) {     
            int number = random.nextInt(base.length());     
            sb.append(base.charAt(number));     
        }     
        return sb.toString();     
     }
	
	// 提示文字渐显
	private void textshow(){
		// alp is shared by the first two texts so they fade in together over 1000 ms, while the
		// third fades over its own 2000 ms.
		AlphaAnimation alp = new AlphaAnimation(0.0f, 1.0f);
		AlphaAnimation alp2 = new AlphaAnimation(0.0f, 1.0f);
		alp.setDuration(1000);
		alp2.setDuration(2000);
		tv_setmydev.setAnimation(alp);
		tv_setmydev2.setAnimation(alp);
		tv_setmydev3.setAnimation(alp2);
	}
	
	/**
	 * Built with the no-argument Handler, so messages run on the looper of the thread that creates
	 * the fragment. Message 0 follows a finished send. Message 1 does the same reset without the
	 * counter. Messages 2 and 3 show the device image, 2 with in_animation, and 4 swaps panels.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if(msg.what ==0){			//声波发送完成
				mRoundProgressBar.setProgress(0);
				seismicWaveView.setVisibility(View.INVISIBLE);	
				tv_sendsound.setVisibility(View.VISIBLE);
				tv_sendsound2.setVisibility(View.VISIBLE);
				btn_adddev_set_next2.setEnabled(true);
				ImageView_btn.setEnabled(true);	
				
				// Resources are read only while the fragment is attached, since getResources needs
				// a host activity; the controls above are reset either way.
				if(isAdded()){
					tv_setmydev.setText(getResources().getString(R.string.Send_mail_success));//发送成功
					tv_setmydev.setVisibility(View.VISIBLE);
					tv_setmydev2.setText(getResources().getString(R.string.Waiting_camera_receive_success));
					tv_setmydev3.setVisibility(View.VISIBLE);
					
					textshow();//文字渐显
					
					touchcount++;
					if(touchcount>=3){
						touchcount = 0;
					}
				}
			}
			else if(msg.what ==1){
				mRoundProgressBar.setProgress(0);
				seismicWaveView.setVisibility(View.INVISIBLE);
				tv_sendsound.setVisibility(View.VISIBLE);
				tv_sendsound2.setVisibility(View.VISIBLE);
				btn_adddev_set_next2.setEnabled(true);
				ImageView_btn.setEnabled(true);	
				
				if(isAdded()){
					tv_setmydev.setText(getResources().getString(R.string.Send_mail_success));//发送成功
					tv_setmydev.setVisibility(View.VISIBLE);
					tv_setmydev2.setText(getResources().getString(R.string.Waiting_camera_receive_success));
					tv_setmydev3.setVisibility(View.VISIBLE);
				textshow();//文字渐显
				}
			}
			else if(msg.what ==2){
				TV_show_image1.setVisibility(View.VISIBLE);
				TV_show_image2.setVisibility(View.VISIBLE);
				TV_show_image3.setVisibility(View.VISIBLE);
				Image_dev.setVisibility(View.VISIBLE);	
			    Animation anim2 = AnimationUtils.loadAnimation(mContext,R.anim.in_animation);
			    // Keeps the image at the animation's end state once it finishes.
			    anim2.setFillAfter(true);
			    Image_dev.startAnimation(anim2);
				

			}
			else if(msg.what ==3){
				Image_dev.setVisibility(View.VISIBLE);
			}
			else if(msg.what == 4){
				TV_show_image1.setVisibility(View.INVISIBLE);
				TV_show_image2.setVisibility(View.INVISIBLE);
				TV_show_image3.setVisibility(View.INVISIBLE);
				btn_adddev_set_next.setVisibility(View.GONE);
				btn_adddev_set_next2.setVisibility(View.VISIBLE);
				RL_sendsound.setVisibility(View.VISIBLE);
				// next2 stays disabled until a send finishes and message 0 enables it.
				btn_adddev_set_next2.setEnabled(false);
				RL_show_animation.setVisibility(View.INVISIBLE);
			}

		};
	};

	/**
	 * Required by SoundPool.OnLoadCompleteListener; it does nothing.
	 */
	@Override
	public void onLoadComplete(SoundPool arg0, int arg1, int arg2) {		
	}
	

	@Override
	public void onDestroy() {		
		super.onDestroy();
		// ivs is set in findView, so it is null only if the view was never created.
		if(ivs!=null){
			ivs.StopEncodeAPI();
		}
	}

	
	

	}
