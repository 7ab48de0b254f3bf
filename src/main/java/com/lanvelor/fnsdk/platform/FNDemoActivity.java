/*
 * Control runs through callbacks on one adapter: init, then login from init's success, then the
 * login-finish log and the play timer from login's success. Results go to one TextView, one line
 * per event, which the tests read back. Each lifecycle call is forwarded to the adapter after the
 * super call, except onDestroy, which forwards before it.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lanvelor.fn.common.realname.core.b.ChenMiConfig;
import com.lanvelor.fn.common.realname.core.chenmi.b.NormalChenMiTask;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import java.util.Timer;

/**
 * The start: creates the adapter, inits and logs in, shows each result, times the logged-in
 * player's play, and hands its lifecycle to the adapter. Back opens the exit dialog.
 */
public class FNDemoActivity extends Activity {
	/**
	 * Built in onCreate and used by every lifecycle method after it.
	 */
	FNAdapterDownJoy adapter;
	TextView results;
	/**
	 * The current player's timer; it stays null until the first login, is replaced on each later
	 * login and is cancelled on destroy.
	 */
	private Timer chenMiTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		results = new TextView(this);
		setContentView(results);

		adapter = new FNAdapterDownJoy();
		// The user listener is set before init so that the login which init's success starts has
		// somewhere to report.
		adapter.setUserListener(new SsjjFNUserListener() {
			public void onLoginSucceed(SsjjFNUser user) {
				show("login: uid=" + user.uid + ", name=" + user.name + ", ext=" + user.ext);
				adapter.logLoginFinish(user.uid);
				startChenMi(user.uid);
			}

			public void onLoginFailed(String msg) {
				show("login failed: " + msg);
			}

			public void onLoginCancel() {
				show("login cancelled");
			}

			public void onLogout() {
				show("logout");
			}

			public void onLogoutException(String msg) {
				show("logout failed: " + msg);
			}
		});
		adapter.init(this, new SsjjFNInitListener() {
			public void onSucceed() {
				show("init ok");
				// Login waits for a successful init; on failure only the message is shown and no
				// login dialog opens.
				adapter.login(FNDemoActivity.this);
			}

			public void onFailed(String msg) {
				show("init failed: " + msg);
			}
		});
	}

	void show(String line) {
		results.append(line + "\n");
	}

	/** Times the player's play each second in the normal anti-addiction mode. */
	private void startChenMi(String uid) {
		ChenMiConfig config = new ChenMiConfig();
		config.durationMinutes = 90;
		config.startTime = "22:00";
		config.endTime = "08:00";
		// A second login cancels the previous timer, so only one task counts play at a time.
		if (chenMiTimer != null) chenMiTimer.cancel();
		chenMiTimer = new Timer();
		// 90 minutes becomes 5400 seconds of server time; the task ticks at once, then every 1000
		// ms on the Timer's own thread.
		chenMiTimer.schedule(new NormalChenMiTask(this, config, uid, config.durationMinutes * 60L), 0L, 1000L);
	}

	@Override
	public void onBackPressed() {
		adapter.showPlatformExitDialog(new SsjjFNExitDialogListener() {
			public void onExit() {
				adapter.exit(new SsjjFNExitListener() {
					public void onCompleted() {
						// The Activity finishes only after the adapter reports that exit is done.
						finish();
					}
				});
			}

			public void onCancel() {
				show("exit cancelled");
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		adapter.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		adapter.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adapter.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		adapter.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		adapter.onStop();
	}

	@Override
	protected void onDestroy() {
		// Ticks stop before the adapter is torn down; a null timer means no player ever logged in.
		if (chenMiTimer != null) chenMiTimer.cancel();
		adapter.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		adapter.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		adapter.onNewIntent(intent);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		adapter.onSaveInstanceState(outState);
	}
}
