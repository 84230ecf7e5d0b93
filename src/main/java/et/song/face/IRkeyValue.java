package et.song.face;

/**
 * Key codes sent for each device type. The high hex digit groups the codes: 0x2 for air
 * conditioners, 0x3 for TVs, 0x4 for set-top boxes and 0x5 for fans. The low digits give the key
 * within that group. The numbering does not always follow declaration order, so look a key up by
 * its name, not by its position in this list.
 */
public interface IRkeyValue {
//************************************************************************空调
int KEY_AIR_POWER  =  0x200E;//电源
 /**
  * The temperature down and up keys are consecutive codes, 0x200F and 0x2010, directly after
  * power.
  */
 int KEY_AIR_TEMPERATURE_OUT  =  0x200F;//温度-
 int KEY_AIR_TEMPERATURE_IN  =  0x2010;//温度+
 int KEY_AIR_MODE  =  0x2011;//模式
 /**
  * The volume key, 0x2013, is declared before the direction keys but comes after 0x2012 in number.
  */
 int KEY_AIR_VOLUME  =  0x2013;//风量
 int KEY_AUTO_DIRECTION  =  0x2012;//自动风向
 int KEY_MANUAL_DIRECTION  =  0x2012;//手动风向
 int KEY_AIR_AUTOMATIC_WIND_DIRECTION  =  0x2015;//上下自动扫风
 int KEY_AIR_WIND_DIRECTION  =  0x2014;//左右自动扫风
 /**
  * This key has no label of its own. Its code, 0x2016, directly follows the two swing keys.
  */
 int KEY_AIR_WIND_RATE  =  0x2016;

//************************************************************************风扇
int KEY_FANS_POWER  =  0x5000;//电源
 /**
  * Fan codes 0x5000 to 0x500C mix the digit keys with the function keys. Digit keys 1 to 9
  * therefore do not have consecutive codes. For example, KEY3 is 0x5004 and KEY4 is 0x5006.
  */
 int KEY_FANS_SHAKE_HEAD =  0x5001;//摇头
 int KEY_FANS_KEY1  =  0x5002;//1
 int KEY_FANS_KEY2  =  0x5003;//2
 int KEY_FANS_KEY3  =  0x5004;//3
 int KEY_FANS_MODE  =  0x5005;//模式
 int KEY_FANS_KEY4  =  0x5006;//4
 int KEY_FANS_KEY5  =  0x5007;//5
 int KEY_FANS_KEY6  =  0x5008;//6
 int KEY_FANS_COOL  =  0x5009;//凉
int KEY_FANS_KEY7  =  0x500A;//7
 int KEY_FANS_KEY8  =  0x500B;//8
 int KEY_FANS_KEY9  =  0x500C;//9
 int KEY_FANS_LIGHT  =  0x50D;//照明
 int KEY_FANS_SLEEP  =  0x50E;//睡眠
 int KEY_FANS_ANION  =  0x50F;//负离子
 /**
  * From here the fan codes run without gaps from 0x5010 to 0x5015. The three fixed volume levels
  * come last.
  */
 int KEY_FANS_TIMER  =  0x5010;//定时
 int KEY_FANS_WIND_SPEED =  0x5011;//风速调节
 int KEY_FANS_AIR_RATE =  0x5012;//风量调节
 int KEY_FANS_AIR_RATE_LOW =  0x5013;//风量低档
 int KEY_FANS_AIR_RATE_MIDDLE =  0x5014;//风量中档
 int KEY_FANS_AIR_RATE_HIGH =  0x5015;//风量高档

//************************************************************************电视
int KEY_TV_KEY0  =  0x3000;//数字键0
 int KEY_TV_KEY1  =  0x3001;//数字键1
 int KEY_TV_KEY2  =  0x3002;//数字键2
 int KEY_TV_KEY3  =  0x3003;//数字键3
 int KEY_TV_KEY4  =  0x3004;//数字键4
 int KEY_TV_KEY5  =  0x3005;//数字键5
 int KEY_TV_KEY6  =  0x3006;//数字键6
 int KEY_TV_KEY7  =  0x3007;//数字键7
 int KEY_TV_KEY8  =  0x3008;//数字键8
 int KEY_TV_KEY9  =  0x3009;//数字键9
 int KEY_TV_AV_TV  =  0x300A;//TV/AV
 int KEY_TV_SELECT  =  0x300B;//信源
 int KEY_TV_UP  =  0x300C;//上
 int KEY_TV_DOWN  =  0x300D;//下
 int KEY_TV_LEFT  =  0x300E;//左
 int KEY_TV_RIGHT  =  0x300F;//右
int KEY_TV_CHANNEL_IN  =  0x3010;// + 频道加
 int KEY_TV_CHANNEL_OUT  =  0x3011;// - 频道减
 int KEY_TV_VOLUME_IN  =  0x3012;// + 音量加
 int KEY_TV_VOLUME_OUT  =  0x3013;// - 音量减
 int KEY_TV_MENU  =  0x3014;//菜单
 int KEY_TV_MUTE  =  0x3015;//静音
 int KEY_TV_OK  =  0x3016;//OK
 int KEY_TV_BACK  =  0x3017;//返回
 /**
  * The home key, 0x3019, is numbered after power, 0x3018, even though it is declared before it.
  */
 int KEYEX_TV_HOME  =  0x3019;//主页
 int KEY_TV_POWER  =  0x3018;//电源
//************************************************************************机顶盒
int KEY_STB_KEY1  =  0x4001;//数字键1
 int KEY_STB_KEY2  =  0x4002;//数字键2
 int KEY_STB_KEY3  =  0x4003;//数字键3
 /**
  * Standby takes the base code 0x4000.
  */
 int KEY_STB_AWAIT  =  0x4000;//待机
 int KEY_STB_GUIDE  =  0x4004;//使导
 int KEY_STB_KEY4  =  0x4005;//数字键4
 int KEY_STB_KEY5  =  0x4006;//数字键5
 int KEY_STB_KEY6  =  0x4007;//数字键6
 int KEY_STB_MENU  =  0x4008;//menu
 int KEY_STB_KEY7  =  0x4009;//数字键7
 int KEY_STB_KEY8  =  0x400A;//数字键8
 int KEY_STB_KEY9  =  0x400B;//数字键9
 int KEY_STB_OK  =  0x400C;//OK
 int KEY_STB_KEY0  =  0x400D;//数字键0
 int KEY_STB_UP  =  0x400E;//上
 int KEY_STB_LEFT  =  0x4010;//左
 int KEY_STB_RIGHT =  0x4011;//右
 int KEY_STB_BACK  =  0x4012;//返回
 /**
  * For the set-top box the volume codes come before the channel codes. Volume up is 0x4013 and
  * channel up is 0x4014, unlike the TV order.
  */
 int KEY_STB_CHANNEL_IN  =  0x4014;// + 频道加
 int KEY_STB_VOLUME_IN  =  0x4013;// + 音量加
 int KEY_STB_CHANNEL_OUT  =  0x4016;// - 频道减
 int KEY_STB_VOLUME_OUT  =  0x4015;// - 音量减
 int KEY_STB_DOWN  =  0x040F;//下
    }
