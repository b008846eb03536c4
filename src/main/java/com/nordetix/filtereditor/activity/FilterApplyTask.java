package com.nordetix.filtereditor.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.nordetix.filters.model.FilterItem;

/**
 * Applies a filter to the image at the activity's imagePath, always from the source, off the main
 * thread, and shows the result.
 */
class FilterApplyTask extends Thread {

	private final EditActivity activity;
	private final FilterItem filter;

	FilterApplyTask(EditActivity activity, FilterItem filter) {
		this.activity = activity;
		this.filter = filter;
	}

	@Override
	public void run() {
		Bitmap source = BitmapFactory.decodeFile(activity.imagePath);
		if (source == null) {
			return;
		}
		Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(filter.getMatrix()));
		new Canvas(result).drawBitmap(source, 0, 0, paint);
		source.recycle();
		activity.showBitmap(result);
	}
}
