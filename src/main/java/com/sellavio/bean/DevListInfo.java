/*
 * Keeps one device's list entry as a mutable bean. Three constructors copy fields from the
 * library's D360, InternetDevice and STCommonDevInfo records and stamp the current time. A full
 * constructor takes user-facing values instead, and UpdateDevListInfo overwrites most fields from
 * another instance. equalNode and equalNodeInternet compare two beans field by field and return
 * false at the first difference. Fields with a "" initializer never start null, but the address,
 * version and server fields do. Those stay null until a device constructor, UpdateDevListInfo or a
 * setter fills them.
 */
package com.sellavio.bean;

import com.syvorix.lib360net.Data.D360;
import com.syvorix.lib360net.Data.InternetDevice;
import com.syvorix.lib360net.Data.STCommonDevInfo;
import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.BroadcastType;

public class DevListInfo {

	private String devID = ""; // 设备ID
	private String devName = "";
	private String onlinestate = ""; // 在线状态
	private String armingstate = ""; // 布撤防状态
	
	private String autoarmingstate = "";
	private String autoStartArmingTime = "";
	private String autoEndArmingTime = "";
	
	private String AlarmRecordTime = "";
	private String DevPassword = "";
	private String DevFirmware = "";// 固件版本
	private String imgPath = "";// 存放图片的位置路径
	
	private String refreshTime = "";
	
	private String UserDevName = "";
	private String UserName = "";
	private String ServerAddress = "";
	/**
	 * These fields have no initializer and start null. equalNode and equalNodeInternet call equals
	 * on devsn, eth_mac, sosver and sappver of the receiver, so those must be set before either
	 * comparison runs.
	 */
	private String ip;
	private String devsn;
	private int port;
	private String eth_mac;
	private String sosver;
	private String sappver;
	private int vport;
	private String setid;
	
	/**
	 * All three start at 0. The STCommonDevInfo constructor never sets Type, so it stays 0 there,
	 * and only the full constructor or setServerPort sets ServerPort.
	 */
	private int ServerPort, Type, ChnSum;
	private boolean isOpenLight;// 是否打开闪光灯
	private boolean isCloseVideo;//是否关闭画面
	
	/**
	 * transIP and p2pIp stay null unless the InternetDevice constructor, UpdateDevListInfo or a
	 * setter fills them, and equalNodeInternet calls equals on both of them.
	 */
	private String transIP;         	//媒体服务器地址
	private short transPort=0;      //媒体服务器端口
	private String p2pIp;     			//P2P服务器地址
	private short p2pPort;     		//P2P服务器端口
	 
	
	/**
	 * Only the InternetDevice constructor and the setter fill this field; UpdateDevListInfo does
	 * not copy it, so an update keeps the old value.
	 */
	private String associatedAccout;//关联账号
	
	public String getTransIP() {
		return transIP;
	}

	public void setTransIP(String transIP) {
		this.transIP = transIP;
	}

	public short getTransPort() {
		return transPort;
	}

	public void setTransPort(short transPort) {
		this.transPort = transPort;
	}

	public String getP2pIp() {
		return p2pIp;
	}

	
	public void setP2pIp(String p2pIp) {
		this.p2pIp = p2pIp;
	}

	public short getP2pPort() {
		return p2pPort;
	}

	public void setP2pPort(short p2pPort) {
		this.p2pPort = p2pPort;
	}

	/**
	 * 由D360设备信息构造
	 */
	public DevListInfo(D360 stcDevInfo) {
		 
		this.devID = stcDevInfo.getDevid();
		this.devName = stcDevInfo.getLocation();
		// D360 and STCommonDevInfo entries are always marked online as "1"; only the
		// InternetDevice constructor reads a real online value.
		this.onlinestate = "1";
		this.armingstate = String.valueOf(stcDevInfo.getbLock());
		 
		this.autoarmingstate = "0";
		// autoStartArmingTime and refreshTime take the construction moment. Neither is compared by
		// equalNode, so two beans built at different times from the same record still compare
		// equal.
		this.autoStartArmingTime = UtilYF.getCurrentDateTime();
		// autoEndArmingTime and AlarmRecordTime keep their "" initial value in every device
		// constructor.
		this.autoEndArmingTime = this.autoEndArmingTime;
		
		this.AlarmRecordTime = this.AlarmRecordTime;
		this.DevPassword = "";
		// From a D360 record, DevFirmware and sappver hold the same getSappver value. The other
		// two device constructors leave DevFirmware as "".
		this.DevFirmware = stcDevInfo.getSappver();
		// The path is derived only from devID between two BroadcastType constants. Beans with the
		// same devID therefore get the same imgPath, and both equality checks compare it.
		this.imgPath = BroadcastType.recentChatDir + this.devID + BroadcastType.recentChatTail;
		
		this.refreshTime = UtilYF.getCurrentDateTime();
		 
		this.ip = stcDevInfo.getIp();
		this.devsn = stcDevInfo.getDevsn();
		this.port = stcDevInfo.getPort();
		this.eth_mac = stcDevInfo.getEth_mac();
		this.sosver = stcDevInfo.getSosver();
		this.sappver = stcDevInfo.getSappver();
		this.vport = stcDevInfo.getVport();
		// Only this constructor sets setid; the other device constructors leave it null, and
		// equalNode then treats null as equal only to null.
		this.setSetid(stcDevInfo.getSetid());
		this.Type = stcDevInfo.getType();
		
		this.ChnSum = stcDevInfo.getNch();
	}
	
	/**
	 * 由互联网设备信息构造
	 */
	public DevListInfo(InternetDevice stcDevInfo) {
		 
		this.devID = stcDevInfo.getDevid();
		this.devName = stcDevInfo.getLocation();
		// armingstate is not set here, so it stays "". equalNodeInternet then compares "" against
		// the other bean's armingstate.
		this.onlinestate = String.valueOf(stcDevInfo.getOnline());
		 
		this.autoarmingstate = "0";
		this.autoStartArmingTime = UtilYF.getCurrentDateTime();
		this.autoEndArmingTime = this.autoEndArmingTime;
		
		this.AlarmRecordTime = this.AlarmRecordTime;
		this.DevPassword = "";
		this.DevFirmware = "";
		this.imgPath = BroadcastType.recentChatDir + this.devID + BroadcastType.recentChatTail;
		
		this.refreshTime = UtilYF.getCurrentDateTime();
		 
		this.ip = stcDevInfo.getIp();
		this.devsn = stcDevInfo.getDevsn();
		this.port = stcDevInfo.getPort();
		this.eth_mac = stcDevInfo.getEth_mac();
		this.sosver = stcDevInfo.getSosver();
		this.sappver = stcDevInfo.getSappver();
		this.vport = stcDevInfo.getVport();
		// This is the only constructor that fills the media and P2P server fields, which
		// equalNodeInternet needs to be non-null.
		this.transIP = stcDevInfo.getTransIp();
		this.transPort = stcDevInfo.getTransPort();
		this.p2pIp = stcDevInfo.getP2pIp();
		this.p2pPort = stcDevInfo.getP2pPort();
		this.Type = stcDevInfo.getType();
		this.setAssociatedAccout(stcDevInfo.getAssociatedAccout());
		
		this.ChnSum = stcDevInfo.getNch();
	}
	
	/**
	 * 由通用设备信息构造
	 */
	public DevListInfo(STCommonDevInfo stcDevInfo) {
		 
		// Type stays 0, while setid, transIP, p2pIp and associatedAccout stay null, for entries
		// built from STCommonDevInfo.
		this.devID = stcDevInfo.getDevid();
		this.devName = stcDevInfo.getLocation();
		this.onlinestate = "1";
		this.armingstate = String.valueOf(stcDevInfo.getbLock());
		 
		this.autoarmingstate = "0";
		this.autoStartArmingTime = UtilYF.getCurrentDateTime();
		this.autoEndArmingTime = this.autoEndArmingTime;
		
		this.AlarmRecordTime = this.AlarmRecordTime;
		this.DevPassword = "";
		this.DevFirmware = "";
		this.imgPath = BroadcastType.recentChatDir + this.devID + BroadcastType.recentChatTail;
		
		this.refreshTime = UtilYF.getCurrentDateTime();
		 
		this.ip = stcDevInfo.getIp();
		this.devsn = stcDevInfo.getDevsn();
		this.port = stcDevInfo.getPort();
		this.eth_mac = stcDevInfo.getEth_mac();
		this.sosver = stcDevInfo.getSosver();
		this.sappver = stcDevInfo.getSappver();
		this.vport = stcDevInfo.getVport();
		
		this.ChnSum = stcDevInfo.getNch();
	}
	
	/**
	 * 全构造函数
	 */
	public DevListInfo(String devID, String devName, String onlinestate,
			String armingstate, String autoarmingstate,
			String autoStartArmingTime, String autoEndArmingTime,
			String AlarmRecordTime, String DevPassword, String DevFirmware,
			String imgPath, String refreshTime, String UserDevName,
			String UserName, String ServerAddress, int ServerPort,
			boolean isOpenLight ,boolean isCloseVideo) {
		// ip, devsn, eth_mac, sosver, sappver and setid are not set here and stay null. They must
		// be filled through setters before equalNode or equalNodeInternet is called on this bean.
		super();
		this.devID = devID;
		this.devName = devName;
		this.onlinestate = onlinestate;
		this.armingstate = armingstate;
		
		this.autoarmingstate = autoarmingstate;
		this.autoStartArmingTime = autoStartArmingTime;
		this.autoEndArmingTime = autoEndArmingTime;
		
		this.AlarmRecordTime = AlarmRecordTime;
		this.DevPassword = DevPassword;
		this.DevFirmware = DevFirmware;
		this.imgPath = imgPath;
		
		this.refreshTime = refreshTime;
		
		this.UserDevName = UserDevName;
		this.UserName = UserName;
		this.ServerAddress = ServerAddress;
		this.ServerPort = ServerPort;
		this.isOpenLight = isOpenLight;
		this.isCloseVideo = isCloseVideo;
	}
	/**
	 * 无参构造函数
	 */
	public DevListInfo() {
		 
	}
	
	/**
	 * Compares 15 fields: the 11 shared with equalNode plus transPort, p2pPort, transIP and p2pIp,
	 * without setid. The argument must not be null. A null String on the argument's side makes
	 * equals return false, so the beans count as different. onlinestate, ip, port, ChnSum and the
	 * time fields are ignored, so two beans that differ only in ip give true.
	 */
	public boolean equalNodeInternet(DevListInfo dev) {
		if (!this.devID.equals(dev.getDevID())) {
			return false;
		}	
			if (!this.devName.equals(dev.getDevName())) {
				return false;
			}
			
			if (!this.armingstate.equals(dev.getarmingstate())) {
				return false;
			}
			
			if (!this.autoarmingstate.equals(dev.getAutoarmingstate())) {
				return false;
			}
			if (!this.imgPath.equals(dev.getImgPath())) {
				return false;
			}
			
			// int and short fields are compared by value with ==.
			if (! (this.Type== dev.getType())) {
				return false;
			}
			
			if (!this.devsn.equals(dev.getDevsn())) {
				return false;
			}
			
			if (!this.eth_mac.equals(dev.getEth_mac())) {
				return false;
			}
			
			if (!this.sosver.equals(dev.getSosver())) {
				return false;
			}
			
			if (!this.sappver.equals(dev.getSappver())) {
				return false;
			}
			
			if (!(this.vport== dev.getVport())) {
				return false;
			}
			
			if (!(this.transPort== dev.getTransPort())) {
				return false;
			}
			
			if (!(this.p2pPort== dev.getP2pPort())) {
				return false;
			}
			
			if (!this.transIP.equals(dev.getTransIP())) {
				return false;
			}
			
			if (!this.p2pIp.equals(dev.getP2pIp())) {
				return false;
			}
		 
		return true;
		
	}
	
	/*
	 * 比较两个设备的项的数据同是否相同
	 */
	public boolean equalNode(DevListInfo dev) {
		// Checks devID, devName, armingstate, autoarmingstate, imgPath, Type, devsn, eth_mac,
		// sosver, sappver, vport and setid in that order and stops at the first mismatch. A change
		// only in onlinestate, ip, port, ChnSum or the transport fields still returns true.
		if (!this.devID.equals(dev.getDevID())) {
			return false;
		}	
			if (!this.devName.equals(dev.getDevName())) {
				return false;
			}
			
			if (!this.armingstate.equals(dev.getarmingstate())) {
				return false;
			}
			
			if (!this.autoarmingstate.equals(dev.getAutoarmingstate())) {
				return false;
			}
			if (!this.imgPath.equals(dev.getImgPath())) {
				return false;
			}
			
			if (! (this.Type== dev.getType())) {
				return false;
			}
			
			if (!this.devsn.equals(dev.getDevsn())) {
				return false;
			}
			
			if (!this.eth_mac.equals(dev.getEth_mac())) {
				return false;
			}
			
			if (!this.sosver.equals(dev.getSosver())) {
				return false;
			}
			
			if (!this.sappver.equals(dev.getSappver())) {
				return false;
			}
			
			if (!(this.vport== dev.getVport())) {
				return false;
			}
			
			// setid is the only field compared null-safely on the receiver's side, because it may
			// be null here.
			if (this.setid == null ? dev.getSetid() != null : !this.setid.equals(dev.getSetid())) {
				return false;
			}
		 
		return true;
		
	}

	/**
	 * 用传入设备的数据更新本设备
	 */
	public void UpdateDevListInfo(DevListInfo stcDevInfo) {

		// Copies 26 fields, including onlinestate and the time stamps that the equality checks
		// skip. UserDevName, UserName, ServerAddress, ServerPort, isOpenLight, isCloseVideo and
		// associatedAccout are not touched, so they keep this bean's values.
		this.devID = stcDevInfo.getDevID();
		this.devName = stcDevInfo.getDevName();
		this.onlinestate = stcDevInfo.getOnlinestate();
		this.armingstate = stcDevInfo.getArmingstate();
		
		this.autoarmingstate = stcDevInfo.getAutoarmingstate();
		this.autoStartArmingTime = stcDevInfo.getAutoStartArmingTime();
		this.autoEndArmingTime = stcDevInfo.getAutoEndArmingTime();
		
		this.AlarmRecordTime = stcDevInfo.getAlarmRecordTime();
		this.DevPassword = stcDevInfo.getDevPassword();
		this.DevFirmware = stcDevInfo.getDevFirmware();
		this.imgPath = stcDevInfo.getImgPath();
		
		this.refreshTime = stcDevInfo.getRefreshTime();
		this.ip = stcDevInfo.getIp();
		this.devsn = stcDevInfo.getDevsn();
		this.port = stcDevInfo.getPort();
		this.eth_mac = stcDevInfo.getEth_mac();
		this.sosver = stcDevInfo.getSosver();
		this.sappver = stcDevInfo.getSappver();
		this.vport = stcDevInfo.getVport();
		this.setid = stcDevInfo.getSetid();
		this.Type = stcDevInfo.getType();
		this.transIP = stcDevInfo.getTransIP();
		this.transPort = stcDevInfo.getTransPort();
		this.p2pIp = stcDevInfo.getP2pIp();
		this.p2pPort = stcDevInfo.getP2pPort();
		this.ChnSum = stcDevInfo.getChnSum();
	}

	/************************下面是set和get函数****************************/
	public String getdevName() {
		// This lower-case accessor family (getdevName, getonlinestate, getarmingstate and their
		// setters) works on the same fields as getDevName, getOnlinestate and getArmingstate
		// further down. The equality checks use getarmingstate.
		return devName;
	}

	public void setdevName(String userName) {
		this.devName = userName;
	}

	public String getonlinestate() {
		return onlinestate;
	}

	public void setonlinestate(String userFeel) {
		this.onlinestate = userFeel;
	}

	public String getarmingstate() {
		return armingstate;
	}

	public void setarmingstate(String userTime) {
		this.armingstate = userTime;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String img) {
		this.imgPath = img;
	}

	public String getAutoarmingstate() {
		return autoarmingstate;
	}

	public void setAutoarmingstate(String autoarmingstate) {
		this.autoarmingstate = autoarmingstate;
	}

	public String getAutoStartArmingTime() {
		return autoStartArmingTime;
	}

	public void setAutoStartArmingTime(String autoStartArmingTime) {
		this.autoStartArmingTime = autoStartArmingTime;
	}

	public String getAutoEndArmingTime() {
		return autoEndArmingTime;
	}

	public void setAutoEndArmingTime(String autoEndArmingTime) {
		this.autoEndArmingTime = autoEndArmingTime;
	}

	public String getAlarmRecordTime() {
		return AlarmRecordTime;
	}

	public void setAlarmRecordTime(String alarmRecordTime) {
		AlarmRecordTime = alarmRecordTime;
	}

	public String getDevPassword() {
		return DevPassword;
	}

	public void setDevPassword(String devPassword) {
		DevPassword = devPassword;
	}

	public String getDevFirmware() {
		return DevFirmware;
	}

	public void setDevFirmware(String devFirmware) {
		DevFirmware = devFirmware;
	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public String getRefreshTime() {
		return refreshTime;
	}

	public void setRefreshTime(String refreshTime) {
		this.refreshTime = refreshTime;
	}

	public String getDevName() {
		return devName;
	}

	public void setDevName(String devName) {
		this.devName = devName;
	}

	public String getOnlinestate() {
		return onlinestate;
	}

	public void setOnlinestate(String onlinestate) {
		this.onlinestate = onlinestate;
	}

	public String getArmingstate() {
		return armingstate;
	}

	public void setArmingstate(String armingstate) {
		this.armingstate = armingstate;
	}

	 
	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public String getDevsn() {
		return devsn;
	}

	public void setDevsn(String devsn) {
		this.devsn = devsn;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getEth_mac() {
		return eth_mac;
	}

	public void setEth_mac(String eth_mac) {
		this.eth_mac = eth_mac;
	}

	public String getSosver() {
		return sosver;
	}

	public void setSosver(String sosver) {
		this.sosver = sosver;
	}

	public String getSappver() {
		return sappver;
	}

	public void setSappver(String sappver) {
		this.sappver = sappver;
	}

	public int getVport() {
		return vport;
	}

	public void setVport(int vport) {
		this.vport = vport;
	}

	public String getUserDevName() {
		return UserDevName;
	}

	public void setUserDevName(String userDevName) {
		this.UserDevName = userDevName;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		this.UserName = userName;
	}

	public String getServerAddress() {
		return ServerAddress;
	}

	public void setServerAddress(String serverAddress) {
		this.ServerAddress = serverAddress;
	}

	public int getServerPort() {
		return ServerPort;
	}

	public void setServerPort(int serverPort) {
		this.ServerPort = serverPort;
	}

	public boolean isOpenLight() {
		return isOpenLight;
	}

	public void setOpenLight(boolean isOpenLight) {
		this.isOpenLight = isOpenLight;
	}

	public boolean isCloseVideo() {
		return isCloseVideo;
	}

	public void setCloseVideo(boolean isCloseVideo) {
		this.isCloseVideo = isCloseVideo;
	}

	public String getSetid() {
		return setid;
	}

	public void setSetid(String setid) {
		this.setid = setid;
	}

	public int getChnSum() {
		return ChnSum;
	}

	public void setChnSum(int chnSum) {
		this.ChnSum = chnSum;
	}

	public String getAssociatedAccout() {
		return associatedAccout;
	}

	public void setAssociatedAccout(String associatedAccout) {
		this.associatedAccout = associatedAccout;
	}
	
	
}
