/*
 * Opens a local SQLite database holding nine tables, each with an autoincrement integer id and
 * otherwise only text columns: photos, flags, smart-home zones, lock records and cards, sampled
 * hardware values, and electrical readings, alarms and thresholds. A new database gets every table
 * from onCreate. An older one goes through onUpgrade, which re-runs the same statements and then
 * adds a column that older files may lack. Every statement uses CREATE TABLE IF NOT EXISTS, so
 * running it on a file that already has the table leaves that table and its rows as they were.
 * checkColumnExist1 lets the upgrade skip the ALTER when the column is already there.
 */
package com.sellavio.data;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.sellavio.util.ToastUtil;

public class SdCardDBHelper extends SQLiteOpenHelper {

	/**
	 * When an existing file is opened, SQLiteOpenHelper compares its stored version with this
	 * number and, if the file is older, calls onUpgrade with the stored value as oldVersion. The
	 * column patch in onUpgrade only runs for stored versions below 4.
	 */
	public static   int  DATABASE_VERSION = 4;

	public static final String TAG = "SdCardDBHelper";
	/**
	 * Read only when a helper is constructed, so changing this static later does not redirect a
	 * helper that already exists.
	 */
	public static String  DATABASE_NAME = "sddb.db";

  /**
   * Only hands the name, version and a null (default) cursor factory to SQLiteOpenHelper. Nothing
   * is opened here; that happens on the first getReadableDatabase or getWritableDatabase call.
   */
  public SdCardDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		
	}

	/**
	 * Numbers such as currents, temperatures and times are declared as text, so they are stored
	 * and read back as strings.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		// If any statement fails, control jumps to the catch, so tables after the failing one are
		// not created. The exception is logged and not rethrown, so opening the database still
		// returns normally.
		try {
			String photoInfo = "CREATE TABLE IF NOT EXISTS photoInfo"
					+" (id integer primary key autoincrement, DevID text, FileType text,  DevLocation text" +
					",DevName text,TakedTime text,Takedyear text,Takedmonth text,Takedday text,StorePath text,UserName text,FileName text);";
			db.execSQL(photoInfo);

			String smarthome_flag_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS hardware_flag_Info"
					+" (id integer primary key autoincrement, smartID text,userandserviceaddress text, ischeck text);";
			
			
			db.execSQL(smarthome_flag_TABLE_CREATE);

			String smarthome_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS SmartHomeDevInfo"
					+" (id integer primary key autoincrement, ZoneName text, ZoneID text,Username text,Password text," +
					"Serviceaddress text,DevID text,ZoneType text,ZoneAlarmType text,ZoneAction text,LastID text," +
					"Sample0 text,Sample1 text,Sample2 text,Sample3 text,SampleTime text,ZoneDelayTime text,ZoneOpenState text," +
					"ZoneCanDelete text);";
			db.execSQL(smarthome_TABLE_CREATE);

			String LockRecord_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS LockRecordInfo"
					+" (id integer primary key autoincrement,  ZoneID text,CardID text,devID text,areaName text," +
					"action text,recordTime text,username text,serviceaddress text);";
			db.execSQL(LockRecord_TABLE_CREATE);

			String Lockcard_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS LockCardInfo"
					+" (id integer primary key autoincrement,  ZoneID text,CardRemakename text,CardID text,DevID text," +
					"Username text,Svr text);";
			db.execSQL(Lockcard_TABLE_CREATE);

			String HW_VALUEINFO_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS HW_value_Info"
					+" (id integer primary key autoincrement,  DevID text,ZoneID text,Sample0 text,Sample1 text,Sample2 text,Sample3 text," +
					"HwTid text,SampleTime text,standby1 text,standby2 text,standby3 text," +
					"Username text,Svr text);";
			db.execSQL(HW_VALUEINFO_TABLE_CREATE);

			// ElectricSignal is already part of the new-database schema, which is why the upgrade
			// must check for it before adding it.
			String ELC_GSM_DATA_INFO_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS ELC_GSM_DATA_Info"
					+" (id integer primary key autoincrement,  ELC_DevID text,ELC_DevName text,RecTime text, APhaseCurrent text," +
					"APhaseTemperature text,BPhaseCurrent text,BPhaseTemperature text,CPhaseCurrent text,CPhaseTemperature text," +
					"leftCurrent text,temperature text,datastate text,Username text,Svr text,ElectricSignal text);";
			db.execSQL(ELC_GSM_DATA_INFO_TABLE_CREATE);

			String ELC_GSM_alarm_INFO_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS ELC_GSM_alarm_Info"
					+" (id integer primary key autoincrement,  ELC_DevID text,ELC_DevName text,RecTime text, APhaseCurrent text," +
					"APhaseTemperature text,BPhaseCurrent text,BPhaseTemperature text,CPhaseCurrent text,CPhaseTemperature text," +
					"leftCurrent text,temperature text,datastate text,msgID text,alarmtime text," +
					"data3 text,Username text,Svr text);";
			db.execSQL(ELC_GSM_alarm_INFO_TABLE_CREATE);

			String ELC_GSM_threshold_INFO_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS ELC_GSM_threshold_Info"
					+" (id integer primary key autoincrement,  ELC_DevID text,ELC_DevName text," +
					"preAlarmTempA text,preAlarmTempB text,preAlarmTempC text,preAlarmTemp text," +
					"preAlarmCurrentA text,preAlarmCurrentB text,preAlarmCurrentC text,preAlarmCurrentLeft text," +
					"alarmTempA text,alarmTempB text,alarmTempC text,alarmTemp text,alarmCurrentA text," +
					"alarmCurrentB text,alarmCurrentC text,alarmCurrentLeft text,Username text,Svr text);";

			db.execSQL(ELC_GSM_threshold_INFO_TABLE_CREATE);
			Log.e(TAG,"创建离线所需数据库表成功");
		} catch (SQLException se) {
			se.printStackTrace();
			Log.e(TAG,"创建离线所需数据库表失败");
			ToastUtil.gxsLog("888777","---------------------------------失败----");
		}

	}

	/**
	 * Not wrapped in a try, so an SQLException here reaches whoever opened the database.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // When the helper runs an upgrade, newVersion is the larger value. Re-running the creates
        // adds any table the older file lacks, while tables that already exist keep their old
        // column sets.
        if (newVersion > oldVersion) { // update
            ToastUtil.gxsLog("888777","--------------------1-----------------"+oldVersion+" x= "+newVersion);

            // These statements repeat onCreate column for column. A column changed in one must be
            // changed in the other too, or upgraded and new databases end up with different
            // schemas.
            String photoInfo = "CREATE TABLE IF NOT EXISTS photoInfo"
                    +" (id integer primary key autoincrement, DevID text, FileType text,  DevLocation text,DevName text,TakedTime text,Takedyear text" +
                    ",Takedmonth text,Takedday text,StorePath text,UserName text,FileName text);";
            db.execSQL(photoInfo);

            String smarthome_flag_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS hardware_flag_Info"
                    +" (id integer primary key autoincrement, smartID text,userandserviceaddress text, ischeck text);";

            db.execSQL(smarthome_flag_TABLE_CREATE);

            String smarthome_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS SmartHomeDevInfo"
                    +" (id integer primary key autoincrement, ZoneName text, ZoneID text,Username text,Password text,Serviceaddress text,DevID text," +
                    "ZoneType text,ZoneAlarmType text,ZoneAction text,LastID text,Sample0 text,Sample1 text,Sample2 text,Sample3 text,SampleTime text," +
                    "ZoneDelayTime text,ZoneOpenState text,ZoneCanDelete text);";
            db.execSQL(smarthome_TABLE_CREATE);

            String LockRecord_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS LockRecordInfo"
                    +" (id integer primary key autoincrement,  ZoneID text,CardID text,devID text,areaName text,action text,recordTime text,username text,serviceaddress text);";
            db.execSQL(LockRecord_TABLE_CREATE);

            String Lockcard_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS LockCardInfo"
                    +" (id integer primary key autoincrement,  ZoneID text,CardRemakename text,CardID text,DevID text,Username text,Svr text);";
            db.execSQL(Lockcard_TABLE_CREATE);

            String HW_VALUEINFO_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS HW_value_Info"
                    +" (id integer primary key autoincrement,  DevID text,ZoneID text,Sample0 text,Sample1 text,Sample2 text,Sample3 text,HwTid text,SampleTime text," +
                    "standby1 text,standby2 text,standby3 text,Username text,Svr text);";
            db.execSQL(HW_VALUEINFO_TABLE_CREATE);
            String ELC_GSM_DATA_INFO_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS ELC_GSM_DATA_Info"
                    +" (id integer primary key autoincrement,  ELC_DevID text,ELC_DevName text,RecTime text, " +
                    "APhaseCurrent text,APhaseTemperature text,BPhaseCurrent text,BPhaseTemperature text," +
                    "CPhaseCurrent text,CPhaseTemperature text,leftCurrent text,temperature text,datastate text," +
                    "Username text,Svr text,ElectricSignal text);";
            db.execSQL(ELC_GSM_DATA_INFO_TABLE_CREATE);

            String ELC_GSM_alarm_INFO_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS ELC_GSM_alarm_Info"
                    +" (id integer primary key autoincrement,  ELC_DevID text,ELC_DevName text,RecTime text, " +
                    "APhaseCurrent text,APhaseTemperature text,BPhaseCurrent text,BPhaseTemperature text," +
                    "CPhaseCurrent text,CPhaseTemperature text,leftCurrent text,temperature text,datastate text," +
                    "msgID text,alarmtime text,data3 text,Username text,Svr text);";
            db.execSQL(ELC_GSM_alarm_INFO_TABLE_CREATE);

            String ELC_GSM_threshold_INFO_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS ELC_GSM_threshold_Info"
                    +" (id integer primary key autoincrement,  ELC_DevID text,ELC_DevName text," +
                    "preAlarmTempA text,preAlarmTempB text,preAlarmTempC text,preAlarmTemp text," +
                    "preAlarmCurrentA text,preAlarmCurrentB text,preAlarmCurrentC text,preAlarmCurrentLeft text," +
                    "alarmTempA text,alarmTempB text,alarmTempC text,alarmTemp text,alarmCurrentA text," +
                    "alarmCurrentB text,alarmCurrentC text,alarmCurrentLeft text,Username text,Svr text);";
            db.execSQL(ELC_GSM_threshold_INFO_TABLE_CREATE);
        }

        //版本增加的
        if (oldVersion <4 ){
            // Example: a version 3 file that already had ELC_GSM_DATA_Info without ElectricSignal
            // gets the column through the ALTER. A version 3 file that lacked the table had it
            // created just above with ElectricSignal included, so the check finds the column and
            // skips the ALTER, which would fail on a duplicate column.
            if(!(checkColumnExist1(db, "ELC_GSM_DATA_Info","ElectricSignal"))){
                // SQLite appends the column to the end of the table, and every existing row gets
                // NULL in it.
                db.execSQL("ALTER TABLE ELC_GSM_DATA_Info"
                        + " ADD COLUMN " +"ElectricSignal"+ " text" );
                ToastUtil.gxsLog("888777","--------------------add---ElectricSignal--------------"+oldVersion+" x= "+newVersion);
            }
            else{
                ToastUtil.gxsLog("888777","--------------------have added---ElectricSignal--------------"+oldVersion+" x= "+newVersion);
            }
        }
	}

    //检查表中是否已有该列
    private boolean checkColumnExist1(SQLiteDatabase  db, String tableName
            , String columnName) {
        // Stays false unless the query succeeds and its cursor has the column. Any exception, such
        // as a missing table, is only logged and also leaves false.
        boolean result = false ;
        Cursor cursor = null ;
        try{
            // LIMIT 0 returns no rows, but the cursor still carries the table's column names, so
            // no row data is read. The table name is joined straight into the SQL, so it must be a
            // plain table name.
            cursor = db.rawQuery( "SELECT * FROM " + tableName + " LIMIT 0"
                    , null ) ;
            // getColumnIndex returns -1 for a name the cursor does not have.
            result = cursor != null && cursor.getColumnIndex(columnName) != -1 ;
        }catch (Exception e){
            Log.e(TAG,"checkColumnExists1..." + e.getMessage()) ;
        }finally{
            // Closing in finally releases the cursor on both the normal path and the exception
            // path.
            if(null != cursor && !cursor.isClosed()){
                cursor.close() ;
            }
        }

        return result ;
    }
}
