/*
 * Shows one cropped image, holds a jigsaw edit fragment in the fragment container, and offers a
 * compare button that shows the untouched image while it is held. onCreate reads the image Uri,
 * source text and crop ratio that start packed into the intent, then builds the view and shows the
 * fragment. A chosen filter starts a FilterApplyTask, and showBitmap posts bitmaps to the UI
 * thread. onNext and the right button both lead to finishOrConfirm, while the left button saves.
 * renderResult draws the layout, plus an optional watermark, into a bitmap of the crop size.
 */
package com.nordetix.filtereditor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nordetix.bitmaps.loader.BitmapDecoder;
import com.nordetix.common.utils.DialogBuilders;
import com.nordetix.filtereditor.R;
import com.nordetix.filtereditor.crop.CropRatio;
import com.nordetix.filtereditor.fragment.ImageAdjustFragment;
import com.nordetix.filtereditor.fragment.ImageAdjustListener;
import com.nordetix.filtereditor.fragment.JigsawEditFragment;
import com.nordetix.filtereditor.stats.OperationLogger;
import com.nordetix.filtereditor.util.WatermarkRenderer;
import com.nordetix.filters.model.FilterItem;
import com.nordetix.jigsaw.model.JigsawLayoutModel;
import com.nordetix.jigsaw.widget.JigsawLayout;

import java.io.Serializable;

/**
 * Edits a single image placed in a JigsawLayout sized to the crop result. It is opened through
 * start.
 */
public class EditActivity extends OperationActivity implements View.OnTouchListener, ImageAdjustListener {

	private JigsawLayout jigsawLayout;
	ImageView imageView;

	/**
	 * Not assigned in the code shown here. When it is null, releasing the compare button leaves
	 * the original image on screen.
	 */
	Bitmap adjustedBitmap;
	private int containerId;
	private Uri imageUri;
	private CropRatio resultSize;
	String imagePath;
	private String sourceText;

	/**
	 * The keys must match readIntent. The crop ratio travels as a Serializable under
	 * param_key_result_size and is cast back to CropRatio there.
	 */
	public static final void start(Context context, Uri source, String text, Serializable cropRatio) {
		Intent intent = new Intent(context, EditActivity.class);
		intent.putExtra(Intent.EXTRA_STREAM, source);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.putExtra("param_key_result_size", cropRatio);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setup views
		setContentView(R.layout.activity_edit);
		containerId = R.id.fragment_container;
		// The left button, with the confirm image, saves. The right button, with the cancel image,
		// goes through finishOrConfirm.
		setupButtons(true, true, R.drawable.btn_selector_edit_confirm, R.drawable.btn_selector_edit_cancel);

		// Logic
		readIntent();

		// If the view cannot be built, for example because resultSize is null, the activity
		// finishes. finish only schedules the close, so the logging and fragment setup below still
		// run in this call.
		try {
			setupImageView();
		} catch (Exception ex) {
			ex.printStackTrace();
			finish();

		}

		OperationLogger.logEditorOpened(getApplicationContext());
		showJigsawFragment();

	}

	private void readIntent() {
		Intent intent = getIntent();
		this.sourceText = intent.getStringExtra(Intent.EXTRA_TEXT);
		this.imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
		imagePath = BitmapDecoder.getPath(this, imageUri);
		resultSize = (CropRatio) intent.getSerializableExtra("param_key_result_size");

	}

	private void setupImageView() {
		jigsawLayout = (JigsawLayout) findViewById(R.id.jigsaw_layout);
		RelativeLayout.LayoutParams params;
		
		// The view is given exactly the crop's maximum width and height, the same size
		// renderResult uses for its bitmap.
		params = new RelativeLayout.LayoutParams(resultSize.getMaxWidth(), resultSize.getMaxHeight());
		
		System.out.println("mResultSize.getWidth()" + resultSize.getMaxWidth()
				+ "mResultSize.getHeight()" + resultSize.getMaxHeight());
		imageView = new ImageView(this);
		imageView.setImageURI(imageUri);
		imageView.setLayoutParams(params);
		jigsawLayout.addView(imageView);
		// Touching this view shows the original image until released
		findViewById(R.id.btn_compare).setOnTouchListener(this);

	}

	@Override
	public void onCancel() {

		finish();

	}

	@Override
	public void onNext() {
		// Looks for image_adjust_fragment in the child manager of the current container fragment.
		// If anything other than an ImageAdjustFragment is there, including nothing, the jigsaw
		// fragment is shown again; otherwise editing ends through finishOrConfirm. The container
		// must already hold a fragment.
		if (!(getSupportFragmentManager().findFragmentById(containerId).getChildFragmentManager().findFragmentById(R.id.image_adjust_fragment) instanceof ImageAdjustFragment)) {
			showJigsawFragment();
		} else {
			finishOrConfirm();
		}

	}

	@Override
	protected Bitmap renderResult(boolean useWatermark) {
		// Render
		Bitmap result = Bitmap.createBitmap(resultSize.getMaxWidth(), resultSize.getMaxHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		jigsawLayout.drawTo(canvas);
		if (useWatermark) {
			
      WatermarkRenderer.drawWatermark(
					this, canvas);				     
		}
		// Detaches the bitmap from the canvas before it is returned.
		canvas.setBitmap(null);
		return result;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Press reloads the unmodified image from imageUri, and release restores the adjusted
		// bitmap if there is one. Other actions, such as ACTION_CANCEL, change nothing. Returning
		// false leaves the event unconsumed.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			imageView.setImageURI(imageUri);
			break;
		case MotionEvent.ACTION_UP:
			if (adjustedBitmap != null) {
				imageView.setImageBitmap(adjustedBitmap);
			}
			break;

		default:
			break;
		}
		return false;
	}

	private void showJigsawFragment() {

		FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment fragment = fragmentManager.findFragmentById(containerId);
		// Each call replaces the container with a new fragment built from an empty model and index
		// 0. The slide animation is added only when isDifferentFragment reports a change.
		JigsawEditFragment jigsawEditFragment = JigsawEditFragment.newInstance(new JigsawLayoutModel(), 0);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (isDifferentFragment(fragment, jigsawEditFragment)) {
			setFragmentAnimations(transaction);
		}

		transaction.replace(containerId, jigsawEditFragment).commit();
	}

	private boolean isDifferentFragment(Fragment oldFragment, Fragment newFragment) {
		// Compares simple class names, so replacing a fragment with another of the same class is
		// not animated, while the very first fragment always is.
		return oldFragment == null || (oldFragment != null && !oldFragment.getClass().getSimpleName().equals(newFragment.getClass().getSimpleName()));
	}

	private void setFragmentAnimations(FragmentTransaction transaction) {
		transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.translate_out_right);
	}

	@Override
	public void onAdjustStart(int adjustMode) {

	}

	@Override
	public void onAdjustProgress(int adjustMode) {

	}

	@Override
	public void onAdjustEnd(int adjustMode) {

	}

	@Override
	public void onAdjustConfirm() {
		Log.i("ImageAdjustFragment", "onAdjustConfirm");
	}

	@Override
	public void onAdjustModeChanged(int adjustMode) {
		Log.i("ImageAdjustFragment", "onAdjustModeChanged");
	}

	@Override
	public void onFilterSelected(FilterItem filter) {
		Log.i("ImageAdjustFragment", "onFilterSelected");
		new FilterApplyTask(this, filter).start();
	}
    void showBitmap(Bitmap bitmap){
    	// Posts through runOnUiThread, so it may be called from a worker thread.
    	runOnUiThread(new BitmapUiRunnable(this, bitmap));
    }
	

	
	/**
	 * 在结束编辑前执行该操作
	 */
	@Override
	protected void onRightButtonClick() {
		super.onRightButtonClick();
		OperationLogger.logRightButtonClick(getApplicationContext());
		finishOrConfirm();
	}

	private void finishOrConfirm() {
		// When isSaved is false a yes/no dialog is shown; otherwise the activity finishes at once.
		if (!isSaved()) {
			showExitDialog();
		} else {
			finish();
		}
	}

	@Override
	protected void onLeftButtonClick() {
		super.onLeftButtonClick();
		// Saves first and only then logs the click.
		saveResult();
		OperationLogger.logLeftButtonClick(getApplicationContext());
	}

	private void showExitDialog() {
		// One listener serves both buttons; what yes and no do lives in ExitDialogListener.
		ExitDialogListener onClickListener = new ExitDialogListener(this);
		DialogBuilders.createBuilder(this).setPositiveButton(R.string.yes, onClickListener).setNegativeButton(R.string.no, onClickListener).setMessage(R.string.exit_with_confirm).create().show();
	}



}
