package com.sellavio.common;

/**
 * 音频参数流程
 */
public class AudioParame extends SvrInfo {

	/**
	 * The codes here are stored as char, so a caller must pass the character value itself and not
	 * a digit string.
	 */
	char input; // 音频输入，本地 么也L，远程 R ,本地或远程 LR,不支持

	char type; // 音频传输类型 0 adpcm，1 g711 2 amr-nb，3.amr-wb,5 mp2..

	int rate; // 音频采样频率 1 8K(只能设成8k) 设成0无作用
	char adpcm; // 音频质量 1 64K 2 32k 3.16K//0x00-0x07; //非0 有效,不支持

	char mp2; // 下面是专门为MP2做的参数 (mp2需要传金参数此)音频质量 1 48K 2 32k 3.16K

	String amr; // amr 配置参数(amr-nb,amr-wb 选项)0 AMR_NB 475（mode 0) 1

	public char getInput() {
		return input;
	}

	public void setInput(char input) {
		this.input = input;
	}

	public char getType() {
		return type;
	}

	public void setType(char type) {
		this.type = type;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public char getAdpcm() {
		return adpcm;
	}

	public void setAdpcm(char adpcm) {
		this.adpcm = adpcm;
	}

	public char getMp2() {
		return mp2;
	}

	public void setMp2(char mp2) {
		this.mp2 = mp2;
	}

	public String getAmr() {
		return amr;
	}

	public void setAmr(String amr) {
		this.amr = amr;
	}

	/**
	 * Copies the audio settings and the inherited connection fields from ap. msgPort is not
	 * copied, and a null ap throws.
	 */
	public void setAudioParame(AudioParame ap) {

		input = ap.input;
		type = ap.type;
		rate = ap.rate;
		adpcm = ap.adpcm;
		mp2 = ap.mp2;
		amr = ap.amr;
		devID = ap.devID;
		localIp = ap.localIp;
		transIP = ap.transIP;
		transport = ap.transport;
		user = ap.user;
		mode = ap.mode;
		password = ap.password;
	}
}
