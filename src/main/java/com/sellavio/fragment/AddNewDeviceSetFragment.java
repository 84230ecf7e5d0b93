/*
 * Shows the device-setup step for the model named in GetuiApplication.whichTypechoose. findView
 * picks the device picture and its size by model and screen height, and for the listed models
 * other than "360" it replaces the instruction, button and FAQ texts. init then wires back, next
 * and FAQ. Back and next move the flow by broadcasting a step name to the parent fragment, with
 * next choosing the step from the same model string. FAQ opens ShowFAQ with string resource ids
 * matching the model.
 */
package com.sellavio.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.activity.ShowFAQ;
import com.sellavio.common.BroadcastType;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.StaticData;

// LED等
public class AddNewDeviceSetFragment extends Fragment {
	private Context mContext;
	private View mBaseView;
	private TextView tv_FAQ,tv_setmydev;
	private final static String TAG = "AddNewDeviceFatherFragment";
	
	private ImageView Img_dev,Img_btn_back;
	private Button Tv_count;
	private Button btn_adddev_set_next;
	private TextView tv_setmydevinfo3,tv_setmydevinfo4;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		mBaseView = inflater.inflate(R.layout.addnewdevices_set, null);
		// mContext must be set before findView, which passes it to StaticData.dip2px.
		findView();
		init();
		return mBaseView;
	}

	/**
	 * 	初始化数据
	 */
	private void findView() {


		Img_btn_back = (ImageView)mBaseView.findViewById(R.id.Img_btn_back);
		btn_adddev_set_next = (Button) mBaseView.findViewById(R.id.Btn_adddev_set_next);
		tv_FAQ = (TextView) mBaseView.findViewById(R.id.tv_FAQ);
		tv_setmydev = (TextView)mBaseView.findViewById(R.id.tv_setmydev);
		tv_setmydevinfo4 = (TextView)mBaseView.findViewById(R.id.tv_setmydevinfo4);
		tv_setmydevinfo3 = (TextView)mBaseView.findViewById(R.id.tv_setmydevinfo3);
		Img_dev = (ImageView) mBaseView.findViewById(R.id.Img_dev);
		Tv_count = (Button)mBaseView.findViewById(R.id.Tv_count);
		
		// The params are edited in place and reapplied at the end; a model matching no branch
		// keeps the layout's size, picture and texts.
		RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) Img_dev.getLayoutParams();
		// whichTypechoose must be non-null, or equals throws NullPointerException. Sizes are in dp
		// and converted by StaticData.dip2px, and a screenHeight below 1000 picks the smaller
		// pair.
		if(GetuiApplication.whichTypechoose.equals("360")){
			if(GetuiApplication.screenHeight < 1000){
				laParams.height = StaticData.dip2px(mContext, 240);
				laParams.width = StaticData.dip2px(mContext, 140);
			}else{
				laParams.height = StaticData.dip2px(mContext, 307);
				laParams.width = StaticData.dip2px(mContext, 180);
			}
			Img_dev.setBackgroundResource(R.drawable.pic_camera01);
			// Wrapping the string in <u> makes Html.fromHtml underline the FAQ text.
			tv_FAQ.setText(Html.fromHtml("<u>"+ getResources().getString(R.string.whynosounds) +"</u>"));
		}else if(GetuiApplication.whichTypechoose.equals("203A")){
			if(GetuiApplication.screenHeight < 1000){
				laParams.height = StaticData.dip2px(mContext, 180);
				laParams.width = StaticData.dip2px(mContext, 100);
			}else{
				laParams.height = StaticData.dip2px(mContext, 270);
				laParams.width = StaticData.dip2px(mContext, 150);
			}
			Img_dev.setBackgroundResource(R.drawable.ax_203a_connect_1);
			// Models other than "360" replace the layout's texts and show the fourth info line,
			// which the "360" branch leaves as the layout has it.
			tv_setmydev.setText(R.string.setonlininfo1);
			tv_setmydevinfo3.setText(R.string.setonlininfo2);
			btn_adddev_set_next.setText(R.string.setonlininfo3);
			tv_setmydevinfo4.setText(R.string.setonlininfo10);
			tv_setmydevinfo4.setVisibility(View.VISIBLE);
			tv_FAQ.setText(Html.fromHtml("<u>"+ getResources().getString(R.string.setonlininfo4) +"</u>"));
		}else if(GetuiApplication.whichTypechoose.equals("203")){		
			if(GetuiApplication.screenHeight < 1000){
				laParams.height = StaticData.dip2px(mContext, 180);
				laParams.width = StaticData.dip2px(mContext, 100);
			}else{
				laParams.height = StaticData.dip2px(mContext, 270);
				laParams.width = StaticData.dip2px(mContext, 150);
			}
			Img_dev.setBackgroundResource(R.drawable.ax_203_connect_1);
			tv_setmydev.setText(R.string.setonlininfo1);
			tv_setmydevinfo3.setText(R.string.setonlininfo2);
			btn_adddev_set_next.setText(R.string.setonlininfo3);
			tv_setmydevinfo4.setText(R.string.setonlininfo10);
			tv_setmydevinfo4.setVisibility(View.VISIBLE);
			tv_FAQ.setText(Html.fromHtml("<u>"+ getResources().getString(R.string.setonlininfo4) +"</u>"));
	}else if(GetuiApplication.whichTypechoose.equals("403")){
		 if(GetuiApplication.screenHeight < 1000){
				laParams.height = StaticData.dip2px(mContext, 160);
				laParams.width = StaticData.dip2px(mContext, 80);
			}else{
				laParams.height = StaticData.dip2px(mContext, 280);
				laParams.width = StaticData.dip2px(mContext, 140);
			}
			Img_dev.setBackgroundResource(R.drawable.ax403_connect_1);
			tv_setmydev.setText(R.string.setonlininfo1);
			tv_setmydevinfo3.setText(R.string.setonlininfo2);
			btn_adddev_set_next.setText(R.string.setonlininfo3);
			tv_setmydevinfo4.setText(R.string.setonlininfo10);
			tv_setmydevinfo4.setVisibility(View.VISIBLE);
			tv_FAQ.setText(Html.fromHtml("<u>"+ getResources().getString(R.string.setonlininfo4) +"</u>"));
		}else if(GetuiApplication.whichTypechoose.equals("503")){
			
			// "503" and "603" share the same 3:4 sizes and texts and differ only in the picture.
			if(GetuiApplication.screenHeight < 1000){
				laParams.height = StaticData.dip2px(mContext, 160);
				laParams.width = StaticData.dip2px(mContext, 120);
			}else{
				laParams.height = StaticData.dip2px(mContext, 280);
				laParams.width = StaticData.dip2px(mContext, 210);
			}
			
			Img_dev.setBackgroundResource(R.drawable.x_503_connect_1);
			tv_setmydev.setText(R.string.setonlininfo1);
			tv_setmydevinfo3.setText(R.string.setonlininfo2);
			btn_adddev_set_next.setText(R.string.setonlininfo3);
			tv_setmydevinfo4.setText(R.string.setonlininfo10);
			tv_setmydevinfo4.setVisibility(View.VISIBLE);
			tv_FAQ.setText(Html.fromHtml("<u>"+ getResources().getString(R.string.setonlininfo4) +"</u>"));
		}else if(GetuiApplication.whichTypechoose.equals("603")){
			if(GetuiApplication.screenHeight < 1000){
				laParams.height = StaticData.dip2px(mContext, 160);
				laParams.width = StaticData.dip2px(mContext, 120);
			}else{
				laParams.height = StaticData.dip2px(mContext, 280);
				laParams.width = StaticData.dip2px(mContext, 210);
			}
			Img_dev.setBackgroundResource(R.drawable.ax_603_connect_1);
			tv_setmydev.setText(R.string.setonlininfo1);
			tv_setmydevinfo3.setText(R.string.setonlininfo2);
			btn_adddev_set_next.setText(R.string.setonlininfo3);
			tv_setmydevinfo4.setText(R.string.setonlininfo10);
			tv_setmydevinfo4.setVisibility(View.VISIBLE);
			tv_FAQ.setText(Html.fromHtml("<u>"+ getResources().getString(R.string.setonlininfo4) +"</u>"));
		}
		// Reapplying the params requests a new layout with the edited size.
		Img_dev.setLayoutParams(laParams);

	
	}
	/**
	 * 	点击监听
	 */
	private void init() {


		Img_btn_back.setOnClickListener(new View.OnClickListener() {		
			public void onClick(View arg0) {
		    	// Back returns the parent to the "led" step.
		    	GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ, BroadcastType.I_AddDevFragment,"led");			
			}
		});
		
		btn_adddev_set_next.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View arg0) {
				// "360" continues to the "result_qc_scan" step, while every other model skips
				// straight to "waiting_ok".
				if(GetuiApplication.whichTypechoose.equals("360")){
					GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ, BroadcastType.I_AddDevFragment,"result_qc_scan");			
				}else{
					GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ, BroadcastType.I_AddDevFragment,"waiting_ok");			
				}
			}
		});
		
		tv_FAQ.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(mContext, ShowFAQ.class);
				// ShowFAQ receives resource ids, not text, under the keys tvtitle and tv_info1 to
				// tv_info4, chosen by the same "360" test as the label.
				Bundle b = new Bundle();
				if(GetuiApplication.whichTypechoose.equals("360")){
					b.putInt("tvtitle", R.string.whynosounds);
				    b.putInt("tv_info1", R.string.nosoundsolution1);
				    b.putInt("tv_info2", R.string.nosoundsolution2);
				    b.putInt("tv_info3", R.string.nosoundsolution3);
				    b.putInt("tv_info4", R.string.nosoundsolution4);
				}else{
					b.putInt("tvtitle", R.string.setonlininfo4);
				    b.putInt("tv_info1", R.string.setonlininfo5);
				    b.putInt("tv_info2", R.string.setonlininfo6);
				    b.putInt("tv_info3", R.string.setonlininfo7);
				    b.putInt("tv_info4", R.string.setonlininfo8);
				}
				intent.putExtras(b);
				startActivity(intent);			
			}
		});

	}
	

	


}
