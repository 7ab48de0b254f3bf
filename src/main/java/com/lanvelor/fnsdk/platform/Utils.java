package com.lanvelor.fnsdk.platform;

import android.app.Activity;

import com.lanvelor.fnsdk.core.SsjjFNHttp;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;

import org.json.JSONObject;

public class Utils {
	/**
	 * Asks the back end to sign the order. On the Activity's UI thread, listener gets status 0 with
	 * params "cpSign", or status 1 with the back end's message.
	 */
	public static void getCpSign(Activity activity, String uid, String orderId, String roleId, String price,
			String orderIdPlatform, final SsjjFNListener listener) {
		SsjjFNHttp.post(activity, "sign", new SsjjFNHttp.Callback() {
			public void onAnswer(int code, String msg, JSONObject answer) {
				SsjjFNParams params = new SsjjFNParams();
				if (code != 0) {
					listener.onCallback(1, msg, params);
					return;
				}
				params.put("cpSign", answer.optString("cpSign"));
				listener.onCallback(0, "", params);
			}
		}, "uid", uid, "orderId", orderId, "roleId", roleId, "price", price, "orderIdPlatform", orderIdPlatform);
	}
}
