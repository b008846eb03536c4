package com.analytics.session;

import android.app.Activity;

/**
 * Stand-in for the page session tracker: screen visits are not reported anywhere.
 */
public final class PageTracker {

	private PageTracker() {
	}

	public static void onResume(Activity activity) {
		// Analytics are not rebuilt.
	}

	public static void onPause(Activity activity) {
		// Analytics are not rebuilt.
	}
}
