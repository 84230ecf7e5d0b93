/*
 * Shows short centred toasts for three debug broadcasts: a reconnect notice, the connect time
 * passed in the intent extras, and a fixed library label at system start.
 */
package com.sellavio.lib360.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.BroadcastType;

public class DebugToast extends BroadcastReceiver{

	private static final String TAG = "DebugToast";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if (intent.getAction().equals(BroadcastType.B_DebugReConnectRTVideo_REQ))
		{
			String str = "Reconnect video";
			Toast toast = Toast.makeText(context,str, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		else if (intent.getAction().equals(BroadcastType.B_DebugConnectVideoTime_REQ))
		{
			// The extras must be present or this throws. The time string is shown unchecked, so a
			// missing value prints as "null".
			Bundle bundle = intent.getExtras();
			String str = bundle.getString(BroadcastType.I_DebugConnectVideoTime);	
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " BroadcastType.B_TestBroadcast_REQ "+ " I_DebugConnectVideoTime " + str);
			
			String str2  = "connect total " + str+" mill.";
			Toast toast = Toast.makeText(context,str2, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();	
		}
		else if(intent.getAction().equals(BroadcastType.B_SystemStartRun_REQ))
		{			
			String str =  "Lib V06-17 16:24";
			Toast toast = Toast.makeText(context,str, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
}
