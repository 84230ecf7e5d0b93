/*
 * Shows the add-device step where the user looks at the device's LED: a device picture plus an LED
 * image that blinks. The blinking comes from a Handler that alternates two messages. findView
 * starts it 100 ms after the views are found, and onDestroyView stops it. The back and next
 * buttons only send a B_AddDevFatherFragment_REQ broadcast with the value "set" or "wifi", and the
 * receiver decides which page comes next. The FAQ link opens ShowFAQ and passes, in a Bundle, the
 * string resource ids of a title and five solutions. When GetuiApplication.screenHeight is below
 * 1000, the device picture is set to a smaller fixed size.
 */
package com.sellavio.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.activity.ShowFAQ;
import com.sellavio.common.BroadcastType;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.StaticData;

public class AddNewDeviceLedFirstFragment extends Fragment {


    private static final String TAG ="AddNewDeviceLedFirstFragment";
	// 上下文
	private Context mContext;
    private View mBaseView;
    
	private ImageView Img_btn_back;

	private Button btn_adddev_next;
	private ImageView Img_dev;//设备图片
	private ImageView Img_dev_LED;//设备LED指示灯图片

	private Button Tv_count;

	private TextView tv_FAQ;//点我解决



	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	mContext = getActivity();	
    	mBaseView = inflater.inflate(R.layout.addnewdevices_led, null);
    	findView();
		init();
        return mBaseView;
	}

	@Override
	public void onDestroyView() {
		// A null token removes every pending callback and message on this handler, including
		// whichever blink message is waiting.
		handler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	private void findView() {
		
		Img_btn_back = (ImageView) mBaseView.findViewById(R.id.Img_btn_back);
		btn_adddev_next = (Button) mBaseView.findViewById(R.id.btn_adddev_next);
		//这里通过改变宽度，高度实现整个缩放
		Img_dev = (ImageView) mBaseView.findViewById(R.id.Img_dev);
		Img_dev_LED = (ImageView) mBaseView.findViewById(R.id.Img_dev_LED);
		Tv_count = (Button) mBaseView.findViewById(R.id.Tv_count);

		tv_FAQ  = (TextView) mBaseView.findViewById(R.id.tv_FAQ);
		// The u tags underline the text. getResources needs the fragment to be attached, which is
		// the case while onCreateView runs.
		tv_FAQ.setText(Html.fromHtml("<u>" + this.getResources().getString(R.string.whycannotled) + "</u>"));

		if(GetuiApplication.screenHeight< 1000){
			// The cast requires Img_dev to sit directly in a RelativeLayout, otherwise it throws
			// ClassCastException. Only height and width are replaced, 180 by 108 dp converted to
			// pixels.
			RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) Img_dev.getLayoutParams();
			laParams.height = StaticData.dip2px(mContext, 180);
			laParams.width = StaticData.dip2px(mContext, 108);
			Img_dev.setLayoutParams(laParams);
		}

		// Message 0 goes first, so the LED becomes visible 100 ms after the view is built. After
		// that, the two messages keep scheduling each other.
		handler.sendEmptyMessageDelayed(0, 100);//开始LED闪烁
	}

	//交替显示和隐藏LED图片实现闪烁
	private  Handler handler = new Handler() {

		// Built with the no-argument constructor while the fragment is being created, so messages
		// are handled on that thread's looper, which is normally the main thread where views may
		// be changed.
		@Override
		public void handleMessage(Message msg) {
			// Messages 0 and 1 repost each other every 500 ms, so the LED toggles once per half
			// second, one full blink each second; onDestroyView removes them when the view goes
			// away.
			if (msg.what == 0) {
				Img_dev_LED.setVisibility(View.VISIBLE);//显示
				handler.sendEmptyMessageDelayed(1, 500);
			} else if (msg.what == 1) {
				Img_dev_LED.setVisibility(View.INVISIBLE);//隐藏
				handler.sendEmptyMessageDelayed(0, 500);
			}
		};

	};

	private void init() {

		Img_btn_back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				// Back from this step sends "set" rather than "back", so the receiver can tell it
				// apart from leaving the first add-device screen.
				GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ,
						BroadcastType.I_AddDevFragment, "set");
			}
		});

		btn_adddev_next.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ,
						BroadcastType.I_AddDevFragment, "wifi");

			}
		});


        //点击解决演示url
        tv_FAQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                new Intent();
                Intent intent2 = new Intent(mContext, ShowFAQ.class);

                Bundle bundle = new Bundle();
                // Only resource ids travel in the Bundle, not text, so the receiving side has to
                // look them up itself.
                bundle.putInt("tvtitle", R.string.whycannotled);

                bundle.putInt("tv_info1", R.string.solution1);
                bundle.putInt("tv_info2", R.string.solution2);
                bundle.putInt("tv_info3", R.string.solution3);
                bundle.putInt("tv_info4", R.string.solution4);
                bundle.putInt("tv_info5", R.string.solution5);

                intent2.putExtras(bundle);
                startActivity(intent2);
            }
        });

	}
//	 改变透明度来实现闪烁效果
	private void setFlickerAnimation(ImageView iv_chat_head) {
		Animation animation = new AlphaAnimation(1, 0.1f);  //改变渐变透明度参数
		animation.setDuration(1000);//设置动画持续时间 改变闪烁频率
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatCount(Animation.INFINITE);//设置重复次数
		animation.setRepeatMode(Animation.REVERSE);
		iv_chat_head.setAnimation(animation);
	}
}
