package com.lanvelor.fn.common.realname.a;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates and times in the device's time zone. */
public class TimeUtil {
	/** "yyyy-MM-dd" of epoch milliseconds. */
	public static String formatDate(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
	}

	/** Parses "yyyy-MM-dd HH:mm". */
	public static Date parseDate(String text) throws ParseException {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(text);
	}

	/** "yyyy-MM-dd HH:mm:ss" of epoch seconds. */
	public static String formatTime(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(seconds * 1000L));
	}
}
