package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for the Flurry analytics agent: sessions are not reported anywhere.
 */
public final class FlurryAgent {

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
		// Analytics are not rebuilt.
	}

	public static void onEndSession(Context context) {
		// Analytics are not rebuilt.
	}
}
