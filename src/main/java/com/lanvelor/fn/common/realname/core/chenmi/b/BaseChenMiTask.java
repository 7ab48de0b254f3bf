package com.lanvelor.fn.common.realname.core.chenmi.b;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lanvelor.fn.common.realname.a.RealNameLog;
import com.lanvelor.fn.common.realname.a.TimeUtil;
import com.lanvelor.fn.common.realname.core.TipManager;
import com.lanvelor.fn.common.realname.core.b.ChenMiConfig;
import com.lanvelor.fnsdk.core.SsjjFNHttp;

import java.util.TimerTask;

/**
 * Anti-addiction timer, run about once a second on a java.util.Timer. While timing, each tick
 * counts the seconds since the last one. Today's play total is kept in SharedPreferences per tag,
 * so a new task on the same day resumes it. Subclasses say when play is allowed and drive the ticks.
 */
public abstract class BaseChenMiTask extends TimerTask {
	/** Seconds of play between two saves of today's total. */
	static final long SAVE_INTERVAL = 60L;
	/** Seconds of play between two reports to the back end. */
	static final long REPORT_INTERVAL = 300L;

	protected final Context appContext;
	protected final ChenMiConfig config;
	protected final String serverTag;
	/** The server's remaining play seconds for this player. */
	protected final long serverRemaining;
	protected boolean firstRun = true;
	/** "timing", or why play is not allowed: "limit" or "forbidden". */
	protected String stateName = "init";
	protected long elapsedSinceSave;
	protected long elapsedSinceReport;
	/** The report type sent to the back end: 1, play time. */
	protected int reportType = 1;
	protected int reportCount;

	private final SharedPreferences prefs;
	private long limitSeconds;
	private String today;
	private long savedToday;
	private boolean timing;
	private long lastTick;
	private int stateTip;
	private boolean told;

	public BaseChenMiTask(Context context, ChenMiConfig config, String tag, long time) {
		this.appContext = context.getApplicationContext();
		this.config = config;
		this.serverTag = tag;
		this.serverRemaining = time;
		this.prefs = appContext.getSharedPreferences("chenmi_" + tag, Context.MODE_PRIVATE);
	}

	protected abstract boolean checkTime(ChenMiConfig config);

	protected abstract String getMode();

	/** Today's play limit in seconds. */
	protected void setLimit(long seconds) {
		limitSeconds = seconds;
	}

	protected long currentSeconds() {
		return System.currentTimeMillis() / 1000L;
	}

	/** Shows msg to the player as a Toast on the main thread. */
	protected void showNotice(final Context context, final String msg) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
			}
		});
	}

	/** Counts the seconds since the last tick into both elapsed counts while timing. */
	@Override
	public void run() {
		long now = currentSeconds();
		if (timing) {
			elapsedSinceSave += now - lastTick;
			elapsedSinceReport += now - lastTick;
		}
		lastTick = now;
	}

	/** Loads today's saved play total. */
	protected void initState() {
		today = TimeUtil.formatDate(currentSeconds() * 1000L);
		savedToday = prefs.getLong(today, 0L);
		RealNameLog.info("chenMiTask", serverTag + " " + today + " 已玩 " + savedToday + "s");
	}

	/** False, with stateName saying why, once today's limit is used or the forbidden window is reached. */
	protected boolean needsTiming() {
		if (savedToday + elapsedSinceSave >= limitSeconds) {
			stateName = "limit";
			stateTip = TipManager.TIP_LIMIT_USED;
			return false;
		}
		if (!checkTime(config)) {
			stateName = "forbidden";
			stateTip = TipManager.TIP_FORBIDDEN_PERIOD;
			return false;
		}
		stateName = "timing";
		return true;
	}

	/** On a new day, the play timed so far goes to the old day and the new day's total is loaded. */
	protected void refreshState() {
		if (!TimeUtil.formatDate(currentSeconds() * 1000L).equals(today)) {
			saveElapsed();
			elapsedSinceSave = 0L;
			initState();
		}
	}

	protected boolean isTimeSaveDue() {
		return elapsedSinceSave >= SAVE_INTERVAL;
	}

	/** Adds elapsedSinceSave to today's saved total. */
	protected void saveElapsed() {
		savedToday += elapsedSinceSave;
		prefs.edit().putLong(today, savedToday).apply();
	}

	protected boolean isReportDue() {
		return elapsedSinceReport >= REPORT_INTERVAL;
	}

	/** Posts the play time to the back end: today's total is base plus elapsed. */
	protected void report(Context context, int type, long now, long base, long elapsed, int count, String extra) {
		SsjjFNHttp.post(null, "report", null, "package", context.getPackageName(), "tag", serverTag,
				"mode", getMode(), "type", "" + type, "now", "" + now, "base", "" + base,
				"elapsed", "" + elapsed, "count", "" + count, "extra", extra);
		reportCount++;
	}

	/** Today's saved play seconds. */
	protected long reportBase() {
		return savedToday;
	}

	/** The seconds left to play today. */
	protected String reportExtra() {
		return "" + Math.max(0L, limitSeconds - savedToday - elapsedSinceSave);
	}

	protected void setTiming(boolean on) {
		timing = on;
	}

	/** Stops timing and tells the player, once, why play stops. */
	protected void stopTiming() {
		setTiming(false);
		if (!told) {
			told = true;
			showNotice(appContext, TipManager.getInstance().getTip(stateTip));
		}
	}
}
