package com.nordetix.bitmaps.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Loads an image on a worker thread. On success the handler gets okWhat with the full size as
 * turned by the EXIF orientation in arg1 and arg2, the preview in obj and the rotation in degrees
 * under KEY_ROTATION in the data; on any failure it gets failWhat.
 */
public class ImageLoadTask {

	public static final String KEY_ROTATION = "rotation";

	private final Context context;
	private final Handler handler;
	private final int okWhat;
	private final int failWhat;

	public ImageLoadTask(Context context, Handler handler, int okWhat, int failWhat) {
		this.context = context.getApplicationContext();
		this.handler = handler;
		this.okWhat = okWhat;
		this.failWhat = failWhat;
	}

	/**
	 * Copies the image at uri to path, then decodes a preview no larger than maxWidth x maxHeight.
	 */
	public void load(final Uri uri, final String path, final int maxWidth, final int maxHeight) {
		new Thread() {
			@Override
			public void run() {
				try {
					copy(uri, path);
					int rotation = readRotation(path);
					Bitmap preview = BitmapDecoder.decodeSampled(path, maxWidth, maxHeight, rotation);
					if (preview == null) {
						throw new IOException("Not an image: " + uri);
					}
					int[] size = BitmapDecoder.getTurnedSize(path, rotation);
					Message message = handler.obtainMessage(okWhat, size[0], size[1], preview);
					message.getData().putInt(KEY_ROTATION, rotation);
					message.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(failWhat);
				}
			}
		}.start();
	}

	private void copy(Uri uri, String path) throws IOException {
		InputStream in = context.getContentResolver().openInputStream(uri);
		OutputStream out = new FileOutputStream(path);
		try {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	private static int readRotation(String path) throws IOException {
		int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		switch (orientation) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			return 90;
		case ExifInterface.ORIENTATION_ROTATE_180:
			return 180;
		case ExifInterface.ORIENTATION_ROTATE_270:
			return 270;
		default:
			return 0;
		}
	}
}
