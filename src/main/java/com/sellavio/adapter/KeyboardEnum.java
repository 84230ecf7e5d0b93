package com.sellavio.adapter;

/**
 * The keys of the lock password keypad: each one with what it does and the digit it types.
 */
public enum KeyboardEnum {
	/**
	 * Only add keys carry a digit in value; every other key carries its name, so check getType()
	 * before typing a value.
	 */
	zero(ActionEnum.add, "0"), one(ActionEnum.add, "1"), two(ActionEnum.add, "2"),
	three(ActionEnum.add, "3"), four(ActionEnum.add, "4"), five(ActionEnum.add, "5"),
	sex(ActionEnum.add, "6"), seven(ActionEnum.add, "7"), eight(ActionEnum.add, "8"),
	nine(ActionEnum.add, "9"), del(ActionEnum.delete, "del"), longdel(ActionEnum.longClick, "longdel"),
	cancel(ActionEnum.cancel, "cancel"), sure(ActionEnum.sure, "sure");

	public enum ActionEnum {
		add, delete, longClick, cancel, sure
	}

	private final ActionEnum type;
	private final String value;

	KeyboardEnum(ActionEnum type, String value) {
		this.type = type;
		this.value = value;
	}

	public ActionEnum getType() {
		return type;
	}

	public String getValue() {
		return value;
	}
}
