package com.nordetix.filtereditor.files;

import com.nordetix.filtereditor.ServiceInitializer;

import java.io.File;
import java.util.UUID;

public class TempFiles {

	/**
	 * A new unique file path in the app folder.
	 */
	public static String newPath() {
		return new File(ServiceInitializer.getAppFolder(), "temp_" + UUID.randomUUID() + ".jpg").getPath();
	}
}
