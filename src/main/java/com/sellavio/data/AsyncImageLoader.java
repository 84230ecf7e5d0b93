package com.sellavio.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

import com.sellavio.easysee360.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载图片与录像缩略图：后台线程解码，主线程显示，按文件名缓存
 */
public class AsyncImageLoader {
	private static AsyncImageLoader instance = null;
	/**
	 * The bound is in bytes, because sizeOf gives each bitmap's byte count. For example, 4 MB
	 * holds one 1024x1024 ARGB_8888 picture (4 bytes a pixel) and evicts it when the next arrives.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private final ExecutorService executor = Executors.newFixedThreadPool(2);
	private final Handler handler = new Handler(Looper.getMainLooper());

	private AsyncImageLoader() {
	}

	/**
	 * The context is not kept, so one cache and one two-thread pool serve the whole process.
	 */
	public static synchronized AsyncImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new AsyncImageLoader();
		}
		return instance;
	}

	/**
	 * Shows the picture at path, or the first frame of a "video" file, in imageView. With useCache
	 * a bitmap loaded before under fileName is shown at once.
	 */
	public void displayBitmap(Context context, final ImageView imageView, final String fileName,
			final String path, final String fileType, final boolean useCache) {
		if (useCache) {
			// Entries are keyed by fileName, while the view tag is the path.
			Bitmap cached = cache.get(fileName);
			if (cached != null) {
				imageView.setTag(path);
				imageView.setImageBitmap(cached);
				return;
			}
		}
		// the view may be recycled for another file while loading: it shows the placeholder until this one's comes
		imageView.setTag(path);
		imageView.setImageResource(R.drawable.pic_default);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = "video".equals(fileType)
						? ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND)
						: BitmapFactory.decodeFile(path);
				// A file that fails to decode is not cached and leaves the placeholder showing.
				if (bitmap == null) {
					return;
				}
				if (useCache) {
					cache.put(fileName, bitmap);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Only a view still tagged with this path takes the bitmap, so a recycled
						// view keeps waiting for its own.
						if (path.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}
}
