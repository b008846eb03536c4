/*
 * Common base for the app's fragment activities. Small screens are held in portrait before the
 * activity is created. The ad banner is found each time a layout is set, and pause, resume and
 * destroy are forwarded to it. Each visible period is bracketed with analytics sessions.
 * Subclasses call setupButtons after setContentView to wire the bar buttons, and override the
 * empty hooks for home, button clicks and orientation changes. A single non-cancelable progress
 * dialog is built on the first showProgress, reused afterwards, and cleared in onDestroy.
 */
package com.nordetix.filtereditor.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.analytics.session.PageTracker;
import com.flurry.android.FlurryAgent;
import com.nordetix.ad.widget.AdBannerView;
import com.nordetix.filtereditor.R;

public class BaseActivity extends FragmentActivity {
	private ViewGroup buttonBar;
	private AdBannerView adView;
	private boolean adaptiveOrientation = false;
	private View.OnClickListener navClickListener = new NavigationClickListener(this);

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Looked up again after every setContentView. The field is null when the layout has no
		// adView, which the lifecycle methods check before use.
		adView = (AdBannerView) findViewById(R.id.adView);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Screens below the large size class are always requested in portrait; large screens keep
		// the system's orientation.
		if (!isLargeScreen()) {
			lockPortraitIfSmall();
		}

		super.onCreate(savedInstanceState);
	}

	private void lockPortraitIfSmall() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}

		PageTracker.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onPause() {
		// The banner pauses before super.onPause, in reverse of onResume, which resumes it after
		// super.onResume.
		if (adView != null) {
			adView.pause();
		}

		super.onPause();
		PageTracker.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onDestroy() {
		// Destroys the banner and removes it from its parent view. This requires the banner to
		// still be attached, since the parent is used without a null check.
		if (adView != null) {
			adView.destroy();
			ViewGroup parent = (ViewGroup) adView.getParent();
			parent.removeView(adView);
			adView = null;
		}
		super.onDestroy();
		// hideProgress is dispatched to any subclass override, so a dialog owned by a subclass is
		// dismissed here as well.
		hideProgress();
		progressDialog = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onHomeSelected();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	protected void onHomeSelected() {
		// Nothing
	}

	protected boolean isLargeScreen() {
		// Keeps only the size bits of screenLayout. The size constants grow with the screen, so
		// NORMAL (2) fails while LARGE (3) and XLARGE (4) pass.
		return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Call during Activity's creation.
	 * 
	 * @see {@link Activity#onCreate(Bundle)}
	 * 
	 */
	protected final void setupButtons(boolean withLeft, boolean withRight, int leftCheckImage, int rightCheckImage) {
		// Needs button_bar, btn_left and btn_right in the current layout, so it must run after
		// setContentView. An image id of 0 keeps the layout's own image. A hidden button is
		// INVISIBLE rather than GONE, so it still takes up its space.
		buttonBar = (ViewGroup) findViewById(R.id.button_bar);
		ImageButton leftBtn = (ImageButton) findViewById(R.id.btn_left);
		ImageButton rightBtn = (ImageButton) findViewById(R.id.btn_right);
		if (leftCheckImage != 0) {
			leftBtn.setImageResource(leftCheckImage);
		}
		if (rightCheckImage != 0) {
			rightBtn.setImageResource(rightCheckImage);
		}
		leftBtn.setOnClickListener(navClickListener);
		rightBtn.setOnClickListener(navClickListener);
		if (!withLeft) {
			leftBtn.setVisibility(View.INVISIBLE);
		}
		if (!withRight) {
			rightBtn.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (adaptiveOrientation && isLargeScreen()) {
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				onPortraitConfigured();
			} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				onLandscapeConfigured();
			}
		}
	}

	protected void onPortraitConfigured() {
		// Nothing
	}

	protected void onLandscapeConfigured() {
		// Nothing
	}

	protected void onLeftButtonClick() {
		// Nothing
	}

	protected void onRightButtonClick() {
		// Nothing
	}

	private Dialog progressDialog;

	public void showProgress() {

		// The dialog is shown once before setContentView swaps in the progress_dialog layout.
		// Later calls skip this block and only show the same instance again.
		if (progressDialog == null) {
			ProgressDialog dialog = new ProgressDialog(this, R.style.progressDialogTheme);
			dialog.setCancelable(false);
			progressDialog = dialog;
			progressDialog.show();
			View v = getLayoutInflater().inflate(R.layout.progress_dialog, null);
			progressDialog.setContentView(v);
		}

		progressDialog.show();
	}

	public void hideProgress() {
		// Does nothing when no dialog was ever built or the dialog is already hidden.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void toggleOrientation() {
		if (isLargeScreen()) {
			// On large screens, pins whichever orientation the current configuration reports.
			// Small screens are already locked to portrait in onCreate.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
	}

	public void unlockOrientation() {
		if (isLargeScreen()) {
			// Hands the choice back to the system, undoing toggleOrientation. It has no effect on
			// small screens, which stay in portrait.
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
	}
}
