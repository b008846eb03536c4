/*
 * Makes a plain AlertDialog builder for the given context, with no theme set.
 */
package com.nordetix.common.utils;

import android.app.AlertDialog;
import android.content.Context;

public class DialogBuilders {

	public static AlertDialog.Builder createBuilder(Context context) {
		return new AlertDialog.Builder(context);
	}
}
