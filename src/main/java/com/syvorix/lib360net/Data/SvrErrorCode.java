/*
 * Integer result codes from a server, where zero means success and every failure is a distinct
 * negative value.
 */
package com.syvorix.lib360net.Data;

public class SvrErrorCode {
    /**
     * Codes fall in groups by hundreds, with sub-codes such as -401 and -610 to -614 inside a
     * group. No two names share a value, so a code maps back to exactly one name.
     */
    public static final int ErrorCodeOK =   0;
    public static final int Unknow =        (-1);
    public static final int WithoutProcess= (-100);
    public static final int WithoutLogin =  (-200);
    public static final int FormatError  =  (-300);
    public static final int OperateLimit  = (-400);
    public static final int PoliceUserExpired = (-401);
    public static final int RecodeNotFind =  (-500);
    public static final int InvalidationKey = (-600);
    public static final int InvalidVerifyCode =(-610);
    public static final int SendVerifyOut1  = (-611);
    public static final int SendVerifyOut2 =(-612);
    public static final int SendVerifyOut3 = (-613);
    public static final int UserExist =  (-614);
    public static final int ServerTooBusy =(-650);
    public static final int ExecSqlFaild = (-700);
    public static final int InvalidationCmd =(-800);
    public static final int ReadFileFaild =  (-900);
    public static final int PoliceUserExist =  (-555);
}
