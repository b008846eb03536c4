package com.nordetix.filtereditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Assert;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Test images and waiting for the app's worker threads.
 */
public final class TestSupport {

    public static final int[] QUADRANTS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

    private TestSupport() {
    }

    /**
     * Writes a JPEG that shows width x height upright, in four coloured quadrants (QUADRANTS from
     * top left, row by row), stored turned back by rotation degrees with the EXIF orientation
     * that turns it upright again.
     */
    public static File writePhoto(File file, int width, int height, int rotation) throws IOException {
        Bitmap upright = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(upright);
        Paint paint = new Paint();
        for (int i = 0; i < 4; i++) {
            paint.setColor(QUADRANTS[i]);
            int left = i % 2 * width / 2;
            int top = i / 2 * height / 2;
            canvas.drawRect(left, top, left + width / 2, top + height / 2, paint);
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(-rotation);
        Bitmap stored = Bitmap.createBitmap(upright, 0, 0, width, height, matrix, false);
        FileOutputStream out = new FileOutputStream(file);
        stored.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        if (rotation != 0) {
            ExifInterface exif = new ExifInterface(file.getPath());
            int orientation = rotation == 90 ? ExifInterface.ORIENTATION_ROTATE_90
                    : rotation == 180 ? ExifInterface.ORIENTATION_ROTATE_180 : ExifInterface.ORIENTATION_ROTATE_270;
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        }
        return file;
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Sends the view a touch event at x, y, as a finger would.
     */
    public static void touch(View view, int action, float x, float y) {
        long time = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Opens the screen that the given one started last, as the system would.
     */
    public static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /**
     * The index in QUADRANTS of the colour nearest to the pixel at x, y.
     */
    public static int quadrantAt(Bitmap bitmap, int x, int y) {
        int pixel = bitmap.getPixel(x, y);
        int best = -1;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < 4; i++) {
            int c = QUADRANTS[i];
            int distance = Math.abs(Color.red(c) - Color.red(pixel)) + Math.abs(Color.green(c) - Color.green(pixel))
                    + Math.abs(Color.blue(c) - Color.blue(pixel));
            if (distance < bestDistance) {
                best = i;
                bestDistance = distance;
            }
        }
        return best;
    }
}
