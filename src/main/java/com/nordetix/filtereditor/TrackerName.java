package com.nordetix.filtereditor;

/**
 * The analytics trackers the app keeps, one each (see FilterEditorApplication.getTracker).
 */
public enum TrackerName {
	// Tracker for the app's own events and crashes.
	APP_TRACKER,
	// Tracker built from R.xml.global_tracker.
	GLOBAL_TRACKER
}
