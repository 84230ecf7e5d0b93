/*
 * Shows one add-device step: it picks the device picture, its size and the instruction text from
 * the globally chosen device type and screen height, then turns button taps into step requests.
 * onCreateView inflates the layout, then findView binds the views and applies the per-type layout,
 * and then init attaches the click handlers. Because init uses the fields that findView fills, the
 * two calls must stay in that order. The back and next buttons do not navigate directly. Each
 * broadcasts a step name ("wifi", "Choose_type" or "set") under B_AddDevFatherFragment_REQ for
 * whoever receives it. The FAQ link opens ShowFAQ.
 */
package com.sellavio.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.sellavio.activity.ShowFAQ;
import com.sellavio.common.BroadcastType;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.StaticData;

public class AddNewDeviceLedShowFragment extends Fragment {
	private static final String TAG ="AddNewDeviceFatherFragment";
	private Context mContext;
	private View mBaseView;
	private ImageView Img_btn_back;
	private Button btn_adddev_next;
	private Button Tv_count;
	private ImageView Img_dev;
	private	TextView  tv_FAQ;
	private	TextView  tv_setmydev2;

	@SuppressLint("InflateParams") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext=getActivity();
		// Inflating with a null root means the root layout params in the XML are not applied
		// against any parent.
		mBaseView = inflater.inflate(R.layout.addnewdevices_led, null);
		findView();
		init();
		return mBaseView;
	}
	private void findView() {
		Img_btn_back=(ImageView) mBaseView.findViewById(R.id.Img_btn_back);
		btn_adddev_next=(Button) mBaseView.findViewById(R.id.btn_adddev_next);	
		Img_dev=(ImageView)mBaseView.findViewById(R.id.Img_dev);
		Tv_count=(Button)mBaseView.findViewById(R.id.Tv_count);	
		tv_setmydev2=(TextView)mBaseView.findViewById(R.id.tv_setmydev2);
		tv_FAQ=(TextView)mBaseView.findViewById(R.id.tv_FAQ);
		// Wrapping the string in <u> tags renders the FAQ link underlined.
		tv_FAQ.setText(Html.fromHtml("<u>"+ getResources().getString(R.string.whycannotled) +"</u>"));
		LayoutParams laParams;
		// The cast requires Img_dev's parent to be a RelativeLayout; any other parent type throws
		// ClassCastException here.
		laParams = (RelativeLayout.LayoutParams)Img_dev.getLayoutParams();	
		// Every type except "360" gets this text first. The "403", "503" and "603" branches below
		// overwrite it with their own string.
		if(!GetuiApplication.whichTypechoose.equals("360"))
		{
			tv_setmydev2.setText(getResources().getString(R.string.ledshowinfo1));
		}
		if(GetuiApplication.whichTypechoose.equals("360"))
		{
			// A screenHeight under 1000 selects the smaller size. For example, "360" with
			// screenHeight 800 gets 180 x 108 dp, which dip2px converts to pixels for this
			// context.
			if(GetuiApplication.screenHeight < 1000){

				laParams.height = StaticData.dip2px(mContext, 180);
				laParams.width = StaticData.dip2px(mContext, 108);
			}else{
				laParams.height = StaticData.dip2px(mContext, 280);
				laParams.width = StaticData.dip2px(mContext, 168);
			} 
			Img_dev.setBackgroundResource(R.drawable.pic_cammera);

		}
		else if(GetuiApplication.whichTypechoose.equals("203A"))
		{

			if(GetuiApplication.screenHeight < 1000){

				laParams.height = StaticData.dip2px(mContext, 180);
				laParams.width = StaticData.dip2px(mContext, 180);
			}else{
				laParams.height = StaticData.dip2px(mContext, 280);
				laParams.width = StaticData.dip2px(mContext, 280);
			} 
			Img_dev.setBackgroundResource(R.drawable.ax_203a_1); 
		}
		else if(GetuiApplication.whichTypechoose.equals("203"))
		{
			if(GetuiApplication.screenHeight < 1000){

				laParams.height = StaticData.dip2px(mContext, 180);
				laParams.width = StaticData.dip2px(mContext, 130);
			}else{
				laParams.height = StaticData.dip2px(mContext, 280);
				laParams.width = StaticData.dip2px(mContext, 280);
			} 
			Img_dev.setBackgroundResource(R.drawable.ax_203_1); 
		}
		else if(GetuiApplication.whichTypechoose.equals("403"))
		{
			if(GetuiApplication.screenHeight < 1000){

				laParams.height = StaticData.dip2px(mContext, 180);
				laParams.width = StaticData.dip2px(mContext, 180);
			}else{
				laParams.height = StaticData.dip2px(mContext, 280);
				laParams.width = StaticData.dip2px(mContext, 280);
			}

			Img_dev.setBackgroundResource(R.drawable.ax403_1); 
			tv_setmydev2.setText(R.string.allsmartinfo17);
			tv_FAQ.setVisibility(View.INVISIBLE);
		}
		else if(GetuiApplication.whichTypechoose.equals("503"))
		{
			if(GetuiApplication.screenHeight < 1000){

				// For "503" both branches set 276 dp, so screen height makes no difference to its
				// size.
				laParams.height = StaticData.dip2px(mContext, 276);
				laParams.width = StaticData.dip2px(mContext, 276);
			}else{
				laParams.height = StaticData.dip2px(mContext, 276);
				laParams.width = StaticData.dip2px(mContext, 276);
			}

			Img_dev.setBackgroundResource(R.drawable.x_503_1);
			tv_setmydev2.setText(R.string.allsmartinfo16);
			tv_FAQ.setVisibility(View.INVISIBLE);
		}
		else if(GetuiApplication.whichTypechoose.equals("603"))
		{
			if(GetuiApplication.screenHeight < 1000){

				// For "603" both branches set 280 dp, so screen height makes no difference here
				// either.
				laParams.height = StaticData.dip2px(mContext, 280);
				laParams.width = StaticData.dip2px(mContext, 280);
			}else{
				laParams.height = StaticData.dip2px(mContext, 280);
				laParams.width = StaticData.dip2px(mContext, 280);
			}

			Img_dev.setBackgroundResource(R.drawable.ax_603_1); 
			tv_setmydev2.setText(R.string.allsmartinfo16);
			tv_FAQ.setVisibility(View.INVISIBLE);

		}
		// The params object was changed in place, and setting it again makes the view lay out with
		// the new size. For a type matching no branch, the size from the XML stays.
		Img_dev.setLayoutParams(laParams);
	}
	private void init() {
		Img_btn_back.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View arg0) {
				// Types "603" and "503" go back to the type-choice step; every other type goes
				// back to the "wifi" step.
				if(GetuiApplication.whichTypechoose.equals("603")||GetuiApplication.whichTypechoose.equals("503"))
				{
					GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ, BroadcastType.I_AddDevFragment, "Choose_type");	
				}
				else
				{		
					GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ, BroadcastType.I_AddDevFragment, "wifi");	
				}		
			}		
		});
		btn_adddev_next.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View arg0) {
				// The next button requests the "set" step for every device type.
				GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ, BroadcastType.I_AddDevFragment, "set");				
			}		
		});		
		tv_FAQ.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent2 = new Intent();
				intent2.setClass(mContext, ShowFAQ.class);	
				Bundle bundle = new Bundle();
				// The bundle carries string resource IDs rather than text, under the keys tvtitle
				// and tv_info1 to tv_info5, which ShowFAQ reads.
				bundle.putInt("tvtitle", R.string.whycannotled);
				// Types other than "360" get solutions 6 to 9, and "360" gets solutions 1 to 4.
				// Both lists end with solution 5.
				if(!GetuiApplication.whichTypechoose.equals("360"))
				{
					bundle.putInt("tv_info1", R.string.solution6);
					bundle.putInt("tv_info2", R.string.solution7);
					bundle.putInt("tv_info3", R.string.solution8);
					bundle.putInt("tv_info4", R.string.solution9);
					bundle.putInt("tv_info5", R.string.solution5);

				}
				else  
				{
					bundle.putInt("tv_info1", R.string.solution1);
					bundle.putInt("tv_info2", R.string.solution2);
					bundle.putInt("tv_info3", R.string.solution3);
					bundle.putInt("tv_info4", R.string.solution4);
					bundle.putInt("tv_info5", R.string.solution5);
				}
				intent2.putExtras(bundle);
				startActivity(intent2);
			}});
	}


	/**
	 * Message 0 shows pic_cammera and schedules message 1 after 500 ms, and message 1 shows
	 * pic_cammera_noy and schedules 0. Once either message is sent, the picture keeps toggling
	 * every half second.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg){
			if(msg.what==0)
			{
				Img_dev.setBackgroundResource(R.drawable.pic_cammera);
				handler.sendEmptyMessageDelayed(1, 500);
			}else if(msg.what==1)
			{
				Img_dev.setBackgroundResource(R.drawable.pic_cammera_noy);
				handler.sendEmptyMessageDelayed(0, 500);
			}
		}
	};



	/**
	 * Fades the view from full to 10% opacity over 1000 ms, then reverses. With INFINITE repeats
	 * it keeps pulsing until the animation is cleared.
	 */
	private void setFlickerAnimation(ImageView iv_chat_head) {
		Animation animation = new AlphaAnimation(1.0f,0.1f);
		animation.setDuration(1000);
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE);
		iv_chat_head.setAnimation(animation);	
	}
}
