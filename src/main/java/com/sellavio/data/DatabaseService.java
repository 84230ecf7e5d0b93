/*
 * Stores and queries four SQLite tables through one DBOpenHelper: alarm records (alarmInfo), photo
 * records (photoInfo), LAN device connection settings (LanDeviceListInfo) and saved logins
 * (LoginInfo). Each save method first runs a find query on the table's key columns. It inserts
 * when that query returns no rows and otherwise calls the matching update method, so callers get
 * an upsert. The list-returning find methods copy cursor columns by position into DeveceInfo,
 * PhotoMessage, InternetSetInfo or LoginPSWInfo objects and return an ArrayList that is empty when
 * nothing matches. saveAlarmInfo and updateAlarmInfo take the user from the static
 * GetuiApplication.UserName and use a fixed server address, and every LoginInfo method first makes
 * sure that table exists.
 */
package com.sellavio.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sellavio.bean.LoginPSWInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.InternetSetInfo;
import com.sellavio.lib360.push.DeveceInfo;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.photo.PhotoMessage;
import com.sellavio.util.AppUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * The synchronized methods lock this instance. An update method called from inside a synchronized
 * save runs under that lock, but calling an update method directly does not take it.
 */
public class DatabaseService {
/**
 * Every database handle used below comes from this helper. Each method asks it for a readable or
 * writable database on each call rather than keeping one in a field, and close() releases the
 * helper.
 */
private DBOpenHelper dbOpenHelper;
private static final String TAG = "DatabaseService";
	public DatabaseService(Context context) {
		this.dbOpenHelper = new DBOpenHelper(context);
	}
	
	/**
	 * The table name is concatenated into the statement, so it must be a plain table name such as
	 * alarmInfo. IF EXISTS turns a missing table into a no-op.
	 */
	public void dropTable(String taleName){
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        String sql = " DROP TABLE IF EXISTS "+taleName;
        db.execSQL(sql);
	}
	
	/**
	 * Despite its name, this runs CREATE TABLE IF NOT EXISTS: it leaves an existing LoginInfo
	 * table and its rows untouched and only creates the table when it is absent. Each LoginInfo
	 * method calls it first, so its query finds a table even after dropTable("LoginInfo").
	 */
	public void dropLoginInfoTable(){
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        String sql = "CREATE TABLE IF NOT EXISTS LoginInfo (id integer primary key autoincrement, object text, Username text,Password text);";
        db.execSQL(sql);
	}
	
	/**
	 * Closes the writable database that the helper hands out.
	 */
	public void closeDatabase(String DatabaseName){
			SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
			db.close();

	}
	
/**
 * 保存alarm警报消息
 * @param alarminfo
 */
	public synchronized void saveAlarmInfo(DeveceInfo alarminfo) {
		// Upsert for one alarm: it inserts when no row has this devID, user and alarmTime under
		// the fixed server address, and otherwise updateAlarmInfo rewrites the row. Because the
		// method is synchronized, two saveAlarmInfo calls on this instance cannot both see an
		// empty result and insert twice. Any exception from the lookup, insert or update is caught
		// and dropped, so the caller gets no signal of a failed save.
		try {
			// The lookup uses the same four values that the update's where clause uses, so a row
			// found here is the row that updateAlarmInfo rewrites.
			if (findAlarmInfoIsHad(alarminfo.getDevID(),GetuiApplication.UserName,alarminfo.getalarmTime(),"www.alarmserver.example").size() == 0) {

				// Rows are keyed by devID, userName, alarmTime and serverAddress; the insert
				// writes GetuiApplication.UserName, the same user name the check above used,
				// so the key matches.
				dbOpenHelper.getWritableDatabase()
						.execSQL(
								"insert into alarmInfo (devID,devPassword,devName,devLocation,userName,serverAddress,alarmTime,alarmType,Channel,alarmAreaName,downPicName,newsIsRead,Tid) values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
								new Object[] { 
										alarminfo.getDevID(),
										alarminfo.getdevPassword(),
										alarminfo.getdevName(),
										alarminfo.getdevLocation(),
										GetuiApplication.UserName,
										"www.alarmserver.example",
										alarminfo.getalarmTime(),
										alarminfo.getalarmType(),
										alarminfo.getChannel(),
										alarminfo.getalarmAreaName(),
										alarminfo.getdownPicName(),
										alarminfo.getnewsIsRead(),
										alarminfo.getTid()});
			} else {
				updateAlarmInfo(alarminfo);
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Rewrites every column of the alarm row that matches devID, GetuiApplication.UserName, the
	 * fixed server address and alarmTime. The one exception is the read flag, which is kept from
	 * the stored row when one is found. Example: stored newsIsRead "true" and incoming "false"
	 * leaves the row at "true", so saving the same alarm again does not turn a read alarm back to
	 * unread.
	 */
	public void updateAlarmInfo(DeveceInfo alarminfo) {
		
		// This is fetched before the update so the stored read flag can be carried over.
		ArrayList<DeveceInfo> persons= findAlarmInfoIsHad(alarminfo.getDevID(), GetuiApplication.UserName, alarminfo.getalarmTime(), "www.alarmserver.example");
		String isreadString=alarminfo.getnewsIsRead();
		// With no stored row the incoming flag is used, although the update's where clause then
		// matches nothing and no row changes.
		if (persons!=null&&persons.size()>0) {
			isreadString=persons.get(0).getnewsIsRead();
		}
		
		// The first thirteen values fill the set list in column order. The last four fill the
		// where clause in its own order: devID, serverAddress, userName, alarmTime.
		dbOpenHelper
				.getWritableDatabase()
				.execSQL(
						"update alarmInfo set  devID=?, devPassword=? , devName=?,  devLocation=?,  userName=?,  serverAddress=? ,alarmTime=?,alarmType=?, Channel=?, alarmAreaName=?, downPicName=? , newsIsRead=? , Tid=? where devID=? and serverAddress=? and userName=? and alarmTime=? ",
						new Object[] {  
								alarminfo.getDevID(),
								alarminfo.getdevPassword(),
								alarminfo.getdevName(),
								alarminfo.getdevLocation(),
								GetuiApplication.UserName,
								"www.alarmserver.example",
								alarminfo.getalarmTime(),
								alarminfo.getalarmType(),
								alarminfo.getChannel(),								
								alarminfo.getalarmAreaName(),
								alarminfo.getdownPicName(),
								isreadString,
								alarminfo.getTid(),
								alarminfo.getDevID(),
								"www.alarmserver.example",
								GetuiApplication.UserName,
								alarminfo.getalarmTime()
								});
	}

	/**
	 * Returns every alarm row that matches all four key values; saveAlarmInfo and updateAlarmInfo
	 * treat a non-empty result as already stored. Tid is read as a long and the other twelve
	 * columns as strings.
	 */
	public synchronized ArrayList<DeveceInfo> findAlarmInfoIsHad(String devID,String userName,String alarmTime,String serveradress) {
		Cursor cursor = dbOpenHelper
				.getReadableDatabase()
				.rawQuery(
						"select devID,devPassword,devName,devLocation,userName,serverAddress,alarmTime,alarmType,Channel,alarmAreaName,downPicName,newsIsRead,Tid from alarmInfo where devID=? and userName=? and alarmTime=? and serverAddress=?",
						new String[] { devID,userName,alarmTime,serveradress });

		ArrayList<DeveceInfo> persons = new ArrayList<DeveceInfo>();
		// An exception while reading rows is caught, and the rows collected so far are returned.
		try {			
		// On an empty cursor, moveToFirst leaves it after the last row, so the loop body is
		// skipped and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			DeveceInfo alarminfo = new DeveceInfo();
			alarminfo.setDevID(cursor.getString(0));
			alarminfo.setdevPassword(cursor.getString(1));
			alarminfo.setdevName(cursor.getString(2));
			alarminfo.setdevLocation(cursor.getString(3));
			alarminfo.setuserName(cursor.getString(4));
			alarminfo.setServerAddress(cursor.getString(5));
			alarminfo.setalarmTime(cursor.getString(6));
			alarminfo.setalarmType(cursor.getString(7));
			alarminfo.setChannel(cursor.getString(8));
			alarminfo.setalarmAreaName(cursor.getString(9));
			alarminfo.setdownPicName(cursor.getString(10));
			alarminfo.setnewsIsRead(cursor.getString(11));
			alarminfo.setTid(cursor.getLong(12));
			persons.add(alarminfo);
			cursor.moveToNext();
		}

		cursor.close();
		} catch (Exception e) {

		}
		
		return persons;
	}
	
	
	
	/**
	 * Lists the user's alarms for one server address. orderbywhat is appended after "order by" as
	 * raw SQL text, because SQLite binds only values and not column names. It must therefore be a
	 * column expression, for example "alarmTime desc".
	 */
	public ArrayList<DeveceInfo> findallAlarmInfo(String userName,String orderbywhat,String serveradress) {
		Cursor cursor = dbOpenHelper
				.getReadableDatabase()
				.rawQuery(
						"select devID,devPassword,devName,devLocation,userName,serverAddress,alarmTime,alarmType,Channel,alarmAreaName,downPicName,newsIsRead,Tid from alarmInfo where userName=? and serverAddress=? order by " + orderbywhat
						,
						new String[] {userName,serveradress });
		ArrayList<DeveceInfo> persons = new ArrayList<DeveceInfo>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			DeveceInfo alarminfo = new DeveceInfo();
			alarminfo.setDevID(cursor.getString(0));
			alarminfo.setdevPassword(cursor.getString(1));
			alarminfo.setdevName(cursor.getString(2));
			alarminfo.setdevLocation(cursor.getString(3));
			alarminfo.setuserName(cursor.getString(4));
			alarminfo.setServerAddress(cursor.getString(5));
			alarminfo.setalarmTime(cursor.getString(6));
			alarminfo.setalarmType(cursor.getString(7));
			alarminfo.setChannel(cursor.getString(8));
			alarminfo.setalarmAreaName(cursor.getString(9));
			alarminfo.setdownPicName(cursor.getString(10));
			alarminfo.setnewsIsRead(cursor.getString(11));
			alarminfo.setTid(cursor.getLong(12));
			persons.add(alarminfo);
			cursor.moveToNext();
		}

		cursor.close();
		return persons;
	}
	
	/**
	 * Same as findallAlarmInfo, narrowed to one devID; orderbywhat follows the same raw-text rule.
	 */
	public ArrayList<DeveceInfo> findallONEDEVAlarmInfo(String userName,String orderbywhat,String serveradress,String DEVID) {
		Cursor cursor = dbOpenHelper
				.getReadableDatabase()
				.rawQuery(
						"select devID,devPassword,devName,devLocation,userName,serverAddress,alarmTime,alarmType,Channel,alarmAreaName,downPicName,newsIsRead,Tid from alarmInfo where userName=? and serverAddress=? and devID=? order by " + orderbywhat
						,
						new String[] {userName,serveradress,DEVID });
		ArrayList<DeveceInfo> persons = new ArrayList<DeveceInfo>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			DeveceInfo alarminfo = new DeveceInfo();
			alarminfo.setDevID(cursor.getString(0));
			alarminfo.setdevPassword(cursor.getString(1));
			alarminfo.setdevName(cursor.getString(2));
			alarminfo.setdevLocation(cursor.getString(3));
			alarminfo.setuserName(cursor.getString(4));
			alarminfo.setServerAddress(cursor.getString(5));
			alarminfo.setalarmTime(cursor.getString(6));
			alarminfo.setalarmType(cursor.getString(7));
			alarminfo.setChannel(cursor.getString(8));
			alarminfo.setalarmAreaName(cursor.getString(9));
			alarminfo.setdownPicName(cursor.getString(10));
			alarminfo.setnewsIsRead(cursor.getString(11));
			alarminfo.setTid(cursor.getLong(12));
			persons.add(alarminfo);
			cursor.moveToNext();
		}

		cursor.close();
		return persons;
	}
	
	/**
	 * Returns the largest Tid among the user's alarms for this server, or 0 when there are none.
	 * The query already sorts by Tid, but the loop still compares every row.
	 */
	public long	 findMaxTidAlarmInfo(String userName,String serveradress) {
		Cursor cursor = dbOpenHelper
				.getReadableDatabase()
				.rawQuery(
						"select devID,devPassword,devName,devLocation,userName,serverAddress,alarmTime,alarmType,Channel,alarmAreaName,downPicName,newsIsRead,Tid from alarmInfo where userName=? and serverAddress=? order by Tid "
						,new String[] {userName,serveradress });

		// Starting at 0 means negative Tids never raise the result. Example: Tids 3, 7, 5 give 7,
		// and Tids -2, -1 give 0.
		long TID=0;
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			if (cursor.getLong(12)>=TID) {
				TID=cursor.getLong(12);
			}
			
			cursor.moveToNext();
		}

		cursor.close();
		return TID;
	}
	
	
	
	
	/**
	 * Counts the user's alarms whose newsIsRead text is exactly "false"; any other text, such as
	 * "true", counts as read. Example: flags false, true, false give 2.
	 */
	public int findallNoReadAlarmInfo(String userName,String serveradress) {
		Cursor cursor = dbOpenHelper
				.getReadableDatabase()
				.rawQuery(
						"select devID,devPassword,devName,devLocation,userName,serverAddress,alarmTime,alarmType,Channel,alarmAreaName,downPicName,newsIsRead,Tid from alarmInfo where userName=? and serverAddress=?"
						,new String[] {userName,serveradress });
		int NoReadnumber = 0;
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			// equals is called on the stored value, so every row needs a non-null newsIsRead.
			if (cursor.getString(11).equals("false")) {
				NoReadnumber++;
			}
			cursor.moveToNext();
		}
		cursor.close();
		return NoReadnumber;
	}
	
	
	
	/**
	 * Counts the user's alarms for the server by walking the rows one at a time. The result equals
	 * the number of rows the select returns, or 0 when there are none.
	 */
	public int findallTotalAlarmInfo(String userName,String serveradress) {
		Cursor cursor = dbOpenHelper
				.getReadableDatabase()
				.rawQuery(
						"select devID,devPassword,devName,devLocation,userName,serverAddress,alarmTime,alarmType,Channel,alarmAreaName,downPicName,newsIsRead,Tid from alarmInfo where userName=? and serverAddress=?"
						,new String[] {userName,serveradress });
		int NoTotalnumber = 0;
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			NoTotalnumber++;
			cursor.moveToNext();
		}
		cursor.close();
		return NoTotalnumber;
	}
	
	/**
	 * Sets the read flag on alarm rows that match all four values, and the arguments are bound in
	 * the same order as the placeholders. The flag is stored as the given text, and
	 * findallNoReadAlarmInfo and deleteallhadreadedAlarmInfo compare it against "false" and
	 * "true".
	 */
	public void updatealarmInfoisread(String newsIsRead,String alarmTime,String userName,String devID,String serveradress) {
		dbOpenHelper
		.getWritableDatabase()
		.execSQL(
				"update alarmInfo set newsIsRead=? where alarmTime=? and userName=? and devID=? and serverAddress=?",
				new Object[] {newsIsRead,alarmTime,userName,devID,serveradress });
	}
	
	/**
	 * Sets the same read flag on all of the user's alarms under that server address, for example
	 * "true" to mark them all read.
	 */
	public void updatealarmInfoalltohadread(String newsIsRead,String userName,String serveradress) {
		dbOpenHelper
		.getWritableDatabase()
		.execSQL(
				"update alarmInfo set newsIsRead=? where userName=? and serverAddress=?",
				new Object[] {newsIsRead,userName,serveradress });
	}
	
	/**
	 * 保存 photoInfo
	 * @param photoinfo
	 */
		public  void savePotoInfo(PhotoMessage photoinfo) {
			
				// Photo upsert keyed only by FileName: a new file name inserts a row, and a known
				// one rewrites all eleven columns through updatePhotoInfo. Unlike saveAlarmInfo,
				// this method lets exceptions reach the caller.
				if (findphotoInfoIsHad(photoinfo.getFileName()).size() == 0) {
					
					dbOpenHelper.getWritableDatabase().execSQL("insert into photoInfo (DevID,FileType,DevLocation,DevName,TakedTime,Takedyear,Takedmonth,Takedday,StorePath,UserName,FileName) values(?,?,?,?,?,?,?,?,?,?,?)",
									new Object[] { 
											photoinfo.getDevID(),
											photoinfo.getFileType(),
											photoinfo.getDevLocation(),
											photoinfo.getDevName(),
											photoinfo.getTakedTime(),
											photoinfo.getTakedyear(),
											photoinfo.getTakedmonth(),
											photoinfo.getTakedday(),
											photoinfo.getStorePath(),
											photoinfo.getUserName(),
											photoinfo.getFileName()
											});
				} else {
					updatePhotoInfo(photoinfo);
				}
			
		}
	
	/**
	 * FileName is bound twice, once as the new value in the set list and once in the where clause.
	 * The row is matched on it and keeps the same FileName.
	 */
	public void updatePhotoInfo(PhotoMessage photoinfo) {
			dbOpenHelper
					.getWritableDatabase()
					.execSQL(
							"update photoInfo set DevID=?, FileType=?, DevLocation=?, DevName=?, TakedTime=?, Takedyear=?,Takedmonth=?,Takedday=?,  StorePath=?, UserName=?, FileName=? where FileName=?",
							new Object[] {  
									photoinfo.getDevID(),
									photoinfo.getFileType(),
									photoinfo.getDevLocation(),
									photoinfo.getDevName(),
									photoinfo.getTakedTime(),
									photoinfo.getTakedyear(),
									photoinfo.getTakedmonth(),
									photoinfo.getTakedday(),
									photoinfo.getStorePath(),
									photoinfo.getUserName(),
									photoinfo.getFileName(),
									photoinfo.getFileName()
										});
		}
	
	/**
	 * Returns photo rows with exactly this FileName; savePotoInfo uses an empty result to choose
	 * insert over update.
	 */
	public synchronized ArrayList<PhotoMessage> findphotoInfoIsHad(String FileName) {
			Cursor cursor = dbOpenHelper
					.getReadableDatabase()
					.rawQuery(
							"select DevID,FileType,DevLocation,DevName,TakedTime,Takedyear,Takedmonth,Takedday,StorePath,UserName,FileName from photoInfo where FileName=?",
							new String[] { FileName });

			ArrayList<PhotoMessage> persons = new ArrayList<PhotoMessage>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				PhotoMessage photoinfo = new PhotoMessage();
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
		 * Lists one FileType's photos for a user, sorted by the raw orderbywhat text appended
		 * after "order by". The cursor starts before the first row, so moveToNext alone both
		 * advances and detects the end, and an empty result gives an empty list. Exceptions are
		 * printed, and the list is returned as far as it was filled.
		 */
		public  ArrayList<PhotoMessage> findloadingphotoInfo(String FileType,String orderbywhat,String  username) {
			
			ArrayList<PhotoMessage> persons = new ArrayList<PhotoMessage>();
			try{
				String sql = "select DevID,FileType,DevLocation,DevName,TakedTime,Takedyear,Takedmonth,Takedday,StorePath,UserName,FileName from photoInfo where FileType=? and UserName=? order by " + orderbywhat;
				SQLiteDatabase db=dbOpenHelper.getReadableDatabase();
				Cursor cursor = db.rawQuery(sql, new String[] {FileType,username});

				while(cursor.moveToNext()){
					PhotoMessage photoinfo = new PhotoMessage();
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
				// Leaves the shared database open after reading; the helper owns its lifetime.
			}catch(Exception e){
				e.printStackTrace();
			}
			
			
			return persons;
		}
		
		/**
		 * Same as findloadingphotoInfo but without the FileType filter, so every photo of the user
		 * is listed.
		 */
		public  ArrayList<PhotoMessage> findloadingAllphotoInfo(String orderbywhat,String  username) {
			
			ArrayList<PhotoMessage> persons = new ArrayList<PhotoMessage>();
			try {
				
			
				String sql = "select DevID,FileType,DevLocation,DevName,TakedTime,Takedyear,Takedmonth,Takedday,StorePath,UserName,FileName from photoInfo  where UserName=?  order by " + orderbywhat;
				SQLiteDatabase db=dbOpenHelper.getReadableDatabase();
				Cursor cursor = db.rawQuery(sql, new String[] {username});

				while(cursor.moveToNext()){
					PhotoMessage photoinfo = new PhotoMessage();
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
			}catch(Exception e){
				e.printStackTrace();
			}
		
			
			return persons;
		}
		
		
	
	/**
	 * Deletes every photoInfo row with this FileName; an unknown name deletes nothing.
	 */
	public  void deleteOnephotoInfo(String FileName){
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        String sql = " delete from photoInfo where FileName = ?";
        db.execSQL(sql, new Object[] { FileName });
	}	
	
	/**
	 * count(*) always yields exactly one row, so moveToFirst succeeds and column 0 holds the
	 * count, which is 0 for an empty table. The table name is concatenated into the SQL, so it
	 * must be a plain table name.
	 */
	public long getDataCount(String tableName) {
		Cursor cursor = dbOpenHelper.getReadableDatabase().rawQuery(
				"select count(*) from "+tableName, null);
		cursor.moveToFirst();
		return cursor.getLong(0);
	}
	/**
	 * Closes the helper through which every method here gets its database.
	 */
	public void close() {
       this.dbOpenHelper.close();
	}

	/**
	 * Removes all rows of the named table but keeps the table itself, unlike dropTable; the null
	 * where clause matches every row.
	 */
	public void delete(String tablename) {
		SQLiteDatabase db = this.dbOpenHelper.getWritableDatabase();
		db.delete(tablename, null, null);
	}
	
	/**
	 * Bind values follow the SQL's order (userName, alarmTime, devID), not the parameter order. No
	 * serverAddress condition applies, so matching rows are deleted under any server address.
	 */
	public void deleteOneAlarmInfo(String alarmTime,String userName,String devID) {
		SQLiteDatabase db = this.dbOpenHelper.getWritableDatabase();
        String sql = " delete from alarmInfo where userName = ? and alarmTime = ? and devID = ?";
        db.execSQL(sql, new Object[] { userName, alarmTime, devID });
    }
	
	
	/**
	 * Deletes all of the user's alarms under every server address.
	 */
	public void deleteallAlarmInfo(String userName) {
		SQLiteDatabase db = this.dbOpenHelper.getWritableDatabase();
        String sql = " delete from alarmInfo where userName = ?";
        db.execSQL(sql, new Object[] { userName });
    }
	
	/**
	 * Deletes only rows whose newsIsRead is the literal text 'true'; unread alarms and any other
	 * flag text stay.
	 */
	public void deleteallhadreadedAlarmInfo(String userName) {
		SQLiteDatabase db = this.dbOpenHelper.getWritableDatabase();
        String sql = " delete from alarmInfo where userName = ? and newsIsRead ='true'";
        db.execSQL(sql, new Object[] { userName });
    }
	
	/**
	 * True only when the first date is strictly later than the second, and equal dates give false.
	 * Example: 2000 ms against 1000 ms since the epoch gives true.
	 */
	public boolean istimeout(Date beforemonth_time,Date alarmdate_time) {
		
		boolean isafter=beforemonth_time.after(alarmdate_time);
		return isafter;
	}

	
	/**
	 * Upsert for LAN device settings keyed by DevID alone: a new DevID inserts, and an existing
	 * one is rewritten by updateLanDeviceListInfo. Some fields map to differently named columns:
	 * getFwdHost to TransIP, getFwdPort to TransPort and getUser to UserName.
	 */
	public synchronized void saveLanDeviceListInfo(InternetSetInfo gxsInternetSetInfo) {
		if (findLanDeviceListInfoIsHad(gxsInternetSetInfo.getDevID()).size() == 0) {
			
			dbOpenHelper.getWritableDatabase()
					.execSQL(
							"insert into LanDeviceListInfo (DevID,Chn,TransIP,TransPort,LocalIP,LocalPort,P2pIp,P2pPort,StreamType,UserName,Mode,DevName,Password) values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
							new Object[] { 
									gxsInternetSetInfo.getDevID(),
									gxsInternetSetInfo.getChn(),
									gxsInternetSetInfo.getFwdHost(),
									gxsInternetSetInfo.getFwdPort(),
									gxsInternetSetInfo.getLocalIP(),
									gxsInternetSetInfo.getLocalPort(),
									gxsInternetSetInfo.getP2pIp(),
									gxsInternetSetInfo.getP2pPort(),
									gxsInternetSetInfo.getStreamType(),
									gxsInternetSetInfo.getUser(),
									gxsInternetSetInfo.getMode(),
									gxsInternetSetInfo.getDevName(),
									gxsInternetSetInfo.getPassword()
									});
		} else {
			updateLanDeviceListInfo(gxsInternetSetInfo);
		}

	}

	/**
	 * The fourteenth value repeats DevID for the where clause, so the row is matched by DevID
	 * whatever its UserName.
	 */
	public void updateLanDeviceListInfo(InternetSetInfo gxsInternetSetInfo) {
		dbOpenHelper
				.getWritableDatabase()
				.execSQL(
						"update LanDeviceListInfo set DevID=?, Chn=? , TransIP=?,  TransPort=?,  LocalIP=?,  LocalPort=? ,P2pIp=?, P2pPort=?, StreamType=?, UserName=? , Mode=? , DevName=? , Password=? where DevID=? ",
						new Object[] {  
								gxsInternetSetInfo.getDevID(),
								gxsInternetSetInfo.getChn(),
								gxsInternetSetInfo.getFwdHost(),
								gxsInternetSetInfo.getFwdPort(),
								gxsInternetSetInfo.getLocalIP(),
								gxsInternetSetInfo.getLocalPort(),
								gxsInternetSetInfo.getP2pIp(),
								gxsInternetSetInfo.getP2pPort(),
								gxsInternetSetInfo.getStreamType(),
								gxsInternetSetInfo.getUser(),
								gxsInternetSetInfo.getMode(),
								gxsInternetSetInfo.getDevName(),
								gxsInternetSetInfo.getPassword(),
								gxsInternetSetInfo.getDevID()
								});
	}

	/**
	 * Returns the rows for this DevID in the same column order as the insert. Chn, the three
	 * ports, StreamType and Mode are read with getInt, and the other columns as strings.
	 */
	public synchronized ArrayList<InternetSetInfo> findLanDeviceListInfoIsHad(String devID) {
		Cursor cursor = dbOpenHelper
				.getReadableDatabase()
				.rawQuery(
						"select DevID,Chn,TransIP,TransPort,LocalIP,LocalPort,P2pIp,P2pPort,StreamType,UserName,Mode,DevName,Password from LanDeviceListInfo where DevID=?",
						new String[] { devID });

		ArrayList<InternetSetInfo> persons = new ArrayList<InternetSetInfo>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			InternetSetInfo internetSetInfo = new InternetSetInfo();
			internetSetInfo.setDevID(cursor.getString(0));
			internetSetInfo.setChn(cursor.getInt(1));
			internetSetInfo.setFwdHost(cursor.getString(2));
			internetSetInfo.setFwdPort(cursor.getInt(3));
			internetSetInfo.setLocalIP(cursor.getString(4));
			internetSetInfo.setLocalPort(cursor.getInt(5));
			internetSetInfo.setP2pIp(cursor.getString(6));
			internetSetInfo.setP2pPort(cursor.getInt(7));
			internetSetInfo.setStreamType(cursor.getInt(8));
			internetSetInfo.setUser(cursor.getString(9));
			internetSetInfo.setMode(cursor.getInt(10));
			internetSetInfo.setDevName(cursor.getString(11));
			internetSetInfo.setPassword(cursor.getString(12));
			persons.add(internetSetInfo);
			cursor.moveToNext();
		}

		cursor.close();
		return persons;
	}
	
	
	/**
	 * Upsert for a saved login under BroadcastType.Project. The login name and password are passed
	 * through AppUtil.base64addmi before storage, and the lookup applies the same call to the
	 * name, so the comparison is made on values in their stored form.
	 */
	public synchronized void saveLoginInfo(LoginPSWInfo gxsInfo) {
		if (findLoginInfoIsHad(gxsInfo).size() == 0) {
			
			dbOpenHelper.getWritableDatabase()
					.execSQL(
							"insert into LoginInfo (object,Username,Password) values(?,?,?)",
							new Object[] { 
									BroadcastType.Project,
									AppUtil.base64addmi(gxsInfo.getLoginname())
									,AppUtil.base64addmi(gxsInfo.getPassword())
									});
		} else {
			updateLoginInfo(gxsInfo);
		}
	}

	/**
	 * Replaces the stored password in the row whose project and stored-form login name match. The
	 * name is written back with the same value it was matched on, and dropLoginInfoTable runs
	 * first so the table exists.
	 */
	public void updateLoginInfo(LoginPSWInfo gxsInfo) {
		dropLoginInfoTable();
		dbOpenHelper
				.getWritableDatabase()
				.execSQL(
						"update LoginInfo set object=?, Username=? , Password=? where object=? and Username=? ",
						new Object[] {  
								BroadcastType.Project,
								AppUtil.base64addmi(gxsInfo.getLoginname())
								,AppUtil.base64addmi(gxsInfo.getPassword())
								,BroadcastType.Project
								,AppUtil.base64addmi(gxsInfo.getLoginname())
								});
	}	
	/**
	 * Finds rows for the current project and this login name. Values read back pass through
	 * AppUtil.base64backmi before they are set on the returned objects.
	 */
	public synchronized ArrayList<LoginPSWInfo> findLoginInfoIsHad(LoginPSWInfo gxsInfo) {
		dropLoginInfoTable();
		Cursor cursor = dbOpenHelper
				.getReadableDatabase()
				.rawQuery(
						"select object,Username,Password from LoginInfo where object=? and Username=?",
						new String[] { BroadcastType.Project,AppUtil.base64addmi(gxsInfo.getLoginname()) });
		ArrayList<LoginPSWInfo> persons = new ArrayList<LoginPSWInfo>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			LoginPSWInfo mgxsInfo = new LoginPSWInfo();
			mgxsInfo.setProject(cursor.getString(0));
			mgxsInfo.setLoginname(AppUtil.base64backmi(cursor.getString(1)));
			mgxsInfo.setPassword(AppUtil.base64backmi(cursor.getString(2)));
			persons.add(mgxsInfo);
			cursor.moveToNext();
		}

		cursor.close();
		return persons;
	}
	
	/**
	 * Lists all logins stored for the current project, skipping any row whose name is null or
	 * empty after AppUtil.base64backmi.
	 */
	public synchronized ArrayList<LoginPSWInfo> findALLLoginInfo() {
		dropLoginInfoTable();
		Cursor cursor = dbOpenHelper
				.getReadableDatabase()
				.rawQuery(
						"select object,Username,Password from LoginInfo where object=? ",
						new String[] { BroadcastType.Project });
		ArrayList<LoginPSWInfo> persons = new ArrayList<LoginPSWInfo>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			if (AppUtil.base64backmi(cursor.getString(1)) != null && !AppUtil.base64backmi(cursor.getString(1)).equals("")) {
				LoginPSWInfo mgxsInfo = new LoginPSWInfo();
				mgxsInfo.setProject(cursor.getString(0));
				mgxsInfo.setLoginname(AppUtil.base64backmi(cursor.getString(1)));
				mgxsInfo.setPassword(AppUtil.base64backmi(cursor.getString(2)));
				persons.add(mgxsInfo);
			}
		
			cursor.moveToNext();
		}

		cursor.close();
		return persons;
	}
	
	
	/**
	 * Deletes the login only when project, name and password all match in their stored form; a row
	 * with a different stored password stays.
	 */
	public synchronized void deleteOneLoginInfo(LoginPSWInfo gxsInfo) {
		dropLoginInfoTable();
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
	      String sql = " delete from LoginInfo where object = ? and Username = ? and Password = ?";
	      db.execSQL(sql, new Object[] { BroadcastType.Project, AppUtil.base64addmi(gxsInfo.getLoginname()),
	                      AppUtil.base64addmi(gxsInfo.getPassword()) });
		
	}
	
	
	
	/**
	 * Same query and mapping as findLanDeviceListInfoIsHad, but this method is not synchronized.
	 */
	public ArrayList<InternetSetInfo> findOneLanDeviceListInfo(String DevID) {
		Cursor cursor = dbOpenHelper
				.getReadableDatabase()
				.rawQuery(
						"select DevID,Chn,TransIP,TransPort,LocalIP,LocalPort,P2pIp,P2pPort,StreamType,UserName,Mode,DevName,Password from LanDeviceListInfo where DevID=?",
						new String[] { DevID });

		ArrayList<InternetSetInfo> persons = new ArrayList<InternetSetInfo>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			InternetSetInfo internetSetInfo = new InternetSetInfo();
			internetSetInfo.setDevID(cursor.getString(0));
			internetSetInfo.setChn(cursor.getInt(1));
			internetSetInfo.setFwdHost(cursor.getString(2));
			internetSetInfo.setFwdPort(cursor.getInt(3));
			internetSetInfo.setLocalIP(cursor.getString(4));
			internetSetInfo.setLocalPort(cursor.getInt(5));
			internetSetInfo.setP2pIp(cursor.getString(6));
			internetSetInfo.setP2pPort(cursor.getInt(7));
			internetSetInfo.setStreamType(cursor.getInt(8));
			internetSetInfo.setUser(cursor.getString(9));
			internetSetInfo.setMode(cursor.getInt(10));
			internetSetInfo.setDevName(cursor.getString(11));
			internetSetInfo.setPassword(cursor.getString(12));
			persons.add(internetSetInfo);
			cursor.moveToNext();
		}

		cursor.close();
		return persons;
	}

	/**
	 * Lists LAN device settings whose UserName column, filled from getUser at save time, equals
	 * userName; the list is empty when none match.
	 */
	public ArrayList<InternetSetInfo> findAllLanDeviceListInfo(String userName) {
		Cursor cursor = dbOpenHelper
				.getReadableDatabase()
				.rawQuery(
						"select DevID,Chn,TransIP,TransPort,LocalIP,LocalPort,P2pIp,P2pPort,StreamType,UserName,Mode,DevName,Password from LanDeviceListInfo where UserName=?",
						new String[] { userName });

		ArrayList<InternetSetInfo> persons = new ArrayList<InternetSetInfo>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			InternetSetInfo internetSetInfo = new InternetSetInfo();
			internetSetInfo.setDevID(cursor.getString(0));
			internetSetInfo.setChn(cursor.getInt(1));
			internetSetInfo.setFwdHost(cursor.getString(2));
			internetSetInfo.setFwdPort(cursor.getInt(3));
			internetSetInfo.setLocalIP(cursor.getString(4));
			internetSetInfo.setLocalPort(cursor.getInt(5));
			internetSetInfo.setP2pIp(cursor.getString(6));
			internetSetInfo.setP2pPort(cursor.getInt(7));
			internetSetInfo.setStreamType(cursor.getInt(8));
			internetSetInfo.setUser(cursor.getString(9));
			internetSetInfo.setMode(cursor.getInt(10));
			internetSetInfo.setDevName(cursor.getString(11));
			internetSetInfo.setPassword(cursor.getString(12));
			persons.add(internetSetInfo);
			cursor.moveToNext();
		}

		cursor.close();
		return persons;
	}
	
	

	
	
}
