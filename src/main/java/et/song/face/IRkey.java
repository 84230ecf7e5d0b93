/*
 * Groups integer constants for an infrared remote: four device-type codes, air conditioner key
 * indexes and the state values those keys step through, then index tables for set-top-box regions
 * and makers, TV brands, fan brands and air conditioner brands. Nothing here is computed. Every
 * value is a compile-time constant that callers compare against or pass on. Each brand table
 * reserves -1 for unknown and counts up from 0 without a gap, so the highest value plus one is the
 * entry count: 73 set-top-box, 36 TV, 22 fan and 66 air conditioner entries.
 */
package et.song.face;

/**
 * Fields of an interface are implicitly public, static and final, and these int initialisers are
 * compile-time constants, so javac copies their values into every class that uses them; after
 * changing a number, recompile all users. KEY_AIR_VOLUME, KEY_AUTO_DIRECTION and
 * KEY_MANUAL_DIRECTION also exist in IRkeyValue with hex values, so a class implementing both
 * interfaces must qualify those names or the reference is ambiguous and will not compile.
 */
public interface IRkey {
    /**
     * Device types run 1 to 4 with no 0, so a zero-initialised int field never equals any of them.
     * The air conditioner key indexes that follow (1 to 7) are separate small numbers, not the hex
     * key codes of IRkeyValue: KEY_POWER is 1 here, while IRkeyValue.KEY_AIR_POWER is 0x200E.
     */
    int
    Device_Type_REMOTE_AIR=1,
    Device_Type_REMOTE_TV=2,
    Device_Type_REMOTE_FANS=3,
    Device_Type_REMOTE_STB=4;
    /********************************************
     *  空调参数
     * *****************************************/
    int KEY_POWER=1,KEY_MODE=2,KEY_AIR_VOLUME=3,KEY_AUTO_DIRECTION=4,
            KEY_MANUAL_DIRECTION=5,KEY_TEMPERATURE_UP=6,KEY_TEMPERATURE_DOWN=7;
    /**
     * Power uses 0 for off and 1 for on, the same pair as AUTO_DIRECTION_OFF and
     * AUTO_DIRECTION_ON, so a stored 1 alone does not reveal which of the two settings it belongs
     * to.
     */
    int POWER_OFF=0,POWER_ON=1;
    /**
     * Modes run 1 to 5 and 0 is unused, so a mode held in an int that was never set reads 0 and
     * matches none of them.
     */
    int MODE_AUTO=1,MODE_REFRIGERATION=2,MODE_DRY=3,MODE_AIR_SUPPLY=4,MODE_AIR_HEATING=5;
    /**
     * Wind volume values run 1 to 4 with AIR_AUTO first. AIR_LOW, AIR_MIDDLE and AIR_HIGH rise by
     * one each, so a plain numeric comparison orders them from low to high, and AIR_HIGH minus
     * AIR_LOW is 2 steps.
     */
    int AIR_AUTO=1,AIR_LOW=2,AIR_MIDDLE=3,AIR_HIGH=4;
    /**
     * Automatic swing is a two-state flag, 0 off and 1 on, unlike the manual direction values on
     * the next line, which start at 1.
     */
    int AUTO_DIRECTION_OFF=0,AUTO_DIRECTION_ON=1;
    /**
     * Manual direction positions run 1 to 3 from up to down, so MANUAL_DIRECTION_MIDDLE sits
     * numerically between the other two.
     */
    int MANUAL_DIRECTION_UP=1,MANUAL_DIRECTION_MIDDLE=2,MANUAL_DIRECTION_DOWN=3;

    /********************************************
     * 地区参数
     * *****************************************/
    int STBBrand_Unknown=-1,
    STBBrand_Beijing=0,//北京
            STBBrand_Guangdong=1,//广东
            STBBrand_Guangxi=2,//广西
            STBBrand_Shanghai=3,//上海
            STBBrand_Tianjin=4,//天津
            STBBrand_Chongqing=5,//重庆
            STBBrand_Liaoning=6,//辽宁
            STBBrand_Jiangsu=7,//江苏
            STBBrand_Hubei=8,//湖北
            STBBrand_Sichuan=9,//四川
            STBBrand_Shanxi=10,//山西
            STBBrand_Zhejiang=11,//浙江
            STBBrand_Hunan=12,//湖南
            STBBrand_Shandong=13,//山东
            STBBrand_Anhui=14,//安徽
            STBBrand_Guizhou=15,//贵州
            STBBrand_Heilongjiang=16,//黑龙江
            STBBrand_Shanxi2=17,//陕西
            STBBrand_InnerMongolia=18,//内蒙
            STBBrand_Yunnan=19,//云南
            STBBrand_Henan=20,//河南
            STBBrand_Hainan=21,//海南
            STBBrand_Jilin=22,//吉林
            STBBrand_Hebei=23,//河北
            STBBrand_Fujian=24,//福建
            STBBrand_Xinjiang=25,//新疆
            STBBrand_Jiangxi=26,//江西
            STBBrand_EastPacific=27,//东太平洋
            STBBrand_OtherRegions=28,//其他地区
            STBBrand_StarOnThe9th=29,//9颗星
            STBBrand_Gansu=30,//甘肃
            STBBrand_HongKong=31,//香港
            STBBrand_Taiwan=32,//台湾
            STBBrand_HuaweiSTB=33,//华为
            STBBrand_ChanghongSTB=34,//长虹
            STBBrand_KonKaSTB=35,//康卡
            STBBrand_ZTESTB=36,//ZTE
            STBBrand_JiuzhouSTB=37,//九洲
            STBBrand_MotorolaSTB=38,//摩托罗拉
            STBBrand_SkyworthSTB=39,//创维
            STBBrand_HisenseSTB=40,//海信
            STBBrand_HaierSTB=41,//海尔
            STBBrand_GOSPELLSTB=42,//仙龙
            STBBrand_HoiMeiDiSTB=43,//海美迪，盈森
            STBBrand_OpenBorSTB=44,//中合电子
            STBBrand_DVNSTB=45,//迪威尼
            STBBrand_DaxianSTB=46,//大显
            STBBrand_MusicasSTB=47,//音派视
            STBBrand_StarcomSTB=48,//星通
            STBBrand_GalaxySTB=49,//银河
            STBBrand_NineJoint=50,//九州
            STBBrand_GehuaSTB=51,//歌华有线
            STBBrand_TianweiSTB=52,//天威视讯
            STBBrand_HuaXiaSTB=53,//华夏有线
            STBBrand_JiaChongSTB=54,//佳充科技：CASTLE:城堡
            STBBrand_JiaCaiSTB=55,//佳彩
            STBBrand_GoldNetcomSTB=56,//金网通
            STBBrand_JuyouNetwork=57,//聚友网络
            STBBrand_USPicturesqueSTB=58,//美国风景
            STBBrand_EastWideSight=59,//东方视通
            STBBrand_PanasonicSTB=60,//松下
            STBBrand_SVASTB=61,//广州华视无线电子有限公司
            STBBrand_BBEFSTB=62,//BBEF机顶盒
            STBBrand_PanoramicSTB=63,//南京志恒电子有限公司
            STBBrand_AirDivisionSTB=64,//航天中创
            STBBrand_LeaguerSTB=65,//力扬航空电子有限公司
            STBBrand_YumSTB=66,//广州德宇电子有限公司
            STBBrand_MATRIX=67,//ATM
            STBBrand_WaveSTB=68,//慧海电子
            STBBrand_TOPWAY=69,//贯捷电子扭工业有限公司
            STBBrand_Gehua=70,//歌华文化
            STBBrand_Huhutong=71,//沪沪通
            STBBrand_Milletbox=72;//湖南同禾

    /************************************************
     *电视品牌
     * **********************************************/
    int
            TVBrand_Unknown=-1,
            TVBrand_Changhong=0,
            TVBrand_Konka=1,
            TVBrand_TCL=2,
            TVBrand_Prima=3,
            TVBrand_SKYWORTH=4,
            TVBrand_Hisense=5,
            TVBrand_Haier=6,
            TVBrand_JINXING=7,
            TVBrand_PANDA=8,
            TVBrand_sony=9,
            TVBrand_Panasonic=10,
            TVBrand_Panasonic2=11,
            TVBrand_TOSHIBA=12,
            TVBrand_HITACHI=13,
            TVBrand_SHARP=14,
            TVBrand_Sampo=15,
            TVBrand_Philips=16,
            TVBrand_SAMSUNG=17,
            TVBrand_SANYO=18,
            TVBrand_Xinhua=19,
            TVBrand_XIHU=20,
            TVBrand_BEIJING=21,
            TVBrand_CONROWA=22,
            TVBrand_ROWA=23,
            TVBrand_TCBO=24,
            TVBrand_Furi=25,
            TVBrand_LG=26,
            TVBrand_Tupper=27,
            TVBrand_CHANGCHENG=28,
            TVBrand_YellowRiver=29,
            TVBrand_Huangshan=30,
            TVBrand_Other=31,
            TVBrand_sanken=32,
            TVBrand_Polytron=33,
            TVBrand_Aiwa=34,
            TVBrand_Tongfang=35;

    /************************************************
     *风扇品牌
     * **********************************************/
            int
            FanBrand_Unknown=-1,
            FanBrand_Midea=0,
            FanBrand_Changcheng=1,
            FanBrand_Gree=2,
            FanBrand_Emmett=3,
            FanBrand_Kelon=4,
            FanBrand_Aucma=5,
            FanBrand_LittleSwan=6,
            FanBrand_Camel=7,
            FanBrand_Asteroid=8,
            FanBrand_HuaSheng=9,
            FanBrand_Pioneer=10,
            FanBrand_Samp=11,
            FanBrand_Vanda=12,
            FanBrand_Eternallife=13,
            FanBrand_Linkage=14,
            FanBrand_Drizzle=15,
            FanBrand_Shifeng=16,
            FanBrand_Tsann=17,
            FanBrand_Rongshida=18,
            FanBrand_Diamond=19,
            FanBrand_Xinde=20,
            FanBrand_Other=21;

    /************************************************
     *空调品牌
     * **********************************************/
    int
            AirConditionerBrand_Unknown=-1,
            AirConditionerBrand_Midea=0,
            AirConditionerBrand_Toshiba=1,
            AirConditionerBrand_Haier=2,
            AirConditionerBrand_Gree=3,
            AirConditionerBrand_Chigo=4,
            AirConditionerBrand_Oaks=5,
            AirConditionerBrand_Chunlan=6,
            AirConditionerBrand_LG=7,
            AirConditionerBrand_TCL=8,
            AirConditionerBrand_Samsung=9,
            AirConditionerBrand_SmallSamsung=10,
            AirConditionerBrand_Sanyo=11,
            AirConditionerBrand_SanlingHeavyIndustries=12,
            AirConditionerBrand_SanlingElectrical=13,
            AirConditionerBrand_Changhong=14,
            AirConditionerBrand_Panasonic=15,
            AirConditionerBrand_SoundOfMusic=16,
            AirConditionerBrand_Uchida=17,
            AirConditionerBrand_Hisense=18,
            AirConditionerBrand_Shinco=19,
            AirConditionerBrand_Hitachi=20,
            AirConditionerBrand_Hualing=21,
            AirConditionerBrand_Kelong=22,
            AirConditionerBrand_Warburg=23,
            AirConditionerBrand_Might=24,
            AirConditionerBrand_Changling=25,
            AirConditionerBrand_YingYan=26,
            AirConditionerBrand_BlueWave=27,
            AirConditionerBrand_Rabbit=28,
            AirConditionerBrand_Carrier=29,
            AirConditionerBrand_Gaoluhua=31,
            AirConditionerBrand_Toho=30,
            AirConditionerBrand_Aucma=32,
            AirConditionerBrand_Shengfeng=33,
            AirConditionerBrand_Yangzi=34,
            AirConditionerBrand_Whirlpool=35,
            AirConditionerBrand_Daikin=36,
            AirConditionerBrand_HSBC=37,
            AirConditionerBrand_Toshiba2=38,
            AirConditionerBrand_Electrolux=39,
            AirConditionerBrand_Panda=40,
            AirConditionerBrand_LingOn=41,
            AirConditionerBrand_Tianyuan=42,
            AirConditionerBrand_OtherBrands=43,
            AirConditionerBrand_Lily=44,
            AirConditionerBrand_SimpLlcrty=45,
            AirConditionerBrand_Daewoo=46,
            AirConditionerBrand_Clarent=47,
            AirConditionerBrand_Colones=48,
            AirConditionerBrand_Southwind=49,
            AirConditionerBrand_Kunda=50,
            AirConditionerBrand_Yushchenko=51,
            AirConditionerBrand_Freenet=52,
            AirConditionerBrand_Shengfeng2=53,
            AirConditionerBrand_Thailand=54,
            AirConditionerBrand_Glanz=55,
            AirConditionerBrand_Leroy=56,
            AirConditionerBrand_Fujitsu=57,
            AirConditionerBrand_York=58,
            AirConditionerBrand_McQuay=59,
            AirConditionerBrand_Sanken=60,
            AirConditionerBrand_Polytron=61,
            AirConditionerBrand_Sharp=62,
            AirConditionerBrand_ZhenBao=63,
            AirConditionerBrand_WanBao=64,
            AirConditionerBrand_YingHua=65;


}
