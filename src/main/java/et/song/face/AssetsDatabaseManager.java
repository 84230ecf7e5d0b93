/*
 * Copies SQLite database files from the app's assets into the app's databases directory on first
 * use, then opens them and caches the open handles by asset name in one shared manager. Call
 * initManager before getManager, which returns null until then. A SharedPreferences flag per asset
 * name records a successful copy, so a file is copied again only when the flag is unset or the
 * file is gone. Static helpers read brand, index and code tables into IRcodeInfo lists or a single
 * blob. getAIRcode and getIRcode decrypt a stored blob with DES and pack it into byte frames that
 * end in an 8-bit additive checksum.
 */
package et.song.face;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import et.song.global.DES;
import et.song.remotestar.ActivityMain;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 用于从asset中拷贝数据库
 * 
 */
public class AssetsDatabaseManager {
	/**
	 * Single shared instance, created by the first initManager call and never replaced, so the
	 * Context passed in that first call is the one kept.
	 */
	private static AssetsDatabaseManager mInstance = null;
    // 已打开的数据库, 以文件名为键
    private Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();
    private Context context = null;
    private static String tag = "AssetsDatabase";

    /**
     * AssetsDatabaseManager构造函数
     * 
     * @param theContext
     *            调用它的Context
     */
    private AssetsDatabaseManager(Context theContext) {
        context = theContext;
    }

    /**
     * 初始化AssetsDatabaseManager
     * 
     * @param theContext
     *            调用它的Context
     */
    static public void initManager(Context theContext) {
        // Only the first call creates the manager; later calls, even with a different Context, are
        // ignored.
        if (mInstance == null) {
            mInstance = new AssetsDatabaseManager(theContext);
        }
    }

    /**
     * 获取AssetsDatabaseManager
     * 
     * @return AssetsDatabaseManager
     */
    static public AssetsDatabaseManager getManager() {
        return mInstance;
    }

    /**
     * 获取数据库
     * 
     * @param dbfile
     *            数据库名称, 如db/xxx.db
     * @return SQLiteDatabase
     */
    public SQLiteDatabase getDatabase(String dbfile) {
        SQLiteDatabase db = null;

        // A cached handle is shared by every caller that asks for the same name, and closeDatabase
        // closes it for all of them.
        if (databases.get(dbfile) != null) {
            // 直接从内存中获取数据库对象
            Log.i(tag, String.format("Return a database copy of %s", dbfile));
            db = databases.get(dbfile);
        } else {
            if (context == null)
                return null;
            Log.i(tag, String.format("Create database %s", dbfile));
            String spath = getDatabaseFilepath();
            String sfile = getDatabaseFile(dbfile);
            File file = new File(sfile);
            // The preferences file is named after the class's toString text and opened in private
            // mode (0); each asset name is a boolean key in it.
            SharedPreferences dbs = context.getSharedPreferences(
                    AssetsDatabaseManager.class.toString(), 0);
            boolean flag = dbs.getBoolean(dbfile, false);
            // The asset is copied when the flag is unset or the file is missing, so a deleted file
            // is restored and a file left without a flag is overwritten.
            if (!flag || !file.exists()) {
                // 数据库文件不存在，先创建文件路径
                File dir = file.getParentFile();
                if (!dir.exists()) {
                    if (!dir.mkdirs()) {
                        Log.i(tag, "Create \"" + spath + "\" fail!");
                        return null;
                    }
                }
                // 从assets目录中复制数据库文件
                if (copyAssetsToFilesystem(dbfile, sfile)) {
                    // The flag is written only after a successful copy, and commit writes it
                    // synchronously, so a failed copy is retried on the next call.
                    dbs.edit().putBoolean(dbfile, true).commit();
                } else {
                    Log.i(tag, String.format("Copy %s to %s fail!", dbfile,
                            sfile));
                    return null;
                }
            }
            // NO_LOCALIZED_COLLATORS opens the file without setting up the locale metadata table,
            // so a plain copied database opens as it is.
            db = SQLiteDatabase.openDatabase(sfile, null,
                    SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            if (db != null) {
                databases.put(dbfile, db);
            }
        }

        return db;
    }

    /**
     * 获取数据库路径
     * 
     * @return 数据库路径
     */
    private String getDatabaseFilepath() {
        // Takes the parent of the files directory and appends databases, e.g. /data/data/pkg/files
        // becomes /data/data/pkg/databases.
        String databasepath = context.getFilesDir().getPath();
        databasepath = databasepath.substring(0,
                databasepath.lastIndexOf("/"))
                + "/databases";
        return String.format(databasepath, context.getApplicationInfo().packageName);
    }

    /**
     * 获取数据库名称
     * 
     * @param name
     *            数据库名称如db/xxx.db string
     * @return 数据库文件路径
     */
    private String getDatabaseFile(String name) {
        // The asset name is appended as a relative path, so a leading folder in the name becomes a
        // subfolder of the databases directory.
        return getDatabaseFilepath() + "/" + name;
    }

    /**
     * 从assets拷贝文件到指定路径
     * 
     * @param assetsSrc
     *            assets文件夹下文件名
     * @param destination
     *            目标文件地址
     * @return 如果拷贝成功则返回true，否则返回false
     */
    private boolean copyAssetsToFilesystem(String assetsSrc, String destination) {
        Log.i(tag, "Copy " + assetsSrc + " to " + destination);
        InputStream istream = null;
        OutputStream ostream = null;
        try {
            AssetManager am = context.getAssets();
            // Streams the asset in 1024-byte chunks until read returns -1 at end of stream.
            istream = am.open(assetsSrc);
            ostream = new FileOutputStream(destination);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = istream.read(buffer)) > 0) {
                ostream.write(buffer, 0, length);
            }
            istream.close();
            ostream.close();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (istream != null)
                    istream.close();
                if (ostream != null)
                    ostream.close();
            } catch (Exception ee) {
                ee.printStackTrace();
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * 关闭数据库
     * 
     * @param dbfile
     *            数据库名称, 如db/xxx.db
     * @return 如果关闭成功则返回true，否则返回false
     */
    public boolean closeDatabase(String dbfile) {
        // Returns false when the name has no cached handle.
        boolean flag = false;

        if (databases.get(dbfile) != null) {
            SQLiteDatabase db = databases.get(dbfile);
            db.close();
            // Removing the entry makes the next getDatabase reopen the file; it is not copied
            // again while the flag and file remain.
            databases.remove(dbfile);
            flag = true;
        }

        return flag;
    }

    /**
     * 释放所有数据库
     */
    static public void closeAllDatabase() {

        Log.i(tag, "closeAllDatabase");

        // Does nothing before initManager has run.
        if(mInstance!=null){
        	
      
        for (SQLiteDatabase db : mInstance.databases.values()) {
            if (db != null) {
            	db.close();
            }
        }

        // Clearing the map makes later getDatabase calls reopen the files instead of returning
        // closed handles.
        mInstance.databases.clear();
        }
    }
    
    
    /****************************************ir_code database start************************************/
    
    
    
    public static ArrayList<IRcodeInfo> findall_BRAND_TABLE_Info(SQLiteDatabase db,String table){
    	// Reads every row of the named table and maps the columns by position: 0 to brand id, 1
    	// and 2 to the two names. The table name is concatenated into the SQL, so it must be a
    	// known table name. An empty table gives an empty list.
    	Cursor c = db.rawQuery("select * from " + table, null);
    	ArrayList<IRcodeInfo> mIRcodeInfoes = new ArrayList<IRcodeInfo>();
    	for(c.moveToFirst();!c.isAfterLast();c.moveToNext()){
    		IRcodeInfo mIRcodeInfo = new IRcodeInfo();
    		mIRcodeInfo.setBrandid( c.getInt(0));
    		mIRcodeInfo.setChname(c.getString(1));
    		mIRcodeInfo.setEnname(c.getString(2));
    		mIRcodeInfoes.add(mIRcodeInfo);
    	}
    	c.close();   	
    	return mIRcodeInfoes;
    }

    
    public static ArrayList<IRcodeInfo> find_ONE_INDEX_TABLE_Info(SQLiteDatabase db, String table,int index){
    	// Selects the rows for one brand ordered by sequence and maps columns 0, 1 and 2 to brand,
    	// sequence and code id. The check on column 0 keeps only rows whose first column equals
    	// index.
    	Cursor c = db.rawQuery("select * from " + table +" where brand="+index+" order by sequence", null);
    	ArrayList<IRcodeInfo> mIRcodeInfoes = new ArrayList<IRcodeInfo>();
    	for(c.moveToFirst();!c.isAfterLast();c.moveToNext()){
    		if(c.getInt(0)==index){
    			IRcodeInfo mIRcodeInfo = new IRcodeInfo();
    			mIRcodeInfo.setBrand(c.getInt(0));
    			mIRcodeInfo.setSequence(c.getInt(1));
    			mIRcodeInfo.setCode_id(c.getInt(2));
    			mIRcodeInfoes.add(mIRcodeInfo);
    		}
    	}
    	c.close();
    	return mIRcodeInfoes;
    }

    
    public static ArrayList<IRcodeInfo> find_ARC_TABLE_Info(SQLiteDatabase db){
    	// Maps every ARC_TABLE row to an id from column 0 and an encrypted blob from column 1.
    	Cursor c = db.rawQuery("select * from ARC_TABLE", null);
    	ArrayList<IRcodeInfo> mIRcodeInfoes = new ArrayList<IRcodeInfo>();
    	for(c.moveToFirst();!c.isAfterLast();c.moveToNext()){
    		IRcodeInfo mIRcodeInfo = new IRcodeInfo();
    		mIRcodeInfo.setIr_code_id(c.getInt(0));
    		mIRcodeInfo.setIr_code(c.getBlob(1));
    		mIRcodeInfoes.add(mIRcodeInfo);
    	}
    	c.close();
    	return mIRcodeInfoes;
    }
    
    
    /**
     * Scans the whole table and keeps the blob of the last row whose column 0 equals index, or
     * returns null when no row matches.
     */
    public static byte[] find_TABLE_byte_Info(SQLiteDatabase db, String table,int index){
    	Cursor c = db.rawQuery("select * from " + table, null);
    	byte[]ir_code = null;
    	for(c.moveToFirst();!c.isAfterLast();c.moveToNext()){
    		if(index==c.getInt(0)){
    			ir_code=c.getBlob(1);
    		}
    	}	
       	c.close();
    	return ir_code;   	
    }
    
    
    
	/**
	 * Formats each byte as two lowercase hex digits with a 0x prefix and a trailing separator,
	 * e.g. {0x0A, 0x03} gives "0x0a, 0x03, ". Returns null for null or empty input.
	 */
	public static String bytesToHexString(byte[] src){   
		StringBuilder stringBuilder = new StringBuilder("");   
		if (src == null || src.length <= 0) {   
		    return null;   
		}   
		for (int i = 0; i < src.length; i++) {   
		    int v = src[i] & 0xFF;   
		    String hv = Integer.toHexString(v);   
		    stringBuilder.append("0x");   
		    if (hv.length() < 2) {   
		        stringBuilder.append(0);   
		    }   
		    stringBuilder.append(hv);  
		    stringBuilder.append(", "); 
		}   
		return stringBuilder.toString();   
	}   

	

	public static byte[] getAIRcode(SQLiteDatabase db,int index,int temperature,int air,int manualdirection, int autodirection,int poweron,int key,int mode){
			
			// Frame layout: bytes 0-1 are 0x30 0x01, and bytes 2-3 hold index big-endian (0x0123
			// gives 0x01, 0x23). Bytes 4-10 hold the seven parameters, each cut to its low 8 bits,
			// and byte 11 holds the payload length plus one. The payload starts at byte 12,
			// followed by 0xFF and a checksum. Because the buffer is 100 bytes, the decrypted
			// payload may be at most 86 bytes; a longer one raises an index exception that the
			// catch turns into null.
			byte[] code = new byte[100];
			code[0] = 0x30;
			code[1] = 0x01;
			code[2] = (byte)((index & 0xff00) >>8);
			code[3] = (byte)(index & 0xff);
			code[4] = (byte)temperature;
			code[5] = (byte)air;
			code[6] = (byte)manualdirection;
			code[7] = (byte)autodirection;
			code[8] = (byte)poweron;
			code[9] = (byte)key;
			code[10] = (byte)mode;

			byte[] xxgxscode = find_TABLE_byte_Info(db, "ARC_TABLE", index);
			// The key is the md5 helper's result for a fixed string, the same key getIRcode and
			// test use.
			String md5 = DES.md5("DES_KEY_PLACEHOLDER");
			try {
				byte[]gxscode = DES.decrypt(xxgxscode, md5);
				
				int size = gxscode.length;
				// Worked case: a 20-byte payload sets byte 11 to 21 and fills bytes 12-31, and
				// 0xFF goes at byte 32. The sum of bytes 0-32 goes at byte 33, and the returned
				// array is 34 bytes long.
				code[11] = (byte) (size+1);
				for(int i = 0; i < gxscode.length; i++){
					code[i+12] = gxscode[i];
				}
				code[size+12] = (byte) 0xFF;

			    // 校验和: 前面所有字节相加取低8位
			    int sum = 0;
			    for(int i=0;i<size+12+1;i++)
			    {
			    	// Bytes are signed here, but casting the int sum to byte keeps only its low 8
			    	// bits, which equals the unsigned sum modulo 256.
			    	sum += code[i];
			    }
			    code[size+12+1] =(byte) sum;
			    // Trims the 100-byte work buffer to the used length, header plus payload plus
			    // terminator and checksum.
			    byte[]icode = new byte[size+12+2];
				for(int i = 0; i < size+12+2; i++){
					icode[i] = code[i];
				}
				return icode; 

			} catch (Exception e) {
				e.printStackTrace();
				try {
					return null;
				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}

	return null;
	}
    


	/**
	 * Logs the blob for one row after decrypting it, formatted as hex through
	 * ActivityMain.bytesToHexString2; exceptions are only printed.
	 */
	public static void test(SQLiteDatabase db,String table,int index){
		byte[] xxgxscode = find_TABLE_byte_Info(db, table, index);

		String key = "DES_KEY_PLACEHOLDER";
		try {
			String md5 = DES.md5(key);
			Log.e("keyValue","XXXXXXmd5XXXXXXXX：");

			byte[] gxscode = DES.decrypt(xxgxscode, md5);
			
			Log.e("keyValue","XXXXXXmd5XXXssXXXXX："+ gxscode);
			
			Log.e("keyValue","XXXXXXXXXXXXXX："+ActivityMain.bytesToHexString2(DES.decrypt(xxgxscode, md5)));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


    
	/**
	 * Builds a 10-byte frame. Bytes 0-1 are 0x30 0x00 and byte 2 is the first decrypted byte.
	 * Bytes 3-4 are a pair chosen by type and KEY, bytes 5-8 are the last four decrypted bytes,
	 * and byte 9 is the checksum of bytes 0-8.
	 */
	public static byte[] getIRcode(SQLiteDatabase db,String table,int index,int KEY,int type ){

		byte[]code = new byte[10];

		byte[]xxgxscode  = find_TABLE_byte_Info(db, table, index);

		String key = "DES_KEY_PLACEHOLDER";
		String md5 = DES.md5(key);
		// If decryption throws, this all-zero 100-byte array stays in place, so the frame is built
		// from zeros plus the header and checksum.
		byte[]gxscode=new byte[100];
		try {
			gxscode = DES.decrypt(xxgxscode, md5);
		} catch (Exception e) {
			e.printStackTrace();
		}
		code[0] = 0x30;
		code[1] = 0x00;
		code[2] = gxscode[0];
		
		// 按设备类型和按键取出对应的两个字节键码
		if(type == 2){
	    switch (KEY) {
		case 12288:
			  code[3] = gxscode[35];
			  code[4] = gxscode[36];
			break;
		case 12289:
			  code[3] = gxscode[15];
			  code[4] = gxscode[16];
			break;
		case 12290:
			  code[3] = gxscode[17];
			  code[4] = gxscode[18];
			break;
		case 12291:
			  code[3] = gxscode[19];
			  code[4] = gxscode[20];
			break;
		case 12292:
			  code[3] = gxscode[21];
			  code[4] = gxscode[22];
			break;
		case 12293:
			  code[3] = gxscode[23];
			  code[4] = gxscode[24];
			break;
		case 12294:
			  code[3] = gxscode[25];
			  code[4] = gxscode[26];
			break;
		case 12295:
			  code[3] = gxscode[27];
			  code[4] = gxscode[28];
			break;
		case 12296:
			  code[3] = gxscode[29];
			  code[4] = gxscode[30];
			break;
		case 12297:
			  code[3] = gxscode[31];
			  code[4] = gxscode[32];
			break;
		case 12298:
			  code[3] = gxscode[37];
			  code[4] = gxscode[38];
			break;
		case 12299:
			  code[3] = gxscode[33];
			  code[4] = gxscode[34];
			break;
		case 12300:
			  code[3] = gxscode[43];
			  code[4] = gxscode[44];
			break;
		case 12301:
			  code[3] = gxscode[49];
			  code[4] = gxscode[50];
			break;
		case 12302:
			  code[3] = gxscode[45];
			  code[4] = gxscode[46];
			break;
		case 12303:
			  code[3] = gxscode[47];
			  code[4] = gxscode[48];
			break;
		case 12304:
			  code[3] = gxscode[3];
			  code[4] = gxscode[4];
			break;
		case 12305:
			  code[3] = gxscode[7];
			  code[4] = gxscode[8];
			break;
		case 12306:
			  code[3] = gxscode[9];
			  code[4] = gxscode[10];
			break;
		case 12307:
			  code[3] = gxscode[1];
			  code[4] = gxscode[2];
			break;
		case 12308:
			  code[3] = gxscode[5];
			  code[4] = gxscode[6];
			break;
		case 12309:
			  code[3] = gxscode[13];
			  code[4] = gxscode[14];
			break;
		case 12310:
			  code[3] = gxscode[41];
			  code[4] = gxscode[42];
			break;
		case 12311:
			  code[3] = gxscode[39];
			  code[4] = gxscode[40];
			break;
		case 12312:
			  code[3] = gxscode[11];
			  code[4] = gxscode[12];
			break;
		default:
			break;
		}
	}else if(type == 4){
	    // Here 16399 has no case, so that KEY leaves bytes 3-4 at zero.
	    switch (KEY) {
		case 1039:
			  code[3] = gxscode[35];
			  code[4] = gxscode[36];
			break;
		case 16384:
			  code[3] = gxscode[1];
			  code[4] = gxscode[2];
			break;
		case 16385:
			  code[3] = gxscode[3];
			  code[4] = gxscode[4];
			break;
		case 16386:
			  code[3] = gxscode[5];
			  code[4] = gxscode[6];
			break;
		case 16387:
			  code[3] = gxscode[7];
			  code[4] = gxscode[8];
			break;
		case 16388:
			  code[3] = gxscode[21];
			  code[4] = gxscode[22];
			break;
		case 16389:
			  code[3] = gxscode[9];
			  code[4] = gxscode[10];
			break;
		case 16390:
			  code[3] = gxscode[11];
			  code[4] = gxscode[12];
			break;
		case 16391:
			  code[3] = gxscode[13];
			  code[4] = gxscode[14];
			break;
		case 16392:
			  code[3] = gxscode[45];
			  code[4] = gxscode[46];
			break;
		case 16393:
			  code[3] = gxscode[15];
			  code[4] = gxscode[16];
			break;
		case 16394:
			  code[3] = gxscode[17];
			  code[4] = gxscode[18];
			break;
		case 16395:
			  code[3] = gxscode[19];
			  code[4] = gxscode[20];
			break;
		case 16396:
			  code[3] = gxscode[31];
			  code[4] = gxscode[32];
			break;
		case 16397:
			  code[3] = gxscode[23];
			  code[4] = gxscode[24];
			break;
		case 16398:
			  code[3] = gxscode[27];
			  code[4] = gxscode[28];
			break;
		case 16400:
			  code[3] = gxscode[29];
			  code[4] = gxscode[30];
			break;
		case 16401:
			  code[3] = gxscode[33];
			  code[4] = gxscode[34];
			break;
		case 16402:
			  code[3] = gxscode[25];
			  code[4] = gxscode[26];
			break;
		case 16403:
			  code[3] = gxscode[37];
			  code[4] = gxscode[38];
			break;
		case 16404:
			  code[3] = gxscode[41];
			  code[4] = gxscode[42];
			break;
		case 16405:
			  code[3] = gxscode[39];
			  code[4] = gxscode[40];
			break;
		case 16406:
			  code[3] = gxscode[43];
			  code[4] = gxscode[44];
			break;
		default:
			break;
		}
	}else if(type == 3){
	    // Here 20493 to 20495 have no case and fall through to the default.
	    switch (KEY) {
		case 1293:
			  code[3] = gxscode[11];
			  code[4] = gxscode[12];
			break;
		case 1294:
			  code[3] = gxscode[33];
			  code[4] = gxscode[34];
			break;
		case 1295:
			  code[3] = gxscode[13];
			  code[4] = gxscode[14];
			break;
		case 20480:
			  code[3] = gxscode[1];
			  code[4] = gxscode[2];
			break;
		case 20481:
			  code[3] = gxscode[5];
			  code[4] = gxscode[6];
			break;
		case 20482:
			  code[3] = gxscode[15];
			  code[4] = gxscode[16];
			break;
		case 20483:
			  code[3] = gxscode[17];
			  code[4] = gxscode[18];
			break;
		case 20484:
			  code[3] = gxscode[19];
			  code[4] = gxscode[20];
			break;
		case 20485:
			  code[3] = gxscode[7];
			  code[4] = gxscode[8];
			break;
		case 20486:
			  code[3] = gxscode[21];
			  code[4] = gxscode[22];
			break;
		case 20487:
			  code[3] = gxscode[23];
			  code[4] = gxscode[24];
			break;
		case 20488:
			  code[3] = gxscode[25];
			  code[4] = gxscode[26];
			break;
		case 20489:
			  code[3] = gxscode[35];
			  code[4] = gxscode[36];
			break;
		case 20490:
			  code[3] = gxscode[27];
			  code[4] = gxscode[28];
			break;
		case 20491:
			  code[3] = gxscode[29];
			  code[4] = gxscode[30];
			break;
		case 20492:
			  code[3] = gxscode[31];
			  code[4] = gxscode[32];
			break;
		case 20496:
			  code[3] = gxscode[9];
			  code[4] = gxscode[10];
			break;
		case 20497:
			  code[3] = gxscode[3];
			  code[4] = gxscode[4];
			break;
		case 20498:
			  code[3] = gxscode[37];
			  code[4] = gxscode[38];
			break;
		case 20499:
			  code[3] = gxscode[39];
			  code[4] = gxscode[40];
			break;
		case 20500:
			  code[3] = gxscode[41];
			  code[4] = gxscode[42];
			break;
		case 20501:
			  code[3] = gxscode[43];
			  code[4] = gxscode[44];
			break;
		default:
			break;
		}
	}

		
		// Always the last four bytes of the decrypted blob, whatever its length. The blob must
		// hold at least 51 bytes for the highest pair index used above.
		code[5] = gxscode[(gxscode.length-4)];
		code[6] = gxscode[(gxscode.length-3)];
		code[7] = gxscode[(gxscode.length-2)];
		code[8] = gxscode[(gxscode.length-1)];

	    // Flips one bit of byte 5 depending on byte 2: 0x04 flips 0x20, 0x0A flips 0x08 and 0x21
	    // flips 0x80, e.g. 0x11 becomes 0x31 when byte 2 is 0x04. Any other value leaves it
	    // unchanged.
	    if(code[2] == 0x04)
	    {
	        code[5] = (byte)(code[5] ^ (0x20));
	    }
	    else if(code[2] == 0x0A)
	    {
	        code[5] = (byte)(code[5] ^ (0x08));
	    }
	    else if(code[2] == 0x21)
	    {
	        code[5] = (byte)(code[5] ^ (0x80));
	    }

		int sum = 0;
		// Low 8 bits of the signed sum of bytes 0-8, e.g. a total of 0x1A3 stores 0xA3.
		for(int i = 0;i < 9;i++)
		{
			sum += code[i];
		}
		code[9] = (byte) sum;
		return code;
	}
	
    /**
     * Same hex digits as bytesToHexString but with no prefix or separator, e.g. {0x0A, (byte)0xFF}
     * gives "0aff". Returns null for null or empty input.
     */
    public static String bytesToHexString2(byte[] src){   
		StringBuilder stringBuilder = new StringBuilder("");   
		if (src == null || src.length <= 0) {   
		    return null;   
		}   
		for (int i = 0; i < src.length; i++) {   
		    int v = src[i] & 0xFF;   
		    String hv = Integer.toHexString(v);    
		    if (hv.length() < 2) {   
		        stringBuilder.append(0);   
		    }   
		    stringBuilder.append(hv);  
		}   
		return stringBuilder.toString();   
	}  
    
    
    /****************************************ir_code database end************************************/

}
