package com.lanvelor.fnsdk.platform;

/**
 * The running game's and platform's ids, which the platform adapter fills in, and the SDK back
 * end's address.
 */
public class FNConfig {
	public static String fn_gameId;
	public static String fn_platformId;
	public static String fn_platformTag;

	/** The SDK's back end; each call appends its action name. */
	public static String fn_serverUrl = "http://localhost:8080/fnsdk/";
}
