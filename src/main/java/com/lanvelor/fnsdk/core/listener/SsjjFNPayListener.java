/*
 * Outcome of one payment: succeeded, cancelled by the player, or failed with a message.
 */
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNPayListener {
	void onSucceed();

	void onCancel();

	void onFailed(String msg);
}
