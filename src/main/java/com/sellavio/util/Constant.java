/*
 * Shared constants for the app: string keys, most of which equal their own field names, plus short
 * text codes and integer device codes. As interface fields every one is implicitly public, static
 * and final, so members written without those modifiers behave exactly like those written with
 * them. Because they are compile-time constants, the int codes can serve as switch case labels and
 * the strings can be compared with equals against text from elsewhere. GxsOnItemClickListener
 * switches on the int device codes and compares the first two characters of a zone id with the
 * two-character codes.
 */
package com.sellavio.util;

public interface Constant {

    /**
     * When a key's value is its own name, the stored or sent text matches the identifier. Changing
     * the value changes the text that every reader of the key must match, but renaming the field
     * does not.
     */
    public String APP = "APP";
    public String HW = "HW";
    public String NAME = "NAME";
    public String VALID = "VALID";
    public String TIME = "TIME";
    public String EN = "EN";
    public String IS360MODE = "IS360MODE";


    public String HWDATA = "HWDATA";

    public String MAC = "MAC";
    public String IP = "IP";
    public String TransPort = "TransPort";
    public String SSID = "SSID";
    public String PASSW = "PASSW";

    public String STATE = "STATE";
    public String TEXT = "TEXT";

    public String RESOLUTION = "RESOLUTION";
    public String QUALITY = "QUALITY";

    public String CHANNEL_S = "CHANNEL_S";
    public String CHANNEL_B = "CHANNEL_B";
    public String CHANNEL_C = "CHANNEL_C";
    public String CHANNEL_H = "CHANNEL_H";

    public String CHANNEL_MIRROR = "CHANNEL_MIRROR";//镜像翻转

    public String CHANNEL_OSDTXT = "CHANNEL_OSDTXT";//osd设置（开关 文字）
    public String CHANNEL_OSDTM = "CHANNEL_OSDTM";//osd设置（开关 时间）

    public String CHANNEL_TXT = "CHANNEL_TXT";//摄像头名字
    public String CHANNEL_CH = "CHANNEL_CH";// 通道号
    public String CHANNEL_SIZE = "CHANNEL_SIZE";// 通道数量

    /**
     * From here the values no longer match the field names, and several are lower case, so code
     * must use the constant rather than retyping its name.
     */
    public String NETWORKINGALARM = "networkingalarm";
    public String WIFI_TAG = "SET_WIFI_tag";
    public String SAVEWIFI = "savewifi";

    public String LED_TAG = "led_open_tag";
    public String ALARM_CONTROL_TAG = "alarm_control_tag";

    public String Volume_SetTAG = "volume_set_flag";


    /**
     * Port, P2pPort, P2pIp and TransIP, like TransPort above, are mixed-case values equal to their
     * names, so matching them is case-sensitive too.
     */
    public String Port = "Port";
    public String P2pPort = "P2pPort";
    public String P2pIp = "P2pIp";
    public String TransIP = "TransIP";

    public String USER = "USER";

    // 系统配置
    // 摄像头基本信息
    public String CAM_TYPE = "CAM_TYPE"; // 摄像机类型
    public String CAM_ONLINE = "CAM_ONLINE"; // 是否在线
    public String CAM_USR = "CAM_USR"; // 用户名
    public String CAM_PWD = "CAM_PWD"; // 用户密码
    public String CAM_NAME = "CAM_NAME"; // 摄像机名称
    public String CAM_URL = "CAM_URL"; // 摄像机端口地址
    public String CAM_UUID = "CAM_UUID"; // 摄像机UUID
    public String CAM_EN = "CAM_EN"; // 摄像机是否启用
    public String CAM_CH = "CAM_CH"; // 摄像机通道号

    // 录像/抓拍配置
    // 自动录像
    public String REC_TIME = "REC_TIME"; // 录像长度
    public String RECYCLE = "RECYCLE"; // 是否循环录像
    public String PLANS = "PLANS"; // 录像计划表
    public String PRE_REC_TIME = "PRE_REC_TIME";// 预录时间长度
    public String PLANS_SIZE = "PLANS_SIZE"; // 录像计划个数
    // 录像计划 时分 周 时分 周
    public String START = "START";
    public String END = "END";
    /**
     * This device code sits here among the recording keys rather than with the others below. Its
     * value 4161 starts the run that DEV_104D, DEV_104N, DEV_104M_G, DEV_104D_G and DEV_104N_G
     * continue at 4162 to 4166. All six appear as case labels in one switch in
     * GxsOnItemClickListener, so their values must stay distinct or that switch no longer
     * compiles.
     */
    public int DEV_104M = 4161;

    // 手动录像
    public String RECPLANS = "RECPLANS";
    public String RECPLANS_SIZE = "RECPLANS_SIZE";

    // 设备类型
    public int DEV_VH104 = 10;
    public int DEV_104D = 4162;
    /**
     * Writing final static here adds nothing: DEV_104D above, declared without them, is just as
     * constant and equally usable as a case label.
     */
    public final static int DEV_104N = 4163;
    public final static int DEV_104D_G = 4165;
    public final static int DEV_104M_G = 4164;
    public final static int DEV_104N_G = 4166;
    public int DEV_VH104_8 = 659464;
    public int DEV_GW_100 = 128;
    public int DEV_EL_SAFE = 23;
    /**
     * These four values end in an underscore, unlike every other key here.
     */
    public final static String BASIC = "dev_basic_";
    public final static String NET = "dev_net_";
    public final static String LOGIN = "dev_login_";
    public final static String DEVID = "dev_id_";

    public static final String STREAM_UUID = "STREAM_UUID"; // 直播摄像机UUID
    public static final String ONVIF = "ONVIF";
    public static final String ONVIF_SIZE = "ONVIF_SIZE"; // 摄像机个数

    public static final String SYSTIME = "SYSTIME"; // 系统时间
    public static final String LOCATION = "LOCATION";
    public static final String TZ = "TZ";

    // 云台镜像翻转
    public static final String MIRROR = "MIRROR"; // 翻转
    public static final String MIRROR_TAG = "MIRROR_tag"; // 翻转

    // 元素
    // 码流配置
    public static final String SUB_STREAM_SIZE = "SUB_STREAM_SIZE";// 辅码流个数
    public static final String SUB_STREAM_CH = "SUB_STREAM_CH";
    public static final String SUB_STREAM_SID = "SUB_STREAM_SID";
    public static final String SUB_STREAM_0 = "SUB_STREAM0";
    public static final String SUB_STREAM_1 = "SUB_STREAM1";

    public static final String SUB_STREAM_FPS = "SUB_STREAM_FPS";
    public static final String SUB_STREAM_RESOLUTION = "SUB_STREAM_RESOLUTION";
    public static final String SUB_STREAM_BPS = "SUB_STREAM_BPS";
    public static final String SUB_STREAM_GOP = "SUB_STREAM_GOP";
    public static final String SUB_STREAM_QUALITY = "SUB_STREAM_QUALITY";

    // 同上
    public static final String STREAM_SIZE = "STREAM_SIZE";
    public static final String STREAM_URL = "STREAM_URL";
    public static final String STREAM_ID = "STREAM_ID";

    // 码率配置
    public static final String FPS = "FPS";
    public static final String BPS = "BPS";
    public static final String GOP = "GOP";

    // 音频码率配置
    public static final String AUDIOCODE = "AUDIOCODE";
    public static final String AUDIOTYPE = "AUDIOTYPE";
    public static final String AUDIOSAMPLERATE = "AUDIOSAMPLERATE";
    public static final String AUDIOSAMPLESIZE = "AUDIOSAMPLESIZE";

    // 画面设置
    public static final String BWMS = "29"; // 黑白模式 支持类型（关闭0 开启1 自动2）
    public static final String PWR = "PWR"; // 电源频率 支持类型（50Hz 60Hz）
    public static final String OSD = "OSD"; // 屏幕显示 支持类型（开启OSD、时间、文本）
    public static final String ENTM = "ENTM";
    public static final String ENTXT = "ENTXT";

    public static final String MICVOL = "MICVOL";// 设置麦克风音量
    public static final String SPKVOL = "SPKVOL"; // 设置扬声器的音量
    public static final String LOCKOPEN = "LOCKOPEN";// 开锁
    public static final String LOCKCLOSE = "LOCKCLOSE";// 关锁

    public static final String MLOCKOPEN = "MLOCKOPEN";// 电磁锁开锁
    public static final String MLOCKCLOSE = "MLOCKCLOSE";// 电磁锁关锁

    public static final String CLOPEN = "CLOPEN";
    public static final String CLCLOSE = "CLCLOSE";
    public static final String CLUP = "CLUP";
    public static final String CLDOWN = "CLDOWN";
    public static final String CLSTOP = "CLSTOP";

    public static final String CZOPEN = "CZOPEN";
    public static final String CZCLOSE = "CZCLOSE";

    public static final String LIGHT1OPEN = "LIGHT1OPEN"; // 灯光通道 1开
    public static final String LIGHT1CLOSE = "LIGHT1CLOSE";// 灯光通道 1关

    public static final String LIGHT2OPEN = "LIGHT2OPEN"; // 灯光通道 2 开
    public static final String LIGHT2CLOSE = "LIGHT2CLOSE";// 灯光通道 2关

    public static final String LIGHT3OPEN = "LIGHT3OPEN"; // 灯光通道 3 开
    public static final String LIGHT3CLOSE = "LIGHT3CLOSE";// 灯光通道 3关

    public static final String LEDAUTO = "LEDAUTO"; // 自动监测环境光线，适时开关灯光

    // 配置信息
    public static final String PRE_CAMERA360_APP = "easysee360_app"; // preference

    public static final String IMAGE = "IMAGE";
    public static final String LIVE = "LIVE";

    public static final String ALARM = "ALARM";// 万能二级联动指令：传感器，电磁锁，静音开关量
    public static final String ALM_TIME = "ALM_TIME";
    public static final String INTERVAL = "INTERVAL";// 间隔时间-z
    public static final String DELAY = "DELAY";// 延迟时间-r
    public static final String ACTION = "ACTION";// 动作-s
    public static final String OWNER = "OWNER";// 是否业主
    /**
     * Sensor type codes follow. PIR has eight characters while all the rest in this block have
     * two, so a check that takes only the first two characters of an id, as GxsOnItemClickListener
     * does, can never equal PIR. PIR2 holds a two-character form.
     */
    public static final String PIR = "00000000";// 红外
    public static final String PIR2 = "00";
    public static final String DoorContact = "41";// 门磁
    public static final String Smoke_alarm = "50";// 烟感
    /**
     * Comparison by equals is case-sensitive. Gas_alarm and Gas_alarm2, like CO_ALARM and
     * CO_ALARM2, therefore give both letter cases, and a check must test both spellings to accept
     * either.
     */
    public static final String Gas_alarm = "a0";// 燃气
    public static final String Gas_alarm2 = "A0";

    public static final String CO_ALARM = "A1";
    public static final String CO_ALARM2 = "a1";

    public static final String SOS_alarm = "30";// 紧急求救
    public static final String Switch_alarm = "11";// 开关量
    public static final String Vibration_alarm = "70";// 震动
    public static final String Formaldehyde_alarm = "16";// 甲醛warning
    public static final String Infrared_curtain = "80";// 红外幕帘
    public static final String Infrared_curtain2 = "81";// 红外幕帘
    public static final String Burglar_mesh_alarm = "90";// 防盗网
    public static final String Burglar_mesh_alarm2 = "91";// 防盗网
    public static final String Curtain_controlle = "22";// 窗帘控制
    public static final String Curtain_levelers = "26";// 窗帘控制 上升 下降 停止
    public static final String Smart_Power_Plug = "15";// 智能插座
    public static final String RF_IR_MODE = "18";// RF url
    public static final String SmartLock = "17";// 智能门锁
    public static final String SmartLock2 = "27";// 智能门锁2
    /**
     * Smart_SWITCH and Zero_Light_SWITCH are the two codes GxsOnItemClickListener tests against
     * the start of a zone id. A match opens Add_SmartSWITCH_Choose, and anything else opens
     * Add_HardWare_Setname.
     */
    public static final String Smart_SWITCH = "19";// 智能开关
    public static final String placard = "14";// 门牌
    public static final String RemoteControl = "23";// 遥控
    public static final String Welcome = "20";
    public static final String Zero_Light_SWITCH = "21";// 零线开关 零火开关
    public static final String Light_controller = "13";// 灯具控制（RGB灯控制）

    public static final String WIFI = "WIFI";
    public static final String wifiEN = "wifiEN";// wifi是否启用
    public static final String WIFIPWS = "wifipws";// wifi密码
    public static final String secondalarmstate = "secondalarmstate";// 报警状态
    public static final String ZID = "ZID";// zid
    public static final String ZONEACTION = "ZONEACTION";// 二级联动动作
    public static final String ZONE = "ZONE";// 二级联动 四个区域(进入、离开、在家、电话)
    public static final String ZONES_SIZE = "ZONES_SIZE";// 二级联动 分区个数
    public static final String ZONE_X = "ZONE_X";// 二级联动 分区坐标x
    public static final String ZONE_Y = "ZONE_Y";// 二级联动 分区坐标y
    public static final String ZONE_BINDV = "ZONE_BINDV";// 二级联动分区绑定值
    public static final String ZONETYPE = "ZONETYPE";// 二级联动分区类型
    public static final String RUNTIMEALARM = "RUNTIMEALARM";// 实时推送 告警
    public static final String RUNTIMEREC = "RUNTIMEREC";// 实时推送 录像
    public static final String RFLDS_SIZE = "RFLDS_SIZE";// 不支持学习 自编码
                                                        // 个数
    public static final String RFLDS_ZID = "RFLDS_SIZE";// 不支持学习 自编码 对应二级联动分区id
    public static final String RFLD = "RFLD";// 不支持学习 自编码

    public static final String Arming_Cycle = "Arming_Cycle";// 设防周期
    /**
     * These are eight-character codes. Those ending in A to F come in upper and lower case pairs
     * for exact-text matching, while SYSTEM_7, SYSTEM_8 and SYSTEM_FC end in digits only and need
     * a single form.
     */
    public static final String SYSTEM_1 = "0000000A";
    public static final String SYSTEM_1_1 = "0000000a";
    public static final String SYSTEM_2 = "0000000B";
    public static final String SYSTEM_2_2 = "0000000b";

    public static final String SYSTEM_3 = "0000000C";

    public static final String SYSTEM_3_3 = "0000000c";

    public static final String SYSTEM_4 = "0000000D";

    public static final String SYSTEM_4_4 = "0000000d";

    public static final String SYSTEM_5 = "0000000E";

    public static final String SYSTEM_5_5 = "0000000e";

    public static final String SYSTEM_6 = "0000000F";

    public static final String SYSTEM_6_6 = "0000000f";

    public static final String SYSTEM_7 = "00000010";

    public static final String SYSTEM_8 = "00000011";

    public static final String SYSTEM_FC = "00000012";

    /**
     * Four consecutive codes, 8193 to 8196, with Switch_1_2 taking the value between Switch_1 and
     * Switch_2.
     */
    public final static int Switch_1 = 8193;
    public final static int Switch_1_2 = 8194;
    public final static int Switch_2 = 8195;
    public final static int Switch_3 = 8196;
    /**
     * The AX codes fill 48 to 58 without gaps, though 48 and 49 are declared last, below
     * DEV_AX_203D. DEV_AX_904 and DEV_AX_360 sit apart at 144 and 32. A new AX code must avoid all
     * of these if it shares a switch with them.
     */
    public final static int DEV_AX_503 = 50;
    public final static int DEV_AX_803 = 51;
    public final static int DEV_AX_303 = 52;
    public final static int DEV_AX_603 = 53;
    public final static int DEV_AX_803a = 54;
    public final static int DEV_AX_403a = 55;
    public final static int DEV_AX_203A = 56;
    public final static int DEV_AX_503_1080 = 57;
    public final static int DEV_AX_203D = 58;
    public final static int DEV_AX_203 = 49;

    public final static int DEV_AX_403 = 48;

    public final static int DEV_AX_904 = 144;

    public final static int DEV_AX_360 = 32;

    public static final String ONLINE = "ONLINE";
    public static final String SIGNAL = "SIGNAL";

    public static final String SID = "SID";

    public static final String BACKUPDATANAME = "InfraredRemotesTable";
    public static final String runtimedevid = "runtimedevid";
    public static final String devid = "devid";
    public static final String devname = "devname";
    public static final String devtype = "devtype";
    public static final String ZONE_CH = "ZONE_CH";

    public static final String devalarmaccount = "devalarmaccount";

    public static final String wifisignal = "wifisignal";

    public static final String CENTER_SVR = "CENTER_SVR";

    public static final String CENTER_PORT = "CENTER_PORT";

    public static final String listsize = "listsize";
    public static final String runtimelistsize = "runtimelistsize";

    public static final String RUNTIME = "RUNTIME";
    public static final String RUNTIMESECRET = "RUNTIMESECRET";

    public static final String SECRET = "SECRET";
    public static final String SECRET_TAG = "SECRET_tag";
    public static final String alarmstate = "alarmstate";
    public static final String recordstate = "recordstate";
    public static final String secretstate = "secretstate";
    public static final String onlinestate = "onlinestate";

    public static final String PLAN = "PLAN";

    public static final String S = "S";
    public static final String B = "B";
    public static final String C = "C";
    public static final String H = "H";

    public static final String PUAID = "PUAID";
    public static final String PUATYPE = "PUATYPE";

    public static final String SECURITYTYPE = "SECURITYTYPE"; // 传感器类型

    /**
     * This code and MLock below are declared apart from the sensor code block but fill its unused
     * values 25 and 24. Any new two-character code must differ from both as well as from that
     * block.
     */
    public static final String ELCsafetyGSM = "25"; // 电力安全GSM

    public static final String LocalIP = "LocalIP";
    public static final String ConnectMode = "ConnectMode";

    public static final String ISHEX = "ISHEX";
    public static final String TARGET = "target";

    public static final String MLock = "24"; // 锁具
}
