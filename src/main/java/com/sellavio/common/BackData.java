package com.sellavio.common;

/**
 * One backup blob kept on the server for the account (for example the IR remotes table): its id
 * (0 until the server gives one), name, last update time, data and data size, with the account
 * that reads or writes it.
 */
public class BackData {
	/**
	 * dataSize is kept apart from data.length. After setBackData copies into a larger own buffer,
	 * bytes past bd's length keep their old content.
	 */
	long id;
	String name = "";
	String updateTime = "";
	byte[] data;
	int dataSize;
	String user = "";
	String password = "";
	String phoneID = "";

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public byte[] getData() {
		return data;
	}
	public void setData(byte[] data) {
		this.data = data;
	}
	public int getDataSize() {
		return dataSize;
	}
	public void setDataSize(int dataSize) {
		this.dataSize = dataSize;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getPhoneID() {
		return phoneID;
	}
	public void setPhoneID(String phoneID) {
		this.phoneID = phoneID;
	}

	/**
	 * Copies every field of bd. The data goes into this object's own buffer when that is large
	 * enough for bd's data, else this object takes bd's buffer. A null bd changes nothing.
	 */
	public void setBackData(BackData bd) {
		if (bd != null) {
			id = bd.id;
			name = bd.name;
			updateTime = bd.updateTime;
			dataSize = bd.dataSize;
			user = bd.user;
			password = bd.password;
			phoneID = bd.phoneID;
			// When the own buffer is too small or missing, this object takes bd's array itself.
			// From then on both objects share one buffer, and writes through either show in both.
			// A null bd.data leaves the own buffer unchanged.
			if (bd.data != null && data != null && bd.data != data && data.length >= bd.data.length)
				System.arraycopy(bd.data, 0, data, 0, bd.data.length);
			else if (bd.data != null)
				data = bd.data;
		}
	}

	/**
	 * Back to the state of a new BackData, the data buffer dropped.
	 */
	public void clearBackData() {
		id = 0;
		name = "";
		updateTime = "";
		data = null;
		dataSize = 0;
		user = "";
		password = "";
		phoneID = "";
	}
}
