/*
 * Draws the app name as a translucent white watermark, scaled to the canvas.
 */
package com.nordetix.filtereditor.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.nordetix.filtereditor.R;

public class WatermarkRenderer {

	/**
	 * Draws the watermark text in the bottom right corner, sized to the canvas width.
	 */
	public static void drawWatermark(Context context, Canvas canvas) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setAlpha(200);
		// The text size is width/16: on a 1600-pixel-wide canvas the text is 100 px and the margin
		// is 50 px.
		paint.setTextSize(canvas.getWidth() / 16f);
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
		float margin = paint.getTextSize() / 2;
		// With right alignment, the text's baseline ends one margin in from the right and bottom
		// edges; alpha 200 of 255 keeps it partly see-through.
		canvas.drawText(context.getString(R.string.app_name), canvas.getWidth() - margin, canvas.getHeight() - margin, paint);
	}
}
