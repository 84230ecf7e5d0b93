/*
 * Holds, as a mutable bean, a set of string identifiers, three integers and a list of LearnCode
 * entries, with a plain getter and setter for each field. Values are stored and returned exactly
 * as given; nothing is validated, copied or derived. An instance is filled either through the full
 * constructor or field by field through the setters after the no-argument constructor.
 */
package et.song.global;

import java.util.List;

public class IRremoteInfo {

    /**
     * The string fields start as empty strings rather than null, so their getters on a
     * default-built object return "" until a setter runs.
     */
    private   String Virtual_ZoneID			= "";
    private   String Virtual_ZoneName		= "";
    private   String CurrectSVR				= "";
    private   String CurrectUsername		= "";
    private   String CurrectDevID			= "";
    private   String CurrectZoneID			= "";

    /**
     * The integer fields start at zero until set.
     */
    private   int ircodeid					= 0;
    private   int mRow						= 0;
    private   int Type						= 0;

    /**
     * This field has no initializer, so it stays null after the no-argument constructor until
     * setLearncodeInfos is called; callers that iterate it must check for null.
     */
    private   List<LearnCode> learncodeInfos ;


    public IRremoteInfo(){
    }

    /**
     * Arguments are stored without null or range checks. ircodeid comes before mRow in the
     * signature even though the body assigns mRow first; each value still lands in its own field.
     * The list reference is kept as passed, so later changes the caller makes to that list show
     * through getLearncodeInfos.
     */
    public IRremoteInfo(String Virtual_ZoneID, String Virtual_ZoneName, String CurrectSVR, String CurrectUsername, String CurrectDevID, String CurrectZoneID,
                        int ircodeid, int mRow,int Type,List<LearnCode> learncodeInfos) {
        super();
        this.Virtual_ZoneID			= Virtual_ZoneID;
        this.Virtual_ZoneName		= Virtual_ZoneName;
        this.CurrectSVR				= CurrectSVR;
        this.CurrectUsername		= CurrectUsername;
        this.CurrectDevID			= CurrectDevID;
        this.CurrectZoneID			= CurrectZoneID;
        this.mRow					= mRow;
        this.ircodeid				= ircodeid;
        this.Type					= Type;
        this.learncodeInfos			= learncodeInfos;

    }


    public String getVirtual_ZoneID() {
        return Virtual_ZoneID;
    }
    public void setVirtual_ZoneID(String virtual_ZoneID) {
        Virtual_ZoneID = virtual_ZoneID;
    }
    public String getVirtual_ZoneName() {
        return Virtual_ZoneName;
    }
    public void setVirtual_ZoneName(String virtual_ZoneName) {
        Virtual_ZoneName = virtual_ZoneName;
    }
    public String getCurrectSVR() {
        return CurrectSVR;
    }
    public void setCurrectSVR(String currectSVR) {
        CurrectSVR = currectSVR;
    }
    public String getCurrectUsername() {
        return CurrectUsername;
    }
    public void setCurrectUsername(String currectUsername) {
        CurrectUsername = currectUsername;
    }
    public String getCurrectDevID() {
        return CurrectDevID;
    }
    public void setCurrectDevID(String currectDevID) {
        CurrectDevID = currectDevID;
    }
    public String getCurrectZoneID() {
        return CurrectZoneID;
    }
    public void setCurrectZoneID(String currectZoneID) {
        CurrectZoneID = currectZoneID;
    }

    public int getType() {
        return Type;
    }
    public void setType(int type) {
        Type = type;
    }
    public int getmRow() {
        return mRow;
    }
    public void setmRow(int mRow) {
        this.mRow = mRow;
    }

    /**
     * Returns the stored reference itself, so edits made through it change this object's list.
     */
    public List<LearnCode> getLearncodeInfos() {
        return learncodeInfos;
    }
    public void setLearncodeInfos(List<LearnCode> learncodeInfos) {
        this.learncodeInfos = learncodeInfos;
    }
    public int getIrcodeid() {
        return ircodeid;
    }
    public void setIrcodeid(int ircodeid) {
        this.ircodeid = ircodeid;
    }
}
