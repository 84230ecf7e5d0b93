/*
 * Stores and reads the app's photo, device flag, smart-home zone, lock, sensor-sample and
 * electrical-monitoring records in SQLite, with the database file kept in a database folder under
 * the directory from FileUtil.getSDphotoPath on external storage. As a ContextWrapper it sends
 * getDatabasePath and openOrCreateDatabase to that folder, while every query runs through the
 * SdCardDBHelper handed to Set_dbOpenHelper, which must be called before any other method. Every
 * save method first looks the row up by its key columns, inserts when nothing matches and
 * otherwise calls its update method, which matches on the same columns. Many methods use the
 * application-wide UserName field and a fixed server string in place of their own user and server
 * arguments.
 */
package com.sellavio.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.sellavio.bean.HW_value_Info;
import com.sellavio.bean.HardwareFlagInfo;
import com.sellavio.bean.LockRemarkname;
import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.common.ElectricDeviceMsgRecord;
import com.sellavio.common.ElectricDeviceState;
import com.sellavio.common.FileUtil;
import com.sellavio.common.LockRecord;
import com.sellavio.common.PreAlarm_AlarmThreshold;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.photo.PhotoMessage;
import com.sellavio.util.GxsTimeUtil;
import com.sellavio.util.GxsUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

//读写数据库 操作
public class DatabaseContext extends ContextWrapper {
    /**
     * Every read and write gets its SQLiteDatabase from this helper; it stays null until
     * Set_dbOpenHelper runs, so calling any database method earlier fails with a
     * NullPointerException.
     */
    private SdCardDBHelper dbOpenHelper;
    /**
     * Must run before any query, save, delete or closeDatabase call on this instance; a later call
     * replaces the helper used by all methods from then on.
     */
    public void Set_dbOpenHelper(SdCardDBHelper mdbOpenHelper){
    	this.dbOpenHelper=mdbOpenHelper;
    }
    /**
     * Closes the writable handle the helper hands out; each later method asks the helper for a
     * handle again through getReadableDatabase or getWritableDatabase.
     */
    public void closeDatabase(){
    	dbOpenHelper.getWritableDatabase().close();
    }
    
  //检查表格是否存在
    public void  Create_ELC_GSM_DATA_InfoTable(){
    	// CREATE TABLE IF NOT EXISTS leaves an existing table and its rows untouched, which lets
    	// every DATA lookup call this method before querying. All value columns are declared text,
    	// so numbers bound on insert are kept as text by the column affinity and read back through
    	// getInt.
    	dbOpenHelper.getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS ELC_GSM_DATA_Info (id integer primary key autoincrement, " +
				" ELC_DevID text,ELC_DevName text,RecTime text," +
				" APhaseCurrent text,APhaseTemperature text,BPhaseCurrent text,BPhaseTemperature text,CPhaseCurrent text,CPhaseTemperature text," +
				"leftCurrent text,temperature text,datastate text,Username text,Svr text,ElectricSignal text);");
    	  //旧表缺少ElectricSignal字段时补上该字段
    	if (!checkColumnExist1(dbOpenHelper.getWritableDatabase(), "ELC_GSM_DATA_Info", "ElectricSignal")) {
    		// ADD COLUMN gives every existing row NULL in ElectricSignal; the insert and update in
    		// saveELC_GSM_DATA_Info name this column, so they depend on it being present.
    		dbOpenHelper.getWritableDatabase().execSQL("ALTER TABLE ELC_GSM_DATA_Info ADD COLUMN ElectricSignal text");
	    }
   }
  //检查表格是否存在
    public void  Create_ELC_GSM_alarm_InfoTable(){
    	// Each alarm lookup calls this first, and saveELC_GSM_alarm_Info reaches it through
    	// findishaveoneELC_GSM_alarm_Info before its insert, so the insert never runs against a
    	// missing table. alarmtime is part of every alarm row key and data3 receives the alarm
    	// type from the save method.
    	dbOpenHelper.getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS ELC_GSM_alarm_Info (id integer primary key autoincrement, " +
				" ELC_DevID text,ELC_DevName text,RecTime text," +
				" APhaseCurrent text,APhaseTemperature text,BPhaseCurrent text,BPhaseTemperature text,CPhaseCurrent text,CPhaseTemperature text," +
				"leftCurrent text,temperature text,datastate text,msgID text,alarmtime text,data3 text,Username text,Svr text);");
    	    
   }
    /**
     * Holds eight pre-alarm and eight alarm limits: phases A, B and C plus the general column for
     * both temperature and current, the current one named Left. The schema has no unique
     * constraint; saveELC_GSM_threshold_Info never adds a second row for the same ELC_DevID,
     * Username and Svr because it looks that key up first.
     */
    public void  Create_ELC_GSM_threshold_InfoTable(){
    	dbOpenHelper.getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS ELC_GSM_threshold_Info (id integer primary key autoincrement, " +
				" ELC_DevID text,ELC_DevName text," +
				"preAlarmTempA text,preAlarmTempB text,preAlarmTempC text,preAlarmTemp text,preAlarmCurrentA text," +
				"preAlarmCurrentB text,preAlarmCurrentC text,preAlarmCurrentLeft text," +
				"alarmTempA text,alarmTempB text,alarmTempC text,alarmTemp text," +
				"alarmCurrentA text,alarmCurrentB text,alarmCurrentC text,alarmCurrentLeft text,Username text,Svr text);");
    	  
  
   }
    
    /**
     * Answers whether columnName is among tableName's columns by asking the cursor for the name,
     * without reading rows. tableName is pasted into the SQL text, not bound; here it is only
     * called with a constant table name.
     */
    private boolean checkColumnExist1(SQLiteDatabase db, String tableName
            , String columnName) {
        boolean result = false ;
        Cursor cursor = null ;
        try{
            //只取列信息，不取数据行
            cursor = db.rawQuery( "SELECT * FROM " + tableName + " LIMIT 0"
                                                 , null );
            // getColumnIndex returns -1 for an unknown name, so a table lacking the column yields
            // false and the caller runs its ALTER TABLE.
            result = cursor != null && cursor.getColumnIndex(columnName) != -1  ;
        }catch (Exception e){
            //查询失败时按字段不存在处理
        }finally{
            if(null != cursor && !cursor.isClosed()) {
                cursor.close() ;
            }
        }

        return result ;
    }

    
	

	/**
	 * The wrapped Context serves every request except the database path and open methods replaced
	 * below.
	 */
	public DatabaseContext(Context base) {
		super(base);
	}
	/**
	 * Builds the path getSDphotoPath() + "/database/" + name, creating the folder and an empty
	 * file when absent, and returns null when storage is not mounted or the file cannot be
	 * created. Example: name "a.db" gives the file a.db inside that database folder.
	 */
	public  File getDatabasePath(String name) {
		File file = null;
		boolean sdExist = android.os.Environment.MEDIA_MOUNTED
				.equals(android.os.Environment.getExternalStorageState());
		// Only MEDIA_MOUNTED passes; read-only, removed or unmounted storage all return null here.
		if (!sdExist) {// 如果不存在,
			Log.e("SD卡管理：", "SD卡不存在，请加载SD卡");
			return null;
		} else {
			 
			
			File sdCardDir = Environment.getExternalStorageDirectory();
			String sdPath = sdCardDir.getAbsolutePath(); //获取根目录 
			String mdir = FileUtil.getSDphotoPath()+"/" + "database";
			String dbfile = mdir + "/" + name;// 数据库文件

			// 判断文件目录是否存在
			File dirFile = new File(mdir);
			if (!dirFile.exists()) {
				// The result of mkdirs is not checked; if the folder still does not exist,
				// createNewFile below throws IOException and the method returns null.
				dirFile.mkdirs();
			}
			boolean isFileCreateSuccess = false;
			file = new File(dbfile);
			// Creating the file ahead lets SQLite open an existing zero-length file, which it
			// treats as a new empty database.
			if (!file.exists()) {
				try {
					// On IOException isFileCreateSuccess stays false and the method returns null
					// instead of the file.
					isFileCreateSuccess = file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				isFileCreateSuccess = true;
			}
			if (isFileCreateSuccess) {
				return file;
			} else
				return null;

		}

	}

	/**
	 * Replaces the Context version so databases opened through this context live at the path from
	 * getDatabasePath; mode and factory are not passed on, so the database opens with no custom
	 * cursor factory.
	 */
	public  SQLiteDatabase openOrCreateDatabase(String name, int mode,
			SQLiteDatabase.CursorFactory factory) {
		SQLiteDatabase result = SQLiteDatabase.openOrCreateDatabase(
				this.getDatabasePath(name), null);
		return result;
	}

	/**
	 * The variant with an error handler behaves the same as the three-argument form; errorHandler,
	 * mode and factory are all left unused.
	 */
	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode,
			SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
			SQLiteDatabase result= SQLiteDatabase.openOrCreateDatabase(this.getDatabasePath(name), null);
		return result;
	}
/**
 * FileName is the only lookup key, so a second save with the same FileName updates that row even
 * when another user or device saved it. UserName is stored with the fixed server string appended,
 * the same form the list queries below bind, so a user named u is stored as u followed by that
 * string.
 */
public void savePotoInfo(PhotoMessage photoinfo){
	ArrayList<PhotoMessage> persons=findphotoInfoIsHad(photoinfo.getFileName());
	if(persons.size()==0){
	dbOpenHelper
	.getWritableDatabase()
	.execSQL(
			"insert into photoInfo (DevID,FileType,DevLocation,DevName,TakedTime,Takedyear,Takedmonth,Takedday,StorePath,UserName,FileName) values(?,?,?,?,?,?,?,?,?,?,?)",
			new Object[] { photoinfo.getDevID(),photoinfo.getFileType(),
					photoinfo.getDevLocation(), photoinfo.getDevName(), photoinfo.getTakedTime(),
					photoinfo.getTakedyear(),photoinfo.getTakedmonth(),
					photoinfo.getTakedday(),photoinfo.getStorePath(),
					photoinfo.getUserName()+"www.server.example",photoinfo.getFileName()});
	}else{
		updatePhotoInfo(photoinfo);
	}
}

/**
 * Rewrites all eleven columns of every row whose FileName matches, appending the server string to
 * UserName exactly as the insert does; when no row matches, the table stays unchanged.
 */
public void updatePhotoInfo(PhotoMessage photoinfo) {
	SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
	ContentValues cv = new ContentValues();
	cv.put("DevID",photoinfo.getDevID()); 
	cv.put("FileType",photoinfo.getFileType()); 
	cv.put("DevLocation", photoinfo.getDevLocation()); 
	cv.put("DevName", photoinfo.getDevName()); 
	cv.put("TakedTime", photoinfo.getTakedTime());  
	cv.put("Takedyear",photoinfo.getTakedyear());  
	cv.put("Takedmonth",photoinfo.getTakedmonth());
	cv.put("Takedday",photoinfo.getTakedday());  
	cv.put("StorePath",photoinfo.getStorePath()); 
	cv.put("UserName", photoinfo.getUserName()+"www.server.example"); 
	cv.put("FileName", photoinfo.getFileName()); 
	
	String[] args = { photoinfo.getFileName()};
	db.update("photoInfo", cv, "FileName=? ", args);
}
/**
 * Returns every row with this exact FileName, mapped to PhotoMessage in select-column order;
 * UserName comes back with the server string still attached. synchronized only serialises lookups
 * on this one instance, and the save and update methods are not synchronized.
 */
public synchronized ArrayList<PhotoMessage> findphotoInfoIsHad(String FileName) {
		Cursor cursor = dbOpenHelper
				.getReadableDatabase()
				.rawQuery(
						"select DevID,FileType,DevLocation,DevName,TakedTime,Takedyear,Takedmonth,Takedday,StorePath,UserName,FileName from photoInfo where FileName=?",
						new String[] { FileName});
		ArrayList<PhotoMessage> persons = new ArrayList<PhotoMessage>();
		// On an empty result moveToFirst fails and isAfterLast is already true, so the loop body
		// never runs and an empty list is returned; every lookup below that walks with isAfterLast
		// behaves the same way.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			PhotoMessage photoinfo= new PhotoMessage();		
			photoinfo.setDevID(cursor.getString(0));		    	
			photoinfo.setFileType(cursor.getString(1));		    	
			photoinfo.setDevLocation(cursor.getString(2));		    	
			photoinfo.setDevName(cursor.getString(3));		    	
			photoinfo.setTakedTime(cursor.getString(4));		    	
			photoinfo.setTakedyear(cursor.getString(5));		    	
			photoinfo.setTakedmonth(cursor.getString(6));		    	
			photoinfo.setTakedday(cursor.getString(7));		    	
			photoinfo.setStorePath(cursor.getString(8));		    	
			photoinfo.setUserName(cursor.getString(9));		    	
			photoinfo.setFileName(cursor.getString(10));		    	
			persons.add(photoinfo);
			cursor.moveToNext();
		}
		cursor.close();
		return persons;
	}
/**
 * Lists one user's photos of one FileType, binding the user name with the server string appended
 * as savePotoInfo stores it. orderbywhat is concatenated into the SQL rather than bound, so it
 * must be a valid ORDER BY expression over the selected columns, for example TakedTime or
 * TakedTime desc.
 */
public ArrayList<PhotoMessage> findloadingphotoInfo(String FileType,String orderbywhat,String username){
	ArrayList<PhotoMessage> persons= new ArrayList<PhotoMessage>();
	try {
				String sql="select DevID,FileType,DevLocation,DevName,TakedTime,Takedyear,Takedmonth,Takedday,StorePath,UserName,FileName from photoInfo where FileType=? and UserName=? order by "+orderbywhat+"";
				SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		        Cursor cursor = db.rawQuery(sql, new String[]{FileType,username+"www.server.example"});
		        // moveToNext starts from before the first row, so it both enters the first row and
		        // ends the loop when rows run out, without a separate moveToFirst.
		        while (cursor.moveToNext()) {
		        	PhotoMessage photoinfo= new PhotoMessage();
					photoinfo.setDevID(cursor.getString(0));		    	
					photoinfo.setFileType(cursor.getString(1));		    	
					photoinfo.setDevLocation(cursor.getString(2));		    	
					photoinfo.setDevName(cursor.getString(3));		    	
					photoinfo.setTakedTime(cursor.getString(4));		    	
					photoinfo.setTakedyear(cursor.getString(5));		    	
					photoinfo.setTakedmonth(cursor.getString(6));		    	
					photoinfo.setTakedday(cursor.getString(7));		    	
					photoinfo.setStorePath(cursor.getString(8));		    	
					photoinfo.setUserName(cursor.getString(9));		    	
					photoinfo.setFileName(cursor.getString(10));		    	
					persons.add(photoinfo);

		        } 
		        cursor.close();
		        // This method closes the handle it got from the helper after reading, while the
		        // lookups further down leave theirs open.
		        db.close(); 	        
		       	return persons;
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
	return persons;
}
/**
 * Same as findloadingphotoInfo with an added exact match on DevLocation, limiting the list to
 * photos from one location.
 */
public ArrayList<PhotoMessage> findONEDEVloadingphotoInfo(String FileType,String orderbywhat,String username,String DevLocation){
	ArrayList<PhotoMessage> persons= new ArrayList<PhotoMessage>();
	try {
				String sql="select DevID,FileType,DevLocation,DevName,TakedTime,Takedyear,Takedmonth,Takedday,StorePath,UserName,FileName from photoInfo where FileType=? and UserName=? and DevLocation=? order by "+orderbywhat+"";
				SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		        Cursor cursor = db.rawQuery(sql, new String[]{FileType,username+"www.server.example",DevLocation});
		        while (cursor.moveToNext()) {
		        	PhotoMessage photoinfo= new PhotoMessage();
					photoinfo.setDevID(cursor.getString(0));		    	
					photoinfo.setFileType(cursor.getString(1));		    	
					photoinfo.setDevLocation(cursor.getString(2));		    	
					photoinfo.setDevName(cursor.getString(3));		    	
					photoinfo.setTakedTime(cursor.getString(4));		    	
					photoinfo.setTakedyear(cursor.getString(5));		    	
					photoinfo.setTakedmonth(cursor.getString(6));		    	
					photoinfo.setTakedday(cursor.getString(7));		    	
					photoinfo.setStorePath(cursor.getString(8));		    	
					photoinfo.setUserName(cursor.getString(9));		    	
					photoinfo.setFileName(cursor.getString(10));		    	
					persons.add(photoinfo);
		        } 
		        cursor.close();
		        db.close(); 	        
		       	return persons;
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
	return persons;
}	
/**
 * Lists every FileType for one user in the order orderbywhat gives; the empty-or-partial result on
 * error works as in findloadingphotoInfo.
 */
public ArrayList<PhotoMessage> findloadingAllphotoInfo(String orderbywhat,String username){
	ArrayList<PhotoMessage> persons= new ArrayList<PhotoMessage>();
	try {
				String sql="select DevID,FileType,DevLocation,DevName,TakedTime,Takedyear,Takedmonth,Takedday,StorePath,UserName,FileName from photoInfo  where UserName=?  order by "+orderbywhat+"";
				SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		        Cursor cursor = db.rawQuery(sql, new String[]{username+"www.server.example"});
		        while (cursor.moveToNext()) {
		        	PhotoMessage photoinfo= new PhotoMessage();
					photoinfo.setDevID(cursor.getString(0));		    	
					photoinfo.setFileType(cursor.getString(1));		    	
					photoinfo.setDevLocation(cursor.getString(2));		    	
					photoinfo.setDevName(cursor.getString(3));		    	
					photoinfo.setTakedTime(cursor.getString(4));		    	
					photoinfo.setTakedyear(cursor.getString(5));		    	
					photoinfo.setTakedmonth(cursor.getString(6));		    	
					photoinfo.setTakedday(cursor.getString(7));		    	
					photoinfo.setStorePath(cursor.getString(8));		    	
					photoinfo.setUserName(cursor.getString(9));		    	
					photoinfo.setFileName(cursor.getString(10));		    	
					persons.add(photoinfo);

		        } 
		        cursor.close();
		        db.close(); 	        
		       	return persons;
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
	return persons;
}
/**
 * Lists every FileType for one user at one DevLocation; orderbywhat is again spliced into the SQL
 * text.
 */
public ArrayList<PhotoMessage> findONEDEVloadingAllphotoInfo(String orderbywhat,String username,String DevLocation){
	ArrayList<PhotoMessage> persons= new ArrayList<PhotoMessage>();
	try {
				String sql="select DevID,FileType,DevLocation,DevName,TakedTime,Takedyear,Takedmonth,Takedday,StorePath,UserName,FileName from photoInfo  where UserName=? and DevLocation=? order by "+orderbywhat+"";
				SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		        Cursor cursor = db.rawQuery(sql, new String[]{username+"www.server.example",DevLocation});
		        while (cursor.moveToNext()) {
		        	PhotoMessage photoinfo= new PhotoMessage();
					photoinfo.setDevID(cursor.getString(0));		    	
					photoinfo.setFileType(cursor.getString(1));		    	
					photoinfo.setDevLocation(cursor.getString(2));		    	
					photoinfo.setDevName(cursor.getString(3));		    	
					photoinfo.setTakedTime(cursor.getString(4));		    	
					photoinfo.setTakedyear(cursor.getString(5));		    	
					photoinfo.setTakedmonth(cursor.getString(6));		    	
					photoinfo.setTakedday(cursor.getString(7));		    	
					photoinfo.setStorePath(cursor.getString(8));		    	
					photoinfo.setUserName(cursor.getString(9));		    	
					photoinfo.setFileName(cursor.getString(10));		    	
					persons.add(photoinfo);
		        } 
		        cursor.close();
		        db.close(); 	        
		       	return persons;
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
	return persons;
}
/**
 * Deletes every row with this FileName whatever its user, matching the FileName-only key that
 * savePotoInfo uses; an unknown name deletes nothing.
 */
public void deleteOnephotoInfo(String FileName) {
	SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
	String sql=" delete from photoInfo where FileName = ?";
	db.execSQL(sql, new Object[] { FileName });
	
}

/**
 * The existence check uses both smartID and userandserviceaddress, and the update it falls back to
 * matches on the same two fields.
 */
public void saveHardware_flag_Info(HardwareFlagInfo hardwareFlagInfo){
	// The two-argument lookup is used here, not the overload that matches on userandserviceaddress
	// alone.
	ArrayList<HardwareFlagInfo> persons=findHardware_flag_Info(hardwareFlagInfo.getSmartID(),hardwareFlagInfo.getUserandserviceaddress());
	if(persons.size()==0){
	dbOpenHelper
	.getWritableDatabase()
	.execSQL(
			"insert into hardware_flag_Info (smartID,userandserviceaddress,ischeck) values(?,?,?)",
			new Object[] { hardwareFlagInfo.getSmartID(),hardwareFlagInfo.getUserandserviceaddress(),hardwareFlagInfo.getIscheck()});
	}else{
		updateHardware_flag_Info(hardwareFlagInfo);
	}
}

/**
 * The WHERE clause uses smartID and userandserviceaddress, so rows stored under other
 * userandserviceaddress values are left untouched.
 */
public void updateHardware_flag_Info(HardwareFlagInfo hardwareFlagInfo) {
	SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
	ContentValues cv = new ContentValues();
	cv.put("smartID",hardwareFlagInfo.getSmartID()); 
	cv.put("userandserviceaddress",hardwareFlagInfo.getUserandserviceaddress()); 
	cv.put("ischeck",hardwareFlagInfo.getIscheck());  
	
	String[] args = { hardwareFlagInfo.getSmartID(),hardwareFlagInfo.getUserandserviceaddress()};
	db.update("hardware_flag_Info", cv, "smartID=? AND userandserviceaddress=?", args);
}

/**
 * Returns every flag row stored for this userandserviceaddress across all smartID values, each
 * mapped to a HardwareFlagInfo with ischeck kept as text.
 */
public synchronized ArrayList<HardwareFlagInfo> findHardware_flag_Info(String userandserviceaddress) {
		Cursor cursor = dbOpenHelper
				.getReadableDatabase()
				.rawQuery(
						"select smartID,userandserviceaddress,ischeck from hardware_flag_Info where userandserviceaddress=?",
						new String[] { userandserviceaddress});
		ArrayList<HardwareFlagInfo> persons = new ArrayList<HardwareFlagInfo>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			HardwareFlagInfo hardwareFlagInfo= new HardwareFlagInfo();		
			hardwareFlagInfo.setSmartID(cursor.getString(0));		    	
			hardwareFlagInfo.setUserandserviceaddress(cursor.getString(1));		    	
			hardwareFlagInfo.setIscheck(cursor.getString(2));		    	
			persons.add(hardwareFlagInfo);
			cursor.moveToNext();
		}
		cursor.close();
		return persons;
	}

/**
 * Exact match on both smartID and userandserviceaddress; saveHardware_flag_Info treats a non-empty
 * result as an existing row and updates it instead of inserting.
 */
public synchronized ArrayList<HardwareFlagInfo> findHardware_flag_Info(String SmartID,String userandserviceaddress) {
	Cursor cursor = dbOpenHelper
			.getReadableDatabase()
			.rawQuery(
					"select smartID,userandserviceaddress,ischeck from hardware_flag_Info where smartID=? and userandserviceaddress=?",
					new String[] { SmartID,userandserviceaddress});
	ArrayList<HardwareFlagInfo> persons = new ArrayList<HardwareFlagInfo>();
	cursor.moveToFirst();
	while (!cursor.isAfterLast()) {
		HardwareFlagInfo hardwareFlagInfo= new HardwareFlagInfo();		
		hardwareFlagInfo.setSmartID(cursor.getString(0));		    	
		hardwareFlagInfo.setUserandserviceaddress(cursor.getString(1));		    	
		hardwareFlagInfo.setIscheck(cursor.getString(2));		    	
		persons.add(hardwareFlagInfo);
		cursor.moveToNext();
	}
	cursor.close();
	return persons;
}
/**
 * The key is ZoneID with Username and Serviceaddress. Password is always written as an empty
 * string whatever the object holds, and LastID is turned into decimal text with +"", so 42 is
 * stored as "42".
 */
public void saveSmartHomeDev_Info(SmartHomeDevInfo smartHomeDevInfo){
	ArrayList<SmartHomeDevInfo> persons=findSmartHomeDev_Info(smartHomeDevInfo.getZoneID(),smartHomeDevInfo.getUsername(),smartHomeDevInfo.getServiceaddress());
	if(persons.size()==0){
		dbOpenHelper
		.getWritableDatabase()
		.execSQL(
				"insert into SmartHomeDevInfo (ZoneName,ZoneID,Username,Password,Serviceaddress,DevID,ZoneType,ZoneAlarmType,ZoneAction,LastID,Sample0,Sample1,Sample2,Sample3,SampleTime,ZoneDelayTime,ZoneOpenState,ZoneCanDelete) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] {smartHomeDevInfo.getZoneName(), smartHomeDevInfo.getZoneID(),smartHomeDevInfo.getUsername(),"",
						smartHomeDevInfo.getServiceaddress(),smartHomeDevInfo.getDevID(), smartHomeDevInfo.getZoneType(),smartHomeDevInfo.getZoneAlarmType(),
						smartHomeDevInfo.getZoneAction(),smartHomeDevInfo.getLastID()+"",smartHomeDevInfo.getSample0(),smartHomeDevInfo.getSample1(),smartHomeDevInfo.getSample2(),smartHomeDevInfo.getSample3(),
						smartHomeDevInfo.getSampleTime(),smartHomeDevInfo.getZoneDelayTime(),smartHomeDevInfo.getZoneOpenState(),smartHomeDevInfo.getZoneCanDelete()});
	}else{
		updateSmartHomeDev_Info(smartHomeDevInfo);
	}
}
/**
 * Rewrites all eighteen columns, including the three key columns with their unchanged values, and
 * blanks Password again as the insert does.
 */
public void updateSmartHomeDev_Info(SmartHomeDevInfo smartHomeDevInfo) {
	SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
	ContentValues cv = new ContentValues();
	cv.put("ZoneName",smartHomeDevInfo.getZoneName());  
	cv.put("ZoneID",smartHomeDevInfo.getZoneID()); 
	cv.put("Username",smartHomeDevInfo.getUsername());  
	cv.put("Password","");  
	cv.put("Serviceaddress",smartHomeDevInfo.getServiceaddress());  
	cv.put("DevID",smartHomeDevInfo.getDevID());  
	cv.put("ZoneType",smartHomeDevInfo.getZoneType());  
	cv.put("ZoneAlarmType",smartHomeDevInfo.getZoneAlarmType());  
	cv.put("ZoneAction",smartHomeDevInfo.getZoneAction());  
	cv.put("LastID",smartHomeDevInfo.getLastID()+""); 
	cv.put("Sample0",smartHomeDevInfo.getSample0()); 
	cv.put("Sample1",smartHomeDevInfo.getSample1()); 
	cv.put("Sample2",smartHomeDevInfo.getSample2()); 
	cv.put("Sample3",smartHomeDevInfo.getSample3()); 
	cv.put("SampleTime",smartHomeDevInfo.getSampleTime()); 
	cv.put("ZoneDelayTime",smartHomeDevInfo.getZoneDelayTime()); 
	cv.put("ZoneOpenState",smartHomeDevInfo.getZoneOpenState()); 
	cv.put("ZoneCanDelete",smartHomeDevInfo.getZoneCanDelete()); 
	
	 
	String[] args = { smartHomeDevInfo.getZoneID(), smartHomeDevInfo.getUsername(),smartHomeDevInfo.getServiceaddress()};
	db.update("SmartHomeDevInfo", cv, "ZoneID=? AND Username=? AND Serviceaddress=?", args);
}
/**
 * The parameter named smartID is matched against the ZoneID column; the other two parameters match
 * Username and Serviceaddress exactly as save and update use them.
 */
public synchronized ArrayList<SmartHomeDevInfo> findSmartHomeDev_Info(String smartID,String Username,String Serviceaddress) {
	Cursor cursor = dbOpenHelper
			.getReadableDatabase()
			.rawQuery(
					"select ZoneName,ZoneID,Username,Password,Serviceaddress,DevID,ZoneType,ZoneAlarmType,ZoneAction,LastID,Sample0,Sample1,Sample2,Sample3,SampleTime,ZoneDelayTime,ZoneOpenState,ZoneCanDelete from SmartHomeDevInfo where ZoneID=? and Username=? and Serviceaddress=?",
					new String[] { smartID,Username,Serviceaddress});
	ArrayList<SmartHomeDevInfo> persons = new ArrayList<SmartHomeDevInfo>();
	cursor.moveToFirst();
	while (!cursor.isAfterLast()) {
		SmartHomeDevInfo smartHomeDevInfo= new SmartHomeDevInfo();		
		smartHomeDevInfo.setZoneName(cursor.getString(0));		    	
		smartHomeDevInfo.setZoneID(cursor.getString(1));		    	
		smartHomeDevInfo.setUsername(cursor.getString(2));		    	
		smartHomeDevInfo.setPassword(cursor.getString(3));		    	
		smartHomeDevInfo.setServiceaddress(cursor.getString(4));		    	
		smartHomeDevInfo.setDevID(cursor.getString(5));		    	
		smartHomeDevInfo.setZoneType(cursor.getString(6));		    	
		smartHomeDevInfo.setZoneAlarmType(cursor.getString(7));		    	
		smartHomeDevInfo.setZoneAction(cursor.getString(8));		    	
		// LastID is parsed back with Long.parseLong; rows written by this class hold digits, but
		// NULL or non-numeric text throws NumberFormatException, which this method does not catch.
		smartHomeDevInfo.setLastID(Long.parseLong(cursor.getString(9)));		    	
		smartHomeDevInfo.setSample0(cursor.getString(10));		    	
		smartHomeDevInfo.setSample1(cursor.getString(11));		    	
		smartHomeDevInfo.setSample2(cursor.getString(12));		    	
		smartHomeDevInfo.setSample3(cursor.getString(13));		    	
		smartHomeDevInfo.setSampleTime(cursor.getString(14));		    	
		smartHomeDevInfo.setZoneDelayTime(cursor.getString(15));		    	
		smartHomeDevInfo.setZoneOpenState(cursor.getString(16));		    	
		smartHomeDevInfo.setZoneCanDelete(cursor.getString(17));		   
		persons.add(smartHomeDevInfo);
		cursor.moveToNext();
	}
	cursor.close();
	return persons;
}
/**
 * The ZoneID is upper-cased before storing, and the lookup does the same, so "ab12" and "AB12"
 * reach the same row. The key is ZoneID, CardID, recordTime, username and serviceaddress;
 * getSmartID must not return null because toUpperCase is called on it.
 */
public void saveLockRecordInfo_Info(LockRecord LockRecordInfo){
	ArrayList<LockRecord> persons=findLockRecordInfo_Info(LockRecordInfo);
	if(persons.size()==0){
		String SmartID=LockRecordInfo.getSmartID().toUpperCase();
		dbOpenHelper
		.getWritableDatabase()
		.execSQL(
				"insert into LockRecordInfo (ZoneID,CardID,devID,areaName,action,recordTime,username,serviceaddress) values(?,?,?,?,?,?,?,?)",
				new Object[] {SmartID,LockRecordInfo.getIdCard(),LockRecordInfo.getDevID(),LockRecordInfo.getAreaName(),
						LockRecordInfo.getAction(),LockRecordInfo.getTime(),LockRecordInfo.getUser(),LockRecordInfo.getSvr()});
	}else{
		updateLockRecordInfo_Info(LockRecordInfo);
	}
}
/**
 * Matches the same five key columns as the lookup and rewrites devID, areaName and action along
 * with the key values.
 */
public void updateLockRecordInfo_Info(LockRecord LockRecordInfo) {
	String SmartID=LockRecordInfo.getSmartID().toUpperCase();
	SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
	ContentValues cv = new ContentValues();
	cv.put("ZoneID",SmartID); 
	cv.put("CardID",LockRecordInfo.getIdCard()); 
	cv.put("devID",LockRecordInfo.getDevID());		
	cv.put("areaName",LockRecordInfo.getAreaName());		
	cv.put("action",LockRecordInfo.getAction());		
	cv.put("recordTime",LockRecordInfo.getTime());		
	cv.put("username",LockRecordInfo.getUser());		
	cv.put("serviceaddress",LockRecordInfo.getSvr());		
	 
	 
	String[] args = {SmartID, LockRecordInfo.getIdCard(),LockRecordInfo.getTime(),LockRecordInfo.getUser(),LockRecordInfo.getSvr()};
	db.update("LockRecordInfo", cv, "ZoneID=? AND CardID=? AND recordTime=? AND username=? AND serviceaddress=?", args);
}
/**
 * Exact match on all five key columns of the record; saveLockRecordInfo_Info uses a non-empty
 * result to choose update over insert.
 */
public synchronized ArrayList<LockRecord> findLockRecordInfo_Info(LockRecord LockRecordInfo) {
	String SmartID=LockRecordInfo.getSmartID().toUpperCase();
	Cursor cursor = dbOpenHelper
			.getReadableDatabase()
			.rawQuery(
					"select  ZoneID, CardID, devID, areaName, action, recordTime,username, serviceaddress from LockRecordInfo where  ZoneID=? and CardID=? and recordTime=? and username=? and serviceaddress=?",
					new String[] { SmartID,LockRecordInfo.getIdCard(),LockRecordInfo.getTime(),LockRecordInfo.getUser(),LockRecordInfo.getSvr()});
	ArrayList<LockRecord> persons = new ArrayList<LockRecord>();
	cursor.moveToFirst();
	while (!cursor.isAfterLast()) {
		LockRecord lockRecordinfo= new LockRecord();		
		lockRecordinfo.setSmartID(cursor.getString(0));		    	
		lockRecordinfo.setIdCard(cursor.getString(1));		    	
		lockRecordinfo.setDevID(cursor.getString(2));		    	
		lockRecordinfo.setAreaName(cursor.getString(3));		    	
		lockRecordinfo.setAction(cursor.getString(4));		    	
		lockRecordinfo.setTime(cursor.getString(5));		    	
		lockRecordinfo.setUser(cursor.getString(6));		    	
		lockRecordinfo.setSvr(cursor.getString(7));		    	
		persons.add(lockRecordinfo);
		cursor.moveToNext();
	}
	cursor.close();
	return persons;
}
/**
 * Returns every record of one device for one user and server, ordered by recordTime compared as
 * text.
 */
public synchronized ArrayList<LockRecord> findALLLockRecordInfo(String devID,String username,String serviceaddress) {
	Cursor cursor = dbOpenHelper
			.getReadableDatabase()
			.rawQuery(
					"select  ZoneID, CardID, devID, areaName, action, recordTime ,username, serviceaddress from LockRecordInfo where  devID=? and username=? and serviceaddress=? order by recordTime ",
					new String[] { devID,username,serviceaddress});
	ArrayList<LockRecord> persons = new ArrayList<LockRecord>();
	cursor.moveToFirst();
	while (!cursor.isAfterLast()) {
		LockRecord lockRecordinfo= new LockRecord();		
		lockRecordinfo.setSmartID(cursor.getString(0));		    	
		lockRecordinfo.setIdCard(cursor.getString(1));		    	
		lockRecordinfo.setDevID(cursor.getString(2));		    	
		lockRecordinfo.setAreaName(cursor.getString(3));		    	
		lockRecordinfo.setAction(cursor.getString(4));		    	
		lockRecordinfo.setTime(cursor.getString(5));		    	
		lockRecordinfo.setUser(cursor.getString(6));		    	
		lockRecordinfo.setSvr(cursor.getString(7));		    	
		persons.add(lockRecordinfo);
		cursor.moveToNext();
	}
	cursor.close();
	return persons;
}
/**
 * ZID is bound as given, not upper-cased as in the card and action variants, so it only matches
 * when the caller passes the upper-case form the save methods store.
 */
public synchronized ArrayList<LockRecord> findOneZIDLockRecordInfo(String devID,String ZID,String username,String serviceaddress) {
	Cursor cursor = dbOpenHelper
			.getReadableDatabase()
			.rawQuery(
					"select  ZoneID, CardID, devID, areaName, action, recordTime ,username, serviceaddress from LockRecordInfo where  devID=? and ZoneID=? and username=? and serviceaddress=? order by recordTime ",
					new String[] { devID,ZID,username,serviceaddress});
	ArrayList<LockRecord> persons = new ArrayList<LockRecord>();
	cursor.moveToFirst();
	while (!cursor.isAfterLast()) {
		LockRecord lockRecordinfo= new LockRecord();		
		lockRecordinfo.setSmartID(cursor.getString(0));		    	
		lockRecordinfo.setIdCard(cursor.getString(1));		    	
		lockRecordinfo.setDevID(cursor.getString(2));		    	
		lockRecordinfo.setAreaName(cursor.getString(3));		    	
		lockRecordinfo.setAction(cursor.getString(4));		    	
		lockRecordinfo.setTime(cursor.getString(5));		    	
		lockRecordinfo.setUser(cursor.getString(6));		    	
		lockRecordinfo.setSvr(cursor.getString(7));		    	
		persons.add(lockRecordinfo);
		cursor.moveToNext();
	}
	cursor.close();
	return persons;
}
/**
 * The SQL narrows rows to one device and zone, and the date window is applied in Java on
 * recordTime; ZID is bound without upper-casing here too.
 */
public synchronized ArrayList<LockRecord> findOneZIDLockRecordInDateInfo(String devID,String ZID,String username,String serviceaddress,String Startdate,String Enddate) {
	Cursor cursor = dbOpenHelper
			.getReadableDatabase()
			.rawQuery(
					"select  ZoneID, CardID, devID, areaName, action, recordTime ,username, serviceaddress from LockRecordInfo where  devID=? and ZoneID=? and username=? and serviceaddress=? order by recordTime ",
					new String[] { devID,ZID,username,serviceaddress});
	ArrayList<LockRecord> persons = new ArrayList<LockRecord>();
	cursor.moveToFirst();
	while (!cursor.isAfterLast()) {
       
	// A row is kept when compareDate(Startdate, recordTime) is true and compareDate(Enddate,
	// recordTime) is false; whether each end of the window is inclusive depends on
	// GxsUtil.compareDate.
	if(GxsUtil.compareDate(Startdate,cursor.getString(5))&&(!GxsUtil.compareDate(Enddate, cursor.getString(5)))){
		LockRecord lockRecordinfo= new LockRecord();		
		lockRecordinfo.setSmartID(cursor.getString(0));		    	
		lockRecordinfo.setIdCard(cursor.getString(1));		    	
		lockRecordinfo.setDevID(cursor.getString(2));		    	
		lockRecordinfo.setAreaName(cursor.getString(3));		    	
		lockRecordinfo.setAction(cursor.getString(4));		    	
		lockRecordinfo.setTime(cursor.getString(5));		    	
		lockRecordinfo.setUser(cursor.getString(6));		    	
		lockRecordinfo.setSvr(cursor.getString(7));		    	
		persons.add(lockRecordinfo);
        }
      
      // Advancing outside the if is what moves past a rejected row; inside the if, a row that
      // fails the date test would be read again forever.
      cursor.moveToNext();
  }
	cursor.close();
	return persons;
}
/**
 * Narrows the zone records to one card, with ZID upper-cased so it matches the stored ZoneID.
 */
public synchronized ArrayList<LockRecord> findOneZIDCardLockRecordInfo(String devID,String ZID,String CardID,String username,String serviceaddress) {
	String SmartID=ZID.toUpperCase();
	Cursor cursor = dbOpenHelper
			.getReadableDatabase()
			.rawQuery(
					"select  ZoneID, CardID, devID, areaName, action, recordTime ,username, serviceaddress from LockRecordInfo where  devID=? and ZoneID=? and CardID=? and username=? and serviceaddress=? order by recordTime ",
					new String[] { devID,SmartID,CardID,username,serviceaddress});
	ArrayList<LockRecord> persons = new ArrayList<LockRecord>();
	cursor.moveToFirst();
	while (!cursor.isAfterLast()) {
		LockRecord lockRecordinfo= new LockRecord();		
		lockRecordinfo.setSmartID(cursor.getString(0));		    	
		lockRecordinfo.setIdCard(cursor.getString(1));		    	
		lockRecordinfo.setDevID(cursor.getString(2));		    	
		lockRecordinfo.setAreaName(cursor.getString(3));		    	
		lockRecordinfo.setAction(cursor.getString(4));		    	
		lockRecordinfo.setTime(cursor.getString(5));		    	
		lockRecordinfo.setUser(cursor.getString(6));		    	
		lockRecordinfo.setSvr(cursor.getString(7));		    	
		persons.add(lockRecordinfo);
		cursor.moveToNext();
	}
	cursor.close();
	return persons;
}
/**
 * Card-level version of the date-window lookup; the filter uses the same compareDate pair on
 * column 5, recordTime.
 */
public synchronized ArrayList<LockRecord> findOneZIDCardLockRecordInDateInfo(String devID,String ZID,String CardID,String username,String serviceaddress,String Startdate,String Enddate) {
	String SmartID=ZID.toUpperCase();
	Cursor cursor = dbOpenHelper
			.getReadableDatabase()
			.rawQuery(
					"select  ZoneID, CardID, devID, areaName, action, recordTime ,username, serviceaddress from LockRecordInfo where  devID=? and ZoneID=? and CardID=? and username=? and serviceaddress=? order by recordTime ",
					new String[] { devID,SmartID,CardID,username,serviceaddress});
	ArrayList<LockRecord> persons = new ArrayList<LockRecord>();
	cursor.moveToFirst();
	while (!cursor.isAfterLast()) {
        if(GxsUtil.compareDate(Startdate,cursor.getString(5))&&(!GxsUtil.compareDate(Enddate, cursor.getString(5)))){
			LockRecord lockRecordinfo= new LockRecord();		
			lockRecordinfo.setSmartID(cursor.getString(0));		    	
			lockRecordinfo.setIdCard(cursor.getString(1));		    	
			lockRecordinfo.setDevID(cursor.getString(2));		    	
			lockRecordinfo.setAreaName(cursor.getString(3));		    	
			lockRecordinfo.setAction(cursor.getString(4));		    	
			lockRecordinfo.setTime(cursor.getString(5));		    	
			lockRecordinfo.setUser(cursor.getString(6));		    	
			lockRecordinfo.setSvr(cursor.getString(7));		    	
			persons.add(lockRecordinfo);
		}
		cursor.moveToNext();
	}
	cursor.close();
	return persons;
}
/**
 * Narrows the zone records to one action value, matched exactly as stored by
 * saveLockRecordInfo_Info.
 */
public synchronized ArrayList<LockRecord> findOneZIDactionLockRecordInfo(String devID,String ZID,String action,String username,String serviceaddress) {
	String SmartID=ZID.toUpperCase();
	Cursor cursor = dbOpenHelper
			.getReadableDatabase()
			.rawQuery(
					"select  ZoneID, CardID, devID, areaName, action, recordTime ,username, serviceaddress from LockRecordInfo where  devID=? and ZoneID=? and action=? and username=? and serviceaddress=? order by recordTime ",
					new String[] { devID,SmartID,action,username,serviceaddress});
	ArrayList<LockRecord> persons = new ArrayList<LockRecord>();
	cursor.moveToFirst();
	while (!cursor.isAfterLast()) {
		LockRecord lockRecordinfo= new LockRecord();		
		lockRecordinfo.setSmartID(cursor.getString(0));		    	
		lockRecordinfo.setIdCard(cursor.getString(1));		    	
		lockRecordinfo.setDevID(cursor.getString(2));		    	
		lockRecordinfo.setAreaName(cursor.getString(3));		    	
		lockRecordinfo.setAction(cursor.getString(4));		    	
		lockRecordinfo.setTime(cursor.getString(5));		    	
		lockRecordinfo.setUser(cursor.getString(6));		    	
		lockRecordinfo.setSvr(cursor.getString(7));		    	
		persons.add(lockRecordinfo);
		cursor.moveToNext();
	}
	cursor.close();
	return persons;
}
/**
 * Action-level version of the date-window lookup; rows outside the window are skipped while the
 * cursor still advances.
 */
public synchronized ArrayList<LockRecord> findOneZIDactionLockRecordInDateInfo(String devID,String ZID,String action,String username,String serviceaddress,String Startdate,String Enddate) {
	String SmartID=ZID.toUpperCase();
	Cursor cursor = dbOpenHelper
			.getReadableDatabase()
			.rawQuery(
					"select  ZoneID, CardID, devID, areaName, action, recordTime ,username, serviceaddress from LockRecordInfo where  devID=? and ZoneID=? and action=? and username=? and serviceaddress=? order by recordTime ",
					new String[] { devID,SmartID,action,username,serviceaddress});
	ArrayList<LockRecord> persons = new ArrayList<LockRecord>();
	cursor.moveToFirst();
	while (!cursor.isAfterLast()) {
        if(GxsUtil.compareDate(Startdate,cursor.getString(5))&&(!GxsUtil.compareDate(Enddate, cursor.getString(5)))){
			LockRecord lockRecordinfo= new LockRecord();		
			lockRecordinfo.setSmartID(cursor.getString(0));		    	
			lockRecordinfo.setIdCard(cursor.getString(1));		    	
			lockRecordinfo.setDevID(cursor.getString(2));		    	
			lockRecordinfo.setAreaName(cursor.getString(3));		    	
			lockRecordinfo.setAction(cursor.getString(4));		    	
			lockRecordinfo.setTime(cursor.getString(5));		    	
			lockRecordinfo.setUser(cursor.getString(6));		    	
			lockRecordinfo.setSvr(cursor.getString(7));		    	
			persons.add(lockRecordinfo);
		}
		cursor.moveToNext();
	}
	cursor.close();
	return persons;
}
/**
 * Stores a remark name per lock card. The key is the upper-cased ZoneID with CardID, Username and
 * Svr, so saving again for that card replaces the remark instead of adding a row.
 */
public void saveLockCardInfo_Info(LockRemarkname LockRemarknameInfo){
	ArrayList<LockRemarkname> persons=findLockCardInfo_Info(LockRemarknameInfo);
	if(persons.size()==0){
		String SmartID=LockRemarknameInfo.getZoneID().toUpperCase();
		dbOpenHelper
		.getWritableDatabase()
		.execSQL(
				"insert into LockCardInfo (ZoneID,CardRemakename,CardID,DevID,Username,Svr) values(?,?,?,?,?,?)",
				new Object[] {SmartID,LockRemarknameInfo.getCardRemakename(),LockRemarknameInfo.getCardID(),
						LockRemarknameInfo.getDevID(),LockRemarknameInfo.getUsername(),LockRemarknameInfo.getSvr()});
	}else{
		updateLockCardInfo_Info(LockRemarknameInfo);
	}
}
/**
 * Matches the same four key columns and rewrites CardRemakename and DevID along with the key
 * values.
 */
public void updateLockCardInfo_Info(LockRemarkname LockRemarknameInfo) {
	String SmartID=LockRemarknameInfo.getZoneID().toUpperCase();
	SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
	ContentValues cv = new ContentValues();
	cv.put("ZoneID",SmartID); 
	cv.put("CardRemakename",LockRemarknameInfo.getCardRemakename()); 
	cv.put("CardID",LockRemarknameInfo.getCardID());		
	cv.put("DevID",LockRemarknameInfo.getDevID());		
	cv.put("Username",LockRemarknameInfo.getUsername());		
	cv.put("Svr",LockRemarknameInfo.getSvr());		
	 
	 
	String[] args = {SmartID, LockRemarknameInfo.getCardID(),LockRemarknameInfo.getUsername(),LockRemarknameInfo.getSvr()};
	db.update("LockCardInfo", cv, "ZoneID=? AND CardID=? AND Username=? AND Svr=?", args);
}
/**
 * Exact match on the four key columns, with the ZoneID upper-cased as the save and update methods
 * store it.
 */
public synchronized ArrayList<LockRemarkname> findLockCardInfo_Info(LockRemarkname LockRemarknameInfo) {
	String SmartID=LockRemarknameInfo.getZoneID().toUpperCase();
	Cursor cursor = dbOpenHelper
			.getReadableDatabase()
			.rawQuery(
					"select  ZoneID,CardRemakename,CardID,DevID,Username,Svr from LockCardInfo where  ZoneID=? and CardID=? and Username=? and Svr=?",
					new String[] { SmartID,LockRemarknameInfo.getCardID(),LockRemarknameInfo.getUsername(),LockRemarknameInfo.getSvr()});
	ArrayList<LockRemarkname> persons = new ArrayList<LockRemarkname>();
	cursor.moveToFirst();
	while (!cursor.isAfterLast()) {
		LockRemarkname LockRemarknameinfo= new LockRemarkname();		
		LockRemarknameinfo.setZoneID(cursor.getString(0));		    	
		LockRemarknameinfo.setCardRemakename(cursor.getString(1));		    	
		LockRemarknameinfo.setCardID(cursor.getString(2));		    	
		LockRemarknameinfo.setDevID(cursor.getString(3));		    	
		LockRemarknameinfo.setUsername(cursor.getString(4));		    	
		LockRemarknameinfo.setSvr(cursor.getString(5));		    	
		persons.add(LockRemarknameinfo);
		cursor.moveToNext();
	}
	cursor.close();
	return persons;
}
/**
 * Before the lookup the passed object's Username and Svr are overwritten with the application-wide
 * UserName and the fixed server string, so the caller's object is changed and the key always uses
 * those values. The key is DevID, upper-cased ZoneID, Username, Svr and SampleTime.
 */
public void saveHW_value_Info(HW_value_Info hw_value_Info){
	String SmartID=hw_value_Info.getZoneID().toUpperCase();
	hw_value_Info.setUsername(GetuiApplication.UserName);
	hw_value_Info.setSvr("www.server.example");
	ArrayList<HW_value_Info> persons=findishaveoneHW_value_Info(hw_value_Info);
	if(persons.size()==0){
		dbOpenHelper
		.getWritableDatabase()
		.execSQL(
				"insert into HW_value_Info (DevID,ZoneID,Sample0,Sample1,Sample2,Sample3,HwTid,SampleTime,standby1,standby2,standby3,Username,Svr) values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { hw_value_Info.getDevID(),SmartID,
						hw_value_Info.getSample0(), hw_value_Info.getSample1(), hw_value_Info.getSample2(),
						hw_value_Info.getSample3(),hw_value_Info.getHwTid(),hw_value_Info.getSampleTime(),
						hw_value_Info.getSampleTime().substring(0, 10),hw_value_Info.getStandby2(),hw_value_Info.getStandby3(),
						hw_value_Info.getUsername(),hw_value_Info.getSvr()});
	}else{
		updateHW_value_Info(hw_value_Info);
	}
}
/**
 * Called directly, this uses the object's own Username and Svr; through saveHW_value_Info they
 * have already been replaced.
 */
public void updateHW_value_Info(HW_value_Info hw_value_Info) {
	 
	String SmartID=hw_value_Info.getZoneID().toUpperCase();
	// The WHERE clause includes SampleTime, so only the row for this exact sample moment changes;
	// other samples of the same zone stay as they are.
	dbOpenHelper
	.getWritableDatabase()
	.execSQL(
			"update HW_value_Info set DevID=?,ZoneID=?,Sample0=?,Sample1=?,Sample2=?,Sample3=?,HwTid=?,SampleTime=?,standby1=?,standby2=?,standby3=?,Username=?,Svr=? "
					+ "where DevID=? and ZoneID=? and Username=? and Svr=? and SampleTime=?",
			new Object[] { hw_value_Info.getDevID(),SmartID,
					hw_value_Info.getSample0(), hw_value_Info.getSample1(), hw_value_Info.getSample2(),
					hw_value_Info.getSample3(),hw_value_Info.getHwTid(),hw_value_Info.getSampleTime(),
					hw_value_Info.getSampleTime().substring(0, 10),hw_value_Info.getStandby2(),hw_value_Info.getStandby3(),hw_value_Info.getUsername(),hw_value_Info.getSvr(),
					hw_value_Info.getDevID(),SmartID,hw_value_Info.getUsername(),hw_value_Info.getSvr(),hw_value_Info.getSampleTime()});
	// Sets the same columns from the same values under the same five-column match as the raw
	// UPDATE above, standby1 again derived from SampleTime.
	SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
	ContentValues cv = new ContentValues();
	cv.put("DevID",hw_value_Info.getDevID()); 
	cv.put("ZoneID",SmartID); 
	cv.put("Sample0",hw_value_Info.getSample0());		
	cv.put("Sample1",hw_value_Info.getSample1());		
	cv.put("Sample2",hw_value_Info.getSample2());		
	cv.put("Sample3",hw_value_Info.getSample3());		
	cv.put("HwTid",hw_value_Info.getHwTid());		
	cv.put("SampleTime",hw_value_Info.getSampleTime());
	cv.put("standby1",hw_value_Info.getSampleTime().substring(0, 10));
	cv.put("standby2",hw_value_Info.getStandby2());
	cv.put("standby3",hw_value_Info.getStandby3());
	cv.put("Username",hw_value_Info.getUsername());		
	cv.put("Svr",hw_value_Info.getSvr());		
	 
	 
	String[] args = {hw_value_Info.getDevID(), SmartID,hw_value_Info.getUsername(),hw_value_Info.getSvr(),hw_value_Info.getSampleTime()};
	db.update("HW_value_Info", cv, "DevID=? AND ZoneID=? AND Username=? AND Svr=? AND SampleTime=?", args);
}
/**
 * day is compared with standby1, so it must be the same ten-character yyyy-MM-dd form that save
 * writes; rows come back in the order SQLite returns them, as no ORDER BY is given.
 */
public synchronized ArrayList<HW_value_Info> findHW_value_Info(HW_value_Info hw_value_Info,String day) {
	String SmartID=hw_value_Info.getZoneID().toUpperCase();
	Cursor cursor = dbOpenHelper
			.getReadableDatabase()
			.rawQuery(
					"select  DevID,ZoneID,Sample0,Sample1,Sample2,Sample3,HwTid,SampleTime,standby1,standby2,standby3,Username,Svr from HW_value_Info where  "
					+ "DevID=? and ZoneID=? and Username=? and Svr=? and standby1=?",
					new String[] { hw_value_Info.getDevID(),SmartID,
							hw_value_Info.getUsername(),
							hw_value_Info.getSvr(),day});
	ArrayList<HW_value_Info> persons = new ArrayList<HW_value_Info>();
	cursor.moveToFirst();
	while (!cursor.isAfterLast()) {
		HW_value_Info mhw_value_Info= new HW_value_Info();		
		mhw_value_Info.setDevID(cursor.getString(0));		    	
		mhw_value_Info.setZoneID(cursor.getString(1));		    	
		mhw_value_Info.setSample0(cursor.getString(2));		    	
		mhw_value_Info.setSample1(cursor.getString(3));		    	
		mhw_value_Info.setSample2(cursor.getString(4));		    	
		mhw_value_Info.setSample3(cursor.getString(5));
		mhw_value_Info.setHwTid(cursor.getString(6));		    	
		mhw_value_Info.setSampleTime(cursor.getString(7));		    	
		mhw_value_Info.setStandby1(cursor.getString(8));		    	
		mhw_value_Info.setStandby2(cursor.getString(9));		    	
		mhw_value_Info.setStandby3(cursor.getString(10));		    	
		mhw_value_Info.setUsername(cursor.getString(11));		    	
		mhw_value_Info.setSvr(cursor.getString(12));		   
		
		persons.add(mhw_value_Info);
		cursor.moveToNext();
	}
	cursor.close();
	return persons;
}
/**
 * Exact match on the full SampleTime rather than the day; saveHW_value_Info uses a non-empty
 * result to choose update.
 */
public synchronized ArrayList<HW_value_Info> findishaveoneHW_value_Info(HW_value_Info hw_value_Info) {
	String SmartID=hw_value_Info.getZoneID().toUpperCase();
	Cursor cursor = dbOpenHelper
			.getReadableDatabase()
			.rawQuery(
					"select  DevID,ZoneID,Sample0,Sample1,Sample2,Sample3,HwTid,SampleTime,standby1,standby2,standby3,Username,Svr from HW_value_Info where  DevID=? and ZoneID=? and "
					+ "Username=? and Svr=? and SampleTime=?",
					new String[] { hw_value_Info.getDevID(),SmartID,
							hw_value_Info.getUsername(),hw_value_Info.getSvr(),hw_value_Info.getSampleTime()});
	ArrayList<HW_value_Info> persons = new ArrayList<HW_value_Info>();
	cursor.moveToFirst();
	while (!cursor.isAfterLast()) {
		HW_value_Info mhw_value_Info= new HW_value_Info();		
		mhw_value_Info.setDevID(cursor.getString(0));		    	
		mhw_value_Info.setZoneID(cursor.getString(1));		    	
		mhw_value_Info.setSample0(cursor.getString(2));		    	
		mhw_value_Info.setSample1(cursor.getString(3));		    	
		mhw_value_Info.setSample2(cursor.getString(4));		    	
		mhw_value_Info.setSample3(cursor.getString(5));
		mhw_value_Info.setHwTid(cursor.getString(6));		    	
		mhw_value_Info.setSampleTime(cursor.getString(7));		    	
		mhw_value_Info.setStandby1(cursor.getString(8));		    	
		mhw_value_Info.setStandby2(cursor.getString(9));		    	
		mhw_value_Info.setStandby3(cursor.getString(10));		    	
		mhw_value_Info.setUsername(cursor.getString(11));		    	
		mhw_value_Info.setSvr(cursor.getString(12));		   
		
		persons.add(mhw_value_Info);
		cursor.moveToNext();
	}
	cursor.close();
	return persons;
}
/**
 * The SQL keeps only rows whose standby1 equals date, and the loop then keeps SampleTime values
 * within [StartTime, Endtime). All three times use the pattern yyyy-MM-dd HH:mm:ss.
 */
public synchronized ArrayList<HW_value_Info> find_SampleTime_from_to_HW_value_Info(HW_value_Info hw_value_Info,String StartTime,String Endtime,String date) {
	String SmartID=hw_value_Info.getZoneID().toUpperCase();
	Cursor cursor = dbOpenHelper
			.getReadableDatabase()
			.rawQuery(
					"select  DevID,ZoneID,Sample0,Sample1,Sample2,Sample3,HwTid,SampleTime,standby1,standby2,standby3,Username,Svr from HW_value_Info where  "
					+ "DevID=? and ZoneID=? and Username=? and Svr=? and standby1=?",
					new String[] { hw_value_Info.getDevID(),SmartID,
							hw_value_Info.getUsername(),
						hw_value_Info.getSvr(),date});
	ArrayList<HW_value_Info> persons = new ArrayList<HW_value_Info>();
	
	long  startmillis= GxsTimeUtil.string2Millis(StartTime,"yyyy-MM-dd HH:mm:ss");
	long  endmillis= GxsTimeUtil.string2Millis(Endtime,"yyyy-MM-dd HH:mm:ss");
	cursor.moveToFirst();
	while (!cursor.isAfterLast()) {
		long complmillis=GxsTimeUtil.string2Millis(cursor.getString(7),"yyyy-MM-dd HH:mm:ss");
		// Half-open test: with start 10:00:00 and end 11:00:00 on that day, samples at 10:00:00
		// and 10:59:59 are kept and 11:00:00 is dropped, so back-to-back windows never share a
		// sample.
		if((complmillis>=startmillis)&&(complmillis<endmillis)){
			HW_value_Info mhw_value_Info= new HW_value_Info();		
			mhw_value_Info.setDevID(cursor.getString(0));		    	
			mhw_value_Info.setZoneID(cursor.getString(1));		    	
			mhw_value_Info.setSample0(cursor.getString(2));		    	
			mhw_value_Info.setSample1(cursor.getString(3));		    	
			mhw_value_Info.setSample2(cursor.getString(4));		    	
			mhw_value_Info.setSample3(cursor.getString(5));
			mhw_value_Info.setHwTid(cursor.getString(6));		    	
			mhw_value_Info.setSampleTime(cursor.getString(7));		    	
			mhw_value_Info.setStandby1(cursor.getString(8));		    	
			mhw_value_Info.setStandby2(cursor.getString(9));		    	
			mhw_value_Info.setStandby3(cursor.getString(10));		    	
			mhw_value_Info.setUsername(cursor.getString(11));		    	
			mhw_value_Info.setSvr(cursor.getString(12));		   
			
			persons.add(mhw_value_Info);
		}
		
		cursor.moveToNext();
	}
	cursor.close();
	return persons;
}
/**
 * Returns the largest HwTid among one zone's rows, or 0 when there are none; every HwTid must
 * parse as a long or the call throws NumberFormatException.
 */
public long findMaxHwTidfromHW_value_Info(String DevID,String ZoneID,String userName,String serveradress){
	String SmartID=ZoneID.toUpperCase();
	Cursor cursor = dbOpenHelper
			.getReadableDatabase()
			.rawQuery(
					"select  DevID,ZoneID,Sample0,Sample1,Sample2,Sample3,HwTid,SampleTime,standby1,standby2,standby3,Username,Svr from HW_value_Info where  "
					+ "DevID=? and ZoneID=? and Username=? and Svr=? order by HwTid ",
					new String[] { DevID,SmartID,userName,serveradress});
	cursor.moveToFirst(); 
	long HwTid=0;
	while (!cursor.isAfterLast()) {
    // Every row is compared, so the result does not depend on how ORDER BY sorts the column:
    // values 7, 12 and 3 take HwTid from 0 to 7, then to 12, and 3 leaves it at 12.
    if(Long.parseLong(cursor.getString(6))>=HwTid){
		HwTid=Long.parseLong(cursor.getString(6));
    	
    }
		cursor.moveToNext();
	}
	cursor.close();
	return HwTid;
}
/**
 * Returns the first SampleTime under a descending sort, or the empty string when the zone has no
 * rows; with fixed-width yyyy-MM-dd HH:mm:ss values, text order and time order agree, so that is
 * the latest sample.
 */
public String findMaxSampleTimefromHW_value_Info(String DevID,String ZoneID,String userName,String serveradress){
	String SmartID=ZoneID.toUpperCase();
	Cursor cursor = dbOpenHelper
			.getReadableDatabase()
			.rawQuery(
					"select  DevID,ZoneID,Sample0,Sample1,Sample2,Sample3,HwTid,SampleTime,standby1,standby2,standby3,Username,Svr from HW_value_Info where  "
					+ "DevID=? and ZoneID=? and Username=? and Svr=? order by SampleTime desc ",
					new String[] { DevID,SmartID,userName,serveradress});
	cursor.moveToFirst(); 
	String SampleTime="";
	
	if(!cursor.isAfterLast()) {
		SampleTime=cursor.getString(7);
	}
	cursor.close();
	return SampleTime;
}
/**
 * Removes every row of the named table and keeps the table itself; with a null where clause,
 * delete clears the table in one statement.
 */
public void delete(String tablename){
	SQLiteDatabase db = dbOpenHelper.getWritableDatabase();   
    db.delete(tablename, null, null); 
}
/**
 * The key is the upper-cased ELC_DevID, alarmtime from getTime, the application-wide UserName and
 * the fixed server string. The insert writes ELC_DevName, RecTime and datastate as empty strings
 * and puts the alarm type into data3; a later save of the same alarm fills those columns from the
 * record through the update path.
 */
public void saveELC_GSM_alarm_Info(ElectricDeviceMsgRecord elcdata){
	String SmartID=elcdata.getSmartID().toUpperCase();
	ArrayList<ElectricDeviceMsgRecord> persons=findishaveoneELC_GSM_alarm_Info(elcdata);
	if(persons.size()==0){
		dbOpenHelper
		.getWritableDatabase()
		.execSQL(
				"insert into ELC_GSM_alarm_Info (ELC_DevID,ELC_DevName,RecTime," +
				"APhaseCurrent,APhaseTemperature,BPhaseCurrent,BPhaseTemperature,CPhaseCurrent,CPhaseTemperature," +
				"leftCurrent,temperature,datastate,msgID,alarmtime,data3,Username,Svr) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { SmartID,
						"","", elcdata.getAPhaseCurrent(), elcdata.getAPhaseTemperature(), elcdata.getBPhaseCurrent(),
						elcdata.getBPhaseTemperature(), elcdata.getCPhaseCurrent(), elcdata.getCPhaseTemperature(),
						elcdata.getLeftCurrent(),elcdata.getTemperature(),"",elcdata.getMsgid(),elcdata.getTime(),
						elcdata.getAlarmType(),GetuiApplication.UserName,"www.server.example"});
	}else{
		updateELC_GSM_alarm_Info(elcdata);
	}
}
/**
 * Matches the same four-column key as the lookup and writes ELC_DevName, RecTime and datastate
 * from the record, where the insert wrote empty strings.
 */
public void updateELC_GSM_alarm_Info(ElectricDeviceMsgRecord hw_value_Info) {
	 
	String SmartID=hw_value_Info.getSmartID().toUpperCase();
	SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
	ContentValues cv = new ContentValues();
	cv.put("ELC_DevID",SmartID); 
	cv.put("ELC_DevName",hw_value_Info.getelcDevname()); 
	cv.put("RecTime",hw_value_Info.getRecTime());		
	cv.put("APhaseCurrent",hw_value_Info.getAPhaseCurrent());		
	cv.put("APhaseTemperature",hw_value_Info.getAPhaseTemperature());		
	cv.put("BPhaseCurrent",hw_value_Info.getBPhaseCurrent());		
	cv.put("BPhaseTemperature",hw_value_Info.getBPhaseTemperature());		
	cv.put("CPhaseCurrent",hw_value_Info.getCPhaseCurrent());
	cv.put("CPhaseTemperature",hw_value_Info.getCPhaseTemperature());
	cv.put("leftCurrent",hw_value_Info.getLeftCurrent());
	cv.put("temperature",hw_value_Info.getTemperature());
	cv.put("datastate",hw_value_Info.getDataState());
	cv.put("msgID",hw_value_Info.getMsgid());
	cv.put("alarmtime",hw_value_Info.getTime());
	cv.put("data3",hw_value_Info.getAlarmType());
 	
	
	cv.put("Username",GetuiApplication.UserName);		
	cv.put("Svr","www.server.example");		
	 
	 
	String[] args = {SmartID,hw_value_Info.getTime(),GetuiApplication.UserName,"www.server.example"};
	db.update("ELC_GSM_alarm_Info", cv, "ELC_DevID=? AND alarmtime=? AND Username=? AND Svr=?", args);
}
/**
 * The usename and SVR arguments are not used in the query; rows are filtered by the
 * application-wide UserName and the fixed server string. The window test runs in Java on column
 * 13, alarmtime, with the same compareDate pair as the lock-record lookups.
 */
public synchronized ArrayList<ElectricDeviceMsgRecord> findELC_GSM_alarm_Info(String ELC_DEVID,String usename,String SVR,String Startdate,String Enddate) {
	//检查表格是否存在
	Create_ELC_GSM_alarm_InfoTable();
	String SmartID=ELC_DEVID.toUpperCase();
	Cursor cursor = dbOpenHelper
			.getReadableDatabase()
			.rawQuery(
					"select  ELC_DevID,ELC_DevName,RecTime," + 
	        "APhaseCurrent,APhaseTemperature,BPhaseCurrent,BPhaseTemperature,CPhaseCurrent,CPhaseTemperature," + 
	        "leftCurrent,temperature,datastate,msgID,alarmtime,data3,Username,Svr from ELC_GSM_alarm_Info where  ELC_DevID=? and Username=? and Svr=?  order by alarmtime",
					new String[] { SmartID,GetuiApplication.UserName,"www.server.example"});
						 
	ArrayList<ElectricDeviceMsgRecord> persons = new ArrayList<ElectricDeviceMsgRecord>();
	cursor.moveToFirst();
	while (!cursor.isAfterLast()) {
		if(GxsUtil.compareDate(Startdate,cursor.getString(13))&&(!GxsUtil.compareDate(Enddate, cursor.getString(13)))){
			ElectricDeviceMsgRecord mhw_value_Info= new ElectricDeviceMsgRecord();		
			mhw_value_Info.setSmartID(cursor.getString(0));		    	
			mhw_value_Info.setelcDevname(cursor.getString(1));		    	
			mhw_value_Info.setRecTime(cursor.getString(2));		    	
			mhw_value_Info.setAPhaseCurrent(cursor.getInt(3));		    	
			mhw_value_Info.setAPhaseTemperature(cursor.getInt(4));		    	
			mhw_value_Info.setBPhaseCurrent(cursor.getInt(5));		    	
			mhw_value_Info.setBPhaseTemperature(cursor.getInt(6));		    	
			mhw_value_Info.setCPhaseCurrent(cursor.getInt(7));		    	
			mhw_value_Info.setCPhaseTemperature(cursor.getInt(8));		    	
			mhw_value_Info.setLeftCurrent(cursor.getInt(9));		    	
			mhw_value_Info.setTemperature(cursor.getInt(10));		    	
			mhw_value_Info.setDataState(cursor.getString(11));
			mhw_value_Info.setMsgid(cursor.getString(12));
			mhw_value_Info.setTime(cursor.getString(13));
			mhw_value_Info.setAlarmType(cursor.getInt(14));
			mhw_value_Info.setusename(cursor.getString(15));		    	
			mhw_value_Info.setSvr(cursor.getString(16));		    	
			persons.add(mhw_value_Info);
		}
		cursor.moveToNext();
	}
	cursor.close();
	return persons;
}
/**
 * Returns the alarms of one device at exactly this alarmtime; usename and SVR are again replaced
 * by the application-wide values.
 */
public synchronized ArrayList<ElectricDeviceMsgRecord> find_onetimeELC_GSM_alarm_Info(String ELC_DEVID,String usename,String SVR,String alarmtime) {
	//检查表格是否存在
	Create_ELC_GSM_alarm_InfoTable();
	String SmartID=ELC_DEVID.toUpperCase();
	Cursor cursor = dbOpenHelper
			.getReadableDatabase()
			.rawQuery(
					"select  ELC_DevID,ELC_DevName,RecTime," + 
	        "APhaseCurrent,APhaseTemperature,BPhaseCurrent,BPhaseTemperature,CPhaseCurrent,CPhaseTemperature," + 
	        "leftCurrent,temperature,datastate,msgID,alarmtime,data3,Username,Svr from ELC_GSM_alarm_Info where  ELC_DevID=? and Username=? and Svr=? and alarmtime=?  order by alarmtime",
					new String[] { SmartID,GetuiApplication.UserName,"www.server.example",
							 alarmtime});
						 
	ArrayList<ElectricDeviceMsgRecord> persons = new ArrayList<ElectricDeviceMsgRecord>();
	cursor.moveToFirst();
	while (!cursor.isAfterLast()) {
	
		ElectricDeviceMsgRecord mhw_value_Info= new ElectricDeviceMsgRecord();		
		mhw_value_Info.setSmartID(cursor.getString(0));		    	
		mhw_value_Info.setelcDevname(cursor.getString(1));		    	
		mhw_value_Info.setRecTime(cursor.getString(2));		    	
		mhw_value_Info.setAPhaseCurrent(cursor.getInt(3));		    	
		mhw_value_Info.setAPhaseTemperature(cursor.getInt(4));		    	
		mhw_value_Info.setBPhaseCurrent(cursor.getInt(5));		    	
		mhw_value_Info.setBPhaseTemperature(cursor.getInt(6));		    	
		mhw_value_Info.setCPhaseCurrent(cursor.getInt(7));		    	
		mhw_value_Info.setCPhaseTemperature(cursor.getInt(8));		    	
		mhw_value_Info.setLeftCurrent(cursor.getInt(9));		    	
		mhw_value_Info.setTemperature(cursor.getInt(10));		    	
		mhw_value_Info.setDataState(cursor.getString(11));
		mhw_value_Info.setMsgid(cursor.getString(12));
		mhw_value_Info.setTime(cursor.getString(13));
		mhw_value_Info.setAlarmType(cursor.getInt(14));
		mhw_value_Info.setusename(cursor.getString(15));		    	
		mhw_value_Info.setSvr(cursor.getString(16));		    	
		persons.add(mhw_value_Info);
	
		cursor.moveToNext();
	}
	cursor.close();
	return persons;
}
/**
 * Returns every alarm of one device for the current user and server, ascending by alarmtime as
 * text.
 */
public synchronized ArrayList<ElectricDeviceMsgRecord> findALL_ELC_GSM_alarm_Info(String ELC_DEVID,String usename,String SVR) {
	//检查表格是否存在
	Create_ELC_GSM_alarm_InfoTable();
	String SmartID=ELC_DEVID.toUpperCase();
	Cursor cursor = dbOpenHelper
			.getReadableDatabase()
			.rawQuery(
					"select  ELC_DevID,ELC_DevName,RecTime," + 
	        "APhaseCurrent,APhaseTemperature,BPhaseCurrent,BPhaseTemperature,CPhaseCurrent,CPhaseTemperature," + 
	        "leftCurrent,temperature,datastate,msgID,alarmtime,data3,Username,Svr from ELC_GSM_alarm_Info where  ELC_DevID=? and Username=? and Svr=? order by alarmtime",
					new String[] { SmartID,GetuiApplication.UserName,"www.server.example"});
						 
	ArrayList<ElectricDeviceMsgRecord> persons = new ArrayList<ElectricDeviceMsgRecord>();
	cursor.moveToFirst();
	while (!cursor.isAfterLast()) {
		
			ElectricDeviceMsgRecord mhw_value_Info= new ElectricDeviceMsgRecord();		
			mhw_value_Info.setSmartID(cursor.getString(0));		    	
			mhw_value_Info.setelcDevname(cursor.getString(1));		    	
			mhw_value_Info.setRecTime(cursor.getString(2));		    	
			mhw_value_Info.setAPhaseCurrent(cursor.getInt(3));		    	
			mhw_value_Info.setAPhaseTemperature(cursor.getInt(4));		    	
			mhw_value_Info.setBPhaseCurrent(cursor.getInt(5));		    	
			mhw_value_Info.setBPhaseTemperature(cursor.getInt(6));		    	
			mhw_value_Info.setCPhaseCurrent(cursor.getInt(7));		    	
			mhw_value_Info.setCPhaseTemperature(cursor.getInt(8));		    	
			mhw_value_Info.setLeftCurrent(cursor.getInt(9));		    	
			mhw_value_Info.setTemperature(cursor.getInt(10));		    	
			mhw_value_Info.setDataState(cursor.getString(11));
			mhw_value_Info.setMsgid(cursor.getString(12));
			mhw_value_Info.setTime(cursor.getString(13));
			mhw_value_Info.setAlarmType(cursor.getInt(14));
			mhw_value_Info.setusename(cursor.getString(15));		    	
			mhw_value_Info.setSvr(cursor.getString(16));		    	
			persons.add(mhw_value_Info);
		cursor.moveToNext();
	}
	cursor.close();
	return persons;
}
/**
 * Sorts the device's alarms newest first by alarmtime and returns the first one's time. Every row
 * is still mapped to an object even though only the first is read.
 */
public synchronized String findLastTime_ELC_GSM_alarm_Info(String ELC_DEVID) {
	//检查表格是否存在
	Create_ELC_GSM_alarm_InfoTable();
	String SmartID=ELC_DEVID.toUpperCase();
	Cursor cursor = dbOpenHelper
			.getReadableDatabase()
			.rawQuery(
					"select  ELC_DevID,ELC_DevName,RecTime," + 
	        "APhaseCurrent,APhaseTemperature,BPhaseCurrent,BPhaseTemperature,CPhaseCurrent,CPhaseTemperature," + 
	        "leftCurrent,temperature,datastate,msgID,alarmtime,data3,Username,Svr from ELC_GSM_alarm_Info where  ELC_DevID=? and Username=? and Svr=? order by alarmtime desc",
					new String[] { SmartID,GetuiApplication.UserName,"www.server.example"});
						 
	ArrayList<ElectricDeviceMsgRecord> persons = new ArrayList<ElectricDeviceMsgRecord>();
	cursor.moveToFirst();
	while (!cursor.isAfterLast()) {	
			ElectricDeviceMsgRecord mhw_value_Info= new ElectricDeviceMsgRecord();		
			mhw_value_Info.setSmartID(cursor.getString(0));		    	
			mhw_value_Info.setelcDevname(cursor.getString(1));		    	
			mhw_value_Info.setRecTime(cursor.getString(2));		    	
			mhw_value_Info.setAPhaseCurrent(cursor.getInt(3));		    	
			mhw_value_Info.setAPhaseTemperature(cursor.getInt(4));		    	
			mhw_value_Info.setBPhaseCurrent(cursor.getInt(5));		    	
			mhw_value_Info.setBPhaseTemperature(cursor.getInt(6));		    	
			mhw_value_Info.setCPhaseCurrent(cursor.getInt(7));		    	
			mhw_value_Info.setCPhaseTemperature(cursor.getInt(8));		    	
			mhw_value_Info.setLeftCurrent(cursor.getInt(9));		    	
			mhw_value_Info.setTemperature(cursor.getInt(10));		    	
			mhw_value_Info.setDataState(cursor.getString(11));
			mhw_value_Info.setMsgid(cursor.getString(12));
			mhw_value_Info.setTime(cursor.getString(13));
			mhw_value_Info.setAlarmType(cursor.getInt(14));
			mhw_value_Info.setusename(cursor.getString(15));		    	
			mhw_value_Info.setSvr(cursor.getString(16));		    	
			persons.add(mhw_value_Info);
		cursor.moveToNext();
	}
	cursor.close();
	// With no alarms stored, the result is whatever GxsTimeUtil.get_N_day_beforedate(10) returns,
	// never null from this branch.
	return persons.size()>0? persons.get(0).getTime():GxsTimeUtil.get_N_day_beforedate(10);
}
/**
 * The existence check for saveELC_GSM_alarm_Info; creating the table here is what lets the insert
 * that follows run on a fresh database.
 */
public synchronized ArrayList<ElectricDeviceMsgRecord> findishaveoneELC_GSM_alarm_Info(ElectricDeviceMsgRecord  elcdata) {
	//检查表格是否存在
	Create_ELC_GSM_alarm_InfoTable();
	String SmartID=elcdata.getSmartID().toUpperCase();
	
	Cursor cursor = dbOpenHelper
			.getReadableDatabase()
			.rawQuery(
					"select  ELC_DevID,ELC_DevName,RecTime," + 
	        "APhaseCurrent,APhaseTemperature,BPhaseCurrent,BPhaseTemperature,CPhaseCurrent,CPhaseTemperature," + 
	        "leftCurrent,temperature,datastate,msgID,alarmtime,data3,Username,Svr from ELC_GSM_alarm_Info where  ELC_DevID=? and alarmtime=? and Username=? and Svr=?",
					new String[] { SmartID,elcdata.getTime(),GetuiApplication.UserName,"www.server.example"});
						 
	ArrayList<ElectricDeviceMsgRecord> persons = new ArrayList<ElectricDeviceMsgRecord>();
	cursor.moveToFirst();
	while (!cursor.isAfterLast()) {		
			ElectricDeviceMsgRecord mhw_value_Info= new ElectricDeviceMsgRecord();		
			mhw_value_Info.setSmartID(cursor.getString(0));		    	
			mhw_value_Info.setelcDevname(cursor.getString(1));		    	
			mhw_value_Info.setRecTime(cursor.getString(2));		    	
			mhw_value_Info.setAPhaseCurrent(cursor.getInt(3));		    	
			mhw_value_Info.setAPhaseTemperature(cursor.getInt(4));		    	
			mhw_value_Info.setBPhaseCurrent(cursor.getInt(5));		    	
			mhw_value_Info.setBPhaseTemperature(cursor.getInt(6));		    	
			mhw_value_Info.setCPhaseCurrent(cursor.getInt(7));		    	
			mhw_value_Info.setCPhaseTemperature(cursor.getInt(8));		    	
			mhw_value_Info.setLeftCurrent(cursor.getInt(9));		    	
			mhw_value_Info.setTemperature(cursor.getInt(10));		    	
			mhw_value_Info.setDataState(cursor.getString(11));
			mhw_value_Info.setMsgid(cursor.getString(12));
			mhw_value_Info.setTime(cursor.getString(13));
			mhw_value_Info.setAlarmType(cursor.getInt(14));
			mhw_value_Info.setusename(cursor.getString(15));		    	
			mhw_value_Info.setSvr(cursor.getString(16));		    	
			persons.add(mhw_value_Info);
		cursor.moveToNext();
	}
	cursor.close();
	return persons;
}
/**
 * ELC_DevID is bound as given, not upper-cased, so callers must pass the upper-case form the save
 * methods store; Username and Svr come from the arguments here, not from the application-wide
 * values.
 */
public void deleteOneELC_GSM_alarm_Info(String ELC_DevID,String alarmtime,String  Username,String  Svr) {
	SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
	String sql=" delete from ELC_GSM_alarm_Info where ELC_DevID = ? and alarmtime=? and Username=? and Svr=?";
	db.execSQL(sql, new Object[] { ELC_DevID, alarmtime, Username, Svr });
	
}
/**
 * The key is the upper-cased ELC_DevID, RecTime, the application-wide UserName and the fixed
 * server string. The lookup calls Create_ELC_GSM_DATA_InfoTable first, which also adds
 * ElectricSignal if missing, so the insert's fifteenth column exists.
 */
public void saveELC_GSM_DATA_Info(ElectricDeviceState elcdata){
	String SmartID=elcdata.getSmartID().toUpperCase();
	ArrayList<ElectricDeviceState> persons=findishaveoneELC_GSM_DATA_Info(elcdata);
	if(persons.size()==0){
		dbOpenHelper
		.getWritableDatabase()
		.execSQL(
				"insert into ELC_GSM_DATA_Info (ELC_DevID,ELC_DevName,RecTime," +
				"APhaseCurrent,APhaseTemperature,BPhaseCurrent,BPhaseTemperature,CPhaseCurrent,CPhaseTemperature," +
				"leftCurrent,temperature,datastate,Username,Svr,ElectricSignal) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { SmartID,
						elcdata.getelcDevname(), elcdata.getRecTime(), elcdata.getAPhaseCurrent(), elcdata.getAPhaseTemperature(), elcdata.getBPhaseCurrent(),
						elcdata.getBPhaseTemperature(), elcdata.getCPhaseCurrent(), elcdata.getCPhaseTemperature(),
						elcdata.getLeftCurrent(),elcdata.getTemperature(),elcdata.getDataState(),GetuiApplication.UserName,"www.server.example",
						elcdata.getElectricSignal()});
	}else{
		updateELC_GSM_DATA_Info(elcdata);
	}
}
/**
 * Matches on ELC_DevID, RecTime, UserName and the server string, rewriting every measured value
 * plus ElectricSignal for that one reading.
 */
public void updateELC_GSM_DATA_Info(ElectricDeviceState hw_value_Info) {
	 
	String SmartID=hw_value_Info.getSmartID().toUpperCase();
	SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
	ContentValues cv = new ContentValues();
	cv.put("ELC_DevID",SmartID); 
	cv.put("ELC_DevName",hw_value_Info.getelcDevname()); 
	cv.put("RecTime",hw_value_Info.getRecTime());		
	cv.put("APhaseCurrent",hw_value_Info.getAPhaseCurrent());		
	cv.put("APhaseTemperature",hw_value_Info.getAPhaseTemperature());		
	cv.put("BPhaseCurrent",hw_value_Info.getBPhaseCurrent());		
	cv.put("BPhaseTemperature",hw_value_Info.getBPhaseTemperature());		
	cv.put("CPhaseCurrent",hw_value_Info.getCPhaseCurrent());
	cv.put("CPhaseTemperature",hw_value_Info.getCPhaseTemperature());
	cv.put("leftCurrent",hw_value_Info.getLeftCurrent());
	cv.put("temperature",hw_value_Info.getTemperature());
	cv.put("datastate",hw_value_Info.getDataState());
 
	
	cv.put("Username",GetuiApplication.UserName);		
	cv.put("Svr","www.server.example");		
	cv.put("ElectricSignal",hw_value_Info.getElectricSignal());	
	String[] args = {SmartID,hw_value_Info.getRecTime(),GetuiApplication.UserName,"www.server.example"};
	db.update("ELC_GSM_DATA_Info", cv, "ELC_DevID=? AND RecTime=? AND Username=? AND Svr=?", args);
}
/**
 * Returns the readings of one device at exactly this RecTime; usename and SVR are not used, the
 * application-wide values are bound instead.
 */
public synchronized ArrayList<ElectricDeviceState> findELC_GSM_DATA_Info(String ELC_DEVID,String RecTime,String usename,String SVR) {
	//检查表格是否存在
	Create_ELC_GSM_DATA_InfoTable();
	String SmartID=ELC_DEVID.toUpperCase();
	Cursor cursor = dbOpenHelper
			.getReadableDatabase()
			.rawQuery(
					"select  ELC_DevID,ELC_DevName,RecTime," +
	        "APhaseCurrent,APhaseTemperature,BPhaseCurrent,BPhaseTemperature,CPhaseCurrent,CPhaseTemperature," +
	        "leftCurrent,temperature,datastate,Username,Svr,ElectricSignal from ELC_GSM_DATA_Info where  ELC_DevID=? and RecTime=? and Username=? and Svr=?",
					new String[] { SmartID,RecTime,GetuiApplication.UserName,"www.server.example"});
						 
	ArrayList<ElectricDeviceState> persons = new ArrayList<ElectricDeviceState>();
	cursor.moveToFirst();
	while (!cursor.isAfterLast()) {
		ElectricDeviceState mhw_value_Info= new ElectricDeviceState();		
		mhw_value_Info.setSmartID(cursor.getString(0));		    	
		mhw_value_Info.setelcDevname(cursor.getString(1));		    	
		mhw_value_Info.setRecTime(cursor.getString(2));		    	
		mhw_value_Info.setAPhaseCurrent(cursor.getInt(3));		    	
		mhw_value_Info.setAPhaseTemperature(cursor.getInt(4));		    	
		mhw_value_Info.setBPhaseCurrent(cursor.getInt(5));		    	
		mhw_value_Info.setBPhaseTemperature(cursor.getInt(6));		    	
		mhw_value_Info.setCPhaseCurrent(cursor.getInt(7));		    	
		mhw_value_Info.setCPhaseTemperature(cursor.getInt(8));		    	
		mhw_value_Info.setLeftCurrent(cursor.getInt(9));		    	
		mhw_value_Info.setTemperature(cursor.getInt(10));		    	
		mhw_value_Info.setDataState(cursor.getString(11));
		mhw_value_Info.setusename(cursor.getString(12));		    	
		mhw_value_Info.setSvr(cursor.getString(13));
		// ElectricSignal is read with getInt like the current and temperature columns, all of them
		// stored in text columns.
		mhw_value_Info.setElectricSignal(cursor.getInt(14));
		
				  
		persons.add(mhw_value_Info);
		cursor.moveToNext();
	}
	cursor.close();
	return persons;
}
/**
 * Returns every reading of one device, newest first by RecTime compared as text.
 */
public synchronized ArrayList<ElectricDeviceState> findALL_ELC_GSM_DATA_Info(String ELC_DEVID,String usename,String SVR) {
	//检查表格是否存在
	Create_ELC_GSM_DATA_InfoTable();
	String SmartID=ELC_DEVID.toUpperCase();
	Cursor cursor = dbOpenHelper
			.getReadableDatabase()
			.rawQuery(
					"select  ELC_DevID,ELC_DevName,RecTime," + 
	       "APhaseCurrent,APhaseTemperature,BPhaseCurrent,BPhaseTemperature,CPhaseCurrent,CPhaseTemperature," + 
	       "leftCurrent,temperature,datastate,Username,Svr,ElectricSignal from ELC_GSM_DATA_Info where  ELC_DevID=? and Username=? and Svr=? order by RecTime desc",
					new String[] { SmartID,GetuiApplication.UserName,"www.server.example"});
						 
	ArrayList<ElectricDeviceState> persons = new ArrayList<ElectricDeviceState>();
	cursor.moveToFirst();
	while (!cursor.isAfterLast()) {
			ElectricDeviceState mhw_value_Info= new ElectricDeviceState();		
			mhw_value_Info.setSmartID(cursor.getString(0));		    	
			mhw_value_Info.setelcDevname(cursor.getString(1));		    	
			mhw_value_Info.setRecTime(cursor.getString(2));		    	
			mhw_value_Info.setAPhaseCurrent(cursor.getInt(3));		    	
			mhw_value_Info.setAPhaseTemperature(cursor.getInt(4));		    	
			mhw_value_Info.setBPhaseCurrent(cursor.getInt(5));		    	
			mhw_value_Info.setBPhaseTemperature(cursor.getInt(6));		    	
			mhw_value_Info.setCPhaseCurrent(cursor.getInt(7));		    	
			mhw_value_Info.setCPhaseTemperature(cursor.getInt(8));		    	
			mhw_value_Info.setLeftCurrent(cursor.getInt(9));		    	
			mhw_value_Info.setTemperature(cursor.getInt(10));		    	
			mhw_value_Info.setDataState(cursor.getString(11));
			mhw_value_Info.setusename(cursor.getString(12));		    	
			mhw_value_Info.setSvr(cursor.getString(13));		   
			mhw_value_Info.setElectricSignal(cursor.getInt(14)); 
			persons.add(mhw_value_Info);
		cursor.moveToNext();
	}
	cursor.close();
	return persons;
}
/**
 * Exact match on the four key columns; saveELC_GSM_DATA_Info uses a non-empty result to choose
 * update over insert.
 */
public synchronized ArrayList<ElectricDeviceState> findishaveoneELC_GSM_DATA_Info(ElectricDeviceState  elcdata) {
	//检查表格是否存在
	Create_ELC_GSM_DATA_InfoTable();
	String SmartID=elcdata.getSmartID().toUpperCase();
	
	Cursor cursor = dbOpenHelper
			.getReadableDatabase()
			.rawQuery(
					"select  ELC_DevID,ELC_DevName,RecTime," + 
	        "APhaseCurrent,APhaseTemperature,BPhaseCurrent,BPhaseTemperature,CPhaseCurrent,CPhaseTemperature," + 
	        "leftCurrent,temperature,datastate,Username,Svr,ElectricSignal from ELC_GSM_DATA_Info where  ELC_DevID=? and RecTime=? and Username=? and Svr=?",
					new String[] { SmartID,elcdata.getRecTime(),GetuiApplication.UserName,"www.server.example"});
					 
					 
						 
	ArrayList<ElectricDeviceState> persons = new ArrayList<ElectricDeviceState>();
	cursor.moveToFirst();
	while (!cursor.isAfterLast()) {		
			ElectricDeviceState mhw_value_Info= new ElectricDeviceState();		
			mhw_value_Info.setSmartID(cursor.getString(0));		    	
			mhw_value_Info.setelcDevname(cursor.getString(1));		    	
			mhw_value_Info.setRecTime(cursor.getString(2));		    	
			mhw_value_Info.setAPhaseCurrent(cursor.getInt(3));		    	
			mhw_value_Info.setAPhaseTemperature(cursor.getInt(4));		    	
			mhw_value_Info.setBPhaseCurrent(cursor.getInt(5));		    	
			mhw_value_Info.setBPhaseTemperature(cursor.getInt(6));		    	
			mhw_value_Info.setCPhaseCurrent(cursor.getInt(7));		    	
			mhw_value_Info.setCPhaseTemperature(cursor.getInt(8));		    	
			mhw_value_Info.setLeftCurrent(cursor.getInt(9));		    	
			mhw_value_Info.setTemperature(cursor.getInt(10));		    	
			mhw_value_Info.setDataState(cursor.getString(11));
			mhw_value_Info.setusename(cursor.getString(12));		    	
			mhw_value_Info.setSvr(cursor.getString(13));		   
			mhw_value_Info.setElectricSignal(cursor.getInt(14));
				
		persons.add(mhw_value_Info);
		cursor.moveToNext();
	}
	cursor.close();
	return persons;
}
/**
 * ELC_DevID is bound as given; rows stored by the save methods carry the upper-case form, so only
 * that form matches.
 */
public void deleteOneELC_GSM_DATA_Info(String ELC_DevID,String RecTime,String  Username,String  Svr) {
	SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
	String sql=" delete from ELC_GSM_DATA_Info where ELC_DevID = ? and RecTime=? and Username=? and Svr=?";
	db.execSQL(sql, new Object[] { ELC_DevID, RecTime, Username, Svr });
	
}
/**
 * One row per device for the current user and server. ELC_DevName is written as an empty string on
 * insert and the update never sets it, so it stays empty.
 */
public void saveELC_GSM_threshold_Info(PreAlarm_AlarmThreshold elcdata){
	String SmartID=elcdata.getSmartID().toUpperCase();
	ArrayList<PreAlarm_AlarmThreshold> persons=findishaveoneELC_GSM_threshold_Info(elcdata);
	if(persons.size()==0){
		dbOpenHelper
		.getWritableDatabase()
		.execSQL(
				"insert into ELC_GSM_threshold_Info (ELC_DevID,ELC_DevName,preAlarmTempA,preAlarmTempB,preAlarmTempC,preAlarmTemp," +
				"preAlarmCurrentA,preAlarmCurrentB,preAlarmCurrentC,preAlarmCurrentLeft," +
				"alarmTempA,alarmTempB,alarmTempC,alarmTemp,alarmCurrentA,alarmCurrentB," +
				"alarmCurrentC,alarmCurrentLeft,Username,Svr) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { SmartID,
						"",elcdata.getPreAlarmTempA(),elcdata.getPreAlarmTempB(),elcdata.getPreAlarmTempC() ,elcdata.getPreAlarmTemp(), 
						elcdata.getPreAlarmCurrentA(),elcdata.getPreAlarmCurrentB(),elcdata.getPreAlarmCurrentC(),elcdata.getPreAlarmCurrentLeft(),
						elcdata.getAlarmTempA(),elcdata.getAlarmTempB(),elcdata.getAlarmTempC(),elcdata.getAlarmTemp(),
						elcdata.getAlarmCurrentA(),elcdata.getAlarmCurrentB(),elcdata.getAlarmCurrentC(),elcdata.getAlarmCurrentLeft(),
						GetuiApplication.UserName,"www.server.example"});
	}else{
		updateELC_GSM_threshold_Info(elcdata);
	}
}
/**
 * Writes the sixteen limit columns and the key, matching on ELC_DevID with the application-wide
 * UserName and the fixed server string; Username and Svr are not rewritten because they are part
 * of the match.
 */
public void updateELC_GSM_threshold_Info(PreAlarm_AlarmThreshold  elcdata) {
	 
	String SmartID=elcdata.getSmartID().toUpperCase();
	SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
	ContentValues cv = new ContentValues();
	cv.put("ELC_DevID",SmartID); 
	cv.put("preAlarmTempA",elcdata.getPreAlarmTempA()); 
	cv.put("preAlarmTempB",elcdata.getPreAlarmTempB()); 
	cv.put("preAlarmTempC",elcdata.getPreAlarmTempC()); 
	cv.put("preAlarmTemp",elcdata.getPreAlarmTemp());
	
	cv.put("preAlarmCurrentA",elcdata.getPreAlarmCurrentA());
	cv.put("preAlarmCurrentB",elcdata.getPreAlarmCurrentB());
	cv.put("preAlarmCurrentC",elcdata.getPreAlarmCurrentC());
	cv.put("preAlarmCurrentLeft",elcdata.getPreAlarmCurrentLeft());
	
	cv.put("alarmTempA",elcdata.getAlarmTempA());
	cv.put("alarmTempB",elcdata.getAlarmTempB());
	cv.put("alarmTempC",elcdata.getAlarmTempC());
	cv.put("alarmTemp",elcdata.getAlarmTemp());
	
	cv.put("alarmCurrentA",elcdata.getAlarmCurrentA());
	cv.put("alarmCurrentB",elcdata.getAlarmCurrentB());
	cv.put("alarmCurrentC",elcdata.getAlarmCurrentC());
	cv.put("alarmCurrentLeft",elcdata.getAlarmCurrentLeft()); 
	
	String[] args = {SmartID,GetuiApplication.UserName,"www.server.example"};
	db.update("ELC_GSM_threshold_Info", cv, "ELC_DevID=? AND Username=? AND Svr=? ", args);
}

/**
 * Column 1 (ELC_DevName) and the trailing Username and Svr columns are selected but not copied
 * into the result objects.
 */
public synchronized ArrayList<PreAlarm_AlarmThreshold> findishaveoneELC_GSM_threshold_Info(PreAlarm_AlarmThreshold  elcdata) {
	//检查表格是否存在
	Create_ELC_GSM_threshold_InfoTable();
	String SmartID=elcdata.getSmartID().toUpperCase();
	
	Cursor cursor = dbOpenHelper
			.getReadableDatabase()
			.rawQuery(
					"select  ELC_DevID,ELC_DevName,preAlarmTempA,preAlarmTempB,preAlarmTempC,preAlarmTemp,"
					+"preAlarmCurrentA,preAlarmCurrentB,preAlarmCurrentC,preAlarmCurrentLeft,"
					+"alarmTempA,alarmTempB,alarmTempC,alarmTemp,"
		            +"alarmCurrentA,alarmCurrentB,alarmCurrentC ,alarmCurrentLeft,Username,Svr from ELC_GSM_threshold_Info where  ELC_DevID=? and Username=? and Svr=?",
					new String[] { SmartID,GetuiApplication.UserName,"www.server.example"});
					 
	ArrayList<PreAlarm_AlarmThreshold> persons = new ArrayList<PreAlarm_AlarmThreshold>();
	cursor.moveToFirst();
	while (!cursor.isAfterLast()) {		
    		PreAlarm_AlarmThreshold mhw_value_Info= new PreAlarm_AlarmThreshold();		
			mhw_value_Info.setSmartID(cursor.getString(0));//ELC_DevID		    	
			mhw_value_Info.setPreAlarmTempA(cursor.getInt(2));//preAlarmTempA		    	
			mhw_value_Info.setPreAlarmTempB(cursor.getInt(3));//preAlarmTempB		    	
			mhw_value_Info.setPreAlarmTempC(cursor.getInt(4));//preAlarmTempC		    	
			mhw_value_Info.setPreAlarmTemp(cursor.getInt(5));//preAlarmTemp		    	
			
			mhw_value_Info.setPreAlarmCurrentA(cursor.getInt(6));//preAlarmCurrentA		    	
			mhw_value_Info.setPreAlarmCurrentB(cursor.getInt(7));//preAlarmCurrentB		    	
			mhw_value_Info.setPreAlarmCurrentC(cursor.getInt(8));//preAlarmCurrentC		    	
			mhw_value_Info.setPreAlarmCurrentLeft(cursor.getInt(9));//preAlarmCurrentLeft		    	
			
			mhw_value_Info.setAlarmTempA(cursor.getInt(10));//alarmTempA		    	
			mhw_value_Info.setAlarmTempB(cursor.getInt(11));//alarmTempB		    	
			mhw_value_Info.setAlarmTempC(cursor.getInt(12));//alarmTempC		    	
			mhw_value_Info.setAlarmTemp(cursor.getInt(13));//alarmTemp		    	
			
			mhw_value_Info.setAlarmCurrentA(cursor.getInt(14));//alarmCurrentA		    	
			mhw_value_Info.setAlarmCurrentB(cursor.getInt(15));//alarmCurrentB		    	
			mhw_value_Info.setAlarmCurrentC(cursor.getInt(16));//alarmCurrentC		    	
			mhw_value_Info.setAlarmCurrentLeft(cursor.getInt(17));//alarmCurrentLeft
				
		persons.add(mhw_value_Info);
		cursor.moveToNext();
	}
	cursor.close();
	return persons;
}
/**
 * Unlike findishaveoneELC_GSM_threshold_Info, SmartID is bound without upper-casing, so it matches
 * only when the caller passes the upper-case form the save method stores.
 */
public synchronized ArrayList<PreAlarm_AlarmThreshold> findoneELC_GSM_threshold_Info(String SmartID) {
	//检查表格是否存在
	Create_ELC_GSM_threshold_InfoTable();
	 
	
	Cursor cursor = dbOpenHelper
			.getReadableDatabase()
			.rawQuery(
					"select  ELC_DevID,ELC_DevName,preAlarmTempA,preAlarmTempB,preAlarmTempC,preAlarmTemp,"
					+"preAlarmCurrentA,preAlarmCurrentB,preAlarmCurrentC,preAlarmCurrentLeft,"
					+"alarmTempA,alarmTempB,alarmTempC,alarmTemp,"
		            +"alarmCurrentA,alarmCurrentB,alarmCurrentC ,alarmCurrentLeft,Username,Svr from ELC_GSM_threshold_Info where  ELC_DevID=? and Username=? and Svr=?",
					new String[] { SmartID,GetuiApplication.UserName,"www.server.example"});
					 
	ArrayList<PreAlarm_AlarmThreshold> persons = new ArrayList<PreAlarm_AlarmThreshold>();
	cursor.moveToFirst();
	while (!cursor.isAfterLast()) {		
    		PreAlarm_AlarmThreshold mhw_value_Info= new PreAlarm_AlarmThreshold();		
			mhw_value_Info.setSmartID(cursor.getString(0));//ELC_DevID		    	
			mhw_value_Info.setPreAlarmTempA(cursor.getInt(2));//preAlarmTempA		    	
			mhw_value_Info.setPreAlarmTempB(cursor.getInt(3));//preAlarmTempB		    	
			mhw_value_Info.setPreAlarmTempC(cursor.getInt(4));//preAlarmTempC		    	
			mhw_value_Info.setPreAlarmTemp(cursor.getInt(5));//preAlarmTemp		    	
			
			mhw_value_Info.setPreAlarmCurrentA(cursor.getInt(6));//preAlarmCurrentA		    	
			mhw_value_Info.setPreAlarmCurrentB(cursor.getInt(7));//preAlarmCurrentB		    	
			mhw_value_Info.setPreAlarmCurrentC(cursor.getInt(8));//preAlarmCurrentC		    	
			mhw_value_Info.setPreAlarmCurrentLeft(cursor.getInt(9));//preAlarmCurrentLeft		    	
			
			mhw_value_Info.setAlarmTempA(cursor.getInt(10));//alarmTempA		    	
			mhw_value_Info.setAlarmTempB(cursor.getInt(11));//alarmTempB		    	
			mhw_value_Info.setAlarmTempC(cursor.getInt(12));//alarmTempC		    	
			mhw_value_Info.setAlarmTemp(cursor.getInt(13));//alarmTemp		    	
			
			mhw_value_Info.setAlarmCurrentA(cursor.getInt(14));//alarmCurrentA		    	
			mhw_value_Info.setAlarmCurrentB(cursor.getInt(15));//alarmCurrentB		    	
			mhw_value_Info.setAlarmCurrentC(cursor.getInt(16));//alarmCurrentC		    	
			mhw_value_Info.setAlarmCurrentLeft(cursor.getInt(17));//alarmCurrentLeft
				
		persons.add(mhw_value_Info);
		cursor.moveToNext();
	}
	cursor.close();
	return persons;
}
}
