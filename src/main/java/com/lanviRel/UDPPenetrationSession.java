/*
 * Runs two background threads for UDP hole punching through the UDPPenetration singleton,
 * coordinated by static fields shared across instances. The service thread waits until GlobalArea
 * reports a valid server phone ID and then starts the UDP peer on the given port; the keep-alive
 * thread sends a packet to the stored STUN server and port every 15 seconds. Each thread has a
 * State flag that asks it to stop and an Exit flag that is true while its body is not running.
 * onReceive only logs.
 */
package com.lanviRel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.GlobalArea;

public class UDPPenetrationSession extends BroadcastReceiver 
{
	private static UDPPenetration	mPenetration 				= null;
	
	//	UDP服务基本端口
	private static int udpBasePort				= 15000;
	//	类名称
	private static String TAG					= "UDPPenetrationSession";
	
	/****************	与 STUN 交互相关变量	*****************/
	//	STUN 服务器
	private static String stunSvr				= "";
	//	STUN 服务器端口号
	private static int stunPort					= 0;
	
	/****************************************
	 *		基于STUN的UDP 打洞线程			*
	 ****************************************/
	private static Thread UdpServiceThread = null;		//	UDP打洞线程
	/**
	 * Set true by stopUdpServiceThreadFun; once the phone-ID wait ends, a true value skips
	 * StartUDPPeer.
	 */
	private static boolean UdpServiceThreadState = false;	//	UDP打洞线程是否退出
	private static boolean UdpServiceExit = true;
	
	/*************************************************
	 *		基于STUN的UDP 保持心跳包给STUN服务器线程	*
	 *************************************************/
	private static Thread UdpKeepLiveThread = null;			//	UDP保持心跳汇报线程
	private static boolean UdpKeepLiveThreadState = false;	//	UDP保持心跳汇报线程是否退出
	private static boolean UdpKeepLiveExit = true;
	
	
	//	广播接收函数
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		UtilYF.Log(UtilYF.KeyProcess, "UdpTagSN" + TAG, UtilYF.getLineInfo() + "please enable DebugConfig enableUdpP2P");
	}
	
	//	创建并启动UDP打洞线程
	public void startUdpServiceThreadFun(int nudpPort)
	{
		UdpServiceThreadState = false;			
		UdpServiceThreadFun(nudpPort);
		if(UdpServiceThread != null)
			UdpServiceThread.start();
	}
	
	//	当中断线程时有些操作需要中断操作
	public void interruptUdpServiceThreadFun()
	{
		// An interrupt alone ends the phone-ID wait, and with no stop requested StartUDPPeer is
		// then called with whatever ID GlobalArea holds.
		if(UdpServiceThread != null)
			UdpServiceThread.interrupt();
	}
	
	//	需要退出线程
	public void stopUdpServiceThreadFun()
	{
		// Stops the peer first, then flags and interrupts the thread; it does not wait for the
		// thread to finish.
		mPenetration = UDPPenetration.getInstance();
		mPenetration.stopUDPPeer();
		//	停止线程
		UdpServiceThreadState = true;
		
		if(UdpServiceThread != null)
			UdpServiceThread.interrupt();
		
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()+ " UdpServiceThread exit succesfully ");
	}
	
	//	创建UDP打洞线程，等待手机ID有效后启动UDP服务
	private void UdpServiceThreadFun(final int nudpPort)
	{
		UdpServiceThread = new Thread()
		{
			@Override
			public void run()
			{
				UdpServiceExit	= false;
				UdpServiceThreadState	= false;
				
				mPenetration = UDPPenetration.getInstance();
				
				// Polls every 20 ms until the server phone ID is valid; an interrupt ends the wait
				// early and the peer start below is skipped once a stop has been requested.
				while(!UtilYF.StringValidity(TAG, TAG, GlobalArea.getSvrPhoneID()) )
				{
					try 
					{
						sleep(20);
					} catch (InterruptedException e) 
					{
						e.printStackTrace();
						break;
					}
					UtilYF.Log(UtilYF.SeriousError, "UdpTagSN" + TAG, UtilYF.getLineInfo() + " GlobalArea.getSvrPhoneID():  " +  GlobalArea.getSvrPhoneID());
				}
				
				// A StartUDPPeer result above zero counts as started; other results leave no log.
				if(!UdpServiceThreadState && mPenetration.StartUDPPeer((nudpPort), GlobalArea.getSvrPhoneID())>0)
				{
					//	STUN HOLE SERVICE START SUCCESFULLY
					UtilYF.Log(UtilYF.SeriousError, "UdpTagSN" + TAG, 
										UtilYF.getLineInfo() + "  start udp service successful port: " + nudpPort);
				}
				
				// Cleared on every exit path, so later interrupt calls find no thread and do
				// nothing.
				UdpServiceThread			= null;
				UdpServiceThreadState		= false;
				
				UdpServiceExit				= true;
			}
		};
	}
	
	//	创建心跳线程，定时向STUN服务器发送心跳包
	private void UdpKeepLiveThreadFun()
	{
		UdpKeepLiveThread = new Thread()
		{
			@Override
			public void run()
			{
				UtilYF.Log(UtilYF.KeyProcess, "UdpTagSN" + TAG, UtilYF.getLineInfo() + " start  UdpKeepLiveThread  ");
				
				UdpKeepLiveExit = false;
				UdpKeepLiveThreadState = false;
				
				mPenetration		= UDPPenetration.getInstance();
				
				while(!UdpKeepLiveThreadState  )
				{
					mPenetration.SendStunSvrPack(stunSvr, stunPort);
					
					try 
					{
						// 3*5*1000 = 15000 ms between heartbeats.
						sleep(3*5*1000);
					} catch (InterruptedException e) 
					{
						// An interrupt only cuts the sleep short; unless UdpKeepLiveThreadState is
						// true the loop goes on and sends the next heartbeat at once.
						e.printStackTrace();
					}
				}
				
				//	reset some variable when  exit 
				UdpKeepLiveThread			= null;
				UdpKeepLiveThreadState		= false;
				
				// Written after the other resets; stopUdpKeepLiveThreadFun polls this flag to
				// learn the loop has ended.
				UdpKeepLiveExit				= true;
				
				UtilYF.Log(UtilYF.KeyProcess, "UdpTagSN" + TAG, UtilYF.getLineInfo() + " end  UdpKeepLiveThread  ");
			}
		};
	}
	
	//	创建并启动心跳线程
	public void startUdpKeepLiveThreadFun(String svr, int port)
	{
		// The heartbeat goes to the STUN server and port that the caller gives (NetService
		// announces the ones it found with B_NotifyDeviceUDPHole_REQ as "server%port").
		stunSvr = svr;
		stunPort = port;
		// Clears any earlier stop request so the new loop runs; the thread field is then replaced
		// by a fresh thread.
		UdpKeepLiveThreadState = false;
		
		UdpKeepLiveThreadFun();
		
		if(UdpKeepLiveThread != null)
			UdpKeepLiveThread.start();
	}
	
	//	打断中断线程时，需要执行的动作 
	public void interruptUdpKeepLiveThreadFun()
	{
		if(UdpKeepLiveThread != null)
			UdpKeepLiveThread.interrupt();
	}
	
	public static  void interruptUdpKeepLiveThread()
	{
		if(UdpKeepLiveThread != null)
			UdpKeepLiveThread.interrupt();
	}
	
	//	停止心跳线程，最多等待1500毫秒
	public void stopUdpKeepLiveThreadFun()
	{
		//	停止线程
		UdpKeepLiveThreadState = true;
		
		if(UdpKeepLiveThread != null)
			UdpKeepLiveThread.interrupt();
		
		long mill = System.currentTimeMillis();
		
		// Polls every 200 ms and gives up once 1500 ms have passed since the interrupt, so at most
		// about eight sleeps; a keep-alive thread that was never started leaves Exit true and this
		// returns at once. On timeout the thread is not forced to stop.
		while(!UdpKeepLiveExit)
		{
			if( (System.currentTimeMillis() - mill) < 1500)
			{
				try 
				{
					Thread.sleep(200);
				} 
				catch (InterruptedException e) 
				{
					e.printStackTrace();
					break;
				}
			}
			else
			{
				break;
			}
		}
		
		if(UdpKeepLiveExit == false)
			UtilYF.Log(UtilYF.KeyProcess, TAG, 
					UtilYF.getLineInfo() + " UdpKeepLiveThread exit failure ");
		else
			UtilYF.Log(UtilYF.KeyProcess, TAG, 
					UtilYF.getLineInfo() + " UdpKeepLiveThread exit succesfully ");
	}
}
