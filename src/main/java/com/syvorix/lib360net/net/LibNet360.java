/*
 * JNI bridge to the native "commonnet" library: login, device lists, device parameters, alarms,
 * accounts, SD-card playback and live streams, almost all declared as native methods. Most public
 * Java wrappers start a new Thread for one native call and return at once, dropping the native
 * result, so callers learn the outcome only through side effects elsewhere; updatePaasword and the
 * device-list worker are the only places here that broadcast a result. Shared state is all static:
 * the lazily created singleton, the device-list worker reference with its stop flag, and the async
 * flag passed to the account calls. startIntenetGetDevList must run before stopIntenetGetDevList
 * or the interrupt helpers have a worker to act on.
 */
package com.syvorix.lib360net.net;

import com.syvorix.lib360net.Data.LanDeviceList;
import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.cfg.SvrConfig;
import com.sellavio.common.AlarmParame;
import com.sellavio.common.AudioParame;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.DevAlarmList;
import com.sellavio.common.DevLoction;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.NatInfo;
import com.sellavio.common.OSD;
import com.sellavio.common.SendBroadcast;
import com.sellavio.common.StreamParame;
import com.sellavio.common.SvrInfo;
import com.sellavio.common.VideoQuality;
import com.sellavio.common.WifiParame;
import com.lanviRel.UdpPUAInfo;

/**
 * Holds no instance fields, so the singleton only shares the static state below; every native
 * method depends on the library loaded in the static block.
 */
public class LibNet360 {
	/**
	 * Used as the log tag and also as the caller prefix passed to UtilYF.StringValidity, so
	 * validation messages from this class carry it.
	 */
	protected final static String TAG = "LibJAVANet360";
	/**
	 * Created on the first getInstance call and never replaced afterwards.
	 */
	private static LibNet360 Lib360Instance = null;	

	private static final String LOG_TAG = "LibJAVANet360";
	/**
	 * Refers to the most recent worker built by IntenetGetDevList; the worker itself clears it on
	 * exit, and the stop and interrupt helpers read it to find the thread to wake.
	 */
	private static Thread intenetGetDevListThread = null;
	/**
	 * Stop flag for the device-list loop: the worker sets it to false as it starts, and
	 * stopIntenetGetDevList sets it to true.
	 */
	private static boolean intenetGetDevListState = false;
	
	
    /**
     * Passed as the async argument to lib360GetSvrInfo, lib360ResetPassword, lib360RegUser,
     * lib360GetVerifyCode and lib360UpdatePassword; nothing in this class assigns it, so those
     * calls always receive false.
     */
    private static boolean async = false; // 同步or 异步
	
    static {
        // Runs once when the class is initialised; if the library cannot be loaded, class
        // initialisation fails with an UnsatisfiedLinkError and no method here can be used.
        System.loadLibrary("commonnet");
    }

    /**
     * 单例实例化
     * 
     */
    public static LibNet360 getInstance() {
		// The first caller creates the instance; later calls return that same object.
		if (Lib360Instance == null) {
			Lib360Instance = new LibNet360();			
		}
		return Lib360Instance;
	}
        
    /**
     * 获取NAT口信息。
     ********************************************************************/    
    public native String D360GetPUANetInfo(String devID, String signSvr, int signPort,
								String user, String playerWanIP, int playerWanUdpPort,
								int playerNatType, String uniqueIdentfier, int recTimeout,
								int sendTimeout);


	/**
	 * Fills in the player-side NAT arguments itself: WAN IP, WAN UDP port and NAT type come from
	 * GlobalArea.getUdpPUAInfo(), and the unique identifier from GlobalArea.getSvrPhoneID(). The
	 * native call runs only when the IP and identifier pass StringValidity and the port is above
	 * zero; with a port of 0, for example, the native is skipped and the empty string is returned.
	 */
	public String D360GetPUANetInfoEx(String devID, String signSvr, int signPort,
						String user, int recTimeout, int sendTimeout){		
		String msg = "";
		
		// Loads the shared player UDP info into a local UdpPUAInfo so that the checks and the
		// native call below read their values through the same object.
		UdpPUAInfo udpPua = new UdpPUAInfo();
		udpPua.setUdpPUAInfo(GlobalArea.getUdpPUAInfo());
		
		UtilYF.Log(UtilYF.KeyProcess, "UdpTagSN" + TAG, UtilYF.getLineInfo() + "2222 222 udpPua.getPlayerWanIP() "
				+ udpPua.getPlayerWanIP() + " udpPua.getPlayerWanUdpPort() " + udpPua.getPlayerWanUdpPort());
		
		//Get uniqueIdentfier
		String uniqueIdentfier = GlobalArea.getSvrPhoneID();
		
		// Both strings and the port must be valid; if either string fails or the port is 0 or
		// negative, msg keeps its initial value.
		if(UtilYF.StringValidity( TAG, TAG + UtilYF.getLineInfo(), udpPua.getPlayerWanIP(), uniqueIdentfier)
				&& udpPua.getPlayerWanUdpPort() > 0){
			msg = D360GetPUANetInfo( devID,  signSvr,  signPort,
										 user, udpPua.getPlayerWanIP(), udpPua.getPlayerWanUdpPort(),
										 udpPua.getPlayerNatType(), uniqueIdentfier,  recTimeout,
										 sendTimeout);	
		}
			
		// The empty string comes back whenever the checks above fail; otherwise this is whatever
		// the native call returned.
		return msg;
	}
       
    /**
     * 上报视频码率。
     ********************************************************************/
    public native void reprotVideoBitRate(long bitRate,long frameRate,long timestamp,int channel,int streamNo);
    
    public native int ChangeTo360Device(String addr, String ipc, int port,
                                        String user, int channel, String pass, int localport, boolean isSucc,
                                        String errStr, boolean errFlag, String uuid, 
                                        String companyId, int timeout
                                        );    

    /**
     * 获取外网帧率。
     *  
     *  @return  long
     ********************************************************************/
    public native long GetD360VideoRate();
    
    public native boolean New360SetBindService(String svr, int port, String user, String password,
    		String devID, String serviceID, int recTimeout);
    
    
    public native boolean stopD360SDSeesion(); 
    
    /**设置获取nat类型及模式。
     *  
     *  @params  NatInfo nat            此参数详细请参照NatInfo所定义的值
     * 
     *  @return  int                    1:成功, 0失败
     ********************************************************************/    
    native public int lib360SetNatInfo(NatInfo nat);    
	

    /**
     * Treats a native return of 1 as a failure and logs it as a serious error; every other return
     * value passes silently. This differs from the login and list calls here, whose comments
     * describe 1 as success.
     */
    public void sendSpeak(byte[] buffer, int len){
		if(1 ==lib360SendSpeak(buffer, len))
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "send speak error.");			
	}
    
    /**获取通道视频信息。
     *  
     *  @params  vq                     视频信息
     * 
     *  @return  boolean                    true 成功, false失败
     ********************************************************************/
    public native boolean lib360GetmVideoQuality(VideoQuality vq);
    
    /**设置通道视频信息。
     *  
     *  @params  vq                     视频信息
     * 
     *  @return  boolean                    true 成功, false失败
     ********************************************************************/
    public native boolean lib360SetmVideoQuality(VideoQuality vq);
    
    /**
     * 发送对讲音频数据
     */
    private native int lib360SendSpeak(byte[] buffer, int len);

    private native int lib360SendSpeakXX(byte[] buffer, int len);
    
    /**
     * 获取设备录像时间轴
     *  @params svr                     SVR地址
     *  @params devID                   设备号
     *  @params port                    SVR端口
     *  @params user                    username
     *  @params channel                 channel 
     *  @params password                password 
     *  @params recTimeout              recTimeout
     *  @params startTime               startTime
     *  @params endTime                 endTime
     *  @params streamNo                stream_no
     *  @params sendTimeout             sendTimeout
     *  @return boolean                    true 成功， false失败
     ********************************************************************/
    native public boolean NewD360GetDevTimeShaft(String svr, String devID, int port,
            String user, int channel, String password, int recTimeout,
            String startTime, String endTime, int streamNo, int sendTimeout);
    
    /**
     * 09退出共享码登录
     * 
     * @return int 返回值为1 表示成功
     ********************************************************************/
    private native int lib360IntenetExit();
    /**
     * The native exit runs on a new thread, so this returns before the exit finishes and its
     * result is discarded.
     */
    public void IntenetExit() { new Thread() { public void run() { lib360IntenetExit(); } }.start(); }

    /**
     * 10 登陆netsdk 。
     * 
     * @params async                    true：异步，false：同步
     * @params svr                      svr
     * @params port                     port
     * @params user                     user
     * @params password                 password
     * @params phoneID                  phoneID
     * @params recTimeout               recTimeout
     * @params sendTimeout              sendTimeout
     * 
     * @return int                      1表示成功，0表示失败
     ********************************************************************/
    private native int lib360IntenetLogin(boolean async, String svr, int port, String user, String password, String phoneID,int recTimeout,int sendTimeout);       
    /**
     * The login runs on a new thread and its int result is discarded, so the caller gets no
     * success or failure from this method. The phone ID is read inside the thread, after the short
     * sleep, not when IntenetLogin is called.
     */
    public void IntenetLogin(final String svr, final int port, final String user, final String password, final int recTimeout, final int sendTimeout)
    {
        new Thread() { public void run() {                      	
    		try {
    			// Thread.sleep takes milliseconds, so this pauses for 3 ms; an interrupt only
    			// prints a stack trace and the login goes ahead.
    			sleep(3);
    		} catch (InterruptedException e) {
    			e.printStackTrace();
    		};    		
            String phoneID = GlobalArea.getPhoneID();
    		
    		// Logs server, port and user, but not the password.
    		UtilYF.Log(UtilYF.KeyProcess, "LibJAVANet360login", UtilYF.getLineInfo() + " svr "+svr
    				+ " port " + port
    				+ " user " + user);    		
    		
           // Always passes false for async. Unlike the device-list worker and resetPassword, this
           // path does not check phoneID with StringValidity before the native call.
           lib360IntenetLogin(false, svr, port, user, password, phoneID,recTimeout,sendTimeout); 
           }
        }.start(); 
    }
    
    /**
     * 18 退出告警列表
     * 
     *
     ********************************************************************/   
    public native boolean lib360StopGetDevAlarmList();     
    /**
     * Waits 10 ms on a background thread before calling the native stop; the caller returns at
     * once and the boolean result is discarded.
     */
    public void refreAlarmInfoListExit(){
        new Thread() { public void run() {
    		try {
    			sleep(10);
    		} catch (InterruptedException e) {
    			e.printStackTrace();
    		};    		
           lib360StopGetDevAlarmList(); 
           }
        }.start();
    }
    
	/**
	 * 12 取设备列表，WIFI    
	 * 
	 * @return int 1表示成功，0表示失败
	 ********************************************************************/
	private native int lib360IntenetGetDevList(boolean async, String svr,
			int port, String user, String password, String phoneID,
			int recTimeout, int sendTimeout, int versionControl);

    /**
     * Interrupts the current worker from a helper thread without setting intenetGetDevListState,
     * so a sleeping worker wakes early and makes another pass instead of stopping. The 10 ms sleep
     * afterwards only delays the end of the helper thread.
     */
    public void IntenetExitGetList()
    {
        new Thread() { public void run() {
        	if(intenetGetDevListThread != null){
        		intenetGetDevListThread.interrupt();
        	}    		
    		
    		try {
    			sleep(10);
    		} catch (InterruptedException e) {
    			e.printStackTrace();
    		};    		
         }

        }.start();      
    }
    
    /**
     * Builds the device-list worker but does not start it; startIntenetGetDevList() starts it. The
     * thread field is static, so it holds the most recent worker only, and calling start twice
     * makes a second worker that replaces the reference to the first; the first then leaves its
     * loop at its next check.
     */
    private void IntenetGetDevList(){
    	
       // The field is assigned before start(), and the loop condition checks that the field still
       // equals this thread, so run() must see this assignment or the loop would exit at once.
       intenetGetDevListThread = new Thread() {
        public void run() {
        	// Clears any earlier stop request so that a worker started after stopIntenetGetDevList
        	// runs its loop again.
        	intenetGetDevListState = false;
        	SvrInfo svrInfo = new SvrInfo();

        	// The loop runs until stopIntenetGetDevList() sets intenetGetDevListState to true, or
        	// until a newer worker replaces this one in the shared reference. An
        	// interrupt alone only cuts short the 57000 ms sleep below, after which the loop goes
        	// round again, so a stop needs the flag as well as the interrupt.
        	while(intenetGetDevListState == false && intenetGetDevListThread == this){
                // Starts at 0 on each pass, so a pass that skips the native fetch neither triggers
                // the state query nor either failure broadcast.
                int ret = 0 ;
                
        		//dns域名解析
        		if(GlobalArea.VersionControl.ordinal() == 1
                        && UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), GlobalArea.LoginSvr)){
                	// Only when VersionControl's ordinal is 1 and LoginSvr is valid: the host is
                	// resolved on every pass and written back to GlobalArea.LoginSvr. A null
                	// result leaves the old value in place, and after one success later passes
                	// resolve the stored address again.
                	String resolvedSvr = Tools.fromDomainGetIp(GlobalArea.LoginSvr);
                	if(resolvedSvr != null)
                		GlobalArea.LoginSvr = resolvedSvr;
                    UtilYF.Log(UtilYF.KeyProcess, TAG , UtilYF.getLineInfo() +"ret:   " + ret +"  GlobalArea.LoginSvr  "+ GlobalArea.LoginSvr);
                }  
                
            		//查看是否有更新登录状态节点信息 入口参数变更
            		if(LanDeviceList.getInternetUpdateDevListLength() > 0){
            			// Reads the entry at index 0; delGetInternetDevListNode below runs whether
            			// the entry was null, the phone ID failed validation or the fetch failed,
            			// so an entry is handled at most once by this branch.
            			svrInfo = LanDeviceList.getInternetDevListNode(0);
                        if(null != svrInfo){
                            String phoneID = GlobalArea.getPhoneID();
                            // If the phone ID is not valid, the fetch is skipped and ret stays 0.
                            if(UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), phoneID))
                                ret = lib360IntenetGetDevList(false, svrInfo.getTransIP(), svrInfo.getTransport(),
                                        svrInfo.getUser(), svrInfo.getPassword(), phoneID, 15000, 15000, GlobalArea.VersionControl.ordinal());
                
                            // Logs the fetch result together with the current login server.
                            UtilYF.Log(UtilYF.KeyProcess, TAG , UtilYF.getLineInfo() +"ret:   " + ret +"  GlobalArea.LoginSvr  "+ GlobalArea.LoginSvr);
                            // Only a return of exactly 1 leads on to lib360GetUserDevsState. That
                            // call uses the GlobalArea login credentials, not the server and user
                            // taken from the queued entry, and it also needs phoneID, LoginSvr and
                            // LoginUser to be valid.
                            if(ret == 1){
                                if(UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), phoneID, GlobalArea.LoginSvr, GlobalArea.LoginUser))
                                    lib360GetUserDevsState(false, GlobalArea.LoginSvr, GlobalArea.LoginPort, GlobalArea.LoginUser, GlobalArea.LoginPassword, phoneID,15000,15000,GlobalArea.VersionControl.ordinal());            			
                            }
                        }
                        // Runs after the fetch attempt, before the broadcasts below.
                        LanDeviceList.delGetInternetDevListNode();
            	        				
                        // Only -500 and -400 are reported; the string is "NO%" followed by the
                        // code, so ret -500 sends "NO%-500" and ret -400 sends "NO%-400". Any
                        // other failing value, such as 0, sends nothing.
                        if(ret == -500){
                            String msg = "NO%"+-500;
                            SendBroadcast mBroadcast = SendBroadcast.getInstance();
                            mBroadcast.sendInternetDevlist(msg);        					
                        }			
                        if(ret == -400){
                            String msg = "NO%"+-400;
                            SendBroadcast mBroadcast = SendBroadcast.getInstance();
                            UtilYF.Log(UtilYF.KeyProcess, TAG , UtilYF.getLineInfo() +"1111111111111111111111111");
                            mBroadcast.sendInternetDevlist(msg);        					
                        }		
                        
                    }else{
            		    // Runs when the queue is empty: the worker waits 57000 ms (57 seconds) and
            		    // then queues an entry built from the current GlobalArea login fields, so
            		    // the next pass fetches the list again. If the sleep is interrupted, the
            		    // catch skips the enqueue, and the next pass finds the queue empty and
            		    // sleeps again unless something else queued an entry.
            		    try {
            			    sleep(57000);
                            // The login fields are read after the sleep, so a server, port, user
                            // or password changed during the wait is used for the next fetch.
                            SvrInfo tmp = new SvrInfo();
            			    tmp.setTransIP(GlobalArea.LoginSvr);
            			    tmp.setTransport(GlobalArea.LoginPort);
            			    tmp.setUser(GlobalArea.LoginUser);
            			    tmp.setPassword(GlobalArea.LoginPassword);    
            			    LanDeviceList.setGetInternetDevList(tmp);
            		    } catch (InterruptedException e) {
            			    e.printStackTrace();
            		    };    	
        	        }
        		
        	}
        	// The worker clears the shared reference when it leaves the loop, if it still holds
        	// this worker, so later interrupt calls do nothing until a new worker is built.
        	if(intenetGetDevListThread == this)
        		intenetGetDevListThread = null;
        	}
    };
    }
        
    /**
     * 12 断开snm链接    
     * 
     * @return int 1表示成功，0表示失败
     ********************************************************************/
    private native int stopGetInternetDevList();
    
    /**
     * Builds a new worker and starts it; each call replaces the shared reference with the newest
     * worker.
     */
    public void startIntenetGetDevList(){
    	IntenetGetDevList();
    	
    	// Guards the start against an empty field.
    	if(intenetGetDevListThread != null){
    		intenetGetDevListThread.start();
    	}
    	   
    }    
    
    /**
     * Calls the native stop on a background thread and then blocks the caller for 50 ms. It does
     * not set intenetGetDevListState or interrupt the worker, so the device-list loop keeps
     * running.
     */
    public void stopAnxinV2Login(){
        new Thread() { public void run() { 
            stopGetInternetDevList();
            }
         }.start();
                
        try {        	
			// A fixed wait, not a join: the native stop may still be running when this method
			// returns, and an interrupt of the caller only prints a trace.
			Thread.sleep(50);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}       
    }
    
    /**
     * The caller returns after a fixed 100 ms wait, not when the background steps below have
     * finished.
     */
    public void stopIntenetGetDevList(){
    	new Thread() { public void run() { 
    		// The native stop runs first, then the flag is set, then the worker is interrupted;
    		// later steps in this thread wait until the native call returns.
    		stopGetInternetDevList();
    		// The flag must be set before the interrupt so that a worker woken from its 57-second
    		// sleep sees true at the loop check and exits instead of making another pass.
    		intenetGetDevListState = true;
    		if(intenetGetDevListThread != null)
    			intenetGetDevListThread.interrupt();
            }
         }.start();
                
        try {        	
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}    	
    }
    
    /**
     * Interrupts on the calling thread and leaves the flag alone, so, as with IntenetExitGetList,
     * a sleeping worker only wakes and runs its next pass early.
     */
    public void interruptGetDevListThread(){
    	if(intenetGetDevListThread != null)
    		intenetGetDevListThread.interrupt();    	
    }
      
    /**
     * 13 获取用户设备状态。
     * 
     * @params async                    true：异步，false：同步
     * @params svr                      svr
     * @params port                     port
     * @params user                     user
     * @params password                 password
     * @params devID                    phoneID
     * @params recTimeout               recTimeout
     * @params sendTimeout              sendTimeout
     * @params versionControl           versionControl
     ********************************************************************/    
    public native boolean lib360GetUserDevsState(boolean async, String svr, int port, String user, String password, String devID,int recTimeout,int sendTimeout, int versionControl);
    
    /**
     * 7.1获取设备参数信息
     * 
     * @params svr                      svr
     * @params devID                    phoneID
     * @params port                     port
     * @params user                     user
     * @params channel                  channel
     * @params password                 password
     * @params recTimeout               recTimeout
     * @params sendTimeout              sendTimeout
     * @params timeout                  timeout
     * 
     * @return String                   参数信息
     ********************************************************************/
    public native String lib360GetAllParamInfo(String svr, String devID, int port, String user, int channel, String password,int recTimeout,int sendTimeout,int timeout);
    
    /**
     * 7.2设置设备参数信息
     * 
     * @params svr                      svr
     * @params devID                    phoneID
     * @params port                     port
     * @params user                  	user
     * @params channel                  channel
     * @params password              	password
     * @params recTimeout               recTimeout
     * @params sendTimeout           	sendTimeout
     * @params timeout               	timeout
     * @params paramInfo                paramInfo
     ********************************************************************/    
    public native boolean lib360SetParamInfo(String svr, String devID, int port,
            String user, int channel, String password, int recTimeout, int sendTimeout,
            int timeout, String paramInfo);
    
    /**
     * 7.X 获取参数的信息 lastModi_time
     * 
     * @params svr             svr
     * @params devID           phoneID
     * @params port            port
     * @params user            user
     * @params channel         channel
     * @params password        password
     * @params recTimeout      recTimeout
     * @params sendTimeout     sendTimeout
     * @params timeout         timeout
     ********************************************************************/
    public native String lib360GetConfigLastModified(String svr, String devID, int port,
                                               String user, int channel, String password, int recTimeout, int sendTimeout,
                                               int timeout);
    
    /**
     * 14 绑定用户设备
     ********************************************************************/
    public void addDevToUser(final String user, final String devID){
        // The binding runs on a new thread and its boolean result is discarded, so the caller
        // cannot tell whether the device was added.
        new Thread() { public void run() { 
        	lib360AddSubUserDevice(user, devID); 
        	}
         }.start();
    }
	public native boolean lib360AddSubUserDevice(String user,String devID);   

    /**
     * 14.1 添加关联用户   
     *   
     *
     ********************************************************************/   
    public native boolean New360AddSubUserDevice(String topSvr,int port,String user,String pwd,String subUser,String devID);    
	
    /**
     * 15 取绑定当前用户账号的设备列表   
     * 
     * @return int 1表示成功，0表示失败
     ********************************************************************/
   public native int GetUser360BindList(String svr, int port, String user, String password, String phoneID, int recTimeout, int sendTimeout);    
   
   /**
    * 16 删除绑定用户设备
    ********************************************************************/
   public native boolean lib360DelSubUserDevice(String user,String devID); 
      
   /**
    * 16.1 删除关联用户   
    *   
    *
    ********************************************************************/   
   public native boolean New360DelSubUserDevice(String topSvr,int port,String user,String pwd,String subUser,String devID); 

   /**
    * 17 取用户关联的用户   
    * 
    * @return int 1表示成功
    ********************************************************************/
   public native int New360GetRelatedUserList(String svr,int port,String userName,String password,String devID,int recTimeout,int sendtime); 	  

   public native int New360RelateUser(String svr, int port, String userName, String password, String devID,
           String relateUser, String dsc, int recTimeout, int sendTimeout);

   public native int New360UnRelateUser(String svr, int port, String userName, String password, String devID,
           String relateUser, int recTimeout, int sendTimeout);

   public native int New360StopRelateUser();

   public native int New360StopUnRelateUser();
    
	/**
	 * 18 取告警参数
	 ************************************************************/
    public native boolean lib360GetAlarmParam(AlarmParame ap);
    /**
     * Starts lib360GetAlarmParam on a new thread and returns at once; the boolean result is
     * dropped, and nothing here signals when the call has finished with ap.
     */
    public void getAlarmParam(final AlarmParame ap)
    {
        new Thread() { public void run() { lib360GetAlarmParam(ap); }}.start();
    }
	
    /**
     * 18 开始获取设备告警列表。异步操作。
     * 
     * @params dal                      准备好的空列表。
     * @params async                    true：异步，false：同步
     * @params count                    每次返回列表的份数
     * @params timestamp                指定时间戳
     * 
     * @return boolean                  成功true，失败false
     ********************************************************************/    
    public native boolean lib360GetDevAlarmList(DevAlarmList dal, boolean async, int count, long timestamp);
    
    /**
     * 18 开始获取设备告警列表。
     * 
     * @params dal                      准备好的空列表。
     * @params async                    true：异步，false：同步
     * @params count                    每次返回列表的份数
     * 
     * @return boolean                  成功true，失败false
     ********************************************************************/    
    public native boolean lib360GetDevAlarmListEx(DevAlarmList dal, boolean async, int count);
    
    /**
     * 19 设置告警参数
     * 
     * @return boolean                  成功true，失败false
     ********************************************************************/        
    public native boolean lib360SetAlarmParam(AlarmParame ap);       
    /**
     * Same background pattern as getAlarmParam: the setter's boolean is dropped, so a failed set
     * is not reported to the caller.
     */
    public void setAlarmParam(final AlarmParame ap)
    {
        new Thread() { public void run() { lib360SetAlarmParam(ap); }}.start();
    }
    
    /**
     * 20 按请求串获取参数
     * 
     * @return String                   返回结果
     ********************************************************************/  
    public native String lib360GetRespWithReqString(String svr, String devID, int port, String user, int channel, String password,int recTimeout,int sendTimeout,int timeout,String req);

	/**
	 * 21 设置设备位置
	 * 
	 * @return boolean 成功true，失败false
	 ********************************************************************/
    public native boolean lib360SetDevLoctiony(DevLoction dl);
    /**
     * Runs the location update on a new thread; the native boolean result is discarded.
     */
    public void SetDevLoctiony(final DevLoction dl)
    {
        new Thread() { public void run() { lib360SetDevLoctiony(dl); }}.start();
    }
    
	/**
	 * 22 结束获取结构参数
	 * 
	 * @return boolean 成功true，失败false
	 ********************************************************************/
    public native boolean lib360StopGetParam();
	/**
	 * Each call starts its own thread, so repeated calls can run the native stop more than once at
	 * the same time.
	 */
	public  void StopGetParam() {
        new Thread() { public void run() { 
        	lib360StopGetParam();
        	}
         }.start();
	}
       
    /**
     * 23 获取音频参数
     ********************************************************************/
    public native boolean lib360GetAudioParame(AudioParame ap);
    /**
     * Hands ap to the native getter on a background thread and returns before it completes; the
     * boolean result is discarded.
     */
    public void GetAudioParame(final AudioParame ap)
    {
        new Thread() { public void run() { lib360GetAudioParame(ap); }}.start();
    }
	
    /**
     * 24 设置音频参数
     ********************************************************************/
    public native boolean lib360SetAudioParame(AudioParame ap);    
    /**
     * The audio settings are sent on a background thread and a failure is not reported back.
     */
    public void SetAudioParame(final AudioParame ap)
    {
        new Thread() { public void run() { lib360SetAudioParame(ap); }}.start();
    }
    
    /**
     * 25 设置频轨数据流参数
     ********************************************************************/
    public native boolean lib360SetStreamParame(StreamParame sp,int nstream); 
    /**
     * Both sp and the stream number nstream reach the native call unchanged; the boolean result is
     * discarded.
     */
    public void SetStreamParame(final StreamParame sp, final int nstream)
    {
        new Thread() { public void run() { lib360SetStreamParame(sp, nstream); }}.start();
    }
    
    /**
     * 26 获取频轨数据流参数
     ********************************************************************/
    public native boolean lib360GetStreamParame(StreamParame sp, int nstream);    
    /**
     * Fetches stream parameters into sp for stream nstream on a new thread; the method itself
     * returns before the fetch completes.
     */
    public void GetStreamParame(final StreamParame sp, final int nstream)
    {
        new Thread() { public void run() { lib360GetStreamParame(sp, nstream); }}.start();
    }
    
    /**
     * 27 取OSD参数
     ********************************************************************/
    public native boolean lib360GetOSD(OSD osd);
    /**
     * Background read of OSD settings into osd with the native result discarded.
     */
    public void GetOSD(final OSD osd)
    {
        new Thread() { public void run() { lib360GetOSD(osd); }}.start();
    }

    /**
     * 28 设置OSD参数
     ********************************************************************/
    public native boolean lib360SetOSD(OSD osd);    
    /**
     * Background write of OSD settings; a failure is not reported back.
     */
    public void SetOSD(final OSD osd)
    {
        new Thread() { public void run() { lib360SetOSD(osd); }}.start();
    }

	/**
	 * 29 获取当前WIFI参数
	 ********************************************************************/
    public native boolean lib360GetWifiParame(WifiParame wifi);
    /**
     * Background read of WiFi settings into wifi; the native result is discarded.
     */
    public void GetWifiParame(final WifiParame wifi)
    {
        new Thread() { public void run() { lib360GetWifiParame(wifi); }}.start();
    }

    /**
     * 30 设置WIFI参数信息
     ********************************************************************/
    public native boolean lib360SetWifiParame(WifiParame wifi);     
    /**
     * Background write of WiFi settings; as with the other setters here, a false return does not
     * reach the caller.
     */
    public void SetWifiParame(final WifiParame wifi)
    {
        new Thread() { public void run() { lib360SetWifiParame(wifi); }}.start();
    }
	
    /**
     * 31 停止取流
     ********************************************************************/
    public native int lib360StopStream(String svr, int port, int channel, int streamNo);
   
    /**
     * 32 取消当前设备繁忙的状态
     * 
     * @return boolean true表示成功，false表示失败
     ********************************************************************/
    public native boolean lib360CancelParam();    
    
    /**
     * Runs the native cancel on a new thread; the boolean result is discarded.
     */
    public  void CancelParam() {
        new Thread() { public void run() { 
        	lib360CancelParam();
        	}
         }.start();
	}   
    
    public void getNewDevAlarmInfo1(final DevAlarmList dal)
    {
        new Thread() { public void run() { 
        	}
         }.start();
    }
    
    /**
     * 47 启动数据流发现。
     * 
     * @return int
     ********************************************************************/
    public native int lib360StartDevDiscover();
    
    /**
     * 48 停止数据流发现。
     * 
     * @return int
     ********************************************************************/
    public native int lib360StopDevDiscover();

    
    /**
     * 47 重启设备。
     * 
     * @return boolean                  成功true，失败false
     ********************************************************************/
    public native boolean lib360Reboot(String svr, String devID, int port, String user, int channel,String password,int recTimeout,int sendTimeout, int timeout); 
    
    /**
     * 49 获取分区列表
     ********************************************************************/
    public native boolean lib360GetZoneList(String svr, String sn, int port, String user, int channel, String password ,int recTimeout, int sendTimeout,int timeout);
    
    /**
     * 52 关闭当前告警提示。
     * 
     * @params svr                      服务器地址
     * @params devID                    设备ID
     * @params port                     端口号
     * @params user                     用户
     * @params channel                  通道
     * @params password                 登陆密码
     * @params alarmType                报警类型
     * @params recTimeout               recTimeout
     * @params sendTimeout              sendTimeout
     * @params alarmID                  报警ID
     * 
     * @return boolean                  成功true，失败false
     ********************************************************************/
    public native boolean lib360CancelCurrentAlarm(String svr, String devID, int port, String user, int channel, String password ,int alarmType, int recTimeout,int sendTimeout,int alarmID);
    
    /**
     * 进入/退出学习模式。
     * 
     * @params svr                      服务器地址
     * @params devID                    设备ID
     * @params port                     端口号
     * @params user                     用户
     * @params channel                  通道
     * @params password                 登陆密码
     * @params alarmType                报警类型
     * @params recTimeout               recTimeout
     * @params sendTimeout              sendTimeout
     * @params deviceType               设备类型
     * 
     * @return boolean                  成功true，失败false
     ********************************************************************/
    public native boolean lib360EnterQuitLearnMode(String svr, String devID, int port, String user, int channel, String password ,int alarmType, int recTimeout,int sendTimeout,int deviceType);        

    /**
     * 01 启动主dll的工作。
     * 
     * @params id                       360创建的ID
     ********************************************************************/
    public native int lib360Init(int id);
    
    /**
     * D2. 停止dll的工作。
     * 
     * @params id                       360创建的ID
     ********************************************************************/
    public native int lib360Stop(int id);
    
    /**
     * D3. 创建并开始一个TCP服务。
     * 
     * @params devGID                   device's goup id
     ********************************************************************/
    public native int lib360StartTCPSvr(int devGID);    
    
    /**
     * D4. 停止lib360StartTCPSvr()创建的TCP服务。
     * 
     * @params devGID                   device's goup id
     ********************************************************************/
    public native int lib360StopTCPSvr(int devGID);
    
    /**
     *    测试        
     * 
     */    
    public native boolean lib360Test(String svr,int port);    
    public native byte[] lib360TestByteArray();
    public native String lib360TestDataType(char c);    
    
    public native String lib360GetChinese();
    
    public native boolean lib360TestLanPlay();    
    public native boolean lib360TestVideoPlay();
    public native boolean lib360TestDevParamQuery(int type); 
    
    public native boolean lib360TestSetParam(NetworkParam np);
    public native boolean lib360TestStop(String ip, int port); 
    
    public native boolean lib360TestGetAlarmList(); 
    
    public native long mytest();     
    
    public native String lib360TestLibjson();
	
		/**
		 * 30 获取服务器信息
		 ********************************************************************/
	 public void getSvrInfo(final String sip, final int port, final String user, final String password, final String phoneID)
	    {
	        // The resolved address is stored in the shared GlobalArea.topSvr, which getVerifyCode
	        // also overwrites, so the most recent of the two calls sets it. The return of
	        // SvrConfig.getDealerName() is ignored, and the field SvrConfig.dealerName is read
	        // afterwards.
	        new Thread() { public void run() { 
       		GlobalArea.topSvr = Tools.fromDomainGetIp(sip);
	        	SvrConfig.getDealerName();
       		// A null from Tools.fromDomainGetIp is logged as a domain error and the native request
       		// is skipped.
       		if(GlobalArea.topSvr != null){
       		    UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " GlobalArea.topSvr   " +
    		            GlobalArea.topSvr +
					" phoneID " + phoneID +  
					" SvrConfig.dealerName " +SvrConfig.dealerName);
				// Uses the resolved address, not sip, and passes the static async flag, which is
				// false.
				lib360GetSvrInfo(async, GlobalArea.topSvr, port, user, password, phoneID, SvrConfig.dealerName); 
       		}else{
                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " sip   " + sip + " Domain error.");
       		}
	        }
	        }.start();
	    }
	 
	 public native boolean lib360GetSvrInfo(boolean async, String svr, int port, String user, String password, String phoneID, String dealerName);
	
		/**
		 * 30 重置密码
		 ********************************************************************/  
	    public void resetPassword(final String host, final int port, final String username, 
                         final String password, final String verifyCode){
	    	
	        // The reset runs only when the phone ID passes StringValidity; otherwise the thread
	        // ends with no log and no native call.
	        new Thread() { public void run() { 
        	String phoneID = GlobalArea.getPhoneID();
	        	
        	if(UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), phoneID))		
	        	lib360ResetPassword(async, host, port, username, password, verifyCode, phoneID); 
	            }
	         }.start();
	        
	    } 	    
	    public native boolean lib360ResetPassword(boolean async,final String host, final int port, final String username, 
                			final String password, final String verifyCode, final String phoneID);
	    
		/**
		 * 31 注册用户
		 ********************************************************************/ 	
       	public void registerUser(final String host, final int port, final String userName, final String password, 
                        			final String verifyCode, final String imei, final String dsc){

	        // Unlike getSvrInfo and getVerifyCode, host is passed to the native registration as
	        // given, with no domain lookup, and the dealer name is the return value of
	        // getDealerName.
	        new Thread() { public void run() {  
                String dealerName = SvrConfig.getDealerName();
                // The log line includes the verification code and imei as well as the user name.
                UtilYF.Log(UtilYF.KeyProcess, "LibJAVANet360reg",
                        UtilYF.getLineInfo() + "  sip " + host + "port " + port
                        + " host " + dealerName
                        + "user:" + userName
                        + "verifyCode:" + verifyCode
                        + "phoneID:" + imei
                        + "dsc:" + dsc
                );

                // The boolean result is discarded, so the caller is not told whether registration
                // succeeded.
                lib360RegUser(async, host, port, userName, password, verifyCode, imei, dsc, dealerName);
	            }
            }.start();
      	}
	 
       	public native boolean lib360RegUser(boolean async, String host, int port, String userName, String password, 
       							String verifyCode, String imei, String dsc, String dealerName);
       	
		/**
		 * 32 停止注册用户
		 ********************************************************************/        	
        public void StopUserRegister(final int cmd){

	        // Runs the stop with the given command ID on a new thread and discards its boolean
	        // result.
	        new Thread() { public void run() {  	 	
	           lib360StopUserReg(cmd); 
	            }
	         }.start();
        }	
		/**
		 * 停止注册
		 * 
		 * @param cmd 命令ID
		 ********************************************************************/
        public native boolean lib360StopUserReg(int cmd);
        
		/**
		 * 33 获取验证码
		 ********************************************************************/
        public void getVerifyCode(final String host, final int port, final String imei, final int space)
        {
        	 // Resolves host into the shared GlobalArea.topSvr; if the lookup returns null, the
        	 // error is logged and no code is requested.
        	 new Thread() { public void run() { 
        		GlobalArea.topSvr = Tools.fromDomainGetIp(host);
 	        	if(GlobalArea.topSvr != null){
	            	String dealerName = SvrConfig.getDealerName();
		            // Sends the resolved address, not host, along with imei, space and the dealer
		            // name.
		            lib360GetVerifyCode(async, GlobalArea.topSvr, port, imei, space, dealerName); 
 	        	}
 	        	else{
 	                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "   sip   " + host + " domain error."); 
 	        	}
      		}
      	}.start();
        }
        
        public native boolean lib360GetVerifyCode(boolean async, String host, int port, String imei, int space, String dealerName);
        
		/**
		 * 34 修改密码，结果通过广播返回
		 ********************************************************************/
        public void updatePaasword(final String host, final int port, final String userName, final String password, final String oldPassword, final String newPassword)
        {
        	 // The result goes out as a broadcast of type B_UpdatePassword_RESP: a native return
        	 // of 0 sends "YES%0", and any other value sends "NO%" followed by it, so -3 sends
        	 // "NO%-3". Here 0, not 1, counts as success. If phoneID is not valid, only a log line
        	 // is written and no broadcast is sent.
        	 new Thread() { public void run() { 
        		 String phoneID = GlobalArea.getPhoneID();
         		// Passes TAG as both the tag and the caller prefix, so this check's messages carry
         		// no line information.
         		if(!UtilYF.StringValidity(TAG, TAG, phoneID)){
         		    UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " phoneID is error. "); 
         		}else{	
         	int ret = lib360UpdatePassword(async, host, port, userName, password, oldPassword, newPassword, phoneID); 
         	SendBroadcast mBroadcast = SendBroadcast.getInstance();
         	if(ret == 0){
         		mBroadcast.sendBroadcastAPI(BroadcastType.B_UpdatePassword_RESP, BroadcastType.I_UpdatePassword, "YES%0");
         	}else{
         		mBroadcast.sendBroadcastAPI(BroadcastType.B_UpdatePassword_RESP, BroadcastType.I_UpdatePassword, "NO%" + ret);
         	}
         		}
         }
         }.start();
        } 
        
       public native int lib360UpdatePassword(boolean async, String host, int port, String userName, String password, String oldPassword, String newPassword, String phoneID);

		/**
		 * 35 停止修改密码
		 ********************************************************************/
       public void stopUpdatePaasword()
       {
      	 // Runs the native stop on a new thread and discards its int result.
      	 new Thread() { public void run() {
           lib360StopUpdatePassword();
         }
         }.start(); 
       }

       public native int lib360StopUpdatePassword();

        /**
         * 35 回复i帧
         *
         ********************************************************************/
       public void feedbackToDeviceMakeIFrame()
       {
           // The native request runs on a new thread, so this returns without waiting and drops
           // its int result.
           new Thread() { public void run() {
               New360FeedbackMakeIFrame();
           }
           }.start();
       }
       public native int New360FeedbackMakeIFrame();

       public native int New360GetLibRunState();

       public native int New360GetRegisterPoliceService(String svr, int port, String user, String password,
               String devID, int recTimeout, int sendTimeout);

       public native int New360RegisterPoliceService(String svr, int port, String user, String password,
               String devID, String serviceID, String dsc, int recTimeout, int sendTimeout);

       public native int New360UnRegisterPoliceService(String svr, int port, String user, String password,
               String devID, String serviceID, String dsc, int recTimeout, int sendTimeout);

       public native int New360StopRegisterPoliceService();

       public native int New360StopUnRegisterPoliceService();

       public native int DeleteTerminalPhone(String svr, int port, String user, String password, String phoneID,
               int type, int recTimeout, int sendTimeout);

       public native int TerminalLockWork(String svr, int port, String user, String password, String phoneID,
               int type, int recTimeout, int sendTimeout);

       public native int enableTerminalLock(String svr, int port, String user, String password, String phoneID,
               String lockInfo, int recTimeout, int sendTimeout);

       public native int UpdateTerminalPhoneInfo(String svr, int port, String user, String password,
               String phoneID, String phoneName, String dsc, int recTimeout, int sendTimeout);

       public native int UpdateTerminalPhoneInfoDsc(String svr, int port, String user, String password,
               int type, String phoneID, String dsc, int recTimeout, int sendTimeout);

       public native int NewD360ForAcountBindPhone(String svr, int port, String user, String password,
               String phoneID, String dsc, int recTimeout, int sendTimeout);

       public native boolean NewD360GetSDFileDir(String svr, String devID, String user, int port, String password,
               int channel, String dir, int recTimeout, int sendTimeout, int startIndex, int count, int streamNo);

       public native boolean NewD360GetSDFileVideoInfo(String svr, String devID, String user, int port,
               String password, int channel, String fileName, int recTimeout, int sendTimeout);

       public native boolean NewD360GetSDStream(String svr, String devID, String user, int port, String password,
               int channel, String fileName, String startTime, int recTimeout, int sendTimeout, int streamNo,
               int speed);

       public native boolean NewD360StopSDStream();

       public native boolean NewD360StreamControl(String svr, String devID, int port, String user, int channel,
               String password, int recTimeout, String cmd, int sendTimeout, int streamNo, String param,
               int speed, int offset);

       public native int New360PTZControl(String svr, int port, String devID, int channel, int streamNo,
               String user, String password, String phoneID, int cmd, int speed, int recTimeout, int sendTimeout,
               String param, int paramX, int paramY);
	 
	/******************************************************************************/
	
    public native int New360LANStartGetStream(String strGroupID, int devPort, int chnl, int subType, boolean isForHisVideo,
            String startTime, int intParam, String videoQuality);

    /**
     * Takes the same group ID, port, channel and subType as the first, second, third and fourth
     * arguments of New360LANStartGetStream.
     */
    public native int New360LANStopStream(String strGroupID, int devPort, int chnl, int subType);

    public native int New360LANSendSpeak(byte[] buf, int len);

    public native int lib360InternetGetStream(String strSvr, String strGroupID, int devPort,
            String user, String password, int chnl, String streamName, int recTimeOut,
            int sendTimeout, int subType);

    private native int lib360InternetStopStream(String strGroupID);
    
    public native int New360InternetGetStream(String strSvr, String strGroupID, int devPort,
            String user, String password, int chnl, String streamName, int recTimeOut,
            int sendTimeout, int subType, int intParam, boolean isForHisVideo, String startTime,
            int playType, String videoQuality, String phoneID, int flag);

    /**
     * Takes every argument of New360InternetGetStream in the same order, followed by two NAT
     * strings, an ISP-switch flag and a switch server.
     */
    public native int New360InternetGetStreamUdp(String strSvr, String strGroupID, int devPort,
            String user, String password, int chnl, String streamName, int recTimeOut,
            int sendTimeout, int subType, int intParam, boolean isForHisVideo, String startTime,
            int playType, String videoQuality, String phoneID, int flag, String strNatInfo,
            String strNatInfoEx, boolean isSwitchISP, String strSwichServer);

    /**
     * Takes only the group ID, matching strGroupID in New360InternetGetStream and
     * New360InternetGetStreamUdp.
     */
    public native int New360InternetStopStream(String strGroupID);

    public native int New360WANSendSpeak(byte[] buf, int len);
}
