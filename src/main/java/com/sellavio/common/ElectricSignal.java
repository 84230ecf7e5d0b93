/*
 * Gives the bit masks for alarm and pre-alarm flags packed into one int, each mask a single bit.
 * The masks are private final instance fields with one getter each, so a caller needs an instance,
 * and every instance returns the same values. A flag is set when (word & mask) != 0.
 */
package com.sellavio.common;

public class ElectricSignal {
	
	private final int EES_A_TEMP_ALARM = 0x00000001;// A项温度报警 bit0
	private final int EES_B_TEMP_ALARM = 0x00000002;// B项温度报警 bit1
	private final int EES_C_TEMP_ALARM = 0x00000004;// C项温度报警 bit2
	private final int EES_TEMP_ALARM = 0x00000008;// 平均温度报警 bit3
	private final int EES_A_CURRENT_ALARM = 0x00000010;// A项电流报警 bit4
	private final int EES_B_CURRENT_ALARM = 0x00000020;// B项电流报警 bit5
	private final int EES_C_CURRENT_ALARM = 0x00000040;// C项电流报警 bit6
	private final int EES_LEFT_CURRENT_ALARM = 0x00000080;// 漏电流报警 bit7
	private final int EES_IABC_ALARM = 0x00000100;// 三项不平衡 bit8
	/**
	 * Bits 9 and 10 hold the two switch alarms; bit 10 is also the base that the pre-alarm masks
	 * below are shifted from.
	 */
	private final int EES_SWITCH1_ALARM = 0x00000200;// 开关报警
	private final int EES_SWITCH2_ALARM = 0x00000400;// 开关报警
	/**
	 * Shifting 0x00000400 (bit 10) left by n gives bit 10+n: << 6 yields 0x00010000, bit 16, and
	 * << 14 yields 0x01000000, bit 24. The nine pre-alarms therefore take bits 16 to 24, and these
	 * masks leave bits 11 to 15 unused.
	 */
	private final int EES_A_TEMP_PRE_ALARM = 0x00000400 << 6;// A项温度预警 bit16
	private final int EES_B_TEMP_PRE_ALARM = 0x00000400 << 7;// B项温度预警
	private final int EES_C_TEMP_PRE_ALARM = 0x00000400 << 8;// C项温度预警
	private final int EES_TEMP_PRE_ALARM = 0x00000400 << 9;// 平均温度预警
	private final int EES_A_CURRENT_PRE_ALARM = 0x00000400 << 10;// A项电流预警
	private final int EES_B_CURRENT_PRE_ALARM = 0x00000400 << 11;// B项电流预警
	private final int EES_C_CURRENT_PRE_ALARM = 0x00000400 << 12;// C项电流预警
	private final int EES_LEFT_CURRENT_PRE_ALARM = 0x00000400 << 13;// 漏电流预警
	private final int EES_IABC_PRE_ALARM = 0x00000400 << 14;// 三项不平衡预警 bit24
	
	/**
	 * For a word of 0x00010010, both the A-phase current alarm mask 0x10 and the A-phase
	 * temperature pre-alarm mask 0x10000 match.
	 */
	public int getEES_A_TEMP_ALARM() {
		return EES_A_TEMP_ALARM;
	}
	public int getEES_B_TEMP_ALARM() {
		return EES_B_TEMP_ALARM;
	}
	public int getEES_C_TEMP_ALARM() {
		return EES_C_TEMP_ALARM;
	}
	public int getEES_TEMP_ALARM() {
		return EES_TEMP_ALARM;
	}
	public int getEES_A_CURRENT_ALARM() {
		return EES_A_CURRENT_ALARM;
	}
	public int getEES_B_CURRENT_ALARM() {
		return EES_B_CURRENT_ALARM;
	}
	public int getEES_C_CURRENT_ALARM() {
		return EES_C_CURRENT_ALARM;
	}
	public int getEES_LEFT_CURRENT_ALARM() {
		return EES_LEFT_CURRENT_ALARM;
	}
	public int getEES_IABC_ALARM() {
		return EES_IABC_ALARM;
	}
	public int getEES_SWITCH1_ALARM() {
		return EES_SWITCH1_ALARM;
	}
	public int getEES_SWITCH2_ALARM() {
		return EES_SWITCH2_ALARM;
	}
	public int getEES_A_TEMP_PRE_ALARM() {
		return EES_A_TEMP_PRE_ALARM;
	}
	public int getEES_B_TEMP_PRE_ALARM() {
		return EES_B_TEMP_PRE_ALARM;
	}
	public int getEES_C_TEMP_PRE_ALARM() {
		return EES_C_TEMP_PRE_ALARM;
	}
	public int getEES_TEMP_PRE_ALARM() {
		return EES_TEMP_PRE_ALARM;
	}
	public int getEES_A_CURRENT_PRE_ALARM() {
		return EES_A_CURRENT_PRE_ALARM;
	}
	public int getEES_B_CURRENT_PRE_ALARM() {
		return EES_B_CURRENT_PRE_ALARM;
	}
	public int getEES_C_CURRENT_PRE_ALARM() {
		return EES_C_CURRENT_PRE_ALARM;
	}
	public int getEES_LEFT_CURRENT_PRE_ALARM() {
		return EES_LEFT_CURRENT_PRE_ALARM;
	}
	public int getEES_IABC_PRE_ALARM() {
		return EES_IABC_PRE_ALARM;
	}
}
