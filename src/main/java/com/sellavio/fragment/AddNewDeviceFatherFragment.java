/*
 * Shows the first add-device screen and turns its buttons into navigation requests. The back and
 * connect buttons do not change screens themselves. They send a B_AddDevFatherFragment_REQ
 * broadcast with the I_AddDevFragment key and the value "back" or "Choose_type", and whatever
 * receives it does the navigation. The shop button opens Instructions with a page address that
 * ends in the current user name. The account button opens Associated_account and then sends the
 * same "back" request. Creating the view also sets a shared flag in GetuiApplication.
 */
package com.sellavio.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.sellavio.activity.Instructions;
import com.sellavio.common.BroadcastType;
import com.sellavio.easysee360.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.set.Associated_account;

public class AddNewDeviceFatherFragment extends Fragment {


    private static final String TAG ="AddNewDeviceFatherFragment";
	// 上下文
	private Context mContext;
    private View mBaseView;
    
	private Button btn_begin_connet;//马上连接

	private Button btn_alarm_account;//关联账号
	private Button btn_buy_dev;//查看更多报警设备

	private RelativeLayout RL_btn_back;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	mContext = getActivity();	
    	// Inflated with a null parent, so the layout's root parameters are not resolved against
    	// the container.
    	mBaseView = inflater.inflate(R.layout.addnewdevice_first, null);
    	// findView must run before init, because init attaches listeners to the views that
    	// findView looks up.
    	findView();
		init();

        GetuiApplication.is_in_adddev_father_flag = true;
        return mBaseView;
	}

	private void findView() {

		RL_btn_back = (RelativeLayout) mBaseView.findViewById(R.id.RL_btn_back);


		btn_begin_connet = (Button) mBaseView.findViewById(R.id.btn_begin_connet);
		btn_alarm_account = (Button) mBaseView.findViewById(R.id.btn_alarm_account);
		btn_buy_dev = (Button) mBaseView.findViewById(R.id.btn_buy_dev);

	}

	private void init() {
		RL_btn_back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ,
						BroadcastType.I_AddDevFragment, "back");
			}
		});

        //获取需要添加设备的类型，进而进入到不同的页面
		btn_begin_connet.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ,
						BroadcastType.I_AddDevFragment, "Choose_type");
			}
		});

		//购买设备
		btn_buy_dev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new Intent();
				Intent intent11 = new Intent(mContext, Instructions.class);
				// GetuiApplication.UserName is read at click time, so the page gets whichever user
				// is current then.
				intent11.putExtra("http", "http://shop.example/index/login.do?uid=" + GetuiApplication.UserName);
				startActivity(intent11);
			}
		});
		
		//关联账号
		btn_alarm_account.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(mContext, Associated_account.class);
				startActivity(mIntent);
				// Sent after startActivity, so the add-device area is told to go back while
				// Associated_account opens on top of it.
				GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ,
						BroadcastType.I_AddDevFragment, "back");
			}
		});
	}

}
