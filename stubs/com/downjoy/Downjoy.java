// Stand-in for the platform SDK (a sign-in and billing service, not rebuilt here): plain
// AlertDialogs for login, payment, member centre and exit, and every call kept in order in calls.
package com.downjoy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class Downjoy {
	private static Downjoy instance;

	/** The calls received, as "name arg,arg,...", for the tests to read. */
	public final List<String> calls = new ArrayList<String>();
	/** Payment answers unpaid (2001) unless a test itself switches this on. */
	public boolean paid;
	private LogoutListener logoutListener;
	private LoginInfo user;

	/** One instance until destroy(). */
	public static Downjoy getInstance() {
		if (instance == null) instance = new Downjoy();
		return instance;
	}

	private void record(String name, Object... args) {
		calls.add((name + " " + TextUtils.join(",", args)).trim());
	}

	public void showDownjoyIconAfterLogined(boolean show) {
		record("showDownjoyIconAfterLogined", show);
	}

	public void setInitLocation(int location) {
		record("setInitLocation", location);
	}

	public void setLogoutListener(LogoutListener listener) {
		logoutListener = listener;
	}

	/** Asks for a user name: empty gives 2001 with a message, Cancel 2002, a name 2000. */
	public void openLoginDialog(Activity activity, final CallbackListener<LoginInfo> listener) {
		final EditText name = new EditText(activity);
		new AlertDialog.Builder(activity).setTitle("登录").setView(name)
				.setPositiveButton("登录", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String typed = name.getText().toString().trim();
						if (typed.isEmpty()) {
							listener.callback(2001, new LoginInfo(typed, "用户名不能为空"));
							return;
						}
						user = new LoginInfo(typed, "");
						listener.callback(2000, user);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(2002, null);
					}
				}).show();
	}

	public void logout(Activity activity) {
		record("logout");
		if (user == null) {
			logoutListener.onLogoutError("未登录");
			return;
		}
		user = null;
		logoutListener.onLogoutSuccess();
	}

	public void openPaymentDialog(Activity activity, float price, String productId, String productName,
			String productDesc, String orderId, String ext, String serverId, String serverName,
			String roleId, String roleName, String cpSign, CallbackListener<String> listener) {
		record("openPaymentDialog", price, productId, productName, productDesc, orderId, ext, serverId,
				serverName, roleId, roleName, cpSign);
		ask(activity, productName + "  ￥" + price, "支付", paid ? 2000 : 2001, paid ? "已支付" : "未支付", listener);
	}

	public void openMemberCenterDialog(Activity activity) {
		new AlertDialog.Builder(activity).setTitle("会员中心")
				.setMessage(user == null ? "未登录" : user.getUserName())
				.setPositiveButton("关闭", null).show();
	}

	/** Exit gives 2000, Cancel 2002. */
	public void openExitDialog(Activity activity, CallbackListener<String> listener) {
		ask(activity, "确定退出游戏吗？", "退出", 2000, "exit", listener);
	}

	private static void ask(Activity activity, String message, String ok, final int okStatus, final String okMsg,
			final CallbackListener<String> listener) {
		new AlertDialog.Builder(activity).setMessage(message)
				.setPositiveButton(ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(okStatus, okMsg);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(2002, "取消");
					}
				}).show();
	}

	public void submitGameRoleData(String zoneId, String zoneName, String roleId, String roleName,
			long createTime, long levelTime, String level, int eventType, ResultListener listener) {
		record("submitGameRoleData", eventType, zoneId, zoneName, roleId, roleName, createTime, levelTime, level);
		listener.onResult("success");
	}

	public void onStart(Activity activity) {
		record("onStart");
	}

	public void onRestart(Activity activity) {
		record("onRestart");
	}

	public void resume(Activity activity) {
		record("resume");
	}

	public void pause() {
		record("pause");
	}

	public void onStop(Activity activity) {
		record("onStop");
	}

	public void destroy() {
		record("destroy");
		instance = null;
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		record("onActivityResult", requestCode, resultCode);
	}

	public void onNewIntent(Activity activity, Intent intent) {
		record("onNewIntent", intent.getAction());
	}
}
