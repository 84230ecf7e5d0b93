/*
 * Holds one reading of an electric device: per-phase current and temperature for phases A, B and
 * C, a residual current, a temperature, a smart ID and an int signal word, along with several
 * strings and check/edit flags. Plain getters and setters read and write each field. print sends
 * the readings to UtilYF.Log, and setElectricDeviceState copies the readings from another instance
 * while leaving the flags and every string except smartID untouched.
 */
package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

public class ElectricDeviceState {
	
	String usename;
	String elcDevname;
	String RecTime;
	String DataState;
	/**
	 * Flag read through getischeck and written through setischeck; setElectricDeviceState does not
	 * copy it.
	 */
	boolean ischeck;
	boolean isedit;
	int APhaseCurrent; // A项电流
	int APhaseTemperature; // A项温度
	int BPhaseCurrent; // B项电流
	int BPhaseTemperature;// B项温度
	int CPhaseCurrent; // C项电流
	int CPhaseTemperature;// C项温度
	int leftCurrent; // 剩余电流
	int temperature; // 公摄氏度
	String smartID;
	/**
	 * Int word that is read and written whole through get/setElectricSignal; this class itself
	 * never tests its bits.
	 */
	int ElectricSignal;
	String Svr;
	
	public boolean getisedit() {
		return isedit;
	}
	public void setisedit(boolean isedit) {
		this.isedit = isedit;
	}
	public boolean getischeck() {
		return ischeck;
	}
	public void setischeck(boolean ischeck) {
		this.ischeck = ischeck;
	}
	public String getelcDevname() {
		return elcDevname;
	}
	public void setelcDevname(String elcDevname) {
		this.elcDevname = elcDevname;
	}
	public String getRecTime() {
		return RecTime;
	}
	public void setRecTime(String RecTime) {
		this.RecTime = RecTime;
	}
	public String getDataState() {
		return DataState;
	}
	public void setDataState(String DataState) {
		this.DataState = DataState;
	}
	public String getusename() {
		return usename;
	}
	public void setusename(String usename) {
		this.usename = usename;
	}
	public String getSvr() {
		return Svr;
	}

	public void setSvr(String Svr) {
		this.Svr = Svr;
	}

	public String getSmartID() {
		return smartID;
	}

	public void setSmartID(String smartID) {
		this.smartID = smartID;

	}

	public int getAPhaseCurrent() {
		return APhaseCurrent;
	}

	public void setAPhaseCurrent(int aPhaseCurrent) {
		APhaseCurrent = aPhaseCurrent;
	}

	public int getAPhaseTemperature() {
		return APhaseTemperature;
	}

	public void setAPhaseTemperature(int aPhaseTemperature) {
		APhaseTemperature = aPhaseTemperature;
	}

	public int getBPhaseCurrent() {
		return BPhaseCurrent;
	}

	public void setBPhaseCurrent(int bPhaseCurrent) {
		BPhaseCurrent = bPhaseCurrent;
	}

	public int getBPhaseTemperature() {
		return BPhaseTemperature;
	}

	public void setBPhaseTemperature(int bPhaseTemperature) {
		BPhaseTemperature = bPhaseTemperature;
	}

	public int getCPhaseCurrent() {
		return CPhaseCurrent;
	}

	public void setCPhaseCurrent(int cPhaseCurrent) {
		CPhaseCurrent = cPhaseCurrent;
	}

	public int getCPhaseTemperature() {
		return CPhaseTemperature;

	}

	public void setCPhaseTemperature(int cPhaseTemperature) {
		CPhaseTemperature = cPhaseTemperature;

	}

	public int getLeftCurrent() {
		return leftCurrent;
	}

	public void setLeftCurrent(int leftCurrent) {
		this.leftCurrent = leftCurrent;
	}

	public int getTemperature() {
		return temperature;
	}

	public void setTemperature(int temperature) {
		this.temperature = temperature;
	}
	
	public int getElectricSignal() {
		return ElectricSignal;
	}

	public void setElectricSignal(int electricSignal) {
		this.ElectricSignal = electricSignal;
	}

	/**
	 * Builds one message from UtilYF.getLineInfo() and the readings, each labelled with its getter
	 * name, and passes it to UtilYF.Log with UtilYF.SeriousError and holderName. getTemperature
	 * appears twice, the C-phase current follows the smart ID without a label, and the C-phase
	 * temperature is not written.
	 */
	public void print(String holderName){
		UtilYF.Log(UtilYF.SeriousError,holderName,
				UtilYF.getLineInfo() + "     getAPhaseCurrent  " + getAPhaseCurrent()
				+  " getAPhaseTemperature "
				+ getAPhaseTemperature()
				+ " getBPhaseCurrent "
				+ getBPhaseCurrent()
				+ " getBPhaseTemperature  "
				+ getBPhaseTemperature()
				+ " getTemperature "
				+ getTemperature()
				+ " getLeftCurrent "
				+ getLeftCurrent()
				+ " getTemperature "
				+ getTemperature() + "  " + getSmartID() + "  "
				+ getCPhaseCurrent() + "sing: " + getElectricSignal());
	}
	
	  /**
	   * Copies ten reading fields from eds and returns 0: the three phase currents, the three
	   * phase temperatures, leftCurrent, temperature, smartID and ElectricSignal. usename,
	   * elcDevname, RecTime, DataState, Svr and the two flags keep their values. A null eds
	   * changes nothing and returns -1.
	   */
	  public int setElectricDeviceState(ElectricDeviceState eds) {
			int ret = -1;
			if (eds != null) {
				this.APhaseCurrent = eds.getAPhaseCurrent();
				this.APhaseTemperature = eds.getAPhaseTemperature();
				this.BPhaseCurrent = eds.getBPhaseCurrent();
				this.BPhaseTemperature = eds.getBPhaseTemperature();
				this.CPhaseCurrent = eds.getCPhaseCurrent();
				this.CPhaseTemperature = eds.getCPhaseTemperature();
				this.smartID = eds.getSmartID();
				this.leftCurrent = eds.getLeftCurrent();
				this.temperature = eds.getTemperature();
				this.ElectricSignal = eds.getElectricSignal();
				ret = 0;
			}
			return ret;
		}
}
