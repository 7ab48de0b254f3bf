package com.lanvelor.fn.common.realname.core.b;

/** Anti-addiction settings: daily play minutes, and a forbidden window as "HH:mm". */
public class ChenMiConfig {
	public int durationMinutes;
	/** Start of the forbidden window; empty means no window. */
	public String startTime;
	public String endTime;
}
