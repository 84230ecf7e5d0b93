/*
 * Writes a Bitmap as a JPEG file on external storage, and converts planar YUV frames to ARGB
 * pixels. SaveBitmap picks the target path by type. Type 0 uses a timestamp name in the photo
 * directory and records that name in the database, and type 1 uses the caller's name in the
 * thumbnail directory. decodeYUV420 does not depend on the saving code.
 */
package com.syvorix.lib360net.videoUtil;

import android.graphics.Bitmap;
import android.os.Environment;

import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.FileUtil;
import com.sellavio.common.GlobalArea;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TakePictrue {

	private static String TAG = "TakePictrue";

	/*
	 * type = 0 保存的是普通的图片 type = 1 保存的是相册图片
	 */
	public static boolean SaveBitmap(Bitmap bitmap, int type, String jepgName) {

		boolean ret = false;

		if (CheckExternStorage()) {

			String tmpPath = FileUtil.getSDphotoPath();
			String fileName = Tools.getyyyyMMdd_hhmmss_SSS();
			String jpgFile = null;

			// The timestamp name is checked even for type 1, which does not use it.
			if (!UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), fileName)) {
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " filne names is null");
				return ret;
			}

			// Only types 0 and 1 set jpgFile, and any other value leaves it null.
			if (type == 0) { // 普通截屏

				jpgFile = tmpPath + fileName + ".jpeg";

			} else if (type == 1) { // 相册截屏

				jpgFile = FileUtil.getThumbnailPath() + jepgName + ".jpeg";

			}

			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " jpgFile  " + jpgFile);

			// Only the photo directory is created when missing, and the thumbnail directory is
			// assumed to exist.
			if (UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), tmpPath)) {

				File mFile = new File(tmpPath);
				if (!mFile.exists()) {
					mFile.mkdirs();
				}

				mFile = new File(jpgFile);
				// An existing file is deleted only when jepgName is valid. Otherwise createNewFile
				// leaves it in place and FileOutputStream truncates and overwrites it.
				if (mFile.exists()) {

					if (UtilYF.StringValidity(TAG, TAG, jepgName)) {

						// 清除关联缩略图
						UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "  delete " + jpgFile);
						mFile.delete();
					}
				}

				try {

					mFile.createNewFile();
					FileOutputStream fout = new FileOutputStream(mFile);
					// Writes the JPEG at quality 100, the highest setting.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
					fout.close();

					// Only ordinary screenshots are indexed in the database, by bare file name
					// without the directory.
					if (type == 0) {
						// 添加本地截图文件索引
						GlobalArea.saveTakePictrueToDB(fileName + ".jpeg");
					}
					ret = true;

				} catch (IOException e) {
					// An IOException is printed and the method returns false.
					e.printStackTrace();
				}
			}
		}

		return ret;
	}

	// check sdcard is exist
	public static boolean CheckExternStorage() {
		// check exterStorage
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " no sdcard.");
			return false;

		} else {
			return true;
		}
	}

	/**
	 * rgb must hold at least width*height entries, because it is indexed in step with the Y
	 * buffer.
	 */
	public static void decodeYUV420(int[] rgb, byte[] ybuf, byte[] ubuf, byte[] vbuf, int width, int height) {

		int yp = 0;
		int u = 0;
		int v = 0;

		for (int j = 0; j < height; j++) {

			int uvp = 0;
			// Picks the chroma row start from the row number. With width 8, rows 0 and 1 start at
			// 4, rows 2 and 3 start at 0, and row 4 starts at 12.
			uvp = ((j & 3) > 1) ? (width * (j >> 2)) : (width * (j >> 2) + (width / 2));

			for (int i = 0; i < width; i++) {

				int y1192, r, g, b;

				int y1 = (ybuf[yp] & 0xff) - 16;
				if (y1 < 0)
					y1 = 0;

				// Each chroma sample is shared by two horizontal pixels, so the index advances
				// only on even columns.
				if ((i & 1) == 0) {
					v = (0xff & vbuf[uvp]) - 128;
					u = (0xff & ubuf[uvp]) - 128;
					uvp++;
				}

				// Uses the BT.601 conversion factors scaled by 1024 (1.164, 1.596, 0.813, 0.391
				// and 2.018), so results carry 10 extra fraction bits.
				y1192 = 1192 * y1;
				r = (y1192 + 1634 * v);
				g = (y1192 - 833 * v - 400 * u);
				b = (y1192 + 2066 * u);

				// Clamps to 262143, that is 2^18-1, which is 255 shifted left by 10 bits.
				if (r < 0)
					r = 0;
				else if (r > 262143)
					r = 262143;
				if (g < 0)
					g = 0;
				else if (g > 262143)
					g = 262143;
				if (b < 0)
					b = 0;
				else if (b > 262143)
					b = 262143;

				// Shifts each channel's bits 10 to 17 into its byte. For example, Y=235 with
				// U=V=128 gives 261048 for all three channels, which becomes 254 each, so the
				// pixel is 0xfffefefe.
				rgb[yp] = 0xff_00_00_00 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);

				yp += 1;

			}
		}

	}

}
