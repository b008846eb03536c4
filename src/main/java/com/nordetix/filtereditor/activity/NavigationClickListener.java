/*
 * Routes clicks from the two navigation buttons to the screen's left and right handlers, so one
 * listener serves both.
 */
package com.nordetix.filtereditor.activity;

import android.view.View;

import com.nordetix.filtereditor.R;

/**
 * Hands the clicks of btn_left and btn_right to the screen.
 */
class NavigationClickListener implements View.OnClickListener {

	private final BaseActivity activity;

	NavigationClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only btn_left and btn_right are acted on; clicks from views with any other id are
		// ignored.
		switch (v.getId()) {
		case R.id.btn_left:
			activity.onLeftButtonClick();
			break;
		case R.id.btn_right:
			activity.onRightButtonClick();
			break;
		default:
			break;
		}
	}
}
