/*
 * Delivers broadcasts inside the app. Every send method builds an Intent with one action string
 * and one String extra, taken from BroadcastType constants or from the caller. It pins the Intent
 * to the app's own package and hands it to the Context stored by setContext. That Context is a
 * static field shared by every caller, while getInstance lazily creates the single object through
 * which the instance send methods are reached. setContext must get a non-null Context before any
 * send; until then each send is dropped and only a "mcontext is null" line is logged.
 * sendInternetDevlist sends from a new thread after a 500 ms pause; the rest send on the caller's
 * thread.
 */
package com.sellavio.common;

import android.content.Context;
import android.content.Intent;

import com.syvorix.lib360net.Util.UtilYF;

//这个是负责发送广播的   调用它 进行广播的传递
public class SendBroadcast {
	/**
	 * Created on the first getInstance call; the object keeps no state of its own, because the
	 * Context it sends through is static.
	 */
	private static SendBroadcast mInstance = null;
	private static String TAG = "SendBroadcast";
	/**
	 * Shared by all callers and every send method; it stays null until setContext receives a
	 * non-null Context, and a later non-null call replaces it.
	 */
	private static Context mContext = null;
	
	/**
	 * Creates the object on the first call and returns that same object on every later call.
	 */
	public static SendBroadcast getInstance()
	{
		if(mInstance == null )
		{
			mInstance = new SendBroadcast();
		}
		return mInstance;
	}
	
	/**
	 * Stores the Context and returns 0 when it is non-null. On null it returns -1 and keeps
	 * whatever Context was stored before, so a null call never clears it. Being static, it can be
	 * called before getInstance.
	 */
	public static int setContext( Context context )
	{
		int res = -1;
		if(context != null )
		{
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+" context context  setContext "  );
			mContext = context;
			res = 0;
		}
		
		return res;
	}
	
	//下面开始发送各种可用的广播了:
	public void sendVideoPlayState(String connet)
	{
		// Pattern shared by the fixed send methods: the action names the event and the extra key
		// names the payload, so a receiver for B_ReportVideoPlayState_REQ reads the string under
		// I_ReportVideoPlayState.
		Intent intent = new Intent();
		intent.setAction( BroadcastType.B_ReportVideoPlayState_REQ);
		intent.putExtra(BroadcastType.I_ReportVideoPlayState, connet);
		if(mContext != null )
		{
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+" PPPPPPPPPPPPPPPPPPPPP SSSSSSSSSSSS  sendVideoPlayState " );
			// Restricting the Intent to this app's package name keeps the broadcast from reaching
			// receivers in other apps. The package name is read from the stored Context, which is
			// why this step sits inside the null check.
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);
		}else 
		{
			// Without a Context the Intent is built but never sent; the caller gets no error back,
			// only this log line.
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+"mcontext is null" );
		}
	}
	
	public void sendSDVideoPlayState(String connet)
	{
		Intent intent = new Intent();
		intent.setAction( BroadcastType.B_ReportSDVideoPlayState_REQ);
		intent.putExtra(BroadcastType.I_ReportSDVideoPlayState, connet);
		if(mContext != null )
		{
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+" PPPPPPPPPPPPPPPPPPPPP SSSSSSSSSSSS  sendSDVideoPlayState " );
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);
		}else 
		{
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+"mcontext is null" );
		}
	}
	public void sendSysteamInit( String Content )
	{
		Intent intent = new Intent();
		intent.setAction( BroadcastType.B_SystemInit_REQ);
		intent.putExtra(BroadcastType.I_SystemInit, Content);
		if(mContext != null )
		{
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);
		}else 
		{
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+"mcontext is null" );
		}
	}
	
	public void reportLanDevListState( String Content )
	{
		Intent intent = new Intent();
		intent.setAction( BroadcastType.B_ReportLanDevListState_REQ);
		intent.putExtra(BroadcastType.I_ReportLanDevListState, Content);
		if(mContext != null )
		{
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);
		}else 
		{
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+"mcontext is null" );
		}
	}
	public void reportBitrate( String Content )
	{
		Intent intent = new Intent();
		intent.setAction( BroadcastType.B_ReportBitrate_REQ);
		intent.putExtra(BroadcastType.I_ReportBitrate, Content);
		if(mContext != null )
		{
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);
		}else 
		{
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+"mcontext is null" );
		}
	}
	
	public void reportConnectMode( String Content )
	{
		Intent intent = new Intent();
		intent.setAction( BroadcastType.B_ReprotConnectMode_REQ);
		intent.putExtra(BroadcastType.I_ReprotConnectMode, Content);
		if(mContext != null )
		{
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);
		}else 
		{
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+"mcontext is null" );
		}
	}
	
	/**
	 * Unlike most fixed send methods here, this one writes a KeyProcess log line each time the
	 * broadcast actually goes out.
	 */
	public void sendGetAllPushStateResp( String Content )
	{
	        Intent intent = new Intent();
	        intent.setAction(BroadcastType.B_GetAlarmPush_RESP);
	        intent.putExtra(BroadcastType.I_GetAlarmPush, Content);
	        if(mContext != null )
	        {
	        	intent.setPackage(mContext.getPackageName());
	        	UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+ "   sendGetAllPushStateResp  sendGetAllPushStateResp   sendGetAllPushStateResp " );
	        	mContext.sendBroadcast(intent);
	        }else 
			{
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+"mcontext is null" );
			}

	}
	public void sendSetAllPushStateResp( String Content )
	{
		Intent intent = new Intent();
		intent.setAction( BroadcastType.B_SetAllAlarmPush_RESP);
		intent.putExtra(BroadcastType.I_SetAllAlarmPush, Content);
		if(mContext != null )
		{
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);
		}else 
		{
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+"mcontext is null" );
		}
	}
	public void sendCloseAllPushStateResp( String Content )
	{
		Intent intent = new Intent();
		intent.setAction( BroadcastType.B_SetAllAlarmPushOFF_RESP);
		intent.putExtra(BroadcastType.I_SetAllAlarmPushOFF, Content);
		if(mContext != null )
		{
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);
		}else 
		{
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+"mcontext is null" );
		}
	}
	public void sendSetSinglePushStateResp( String Content )
	{
		Intent intent = new Intent();
		intent.setAction( BroadcastType.B_SetSingleAlarmPush_RESP);
		intent.putExtra(BroadcastType.I_SetSingleAlarmPush, Content);
		// Content is logged before the Context check, so the payload appears in the log even when
		// the broadcast is dropped.
		UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+"B_SetSingleAlarmPush_RESP I_SetSingleAlarmPush Content:" + Content );
		if(mContext != null )
		{
			intent.setPackage(mContext.getPackageName());
			
			mContext.sendBroadcast(intent);			
		}else 
		{
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+"mcontext is null" );
		}
		
	}
	public void sendGetSingleDevPushStateResp( String Content )
	{
		Intent intent = new Intent();
		intent.setAction( BroadcastType.B_GetSingleDevPush_RESP);
		intent.putExtra(BroadcastType.I_GetSingleDevPush, Content);
		UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() +"B_GetSingleDevPush_RESP  is I_GetSingleDevPush "+Content);
		if(mContext != null )
		{
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);
		}else 
		{
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+"mcontext is null" );
		}
		
	}
	public void sendDowlaodPicResp( String Content )
	{
		Intent intent = new Intent();
		intent.setAction( BroadcastType.B_AlarmPicDownLoad_RESP);
		intent.putExtra(BroadcastType.I_AlarmPicDownLoad, Content);
		UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+"B_AlarmPicDownLoad_RESP  Content: "+Content);
		if(mContext != null )
		{
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);
		}else 
		{
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+"mcontext is null" );
		}
		
	}
	public void sendDowlaodAVIResp( String Content )
	{
		Intent intent = new Intent();
		intent.setAction( BroadcastType.B_AlarmAVIDownLoad_RESP);
		intent.putExtra(BroadcastType.I_AlarmAVIDownLoad, Content);
		UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+"B_AlarmAVIDownLoad_RESP  Content: "+Content);
		if(mContext != null )
		{
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);
		}else 
		{
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+"mcontext is null" );
		}
		
	}
	public void sendConnectDeviceStream( String Content )
	{
		Intent intent = new Intent();
		intent.setAction( BroadcastType.B_ConnectDeviceStream_REQ);
		intent.putExtra(BroadcastType.I_ConnectDeviceStream, Content);
		if(mContext != null )
		{
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);
		}else 
		{
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+"mcontext is null" );
		}
	}
	public void sendInternetDevlist( String Content )
	{
		// The broadcast is sent from a new thread, so this method returns at once and the Intent
		// goes out about 500 ms later. Content is captured by the anonymous Thread subclass.
		new Thread( )
		{

			@Override
			public void run() {
				try {
					// sleep is Thread.sleep on this anonymous Thread. If the wait is interrupted,
					// the stack trace is printed and the broadcast is still sent, only sooner.
					sleep( 500 );
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				Intent intent = new Intent();
				intent.setAction( BroadcastType.B_InternetDevlist_RESP);
				intent.putExtra(BroadcastType.I_InternetDevlist, Content);
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+"sendInternetDevlist wwwwwwwwwwwwwwwwwwwwwwwwwww sendInternetDevlist" );
				// mContext is read after the pause, so a Context set during the 500 ms wait is the
				// one used.
				if(mContext != null )
				{
					intent.setPackage(mContext.getPackageName());
					mContext.sendBroadcast(intent);
				}else 
				{
					UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+"mcontext is null" );
				}
				
			}
			
		}.start();
		
	}
	
	public void sendPhonelist( String Content )
	{
		Intent intent = new Intent();
		intent.setAction( BroadcastType.B_GetTerminalList_RESP);
		intent.putExtra(BroadcastType.I_GetTerminalList, Content);
		if(mContext != null )
		{
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);
		}else 
		{
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+"mcontext is null" );
		}
	}
	
	public void sendInternetLogin( String Content )
	{
		UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+"sendInternetLogin  Content: "+Content);
		Intent intent = new Intent();
		intent.setAction( BroadcastType.B_InternetLogin_RESP);
		intent.putExtra(BroadcastType.I_InternetLogin, Content);
		if(mContext != null )
		{
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);
		}else 
		{
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+"mcontext is null" );
		}
	}
	
	public void sendGetAlarmParam( String Content )
	{
		Intent intent = new Intent();
		// Sends the B_SetAlarmParam_RESP action with the I_SetAlarmParam key; a receiver must
		// listen for those constants to get this payload.
		intent.setAction( BroadcastType.B_SetAlarmParam_RESP);
		intent.putExtra(BroadcastType.I_SetAlarmParam, Content);
		if(mContext != null )
		{
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);
		}else 
		{
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+"mcontext is null" );
		}
	}
	public void sendSetParamState( String Content )
	{
		Intent intent = new Intent();
		intent.setAction( BroadcastType.B_SetParamState_REQ);
		intent.putExtra(BroadcastType.I_SetParamState, Content);
		if(mContext != null )
		{
			intent.setPackage(mContext.getPackageName());
			// Here the payload is logged only once a Context is known, so a dropped send logs just
			// the null message.
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+"B_SetParamState_REQ  Content: "+Content);
			mContext.sendBroadcast(intent);
		}else 
		{
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+"mcontext is null" );
		}
	}
	
	public void sendGetOSDParam( String Content )
	{
		Intent intent = new Intent();
		intent.setAction( BroadcastType.B_GetOSDParam_RESP);
		intent.putExtra(BroadcastType.I_GetOSDParam, Content);
		if(mContext != null )
		{
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);
		}else 
		{
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+"mcontext is null" );
		}
	}
	public void sendGetAudioParam( String Content )
	{
		Intent intent = new Intent();
		intent.setAction( BroadcastType.B_GetAudioParam_RESP);
		intent.putExtra(BroadcastType.I_GetAudioParam, Content);
		if(mContext != null )
		{
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);
		}else 
		{
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+"mcontext is null" );
		}
	}
	
	
	public void sendGetMainStreamParam( String Content )
	{
		Intent intent = new Intent();
		intent.setAction( BroadcastType.B_SetMainStream_RESP);
		intent.putExtra(BroadcastType.I_SetMainStream, Content);
		if(mContext != null )
		{
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);
		}else 
		{
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+"mcontext is null" );
		}
	}
	
	
	public void sendGetSubStreamParam( String Content )
	{
		Intent intent = new Intent();
		intent.setAction( BroadcastType.B_GetSubStream_RESP);
		
		intent.putExtra(BroadcastType.I_GetSubStream, Content);
		if(mContext != null )
		{
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);
		}else 
		{
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+"mcontext is null" );
		}
	}
	
	public void sendGetWIFIParam( String Content )
	{
		Intent intent = new Intent();
		intent.setAction( BroadcastType.B_GetWIFIParam_RESP);
		
		intent.putExtra(BroadcastType.I_GetWIFIParam, Content);
		if(mContext != null )
		{
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);
		}else 
		{
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+"mcontext is null" );
		}
	}
	public void sendUpdateUserInfo( String Content )
	{
		// Logs the payload on entry, at SeriousError level, before the Intent is built or the
		// Context checked.
		UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+" Content   "+Content);
		Intent intent = new Intent();
		intent.setAction( BroadcastType.B_NotifyUserInfo_REQ);
		
		intent.putExtra(BroadcastType.I_NotifyUserInfo, Content);
		if(mContext != null )
		{
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);
		}else 
		{
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+"mcontext is null" );
		}
	}
	public void  sendSetUPNP(String Content)
	{
		
		Intent intent = new Intent();
		intent.setAction( BroadcastType.B_SetUPNP_REQ);
		
		intent.putExtra(BroadcastType.I_SetUPNP, Content);
		if(mContext != null )
		{
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);
		}else 
		{
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+"mcontext is null" );
		}
	}
	
	
	/**
	 * Logs the action and payload together before the Context check, and its null case names this
	 * method in the log line.
	 */
	public void  sendSetDevAlarmInfoList( String Content )
	{
		getInstance();
		UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+ "broadcat send " + BroadcastType.B_ReferAlarmInfoList_RESP + "  " +Content ) ;
		
		Intent intent = new Intent();
		intent.setAction( BroadcastType.B_ReferAlarmInfoList_RESP);
		
		intent.putExtra(BroadcastType.I_ReferAlarmInfoList, Content);
		if(mContext != null )
		{
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);
		}else 
		{
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+" sendSetDevAlarmInfoList  mcontext is null" );
		}
	}
	
	/**
	 * Generic form of the fixed methods: the caller supplies the action and extra key, with the
	 * same package restriction and null-Context handling. broad must be non-null whenever a
	 * Context is set, since equals is called on it.
	 */
	public void  sendBroadcastAPI( String broad , String key , String Content)
	{
		Intent intent = new Intent();
		intent.setAction( broad );
		
		intent.putExtra(key, Content);
		if(mContext != null )
		{
			// B_RunState_REQ and B_FRAGMENT1_REFRESH_REQ are left out of the KeyProcess log but
			// are still sent like any other action.
			if(broad.equals(BroadcastType.B_RunState_REQ)||broad.equals(BroadcastType.B_FRAGMENT1_REFRESH_REQ))
			{
				
			}else 
			{
				 UtilYF.Log(UtilYF.KeyProcess, TAG,UtilYF.getLineInfo() +broad + " key:"+key + " C "+Content );
			}
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);
		}else 
		{
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+"mcontext is null" );
		}
	}
	//添加Tag标签
	public void  sendBroadcastAPIEx( String broad , String key , String Content ,String Tag)
	{
		Intent intent = new Intent();
		intent.setAction( broad );
		
		intent.putExtra(key, Content);
		if(mContext != null )
		{
			if(broad.equals(BroadcastType.B_RunState_REQ)||broad.equals(BroadcastType.B_FRAGMENT1_REFRESH_REQ))
			{
				
			}else 
			{
				UtilYF.Log(UtilYF.KeyProcess, TAG +Tag ,UtilYF.getLineInfo() +broad + " key:"+key + " C "+Content );
			}
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);
		}else 
		{
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()+"mcontext is null" );
		}
	}
	

	

	
}
