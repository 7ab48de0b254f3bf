/*
 * Adds a solid-color View over the whole content area, then removes it from its parent after
 * SPLASH_MILLIS through a main-looper Handler.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/** Covers the Activity with a plain full-screen splash for about two seconds. */
public class SsjjFNSplashManager {
	static final long SPLASH_MILLIS = 2000L;

	public static void showSplash(Activity activity) {
		final View splash = new View(activity);
		splash.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
		// Clickable, so taps on the splash stop there instead of reaching the views beneath it.
		splash.setClickable(true);
		activity.addContentView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				((ViewGroup) splash.getParent()).removeView(splash);
			}
		}, SPLASH_MILLIS);
	}
}
