package com.lanvelor.fnsdk.core;

import android.app.Activity;

import com.lanvelor.fnsdk.platform.FNConfig;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts form fields, with FNConfig's game and platform ids, to the SDK's back end at
 * FNConfig.fn_serverUrl plus an action, and reads its JSON answer. All calls run on one background
 * thread, so they reach the server in call order. Code 0 is success; an I/O error answers -1.
 */
public class SsjjFNHttp {
	public interface Callback {
		void onAnswer(int code, String msg, JSONObject answer);
	}

	private static final ExecutorService THREAD = Executors.newSingleThreadExecutor();

	/**
	 * fields are name, value, name, value, ... The callback runs on ui's UI thread, or on the
	 * background thread when ui is null.
	 */
	public static void post(final Activity ui, final String action, final Callback callback, final String... fields) {
		THREAD.execute(new Runnable() {
			public void run() {
				int code = -1;
				String msg;
				JSONObject answer = null;
				try {
					answer = new JSONObject(send(action, fields));
					code = answer.optInt("code", -1);
					msg = answer.optString("msg");
				} catch (Exception e) {
					msg = e.toString();
				}
				if (callback == null) return;
				final int c = code;
				final String m = msg;
				final JSONObject a = answer;
				Runnable answerIt = new Runnable() {
					public void run() {
						callback.onAnswer(c, m, a);
					}
				};
				if (ui == null) answerIt.run();
				else ui.runOnUiThread(answerIt);
			}
		});
	}

	private static String send(String action, String... fields) throws Exception {
		StringBuilder form = new StringBuilder();
		String[] ids = {"fn_gameId", FNConfig.fn_gameId, "fn_platformId", FNConfig.fn_platformId};
		for (String[] pairs : new String[][] {ids, fields}) {
			for (int i = 0; i < pairs.length; i += 2) {
				form.append(form.length() == 0 ? "" : "&").append(pairs[i]).append('=')
						.append(URLEncoder.encode(pairs[i + 1] == null ? "" : pairs[i + 1], "UTF-8"));
			}
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(FNConfig.fn_serverUrl + action).openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
		in.close();
		return body.toString("UTF-8");
	}
}
