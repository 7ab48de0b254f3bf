/*
 * Static DownJoy platform settings: the game id, platform id and tag that the adapter's
 * constructor copies into FNConfig, and the floating icon switch and position applied during init.
 */
package com.lanvelor.fnsdk.platform;

public class FNConfigDownJoy {
	public static String fn_gameId = "YOUR_FN_GAME_ID";
	public static String fn_platformId = "8";
	public static String fn_platformTag = "dn";

	// 参数为true，则  以悬浮窗口的方式显示游戏入口  参数为false，则  不显示游戏入口
	public static boolean isShowFloatButton = true;
	
	//设置游戏悬浮窗口位置
	public static  int initLocation= 0;    
		 
	public static String payNotifyUrl = "http://pay.example/hdczjh/dn/pay.php";
}
