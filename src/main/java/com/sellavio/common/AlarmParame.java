/*
 * Carries a device's alarm recording settings (alarm switch, pre-record time and record length)
 * together with the inherited connection fields, and can take all of them from another instance in
 * one call.
 */
package com.sellavio.common;

public class AlarmParame extends SvrInfo{
 int enalarm;							//报警使能，1 允许报警,0禁止报警(&&)
 int prevideotime;							// 预录时间，设置值 1,2.. 10s(&&)
 int videotime;							//录像时间，单位： 秒(&&)
		
		/**
		 * Reads ap's fields directly, so a null ap throws NullPointerException. msgPort is not
		 * among the copied inherited fields, so it keeps this object's value.
		 */
		public void setAlarmParame(AlarmParame ap){
			enalarm =ap.enalarm;    						
			prevideotime = ap.prevideotime;  	      					
			videotime = ap.videotime;   
			devID = ap.devID;
	    	localIp = ap.localIp;   
	    	transIP = ap.transIP;  		
	    	transport = ap.transport;
	    	user = ap.user;   
	    	mode = ap.mode;   
	    	password =  ap.password ;
		}
		public int getEnalarm() {
			return enalarm;
		}
		public void setEnalarm(int enalarm) {
			this.enalarm = enalarm;
		}
		public int getPrevideotime() {
			return prevideotime;
		}
		public void setPrevideotime(int prevideotime) {
			this.prevideotime = prevideotime;
		}
		public int getVideotime() {
			return videotime;
		}
		public void setVideotime(int videotime) {
			this.videotime = videotime;
		}	
	

}
