/*
 * Enforces normal-mode anti-addiction rules for one session: a play-time limit taken from the
 * config in minutes, and a daily forbidden clock window in which checkTime reports false. The
 * window is rebuilt on each check from today's date and the start and end clock strings. A window
 * whose end comes before its start is split at midnight into two ranges. When a forbidden start is
 * at most ten minutes away, a one-time warning tip is shown through the base class. run() relies
 * on a first call that only sets up state with timing off; later calls refresh state, save and
 * report elapsed time when due, and keep timing on.
 */
package com.lanvelor.fn.common.realname.core.chenmi.b;

import android.content.Context;
import android.text.TextUtils;

import com.lanvelor.fn.common.realname.a.RealNameLog;
import com.lanvelor.fn.common.realname.a.TimeUtil;
import com.lanvelor.fn.common.realname.core.TipManager;
import com.lanvelor.fn.common.realname.core.b.ChenMiConfig;

public class NormalChenMiTask extends BaseChenMiTask {
  /**
   * Set after the first ten-minute tip, so repeated checks inside the warning window show the tip
   * once per task instance.
   */
  private boolean hasWarned = false;

  public NormalChenMiTask(Context context, ChenMiConfig config, String tag, long time) {
    super(context, config, tag, time);
    // The limit is stored in seconds, so a 90-minute config becomes 5400.
    this.setLimit(config.durationMinutes * 60L);
    RealNameLog.debug("chenMiTask", "===============普通模式防沉迷 :" + tag + "===============");
  }

  private void showWarning(Context context) {
    if (!this.hasWarned) {
      RealNameLog.info("chenMiTask", "提示玩家游戏时间段仅剩下10分钟 2");
      this.showNotice(context, TipManager.getInstance().getTip(TipManager.TIP_TEN_MINUTES_LEFT));
      this.hasWarned = true;
    }

  }

  @Override
  protected boolean checkTime(ChenMiConfig config) {
    String startClock = config.startTime;
    String endClock = config.endTime;
    if (!TextUtils.isEmpty(startClock)) {
      try {
        long nowMillis = this.currentSeconds() * 1000L;
        String today = TimeUtil.formatDate(nowMillis);
        String startText = today + " " + startClock;
        String endText = today + " " + endClock;
        long startSec = TimeUtil.parseDate(startText).getTime() / 1000L;
        long endSec = TimeUtil.parseDate(endText).getTime() / 1000L;
        // Both bounds are anchored to today's date. With start 12:00 and end 14:00, span is 7200
        // and the single-range branch is used; with start 22:00 and end 08:00, span is negative.
        long span = endSec - startSec;
        long now;
        // 禁止时段跨越零点：拆分为当天0点到结束时间、开始时间到次日0点两段
        if (span < 0L) {
          // Adding 86400 seconds to today's end moves it into tomorrow, whose date gives the
          // midnight that closes the late range. For 22:00–08:00 the ranges become today
          // 00:00–08:00 and today 22:00–tomorrow 00:00.
          long nextDayMillis = (endSec + 86400L) * 1000L;
          String nextDay = TimeUtil.formatDate(nextDayMillis);
          String dayStartText = today + " 00:00";
          String dayEndText = today + " " + endClock;
          String lateStartText = today + " " + startClock;
          String nextDayStartText = nextDay + " 00:00";
          long dayStart = TimeUtil.parseDate(dayStartText).getTime() / 1000L;
          long dayEnd = TimeUtil.parseDate(dayEndText).getTime() / 1000L;
          long lateStart = TimeUtil.parseDate(lateStartText).getTime() / 1000L;
          long nextDayStart = TimeUtil.parseDate(nextDayStartText).getTime() / 1000L;
          StringBuilder firstPeriodLog = new StringBuilder();
          firstPeriodLog.append("禁止时间段1：");
          firstPeriodLog.append(dayStartText);
          firstPeriodLog.append(",");
          firstPeriodLog.append(dayStart);
          firstPeriodLog.append("，结束时间：");
          firstPeriodLog.append(TimeUtil.formatTime(dayEnd));
          firstPeriodLog.append(",");
          firstPeriodLog.append(dayEnd);
          RealNameLog.debug("chenMiTask", firstPeriodLog.toString());
          StringBuilder secondPeriodLog = new StringBuilder();
          secondPeriodLog.append("禁止时间段2:");
          secondPeriodLog.append(lateStartText);
          secondPeriodLog.append(",");
          secondPeriodLog.append(lateStart);
          secondPeriodLog.append(",结束时间：");
          secondPeriodLog.append(TimeUtil.formatTime(nextDayStart));
          secondPeriodLog.append(",");
          secondPeriodLog.append(nextDayStart);
          RealNameLog.debug("chenMiTask", secondPeriodLog.toString());
          now = this.currentSeconds();
          // Either range blocks play; at 23:30 the second range matches and false is returned.
          if (now >= dayStart && now <= dayEnd || now >= lateStart && now <= nextDayStart) {
            StringBuilder forbiddenLog = new StringBuilder();
            forbiddenLog.append("不在规定时间玩游戏:");
            forbiddenLog.append(TimeUtil.formatTime(now));
            RealNameLog.info("chenMiTask", forbiddenLog.toString());
            return false;
          }

          long untilStart = dayStart - now;
          if (untilStart <= 600L && untilStart > 0L) {
            this.showWarning(this.appContext);
          }

          // A warning fires when a range starts within the next 600 seconds. For the late range at
          // 21:55, untilLateStart is 300, so the tip is shown.
          long untilLateStart = lateStart - now;
          if (untilLateStart <= 600L && untilLateStart > 0L) {
            this.showWarning(this.appContext);
          }
        } else {
          StringBuilder periodLog = new StringBuilder();
          periodLog.append("禁止玩时间段开始时间：");
          periodLog.append(startText);
          periodLog.append(",");
          periodLog.append(startSec);
          periodLog.append(",结束时间：");
          periodLog.append(TimeUtil.formatTime(endSec));
          periodLog.append(",");
          periodLog.append(endSec);
          RealNameLog.debug("chenMiTask", periodLog.toString());
          now = this.currentSeconds();
          if (now >= startSec && now <= endSec) {
            StringBuilder forbiddenLog = new StringBuilder();
            forbiddenLog.append("不在规定时间玩游戏:");
            forbiddenLog.append(TimeUtil.formatTime(now));
            RealNameLog.info("chenMiTask", forbiddenLog.toString());
            return false;
          }

          // With start 12:00 and now 11:52, untilStart is 480 and the tip shows. Once past the
          // start, the difference is zero or negative and no tip is raised.
          long untilStart = startSec - now;
          if (untilStart <= 600L && untilStart > 0L) {
            this.showWarning(this.appContext);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

    }

    return true;
  }

  @Override
  protected String getMode() {
    return "normal";
  }

  @Override
  public void run() {
    // The base class runs first, so its timing state is current before the branch below.
    super.run();
    if (!this.firstRun) {
      if (this.needsTiming()) {
        this.refreshState();
        // A non-positive server remaining time ends this tick before timing is switched on.
        if (this.serverRemaining <= 0L) {
          StringBuilder message = new StringBuilder();
          message.append("服务器可玩时长有误，不启动防沉迷");
          message.append(this.serverTag);
          RealNameLog.info("chenMiTask", message.toString());
          return;
        }

        // The save happens before the report, so when both are due the report receives an
        // elapsedSinceSave already reset to 0.
        if (this.isTimeSaveDue()) {
          this.saveElapsed();
          this.elapsedSinceSave = 0L;
        }

        if (this.isReportDue()) {
          this.report(this.appContext, this.reportType, this.currentSeconds(), this.reportBase(), this.elapsedSinceSave, this.reportCount, this.reportExtra());
          this.elapsedSinceReport = 0L;
        }

        this.setTiming(true);
      } else {
        // When timing is not needed, any running timing is stopped and the state name is logged.
        RealNameLog.debug("chenMiTask", "不用计时状态.." + this.stateName);
        this.stopTiming();
      }
    } else {
      // The first call only sets up state and leaves timing off. firstRun is cleared last, so the
      // next call takes the timing branch.
      RealNameLog.info("chenMiTask", "首次进入计时器，判断当前游戏时间和时段是否非法");
      this.initState();
      this.setTiming(false);
      this.firstRun = false;
    }

  }
}
