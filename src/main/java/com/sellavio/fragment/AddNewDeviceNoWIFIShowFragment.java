/*
 * Shows the add-device screen built from the addnewdevices_no_wifi layout and turns its two
 * buttons into step requests broadcast under B_AddDevFatherFragment_REQ. findView binds the views,
 * and then init attaches the listeners. Back asks for the "wifi" step, and next asks for the "led"
 * step.
 */
package com.sellavio.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.sellavio.common.BroadcastType;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;

public class AddNewDeviceNoWIFIShowFragment extends Fragment {
	private static final String TAG ="AddNewDeviceNoWIFIShowFragment";
	private Context mContext;
	private View mBaseView;
	private ImageView Img_btn_back;
	private Button btn_adddev_next;
	@SuppressLint("InflateParams") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext=getActivity();
		// A null root means the root layout params in the XML are not applied against any parent.
		mBaseView = inflater.inflate(R.layout.addnewdevices_no_wifi, null);
		findView();
		init();
		return mBaseView;
	}
	private void findView() {
		Img_btn_back=(ImageView) mBaseView.findViewById(R.id.Img_btn_back);
		btn_adddev_next=(Button) mBaseView.findViewById(R.id.btn_adddev_next);		
	}
	private void init() {
		Img_btn_back.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View arg0) {
				GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ, BroadcastType.I_AddDevFragment, "wifi");						
			}		
		});
		btn_adddev_next.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View arg0) {
					// The "led" step name moves the flow forward to the LED-check screen.
					GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ, BroadcastType.I_AddDevFragment, "led");						
		
			}		
		});				
	}
}
