package com.sellavio.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The pictures kept in a folder, for paging through them.
 */
public class ImgUtil {

	private static boolean isImage(String name) {
		String lower = name.toLowerCase();
		return lower.endsWith(".jpeg") || lower.endsWith(".jpg") || lower.endsWith(".png");
	}

	private static ArrayList<String> getImgNames(String path) {
		ArrayList<String> names = new ArrayList<String>();
		// listFiles gives null for a missing or unreadable folder, which yields an empty list.
		File[] files = new File(path).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile() && isImage(file.getName())) {
					names.add(file.getName());
				}
			}
		}
		String[] sorted = names.toArray(new String[0]);
		// Sorting by String's case-sensitive order ("B.png" before "a.png") keeps these positions
		// in step with GetImgFileName.
		Arrays.sort(sorted);
		return new ArrayList<String>(Arrays.asList(sorted));
	}

	/** The full paths of the pictures (.jpeg, .jpg, .png) in the folder, by name. */
	public static ArrayList<String> GetImgFileName(String path) {
		ArrayList<String> paths = new ArrayList<String>();
		for (String name : getImgNames(path)) {
			paths.add(new File(path, name).getAbsolutePath());
		}
		return paths;
	}

	/** The place of a picture among GetImgFileName's; 0 when it is not there. */
	public static int GetImgFileposition(String path, String fileName) {
		// Matches the bare, case-exact name, not a full path.
		int position = getImgNames(path).indexOf(fileName);
		return position < 0 ? 0 : position;
	}
}
