/*
 * Extends the base activity with a right-side sliding menu, which is rebuilt every time a layout
 * is set. It also manages a second ad view that a subclass supplies through setAdmobLayout,
 * pausing, resuming and destroying it alongside the base banner. The progress and orientation
 * methods repeat the base logic but act on this class's own dialog field. That is the dialog the
 * base onDestroy dismisses through the override. Being abstract, the class leaves the menu-closed
 * callback of SlidingMenu.OnClosedListener to subclasses.
 */
package com.nordetix.filtereditor.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nordetix.filtereditor.R;

public abstract  class BaseSlidingActivity extends BaseActivity implements SlidingMenu.OnClosedListener {
	
	private SlidingMenu slidingMenu;
	private boolean adaptiveOrientation = false;
	private AdView admobView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (!isLargeScreen()) {
			// Same portrait lock as the base; BaseActivity.onCreate runs the same check again
			// after this.
			lockPortrait();
		}
		super.onCreate(savedInstanceState);
	}
	
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Runs after super.setContentView, so the base class has already found its banner and the
		// menu attaches around the content just set.
		setupSlidingMenu();
		
	}
	
	
	

	protected void setupSlidingMenu() {
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.RIGHT);
		// 监听菜单关闭状态，通过该回调可改变状态数据
		slidingMenu.setOnClosedListener(this);
		// With TOUCHMODE_NONE, swipes over the content never open the menu; it can only be opened
		// from code through getSlidingMenu.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		// 可以使用dimens中定义的值
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);
		// This runs after setBehindOffsetRes, so the offset of 0 replaces the dimension value set
		// there.
		slidingMenu.setBehindOffset(0);
		slidingMenu.attachToActivity(this,
				SlidingMenu.SLIDING_CONTENT);
		// The menu's content is inflated from shopping_cart_layout.
		slidingMenu.setMenu(R.layout.shopping_cart_layout);
	}
	public void setAdmobLayout(View view){
		if (view != null) {
			// Expects a ViewGroup whose first child is an AdView. A null argument keeps whatever
			// view was set before.
			admobView = (AdView)((ViewGroup)view).getChildAt(0);
		}
	}


	private void lockPortrait() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (admobView != null) {
			admobView.resume();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		if (admobView != null) {
			admobView.pause();
		}

		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (admobView != null) {
			// Destroyed before super.onDestroy, which then tears down the base banner and the
			// progress dialog.
			admobView.destroy();
		     admobView = null;
		}
		super.onDestroy();
		hideProgress();
		// Cleared so a later showProgress builds a fresh dialog. The hideProgress above is this
		// class's override, so it dismisses this class's progressDialog.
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

	@Override
	protected void onHomeSelected() {
		// Nothing
	}

	@Override
	protected boolean isLargeScreen() {
		return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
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

	@Override
	protected void onPortraitConfigured() {
		// Nothing
	}

	@Override
	protected void onLandscapeConfigured() {
		// Nothing
	}

	private Dialog progressDialog;

	@Override
	public void showProgress() {

		// Only this class's progressDialog is used here; the base class dialog is never created
		// for this activity.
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

	@Override
	public void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void toggleOrientation() {
		if (isLargeScreen()) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
	}

	@Override
	public void unlockOrientation() {
		if (isLargeScreen()) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
	}

	public SlidingMenu getSlidingMenu() {
		// Null until setContentView has run at least once.
		return slidingMenu;
	}
}
