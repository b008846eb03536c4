/*
 * Hosts the crop fragment and acts as its CropHost, passing it the incoming stream Uri and
 * handling a finished, cancelled or failed crop. For an ACTION_SEND intent, the cropped file goes
 * straight on to EditActivity with the shared text, or a default string when there is none. For
 * any other intent, the file Uri and crop ratio go back to the caller as RESULT_OK. Every one of
 * these outcomes closes the activity.
 */
package com.nordetix.filtereditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.nordetix.filtereditor.R;
import com.nordetix.filtereditor.crop.CropRatio;
import com.nordetix.filtereditor.fragment.CropHost;
import com.nordetix.filtereditor.util.ToastUtil;

import java.io.File;

public class ImageCropActivity extends BaseActivity implements CropHost {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setup views
		setContentView(R.layout.activity_crop);
	}

	@Override
	public void onCropCancel() {
		finish();
	}

	@Override
	public Bundle getArguments() {
		Bundle args = new Bundle();
		// A new Bundle is built on each call from the launch intent's EXTRA_STREAM and stored
		// under the key "uri".
		args.putParcelable("uri", getIntent().getParcelableExtra(Intent.EXTRA_STREAM));
		return args;
	}

	@Override
	public void onCropped(String filePath, CropRatio size) {
		String action = getIntent().getAction();
		Uri fileUri = Uri.fromFile(new File(filePath));
		if (Intent.ACTION_SEND.equals(action)) {
			String sourceText = null;
			if (getIntent().hasExtra(Intent.EXTRA_TEXT)) {
				sourceText = getIntent().getStringExtra(Intent.EXTRA_TEXT);
			} else {
				sourceText = getString(R.string.checkin_thru_RCPT_upper);
			}
			EditActivity.start(this, fileUri, sourceText, size);
		} else {
			Intent intent = new Intent();

			intent.setData(fileUri);
			intent.putExtra("result_key_result_size", size);
			this.setResult(Activity.RESULT_OK, intent);
		}
		finish();
	}

	@Override
	public void onCropError() {
		ToastUtil.show(getApplicationContext(), R.string.crop_save_error, Toast.LENGTH_SHORT);
		this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


}
