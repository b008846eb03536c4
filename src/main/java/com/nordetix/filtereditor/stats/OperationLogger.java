/*
 * Reports edit-screen events to analytics under fixed event names.
 */
package com.nordetix.filtereditor.stats;

import android.content.Context;

import com.nordetix.filtereditor.analytics.EventLogger;

/**
 * Events of the edit screen.
 */
public class OperationLogger {

	public static void logEditorOpened(Context context) {
		EventLogger.logEvent(context, "editor_opened");
	}

	/**
	 * Logs "editor_cancel" for the right button.
	 */
	public static void logRightButtonClick(Context context) {
		EventLogger.logEvent(context, "editor_cancel");
	}

	/**
	 * Logs "editor_save" for the left button.
	 */
	public static void logLeftButtonClick(Context context) {
		EventLogger.logEvent(context, "editor_save");
	}
}
