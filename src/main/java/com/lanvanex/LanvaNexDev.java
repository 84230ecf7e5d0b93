/*
 * Gives one lazily created shared instance whose native methods start the library and read network
 * info or get, set and stop alarm state on devices; MulDeviceHandler uses it for 4- and 8-channel
 * products.
 */
package com.lanvanex;

public class LanvaNexDev {
    private static LanvaNexDev mulDev = null;

    // 获取LibMulDev实例
    public static LanvaNexDev getInstance() {
        // The first call creates the instance, and later calls return that same object.
        if (mulDev == null) {
            mulDev = new LanvaNexDev();
        }
        return mulDev;
    }

    // 初始化Lib库
    public native int lanvanexInit();

    // 获取多路设备的网络信息
    public native int GetMulDevNetInfo(String ip, String user, int port, String password,
                                       int transport, int channel);

    //获取警报状态
    public native int GetAlarmState(String ip, String user, String userPwd,
                                    int port, String deviceID, int transport, int enable,int channel);
    //设置警报
    public native int setAlarm(String transIP, String user, String userPwd,
                               int port, String deviceID, int transport, int enable,int on,int channel);
    //停止获取警报
    public native int stopGetAlarm();
}
