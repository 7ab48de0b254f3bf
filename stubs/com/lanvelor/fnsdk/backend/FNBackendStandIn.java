// Stand-in for the SDK's back end (a game server, not rebuilt here): a small working HTTP server on
// a free loopback port. It records every form it receives, issues fresh order ids, signs orders it
// issued with MD5 and a key of its own, answers role times from its create_role and role_level
// events per (uid, serverId), and records play-time reports.
package com.lanvelor.fnsdk.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class FNBackendStandIn implements HttpHandler {
	private static final String SIGN_KEY = "fn-backend-stand-in";

	/** Every form received, in order, with its "action" and the server's receive "time" (epoch ms). */
	public final List<Map<String, String>> received = new CopyOnWriteArrayList<>();
	private final HttpServer server;
	private long nextOrderId = 100001L;

	public FNBackendStandIn() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
	}

	/** The address to set as FNConfig.fn_serverUrl. */
	public String url() {
		return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
		}
		form.put("action", exchange.getRequestURI().getPath().substring(1));
		form.put("time", "" + System.currentTimeMillis());
		String answer;
		try {
			answer = answer(form).toString();
		} catch (Exception e) {
			answer = "{\"code\":1,\"msg\":\"" + e + "\"}";
		}
		received.add(form);
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	private JSONObject answer(Map<String, String> form) throws Exception {
		JSONObject ok = new JSONObject().put("code", 0);
		switch (form.get("action")) {
			case "order":
				form.put("orderId", "" + nextOrderId++);
				return ok.put("orderId", form.get("orderId"));
			case "sign":
				if (last("order", "orderId", form.get("orderId")) == null) {
					return refusal("订单不存在：" + form.get("orderId"));
				}
				String signed = form.get("uid") + form.get("orderId") + form.get("roleId") + form.get("price")
						+ form.get("orderIdPlatform") + SIGN_KEY;
				byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8));
				form.put("cpSign", String.format("%032x", new BigInteger(1, md5)));
				return ok.put("cpSign", form.get("cpSign"));
			case "role":
				Map<String, String> created = last("create_role", "uid", form.get("uid"), "serverId", form.get("serverId"));
				if (created == null) return refusal("角色不存在");
				Map<String, String> levelled = last("role_level", "uid", form.get("uid"), "serverId", form.get("serverId"));
				return ok.put("creation_time", created.get("time"))
						.put("last_level_time", (levelled == null ? created : levelled).get("time"));
			default:
				return ok;
		}
	}

	private static JSONObject refusal(String msg) throws Exception {
		return new JSONObject().put("code", 1).put("msg", msg);
	}

	/** The newest form received for action whose fields hold the given name, value pairs. */
	public Map<String, String> last(String action, String... fields) {
		for (int i = received.size() - 1; i >= 0; i--) {
			Map<String, String> form = received.get(i);
			boolean match = action.equals(form.get("action"));
			for (int f = 0; match && f < fields.length; f += 2) {
				match = Objects.equals(fields[f + 1], form.get(fields[f]));
			}
			if (match) return form;
		}
		return null;
	}
}
