package com.nordetix.filtereditor.activity;

import android.graphics.Bitmap;

/**
 * Shows a filtered image on the edit screen; runs on the main thread.
 */
class BitmapUiRunnable implements Runnable {

	private final EditActivity activity;
	private final Bitmap bitmap;

	BitmapUiRunnable(EditActivity activity, Bitmap bitmap) {
		this.activity = activity;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		activity.adjustedBitmap = bitmap;
		activity.imageView.setImageBitmap(bitmap);
	}
}
