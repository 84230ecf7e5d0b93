/*
 * Turns a list of Wi-Fi scan results into list rows, each showing the network name and a signal
 * icon. The row whose SSID equals the one given at construction is drawn in blue and the others in
 * gray. The icon depends on two inputs: a cipher class read from the capabilities text, and a band
 * of the absolute signal level.
 */
package com.sellavio.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavio.easysee360.R;

import java.util.List;

public class DialogListViewAdapter extends BaseAdapter{
	List<ScanResult> list;
	Context context;
	LayoutInflater inflater;
	String SSID;
	/**
	 * The SSID stored here must not be null, because getView calls equals on it for every row.
	 */
	public DialogListViewAdapter(Context context, List<ScanResult> list,String SSID) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.context=context;
		this.SSID=SSID;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position index, not the ScanResult at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.wifi_list_item, null);
		ScanResult scanResult = list.get(position);
		
		TextView tv_SSID=(TextView)view.findViewById(R.id.tv_SSID);
		tv_SSID.setText(scanResult.SSID);
		if(SSID.equals(scanResult.SSID)){
			tv_SSID.setTextColor(context.getResources().getColor(R.color.hl_blue1));
		}else{
			tv_SSID.setTextColor(context.getResources().getColor(R.color.hl_gray1));
		}
		final int WIFICIPHER_NOPASS = 1; 
		final int WIFICIPHER_WEP = 2; 
		final int WIFICIPHER_WPA = 3;
		
		int WIFICIPHER = -1;
		final StringBuffer sb = new StringBuffer();
	    final String cap = scanResult.capabilities;
	    // Capabilities are matched case-insensitively, and "wep" is tested before "wpa", so text
	    // holding both counts as WEP and text holding neither counts as open. For example,
	    // "[WPA2-PSK-CCMP][ESS]" lowercases to contain "wpa" and becomes WPA.
	    if (cap.toLowerCase().indexOf("wep") == -1) {
	        if (cap.toLowerCase().indexOf("wpa") == -1) {
	            WIFICIPHER = WIFICIPHER_NOPASS;
	        } else {
	            WIFICIPHER = WIFICIPHER_WPA;
	        }
	    } else {
	        WIFICIPHER = WIFICIPHER_WEP;
	    }
		ImageView wifi_coin=(ImageView)view.findViewById(R.id.imageView);
		// Bands use the absolute level. Above 100 gives icon_wifi06 when secured or icon_wifi03
		// when open; 61 to 100 gives 05 or 02; 60 and below gives 04 or 01. A level of -65 has
		// magnitude 65, which exceeds 60, so a WPA network shows icon_wifi05.
		if(Math.abs(scanResult.level)>100){//没有信号
			if(WIFICIPHER==WIFICIPHER_WEP||WIFICIPHER==WIFICIPHER_WPA){
				wifi_coin.setBackgroundResource(R.drawable.icon_wifi06);
			}else{
				wifi_coin.setBackgroundResource(R.drawable.icon_wifi03);
			}
		}else if(Math.abs(scanResult.level)>80){
			if(WIFICIPHER==WIFICIPHER_WEP||WIFICIPHER==WIFICIPHER_WPA){
				wifi_coin.setBackgroundResource(R.drawable.icon_wifi05);
			}else{
				wifi_coin.setBackgroundResource(R.drawable.icon_wifi02);
			}
		}else if(Math.abs(scanResult.level)>70){
			if(WIFICIPHER==WIFICIPHER_WEP||WIFICIPHER==WIFICIPHER_WPA){
				wifi_coin.setBackgroundResource(R.drawable.icon_wifi05);
			}else{
				wifi_coin.setBackgroundResource(R.drawable.icon_wifi02);
			}
		}else if(Math.abs(scanResult.level)>60){
			if(WIFICIPHER==WIFICIPHER_WEP||WIFICIPHER==WIFICIPHER_WPA){
				wifi_coin.setBackgroundResource(R.drawable.icon_wifi05);
			}else{
				wifi_coin.setBackgroundResource(R.drawable.icon_wifi02);
			}
		}else if(Math.abs(scanResult.level)>50){
			if(WIFICIPHER==WIFICIPHER_WEP||WIFICIPHER==WIFICIPHER_WPA){
				wifi_coin.setBackgroundResource(R.drawable.icon_wifi04);
			}else{
				wifi_coin.setBackgroundResource(R.drawable.icon_wifi01);
			}
		}else{
			if(WIFICIPHER==WIFICIPHER_WEP||WIFICIPHER==WIFICIPHER_WPA){
				wifi_coin.setBackgroundResource(R.drawable.icon_wifi04);
			}else{
				wifi_coin.setBackgroundResource(R.drawable.icon_wifi01);
			}
		}
		return view;
	}
}
