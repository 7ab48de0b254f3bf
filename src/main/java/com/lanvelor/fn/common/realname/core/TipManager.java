/*
 * Maps a tip id to the fixed notice text that the anti-addiction timer shows, through one shared
 * instance; the ids are 1, 2 and 4.
 */
package com.lanvelor.fn.common.realname.core;

/** The texts that the anti-addiction timer shows the player, by number. */
public class TipManager {
	public static final int TIP_LIMIT_USED = 1;
	public static final int TIP_FORBIDDEN_PERIOD = 2;
	public static final int TIP_TEN_MINUTES_LEFT = 4;

	private static final TipManager instance = new TipManager();

	public static TipManager getInstance() {
		return instance;
	}

	public String getTip(int id) {
		switch (id) {
			case TIP_LIMIT_USED:
				return "您今日的游戏时长已用完，请注意休息。";
			case TIP_FORBIDDEN_PERIOD:
				return "当前为禁止游戏时段，请注意休息。";
			case TIP_TEN_MINUTES_LEFT:
				return "距离禁止游戏时段仅剩10分钟，请合理安排游戏时间。";
			// Any other id, such as 0 when no tip was chosen, yields an empty notice instead of an
			// error.
			default:
				return "";
		}
	}
}
