package com.lanvelor.fnsdk.platform;

import android.app.Activity;

import com.lanvelor.fnsdk.core.SsjjFNHttp;

import org.json.JSONObject;

/** Looks up a role's creation_time and last_level_time (epoch ms) at the back end. */
public class RoleInfoSDK {
	public interface RoleInfoListener {
		void onSucceed(JSONObject obj);

		void onFailed(String msg);
	}

	private static final RoleInfoSDK instance = new RoleInfoSDK();

	public static RoleInfoSDK getInstance() {
		return instance;
	}

	/** Answers on the Activity's UI thread. */
	public void getRoleInfo(Activity activity, String uid, String serverId, String roleId,
			final RoleInfoListener listener) {
		SsjjFNHttp.post(activity, "role", new SsjjFNHttp.Callback() {
			public void onAnswer(int code, String msg, JSONObject answer) {
				if (code == 0) listener.onSucceed(answer);
				else listener.onFailed(msg);
			}
		}, "uid", uid, "serverId", serverId, "roleId", roleId);
	}
}
