package com.sellavio.common;

/**
 * One entry of a directory on the device's SD card: its name, whether it is a directory, the
 * directory it lies in and how many entries follow it.
 */
public class D360SDDirFileInfo {
	/**
	 * isDir is kept as an int, as given. The strings start empty rather than null.
	 */
	int isDir;
	String name = "";
	int restCount;
	String currentDir = "";

	public int getIsDir() {
		return isDir;
	}
	public void setIsDir(int isDir) {
		this.isDir = isDir;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getRestCount() {
		return restCount;
	}
	public void setRestCount(int restCount) {
		this.restCount = restCount;
	}
	public String getCurrentDir() {
		return currentDir;
	}
	public void setCurrentDir(String currentDir) {
		this.currentDir = currentDir;
	}
}
