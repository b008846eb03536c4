package com.nordetix.filtereditor;

import android.os.Environment;

import java.io.File;

/**
 * Prepares what the app's services use at start.
 */
public class ServiceInitializer {

	/**
	 * The app's folder on external storage: the image cache, temp files, camera captures and saved
	 * images live here.
	 */
	public static File getAppFolder() {
		return new File(Environment.getExternalStorageDirectory(), "FilterEditor");
	}

	public static void init() {
		getAppFolder().mkdirs();
	}
}
