/*
 * Holds one captured file's metadata and derives its type, time and date parts from the file name.
 * The name is expected to have three underscore-separated parts: a dash-separated date first and a
 * dash-separated time second. Names in any other shape leave the derived time and date fields as
 * empty strings. The constructors that take a file name read the store path and user name from
 * app-wide state when they run.
 */
package com.sellavio.photo;

import com.sellavio.common.FileUtil;
import com.sellavio.lib360.push.GetuiApplication;

public class PhotoMessage{
    private String FileType;
    private String DevLocation;
    private String DevName;
    private String TakedTime;
    private String StorePath;
    private String UserName;
    private String DevID;
    private String FileName;
    private boolean ischoose = false;
    private String Takedday ;
    private String Takedmonth ;
    private String Takedyear ;
    public  PhotoMessage(){
    	
    }
    /**
     * Needs exactly three underscore parts, and a time part with exactly three dash parts. For
     * example, "y-m-d_10-30-45_n" gives "10:30".
     */
    public String getTakedTime(String Time){
    	String takedtime= "";
    	String aa[] = Time.split("_");
    	if (aa.length ==3){	 
    		String bb[]=(""+aa[1]).split("-");
    		if (bb.length == 3){
    			takedtime = bb[0]+":"+bb[1];
    		}
    	}
    	return takedtime;
    }
    
    /**
     * Returns the second and third dash parts of the date segment joined by a dash, or "" when the
     * name does not match the expected shape.
     */
    public String getTakedDate(String Time){
    	String takedDate= "";
    	String aa[] = Time.split("_");
    	if (aa.length ==3){	 
    		String bb[]=(""+aa[0]).split("-");
    		if (bb.length == 3){
    			takedDate = bb[1]+"-"+bb[2];
    		}
    	}
    	return takedDate;
    }
    
    /**
     * which is 1-based: 1 gives the first date part, 2 the second and 3 the third. Any other value
     * throws ArrayIndexOutOfBoundsException when the name matches the shape.
     */
    public String getTakedDatewhich(String Time,int which){
    	String aa[] = Time.split("_");
    	if (aa.length ==3){	 
    		String bb[]=(""+aa[0]).split("-");
    		if (bb.length == 3){
    			return bb[which-1];
    		}
    	}
    	return "";
    }
    
    /**
     * A name containing ".mp4" after its first character is a video. Everything else, including a
     * name that starts with ".mp4", is a picture.
     */
    public PhotoMessage(String DevLocation,String DevName,String FileName){
    	if( FileName.indexOf(".mp4") >0){
    		FileType= "video";
    	}else{
    		FileType= "pic";
    	}
    	this.DevLocation=DevLocation;
    	this.DevName=DevName;
    	TakedTime=getTakedTime(FileName);
    	Takedyear = getTakedDatewhich(FileName,1);
    	Takedmonth = getTakedDatewhich(FileName,2);
    	Takedday = getTakedDatewhich(FileName,3);
    	StorePath=FileUtil.getSDphotoPath();
    	UserName=GetuiApplication.UserName;
    	this.FileName=FileName;
    	this.ischoose = false;

    }
    /**
     * Same derivation as the three-argument constructor, but the selection state comes from the
     * caller.
     */
    public PhotoMessage(String DevLocation,String DevName,String FileName,boolean ischoose){
    	if( FileName.indexOf(".mp4") >0){
    		FileType= "video";
    	}else{
    		FileType= "pic";
    	}
    	this.DevLocation=DevLocation;
    	this.DevName=DevName;
    	TakedTime=getTakedTime(FileName);
    	Takedyear = getTakedDatewhich(FileName,1);
    	Takedmonth = getTakedDatewhich(FileName,2);
    	Takedday = getTakedDatewhich(FileName,3);
    	StorePath=FileUtil.getSDphotoPath();
    	UserName=GetuiApplication.UserName;
    	this.FileName=FileName;
    	this.ischoose = ischoose;

    }
	public String getFileType() {
		return FileType;
	}
	public void setFileType(String fileType) {
		FileType = fileType;
	}
	public String getDevLocation() {
		return DevLocation;
	}
	public void setDevLocation(String devLocation) {
		DevLocation = devLocation;
	}
	public String getDevName() {
		return DevName;
	}
	public void setDevName(String devName) {
		DevName = devName;
	}
	public String getTakedTime() {
		return TakedTime;
	}
	public void setTakedTime(String takedTime) {
		TakedTime = takedTime;
	}
	public String getStorePath() {
		return StorePath;
	}
	public void setStorePath(String storePath) {
		StorePath = storePath;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String username) {
		UserName = username;
	}
	public String getDevID() {
		return DevID;
	}
	public void setDevID(String devID) {
		DevID = devID;
	}
	public String getFileName() {
		return FileName;
	}
	public void setFileName(String fileName) {
		FileName = fileName;
	}
	public boolean isIschoose() {
		return ischoose;
	}
	public void setIschoose(boolean ischoose) {
		this.ischoose = ischoose;
	}
	public String getTakedday() {
		return Takedday;
	}
	public void setTakedday(String takedday) {
		Takedday = takedday;
	}
	public String getTakedmonth() {
		return Takedmonth;
	}
	public void setTakedmonth(String takedmonth) {
		Takedmonth = takedmonth;
	}
	public String getTakedyear() {
		return Takedyear;
	}
	public void setTakedyear(String takedyear) {
		Takedyear = takedyear;
	}


}
