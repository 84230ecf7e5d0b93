/*
 * One shared instance holds at most one open output stream at a time. openImageFile() closes any
 * earlier stream, creates the folder if needed and opens the file; saveImage() appends each chunk;
 * closeImageFile() ends the file. Every method is synchronized on the instance, so a write from
 * one thread cannot overlap an open or a close from another.
 */
package com.sellavio.lib360.push;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes an alarm picture or video that the push server sends into a file on the SD card.
 */
public class AlarmSdcard {
	private static AlarmSdcard instance = null;
	private FileOutputStream outStream = null;

	public static synchronized AlarmSdcard getInstance() {
		if (instance == null) {
			instance = new AlarmSdcard();
		}
		return instance;
	}

	public synchronized Boolean openImageFile(String dir, String filename) {
		closeImageFile();
		try {
			File folder = new File(dir);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			// An existing file of the same name is overwritten from the start.
			outStream = new FileOutputStream(new File(folder, filename));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			outStream = null;
			return false;
		}
	}

	public synchronized void saveImage(byte[] data, int length) throws IOException {
		// A chunk is dropped silently when no file is open or data is null, and length is capped
		// at the array size: length 2048 with 1024 bytes writes 1024.
		if (outStream != null && data != null) {
			outStream.write(data, 0, Math.min(length, data.length));
		}
	}

	public synchronized void closeImageFile() {
		if (outStream != null) {
			try {
				outStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The stream is let go even when close() failed, so the next open starts clean.
			outStream = null;
		}
	}
}
