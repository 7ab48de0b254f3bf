package com.lanvelor.fnsdk.core;

/** Status 0 is success; 1 is failure, with msg saying why. */
public interface SsjjFNListener {
	void onCallback(int status, String msg, SsjjFNParams params);
}
