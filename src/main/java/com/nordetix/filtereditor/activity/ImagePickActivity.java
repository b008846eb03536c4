/*
 * Base for screens that let the user choose an image from the gallery or take one with the camera.
 * The choice dialog is built in onCreate and left for subclasses to show; taps on its items go to
 * PickSourceListener. Results are matched by request code in onActivityResult and end in
 * onImageReady. A gallery result without a Uri ends in onImagePickCancelled instead. Results other
 * than RESULT_OK are ignored.
 */
package com.nordetix.filtereditor.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.nordetix.common.utils.DialogBuilders;
import com.nordetix.filtereditor.R;
import com.nordetix.filtereditor.util.CaptureFileHelper;

import java.io.File;

public abstract class ImagePickActivity extends BaseActivity {

	private static final int REQUEST_CODE_CAPTURE = 300;
	private static final int REQUEST_CODE_PICK_IMAGE = 301;

	protected Dialog pickDialog;

	/**
	 * For a capture, this holds the target file chosen before the camera starts. It is kept
	 * through the saved instance state, because the camera result may carry no data.
	 */
	private Uri imageUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createPickDialog();
	}

	private void createPickDialog() {
		DialogInterface.OnClickListener onClickListener = new PickSourceListener(this);
		AlertDialog.Builder builder = DialogBuilders.createBuilder(this);
		builder.setItems(R.array.dialog_item_pick_image, onClickListener);
		pickDialog = builder.create();
	}

	protected void pickFromGallery() {
		Intent pickIntent = new Intent();
		pickIntent.setType("image/*");
		pickIntent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(pickIntent, REQUEST_CODE_PICK_IMAGE);
	}

	protected void captureFromCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes its photo to this path, which is passed as EXTRA_OUTPUT.
		imageUri = Uri.fromFile(new File(CaptureFileHelper.createCaptureFilePath()));
		intent.putExtra("orientation", 0);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, REQUEST_CODE_CAPTURE);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved because the activity can be recreated while the camera is in front, and the field
		// would otherwise be lost.
		outState.putParcelable("image_uri", imageUri);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		imageUri = savedInstanceState.getParcelable("image_uri");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_CAPTURE:
				onCaptureResult(data);
				break;
			case REQUEST_CODE_PICK_IMAGE:
				onPickResult(data);
				break;
			default:
				break;
			}
		}
	}

	private void onPickResult(Intent data) {
		// For a gallery pick, a missing Uri counts as a cancellation.
		Uri uri = data.getData();
		if (uri != null) {
			this.imageUri = uri;
		} else {
			onImagePickCancelled();
			return;
		}
		onImageReady(imageUri);

	}

	private void onCaptureResult(Intent data) {
		// Prefers a Uri returned by the camera, and otherwise falls back to the file Uri set in
		// captureFromCamera.
		if (data != null && data.getData() != null) {
			Uri uri = data.getData();
			if (uri != null) {
				this.imageUri = uri;
			}
		}
		onImageReady(imageUri);

	}

	/**
	 * Call when pick image or capture is finished.
	 * 
	 * @param uri
	 */
	protected abstract void onImageReady(Uri uri);

	protected abstract void onImagePickCancelled();

}
