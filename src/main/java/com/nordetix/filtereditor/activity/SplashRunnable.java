package com.nordetix.filtereditor.activity;

import android.content.Intent;

/**
 * Opens the home screen and finishes the splash.
 */
class SplashRunnable implements Runnable {

	private final InitActivity activity;

	SplashRunnable(InitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startActivity(new Intent(activity, HomeActivity.class));
		activity.finish();
	}
}
