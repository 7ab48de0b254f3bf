/*
 * Turns each SDK event into one post through SsjjFNHttp, so all events share its single background
 * thread and reach the server in the order they were logged. Only the order request reads an
 * answer; the event posts pass no Activity and no callback, so their results are dropped.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.os.Bundle;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;

import org.json.JSONObject;

/** Sends the SDK's events and order requests to the back end, each action named after its event. */
public class SsjjFNLogManager {
	/**
	 * Eagerly built single instance; it keeps no fields of its own.
	 */
	private static final SsjjFNLogManager instance = new SsjjFNLogManager();

	public static SsjjFNLogManager getInstance() {
		return instance;
	}

	public void logAppOpen(Activity activity) {
		SsjjFNHttp.post(null, "app_open", null, "package", activity.getPackageName());
	}

	public void logBeforeLogin() {
		// No fields of its own, though the form still carries the game and platform ids that
		// SsjjFNHttp adds to every post.
		SsjjFNHttp.post(null, "before_login", null);
	}

	public void logLoginFinish(String uid) {
		SsjjFNHttp.post(null, "login_finish", null, "uid", uid);
	}

	public void logSelectServer(String roleLevel, String uid, String roleName, String serverId) {
		SsjjFNHttp.post(null, "select_server", null, "roleLevel", roleLevel, "uid", uid, "roleName", roleName,
				"serverId", serverId);
	}

	public void logCreateRole(String roleName, String uid, String serverId) {
		SsjjFNHttp.post(null, "create_role", null, "roleName", roleName, "uid", uid, "serverId", serverId);
	}

	public void logRoleLevel(String roleLevel, String uid, String serverId) {
		SsjjFNHttp.post(null, "role_level", null, "roleLevel", roleLevel, "uid", uid, "serverId", serverId);
	}

	/** The back end issues the order; listener gets "orderId" on the back end's thread. */
	public void getOrderId(SsjjFNProduct product, String ext, final SsjjFNOrderListener listener) {
		// With a null Activity, this callback runs on SsjjFNHttp's background thread, not on the
		// UI thread.
		SsjjFNHttp.post(null, "order", new SsjjFNHttp.Callback() {
			public void onAnswer(int code, String msg, JSONObject answer) {
				// A code other than 0 covers both a back-end refusal and an I/O or parse failure;
				// a failure arrives as -1 with the exception text as msg.
				if (code != 0) {
					listener.onException(new SsjjFNException(msg));
					return;
				}
				// Code 0 can only come from a parsed answer, so answer is not null here; a missing
				// orderId gives an empty string.
				Bundle values = new Bundle();
				values.putString("orderId", answer.optString("orderId"));
				listener.onCompleted(values);
			}
		}, "productId", product.productId, "productName", product.productName, "productDesc", product.productDesc,
				"productCount", product.productCount, "price", product.price, "callbackInfo", product.callbackInfo,
				"serverId", product.serverId, "uid", product.uid, "roleId", product.roleId,
				"roleName", product.roleName, "ext", ext);
	}
}
