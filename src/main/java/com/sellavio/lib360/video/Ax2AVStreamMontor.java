/*
 * While a video stream plays, runs a background thread that about once a second reads the device's
 * reported bitrate and broadcasts it scaled down. It also answers four broadcast actions: start or
 * stop that thread, ask for a reconnect, or mark the link state. Start, stop and the thread
 * coordinate through static fields: ax2AVStreamThreadState asks the loop to end, and
 * ax2AVStreamExit reports that it has ended.
 */
package com.sellavio.lib360.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvorix.lib360net.Util.HHDeviceType;
import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SendBroadcast;
import com.sellavio.lib360.push.GetuiApplication;
import com.prisaTor.PrisaTor;

public class Ax2AVStreamMontor extends BroadcastReceiver{

	protected static final String TAG = "Ax2AVStreamMontor";
	
	
	private static  Ax2AVStreamMontor ax2avStreamMontor=null;
	private static Thread ax2AVStreamThread = null;
	/**
	 * True asks the loop to finish. Both the start method and the thread's own run reset it to
	 * false.
	 */
	private static boolean ax2AVStreamThreadState = false;
	private static boolean ax2AVStreamExit = true;
	
	/**
	 * Starts at -2 and is set to 0 only when a play-state report arrives.
	 */
	public static int AX2StreamLinkState = -2;
	public Ax2AVStreamMontor(){};
	
	public static  Ax2AVStreamMontor getInstance(){
		if(ax2avStreamMontor==null){
			ax2avStreamMontor=new  Ax2AVStreamMontor();
		}
		
		return ax2avStreamMontor;
	}
	
	/**
	 * Only builds the thread; startax2AVStreamThreadFun starts it.
	 */
	private void ax2AVStreamThreadFun(){
		ax2AVStreamThread = new Thread() {
			   public void run() {
				 	
				   UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " start  ax2AVStreamThread  ");
				   long lastMil = System.currentTimeMillis();
				   PrisaTor mSingleDev = PrisaTor.getInstance();
				   SendBroadcast mBroadcast = SendBroadcast.getInstance();
				   ax2AVStreamExit = false;
				   ax2AVStreamThreadState = false;
	              // Sleeps in 50 ms steps, so a stop request is seen within about 50 ms. An
	              // interrupt during the sleep just goes back to the loop check.
	              while(!ax2AVStreamThreadState){
					  try{
						   Thread.sleep(50);
					  }catch (InterruptedException e){
			          	  e.printStackTrace();
			          	  continue;
			          }
					  if(System.currentTimeMillis()-lastMil >=1000){		 // 时间间隔1s
						  lastMil = System.currentTimeMillis();
						  long curRate = mSingleDev.GetReportBitrate();				//获取设备端发送到app的码流率：
						  // The rate is divided by 8, then by 1024, with integer division, so
						  // 819200 becomes 100, and it is sent as a string.
						  mBroadcast.sendBroadcastAPI(BroadcastType.B_ReportBitrate_REQ, BroadcastType.I_ReportBitrate, (curRate / 8 / 1024) + "");
		           }
				   
		   }
	        ax2AVStreamThread = null;
	        ax2AVStreamThreadState = false;
	        ax2AVStreamExit = true;
	        UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " end  Ax2AVStreamMontor  ");
	     }
		};      
	}
	
	/**
	 * Each call builds and starts a new thread and replaces the static reference.
	 */
	public void startax2AVStreamThreadFun(){
		
		ax2AVStreamThreadState = false;
		ax2AVStreamThreadFun();
		if(ax2AVStreamThread != null){
			ax2AVStreamThread.start();
		}
		
	}
	
	/**
	 * Wakes the thread from its sleep without asking it to stop, so it keeps running.
	 */
	public void interruptax2AVStreamThreadFun(){
		if(ax2AVStreamThread != null){
			ax2AVStreamThread.interrupt();
		}

	}
	
	/**
	 * Waits in 100 ms steps, for at most about 800 ms, for the thread to set ax2AVStreamExit, then
	 * logs whether it did. It returns either way, so callers cannot rely on the thread having
	 * ended.
	 */
	public void stopax2AVStreamThreadFun(){
		
		ax2AVStreamThreadState = true;
		if(ax2AVStreamThread != null){
			ax2AVStreamThread.interrupt();
		}
		long mill = System.currentTimeMillis();
	     while(!ax2AVStreamExit) 
	    { 	    	
	        try 
	        {	            
	            Thread.sleep(100);
	        } 
	        catch (InterruptedException e) 
	        {
	            e.printStackTrace();
	            break;
	        } 
	        if(System.currentTimeMillis()-mill >= 800){
	        	break;
	        }
	    } 	   
	    if(false == ax2AVStreamExit){
	    	UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " Ax2AVStreamMontor exit failure ");
		}
	    else{
	    	UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " Ax2AVStreamMontor exit succesfully ");
	    }	
	    
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if (intent.getAction().equals(BroadcastType.B_ReConnectRTVideo_REQ) )
		{
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+  "  GetuiApplication.video_playing_dev_type  " + GetuiApplication.video_playing_dev_type);
			// A reconnect is requested only for devices whose product generation is 1; other
			// devices get nothing.
			if(1 == HHDeviceType.productGeneration(GetuiApplication.video_playing_dev_type)){//初代
				GetuiApplication. sendbroadcast(BroadcastType.B_AXV2GetStream_REQ, BroadcastType.I_AXV2GetStream, GlobalArea.RECONNECT);
			}
			
		}
		else if(intent.getAction().equals(BroadcastType.B_StopAXV2StreamMonitor_REQ)){
			Bundle bundle = intent.getExtras();
			String mWindowID_Playing = bundle.getString(BroadcastType.I_StopAXV2StreamMonitor);
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+  " BroadcastType.B_StopAXV2StreamMonitor_REQ "+ " B_StopAXV2StreamMonitor_REQ " +mWindowID_Playing);
			this.stopax2AVStreamThreadFun(); //释放在这里放
		}
		else if(intent.getAction().equals(BroadcastType.B_StartAXV2StreamMonitor_REQ)){
			Bundle bundle = intent.getExtras();
			String mWindowID_Playing = bundle.getString(BroadcastType.I_StartAXV2StreamMonitor);
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+  " BroadcastType.B_StartAXV2StreamMonitor_REQ "+ " B_StartAXV2StreamMonitor_REQ " +mWindowID_Playing); 
			this.startax2AVStreamThreadFun();  //在这里开
		}
		else if(intent.getAction().equals(BroadcastType.B_ReportVideoPlayState_REQ)){
			AX2StreamLinkState = 0;
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+  " Ax2AVStreamMontor.AX2StreamLinkState " + AX2StreamLinkState);
		}
	
	}
}
