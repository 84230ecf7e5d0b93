/*
 * Wraps Android SharedPreferences so that callers can read or write a single value by file name
 * and key in one static call. Each method looks up the named file in MODE_PRIVATE. Every write,
 * remove and clear goes through commit, and reads return a fixed default when the key is absent.
 */
package com.sellavio.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {

	public static void write(Context context, String tableName, String key, String value) {
		SharedPreferences mPreferences = context.getSharedPreferences(tableName, Context.MODE_PRIVATE);
		// commit writes synchronously before returning, and its boolean result is not passed back
		// to the caller.
		mPreferences.edit().putString(key, value).commit();
	}

	public static void write(Context context, String tableName, String key, int value) {
		SharedPreferences mPreferences = context.getSharedPreferences(tableName, Context.MODE_PRIVATE);
		mPreferences.edit().putInt(key, value).commit();
	}

	public static void write(Context context, String tableName, String key, long value) {
		SharedPreferences mPreferences = context.getSharedPreferences(tableName, Context.MODE_PRIVATE);
		mPreferences.edit().putLong(key, value).commit();
	}

	/**
	 * The value is a boxed Boolean that putBoolean unboxes, so passing null throws a
	 * NullPointerException.
	 */
	public static void write(Context context, String tableName, String key, Boolean value) {
		SharedPreferences mPreferences = context.getSharedPreferences(tableName, Context.MODE_PRIVATE);
		mPreferences.edit().putBoolean(key, value).commit();
	}

	/**
	 * Each read must match the type the key was written with; SharedPreferences throws
	 * ClassCastException if, say, an int was stored under this key.
	 */
	public static String readString(Context context, String tableName, String key) {
		SharedPreferences mPreferences = context.getSharedPreferences(tableName, Context.MODE_PRIVATE);
		return mPreferences.getString(key, "");
	}

	public static int readInt(Context context, String tableName, String key) {
		SharedPreferences mPreferences = context.getSharedPreferences(tableName, Context.MODE_PRIVATE);
		// A missing key reads as 0, the same as a stored 0. readgxsmodeInt below differs only in
		// defaulting to 1.
		return mPreferences.getInt(key, 0);
	}

	public static int readgxsmodeInt(Context context, String tableName, String key) {
		SharedPreferences mPreferences = context.getSharedPreferences(tableName, Context.MODE_PRIVATE);
		return mPreferences.getInt(key, 1);
	}

	public static long readLong(Context context, String tableName, String key) {
		SharedPreferences mPreferences = context.getSharedPreferences(tableName, Context.MODE_PRIVATE);
		return mPreferences.getLong(key, 0);
	}

	/**
	 * This overload lets the caller pick the default, for example -1, to tell an absent key from a
	 * stored 0.
	 */
	public static long readLong(Context context, String tableName, String key, long defaultValue) {
		SharedPreferences mPreferences = context.getSharedPreferences(tableName, Context.MODE_PRIVATE);
		return mPreferences.getLong(key, defaultValue);
	}

	public static Boolean readBoolean(Context context, String tableName, String key) {
		SharedPreferences mPreferences = context.getSharedPreferences(tableName, Context.MODE_PRIVATE);
		return mPreferences.getBoolean(key, false);
	}

	public static void remove(Context context, String tableName, String key) {
		SharedPreferences mPreferences = context.getSharedPreferences(tableName, Context.MODE_PRIVATE);
		mPreferences.edit().remove(key).commit();
	}

	public static void clear(Context context, String tableName) {
		SharedPreferences mPreferences = context.getSharedPreferences(tableName, Context.MODE_PRIVATE);
		mPreferences.edit().clear().commit();
	}

}
