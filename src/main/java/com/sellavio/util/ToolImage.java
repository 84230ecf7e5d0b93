package com.sellavio.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * Universal Image Loader set-up for the device thumbnails and the photo list.
 */
public class ToolImage {

	/**
	 * The shared loader, configured on first use.
	 */
	public static ImageLoader initImageLoader(Context context) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		// The loader is configured once. Later calls get the same loader, and their context goes
		// unused.
		if (!imageLoader.isInited()) {
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					context.getApplicationContext())
					.threadPoolSize(3)
					.denyCacheImageMultipleSizesInMemory()
					.build();
			imageLoader.init(config);
		}
		return imageLoader;
	}

	/**
	 * Options that fade the picture in, with the given pictures while loading, for an empty uri
	 * and on failure. Pictures are kept in the memory cache, which the device list clears when
	 * it reloads the thumbnails.
	 */
	public static DisplayImageOptions get_Edit_FadeOptions(int loadingRes, int emptyRes, int failRes) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(loadingRes)
				.showImageForEmptyUri(emptyRes)
				.showImageOnFail(failRes)
				.cacheInMemory(true)
				.cacheOnDisk(false)
				.considerExifParams(false)
				.displayer(new FadeInBitmapDisplayer(200))
				.build();
	}
}
