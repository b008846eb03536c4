package com.nordetix.bitmaps.loader;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

public class BitmapDecoder {

	/**
	 * Decodes the image at path, sampled down by a power of two until it fits in maxWidth x
	 * maxHeight once turned by rotation degrees, then turns it. Returns null when the file is no
	 * image.
	 */
	public static Bitmap decodeSampled(String path, int maxWidth, int maxHeight, int rotation) {
		int[] size = getTurnedSize(path, rotation);
		int sampleSize = 1;
		while (size[0] / sampleSize > maxWidth || size[1] / sampleSize > maxHeight) {
			sampleSize *= 2;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null || rotation == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(rotation);
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		bitmap.recycle();
		return rotated;
	}

	/**
	 * The full width and height of the image at path once turned by rotation degrees.
	 */
	public static int[] getTurnedSize(String path, int rotation) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (rotation == 90 || rotation == 270) {
			return new int[] { options.outHeight, options.outWidth };
		}
		return new int[] { options.outWidth, options.outHeight };
	}

	/**
	 * The file path behind a file or media Uri, or null when it has none.
	 */
	public static String getPath(Context context, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
