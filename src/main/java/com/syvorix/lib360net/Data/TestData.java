/*
 * Fixed static values for a test setup: service host, account credentials, alarm type, a uid and
 * port, and both timeouts of 15*1000, i.e. 15000.
 */
package com.syvorix.lib360net.Data;

public class TestData {
    public static String Userserviceaddress = "service.example";
    public static String Username = "test_user";
    public static String Userpassword = "PASSWORD_PLACEHOLDER";
    public static String alarmType = "35";
    public static String info_uid = "AX-000-0000000000000";
    public static int info_port = 7005;
    public static int recTimeout = 15*1000;
    public static int sendTimeout = 15*1000;
}
