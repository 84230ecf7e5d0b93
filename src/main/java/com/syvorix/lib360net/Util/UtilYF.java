/*
 * Collects static helpers used across the library: a level-filtered logger, argument and address
 * checks, hex dumps and hex-string parsing of byte buffers, little-endian integer reads, and
 * timestamp formatting and comparison on "yyyy-MM-dd HH:mm:ss" strings. Most helpers report
 * through Log. Log prints a message only when its level is at or below the shared RunDebugLevel,
 * so setRunLevel changes the output of every caller at once. The date helpers build a fresh
 * SimpleDateFormat on each call, using the default time zone. Badly formatted dates reach the
 * caller as ParseException.
 */
package com.syvorix.lib360net.Util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class UtilYF {

    private static  String TAG = "YF";// 设置log的TAG
    /**
     * Log reads this threshold on each call; the default 3 lets levels 1 to 3 through and drops
     * levels 4 to 7.
     */
    public static int RunDebugLevel = 3;

    public static int ForbitLog = 0;// 禁止打印
    public static int FirstDebug = 1;//会影响流程的严重错误
    public static int SecondDebug = 2;//一般错误
    public static int ThirdDebug = 3;// 重要流程打印
    public static int FourDebug = 4;// 接收到的重要的值
    public static int FiveDebug = 5;// 方法的一般数值
    public static int SixDebug = 6;// 详细流程信息
    public static int SevenDebug = 7;// 属于临时调试打印信息
    /**
     * A second set of names for the same values 1 to 7 as FirstDebug to SevenDebug, so either set
     * can be passed to Log.
     */
    public static int SeriousError = 1;
    public static int GeneralError = 2;
    public static int KeyProcess = 3;
    public static int KeyValue = 4;
    public static int GeneralValue = 5;
    public static int DetailProcess = 6;
    public static int TempDebug = 7;

    /**
     * The array body of a reply: the text from 3 characters past the quoted key (for example
     * `":[`) up to 2 characters before the end (for example `]}`); null when the key is missing or
     * the reply is too short for these offsets.
     */
    public static String arrayAfterKey(String msg, String key) {
        int keyPos = msg.indexOf(key);
        if (keyPos < 0 || keyPos + 3 + key.length() > msg.length() - 2) {
            return null;
        }
        // For msg {"k":[1]} and key k, the start is 2+3+1=6 and the end is 9-2=7, which gives "1".
        return msg.substring(keyPos + 3 + key.length(), msg.length() - 2);
    }

    /**
     * 判断参数的有效性
     *
     * @param args
     */
    public static boolean StringValidity(String className, String founction, String... args) {

        Boolean retBoolean = false;
        // An empty args array also skips the loop below, so retBoolean stays false and the call is
        // reported as invalid.
        if (args.length <= 0) {
            retBoolean = false;
        }
        int i = 0;
        for (i = 0; i < args.length; i++) {

            // Rejects null, "" and the literal text "null"; the first bad argument stops the loop,
            // so i holds its index for the log line.
            if (args[i] == null || args[i].isEmpty() || "null".equals(args[i])) {
                retBoolean = false;
                break;
            }

            retBoolean = true;
        }
        // i in the message is the zero-based index of the first rejected argument, or 0 when args
        // is empty.
        if (retBoolean == false) {
            UtilYF.Log(UtilYF.FirstDebug, TAG, className + "." + founction + " Invalid argument start:" + i
                    + ":end");
        }

        return retBoolean;
    }

    /**
     * 打印log, 只打印级别不高于 RunDebugLevel 的log
     *
     * @param runLevel
     * @param MOdeName
     * @param content
     */
    public static void Log(int runLevel, String MOdeName, String content) {
        int level = RunDebugLevel;

        // Lower numbers mean more serious messages: with RunDebugLevel 3 a level-5 call is
        // skipped, while a level-2 call is printed.
        if (runLevel <= level) {
            // Only level 1 or lower goes through MyLog.e, and everything else that passes the
            // filter goes through MyLog.w; the tag is "YF" followed by MOdeName.
            if (runLevel <= SeriousError) {
                MyLog.e(TAG + MOdeName, content);
            } else {
                MyLog.w(TAG + MOdeName, content);
            }
        }

    }

    /**
     * 设置是否运行debug的级别, 0无级别，1最低级别，2高一级别,3更高级别 ,level可以包含其低级别
     *
     * @param levl
     */
    public static void setRunLevel(int levl) {
        // The value is a shared static, so it takes effect for every later Log call; 0 silences
        // every level from 1 upward.
        RunDebugLevel = levl;
    }

    /*
     * 生成%号格式化的一个字符串
     */
    public static String createMsgPercent(String... msg) {

        String content = null;
        // Joins the parts with "%" between them, so ("a","b","c") gives "a%b%c"; a single part
        // keeps a trailing separator ("a" gives "a%"), and no parts gives null.
        if (msg.length > 0) {
            content = msg[0] + "%";
            for (int i = 1; i < msg.length; i++) {
                if (i == (msg.length - 1)) {
                    content += msg[i];
                } else {
                    content += msg[i] + "%";

                }

            }
            return content;
        } else {
            return content;
        }

    }

    /**
     * get current lines number, using this method to figure out which methods is invoking by the current method.
     * @return
     */
    public static String getLineInfo(){
        // Frame 0 is this method and frame 1 is its caller, so the number reported is the line of
        // the getLineInfo call itself.
        StackTraceElement ste = new Throwable().getStackTrace()[1];
        return "Line: "+ste.getLineNumber()+": ";
    }

    public static void printHexString(byte[] b,int leng) {
        // Logs one line per byte at SeriousError, so it prints at any RunDebugLevel of 1 or more;
        // leng must not exceed b.length, and 0x0A prints as "0a".
        for (int i = 0; i < leng; i++) {
            String hex = Integer.toHexString(b[i]& 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            UtilYF.Log(UtilYF.SeriousError, "UdpTagSN"+TAG + "AlarmHandler", " " + i+": 0x"+hex);
        }
    }

    public static Boolean snwHeadValidity( byte[] b, int leng)
    {
        Boolean state = false;
        // Only the first two bytes are tested against fixed values; a non-null array shorter than
        // 2 throws ArrayIndexOutOfBoundsException.
        if (b!=null && b[0] == (byte) 0x53 && b[1] == (byte) 0x4b)
        {
            state = true;
        }
        return  state;
    }
    public static String getHexStringEx(byte[] b,int offset,int length) {

        // Converts only b[offset] to two lowercase hex digits, for example 0x05 gives "05".
        String hex = Integer.toHexString((b[offset+0]& 0xFF));
        if (hex.length() == 1) {
            hex = '0' + hex;
        }

        return hex;
    }
    public static void printHexStringEx(byte[] b,int offset,int length) {
        // Each line carries the absolute index i+offset, so offset 4 with length 2 prints entries
        // 4 and 5; KeyProcess lines show at the default level 3.
        for (int i = 0; i < length; i++) {
            String hex = Integer.toHexString(b[i+offset]& 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            UtilYF.Log(UtilYF.KeyProcess, "printHexString", " " + (i+offset)+": 0x"+hex);
        }
    }

    /**
     * Same dump as printHexStringEx, but under the caller's tag, which Log prefixes with "YF".
     */
    public static void printHexStringEx20151021(String TAG,byte[] b,int offset,int length) {
        for (int i = 0; i < length; i++) {
            String hex = Integer.toHexString(b[i+offset]& 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            UtilYF.Log(UtilYF.KeyProcess, TAG, " " + (i+offset)+": 0x"+hex);
        }
    }
    public static void printHexStringExEx(byte[] b,int offset,int length) {
        for (int i = 0; i < length; i++) {
            String hex = Integer.toHexString(b[i+offset]& 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            UtilYF.Log(UtilYF.KeyProcess, "printHexString", " " + (i+offset)+": 0x"+hex);
        }
    }
    public static void printHexString(short[] b,int offset,int length ) {
        for (int i = 0; i < length; i++) {
            // Masking with 0xFF keeps only the low 8 bits of each short, so 0x1234 prints as "34".
            String hex = Integer.toHexString(b[i+offset]& 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            UtilYF.Log(UtilYF.KeyProcess, "printHexString", " " + (i+offset)+": 0x"+hex);
        }
    }

    public static byte uniteBytes(byte src0, byte src1) {
        // Byte.decode turns one ASCII hex digit into its value, so '9' gives 9 and 'f' gives 15; a
        // non-hex character throws NumberFormatException.
        byte _b0 = Byte.decode("0x" + new String(new byte[]{src0})).byteValue();
        _b0 = (byte)(_b0 << 4);
        byte _b1 = Byte.decode("0x" + new String(new byte[]{src1})).byteValue();
        // The high digit moves into the upper nibble and is combined with the low one: '9','a'
        // gives 0x90 ^ 0x0A = 0x9A.
        byte ret = (byte)(_b0 ^ _b1);
        return ret;
    }

    /**
     * 将16进制字符串 转 byte[]
     * @param src
     * @return
     */
    public static byte[] HexString2Bytes(String src) {
        byte[] ret = new byte[src.length()/2];
        byte[] tmp = src.getBytes();
        // Reads two characters per byte, so "3f1a" gives {0x3f, 0x1a}; because length/2 rounds
        // down, an odd trailing character is ignored.
        for (int i = 0; i < src.length()/2; i++) {
            ret[i] = uniteBytes(tmp[i*2], tmp[i*2+1]);
        }
        return ret;
    }

    /**
     * 获取当前系统时间(s)
     *
     * @return
     */
    public static long getCurrentS() {

        // Integer division drops the milliseconds, so a time 1500 ms past a second is reported as
        // that second.
        long currentS = System.currentTimeMillis() / 1000;

        return currentS;

    }

    public static String getCurrentDateTime()
    {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String dateTime = formatter.format(curDate);// 转换为string类型

        return dateTime;
    }
    public static String get2DayBCurrentDateTime()
    {
        String result  ;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long ct = System.currentTimeMillis();// 获取当前时间

        // 172800000 ms is 48 hours; a clock value not above it gives an empty string and a log
        // line instead of a date.
        if (ct > 172800000)
        {

            ct =  ct - 172800000;


            Date curDate = new Date(ct);// 两天前的时间
            String dateTime = formatter.format(curDate);// 转换为string类型
            result = dateTime;

        }
        else
        {
            UtilYF.Log(UtilYF.SeriousError, TAG, getLineInfo()+"  ct is error. "+ct);
            result = "";
        }


        return result;
    }
    public static String getCurrentDateTime_10minut()
    {



        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 10*60*1000 = 600000 ms, so the formatted time is ten minutes before now.
        Date curDate = new Date(System.currentTimeMillis() - 10*60*1000);// 10分钟前的时间
        String dateTime = formatter.format(curDate);// 转换为string类型

        return dateTime;
    }

    public static String millisecondsTimeToString(long milliseconds)
    {
        String result ;
        // Zero or negative input gives "" rather than a date at or before the epoch.
        if (milliseconds <= 0)
        {

            result = "";
        }else
        {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date curDate = new Date(milliseconds);
            String dateTime = formatter.format(curDate);// 转换为string类型

            result = dateTime;


        }
        return result;
    }

    public static Boolean EffectiveDate(String myDate,String startDate,String endDate) throws ParseException
    {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date   start   =   sdf.parse(startDate);
        Date   end   =   sdf.parse(endDate);
        Date myD = sdf.parse(myDate);
        // Both bounds are exclusive, so a time equal to startDate or endDate returns false.
        if (myD.getTime() < end.getTime()
                && myD.getTime() > start.getTime())
        {
            return true;
        }
        else
        {
            return  false;
        }
    }
    public static Boolean EffectiveDateTask(String myDate,String startDate,String endDate) throws ParseException
    {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // startDate is parsed only so that a badly formatted value throws ParseException; the
        // result compares myDate with endDate alone.
        sdf.parse(startDate);
        Date   end   =   sdf.parse(endDate);
        Date myD = sdf.parse(myDate);
        if (myD.getTime() < end.getTime() )
        {
            return true;
        }
        else
        {
            return  false;
        }
    }


    public static Boolean EffectiveTime(String myDate,String startDate,long interval,String Line) throws ParseException
    {
        // If either date is null, the method logs the caller-supplied Line text and returns false
        // without parsing.
        if (myDate == null || startDate == null)
        {
            UtilYF.Log(UtilYF.SeriousError, TAG, Line+" myDate : "+myDate +" startDate: "+startDate);
            return false;

        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date   start   =   sdf.parse(startDate);
        Date   my   =   sdf.parse(myDate);

        // interval is in milliseconds and the gap counts in either direction: "12:00:00" against
        // "12:00:30" gives 30000, which passes with interval 30000 but not with 29999.
        long second = Math.abs(start.getTime() - my.getTime());
        if (second <= interval)
        {
            return true;
        }
        else
        {
            return  false;
        }
    }


    public static Boolean endAlarmActiveTime(String myDate,String startDate) throws ParseException
    {
        // This method and AlarmActiveTime write through android.util.Log directly, so their lines
        // appear whatever RunDebugLevel is.
        Log.e(TAG,"mey data  " +myDate+"  l  "+startDate);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date   start   =   sdf.parse(startDate);
        Date   my   =   sdf.parse(myDate);
        // Accepts dates up to 20000 ms (20 seconds) apart in either direction, with the limit
        // itself included.
        long second = Math.abs(start.getTime() - my.getTime());
        Log.e(TAG,"sssssssss "+second);
        if (second <= 20000)
        {
            return true;
        }
        else
        {
            return  false;
        }
    }


    public static Boolean AlarmActiveTime(String myDate,String startDate) throws ParseException
    {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date   start   =   sdf.parse(startDate);
        Date   my   =   sdf.parse(myDate);
        // Same inclusive 20000 ms window as endAlarmActiveTime, without the log line for the
        // inputs.
        long second = Math.abs(start.getTime() - my.getTime());
        Log.e(TAG,"sssssssss "+second);
        if (second <= 20000)
        {
            return true;
        }
        else
        {
            return  false;
        }
    }

    /**
     * 将byte数组bRefArr转为一个整数
     * @param bRefArr byte数组
     * @return long 值
     */
    public static long bytesToIntL_H(final byte[] bRefArr, int i) {

        long value;
        final byte[] bytes = bRefArr;
        if(bytes == null) { return 0; }
        // Reads four bytes little-endian from index i: {0x01,0x02,0x03,0x04} gives 0x04030201. i+3
        // must be inside the array, and a null array returns 0.
        value = bytes[i+0] & 0xFF; // 最低位
        value |= ((bytes[i+1] << 8) & 0xFF00); // 次低位
        value |= ((bytes[i+2] << 16) & 0xFF0000); // 次高位
        value |= ((bytes[i+3] << 24) & 0xFF000000); // 最高位
        int a = (int) value;
        // A set top bit makes the int negative; the result is then its unsigned 32-bit value,
        // e.g. bytes FF FF FF FF give 0xFFFFFFFF.
        if (a < 0) {
            value = a & 0xFFFFFFFFL;
        }

        return value;
    }

    /**
     * 取byte数组中第i个字节的无符号值
     * @param bRefArr byte数组
     * @return
     */
    public static int bytesToInt(final byte[] bRefArr, int i) {

        int value;
        final byte[] bytes = bRefArr;
        if(bytes == null) { return 0; }
        // Masking turns a signed byte into the range 0..255, so (byte)0xFF returns 255.
        value = bytes[i+0] & 0xFF; // 最低位

        return value;
    }

    /**
     * 得到2到2*base之间的随机偶数
     * @param base 最大值
     * @return
     */
    public static int getRandPort(int base) {
        Random  r = new Random();
        // nextInt(base) gives 0..base-1, so the result is an even number from 2 to 2*base; base
        // must be positive, or Random throws IllegalArgumentException.
        return (r.nextInt(base)+1) * 2;
    }

    public static boolean EffectiveIP(String ip){
        boolean ret = false;
        if(StringValidity(TAG, TAG,  ip)== true){
            String[] mStrings = ip.split("\\.");
            if(mStrings != null && mStrings.length == 4 && !ip.equals("0.0.0.0")){
                    ret = true;
            }
        }
        return ret;
    }
    public static boolean EffectivePort(int port){
        boolean ret = false;
        // Accepts ports 1 to 65529; zero, negatives and values from 65530 up return false.
        if ((port < 65530) & (port > 0)){
            ret = true;
        }
        return ret;
    }

}
