/*
 * Sends named events to the app's analytics tracker, all under one shared category.
 */
package com.nordetix.filtereditor.analytics;

import android.content.Context;

import com.google.android.gms.analytics.HitBuilders;
import com.nordetix.filtereditor.FilterEditorApplication;
import com.nordetix.filtereditor.TrackerName;

public class EventLogger {

	private static final String CATEGORY = "editor";

	/**
	 * Sends the event through the app's tracker.
	 */
	public static void logEvent(Context context, String event) {
		// The cast throws ClassCastException unless the application object is a
		// FilterEditorApplication.
		FilterEditorApplication application = (FilterEditorApplication) context.getApplicationContext();
		// Each call builds a new event hit and sends it through APP_TRACKER.
		application.getTracker(TrackerName.APP_TRACKER).send(new HitBuilders.EventBuilder(CATEGORY, event).build());
	}
}
