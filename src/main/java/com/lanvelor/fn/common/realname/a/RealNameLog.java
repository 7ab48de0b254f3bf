/*
 * Writes debug and info lines to the Android log, each tag given the prefix "realname." so these
 * lines share one tag family.
 */
package com.lanvelor.fn.common.realname.a;

import android.util.Log;

public class RealNameLog {
	private static final String PREFIX = "realname.";

	public static void debug(String tag, String msg) {
		Log.d(PREFIX + tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(PREFIX + tag, msg);
	}
}
