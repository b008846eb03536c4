package com.nordetix.filtereditor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.nordetix.filtereditor.R;

/**
 * The home screen: its button asks for a photo from the gallery or the camera, which then goes
 * to the crop screen and on to the edit screen.
 */
public class HomeActivity extends ImagePickActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		findViewById(R.id.btn_pick).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		pickDialog.show();
	}

	@Override
	protected void onImageReady(Uri uri) {
		// ACTION_SEND makes the crop screen go on to EditActivity.
		Intent intent = new Intent(this, ImageCropActivity.class);
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		startActivity(intent);
	}

	@Override
	protected void onImagePickCancelled() {
		// Nothing
	}
}
