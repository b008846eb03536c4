package com.google.android.gcm;

import android.content.Context;

import com.nordetix.filtereditor.util.GcmOperation;

/**
 * Stand-in for the push registration helper: no push server exists here, so register() sends
 * nothing. It keeps the operation the app hands it, as the real helper would for its messages.
 */
public final class ServerUtilities {

	private static GcmOperation operation;

	private ServerUtilities() {
	}

	public static void register(Context context) {
		// No push server: nothing to register with.
	}

	public static void setRCGcmOperation(GcmOperation gcmOperation) {
		operation = gcmOperation;
	}
}
