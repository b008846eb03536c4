package com.nordetix.filtereditor.activity;

import android.content.DialogInterface;

/**
 * The pick dialog's items, in the order of R.array.dialog_item_pick_image: gallery, camera.
 */
class PickSourceListener implements DialogInterface.OnClickListener {

	private final ImagePickActivity activity;

	PickSourceListener(ImagePickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			activity.pickFromGallery();
			break;
		case 1:
			activity.captureFromCamera();
			break;
		default:
			break;
		}
	}
}
