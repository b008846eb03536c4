package com.nordetix.filtereditor.activity;

import android.content.DialogInterface;

/**
 * The exit dialog: yes leaves without saving, no keeps editing.
 */
class ExitDialogListener implements DialogInterface.OnClickListener {

	private final EditActivity activity;

	ExitDialogListener(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			activity.finish();
		} else {
			dialog.dismiss();
		}
	}
}
