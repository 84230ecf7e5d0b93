/*
 * A single shared handler installed as the process-wide default. init must run with a context
 * before any crash, because saveCrashInfo needs that context for the files folder. Each crash is
 * written to a file first and then passed on to the handler that was the default before.
 */
package com.sellavio.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Catches the exceptions that no thread handles, writes them into a crash log in the app's
 * files folder (crash/), then hands them on to the system's handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "CrashHandler";
	private static CrashHandler instance = null;
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private Context mContext;

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		mContext = context;
		// The check keeps a second init from storing this handler as its own predecessor, which
		// would make uncaughtException call itself without end.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		saveCrashInfo(thread, ex);
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	private void saveCrashInfo(Thread thread, Throwable ex) {
		try {
			File dir = new File(mContext.getFilesDir(), "crash");
			dir.mkdirs();
			// Files are named by local time to the second, so two crashes in the same second write
			// the same name and the later one replaces the earlier.
			String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date());
			PrintWriter pw = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")));
			pw.println("thread: " + thread.getName());
			ex.printStackTrace(pw);
			pw.close();
		} catch (Exception e) {
			// A write failure is only logged, so the crash still reaches the previous handler.
			Log.e(TAG, "saving the crash log failed", e);
		}
	}
}
