package com.lanvelor.fnsdk.core.listener;

import android.os.Bundle;

import com.lanvelor.fnsdk.core.SsjjFNException;

/** Called on the back end's thread; the Bundle holds "orderId". */
public interface SsjjFNOrderListener {
	void onCompleted(Bundle values);

	void onException(SsjjFNException exception);
}
