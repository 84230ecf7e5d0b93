/*
 * Holds one air conditioner's settings as seven private ints. The constructor fills them all at
 * once, and matching getter and setter pairs then read or replace them one at a time. No value is
 * checked or derived, so any int, including one outside the ranges defined in IRkey, is stored and
 * returned unchanged.
 */
package et.song.face;

/**空调详细信息
 *
 */
public class OneAIR_Info {
    //申明实体类中的属性
    private int
            BrandCount,
            Temp,//设置温度
            Mode,//空调模式
            Power,//电源设置
            WindRate,//风量设置
            WindDir,//手动风向设置
            AutoWindDir;//自动风向设置

    /**
     * Arguments map by position: windSpeed is stored as WindRate and autoWindir as AutoWindDir.
     * Since all seven are ints, swapping two of them at a call site still compiles.
     */
    public OneAIR_Info(int brandCount,int temp,int mode,int power,int windSpeed,int windDir,int autoWindir) {
        this.BrandCount=brandCount;
        this.Temp=temp;//设置温度
        this.Mode=mode;//空调模式
        this.Power=power;//电源设置
        this.WindRate=windSpeed;//风量设置
        this.WindDir=windDir;//手动风向设置
        this.AutoWindDir=autoWindir;//自动风向设置
    }

    public int getBrandCount() {
        return BrandCount;
    }

    public void setBrandCount(int brandCount) {
        BrandCount = brandCount;
    }

    public int getTemp() {
        return Temp;
    }

    public void setTemp(int temp) {
        Temp = temp;
    }

    public int getMode() {
        return Mode;
    }

    public void setMode(int mode) {
        Mode = mode;
    }

    public int getPower() {
        return Power;
    }

    public void setPower(int power) {
        Power = power;
    }

    public int getWindRate() {
        return WindRate;
    }

    public void setWindRate(int windRate) {
        WindRate = windRate;
    }

    public int getWindDir() {
        return WindDir;
    }

    public void setWindDir(int windDir) {
        WindDir = windDir;
    }

    public int getAutoWindDir() {
        return AutoWindDir;
    }

    public void setAutoWindDir(int autoWindDir) {
        AutoWindDir = autoWindDir;
    }
}
