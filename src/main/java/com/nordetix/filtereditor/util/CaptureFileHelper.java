package com.nordetix.filtereditor.util;

import com.nordetix.filtereditor.ServiceInitializer;

import java.io.File;

public class CaptureFileHelper {

	/**
	 * A new file path in the app folder for the camera to write a capture to.
	 */
	public static String createCaptureFilePath() {
		return new File(ServiceInitializer.getAppFolder(), "capture_" + System.currentTimeMillis() + ".jpg").getPath();
	}
}
