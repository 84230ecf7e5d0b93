/*
 * Checks that FileUtil's folder getters give existing directories under CameraFamily on external
 * storage, and that its existence and delete helpers agree with the file system.
 */
package com.sellavio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import et.song.global.PullSaveXMLService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

	@Test
	public void pathsLieUnderTheAppFolderAndExist() throws Exception {
		String root = Environment.getExternalStorageDirectory() + "/CameraFamily/";
		String[] paths = { FileUtil.getDevMXLPath(), FileUtil.getSDphotoPath(), FileUtil.getThumbnailPath(),
				FileUtil.getDownPicturePath("DEV1"), FileUtil.getDownSDvideoPath("DEV1") };
		for (String path : paths) {
			// Each path ends with a slash, so a file name is appended to it directly, as for
			// DEV1.xml below.
			assertTrue(path, path.startsWith(root) && path.endsWith("/"));
			// The getter itself must have made the folder, since nothing here creates it.
			assertTrue(path, new File(path).isDirectory());
		}
		assertTrue(FileUtil.getDownPicturePath("DEV1").contains("/DEV1/"));
		assertFalse(FileUtil.getDownPicturePath("DEV1").equals(FileUtil.getDownPicturePath("DEV2")));
		// The IR remote table is read through both helpers, so they must name one folder.
		assertEquals(PullSaveXMLService.getDevMXLPath(), FileUtil.getDevMXLPath());

		String xml = FileUtil.getDevMXLPath() + "DEV1.xml";
		// A round trip: absent, created, found, deleted with true returned, then absent again.
		assertFalse(FileUtil.fileIsExists(xml));
		new File(xml).createNewFile();
		assertTrue(FileUtil.fileIsExists(xml));
		assertTrue(FileUtil.deletefile(xml));
		assertFalse(FileUtil.fileIsExists(xml));
	}
}
