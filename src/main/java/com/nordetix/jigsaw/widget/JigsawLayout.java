package com.nordetix.jigsaw.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Holds views at their full pixel size (their RelativeLayout params) and shows them centred and
 * scaled down to fit on screen; drawTo draws them at full size.
 */
public class JigsawLayout extends RelativeLayout {

	public JigsawLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams params = (LayoutParams) child.getLayoutParams();
			child.measure(MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			int left = (width - childWidth) / 2;
			int top = (height - childHeight) / 2;
			child.layout(left, top, left + childWidth, top + childHeight);
			float scale = Math.min(1f, Math.min((float) width / childWidth, (float) height / childHeight));
			child.setPivotX(childWidth / 2f);
			child.setPivotY(childHeight / 2f);
			child.setScaleX(scale);
			child.setScaleY(scale);
		}
	}

	/**
	 * Draws the children at full size from the canvas origin.
	 */
	public void drawTo(Canvas canvas) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).draw(canvas);
		}
	}
}
