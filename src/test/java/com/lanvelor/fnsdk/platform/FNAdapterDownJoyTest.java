/*
 * Runs the demo Activity end to end against a local back end and the platform object the adapter
 * drives, whose calls list records each platform call and whose paid flag decides a payment.
 * Back-end posts run on SsjjFNHttp's background thread, so the tests wait with await. click
 * presses a dialog button and idles the main looper, so the result lands before the next check.
 */
package com.lanvelor.fnsdk.platform;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.downjoy.Downjoy;
import com.lanvelor.fnsdk.backend.FNBackendStandIn;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class FNAdapterDownJoyTest {
	private FNBackendStandIn backend;
	private ActivityController<FNDemoActivity> controller;
	private FNDemoActivity activity;
	private Downjoy downjoy;
	/** What the test's own listeners heard. */
	private final List<String> heard = new ArrayList<>();
	/**
	 * Records each payment outcome into heard as "succeed", "cancel", or "failed " plus the
	 * message, so tests compare outcomes in order.
	 */
	private final SsjjFNPayListener payListener = new SsjjFNPayListener() {
		public void onSucceed() { heard.add("succeed"); }
		public void onCancel() { heard.add("cancel"); }
		public void onFailed(String msg) { heard.add("failed " + msg); }
	};

	@Before
	public void startDemo() throws Exception {
		backend = new FNBackendStandIn();
		// The url is set before the Activity is built, since the app_open and before_login posts
		// checked later come from startup.
		FNConfig.fn_serverUrl = backend.url();
		// setup() runs create, start and resume, so the login dialog is already the latest dialog
		// when each test begins.
		controller = Robolectric.buildActivity(FNDemoActivity.class).setup();
		activity = controller.get();
		downjoy = Downjoy.getInstance();
	}

	@After
	public void stopDemo() {
		// Some tests destroy the Activity themselves, so a second destroy is skipped.
		if (!activity.isDestroyed()) controller.pause().stop().destroy();
		backend.stop();
	}

	/** Runs the main looper until done holds. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// Allows at most 500 rounds of 10 ms, about five seconds, each idling the main looper so
		// UI-thread callbacks can run, before failing with "timed out".
		for (int i = 0; !done.getAsBoolean(); i++) {
			assertTrue("timed out", i < 500);
			shadowOf(getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private String shown() {
		// The demo's results text, one line per show() call.
		return activity.results.getText().toString();
	}

	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(int button) {
		dialog().getButton(button).performClick();
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * The login dialog's view is its EditText; the name is typed there and then confirmed.
	 */
	private static void login(String name) {
		((EditText) shadowOf(dialog()).getView()).setText(name);
		click(AlertDialog.BUTTON_POSITIVE);
	}

	/** The README's start: prints what the demo shows after a typed user logs in. */
	@Test
	public void demoStartsAndLogsInTypedUser() throws Exception {
		assertEquals(FNConfigDownJoy.fn_gameId, FNConfig.fn_gameId);
		assertEquals(FNConfigDownJoy.fn_platformId, FNConfig.fn_platformId);
		assertEquals(FNConfigDownJoy.fn_platformTag, FNConfig.fn_platformTag);
		ViewGroup content = activity.findViewById(android.R.id.content);
		// There are two children, the results view and the splash; after the 2-second splash time
		// only the results view is left.
		assertEquals(2, content.getChildCount());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(1, content.getChildCount());
		assertEquals("init ok\n", shown());
		assertEquals("登录", shadowOf(dialog()).getTitle());

		String name = System.getProperty("fn.user", "player1");
		login(name);
		String line = shown().split("\n")[1];
		JSONObject ext = new JSONObject(line.substring(line.indexOf("ext=") + 4));
		assertTrue(line.startsWith("login: uid=" + ext.getString("mid") + ", name=" + name + ", ext="));
		assertEquals(name, ext.getString("username"));
		// 8 is the platform id, because before_login's fn_platformId field, which SsjjFNHttp fills
		// from FNConfig, is checked to be 8 as well.
		assertEquals("8", ext.getString("fnpid"));
		assertEquals(FNConfigDownJoy.fn_gameId, ext.getString("fngid"));
		assertFalse(ext.getString("token").isEmpty());
		// login_finish is awaited; the startup posts went earlier on the same single thread, so
		// they are already recorded.
		await(() -> backend.last("login_finish", "uid", ext.optString("mid")) != null);
		assertNotNull(backend.last("app_open", "package", "com.evdetec.union.dn"));
		assertNotNull(backend.last("before_login", "fn_platformId", "8"));
		System.out.println(shown());
	}

	@Test
	public void loginFailsOnEmptyNameAndCancels() {
		// An empty name fails login with a message; a second login call reopens the dialog, and
		// its negative button cancels.
		login("");
		assertTrue(shown().endsWith("login failed: Login fail, msg=用户名不能为空\n"));
		activity.adapter.login(activity);
		click(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(shown().endsWith("login cancelled\n"));
	}

	@Test
	public void supportsUserCenterLogoutAndExitDialogOnly() {
		assertTrue(activity.adapter.isSurportFunc(SsjjFNTag.FUNC_showUserCenter));
		assertTrue(activity.adapter.isSurportFunc(SsjjFNTag.FUNC_logout));
		assertTrue(activity.adapter.isSurportFunc(SsjjFNTag.FUNC_showPlatformExitDialog));
		assertFalse(activity.adapter.isSurportFunc("pay"));
	}

	@Test
	public void logoutNeedsALoggedInUser() {
		activity.adapter.logout(activity);
		// Before any login, logout fails; after destroy, no other line follows the last logout
		// line.
		assertTrue(shown().endsWith("logout failed: 未登录\n"));
		login("player1");
		activity.adapter.logout(activity);
		assertTrue(shown().endsWith("logout\n"));
		controller.pause().stop().destroy();
		activity.adapter.logout(activity);
		assertTrue(shown().endsWith("logout\n"));
	}

	@Test
	public void userCenterShowsTheUser() {
		login("player1");
		activity.adapter.showUserCenter(activity);
		assertEquals("player1", shadowOf(dialog()).getMessage());
	}

	@Test
	public void backOpensExitDialogAndTheLocalOneAfterDestroy() {
		// The demo's back handler opens the exit dialog; negative reaches its onCancel, and
		// positive leads to exit and then finish.
		activity.onBackPressed();
		click(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(shown().endsWith("exit cancelled\n"));
		activity.onBackPressed();
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());

		// After destroy, the adapter still shows an exit dialog, answered here by the test's own
		// listener.
		controller.pause().stop().destroy();
		SsjjFNExitDialogListener listener = new SsjjFNExitDialogListener() {
			public void onExit() { heard.add("exit"); }
			public void onCancel() { heard.add("cancel"); }
		};
		activity.adapter.showPlatformExitDialog(listener);
		assertEquals("确定退出吗？", shadowOf(dialog()).getMessage());
		click(AlertDialog.BUTTON_NEGATIVE);
		activity.adapter.showPlatformExitDialog(listener);
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(List.of("cancel", "exit"), heard);
	}

	@Test
	public void lifecycleReachesThePlatform() {
		// setup() already ran create, start and resume, so the expected list begins with the init
		// calls, onStart and resume.
		controller.pause().stop().restart().resume();
		controller.newIntent(new Intent("demo.NEW"));
		// RESULT_OK is -1, hence "onActivityResult 7,-1" below.
		shadowOf(activity).callOnActivityResult(7, Activity.RESULT_OK, null);
		controller.pause().stop().destroy();
		assertEquals(List.of("showDownjoyIconAfterLogined true", "setInitLocation 0", "onStart", "resume", "pause",
				"onStop", "onRestart", "onStart", "resume", "onNewIntent demo.NEW", "onActivityResult 7,-1", "pause",
				"onStop", "destroy"), downjoy.calls);
	}

	/**
	 * Each product sells 60 gems on server 3 to user u1 and role r1; callbackInfo is "cb" plus the
	 * id.
	 */
	private static SsjjFNProduct product(String id, String price) {
		SsjjFNProduct product = new SsjjFNProduct();
		product.productId = id;
		product.productName = "gems";
		product.productDesc = "a bag of gems";
		product.productCount = "60";
		product.price = price;
		product.callbackInfo = "cb" + id;
		product.serverId = "3";
		product.uid = "u1";
		product.roleId = "r1";
		product.roleName = "hero";
		return product;
	}

	/** Pays and answers the platform's payment dialog with button. */
	private void pay(SsjjFNProduct product, int button) throws Exception {
		// The dialog open before paying is kept, so the wait ends only when a new payment dialog
		// appears after the order and sign round trips.
		AlertDialog before = dialog();
		activity.adapter.pay(activity, product, payListener);
		await(() -> dialog() != before);
		click(button);
	}

	@Test
	public void paidPurchasesAreSignedByTheBackEnd() throws Exception {
		downjoy.paid = true;
		pay(product("p1", "6"), AlertDialog.BUTTON_POSITIVE);
		pay(product("p2", "30"), AlertDialog.BUTTON_POSITIVE);
		assertEquals(List.of("succeed", "succeed"), heard);
		for (String id : new String[] {"p1", "p2"}) {
			Map<String, String> order = backend.last("order", "productId", id, "uid", "u1");
			// The order's ext JSON carries callbackInfo, server id and uid joined in one callback
			// string.
			assertEquals("c__cb" + id + "s__3u__u1", new JSONObject(order.get("ext")).getString("callback"));
			String orderId = order.get("orderId");
			Map<String, String> sign = backend.last("sign", "orderId", orderId);
			// The payment dialog is expected to get the signed price, product id, count with name,
			// description, the order id twice, a string joining order id, uid and callbackInfo,
			// server 3, "001", role, and cpSign.
			assertTrue(downjoy.calls.contains("openPaymentDialog " + sign.get("price") + "," + id + ",60gems,a bag of gems,"
					+ orderId + "," + orderId + "_u1SSJJcb" + id + ",3,001,r1,hero," + sign.get("cpSign")));
		}
		// A price of "6" reaches the sign request as "6.0".
		assertEquals("6.0", backend.last("sign", "uid", "u1", "roleId", "r1", "price", "6.0").get("price"));
	}

	@Test
	public void unpaidFailsAndCancelCancels() throws Exception {
		// paid is false here, so confirming fails; the second pay is cancelled, and after destroy
		// pay fails without a dialog.
		pay(product("p1", "6"), AlertDialog.BUTTON_POSITIVE);
		pay(product("p1", "6"), AlertDialog.BUTTON_NEGATIVE);
		controller.pause().stop().destroy();
		activity.adapter.pay(activity, product("p1", "6"), payListener);
		await(() -> heard.size() == 3);
		assertEquals(List.of("failed 未支付", "cancel", "failed fnsdk: pay fail! downjoy is null"), heard);
	}

	@Test
	public void badPriceFailsBeforeSigningAndPayment() throws Exception {
		activity.adapter.pay(activity, product("p1", "abc"), payListener);
		await(() -> !heard.isEmpty());
		backend.stop();
		activity.adapter.pay(activity, product("p2", "6"), payListener);
		await(() -> heard.size() == 2);
		// With the back end stopped, SsjjFNHttp's I/O error reaches the listener as the exception
		// text.
		assertTrue(heard.get(1).startsWith("failed java.net.ConnectException"));
		assertEquals("failed 金额格式不正确：abc", heard.get(0));
		assertNull(backend.last("sign"));
		assertFalse(downjoy.calls.toString().contains("openPaymentDialog"));
	}

	@Test
	public void signRefusesAnOrderTheBackEndNeverIssued() throws Exception {
		// Order 999 was never issued, so the back end answers a non-zero code and getCpSign
		// reports status 1 with its message.
		Utils.getCpSign(activity, "u1", "999", "r1", "6.0", "999_u1SSJJcb",
				(status, msg, params) -> heard.add(status + " " + msg));
		await(() -> !heard.isEmpty());
		assertEquals(List.of("1 订单不存在：999"), heard);
	}

	private String submitted(int eventType) {
		for (String call : downjoy.calls) {
			if (call.startsWith("submitGameRoleData " + eventType + ",")) return call;
		}
		return null;
	}

	@Test
	public void roleLogsSubmitTheBackEndsRoleTimes() throws Exception {
		login("player1");
		await(() -> backend.last("login_finish") != null);
		String uid = backend.last("login_finish").get("uid");
		activity.adapter.logCreateRole("r1", "hero", "s1", "Server 1");
		await(() -> submitted(2) != null); // takes at least one of await's 10 ms sleeps
		activity.adapter.logRoleLevel("5", "s1");
		await(() -> submitted(3) != null);
		// Each role event's time comes from the back end's own entry, and the two times differ.
		String created = backend.last("create_role", "uid", uid, "serverId", "s1", "roleName", "hero").get("time");
		String levelled = backend.last("role_level", "uid", uid, "serverId", "s1", "roleLevel", "5").get("time");
		assertNotEquals(created, levelled);
		// The fields are event type, server id, server name, role id, role name, creation time,
		// last level time and level; creating submits the creation time twice and level 1.
		assertEquals("submitGameRoleData 2,s1,Server 1,r1,hero," + created + "," + created + ",1", submitted(2));
		assertEquals("submitGameRoleData 3,s1,Server 1,r1,hero," + created + "," + levelled + ",5", submitted(3));
	}

	@Test
	public void enterGameForAnUnknownRoleSubmitsTheCurrentTimeAndDefaults() throws Exception {
		long before = System.currentTimeMillis();
		activity.adapter.logEnterGame("", "", "", "", "");
		await(() -> submitted(1) != null);
		// Field 5 after the split is the creation time, checked to lie between the test's start
		// and now.
		String[] submittedTimes = submitted(1).split(",");
		long creation = Long.parseLong(submittedTimes[5]);
		assertTrue(creation >= before && creation <= System.currentTimeMillis());
		// Empty role data becomes the defaults 1 and 001 with level 1, and the current time fills
		// both times.
		assertEquals("submitGameRoleData 1,1,001,1,001," + creation + "," + creation + ",1", submitted(1));
	}
}
