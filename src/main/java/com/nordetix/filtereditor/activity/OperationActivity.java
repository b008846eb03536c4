package com.nordetix.filtereditor.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.nordetix.filtereditor.R;
import com.nordetix.filtereditor.ServiceInitializer;
import com.nordetix.filtereditor.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A screen that renders a result and saves it as a JPEG in the app folder. The back key calls
 * onCancel().
 */
public abstract class OperationActivity extends BaseActivity {

	private boolean saved = false;

	protected abstract Bitmap renderResult(boolean useWatermark);

	public abstract void onCancel();

	public abstract void onNext();

	protected boolean isSaved() {
		return saved;
	}

	/**
	 * Renders the result with the watermark, writes it, tells the user where and moves on.
	 */
	protected void saveResult() {
		Bitmap result = renderResult(true);
		File file = new File(ServiceInitializer.getAppFolder(), "IMG_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			result.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			ToastUtil.show(getApplicationContext(), R.string.save_error, Toast.LENGTH_SHORT);
			return;
		} finally {
			result.recycle();
		}
		saved = true;
		Toast.makeText(getApplicationContext(), getString(R.string.saved_to, file.getPath()), Toast.LENGTH_LONG).show();
		onNext();
	}

	@Override
	public void onBackPressed() {
		onCancel();
	}
}
