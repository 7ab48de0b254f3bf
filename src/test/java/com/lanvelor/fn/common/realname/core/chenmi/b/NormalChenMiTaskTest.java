/*
 * Drives NormalChenMiTask on a hand-set clock: at() or added seconds move now, and the tests call
 * checkTime or run directly instead of through a Timer. They then check fields, the back end's
 * last report and the latest Toast. Tasks with the same tag share one preferences file, so a
 * second task resumes the saved total.
 */
package com.lanvelor.fn.common.realname.core.chenmi.b;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lanvelor.fn.common.realname.core.TipManager;
import com.lanvelor.fn.common.realname.core.b.ChenMiConfig;
import com.lanvelor.fnsdk.backend.FNBackendStandIn;
import com.lanvelor.fnsdk.platform.FNAdapterDownJoyTest;
import com.lanvelor.fnsdk.platform.FNConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NormalChenMiTaskTest {
	/** The tasks' clock, in epoch seconds. */
	private long now;

	/**
	 * Every task gets a 6-minute, so 360-second, setting and reads its time from now.
	 */
	private NormalChenMiTask task(String tag, String start, String end, long serverTime) {
		ChenMiConfig config = new ChenMiConfig();
		config.durationMinutes = 6;
		config.startTime = start;
		config.endTime = end;
		return new NormalChenMiTask(RuntimeEnvironment.getApplication(), config, tag, serverTime) {
			@Override
			protected long currentSeconds() {
				return now;
			}
		};
	}

	/** Sets the clock to hour:minute on a fixed day, local time. */
	private void at(int hour, int minute) {
		// clear() zeroes seconds and milliseconds, so now is a whole minute in the device's zone,
		// the zone TimeUtil uses.
		Calendar day = Calendar.getInstance();
		day.clear();
		day.set(2026, Calendar.DECEMBER, 16, hour, minute);
		now = day.getTimeInMillis() / 1000L;
	}

	private static String toast() {
		// showNotice posts the Toast to the main looper, which must run before the Toast exists.
		shadowOf(getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void checkTimeIsFalseInsideTheForbiddenWindow() {
		NormalChenMiTask sameDay = task("a", "12:00", "14:00", 3600);
		NormalChenMiTask overnight = task("a", "22:00", "08:00", 3600);
		at(13, 0);
		assertFalse(sameDay.checkTime(sameDay.config));
		at(15, 0);
		assertTrue(sameDay.checkTime(sameDay.config));
		// For the overnight window 22:00 to 08:00, 23:00 and 07:00 fall inside it and noon does
		// not.
		at(23, 0);
		assertFalse(overnight.checkTime(overnight.config));
		at(7, 0);
		assertFalse(overnight.checkTime(overnight.config));
		at(12, 0);
		assertTrue(overnight.checkTime(overnight.config));
		NormalChenMiTask noWindow = task("a", "", "", 3600);
		assertTrue(noWindow.checkTime(noWindow.config));
	}

	@Test
	public void tenMinuteNoticeShowsOnceBeforeTheWindow() {
		NormalChenMiTask sameDay = task("a", "12:00", "14:00", 3600);
		at(11, 55);
		// Five minutes before the 12:00 start, play is still allowed and tip 4,
		// TIP_TEN_MINUTES_LEFT, shows.
		assertTrue(sameDay.checkTime(sameDay.config));
		assertEquals(TipManager.getInstance().getTip(4), toast());
		at(11, 56);
		sameDay.checkTime(sameDay.config);
		toast();
		// The count is still 1 after 11:56, so each task shows this notice once; the new task
		// below shows its own.
		assertEquals(1, ShadowToast.shownToastCount());

		NormalChenMiTask overnight = task("a", "22:00", "08:00", 3600);
		at(21, 55);
		assertTrue(overnight.checkTime(overnight.config));
		toast();
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void runTimesSavesReportsAndStopsAtTheDailyLimit() throws Exception {
		FNBackendStandIn backend = new FNBackendStandIn();
		FNConfig.fn_serverUrl = backend.url();
		at(10, 0);
		NormalChenMiTask task = task("u1", "22:00", "08:00", 3600);
		task.run();
		now += 30;
		task.run();
		assertEquals(0, task.elapsedSinceSave);
		now += 300;
		task.run();
		FNAdapterDownJoyTest.await(() -> backend.last("report", "tag", "u1") != null);
		Map<String, String> report = backend.last("report");
		backend.stop();
		// The test expects the 300 seconds saved before the report, none left unsaved, and extra
		// 60, which reportExtra gives as 360 − 300 − 0.
		assertEquals("300", report.get("base"));
		assertEquals("0", report.get("elapsed"));
		assertEquals("60", report.get("extra"));
		assertEquals("normal", report.get("mode"));

		NormalChenMiTask resumed = task("u1", "22:00", "08:00", 3600);
		resumed.run();
		// The tag is again u1, so the new task loads the saved 300.
		assertEquals(300, resumed.reportBase());
		now += 1;
		resumed.run();
		now += 60;
		resumed.run();
		assertEquals(TipManager.getInstance().getTip(TipManager.TIP_LIMIT_USED), toast());
		now += 60;
		resumed.run();
		assertEquals(60, resumed.elapsedSinceSave);
		toast();
		// told keeps this to one notice while run goes on past the limit.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void reachingTheWindowStopsTiming() {
		at(21, 59);
		NormalChenMiTask task = task("u2", "22:00", "08:00", 3600);
		task.run();
		task.run();
		at(22, 0);
		task.run();
		assertEquals("forbidden", task.stateName);
		// toast() reads only the latest Toast, so a notice shown at 21:59 would not change this
		// check.
		assertEquals(TipManager.getInstance().getTip(TipManager.TIP_FORBIDDEN_PERIOD), toast());
	}

	@Test
	public void nonPositiveServerTimeIdlesTheTick() {
		at(10, 0);
		NormalChenMiTask task = task("u3", "22:00", "08:00", 0);
		task.run();
		now += 1;
		task.run();
		now += 60;
		task.run();
		assertEquals(0, task.elapsedSinceSave);
	}
}
