package com.lanvelor.fnsdk.core;

import android.content.Intent;
import android.os.Bundle;

/** Base of the platform adapters. */
public abstract class SsjjFNAdapter {
	/** True when value equals one of the given values. */
	protected static boolean isIn(String value, String... values) {
		for (String v : values) {
			if (v.equals(value)) return true;
		}
		return false;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.i("onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode);
	}

	public void onSaveInstanceState(Bundle outState) {
		LogUtil.i("onSaveInstanceState");
	}
}
