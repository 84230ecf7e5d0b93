/*
 * Broadcast receiver that starts or stops a background thread which, every 30 seconds, calls
 * LibNet360.getSvrInfo with the server, port and credentials held in GlobalArea. On the auto-login
 * action it reads a '%'-separated string, stores the second and third fields as user and password,
 * and starts the thread. On the stop action it sets the stop flag, interrupts the thread and waits
 * about 1.5 seconds for it to report exit. The static flags autoLoginThreadState (stop requested)
 * and autoLoginExit (thread finished) are shared between the receiver and the thread.
 */
package com.syvorix.lib360net.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;

public class AutoLogin extends BroadcastReceiver {
	protected static final String TAG = "TempletJavaThread";

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		String str = null;
		if(paramIntent.getAction().equals(BroadcastType.B_AutoInternetLogin_REQ)){
			Bundle bundle = paramIntent.getExtras();
			// The credential string is read from the extra whose key is the B_AutoStopLogin_REQ
			// constant.
			str = bundle.getString(BroadcastType.B_AutoStopLogin_REQ);
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " B_AutoInternetLogin_REQ: ");
			if(UtilYF.StringValidity(TAG, TAG+UtilYF.getLineInfo(), str)){
				// expected format: <prefix>%<user>%<password>
				String protc[] = str.split("%");
				// Exactly three fields are required: "x%u%p" gives user "u" and password "p",
				// while "x%u" or "x%u%" (split drops trailing empty fields) gives two fields and
				// is rejected.
				if((protc.length!=3) || !UtilYF.StringValidity(TAG, TAG+UtilYF.getLineInfo(), protc)){
					UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " protol is error : ");
				}else{
					GlobalArea.LoginUser = protc[1];
					GlobalArea.LoginPassword = protc[2];
					startautoLoginThreadFun();
				}
			}
		}else if(paramIntent.getAction().equals(BroadcastType.B_AutoStopLogin_REQ)){
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " BroadcastType.B_AutoStopLogin_REQ  B_AutoStopLogin_REQ " + str);
			stopautoLoginThreadFun();
		}
	}
	
	private static LibNet360 mLibNet360 = null;
	private static Thread autoLoginThread = null;
	/**
	 * Only builds the thread; startautoLoginThreadFun starts it. The 30-second sleep comes before
	 * each request, so the first getSvrInfo call happens 30 seconds after the start.
	 */
	private void autoLoginThreadFun(){
		autoLoginThread = new Thread(){
			@Override
			public void run(){
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " start  autoLoginThread  " );
				autoLoginExit = false;
				autoLoginThreadState = false;
				while(!autoLoginThreadState){
					try {
						// An interrupt from stopautoLoginThreadFun ends the sleep and breaks the
						// loop at once, without waiting out the 30 seconds.
						sleep(30000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
					mLibNet360 = LibNet360.getInstance();
					if(mLibNet360 != null){
						mLibNet360.getSvrInfo(GlobalArea.topSvr, GlobalArea.topPort, GlobalArea.LoginUser, GlobalArea.LoginPassword, GlobalArea.getPhoneID());
					}
				}
				// autoLoginExit is set last, so a waiting stopautoLoginThreadFun only sees the
				// exit after the thread reference has been cleared.
				autoLoginThread = null;
				autoLoginThreadState = false;
				autoLoginExit = true;
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " end  autoLoginThread  " );
			}
		};
	}
	
	private static boolean autoLoginThreadState = false;
	private static boolean autoLoginExit = true;
	public void startautoLoginThreadFun(){
		autoLoginThreadState = false;
		autoLoginThreadFun();
		if(autoLoginThread != null)autoLoginThread.start();
	}
	
	public void interruptautoLoginThreadFun(){
		if(autoLoginThread != null) autoLoginThread.interrupt();
	}
	
	/**
	 * Polls every 200 ms until autoLoginExit becomes true or 1500 ms have passed, so it blocks the
	 * caller for at most about 1.5 seconds.
	 */
	public void stopautoLoginThreadFun(){
		autoLoginThreadState = true;
		if(autoLoginThread != null) autoLoginThread.interrupt();
		long mill = System.currentTimeMillis();
		while(!autoLoginExit){
			if((System.currentTimeMillis() - mill) < 1500){
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
			}else{
				break;
			}
		}
		if(autoLoginExit == false){
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " autoLoginThread exit failure ");
		}else{
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " autoLoginThread exit succesfully ");
		}
	}
}
