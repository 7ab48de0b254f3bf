/*
 * Connects the shared FN SDK interface to the DownJoy SDK: init obtains the Downjoy instance and
 * registers a logout listener, and later login, logout, pay, user-centre, exit-dialog and
 * lifecycle calls forward to it with the most recently stored activity. Login results become an
 * SsjjFNUser whose ext field carries a JSON of the token data, handed to the user listener set
 * through setUserListener. Payment first asks the log manager for an order id, then fetches a cp
 * sign, then opens the DownJoy payment dialog, returning to the UI thread between steps. Role and
 * server details recorded by the log methods are kept in fields and submitted to DownJoy, with
 * fallback values for blanks, together with creation and level times looked up through
 * RoleInfoSDK.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.downjoy.LoginInfo;
import com.downjoy.LogoutListener;
import com.downjoy.ResultListener;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNException;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSplashManager;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import org.json.JSONException;
import org.json.JSONObject;

public class FNAdapterDownJoy extends SsjjFNAdapter {
	/**
	 * Null until init obtains an instance, and null again after onDestroy; each forwarding method
	 * checks it first.
	 */
	private Downjoy	  downjoy;
	/**
	 * Overwritten by each entry point that receives an activity. Callbacks, the lifecycle forwards
	 * and the exit dialog use whichever activity was stored last.
	 */
	private Activity	mActivity;
	/**
	 * Holds the server order id joined with "_" and the buyer uid, as built in pay.
	 */
	private String	  mFNSDKOrderId;
	private SsjjFNUserListener	mUserListener;
	/**
	 * Set by a successful login or a non-blank logLoginFinish, and passed to the log manager and
	 * RoleInfoSDK.
	 */
	private String	  mUid;
	/**
	 * The role and server fields start as these defaults and are refreshed by the log methods;
	 * blanks are replaced by fallback values when used.
	 */
	private String	  mRoleId		= "";
	private String	  mRoleName	  = "";
	private String	  mRoleLevel	= "1";
	private String	  mServerId	  = "";
	private String	  mServerName = "";

	FNAdapterDownJoy() {
		// Copies this platform's identifiers into the shared FNConfig, so common code and the
		// login JSON use them.
		FNConfig.fn_gameId		= FNConfigDownJoy.fn_gameId;
		FNConfig.fn_platformId	= FNConfigDownJoy.fn_platformId;
		FNConfig.fn_platformTag	= FNConfigDownJoy.fn_platformTag;
	}

	// 确定当前平台可使用某个功能
	public boolean isSurportFunc(String func) {
		// Only the three tags listed here are passed to isIn as supported.
		return isIn(func,
					SsjjFNTag.FUNC_showUserCenter,		//	显示用户中心
					SsjjFNTag.FUNC_logout,				//   注销
					SsjjFNTag.FUNC_showPlatformExitDialog);//  显示平台退出框
	}

	// 初始化
	public void init(final Activity activity, final SsjjFNInitListener initListener) {
		// The steps run on the UI thread, and the splash is shown before the instance is
		// requested.
		activity.runOnUiThread(new Runnable() {

			@Override public void run() {
				mActivity = activity;
				SsjjFNLogManager.getInstance().logAppOpen(activity);

				// 显示闪屏
				SsjjFNSplashManager.showSplash(activity);

				// 获取当乐平台实例
				downjoy = Downjoy.getInstance();

				// When no instance is returned, downjoy stays null. Login and logout then log and
				// return, payment fails, lifecycle calls are skipped, and the exit dialog falls back
				// to a local one.
				if (downjoy == null) {
					Log.e("", "fnsdk: onInitComplete fail! downjoy is null");

					// 1.SDK初始化失败
					if (initListener != null) {
						initListener.onFailed("fnsdk: onInitComplete fail! downjoy is null");
					}

					return;
				}

				// 参数为true，则▶ 以悬浮窗口的方式显示游戏入口  参数为false，则▶ 不显示游戏入口
				downjoy.showDownjoyIconAfterLogined(FNConfigDownJoy.isShowFloatButton);
				
				//设置游戏悬浮窗口位置
				downjoy.setInitLocation(FNConfigDownJoy.initLocation);

				// 设置注销回调
				downjoy.setLogoutListener(new LogoutListener() {
					// The listener reads mUserListener when the event arrives, so a user listener
					// set after init still receives logout results, including those triggered by
					// logout().
					public void onLogoutSuccess() {
						Log.i("", "fnsdk: onLogoutSuccess");
						if (mUserListener != null) mUserListener.onLogout();
					}

					public void onLogoutError(final String error) {
						if (mUserListener != null) mUserListener.onLogoutException(error);
					}
				});
				
				// 2.SDK初始化成功
				if (initListener != null) {
					initListener.onSucceed();
				}
			}
		});
	}

	/**
	 * 登录，在主线程拉起登录界面
	 */
	public void login(final Activity activity) {
		activity.runOnUiThread(new Runnable() {

			@Override public void run() {
				mActivity = activity;
				SsjjFNLogManager.getInstance().logBeforeLogin();
				// 拉起登录界面
				if (downjoy == null) {
					Log.e("", "fnsdk: login fail! downjoy is null");
					return;
				}
	
				// Status 2000 with login info is success, 2001 is reported as a failure with the
				// info's message if present, and 2002 is a cancel; any other status produces no
				// callback.
				downjoy.openLoginDialog(activity, new CallbackListener<LoginInfo>() {
					
					@Override public void callback(int status, LoginInfo loginInfo) {
						// 2000＝登陆成功
						if (status == 2000 && loginInfo != null) {
							String umid			= loginInfo.getUmid();// 获取用户id
							String userName		= loginInfo.getUserName();// 获取用户名
							String nickname		= loginInfo.getNickName();// 获取昵称
							String token		= loginInfo.getToken();// 获取token
							String checkTokenUrl= loginInfo.getCheckTokenUrl();// 检验token的url
	
							// Token data goes into ext as JSON; if a put throws, the keys added
							// before it are kept.
							JSONObject loginObj = new JSONObject();
							try 
							{
								loginObj.put("mid", umid);
								loginObj.put("username", userName);
								loginObj.put("nickname", nickname);
								loginObj.put("token", token);
								loginObj.put("version", "4.6.0");
								loginObj.put("checktokenurl", checkTokenUrl);
								loginObj.put("fnpid", FNConfig.fn_platformId);
								loginObj.put("fngid", FNConfig.fn_gameId);
							} catch (JSONException e) 
							{
								e.printStackTrace();
							}
	
							SsjjFNUser user = new SsjjFNUser();
							user.uid  = umid;
							user.name = userName;
							user.ext  = loginObj.toString();
							// Stored so that later log calls and role submission carry this uid.
							mUid	  = user.uid;
	
							if (mUserListener != null) mUserListener.onLoginSucceed(user);
	
							return;
						}
	
						if (status == 2001) {
							String err = "Login fail";
							if (loginInfo != null) {
								err += ", msg=" + loginInfo.getMsg();
							}
							LogUtil.e(err);
	
							if (mUserListener != null) mUserListener.onLoginFailed(err);
	
							return;
						}
	
						// 2002=登陆取消
						if (status == 2002) {
							if (mUserListener != null) mUserListener.onLoginCancel();
						}
					}
				});
			}
		});
	}

	public void logout(final Activity activity) {
		activity.runOnUiThread(new Runnable() {

			@Override public void run() {
				mActivity = activity;
				if (downjoy == null) {
					Log.e("", "fnsdk: logout fail! downjoy is null");
					return;
				}
				downjoy.logout(mActivity);
			}
		});
	}

	// 设置用户监听Listener
	public void setUserListener(SsjjFNUserListener listener) {
		mUserListener = listener;
	}

	// 支付
	public void pay(final Activity activity, final SsjjFNProduct productInfo, final SsjjFNPayListener listener) {
		activity.runOnUiThread(new Runnable() {

			@Override public void run() {
				mActivity = activity;
				// Joins three parts with markers: callbackInfo "abc", server "5" and uid "u1" give
				// "c__abcs__5u__u1", which is wrapped in JSON under "callback" for the order
				// request.
				String callbackInfoF = "c__" + productInfo.callbackInfo + "s__" + productInfo.serverId + "u__" + productInfo.uid;

				// 拼接游戏扩展数据
				JSONObject payObj = new JSONObject();
				try {
					payObj.put("callback", callbackInfoF);
				} catch (JSONException e2) {
					e2.printStackTrace();
				}

				SsjjFNLogManager.getInstance().getOrderId(productInfo, payObj.toString(), new SsjjFNOrderListener() {
					public void onCompleted(final Bundle values) {
						// The order result is handled on the UI thread of the stored activity.
						mActivity.runOnUiThread(new Runnable() {
							public void run() {
								// For order id "1001" and uid "u1" this is "1001_u1". fn_order_id
								// takes the text before the first underscore, "1001", and with
								// callbackInfo "abc" orderIdPlatform is "1001_u1SSJJabc".
								mFNSDKOrderId = values.getString("orderId") + "_" + productInfo.uid;

								String	fn_order_id	  = mFNSDKOrderId.split("_")[0];
								String  orderIdPlatform = mFNSDKOrderId + "SSJJ" + productInfo.callbackInfo;

								float priceF;
								try {
									// A null or non-numeric price ends the payment with onFailed.
									// A price of "6" becomes 6.0f and is signed as the string
									// "6.0".
									priceF = Float.valueOf(productInfo.price);
								} catch (Exception e) {
									LogUtil.e("金额格式不正确：" + productInfo.price);

									listener.onFailed("金额格式不正确：" + productInfo.price);
									return;
								}

								String productDescF = productInfo.productDesc;
								// Blank server and role values fall back to "001" or "1"; the
								// server name comes from the stored field, not from the product.
								String serverNameF = TextUtils.isEmpty(mServerName) ? "001" : mServerName;
								String serverIdF = TextUtils.isEmpty(productInfo.serverId) ? "1" : productInfo.serverId;
								String roleIdF = TextUtils.isEmpty(productInfo.roleId) ? "1" : productInfo.roleId;
								String roleNameF = TextUtils.isEmpty(productInfo.roleName) ? "001" : productInfo.roleName;

								Utils.getCpSign(activity, productInfo.uid, fn_order_id, roleIdF, "" + priceF, orderIdPlatform, new SsjjFNListener() {
									
									@Override public void onCallback(int status, String msg, SsjjFNParams params) {
										// Status 1 from the signing call ends the payment; any
										// other status goes on with the cpSign it returned.
										if (status == 1) {
											listener.onFailed(msg);
											return;
										}

										String forCpSignProductName = "";
										// A name that does not start with a digit is prefixed by
										// the count: count 60 and name "元宝" give "60元宝", while
										// "60元宝" is used as is.
										if (!isStartWithNum(productInfo.productName)) {
											forCpSignProductName = productInfo.productCount + productInfo.productName;
										} else {
											forCpSignProductName = productInfo.productName;
										}

										String cpSign = params.get("cpSign");
										
										LogUtil.i("cpSign=" + cpSign);

										// orderIdPlatform is passed in the callbackInfoF position
										// of startPlatformPay.
										startPlatformPay(priceF
												, productInfo.productId
												, forCpSignProductName
												, productDescF
												, fn_order_id//"支付订单号"
												, orderIdPlatform
												, serverIdF//"选服Id"
												, serverNameF//"选服名称"
												, roleIdF//"当前用户角色id"
												, roleNameF//"当前用户角色名称"
												, cpSign
												, listener
										);
									}
								});
							}
						});
					}

					// Logged, then the pay listener fails with the message on the UI thread.
					public void onException(final SsjjFNException exception) {
						Log.d("mFNSDKOrderId", exception.getMessage());
						mActivity.runOnUiThread(new Runnable() {
							public void run() {
								listener.onFailed(exception.getMessage());
							}
						});
					}
				});
			}
		});
	}

	// 调起当乐支付
	private void startPlatformPay(
								  float priceF 
								  ,String productIdF 
								  ,String productNameF 
								  ,String productDescF
								  ,String fn_order_id 
								  ,String callbackInfoF 
								  ,String serverIdF
								  ,String serverNameF 
								  ,String roleIdF 
								  ,String roleNameF 
								  ,String cpSign 
								  ,final SsjjFNPayListener listener) {

		// Checked here because onDestroy may have cleared downjoy while the order and sign
		// requests were in flight.
		if (downjoy == null) {
			Log.e("", "fnsdk: pay fail! downjoy is null");
			if (listener != null) listener.onFailed("fnsdk: pay fail! downjoy is null");
			return;
		}

		downjoy.openPaymentDialog(
								  mActivity
								  ,priceF
								  ,productIdF
								  ,productNameF
								  ,productDescF
								  ,fn_order_id
								  ,callbackInfoF
								  ,serverIdF
								  ,serverNameF
								  ,roleIdF
								  ,roleNameF
								  ,cpSign
								  , new CallbackListener<String>() {
											
			@Override public void callback(int status, String msg) {
				// 2000 maps to success and 2002 to cancel, 2001 fails with the message, and any
				// other status leaves the listener uncalled.
				if (status == 2000) {

					if (listener != null) listener.onSucceed();

				} else if (status == 2002) {
										
					if (listener != null) listener.onCancel();

				} else if (status == 2001) {
					LogUtil.e("Pay fail, code=" + status + ", msg=" + msg);

					if (listener != null) listener.onFailed(""+msg);
				}
			}
										
		});
	}

	// 显示平台用户中心
	public void showUserCenter(Activity mActivity) {
		this.mActivity = mActivity;
		// Without an instance the call does nothing.
		if (downjoy != null) 
		{
			downjoy.openMemberCenterDialog(mActivity);
		}
	}

	// 平台退出框界面
	public void showPlatformExitDialog(final SsjjFNExitDialogListener listener) {
		// Without an instance, a local confirmation dialog on the stored activity gives the same
		// exit and cancel outcomes.
		if (downjoy == null) 
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setMessage("确定退出吗？");
			builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					listener.onExit();
				}
			});

			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					listener.onCancel();
				}
			});

			builder.show();

			return;
		}

		downjoy.openExitDialog(mActivity, new CallbackListener<String>() {

			@Override
			public void callback(int status, String data) {
				// Statuses other than 2000 and 2002 produce no listener call.
				if (2000 == status) {
					listener.onExit();
				} else if (2002 == status) {
					listener.onCancel();
				}
			}
		});
	}

	// 打点方法
	public void logLoginFinish(String loginUIN) {
		// A null or blank value keeps the previous uid but is still logged.
		if (loginUIN != null && loginUIN.trim().length() > 0) {
			mUid = loginUIN;
		}

		SsjjFNLogManager.getInstance().logLoginFinish(loginUIN);
	}

	public void logSelectServer(String roleLevel, String roleName, String serverId) {
		// roleName goes to the log only; mRoleName is left unchanged.
		this.mRoleLevel = roleLevel;
		this.mServerId = serverId;

		SsjjFNLogManager.getInstance().logSelectServer(roleLevel, mUid, roleName, serverId);
	}

	public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
		this.mRoleId	 = roleId;
		this.mRoleName	= roleName;
		this.mServerId	= serverId;
		this.mServerName  = serverName;

		SsjjFNLogManager.getInstance().logCreateRole(roleName, mUid, serverId);

		// Event type 2 is sent after role creation, 3 after a level change and 1 on entering the
		// game.
		submitRoleInfo(2);
	}

	public void logRoleLevel(String roleLevel, String serverId) {
		this.mRoleLevel = roleLevel;
		this.mServerId = serverId;

		SsjjFNLogManager.getInstance().logRoleLevel(roleLevel, mUid, serverId);

		submitRoleInfo(3);
	}

	public void logEnterGame(String roleId, String roleName, String level, String serverId, String serverName) {
		this.mRoleId	 = roleId;
		this.mRoleName	= roleName;
		this.mRoleLevel = level;
		this.mServerId	= serverId;
		this.mServerName  = serverName;

		submitRoleInfo(1);
	}

	private void submitRoleInfo(final int eventType) {
		// The fallbacks are computed now and captured, so later field changes do not affect this
		// submission. The lookup itself uses the raw mServerId and mRoleId.
		String zoneIdF			 = TextUtils.isEmpty(mServerId) ? "1" : mServerId;
		String zoneNameF		 = TextUtils.isEmpty(mServerName) ? "001" : mServerName;
		String roleIdF			  = TextUtils.isEmpty(mRoleId) ? "1" : mRoleId;
		String roleNameF		  = TextUtils.isEmpty(mRoleName) ? "001" : mRoleName;
		String roleLevelF  = TextUtils.isEmpty(mRoleLevel) ? "1" : mRoleLevel;
		// The current time in milliseconds is the default for both role times when the lookup
		// fails or lacks the fields.
		final long defaultRoleCTime	 = System.currentTimeMillis();
		final long defaultRoleLevelMTime = System.currentTimeMillis();

		RoleInfoSDK.getInstance().getRoleInfo(mActivity, mUid, mServerId, mRoleId, new RoleInfoSDK.RoleInfoListener() {
					public void onSucceed(JSONObject obj) {
						long roleCTimeF		= defaultRoleCTime;
						long roleLevelMTimeF= defaultRoleLevelMTime;
						if (obj != null) {
							try {
								// If only the first parse succeeds, the creation time comes from
								// the server and the level time keeps its default.
								roleCTimeF		= Long.parseLong(obj.getString("creation_time"));
								roleLevelMTimeF = Long.parseLong(obj.getString("last_level_time"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						LogUtil.i("当乐提交数据前， roleCTimeF: " + roleCTimeF + ", roleLevelMTimeF: " + roleLevelMTimeF);

						// The instance is checked again because the lookup result arrives later.
						if (downjoy != null) {
							downjoy.submitGameRoleData(zoneIdF, zoneNameF, roleIdF, roleNameF, roleCTimeF, roleLevelMTimeF, roleLevelF, eventType, new ResultListener() {

										@Override public void onResult(Object result) {
											LogUtil.i("submitResult: " + (String) result);
										}
									});
						}
					}

					public void onFailed(String msg) {
						LogUtil.i("当乐提交数据失败： " + msg);

						// When the lookup fails, the same data is submitted with both default
						// times.
						if (downjoy != null) {
							downjoy.submitGameRoleData(zoneIdF, zoneNameF, roleIdF, roleNameF, defaultRoleCTime, defaultRoleLevelMTime, roleLevelF, eventType, new ResultListener() {

										@Override public void onResult(Object result) {
											LogUtil.i("submitResult: " + (String) result);
										}
									});
						}
					}
				});
	}

	/**
	 * 退出游戏
	 */
	public void exit(final SsjjFNExitListener listener) {
		// 没有接入退出的sdk
		if (listener != null) {
			// Completes at once, with no platform exit step.
			listener.onCompleted();
		}
	}

	/**
	 * For example, "60元宝" and " 6x" give true, while "元宝" and null give false; surrounding spaces
	 * are trimmed before the first character is tested.
	 */
	private static boolean isStartWithNum(String str) {
		boolean isNum = false;
		if (str == null)
			return false;
		int length = str.length();
		if (length == 0)
			return false;
		// 去除首尾空格
		str = str.trim();
		// 只取第一个字符即可
		char c = str.charAt(0);
		if ((c >= '0') && (c <= '9'))
			isNum = true;

		return isNum;
	}

	// 生命周期回调
	public void onStart() {
		if (downjoy != null) {
			// Lifecycle events are forwarded with the stored activity and skipped while there is
			// no instance.
			downjoy.onStart(mActivity);
		}
		
	}
	
	public void onRestart() {
		if (downjoy != null) {
			downjoy.onRestart(mActivity);
		}
		
	}

	public void onResume() {
		if (downjoy != null) {
			downjoy.resume(mActivity);
		}
	}

	public void onPause() {
		if (downjoy != null) {
			// pause takes no activity, unlike the other forwards.
			downjoy.pause();
		}
	}
	
	public void onStop() { 
		if (downjoy != null) {
			downjoy.onStop(mActivity);
		}
	}

	public void onDestroy() {
		if (downjoy != null) {
			// Clearing the field turns each later forward into a no-op until init runs again.
			downjoy.destroy();
			downjoy = null; 
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The base class handles the result before DownJoy sees it.
		super.onActivityResult(requestCode, resultCode, data);

		if (downjoy != null) {
			downjoy.onActivityResult(mActivity, requestCode, resultCode, data);
		}
	}
	
	public void onNewIntent(Intent intent){
		if (downjoy != null) {
			downjoy.onNewIntent(mActivity, intent);
		}
	}
	
	public void onSaveInstanceState(Bundle outState){
		// Only the base class handles state saving; nothing is forwarded to DownJoy.
		super.onSaveInstanceState(outState);
	}
}
