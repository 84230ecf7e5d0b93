package com.sellavio.common;

import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps its files: everything under CameraFamily on the external storage (under
 * the data directory when no storage is mounted). Each path returned ends with "/" and exists.
 */
public class FileUtil {

	private static String getRootPath() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// Every path below hangs off this root, so the folder name must stay the same across
			// versions or saved files are lost.
			return Environment.getExternalStorageDirectory() + "/CameraFamily";
		}
		return Environment.getDataDirectory().getAbsolutePath() + "/CameraFamily";
	}

	private static String getPath(String sub) {
		String path = getRootPath() + "/" + sub + "/";
		File file = new File(path);
		if (!file.exists()) {
			// The result of mkdirs is not checked, so a path can come back even when the folder
			// could not be made.
			file.mkdirs();
		}
		return path;
	}

	/** The device description files (DEVID.xml) and the IR remote table. */
	public static String getDevMXLPath() {
		return getPath("DevXML");
	}

	/** Snapshots taken from live video; also holds the app's database folder. */
	public static String getSDphotoPath() {
		return getPath("Photo");
	}

	/** Small pictures of each device for the device list. */
	public static String getThumbnailPath() {
		return getPath("Thumbnail");
	}

	/** Alarm pictures downloaded from one device. */
	public static String getDownPicturePath(String devID) {
		return getPath("AlarmPicture/" + devID);
	}

	/** Alarm videos downloaded from one device's SD card. */
	public static String getDownSDvideoPath(String devID) {
		return getPath("AlarmVideo/" + devID);
	}

	public static boolean fileIsExists(String path) {
		try {
			// A path that makes File throw, such as null, counts as not existing.
			return new File(path).exists();
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean deletefile(String path) {
		File file = new File(path);
		// Returns false when the file is missing or cannot be deleted, including a directory that
		// still holds entries.
		return file.exists() && file.delete();
	}
}
