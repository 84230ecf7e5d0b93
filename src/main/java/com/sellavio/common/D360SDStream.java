package com.sellavio.common;

/**
 * One request on the device's SD card: list a directory (currentDir, from entry index, size
 * entries, sort order) or read a file's video info (filename), with the device address of
 * SvrInfo. command names the request; instructID and flage serve the request queue.
 */
public class D360SDStream extends SvrInfo {
	/**
	 * index and size choose which part of a listing to return. sort sets its order.
	 */
	boolean flage;
	String instructID = "";
	String command = "";
	String currentDir = "";
	String filename = "";
	int index;
	int size;
	int sort;

	public boolean isFlage() {
		return flage;
	}
	public void setFlage(boolean flage) {
		this.flage = flage;
	}
	public String getInstructID() {
		return instructID;
	}
	public void setInstructID(String instructID) {
		this.instructID = instructID;
	}
	public String getCommand() {
		return command;
	}
	public void setCommand(String command) {
		this.command = command;
	}
	public String getCurrentDir() {
		return currentDir;
	}
	public void setCurrentDir(String currentDir) {
		this.currentDir = currentDir;
	}
	public String getFilename() {
		return filename;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}

	/**
	 * Copies every field of sd, the connection fields included. A null sd changes nothing.
	 */
	public void setD360SDStream(D360SDStream sd) {
		// The inherited SvrInfo fields are copied one by one. A field added to SvrInfo must be
		// added here too, or copies will silently drop it.
		if (sd != null) {
			devID = sd.devID;
			localIp = sd.localIp;
			transIP = sd.transIP;
			transport = sd.transport;
			user = sd.user;
			password = sd.password;
			mode = sd.mode;
			msgPort = sd.msgPort;
			flage = sd.flage;
			instructID = sd.instructID;
			command = sd.command;
			currentDir = sd.currentDir;
			filename = sd.filename;
			index = sd.index;
			size = sd.size;
			sort = sd.sort;
		}
	}
}
