package com.nordetix.filtereditor.config;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Limits of the editor on this device.
 */
public class EditorConfig {

	private final int maxSize;

	private EditorConfig(int maxSize) {
		this.maxSize = maxSize;
	}

	/**
	 * Devices with a memory class of 64 MB or more save images up to 2048 pixels on the long side,
	 * others up to 1024.
	 */
	public static EditorConfig getConfig(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		return new EditorConfig(manager.getMemoryClass() >= 64 ? 2048 : 1024);
	}

	/**
	 * The longest side, in pixels, of a saved image.
	 */
	public int getMaxSize() {
		return maxSize;
	}
}
